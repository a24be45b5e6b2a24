/*
 * Loads one seller order by its shop order number, shows its goods and prices, and lets the seller
 * edit the discount and freight before posting the new values. initIntent reads the order number
 * and calls getOrderDetail. On success it stores the detail and calls initView, which works out
 * two base figures, originalPrice and originalTotalPrice, and fills the edit fields. The watchers
 * added in initEdittext rerun notifyTotalPriceChange on every edit of either field, and that
 * method also records the parsed discount. sureToModifyPrice relies on those fields and checks
 * them before posting.
 */
package com.sylarix.nanniwan.controal.order.seller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.OrderInfoListAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.order.seller.SellerOrderDetailBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.MyListView;

import org.kymjs.kjframe.ui.BindView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 修改订单价格
 */
public class ChangeOrderPriceActivity extends BaseHttpActivity {

    /**
     * Shop-level order number from the launch intent. It is sent with both the detail request and
     * the price-edit request.
     */
    private String            orderShopSn;            // 订单sn
    private SellerOrderDetailBean.DataBean orderDetailBean;       // 订单详情实体

    @BindView(id = R.id.order_change_price_lv)
    private MyListView        orderLv;                // 商品列表

    @BindView(id = R.id.order_price_original_tv)
    private MoneyText         originalTv;             // 原价

    @BindView(id = R.id.order_favourable_price_et)
    private EditText          favourableEt;           // 优惠

    @BindView(id = R.id.order_freight_et)
    private EditText          freightEt;              // 运费

    @BindView(id = R.id.order_total_tv)
    private MoneyText         totalTv;                // 总计

    /**
     * Goods price worked out in initView as shop amount plus discount minus delivery fee.
     * Recomputing the total adds freight to it and subtracts the discount.
     */
    private double            originalPrice;          // 原价
    /**
     * Last discount parsed by notifyTotalPriceChange, which sureToModifyPrice compares with the
     * goods total. It stays 0 until the discount field is first parsed.
     */
    private double            favourableDouble;       // 优惠价格
    private double            totalPrice;             // 总价格

    private String            favourableMoney;       // 优惠的钱
    private String            freightMoney;          // 运费

    /**
     * Sum of price times quantity over the goods lines, with each line rounded to two places. It
     * must equal originalPrice before an edit can be submitted.
     */
    private double            originalTotalPrice;     // 计算商品原价

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_change_order_price);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.change_price);
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        // Both fields get the same watcher type, so editing either one reruns the whole total
        // calculation.
        initEdittext();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only a non-empty extra is kept. Without one, no request is made and the screen stays
            // unfilled.
            if (!StringUtil.isEmpty(intent.getStringExtra("order_shop_sn"))) {
                orderShopSn = intent.getStringExtra("order_shop_sn");
            }
        }
        if (!StringUtil.isEmpty(orderShopSn)) {
            getOrderDetail();
        }
    }

    /**
     * 优惠 和运费输入框的监听
     */
    private void initEdittext() {
        favourableEt.addTextChangedListener(new MyTextWatcher());
        freightEt.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * 输入框变化引起价格变化
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, including the setText calls in initView.
            notifyTotalPriceChange();
        }
    }

    /**
     * 改变价格展示
     */
    public void notifyTotalPriceChange() {
        if (!StringUtil.isEmpty(originalPrice + "")) {
            favourableMoney = favourableEt.getText().toString().trim();
            freightMoney = freightEt.getText().toString().trim();
            // An empty field counts as zero.
            favourableMoney = StringUtil.isEmpty(favourableMoney) ? "0.0" : favourableMoney;
            freightMoney = StringUtil.isEmpty(freightMoney) ? "0.0" : freightMoney;

            try {
                // Example: discount "10", freight "5", originalPrice 100 gives 5.00 + 100 - 10.00
                // = 95.0.
                favourableDouble = new BigDecimal(favourableMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                totalPrice = new BigDecimal(freightMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + originalPrice - favourableDouble;
            } catch (NumberFormatException e) {
                // Text that BigDecimal cannot parse, such as a lone "." or "-" while typing,
                // leaves the previous total on screen.
                return;
            }
            // Rounds again through the double's string form to drop floating-point residue left by
            // the addition.
            totalPrice = new BigDecimal(totalPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            totalTv.setMoney(String.valueOf(totalPrice));
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        String url = ApiEndpoints.orderSellerDetailUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("order_shop_sn", orderShopSn);
        show(getString(R.string.loading));
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // The detail is kept only when data, its info and its goods list are all present.
                // Otherwise orderDetailBean stays unset and initView, which reads it without a
                // null check, is not called.
                SellerOrderDetailBean bean = Gson2Java.getInstance().get(result, SellerOrderDetailBean.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (bean.getData().getInfo() != null) {
                            if (bean.getData().getOrder_list() != null) {
                                orderDetailBean = bean.getData();
                                initView();
                            }
                        }
                    }
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String result) {
                dismiss();
                errorToast(result);
            }
        });
    }

    /**
     * 设置数据显示
     */
    private void initView() {
        // 数据赋值
        if (!StringUtil.isEmpty(orderDetailBean.getShop_amount())) {
            // All price display depends on shop_amount. When it is empty, only the goods list is
            // set up.
            double shopAmount = Double.valueOf(orderDetailBean.getShop_amount());
            double deliveryFee = 0;
            double discountAmount = 0;

            if (!StringUtil.isEmpty(orderDetailBean.getDelivery_fee())) {
                deliveryFee = Double.valueOf(orderDetailBean.getDelivery_fee());
                // new BigDecimal(double) takes the double's exact binary value, which half-up
                // rounding then trims to cents.
                deliveryFee = new BigDecimal(deliveryFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }

            if (!StringUtil.isEmpty(orderDetailBean.getDiscount_amount())) {
                discountAmount = Double.valueOf(orderDetailBean.getDiscount_amount());
                discountAmount = new BigDecimal(discountAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }

            // Example: shop amount 95, discount 10 and delivery fee 5 give 95 + 10 - 5 = 100.00,
            // the goods price before the seller's changes.
            originalPrice = new BigDecimal(shopAmount + discountAmount - deliveryFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // 计算商品金额总计
            List<SellerOrderDetailBean.DataBean.OrderListBean> goodsList = orderDetailBean.getOrder_list();
            originalTotalPrice = 0;
            if (goodsList != null && goodsList.size() > 0) {
                double price = 0;
                double number = 0;
                for (int i = 0; i < goodsList.size(); i++) {
                    SellerOrderDetailBean.DataBean.OrderListBean bean = goodsList.get(i);
                    String goodsPrice = bean.getProduct_price();
                    String goodsNumber = bean.getProduct_num();
                    price = StringUtil.isEmpty(goodsPrice) ? 0 : Double.valueOf(goodsPrice);
                    number = StringUtil.isEmpty(goodsNumber) ? 0 : Double.valueOf(goodsNumber);

                    // Each line is rounded before it is added; for example, price 12.5 times
                    // quantity 3 adds 37.50.
                    originalTotalPrice += new BigDecimal(price * number).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
            }
            originalTotalPrice = new BigDecimal(originalTotalPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            originalTv.setMoney(String.valueOf(originalTotalPrice));
            originalTv.setTextColor(getResources().getColor(R.color.text_black_777777));
            // Starts with the server's shop amount. The setText calls below then recompute the
            // total as freight + originalPrice - discount, which in the example above is 5 + 100 -
            // 10 = 95.00.
            totalTv.setMoney(String.valueOf(shopAmount));
            // Setting these fires the watchers, and that is what first sets favourableDouble from
            // the server's discount.
            favourableEt.setText(String.valueOf(discountAmount));
            freightEt.setText(String.valueOf(deliveryFee));
        }

        OrderInfoListAdapter adapter = new OrderInfoListAdapter(this);
        adapter.setOrderType(4);
        orderLv.setAdapter(adapter);
        // Items are set only for a non-empty list, but notifyDataSetChanged runs either way.
        if (orderDetailBean.getOrder_list() != null) {
            if (orderDetailBean.getOrder_list().size() > 0) {
                adapter.setItems(orderDetailBean.getOrder_list());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 保存修改的价格
     */
    public void sureToModifyPrice(View view) {
        // The discount must be strictly below the goods total. Before the detail loads both values
        // are 0, so this branch shows its message.
        if (originalTotalPrice <= favourableDouble) {
            // 优惠金额不能大于改价之前订单金额
            Toaster.show(BaseApplication.getContext(), getString(R.string.favourable_price_cant_be_greater_than_origin_price));

        } else if (originalTotalPrice != originalPrice) {
            // 订单出错
            Toaster.show(BaseApplication.getContext(), getString(R.string.order_with_wrong));

        } else {
            // Reads the fields again, so the raw typed text is sent rather than the rounded value.
            // Empty fields are sent as "0".
            favourableMoney = favourableEt.getText().toString().trim();
            freightMoney = freightEt.getText().toString().trim();
            String url = ApiEndpoints.sellerEditPriceUrl;
            HashMap<String, String> map = new HashMap<>();
            map.put("user_token", UserSession.accessToken);
            map.put("order_shop_sn", orderShopSn);
            map.put("discount_amount", (StringUtil.isEmpty(favourableMoney) ? "0" : favourableMoney));
            map.put("delivery_total_fee", (StringUtil.isEmpty(freightMoney) ? "0" : freightMoney));
            show(getString(R.string.submiting));
            doPost(url, map, new JsonCallback() {
                @Override
                public void successState1(String result) {
                    dismiss();
                    // On success the screen simply closes, and no result is returned to the
                    // caller.
                    finish();
                }

                @Override
                public void successState0(String result) {
                    dismiss();
                    stateOToast(result);
                }

                @Override
                public void failure(String result) {
                    dismiss();
                    errorToast(result);
                }
            });
        }
    }

    /**
     * 取消修改
     */
    public void cancelToModifyPrice(View view) {
        finish();
    }
}
