/*
 * Shows pig goods in a RecyclerView using the item_organic_index_pig_list row and opens the goods
 * detail screen on tap. setPigList supplies the data, and RecyclerView drives onCreateViewHolder
 * and onBindViewHolder, which hand off to createHolder and bindHolder. bindHolder fills the prices
 * and name, attaches the click listener, then loads the image or falls back to a placeholder. The
 * Context given at construction is used for inflation, colors, Glide and starting the detail
 * activity.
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
import com.sylarix.nanniwan.bean.organic.IndexPigListBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.GlideRoundTransform;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class IndexPigListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference. While it is null, getItemCount returns 0 and no row is bound.
     */
    private List<IndexPigListBean.PigListBean> pigList;

    public IndexPigListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the reference. The caller must notify the adapter so RecyclerView rebinds its
     * rows.
     */
    public void setPigList(List<IndexPigListBean.PigListBean> pigList){
        this.pigList=pigList;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_organic_index_pig_list, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        final IndexPigListBean.PigListBean item = pigList.get(position);
        // The price becomes a string by appending an empty string before it is handed to
        // MoneyText.
        holder.groupPrice.setMoney(item.getGoods_price() + "");
        holder.groupPrice.setBold();
        holder.groupPrice.setTextColor(context.getResources().getColor(R.color.color_eb6100));
        // There is no zero check here, so the market price is always shown and struck through. A
        // value of 0 appears as a struck "¥0". setFlags below replaces all paint flags with
        // strike-through plus anti-alias.
        holder.singlePrice.setText("¥" + item.getMarket_price());
        //得到TextView的画笔
        TextPaint tp = holder.singlePrice.getPaint();
        //加中划线
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.goodsName.setText(item.getGoods_name());

        // The image load is done only when goods_img passes StringUtil.isEmpty. With no image
        // path, the placeholder is shown instead. The click listener is set on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the item captured at bind time, so a recycled row opens the
                // goods it currently displays.
                String  goods_id=String.valueOf(item.getGoods_id());
                startGoodsInfo(goods_id);
            }
        });
        if (!StringUtil.isEmpty(item.getGoods_img())){
            final String serverPath = BaseApplication.baseUrl;
            // A path containing "http" is used as-is. Otherwise BaseApplication.baseUrl is
            // prefixed, so "/p/1.jpg" becomes baseUrl + "/p/1.jpg".
            String url = item.getGoods_img().contains("http") ? item.getGoods_img() : serverPath
                    + item.getGoods_img();
            Glide.with(context).load(url).placeholder(R.mipmap.ic_placeholder_square).transform(new BitmapTransformation[]{new GlideRoundTransform(context, 3)}).into(holder.goodsImg);
        } else {
            // Setting the placeholder directly replaces any image a recycled row still holds from
            // its previous item.
            holder.goodsImg.setImageResource(R.mipmap.ic_placeholder_square);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast since onCreateViewHolder creates only Holder instances.
        bindHolder((Holder) holder, position);
    }

    private void startGoodsInfo(String  goods_id) {
        Intent intent = new Intent(context, GoodsInfoActivity.class);
        // Puts the id as a String under the "goods_id" extra key for GoodsInfoActivity.
        intent.putExtra("goods_id", goods_id);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return pigList == null ? 0 : pigList.size();
    }

    /**
     * Inner holder; its annotated fields are filled during construction by ButterKnife.bind
     * through IndexPigListAdapter$Holder_ViewBinding.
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

        private View rootView;

        public Holder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.rootView=rootView;
        }
    }
}
