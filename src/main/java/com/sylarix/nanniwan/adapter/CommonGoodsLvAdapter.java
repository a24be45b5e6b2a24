/*
 * Shows a one-column list of shop goods, each row with an image, name, lowest price and a
 * struck-through market price. setItems swaps the list reference. getView inflates a row once,
 * keeps its holder in the view tag, and refills every field for the given position.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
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
import com.sylarix.nanniwan.bean.shop.ShopListItemBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class CommonGoodsLvAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. setItems does not call notifyDataSetChanged, so the caller
     * must call it for the list to redraw.
     */
    private List<ShopListItemBean.DataEntity> items;
    private Context context;

    public CommonGoodsLvAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ShopListItemBean.DataEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataAt(position);
    }

    /**
     * Typed access to a goods entry. Throws when items is null or the position is out of range.
     */
    public ShopListItemBean.DataEntity getDataAt(int position){
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonGoodsLvAdapterHolder holder;

        if (convertView == null) {
            // With a null parent, the layout params of the item root are not applied from a
            // parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.common_goods_lv_item, null);
            holder = new CommonGoodsLvAdapterHolder(convertView);
        } else {
            holder = (CommonGoodsLvAdapterHolder) convertView.getTag();
        }

        LoadImage.load(holder.img, items.get(position).getGoods_img());

        holder.moneyText.setMoney(items.get(position).getPrice_lowest());
        holder.tv.setText(items.get(position).getGoods_name());
        String marketPrice = items.get(position).getMarket_price();
        // A missing, empty or exactly "0.00" market price hides the view. "0" or "0.0" fails the
        // string test, so it is still shown.
        if(StringUtil.isEmpty(marketPrice) || "0.00".equals(marketPrice)){
            // Hiding here is needed because a recycled row may have shown a price before.
            holder.marketPriceTv.setVisibility(View.GONE);
        }else{
            holder.marketPriceTv.setVisibility(View.VISIBLE);
            // The text is the renminbi string resource followed by the raw price string, such as
            // that prefix then "128.00".
            holder.marketPriceTv.setText(context.getString(R.string.renminbi) + marketPrice);
            // setFlags replaces all paint flags with strike-through plus anti-alias. The flags
            // stay on the recycled view's paint.
            holder.marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        return convertView;
    }

    class CommonGoodsLvAdapterHolder {
        @BindView(R.id.common_goods_lv_img)
        ImageView img;
        @BindView(R.id.common_goods_lv_title)
        TextView tv;
        @BindView(R.id.common_goods_money)
        MoneyText moneyText;
        @BindView(R.id.common_goods_market_price)
        TextView marketPriceTv;

        View itemView;

        public CommonGoodsLvAdapterHolder(View itemView) {
            this.itemView = itemView;

            ButterKnife.bind(this, itemView);

            // The tag lets getView recover this holder when the row is recycled.
            itemView.setTag(this);
        }
    }
}
