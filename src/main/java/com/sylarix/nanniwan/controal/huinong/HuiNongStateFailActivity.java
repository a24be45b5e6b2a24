/*
 * Shows a rejected membership application so the user can correct and resubmit it, or start a new
 * application instead. On init it reads the record id and cooperative id from the intent and posts
 * opt "1" to load the record into the form, including the rejection reason. The address field
 * opens a picker whose area data comes from a cached SD file, or else from the network, and which
 * writes the chosen town id and text back when the window closes. Submit validates the form, posts
 * opt "2" with the edited fields, and on success reopens the state screen with the same ids.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.bean.index.huinong.HuiNongMemberBean;
import com.sylarix.nanniwan.bean.index.huinong.IdentityClearBean;
import com.sylarix.nanniwan.controal.treadLead.CommonFunction;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.WindowLayout;

import org.kymjs.kjframe.ui.BindView;

import java.util.HashMap;

/**
 * Address selection comes back through windowClose, which is called by the CommonFunction window
 * once setWindowCloseListener has registered this activity.
 */
public class HuiNongStateFailActivity extends BaseAuthorityActivity implements CommonFunctionForFirstType.SelectCategoryListener, CommonFunctionForSecondType.SelectCategoryListener, CommonFunctionForUnit.SelectCategoryListener, CommonFunction.WindowCloseListener {
    @BindView(id = R.id.tv_cooper_name_detail)
    private TextView tv_cooper_name_detail;
    @BindView(id = R.id.et_member_name_detail)
    private ForbidEmojiEditText et_member_name_detail;
    @BindView(id = R.id.tv_adress_detail)
    private TextView tv_adress_detail;
    @BindView(id = R.id.et_adress_detail_ext)
    private ForbidEmojiEditText et_adress_detail_ext;
    @BindView(id = R.id.et_tel_detail)
    private ForbidEmojiEditText et_tel_detail;
    @BindView(id = R.id.tv_reason_detail)
    private TextView tv_reason_detail;
    @BindView(id = R.id.go_sign_up)
    private TextView go_sign_up;
    @BindView(id = R.id.submit)
    private Button submit;
    private CommonFunctionForFirstType commonFunctionForGoodType;
    private CommonFunctionForSecondType commonFunctionForSecondType;
    private CommonFunctionForUnit commonFunctionForUnit;
    private String cooper_name0;//所属合作社
    private String gc_name1;
    private String gc_name2;
    private String gc_id1;
    private String gc_id2;
    private String unit;
    private String num;
    private String member_name;//成员姓名
    private String adress;//成员地址
    private String adress_ext;//成员地址详细
    private String tel;//电话
    private String money;
    private String time;
    private String remark;
    private WindowLayout linearLayout;
    private ContentPicker picker;
    private AreaBean areaList;
    private CommonFunction commonFunction;
    private String memberId = "";//我的最新加盟信息id
    private String agroId = "";//合作社id
    /**
     * Town-level area id sent as area_id3; first taken from the loaded record, then replaced by
     * whatever the address picker returns.
     */
    private String townId;


    private int what = 0;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_hui_nong_fail);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.check_state));
    }

    @Override
    public void onInit() {
        // Order matters: commonFunction must exist before the address field can be tapped, and
        // initIntent must set memberId before getMemberMsg puts it in the request.
        super.onInit();
        initListener();
        initCommonFunction();
        initIntent();
        getMemberMsg();
    }

    /**
     * 绑定点击事件
     */
    private void initListener() {
        submit.setOnClickListener(this);
        tv_adress_detail.setOnClickListener(this);
        go_sign_up.setOnClickListener(this);

    }


    /**
     * 获取intent数据
     */
    private void initIntent() {
        // getStringExtra returns null when the extra is absent, so these replace the "" defaults
        // with null in that case.
        memberId = getIntent().getStringExtra("id");
        agroId = getIntent().getStringExtra("agro_id");
    }

    /**
     * 处理数据
     */
    private void handlerData(HuiNongMemberBean bean) {
        // Callers pass a bean whose getData() is non-null; getMemberMsg checks this before
        // calling.
        tv_reason_detail.setText(bean.getData().getReject_reason());
        tv_cooper_name_detail.setText(bean.getData().getAgro_artel());
        et_member_name_detail.setText(bean.getData().getName());
        tv_adress_detail.setText(bean.getData().getArea_str());
        et_adress_detail_ext.setText(bean.getData().getAddress());
        et_tel_detail.setText(bean.getData().getMobile());
        // Keeping the server's town id means an unchanged address is resubmitted with its original
        // id, even if the picker is never opened.
        townId = bean.getData().getArea_id3();
    }

    /**
     * 检查表单
     */
    private boolean checkForm() {
        // Checks run top to bottom and stop at the first failure, so only one toast appears at a
        // time. Each trimmed value is stored in a field that modifyMemberMsg reads later, so this
        // must pass before that request is built.
        cooper_name0 = tv_cooper_name_detail.getText().toString().trim();//所属合作社
        if (StringUtil.isEmpty(cooper_name0)) {
            Toaster.show(getApplicationContext(), "所属合作社不能为空");
            return false;
        }

        member_name = et_member_name_detail.getText().toString().trim();//成员姓名
        if (StringUtil.isEmpty(member_name)) {
            Toaster.show(getApplicationContext(), "成员姓名不能为空");
            return false;
        }

        adress = tv_adress_detail.getText().toString().trim();//成员地址
        if (StringUtil.isEmpty(adress)) {
            Toaster.show(getApplicationContext(), "成员地址不能为空");
            return false;
        }

        adress_ext = et_adress_detail_ext.getText().toString().trim();//成员地址详细
        if (StringUtil.isEmpty(adress_ext)) {
            Toaster.show(getApplicationContext(), "成员详细地址不能为空");
            return false;
        }

        tel = et_tel_detail.getText().toString().trim();//联系电话
        if (StringUtil.isEmpty(tel)) {
            Toaster.show(getApplicationContext(), "联系电话不能为空");
            return false;
        } else if (!StringUtil.isMobile(tel)) {
            Toaster.show(getApplication(), getString(R.string.error_phone));
            return false;
        }

        return true;
    }


    /**
     * 获取我的最新加盟信息
     */
    private void getMemberMsg() {
        // show() opens the loading state; each of the three callbacks calls dismiss() first, so it
        // closes on success, server refusal or network failure alike.
        show();
        String url = ApiEndpoints.agroMemberMsgUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("id", memberId);
        // opt "1" on this endpoint reads the record; modifyMemberMsg uses the same endpoint with
        // opt "2" to update it.
        map.put("opt", "1");
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                HuiNongMemberBean bean = Gson2Java.getInstance().get(response, HuiNongMemberBean.class);
                // A response that parses to null or lacks data leaves the form blank and shows the
                // no-data toast.
                if (bean != null && bean.getData() != null) {
                    handlerData(bean);
                } else {
                    Toaster.show(getApplicationContext(), getString(R.string.no_data));
                }
            }
            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }
            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }


    /**
     * 初始化分类和单位选择窗口
     */
    private void initWindow() {
        commonFunctionForGoodType = new CommonFunctionForFirstType();
        commonFunctionForGoodType.setSelectCategoryListener(this);
        commonFunctionForSecondType = new CommonFunctionForSecondType();
        commonFunctionForSecondType.setSelectCategoryListener(this);
        commonFunctionForUnit = new CommonFunctionForUnit();
        commonFunctionForUnit.setSelectCategoryListener(this);
    }

    @Override
    public void onCategorySelectedClose(String gc_id1, String gc_id2) {

    }

    /**
     * 刷新状态页面
     */
    private void goRefreshState() {
        Intent intent = new Intent(HuiNongStateFailActivity.this, HuiNongStateActivity.class);
        intent.putExtra("id", memberId);
        intent.putExtra("agro_id", agroId);
        startActivity(intent);
        finish();
    }

    /**
     * 修改我的加盟信息
     */
    private void modifyMemberMsg() {
        show();
        String url = ApiEndpoints.agroMemberMsgUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("id", memberId);
        // opt "2" selects the update operation, and status "0" is sent with the edited fields.
        map.put("opt", "2");
        map.put("status", "0");
        // townId is whichever value was set last: the server's area_id3 from handlerData, or the
        // picker's id from windowClose.
        map.put("area_id3", townId);
        map.put("name", member_name);
        // area_address is the readable address text shown in the field, while area_id3 carries its
        // id.
        map.put("area_address", adress);
        map.put("address", adress_ext);
        map.put("mobile", tel);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                // The refreshed state screen is opened with the same ids, and this screen
                // finishes, so Back does not return to the stale form.
                goRefreshState();
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Submit sends nothing unless checkForm returns true; the address and sign-up taps act at
        // once.
        switch (v.getId()) {
            case R.id.tv_adress_detail://地址
                openAddressDialog();
                break;
            case R.id.go_sign_up://报名认证
                goSignUp();
                break;
            case R.id.submit:
                if (checkForm()) {
                    modifyMemberMsg();
                }
                break;
        }
    }

    /**
     * 初始化公共窗口
     */
    private void initCommonFunction() {
        // Registering this activity as the close listener is what later triggers windowClose and
        // copies the picked address into the form.
        commonFunction = new CommonFunction();
        commonFunction.setWindowCloseListener(this);
    }

    //打开地址dialog
    public void openAddressDialog() {
        // The window is created first and kept in linearLayout; the picker is attached to it
        // later, possibly after a network round trip.
        linearLayout = commonFunction.initWindow(this, getString(R.string.dialog_ads));
        getAllAddressByFile();
    }

    //得到静态文件信息
    private void getAllAddressByFile() {
        // The cached area file is read only with storage permission; if permission is refused or
        // the file is empty, the area list is fetched over HTTP instead.
        checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                String str = FileUtil.getAddressFromSD("allarea.txt");
                if (!TextUtils.isEmpty(str)) {
                    areaList = AreaParser.parseArea(str);
                    picker = commonFunction.initPicker(areaList, linearLayout, HuiNongStateFailActivity.this);
                } else {
                    getAllAdressByHttp();
                }
            }

            @Override
            public void failure() {
                getAllAdressByHttp();
            }
        });
    }

    private void getAllAdressByHttp() {
        String url = ApiEndpoints.allAreaUrl;
        HashMap<String, String> map = new HashMap<>();
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(final String json) {
                dismiss();
                // Caching the response needs permission too, but the parse and picker setup below
                // run whether or not the write happens.
                checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
                    @Override
                    public void success() {
                        FileUtil.address2SD(json, "allarea.txt");
                    }

                    @Override
                    public void failure() {

                    }
                });
                // The picker is built into the same linearLayout that openAddressDialog created,
                // so the open window fills in once the data arrives.
                areaList = AreaParser.parseArea(json);
                picker = commonFunction.initPicker(areaList, linearLayout, HuiNongStateFailActivity.this);
            }
            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }
            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    /**
     * 报名认证
     */
    private void goSignUp() {
        // Asks the server whether the user's identity can be cleared before a new application
        // starts; only user_token is sent.
        show();
        String url = ApiEndpoints.agroIdentityCleanUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                IdentityClearBean bean = Gson2Java.getInstance().get(response, IdentityClearBean.class);
                if (bean != null && bean.data != null) {
                    // Only a clean value of "1" moves on to the application screen and closes this
                    // one. Any other value shows the failure toast, and a null bean or data shows
                    // nothing after dismiss.
                    if ("1".equals(bean.data.clean)) {
                        Intent intent = new Intent(HuiNongStateFailActivity.this, HuiNongAllianceActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toaster.show(getApplication(), getString(R.string.indefity_clear_failed));
                    }

                }

            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    @Override
    public void windowClose() {
        // getAddressInfo yields the town id at index 0 and the display text at index 1. A null
        // result leaves both townId and the field unchanged.
        String[] strings = commonFunction.getAddressInfo(picker);
        if (strings != null) {
            townId = strings[0];
            tv_adress_detail.setText(strings[1]);
        }
    }


    /**
     * 打开第一类型对话框
     */
    private void openFirstTypeWindow() {
        String title = getString(R.string.improve_good_type);
        commonFunctionForGoodType.getFirstClassify(this, title);
    }


    /**
     * 打开第二类型对话框
     */
    private void openSecondTypeWindow() {
        String title = getString(R.string.improve_good_type);
        commonFunctionForSecondType.getSecondClassify(this, title, gc_id1);
    }

    /**
     * 打开单位类型对话框
     */
    private void openUnitTypeWindow() {
        String title = getString(R.string.improve_good_unit);
        commonFunctionForUnit.getUnit(this, title);
    }
}
