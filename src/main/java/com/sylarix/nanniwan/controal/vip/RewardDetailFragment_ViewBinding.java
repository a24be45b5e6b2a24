/*
 * Binds RewardDetailFragment's lv_list and view_empty from an inflated view and clears them on
 * unbind. It fails fast if a required view is missing.
 */
package com.sylarix.nanniwan.controal.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.LoadMoreListView;

public class RewardDetailFragment_ViewBinding<T extends RewardDetailFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RewardDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if lv_list is absent or is not a LoadMoreListView.
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", LoadMoreListView.class);
        target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_list = null;
        target.view_empty = null;

        this.target = null;
    }
}
