/*
 * Keeps a count badge on top of a view. init reuses the badge when the target's parent is a
 * FrameLayout carrying the same tag; otherwise it moves the target into a new FrameLayout and adds
 * a styled TextView above it. Each helper holds the badge and its own count, and the constructor,
 * read and addNum all end in refresh, which either shows the count or hides the badge. The count
 * is not stored in the view, so a second init for the same tag starts again from the num it is
 * given.
 */
package com.sylarix.nanniwan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 控件右上角的数字红点
 * 第一次init时把目标控件包进一个FrameLayout(以tag标记),再次init同一tag时复用
 */
public class SuperBadgeHelper {

    private Context context;
    private TextView badgeView;
    private int num;

    private SuperBadgeHelper(Context context, TextView badgeView, int num) {
        this.context = context;
        this.badgeView = badgeView;
        this.num = num;
        // Runs at once so the badge matches the starting count.
        refresh();
    }

    public static SuperBadgeHelper init(Context context, View target, String tag) {
        return init(context, target, tag, 0);
    }

    /**
     * @param target 显示红点的控件
     * @param tag    红点的标记
     * @param num    初始数字
     */
    public static SuperBadgeHelper init(Context context, View target, String tag, int num) {
        ViewGroup parent = (ViewGroup) target.getParent();
        TextView badge;
        // tag must not be null, since equals is called on it.
        if (parent instanceof FrameLayout && tag.equals(parent.getTag())) {
            // The badge was added after the target, so it is the last child.
            badge = (TextView) parent.getChildAt(parent.getChildCount() - 1);
        } else {
            FrameLayout container = new FrameLayout(context);
            container.setTag(tag);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            if (parent != null) {
                int index = parent.indexOfChild(target);
                // The target has to leave its parent before the container can take it; the
                // container then takes the target's place and its old layout params, so the layout
                // around it does not change.
                parent.removeView(target);
                parent.addView(container, index, lp);
            }
            // 目标控件原来的布局参数给了外层,自己填满外层
            container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            int padding = ScreenUtil.dip2px(context, 4);
            badge.setPadding(padding, 0, padding, 0);
            badge.setMinWidth(ScreenUtil.dip2px(context, 16));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.RED);
            // A radius of half the 16 dp height, together with the 16 dp minimum width, makes a
            // single digit a circle and more digits a pill.
            bg.setCornerRadius(ScreenUtil.dip2px(context, 8));
            badge.setBackgroundDrawable(bg);
            container.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    ScreenUtil.dip2px(context, 16), Gravity.TOP | Gravity.RIGHT));
        }
        return new SuperBadgeHelper(context, badge, num);
    }

    /**
     * 红点的外边距(dp)
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // The cast holds because init always puts the badge in a FrameLayout; the margin values
        // come in as dp.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) badgeView.getLayoutParams();
        lp.setMargins(ScreenUtil.dip2px(context, left), ScreenUtil.dip2px(context, top),
                ScreenUtil.dip2px(context, right), ScreenUtil.dip2px(context, bottom));
        badgeView.setLayoutParams(lp);
    }

    /**
     * 已读,清零并隐藏
     */
    public void read() {
        num = 0;
        refresh();
    }

    /**
     * 增加数字,大于0时显示
     */
    public void addNum(int add) {
        // A negative add lowers the count; at zero or below the badge hides.
        num += add;
        refresh();
    }

    private void refresh() {
        if (num > 0) {
            // A count of 120 shows 99+, and a count of 5 shows 5.
            badgeView.setText(num > 99 ? "99+" : String.valueOf(num));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }
}
