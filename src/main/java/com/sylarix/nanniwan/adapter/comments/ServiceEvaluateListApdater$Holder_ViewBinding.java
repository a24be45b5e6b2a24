/*
 * Wires the four views of a service-evaluation row into a ServiceEvaluateListApdater.Holder and
 * clears them on unbind, which works only once. The class name must equal the holder's binary name
 * plus _ViewBinding for ButterKnife.bind to find it.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class ServiceEvaluateListApdater$Holder_ViewBinding<T extends ServiceEvaluateListApdater.Holder> implements Unbinder {
    protected T target;

    @UiThread
    public ServiceEvaluateListApdater$Holder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view found has
        // another type.
        target.item_store_rl = Utils.findRequiredViewAsType(source, R.id.item_store_rl, "field 'item_store_rl'", RelativeLayout.class);
        target.item_store_name_tv = Utils.findRequiredViewAsType(source, R.id.item_store_name_tv, "field 'item_store_name_tv'", TextView.class);
        target.goods_rv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goods_rv'", RecyclerView.class);
        target.service_evaluate_tv = Utils.findRequiredViewAsType(source, R.id.service_evaluate_tv, "field 'service_evaluate_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target at the end of this method makes a repeated unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.item_store_rl = null;
        target.item_store_name_tv = null;
        target.goods_rv = null;
        target.service_evaluate_tv = null;

        this.target = null;
    }
}
