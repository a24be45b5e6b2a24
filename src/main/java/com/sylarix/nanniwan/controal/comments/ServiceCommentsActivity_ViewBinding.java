/*
 * Binds nine views of ServiceCommentsActivity into its fields by resource id when constructed, and
 * sets those same fields back to null on unbind.
 */
package com.sylarix.nanniwan.controal.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.StarLinearLayout;

public class ServiceCommentsActivity_ViewBinding<T extends ServiceCommentsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceCommentsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given type. The quoted
    // field name is used in the error raised when a view is missing or of the wrong type.
    target.thirdOrderLl = Utils.findRequiredViewAsType(source, R.id.third_order_ll, "field 'thirdOrderLl'", LinearLayout.class);
    target.attitudeSl = Utils.findRequiredViewAsType(source, R.id.attitude_sl, "field 'attitudeSl'", StarLinearLayout.class);
    target.logisticsSl = Utils.findRequiredViewAsType(source, R.id.logistics_sl, "field 'logisticsSl'", StarLinearLayout.class);
    target.descriptionSl = Utils.findRequiredViewAsType(source, R.id.description_sl, "field 'descriptionSl'", StarLinearLayout.class);
    target.selfOrderLl = Utils.findRequiredViewAsType(source, R.id.self_order_ll, "field 'selfOrderLl'", LinearLayout.class);
    target.packageSl = Utils.findRequiredViewAsType(source, R.id.package_sl, "field 'packageSl'", StarLinearLayout.class);
    target.speedSl = Utils.findRequiredViewAsType(source, R.id.speed_sl, "field 'speedSl'", StarLinearLayout.class);
    target.selfAtitudeSl = Utils.findRequiredViewAsType(source, R.id.self_atitude_sl, "field 'selfAtitudeSl'", StarLinearLayout.class);
    target.publishTv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'publishTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thirdOrderLl = null;
    target.attitudeSl = null;
    target.logisticsSl = null;
    target.descriptionSl = null;
    target.selfOrderLl = null;
    target.packageSl = null;
    target.speedSl = null;
    target.selfAtitudeSl = null;
    target.publishTv = null;

    // Dropping the target reference marks this binding as spent, which the check above depends on.
    this.target = null;
  }
}
