/*
 * Hosts a two-tab pager holding SilkBagOneFragment and SilkBagTwoFragment, with the back arrow
 * closing the screen. initData wires the back click first. It then builds both fragments, hands
 * them to the pager adapter, links the tab bar to the pager and labels each tab from string
 * resources.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.widget.MyTab;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.List;

public class SilkBagActivity extends BaseHttpActivity {
    @BindView(id = R.id.iv_back)
    ImageView backIv;
    @BindView(id = R.id.silkbag_tablayout)
    MyTab myTab;
    @BindView(id = R.id.silkbag_viewpager)
    ViewPager viewPager;
    /**
     * Page selected when the pager is first shown. It stays 0 here, so the first tab opens.
     */
    private int currentPosition = 0;
    private List<Fragment> fragmentList;
    private AppFragmentPagerAdapter adapter;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_silk_bag);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        super.initData();
        initListener();
        initTab();
    }

    private void initListener() {
        backIv.setOnClickListener(this);
    }

    private void initTab() {
        fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.activity_des));
        titleList.add(getString(R.string.my_award));

        SilkBagOneFragment oneFragment = new SilkBagOneFragment();
        fragmentList.add(oneFragment);

        SilkBagTwoFragment twoFragment = new SilkBagTwoFragment();
        fragmentList.add(twoFragment);

        myTab.setTabSize(16);
        // Uses the platform fragment manager, matching the android.app.Fragment pages.
        adapter = new AppFragmentPagerAdapter(getFragmentManager());
        adapter.setFragments(fragmentList);
        viewPager.setAdapter(adapter);
        myTab.setupWithViewPager(viewPager);

        // Titles are applied after setupWithViewPager has built the tabs. titleList holds two
        // entries, so the tab count must not exceed two.
        for (int i = 0; i < myTab.getTabCount(); i++) {
            myTab.getTabAt(i).setText(titleList.get(i));
        }
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
