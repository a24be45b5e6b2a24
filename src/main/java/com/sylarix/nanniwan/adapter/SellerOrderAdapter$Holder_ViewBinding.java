/*
 * Connects the six view fields of an order-row holder to the views of an inflated order row,
 * including the nested list that shows the order's goods. Unbind clears them again.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyListView;

public class SellerOrderAdapter$Holder_ViewBinding<T extends SellerOrderAdapter.Holder> implements Unbinder {
    /**
     * Holder being bound; unbind nulls it so that a repeated call can be detected.
     */
    protected T target;

    @UiThread
    public SellerOrderAdapter$Holder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the row or the view has another class;
        // the quoted name appears in that error.
        target.item_buyer_name = Utils.findRequiredViewAsType(source, R.id.item_buyer_name, "field 'item_buyer_name'", TextView.class);
        target.item_buy_time = Utils.findRequiredViewAsType(source, R.id.item_buy_time, "field 'item_buy_time'", TextView.class);
        // The goods list is looked up as MyListView, so the layout's view at item_list must be of
        // that class.
        target.item_list = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'item_list'", MyListView.class);
        target.item_order_goods_brokerage_total = Utils.findRequiredViewAsType(source, R.id.item_order_goods_brokerage_total, "field 'item_order_goods_brokerage_total'", TextView.class);
        target.item_order_goods_type = Utils.findRequiredViewAsType(source, R.id.item_order_goods_type, "field 'item_order_goods_type'", TextView.class);
        target.item_order_goods_num_total = Utils.findRequiredViewAsType(source, R.id.item_order_goods_num_total, "field 'item_order_goods_num_total'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.item_buyer_name = null;
        target.item_buy_time = null;
        target.item_list = null;
        target.item_order_goods_brokerage_total = null;
        target.item_order_goods_type = null;
        target.item_order_goods_num_total = null;

        // Dropping the holder reference ends this binding.
        this.target = null;
    }
}
