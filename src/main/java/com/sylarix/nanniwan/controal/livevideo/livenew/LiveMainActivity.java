/*
 * Sets up the live main screen: it uses the activity_live_new_main layout, titles the bar with the
 * live string, and after base initialisation shows the right navigation image with the search
 * icon.
 */
package com.sylarix.nanniwan.controal.livevideo.livenew;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseFragmentActivity;

public class LiveMainActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_common_navigation_title_right)
    ImageView iv_common_navigation_title_right;
    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_live_new_main);
    }

    @Override
    protected void initTitle() {
        mCenterTitle.setText(R.string.live);
    }
    @Override
    public void onInit() {
        super.onInit();
        iv_common_navigation_title_right.setVisibility(View.VISIBLE);
        iv_common_navigation_title_right.setImageResource(R.mipmap.search_img);
    }
}
