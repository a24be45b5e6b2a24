/*
 * A vertical ScrollView that adds nothing to the platform class beyond its two standard
 * constructors.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MyScrollContainer的一页：装载一个Fragment的纵向滚动视图
 */
public class MyScrollView extends android.widget.ScrollView {
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
