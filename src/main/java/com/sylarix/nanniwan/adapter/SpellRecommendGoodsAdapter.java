/*
 * Shows the editor-recommended group-buy goods in a RecyclerView and opens the group-buy detail
 * page when an item is tapped. onCreateViewHolder and onBindViewHolder only forward to
 * createHolder and bindHolder. Those two inflate the item layout and fill it from the DataBean at
 * the given position. setBeans supplies the list that getItemCount and bindHolder read. Because
 * the click listener captures the bound bean, each rebind replaces the listener with one for the
 * new item.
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
import com.sylarix.nanniwan.bean.spelldeals.SpellRecommendGoodsBean;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

/**
 * 拼团首页 -小编推荐 商品适配器
 */

public class SpellRecommendGoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SpellRecommendGoodsBean.DataBean> beans;

    public SpellRecommendGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list as given, without notifying. The owner must call a notify method afterwards
     * for the RecyclerView to show the data.
     */
    public void setBeans(List<SpellRecommendGoodsBean.DataBean> beans) {
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches because onCreateViewHolder only ever returns holders from createHolder.
        bindHolder((Holder) holder, position);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public SpellRecommendGoodsAdapter.Holder createHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the root layout params from the item
        // XML are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_spell_recommand_recv, parent, false);
        return new SpellRecommendGoodsAdapter.Holder(view);
    }

    public void bindHolder(final SpellRecommendGoodsAdapter.Holder holder, int position) {
        final SpellRecommendGoodsBean.DataBean bean = beans.get(position);

        //加载图片
        LoadImage.load(holder.goodsImg, bean.getGoods_img());
        //加载成团人数
        holder.groupSize.setText(bean.getScale() + context.getString(R.string.group_size));
        //加载标题
        holder.goodsName.setText(bean.getGoods_name());
        //加载团购价格
        holder.groupPrice.setMoney(bean.getGroup_price());
        //字体颜色
        holder.groupPrice.setTextColor(context.getResources().getColor(R.color.color_eb6100));

        //单独购买的金额
        if (!StringUtil.isEmpty(bean.getMarket_price()) && !"0.00".equals(bean.getMarket_price())) {
            // Reached only when market_price is non-empty and not the exact text "0.00". A price
            // such as "39.90" is then shown after the renminbi string.
            holder.singlePrice.setText(context.getString(R.string.renminbi) + bean.getMarket_price());
            //加横线
            holder.singlePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            // An empty or "0.00" market price blanks the text, so a recycled item does not keep
            // another item's single price.
            holder.singlePrice.setText("");
        }
        //商品销量
        holder.goodsSale.setText(context.getString(R.string.goods_sales) + bean.getGoods_sale() + context.getString(R.string.pieces));

        // A fresh listener on each bind closes over this position's bean, so a recycled view opens
        // the goods it now displays.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击商品，进入商品详情页面
                if(!StringUtil.isEmpty(bean.getGoods_id())) {
                    // Without a goods_id the tap does nothing. FLAG_ACTIVITY_CLEAR_TOP brings an
                    // existing detail activity in the task to the top and closes the activities
                    // above it. goods_id is the extra handed to the detail page.
                    Intent intent = new Intent(context, SpellDealsGoodsInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("goods_id", bean.getGoods_id());
                    context.startActivity(intent);
                }
            }
        });
    }


    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.recommend_group_goods_img)
        ImageView goodsImg;
        @BindView(R.id.recommend_group_size)
        TextView groupSize;
        @BindView(R.id.recommend_group_goods_name)
        TextView goodsName;
        @BindView(R.id.recommend_group_price)
        MoneyText groupPrice;
        @BindView(R.id.recommend_single_price)
        TextView singlePrice;
        @BindView(R.id.recommend_goods_sale)
        TextView goodsSale;
        /**
         * Kept so bindHolder can attach the click listener to the whole item rather than to a
         * single child view.
         */
        private View rootView;

        public Holder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
        }
    }
}
