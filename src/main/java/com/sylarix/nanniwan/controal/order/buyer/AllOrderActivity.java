/*
 * Shows the buyer's orders as tabbed pages, one OrderCommonFragment per entry of the
 * titles_my_order array. onInit reads the launching intent before building the tabs, because
 * initTab copies isDistributor into every fragment's arguments and opens the tab strip on
 * selectIndex. The fragments reach the ViewPager through AppFragmentPagerAdapter, and the
 * TabLayout is tied to that pager.
 */
package com.sylarix.nanniwan.controal.order.buyer;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseHttpActivity {

    /**
     * Comes from the "select_tab_index" extra and is 0 when the extra is absent, which selects the
     * first tab.
     */
    private int selectIndex;
    private List<Fragment> fragmentList;
    @org.kymjs.kjframe.ui.BindView(id = R.id.order_tab)
    private TabLayout myTab;
    @org.kymjs.kjframe.ui.BindView(id = R.id.order_vp)
    private ViewPager orderVp;

    private boolean isDistributor;//为true则表示为分销商

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_my_order);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.myorder);
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        initTab(selectIndex);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            selectIndex = intent.getIntExtra("select_tab_index", 0);
            isDistributor = intent.getBooleanExtra("is_distributor", false);
            // Distributors get the distribution title in place of the orders title set by
            // initTitle.
            if (isDistributor) {
                mCenterTitle.setText(getString(R.string.mine_distribution));
            }
        }
    }


    private void initTab(int index) {
        fragmentList = new ArrayList<>();
        List<String> tabTitle = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.titles_my_order);
        for (int i = 0; i < titles.length; i++) {
            OrderCommonFragment fragment = new OrderCommonFragment();
            Bundle bundle = new Bundle();
            // Fragment i gets order_type i, so the order of titles in the array decides which
            // state each page requests. For example, the third title yields order_type 2.
            bundle.putInt("order_type", i);
            bundle.putBoolean("is_distributor", isDistributor);
            fragment.setArgsNotFirst(bundle);
            fragmentList.add(fragment);
            tabTitle.add(titles[i]);
        }
        AppFragmentPagerAdapter appAdapter = new AppFragmentPagerAdapter(getFragmentManager());
        appAdapter.setFragments(fragmentList);
        appAdapter.notifyDataSetChanged();
        orderVp.setAdapter(appAdapter);
        myTab.setTabs(tabTitle, 0xFF333333, 0xFF1F961B)
                .setViewPager(orderVp)
                .setCurrentTab(index)
                .build();
        myTab.setNeedIndicator(true);
    }

}
