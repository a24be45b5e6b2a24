/*
 * Shows goods two per row in a ListView, where adapter position p covers items 2p and 2p+1 of the
 * list passed to setItems. getView reuses a recycled row when it can, fills the left half from the
 * even item and the right half from the one after it. When the count is odd, the right half of the
 * last row is hidden. Tapping either half opens GoodsInfoActivity with that item's commonid and
 * is_distributor 0, and a market price is shown struck through unless it is empty or "0.00".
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

/**
 * description：积分兑换推荐商品Adapter
 */

public class IntegralRecommendAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, resolve strings and start activities, and captured by the click
     * listeners.
     */
    private Context context;

    /**
     * setItems keeps the caller's list reference, and every getView reads from it.
     */
    private List<ShopListItemBean.DataEntity> items;
    /**
     * Shows or hides the typeLeft/typeRight markers. It starts false, and no method here changes
     * it.
     */
    private boolean showType = false;

    public IntegralRecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference. Nothing here notifies the ListView, so the caller has to.
     */
    public void setItems(List<ShopListItemBean.DataEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The row count is half the item count rounded up. 5 items give 5/2 + 5%2 = 2 + 1 = 3
        // rows, 4 items give 2 rows, and a null list gives 0.
        return items == null ? 0 : items.size() / 2 + items.size() % 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the left-hand item of the row, items[position*2].
        return items.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonGoodsLvAdapterHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply the root's layout params
            // from XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.common_goods_lv_up_down_item, null);
            // The holder constructor binds the views and tags itself on convertView, which is what
            // the else branch reads back.
            holder = new CommonGoodsLvAdapterHolder(convertView);
        } else {
            holder = (CommonGoodsLvAdapterHolder) convertView.getTag();
        }

        // Index of the left item of this row; with 5 items, row 2 gives i = 4.
        int i = position * 2;
        // True for every position below getCount, since 2*(getCount-1) never exceeds size-1.
        if (i <= items.size() - 1) {
            final ShopListItemBean.DataEntity good = items.get(i);
            // The listener is replaced on every bind so that a recycled row opens the item it now
            // shows.
            holder.leftL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, GoodsInfoActivity.class);
                    in.putExtra("commonid", good.getGoods_commonid());
                    in.putExtra("is_distributor",0);
                    context.startActivity(in);
                }
            });
            LoadImage.load(holder.imageViewLeft, good.getGoods_img());
            holder.textViewLeft.setText(good.getGoods_name());
            holder.typeLeft.setVisibility(showType ? View.VISIBLE : View.GONE);

            String singlePrice = good.getPrice_lowest();
            // split takes a regex, so the dot is escaped to match a literal '.'. For example,
            // "12.50" gives "12" and "50", and a whole "12" gives "12" and "00". Any other shape,
            // such as "1.2.3", falls back to "0" and "00".
            String[] prices = singlePrice.split("\\.");
            holder.moneyTextLeft.setPriceParts(prices != null && (prices.length == 2 || prices.length == 1 && !prices[0].isEmpty()) ? prices[0] : "0",
                    prices != null && prices.length == 2 ? prices[1] : "00");

            String marketPrice = good.getMarket_price();
            if (StringUtil.isEmpty(marketPrice) || "0.00".equals(marketPrice)) {
                holder.marketPriceLeftTv.setVisibility(View.GONE);
            } else {
                holder.marketPriceLeftTv.setVisibility(View.VISIBLE);
                holder.marketPriceLeftTv.setText(context.getString(R.string.renminbi) + marketPrice);
                // setFlags replaces the paint's flags wholesale, leaving only strike-through and
                // anti-aliasing.
                holder.marketPriceLeftTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            // Index of the right item. With 5 items and row 2, j = 5 is beyond the last index 4,
            // so the right half is hidden.
            int j = i + 1;
            if (j > items.size() - 1) {
                // The listener is cleared and every right-side view hidden because the recycled
                // row may have shown a pair before.
                holder.rightL.setOnClickListener(null);
                holder.imageViewRight.setVisibility(View.GONE);
                holder.moneyTextRight.setVisibility(View.GONE);
                holder.textViewRight.setVisibility(View.GONE);
                holder.typeRight.setVisibility(View.GONE);
                holder.marketPriceRightTv.setVisibility(View.GONE);
            } else {
                // Re-shows views that an earlier odd last row may have hidden; marketPriceRightTv
                // gets its visibility in its own branch below.
                holder.imageViewRight.setVisibility(View.VISIBLE);
                holder.moneyTextRight.setVisibility(View.VISIBLE);
                holder.textViewRight.setVisibility(View.VISIBLE);
                holder.typeRight.setVisibility(showType ? View.VISIBLE : View.GONE);
                final ShopListItemBean.DataEntity rightGood = items.get(j);
                holder.rightL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(context, GoodsInfoActivity.class);
                        in.putExtra("commonid", rightGood.getGoods_commonid());
                        in.putExtra("is_distributor",0);
                        context.startActivity(in);
                    }
                });
                LoadImage.load(holder.imageViewRight, rightGood.getGoods_img());
                holder.textViewRight.setText(rightGood.getGoods_name());
                String singlePriceRight = rightGood.getPrice_lowest();
                String[] pricesRight = singlePriceRight.split("\\.");
                // Same split rule as the left price: "8" gives "8" and "00", and "8.5" gives "8"
                // and "5".
                holder.moneyTextRight.setPriceParts(pricesRight != null && (pricesRight.length == 2 || pricesRight.length == 1 && !pricesRight[0].isEmpty()) ? pricesRight[0] : "0",
                        pricesRight != null && pricesRight.length == 2 ? pricesRight[1] : "00");

                String marketPriceRight = rightGood.getMarket_price();
                if (StringUtil.isEmpty(marketPriceRight) || "0.00".equals(marketPriceRight)) {
                    holder.marketPriceRightTv.setVisibility(View.GONE);
                } else {
                    holder.marketPriceRightTv.setVisibility(View.VISIBLE);
                    holder.marketPriceRightTv.setText(context.getString(R.string.renminbi) + marketPriceRight);
                    holder.marketPriceRightTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds one row's views so that getView does not search the layout on every bind.
     */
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

        View rootView;

        public CommonGoodsLvAdapterHolder(View view) {
            rootView = view;
            // Fills the annotated fields through the matching view binding class.
            ButterKnife.bind(this, rootView);
            // Stored as the view's tag so that a recycled convertView yields its holder again.
            view.setTag(this);
        }
    }

}
