/*
 * Builds the right-hand category column from a flat list mixing two kinds of entries: type 0
 * entries are shown as a title row, and any other type is shown as a row holding a grid of the
 * following non-title entries. Tapping a grid cell either opens the goods list for that category
 * or, in publish mode, picks the category for a product being published, which is returned as an
 * activity result when result mode is on or starts the next publishing screen otherwise. Callers
 * set items, parent name, modes and selected position through setters before the list is drawn.
 */
package com.sylarix.nanniwan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.navigate.GoodsChildClassifyBean;
import com.sylarix.nanniwan.controal.navigate.CommonGoodsListActivity;
import com.sylarix.nanniwan.controal.seller.SellerPublishGoodsOneActivity;
import com.sylarix.nanniwan.controal.seller.SellerPublishGoodsTwoOrEditActivity;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MyGridview;

import java.util.ArrayList;
import java.util.List;

public class GoodsClassifySortAdapter extends BaseAdapter {
    private List<GoodsChildClassifyBean> items;
    private Context context;
    private boolean publishMode = false;
    private String parentName;
    private boolean resultMode = false;

    public GoodsClassifySortAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<GoodsChildClassifyBean> items) {
        this.items = items;
    }

    public void setPublishMode(boolean publishMode) {
        this.publishMode = publishMode;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 maps to view type 1, matching the two types declared by
        // getViewTypeCount.
        return items.get(position).getType() == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused here: a fresh layout and holder are made on every call, so
        // each row gets a new grid adapter and click listener.
        int type = getItemViewType(position);
        //判断type
        if (type == 0)
            convertView = LayoutInflater.from(context).inflate(R
                    .layout.item_sort_right_tv, null);
        else
            convertView = LayoutInflater.from(context).inflate(R
                    .layout.item_sort_right_img, null);
        GoodsClassifyHolder holder = new GoodsClassifyHolder(convertView);
        final List<GoodsChildClassifyBean> clickItems = new ArrayList<>();
        if (type == 0) {
            holder.title.setText(items.get(position).getGc_name());
        } else {
            SortRightAdapter sortRightAdapter = new SortRightAdapter(context);
            //根据 position 来显示List<GoodsChildClassifyBean>
            int size = items.size();
            // Only the first of a run of non-title entries gathers items: it collects itself and
            // each following entry until the next type 0. With types [0,1,1,0,1], position 1
            // collects entries 1 and 2, position 2 collects nothing because its predecessor is not
            // a title, and position 4 collects entry 4.
            if (position == 0) {
                for (int i = position; i < size; i++) {
                    if (items.get(i).getType() == 0) {
                        break;
                    } else {
                        clickItems.add(items.get(i));
                    }
                }
            } else {
                if (items.get(position - 1).getType() == 0) {
                    for (int i = position; i < size; i++) {
                        if (items.get(i).getType() == 0) {
                            break;
                        } else {
                            clickItems.add(items.get(i));
                        }
                    }
                }
            }
            sortRightAdapter.setGoodsList(clickItems);
            // The selected position is handed as is to the inner adapter's setColumnWidth.
            sortRightAdapter.setColumnWidth(selectedPosition);
            holder.grid.setAdapter(sortRightAdapter);
            sortRightAdapter.notifyDataSetChanged();
            //设置gridview item点击事件
            holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (publishMode) {
                        selectPublishClassify(clickItems.get(position));
                    } else {
                        openGoodsList(clickItems.get(position).getGc_id());
                    }
                }
            });
        }
        return convertView;
    }

    class GoodsClassifyHolder {
        View itemView;
        TextView title;
        MyGridview grid;

        public GoodsClassifyHolder(View itemView) {
            this.itemView = itemView;
            title = (TextView) itemView.findViewById(R.id.item_sort_right_tv);
            grid = (MyGridview) itemView.findViewById(R.id.sort_right_gv);
            itemView.setTag(this);
        }
    }

    private void selectPublishClassify(GoodsChildClassifyBean data) {
        Intent intent = new Intent(context, SellerPublishGoodsTwoOrEditActivity.class);
        String gc_name = data.getGc_name();
        String gc_id = data.getGc_id();

        // Nothing happens unless id, name and parent name are all non-empty by StringUtil.isEmpty,
        // so setParentName must have been called first.
        if (StringUtil.isEmpty(gc_id)
                || StringUtil.isEmpty(gc_name)
                || StringUtil.isEmpty(parentName))
            return;

        intent.putExtra("gc_name", gc_name);
        intent.putExtra("gc_id", gc_id);
        intent.putExtra("pname", parentName);
        // In result mode the context must be a SellerPublishGoodsOneActivity, since it is cast to
        // that type to set the result and finish.
        if (resultMode) {
            //result mode
            ((SellerPublishGoodsOneActivity) context).setResult(Activity.RESULT_OK, intent);
            ((SellerPublishGoodsOneActivity) context).finish();
        } else {
            context.startActivity(intent);
        }
    }

    public void openGoodsList(String gc_id) {
        Intent intent = new Intent(context, CommonGoodsListActivity.class);
        // A null id opens nothing.
        if (gc_id != null) {
            intent.putExtra("gc_id", gc_id);
            context.startActivity(intent);
        }
    }

    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setResultMode(boolean resultMode) {
        this.resultMode = resultMode;
    }
}
