/*
 * Backs a RecyclerView of group-buy goods. The caller supplies rows with setDataList, and because
 * the adapter never refreshes itself, any redraw is up to the caller. The framework's create and
 * bind callbacks pass straight to createHolder and bindHolder. bindHolder fills the image, the
 * group size, the name and the group price, and shows a struck-through market price when one is
 * given. A tap on the row or on its go-to-group button opens SpellDealsGoodsInfoActivity with the
 * goods ID; an empty ID does nothing.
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
import com.sylarix.nanniwan.bean.spelldeals.GroupGoodsListBean;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

/**
 * 拼团商品列表adapter
 */

public class SpellDealsGoodsListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GroupGoodsListBean.DataBean> dataList;

    public SpellDealsGoodsListAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<GroupGoodsListBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is set, so the bind path never reads a null list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The second argument receives the view type from onCreateViewHolder, not a position; it is
     * not used because every row shares one layout.
     */
    public Holder createHolder(ViewGroup parent, int position) {
        // Passing the parent with attachToRoot false gives the row layout params sized to the
        // RecyclerView and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_goods_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_group_goods_img)
        ImageView goodsImg;
        @BindView(R.id.item_group_group_size)
        TextView groupSize;
        @BindView(R.id.item_group_goods_name)
        TextView goodsName;
        @BindView(R.id.item_group_price)
        MoneyText groupPrice;
        @BindView(R.id.item_group_single_price)
        TextView singlePrice;
        @BindView(R.id.item_group_go_spelldeals)
        TextView goSpelldeals;
        private View rootView;
        
        public Holder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            rootView = root;
        }
    }

    public void bindHolder(Holder holder, final int position) {
        final GroupGoodsListBean.DataBean goods = dataList.get(position);
        LoadImage.load(holder.goodsImg, goods.getGoods_img());
        // The group size is shown as the scale value followed by the group_size string resource.
        holder.groupSize.setText(goods.getScale() + context.getString(R.string.group_size));
        holder.goodsName.setText(goods.getGoods_name());
        holder.groupPrice.setMoney(goods.getGroup_price());
        // Boldness and colour are set again on every bind, so recycled holders always show the
        // same price style.
        holder.groupPrice.setBold();
        holder.groupPrice.setTextColor(context.getResources().getColor(R.color.color_eb6100));
        // The market price appears only when it is non-empty and not exactly "0.00". A value of
        // "0" or "0.0" still shows, for example as ¥0.
        if (!StringUtil.isEmpty(goods.getMarket_price())&&!"0.00".equals(goods.getMarket_price())) {
            holder.singlePrice.setText("¥" + goods.getMarket_price());
            // setFlags replaces all paint flags with strike-through and anti-alias. The else
            // branch does not clear them, but its empty text leaves nothing to strike.
            holder.singlePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.singlePrice.setText("");
        }

        // The row and the button run the same check and start the same screen, so either tap leads
        // to the same detail page for this goods ID.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(goods.getGoods_id())) {
                    Intent intent = new Intent(context, SpellDealsGoodsInfoActivity.class);
                    intent.putExtra("goods_id", goods.getGoods_id());
                    context.startActivity(intent);
                }
            }
        });
        holder.goSpelldeals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(goods.getGoods_id())) {
                    Intent intent = new Intent(context, SpellDealsGoodsInfoActivity.class);
                    intent.putExtra("goods_id", goods.getGoods_id());
                    context.startActivity(intent);
                }
            }
        });
    }
}
