/*
 * Looks up the title, time and alert text views of an
 * ExpertConsultListAdapter.ExpertConsultListHolder by id, and nulls the three fields in unbind.
 * The binding drops its target at the end of unbind, so calling unbind twice throws.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class ExpertConsultListAdapter$ExpertConsultListHolder_ViewBinding<T extends ExpertConsultListAdapter.ExpertConsultListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExpertConsultListAdapter$ExpertConsultListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.consult_title_tv, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time'", TextView.class);
    // The view at message_alert must be a TextView, because the field has that type; any other
    // view makes the required lookup throw.
    target.messageAlert = Utils.findRequiredViewAsType(source, R.id.message_alert, "field 'messageAlert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.time = null;
    target.messageAlert = null;

    this.target = null;
  }
}
