/*
 * Builds a row of equal-width tabs and keeps one of them selected. Tabs are collected by addTab
 * and the setTitles variants. build() then wraps each tab's view in a weighted cell, routes cell
 * taps and an optional ViewPager to the shared select method, and selects the start tab. select
 * recolours the text tabs, fires the unselect, select or reselect callbacks, flips the up/down
 * direction of custom-view tabs and moves the pager. dispatchDraw paints the underline from the
 * selected field, and tabs added after build() get no view until build() runs again.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 等宽选项卡栏：文字选项卡(选中变色)和自定义视图选项卡(如价格升降序，再次点击切换升序/降序)，
 * 可带下划线指示器、可与ViewPager联动。用法：设置选项卡和监听后调用build()
 */
public class TabLayout extends LinearLayout {
    /**
     * Tabs in display order; index i is both the child cell index and the ViewPager page index.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    /**
     * ARGB text colours; selectedColor also paints the indicator.
     */
    private int normalColor = 0xFF333333;
    private int selectedColor = 0xFF1F961B;
    private TabSelectListener listener;
    private ViewPager viewPager;
    /**
     * Read only by build(); a value out of range leaves no tab selected, since select ignores it.
     */
    private int startPosition;
    /**
     * -1 means nothing is selected; build() resets it so the start tab counts as a new selection.
     */
    private int selected = -1;
    /**
     * Direction of the selected custom tab: up (ascending) on selection, flipped by each re-tap.
     */
    private boolean up;
    private boolean needIndicator;

    /**
     * A page swipe selects the matching tab. When select itself moved the pager, position already
     * equals selected, so the change is skipped rather than treated as a re-tap that would flip a
     * custom tab's direction.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position != selected) {
                select(position);
            }
        }
    };

    public TabLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Creates a tab without adding it; pass it to addTab to place it.
     */
    public Tab newTab() {
        return new Tab();
    }

    public TabLayout addTab(Tab tab) {
        tabs.add(tab);
        return this;
    }

    public TabLayout setTabView(Tab tab) {
        return addTab(tab);
    }

    /**
     * Appends one text tab per title.
     */
    public TabLayout setTitles(List<String> titles) {
        for (String title : titles) {
            addTab(newTab().setText(title));
        }
        return this;
    }

    public TabLayout setTabTitles(List<String> titles) {
        return setTitles(titles);
    }

    /**
     * Appends text tabs with their text colours, unselected and selected.
     */
    public TabLayout setTitles(List<String> titles, int normalColor, int selectedColor) {
        // The colours apply to the whole bar, not per title, and are used from build() and each
        // selection on.
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        return setTitles(titles);
    }

    public TabLayout initTabs(List<String> titles, int normalColor, int selectedColor) {
        return setTitles(titles, normalColor, selectedColor);
    }

    public TabLayout setTabs(List<String> titles, int normalColor, int selectedColor) {
        return setTitles(titles, normalColor, selectedColor);
    }

    public TabLayout setData(List<String> titles, int normalColor, int selectedColor) {
        return setTitles(titles, normalColor, selectedColor);
    }

    public TabLayout setItems(List<String> titles, int normalColor, int selectedColor) {
        return setTitles(titles, normalColor, selectedColor);
    }

    public TabLayout setTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public TabLayout setOnTabSelectListener(TabSelectListener listener) {
        return setTabSelectListener(listener);
    }

    /**
     * Tabs and pages then follow each other, tab i showing page i.
     */
    public TabLayout setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public TabLayout bindViewPager(ViewPager viewPager) {
        return setViewPager(viewPager);
    }

    public TabLayout setupWithViewPager(ViewPager viewPager) {
        return setViewPager(viewPager);
    }

    /**
     * The tab that build() selects; 0 by default.
     */
    public TabLayout setCurrentTab(int position) {
        startPosition = position;
        return this;
    }

    public TabLayout setCurrentPosition(int position) {
        return setCurrentTab(position);
    }

    /**
     * Creates the tab views and selects the start tab, which the listener hears as onSelect.
     */
    public TabLayout build() {
        // build() can run again: the old cells are removed and selected is reset, so the start tab
        // fires onSelect anew and no onUnSelect fires for the tab that was selected before.
        removeAllViews();
        selected = -1;
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            if (tab.customView != null) {
                tab.view = tab.customView;
            } else {
                TextView tv = new TextView(getContext());
                tv.setText(tab.text);
                tv.setTextSize(14);
                tv.setTextColor(normalColor);
                tv.setGravity(Gravity.CENTER);
                tab.view = tv;
            }
            // A custom view reused from an earlier build() still sits in its old cell, and a view
            // can have only one parent, so it is detached first.
            if (tab.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.view.getParent()).removeView(tab.view);
            }
            FrameLayout cell = new FrameLayout(getContext());
            // The tab view keeps its own size, centred in the cell; the cell carries the click
            // listener.
            cell.addView(tab.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            final int position = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // Width 0 with weight 1 gives every cell an equal share of the bar.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (viewPager != null) {
            // Removing first stops a repeated build() from registering the same listener twice.
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.addOnPageChangeListener(pageListener);
        }
        // This runs after the pager is hooked up, so the pager is also moved to the start page.
        select(startPosition);
        return this;
    }

    /**
     * Selects a tab as a tap on it would.
     */
    public void selectTab(int position) {
        select(position);
    }

    public void setNeedIndicator(boolean needIndicator) {
        this.needIndicator = needIndicator;
        invalidate();
    }

    private void select(int position) {
        // Positions out of range, including -1 and any position on an empty bar, are ignored.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        Tab tab = tabs.get(position);
        boolean custom = tab.customView != null;
        // A re-tap changes no colours and fires no unselect; it only reports onReSelect and, for a
        // custom tab, a direction change.
        if (position == selected) {
            if (listener != null) {
                listener.onReSelect(tab.view, position);
            }
            if (custom) {
                // Custom tabs alternate on each re-tap: selection reports up, the first re-tap
                // down, the next re-tap up again.
                up = !up;
                notifyDirection(tab.view, position);
            }
            return;
        }
        int old = selected;
        selected = position;
        // Only text tabs are recoloured; custom views keep their own look and can change it from
        // the callbacks.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).customView == null) {
                ((TextView) tabs.get(i).view).setTextColor(i == position ? selectedColor : normalColor);
            }
        }
        // Redraws so dispatchDraw moves the indicator to the new tab.
        invalidate();
        if (listener != null) {
            // old is -1 on the first selection after build(), so no onUnSelect fires then.
            if (old >= 0) {
                listener.onUnSelect(tabs.get(old).view, old);
            }
            listener.onSelect(tab.view, position);
        }
        // A new selection of a custom tab always starts ascending, whatever direction it had
        // before, and reports onUpSelect after onSelect.
        if (custom) {
            up = true;
            notifyDirection(tab.view, position);
        }
        // The check skips setCurrentItem when the pager is already on this page, as it is when a
        // swipe started this selection.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    private void notifyDirection(View view, int position) {
        if (listener == null) {
            return;
        }
        if (up) {
            listener.onUpSelect(view, position);
        } else {
            listener.onDownSelect(view, position);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn when the indicator is off, nothing is selected, or the selected tab has
        // no cell because it was added after build().
        if (!needIndicator || selected < 0 || selected >= getChildCount()) {
            return;
        }
        // A 2 dp line under the middle half of the selected tab.
        View cell = getChildAt(selected);
        // Example: a cell 200 px wide at left 400 gets a line from x 450 to 550, filling the
        // bottom 2 dp of the bar.
        int height = PopWindow.dp(getContext(), 2);
        indicatorPaint.setColor(selectedColor);
        canvas.drawRect(cell.getLeft() + cell.getWidth() / 4, getHeight() - height,
                cell.getRight() - cell.getWidth() / 4, getHeight(), indicatorPaint);
    }

    /**
     * Holds either text or a custom view; a custom view takes precedence and turns on the up/down
     * behaviour. view is filled in by build().
     */
    public static class Tab {
        private String text;
        private View customView;
        private View view;

        public Tab setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * setTitle is overloaded: the String form sets the text and the View form sets the custom
         * view.
         */
        public Tab setTitle(String title) {
            return setText(title);
        }

        public Tab setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Tab setTitle(View view) {
            return setCustomView(view);
        }
    }

    public interface TabSelectListener {
        void onSelect(View v, int position);

        /**
         * The selected tab was tapped again.
         */
        void onReSelect(View v, int position);

        void onUnSelect(View v, int position);

        /**
         * A custom tab was selected, or re-tapped while descending: ascending order.
         */
        void onUpSelect(View v, int position);

        /**
         * A selected custom tab was re-tapped while ascending: descending order.
         */
        void onDownSelect(View v, int position);
    }
}
