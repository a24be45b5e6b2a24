/*
 * Connects each view field of an order-row holder to its view in the inflated row layout, and
 * clears those fields again on request. The constructor keeps the holder as its target and looks
 * up every view by resource id with ButterKnife's Utils.findRequiredViewAsType, which checks the
 * view's type and puts the quoted field name in its error message when a lookup fails. unbind() is
 * meant to run once after construction: it nulls every field the constructor assigned and then
 * drops the target, so a second call finds no target and throws.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyListView;

public class OrderCommonAdapter$OrderCommonAdapterHolder_ViewBinding<T extends OrderCommonAdapter.OrderCommonAdapterHolder> implements Unbinder {
    /**
     * The holder whose fields are filled; T lets the same binding serve the holder type or a
     * subclass, and the field is null once unbind() has run.
     */
    protected T target;

    @UiThread
    public OrderCommonAdapter$OrderCommonAdapterHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.shopLayout = Utils.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", RelativeLayout.class);
        target.orderGoodsNumTv = Utils.findRequiredViewAsType(source, R.id.item_order_goods_num, "field 'orderGoodsNumTv'", TextView.class);
        target.orderGoodsPriceSumTv = Utils.findRequiredViewAsType(source, R.id.item_order_goods_price_sum, "field 'orderGoodsPriceSumTv'", TextView.class);
        target.orderGoodsCarriage = Utils.findRequiredViewAsType(source, R.id.item_order_goods_carriage, "field 'orderGoodsCarriage'", TextView.class);
        target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.item_order_shop_name_tv, "field 'shopNameTv'", TextView.class);
        target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.item_order_status_tv, "field 'orderStatusTv'", TextView.class);
        // The goods sub-list is looked up as the custom MyListView type, so the row layout must
        // declare that widget under this id or the type check fails.
        target.myListView = Utils.findRequiredViewAsType(source, R.id.item_order_info_lv, "field 'myListView'", MyListView.class);
        target.deleteOrderBtn = Utils.findRequiredViewAsType(source, R.id.bt_delete_order, "field 'deleteOrderBtn'", TextView.class);
        target.confirmReceiptBtn = Utils.findRequiredViewAsType(source, R.id.bt_confirm_receipt, "field 'confirmReceiptBtn'", TextView.class);
        target.checkLogisticsBtn = Utils.findRequiredViewAsType(source, R.id.bt_check_logistics, "field 'checkLogisticsBtn'", TextView.class);
        target.immediatePaymentBtn = Utils.findRequiredViewAsType(source, R.id.bt_immediate_payment, "field 'immediatePaymentBtn'", TextView.class);
        target.cancelOrderBtn = Utils.findRequiredViewAsType(source, R.id.bt_cancel_order, "field 'cancelOrderBtn'", TextView.class);
        target.buyAgainBtn = Utils.findRequiredViewAsType(source, R.id.bt_buy_again, "field 'buyAgainBtn'", TextView.class);
        target.payFrontBtn = Utils.findRequiredViewAsType(source, R.id.bt_pay_front, "field 'payFrontBtn'", TextView.class);
        target.payFinalBtn = Utils.findRequiredViewAsType(source, R.id.bt_pay_final, "field 'payFinalBtn'", TextView.class);
        target.updateAdsBtn = Utils.findRequiredViewAsType(source, R.id.bt_update_address, "field 'updateAdsBtn'", TextView.class);
        target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
        target.buyerRemarkTv = Utils.findRequiredViewAsType(source, R.id.item_buyer_remark_tv, "field 'buyerRemarkTv'", TextView.class);
        target.cancelReasonTv = Utils.findRequiredViewAsType(source, R.id.item_cancel_reason_tv, "field 'cancelReasonTv'", TextView.class);
        target.cancelReasonLayout = Utils.findRequiredViewAsType(source, R.id.cancel_reason_layout, "field 'cancelReasonLayout'", LinearLayout.class);
        target.bt_evaluate_good = Utils.findRequiredViewAsType(source, R.id.bt_evaluate_good, "field 'bt_evaluate_good'", TextView.class);
        target.bt_add_evaluate = Utils.findRequiredViewAsType(source, R.id.bt_add_evaluate, "field 'bt_add_evaluate'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Turns a repeated unbind() into an IllegalStateException instead of a silent second pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shopLayout = null;
        target.orderGoodsNumTv = null;
        target.orderGoodsPriceSumTv = null;
        target.orderGoodsCarriage = null;
        target.shopNameTv = null;
        target.orderStatusTv = null;
        target.myListView = null;
        target.deleteOrderBtn = null;
        target.confirmReceiptBtn = null;
        target.checkLogisticsBtn = null;
        target.immediatePaymentBtn = null;
        target.cancelOrderBtn = null;
        target.buyAgainBtn = null;
        target.payFrontBtn = null;
        target.payFinalBtn = null;
        target.updateAdsBtn = null;
        target.btnLayout = null;
        target.buyerRemarkTv = null;
        target.cancelReasonTv = null;
        target.cancelReasonLayout = null;
        target.bt_evaluate_good = null;
        target.bt_add_evaluate = null;

        // Cleared last, after the holder fields, so the check above can detect a second call.
        this.target = null;
    }
}
