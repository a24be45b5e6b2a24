/*
 * Builds a tabbed pager of quotation lists. Each title in the titles_mine_quotation string array
 * gets one MineCommonFragment, given its tab index as "small_type" and a fixed "big_type" of 0.
 * The TabLayout is bound to the ViewPager, and its select and unselect callbacks restyle the tab
 * views so the current tab looks highlighted.
 */
package com.sylarix.nanniwan.controal.mine.buyoffer;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.controal.mine.MineCommonFragment;
import com.sylarix.nanniwan.widget.TabLayout;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 供货报价列表
 */

public class MineQuotationActivity extends BaseHttpActivity implements TabLayout.TabSelectListener {

    @BindView(id = R.id.mine_quotation_vp)
    private ViewPager vp;
    @BindView(id = R.id.quotation_tab)
    private TabLayout myTab;

    private List<Fragment> fragmentList;

    @Override
    public void setRootView() {
        super.setRootView();

        setContentView(R.layout.activity_mine_quotation);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.mine_quotation));
    }

    @Override
    public void onInit() {
        super.onInit();

        initTab();
    }

    private void initTab() {
        fragmentList = new ArrayList<>();

        String[] tabs = getResources().getStringArray(R.array.titles_mine_quotation);
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            MineCommonFragment fragment = new MineCommonFragment();
            Bundle bundle = new Bundle();
            // The tab index doubles as the fragment's list type, so the order of the string array
            // decides which fragment shows which list.
            bundle.putInt("small_type", i);
            bundle.putInt("big_type", 0);
            fragment.setArgsNotFirst(bundle);
            fragmentList.add(fragment);

            tabList.add(tabs[i]);
        }

        AppFragmentPagerAdapter appFragmentPagerAdapter = new AppFragmentPagerAdapter(getFragmentManager());
        appFragmentPagerAdapter.setFragments(fragmentList);
        vp.setAdapter(appFragmentPagerAdapter);

        // The first color here is the same value that onUnSelect restores as the text color, so
        // the two must be kept in step.
        myTab.setData(tabList, 0xFF333333, 0xFFFFFFFF)
                .setTabSelectListener(this)
                .setViewPager(vp)
                .build();
        myTab.setNeedIndicator(false);
    }

    @Override
    public void onSelect(View tab, int position) {
        if(tab instanceof TextView){
            TextView tv = (TextView)tab;
            // A selected tab gets padding, white text and a green rectangle background. onUnSelect
            // undoes each of these changes.
            tv.setPadding(20, 10, 20, 10);
            tv.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_green));
        }
    }

    @Override
    public void onReSelect(View tab, int position) {

    }

    @Override
    public void onUnSelect(View tab, int position) {
        if(tab instanceof TextView){
            TextView tv = (TextView)tab;
            // Clears the padding, restores the dark text color and sets a plain white background
            // on the tab that lost selection.
            tv.setPadding(0, 0, 0, 0);
            tv.setTextColor(0xFF333333);
            tv.setBackgroundDrawable(getResources().getDrawable(R.color.text_white_FFFFFF));
        }
    }

    @Override
    public void onUpSelect(View tab, int position) {

    }

    @Override
    public void onDownSelect(View tab, int position) {

    }
}
