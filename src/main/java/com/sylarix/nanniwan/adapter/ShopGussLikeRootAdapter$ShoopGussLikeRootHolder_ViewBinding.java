/*
 * Connects a ShoopGussLikeRootHolder to the views of a two-column goods row. The constructor finds
 * each required view by id in the row. For each of the left and right columns these are an image,
 * a title, a price text, a market price text, a container and a type tag. All but the two tag
 * views are cast to their field types. unbind clears every field and then the stored target, so a
 * second call finds no target and throws.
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
import com.sylarix.nanniwan.widget.AutoFitImageView;
import com.sylarix.nanniwan.widget.MoneyText;

public class ShopGussLikeRootAdapter$ShoopGussLikeRootHolder_ViewBinding<T extends ShopGussLikeRootAdapter.ShoopGussLikeRootHolder> implements
        Unbinder {
    protected T target;

    @UiThread
    public ShopGussLikeRootAdapter$ShoopGussLikeRootHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A lookup fails with an exception naming the field when the id is missing from the row or
        // the view is of another type.
        target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_img_left, "field 'imageViewLeft'", AutoFitImageView.class);
        target.imageViewRight = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_img_right, "field 'imageViewRight'", AutoFitImageView.class);
        target.textViewLeft = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_title_left, "field 'textViewLeft'", TextView.class);
        target.textViewRight = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_title_right, "field 'textViewRight'", TextView.class);
        target.moneyTextLeft = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_money_left, "field 'moneyTextLeft'", MoneyText.class);
        target.moneyTextRight = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_money_right, "field 'moneyTextRight'", MoneyText.class);
        target.marketPriceLeftTv = Utils.findRequiredViewAsType(source, R.id.common_goods_market_price_left, "field 'marketPriceLeftTv'", TextView.class);
        target.marketPriceRightTv = Utils.findRequiredViewAsType(source, R.id.common_goods_market_price_right, "field 'marketPriceRightTv'", TextView.class);
        target.leftL = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_left, "field 'leftL'", LinearLayout.class);
        target.rightL = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_right, "field 'rightL'", LinearLayout.class);
        // The type tag views are kept as plain View, so only their presence is required, not a
        // particular widget class.
        target.typeLeft = Utils.findRequiredView(source, R.id.item_common_goods_list_type_left, "field 'typeLeft'");
        target.typeRight = Utils.findRequiredView(source, R.id.item_common_goods_list_type_right, "field 'typeRight'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageViewLeft = null;
        target.imageViewRight = null;
        target.textViewLeft = null;
        target.textViewRight = null;
        target.moneyTextLeft = null;
        target.moneyTextRight = null;
        target.marketPriceLeftTv = null;
        target.marketPriceRightTv = null;
        target.leftL = null;
        target.rightL = null;
        target.typeLeft = null;
        target.typeRight = null;

        // Clearing the target last is what makes a repeated unbind fail the null check above.
        this.target = null;
    }
}
