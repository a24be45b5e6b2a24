/*
 * Binds eleven views of the index activity's layout into fields of an IndexActivity: a tab
 * container, five bottom tab views, and several header and search layouts. unbind clears them
 * again. No listeners are attached, so the binding keeps only the target, and unbind just nulls
 * the fields and then the target.
 */
package com.sylarix.nanniwan.controal.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.TopBottomView;

public class IndexActivity_ViewBinding<T extends IndexActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IndexActivity_ViewBinding(T target, View source) {
    // Each lookup throws an IllegalStateException quoting the field name if the id is missing from
    // source or the view has another class, so a layout mismatch surfaces at bind time rather than
    // later.
    this.target = target;

    target.hostTab = Utils.findRequiredViewAsType(source, R.id.index_tab, "field 'hostTab'", LinearLayout.class);
    target.bottomView1 = Utils.findRequiredViewAsType(source, R.id.index_bottom1, "field 'bottomView1'", TopBottomView.class);
    target.bottomView2 = Utils.findRequiredViewAsType(source, R.id.index_bottom2, "field 'bottomView2'", TopBottomView.class);
    target.bottomView3 = Utils.findRequiredViewAsType(source, R.id.index_bottom3, "field 'bottomView3'", TopBottomView.class);
    target.bottomView4 = Utils.findRequiredViewAsType(source, R.id.index_bottom4, "field 'bottomView4'", TopBottomView.class);
    target.bottomView5 = Utils.findRequiredViewAsType(source, R.id.index_bottom5, "field 'bottomView5'", TopBottomView.class);
    target.nomalHead = Utils.findRequiredViewAsType(source, R.id.index_head_nomal, "field 'nomalHead'", RelativeLayout.class);
    target.relativeLayoutHead = Utils.findRequiredViewAsType(source, R.id.index_head, "field 'relativeLayoutHead'", RelativeLayout.class);
    target.relativeLayoutAlpha = Utils.findRequiredViewAsType(source, R.id.title_alpha, "field 'relativeLayoutAlpha'", RelativeLayout.class);
    target.searchContentLl = Utils.findRequiredViewAsType(source, R.id.search_content_ll, "field 'searchContentLl'", LinearLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.head, "field 'statusLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target becomes null at the end of unbind, so a second call throws here instead of
    // clearing an activity that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hostTab = null;
    target.bottomView1 = null;
    target.bottomView2 = null;
    target.bottomView3 = null;
    target.bottomView4 = null;
    target.bottomView5 = null;
    target.nomalHead = null;
    target.relativeLayoutHead = null;
    target.relativeLayoutAlpha = null;
    target.searchContentLl = null;
    target.statusLayout = null;

    this.target = null;
  }
}
