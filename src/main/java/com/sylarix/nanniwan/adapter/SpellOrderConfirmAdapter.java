/*
 * Feeds the goods of a group-buy order confirmation into a list widget, one row per
 * SpellOrderConfirmBean. The owner hands over the list through setBeans, and getCount reads its
 * size. getView inflates a new row or reuses one, recovers the Holder from the row's tag, and
 * fills price, count, image, title and spec from the bean at that position. Holder binds the row's
 * views with ButterKnife and stores itself as the row tag, which lets recycled rows skip the view
 * lookups.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.spelldeals.SpellOrderConfirmBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

/**
 * 拼团 -订单确认
 * 订单商品的适配器
 */

public class SpellOrderConfirmAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the same list object passed to setBeans; getCount treats null as an empty list.
     */
    private List<SpellOrderConfirmBean> beans;

    public SpellOrderConfirmAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only swaps the list reference, so nothing is redrawn until the owner notifies the adapter.
     */
    public void setBeans(List<SpellOrderConfirmBean> beans) {
        this.beans = beans;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no row to recycle. Otherwise the Holder that its
        // constructor stored as the view tag is taken back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spell_order_confirm_lv, null);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        SpellOrderConfirmBean bean = beans.get(position);
        holder.moneyText.setMoney(bean.getProduct_price());
        // Sizes and colour are set on every bind, so recycled rows always carry the same styling.
        holder.moneyText.setTextSizes(17, 14);
        holder.moneyText.setTextColor(context.getResources().getColor(R.color.color_525252));

        // The count gets an X prefix, so product_num 2 shows "X2".
        holder.countTv.setText("X" + bean.getProduct_num());
        LoadImage.load(holder.goodsIcon, bean.getGoods_img());
        holder.goodsTitle.setText(bean.getGoods_name());
        holder.goodsSpec.setText(bean.getGoods_spec());

        return convertView;
    }

    class Holder {
        @BindView(R.id.item_car_goods_icon)
        ImageView goodsIcon;
        @BindView(R.id.item_car_goods_name_tv)
        TextView goodsTitle;
        @BindView(R.id.item_car_goods_spec_tv)
        TextView goodsSpec;
        @BindView(R.id.item_car_goods_spec_head_tv)
        TextView specHead;
        @BindView(R.id.car_money)
        MoneyText moneyText;
        @BindView(R.id.goods_count_tv)
        TextView countTv;

        private View rootView;

        public Holder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            // getView uses this tag to find the holder again when the row is recycled.
            rootView.setTag(this);
        }
    }
}
