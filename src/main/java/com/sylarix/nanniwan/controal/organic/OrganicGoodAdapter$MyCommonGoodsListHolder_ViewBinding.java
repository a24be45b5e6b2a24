/*
 * Connects each view field of a goods list row holder to the view with the matching id inside the
 * row's view. unbind clears those fields and throws if called a second time. img, title,
 * moneyText, cb, self_support_coupon_iv and marketPriceTv are checked against their declared types
 * when found. type and promotionType are taken as plain views with no type check.
 */
package com.sylarix.nanniwan.controal.organic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;

public class OrganicGoodAdapter$MyCommonGoodsListHolder_ViewBinding<T extends OrganicGoodAdapter.MyCommonGoodsListHolder> implements Unbinder {
    protected T target;

    @UiThread
    public OrganicGoodAdapter$MyCommonGoodsListHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout, so item_common_goods_list
        // must contain all eight ids.
        target.img = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_img, "field 'img'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_title, "field 'title'", TextView.class);
        target.type = Utils.findRequiredView(source, R.id.item_common_goods_list_type, "field 'type'");
        target.promotionType = Utils.findRequiredView(source, R.id.item_common_goods_promotion_type, "field 'promotionType'");
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_money, "field 'moneyText'", MoneyText.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_cb, "field 'cb'", CheckBox.class);
        target.self_support_coupon_iv = Utils.findRequiredViewAsType(source, R.id.self_support_coupon_iv, "field 'self_support_coupon_iv'", ImageView.class);
        target.marketPriceTv = Utils.findRequiredViewAsType(source, R.id.item_common_goods_market_price, "field 'marketPriceTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Nulling target before clearing the fields means a repeated unbind fails loudly rather
        // than silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.title = null;
        target.type = null;
        target.promotionType = null;
        target.moneyText = null;
        target.cb = null;
        target.self_support_coupon_iv = null;
        target.marketPriceTv = null;
    }
}
