/*
 * Shows recommended goods in a RecyclerView and opens the goods detail screen when a row is
 * tapped. setRecommendList supplies the list, and RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which hand off to createHolder and bindHolder. bindHolder hands the image to
 * LoadImage and sets the prices and the row background. It resets the strike-through on the market
 * price when that price is 0, so a recycled row carries none of its last item's look.
 */
package com.sylarix.nanniwan.adapter.organic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.organic.IndexRecommendListBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class IndexRecommendListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference; null makes getItemCount return 0, so no bind happens before a list is
     * set.
     */
    private List<IndexRecommendListBean.RecommendListBean> recommendList;

    public IndexRecommendListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference. The caller has to notify the adapter for the change to appear.
     */
    public void setRecommendList(List<IndexRecommendListBean.RecommendListBean> recommendList){
        this.recommendList=recommendList;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_organic_index_recommend_list, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        final IndexRecommendListBean.RecommendListBean item = recommendList.get(position);
        // The raw goods_img value goes straight to LoadImage.load, with no baseUrl joining done in
        // this adapter.
        LoadImage.load(holder.goodsImg,item.getGoods_img());
        holder.goodsName.setText(item.getGoods_name());
        holder.groupPrice.setMoney(item.getGoods_price() + "");
        holder.groupPrice.setBold();
        holder.groupPrice.setTextColor(context.getResources().getColor(R.color.color_eb6100));
        // A market price of 0 is treated as absent. Otherwise a value such as 30 is shown as the
        // yuan sign followed by 30, struck through by replacing the paint flags with
        // strike-through plus anti-alias.
        if (item.getMarket_price()!=0){
            holder.singlePrice.setText("¥" + item.getMarket_price());
            //得到TextView的画笔
            TextPaint tp = holder.singlePrice.getPaint();
            //加中划线
            tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.singlePrice.setText("");
            // Clears only the strike-through bit, leaving the other paint flags as they are.
            // Without this, a recycled row that last showed a struck price keeps the line.
            holder.singlePrice.setPaintFlags(holder.singlePrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The background is set to text_white_FFFFFF on every bind, not left to the layout.
        holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.text_white_FFFFFF));

        // The listener is replaced on each bind and captures this item, so a tap opens the goods
        // the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  goods_id=String.valueOf(item.getGoods_id());
                startGoodsInfo(goods_id);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns Holder instances.
        bindHolder((Holder) holder, position);
    }

    private void startGoodsInfo(String  goods_id) {
        Intent intent = new Intent(context, GoodsInfoActivity.class);
        // The goods id is sent as a String under the "goods_id" extra key.
        intent.putExtra("goods_id", goods_id);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return recommendList == null ? 0 : recommendList.size();
    }

    /**
     * Inner holder whose five annotated views are filled in its constructor by ButterKnife.bind
     * through IndexRecommendListAdapter$Holder_ViewBinding.
     */
    class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_goods_img)
        ImageView goodsImg;
        @BindView(R.id.item_goods_name)
        TextView goodsName;
        @BindView(R.id.item_group_price)
        MoneyText groupPrice;
        @BindView(R.id.item_single_price)
        TextView singlePrice;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        private View rootView;

        public Holder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.rootView=rootView;
        }
    }
}
