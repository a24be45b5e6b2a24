/*
 * Lays out shop goods two per list row, left and right. Tapping either half opens
 * GoodsInfoActivity with that goods' commonid. Row i shows items 2i and 2i+1; when the count is
 * odd, the last row's right half has its views hidden and its click listener removed. The lowest
 * price is split into whole and fraction parts for MoneyText. A market price other than empty or
 * "0.00" is shown struck through with a renminbi prefix.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.shop.ShopListItemBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.AutoFitImageView;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class CommonGoodsLvTopDownAdapter extends BaseAdapter {

    private List<ShopListItemBean.DataEntity> items;
    private Context context;
    /**
     * Read on every getView, so a change applies to rows as they are next bound. setShowTypeIcon
     * itself does not refresh the list.
     */
    private boolean showTypeIcon = false;

    public CommonGoodsLvTopDownAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ShopListItemBean.DataEntity> items) {
        this.items = items;
    }

    public void setShowTypeIcon(boolean b) {
        this.showTypeIcon = b;
    }

    // Two goods per row, the last row may hold only one
    @Override
    public int getCount() {
        // With 5 items this gives 5/2 + 5%2 = 2 + 1 = 3 rows; with 4 items it gives 2.
        return items == null ? 0 : items.size() / 2 + (items.size() % 2);
    }

    @Override
    public Object getItem(int position) {
        // Returns only the left goods of the row. Row 2 gives item 4, and the right goods cannot
        // be reached through this method.
        return items.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonGoodsLvAdapterHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .common_goods_lv_up_down_item, null);
            holder = new CommonGoodsLvAdapterHolder(convertView);
        } else {
            holder = (CommonGoodsLvAdapterHolder) convertView.getTag();
        }

        // This holds for any position below getCount. With 5 items, the last row 2 checks 4 <= 4.
        if (position * 2 <= items.size() - 1) {
            final ShopListItemBean.DataEntity leftItem = items.get(position * 2);

            // The listener is replaced on each bind, so a recycled row opens the goods it now
            // shows.
            holder.leftL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("commonid", leftItem.getGoods_commonid());
                    context.startActivity(intent);
                }
            });

            LoadImage.load(holder.imageViewLeft, leftItem.getGoods_img());
            holder.textViewLeft.setText(leftItem.getGoods_name());

            holder.typeLeft.setVisibility(showTypeIcon ? View.VISIBLE : View.GONE);


            // Splits the lowest price at the dot into whole and fraction parts, so "12.50" becomes
            // "12" and "50", and a whole "12" becomes "12" and "00". Any other shape, such as
            // "1.2.3", is shown as "0" and "00".
            String[] prices = leftItem.getPrice_lowest().split("\\.");
            // Because && binds tighter than ||, the first piece becomes the whole part when there
            // are two pieces or one non-empty piece. "12." splits to just "12", giving "12" and
            // "00". A null lowest price throws NullPointerException at split.
            holder.moneyTextLeft.setPriceParts(prices == null || prices.length != 2 && (prices.length != 1 || prices[0].isEmpty()) ? "0" : prices[0], prices == null ||
                    prices.length != 2 ? "00" : prices[1]);

            String marketPriceLeft = leftItem.getMarket_price();
            // The same rule as the single-column adapter: only a missing, empty or exactly "0.00"
            // value hides the view.
            if(StringUtil.isEmpty(marketPriceLeft) || "0.00".equals(marketPriceLeft)){
                holder.marketPriceLeftTv.setVisibility(View.GONE);
            }else{
                holder.marketPriceLeftTv.setVisibility(View.VISIBLE);
                holder.marketPriceLeftTv.setText(context.getString(R.string.renminbi) + marketPriceLeft);
                // setFlags replaces every paint flag with strike-through plus anti-alias, and the
                // recycled view keeps them.
                holder.marketPriceLeftTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            // The right half is empty when its index passes the last one. With 5 items, row 2
            // checks 5 > 4.
            if (position * 2 + 1 > items.size() - 1) {
                // Each right-side child is hidden and the listener cleared, because a recycled row
                // may still show its previous goods. rightL itself stays visible, so tapping the
                // empty half does nothing.
                holder.imageViewRight.setVisibility(View.GONE);
                holder.moneyTextRight.setVisibility(View.GONE);
                holder.textViewRight.setVisibility(View.GONE);

                holder.typeRight.setVisibility(View.GONE);

                holder.marketPriceRightTv.setVisibility(View.GONE);
                holder.rightL.setOnClickListener(null);
            } else {
                // These must be made visible again, since the recycled view may come from a last
                // row where they were hidden. The market price is handled by its own test below.
                holder.imageViewRight.setVisibility(View.VISIBLE);
                holder.moneyTextRight.setVisibility(View.VISIBLE);
                holder.textViewRight.setVisibility(View.VISIBLE);

                holder.typeRight.setVisibility(showTypeIcon ? View.VISIBLE : View.GONE);

                final ShopListItemBean.DataEntity entity1 = items.get(position * 2 + 1);

                holder.rightL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsInfoActivity.class);
                        intent.putExtra("commonid", entity1.getGoods_commonid());
                        context.startActivity(intent);
                    }
                });

                LoadImage.load(holder.imageViewRight, entity1.getGoods_img());
                holder.textViewRight.setText(entity1.getGoods_name());

                // The same split rule as the left half, so "8" becomes "8" and "00", and "1.2.3"
                // becomes "0" and "00".
                String[] prices0 = entity1.getPrice_lowest().split("\\.");
                holder.moneyTextRight.setPriceParts(prices0 == null || prices0.length != 2 && (prices0.length != 1 || prices0[0].isEmpty()) ? "0" : prices0[0], prices0 == null ||
                        prices0.length != 2 ? "00" : prices0[1]);

                String marketPriceRight = entity1.getMarket_price();
                if(StringUtil.isEmpty(marketPriceRight) || "0.00".equals(marketPriceRight)){
                    holder.marketPriceRightTv.setVisibility(View.GONE);
                }else{
                    holder.marketPriceRightTv.setVisibility(View.VISIBLE);
                    holder.marketPriceRightTv.setText(context.getString(R.string.renminbi) + marketPriceRight);
                    holder.marketPriceRightTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
            }
        }
        return convertView;
    }

    class CommonGoodsLvAdapterHolder {
        @BindView(R.id.common_goods_lv_img_left)
        AutoFitImageView imageViewLeft;
        @BindView(R.id.common_goods_lv_img_right)
        AutoFitImageView imageViewRight;
        @BindView(R.id.common_goods_lv_title_left)
        TextView textViewLeft;
        @BindView(R.id.common_goods_lv_title_right)
        TextView textViewRight;
        @BindView(R.id.common_goods_lv_money_left)
        MoneyText moneyTextLeft;
        @BindView(R.id.common_goods_lv_money_right)
        MoneyText moneyTextRight;
        @BindView(R.id.common_goods_market_price_left)
        TextView marketPriceLeftTv;
        @BindView(R.id.common_goods_market_price_right)
        TextView marketPriceRightTv;
        @BindView(R.id.common_goods_lv_left)
        LinearLayout leftL;
        @BindView(R.id.common_goods_lv_right)
        LinearLayout rightL;
        @BindView(R.id.item_common_goods_list_type_left)
        View typeLeft;
        @BindView(R.id.item_common_goods_list_type_right)
        View typeRight;

        View itemView;

        public CommonGoodsLvAdapterHolder(View itemView) {
            this.itemView = itemView;

            ButterKnife.bind(this, itemView);

            // The tag lets getView fetch this holder from a recycled convertView instead of
            // binding again.
            itemView.setTag(this);
        }
    }
}
