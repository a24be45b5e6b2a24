/*
 * Connects a SharePreviewAdapter.ViewHolder to the image and checkbox of its row by id, and later
 * clears them. The constructor fills the holder's fields; unbind nulls them and the stored target,
 * so it may run only once after construction.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

/**
 * Unbinder 实现类，绑定类的子View.
 * */

public class SharePreviewAdapter$ViewHolder_ViewBinding<T extends SharePreviewAdapter.ViewHolder> implements
        Unbinder {
    protected T target;

    @UiThread
    public SharePreviewAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent from the row
        // or the view there has another type.
        target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
        target.cb_goods_select = Utils.findRequiredViewAsType(source, R.id.cb_goods_select, "field 'cb_goods_select'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_goods_img = null;
        target.cb_goods_select = null;

        this.target = null;
    }
}
