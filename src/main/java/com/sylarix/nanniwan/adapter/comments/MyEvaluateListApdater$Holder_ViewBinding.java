/*
 * Wires the views of one evaluation row to the fields of a MyEvaluateListApdater.Holder and clears
 * them again. ButterKnife.bind in the holder finds this class by the holder's binary name plus the
 * _ViewBinding suffix, so the class name must match it exactly. The constructor fills all ten
 * fields in one pass, and unbind sets them back to null and can succeed only once.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.StarLinearLayout;

public class MyEvaluateListApdater$Holder_ViewBinding<T extends MyEvaluateListApdater.Holder> implements Unbinder {
    protected T target;

    @UiThread
    public MyEvaluateListApdater$Holder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the row layout lacks this id or the view is not of the
        // given type; the quoted field name goes into that error message.
        target.item_img_iv = Utils.findRequiredViewAsType(source, R.id.item_img_iv, "field 'item_img_iv'", ImageView.class);
        target.item_name_tv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'item_name_tv'", TextView.class);
        target.product_sl = Utils.findRequiredViewAsType(source, R.id.product_sl, "field 'product_sl'", StarLinearLayout.class);
        target.item_spec_tv = Utils.findRequiredViewAsType(source, R.id.item_spec_tv, "field 'item_spec_tv'", TextView.class);
        target.item_time_tv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'item_time_tv'", TextView.class);
        target.item_watch_tv = Utils.findRequiredViewAsType(source, R.id.item_watch_tv, "field 'item_watch_tv'", TextView.class);
        target.item_zan_tv = Utils.findRequiredViewAsType(source, R.id.item_zan_tv, "field 'item_zan_tv'", TextView.class);
        target.item_add_evaluate_tv = Utils.findRequiredViewAsType(source, R.id.item_add_evaluate_tv, "field 'item_add_evaluate_tv'", TextView.class);
        target.item_add_img_tv = Utils.findRequiredViewAsType(source, R.id.item_add_img_tv, "field 'item_add_img_tv'", TextView.class);
        target.item_evaluate_tv = Utils.findRequiredViewAsType(source, R.id.item_evaluate_tv, "field 'item_evaluate_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, because the last line of this
        // method clears it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.item_img_iv = null;
        target.item_name_tv = null;
        target.product_sl = null;
        target.item_spec_tv = null;
        target.item_time_tv = null;
        target.item_watch_tv = null;
        target.item_zan_tv = null;
        target.item_add_evaluate_tv = null;
        target.item_add_img_tv = null;
        target.item_evaluate_tv = null;

        // Dropping the holder reference here is what marks these bindings as cleared for the check
        // above.
        this.target = null;
    }
}
