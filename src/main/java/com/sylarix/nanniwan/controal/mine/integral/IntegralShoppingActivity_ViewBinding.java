/*
 * Binds the shopping screen's views by id into the activity's fields, and clears those fields
 * again on unbind.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.LoadMoreListView;

public class IntegralShoppingActivity_ViewBinding<T extends IntegralShoppingActivity> implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public IntegralShoppingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.integralShopLl = Utils.findRequiredViewAsType(source, R.id.integral_shop_ll, "field 'integralShopLl'", LinearLayout.class);
    target.noGoodsView = Utils.findRequiredView(source, R.id.integral_no_goods, "field 'noGoodsView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.minute_tv, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'tvSecond'", TextView.class);
    target.lvGoodsListView = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoodsListView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.integralShopLl = null;
    target.noGoodsView = null;
    target.ivBack = null;
    target.tvCenterTitle = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.lvGoodsListView = null;

    this.target = null;
  }
}
