/*
 * Hosts the fan list screen as three FansFragment pages in a ViewPager linked to a tab strip. The
 * pages show all fans, direct fans and recommended fans, and each page's position doubles as its
 * request type. onInit reads the starting tab from the launching intent, wires the back and tips
 * buttons, and then builds the pages, in that order, so that the index is known before the tabs
 * are selected. A fragment reports the two fan counts back through getTips, and the tips popup
 * formats them into its message.
 */
package com.sylarix.nanniwan.controal.vip;

import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.widget.MyTab;
import com.sylarix.nanniwan.widget.PopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 */
public class FansActivity extends BaseHttpActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    @BindView(R.id.fans_tab)
    MyTab fans_tab;
    @BindView(R.id.fans_vp)
    ViewPager fans_vp;

    /**
     * Taken from the intent extra "select_tab_index" and defaults to 0. It must fall in 0 to 2,
     * the number of tabs, because it is used directly with getTabAt.
     */
    private int selectIndex;
    private List<String> fansTab;
    private List<Fragment> fansFragmentList;

    /**
     * Both stay null until some FansFragment calls getTips. Until then the popup text shows "null"
     * for them, since String.format renders null arguments that way.
     */
    private String direct_fans;//直接粉丝人数
    private String recommend_fans;//推荐粉丝人数

    private View tipView;
    private PopWindow tipWindow ;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {}

    @Override
    public void onInit() {
        super.onInit();

        // initIntent must run before initFansClass, because initFansTab selects the tab stored in
        // selectIndex.
        initIntent();
        initListener();
        initFansClass();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            selectIndex = intent.getIntExtra("select_tab_index", 0);
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_tips.setOnClickListener(this);
    }

    private void initFansClass(){
        fansTab = new ArrayList<>();
        fansTab.add(getString(R.string.all));
        fansTab.add(getString(R.string.fans_directly_under));
        fansTab.add(getString(R.string.fans_recommend));

        initFansTab(selectIndex);
    }

    private void initFansTab(int selectIndex) {
        fansFragmentList = new ArrayList<>();
        for (int i = 0; i < fansTab.size(); i++) {
            FansFragment fansFragment = new FansFragment();
            // Tab position i becomes the fragment's state string ("0", "1", "2"), which
            // FansFragment sends as the list request's "type".
            fansFragment.setState(i+"");
            fansFragmentList.add(fansFragment);
        }
        AppFragmentPagerAdapter fragmentPagerAdapter = new AppFragmentPagerAdapter(getFragmentManager());
        fragmentPagerAdapter.setFragments(fansFragmentList);
        fragmentPagerAdapter.notifyDataSetChanged();
        fans_vp.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the tab labels are set after
        // it, in the loop that follows.
        fans_tab.setupWithViewPager(fans_vp);

        for (int i = 0; i < fansTab.size(); i++) {
            fans_tab.getTabAt(i).setText(fansTab.get(i));
        }

        fans_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fans_vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The tab and the pager page are both moved to the starting index so that they agree from
        // the first frame.
        fans_tab.getTabAt(selectIndex).select();
        fans_vp.setCurrentItem(selectIndex);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_tips:
                // The tips text fills its two placeholders with the direct count first and the
                // recommended count second.
                showTipsWindow(getString(R.string.my_fans),String.format(getString(R.string.my_fans_tips),direct_fans,recommend_fans));
                break;
        }
    }

    private void showTipsWindow(String title,String content){
        // A new window and view are built on every tap, and the OK button dismisses the window
        // created by that same tap.
        tipWindow = new PopWindow(this);
        tipView = LayoutInflater.from(this).inflate(R.layout.window_profit, null);

        TextView tv_title = (TextView) tipView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) tipView.findViewById(R.id.tv_content);
        TextView tv_ok = (TextView) tipView.findViewById(R.id.tv_ok);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipWindow.dismissWindow();
            }
        });
        tipWindow.showWindow(tipView);
    }

    /**
     * Called by FansFragment once its percent request succeeds. Each fragment that gets there
     * overwrites both values, so the last caller wins.
     */
    public void getTips(String direct_fans,String recommend_fans){
        this.direct_fans = direct_fans ;
        this.recommend_fans = recommend_fans ;
    }

}
