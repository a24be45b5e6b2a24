/*
 * Shows recommended goods in an AdapterView, one row per item with an image, name, price and
 * struck-through market price. The caller must hand over the list with setGoodsList before the
 * adapter is used, because getCount and getView read it directly. getView reuses a row's
 * ViewHolder through the view tag and refills every field from the item at that position. It also
 * wires a click that opens the goods detail screen with that item's goods_id.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.car.GuessLikeBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class GuessLikeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<GuessLikeBean.DataBean> goodsList;


    public GuessLikeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list reference as given and does not notify observers, so the caller must refresh
     * the list view after changing it.
     */
    public void setGoodsList(List<GuessLikeBean.DataBean> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view. Otherwise the holder kept as
        // the view's tag is reused, which skips repeating the view lookups.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guess_like, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GuessLikeBean.DataBean bean = goodsList.get(position);
        LoadImage.load(viewHolder.iv_goods_img, bean.getGoods_img(), R.mipmap.ic_placeholder_square);
        // Appending an empty string turns the name into text, so a null name shows as the word
        // null.
        viewHolder.tv_goods_name.setText(bean.getGoods_name() + "");
        viewHolder.tv_goods_price.setText("\u00a5" + bean.getGoods_price());
        // setFlags replaces the paint's whole flag set, so anti-aliasing is listed again alongside
        // strike-through.
        viewHolder.tv_goods_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        viewHolder.tv_goods_market_price.setText("\u00a5" + bean.getMarket_price());

        // The listener is set on every call and captures this position's bean, so a recycled row
        // always opens the goods it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsInfoActivity.class);
                intent.putExtra("goods_id", bean.getGoods_id());
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_goods_img)
        ImageView iv_goods_img;
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;
        @BindView(R.id.tv_goods_market_price)
        TextView tv_goods_market_price;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
