/*
 * Binds each view field of a MineFreeRecvAdapter.Holder to its view in an item layout, and clears
 * those fields again later. The constructor looks up every view by id under the given source view
 * and stores it on the target. It fails if a view is missing or has the wrong type. unbind sets
 * the same fields back to null and drops the target reference, so it may run once per binding; a
 * second call finds no target and throws.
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

public class MineFreeRecvAdapter$Holder_ViewBinding<T extends MineFreeRecvAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public MineFreeRecvAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted field text names the field in that error.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.item_mine_goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.item_mine_goods_name, "field 'goodsName'", TextView.class);
    target.scaleTv = Utils.findRequiredViewAsType(source, R.id.item_mine_scale_tv, "field 'scaleTv'", TextView.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.item_mine_discount_price, "field 'discountPrice'", MoneyText.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.item_mine_original_price, "field 'originalPrice'", TextView.class);
    target.groupLl = Utils.findRequiredViewAsType(source, R.id.item_mine_make_group, "field 'groupLl'", LinearLayout.class);
    // lineView is held as a plain View, so only the presence of the id is checked, not its type.
    target.lineView = Utils.findRequiredView(source, R.id.item_mine_line, "field 'lineView'");
    target.remainTv = Utils.findRequiredViewAsType(source, R.id.item_mine_remain_tv, "field 'remainTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.item_mine_state_desc, "field 'descTv'", TextView.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.item_mine_group_tv, "field 'groupTv'", TextView.class);
    target.item_mine_assistance = Utils.findRequiredViewAsType(source, R.id.item_mine_assistance, "field 'item_mine_assistance'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails with an exception instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.goodsName = null;
    target.scaleTv = null;
    target.discountPrice = null;
    target.originalPrice = null;
    target.groupLl = null;
    target.lineView = null;
    target.remainTv = null;
    target.descTv = null;
    target.groupTv = null;
    target.item_mine_assistance = null;

    this.target = null;
  }
}
