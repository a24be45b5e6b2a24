package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.lang.reflect.Field;

/**
 * 可设置选项卡文字大小的TabLayout(design库)
 */
public class MyTab extends TabLayout {
    public MyTab(Context context) {
        super(context);
    }

    public MyTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the tab text size in sp, for the tabs there are and those added later.
     */
    public void setTabSize(int sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        // TabLayout has no setter for the size: each tab view applies these two fields (one- and
        // two-line text) whenever it is measured.
        try {
            for (String name : new String[]{"mTabTextSize", "mTabTextMultiLineSize"}) {
                Field field = TabLayout.class.getDeclaredField(name);
                field.setAccessible(true);
                field.setFloat(this, px);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("TabLayout text size fields not found", e);
        }
        requestLayout();
    }
}
