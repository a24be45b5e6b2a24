/*
 * Fills a Holder's imageView and textView from its row view by id, throwing if either view is
 * missing or has the wrong type. unbind nulls both fields and the target, and a second unbind call
 * throws IllegalStateException.
 */
package com.sylarix.nanniwan.controal.organic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class OragnicRightAdapter$Holder_ViewBinding<T extends OragnicRightAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public OragnicRightAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.sort_right_img, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.sort_right_tv, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.textView = null;

    this.target = null;
  }
}
