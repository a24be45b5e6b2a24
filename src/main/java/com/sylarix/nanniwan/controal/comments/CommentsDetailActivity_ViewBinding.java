/*
 * Binder that wires the activity's sixteen annotated view fields: the constructor looks each id up
 * under the source view and stores the view, cast to the field's type, on the target, and unbind
 * clears them again. It has to be built once the layout is inflated, and a second unbind call
 * throws.
 */
package com.sylarix.nanniwan.controal.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.StarLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentsDetailActivity_ViewBinding<T extends CommentsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.userIconCiv = Utils.findRequiredViewAsType(source, R.id.user_icon_civ, "field 'userIconCiv'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.goodsSl = Utils.findRequiredViewAsType(source, R.id.goods_sl, "field 'goodsSl'", StarLinearLayout.class);
    target.commentsTimeTv = Utils.findRequiredViewAsType(source, R.id.comments_time_tv, "field 'commentsTimeTv'", TextView.class);
    target.commentsTv = Utils.findRequiredViewAsType(source, R.id.comments_tv, "field 'commentsTv'", ExpandableTextView.class);
    target.commentsGv = Utils.findRequiredViewAsType(source, R.id.comments_gv, "field 'commentsGv'", MyGridview.class);
    target.addDayTv = Utils.findRequiredViewAsType(source, R.id.add_comments_day_tv, "field 'addDayTv'", TextView.class);
    target.addCommentsTv = Utils.findRequiredViewAsType(source, R.id.add_comments_tv, "field 'addCommentsTv'", ExpandableTextView.class);
    target.addCommentsGv = Utils.findRequiredViewAsType(source, R.id.add_comments_gv, "field 'addCommentsGv'", MyGridview.class);
    target.specTv = Utils.findRequiredViewAsType(source, R.id.spec_tv, "field 'specTv'", TextView.class);
    target.buyTimeTv = Utils.findRequiredViewAsType(source, R.id.buy_time_tv, "field 'buyTimeTv'", TextView.class);
    target.watchTv = Utils.findRequiredViewAsType(source, R.id.watch_tv, "field 'watchTv'", TextView.class);
    target.zanTv = Utils.findRequiredViewAsType(source, R.id.zan_tv, "field 'zanTv'", TextView.class);
    target.goodImgIv = Utils.findRequiredViewAsType(source, R.id.good_img_iv, "field 'goodImgIv'", ImageView.class);
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
    target.goodInfoTv = Utils.findRequiredViewAsType(source, R.id.good_info_tv, "field 'goodInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views; reading one after unbind
    // gives null.
    target.userIconCiv = null;
    target.userNameTv = null;
    target.goodsSl = null;
    target.commentsTimeTv = null;
    target.commentsTv = null;
    target.commentsGv = null;
    target.addDayTv = null;
    target.addCommentsTv = null;
    target.addCommentsGv = null;
    target.specTv = null;
    target.buyTimeTv = null;
    target.watchTv = null;
    target.zanTv = null;
    target.goodImgIv = null;
    target.goodNameTv = null;
    target.goodInfoTv = null;

    // Clearing target marks this binder as used up and releases its reference to the activity.
    this.target = null;
  }
}
