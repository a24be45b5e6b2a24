/*
 * Shows self-support goods as RecyclerView cards. onCreateViewHolder and onBindViewHolder hand off
 * to createHolder and bindHolder. bindHolder fills the name, spec, sales count, price, image,
 * original price and ship-from city. It also picks which tags to show from store_type and
 * is_coupon. setGoodsList only stores the list, so the caller decides when to refresh.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.self_support.SelfSupportGoodsBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.List;

public class SelfSupportListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SelfSupportGoodsBean> goodsList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because createHolder is the only place that makes holders for this
        // adapter.
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelfSupportListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list parameter is raw, so any List is accepted here. A list holding other element types
     * fails only when bindHolder reads an item as SelfSupportGoodsBean.
     */
    public void setGoodsList(List goodsList) {
        this.goodsList = goodsList;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the card the parent's layout
        // params. RecyclerView then attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.self_support_list_item, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    public void bindHolder(Holder holder, int position) {
        SelfSupportGoodsBean productBean = goodsList.get(position);
        String show_type = productBean.getStore_type();
        // Only store_type "2" shows the promotion tag. Any other value, including null or empty,
        // shows the self-sell tag instead, and exactly one of the two is visible.
        if ((!StringUtil.isEmpty(show_type)) && ("2".equals(show_type))) {
            holder.tvPromotion.setVisibility(View.VISIBLE);
            holder.tvSelfSell.setVisibility(View.GONE);
        } else {
            holder.tvSelfSell.setVisibility(View.VISIBLE);
            holder.tvPromotion.setVisibility(View.GONE);
        }
        holder.tvName.setText(productBean.getGoods_name());
        holder.tvSpec.setText(productBean.getGoods_spec());
        holder.tvCount.setText(BaseApplication.getInstance().getString(R.string.quality_of_sales) + productBean.getGoods_sale());
        holder.moneyText.setMoney(productBean.getPrice_lowest());

        LoadImage.load(holder.ivImg, productBean.getGoods_img());
        // The cart icon is hidden on every bind, whatever the goods data says.
        holder.ivCar.setVisibility(View.GONE);

        //附属标签的显示方式
        String isCoupon = productBean.getIs_coupon();
        // The coupon badge shows only when is_coupon is "1" and store_type is empty or "1".
        // store_type "2", or any other value, always hides it.
        if (TextUtils.isEmpty(show_type)) {
            if ("1".equals(isCoupon)) {
                holder.self_support_coupon_iv.setVisibility(View.VISIBLE);
            } else {
                holder.self_support_coupon_iv.setVisibility(View.GONE);
            }
        } else if ("1".equals(show_type)) {
            if ("1".equals(isCoupon)) {
                holder.self_support_coupon_iv.setVisibility(View.VISIBLE);
            } else {
                holder.self_support_coupon_iv.setVisibility(View.GONE);
            }
        } else {
            holder.self_support_coupon_iv.setVisibility(View.GONE);
        }
        String market_price = productBean.getMarket_price();
        // The original price is hidden only for an empty string or the exact text "0.00". So "0"
        // or "0.0" would still show, struck through.
        boolean notEmpty = (!TextUtils.isEmpty(market_price)) && (!"0.00".equals(market_price));
        if (notEmpty) {
            holder.tv_market_price.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, rather
            // than adding to the existing ones.
            holder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tv_market_price.setText("¥" + market_price);
        } else {
            holder.tv_market_price.setVisibility(View.GONE);
        }
        holder.tv_address.setText(productBean.getShipping_city_name());
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Until setGoodsList is called the adapter reports no items, so bindHolder never reads a
        // null list.
        return goodsList == null ? 0 : goodsList.size();
    }


    public class Holder extends YzzRecycleView.YzzRecycleViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView tvName;
        @BindView(R.id.tv_goods_spec)
        TextView tvSpec;
        @BindView(R.id.money)
        MoneyText moneyText;
        @BindView(R.id.img)
        ImageView ivImg;
        @BindView(R.id.tv_sale_count)
        TextView tvCount;
        @BindView(R.id.tv_self_sell)
        View tvSelfSell;
        @BindView(R.id.tv_promotion)
        View tvPromotion;
        @BindView(R.id.self_support_car_iv)
        ImageView ivCar;
        @BindView(R.id.self_support_coupon_iv)
        ImageView self_support_coupon_iv;
        @BindView(R.id.tv_market_price)
        TextView tv_market_price;
        @BindView(R.id.tv_address)
        TextView tv_address;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The inflated card is also kept in the inherited view field of YzzRecycleViewHolder.
            this.view = view;
        }
    }
}
