/*
 * Runs the seller withdrawal form. On start it posts the session token to the cash-info endpoint
 * and fills in the available amount, today's withdrawable limit, the first bound bank card and any
 * bound Alipay account, then pre-checks one payout method. The two checkboxes exclude each other,
 * and the amount field is trimmed to two decimals as the user types. checkAmountForm tests the
 * amount against today's limit and the fixed 100 to 5000 range. Submitting normally hands amount,
 * type and card id to SellerWithdrawToActivity; right after a first Alipay binding it posts the
 * withdrawal itself and opens the result page.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.seller.bankcard.BankCardListBean;
import com.sylarix.nanniwan.bean.seller.withdraw.WithdrawBean;
import com.sylarix.nanniwan.bean.seller.withdraw.WithdrawResultBean;
import com.sylarix.nanniwan.controal.seller.myaccount.bankcard.BankCardSelectActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.SoftKeyboardStateHelper;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 卖家中心/提现页面
 */

public class SellerWithdrawActivity extends BaseHttpActivity {
    @BindView(id = R.id.withdraw_bankcard_rl, click = true)
    private RelativeLayout bankRl;
    @BindView(id = R.id.has_binded_alipay_ll)
    private LinearLayout bindAliLl;
    @BindView(id = R.id.chosen_bankcard_ll)
    private LinearLayout chosenBankRl;
    @BindView(id = R.id.unchose_bankcard_rl, click = true)
    private RelativeLayout unchoseBankRl;
    @BindView(id = R.id.withdraw_bankcard_iv)
    private ImageView bankcardIv;
    @BindView(id = R.id.withdraw_bankcard_name)
    private TextView bankcardName;
    @BindView(id = R.id.withdraw_bankcard_sn)
    private TextView bankcardSn;
    @BindView(id = R.id.withdraw_bankcard_cb)
    private CheckBox bankCb;
    @BindView(id = R.id.withdraw_alipay_cb)
    private CheckBox alipayCb;
    @BindView(id = R.id.withdraw_today_cash_tv)
    private TextView todayCashTv;
    /**
     * Today's withdrawable amount as a string from the server; checkAmountForm rejects any amount
     * above it and treats an empty value as nothing available.
     */
    private String today_cash;
    /**
     * Real name and mobile from the loaded data; both must be non-empty before the Alipay binding
     * page can open, and the name is shown as the Alipay holder after binding.
     */
    private String realName;
    private String realMobile;

    /**
     * Request codes that onActivityResult uses to tell the bank card picker result from the Alipay
     * binding result.
     */
    private static final int CODE_GO_BANKCARD_LIST = 100;
    private static final int CODE_GO_BIND_ALI = 101;
    /**
     * Id of the bank card currently shown; sent as card_id when the bank method goes to the
     * confirm page.
     */
    private String bankcardId;
    private boolean hasSoftKeyboardOpen = false;//是否已打开键盘
    /**
     * Id of the Alipay account loaded with the page data, sent as card_id when Alipay goes to the
     * confirm page.
     */
    private String alipayId;

    @BindView(id = R.id.withdraw_sure_tv, click = true)
    private TextView sureTv;
    @BindView(id = R.id.seller_withdraw_balance_et)
    private EditText balanceEt;
    @BindView(id = R.id.withdraw_cash_amount_tv)
    private TextView cashAmountTv;
    /**
     * Inclusive bounds for one withdrawal: 100 passes and 99.99 fails, 5000 passes and 5000.01
     * fails.
     */
    private static final double LOWEST_LIMIT = 100.0;
    private static final double TODAY_UPPER_LIMIT = 5000.0;
    /**
     * Trimmed text of the amount field, written by each checkAmountForm call and read afterwards
     * by doSubmit and goWithdraw.
     */
    private String amount;

    /**
     * Values sent as the withdraw_type extra to the confirm page.
     */
    public static final int WITHDRAW_BANK_TYPE = 0;//银行卡
    public static final int WITHDRAW_ALIPAY_TYPE = 1;//支付宝
    @BindView(id = R.id.unbind_alipay_rl, click = true)
    private RelativeLayout unbindAliRl;
    /**
     * Account and card id returned by the binding page; goWithdraw posts cardId, not alipayId.
     */
    private String aliAccount;
    @BindView(id = R.id.withdraw_alipay_name)
    private TextView alipayName;
    @BindView(id = R.id.withdraw_alipay_account)
    private TextView alipayAccount;
    /**
     * Overwritten by doSubmit from the checked box before each hand-off to the confirm page.
     */
    private int type = WITHDRAW_BANK_TYPE;
    private String cardId;
    private boolean isFromBindAli = false;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_withdraw);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.withdraw));
    }

    @Override
    public void onInit() {
        // initIntent fills the amount before initEdittext attaches the watcher, so a prefilled
        // amount is not trimmed by it.
        super.onInit();
        initIntent();
        getWithdrawData();
        initCheckBox();
        initEdittext();
    }

    /**
     * 处理从提现结果页面重新申请回到本页面
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The flag is set by the result page's reapply button; the amount is then restored so
            // the user can resubmit it.
            boolean is_from_withdraw_result = intent.getBooleanExtra("is_from_withdraw_result", false);
            String amount = intent.getStringExtra("amount");
            if (is_from_withdraw_result) {
                if (!StringUtil.isEmpty(amount)) {
                    balanceEt.setText(amount);
                }
            }
        }
    }

    /**
     * 提现金额限制小数点后两位
     */
    private void initEdittext() {
        balanceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the text to two decimals: typing 12.345 gives 12.34 with the cursor at the
                // end. The setText call fires this listener again, and on that pass there is
                // nothing left to cut.
                if (s.toString().contains(".")) {//如果包含小数点
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        balanceEt.setText(s);
                        balanceEt.setSelection(s.length());//将光标定位在末尾，防止因为字符串个数缩短显示不全
                    }
                }
                // substring(0) keeps the whole trimmed text, so this matches only a lone dot,
                // which becomes 0. with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {//第一个字节判断
                    s = "0" + s;
                    balanceEt.setText(s);
                    balanceEt.setSelection(2);
                }
                // Stops leading zeros: 05 collapses to 0, while 0. and 0.5 stay because their
                // second character is a dot.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {//第二个字节判断
                    balanceEt.setText(s.subSequence(0, 1));
                    balanceEt.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Watches the root layout; when the keyboard closes after having been open, an amount that
        // fails checkAmountForm is cleared, after the check has shown its own toast.
        new SoftKeyboardStateHelper(findViewById(R.id.activity_seller_withdraw)).addSoftKeyboardStateListener(
                new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        hasSoftKeyboardOpen = true;
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        if (hasSoftKeyboardOpen) {//确定是由键盘的打开而触发关闭的
                            if (!checkAmountForm()) {
                                balanceEt.setText("");
                            }
                        }
                        hasSoftKeyboardOpen = false;
                    }
                });
    }

    /**
     * 获取提现页面数据
     */
    private void getWithdrawData() {
        String url = ApiEndpoints.cashOneUrl;
        HashMap<String, String> params = new HashMap<>();
        // The cash-info request sends only the session token; a state 1 reply goes to initView,
        // any other outcome ends in a toast.
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                WithdrawBean withdrawBean = Gson2Java.getInstance().get(response, WithdrawBean.class);
                initView(withdrawBean);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                errorToast(errorMsg);
            }
        });
    }

    private void initView(WithdrawBean withdrawBean) {
        WithdrawBean.RealInfoBean real_info = withdrawBean.getReal_info();
        // Name and mobile are kept for the Alipay binding page.
        realName = real_info.getReal_name();
        realMobile = real_info.getReal_mobile();

        String amount = real_info.getCash_amount();
        // A missing cash amount shows as ¥0.00.
        amount = StringUtil.isEmpty(amount) ? "0.00" : amount;
        cashAmountTv.setText("¥" + amount);

        //提现限制
        today_cash = real_info.getToday_cash();
        today_cash = StringUtil.isEmpty(today_cash) ? "0.00" : today_cash;
        // today_cash is passed through keep2Decimal before it is shown, and checkAmountForm parses
        // it again later.
        today_cash = StringUtil.keep2Decimal(Double.valueOf(today_cash));
        todayCashTv.setText("¥" + today_cash);

        List<BankCardListBean.DataBean> bankCardList = withdrawBean.getCash_info();
        if (bankCardList != null && bankCardList.size() > 0) {
            BankCardListBean.DataBean cardBankData = bankCardList.get(0);//只处理第一条银行卡数据
            setBankcardInfo(cardBankData);
        } else {
            //未绑定银行卡
            unchoseBankRl.setVisibility(View.VISIBLE);
            chosenBankRl.setVisibility(View.GONE);
        }
        setAlipayInfo(withdrawBean.getAli_info());

        // The bank card wins when one is shown, otherwise Alipay when bound; with neither, no box
        // is checked and doSubmit asks the user to choose.
        if (chosenBankRl.getVisibility() == View.VISIBLE) {
            bankCb.setChecked(true);//有银行卡则银行卡为默认方式
        }
        if (chosenBankRl.getVisibility() == View.GONE && bindAliLl.getVisibility() == View.VISIBLE) {
            alipayCb.setChecked(true);//若无银行卡，则默认支付宝方式
        }
    }

    /**
     * 设置支付宝信息
     */
    private void setAlipayInfo(WithdrawBean.AliInfoBean aliInfoBean) {
        if (aliInfoBean != null) {
            unbindAliRl.setVisibility(View.GONE);
            bindAliLl.setVisibility(View.VISIBLE);

            // alipayId is stored even when name or account is empty; an empty name or account
            // leaves those views unchanged.
            alipayId = aliInfoBean.getId();
            String cardName = aliInfoBean.getCard_name();
            if (!StringUtil.isEmpty(cardName)) {
                alipayName.setText(cardName);
            }
            String cardSn = aliInfoBean.getCard_sn();
            if (!StringUtil.isEmpty(cardSn)) {
                // Only the masked form of the account is displayed.
                alipayAccount.setText(StringUtil.encryptAccount(cardSn));
            }
        } else {
            unbindAliRl.setVisibility(View.VISIBLE);
            bindAliLl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置银行卡信息
     */
    private void setBankcardInfo(BankCardListBean.DataBean cardBankData) {
        if (cardBankData != null) {
            unchoseBankRl.setVisibility(View.GONE);
            chosenBankRl.setVisibility(View.VISIBLE);

            String bank_logo = cardBankData.getBank_logo();
            LoadImage.load(bankcardIv, bank_logo, false, true);
            String bank_name = cardBankData.getBank_name();
            // bankcardId follows whichever card is displayed, including one picked later in
            // BankCardSelectActivity.
            bankcardId = cardBankData.getId();
            bankcardName.setText(bank_name);
            String bankSn = cardBankData.getCard_sn();
            // Shows only the last four characters in the label, e.g. a number ending in 7890 shows
            // 7890; four or fewer characters leave the label unchanged.
            if (!StringUtil.isEmpty(bankSn) && bankSn.length() > 4) {
                bankcardSn.setText("尾号" + bankSn.substring(bankSn.length() - 4) + "储蓄卡");
            }
        } else {
            //未绑定银行卡
            unchoseBankRl.setVisibility(View.VISIBLE);
            chosenBankRl.setVisibility(View.GONE);
        }
    }

    private void initCheckBox() {
        // Each box unchecks the other when it is checked, so at most one method is selected;
        // unchecking one does not check the other, so both can end up clear.
        bankCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//若选择则取消另一个的选择
                    alipayCb.setChecked(false);
                }
            }
        });
        alipayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bankCb.setChecked(false);
                }
            }
        });
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.withdraw_bankcard_rl:
            // Both the bound-card row and the no-card row open the card picker, whose result
            // arrives under CODE_GO_BANKCARD_LIST.
            case R.id.unchose_bankcard_rl:
                intent = new Intent(this, BankCardSelectActivity.class);
                intent.putExtra("is_from_withdraw", true);
                startActivityForResult(intent, CODE_GO_BANKCARD_LIST);
                break;
            case R.id.unbind_alipay_rl:
                // Name and mobile are filled only once the page data loads, so a tap before that,
                // or with incomplete data, shows the error toast.
                if (!StringUtil.isEmpty(realName) && !StringUtil.isEmpty(realMobile)) {
                    intent = new Intent(this, SellerBindAlipayActivity.class);
                    intent.putExtra("real_name", realName);
                    intent.putExtra("real_mobile", realMobile);
                    startActivityForResult(intent, CODE_GO_BIND_ALI);
                } else {
                    Toaster.show(BaseApplication.getContext(), "个人信息有误");
                }
                break;
            case R.id.withdraw_sure_tv:
                //验证输入金额的合法性，choose按钮为选择的具体方式
                doSubmit();
                break;
        }
    }

    /**
     * Returns true only for a non-empty amount that is not above today_cash and lies within 100 to
     * 5000; the first failed rule shows its toast and ends the checks. With today_cash 3000.00, an
     * amount of 4000 fails the available limit, 50 fails the lowest limit and 800 passes.
     */
    private boolean checkAmountForm() {
        boolean result = false;
        amount = balanceEt.getText().toString().trim();
        if (StringUtil.isEmpty(amount)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_withdraw_amount), 2000);
        } else {
            Double amountDouble = Double.valueOf(amount);
            if (StringUtil.isEmpty(today_cash) || amountDouble > Double.valueOf(today_cash)) {
                Toaster.show(BaseApplication.getContext(), getString(R.string.withdraw_amount_cant_bigger_than_available_amount), 2000);
            } else if (amountDouble < LOWEST_LIMIT) {
                Toaster.show(BaseApplication.getContext(), getString(R.string.withdraw_amount_cant_smaller_than_lowest_amount), 2000);
            } else if (amountDouble > TODAY_UPPER_LIMIT) {
                Toaster.show(BaseApplication.getContext(), getString(R.string.withdraw_amount_cant_bigger_than_highest_amount), 2000);
            } else {
                result = true;//输入的金额符合要求
            }
        }
        return result;
    }

    private void doSubmit() {
        if (bankCb.isChecked() || alipayCb.isChecked()) {//选择了提现方式
            // isFromBindAli is set only by a first Alipay binding in onActivityResult. While it is
            // true and the Alipay box is checked, submission posts directly with the card id from
            // that binding and skips the confirm page.
            if (isFromBindAli && alipayCb.isChecked()) {//支付宝第一次绑定后直接提现
                if (checkAmountForm()) {
                    goWithdraw();
                }
            } else {
                //选了提现方式后再做判断金额，跳转确认提现页面
                Intent intent = new Intent(this, SellerWithdrawToActivity.class);
                if (checkAmountForm()) {
                    intent.putExtra("withdraw_amount", amount);
                    //提现方式
                    String card_id = "";
                    // The bank box is tested first; card_id is bankcardId or alipayId to match the
                    // chosen type.
                    if (bankCb.isChecked()) {
                        type = WITHDRAW_BANK_TYPE;
                        card_id = bankcardId;
                    } else if (alipayCb.isChecked()) {
                        type = WITHDRAW_ALIPAY_TYPE;
                        card_id = alipayId;
                    }
                    intent.putExtra("withdraw_type", type);
                    intent.putExtra("card_id", card_id);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_choose_the_way_to_withdraw));
        }
    }

    /**
     * 支付宝第一次绑定成功后，之后再提现不需再跳转确认页。
     * 直接提现，跳转
     */
    private void goWithdraw() {
        // Posts the amount, the card id returned by the binding page and the ali marker first to
        // the confirm endpoint, in place of the separate confirm page.
        String url = ApiEndpoints.cashConfirmUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("amount", amount);
        params.put("card_id", cardId);
        params.put("ali", "first");
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the data object is parsed into WithdrawResultBean and passed,
                    // serialized under withdraw_result, to the result page, which reads that key;
                    // this page then finishes. A JSONException is only printed, and the user stays
                    // here.
                    String data = jsonObject.getJSONObject("data").toString();
                    WithdrawResultBean withdrawResultBean = Gson2Java.getInstance().get(data, WithdrawResultBean.class);
                    Intent intent = new Intent(SellerWithdrawActivity.this, SellerWithdrawFundsStateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("withdraw_result", withdrawResultBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                errorToast(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data or without RESULT_OK, such as after a back press, leaves the page
        // unchanged.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GO_BANKCARD_LIST:
                    Bundle extras = data.getExtras();
                    // The picker returns the chosen card as a serializable bankcard_info extra,
                    // which replaces the displayed card and bankcardId.
                    BankCardListBean.DataBean bankcardInfo = (BankCardListBean.DataBean) extras.getSerializable("bankcard_info");
                    setBankcardInfo(bankcardInfo);
                    break;
                case CODE_GO_BIND_ALI:
                    // The flag, card id and account are stored even when the view update below is
                    // skipped; the views change only when both id and account are non-empty.
                    isFromBindAli = data.getBooleanExtra("is_first_bind_ali", false);
                    cardId = data.getStringExtra("card_id");
                    aliAccount = data.getStringExtra("account");
                    if (!StringUtil.isEmpty(cardId) && !StringUtil.isEmpty(aliAccount)) {
                        bindAliLl.setVisibility(View.VISIBLE);
                        unbindAliRl.setVisibility(View.GONE);
                        alipayName.setText(realName);
                        alipayAccount.setText(StringUtil.encryptAccount(aliAccount));
                        // Checking Alipay also unchecks the bank box through its listener.
                        alipayCb.setChecked(true);//选中支付宝提现方式
                        if (chosenBankRl.getVisibility() == View.VISIBLE) {
                            bankCb.setChecked(false);
                        }
                    }
                    break;
            }
        }
    }
}
