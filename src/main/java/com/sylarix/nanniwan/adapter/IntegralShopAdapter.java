/*
 * Lists points-shop goods one per row in a ListView. getView reuses a tagged holder and loads the
 * image with a square placeholder. It writes the price either as points alone or as cash plus
 * points, shows a struck-through original price, and shows a sold count whose number is coloured
 * #e02e24 through HTML. Stock decides whether the row shows a buy button or a look button with a
 * sold-out label. Both buttons open GoodsDetailActivity with goods_id and goods_commonid.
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
import com.sylarix.nanniwan.bean.mine.integral.HotGoodListBean;
import com.sylarix.nanniwan.controal.mine.integral.GoodsDetailActivity;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class IntegralShopAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept as given. getCount reads its size directly, so setItems must run before the ListView
     * asks for a count.
     */
    private List<HotGoodListBean.ProductListBean> items;

    public IntegralShopAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<HotGoodListBean.ProductListBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the Holder constructor tags itself on the view for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_hot_item, null);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final HotGoodListBean.ProductListBean product = items.get(position);

        LoadImage.load(holder.item_hot_goods_img, product.goods_img, R.mipmap.ic_placeholder_square);
        holder.item_hot_goods_name.setText(product.goods_name);

        // A goods price of exactly "0.00" shows only the points, e.g. "100". Otherwise goods_price
        // 9.90 with points 100 reads "¥9.90+100积分".
        if ("0.00".equals(product.goods_price)) {
            holder.point_tv.setText(product.points + "");
        } else {
            holder.point_tv.setText("¥" + product.goods_price + "+" + product.points + "积分");
        }
        // Replaces the paint flags with strike-through plus anti-aliasing so that the original
        // price is crossed out.
        holder.item_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // wholesale_price is shown as the original price unless it is "0.00", in which case price
        // is used.
        if (product.wholesale_price.equals("0.00")) {
            holder.item_old_price.setText("原价：¥" + product.price);
        } else {
            holder.item_old_price.setText("原价：¥" + product.wholesale_price);
        }
        // The font tag colours only the count, and Html.fromHtml turns the markup into styled text
        // for setText.
        String num = "已抢<font color=\"#e02e24\">" + product.product_num + "</font>件";
        holder.item_num.setText(Html.fromHtml(num));
        // Both branches set all three views' visibility because a recycled row may still carry the
        // other state.
        if (product.goods_storage != 0) {//有库存
            holder.buy_tv.setVisibility(View.VISIBLE);
            holder.look_tv.setVisibility(View.GONE);
            holder.sell_out_tv.setVisibility(View.GONE);
            holder.buy_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", product.goods_id);
                    intent.putExtra("goods_commonid", product.goods_commonid);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.buy_tv.setVisibility(View.GONE);
            holder.look_tv.setVisibility(View.VISIBLE);
            holder.sell_out_tv.setVisibility(View.VISIBLE);
            // Leads to the same detail screen as the buy button, reached from the sold-out state.
            holder.look_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", product.goods_id);
                    intent.putExtra("goods_commonid", product.goods_commonid);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * One product row's views, looked up once per inflated row and then reused through the tag.
     */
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
