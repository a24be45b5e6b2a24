/*
 * ButterKnife binder for SeasonFragment. The constructor looks up the four CircleImageView images,
 * their four ImageView overlays and the tv_go TextView in source, then assigns them to the
 * fragment's package-private fields. unbind() nulls the same nine fields and drops the target.
 * SeasonFragment.inflateView creates this binder through ButterKnife.bind, so the views exist
 * before onInit uses them.
 */
package com.sylarix.nanniwan.controal.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SeasonFragment_ViewBinding<T extends SeasonFragment> implements Unbinder {
    protected T target;


    @UiThread
    public SeasonFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout mismatch fails when the fragment binds.
        target.civ_top = Utils.findRequiredViewAsType(source, R.id.civ_top, "field 'civ_top'", CircleImageView.class);
        target.civ_right = Utils.findRequiredViewAsType(source, R.id.civ_right, "field 'civ_right'", CircleImageView.class);
        target.civ_bottom = Utils.findRequiredViewAsType(source, R.id.civ_bottom, "field 'civ_bottom'", CircleImageView.class);
        target.civ_left = Utils.findRequiredViewAsType(source, R.id.civ_left, "field 'civ_left'", CircleImageView.class);

        target.civ_top_gray = Utils.findRequiredViewAsType(source, R.id.civ_top_gray, "field 'civ_top_gray'", ImageView.class);
        target.civ_right_gray = Utils.findRequiredViewAsType(source, R.id.civ_right_gray, "field 'civ_right_gray'", ImageView.class);
        target.civ_bottom_gray = Utils.findRequiredViewAsType(source, R.id.civ_bottom_gray, "field 'civ_bottom_gray'", ImageView.class);
        target.civ_left_gray = Utils.findRequiredViewAsType(source, R.id.civ_left_gray, "field 'civ_left_gray'", ImageView.class);
        target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind() twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.civ_top = null;
        target.civ_right = null;
        target.civ_bottom = null;
        target.civ_left = null;

        target.civ_top_gray = null;
        target.civ_right_gray = null;
        target.civ_bottom_gray = null;
        target.civ_left_gray = null;
        target.tv_go = null;

        this.target = null;
    }

}
