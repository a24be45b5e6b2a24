/*
 * Binds each view field of a seller-order row holder to its view in the inflated row layout, and
 * later clears them. The constructor looks up every id under the given row view and assigns it to
 * the holder's package-visible field, so it must run before the adapter reads any of those fields.
 * unbind then nulls the same fields and drops the target, after which a second unbind throws.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyListView;

public class SellerOrderCommonAdapter$OrderCommonAdapterHolder_ViewBinding<T extends SellerOrderCommonAdapter.OrderCommonAdapterHolder>
  implements Unbinder {
  /**
   * Holder whose fields the constructor fills in; it is null once unbind has run.
   */
  protected T target;

  /**
   * Each lookup is required: findRequiredViewAsType throws if the row layout lacks that id or the
   * view is not of the stated class. The quoted field name is used only in that error message.
   */
  @UiThread public SellerOrderCommonAdapter$OrderCommonAdapterHolder_ViewBinding(T target,
      View view) {
    this.target = target;
    target.orderGoodsNumTv =
        Utils.findRequiredViewAsType(view, R.id.item_order_goods_num,
            "field 'orderGoodsNumTv'", TextView.class);
    target.orderGoodsPriceSumTv =
        Utils.findRequiredViewAsType(view, R.id.item_order_goods_price_sum,
            "field 'orderGoodsPriceSumTv'", TextView.class);
    target.orderGoodsCarriage =
        Utils.findRequiredViewAsType(view, R.id.item_order_goods_carriage,
            "field 'orderGoodsCarriage'", TextView.class);
    target.buyerIdTv =
        Utils.findRequiredViewAsType(view, R.id.item_order_buyer_id_tv,
            "field 'buyerIdTv'", TextView.class);
    target.orderShopSnTv = Utils.findRequiredViewAsType(view,
        R.id.item_order_shop_sn_tv, "field 'orderShopSnTv'", TextView.class);
    target.buyerRemarkTv = Utils.findRequiredViewAsType(view,
        R.id.item_buyer_remark_tv, "field 'buyerRemarkTv'", TextView.class);
    target.orderStatusTv =
        Utils.findRequiredViewAsType(view, R.id.item_order_status_tv,
            "field 'orderStatusTv'", TextView.class);
    target.myListView = Utils.findRequiredViewAsType(view,
        R.id.item_order_info_lv, "field 'myListView'", MyListView.class);
    target.deleteOrderBtn =
        Utils.findRequiredViewAsType(view, R.id.bt_delete_order,
            "field 'deleteOrderBtn'", TextView.class);
    target.sendOutGoodsBtn =
        Utils.findRequiredViewAsType(view, R.id.bt_send_out_goods,
            "field 'sendOutGoodsBtn'", TextView.class);
    target.checkLogisticsBtn =
        Utils.findRequiredViewAsType(view, R.id.bt_check_logistics,
            "field 'checkLogisticsBtn'", TextView.class);
    target.changePriceBtn =
        Utils.findRequiredViewAsType(view, R.id.bt_change_price,
            "field 'changePriceBtn'", TextView.class);
    target.cancelOrderBtn =
        Utils.findRequiredViewAsType(view, R.id.bt_cancel_order,
            "field 'cancelOrderBtn'", TextView.class);
    target.btnLayout = Utils.findRequiredViewAsType(view, R.id.btn_layout,
        "field 'btnLayout'", LinearLayout.class);
    target.cancelReasonTv = Utils.findRequiredViewAsType(view,
        R.id.item_buyer_cancel_reason_tv, "field 'cancelReasonTv'", TextView.class);
    target.cancelReasonLayout = Utils.findRequiredViewAsType(view,
        R.id.buyer_cancel_reason_layout, "field 'cancelReasonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once, so a second call fails fast rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.orderGoodsNumTv = null;
    target.orderGoodsPriceSumTv = null;
    target.orderGoodsCarriage = null;
    target.buyerIdTv = null;
    target.orderShopSnTv = null;
    target.buyerRemarkTv = null;
    target.orderStatusTv = null;
    target.myListView = null;
    target.deleteOrderBtn = null;
    target.sendOutGoodsBtn = null;
    target.checkLogisticsBtn = null;
    target.changePriceBtn = null;
    target.cancelOrderBtn = null;
    target.btnLayout = null;
    target.cancelReasonTv = null;
    target.cancelReasonLayout = null;
    // Dropping the target last is what arms the null check above for any later call.
    this.target = null;
  }
}
