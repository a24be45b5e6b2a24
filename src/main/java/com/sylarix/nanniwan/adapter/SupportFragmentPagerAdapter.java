package com.sylarix.nanniwan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The counterpart for support-library v4 fragments. Off-screen pages may be destroyed, keeping
 * only their saved state.
 */
public class SupportFragmentPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;

    public SupportFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // Null only when no list is set. getCount is then 0, so no page is requested.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
