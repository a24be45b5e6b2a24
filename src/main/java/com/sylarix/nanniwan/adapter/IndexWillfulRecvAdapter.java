/*
 * Lists goods from IndexWillfulBean items in a RecyclerView. Each row shows image, name, lowest
 * price, an optional struck-through market price and an optional activity title. Data comes in
 * through setDataList, and onCreateViewHolder and onBindViewHolder delegate to createHolder and
 * bindHolder. A tap on a row opens GoodsInfoActivity directly with whichever goods id the item
 * carries.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.index.IndexWillfulBean;
import com.sylarix.nanniwan.controal.index.IndexFragment;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class IndexWillfulRecvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<IndexWillfulBean.DataBean> dataList;
    private IndexFragment fragment;

    public IndexWillfulRecvAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<IndexWillfulBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // createHolder is the only maker of holders here, so the cast always holds.
        bindHolder(((MyViewHolder) holder), position);


    }


    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // No parent is given to the inflater, so the row root's layout_* attributes are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_willful_recv, null);

        MyViewHolder holder = new MyViewHolder(view);


        return holder;
    }

    public void bindHolder(MyViewHolder holder, int position) {
        // bean is final so the click listener below captures the item bound now. Each bind
        // replaces the listener, keeping a recycled row tied to its current item.
        final IndexWillfulBean.DataBean bean = dataList.get(position);
        LoadImage.load(holder.goodsImgIv, bean.getGoods_img());
        holder.goodsNameTv.setText(bean.getGoods_name());
        holder.discountPriceTv.setMoney(bean.getPrice_lowest());
        holder.discountPriceTv.setTextColor(context.getResources().getColor(R.color.color_eb6100));
        // An empty value or exactly "0.00" blanks the market price. Anything else is shown with
        // the ¥ sign and struck through.
        if (!StringUtil.isEmpty(bean.getMarket_price()) && !"0.00".equals(bean.getMarket_price())) {
            holder.originalPriceTv.setText("\u00a5" + bean.getMarket_price());
            holder.originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.originalPriceTv.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goods_id = bean.getGoods_id();
                String goods_commonid = bean.getGoods_commonid();
                // When StringUtil.isEmpty holds for both ids there is nothing to open, so the tap
                // is ignored.
                if (StringUtil.isEmpty(goods_id) && StringUtil.isEmpty(goods_commonid)) {
                    return;
                }

                Intent it = new Intent(context, GoodsInfoActivity.class);
                // goods_id takes priority. goods_commonid is sent, as "commonid", only when goods_id
                // is empty, so the detail screen always gets exactly one of the two extras.
                if (!StringUtil.isEmpty(goods_id))
                    it.putExtra("goods_id", goods_id);
                else
                    it.putExtra("commonid", goods_commonid);
                context.startActivity(it);
            }
        });
        // The title is hidden with GONE, not INVISIBLE, so rows without one reserve no space for
        // it. Visibility is set on every bind, so a recycled row never keeps an earlier item's
        // title.
        if (!StringUtil.isEmpty(bean.getActivity_title())) {
            holder.activityTitleTv.setVisibility(View.VISIBLE);
            holder.activityTitleTv.setText(bean.getActivity_title());

        } else {

            holder.activityTitleTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // An unset list reports zero rows rather than failing.
        return null == dataList ? 0 : dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_willful_goods_iv)
        ImageView goodsImgIv;
        @BindView(R.id.item_willful_goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.item_index_willful_price_tv)
        MoneyText discountPriceTv;
        @BindView(R.id.item_willful_market_price_tv)
        TextView originalPriceTv;
        @BindView(R.id.item_willful_activity_title_tv)
        TextView activityTitleTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setFragment(IndexFragment fragment) {
        this.fragment = fragment;
    }
}
