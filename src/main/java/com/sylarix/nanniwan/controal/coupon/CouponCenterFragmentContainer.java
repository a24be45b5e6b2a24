/*
 * Shows a tab strip and a view pager of coupon list pages, with the tabs built from a coupon class
 * list fetched from the server. Every onResume posts to the class endpoint. On success the titles
 * are rebuilt as one leading "all" entry, one entry per class name and one fixed final entry, and
 * setContent then creates one CouponCenterFragment per title, attaches them to the pager and
 * labels each tab. currentF follows the selected page, so that when this fragment is shown again
 * after being hidden, only that page is asked to refresh.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.SupportFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpFragment;
import com.sylarix.nanniwan.bean.coupon.CouponClassBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.MyTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponCenterFragmentContainer extends BaseHttpFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.coupon_center_tab)
    MyTab tabLayout;
    private SupportFragmentPagerAdapter pageAdapter;
    /**
     * Holds the class rows from the last successful response; the list is replaced as a whole, and
     * findIdByName reads it to map a tab title back to its class id.
     */
    private List<CouponClassBean.DataBean> dataList = new ArrayList<>();
    private List<String> tabTitle = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the fragment on the selected page. setContent sets it to page 0 and the pager listener
     * updates it; it stays null until the first class list has arrived.
     */
    public CouponCenterFragment currentF;


    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_coupon_manager_container, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the tab set and its fragments are rebuilt each time the screen
        // comes back to the foreground.
        getCouponClass();
    }

    @Override
    protected void onInit() {
        super.onInit();
        tabLayout.setTabSize(14);
    }

    @Override
    protected void widgetClick(View v) {
    }

    /**
     * Scans the list in order and returns the gc_id of the first class whose gc_name equals name,
     * or null when none matches; name must be non-null. The leading "all" title gets null unless
     * some class has the same text.
     */
    private String findIdByName(String name) {
        String id = null;
        for (int i = 0; i < dataList.size(); i++) {
            String data = dataList.get(i).getGc_name();
            if (name.equals(data)) {
                id = dataList.get(i).getGc_id();
                break;
            }
        }
        return id;
    }

    private void setContent() {
        // Example: three classes give five titles (all, three classes, the fixed last one); five
        // is more than four, so the tabs scroll. One class gives three titles, so the tabs are
        // fixed.
        if (tabTitle.size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // A new list is built each time, so fragments from an earlier response are not reused; the
        // new adapter below replaces the old one on the pager.
        fragments = new ArrayList<>();
        for (int i = 0; i < tabTitle.size(); i++) {
            CouponCenterFragment f = new CouponCenterFragment();
            fragments.add(f);
            String id = findIdByName(tabTitle.get(i));
            // The last tab uses a fixed type key instead of a class id
            if (i == tabTitle.size() - 1) {
                id = "Is_ccb";
            }
            f.setTYPE(id);
            f.setContainer(this);
        }
        pageAdapter = new SupportFragmentPagerAdapter(getChildFragmentManager());
        pageAdapter.setFragments(fragments);
        vp.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(vp);
        // setupWithViewPager creates one tab per adapter page, so tab i gets title i; the two
        // lists match because exactly one fragment was made per title.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(tabTitle.get(i));

        }
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentF = (CouponCenterFragment) pageAdapter.getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 is the initial selection, so currentF is set to it here rather than waiting for a
        // page change.
        currentF = (CouponCenterFragment) fragments.get(0);
        vp.setCurrentItem(0);
    }

    private void getCouponClass() {
        final Map<String, String> params = new HashMap<>();
        show();
        String url = ApiEndpoints.couponClassUrl;
        this.doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                CouponClassBean bean = Gson2Java.getInstance().get(s, CouponClassBean.class);
                // Tabs are rebuilt only for a parsed response with non-null data. The titles are
                // cleared before refilling, so repeated resumes do not pile up duplicate entries.
                if (bean != null && bean.getData() != null) {
                    dataList = bean.getData();
                    dismiss();
                    tabTitle.clear();
                    tabTitle.add(getString(R.string.coupon_all));
                    for (int i = 0; i < bean.getData().size(); i++) {
                        tabTitle.add(bean.getData().get(i).getGc_name());
                    }
                    tabTitle.add(getString(R.string.coupon_dargon_pay));
                    setContent();
                }
            }
            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refreshes only the selected page, and only after a class list has
        // built the pages.
        if (!hidden) {
            if (currentF != null)
                currentF.needRefresh();
        }
    }
}
