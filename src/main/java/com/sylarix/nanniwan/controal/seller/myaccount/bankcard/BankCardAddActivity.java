/*
 * Collects a new bank card for the seller. The owner name comes read-only from the 'realName'
 * Intent extra, the bank is picked on BankCardListActivity and returned through onActivityResult,
 * and the card number is typed in. nextStep checks bank, owner and number in that order and only
 * then calls addBankCard, which posts the bank id and card number with the session token. A
 * state-1 reply shows a success toast and closes the page, while other replies are handled by
 * errcode.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.bankcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.seller.bankcard.BankListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 *   功能描述：添加银行卡页面
 **/
public class BankCardAddActivity extends BaseHttpActivity {
    @BindView(id = R.id.et_cardnumber_num)
    private ForbidEmojiEditText et_cardnumber_num;//卡号
    @BindView(id = R.id.iv_bank_name)
    private ImageView iv_bank_name;//银行logo
    @BindView(id = R.id.tv_bank_name)
    private TextView tv_bank_name;//银行名称
    @BindView(id = R.id.tv_cardowner_name)
    private TextView tv_cardowner_name;//开户名
    @BindView(id = R.id.btn_next)
    private Button btn_next;//下一步
    @BindView(id = R.id.rl_bank)
    private RelativeLayout rl_bank;

    /**
     * Null until a bank comes back from the list screen; nextStep refuses to submit while it is
     * null, so addBankCard never reads an id from null.
     */
    private BankListBean.DataBean bankData = null;
    private static final int REQ_CHOOSE_BANK = 1;//去选择银行界面

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_acount_bankcard_add);

    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.bankcard_add));
        // setContent runs from initTitle, so the owner name is filled in as soon as the title is
        // set.
        setContent();
    }

    private void  setContent(){

        // A missing 'realName' extra gives null here, which leaves the owner field empty and later
        // stops nextStep with the card-owner toast.
        String name= getIntent().getStringExtra("realName");
        tv_cardowner_name.setText(name);
    }
    /**
     * Public with a single View parameter, the form Android needs for a click handler named in
     * layout XML. It opens the bank list and waits for a result under REQ_CHOOSE_BANK.
     */
    public void chooseBank(View view) {
        // 启动选择银行界面
        Intent intent = new Intent();

        intent.setClass(BankCardAddActivity.this, BankCardListActivity.class);
        startActivityForResult(intent, REQ_CHOOSE_BANK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or unrelated result is ignored, so any bank chosen earlier is kept.
        if (resultCode == RESULT_OK && requestCode == REQ_CHOOSE_BANK) {
            if (data != null) {
                bankData = (BankListBean.DataBean) data.getSerializableExtra("bank");
                if (bankData != null) {
                    // Switches the name to color_333 from its initial colour, and reveals the logo
                    // only once a bank is known.
                    tv_bank_name.setTextColor(getResources().getColor(R.color.color_333));
                    tv_bank_name.setText(bankData.getBank_name());
                    LoadImage.load(iv_bank_name, bankData.getBank_logo(), false, true);
                    iv_bank_name.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    public void nextStep(View view) {
        // 确认保存绑定银行卡信息
        String userNumber = tv_cardowner_name.getText().toString().trim();
        String carNumber = et_cardnumber_num.getText().toString().trim();
        // Only the first failing check shows a toast: with no bank chosen, an empty card number is
        // not reported until a bank is picked.
        if (bankData == null) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.bank_null), 0);

        } else if (TextUtils.isEmpty(userNumber)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.card_owner_input), 0);
        } else if (TextUtils.isEmpty(carNumber)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.card_number_input), 0);
        } else {
            addBankCard();
        }

    }

    private void addBankCard() {
        String url = ApiEndpoints.cashAddUrl;
        // 请求参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_token", UserSession.accessToken);// token值
        // The owner name checked in nextStep is not part of the request; only the bank id and card
        // number are sent.
        params.put("bank_id", bankData.getId());//银行id
        params.put("card_sn", et_cardnumber_num.getText().toString().trim());//卡号
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.add_success));
                finish();
            }

            @Override
            public void successState0(String response) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errcode = jsonObject.getString("errcode");
                    // errcode 10303 returns without any toast, 10204 gets a specific
                    // parameter-error message, and any other code goes to stateOToast.
                    if ("10303".equals(errcode)) {

                        return;
                    } else if ("10204".equals(errcode)) {
                        Toaster.show(BaseApplication.getContext(), getString(R.string.add_bank_card_parameter_error), 0);
                        return;
                    }else {
                        stateOToast(response);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only printed, so the user sees no message.
                    e.printStackTrace();

                }


            }

            @Override
            public void failure(String response) {
                dismiss();
            }
        });
    }

}
