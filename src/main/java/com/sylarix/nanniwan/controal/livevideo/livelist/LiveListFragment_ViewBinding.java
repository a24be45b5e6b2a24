/*
 * Connects the fragment's two view fields to views in its inflated layout and releases them again.
 * The constructor looks up live_list_recv and empty_data_ll in source and assigns them as typed
 * views. unbind nulls both fields and its own target reference.
 */
package com.sylarix.nanniwan.controal.livevideo.livelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.pullrecyclerview.PullLoadMoreRecyclerView;

public class LiveListFragment_ViewBinding<T extends LiveListFragment> implements Unbinder {

    protected T target;

    @UiThread
    public LiveListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recv = Utils.findRequiredViewAsType(source, R.id.live_list_recv, "field 'recv'", PullLoadMoreRecyclerView.class);
        target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_data_ll, "field 'emptyLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so unbind may be called only once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recv = null;
        target.emptyLl = null;

        this.target = null;
    }

}
