/*
 * Builds a tabbed pager. There is one NotificationFragment per title in R.array.notification_tabs,
 * each told its index, inside a ViewPager whose tabs MyTab creates. It then opens on the page
 * named by the intent.
 */
package com.sylarix.nanniwan.im.imcontroller;

import android.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.widget.MyTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知: 物流消息(第0页)和平台消息(第1页), 每页一个NotificationFragment
 * "notification_tab" 指定打开的页
 */
public class NotificationActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.notification_tab)
    private MyTab myTab;
    @org.kymjs.kjframe.ui.BindView(id = R.id.notification_vp)
    private ViewPager vp;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_notification);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.message_notification));
    }

    @Override
    public void onInit() {
        super.onInit();
        String[] titles = getResources().getStringArray(R.array.notification_tabs);
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            NotificationFragment fragment = new NotificationFragment();
            // The index tells each fragment which kind of message it lists, so page i and title i
            // stay paired.
            fragment.setTabPosition(i);
            fragmentList.add(fragment);
        }
        AppFragmentPagerAdapter adapter = new AppFragmentPagerAdapter(getFragmentManager());
        adapter.setFragments(fragmentList);
        vp.setAdapter(adapter);
        myTab.setupWithViewPager(vp);
        // Titles are set after setupWithViewPager, which creates the tabs; the loop assumes one
        // tab per title.
        for (int i = 0; i < myTab.getTabCount(); i++) {
            myTab.getTabAt(i).setText(titles[i]);
        }
        // A missing extra opens page 0; MessageFragment passes 0 for logistics or 1 for platform
        // messages.
        vp.setCurrentItem(getIntent().getIntExtra("notification_tab", 0));
    }
}
