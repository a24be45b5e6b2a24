/*
 * Confirms a presale order for one unit of a goods item. It shows the first receiver address from
 * the server and the server's order total, and lets the user pay part of the order from the
 * account balance. initData reads the intent extras, binds the adapter and sends two POSTs. The
 * total response fills the product row, freight, send time and balance rows. Toggling the balance
 * checkbox sets is_cash and asks for a new total. Submitting sends the order directly, or when the
 * balance is used it first goes through pay-password entry (request 300) and a server check, or
 * offers password setup (request 400).
 */
package com.sylarix.nanniwan.controal.presale;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.PreSaleOrderConfirmAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.presell.OrderAddBean;
import com.sylarix.nanniwan.bean.presell.OrderTotalBean;
import com.sylarix.nanniwan.bean.presell.PreSaleOrderBean;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.controal.order.group.AllGroupOrderActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordInputActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordSetActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.PopWindow;

import org.kymjs.kjframe.ui.BindView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is held in string fields filled by intent extras, server responses and activity results.
 * doSubmitSpellOrder reads all of them, and checkSubmitForm validates only the four receiver
 * fields.
 */
public class PreSaleOrderConfirmActivity extends BaseHttpActivity {

    @BindView(id = R.id.receiver_name_tv)
    private TextView nameTv;

    @BindView(id = R.id.receiver_phone_tv)
    private TextView phoneTv;

    @BindView(id = R.id.receiver_address_tv)
    private TextView addressTv;

    @BindView(id = R.id.spell_order_lv)
    private MyListView orderLv;

    @BindView(id = R.id.spell_order_freight_tv)
    private MoneyText freightTv;

    @BindView(id = R.id.order_money)
    private MoneyText totalMoneyTv;

    @BindView(id = R.id.remark_et)
    private EditText remarkEt;

    /**
     * areaId and the three receiver fields come from the first address the server returns, or from
     * the address list result for request 100. Submit refuses to run while any of them is empty.
     */
    private String areaId;
    private String receiverName;
    private String receiverMobile;
    private String orderAddress;
    private PreSaleOrderConfirmAdapter orderAdapter;
    private PopWindow popWindow;
    @BindView(id = R.id.rl_balance)
    private RelativeLayout rl_balance;
    @BindView(id = R.id.rl_balance_cost)
    private RelativeLayout rl_balance_cost;
    @BindView(id = R.id.tv_balance_money)
    private TextView tv_balance_money;
    @BindView(id = R.id.tv_balance_cost)
    private TextView tv_balance_cost;
    @BindView(id = R.id.tv_send_time)
    private TextView tv_send_time;
    @BindView(id = R.id.cb_balance, click = true)
    private CheckBox cb_balance;
    /**
     * Amounts stay as the server's strings. is_cash is null until the checkbox is clicked, so the
     * first total request leaves it out and the server decides the default.
     */
    private String goods_id, remark, type, is_robot, is_cash, cash_amount, has_pay_pass, total_amount, total_available_amount, group_id;

    /**
     * Only a successful server check of the pay password sets this to true. cash_amount is sent
     * with the order only while it is true.
     */
    private boolean payPassCheckSuc = false;
    private String group_uid;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_presale_confirm_order);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.order_confirm));
    }

    /**
     * Each total response replaces this list and hands the new one to the adapter, so the screen
     * always shows a single product row.
     */
    private List<PreSaleOrderBean> list = new ArrayList<PreSaleOrderBean>();

    /**
     * Order matters here: goods_id must be read from the intent before getOrderTotal uses it, and
     * the adapter must exist before the total callback calls orderAdapter.
     */
    @Override
    public void initData() {
        super.initData();
        initIntent();
        initOrderListView();
        getReceiverAddress();
        getOrderTotal();
    }

    /**
     * Builds the single-row list from the total response, using the presell price as the row price
     * and only the first image of goods_img.
     */
    private List<PreSaleOrderBean> initOrderProductList(OrderTotalBean bean) {
        List<PreSaleOrderBean> list = new ArrayList<PreSaleOrderBean>();
        PreSaleOrderBean bean1 = new PreSaleOrderBean();
        bean1.setGoods_spec(bean.getData().getGoods_spec());
        bean1.setGoods_name(bean.getData().getGoods_name());
        bean1.setProduct_num(bean.getData().getProduct_num());
        bean1.setGoods_img(bean.getData().getGoods_img().get(0));
        bean1.setProduct_price(bean.getData().getPresell_price());
        bean1.setGoods_storage(bean.getData().getGoods_storage());
        list.add(bean1);
        return list;
    }

    /**
     * Missing extras come back as null. group_uid and group_id are then skipped at submit, while
     * type and is_robot are still put into the map.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            goods_id = intent.getStringExtra("goods_id");
            type = intent.getStringExtra("type");
            is_robot = intent.getStringExtra("is_robot");
            group_uid = intent.getStringExtra("group_uid");
            group_id = intent.getStringExtra("group_id");
        }
    }

    private void initOrderListView() {
        orderAdapter = new PreSaleOrderConfirmAdapter(this);
        orderAdapter.setBeans(list);
        orderLv.setAdapter(orderAdapter);
    }

    /**
     * Asks the server for the user's addresses and uses the first one. The progress dialog is
     * dismissed on every one of the three callback paths.
     */
    private void getReceiverAddress() {
        String url = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(url, map, new JsonCallback() {

            @Override
            public void successState1(String json) {
                dismiss();
                AddressSingleBean bean = Gson2Java.getInstance().get(json, AddressSingleBean.class);
                // With no address on file the screen closes itself, so an order cannot be
                // confirmed without one.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    finish();
                } else {
                    singleAddress = bean.getData().get(0);
                    initReceiverAddress();
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });

    }

    private AddressSingleBean.AddressBean singleAddress;

    /**
     * Copies the address both into the views and into the fields that submit sends, keeping the
     * two in step.
     */
    private void initReceiverAddress() {
        nameTv.setText(singleAddress.getReceiver_name());
        phoneTv.setText(singleAddress.getReceiver_mobile());
        addressTv.setText(singleAddress.getAddress_info());

        areaId = singleAddress.getArea_id();
        receiverName = singleAddress.getReceiver_name();
        receiverMobile = singleAddress.getReceiver_mobile();
        orderAddress = singleAddress.getAddress_info();
    }

    /**
     * Opens the address list in selection mode; the chosen address returns through
     * onActivityResult with request code 100.
     */
    public void spellChoseAddress(View v) {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("need_address", true);
        startActivityForResult(intent, 100);
    }

    /**
     * Fills the delivery time and freight from the total response; the freight is drawn through
     * MoneyText with two text sizes and a fixed color.
     */
    private void initView(OrderTotalBean bean) {
        tv_send_time.setText(bean.getData().getDelivery_time());
        freightTv.setMoney(bean.getData().getDelivery_fee());
        freightTv.setTextSizes(17, 14);
        freightTv.setTextColor(getResources().getColor(R.color.color_525252));
        freightTv.setTextSizes(17, 14);
    }

    /**
     * Quantity is always sent as "1". is_cash is added only after the user has clicked the
     * checkbox. For example, checking it sends is_cash=1, and the response then carries the
     * matching cash_amount and total_amount.
     */
    private void getOrderTotal() {
        String url = ApiEndpoints.presellOrderTotalUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        map.put("goods_id", goods_id);
        map.put("product_num", "1");
        if (!StringUtil.isEmpty(is_cash)) {
            map.put("is_cash", is_cash);
        }
        show();
        doPost(url, map, new JsonCallback() {

            @Override
            public void successState1(String json) {
                dismiss();
                final OrderTotalBean bean = Gson2Java
                        .getInstance().get(json, OrderTotalBean.class);
                // A null bean or null data leaves the previous list and amounts in place, and the
                // views are not refreshed.
                if (bean != null && bean.getData() != null) {
                    list = initOrderProductList(bean);
                    orderAdapter.setBeans(list);
                    orderAdapter.notifyDataSetChanged();
                    // Stores the amounts and has_pay_pass that setMoneyData and submitSpellOrder
                    // read later.
                    total_amount = bean.getData().getTotal_amount();
                    total_available_amount = bean.getData().getTotal_available_amount();
                    cash_amount = bean.getData().getCash_amount();
                    has_pay_pass = bean.getData().getHas_pay_pass();
                    initView(bean);
                    setMoneyData();
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * Shows the balance rows only when the available balance is positive and covers the whole
     * total. For example, total 100 and available 150 shows them, available 80 hides them, and
     * available 0 hides them even when the total is 0. Double.parseDouble throws if either amount
     * string is null or not numeric.
     */
    private void setMoneyData() {
        double total_amount_double = Double.parseDouble(total_amount);
        double total_available_amount_double = Double.parseDouble(total_available_amount);
        if (total_available_amount_double > 0 && total_available_amount_double >= total_amount_double) {
            rl_balance.setVisibility(View.VISIBLE);
            tv_balance_money.setText("可用余额:人民币" + total_available_amount);
            rl_balance_cost.setVisibility(View.VISIBLE);
            tv_balance_cost.setText("-" + getString(R.string.renminbi) + cash_amount);
            // The box is pre-checked only before the user has clicked it. setChecked does not fire
            // the click listener, so no second total request follows.
            if (StringUtil.isEmpty(is_cash)) {
                cb_balance.setChecked(true);
            }
        } else {
            rl_balance.setVisibility(View.GONE);
            rl_balance_cost.setVisibility(View.GONE);
        }
        totalMoneyTv.setMoney(total_amount);
    }

    /**
     * Takes one of three paths. With the balance rows hidden, or the box unchecked, the order is
     * sent straight away. With the box checked, the user goes to password entry if a pay password
     * exists, otherwise to the setup prompt.
     */
    public void submitSpellOrder(View v) {
        if (rl_balance.getVisibility() != View.VISIBLE) {
            doSubmitSpellOrder();
        } else {
            if (cb_balance.isChecked() && rl_balance.getVisibility() == View.VISIBLE) {
                // "1" means a pay password is already set. The order is then sent only after
                // checkPayPass succeeds.
                if ("1".equals(has_pay_pass)) {
                    //输入支付密码
                    Intent intent = new Intent();
                    intent.setClass(this, PayPasswordInputActivity.class);
                    startActivityForResult(intent, 300);
                } else {
                    //去设置支付密码
                    showPayPassSetDialog();
                }
            } else {
                //未选中余额抵扣
                doSubmitSpellOrder();
            }
        }
    }

    /**
     * The PopWindow is created once and reused, but its content view is inflated again on every
     * call.
     */
    private void showPayPassSetDialog() {
        if (popWindow == null) {
            popWindow = new PopWindow(this);
        }
        ViewGroup payPassSetView = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.dialog_unset_paypass, null);

        // A tap on the outer area closes the prompt without any other action.
        payPassSetView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        payPassSetView.findViewById(R.id.back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // The content area gets its own click listener, so taps inside it are consumed there and
        // do not reach the outer dismiss listener.
        payPassSetView.findViewById(R.id.root_content).setOnClickListener(this);
        // Opens password setup with request code 400 and closes the prompt. onActivityResult then
        // records that a password now exists.
        payPassSetView.findViewById(R.id.btn_set).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PreSaleOrderConfirmActivity.this, PayPasswordSetActivity.class);
                intent.putExtra("pay_pwd_forget", "pay_pwd_forget");
                startActivityForResult(intent, 400);
                popWindow.dismiss();
            }
        });

        popWindow.setView(payPassSetView);
    }

    /**
     * A checkbox click maps the new checked state to "1" or "0" and asks the server for a fresh
     * total. The displayed deduction and total therefore always come from the server.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.cb_balance:
                if (cb_balance.isChecked()) {
                    is_cash = "1";
                } else {
                    is_cash = "0";
                }
                getOrderTotal();
                break;
            default:
                break;
        }
    }

    /**
     * Also stores the trimmed remark for the request. Only the four receiver fields are checked;
     * amounts and goods_id are not.
     */
    private boolean checkSubmitForm() {
        remark = remarkEt.getText().toString().trim();
        boolean isRightFormat = true;

        if (StringUtil.isEmpty(areaId) || StringUtil.isEmpty(receiverName) || StringUtil.isEmpty(receiverMobile) || StringUtil
                .isEmpty(orderAddress)) {
            isRightFormat = false;
            Toaster.show(BaseApplication.getInstance(), getString(R.string.order_address_info_with_wrong));
        }

        return isRightFormat;
    }

    /**
     * Sends the order with the stored address, remark and total. On success the response decides
     * where the user goes next.
     */
    private void doSubmitSpellOrder() {
        if (checkSubmitForm()) {
            String url = ApiEndpoints.presellOrderAddUrl;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("user_token", UserSession.accessToken);
            map.put("goods_id", goods_id);
            map.put("product_num", "1");
            map.put("area_id", areaId);
            map.put("address_info", orderAddress);
            map.put("receiver_name", receiverName);
            map.put("receiver_mobile", receiverMobile);
            map.put("remark", remark);
            map.put("total_amount", total_amount);
            map.put("type", type);
            map.put("is_robot", is_robot);
            if (!StringUtil.isEmpty(group_uid)) {
                map.put("group_uid", group_uid); //跟团编号uid
            }
            // When the password was not verified, or the balance box was never used, no
            // cash_amount is sent and no balance is deducted on this request.
            if (!StringUtil.isEmpty(cash_amount) && payPassCheckSuc) {
                map.put("cash_amount", cash_amount);
            }
            if (!StringUtil.isEmpty(group_id)) {
                map.put("group_id", group_id); //拼团id
            }
            show();
            doPost(url, map, new JsonCallback() {
                @Override
                public void successState1(String json) {
                    dismiss();
                    OrderAddBean bean = Gson2Java.getInstance().get(json, OrderAddBean.class);
                    // A response that cannot be parsed leaves the user on this screen with the
                    // progress dialog closed.
                    if (bean != null) {
                        String is_cash_pay = bean.getIs_cash_pay();
                        String pay_sn = bean.getPay_sn();
                        // A cash payment opens the pay center with the total and pay_sn and closes
                        // this screen. Otherwise the balance covered the order, and the user goes
                        // to the group order list.
                        if ("0".equals(is_cash_pay)) { //0：现金支付， 1：余额抵扣
                            Intent intent = new Intent(PreSaleOrderConfirmActivity.this, PayCenterActivity.class);
                            intent.putExtra("total_amount", total_amount);
                            intent.putExtra("pay_sn", pay_sn);
                            startActivity(intent);
                            finish();
                        } else {
                            Toaster.show(getApplicationContext(), BaseApplication.getInstance().getString(R.string.pay_success));
                            goGroupOrderListPage();
                        }
                    }
                }

                @Override
                public void successState0(String json) {
                    dismiss();
                    stateOToast(json);
                }

                @Override
                public void failure(String msg) {
                    dismiss();
                    errorToast(msg);
                }
            });
        }
    }

    /**
     * Opens the first tab of the group order list, then finishes every live activity in the stack
     * except the index screen. References already cleared are skipped.
     */
    private void goGroupOrderListPage() {
        Intent intent = new Intent();
        intent.setClass(this, AllGroupOrderActivity.class);
        intent.putExtra("select_tab_index", 0);
        startActivity(intent);
        for (WeakReference<Activity> ref : ActivityStackManager.getInstance().getActivityStack()) {
            Activity activity = ref.get();
            if (activity != null && !TextUtils.equals(activity.getClass().getName(), IndexActivity.class.getName())) { //保留主页
                activity.finish();
            }
        }
    }

    /**
     * Sends the entered password for checking. On success it sets payPassCheckSuc and immediately
     * sends the order, so cash_amount goes with it.
     */
    private void checkPayPass(String pass) {
        String url = ApiEndpoints.checkPayPassUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        map.put("pay_pwd", pass);
        show();
        doPost(url, map, new JsonCallback() {

            @Override
            public void successState1(String json) {
                dismiss();
                payPassCheckSuc = true;
                doSubmitSpellOrder();
            }

            @Override
            public void successState0(String json) {
                dismiss();
                // A rejected or failed check clears the flag, so a later submit without a new
                // check sends no cash_amount.
                payPassCheckSuc = false;
                // The error text is read from the "msg" key. A parse error is only logged, and an
                // empty message shows no toast.
                String errorMsg = "";
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    errorMsg = jsonObject.getString("msg");
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toaster.show(BaseApplication.getInstance(), errorMsg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String msg) {
                dismiss();
                payPassCheckSuc = false;
                errorToast(msg);
            }
        });
    }

    /**
     * Request codes are handled independently: 100 for address choice, 300 for password entry, 400
     * for password setup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // The result code is not checked here. Null data, such as leaving the list without
            // choosing, reloads the first address from the server instead.
            if (data != null) {
                areaId = data.getStringExtra("area_id");
                receiverName = data.getStringExtra("receiver_name");
                receiverMobile = data.getStringExtra("receiver_mobile");
                orderAddress = data.getStringExtra("order_address");

                nameTv.setText(receiverName);
                phoneTv.setText(receiverMobile);
                addressTv.setText(orderAddress);
            } else {
                getReceiverAddress();
            }

        }
        if (requestCode == 300) {
            // Only a confirmed entry carrying data triggers the server check. Cancelling leaves
            // the order unsent.
            if (resultCode == RESULT_OK && data != null) {
                String pass = data.getStringExtra("pay_pwd");
                checkPayPass(pass);
            }
        }

        if (requestCode == 400) {
            if (resultCode == RESULT_OK) {
                // Recorded locally so the next submit goes to password entry instead of showing
                // the setup prompt again.
                has_pay_pass = "1";
                Toaster.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.password_setting_suc));
            }
        }
    }
}
