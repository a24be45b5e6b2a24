/*
 * Connects an assistant-friend row holder to its views. The constructor finds img, tv_name and
 * tv_time inside the row and stores them on the holder, and unbind clears them again.
 * Utils.findRequiredViewAsType throws when a view is missing from the layout or has a different
 * type.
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

public class AssistantFriendListAdapter$AssistantFriendHolder_ViewBinding<T extends AssistantFriendListAdapter.AssistantFriendHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AssistantFriendListAdapter$AssistantFriendHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once: target is set to null at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.img = null;
    target.tv_name = null;
    target.tv_time = null;

    this.target = null;
  }
}
