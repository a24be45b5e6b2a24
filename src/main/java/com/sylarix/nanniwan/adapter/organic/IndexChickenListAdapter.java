/*
 * Shows chicken goods in a RecyclerView and opens the goods detail screen when a row is tapped.
 * Each row has an image, a name, a bold group price and a struck-through market price. The owner
 * passes a Context at construction and the data through setChickenList. RecyclerView then calls
 * onCreateViewHolder and onBindViewHolder, which hand off to createHolder and bindHolder. The one
 * Context is used for inflation, colors, Glide and startGoodsInfo.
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
import com.sylarix.nanniwan.bean.organic.IndexChickenListBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.GlideRoundTransform;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class IndexChickenListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference as given. A null list makes getItemCount report 0, so bindHolder is never
     * reached before a list is set.
     */
    private List<IndexChickenListBean.ChickenListBean> chickenList;

    public IndexChickenListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference. The caller must notify the adapter afterwards for RecyclerView to
     * redraw with the new rows.
     */
    public void setChickenList(List<IndexChickenListBean.ChickenListBean> chickenList){
        this.chickenList=chickenList;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_organic_index_other_list, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        final IndexChickenListBean.ChickenListBean item = chickenList.get(position);
        // Appending an empty string turns the price into its string form, which is what
        // MoneyText.setMoney takes.
        holder.groupPrice.setMoney(item.getGoods_price() + "");
        holder.groupPrice.setBold();
        holder.groupPrice.setTextColor(context.getResources().getColor(R.color.color_eb6100));
        // A market price of 0 counts as absent and the text is blanked. Any other value, say 30,
        // is shown as the yuan sign followed by 30, struck through by replacing the paint's flags
        // with strike-through plus anti-alias.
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
        // A path containing "http" anywhere is used as a full URL. Otherwise it is appended to
        // BaseApplication.baseUrl, so "/img/a.jpg" becomes baseUrl + "/img/a.jpg". getGoods_img
        // must not return null here, since contains is called on it.
        String url = item.getGoods_img().contains("http") ? item.getGoods_img() : serverPath
                + item.getGoods_img();
        // Glide shows the square placeholder until the image loads, then applies
        // GlideRoundTransform before drawing into goodsImg.
        Glide.with(context).load(url).placeholder(R.mipmap.ic_placeholder_square).transform(new BitmapTransformation[]{new GlideRoundTransform(context, 3)}).into(holder.goodsImg);

        // The listener is replaced on every bind and captures this item, so a recycled row opens
        // the goods it currently shows.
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
        // The cast holds because onCreateViewHolder only ever returns Holder instances.
        bindHolder((Holder) holder, position);
    }

    private void startGoodsInfo(String  goods_id) {
        Intent intent = new Intent(context, GoodsInfoActivity.class);
        // The id travels as a String, built by String.valueOf from getGoods_id, under the
        // "goods_id" extra key.
        intent.putExtra("goods_id", goods_id);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return chickenList == null ? 0 : chickenList.size();
    }

    /**
     * Inner holder whose annotated fields are filled by ButterKnife.bind through
     * IndexChickenListAdapter$Holder_ViewBinding. The fields are usable only after the constructor
     * finishes.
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
