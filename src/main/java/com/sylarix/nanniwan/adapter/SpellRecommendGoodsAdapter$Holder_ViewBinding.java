/*
 * Attaches the six views of a recommended group-buy goods item to a
 * SpellRecommendGoodsAdapter.Holder and detaches them on unbind. ButterKnife.bind in the Holder
 * constructor creates this binding.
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

public class SpellRecommendGoodsAdapter$Holder_ViewBinding<T extends SpellRecommendGoodsAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public SpellRecommendGoodsAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Every field is found by id in the item view and checked against its widget class. A missing
    // id or a different class makes the lookup fail, so item_spell_recommand_recv must contain all
    // six views.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.recommend_group_goods_img, "field 'goodsImg'", ImageView.class);
    target.groupSize = Utils.findRequiredViewAsType(source, R.id.recommend_group_size, "field 'groupSize'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.recommend_group_goods_name, "field 'goodsName'", TextView.class);
    target.groupPrice = Utils.findRequiredViewAsType(source, R.id.recommend_group_price, "field 'groupPrice'", MoneyText.class);
    target.singlePrice = Utils.findRequiredViewAsType(source, R.id.recommend_single_price, "field 'singlePrice'", TextView.class);
    target.goodsSale = Utils.findRequiredViewAsType(source, R.id.recommend_goods_sale, "field 'goodsSale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: the first call nulls target, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.groupSize = null;
    target.goodsName = null;
    target.groupPrice = null;
    target.singlePrice = null;
    target.goodsSale = null;

    // Clearing the holder reference is what makes a repeated unbind detectable above.
    this.target = null;
  }
}
