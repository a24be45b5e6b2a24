/*
 * Coupon center screen: it puts one CouponCenterFragmentContainer into R.id.container. Its use
 * button opens the coupon manager, or the login screen when the user is not logged in.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseFragmentActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;

import org.kymjs.kjframe.ui.BindView;

/**
 * 优惠券中心
 */

public class CouponCenterActivity extends BaseFragmentActivity {
    @BindView(id = R.id.container)
    private RelativeLayout relativeLayout;

    public CouponCenterFragmentContainer couponCenterFragment;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_coupon_center);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.coupon_center));
    }

    @Override
    public void onInit() {
        super.onInit();
        initTitle();
        // After the activity is recreated, the fragment manager can already hold the container;
        // reusing it avoids adding a second one over it.
        Object restored = getSupportFragmentManager().findFragmentById(R.id.container);
        if (restored instanceof CouponCenterFragmentContainer) {
            couponCenterFragment = (CouponCenterFragmentContainer) restored;
        } else {
            couponCenterFragment = new CouponCenterFragmentContainer();
            getSupportFragmentManager().beginTransaction().add(R.id.container, couponCenterFragment).commit();
        }
    }

    public void clickUse(View view) {
        Intent intent = new Intent();
        // Checked on each tap, so logging in elsewhere takes effect without reopening this screen.
        boolean isLogin = UserSession.isLoggedIn();
        if (isLogin) {
            intent.setClass(CouponCenterActivity.this, CouponManagerActivity.class);
        } else {
            intent.setClass(CouponCenterActivity.this, LoginActivity.class);
        }
        startActivity(intent);
    }
}
