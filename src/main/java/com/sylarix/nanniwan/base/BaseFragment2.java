/*
 * Adds ViewPager lazy loading on top of BaseHttpFragment: each visibility change records isVisible
 * and calls lazyLoad when shown or onInVisible when hidden.
 */
package com.sylarix.nanniwan.base;

/**
 * 联网Fragment基类(v4), 在BaseHttpFragment之上加ViewPager懒加载
 */
public abstract class BaseFragment2 extends BaseHttpFragment {

    /**
     * 当前是否对用户可见(由ViewPager通过setUserVisibleHint设置)
     */
    protected boolean isVisible;
    /**
     * 控件是否已初始化,子类在onInit中设置
     */
    protected boolean isPrepare;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is re-read after super stores it; lazyLoad can be called more than once, on
        // every swipe back to this page.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    /**
     * 可见时加载数据
     */
    protected abstract void lazyLoad();

    /**
     * 不可见时调用
     */
    protected void onInVisible() {
    }
}
