/*
 * Looks up each of the thirteen view fields of MoreCommentsAdapter.Holder in an inflated
 * more-comments row, and clears them on unbind. It matches the binding for the goods comment row
 * except for the extra zan_tv field, and comments_tv must be an ExpandableTextView here. A second
 * unbind throws because target is already null by then.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.StarLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreCommentsAdapter$Holder_ViewBinding<T extends MoreCommentsAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public MoreCommentsAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.user_icon_civ = Utils.findRequiredViewAsType(source, R.id.user_icon_civ, "field 'user_icon_civ'", CircleImageView.class);
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.goods_sl = Utils.findRequiredViewAsType(source, R.id.goods_sl, "field 'goods_sl'", StarLinearLayout.class);
    target.comments_time_tv = Utils.findRequiredViewAsType(source, R.id.comments_time_tv, "field 'comments_time_tv'", TextView.class);
    // The expected class is ExpandableTextView, so the layout for this row must declare
    // comments_tv with that class; a plain TextView there fails during lookup.
    target.comments_tv = Utils.findRequiredViewAsType(source, R.id.comments_tv, "field 'comments_tv'", ExpandableTextView.class);
    target.comments_gv = Utils.findRequiredViewAsType(source, R.id.comments_gv, "field 'comments_gv'", MyGridview.class);
    target.add_comments_day_tv = Utils.findRequiredViewAsType(source, R.id.add_comments_day_tv, "field 'add_comments_day_tv'", TextView.class);
    target.add_comments_tv = Utils.findRequiredViewAsType(source, R.id.add_comments_tv, "field 'add_comments_tv'", TextView.class);
    target.add_comments_gv = Utils.findRequiredViewAsType(source, R.id.add_comments_gv, "field 'add_comments_gv'", MyGridview.class);
    target.spec_tv = Utils.findRequiredViewAsType(source, R.id.spec_tv, "field 'spec_tv'", TextView.class);
    target.buy_time_tv = Utils.findRequiredViewAsType(source, R.id.buy_time_tv, "field 'buy_time_tv'", TextView.class);
    // zan_tv must exist in this row's layout. The goods comment row binding does not look it up.
    target.zan_tv = Utils.findRequiredViewAsType(source, R.id.zan_tv, "field 'zan_tv'", TextView.class);
    target.replay_tv = Utils.findRequiredViewAsType(source, R.id.replay_tv, "field 'replay_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released, which makes unbind a one-time call.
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
    target.zan_tv = null;
    target.replay_tv = null;

    this.target = null;
  }
}
