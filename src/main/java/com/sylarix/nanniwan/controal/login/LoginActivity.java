/*
 * Shows the login screen as a TabLayout bound to a ViewPager with two pages, phone login first and
 * account-password login second, plus a title button that opens registration. initTitle reads the
 * Intent's flag and go_which_tab extras. Leaving by the Back key or the title back button restarts
 * IndexActivity in a fresh task when FLAG is 1. Otherwise it finishes, first opening IndexActivity
 * if this is the only activity in the task. Activity results are forwarded to both pages.
 */
package com.sylarix.nanniwan.controal.login;

import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class LoginActivity extends BaseHttpActivity {

    /**
     * Read from the flag extra with a default of 0. Only the value 1 changes how leaving works.
     */
    private int FLAG;//为1时返回首页
    @BindView(id = R.id.login_tab)
    private TabLayout tabLayout;

    @BindView(id = R.id.login_vp)
    private ViewPager viewPager;

    private List<Fragment> fragmentList;
    private AppFragmentPagerAdapter adapter;

    /**
     * Static and public, so other classes can read it without a reference to this activity. It is
     * null when the go_which_tab extra is absent.
     */
    public static String goWhichTab;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initTitle() {
        mLeftBack.setImageResource(R.mipmap.icon_erreo);
        mCenterTitle.setText(getString(R.string.login));
        mRightTitle.setText(getString(R.string.register));
        mRightTitle.setVisibility(View.VISIBLE);
        mRightTitle.setClickable(true);

        Intent intent = getIntent();
        if (intent != null) {
            FLAG = intent.getIntExtra("flag", 0);
            goWhichTab = intent.getStringExtra("go_which_tab");
        }
    }

    @Override
    public void rightClick(View v) {
        super.rightClick(v);

        // Registration replaces login, because this page finishes right after.
        startActivity(new Intent(this, RegesiterActivty.class));
        finish();


    }

    @Override
    public void onInit() {
        super.onInit();
        // List order fixes the tab positions, 0 for phone and 1 for account. The getTabAt labels
        // and the getItem calls in onActivityResult depend on that order.
        fragmentList = new ArrayList<>();
        //手机号登录
        fragmentList.add(new PhoneLoginFragment());

        //账号登录
        fragmentList.add(new AccountPasswordLoginFragment());

        adapter = new AppFragmentPagerAdapter(getFragmentManager());
        adapter.setFragments(fragmentList);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(getString(R.string.phone_number_login));
        tabLayout.getTabAt(1).setText(getString(R.string.account_number_login));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Leaving the account tab dismisses its spinner. The setCurrentItem here moves to
                // the tab being left, and onTabSelected then moves to the newly chosen one.
                if (fragmentList.get(tab.getPosition()) instanceof AccountPasswordLoginFragment) {
                    ((AccountPasswordLoginFragment) fragmentList.get(tab.getPosition())).dismissSpinner();
                }
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isFinishing stops a repeated press from acting again. Returning without calling super
        // skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFinishing()) {
            // Flag 1 restarts IndexActivity in a cleared task and returns without the task check
            // below.
            if (FLAG == 1) {
                Intent intent = new Intent(this, IndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return false;
            }

            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) gives the top task. A numActivities of 1 means nothing sits under
            // this page, so IndexActivity is started before finish to keep the task from emptying.
            ActivityManager.RunningTaskInfo rti = mActivityManager.getRunningTasks(1).get(0);
            if (rti.numActivities == 1) {
                startActivity(new Intent(this, IndexActivity.class));
            }

            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back(View view) {
        // Applies the same exit rules as the Back key path to the title bar's back button.
        if (FLAG == 1) {
            Intent intent = new Intent(this, IndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo rti = mActivityManager.getRunningTasks(1).get(0);
        if (rti.numActivities == 1) {
            startActivity(new Intent(this, IndexActivity.class));
        }

        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to both pages whatever its requestCode. Indexes 0 and 1 follow the
        // fragmentList order.
        adapter.getItem(0).onActivityResult(requestCode, resultCode, data);
        adapter.getItem(1).onActivityResult(requestCode, resultCode, data);
    }

}
