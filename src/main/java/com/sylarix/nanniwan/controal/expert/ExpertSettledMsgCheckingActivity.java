/*
 * Fetches the current user's expert settlement record and review state, shows the matching status
 * panel, and forwards the record to the next page. getCheckState runs from onInit, stores the
 * state and every profile field from the response, and toggles four panels. goCheckData then
 * routes by the stored state: states 0 and 2 go to the modify page, and states 1 and 3 go to the
 * first fill page. It passes check_state and all profile fields as extras, then finishes this
 * activity.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.expert.ExpertSettledBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;

import org.kymjs.kjframe.ui.BindView;

import java.util.HashMap;
import java.util.Map;

/**
 * 审核中，未审核通过或审核通过后跳转界面
 * <p/>
 * 未审核通过可点击按钮在跳转到入驻一页
 */

public class ExpertSettledMsgCheckingActivity extends BaseHttpActivity {

    @BindView(id = R.id.expert_checking)
    private RelativeLayout checkingRl;
    @BindView(id = R.id.expert_check_not_pass)
    private RelativeLayout notPassRl;
    @BindView(id = R.id.expert_check_pass)
    private RelativeLayout passRl;
    @BindView(id = R.id.check_not_pass_remark)
    private TextView unPassRemark;

    /**
     * Review state parsed from the response. It stays 0 until getCheckState succeeds, so
     * goCheckData called earlier routes as under review, with null profile fields.
     */
    private int EXPERT_SETTLED_CHECK_STATE;

    //参数传递
    private String image;
    /**
     * Profile fields copied from the response so that goCheckData can forward them without another
     * request.
     */
    private String name;
    private String sex;
    private String birthday;
    private String address;
    private String area_id;
    private String education;
    private String mobile;
    private String email;
    private String ec_ids;
    private String ec_names;
    private String serviceArea;
    private String serviceRange;
    private String serviceObject;
    private String reject_reason;
    private String professionImage;
    private String professionType;
    private String professionName;

    @BindView(id = R.id.expert_activate)
    private RelativeLayout activateRl;
    @BindView(id = R.id.activate_remark)
    private TextView activateRemark;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_expert_msg_checking);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.experts_in));
    }

    @Override
    public void onInit() {
        super.onInit();
        getCheckState();
    }

    /**
     * 0 审核中 1 未审核通过 2 审核通过 3 专家账号未激活
     */


    private void getCheckState() {
        final String url = ApiEndpoints.expertCheckUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                ExpertSettledBean bean = Gson2Java.getInstance().get(json, ExpertSettledBean.class);
                ExpertSettledBean.DataBean data = bean.getData();
                // The state string is parsed with Integer.valueOf, so a non-numeric value throws
                // NumberFormatException inside this callback before any field is copied.
                EXPERT_SETTLED_CHECK_STATE = Integer.valueOf(data.getState());
                ExpertSettledBean.DataBean.InfoBean infoBean = data.getInfo();
                image = infoBean.getImage();
                sex = infoBean.getSex();
                name = infoBean.getNickname();
                mobile = infoBean.getMobile();
                email = (String) infoBean.getEmail();
                address = infoBean.getAddress();
                area_id = infoBean.getArea_id();
                birthday = infoBean.getBirthday();
                education = infoBean.getEducation();
                serviceArea = infoBean.getService_area();
                serviceRange = infoBean.getIntroduce();
                serviceObject = infoBean.getService_to();
                ec_ids = infoBean.getEc_ids();
                ec_names = infoBean.getEc_name();
                reject_reason = infoBean.getReject_reason();
                professionType = infoBean.getProfession_type();
                professionImage = infoBean.getProfession_image();
                professionName = infoBean.getProfession_name();
                // For states 0 to 3, exactly one of the four panels becomes visible. Any other
                // value leaves the panels as they were.
                switch (EXPERT_SETTLED_CHECK_STATE) {
                    case 0:
                        checkingRl.setVisibility(View.VISIBLE);
                        notPassRl.setVisibility(View.GONE);
                        passRl.setVisibility(View.GONE);
                        activateRl.setVisibility(View.GONE);
                        break;
                    case 1:
                        checkingRl.setVisibility(View.GONE);
                        notPassRl.setVisibility(View.VISIBLE);
                        passRl.setVisibility(View.GONE);
                        activateRl.setVisibility(View.GONE);
                        // States 1 and 3 both prefix the reject reason with the cancel-reason
                        // label, and hide the remark when the reason is empty.
                        if (!StringUtil.isEmpty(reject_reason)){
                            unPassRemark.setVisibility(View.VISIBLE);
                            unPassRemark.setText(getString(R.string.cancel_reason_colon)+reject_reason);
                        } else {
                            unPassRemark.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        checkingRl.setVisibility(View.GONE);
                        notPassRl.setVisibility(View.GONE);
                        passRl.setVisibility(View.VISIBLE);
                        activateRl.setVisibility(View.GONE);
                        break;
                    case 3:
                        checkingRl.setVisibility(View.GONE);
                        notPassRl.setVisibility(View.GONE);
                        passRl.setVisibility(View.GONE);
                        activateRl.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(reject_reason)){
                            activateRemark.setVisibility(View.VISIBLE);
                            activateRemark.setText(getString(R.string.cancel_reason_colon)+reject_reason);
                        } else {
                            activateRemark.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void successState0(String json) {
                // Neither this callback nor failure touches the panels, so they keep their layout
                // visibility.
                stateOToast(json);
            }

            @Override
            public void failure(String message) {
                errorToast(message);
            }
        });
    }

    /**
     * 审核未通过时跳转入驻信息第一页，重新提交入驻申请
     * <p>
     * 2 审核通过
     * 1 未审核通过 0 审核中
     */
    public void goCheckData(View v) {
        Intent intent = new Intent();
        // States 0 and 2 open the modify page, which is read-only or editable according to
        // check_state. States 1 and 3 return to the first fill page to submit a new application.
        switch (EXPERT_SETTLED_CHECK_STATE) {
            case 0:// 0 审核中
                intent.setClass(this, ExpertSettledModifyMsgActivity.class);
                intent.putExtra("check_state", 0);
                break;
            case 1://1 未审核通过(跳转入驻信息第一页)
                intent.setClass(this, ExpertSettledFillOneActivity.class);
                intent.putExtra("check_state", 1);
                break;
            case 2://2 审核通过
                intent.setClass(this, ExpertSettledModifyMsgActivity.class);
                intent.putExtra("check_state", 2);
                break;
            case 3://3 专家账号未激活
                intent.setClass(this, ExpertSettledFillOneActivity.class);
                intent.putExtra("check_state", 3);

                break;
        }
        // These keys match those read in ExpertSettledModifyMsgActivity.onInit. introduce carries
        // serviceRange, and service_to carries serviceObject.
        intent.putExtra("image", image);
        intent.putExtra("expert_name", name);
        intent.putExtra("sex", sex);
        intent.putExtra("birthday", birthday);
        intent.putExtra("education", education);
        intent.putExtra("address", address);
        intent.putExtra("area_id", area_id);
        intent.putExtra("mobile", mobile);
        intent.putExtra("email", email);
        intent.putExtra("ec_ids", ec_ids);
        intent.putExtra("ec_names", ec_names);
        intent.putExtra("service_area", serviceArea);
        intent.putExtra("introduce", serviceRange);
        intent.putExtra("service_to", serviceObject);
        intent.putExtra("reject_reason", reject_reason);
        intent.putExtra("profession_image", professionImage);
        intent.putExtra("profession_name", professionName);
        intent.putExtra("profession_type", professionType);
        startActivity(intent);
        // Finishing removes this page from the back stack, so going back from the next page skips
        // it.
        finish();
    }

}
