/*
 * Base for lists where one row's title is colored differently: subclasses create the row view,
 * wrap it in a holder subclass and bind data, while getView here handles view reuse and then
 * paints the title with selectedColor or normalColor. The color is set after bindItem, so it
 * overrides any title color a subclass sets.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class SelectableBaseAdapter<T extends SelectableBaseAdapter.SelectableItemHolder> extends BaseAdapter {
    protected Context context;
    protected int selectedIndex = 1;
    protected int selectedColor = 0xFF333333;
    protected int normalColor = 0xFF777777;
    protected int zeroIndex = 0;

    public SelectableBaseAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // zeroIndex always tracks selectedIndex minus one, so 3 gives 2; before any call they are
        // 1 and 0.
        zeroIndex = selectedIndex - 1;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getZeroIndex() {
        return zeroIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T holder;
        if (convertView == null) {
            convertView = createItemView();
            holder = createHolder(convertView);
        } else {
            holder = (T) convertView.getTag();
        }
        bindItem(position, convertView, parent, holder);
        // The match is against the raw adapter position, so with the default of 1 the second row
        // is highlighted.
        if (selectedIndex == position) {
            holder.titleView.setTextColor(selectedColor);
        } else {
            holder.titleView.setTextColor(normalColor);
        }

        return convertView;
    }

    protected abstract void bindItem(int position, View convertView, ViewGroup parent, T holder);

    protected abstract T createHolder(View convertView);


    public abstract View createItemView();

    /**
     * Tags the root view with itself so getView can fetch it on reuse; subclasses must assign
     * titleView, which getView colors.
     */
    public static class SelectableItemHolder {
        public TextView titleView;
        View rootView;

        public SelectableItemHolder(View rootView) {
            this.rootView = rootView;
            rootView.setTag(this);
        }
    }
}
