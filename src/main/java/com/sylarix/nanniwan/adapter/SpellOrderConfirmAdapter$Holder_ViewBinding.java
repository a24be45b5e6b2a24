/*
 * Attaches the views of one confirm-order row to a SpellOrderConfirmAdapter.Holder and detaches
 * them again. ButterKnife.bind in the Holder constructor creates this binding, and unbind reverses
 * it.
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
import com.sylarix.nanniwan.widget.MoneyText;

public class SpellOrderConfirmAdapter$Holder_ViewBinding<T extends SpellOrderConfirmAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public SpellOrderConfirmAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and checks the widget class, failing when a view is absent
    // or of another type. item_spell_order_confirm_lv must therefore hold all six ids with these
    // classes.
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.item_car_goods_icon, "field 'goodsIcon'", ImageView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.item_car_goods_name_tv, "field 'goodsTitle'", TextView.class);
    target.goodsSpec = Utils.findRequiredViewAsType(source, R.id.item_car_goods_spec_tv, "field 'goodsSpec'", TextView.class);
    target.specHead = Utils.findRequiredViewAsType(source, R.id.item_car_goods_spec_head_tv, "field 'specHead'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.car_money, "field 'moneyText'", MoneyText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.goods_count_tv, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsIcon = null;
    target.goodsTitle = null;
    target.goodsSpec = null;
    target.specHead = null;
    target.moneyText = null;
    target.countTv = null;

    // Dropping the holder reference marks the binding as cleared, which is what the check above
    // tests.
    this.target = null;
  }
}
