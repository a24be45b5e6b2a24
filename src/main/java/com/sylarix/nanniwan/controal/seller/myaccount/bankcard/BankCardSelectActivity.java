/*
 * Shows the seller's saved bank cards, reloads them from the server each time the page resumes,
 * and lets the user add or delete cards. Tapping a row returns the chosen card to the caller, but
 * only when the page was started with is_from_withdraw set. Adding a card first asks the server
 * for real-name status: state "1" opens BankCardAddActivity with the real name, "2" or "4" shows a
 * web popup, and "3" shows a wait message. Long-pressing a row asks for confirmation, then deletes
 * the card by id on the server and from dataList. dataList is shared by the adapter and the
 * network callbacks, and ll_add is made visible whenever a callback leaves it empty.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.BankCardSelectAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.seller.CashAutoBean;
import com.sylarix.nanniwan.bean.seller.bankcard.BankCardListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.LoadMoreListView;
import com.sylarix.nanniwan.widget.PopWindow2;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖家-提现-选择银行卡页面
 */
public class BankCardSelectActivity extends BaseHttpActivity implements View.OnClickListener {

    @BindView(id = R.id.common_navigation_title_right_iv, click = true)
    private ImageView common_navigation_title_right_iv;

    @BindView(id = R.id.ll_add, click = true)
    private LinearLayout ll_add;

    @BindView(id = R.id.lv_banks)
    private LoadMoreListView lv_banks;

    private BankCardSelectAdapter adapter;
    /**
     * Backing list owned by this activity and handed to the adapter; callbacks change it in place
     * and then call notifyDataSetChanged, so it must not be swapped for a new list.
     */
    private List<BankCardListBean.DataBean> dataList = new ArrayList<>();
    private static final int REQ_ADD_BANKCARD = 1;
    private DialogSureOrCancel dialogSureOrCancel;
    /**
     * Set in initIntent; it stays false when there is no intent or no extra, and then row taps do
     * nothing.
     */
    private boolean isFromWithdraw;
    /**
     * Created in onInit and reused for every real-name prompt, so the state "2"/"4" branch relies
     * on onInit having run.
     */
    private PopWindow2 mPopWindow;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_acount_bankcard_select);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.bankcard_select));
        common_navigation_title_right_iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        // initList creates the adapter that getBankCardList's success callback notifies.
        initList();
        mPopWindow = new PopWindow2(this);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromWithdraw = intent.getBooleanExtra("is_from_withdraw", false);
        }
    }

    //跳转到添加银行卡页面
    private void gotoAddBankCard() {
        // The add page opens only from the real-name request's callback, and only when that
        // request returns state "1".
        isAutoConfirmed();
    }

    //判断是否有实名认证的 网络请求
    private String state;

    private void isAutoConfirmed() {
        String url = ApiEndpoints.cashAuthUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String ret) {
                CashAutoBean bean = Gson2Java.getInstance().get(ret, CashAutoBean.class);
                state = bean.getData().getState();
                // An empty state, or any value other than "1" to "4", leads to no action at all.
                if (!StringUtil.isEmpty(state)) {
                    if (state.equals("1")) {
                        //正常跳转到到添加银行卡页面
                        String realName = bean.getData().getReal_name();
                        Intent redirectToInput = new Intent();
                        // Passes the server's real name under the key "realName" to
                        // BankCardAddActivity.
                        redirectToInput.putExtra("realName", realName);
                        redirectToInput.setClass(BankCardSelectActivity.this, BankCardAddActivity.class);
                        BankCardSelectActivity.this.startActivity(redirectToInput);
                    } else if (state.equals("2") || state.equals("4")) {
                        //去进行实名认证
                        String webUrl = bean.getData().getWeb_url();
                        // Falls back to the built-in real-name page when the server sends no
                        // web_url.
                        if (StringUtil.isEmpty(webUrl)) {
                            webUrl = getString(R.string.web_port_real_name_confirm);
                        }
                        mPopWindow.setWebUrl(webUrl);
                        mPopWindow.showPopWindow();
                    } else if (state.equals("3")) {
                        //正在审核中... ...
                        Toaster.show(BaseApplication.getContext(), getString(R.string.real_name_confirm_checking_and_wait), 3000);
                    }
                }
            }

            @Override
            public void successState0(String ret) {
                dismiss();
                stateOToast(ret);
            }

            @Override
            public void failure(String ret) {
                dismiss();
                errorToast(ret);
            }
        });
    }

    private void initList() {
        adapter = new BankCardSelectAdapter(this, dataList);
        lv_banks.setAdapter(adapter);

        lv_banks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果是点击选择银行卡，就直接返回数据
                if (isFromWithdraw) {
                    BankCardListBean.DataBean bean = dataList.get(position);

                    Bundle bundle = new Bundle();
                    // The card bean travels as a Serializable under "bankcard_info", returned with
                    // RESULT_OK for the caller's onActivityResult.
                    bundle.putSerializable("bankcard_info", bean);

                    Intent data = new Intent();
                    data.putExtras(bundle);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        lv_banks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String bankCardId = dataList.get(position).getId();
                // A card without an id can't be deleted, so the long press shows an error and
                // stops there.
                if (StringUtil.isEmpty(bankCardId)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.bankcard_info_with_wrong));
                    // Returning true consumes the long press, so no item click fires after it.
                    return true;
                }
                showDeleteDialog(position, bankCardId);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from BankCardAddActivity.
        getBankCardList();
    }

    /**
     * 删除弹出框
     */
    private void showDeleteDialog(final int position, final String bankCardId) {
        dialogSureOrCancel = new DialogSureOrCancel(this);
        dialogSureOrCancel.init(
                getString(R.string.prompt),
                getString(R.string.if_delete_bankcard_info),
                new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        // position is passed along, but the success callback matches the card by
                        // bankCardId instead.
                        deleteBankcardInfo(position, bankCardId);
                    }
                }
        );
    }

    /**
     * 从网络删除银行卡信息
     */
    private void deleteBankcardInfo(final int position, final String bankCardId) {
        String url = ApiEndpoints.cashDelUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("id", bankCardId);
        // Each of the three callbacks below calls dismiss to close this progress display.
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String ret) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.delete_success));
                // The deleted card is looked up by its id, since dataList may have been reloaded
                // since the long press.
                for (int i = 0; i < dataList.size(); i++) {
                    if (bankCardId.equals(dataList.get(i).getId())) {
                        dataList.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                // Example: deleting the only card leaves size 0, so the add row becomes visible
                // again.
                if (dataList.size() == 0) {
                    ll_add.setVisibility(View.VISIBLE);
                } else {
                    ll_add.setVisibility(View.GONE);
                }
            }

            @Override
            public void successState0(String ret) {
                dismiss();
                try {
                    String errcode = new JSONObject(ret).getString("errcode");
                    // errcode "10100" gets its own message, card_is_withdrawing_cant_delete; every
                    // other code goes through the generic stateOToast.
                    if ("10100".equals(errcode)) {
                        Toaster.show(BaseApplication.getContext(), getString(R.string.card_is_withdrawing_cant_delete));
                    } else {
                        stateOToast(ret);
                    }
                } catch (JSONException e) {
                    // A reply without errcode makes getString throw; it is only logged and no
                    // message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String ret) {
                dismiss();
                errorToast(ret);
            }
        });
    }

    /**
     * 网络获取银行卡列表
     */
    private void getBankCardList() {
        String url = ApiEndpoints.cashCardListUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String ret) {
                dismiss();
                // Cleared before parsing, so a null bean or null data gives an empty list and
                // shows the add row.
                dataList.clear();
                BankCardListBean bean = Gson2Java.getInstance().get(ret, BankCardListBean.class);
                if (bean != null && bean.getData() != null) {
                    if (bean.getData().size() > 0) {
                        dataList.addAll(bean.getData());
                    }
                }
                if (dataList.size() == 0) {
                    ll_add.setVisibility(View.VISIBLE);
                } else {
                    ll_add.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void successState0(String ret) {
                dismiss();
                try {
                    String errcode = new JSONObject(ret).getString("errcode");
                    // errcode "10303" is passed over with no message, and dataList keeps its
                    // earlier contents because it is only cleared on success.
                    if (!"10303".equals(errcode)) {
                        stateOToast(ret);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String ret) {
                dismiss();
                errorToast(ret);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Both the title icon and the add row start the same real-name check.
        switch (v.getId()) {
            case R.id.ll_add:
                gotoAddBankCard();
                break;
            case R.id.common_navigation_title_right_iv:
                gotoAddBankCard();
                break;
        }
    }
}
