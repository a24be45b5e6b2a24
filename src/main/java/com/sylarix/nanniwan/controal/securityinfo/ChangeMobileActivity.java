/*
 * Changes the bound mobile number in two steps on one screen. Step one shows the first two and
 * last two characters of the current number from the intent and asks for the seven middle digits,
 * one per box. When the last box gets text, the assembled number is compared with the old one: a
 * match reveals step two, and a mismatch clears the boxes. Step two takes a new number and a
 * six-digit code. sendCode requests the code and starts a 60-second countdown, and changeMobile
 * submits both, saves the new number in preferences and closes the page.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimerCount;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 修改手机号
 */

public class ChangeMobileActivity extends BaseHttpActivity {

    @BindView(R.id.ll_top_one)
    LinearLayout ll_top_one;

    @BindView(R.id.rl_step_one)
    RelativeLayout rl_step_one;

    @BindView(R.id.ll_top_two)
    LinearLayout ll_top_two;

    @BindView(R.id.rl_step_two)
    RelativeLayout rl_step_two;

    @BindView(R.id.btn_sure)
    Button btn_sure;

    @BindView(R.id.tv_phone_start)
    TextView tv_phone_start;

    @BindView(R.id.tv_phone_end)
    TextView tv_phone_end;

    @BindView(R.id.et_phone_1)
    ForbidEmojiEditText et_phone_1;
    @BindView(R.id.et_phone_2)
    ForbidEmojiEditText et_phone_2;
    @BindView(R.id.et_phone_3)
    ForbidEmojiEditText et_phone_3;
    @BindView(R.id.et_phone_4)
    ForbidEmojiEditText et_phone_4;
    @BindView(R.id.et_phone_5)
    ForbidEmojiEditText et_phone_5;
    @BindView(R.id.et_phone_6)
    ForbidEmojiEditText et_phone_6;
    @BindView(R.id.et_phone_7)
    ForbidEmojiEditText et_phone_7;

    @BindView(R.id.et_phone)
    ForbidEmojiEditText et_phone;

    @BindView(R.id.et_code)
    ForbidEmojiEditText et_code;

    @BindView(R.id.login_get_code)
    Button btn_code;

    /**
     * The seven middle-digit boxes in screen order. The index of each box drives focus moves and
     * the order used by getInputStr.
     */
    private List<ForbidEmojiEditText> list = new ArrayList<>();

    /**
     * Copy of et_phone's text, kept current by its watcher. sendCode and the button-state checks
     * read this field, not the view.
     */
    private String mobile;
    private String oldMobile;
    /**
     * Number built from the prefix, the seven boxes and the suffix, then compared with oldMobile.
     */
    private String inputMobile;

    private TimerCount mTimerCount;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_change_mobile);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.change_mobile));
    }

    @Override
    public void onInit() {
        super.onInit();
        getIntentData();
        initListener();
        initEditText();

        // Counts 60000 ms in 1000 ms ticks on btn_code. It is created after the views are bound
        // and cancelled in onDestroy.
        mTimerCount = new TimerCount(60000, 1000, btn_code);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // oldMobile stays null when there is no intent or no "mobile" extra, but initEditText
            // needs it to be set.
            oldMobile = intent.getStringExtra("mobile");
        }
    }

    private void initListener() {
        btn_code.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    private void initEditText() {
        // Expects oldMobile to have at least 11 characters. For example, with "13812345678" the
        // prefix is "13", the suffix is "78" and the boxes must hold "8123456".
        tv_phone_start.setText(oldMobile.substring(0, 2));
        tv_phone_end.setText(oldMobile.substring(9, 11));

        list.add(et_phone_1);
        list.add(et_phone_2);
        list.add(et_phone_3);
        list.add(et_phone_4);
        list.add(et_phone_5);
        list.add(et_phone_6);
        list.add(et_phone_7);

        for (int i = 0; i < list.size(); i++) {
            // A final copy of the index, so each anonymous listener keeps its own box position.
            final int position = i;

            list.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text is ignored, so clearing boxes in code neither moves focus nor
                    // triggers the comparison.
                    if (!StringUtil.isEmpty(editable.toString())) {
                        if (position < (list.size() - 1)) {
                            list.get(position + 1).requestFocus();
                        } else {
                            // Runs only when the last box gets text; each earlier box just passes
                            // focus to the next one.
                            inputMobile = tv_phone_start.getText().toString() + getInputStr() + tv_phone_end.getText().toString();
                            if (inputMobile.equals(oldMobile)) {
                                goSetMobile();
                            } else {
                                clearInputStr();
                            }
                        }
                    }
                }
            });

            list.get(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down half of a delete is handled, so one press clears the
                    // previous box once. The box at position 0 has no previous box.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (position != 0) {
                            list.get(position - 1).setText("");
                            list.get(position - 1).requestFocus();
                        }
                    }
                    // Returning false lets the edit text still handle the key itself.
                    return false;
                }
            });
        }

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates both buttons, because both depend on whether the new
                // number is valid.
                mobile = s.toString();
                changeCodeBtnBg();
                changeSureBtnBg();
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code field affects only the confirm button, which needs exactly six
                // characters.
                changeSureBtnBg();
            }
        });
    }

    private void changeMobile() {
        show();

        String url = ApiEndpoints.changeMobileUrl;
        HashMap<String, String> params = new HashMap<>();
        // The new number and the code are read straight from the fields, not from mobile.
        params.put("user_token", UserSession.accessToken);
        params.put("mobile", et_phone.getText().toString());
        params.put("code", et_code.getText().toString());

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();

                // On success, the new number is written to the "phone" key of the "user"
                // preferences before the page closes.
                Toaster.show(BaseApplication.getContext(), getString(R.string.check_phone_success));

                //更新手机号
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(),"user", "phone", et_phone.getText().toString());

                finish();
            }

            @Override
            public void successState0(String t) {
                dismiss();
                stateOToast(t);
            }

            @Override
            public void failure(String t) {
                dismiss();
                errorToast(t);
            }
        });
    }

    /**
     * @Description 发送验证码
     */
    private void sendCode() {
        setStatusActive(false);//发送验证码时，按钮置为未激活样式

        String url = ApiEndpoints.getBindCodeUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("mobile", mobile);
        show();

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                // The countdown starts only after a state-1 reply; from then on TimerCount drives
                // btn_code.
                mTimerCount.start();
            }

            @Override
            public void successState0(String t) {
                dismiss();
                changeCodeBtnBg();//状态恢复
                //提示错误信息
                try {
                    // The state-0 reply is read as JSON with an errcode. Code "10202" gets its own
                    // not-registered message; other codes are mapped through ErrcodeUtil, and
                    // nothing is shown when no text is found.
                    JSONObject reader = new JSONObject(t);
                    String errcode = reader.getString("errcode");
                    if (!StringUtil.isEmpty(errcode)) {
                        if (errcode.equals("10202")) {
                            Toaster.show(BaseApplication.getContext(),getString(R.string.the_phone_number_is_not_registered_please_register),0);
                        } else {
                            String errinfo = ErrcodeUtil.getErrorInfo(errcode);
                            if (!TextUtils.isEmpty(errinfo)) {
                                Toaster.show(BaseApplication.getContext(), errinfo, 0);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or has no errcode is only logged, and the user sees
                    // no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String t) {
                dismiss();
                errorToast(t);
                changeCodeBtnBg();//状态恢复
            }
        });
    }

    /**
     * @Description 设置验证码按钮状态
     */
    private void setStatusActive(boolean active) {
        // Only the background and text colour change here; the button stays clickable either way,
        // and widgetClick re-checks the number before sending.
        if (active) {
            btn_code.setBackgroundResource(R.drawable.shape_rect_1f971c);
            btn_code.setTextColor(getResources().getColor(R.color.color_1f971c));
        } else {
            btn_code.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
            btn_code.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
        }
    }

    /**
     * @Description 改变验证码按钮背景
     */
    private void changeCodeBtnBg() {
        // The code button turns active only for a non-empty number that passes
        // StringUtil.isMobile.
        if (StringUtil.isEmpty(mobile) || !StringUtil.isMobile(mobile)) {
            setStatusActive(false);
            return;
        }

        setStatusActive(true);
    }
    /**
     * @Description 改变确认按钮背景
     */
    private void changeSureBtnBg() {
        // All three conditions must hold: a six-character code and a non-empty, valid new number.
        // For example, a valid number with a five-character code keeps the button disabled.
        if (et_code.getText().toString().length() != 6 || StringUtil.isEmpty(mobile) || !StringUtil.isMobile(mobile)) {
            setSureActive(false);
            return;
        }

        setSureActive(true);
    }

    /**
     * Unlike the code button, the confirm button is really disabled here, not just restyled.
     */
    private void setSureActive(boolean active) {
        if (active) {
            btn_sure.setEnabled(true);
            btn_sure.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            btn_sure.setEnabled(false);
            btn_sure.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }
    }

    /**
     * Joins the boxes in list order, so the middle digits come out in screen order.
     */
    private String getInputStr() {
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            str = str + list.get(i).getText().toString();
        }
        return str;
    }

    /**
     * Setting each box to "" fires its watcher with empty text, which does nothing, so focus is
     * not pulled forward before it returns to the first box.
     */
    private void clearInputStr() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setText("");
        }
        et_phone_1.requestFocus();
        Toaster.show(BaseApplication.getContext(), getString(R.string.old_mobile_check_wrong));
    }

    private void goSetMobile() {
        ll_top_one.setVisibility(View.GONE);
        rl_step_one.setVisibility(View.GONE);
        ll_top_two.setVisibility(View.VISIBLE);
        rl_step_two.setVisibility(View.VISIBLE);
        // The confirm button of step two becomes visible here, but it stays disabled until
        // changeSureBtnBg finds a valid number and code.
        btn_sure.setVisibility(View.VISIBLE);
        Toaster.show(BaseApplication.getContext(), getString(R.string.old_mobile_check_success));
    }

    /**
     * Returns false and shows a toast when the number is empty or fails StringUtil.isMobile.
     */
    private boolean checkMobile(String str) {
        if (TextUtils.isEmpty(str)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_the_phone_number), 0);
            return false;
        } else if (!StringUtil.isMobile(str)) {
            Toaster.show(BaseApplication.getContext(), (getString(R.string.error_phone)), 0);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.login_get_code:
                //获取验证码
                if (checkMobile(mobile)) {
                    sendCode();
                }
                break;
            case R.id.btn_sure:
                //修改手机号
                changeMobile();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimerCount != null) {
            // Stops the countdown so it no longer updates btn_code after the page is gone.
            mTimerCount.cancel();
        }
        super.onDestroy();
    }

}
