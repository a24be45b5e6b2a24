/*
 * Connects each view field of a GroupOrderCommonAdapter.OrderCommonAdapterHolder to the matching
 * view inside one inflated order row, and later clears those fields again. The constructor looks
 * up every id inside the given source view and writes each result straight into the holder's
 * package-visible fields, so the holder can use them as soon as construction returns. unbind
 * reverses this field by field. Construction must come before unbind, and unbind may run only once
 * per instance; the saved target field is what enforces that order.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

/**
 * ButterKnife.bind finds this class by taking the holder's binary class name, including the dollar
 * sign, and appending _ViewBinding, so renaming either class breaks that lookup.
 */
public class GroupOrderCommonAdapter$OrderCommonAdapterHolder_ViewBinding<T extends GroupOrderCommonAdapter.OrderCommonAdapterHolder> implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Construction touches views, so it is expected to run on the main thread.
   */
  @UiThread
  public GroupOrderCommonAdapter$OrderCommonAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the subtree of source for the id and casts the view to the given class;
    // if the id is absent or the view has another type, it throws IllegalStateException naming the
    // quoted field, so a layout missing any of these ids fails when the row is created rather than
    // on first use.
    target.shopLayout = Utils.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", RelativeLayout.class);
    target.orderGoodsNumTv = Utils.findRequiredViewAsType(source, R.id.item_order_goods_num, "field 'orderGoodsNumTv'", TextView.class);
    target.orderGoodsPriceSumTv = Utils.findRequiredViewAsType(source, R.id.item_order_goods_price_sum, "field 'orderGoodsPriceSumTv'", TextView.class);
    target.orderGoodsCarriage = Utils.findRequiredViewAsType(source, R.id.item_order_goods_carriage, "field 'orderGoodsCarriage'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.item_order_shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.item_order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.deleteOrderBtn = Utils.findRequiredViewAsType(source, R.id.bt_delete_order, "field 'deleteOrderBtn'", TextView.class);
    target.confirmReceiptBtn = Utils.findRequiredViewAsType(source, R.id.bt_confirm_receipt, "field 'confirmReceiptBtn'", TextView.class);
    target.checkLogisticsBtn = Utils.findRequiredViewAsType(source, R.id.bt_check_logistics, "field 'checkLogisticsBtn'", TextView.class);
    target.immediatePaymentBtn = Utils.findRequiredViewAsType(source, R.id.bt_immediate_payment, "field 'immediatePaymentBtn'", TextView.class);
    target.cancelOrderBtn = Utils.findRequiredViewAsType(source, R.id.bt_cancel_order, "field 'cancelOrderBtn'", TextView.class);
    target.buyAgainBtn = Utils.findRequiredViewAsType(source, R.id.bt_buy_again, "field 'buyAgainBtn'", TextView.class);
    // btnLayout, cancelReasonLayout and ll_item are requested as LinearLayout, and shopLayout and
    // rl_send_time as RelativeLayout; changing a container type in the layout needs the same
    // change here and in the holder field.
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.buyerRemarkTv = Utils.findRequiredViewAsType(source, R.id.item_buyer_remark_tv, "field 'buyerRemarkTv'", TextView.class);
    target.cancelReasonTv = Utils.findRequiredViewAsType(source, R.id.item_cancel_reason_tv, "field 'cancelReasonTv'", TextView.class);
    target.cancelReasonLayout = Utils.findRequiredViewAsType(source, R.id.cancel_reason_layout, "field 'cancelReasonLayout'", LinearLayout.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.item_order_goods_icon, "field 'goodsIcon'", ImageView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.item_order_goods_name_tv, "field 'goodsTitle'", TextView.class);
    target.goodsSpec = Utils.findRequiredViewAsType(source, R.id.item_order_goods_spec, "field 'goodsSpec'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.item_order_goods_price_tv, "field 'goodsPrice'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.item_order_goods_num_tv, "field 'goodsNum'", TextView.class);
    target.bt_view_order = Utils.findRequiredViewAsType(source, R.id.bt_view_order, "field 'bt_view_order'", TextView.class);
    target.bt_share = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'bt_share'", TextView.class);
    target.bt_original_purchase = Utils.findRequiredViewAsType(source, R.id.bt_original_purchase, "field 'bt_original_purchase'", TextView.class);
    target.bt_open_group = Utils.findRequiredViewAsType(source, R.id.bt_open_group, "field 'bt_open_group'", TextView.class);
    target.rl_send_time = Utils.findRequiredViewAsType(source, R.id.rl_send_time, "field 'rl_send_time'", RelativeLayout.class);
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
    target.tv_pre_sale = Utils.findRequiredViewAsType(source, R.id.tv_pre_sale, "field 'tv_pre_sale'", TextView.class);
    target.bt_comment = Utils.findRequiredViewAsType(source, R.id.bt_comment, "field 'bt_comment'", TextView.class);
    target.bt_addto_comment = Utils.findRequiredViewAsType(source, R.id.bt_addto_comment, "field 'bt_addto_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the null check and every clear below act on one reference.
    T target = this.target;
    // A second call fails here, because the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row views; after this, any use of
    // those fields on the holder throws NullPointerException.
    target.shopLayout = null;
    target.orderGoodsNumTv = null;
    target.orderGoodsPriceSumTv = null;
    target.orderGoodsCarriage = null;
    target.shopNameTv = null;
    target.orderStatusTv = null;
    target.deleteOrderBtn = null;
    target.confirmReceiptBtn = null;
    target.checkLogisticsBtn = null;
    target.immediatePaymentBtn = null;
    target.cancelOrderBtn = null;
    target.buyAgainBtn = null;
    target.btnLayout = null;
    target.buyerRemarkTv = null;
    target.cancelReasonTv = null;
    target.cancelReasonLayout = null;
    target.ll_item = null;
    target.goodsIcon = null;
    target.goodsTitle = null;
    target.goodsSpec = null;
    target.goodsPrice = null;
    target.goodsNum = null;
    target.bt_view_order = null;
    target.bt_share = null;
    target.bt_original_purchase = null;
    target.bt_open_group = null;
    target.rl_send_time = null;
    target.tv_send_time = null;
    target.tv_pre_sale = null;
    target.bt_comment = null;
    target.bt_addto_comment = null;

    // Cleared last, so the check above rejects any repeat call.
    this.target = null;
  }
}
