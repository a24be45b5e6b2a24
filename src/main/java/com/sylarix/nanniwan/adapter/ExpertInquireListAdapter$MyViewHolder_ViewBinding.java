/*
 * Binds the three row views of an ExpertInquireListAdapter.MyViewHolder by looking up each id in
 * the given source view, and releases them again on unbind. The constructor fills the holder's
 * fields and keeps the holder. unbind nulls those fields and the kept holder, so each binding can
 * be unbound only once.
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

public class ExpertInquireListAdapter$MyViewHolder_ViewBinding<T extends ExpertInquireListAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExpertInquireListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // class; the quoted text names the field in that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_inquire_lv_icon, "field 'iv'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.item_inquire_lv_username, "field 'username'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_inquire_lv_content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.username = null;
    target.content = null;

    this.target = null;
  }
}
