/*
 * Runs a sign-up form for joining a farming cooperative alliance, and also lets the user link an
 * existing cooperative by phone. The submit button copies the form inputs into string fields,
 * checks them in checkForm and posts them in signUp; the success popup's OK button then opens
 * CooperationActivity with the returned agro_id. Values the user can't type (town id, category ids
 * and names, unit code) are filled by picker callbacks: windowClose for the address and
 * onCategorySelectedClose for categories and unit, with the field `what` recording which picker is
 * open. The bind popup sends an SMS code (sendCode), then bindCooperation posts the phone and code
 * and opens the same cooperation screen. setRootView binds views before onInit runs, and onInit
 * builds the bind popup before creating the timer, because the timer needs btnCode.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.content.Intent;
import android.support.annotation.ColorRes;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.agro.ProprieterMsgBean;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.controal.treadLead.CommonFunction;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimerCount;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.ForbidEmojiAndMarkEditText;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.WindowLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four listener interfaces let the category, unit and address pickers report their selection
 * back to this activity.
 */
public class SignUpAllianceActivity extends BaseAuthorityActivity implements CommonFunctionForFirstType.SelectCategoryListener, CommonFunctionForSecondType.SelectCategoryListener, CommonFunctionForUnit.SelectCategoryListener, CommonFunction.WindowCloseListener {
    @BindView(R.id.et_address)
    TextView mEtAddress;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.bind)
    TextView mTvBind;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_type_one)
    TextView mTvTypeOne;
    @BindView(R.id.tv_type_two)
    TextView mTvTypeTwo;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_goods_count)
    TextView mTvGoodsCount;
    @BindView(R.id.et_address_detail)
    ForbidEmojiEditText et_address_detail;
    private PopWindow popWindow;
    private PopWindow bindWindow;
    private TextView tv_ok;
    private View convertView;
    private TimerCount mTimerCount;
    private CommonFunction commonFunction;
    private WindowLayout linearLayout;
    private CommonFunctionForFirstType commonFunctionForGoodType;
    private CommonFunctionForSecondType commonFunctionForSecondType;
    private CommonFunctionForUnit commonFunctionForUnit;
    private ContentPicker picker;
    private AreaBean areaList;
    /**
     * Picker selector: 1 is the first-level category, 2 the second-level category, 3 the unit.
     * widgetClick sets it before opening a picker so that onCategorySelectedClose knows which
     * field to fill; 0 means no picker has been opened.
     */
    private int what = 0;

    private View bindView;
    Button btnCode;
    ForbidEmojiEditText etCode, etPhone;

    /**
     * The following strings hold the form as last read by onViewClicked or set by the pickers;
     * phone is also overwritten by the bind popup's code button.
     */
    private String phone;
    private String name;
    private String signNum;
    private String townId;
    private String farm_count;
    private String contact;
    private String remark;
    private String address_detail;
    private String gc_id1;
    private String gc_name1;
    private String gc_id2;
    private String gc_name2;
    private String unit;
    private String unit_num;
    private String agro_id;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sign_num)
    TextView mTvSignNum;
    @BindView(R.id.et_signNum)
    ForbidEmojiAndMarkEditText mEtSignNum;
    @BindView(R.id.tv_farm_count)
    TextView mTvFarmCount;
    @BindView(R.id.et_farm_count)
    ForbidEmojiEditText mEtFarmCount;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.et_contact)
    ForbidEmojiEditText mEtContact;
    @BindView(R.id.et_phone)
    ForbidEmojiEditText mEtPhone;
    @BindView(R.id.et_name)
    ForbidEmojiEditText mEtName;
    @BindView(R.id.et_goods_count)
    ForbidEmojiEditText mEtGoodsCount;
    @BindView(R.id.et_remark)
    ForbidEmojiEditText mEtRemark;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_sign_up_alliance);
        // Bound fields stay null until ButterKnife.bind returns, so handlerText must come after
        // it.
        ButterKnife.bind(this);
        handlerText();
    }

    /**
     * Colours the last character of each required label red; for a label five characters long, the
     * span covers [4, 5).
     */
    private void handlerText() {
        setTextMutiColor(mTvName, R.color.color_red_f02d2d, mTvName.getText().toString().length() - 1, mTvName.getText().toString().length());
        setTextMutiColor(mTvSignNum, R.color.color_red_f02d2d, mTvSignNum.getText().toString().length() - 1, mTvSignNum.getText().toString().length());
        setTextMutiColor(mTvAddress, R.color.color_red_f02d2d, mTvAddress.getText().toString().length() - 1, mTvAddress.getText().toString().length());
        setTextMutiColor(mTvFarmCount, R.color.color_red_f02d2d, mTvFarmCount.getText().toString().length() - 1, mTvFarmCount.getText().toString().length());
        setTextMutiColor(mTvType, R.color.color_red_f02d2d, mTvType.getText().toString().length() - 1, mTvType.getText().toString().length());
        setTextMutiColor(mTvGoodsCount, R.color.color_red_f02d2d, mTvGoodsCount.getText().toString().length() - 1, mTvGoodsCount.getText().toString().length());
        setTextMutiColor(mTvContact, R.color.color_red_f02d2d, mTvContact.getText().toString().length() - 1, mTvContact.getText().toString().length());
        setTextMutiColor(mTvPhone, R.color.color_red_f02d2d, mTvPhone.getText().toString().length() - 1, mTvPhone.getText().toString().length());
    }

    private void setTextMutiColor(TextView textView, @ColorRes int color, int start, int end) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(color));
        // The builder is rebuilt from the plain string, so any span already on the view is
        // dropped.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(textView.getText().toString());
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText("惠农联盟合作社报名表");
    }

    @Override
    public void onInit() {
        super.onInit();
        initListener();
        initCommonFunction();
        initPopWindow();
        initBindPopWindow();
        initWindow();
        // btnCode is only assigned inside initBindPopWindow, so this must follow it; the timer
        // runs for 60 seconds with one-second ticks.
        mTimerCount = new TimerCount(60 * 1000, 1000, btnCode);
    }

    private void initListener() {
        // Each view whose id widgetClick switches on is registered here with this activity as its
        // click listener.
        mTvBind.setOnClickListener(SignUpAllianceActivity.this);
        mEtAddress.setOnClickListener(SignUpAllianceActivity.this);
        mTvTypeOne.setOnClickListener(SignUpAllianceActivity.this);
        mTvTypeTwo.setOnClickListener(SignUpAllianceActivity.this);
        mTvUnit.setOnClickListener(SignUpAllianceActivity.this);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        name = mEtName.getText().toString();
        signNum = mEtSignNum.getText().toString();
        address_detail = et_address_detail.getText().toString();
        farm_count = mEtFarmCount.getText().toString();
        contact = mEtContact.getText().toString();
        phone = mEtPhone.getText().toString();
        remark = mEtRemark.getText().toString();
        unit_num = mEtGoodsCount.getText().toString();
        if (checkForm()) {
            signUp();
        }
    }

    private void initCommonFunction() {
        commonFunction = new CommonFunction();
        commonFunction.setWindowCloseListener(this);
    }

    private void initWindow() {
        commonFunctionForGoodType = new CommonFunctionForFirstType();
        commonFunctionForGoodType.setSelectCategoryListener(this);
        commonFunctionForSecondType = new CommonFunctionForSecondType();
        commonFunctionForSecondType.setSelectCategoryListener(this);
        commonFunctionForUnit = new CommonFunctionForUnit();
        commonFunctionForUnit.setSelectCategoryListener(this);
    }

    private void openFirstTypeWindow() {
        String title = getString(R.string.improve_good_type);
        // The list is requested from the helper, which reports the choice through
        // onCategorySelectedClose.
        commonFunctionForGoodType.getFirstClassify(SignUpAllianceActivity.this, title);
    }

    private void openSecondTypeWindow() {
        String title = getString(R.string.improve_good_type);
        // Passes the current gc_id1, which stays null until a first-level category has been
        // picked.
        commonFunctionForSecondType.getSecondClassify(this, title, gc_id1);
    }

    private void openUnitTypeWindow() {
        String title = getString(R.string.improve_good_unit);
        commonFunctionForUnit.getUnit(this, title);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.et_address:
                openAddressDialog();
                break;
            case R.id.bind:
                showWindow(bindWindow, bindView);
                break;
            case R.id.tv_type_one:
                what = 1;
                openFirstTypeWindow();
                break;
            case R.id.tv_type_two:
                what = 2;
                openSecondTypeWindow();
                break;
            case R.id.tv_unit:
                what = 3;
                openUnitTypeWindow();
                break;
        }
    }

    private void initBindPopWindow() {
        // Builds the phone-binding popup once; its views are looked up here and reused each time
        // it is shown.
        bindWindow = new PopWindow(this, 2);
        bindView = LayoutInflater.from(this).inflate(R.layout.window_bind_by_phone, null);

        TextView tvOk = bindView.findViewById(R.id.tv_ok);
        TextView tvCancel = bindView.findViewById(R.id.tv_cancle);
        etPhone = (ForbidEmojiEditText) bindView.findViewById(R.id.et_phone);
        etCode = (ForbidEmojiEditText) bindView.findViewById(R.id.et_code);
        btnCode = (Button) bindView.findViewById(R.id.login_get_code);
        // Only afterTextChanged is used, to refresh the code button's background as the number is
        // edited.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeCodeBtnBg();

            }
        });

        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed number is kept in the phone field because sendCode reads it from
                // there.
                phone = etPhone.getText().toString().trim();
                if (checkMobile(phone)) {
                    sendCode();
                }

            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindCooperation();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(bindWindow);
            }
        });
    }

    public void showWindow(PopWindow window, View view) {
        window.show(view);
    }

    public void close(PopWindow window) {
        window.dismiss();
    }

    /**
     * Returns true only for a non-empty number that StringUtil.isMobile accepts; each rejection
     * shows its own toast.
     */
    private boolean checkMobile(String phone) {
        boolean flag = false;
        if (TextUtils.isEmpty(phone)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_the_phone_number), Toast.LENGTH_SHORT);
            return false;
        } else if (!StringUtil.isMobile(phone)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.error_phone), Toast.LENGTH_SHORT);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 绑定合作社账户
     */
    private void bindCooperation() {
        // Unlike the code button, this number is not trimmed before checking and sending.
        final String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (checkMobile(phone)) {
            if ((code.equals("")) || (code == null)) {//判断验证码是否为空
                Toaster.show(getApplicationContext(), getString(R.string.please_input_code));
                return;
            }
            String url = ApiEndpoints.agroBindMobileUrl;
            HashMap<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("mobile", phone);
            params.put("smsCode", etCode.getText().toString());
            show();
            // On state 1 the popup is closed, agro_id is read from the top level of the response
            // and the cooperation screen opens; a parse error is only printed, leaving the user on
            // this screen.
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String result) {
                    dismiss();
                    if (bindWindow != null && bindView.isShown()) {
                        close(bindWindow);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String agro_id = jsonObject.getString("agro_id");
                        goCorperation(agro_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void successState0(String result) {
                    dismiss();
                    try {
                        JSONObject jo = new JSONObject(result);
                        String errCode = jo.getString("state");
                        // State "10100" gets its own fixed message; any other state goes to the
                        // shared stateOToast handler.
                        if ("10100".equals(errCode)) {
                            Toaster.show(BaseApplication.getContext(), "暂无此手机号对应的合作社");
                        } else {
                            stateOToast(result);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    stateOToast(result);
                }

                @Override
                public void failure(String errCode) {
                    dismiss();
                    errorToast(errCode);
                }
            });
        }

    }

    /**
     * Posts the form with opt fixed to "2"; agro_memo is only added when the remark is non-empty,
     * and every other value is sent as collected.
     */
    private void signUp() {
        //註冊請求
        String url = ApiEndpoints.agroProprietorMsgUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("agro_artel", name);
        params.put("registr_id", signNum);
        params.put("opt", "2");
        params.put("agro_number", farm_count);
        params.put("agro_name", contact);
        params.put("agro_tel", phone);
        if (!StringUtil.isEmpty(remark)){
            params.put("agro_memo", remark);
        }
        params.put("gc_id1", gc_id1);
        params.put("gc_name1", gc_name1);
        params.put("gc_id2", gc_id2);
        params.put("gc_name2", gc_name2);
        params.put("unit", unit);
        params.put("agro_num", unit_num);
        params.put("area_id3", townId);
        params.put("area_address", address_detail);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // agro_id is stored in a field so the success popup's OK button can pass it to
                // goCorperation; if the bean or its data is null, no popup appears.
                ProprieterMsgBean proprieterMsgBean = Gson2Java.getInstance().get(result, ProprieterMsgBean.class);
                if (proprieterMsgBean != null && proprieterMsgBean.getData() != null) {
                    agro_id = proprieterMsgBean.getData().getAgro_id();
                    showWindow();
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server's info text is shown as a toast before the shared state-0
                    // handling runs.
                    String info = jsonObject.getString("info");
                    Toaster.show(getApplicationContext(), info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                stateOToast(result);
            }

            @Override
            public void failure(String errCode) {
                dismiss();
                errorToast(errCode);
            }
        });
    }

    /**
     * Only switches between the two background drawables; clicks are not disabled here.
     */
    private void setStatusActive(boolean active) {
        if (active) {
            btnCode.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            btnCode.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }
    }

    /**
     * 根据手机号是否有效切换验证码按钮背景
     */
    private void changeCodeBtnBg() {
        if (!StringUtil.isEmpty(etPhone.getText().toString()) && StringUtil.isMobile(etPhone.getText().toString())) {
            setStatusActive(true);
        } else {
            setStatusActive(false);
        }
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // The button goes inactive at once. On state 0 or failure, changeCodeBtnBg restores it
        // from the current number; on success, the countdown timer takes over.
        setStatusActive(false);
        String url = ApiEndpoints.forgetUrl;
        Map<String, String> params = new HashMap<String, String>();
        // The code is requested through the forget-password endpoint with this operation name.
        params.put("operating", "sms_forgetcode");
        params.put("mobile", phone);

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                mTimerCount.start();
            }

            @Override
            public void successState0(String result) {
                dismiss();
                changeCodeBtnBg();
                try {
                    JSONObject jo = new JSONObject(result);
                    String errcode = jo.getString("errcode");
                    if (!StringUtil.isEmpty(errcode)) {
                        // errcode "10202" shows the not-registered message; any other code is
                        // mapped through ErrcodeUtil, and nothing is shown when the mapping is
                        // empty.
                        if (errcode.equals("10202")) {
                            Toaster.show(BaseApplication.getContext(), getString(R.string.the_phone_number_is_not_registered_please_register), Toast.LENGTH_SHORT);
                        } else {
                            String toastInfo = ErrcodeUtil.getErrorInfo(errcode);
                            if (!TextUtils.isEmpty(toastInfo)) {
                                Toaster.show(BaseApplication.getContext(), toastInfo, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String errCode) {
                dismiss();
                errorToast(errCode);
                changeCodeBtnBg();
            }
        });
    }

    private boolean checkForm() {
        // Only the first failing check toasts. The required list includes the picker-filled
        // values, so a blank town, category or unit fails here. The registration number must be
        // exactly 15 or 18 characters: 16 characters fails with the sign_num message.
        boolean flag = false;
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(townId)
                || TextUtils.isEmpty(signNum)
                || TextUtils.isEmpty(address_detail)
                || TextUtils.isEmpty(farm_count)
                || TextUtils.isEmpty(contact)
                || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(unit_num)
                || TextUtils.isEmpty(unit)
                || TextUtils.isEmpty(gc_id1)
                || TextUtils.isEmpty(gc_name1)
                || TextUtils.isEmpty(gc_id2)
                || TextUtils.isEmpty(gc_name2)) {
            Toaster.show(getApplication(), getString(R.string.improve_cooperative_info));
        } else if (signNum.length() != 15 && signNum.length() != 18) {
            Toaster.show(getApplication(), getString(R.string.sign_num));
        } else if (!StringUtil.isMobile(phone)) {
            Toaster.show(getApplication(), getString(R.string.error_phone));
        } else {
            flag = true;
        }
        return flag;

    }

    public void openAddressDialog() {
        // The window layout is stored first because the picker built in getAllAddressByFile or
        // getAllAdressByHttp is placed into it.
        linearLayout = commonFunction.initWindow(this, getString(R.string.dialog_ads));
        getAllAddressByFile();
    }

    private void getAllAddressByFile() {
        // The cached area file is used when storage permission is granted and the file is
        // non-empty; an empty read or a refused permission falls back to the HTTP request.
        checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
            @Override
            public void success() {
                String allAddress = FileUtil.getAddressFromSD("allarea.txt");
                if (!TextUtils.isEmpty(allAddress)) {
                    areaList = AreaParser.parseArea(allAddress);
                    picker = commonFunction.initPicker(areaList, linearLayout, SignUpAllianceActivity.this);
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
        HashMap<String, String> params = new HashMap<>();
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(final String json) {
                dismiss();
                // The response is written to the cache file only if permission is granted, while
                // parsing and building the picker go ahead either way.
                checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
                    @Override
                    public void success() {
                        FileUtil.address2SD(json, "allarea.txt");
                    }

                    @Override
                    public void failure() {

                    }
                });

                areaList = AreaParser.parseArea(json);

                picker = commonFunction.initPicker(areaList, linearLayout, SignUpAllianceActivity.this);
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String errCode) {
                dismiss();
                errorToast(errCode);
            }
        });
    }

    private void initPopWindow() {
        // Success popup shown by signUp; its only action is the OK button set up below.
        popWindow = new PopWindow(this, 2);
        convertView = LayoutInflater.from(this).inflate(R.layout.window_huinong_sign_suc, null);

        tv_ok = (TextView) convertView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup, then leaves for the cooperation screen with the agro_id
                // stored by signUp.
                close();
                goCorperation(agro_id);

            }
        });
    }

    public void showWindow() {
        popWindow.show(convertView);
    }

    public void close() {
        popWindow.dismiss();
    }

    @Override
    public void windowClose() {
        // Called when the address window closes. Element 0 becomes the town id sent as area_id3
        // and element 1 is the text shown; a null result keeps the previous choice.
        String[] addressInfo = commonFunction.getAddressInfo(picker);
        if (addressInfo != null) {
            townId = addressInfo[0];
            mEtAddress.setText(addressInfo[1]);
        }

    }

    private void goCorperation(String agro_id) {
        // The cooperation screen receives agro_id and identity "1"; finish removes this form from
        // the back stack.
        Intent intent = new Intent(this, CooperationActivity.class);
        intent.putExtra("agro_id", agro_id);
        intent.putExtra("identity", "1");
        startActivity(intent);
        finish();
    }

    @Override
    public void onCategorySelectedClose(String categoryInfo, String goodType) {
        // Picking a new first-level category clears the second-level text, id and name, so
        // checkForm rejects the form until a matching subcategory is chosen again.
        if (what == 1) {
            mTvTypeOne.setText(categoryInfo);
            this.gc_name1 = categoryInfo;
            this.gc_id1 = goodType;
            mTvTypeTwo.setText("");
            gc_id2 = "";
            gc_name2 = "";
        } else if (what == 2) {
            mTvTypeTwo.setText(categoryInfo);
            this.gc_name2 = categoryInfo;
            this.gc_id2 = goodType;
        } else if (what == 3) {
            mTvUnit.setText(categoryInfo);
            // Only the two known unit strings map to codes, "1" and "2"; any other text updates
            // the label but leaves unit unchanged.
            if (getString(R.string.unit_mu).equals(categoryInfo)) {
                unit = "1";
            } else if (getString(R.string.unit_tou).equals(categoryInfo)) {
                unit = "2";
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so it stops updating btnCode after the activity is gone.
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        super.onDestroy();
    }


}
