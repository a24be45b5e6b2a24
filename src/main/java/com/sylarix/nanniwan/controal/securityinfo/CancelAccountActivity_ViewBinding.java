/*
 * Binds the two view fields of CancelAccountActivity. The constructor finds tv_cancel and tips_gv
 * in source by id, failing if either is absent or of another type, and keeps the target. unbind
 * nulls both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

/**
 * @Description 取消账户
 */

public class CancelAccountActivity_ViewBinding<T extends CancelAccountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CancelAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

        target.tv_cancel = Utils.findRequiredViewAsType(source,R.id.tv_cancel,"field 'tv_cancel'", TextView.class);
        target.tips_gv = Utils.findRequiredViewAsType(source,R.id.tips_gv,"field 'tips_gv'", ListView.class);
    }

    @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_cancel = null;
        target.tips_gv = null;
        this.target = null;
    }
}
