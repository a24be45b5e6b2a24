package com.sylarix.nanniwan.controal.huinong;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;

/**
 * 惠农联盟协议: the alliance's agreement, opened from HuiNongAllianceActivity's "read and agree"
 * link. The text is a string resource shown in the layout.
 */
public class ProtocalActivity extends BaseHttpActivity {

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_huinong_protocal);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.huinong_protocal_title);
    }
}
