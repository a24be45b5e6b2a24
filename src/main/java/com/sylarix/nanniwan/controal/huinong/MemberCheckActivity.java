/*
 * Shows one applicant's details and lets the reviewer approve or reject the application. onInit
 * wires the two buttons, loads the member record by the "id" extra and builds two confirmation
 * pop-up windows; tapping pass or refuse shows the matching window. Confirming posts to the verify
 * endpoint with status 1 to approve or 2 to reject, sending the typed reason when rejecting. A
 * reply whose parsed state is 1 returns RESULT_OK with index false and finishes the activity. mId,
 * read in loadData, is shared by all three requests.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.index.huinong.HuiNongMemberBean;
import com.sylarix.nanniwan.bean.index.huinong.VerifyBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.PopWindow;

import java.util.HashMap;
import java.util.Map;

public class MemberCheckActivity extends BaseHttpActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAds;
    @BindView(R.id.tv_address_detail)
    TextView tvAdsDetail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    /**
     * Record id taken from the "id" extra in loadData and reused by both verify requests; null if
     * the extra is absent.
     */
    private String mId;

    /**
     * Views of the approve pop-up, looked up by hand from passConvertView in initPassPopWindow
     * rather than bound by annotation.
     */
    TextView tvPassOk;
    TextView tvPassCancel;
    private PopWindow passPopWindow;
    private View passConvertView;


    /**
     * Views of the reject pop-up, including the reason box, looked up from refuseConvertView in
     * initRefusePopWindow.
     */
    TextView tvRefuseOk;
    TextView tvRefuseCancel;
    private PopWindow refusePopWindow;
    private View refuseConvertView;
    ForbidEmojiEditText etRefuseReason;

    /**
     * The layout must be set before ButterKnife.bind, otherwise the annotated ids cannot be found.
     */
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.fragment_member_check);

        ButterKnife.bind(this);
    }

    /**
     * initListener uses tvRefuse and tvPass, so they must already be bound by setRootView.
     */
    @Override
    public void onInit() {
        super.onInit();
        initListener();

        loadData();

        initPassPopWindow();
        initRefusePopWindow();
    }


    private void initListener() {
        tvRefuse.setOnClickListener(this);
        tvPass.setOnClickListener(this);
    }

    /**
     * Receives the clicks registered in initListener; each button only opens its own confirmation
     * window and sends nothing by itself.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_refuse:
                showWindow(refusePopWindow, refuseConvertView);
                break;
            case R.id.tv_pass:
                showWindow(passPopWindow, passConvertView);
                break;
            default:
                break;
        }
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.member_check));
    }

    /**
     * Fetches the member's details with opt 1; show() starts the progress display and each of the
     * three callbacks calls dismiss(), so it is ended on every reply path.
     */
    private void loadData() {
        mId = getIntent().getStringExtra("id");
        show();
        String url = ApiEndpoints.agroMemberMsgUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", mId);
        params.put("opt", "1");

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String resultJson) {
                dismiss();
                HuiNongMemberBean bean = Gson2Java.getInstance().get(resultJson, HuiNongMemberBean.class);

                // A parsed bean without data only raises a toast, and the text views keep their
                // layout text.
                if(null != bean && null != bean.getData()){
                    handlerData(bean);
                } else {
                    Toaster.show(MemberCheckActivity.this, "暂无数据");
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String call) {
                dismiss();
                errorToast(call);
            }
        });
    }

    /**
     * Fills the four text views from bean.getData(); the caller has already checked that data is
     * non-null.
     */
    private void handlerData(HuiNongMemberBean bean) {
        //姓名
        tvName.setText(bean.getData().getName());
        //地区
        tvAds.setText(bean.getData().getArea_str());
        //地址
        tvAdsDetail.setText(bean.getData().getAddress());
        //电话
        tvPhone.setText(bean.getData().getMobile());
    }

    /**
     * Hands the outcome back through setResult with the boolean under "index" and closes this
     * screen; both approve and reject pass false.
     */
    private void goCooperation(boolean run){
        Intent intent = new Intent();
        intent.putExtra("index", run);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Rejects with status 2 for the same mId; reject_reason is added only when the box is
     * non-empty, which the OK handler has already required.
     */
    private void refuseApply(){
        show();
        String url = ApiEndpoints.agroVerifyUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", mId);
        params.put("status", "2");

        String reasonStr = etRefuseReason.getText().toString();
        if (!TextUtils.isEmpty(reasonStr)){
            params.put("reject_reason", reasonStr);
        }

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String resultJson) {
                dismiss();
                VerifyBean bean = Gson2Java.getInstance().get(resultJson, VerifyBean.class);

                // Only a state of 1 closes the reject window and finishes; any other reply leaves
                // the window open with no message.
                if(null != bean && 1 == bean.getState()){
                    close(refusePopWindow);
                    goCooperation(false);
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String call) {
                dismiss();
                errorToast(call);
            }
        });
    }

    /**
     * Approves with status 1 and sends no reason; its window was already closed by the OK handler
     * before this request starts.
     */
    private void verifyMember(){
        show();
        String url = ApiEndpoints.agroVerifyUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", mId);
        params.put("status", "1");

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String resultJson) {
                dismiss();
                VerifyBean bean = Gson2Java.getInstance().get(resultJson, VerifyBean.class);

                // Any state other than 1 leaves the screen open with no message.
                if(null != bean && 1 == bean.getState()){
                    goCooperation(false);
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String call) {
                dismiss();
                errorToast(call);
            }
        });
    }

    /**
     * Inflates window_pass with no parent and keeps it for showWindow; OK closes the window first
     * and then sends the approval, while cancel only closes it.
     */
    private void initPassPopWindow() {
        passPopWindow = new PopWindow(MemberCheckActivity.this, 2);
        passConvertView = LayoutInflater.from(MemberCheckActivity.this).inflate(R.layout.window_pass, null);

        tvPassOk = (TextView) passConvertView.findViewById(R.id.tv_ok);
        tvPassCancel = (TextView) passConvertView.findViewById(R.id.tv_cancel);

        tvPassOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(passPopWindow);
                verifyMember();
            }
        });

        tvPassCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(passPopWindow);
            }
        });
    }

    /**
     * Unlike the approve window, OK here does not close the window: an empty reason only shows a
     * hint toast, and the window closes in refuseApply's callback after a state-1 reply.
     */
    private void initRefusePopWindow(){
        refusePopWindow = new PopWindow(MemberCheckActivity.this, 2);
        refuseConvertView = LayoutInflater.from(MemberCheckActivity.this).inflate(R.layout.window_refuse, null);

        tvRefuseOk = (TextView) refuseConvertView.findViewById(R.id.tv_ok);
        tvRefuseCancel = (TextView) refuseConvertView.findViewById(R.id.tv_cancel);

        etRefuseReason = (ForbidEmojiEditText) refuseConvertView.findViewById(R.id.et_refuse_reason);

        tvRefuseOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = etRefuseReason.getText().toString();
                if (!TextUtils.isEmpty(str)){
                    refuseApply();
                } else {
                    Toaster.show(getApplicationContext(), getString(R.string.refuse_reson));
                }
            }
        });

        tvRefuseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(refusePopWindow);
            }
        });
    }

    /**
     * Thin wrappers over PopWindow used by widgetClick and the pop-up click handlers.
     */
    public void showWindow(PopWindow popWindow, View convertView) {
        popWindow.show(convertView);
    }

    public void close(PopWindow popWindow) {
        popWindow.close();
    }
}
