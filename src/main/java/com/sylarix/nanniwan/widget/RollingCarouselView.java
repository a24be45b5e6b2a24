/*
 * Stacks its children vertically, each as tall as the view, and scrolls up one child height at a
 * time so they appear in turn. A WHAT_SCROLL message to the handler runs one scroll step and
 * schedules the next after 3 seconds. startScrollAnimation animates scrollY from one child's
 * position to the next over one second. currentIndex counts steps and returns to 0, with an
 * instant jump, once it reaches the number of items.
 */
package com.sylarix.nanniwan.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;

import java.util.List;

/**
 * 多个标题轮播显示
 */
public class RollingCarouselView<T> extends RelativeLayout {

    private int color = 0;
    private int textSize = 13;
    private List<String> items;
    private int currentIndex = 0;
    private static int WHAT_SCROLL = 1;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == WHAT_SCROLL) {
                //移除消息，避免消息队列中堆积多个消息
                handler.removeMessages(WHAT_SCROLL);
                //开始滚动
                startScrollAnimation();
                //每隔三秒滚动一次
                handler.sendEmptyMessageDelayed(WHAT_SCROLL, 3000);
            }
        }
    };

    public RollingCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors delegate here, so the attributes are read on
        // every path.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RollingCarouselView);
        // The colour defaults to 0, and the size falls back to 13 in the units getDimension
        // returns.
        color = typedArray.getColor(R.styleable.RollingCarouselView_rcvTextColor, 0);
        textSize = (int) typedArray.getDimension(R.styleable.RollingCarouselView_rcvTextSize, 13);
        typedArray.recycle();
        setGravity(Gravity.CENTER);
    }

    public RollingCarouselView(Context context) {
        this(context, null);
    }

    public RollingCarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            // Child i occupies i*height to (i+1)*height, so it is fully visible when scrollY
            // equals i*height; with a height of 40, the third child sits at 80–120.
            childAt.layout(0, getMeasuredHeight() * i, getMeasuredWidth(), getMeasuredHeight() * i + getMeasuredHeight());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void startScrollAnimation() {
        // getHeight is read at call time; before layout it is 0, so the step does not move.
        int startScrollY = getHeight() * currentIndex; //开始滚动的距离
        int endScrollY = getHeight() * (currentIndex + 1);  //结束滚动的距离
        // The index is raised before the animation starts, so onAnimationEnd already sees the new
        // value. With a height of 40 and currentIndex 0, scrollY animates from 0 to 40 and
        // currentIndex becomes 1.
        currentIndex++;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startScrollY, endScrollY);
        valueAnimator.setDuration(1000);  //时长1秒
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentScroll = (int) animation.getAnimatedValue();
                scrollTo(0, currentScroll);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The wrap-around applies only once items is set. With 3 items the view scrolls
                // to positions 1, 2 and 3, then snaps to 0 without animation.
                if (items != null && currentIndex == items.size()) { //这里返回第一个并且从头记录
                    scrollTo(0, 0);
                    currentIndex = 0;  //置0
                }
                // Requests a redraw after the final scroll position is set.
                postInvalidate();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

}
