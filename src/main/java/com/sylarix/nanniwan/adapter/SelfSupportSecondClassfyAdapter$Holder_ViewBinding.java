/*
 * Connects the single category-label TextView to a SelfSupportSecondClassfyAdapter.Holder. unbind
 * releases it and refuses a second call.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class SelfSupportSecondClassfyAdapter$Holder_ViewBinding<T extends SelfSupportSecondClassfyAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public SelfSupportSecondClassfyAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // This is a required, typed lookup: ButterKnife fails if the label id is missing from the row
    // or is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_self_support_classfy_second_content, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    this.target = null;
  }
}
