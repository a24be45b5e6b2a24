/*
 * Feeds a RecyclerView with distribution goods rows built from a list of
 * DistributorIndexBean.DataBean. onCreateViewHolder inflates a row and binds its views through the
 * nested Holder. onBindViewHolder fills those views from the item at that position and hooks the
 * cart icon to the AddToCarListener. setItems and setAddToCarListener must be called before rows
 * are bound or tapped. With no items the list is empty.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.distribution.DistributorIndexBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.List;

/**
 * 分销列表adapter
 */
public class DistributionListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DistributorIndexBean.DataBean> items;
    private AddToCarListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public DistributionListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The raw List is stored as given and elements are cast to DataBean only when a row is bound,
     * so a wrong element type fails there. The adapter does not notify the view of the change.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setAddToCarListener(AddToCarListener listener) {
        this.listener = listener;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout_ attributes on the item root
        // are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.self_support_list_item, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        final DistributorIndexBean.DataBean bean = items.get(position);
        String store_type = bean.getStore_type();//店铺类型
        // Store type "2" shows the promotion tag, and anything else, including null or empty,
        // shows the self-sell tag. Both branches set both views, so a recycled row never shows
        // both tags.
        if (!StringUtil.isEmpty(store_type) && "2".equals(store_type)) {//推广
            holder.tvPromotion.setVisibility(View.VISIBLE);
            holder.tvSelfSell.setVisibility(View.GONE);
        } else {
            holder.tvSelfSell.setVisibility(View.VISIBLE);
            holder.tvPromotion.setVisibility(View.GONE);
        }
        holder.tvName.setText(bean.getGoods_name());
        holder.tvSpec.setText(bean.getGoods_spec());
        holder.moneyText.setMoney(bean.getDistri_lowest());
        // The sales line is the quality_of_sales string followed directly by the sale count, with
        // no separator added.
        holder.tvCount.setText(BaseApplication.getContext().getString(R.string.quality_of_sales) + bean.getGoods_sale());
        LoadImage.load(holder.ivImg, bean.getGoods_img());
        holder.tv_address.setText(bean.getShipping_city_name());
        // A new listener replaces the old one on every bind, so the captured bean always matches
        // the row's current item. setAddToCarListener must have been called before any tap.
        holder.ivCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addToCar(bean.getDistri_goodsid(), bean.getMin_amount());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes whenever items shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class Holder extends YzzRecycleView.YzzRecycleViewHolder {
        @BindView(R.id.img)
        ImageView ivImg;
        @BindView(R.id.money)
        MoneyText moneyText;
        @BindView(R.id.tv_goods_name)
        TextView tvName;
        @BindView(R.id.tv_goods_spec)
        TextView tvSpec;
        @BindView(R.id.tv_sale_count)
        TextView tvCount;
        @BindView(R.id.self_support_car_iv)
        ImageView ivCar;
        @BindView(R.id.tv_self_sell)
        View tvSelfSell;
        @BindView(R.id.tv_promotion)
        View tvPromotion;
        @BindView(R.id.tv_address)
        TextView tv_address;

        public Holder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields through
            // DistributionListAdapter$Holder_ViewBinding, so every bound id must exist in
            // self_support_list_item.
            ButterKnife.bind(Holder.this, view);
            this.view = view;
        }
    }

    public interface AddToCarListener {
        void addToCar(String goodsid, String minAmount);
    }

}
