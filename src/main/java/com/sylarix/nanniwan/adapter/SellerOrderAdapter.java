/*
 * Feeds a ListView with a seller's orders, one row per order group. Each row shows the buyer and
 * date from the group's first order, a nested list of its goods, the total commission, a settled
 * or unsettled label and the item count. getView reads the stored list on every row bind.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.order.seller.SellerMicroOrderBean;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.widget.MyListView;

import java.util.List;

public class SellerOrderAdapter extends BaseAdapter {
    private List<SellerMicroOrderBean.DataBean> orderList;
    private Context context;

    public SellerOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference without notifyDataSetChanged, so rows change only at the next redraw
     * the caller triggers.
     */
    public void setOrderList(List<SellerMicroOrderBean.DataBean> orderList) {
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public Object getItem(int i) {
        return orderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_seller_order, null);
            holder = new Holder(view);
        } else {
            holder = (Holder) view.getTag();
        }

        // Buyer name and date come from order_list.get(0), so each group needs at least one order
        // or the row cannot be built.
        SellerMicroOrderBean.DataBean bean = orderList.get(i);
        //买家名字
        holder.item_buyer_name.setText("买家：" + bean.getOrder_list().get(0).getNickname());
        //买入时间
        String s = DateUtil.formatDateLong(bean.getOrder_list().get(0).getCreate_at(),"yyyy-MM-dd");
        // The concatenation shows a null date result as the text null instead of throwing.
        holder.item_buy_time.setText("" + s);
        //商品
        SellerOrderGoodsAdapter itemadapter = new SellerOrderGoodsAdapter(context);
        // A new nested adapter is built on every bind, including for recycled rows, and it gets
        // the whole order_list as its goods rows.
        itemadapter.setOrders(bean.getOrder_list());
        itemadapter.notifyDataSetChanged();
        holder.item_list.setAdapter(itemadapter);
        //总佣金
        String htmlcouponTitle = "总佣金: <font color=\"#F71515\">¥" + bean.getTotal_profit() + "</font>";
        // fromHtml renders the font tag, so a profit of 12.5 reads 总佣金: ¥12.5 with only the amount
        // colored.
        Spanned couponTitle = Html.fromHtml(htmlcouponTitle);
        holder.item_order_goods_brokerage_total.setText(couponTitle);
        // Only order_state "1" counts as settled and uses color_1f971c. Any other value shows the
        // unsettled label in color_666666. A null state throws here.
        if (bean.getOrder_state().equals("1")) {
            holder.item_order_goods_type.setText(context.getString(R.string.balance_already));
            holder.item_order_goods_type.setTextColor(context.getResources().getColor(R.color.color_1f971c));
        } else {
            holder.item_order_goods_type.setText(context.getString(R.string.no_balance));
            holder.item_order_goods_type.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
        //共多少件商品
        holder.item_order_goods_num_total.setText("共" + bean.getTotal_num() + "件商品");
        return view;
    }

    class Holder {
        @BindView(R.id.item_buyer_name)
        TextView item_buyer_name;
        @BindView(R.id.item_buy_time)
        TextView item_buy_time;
        @BindView(R.id.item_list)
        MyListView item_list;
        @BindView(R.id.item_order_goods_brokerage_total)
        TextView item_order_goods_brokerage_total;
        @BindView(R.id.item_order_goods_type)
        TextView item_order_goods_type;
        @BindView(R.id.item_order_goods_num_total)
        TextView item_order_goods_num_total;

        /**
         * Binds the annotated fields, then stores the holder as the view's tag so a recycled row
         * can reuse it.
         */
        public Holder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
