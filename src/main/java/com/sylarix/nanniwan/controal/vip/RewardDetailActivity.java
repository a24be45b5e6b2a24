/*
 * Shows four reward-detail tabs over a ViewPager, each page a RewardDetailFragment for one reward
 * type. initMicroClass collects the tab titles, and initMicroTab creates one fragment per title.
 * It then attaches the adapter, links the tab strip to the pager, sets the titles and selects the
 * starting tab.
 */
package com.sylarix.nanniwan.controal.vip;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.widget.MyTab;

import java.util.ArrayList;
import java.util.List;

public class RewardDetailActivity extends BaseHttpActivity {
    @BindView(R.id.reward_tab)
    MyTab reward_tab;
    @BindView(R.id.reward_vp)
    ViewPager reward_vp;

    /**
     * Never assigned, so it stays 0 and the first tab opens.
     */
    private int selectIndex;
    private List<String> rewardTab;
    private List<Fragment> fansFragmentList;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_reward_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.reward_detail));

    }

    @Override
    public void onInit() {
        super.onInit();
        initListener();
        initMicroClass();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListener() {

    }

    private void initMicroClass() {
        rewardTab = new ArrayList<>();
        rewardTab.add(getString(R.string.new_reward));
        rewardTab.add(getString(R.string.train_reward));
        rewardTab.add(getString(R.string.manage_reward));
        rewardTab.add(getString(R.string.other));

        initMicroTab(selectIndex);
    }

    private void initMicroTab(int selectIndex) {
        fansFragmentList = new ArrayList<>();
        for (int i = 0; i < rewardTab.size(); i++) {
            RewardDetailFragment rewardDetailFragment = new RewardDetailFragment();
            // Position i becomes the type string i+1, so the tabs carry "1" through "4"; the
            // fragment sends it as the "type" parameter.
            rewardDetailFragment.setState((i+1)+"");
            fansFragmentList.add(rewardDetailFragment);
        }

        AppFragmentPagerAdapter pagerAdapter = new AppFragmentPagerAdapter(getFragmentManager());
        pagerAdapter.setFragments(fansFragmentList);
        pagerAdapter.notifyDataSetChanged();
        reward_vp.setAdapter(pagerAdapter);
        // Linking creates one tab per adapter page; the titles are set afterwards, and getTabAt(i)
        // finds a tab for each i because both lists have the same size.
        reward_tab.setupWithViewPager(reward_vp);

        for (int i = 0; i < rewardTab.size(); i++) {
            reward_tab.getTabAt(i).setText(rewardTab.get(i));
        }

        // Tapping a tab moves the pager to the same position.
        reward_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                reward_vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The tab and the pager are both set to selectIndex so they start on the same page.
        reward_tab.getTabAt(selectIndex).select();
        reward_vp.setCurrentItem(selectIndex);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
        }
    }

}
