/*
 * Base screen for the app: onCreate has the subclass set its layout, binds annotated views against
 * the decor view, registers the activity with ActivityStackManager, then runs initData. initData
 * looks up the shared title-bar and network-error views, starts a connectivity receiver, and then
 * calls the onInit and onBindList hooks in that order. The receiver drives netFailure and netWork,
 * which show or hide the error views and use netIsError to report a recovery once through
 * sonNetwork. onDestroy unregisters the receiver and removes the activity from the stack manager.
 */
package com.sylarix.nanniwan.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.NetworkUtils;

import org.kymjs.kjframe.ui.AnnotateUtil;

import java.lang.ref.WeakReference;

/**
 * Activity基类
 * 生命周期: onCreate -> setRootView(子类设置布局) -> 注解控件绑定 -> initData(标题栏控件 -> onInit -> onBindList)
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Simple name of the runtime subclass, so each screen logs under its own name rather than
     * "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * 标题栏
     */
    protected TextView mCenterTitle;
    protected TextView mRightTitle;
    protected ImageView mLeftBack;
    protected ImageView iv_common_navigation_title_right;//右上角的按钮
    protected TextView tv_common_navigation_back;//标题栏左侧的文字按钮

    /**
     * 普通网络异常提醒界面
     */
    protected RelativeLayout nomalneterror;
    /**
     * 特殊网络异常提醒界面
     */
    protected LinearLayout specialneterror;
    /**
     * Set only in initData and cleared in onDestroy; while it is null, onDestroy skips
     * unregistering.
     */
    protected BroadcastReceiver receiver;
    /**
     * True after a lost connection has shown the error views; netWork acts only while this is set.
     */
    protected boolean netIsError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setRootView must run before the binding: AnnotateUtil searches the decor view, which is
        // empty until the subclass calls setContentView.
        super.onCreate(savedInstanceState);
        setRootView();
        // 布局设置之后绑定@BindView注解的控件, 点击事件交给widgetClick
        AnnotateUtil.initBindView(this, getWindow().getDecorView());
        ActivityStackManager.getInstance().addActivity(new WeakReference<Activity>(this));
        // Runs last, so findViewById in initData and the onInit hook both see the bound layout.
        initData();
    }

    /**
     * 设置布局,子类在此调用setContentView
     */
    public void setRootView() {
    }

    /**
     * 初始化数据: 先找标题栏控件, 再调用onInit和onBindList
     */
    public void initData() {
        // findViewById returns null for any id the layout lacks, so on a screen without a title
        // bar or error views these fields stay null; netWork and netFailure null-check the error
        // views for that reason.
        mCenterTitle = (TextView) findViewById(R.id.common_navigation_title);
        mRightTitle = (TextView) findViewById(R.id.common_navigation_title_right);
        mLeftBack = (ImageView) findViewById(R.id.common_navigation_back);
        iv_common_navigation_title_right = (ImageView) findViewById(R.id.iv_common_navigation_title_right);
        tv_common_navigation_back = (TextView) findViewById(R.id.tv_common_navigation_back);
        nomalneterror = (RelativeLayout) findViewById(R.id.rl_normal_net_error);
        specialneterror = (LinearLayout) findViewById(R.id.ll_special_net_error);
        // A receiver is registered for every screen, including those whose layout has no error
        // view; the broadcast only toggles views that were found.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetworkChangeReceiver();
        registerReceiver(receiver, filter);
        // Subclasses can rely on every title-bar field being looked up before onInit, and on
        // onInit having run before onBindList.
        onInit();
        onBindList();
    }

    /**
     * 初始化控件
     */
    public void onInit() {
    }

    /**
     * 内容是列表则重写该接口，将列表绑定数据
     */
    public void onBindList() {
    }

    /**
     * 点击事件,默认处理标题栏返回按钮
     */
    public void widgetClick(View v) {
        // Only the title-bar back button is handled here; subclasses that override this should
        // call super to keep it closing the screen.
        switch (v.getId()) {
            case R.id.common_navigation_back:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every view that has this activity as its click listener is routed to widgetClick, so
        // subclasses override widgetClick rather than onClick.
        widgetClick(v);
    }

    /**
     * 返回(布局中android:onClick="back")
     */
    public void back(View v) {
        finish();
    }

    /**
     * 标题栏右侧按钮(布局中android:onClick="rightClick")
     */
    public void rightClick(View v) {
    }

    /**
     * 打开系统设置页面
     */
    public void setNet(View v) {
        // Opens the general system settings screen, not a network-specific page, so the user must
        // go on to the network settings from there.
        Intent intent = new Intent();
        intent.setAction("android.settings.SETTINGS");
        startActivity(intent);
    }

    /**
     * 网络恢复
     */
    public void netWork() {
        // Only a recovery after a reported failure counts: repeated connectivity broadcasts while
        // already online do nothing. sonNetwork runs before the flag is cleared and the error
        // views are hidden.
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
     * 子类中处理网络恢复
     */
    public void sonNetwork() {
    }

    /**
     * 网络异常
     */
    public void netFailure() {
        // Shows the error views on every offline broadcast, even if already shown, and marks the
        // failure so the next online broadcast calls netWork's recovery path.
        if (specialneterror != null) {
            specialneterror.setVisibility(View.VISIBLE);
        }
        if (nomalneterror != null) {
            nomalneterror.setVisibility(View.VISIBLE);
        }
        netIsError = true;
    }

    /**
     * Inner class, so onReceive calls the hosting activity's netWork and netFailure directly.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter names it, so any other broadcast
            // delivered here is ignored.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    netWork();
                } else {
                    netFailure();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after unregistering keeps a second pass from unregistering again, which Android
        // rejects with an IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Removal from the activity stack runs after super.onDestroy and after the receiver is
        // gone.
        ActivityStackManager.getInstance().finishActivity(new WeakReference<Activity>(this));
    }
}
