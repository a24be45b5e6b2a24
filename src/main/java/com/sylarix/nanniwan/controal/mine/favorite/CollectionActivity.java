/*
 * Shows the user's favorites as a tabbed pager. onInit builds one CollectionFragment for each
 * entry of the shop_goods string array and passes each fragment its index as "type". It then binds
 * the pager to the MyTab strip and labels the tabs from the same array, so tab i, page i and
 * fragment type i line up.
 */
package com.sylarix.nanniwan.controal.mine.favorite;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.widget.MyTab;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.container)
    private ViewPager vp;
    @org.kymjs.kjframe.ui.BindView(id = R.id.collection_tab)
    private MyTab myTab;
    private List<Fragment> fragmentList;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_collection);

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onInit() {
        super.onInit();
        initTab();
    }

    private void initTab() {
        fragmentList = new ArrayList<Fragment>();
        // The length of this array sets the number of tabs. CollectionFragment only loads lists
        // for type 0 (goods) and type 1 (shops), so a page for any further index would show no
        // rows.
        String[] titles = getResources().getStringArray(R.array.shop_goods);
        for (int i = 0; i < titles.length; i++) {
            CollectionFragment collectionFragment = new CollectionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type",i);
            collectionFragment.setArgsNotFirst(bundle);
            fragmentList.add(collectionFragment);
        }
        AppFragmentPagerAdapter adapter = new AppFragmentPagerAdapter(getFragmentManager());
        adapter.setFragments(fragmentList);
        vp.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so their text can only be set
        // after this call; titles[i] relies on there being one tab per fragment.
        myTab.setupWithViewPager(vp);
        for (int i = 0; i < myTab.getTabCount(); i++) {
            myTab.getTabAt(i).setText(titles[i]);
        }
        myTab.setTabSize(17);
    }
}
