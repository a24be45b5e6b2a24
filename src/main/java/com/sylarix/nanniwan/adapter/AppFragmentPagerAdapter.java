/*
 * Supplies a ViewPager with framework fragments from a list given through setFragments. Until a
 * list is set, getCount reports zero pages and getItem returns null.
 */
package com.sylarix.nanniwan.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import java.util.List;

public class AppFragmentPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;

    public AppFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position comes from the pager and stays below getCount, so get stays within the
        // list.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
