/*
 * Binds the ListView addition_review_lv from the source view into the activity's additionReviewLv
 * field, and clears the field on unbind. unbind works once per binding: a second call throws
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

public class AdditionalReviewActivity_ViewBinding<T extends AdditionalReviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AdditionalReviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ListView; the string names the field in that
    // error.
    target.additionReviewLv = Utils.findRequiredViewAsType(source, R.id.addition_review_lv, "field 'additionReviewLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.additionReviewLv = null;

    this.target = null;
  }
}
