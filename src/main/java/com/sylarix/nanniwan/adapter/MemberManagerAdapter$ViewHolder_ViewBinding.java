/*
 * Binds the four view fields of a MemberManagerAdapter.ViewHolder to the views in one member row
 * and nulls them on unbind.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class MemberManagerAdapter$ViewHolder_ViewBinding<T extends MemberManagerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of another class throws, with the quoted
   * field name in the message.
   */
  @UiThread
  public MemberManagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.memberAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'memberAvatarIv'", ImageView.class);
    target.memberNameIv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'memberNameIv'", TextView.class);
    target.memberArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'memberArrow'", ImageView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberAvatarIv = null;
    target.memberNameIv = null;
    target.memberArrow = null;
    target.rl_item = null;

    this.target = null;
  }
}
