/*
 * A RecyclerView adapter that shows one row per goods entry from a list handed in by setGoodsList.
 * Each bound row gets its image, title, price, store badges, coupon icon, struck-through market
 * price, organic mark and shipping city. The setters only store values and do not call notify, so
 * callers set the list and the price mode and then refresh the view. Rows are recycled, so
 * onBindViewHolder sets the visibility of each badge explicitly, driven by string flags from the
 * entry.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.search.SearchGoodsListBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.List;

public class MyCommonGoodsListForRecycleAdapter extends RecyclerView.Adapter<MyCommonGoodsListForRecycleAdapter.MyCommonGoodsListHolder> {
    private Context context;
    /**
     * Stays null until setGoodsList is called. getItemCount then reports 0, so no row is bound.
     */
    private List<SearchGoodsListBean.ListEntity> goodsList;

    public MyCommonGoodsListForRecycleAdapter(Context context) {
        this.context = context;

    }

    /**
     * 是否价格分两部分显示
     */
    private boolean splitPrice;

    /**
     * Keeps the caller's list reference as is. Later changes to that list show only after the
     * caller notifies the adapter.
     */
    public void setGoodsList(List<SearchGoodsListBean.ListEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public void setSplitPrice(boolean splitPrice) {
        this.splitPrice = splitPrice;
    }

    @Override
    public MyCommonGoodsListHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated against the parent without attaching, so the item root's layout_ attributes
        // from XML are applied.
        MyCommonGoodsListHolder viewHolder = new MyCommonGoodsListHolder(LayoutInflater.from(context).inflate(R.layout.item_common_goods_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyCommonGoodsListHolder myCommonGoodsListHolder, int position) {
        SearchGoodsListBean.ListEntity bean = goodsList.get(position);

        String url = bean.getGoods_img();
        // Relative image paths are prefixed with BaseApplication.imageBaseUrl. Any URL containing
        // "http" is used unchanged, so "g/1.jpg" becomes imageBaseUrl + "g/1.jpg".
        if (!(url.contains("http"))) {
            url = BaseApplication.imageBaseUrl + url;
        }
        LoadImage.load(myCommonGoodsListHolder.img, url);
        myCommonGoodsListHolder.title.setText(bean.getGoods_name());

        // The split form splits price_lowest at the dot, e.g. "12.50" becomes the parts "12" and
        // "50"; a whole price such as "12" has no decimal part and shows as "12.00".
        if (splitPrice) {
            String price = bean.getPrice_lowest();
            // split takes a regular expression, so the dot is escaped. Without the escape, every
            // character would count as a separator.
            String[] prices = price.split("\\.");
            // When the price has no dot, the array has one element and null is passed as the
            // decimal part.
            myCommonGoodsListHolder.moneyText.setPriceParts(prices[0], prices.length > 1 ? prices[1] : null);
        } else {
            myCommonGoodsListHolder.moneyText.setMoney(bean.getPrice_lowest());
            myCommonGoodsListHolder.goods_spec.setVisibility(View.VISIBLE);
            myCommonGoodsListHolder.goods_spec.setText(bean.getGoods_spec());
        }


        String type = bean.getStore_type();
        if ("0".equals(type)) {
            myCommonGoodsListHolder.type.setVisibility(View.GONE);
        } else {
            myCommonGoodsListHolder.type.setVisibility(View.VISIBLE);
        }
        // 商品归属地
        myCommonGoodsListHolder.tv_address.setText(bean.getShipping_city_name());

        // This block settles the badge visibility for every store type. "1" shows only the
        // self-operated badge, "2" shows only the promotion badge, and any other value, including
        // null, hides both.
        if ("1".equals(type)) {
            //自营
            myCommonGoodsListHolder.type.setVisibility(View.VISIBLE);
            myCommonGoodsListHolder.promotionType.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            myCommonGoodsListHolder.type.setVisibility(View.GONE);
            myCommonGoodsListHolder.promotionType.setVisibility(View.VISIBLE);
        } else {
            myCommonGoodsListHolder.type.setVisibility(View.GONE);
            myCommonGoodsListHolder.promotionType.setVisibility(View.GONE);
        }
        String is_coupon = bean.getIs_coupon();

        // The coupon icon needs both a self-operated store (type "1") and is_coupon "1". Every
        // other combination hides it, so a recycled row never keeps an old icon.
        if ("1".equals(type) && "1".equals(is_coupon)) {
            myCommonGoodsListHolder.self_support_coupon_iv.setVisibility(View.VISIBLE);
        } else {
            myCommonGoodsListHolder.self_support_coupon_iv.setVisibility(View.GONE);
        }


        // The market price is hidden when it is empty, "0.00" or "0". A value such as "15.5" shows
        // as "¥15.5".
        if (StringUtil.isEmpty(bean.getMarket_price()) || "0.00".equals(bean.getMarket_price()) || "0".equals(bean.getMarket_price())) {
            myCommonGoodsListHolder.marketPriceTv.setVisibility(View.GONE);
        } else {
            myCommonGoodsListHolder.marketPriceTv.setVisibility(View.VISIBLE);
            myCommonGoodsListHolder.marketPriceTv.setText("¥" + bean.getMarket_price());
            // setFlags replaces all paint flags with exactly strike-through plus anti-aliasing.
            myCommonGoodsListHolder.marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        //是否是有机商品
        String isOrganic = bean.getIs_organic();
        // Only "1" shows the organic mark and only "0" hides it.
        if ("1".equals(isOrganic)) {
            myCommonGoodsListHolder.rl_organic.setVisibility(View.VISIBLE);

        } else if ("0".equals(isOrganic)) {
            myCommonGoodsListHolder.rl_organic.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Holds the row's views. view comes from the YzzRecycleView holder base class.
     * ButterKnife.bind fills the annotated fields through the generated binding class. The tag
     * lets code that has only the item view get its holder back.
     */
    class MyCommonGoodsListHolder extends YzzRecycleView.YzzRecycleViewHolder {

        public MyCommonGoodsListHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
            view.setTag(this);

        }

        /**
         * 图片
         */
        @BindView(R.id.item_common_goods_list_img)
        ImageView img;
        /**
         * 自营标识
         */
        @BindView(R.id.item_common_goods_list_type)
        View type;
        /**
         * 推广标识
         */
        @BindView(R.id.item_common_goods_promotion_type)
        View promotionType;
        /**
         * 金额
         */
        @BindView(R.id.item_common_goods_list_money)
        MoneyText moneyText;
        /**
         * 标题
         */
        @BindView(R.id.item_common_goods_list_title)
        TextView title;
        @BindView(R.id.item_common_goods_list_cb)
        CheckBox cb;
        /**
         * 自营券
         */
        @BindView(R.id.self_support_coupon_iv)
        ImageView self_support_coupon_iv;
        /**
         * 市场价
         */
        @BindView(R.id.item_common_goods_market_price)
        TextView marketPriceTv;
        /**
         * 商城 标识有机商品
         */
        @BindView(R.id.rl_organic)
        RelativeLayout rl_organic;
        /**
         * 商品的规格
         */
        @BindView(R.id.goods_spec)
        TextView goods_spec;

        /**
         * 归属地
         */
        @BindView(R.id.tv_address)
        TextView tv_address;
    }
}
