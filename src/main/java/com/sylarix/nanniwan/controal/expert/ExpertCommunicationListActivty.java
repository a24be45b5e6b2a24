/*
 * Shows the expert-service screen as a row of tabs, one per entry in the tab string array, each
 * backed by its own ExpertCommunicationFragment in a ViewPager. initTab builds the fragments, the
 * pager adapter and the custom tab views, and keeps the tab text views and alert markers in two
 * lists indexed by tab position. Those lists are read by the selection listener and by
 * changeAlter. On every resume after setup, each fragment is told to refresh through change().
 * toBeExpert either opens login or asks the server for the user's expert application state and
 * opens the matching screen.
 */
package com.sylarix.nanniwan.controal.expert;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.expert.ExpertSettledBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.MessageAlertView;
import com.sylarix.nanniwan.widget.MyTab;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家交流
 */
public class ExpertCommunicationListActivty extends BaseHttpActivity {

    /**
     * Tab strip and pager are injected by id from the layout set in setRootView, so both are null
     * until that layout is in place.
     */
    @BindView(id = R.id.expert_communication_tab)
    private MyTab myTab;
    @BindView(id = R.id.expert_communication_vp)
    private ViewPager vp;

    /**
     * Title text views per tab, indexed by tab position; the listener recolours them on select and
     * unselect.
     */
    private List<TextView> tabTvs;
    /**
     * Alert markers per tab, indexed like tabTvs and switched through changeAlter.
     */
    private List<MessageAlertView> alertViews;
    private ArrayList<Fragment> ecFragments;
    /**
     * Stays true until onInit has built the tabs, so onResume does not touch ecFragments before
     * that list exists.
     */
    private boolean isFirst = true;
    /**
     * Last application state code returned by the server, stored when the check request succeeds.
     */
    private int state;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_expert_communication_list);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.my_expert_service));
    }

    @Override
    public void onInit() {
        super.onInit();
        initTab();
        isFirst = false;
    }

    /**
     * position must be a valid tab index, and initTab must already have run, or the lookup fails.
     */
    public void changeAlter(int position, boolean isNeedAlert) {
        alertViews.get(position).setNeedAlert(isNeedAlert);
    }

    private void initTab() {
        String[] tabStr = getResources().getStringArray(R.array.expert_commu_tab_array);
        //tab fragment
        ecFragments = new ArrayList<>();
        ExpertCommunicationFragment fragment;
        Bundle bundle;
        // One fragment per tab title; its "type" argument is the tab index, so each page knows
        // which list it shows.
        for (int i = 0; i < tabStr.length; i++) {
            fragment = new ExpertCommunicationFragment();
            bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArgsNotFirst(bundle);
            ecFragments.add(fragment);
        }
        AppFragmentPagerAdapter adapter = new AppFragmentPagerAdapter(getFragmentManager());
        adapter.setFragments(ecFragments);
        vp.setAdapter(adapter);

        tabTvs = new ArrayList<>();
        alertViews = new ArrayList<>();
        // setupWithViewPager creates one tab per adapter page, and the adapter holds exactly
        // tabStr.length fragments, so getTabAt(i) below exists for every i.
        myTab.setupWithViewPager(vp);
        for (int i = 0; i < tabStr.length; i++) {
            //title
            View layout = LayoutInflater.from(this).inflate(R.layout.expert_news_alert, null);
            TextView tv = (TextView) layout.findViewById(R.id.expert_news_alert_tv);
            MessageAlertView alertView = (MessageAlertView) layout.findViewById(R.id.alert_view);
            alertView.setNeedAlert(false);
            alertViews.add(alertView);
            tabTvs.add(tv);
            tv.setText(tabStr[i]);
            myTab.getTabAt(i).setCustomView(layout);

        }
        // Only the first title is coloured here because the pager starts on page 0. This needs at
        // least one entry in the tab array.
        tabTvs.get(0).setTextColor(getResources().getColor(R.color.color_1f961b));
        myTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Highlights the selected title and moves the pager to the same index, keeping tab
                // and page in step.
                tabTvs.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.color_1f961b));
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabTvs.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.color_333));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume before setup; on each later resume every page is asked to
        // refresh.
        if (!isFirst) {//切换页面
            int size = ecFragments.size();
            for (int i = 0; i < size; i++)
                ((ExpertCommunicationFragment) ecFragments.get(i)).change();
        }
    }

    /**
     * A user who is not logged in is sent to login and no request is made.
     */
    public void toBeExpert(View v) {
        if (UserSession.isLoggedIn()) {//已经登录
            getExpertCheckingState();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void getExpertCheckingState() {
        String url = ApiEndpoints.expertCheckUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        // Sends the session token and reads the application state from the response. A non-numeric
        // state makes Integer.valueOf throw.
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String res) {
                ExpertSettledBean bean = Gson2Java.getInstance().get(res, ExpertSettledBean.class);
                ExpertSettledBean.DataBean data = bean.getData();
                state = Integer.valueOf(data.getState());
                Intent intent;
                // States 0, 1 and 3 open the checking screen. Any other value, for example 2,
                // opens the first step of the application form.
                switch (state) {
                    case 0:
                    case 1:
                    case 3:
                        intent = new Intent(ExpertCommunicationListActivty.this, ExpertSettledMsgCheckingActivity.class);
                        startActivity(intent);
                        break;
                    default://成为专家
                        intent = new Intent(ExpertCommunicationListActivty.this, ExpertSettledFillOneActivity.class);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void successState0(String res) {
                stateOToast(res);
            }

            @Override
            public void failure(String error) {
                errorToast(error);
            }
        });
    }

}
