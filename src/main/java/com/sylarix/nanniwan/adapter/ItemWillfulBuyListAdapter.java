/*
 * Shows willful-buy goods in a RecyclerView, one item per row. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder, which inflate the row layout and fill
 * it from the item at that position. Each row gets an image, name, activity title, a styled
 * MoneyText price and a struck-through market price. Taps on the row and on the cart icon go to
 * the OnItemActionListener with the item's goods_id, so setListener has to be called before the
 * user can tap.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.willfulbuy.WillfulBuyListBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class ItemWillfulBuyListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Receives both row taps and cart taps; set through setListener.
     */
    private OnItemActionListener listener;

    /**
     * The caller's list, used as given; getItemCount treats null as empty.
     */
    private List<WillfulBuyListBean.DataBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a Holder from createHolder.
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public ItemWillfulBuyListAdapter(Context context, List<WillfulBuyListBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params and leaves
        // attaching to the RecyclerView.
        View holderView = LayoutInflater.from(context).inflate(R.layout.item_willful_detail_recv, parent, false);
        Holder holder = new Holder(holderView);
        return holder;
    }

    public void bindHolder(Holder holder, int position) {
        final WillfulBuyListBean.DataBean bean = items.get(position);
        // For a null entry none of the holder's views are touched.
        if (bean != null) {

            LoadImage.load(holder.goodsImgIv, bean.getGoods_img());
            holder.goodsNameTv.setText(bean.getGoods_name());
            holder.activityTv.setText(bean.getActivity_title());
            holder.priceTv.setMoney(bean.getActivity_price());
            holder.priceTv.setTextColor(context.getResources().getColor(R.color.color_eb6100));
            holder.priceTv.setTextSizes(18,16);
            holder.priceTv.setBold();

            String marketPrice = bean.getMarket_price();
            if (StringUtil.isEmpty(marketPrice) || "0.00".equals(marketPrice)) {
                // INVISIBLE keeps the space of the market price, unlike GONE, when the price is
                // empty or "0.00".
                holder.marketPriceTv.setVisibility(View.INVISIBLE);
            } else {
                holder.marketPriceTv.setVisibility(View.VISIBLE);
                holder.marketPriceTv.setText(context.getString(R.string.renminbi) + marketPrice);
                holder.marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            // Listeners are set on every bind so that a recycled holder reports the goods_id of
            // the item it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImemClick(bean.getGoods_id());
                }
            });

            holder.carIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.addToCar(bean.getGoods_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_detail_iv)
        ImageView goodsImgIv;
        @BindView(R.id.item_detail_goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.item_detail_activity_title_tv)
        TextView activityTv;
        @BindView(R.id.item_detail_price_tv)
        MoneyText priceTv;
        @BindView(R.id.item_detail_market_price_tv)
        TextView marketPriceTv;
        @BindView(R.id.item_detail_car_iv)
        ImageView carIv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Row callbacks, each given the tapped item's goods_id: addToCar for the cart icon and
     * onImemClick for the row itself.
     */
    public interface OnItemActionListener {
        void addToCar(String goods_id);

        void onImemClick(String goods_id);
    }
}
