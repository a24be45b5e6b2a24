/*
 * Binds LiveMainActivity's right-hand title image when constructed and clears it again in
 * unbind(), after which the binding refuses a second unbind.
 */
package com.sylarix.nanniwan.controal.livevideo.livenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

/**
 * ButterKnife binding for LiveMainActivity. It throws if iv_common_navigation_title_right is
 * missing or is not an ImageView.
 */
public class LiveMainActivity_ViewBinding<T extends LiveMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_common_navigation_title_right = Utils.findRequiredViewAsType(source, R.id.iv_common_navigation_title_right, "field 'iv_common_navigation_title_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here instead of failing on the field assignment
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_common_navigation_title_right = null;

    // Clearing the reference lets go of the activity and arms the check above.
    this.target = null;
  }
}
