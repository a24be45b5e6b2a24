/*
 * ListView adapter base that makes a row with createView and a holder with createHolder only when
 * no recycled row is given, otherwise reuses the holder kept in the row's tag, then hands holder
 * and position to bindView. Exceptions at each step are printed and the row is returned without
 * binding instead of failing the list.
 */
package com.sylarix.nanniwan.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

/**
 * ViewHolderAdapter
 */
public abstract class ViewHolderAdapter<T extends ViewHolderAdapter.ViewHolder> extends BaseAdapter {
    protected Context context;


    public ViewHolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inner class, so each holder needs an adapter instance; it binds annotated fields with
     * ButterKnife and stores itself as the row's tag, which getView reads back when the row is
     * recycled.
     */
    public class ViewHolder {
        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
            v.setTag(this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        if (null == rowView) {
            try {
                rowView = createView();
                // A null row is returned as-is, without creating a holder.
                if (null == rowView) {
                    return null;
                }
                holder = createHolder(rowView);
            } catch (Exception e) {
                e.printStackTrace();
                return rowView;
            }
        } else {
            try {
                holder = (ViewHolder) rowView.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                return rowView;
            }
        }
        try {
            // Unchecked cast: the tag must hold the T that createHolder returned for this row.
            bindView((T) holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * <p>创建View的规则</p>
     */
    public abstract View createView();

    /**
     * <p>视图绑定数据的规则</p>
     */
    public abstract void bindView(T holder, int position);

    /**
     * <p>view的持有者</p>
     */
    public abstract T createHolder(View view);
}
