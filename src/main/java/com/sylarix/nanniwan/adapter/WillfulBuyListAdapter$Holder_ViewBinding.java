/*
 * Binds the title text, the two title icons and the nested list of a WillfulBuyListAdapter row by
 * id into the holder's fields, throwing if any view is missing or has the wrong type. unbind nulls
 * those fields and clears the target.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.GradientTextView;

public class WillfulBuyListAdapter$Holder_ViewBinding<T extends WillfulBuyListAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public WillfulBuyListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.item_willful_title_iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.item_willful_title_iv2, "field 'iv2'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_willful_list_tv, "field 'tv'", GradientTextView.class);
    target.recv = Utils.findRequiredViewAsType(source, R.id.item_willful_list_recv, "field 'recv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv1 = null;
    target.iv2 = null;
    target.tv = null;
    target.recv = null;

    this.target = null;
  }
}
