/*
 * A LinearLayout with no added behaviour; its two constructors let it be made in code or inflated
 * from XML.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 弹出窗口的根布局(地址选择、类型选择等窗口)，由PopWindow整屏显示
 */
public class WindowLayout extends LinearLayout {
    public WindowLayout(Context context) {
        super(context);
    }

    public WindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
