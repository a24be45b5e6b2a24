package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.nanniwan.R;

import java.util.List;

@Deprecated
/**
 * 自定义ViewGroup,流式布局
 */
public class MyFloyLayout<T> extends ViewGroup {
    private List<String> items;
    private T item; //T类型 ，适用于更复杂的自定义组合
    //参数一 数据的样式
    private int style = 0;
    //参数二  文字大小
    private int textSize = 13;
    //参数三 文字颜色
    private int textColor = Color.BLACK;
    //参数四 item后，也就是tv之间的间距，默认是5
    private int margin = 5;
    //item点击事件
    private ItemClickListener<T> itemClickListener;


    public MyFloyLayout(Context context) {
        super(context);
    }

    public MyFloyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFloyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 基础文字的集合，为每条文字添加一个TextView
     *
     * @param ss 文字集合
     */
    public void setStrings(List<String> ss) {
        // Each call replaces the TextViews of the previous list; a null list leaves the layout
        // empty.
        this.items = ss;
        removeAllViews();


        if (ss != null) {

            int childCount = ss.size();
            for (int i = 0; i < childCount; i++) {

                final int finalI = i;
                TextView textView = new TextView(getContext());
                // The tag holds the item's index in the list.
                textView.setTag(finalI);

                textView.setTextColor(textColor);
                // textSize and textColor are read only here, so setTvSize and setTvColor affect
                // only lists passed in later.
                textView.setTextSize(textSize);

                textView.setText(ss.get(finalI));
                textView.setBackgroundColor(Color.RED);
                textView.setBackgroundResource(R.drawable.shape_search_edit_bkg);

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textView.setPadding(5, 5, 5, 5);
                textView.setLayoutParams(layoutParams);
                addView(textView);
            }

        }
    }

    /**
     * 测量孩子的布局大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Children must be measured before their measured widths and heights are read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int count = this.getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;

        int width = 0;
        int height = 0;

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);


            MarginLayoutParams layoutParams;

            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                layoutParams = (MarginLayoutParams) child.getLayoutParams();
            } else {
                // Children without margin params get zero margins, which is the case for every
                // TextView added by setStrings.
                layoutParams = new MarginLayoutParams(child.getLayoutParams());

            }


            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;


            if (lineWidth + childWidth > measureWidth - getPaddingLeft() - getPaddingRight()) {
                //换行
                width = Math.max(width, lineWidth);

                height += lineHeight;
                lineHeight = childHeight;
                lineWidth = childWidth;

            } else {

                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth += childWidth;
            }


            //如果是最后一个child,那么也要进行高度和
            if (i == count - 1) {
                height += lineHeight;
                width = Math.max(lineWidth, width);
            }

        }

        // The width comes from the spec; an exact height is kept, otherwise the rows decide it.
        setMeasuredDimension(measureWidth, heightMode == MeasureSpec.EXACTLY ? measureHeight
                : height + getPaddingTop() + getPaddingBottom());

    }

    /**
     * viewgroup进行布局摆放
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = 0;
        int height = 0;
        int lineHeight = 0;
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);

            // Children go left to right while they fit in the inner width; the first child of a
            // line is always placed.
            if (width > 0 && width + child.getMeasuredWidth() > getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) {
                //换行
                height += lineHeight;
                width = 0;
                lineHeight = 0;
            }
            //布局还可以放下
            child.layout(getPaddingLeft() + width, height + getPaddingTop(),
                    getPaddingLeft() + width + child.getMeasuredWidth(), height + getPaddingTop() + child.getMeasuredHeight());

            // Only measured widths are added; margins are not part of x.
            width += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }


    }

    /**
     * item 的文字TextView 大小
     *
     * @param size 文字大小
     */
    public void setTvSize(int size) {
        // Affects only TextViews created by later setStrings calls.
        this.textSize = size;
    }

    /**
     * item 的文字颜色
     *
     * @param color 文字颜色
     */
    public void setTvColor(int color) {
        // Affects only TextViews created by later setStrings calls.
        this.textColor = color;
    }

    /**
     * item 的 margin
     *
     * @param margin 间距
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * item 的 点击事件接口
     */
    public interface ItemClickListener<T> {

    }

    /**
     * item 的 点击事件接口
     *
     * @param itemClickListener 点击监听
     */
    public void setItemClick(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    /**
     * item 的 样式
     *
     * @param style 样式
     */
    public void setTvStyle(int style) {
        this.style = style;

    }

    public void setT(T t) {
        item = t;
    }

}
