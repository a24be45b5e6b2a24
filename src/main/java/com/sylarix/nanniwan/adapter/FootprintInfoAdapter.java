/*
 * Feeds a ListView in which each row is one date group of footprint goods: a CheckBox, the date
 * text and a nested ListView driven by its own FootprintInfoListAdapter. Selection is kept on the
 * beans as a group flag and a flag per item; selectAll and deselectAll set both levels and redraw.
 * Clicks on groups and items keep the two levels in step and report the state of the whole list
 * through changeCbState, so the context must be a MineFootprintActivity. setGoodsList and
 * setReadOnly only store values, so the caller must trigger a redraw.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.footprint.FootprintGoodsBean;
import com.sylarix.nanniwan.controal.mine.history.MineFootprintActivity;

import java.util.List;

/**
 * @content 足迹的主页面出来的列表
 */
public class FootprintInfoAdapter extends BaseAdapter {
    private Context context;
    private List<FootprintGoodsBean> goodsList;
    /**
     * Defaults to true, which hides every checkbox; false shows them, and the value is passed down
     * to each nested adapter.
     */
    private boolean readOnly = true;

    public FootprintInfoAdapter(Context context) {
        this.context = context;
    }

    public void setGoodsList(List<FootprintGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<FootprintGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FootprintInfoAdapterHolder holder;
        // A recycled row carries its holder as the view tag, set in the holder constructor, so
        // only new rows are inflated and bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_footprint_info, null);
            holder = new FootprintInfoAdapterHolder(convertView);
        } else {
            holder = (FootprintInfoAdapterHolder) convertView.getTag();
        }

        final FootprintGoodsBean bean = this.goodsList.get(position);
        if (readOnly) {
            holder.cb.setVisibility(View.GONE);
        } else {
            holder.cb.setVisibility(View.VISIBLE);
            holder.cb.setChecked(bean.isSelected());
        }
        holder.tv.setText(bean.getDate());

        // A fresh nested adapter is built on every getView call, so the nested list always
        // reflects this bean's goods and the current mode.
        final FootprintInfoListAdapter listAdapter = new FootprintInfoListAdapter(context);
        listAdapter.setGoodsList(bean.getFootprintGoodsList());
        listAdapter.setReadOnly(readOnly);
        // When an item in the nested list is toggled, the group flag becomes whether all its items
        // are now selected. For example, unchecking one of three items clears the group box.
        listAdapter.setCheckListener(new FootprintInfoListAdapter.FootprintItemCheckListener() {
            @Override
            public void onItemCheckChanged(boolean isSelectAll, int pos) {
                goodsList.get(pos).setSelected(isSelectAll);
                holder.cb.setChecked(isSelectAll);
                ((MineFootprintActivity) context).changeCbState(isAllSelected());
            }
        });
        // The row index lets the nested adapter report which group changed; it arrives as pos in
        // the listener above.
        listAdapter.setPosition(position);

        holder.lv.setAdapter(listAdapter);

        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group flag follows the box. Then every item in the group is set to match and
                // redrawn, before the activity is told whether all groups are selected.
                bean.setSelected(holder.cb.isChecked());

                if (holder.cb.isChecked()) {
                    listAdapter.selectAll();
                } else {
                    listAdapter.deselectAll();
                }

                ((MineFootprintActivity) context).changeCbState(isAllSelected());
            }
        });

        return convertView;
    }

    /**
     * Scans every group and returns true only if each one is selected; an empty list gives true.
     */
    public boolean isAllSelected() {
        boolean isAll = true;
        for (int i = 0; i < goodsList.size(); ++i) {
            if (!goodsList.get(i).isSelected()) {
                isAll = false;
            }
        }

        return isAll;
    }

    public void selectAll() {
        for (int i = 0; i < goodsList.size(); ++i) {
            goodsList.get(i).setSelected(true);
            List<FootprintGoodsBean.FootprintGoodsInfoBean> subList = goodsList.get(i).getFootprintGoodsList();
            for (int k = 0; k < subList.size(); ++k) {
                subList.get(k).setSelected(true);
            }
        }

        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < goodsList.size(); ++i) {
            goodsList.get(i).setSelected(false);
            List<FootprintGoodsBean.FootprintGoodsInfoBean> subList = goodsList.get(i).getFootprintGoodsList();
            for (int k = 0; k < subList.size(); ++k) {
                subList.get(k).setSelected(false);
            }
        }

        notifyDataSetChanged();
    }

    class FootprintInfoAdapterHolder {
        @BindView(R.id.item_footprint_info_cb)
        CheckBox cb;

        @BindView(R.id.item_footprint_info_tv)
        TextView tv;

        @BindView(R.id.item_footprint_info_lv)
        ListView lv;

        private View rootView;

        public FootprintInfoAdapterHolder(View v) {
            rootView = v;
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }
}
