package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 带翻页动画效果的ViewPager，并记录每页的页面对象以便按位置找回页面视图
 */
public class JazzyViewPager extends ViewPager {
    /**
     * Outline colour of the OutlineContainer pages.
     */
    public static int outlineColor = 0xFF33B5E5;
    private final Map<Integer, Object> objects = new HashMap<>();

    public enum TransitionEffect {
        Accordion
    }

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        if (effect == TransitionEffect.Accordion) {
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // A page leaving to the left folds towards its right edge and one coming from
                    // the right unfolds from its left edge, like the bellows of an accordion.
                    if (position <= -1 || position >= 1) {
                        page.setScaleX(1);
                        return;
                    }
                    page.setPivotX(position < 0 ? page.getWidth() : 0);
                    page.setScaleX(position < 0 ? 1 + position : 1 - position);
                }
            });
        }
    }

    /**
     * Records the object the adapter returned from instantiateItem for a position.
     */
    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    /**
     * The child view the adapter matches to the object recorded for the position, or null.
     */
    public View findViewFromObject(int position) {
        Object object = objects.get(position);
        if (object == null || getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }
}
