/*
 * Hosts one DistributorFragment per title in the distributor_tab string array inside a ViewPager
 * linked to a TabLayout, and forwards searches to whichever fragment is current. onSelect keeps
 * currentPosition in step with the selected tab. The search box hands its trimmed text and that
 * position to the matching fragment, then clears itself. initData calls initTab before installing
 * the search listener, so fragmentList exists before any search can reach it.
 */
package com.sylarix.nanniwan.controal.distribution;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.widget.TabLayout;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.List;

public class DistributorListActivity extends BaseHttpActivity implements TabLayout.TabSelectListener {
    @BindView(id = R.id.distributor_vp)
    private ViewPager viewPager;
    @BindView(id = R.id.distributor_tab)
    private TabLayout distributorTab;
    @BindView(id = R.id.distributor_list_center_title)
    private TextView centerTitle;
    @BindView(id = R.id.distributor_search_et)
    private EditText searchEt;
    /**
     * Index of the selected tab, and so of the fragment in fragmentList that receives searches; it
     * starts at the first tab.
     */
    private int currentPosition = 0;

    private List<Fragment> fragmentList;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_distributor_list);
    }

    @Override
    public void initTitle() {
        centerTitle.setText(getString(R.string.distributor_settled_manage));
    }

    @Override
    public void initData() {
        super.initData();
        initTab();
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search runs only when the action id equals IME_ACTION_UNSPECIFIED; other
                // editor actions are ignored.
                if (i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    String searchWord = searchEt.getText().toString().trim();
                    if (fragmentList != null && fragmentList.size() > 0) {
                        // The cast holds because initTab fills fragmentList only with
                        // DistributorFragment instances.
                        DistributorFragment distributorFragment = (DistributorFragment) fragmentList.get(currentPosition);
                        distributorFragment.setSearchWord(searchWord, currentPosition);
                        searchEt.setText("");
                    }
                }
                return false;
            }
        });
    }

    private void initTab() {
        fragmentList = new ArrayList<>();
        ArrayList<String> tabTitle = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.distributor_tab);
        for (int i = 0; i < stringArray.length; i++) {
            DistributorFragment distributorFragment = new DistributorFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its tab index through its arguments.
            bundle.putInt("position", i);
            distributorFragment.setArgsNotFirst(bundle);
            fragmentList.add(distributorFragment);
            tabTitle.add(stringArray[i]);
        }

        AppFragmentPagerAdapter pagerAdapter = new AppFragmentPagerAdapter(getFragmentManager());
        pagerAdapter.setFragments(fragmentList);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // The tab gets the titles, two colours, the pager and this activity as listener, and
        // starts at currentPosition.
        distributorTab.setTitles(tabTitle, 0xFF333333, 0xFF1F961B).setViewPager(viewPager).setOnTabSelectListener(this).setCurrentPosition(currentPosition).build();
        distributorTab.setNeedIndicator(true);
    }

    /**
     * Finishes this screen after starting AddDistributor, so going back does not return here.
     */
    public void addDistributor(View view) {
        startActivity(new Intent(this, AddDistributor.class));
        finish();
    }

    @Override
    public void onSelect(View view, int position) {
        currentPosition = position;
    }

    @Override
    public void onReSelect(View view, int position) {
    }

    @Override
    public void onUnSelect(View view, int position) {
    }

    @Override
    public void onUpSelect(View view, int position) {
    }

    @Override
    public void onDownSelect(View view, int position) {
    }
}
