/*
 * Shows the confirmation screen for a group-buy order and submits it. initIntent reads the order
 * bean from the "spell_bundle" extra. It works out the balance state, requests the default
 * address, fills the one-row order list and computes the payable total. submitSpellOrder either
 * posts the order at once or first asks for a payment password, which comes back through
 * onActivityResult and checkPayPass before doSubmitSpellOrder posts. The reply opens a group
 * status page, the payment center or the group order list. totalAmount, cash_amount and the
 * receiver fields are state written by these steps and read at submit time.
 */
package com.sylarix.nanniwan.controal.spelldeals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.SpellOrderConfirmAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.spelldeals.SpellOrderConfirmBean;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupFailActivity;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupIngActivity;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupSucActivity;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class SpellOrderConfirmActivity extends BaseHttpActivity {

    @BindView(id = R.id.receiver_name_tv)
    private TextView nameTv;
    @BindView(id = R.id.receiver_phone_tv)
    private TextView phoneTv;
    @BindView(id = R.id.receiver_address_tv)
    private TextView addressTv;
    //balance
    @BindView(id = R.id.rl_balance)
    private RelativeLayout rl_balance;
    @BindView(id = R.id.tv_balance_money)
    private TextView tv_balance_money;
    /**
     * Its checked state decides whether the balance pays for the order. It starts checked whenever
     * the balance is above zero.
     */
    @BindView(id = R.id.cb_balance, click = true)
    private CheckBox cb_balance;
    @BindView(id = R.id.rl_balance_cost)
    private RelativeLayout rl_balance_cost;
    @BindView(id = R.id.tv_balance_cost)
    private TextView tv_balance_cost;
    /**
     * The raw balance string from the bean. initBalanceData parses it into balance_total, and
     * setMoneyData shows it in the balance label.
     */
    String total_available_amount = "";//可用余额
    /**
     * The part paid from the balance. doSubmitSpellOrder sends it only when it is non-empty and
     * payPassCheckSuc is true.
     */
    String cash_amount = "";
    @BindView(id = R.id.spell_order_lv)
    private MyListView orderLv;
    private SpellOrderConfirmAdapter orderAdapter;

    /**
     * The order type from the bundle. "2" joins an existing group and needs groupId. With "0", the
     * payment center is not flagged as spell goods.
     */
    private String type;
    public String isActivity;
    private SpellOrderConfirmBean spellOrderBean;
    private List<SpellOrderConfirmBean> list;

    private AddressSingleBean.AddressBean addressBean;

    private String areaId;
    private String receiverName;
    private String receiverMobile;
    private String orderAddress;
    public String robotUid;
    public boolean isRobot;

    @BindView(id = R.id.spell_order_freight_tv)
    private MoneyText freightTv;
    @BindView(id = R.id.remark_et)
    private EditText remarkEt;
    @BindView(id = R.id.order_money)
    private MoneyText totalMoneyTv;
    private AddressSingleBean.AddressBean singleAddress;

    private String goodsId;
    private String productNum;
    /**
     * The amount still to pay by other means. Only setMoneyData sets it, and it is "0" when the
     * balance covers everything. checkSubmitForm rejects the order while it is empty.
     */
    private String totalAmount;
    private String remark;
    /**
     * balance_total and amount_total are the numeric forms of the balance and the order total.
     * They are used only to decide whether the balance can cover the order.
     */
    private double balance_total = 0;
    private double amount_total = 0;
    private boolean hasBalance = false;
    private boolean isUseBalance = false;
    private boolean hasPayPass = false;
    /**
     * The order total exactly as the bean gives it. It is never changed here and is the source for
     * both totalAmount and cash_amount.
     */
    private String total_amount_oraniger = "";
    private PopWindow popWindow;
    /**
     * Becomes true only after the server accepts the payment password. It gates sending
     * cash_amount.
     */
    private boolean payPassCheckSuc = false;
    public String groupId;
    //无金额活动
    private boolean isNoMoneyActivity = false;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_spell_confirm_order);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.order_confirm));
    }

    @Override
    public void initData() {
        super.initData();

        initIntent();
    }

    /**
     * The order of steps matters. initBalanceData must run before setMoneyData so hasBalance is
     * set, and initOrderListView must run first so isNoMoneyActivity is known. Without the bundle
     * nothing is filled in, totalAmount stays null, and any submit fails checkSubmitForm.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getBundleExtra("spell_bundle");
        if (bundle != null) {
            spellOrderBean = (SpellOrderConfirmBean) bundle
                    .getSerializable("spell_order_confirm");
            // initBalanceData reads spellOrderBean without a null check, so the bundle must carry
            // the bean.
            initBalanceData();
            type = bundle.getString("type");
            groupId = bundle.getString("group_id");
            isRobot = bundle.getBoolean("is_robot", false);
            robotUid = bundle.getString("share_uid");

            // The address request is asynchronous, so the receiver fields fill in later. Until
            // they do, checkSubmitForm stops a submit with the address error toast.
            getReceiverAddress();

            //订单列表
            initOrderListView();
            //金额计算
            setMoneyData();
        }

    }

    private void initOrderListView() {
        if (spellOrderBean != null) {
            isActivity = spellOrderBean.getIs_activity();
            // An is_activity value of "1" marks a no-money activity. setMoneyData and
            // submitSpellOrder then ignore the balance entirely.
            if (!StringUtil.isEmpty(isActivity) && isActivity.equals("1")) {
                isNoMoneyActivity = true;
            }
            // The adapter takes a list, so the single order bean is wrapped in a one-element list.
            list = new ArrayList<SpellOrderConfirmBean>();
            list.add(spellOrderBean);
            orderAdapter = new SpellOrderConfirmAdapter(this);
            orderAdapter.setBeans(list);

            orderLv.setAdapter(orderAdapter);

            freightTv.setMoney(spellOrderBean.getDelivery_fee());
            freightTv.setTextSizes(17, 14);
            freightTv.setTextColor(getResources().getColor(
                    R.color.color_525252));
            freightTv.setTextSizes(17, 14);
        }
    }

    /**
     * Requests the user's saved addresses and uses the first one as the default receiver. It also
     * runs again when the address picker returns no data.
     */
    private void getReceiverAddress() {
        String orderAddressUrl = ApiEndpoints.orderAddressUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(orderAddressUrl, map, new JsonCallback() {

            @Override
            public void successState1(String result) {
                SpellOrderConfirmActivity.this.dismiss();

                AddressSingleBean mAddressBean = Gson2Java.getInstance().get(result, AddressSingleBean.class);
                // With no saved address, or no data at all, the screen closes, because an order
                // cannot be placed without a receiver.
                if (mAddressBean.getData() == null || mAddressBean.getData().size() == 0) {
                    finish();
                } else {
                    // Only the first entry is used. initReceiverAddress copies it both into the
                    // views and into the fields that get submitted.
                    singleAddress = mAddressBean.getData().get(0);
                    initReceiverAddress();
                }
            }

            @Override
            public void successState0(String result) {
                SpellOrderConfirmActivity.this.dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String result) {
                SpellOrderConfirmActivity.this.dismiss();
                errorToast(result);
            }
        });
    }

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
     * checkSubmitForm runs first and also fills goodsId, productNum and remark, so those values
     * must not be read before it. Once the order is posted, the reply decides which screen opens
     * next.
     */
    private void doSubmitSpellOrder() {
        if (!checkSubmitForm()) {
            return;
        }
        String groupOrderAddUrl = ApiEndpoints.groupOrderAddUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        map.put("goods_id", goodsId);
        map.put("product_num", productNum);
        map.put("type", type);
        // Only type "2" needs the group id. The robot fields are added only when is_robot was set
        // in the bundle.
        if (type.equals("2")) {
            map.put("group_id", groupId);
            if (isRobot) {
                map.put("is_robot", "1");
                map.put("share_uid", robotUid);
            }
        }
        map.put("from_type", "1");
        map.put("address_info", orderAddress);
        map.put("area_id", areaId);
        map.put("receiver_name", receiverName);
        map.put("receiver_mobile", receiverMobile);
        map.put("remark", remark);
        map.put("total_amount", totalAmount);
        // When the balance is unchecked, hidden or not offered, the password step never runs. So
        // this field is not sent and the server sees only total_amount.
        if (!StringUtil.isEmpty(cash_amount) && payPassCheckSuc) {
            map.put("cash_amount", cash_amount);
        }

        show();
        doPost(groupOrderAddUrl, map, new JsonCallback() {

            @Override
            public void successState1(String result) {
                SpellOrderConfirmActivity.this.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // JSONObject.getString throws JSONException when a key is missing. That lands
                    // in the catch below: the loader is already dismissed and no screen changes.
                    String isActivity = jsonObject.getString("is_activity");
                    if (!StringUtil.isEmpty(isActivity) && isActivity.equals("1")) {//拼团
                        String group_id = jsonObject.getString("group_id");
                        String group_state = jsonObject.getString("group_state");
                        if (!StringUtil.isEmpty(group_id) && !StringUtil.isEmpty(group_state)) {
                            Intent intent = new Intent();
                            // Group states map to screens: 1 opens the in-progress page, 2 or 4
                            // the success page, 3 the failure page. Any other state falls back to
                            // the full group order list without the group extras.
                            if (group_state.equals("1")) {//group state 1=进行中,2、4成功，3失败
                                intent.setClass(SpellOrderConfirmActivity.this, FightGroupIngActivity.class);
                                intent.putExtra("group_id", group_id);
                                intent.putExtra("state", group_state);
                            } else if (group_state.equals("2") || group_state.equals("4")) {
                                intent.setClass(SpellOrderConfirmActivity.this, FightGroupSucActivity.class);
                                intent.putExtra("group_id", group_id);
                                intent.putExtra("state", group_state);
                            } else if (group_state.equals("3")) {
                                intent.setClass(SpellOrderConfirmActivity.this, FightGroupFailActivity.class);
                                intent.putExtra("group_id", group_id);
                                intent.putExtra("state", group_state);

                            } else {
                                intent.setClass(SpellOrderConfirmActivity.this, AllGroupOrderActivity.class);
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            Toaster.show(BaseApplication.getContext(), "提交失败");
                        }
                    } else {
                        //-----------以下是普通的拼团--------
                        String payIds = jsonObject.getString("pay_sn");
                        String actualMoney = jsonObject.getString("total_amount");
                        String isCashPay = jsonObject.getString("is_cash_pay");
                        if (!StringUtil.isEmpty(payIds) && !StringUtil.isEmpty(actualMoney)) {
                            // is_cash_pay "0" means money is still owed, so the payment center
                            // opens with pay_sn. Any other value is treated as already paid.
                            if ("0".equals(isCashPay)) {
                                //去收银台
                                Intent intent = new Intent(SpellOrderConfirmActivity.this, PayCenterActivity.class);
                                intent.putExtra("total_amount", actualMoney);
                                // The flag is set for every type except exactly "0", including a
                                // null or empty type.
                                if (StringUtil.isEmpty(type) || !type.equals("0")) {
                                    intent.putExtra("is_spell_goods", true);
                                }
                                intent.putExtra("pay_sn", payIds);
                                startActivity(intent);
                                finish();
                            } else {
                                Toaster.show(getApplicationContext(), BaseApplication.getContext().getString(R.string.pay_success));
                                // This path closes the whole back stack except the home screen,
                                // instead of calling just finish().
                                goGroupOrderListPage();
                            }
                        } else {
                            Toaster.show(BaseApplication.getContext(), getString(R.string.spell_order_with_wrong));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String result) {
                SpellOrderConfirmActivity.this.dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String result) {
                SpellOrderConfirmActivity.this.dismiss();
                errorToast(result);
            }
        });
    }

    /**
     * Decides whether a payment password is needed. It is needed only when the balance is offered,
     * its row is visible and the box is checked. Example: balance 50, total 30, box checked gives
     * the password path; the same case with the box unchecked posts directly.
     */
    public void submitSpellOrder(View v) {
        if (!hasBalance || isNoMoneyActivity) {//没有余额，直接下单
            doSubmitSpellOrder();
        } else {
            // The balance row is hidden when the total exceeds the balance. A checked box then
            // does not lead to the password step.
            if (!cb_balance.isChecked() || rl_balance.getVisibility() != View.VISIBLE) {
                doSubmitSpellOrder();
            } else {
                if (hasPayPass) {
                    Intent intent = new Intent();
                    intent.setClass(this, PayPasswordInputActivity.class);
                    // The password comes back under request code 300 and is verified by
                    // checkPayPass before the order is posted.
                    startActivityForResult(intent, 300);
                } else {
                    // With no payment password set yet, the user is offered the set-password
                    // screen instead of submitting.
                    showPayPassSetDialog();
                }
            }
        }
    }

    /**
     * popWindow is created once and reused, but the dialog view is inflated again on every call.
     * Tapping the outer area or the back view dismisses it.
     */
    private void showPayPassSetDialog() {
        if (popWindow == null) {
            popWindow = new PopWindow(this);
        }
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dialog_unset_paypass, null);
        viewGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        viewGroup.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        // Giving the content area its own click listener makes it consume taps. Taps inside the
        // dialog body therefore do not reach the outer view's dismiss listener.
        viewGroup.findViewById(R.id.root_content).setOnClickListener(this);
        viewGroup.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SpellOrderConfirmActivity.this, PayPasswordSetActivity.class);
                intent.putExtra("pay_pwd_forget", "pay_pwd_forget");
                // Request code 400 only marks the password as set in onActivityResult. The user
                // has to tap submit again.
                startActivityForResult(intent, 400);
                popWindow.dismiss();
            }
        });
        popWindow.show(viewGroup);
    }

    /**
     * Checks run in order and only the first failure is toasted: group id for type "2", then goods
     * data and total, then the address. type is expected to be non-null.
     */
    private boolean checkSubmitForm() {
        boolean isFormRight = false;

        goodsId = spellOrderBean.getGoods_id();
        productNum = spellOrderBean.getProduct_num();
        remark = remarkEt.getText().toString().trim();

        if (type.equals("2") && StringUtil.isEmpty(groupId)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.spell_group_id_with_wrong));

        } else if (StringUtil.isEmpty(goodsId)
                || StringUtil.isEmpty(productNum)
                || StringUtil.isEmpty(totalAmount)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.order_goods_info_with_wrong));

        } else if (StringUtil.isEmpty(areaId)
                || StringUtil.isEmpty(receiverName)
                || StringUtil.isEmpty(receiverMobile)
                || StringUtil.isEmpty(orderAddress)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.order_address_info_with_wrong));

        } else {
            isFormRight = true;
        }

        return isFormRight;
    }

    public void spellChoseAddress(View v) {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("need_address", true);
        startActivityForResult(intent, 100);
    }

    /**
     * Double.valueOf throws NumberFormatException for null or non-numeric strings, so both bean
     * amounts must be numeric. Any has_pay_pass value other than "0", null included, counts as
     * having a password.
     */
    private void initBalanceData() {
        total_available_amount = spellOrderBean.getTotal_available_amount();
        total_amount_oraniger = spellOrderBean.getTotal_amount();
        cash_amount = spellOrderBean.getCash_amount();

        //判断是否显示余额
        balance_total = Double.valueOf(total_available_amount);
        amount_total = Double.valueOf(total_amount_oraniger);
        if (balance_total <= 0) {
            hasBalance = false;
        } else {
            hasBalance = true;
            cb_balance.setChecked(true);
        }
        if ("0".equals(spellOrderBean.getHas_pay_pass())) {
            hasPayPass = false;
        } else {
            hasPayPass = true;
        }
    }

    /**
     * Example: balance 50, total 30 and the box checked give totalAmount "0", cash_amount "30" and
     * a cost line of minus 30. With the box unchecked you get totalAmount "30" and cash_amount
     * "0".
     */
    private void setMoneyData() {
        if (!hasBalance || isNoMoneyActivity) {
            rl_balance.setVisibility(View.GONE);
            rl_balance_cost.setVisibility(View.GONE);
            totalAmount = total_amount_oraniger;
            totalMoneyTv.setMoney(totalAmount);
        } else {
            // Example: total 80 with balance 50 hides the balance rows and charges 80 in full.
            // cash_amount keeps the bean's value but is not sent, because payPassCheckSuc only
            // becomes true through the password path, which needs the row visible.
            if (amount_total > balance_total) {
                rl_balance.setVisibility(View.GONE);
                rl_balance_cost.setVisibility(View.GONE);
                totalAmount = total_amount_oraniger;
                totalMoneyTv.setMoney(totalAmount);
            } else {
                rl_balance.setVisibility(View.VISIBLE);
                rl_balance_cost.setVisibility(View.VISIBLE);
                if (cb_balance.isChecked()) {
                    totalAmount = "0";
                    cash_amount = total_amount_oraniger;
                } else {
                    totalAmount = total_amount_oraniger;
                    cash_amount = "0";
                }
                tv_balance_money.setText("(可用余额：人民币" + total_available_amount + ")");
                tv_balance_cost.setText("-" + getString(R.string.renminbi) + cash_amount);
                totalMoneyTv.setMoney(totalAmount);
            }
        }
    }

    /**
     * Verifies the entered payment password with the server. Only on success does it go on to post
     * the order with cash_amount.
     */
    private void checkPayPass(String pwd) {
        String checkPayPassUrl = ApiEndpoints.checkPayPassUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        map.put("pay_pwd", pwd);
        show();
        doPost(checkPayPassUrl, map, new JsonCallback() {

            @Override
            public void successState1(String result) {
                SpellOrderConfirmActivity.this.dismiss();
                // Set before doSubmitSpellOrder so that the call includes cash_amount.
                payPassCheckSuc = true;
                doSubmitSpellOrder();
            }

            @Override
            public void successState0(String result) {
                SpellOrderConfirmActivity.this.dismiss();
                payPassCheckSuc = false;
                // If the reply has no msg key, the JSONException is caught and no toast is shown.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Toaster.show(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String result) {
                SpellOrderConfirmActivity.this.dismiss();
                payPassCheckSuc = false;
                errorToast(result);
            }
        });
    }

    /**
     * Opens the group order list on its first tab. It then finishes every activity on the managed
     * stack except IndexActivity, this screen included.
     */
    private void goGroupOrderListPage() {
        Intent intent = new Intent();
        intent.setClass(SpellOrderConfirmActivity.this, AllGroupOrderActivity.class);
        intent.putExtra("select_tab_index",0);
        startActivity(intent);
        for (WeakReference<Activity> weakActivity : ActivityStackManager.getInstance().getActivityStack()) {
            Activity activity = weakActivity.get();
            // Matching is by class name, so every IndexActivity instance on the stack stays open.
            if (!TextUtils.equals(activity.getClass().getName(), IndexActivity.class.getName())) {
                activity.finish();
            }
        }
    }

    /**
     * By the time the click reaches here, the CheckBox has already toggled. setMoneyData therefore
     * recomputes the amounts from the new state.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.cb_balance:
                setMoneyData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code is not checked here. A null intent, as when the picker returns no data,
        // reloads the default address from the server instead.
        if (requestCode == 100) {

            if (intent != null) {
                areaId = intent.getStringExtra("area_id");
                receiverName = intent.getStringExtra("receiver_name");
                receiverMobile = intent.getStringExtra("receiver_mobile");
                orderAddress = intent.getStringExtra("order_address");

                nameTv.setText(receiverName);
                phoneTv.setText(receiverMobile);
                addressTv.setText(orderAddress);
            } else {
                getReceiverAddress();
            }
        }

        // Only a confirmed result that carries an intent starts password verification.
        if (requestCode == 300 && resultCode == RESULT_OK && intent != null) {
            String pwd = intent.getStringExtra("pay_pwd");

            checkPayPass(pwd);
        }

        // This only records that a password now exists. The order is not submitted until the user
        // taps submit again.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            hasPayPass = true;
            Toaster.show(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.password_setting_suc));
        }
    }

}
