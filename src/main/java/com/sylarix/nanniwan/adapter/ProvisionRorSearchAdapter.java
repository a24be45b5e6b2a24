/*
 * Feeds a list of supply entries to a RecyclerView, one row per entry showing name, origin, price
 * and variety. setData only replaces the list reference and sends no change notice, so rows
 * refresh only when a notify call is made elsewhere. The RecyclerView callbacks hand straight off
 * to the public createHolder and bindHolder methods.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.search.SearchProvisionListBean;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.List;

/**
 * 搜索界面中供应列表的适配器
 */

public class ProvisionRorSearchAdapter extends RecyclerView.Adapter<ProvisionRorSearchAdapter.ProvisionHolder> {

    /**
     * Null until setData is called; getItemCount treats null as empty, so no row is bound before
     * data arrives.
     */
    private List<SearchProvisionListBean.DataEntity> dataList;
    private Context context;

    public ProvisionRorSearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchProvisionListBean.DataEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ProvisionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ProvisionHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout_ attributes of the row's
        // top view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_provision_list, parent, false);
        return new ProvisionHolder(view);
    }

    class ProvisionHolder extends YzzRecycleView.YzzRecycleViewHolder {

        @BindView(R.id.item_provision_name_tv)
        TextView tvName;
        @BindView(R.id.item_provision_price_tv)
        TextView tvPrice;
        @BindView(R.id.item_provision_species_tv)
        TextView tvspecies;
        @BindView(R.id.item_provision_location_tv)
        TextView tvLoaction;

        /**
         * Stores the row view in the inherited view field before ButterKnife fills the four text
         * views.
         */
        public ProvisionHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(ProvisionHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(ProvisionHolder holder, int position) {
        // The RecyclerView only asks for positions below getItemCount, so dataList is non-null
        // here and the index is in range for the list last counted.
        SearchProvisionListBean.DataEntity entity = dataList.get(position);
        holder.tvName.setText(entity.getGoods_class_name());
        holder.tvLoaction.setText(entity.getDeliver_from_name());
        holder.tvPrice.setText(entity.getSupply_price());
        holder.tvspecies.setText(entity.getGoods_variety());
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
