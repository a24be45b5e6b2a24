/*
 * Shows a three-tab coupon pager whose tab titles carry counts fetched from the server. Each
 * resume first builds the tabs with zero counts, then posts the user token and page 1 to the
 * coupon-count endpoint; a successful reply rebuilds every tab and page with the returned unused,
 * used and expired totals. Every rebuild creates fresh CouponManagerFragment pages typed "0", "1"
 * and "2", links them to this container and to a new pager adapter, and resets currentF to the
 * first page. currentF follows the selected page, so that showing this container again after it
 * was hidden asks that page to refresh.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.SupportFragmentPagerAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpFragment;
import com.sylarix.nanniwan.bean.coupon.CouponCountBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.MyTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponManagerFragmentContainer extends BaseHttpFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.coupon_center_tab)
    MyTab tabLayout;
    /**
     * Page currently selected; reset to the first page by each setContent, moved by the pager
     * listener, and read in onHiddenChanged.
     */
    public CouponManagerFragment currentF;

    /**
     * Parallel to fragments: title i labels page i, and setContent clears and refills both lists
     * together.
     */
    private List<String> tabTitle = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private SupportFragmentPagerAdapter pageAdapter;


    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_coupon_center_container, container, false);
    }

    @Override
    protected void widgetClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the pages at once with zero counts, so the pager has content before the reply
        // arrives; a successful reply rebuilds them with the real totals.
        setContent("0", "0", "0"); //先置空

        getCouponNum();
    }

    private void getCouponNum() {
        // Every callback branch below calls dismiss, so the progress indicator closes on success,
        // error state and failure alike.
        show();
        String couponNumUrl = ApiEndpoints.couponNumUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("page", String.valueOf(1));

        doPost(couponNumUrl, map, new JsonCallback() {

            @Override
            public void successState1(String resultStr) {
                dismiss();
                CouponCountBean couponCountBean = Gson2Java.getInstance().get(resultStr, CouponCountBean.class);
                // If parsing yields null, the tabs keep the zero counts set in onResume.
                if (couponCountBean != null) {


                    // String concatenation turns each total into text, so a total of 3 gives a
                    // title such as "label(3)".
                    String nousetotal = "" + couponCountBean.getNouse_total();
                    String usetotal = "" + couponCountBean.getUsed_total();
                    String expiredtotal = "" + couponCountBean.getExpired_total();
                    setContent(nousetotal, usetotal, expiredtotal);
                }
            }

            @Override
            public void successState0(String resultStr) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    String errcode = jsonObject.getString("errcode");
                    // An errcode of 10303 shows nothing, and any other code toasts the server
                    // message; a body without errcode or not in JSON form only prints the
                    // exception.
                    if (!"10303".equals(errcode)) {
                        stateOToast(resultStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String resultStr) {
                // On failure the tabs keep their zero counts and no message is shown.
                dismiss();
            }
        });
    }

    /**
     * Rebuilds titles, pages and adapter from scratch on each call, so calling it twice per resume
     * replaces the first set of pages entirely.
     */
    private void setContent(String nousetotal, String usetotal, String expiredtotal) {
        tabTitle.clear();
        fragments.clear();
        tabTitle.add(getResources().getString(R.string.coupon_nouse_total) + "(" + nousetotal + ")");
        tabTitle.add(getResources().getString(R.string.coupon_use_total) + "(" + usetotal + ")");
        tabTitle.add(getResources().getString(R.string.coupon_expired_total) + "(" + expiredtotal + ")");


        // One page per title, so three pages, with type strings following title order: position 0
        // is the unused tab, 1 used, 2 expired.
        for (int i = 0; i < tabTitle.size(); i++) {
            CouponManagerFragment fragment = new CouponManagerFragment();
            fragment.setTYPE("" + i);
            fragments.add(fragment);
            fragment.setContainer(this);
        }
        tabLayout.setTabSize(14);
        // A new adapter is made each time, so pages from an earlier call are not reused.
        pageAdapter = new SupportFragmentPagerAdapter(getChildFragmentManager());
        pageAdapter.setFragments(fragments);
        vp.setAdapter(pageAdapter);


        // 将TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(vp);

        // Relies on the tab count matching tabTitle's size; tab i takes title i, overwriting the
        // text the linking step gave it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(tabTitle.get(i));
        }

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentF = (CouponManagerFragment) pageAdapter.getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Assigned directly rather than left to the listener, so currentF points at a page of the
        // new set right after the rebuild.
        currentF = (CouponManagerFragment) fragments.get(0);
        vp.setCurrentItem(0);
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
        // The null check covers a visibility change before any page set was built.
        if (!hidden && null != currentF) {
            currentF.needRefresh();
        }

    }
}
