/*
 * Base for fragment-hosting screens. onCreate has the subclass set its content view, registers the
 * activity with ActivityStackManager, then runs initData. initData binds views, sizes the
 * status-bar spacer, listens for connectivity changes and calls the onInit, onBindList and
 * bindData hooks in that order. A connectivity broadcast calls netFailure, which shows the error
 * views and sets netIsError, or netWork, which acts only while that flag is set. onDestroy undoes
 * the receiver registration and the stack entry.
 */
package com.sylarix.nanniwan.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.controal.navigate.SearchActivity;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.NetworkUtils;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StatusBarUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Activity基类
 */
public abstract class BaseFragmentActivity extends BaseFragmentAuthorActivity implements View.OnClickListener{
    /**
     * Taken from the runtime class, so a subclass named X logs under "X" rather than this base
     * name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected TextView mCenterTitle;
    protected TextView mRightTitle;
    protected ImageView mLeftBack;
    protected ImageView iv_common_navigation_title_right;//右上角的按钮

    /**
     * 普通网络异常提醒界面
     */
    protected RelativeLayout nomalneterror;
    /**
     * 特殊网络异常提醒界面
     */
    protected LinearLayout specialneterror;
    /**
     * The view with id stats, which may be null when a layout lacks it; initData sizes it and
     * onInit hides it below API 19.
     */
    private View mStats;//透明状态栏高度
    protected BroadcastReceiver receiver;
    /**
     * 对组件的引用
     */
    protected List<SoftReference<org.kymjs.kjframe.ui.KJFragment>> fragments;
    protected FragmentManager fragmentManager;
    /**
     * Set by netFailure and cleared by netWork; it makes netWork react only to the first connected
     * broadcast after a failure.
     */
    protected boolean netIsError = false;
    protected int phoneType;

    /**
     * 设置碎片容器视图
     */
    protected abstract void setRootView();

    protected abstract void initTitle();

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        // setRootView must run before initData, because ButterKnife.bind and every findViewById
        // there search the content view it sets.
        setRootView();
        ActivityStackManager.getInstance().addActivity(new WeakReference<Activity>(this));
        initData();
    }

    /**
     * 设置数据
     */
    public void initData() {
        ButterKnife.bind(this);
        mStats = findViewById(R.id.stats);
        if (null != mStats) {
            // LinearLayout params are used, so the spacer is expected to sit inside a
            // LinearLayout; its height is the status bar height from ScreenUtil.
            mStats.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight(this)));
        }
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetworkChangeReceiver();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, filter);
        mCenterTitle = (TextView) findViewById(R.id.common_navigation_title);
        mRightTitle = (TextView) findViewById(R.id.common_navigation_title_right);
        mLeftBack = (ImageView) findViewById(R.id.common_navigation_back);
        iv_common_navigation_title_right = (ImageView) findViewById(R.id.iv_common_navigation_title_right);
        // onInit runs after the title views are found, so initTitle can use them. The two error
        // views are found only after bindData, so hooks that run earlier see them as null.
        onInit();
        onBindList();
        bindData();
        nomalneterror = (RelativeLayout) findViewById(R.id.rl_normal_net_error);
        specialneterror = (LinearLayout) findViewById(R.id.ll_special_net_error);
    }

    protected void bindData() {
    }

    /**
     * 内容是列表则重写该接口，将列表绑定数据
     */
    protected void onBindList() {
    }

    /**
     * 设置沉浸式状态栏
     */
    @SuppressLint("InlinedApi")
    protected void transparentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
        phoneType = StatusBarUtil.StatusBarLightMode(this);
    }

    public void onInit() {
        // API 19 is the first level with FLAG_TRANSLUCENT_STATUS; on older versions the spacer is
        // hidden instead.
        if (Build.VERSION.SDK_INT >= 19) {
            transparentStatusBar();
        } else {
            if (mStats != null) {
                mStats.setVisibility(View.GONE);
            }
        }
        fragmentManager = getFragmentManager();
        initTitle();
    }

    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.common_navigation_back: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 有网络的时候由父类调用此方法
     */
    public void netWork() {
        // Example: an offline broadcast calls netFailure and sets the flag. The next online
        // broadcast runs sonNetwork, clears the flag and hides both views. Later online broadcasts
        // do nothing.
        if (netIsError) {
            sonNetwork();
            netIsError = false;
            if (specialneterror != null) {
                specialneterror.setVisibility(View.GONE);
            }
            if (nomalneterror != null) {
                nomalneterror.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 子类中处理网络问题
     */
    public void sonNetwork() {

    }

    /**
     * 网络异常
     */
    public void netFailure() {
        if (specialneterror != null) {
            specialneterror.setVisibility(View.VISIBLE);
        }
        if (nomalneterror != null) {
            nomalneterror.setVisibility(View.VISIBLE);
        }
        netIsError = true;
    }

    /**
     * 打开系统设置页面
     *
     * @param v
     */
    public void setNet(View v) {
        Intent intent = new Intent();
        // Opens the system settings screen by its action string, with no explicit component.
        intent.setAction("android.settings.SETTINGS");
        startActivity(intent);
    }

    /**
     * 返回
     *
     * @param v
     */
    public void back(View v) {
        finish();
    }

    public void rightClick(View v) {
    }

    /**
     * 跳转到搜索页
     *
     * @param v
     */
    public void goSearchShop(View v) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        // This screen finishes after launching search, so going back from search does not return
        // here.
        finish();
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the connectivity action is handled; NetworkUtils decides from the context
            // whether a network is available.
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    netWork();
                } else {
                    netFailure();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        ActivityStackManager.getInstance().finishActivity(new WeakReference<Activity>(this));
    }
}
