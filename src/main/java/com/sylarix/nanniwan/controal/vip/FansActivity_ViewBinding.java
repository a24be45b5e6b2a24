/*
 * ButterKnife-style binder for FansActivity. The constructor looks up the back button, the tips
 * button, the tab strip and the pager in the given root view and assigns them to the activity's
 * fields. unbind clears those fields and the target, and calling it twice throws.
 */
package com.sylarix.nanniwan.controal.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyTab;

public class FansActivity_ViewBinding<T extends FansActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FansActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.fans_tab = Utils.findRequiredViewAsType(source, R.id.fans_tab, "field 'fans_tab'", MyTab.class);
    target.fans_vp = Utils.findRequiredViewAsType(source, R.id.fans_vp, "field 'fans_vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.iv_tips = null;
    target.fans_tab = null;
    target.fans_vp = null;

    this.target = null;
  }
}
