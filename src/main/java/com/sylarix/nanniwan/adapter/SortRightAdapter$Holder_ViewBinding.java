/*
 * Connects the image and text fields of a SortRightAdapter.Holder to the views with the matching
 * IDs in a category cell, throwing if either view is missing or has the wrong type. Unbind nulls
 * both fields and then the target.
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

public class SortRightAdapter$Holder_ViewBinding<T extends SortRightAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public SortRightAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.sort_right_img, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.sort_right_tv, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.textView = null;

    // Once the target is null, any later unbind throws instead of clearing again.
    this.target = null;
  }
}
