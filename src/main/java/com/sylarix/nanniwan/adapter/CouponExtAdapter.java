/*
 * Shows one row per shop, each with its name, a nested list of that shop's coupons, and a text
 * that reports the shop id when tapped. Each bind creates a fresh CouponExtSubAdapter for the
 * shop's list and forwards its onUse events to CouponExtActionListener.use, so both levels report
 * through the one listener set on this adapter. setListener must be called before any tap, as the
 * handlers use it directly.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.coupon.CouponExtBean;
import com.sylarix.nanniwan.widget.MyListView;

import java.util.List;

public class CouponExtAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CouponExtBean.DataBean> shops;
    private CouponExtActionListener listener;

    /**
     * Replacing the list does not refresh the view by itself; notifyDataSetChanged has to follow.
     */
    public void setShops(List<CouponExtBean.DataBean> shops) {
        this.shops = shops;
    }

    public List<CouponExtBean.DataBean> getShops() {
        return shops;
    }

    public CouponExtAdapter(Context context, List<CouponExtBean.DataBean> shops) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.shops = shops;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int i) {
        return shops.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CouponExtViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new CouponExtViewHolder();
            convertView = inflater.inflate(R.layout.coupon_manager_ext, null);
            viewHolder.shopNameText = convertView.findViewById(R.id.tv_shop_name);
            viewHolder.unUseText = convertView.findViewById(R.id.tv_un_use);
            viewHolder.couponList = convertView.findViewById(R.id.coupon_lv);
            convertView.setTag(viewHolder);
            ButterKnife.bind(this, convertView);
        } else {
            viewHolder = (CouponExtViewHolder) convertView.getTag();
        }
        final CouponExtBean.DataBean shop = shops.get(i);
        String shopName = shop.getStore_name();
        viewHolder.shopNameText.setText(shopName);
        // A new sub-adapter is built on every bind, even for a recycled row, so the nested list
        // always shows the coupons of the shop at this position.
        CouponExtSubAdapter adapter = new CouponExtSubAdapter(context, shop.getList());
        viewHolder.couponList.setAdapter(adapter);
        adapter.setListener(new CouponExtSubAdapter.OnUseListener() {
            @Override
            public void onUse(String id) {
                listener.use(id);
            }
        });
        viewHolder.unUseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // unUse receives the shop id, while use receives whatever id the sub-adapter
                // reports for a single coupon.
                listener.unUse(shop.getShop_id());
            }
        });
        return convertView;
    }

    static class CouponExtViewHolder {
        TextView shopNameText;
        MyListView couponList;
        TextView unUseText;
    }

    public void setListener(CouponExtActionListener listener) {
        this.listener = listener;
    }

    /**
     * The two callbacks carry different kinds of id: a coupon id from the nested list, and a shop
     * id from the row's text.
     */
    public interface CouponExtActionListener {
        void use(String id);
        void unUse(String id);
    }
}
