/*
 * Connects the activity's eleven view fields to views found by id under a given root view, and
 * clears them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which receives the field's description for its error message when
 * a view is absent or has the wrong type.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class CouponCenterActivity_ViewBinding<T extends CouponCenterActivity> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public CouponCenterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.couponPeopleIv = Utils.findRequiredViewAsType(source, R.id.coupon_people_iv, "field 'couponPeopleIv'", ImageView.class);
        target.couponLl = Utils.findRequiredViewAsType(source, R.id.get_coupon_ll, "field 'couponLl'", LinearLayout.class);
        target.couponIv = Utils.findRequiredViewAsType(source, R.id.coupon_iv, "field 'couponIv'", ImageView.class);
        target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
        target.integralLl = Utils.findRequiredViewAsType(source, R.id.integral_exg_ll, "field 'integralLl'", LinearLayout.class);
        target.integralIv = Utils.findRequiredViewAsType(source, R.id.integral_iv, "field 'integralIv'", ImageView.class);
        target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
        target.couponTab = Utils.findRequiredViewAsType(source, R.id.coupon_tab, "field 'couponTab'", TabLayout.class);
        target.couponVp = Utils.findRequiredViewAsType(source, R.id.coupon_vp, "field 'couponVp'", ViewPager.class);
        target.integralTab = Utils.findRequiredViewAsType(source, R.id.integral_tab, "field 'integralTab'", TabLayout.class);
        target.integralVp = Utils.findRequiredViewAsType(source, R.id.integral_vp, "field 'integralVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.couponPeopleIv = null;
        target.couponLl = null;
        target.couponIv = null;
        target.couponTv = null;
        target.integralLl = null;
        target.integralIv = null;
        target.integralTv = null;
        target.couponTab = null;
        target.couponVp = null;
        target.integralTab = null;
        target.integralVp = null;

        // Clearing target last makes a repeated unbind stop at the null check instead of nulling
        // the fields again.
        this.target = null;
    }
}
