/*
 * Finds the four views the fragment needs by id in the inflated layout and stores them in its
 * annotated fields; unbind clears those fields again and may be called only once.
 */
package com.sylarix.nanniwan.controal.navigate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyLinearLayout;

public class SortFragment_ViewBinding<T extends SortFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SortFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has a different type; the quoted field name goes into
    // that error message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.sort_lv, "field 'listView'", ListView.class);
    target.mListViewRight = Utils.findRequiredViewAsType(source, R.id.sort_right_lv, "field 'mListViewRight'", ListView.class);
    target.sortRightLl = Utils.findRequiredViewAsType(source, R.id.sort_right_ll, "field 'sortRightLl'", MyLinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_content_ll, "field 'searchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.mListViewRight = null;
    target.sortRightLl = null;
    target.searchLayout = null;

    this.target = null;
  }
}
