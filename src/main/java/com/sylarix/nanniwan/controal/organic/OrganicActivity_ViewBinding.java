/*
 * Connects the activity's four view fields to views found by id in the given source view. unbind
 * clears them again and can run only once per binding.
 */
package com.sylarix.nanniwan.controal.organic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyLinearLayout;

public class OrganicActivity_ViewBinding<T extends OrganicActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OrganicActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view id is missing from the layout or the view is of
        // the wrong type, so the layout must contain all four ids.
        target.listView = Utils.findRequiredViewAsType(source, R.id.sort_lv, "field 'listView'", ListView.class);
        target.mListViewRight = Utils.findRequiredViewAsType(source, R.id.sort_right_lv, "field 'mListViewRight'", ListView.class);
        target.sortRightLl = Utils.findRequiredViewAsType(source, R.id.sort_right_ll, "field 'sortRightLl'", MyLinearLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_content_ll, "field 'searchLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target before nulling the fields makes a second unbind call throw instead of
        // running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.mListViewRight = null;
        target.sortRightLl = null;
        target.searchLayout = null;
    }
}
