/*
 * Binds CancelResultActivity's tv_finish TextView from the source view through ButterKnife, and
 * nulls it again on unbind.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class CancelResultActivity_ViewBinding<T extends CancelResultActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CancelResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_finish = null;

        this.target = null;
    }
}
