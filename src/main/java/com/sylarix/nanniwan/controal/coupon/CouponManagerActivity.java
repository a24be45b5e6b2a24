/*
 * Activity that hosts a single CouponManagerFragmentContainer in its container view and exposes it
 * through a public field. setRootView inflates the layout without calling the base method. onInit
 * sets the title and then looks up the fragment by the container id.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseFragmentActivity;

import org.kymjs.kjframe.ui.BindView;

public class CouponManagerActivity extends BaseFragmentActivity {

    @BindView(id = R.id.container)
    private RelativeLayout relativeLayout;
    public CouponManagerFragmentContainer couponCenterFragment;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_coupon_manager);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.coupon));
    }

    @Override
    public void onInit() {
        super.onInit();
        initTitle();
        // The cast assumes that whatever sits in R.id.container is a
        // CouponManagerFragmentContainer; any other fragment type there would throw
        // ClassCastException.
        couponCenterFragment = (CouponManagerFragmentContainer) getSupportFragmentManager().findFragmentById(R.id.container);
        // A new container fragment is added only when none was restored into the container view.
        if (couponCenterFragment == null) {
            couponCenterFragment = new CouponManagerFragmentContainer();
            getSupportFragmentManager().beginTransaction().add(R.id.container, couponCenterFragment).commit();
        }
    }
}
