/*
 * Binds a cart row holder to the views of its inflated layout. The constructor looks up each view
 * by id under the row's root view and stores it in the matching holder field, and unbind sets
 * every one of those fields back to null. A lookup throws when an id is missing from the layout or
 * the view is not of the requested type, and the quoted field name goes into the error message.
 * unbind can run only once per binding; a second call throws because the first call clears the
 * target reference at its end.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.NumAddSubView;

public class CarInfoListAdapter$CarInfoListAdapterHolder_ViewBinding<T extends CarInfoListAdapter.CarInfoListAdapterHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it stays set until unbind, and null afterwards marks the
   * binding as cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread; source is the row's root view, so each id is resolved only within that
   * row.
   */
  @UiThread
  public CarInfoListAdapter$CarInfoListAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes source, the view id, a field description for the error message, and the
    // expected class, so a view of another class fails here and not as a later cast error.
    target.goodsCb = Utils.findRequiredViewAsType(source, R.id.item_car_info_cb, "field 'goodsCb'", CheckBox.class);
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.item_car_goods_icon, "field 'goodsIcon'", ImageView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.item_car_goods_name_tv, "field 'goodsTitle'", TextView.class);
    target.goodsSpec = Utils.findRequiredViewAsType(source, R.id.item_car_goods_spec_tv, "field 'goodsSpec'", TextView.class);
    target.addSubView = Utils.findRequiredViewAsType(source, R.id.car_add_sub_view, "field 'addSubView'", NumAddSubView.class);
    target.moneyRl = Utils.findRequiredViewAsType(source, R.id.car_oney_rl, "field 'moneyRl'", RelativeLayout.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.car_money, "field 'moneyText'", MoneyText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.goods_count_tv, "field 'countTv'", TextView.class);
    target.loseEimg = Utils.findRequiredViewAsType(source, R.id.car_lose_efficacy, "field 'loseEimg'", ImageView.class);
    target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'll_activity'", LinearLayout.class);
    target.tv_activity_id = Utils.findRequiredViewAsType(source, R.id.tv_activity_id, "field 'tv_activity_id'", TextView.class);
    target.tv_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tv_activity_name'", TextView.class);
    target.tv_activity_state = Utils.findRequiredViewAsType(source, R.id.tv_activity_state, "field 'tv_activity_state'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tagRl = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'tagRl'", RelativeLayout.class);
    target.rl_sell_goods = Utils.findRequiredViewAsType(source, R.id.rl_sell_goods, "field 'rl_sell_goods'", RelativeLayout.class);
    target.rl_out_goods = Utils.findRequiredViewAsType(source, R.id.rl_out_goods, "field 'rl_out_goods'", RelativeLayout.class);
    target.outGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.item_out_car_goods_name_tv, "field 'outGoodsNameTv'", TextView.class);
    target.outGoodsSpecTv = Utils.findRequiredViewAsType(source, R.id.item_out_car_goods_spec_tv, "field 'outGoodsSpecTv'", TextView.class);
    target.outGoodsMoneyTv = Utils.findRequiredViewAsType(source, R.id.out_car_money, "field 'outGoodsMoneyTv'", MoneyText.class);
    target.outGoodsCountTv = Utils.findRequiredViewAsType(source, R.id.out_goods_count_tv, "field 'outGoodsCountTv'", TextView.class);
    target.iv_price_type = Utils.findRequiredViewAsType(source, R.id.iv_price_type, "field 'iv_price_type'", ImageView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the target reference is nulled at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field removes the holder's references to this row's views.
    target.goodsCb = null;
    target.goodsIcon = null;
    target.goodsTitle = null;
    target.goodsSpec = null;
    target.addSubView = null;
    target.moneyRl = null;
    target.moneyText = null;
    target.countTv = null;
    target.loseEimg = null;
    target.ll_activity = null;
    target.tv_activity_id = null;
    target.tv_activity_name = null;
    target.tv_activity_state = null;
    target.ll_main = null;
    target.tagRl = null;
    target.rl_sell_goods = null;
    target.rl_out_goods = null;
    target.outGoodsNameTv = null;
    target.outGoodsSpecTv = null;
    target.outGoodsMoneyTv = null;
    target.outGoodsCountTv = null;
    target.iv_price_type = null;
    target.tv_vip = null;

    this.target = null;
  }
}
