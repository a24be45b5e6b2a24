/*
 * Connects the avatar and group-leader views of a SpellGroupHeadsGvAdapter.Holder to the views
 * with the matching IDs in an avatar cell. A missing view or a wrong type throws, and the field
 * name appears in the message. Unbind clears both fields and the target, and it throws if called
 * again.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SpellGroupHeadsGvAdapter$Holder_ViewBinding<T extends SpellGroupHeadsGvAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public SpellGroupHeadsGvAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // The avatar must be a CircleImageView in the layout, or the type check fails here.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.item_head_img, "field 'headImg'", CircleImageView.class);
    target.groupHeadIv = Utils.findRequiredViewAsType(source, R.id.item_head_group, "field 'groupHeadIv'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.groupHeadIv = null;

    this.target = null;
  }
}
