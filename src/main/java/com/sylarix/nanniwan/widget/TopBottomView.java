/*
 * A TextView used as one bottom-navigation item. select and deselect only toggle the view's
 * selected state, which a state-list drawable or text colour can follow. setListener forwards taps
 * to a no-argument ClickListener.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 底部导航的一个选项：上方图标(drawableTop，可为按选中状态切换的selector)，下方文字
 */
public class TopBottomView extends TextView {
    public TopBottomView(Context context) {
        super(context);
    }

    public TopBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void select() {
        setSelected(true);
    }

    public void deselect() {
        setSelected(false);
    }

    public void setListener(final ClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; taps are then taken and do nothing.
                if (listener != null) {
                    listener.click();
                }
            }
        });
    }

    public interface ClickListener {
        void click();
    }
}
