/*
 * Binds the ListView product_evaluate_lv from the source view into the activity's
 * productEvaluateLv field, and clears the field on unbind. A second unbind throws
 * IllegalStateException, because the first call set target to null.
 */
package com.sylarix.nanniwan.controal.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class CommentsActivity_ViewBinding<T extends CommentsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ListView; the string names the field in that
    // error.
    target.productEvaluateLv = Utils.findRequiredViewAsType(source, R.id.product_evaluate_lv, "field 'productEvaluateLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productEvaluateLv = null;

    this.target = null;
  }
}
