/*
 * Renders a list of hot goods. Each row has an image, a name, a price line, a struck-through
 * original price, a sold count and a buy button that opens GoodsDetailActivity. getView reuses
 * rows through the Holder kept in the view tag and refills every field it shows from the bean at
 * that position. setGoods must be given a list before the list view asks for a count, since
 * getCount reads goods directly.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.mine.integral.HotGoodBean;
import com.sylarix.nanniwan.controal.mine.integral.GoodsDetailActivity;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class IntegralHotGoodAdapter extends BaseAdapter {

    private List<HotGoodBean.HotProductListBean> goods;
    private LayoutInflater inflater;
    private Context context;

    public IntegralHotGoodAdapter(Context context) {
        inflater=LayoutInflater.from(context);
        this.context=context;
    }

    public void setGoods(List<HotGoodBean.HotProductListBean> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.integral_hot_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final HotGoodBean.HotProductListBean good = goods.get(position);
        LoadImage.load(holder.item_hot_goods_img, good.goods_img, R.mipmap.ic_placeholder_square);
        holder.item_hot_goods_name.setText(good.goods_name);

        // A price string of exactly "0.00" shows the points only. Otherwise cash and points are
        // joined, so price "12.50" with 300 points reads "¥12.50+300积分".
        if ("0.00".equals(good.goods_price)) {
            holder.point_tv.setText(good.points + "");
        } else {
            holder.point_tv.setText("¥" +  good.goods_price + "+" + good.points + "积分");
        }
        // The strike-through flag is set on every bind, so the original price is drawn crossed out
        // on new and reused rows alike.
        holder.item_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The original price shows wholesale_price unless it is exactly "0.00", in which case
        // price is shown.
        if (good.wholesale_price.equals("0.00")){//原价
            holder.item_old_price.setText("原价：¥" + good.price);
        }else {
            holder.item_old_price.setText("原价：¥" + good.wholesale_price);
        }

        // product_num is shown in red between fixed text, using an HTML font span.
        String html = "已抢<font color=\"#e02e24\">" + good.product_num + "</font>件";
        holder.item_num.setText(Html.fromHtml(html));

        // buy_tv is made visible and given a new listener on each bind. The listener captures this
        // row's good, so a reused row opens the goods it shows now, not the goods it held before.
        holder.buy_tv.setVisibility(View.VISIBLE);

        /**
         * 跳转商品详情
         */
        holder.buy_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // GoodsDetailActivity receives goods_id and goods_commonid under these keys.
                intent.putExtra("goods_id",good.goods_id);
                intent.putExtra("goods_commonid",good.goods_commonid);
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    class Holder {
        @BindView(R.id.item_hot_goods_img)
        ImageView item_hot_goods_img;

        @BindView(R.id.item_hot_goods_name)
        TextView item_hot_goods_name;

        @BindView(R.id.point_tv)
        TextView point_tv;

        @BindView(R.id.item_old_price)
        TextView item_old_price;

        @BindView(R.id.item_num)
        TextView item_num;

        @BindView(R.id.buy_tv)
        TextView buy_tv;

        @BindView(R.id.look_tv)
        TextView look_tv;

        @BindView(R.id.sell_out_tv)
        TextView sell_out_tv;

        public Holder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

    }
}
