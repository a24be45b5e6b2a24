/*
 * Lists titled sections of a showcase page, each with a two-column RecyclerView of the section's
 * items. getView sets the title and builds a fresh ShowPageDetailBelowItemAdapter for the
 * section's data on every bind, while the grid's layout manager and spacing decoration are set up
 * only once, when a row is inflated.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.ads.ShowPageDetailBelowBean;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.List;

public class ShowPageBelowAdapter extends BaseAdapter {
    List<ShowPageDetailBelowBean> items;
    private LayoutInflater inflater;
    private Context context;

    public void setItems(List<ShowPageDetailBelowBean> items) {
        this.items = items;
    }

    public ShowPageBelowAdapter(Context context, List<ShowPageDetailBelowBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // No null check, so items from the constructor must be non-null.
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShowPageBelowHolder holder;
        if (convertView == null) {
            holder = new ShowPageBelowHolder();
            convertView = inflater.inflate(R.layout.show_page_below_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.recyclerView = (YzzRecycleView) convertView.findViewById(R.id.rv_list);
            // Done only on inflate because item decorations accumulate: adding one on each reuse
            // would stack the spacing.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            SpaceItemDecoration decoration =
                    new SpaceItemDecoration(context, 1, 10, 10, 2, true);
            holder.recyclerView.addItemDecoration(decoration);
            convertView.setTag(holder);
            ButterKnife.bind(this, convertView);
        } else {
            holder = (ShowPageBelowHolder) convertView.getTag();
        }
        // The section at this position supplies both the title and the inner list, read through
        // getDataBean.
        ShowPageDetailBelowBean bean = items.get(position);

        String title = bean.getTitle();
        holder.title.setText(title);

        // A new inner adapter per bind keeps a recycled row from showing the previous section's
        // items, with no state shared between rows.
        ShowPageDetailBelowItemAdapter adapter = new ShowPageDetailBelowItemAdapter(context);
        adapter.setDataList(bean.getDataBean());
        holder.recyclerView.setAdapter(adapter);

        return convertView;
    }

    static class ShowPageBelowHolder {
        TextView title;
        YzzRecycleView recyclerView;
    }
}
