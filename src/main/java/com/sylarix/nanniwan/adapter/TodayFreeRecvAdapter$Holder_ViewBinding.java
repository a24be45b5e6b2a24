/*
 * Attaches the seven views of one free-today item to a TodayFreeRecvAdapter.Holder, including the
 * make-group container and a divider. unbind releases them again.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;

public class TodayFreeRecvAdapter$Holder_ViewBinding<T extends TodayFreeRecvAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public TodayFreeRecvAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups check each view's class as well as its id, and any absent view stops binding
    // with an error.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.item_today_goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.item_today_goods_name, "field 'goodsName'", TextView.class);
    target.scaleTv = Utils.findRequiredViewAsType(source, R.id.item_today_scale_tv, "field 'scaleTv'", TextView.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.item_today_discount_price, "field 'discountPrice'", MoneyText.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.item_today_original_price, "field 'originalPrice'", TextView.class);
    target.groupLl = Utils.findRequiredViewAsType(source, R.id.item_today_make_group, "field 'groupLl'", LinearLayout.class);
    // The divider is looked up as a plain View, so only its presence is checked, not its class.
    target.lineView = Utils.findRequiredView(source, R.id.item_today_line, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows unbind has already run, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.goodsName = null;
    target.scaleTv = null;
    target.discountPrice = null;
    target.originalPrice = null;
    target.groupLl = null;
    target.lineView = null;

    // Nulling the reference ends the binding and arms the check above for any further unbind.
    this.target = null;
  }
}
