/*
 * Shows the static help layout and sets the shared centre title to 帮助中心. It makes no requests and
 * handles no clicks.
 */
package com.sylarix.nanniwan.controal.seller;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseActivity;

/**
 * 帮助中心：the seller centre's help page, static text.
 */
public class SellerHelpCenterActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_seller_help_center);
    }

    @Override
    public void onInit() {
        super.onInit();
        mCenterTitle.setText("帮助中心");
    }
}
