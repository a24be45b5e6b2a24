/*
 * Fixes MyFloyLayout's type parameter to Object and forwards both standard view constructors, so
 * it can be inflated from XML.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子视图从左到右排列，放不下时换行(如搜索历史)。排列由MyFloyLayout完成
 */
public class FlowLayout extends MyFloyLayout<Object> {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
