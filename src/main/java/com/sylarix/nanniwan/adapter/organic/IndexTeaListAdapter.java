/*
 * Shows tea goods in a RecyclerView and opens the goods detail screen when a row is tapped. The
 * rows use the same item_organic_index_other_list layout as the chicken list. setTeaList supplies
 * the data, and RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * createHolder and bindHolder. bindHolder fills the prices and name, loads the image through Glide
 * with a base URL when needed, and attaches the click listener. The constructor's Context is used
 * for inflation, colors, Glide and starting the detail activity.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.organic.IndexTeaListBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.GlideRoundTransform;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class IndexTeaListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference. A null list shows no rows, because getItemCount returns 0.
     */
    private List<IndexTeaListBean.TeaListBean> teaList;

    public IndexTeaListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference, with no notify call here. The caller must notify the adapter
     * afterwards.
     */
    public void setTeaList(List<IndexTeaListBean.TeaListBean> teaList){
        this.teaList=teaList;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_organic_index_other_list, parent, false);
        return new Holder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps RecyclerView from calling bindHolder before
        // setTeaList.
        return teaList == null ? 0 : teaList.size();
    }

    public void bindHolder(Holder holder, int position) {
        final IndexTeaListBean.TeaListBean item = teaList.get(position);
        // An empty string is appended to turn the price into text for MoneyText.setMoney.
        holder.groupPrice.setMoney(item.getGoods_price() + "");
        holder.groupPrice.setBold();
        holder.groupPrice.setTextColor(context.getResources().getColor(R.color.color_eb6100));
        // A market price of 0 is treated as absent and blanked. A value such as 30 is shown as the
        // yuan sign followed by 30, with the paint flags replaced by strike-through plus
        // anti-alias.
        if (item.getMarket_price()!=0){
            holder.singlePrice.setText("¥" + item.getMarket_price());
            //得到TextView的画笔
            TextPaint tp = holder.singlePrice.getPaint();
            //加中划线
            tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.singlePrice.setText("");
        }
        holder.item_goods_name.setText(item.getGoods_name());
        final String serverPath = BaseApplication.baseUrl;
        // A path containing "http" anywhere is treated as a full URL. Otherwise it is appended to
        // BaseApplication.baseUrl, so "/t/2.jpg" becomes baseUrl + "/t/2.jpg". getGoods_img must
        // be non-null for contains to run.
        String url = item.getGoods_img().contains("http") ? item.getGoods_img() : serverPath
                + item.getGoods_img();
        // The square placeholder shows until Glide finishes loading, and GlideRoundTransform is
        // applied before the image reaches goodsImg.
        Glide.with(context).load(url).placeholder(R.mipmap.ic_placeholder_square).transform(new BitmapTransformation[]{new GlideRoundTransform(context, 3)}).into(holder.goodsImg);

        // Replaced on each bind and capturing this item, so a recycled row opens the goods it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  goods_id=String.valueOf(item.getGoods_id());
                startGoodsInfo(goods_id);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only produces Holder instances.
        bindHolder((Holder) holder, position);
    }

    private void startGoodsInfo(String  goods_id) {
        Intent intent = new Intent(context, GoodsInfoActivity.class);
        // The id goes to GoodsInfoActivity as a String under the "goods_id" extra key.
        intent.putExtra("goods_id", goods_id);
        context.startActivity(intent);
    }

    /**
     * Inner holder; ButterKnife.bind fills its annotated fields during construction through
     * IndexTeaListAdapter$Holder_ViewBinding.
     */
    class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_goods_img)
        ImageView goodsImg;
        @BindView(R.id.item_group_price)
        MoneyText groupPrice;
        @BindView(R.id.item_single_price)
        TextView singlePrice;
        @BindView(R.id.item_goods_name)
        TextView item_goods_name;

        private View rootView;

        public Holder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.rootView=rootView;
        }
    }
}
