/*
 * Binds the views of one goods list row to the fields of its holder, and later clears them. The
 * constructor looks up each view by id under the row's root view and stores it in the matching
 * holder field. The quoted field name goes into the error raised when a required view is missing
 * or has the wrong type. unbind nulls every field and then the stored target, so the holder's
 * views can be released. A second unbind call throws.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;

public class MyCommonGoodsListForRecycleAdapter$MyCommonGoodsListHolder_ViewBinding<T extends MyCommonGoodsListForRecycleAdapter.MyCommonGoodsListHolder> implements Unbinder {
    /**
     * The holder being filled. It stays set until unbind, and null afterwards marks the bindings
     * as cleared.
     */
    protected T target;

    @UiThread
    public MyCommonGoodsListForRecycleAdapter$MyCommonGoodsListHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_img, "field 'img'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_title, "field 'title'", TextView.class);
        // type and promotionType are declared as plain View in the holder, so they are looked up
        // without a type cast.
        target.type = Utils.findRequiredView(source, R.id.item_common_goods_list_type, "field 'type'");
        target.promotionType = Utils.findRequiredView(source, R.id.item_common_goods_promotion_type, "field 'promotionType'");
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_money, "field 'moneyText'", MoneyText.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_cb, "field 'cb'", CheckBox.class);
        target.self_support_coupon_iv = Utils.findRequiredViewAsType(source, R.id.self_support_coupon_iv, "field 'self_support_coupon_iv'", ImageView.class);
        target.marketPriceTv = Utils.findRequiredViewAsType(source, R.id.item_common_goods_market_price, "field 'marketPriceTv'", TextView.class);
        target.rl_organic = Utils.findRequiredViewAsType(source, R.id.rl_organic, "field 'rl_organic'", RelativeLayout.class);
        target.goods_spec = Utils.findRequiredViewAsType(source, R.id.goods_spec, "field 'goods_spec'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img = null;
        target.title = null;
        target.type = null;
        target.promotionType = null;
        target.moneyText = null;
        target.cb = null;
        target.self_support_coupon_iv = null;
        target.marketPriceTv = null;
        target.rl_organic = null;
        target.goods_spec = null;
        target.tv_address=null;

        // Cleared last, after the fields, so the guard at the top fires on any later call.
        this.target = null;
    }
}
