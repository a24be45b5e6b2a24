/*
 * Shows six pages in a ViewPager under a tab strip, opening on the tab index passed in the
 * select_tab_index extra. onInit reads that index first, then initTab fills the pager adapter with
 * one fragment per page, links the tabs to the pager, sets each tab's text from the
 * titles_vip_profit array and selects the start tab.
 */
package com.sylarix.nanniwan.controal.vip;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.SupportFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.widget.MyTab;

import java.util.ArrayList;
import java.util.List;

public class VipProfitActivity extends BaseHttpActivity{
    /**
     * initTab appends to this list without clearing it, so the tab titles are only right if
     * initTab runs once.
     */
    private List<String> mainTab=new ArrayList<>();
    private List<Fragment> fragmentList;
    /**
     * These fields use the KJFrame BindView annotation rather than ButterKnife; nothing in this
     * class binds them itself.
     */
    @org.kymjs.kjframe.ui.BindView(id =R.id.main_tab)
    MyTab main_tab;
    @org.kymjs.kjframe.ui.BindView(id =R.id.profit_vp)
    private ViewPager orderVp;
    /**
     * Stays 0 when there is no intent or the extra is absent.
     */
    private int selectIndex;

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.vip_profit_);
    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_vip_profit);
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        initTab(selectIndex);
    }

    private void initIntent(){
        Intent intent=getIntent();
        if (intent != null) {
            selectIndex = intent.getIntExtra("select_tab_index", 0);
        }
    }

    private void initTab(int selectIndex){
        fragmentList=new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.titles_vip_profit);
        for (int i = 0; i < titles.length; i++) {
            mainTab.add(titles[i]);
        }

        // Fragment order defines page order and must match the titles array; that array may not
        // have more entries than the six pages, since getTabAt returns null past the last tab.
        PayLessFragment payLessFragment=new PayLessFragment();
        fragmentList.add(payLessFragment);
        RecommendFragment recommendFragment=new RecommendFragment();
        fragmentList.add(recommendFragment);
        NewFreeFragment newFreeFragment=new NewFreeFragment();
        fragmentList.add(newFreeFragment);
        SeasonFragment seasonFragment=new SeasonFragment();
        fragmentList.add(seasonFragment);
        IntegralFragment integralFragment=new IntegralFragment();
        fragmentList.add(integralFragment);
        BirthdayFragment birthdayFragment=new BirthdayFragment();
        fragmentList.add(birthdayFragment);

        SupportFragmentPagerAdapter adapter = new SupportFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragmentList);
        adapter.notifyDataSetChanged();
        orderVp.setAdapter(adapter);

        main_tab.setupWithViewPager(orderVp);
        for (int i = 0; i < mainTab.size(); i++)
            main_tab.getTabAt(i).setText(mainTab.get(i));

        main_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                orderVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // selectIndex must lie within 0 to 5, because both the tab and the page are selected with
        // it directly.
        main_tab.getTabAt(selectIndex).select();
        orderVp.setCurrentItem(selectIndex);
    }
}
