/*
 * Product-category home screen: on start it posts for the category list, then builds a leading
 * "all" tab plus one tab and pager page per category. Tab 0 is an OrganicIndexFragment that is
 * given this activity, and every other tab is an OrganicCommonFragment set to its category's
 * gc_id. selectIndex and list are shared between tab building, setCurrentFragment and the search
 * button, which maps the current page back to a category id for SearchActivity.
 */
package com.sylarix.nanniwan.controal.organic;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.organic.ProductTypeBean;
import com.sylarix.nanniwan.bean.organic.TabBean;
import com.sylarix.nanniwan.controal.navigate.SearchActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.TabLayout;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Des:   有机首页
 */
public class OrganicIndexActivity extends BaseHttpActivity {
    @BindView(id = R.id.organic_tab)
    private TabLayout tabLayout;
    @BindView(id = R.id.organic_vp)
    private ViewPager organic_vp;
    private List<Fragment> fragmentList;
    /**
     * Pager position; 0 is the "all" tab. It is used as the starting tab when the tabs are built.
     */
    private int selectIndex = 0;
    @BindView(id = R.id.iv_back, click = true)
    private ImageView iv_back;
    @BindView(id = R.id.rl_search, click = true)
    private RelativeLayout rl_search;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_organic_index);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onInit() {
        super.onInit();
        getProductType();
    }

    /**
     * Index and name pairs for every tab, filled by initTabBeanList and searched by
     * getIndexByTabName.
     */
    private List<TabBean> tabBeanList = new ArrayList<>();

    private void initTabBeanList(List<String> tabs) {
        for (int i = 0; i < tabs.size(); i++) {
            TabBean bean = new TabBean();
            bean.setIndex(i);
            bean.setName(tabs.get(i));
            tabBeanList.add(bean);
        }
    }

    /**
     * Linear search that returns the first tab whose name matches, or -1; with tabs A, B, C, "B"
     * gives 1. tabName must not be null because equals is called on it.
     */
    public int getIndexByTabName(String tabName) {
        int index = -1;
        for (int i = 0; i < tabBeanList.size(); i++) {
            if (tabName.equals(tabBeanList.get(i).getName())) {
                index = i;
                break;
            }
        }
        return index;

    }

    /**
     * Categories from the server; entry i belongs to tab i + 1 because tab 0 is "all".
     */
    private List<ProductTypeBean.TypeListBean> list = new ArrayList<>();

    private void initTab(final int index, final List<ProductTypeBean.TypeListBean> lists) {
        fragmentList = new ArrayList<>();
        final List<String> tabs = new ArrayList<>();
        // The leading "all" tab shifts every category one place to the right in tabs.
        tabs.add(getResources().getString(R.string.all));
        for (int i = 0; i < lists.size(); i++) {
            tabs.add(lists.get(i).getGc_name());
        }
        initTabBeanList(tabs);
        // the first tab shows everything, the others one product type each
        for (int i = 0; i < tabs.size(); i++) {
            if (i == 0) {
                OrganicIndexFragment fragment = new OrganicIndexFragment();
                fragment.setActivity(this);
                fragmentList.add(fragment);
            } else {
                OrganicCommonFragment fragment = new OrganicCommonFragment();
                fragmentList.add(fragment);
                // i - 1 makes up for the leading "all" tab, so tab 1 gets the first category.
                fragment.setGcId(lists.get(i - 1).getGc_id());
            }
        }
        AppFragmentPagerAdapter appFragmentPagerAdapter = new AppFragmentPagerAdapter(getFragmentManager());
        appFragmentPagerAdapter.setFragments(fragmentList);
        appFragmentPagerAdapter.notifyDataSetChanged();
        organic_vp.setAdapter(appFragmentPagerAdapter);
        // Tab labels are bound to the pager so that swiping and tab taps stay in step; the tabs
        // open at index.
        tabLayout.initTabs(tabs, 0xFF333333, 0xFF1F961B).bindViewPager(organic_vp).setCurrentTab(index).build();
        tabLayout.setNeedIndicator(true);
    }

    /**
     * Lets fragments switch pages and keeps selectIndex in step with the pager.
     */
    public void setCurrentFragment(int index) {
        selectIndex = index;
        organic_vp.setCurrentItem(selectIndex);
    }

    /**
     * find the gcId by tabbar's index
     *
     * @return gcId
     */
    public int findGCIDByTabIndex() {
        // Example: selectIndex 2 returns list.get(1).getGc_id(); the "all" tab (0) or an empty
        // list gives -1, which means no category.
        if (selectIndex > 0 && list.size() > 0) {
            return list.get(selectIndex - 1).getGc_id();
        } else return -1;
    }

    private void getProductType() {
        show();
        String url = ApiEndpoints.organicTypeUrl;
        Map<String, String> params = new HashMap<>();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String jsonObj) {
                dismiss();
                ProductTypeBean bean = Gson2Java.getInstance().get(jsonObj, ProductTypeBean.class);
                // Tabs are built only when at least one category comes back; otherwise the pager
                // gets no adapter.
                if (bean != null && bean.getTypeList() != null && bean.getTypeList().size() > 0) {
                    list = bean.getTypeList();
                    initTab(selectIndex, list);
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String failure) {
                dismiss();
                errorToast(failure);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("is_from_organic", true);
                // Swiping moves the pager without touching selectIndex, so the index is read from
                // the pager before the category is looked up.
                selectIndex = organic_vp.getCurrentItem();
                intent.putExtra("gcId", findGCIDByTabIndex());
                startActivity(intent);
                break;
        }
    }
}
