/*
 * Binds the sign-in screen's views by id into IntegralSignInActivity fields, and clears them on
 * unbind. These include the title bars, the scroll view, the day list, the two grids and the
 * hot-product list. The constructor fills the fields in one pass and unbind undoes that pass field
 * by field, so a field added to one must be added to the other.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.SmartScrollView;

public class IntegralSignInActivity_ViewBinding<T extends IntegralSignInActivity> implements Unbinder {
  /**
   * Bound activity. unbind clears it, and its being null marks the binding as spent.
   */
  protected T target;

  @UiThread
  public IntegralSignInActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.topBackIv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'topBackIv'", ImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);
    target.centerTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'centerTitleTv'", TextView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.totalIntegralTv = Utils.findRequiredViewAsType(source, R.id.total_integral_tv, "field 'totalIntegralTv'", TextView.class);
    target.dayNumTv = Utils.findRequiredViewAsType(source, R.id.day_num_tv, "field 'dayNumTv'", TextView.class);
    target.signInDownTv = Utils.findRequiredViewAsType(source, R.id.sign_in_down_tv, "field 'signInDownTv'", TextView.class);
    target.signInUpTv = Utils.findRequiredViewAsType(source, R.id.sign_in_up_tv, "field 'signInUpTv'", TextView.class);
    target.signInAlreadyTv = Utils.findRequiredViewAsType(source, R.id.sign_in_already_tv, "field 'signInAlreadyTv'", TextView.class);
    target.boxIv = Utils.findRequiredViewAsType(source, R.id.box_iv, "field 'boxIv'", ImageView.class);
    // dayRv must be a RecyclerView and the two grids the project's MyGridview in the layout, or
    // the type check rejects them.
    target.dayRv = Utils.findRequiredViewAsType(source, R.id.day_rv, "field 'dayRv'", RecyclerView.class);
    target.earnGv = Utils.findRequiredViewAsType(source, R.id.earn_gv, "field 'earnGv'", MyGridview.class);
    target.buyGv = Utils.findRequiredViewAsType(source, R.id.buy_gv, "field 'buyGv'", MyGridview.class);
    target.hotProductLv = Utils.findRequiredViewAsType(source, R.id.hot_product_lv, "field 'hotProductLv'", MyListView.class);
    // noGoodsView and view_title_line are bound as plain View, so a view of any type with these
    // ids is accepted.
    target.noGoodsView = Utils.findRequiredView(source, R.id.integral_no_goods, "field 'noGoodsView'");
    target.getMoreTv = Utils.findRequiredViewAsType(source, R.id.get_more_tv, "field 'getMoreTv'", TextView.class);
    // signInSv must be declared as the project's SmartScrollView in the layout for this typed
    // lookup to succeed.
    target.signInSv = Utils.findRequiredViewAsType(source, R.id.sv_signin, "field 'signInSv'", SmartScrollView.class);
    target.titleTopRl = Utils.findRequiredViewAsType(source, R.id.rl_title_top, "field 'titleTopRl'", RelativeLayout.class);
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_title_line = Utils.findRequiredView(source, R.id.view_title_line, "field 'view_title_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.topBackIv = null;
    target.backIv = null;
    target.centerTitleTv = null;
    target.shareIv = null;
    target.totalIntegralTv = null;
    target.dayNumTv = null;
    target.signInDownTv = null;
    target.signInUpTv = null;
    target.signInAlreadyTv = null;
    target.boxIv = null;
    target.dayRv = null;
    target.earnGv = null;
    target.buyGv = null;
    target.hotProductLv = null;
    target.noGoodsView = null;
    target.getMoreTv = null;
    target.signInSv = null;
    target.titleTopRl = null;
    target.contentRl = null;
    target.rl_bg = null;
    target.tv_title = null;
    target.view_title_line = null;

    // Dropping the target last lets the null check above reject any later unbind.
    this.target = null;
  }
}
