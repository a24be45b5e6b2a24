/*
 * Binds a HomeSecondGuideAdapter.SecondGuideHolder to its icon and label views, found by id in the
 * row. unbind clears both fields and the stored holder, and throws if they were already cleared.
 * Each lookup throws if the id is absent or the view has another type.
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

public class HomeSecondGuideAdapter$SecondGuideHolder_ViewBinding<T extends HomeSecondGuideAdapter.SecondGuideHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeSecondGuideAdapter$SecondGuideHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.item_homesecongguide_cimg, "field 'img'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_homesecongguide_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.tv = null;

    this.target = null;
  }
}
