/*
 * Static result screen. After the base root setup, it inflates its fixed layout and puts a string
 * resource in the centre title; onInit only defers to the base class.
 */
package com.sylarix.nanniwan.controal.coupon;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;

public class CouponGetSucActivity extends BaseHttpActivity {
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_coupon_get_suc);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.coupon_get_suc_title));
    }

    @Override
    public void onInit() {
        super.onInit();
    }
}
