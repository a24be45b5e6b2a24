/*
 * Connects the six view fields of a goods-list row holder to the views of an inflated row, and
 * clears them again on unbind. The constructor looks up each view by id and fails at once if one
 * is absent. Unbind nulls the same fields and can run only once per instance.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class SellerGoodsListAdapter$SellerGoodsListAdapterHolder_ViewBinding<T extends SellerGoodsListAdapter.SellerGoodsListAdapterHolder>
        implements Unbinder {
    /**
     * Holder being bound. Unbind sets it to null, which marks this binding as cleared.
     */
    protected T target;

    @UiThread
    public SellerGoodsListAdapter$SellerGoodsListAdapterHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view is not of the
        // requested class; the quoted text names the field in that error.
        target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
        target.goodsTitleTv = Utils.findRequiredViewAsType(source, R.id.goods_title_tv, "field 'goodsTitleTv'", TextView.class);
        target.goodsStockTv = Utils.findRequiredViewAsType(source, R.id.goods_stock_tv, "field 'goodsStockTv'", TextView.class);
        target.goodsMoneyTv = Utils.findRequiredViewAsType(source, R.id.goods_money_tv, "field 'goodsMoneyTv'", TextView.class);
        target.goodsSaleNumTv = Utils.findRequiredViewAsType(source, R.id.goods_sale_num_tv, "field 'goodsSaleNumTv'", TextView.class);
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.goodsImg = null;
        target.goodsTitleTv = null;
        target.goodsStockTv = null;
        target.goodsMoneyTv = null;
        target.goodsSaleNumTv = null;
        target.bottomLine = null;

        this.target = null;
    }
}
