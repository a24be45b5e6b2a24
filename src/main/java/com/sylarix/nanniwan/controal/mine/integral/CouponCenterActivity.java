/*
 * Shows a coupon-claim page and a points-exchange page on one screen, each as a tab strip over a
 * pager of category fragments. Each resume fetches both category lists from the server and
 * rebuilds their title lists with a leading "all" entry. It then recreates the matching pager and
 * shows one of the two pairs of views according to isIntegral. The intent extra "type" sets the
 * starting page, and taps on the two header blocks switch it later. The fetched category lists
 * also feed the name-to-id lookups used when each fragment is created.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseFragmentActivity;
import com.sylarix.nanniwan.bean.coupon.CouponClassBean;
import com.sylarix.nanniwan.bean.mine.integral.IntegralExgClassBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.controal.coupon.CouponManagerActivity;
import com.sylarix.nanniwan.utils.Gson2Java;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠券领取中心
 */

public class CouponCenterActivity extends BaseFragmentActivity {
    @BindView(R.id.coupon_people_iv)
    ImageView couponPeopleIv;
    @BindView(R.id.get_coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.coupon_iv)
    ImageView couponIv;
    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.integral_exg_ll)
    LinearLayout integralLl;
    @BindView(R.id.integral_iv)
    ImageView integralIv;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.coupon_tab)
    TabLayout couponTab;
    @BindView(R.id.coupon_vp)
    ViewPager couponVp;
    @BindView(R.id.integral_tab)
    TabLayout integralTab;
    @BindView(R.id.integral_vp)
    ViewPager integralVp;
    /**
     * Value of the "type" intent extra; 0, or a missing extra, means the coupon page, and any
     * other value means the points page.
     */
    private int type;
    /**
     * Coupon categories from the last load that returned data; findIdByName searches this list to
     * turn a tab title into a category id.
     */
    private List<CouponClassBean.DataBean> dataList=new ArrayList<>();
    /**
     * Points-exchange categories from the last load that returned data, searched by
     * findIdByExgName.
     */
    private List<IntegralExgClassBean.NameBean> exgDataList=new ArrayList<>();
    /**
     * Index 0 holds the "all" string, then one title per category in server order, so tab i
     * corresponds to dataList entry i-1.
     */
    private List<String> tabTitle=new ArrayList<>();
    private List<String> exgTabTitle=new ArrayList<>();
    /**
     * Both fragment lists are recreated on every load, and each gets a fresh adapter.
     */
    private List<Fragment> couponFragmentList;
    private List<Fragment> integralFragmentList;
    /**
     * Chooses which tab strip and pager are visible: false shows coupons, true shows points
     * exchange.
     */
    private boolean isIntegral=false;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_integral_coupon);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.coupon_center));
        couponPeopleIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInit() {
        super.onInit();
        initTitle();
        initListener();
        // Sets isIntegral, which refreshTopTab reads to choose the visible page.
        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are fetched again on every resume, so the pagers are rebuilt with new
        // fragments each time the screen comes back to the front.
        getCouponClass();
        getIntegralClass();
        // Only toggles visibility and header colours; it does not depend on the category data.
        refreshTopTab();
    }

    private void getIntentData(){
        Intent intent=getIntent();
        // With no intent, type stays 0 and isIntegral keeps its false default.
        if (intent!=null){
            type=intent.getIntExtra("type",0);
            if (type==0){//优惠券中心
                isIntegral=false;
            }else{//积分兑换中心
                isIntegral=true;
            }
        }
    }
    /**
     * Never changed in this class, so every rebuild opens tab 0, the "all" tab.
     */
    private int selectIndex=0;
    /**
     * Builds one GetCouponFragment per title and hands them to a fresh adapter linked to the tab
     * strip. index must be a valid tab position, because getTabAt returns null for an out-of-range
     * index and select() would then throw.
     */
    private void initCouponTab(int index) {
        couponFragmentList = new ArrayList<>();
        for (int i = 0; i <tabTitle.size() ; i++) {
            GetCouponFragment fragment = new GetCouponFragment();
            Bundle bundle=new Bundle();
            // order_type carries the tab position, e.g. 0 for "all" and 2 for the second category.
            bundle.putInt("order_type",i);
            // Title 0 is the "all" string, so it gets an id only if some category has exactly that
            // name; otherwise TYPE is null.
            fragment.setTYPE(findIdByName(tabTitle.get(i)));
            fragment.setArgsNotFirst(bundle);
            couponFragmentList.add(fragment);
        }

        AppFragmentPagerAdapter adapter=new AppFragmentPagerAdapter(getFragmentManager());
        adapter.setFragments(couponFragmentList);
        adapter.notifyDataSetChanged();
        couponVp.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so the texts are set after it. The
        // loop relies on the tab count matching tabTitle.size(); a missing tab makes getTabAt
        // return null.
        couponTab.setupWithViewPager(couponVp);
        //设置tab文字
        for (int i = 0; i < tabTitle.size(); i++) {
            couponTab.getTabAt(i).setText(tabTitle.get(i));
        }
        // Moves the pager to the picked tab; unselect and reselect do nothing.
        couponTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                couponVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        couponTab.getTabAt(index).select();
        couponVp.setCurrentItem(index);
    }
    private void initIntegralTab(int index) {
        integralFragmentList = new ArrayList<>();
        for (int i = 0; i <exgTabTitle.size() ; i++) {
            ExgIntegralFragment fragment = new ExgIntegralFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("order_type",i);
            // The "all" tab gets "0" directly instead of a name lookup. Other tabs get the
            // matching category id, or null when no category has that name.
            String type=(i==0)?"0":findIdByExgName(exgTabTitle.get(i));
            fragment.setType(type);
            fragment.setArgsNotFirst(bundle);
            integralFragmentList.add(fragment);
        }

        AppFragmentPagerAdapter adapter=new AppFragmentPagerAdapter(getFragmentManager());
        adapter.setFragments(integralFragmentList);
        adapter.notifyDataSetChanged();
        integralVp.setAdapter(adapter);
        integralTab.setupWithViewPager(integralVp);
        //设置tab文字
        for (int i = 0; i < exgTabTitle.size(); i++) {
            integralTab.getTabAt(i).setText(exgTabTitle.get(i));
        }
        integralTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                integralVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        integralTab.getTabAt(index).select();
        integralVp.setCurrentItem(index);
    }
    /**
     * The three clickable views share this activity as their listener; widgetClick below switches
     * on their ids.
     */
    private void initListener(){
        couponPeopleIv.setOnClickListener(this);
        couponLl.setOnClickListener(this);
        integralLl.setOnClickListener(this);
    }

    private void goCoupon(){
        Intent intent=new Intent(CouponCenterActivity.this, CouponManagerActivity.class);
        startActivity(intent);
    }

    /**
     * Highlights the active header block with the light icon and highlight colour and greys the
     * other. Only that page's tab strip and pager stay visible; the other pair is GONE.
     */
    private void refreshTopTab(){
        if (isIntegral){//积分兑换
            couponIv.setBackgroundResource(R.mipmap.get_coupon_gray);
            couponTv.setTextColor(getResources().getColor(R.color.color_666666));
            integralIv.setBackgroundResource(R.mipmap.integral_exchange_light);
            integralTv.setTextColor(getResources().getColor(R.color.color_f22251));
            couponTab.setVisibility(View.GONE);
            couponVp.setVisibility(View.GONE);
            integralTab.setVisibility(View.VISIBLE);
            integralVp.setVisibility(View.VISIBLE);
        }else {
            couponIv.setBackgroundResource(R.mipmap.get_coupon_light);
            couponTv.setTextColor(getResources().getColor(R.color.color_f22251));
            integralIv.setBackgroundResource(R.mipmap.integral_exchange_gray);
            integralTv.setTextColor(getResources().getColor(R.color.color_666666));
            couponTab.setVisibility(View.VISIBLE);
            couponVp.setVisibility(View.VISIBLE);
            integralTab.setVisibility(View.GONE);
            integralVp.setVisibility(View.GONE);
        }
    }
    /**
     * 获取优惠分类
     */
    private void getCouponClass(){
        // show() is matched by a dismiss() on every callback path, including a success reply with
        // no data.
        show();
        String url = ApiEndpoints.couponClassUrl;
        HashMap<String, String> params = new HashMap<>();
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String s) {
                CouponClassBean couponClassBean= Gson2Java.getInstance().get(s,CouponClassBean.class);
                dismiss();
                // If the reply has no data, tabTitle is not cleared, and the pager is rebuilt from
                // the titles of the previous load, if there are any.
                if (couponClassBean!=null&&couponClassBean.getData()!=null){
                    // The reply's list replaces dataList, which findIdByName then searches while
                    // the fragments are built.
                    dataList = couponClassBean.getData();
                    tabTitle.clear();
                    tabTitle.add(getString(R.string.coupon_all));
                    // Titles keep server order after the leading "all" entry, e.g. categories A
                    // and B give tabs all, A, B.
                    for (int i = 0; i <couponClassBean.getData().size() ; i++) {
                        tabTitle.add(couponClassBean.getData().get(i).getGc_name());
                    }

                }
                if (!tabTitle.isEmpty()) {
                    initCouponTab(selectIndex);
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
    //积分兑换
    private void getIntegralClass(){
        show();
        String url = ApiEndpoints.integralFindGcIdsUrl;
        HashMap<String, String> params = new HashMap<>();
        // Sent through HttpClient directly, while getCouponClass uses doPost.
        HttpClient.getInstance().request(url, params, new JsonCallback() {

            @Override
            public void successState1(String s) {
                IntegralExgClassBean exgClassBean= Gson2Java.getInstance().get(s,IntegralExgClassBean.class);
                dismiss();
                if (exgClassBean!=null&&exgClassBean.getName()!=null){
                    exgDataList = exgClassBean.getName();
                    exgTabTitle.clear();
                    exgTabTitle.add(getString(R.string.coupon_all));
                    for (int i = 0; i <exgClassBean.getName().size() ; i++) {
                        exgTabTitle.add(exgClassBean.getName().get(i).getGc_name());
                    }
                }
                // When the reply has no list, titles from an earlier load, if any, rebuild the
                // pager again.
                if (!exgTabTitle.isEmpty()) {
                    initIntegralTab(selectIndex);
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
    /**
     * Linear scan that returns the id of the first category whose name equals the title. With
     * duplicate names the first one wins, and no match gives null. name must not be null, because
     * equals is called on it.
     */
    private String findIdByName(String name){
        String gc_id=null;
        for (int i = 0; i <dataList.size() ; i++) {
            if (name.equals(dataList.get(i).getGc_name())){
                gc_id=dataList.get(i).getGc_id();
                break;
            }
        }
        return gc_id;
    }
    /**
     * Same scan as findIdByName, over the points-exchange categories.
     */
    private String findIdByExgName(String name){
        String gc_id=null;
        for (int i = 0; i <exgDataList.size() ; i++) {
            if (name.equals(exgDataList.get(i).getGc_name())){
                gc_id=exgDataList.get(i).getGc_id();
                break;
            }
        }
        return gc_id;
    }
    @Override
    public void widgetClick(View v) {
        // The base handler runs first. The two header blocks then switch page, and only the people
        // icon leaves the screen, opening the coupon manager.
        super.widgetClick(v);
        switch (v.getId()){
            // Switching only changes visibility and reloads no data, since both pagers are built
            // on resume.
            case R.id.get_coupon_ll://优惠券
                isIntegral=false;
                refreshTopTab();
                break;
            case R.id.integral_exg_ll://积分兑换
                isIntegral=true;
                refreshTopTab();
                break;
            case R.id.coupon_people_iv:
                goCoupon();
                break;
        }
    }
}
