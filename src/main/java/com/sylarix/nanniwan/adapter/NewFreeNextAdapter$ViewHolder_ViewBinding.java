package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

/**
 * Binds the six views of one row to the fields of its holder, and clears them again. The
 * constructor looks up each id under the row root and fails with the quoted field name if a view
 * is missing or has the wrong type. unbind nulls every field and then target, so a second call
 * throws.
 */
public class NewFreeNextAdapter$ViewHolder_ViewBinding<T extends NewFreeNextAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    protected T target;

    @UiThread
    public NewFreeNextAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", ImageView.class);
        target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
        target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
        target.item_go = Utils.findRequiredViewAsType(source, R.id.item_go, "field 'item_go'", TextView.class);
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
        target.item_count_down = Utils.findRequiredViewAsType(source, R.id.item_count_down, "field 'item_count_down'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is already null after the first unbind, so repeating the call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.item_img = null;
        target.item_name = null;
        target.item_price = null;
        target.item_go = null;
        target.tv_count_down = null;
        target.item_count_down = null;

        // Nulled after the fields, so the guard above detects any later call.
        this.target = null;
    }
}
