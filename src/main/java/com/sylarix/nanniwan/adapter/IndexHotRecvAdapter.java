/*
 * Shows hot-selling goods in a RecyclerView, one row per IndexHotSellBean item with image, name,
 * lowest price and an optional struck-through market price. The list comes in through setDataList
 * and the IndexFragment through setFragment. setFragment must run before any row is tapped,
 * because both click targets call into the fragment. createHolder inflates the row and builds a
 * MyViewHolder, and bindHolder refills it each time a position is shown.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.index.IndexHotSellBean;
import com.sylarix.nanniwan.controal.index.IndexFragment;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class IndexHotRecvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IndexHotSellBean.DataBean> dataList;
    private Context context;
    private IndexFragment fragment;

    public IndexHotRecvAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<IndexHotSellBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because createHolder makes every holder this adapter returns.
        bindHolder(((MyViewHolder) holder), position);


    }


    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_* attributes on the row's root are not applied by the
        // inflater.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_index_recv, null);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    public void bindHolder(MyViewHolder holder, final int position) {
        IndexHotSellBean.DataBean dataBean = dataList.get(position);
        LoadImage.load(holder.goodsImgIv, dataBean.getGoods_img());
        holder.goodsNameTv.setText(dataBean.getGoods_name());
        holder.discountPriceTv.setMoney(dataBean.getPrice_lowest());
        holder.discountPriceTv.setTextColor(context.getResources().getColor(R.color.color_eb6100));
        // The market price shows only when it is non-empty and not exactly "0.00". A value of
        // "0.00" blanks the field, while "0" or "0.0" would still show, because the check is a
        // plain string comparison.
        if (!StringUtil.isEmpty(dataBean.getMarket_price()) && !"0.00".equals(dataBean.getMarket_price())) {
            holder.originalPriceTv.setText("\u00a5" + dataBean.getMarket_price());
            // setFlags sets the paint's whole flag set to strike-through alone. The else branch
            // clears the text but leaves this flag on a recycled row.
            holder.originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.originalPriceTv.setText("");
        }

        // The buy area and the whole row both pass this bind's position to the fragment, so either
        // tap leads to the same goods detail call.
        holder.goBuyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.goGoodsInfoActivity(position);

            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.goGoodsInfoActivity(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == dataList ? 0 : dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_index_recv_iv)
        ImageView goodsImgIv;
        @BindView(R.id.index_recv_goods_name)
        TextView goodsNameTv;
        @BindView(R.id.index_recv_discount_price)
        MoneyText discountPriceTv;
        @BindView(R.id.index_recv_original_price)
        TextView originalPriceTv;
        @BindView(R.id.go_buy_ll)
        LinearLayout goBuyLl;
        View rootView;

        public MyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }

    }

    public void setFragment(IndexFragment fragment) {
        this.fragment = fragment;
    }


}
