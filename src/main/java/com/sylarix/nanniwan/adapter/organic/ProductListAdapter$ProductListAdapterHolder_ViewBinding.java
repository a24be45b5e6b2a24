/*
 * Wires the holder's seven view fields to their views in one row layout for ButterKnife, and
 * clears them again. The constructor looks up each view by id in source and stores it on target.
 * unbind nulls the same fields and then drops target, so each binding can be unbound only once.
 */
package com.sylarix.nanniwan.adapter.organic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;

public class ProductListAdapter$ProductListAdapterHolder_ViewBinding<T extends ProductListAdapter.ProductListAdapterHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ProductListAdapter$ProductListAdapterHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.goods_img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goods_img'", ImageView.class);
        target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", TextView.class);
        target.goods_money = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'goods_money'", MoneyText.class);
        target.goods_market_price = Utils.findRequiredViewAsType(source, R.id.goods_market_price, "field 'goods_market_price'", TextView.class);
        target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
        target.rl_organic = Utils.findRequiredViewAsType(source, R.id.rl_organic, "field 'rl_organic'", RelativeLayout.class);
        target.goods_spec = Utils.findRequiredViewAsType(source, R.id.goods_spec, "field 'goods_spec'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.goods_img = null;
        target.goods_title = null;
        target.goods_money = null;
        target.goods_market_price = null;
        target.tv_sale = null;
        target.rl_organic = null;
        target.goods_spec = null;

        this.target = null;
    }
}
