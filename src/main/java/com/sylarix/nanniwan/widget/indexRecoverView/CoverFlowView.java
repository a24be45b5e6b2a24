/*
 * Shows a carousel of images that appears endless, built on CoverFlowLayoutManger and a
 * LinearSnapHelper that stops each fling with an item centred. Whenever there is data, the adapter
 * reports Integer.MAX_VALUE items and maps each position back to an entry by remainder. Subclasses
 * supply the image address and the click action for an entry. setItems replaces the entries and
 * rebinds, and the selection listener and presetting pass through to the layout manager.
 */
package com.sylarix.nanniwan.widget.indexRecoverView;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylarix.nanniwan.utils.LoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 画廊式商品图片轮播的共同部分：条目无限循环(位置对数据条数取余)，停下时居中，点击查看商品
 *
 * @param <T> one entry
 */
abstract class CoverFlowView<T> extends RecyclerView {
    private final CoverFlowLayoutManger layoutManager;
    /**
     * setItems copies entries into this list, so later changes to the caller's list do not show
     * here.
     */
    private final List<T> items = new ArrayList<>();

    CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new CoverFlowLayoutManger(context);
        setLayoutManager(layoutManager);
        new LinearSnapHelper().attachToRecyclerView(this);
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Half the width, so the neighbours show at both sides; never zero wide, or
                // filling the endless list would not stop.
                int width = Math.max(parent.getWidth() / 2, (int) (100 * getResources().getDisplayMetrics().density));
                iv.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
                return new ViewHolder(iv) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Example: with 3 entries, position 7 shows entry 7 % 3 = 1. items is never empty
                // here, because the count is 0 then.
                final T item = items.get(position % items.size());
                LoadImage.load((ImageView) holder.itemView, imageOf(item));
                // A new listener is set on each bind, because a recycled holder shows a different
                // entry each time.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Endless in practice: callers move between positions 1 and 10000.
                return items.isEmpty() ? 0 : Integer.MAX_VALUE;
            }
        });
    }

    void setItems(List<T> list) {
        items.clear();
        // A null list leaves the carousel empty, which drops the item count to 0.
        if (list != null) {
            items.addAll(list);
        }
        // Every position may now map to a different entry, so the whole list is rebound.
        getAdapter().notifyDataSetChanged();
    }

    abstract String imageOf(T item);

    abstract void onItemClick(T item);

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnItemSelectedListener listener) {
        layoutManager.setOnItemSelectedListener(listener);
    }

    /**
     * The position the list is moved to next, which is then not reported as a user's choice.
     */
    public void setSelectedPos(int position) {
        layoutManager.setSelected(position);
    }
}
