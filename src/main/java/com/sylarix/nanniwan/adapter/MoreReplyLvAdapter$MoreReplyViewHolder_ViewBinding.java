/*
 * Binds the single reply TextView of a MoreReplyViewHolder by id and clears it on unbind;
 * ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class MoreReplyLvAdapter$MoreReplyViewHolder_ViewBinding<T extends MoreReplyLvAdapter.MoreReplyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MoreReplyLvAdapter$MoreReplyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.more_reply_lv_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;

    this.target = null;
  }
}
