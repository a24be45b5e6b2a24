/*
 * Connects each view field of GoodsCommentsAdapter.Holder to its view in an inflated comment row,
 * and later releases those references. The constructor runs once per holder, when the Holder
 * constructor calls ButterKnife.bind, and looks up all twelve ids under source. unbind clears the
 * same twelve fields and then the stored target, so each binding can be released only once.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.StarLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoodsCommentsAdapter$Holder_ViewBinding<T extends GoodsCommentsAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommentsAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing under source or the view is not of
    // the given class, and the quoted field name appears in that error. A layout that drops or
    // retypes any of these ids therefore fails as soon as the row is first bound, not later when
    // the field is used.
    target.user_icon_civ = Utils.findRequiredViewAsType(source, R.id.user_icon_civ, "field 'user_icon_civ'", CircleImageView.class);
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.goods_sl = Utils.findRequiredViewAsType(source, R.id.goods_sl, "field 'goods_sl'", StarLinearLayout.class);
    target.comments_time_tv = Utils.findRequiredViewAsType(source, R.id.comments_time_tv, "field 'comments_time_tv'", TextView.class);
    target.comments_tv = Utils.findRequiredViewAsType(source, R.id.comments_tv, "field 'comments_tv'", TextView.class);
    target.comments_gv = Utils.findRequiredViewAsType(source, R.id.comments_gv, "field 'comments_gv'", MyGridview.class);
    target.add_comments_day_tv = Utils.findRequiredViewAsType(source, R.id.add_comments_day_tv, "field 'add_comments_day_tv'", TextView.class);
    target.add_comments_tv = Utils.findRequiredViewAsType(source, R.id.add_comments_tv, "field 'add_comments_tv'", TextView.class);
    target.add_comments_gv = Utils.findRequiredViewAsType(source, R.id.add_comments_gv, "field 'add_comments_gv'", MyGridview.class);
    target.spec_tv = Utils.findRequiredViewAsType(source, R.id.spec_tv, "field 'spec_tv'", TextView.class);
    target.buy_time_tv = Utils.findRequiredViewAsType(source, R.id.buy_time_tv, "field 'buy_time_tv'", TextView.class);
    target.replay_tv = Utils.findRequiredViewAsType(source, R.id.replay_tv, "field 'replay_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the "still bound" flag: it is null after the first unbind, so a second
    // call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_icon_civ = null;
    target.user_name_tv = null;
    target.goods_sl = null;
    target.comments_time_tv = null;
    target.comments_tv = null;
    target.comments_gv = null;
    target.add_comments_day_tv = null;
    target.add_comments_tv = null;
    target.add_comments_gv = null;
    target.spec_tv = null;
    target.buy_time_tv = null;
    target.replay_tv = null;

    // Dropping target last is what lets the null check above catch a repeated call.
    this.target = null;
  }
}
