/*
 * Shows one row per goods line of a seller order, with image, name, spec, price, estimated
 * commission and quantity. setOrders supplies the list, and getView reuses rows through Holder.
 * Holder's constructor binds the views and tags the row so that recycled rows find it again.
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
import com.sylarix.nanniwan.bean.order.seller.SellerMicroOrderBean;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class SellerOrderGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<SellerMicroOrderBean.DataBean.OrderListBean> orders;

    public SellerOrderGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setOrders(List<SellerMicroOrderBean.DataBean.OrderListBean> data) {
        // Only stores the list; the ListView shows the change after notifyDataSetChanged or a new
        // setAdapter.
        this.orders = data;
    }

    @Override
    public int getCount() {
        return (orders == null ? 0 : orders.size());
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_seller_order_goods, null);
            holder = new Holder(view);
        } else {
            holder = (Holder) view.getTag();
        }
        SellerMicroOrderBean.DataBean.OrderListBean rb = orders.get(i);
        LoadImage.load(holder.item_goods_img, rb.getOrder_goods_img(), R.mipmap.icon_login);
        // The empty-string prefix turns a null name or spec into the text null rather than
        // throwing.
        holder.item_order_goods_name.setText("" + rb.getOrder_goods_name());
        holder.item_order_goods_spec.setText("" + rb.getOrder_goods_spec());
        // Prefixes the yuan sign, so a price of 9.90 shows as ¥9.90, and a quantity of 2 below
        // shows as x2.
        holder.item_order_goods_price.setText("\u00a5" + rb.getProduct_price());
        holder.item_order_goods_brokerage.setText("预估佣金 \u00a5" + rb.getProfit());
        holder.item_order_goods_num.setText("x" + rb.getProduct_num());
        return view;
    }

    class Holder {
        @BindView(R.id.item_goods_img)
        ImageView item_goods_img;
        @BindView(R.id.item_order_goods_name)
        TextView item_order_goods_name;
        @BindView(R.id.item_order_goods_spec)
        TextView item_order_goods_spec;
        @BindView(R.id.item_order_goods_price)
        TextView item_order_goods_price;
        @BindView(R.id.item_order_goods_brokerage)
        TextView item_order_goods_brokerage;
        @BindView(R.id.item_order_goods_num)
        TextView item_order_goods_num;

        /**
         * Binding fills each annotated field and throws if the row lacks one of the ids; the
         * recycled branch of getView depends on the tag set here.
         */
        public Holder(View v) {
            ButterKnife.bind(this, v);
            v.setTag(this);
        }
    }
}
