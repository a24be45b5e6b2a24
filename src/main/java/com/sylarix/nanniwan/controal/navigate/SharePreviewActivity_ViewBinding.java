/*
 * ButterKnife binding that fills SharePreviewActivity's six view fields from a source view by id
 * and nulls them again on unbind. The constructor must run on the UI thread.
 */
package com.sylarix.nanniwan.controal.navigate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyGridview;

public class SharePreviewActivity_ViewBinding<T extends SharePreviewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SharePreviewActivity_ViewBinding(T target, View source) {
        // findRequiredViewAsType looks up each id and checks the view's class, naming the field in
        // its error when the view is absent or of the wrong type.
        this.target = target;

        target.gv_list = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gv_list'", MyGridview.class);
        target.rl_text_title = Utils.findRequiredViewAsType(source, R.id.rl_text_title, "field 'rl_text_title'", RelativeLayout.class);
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        target.rl_content_text = Utils.findRequiredViewAsType(source, R.id.rl_content_text, "field 'rl_content_text'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the activity's views are no longer held through it.
        target.gv_list = null;
        target.rl_text_title = null;
        target.rl_content = null;
        target.tv_content = null;
        target.tv_share = null;
        target.rl_content_text = null;
    }
}
