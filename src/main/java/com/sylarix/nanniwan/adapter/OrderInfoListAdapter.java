/*
 * Shows the goods lines of an order in a list, one row per item, for four screens that pass
 * different bean types. A caller picks the screen with setOrderType and the presale flag with
 * setSaleType, then calls setItems. getView inflates or reuses a row, finds its holder through the
 * view tag, casts the item to the bean type that the order type names, and fills image, title,
 * spec, quantity and price. The price rule is the same in every branch: points only, money only,
 * or money plus points.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.order.buyer.BuyerOrderDetailBean;
import com.sylarix.nanniwan.bean.order.buyer.BuyerOrderListBean;
import com.sylarix.nanniwan.bean.order.seller.SellerOrderDetailBean;
import com.sylarix.nanniwan.bean.order.seller.SellerOrderListBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.List;

public class OrderInfoListAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    /**
     * Chooses which bean class getView casts each item to, so the items list must hold that class
     * or the cast throws ClassCastException. Any value other than 1 to 4, including the default 0,
     * matches no case, so rows show only the layout's own text or whatever a reused row held
     * before.
     */
    private int orderType=0;  //1 买家订单列表；2 买家订单详情；
    //3 卖家订单列表；4 卖家订单详情
    private String saleType="";  //销售类型，"2" 为预售
    public OrderInfoListAdapter(Context context) {
        this.context = context;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public void setOrderType(int orderType) {
        this.orderType=orderType;
    }
    /**
     * Replaces the list reference and redraws at once; a null list counts as empty in getCount.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw bean, of the type that orderType names.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView = convertView;
        OrderInfoListAdapterHolder holder = null;

        // A new row gets a new holder, which stores itself as the row's tag; a recycled row gets
        // the same holder back from that tag, so the views are looked up only once per row.
        if (convertView == null) {
            resultView = LayoutInflater.from(context).inflate(R.layout.item_lv_order_info_lv, null);
            holder = new OrderInfoListAdapterHolder(resultView);
        } else {
            holder = (OrderInfoListAdapterHolder) resultView.getTag();
        }

        switch (orderType){
            case 1:
                BuyerOrderListBean.DataBean.ListBean.OrderDetailListBean orderDetailListBean =
                        (BuyerOrderListBean.DataBean.ListBean.OrderDetailListBean) items.get(position);
                LoadImage.load(holder.goodsIcon,orderDetailListBean.getGoods_img());
                holder.goodsTitle.setText(orderDetailListBean.getGoods_name());
                holder.goodsSpec.setText(orderDetailListBean.getGoods_spec());
                holder.goodsNum.setText("X"+orderDetailListBean.getProduct_num());
                // A price string of exactly "0.00" is shown as points only, so integral "200"
                // shows 200积分. Because the test compares strings, "0" or "0.0" take the money
                // branch instead. There, integral "0" shows money alone, like ¥12.50 with a small
                // currency sign, and any other integral shows both, like ¥12.50+200积分.
                if (orderDetailListBean.getProduct_price().equals("0.00")) {
                    holder.goodsPrice.setText(orderDetailListBean.getIntegral()+"积分");
                }else {
                    if ("0".equals(orderDetailListBean.getIntegral())) {
                        // This branch uses the half-width ¥ sign, while the other three cases use
                        // the full-width ￥.
                        holder.goodsPrice.setText(Html.fromHtml("<small>¥</small>" + orderDetailListBean.getProduct_price()));
                    }else {
                        holder.goodsPrice.setText(Html.fromHtml("<small>¥</small>" + orderDetailListBean.getProduct_price() + "+" + orderDetailListBean.getIntegral() + "积分"));
                    }
                }
                break;
            case 2:
                BuyerOrderDetailBean.DataBean.OrderListBean goodsBean=
                        (BuyerOrderDetailBean.DataBean.OrderListBean) items.get(position);
                LoadImage.load(holder.goodsIcon,goodsBean.getGoods_img());
                // The order's own goods name is used when present; an empty one falls back to
                // getGoods_name.
                if (!StringUtil.isEmpty(goodsBean.getOrder_goods_name())) {
                    holder.goodsTitle.setText(goodsBean.getOrder_goods_name());
                }else {
                    holder.goodsTitle.setText(goodsBean.getGoods_name());
                }
                holder.goodsSpec.setText(goodsBean.getGoods_spec());
                holder.goodsNum.setText("X"+goodsBean.getProduct_num());
                if (goodsBean.getProduct_price().equals("0.00")) {
                    holder.goodsPrice.setText(goodsBean.getIntegral()+"积分");
                }else {
                    if ("0".equals(goodsBean.getIntegral())) {
                        holder.goodsPrice.setText(Html.fromHtml("<small>￥</small>" + goodsBean.getProduct_price()));
                    } else {
                        holder.goodsPrice.setText(Html.fromHtml("<small>￥</small>" + goodsBean.getProduct_price() + "+" + goodsBean.getIntegral() + "积分"));
                    }
                }
                break;
            case 3:
                SellerOrderListBean.DataBean.ListBean.OrderDetailListBean orderDetailListBeanT =
                        (SellerOrderListBean.DataBean.ListBean.OrderDetailListBean) items.get(position);
                LoadImage.load(holder.goodsIcon,orderDetailListBeanT.getGoods_img());
                holder.goodsTitle.setText(orderDetailListBeanT.getGoods_name());
                holder.goodsSpec.setText(orderDetailListBeanT.getGoods_spec());
                holder.goodsNum.setText("X"+orderDetailListBeanT.getProduct_num());
                if (orderDetailListBeanT.getProduct_price().equals("0.00")) {
                    holder.goodsPrice.setText(orderDetailListBeanT.getIntegral()+"积分");
                }else {
                    if ("0".equals(orderDetailListBeanT.getIntegral())) {
                        holder.goodsPrice.setText(Html.fromHtml("<small>￥</small>" + orderDetailListBeanT.getProduct_price()));
                    }else {
                        holder.goodsPrice.setText(Html.fromHtml("<small>￥</small>" + orderDetailListBeanT.getProduct_price() + "+" + orderDetailListBeanT.getIntegral() + "积分"));
                    }
                }
                break;
            case 4:
                SellerOrderDetailBean.DataBean.OrderListBean orderListBean=
                        (SellerOrderDetailBean.DataBean.OrderListBean) items.get(position);
                LoadImage.load(holder.goodsIcon,orderListBean.getGoods_img());
                holder.goodsTitle.setText(orderListBean.getGoods_name());
                holder.goodsSpec.setText(orderListBean.getGoods_spec());
                holder.goodsNum.setText("X"+orderListBean.getProduct_num());
                // Only the seller detail screen sets the price color explicitly, to color_333; the
                // other cases keep the layout's color.
                holder.goodsPrice.setTextColor(context.getResources().getColor(R.color.color_333));
                if (orderListBean.getProduct_price().equals("0.00")) {
                    holder.goodsPrice.setText(orderListBean.getIntegral()+"积分");
                }else {
                    if ("0".equals(orderListBean.getIntegral())) {
                        holder.goodsPrice.setText(Html.fromHtml("<small>￥</small>" + orderListBean.getProduct_price()));
                    }else {
                        holder.goodsPrice.setText(Html.fromHtml("<small>￥</small>" + orderListBean.getProduct_price() + "+" + orderListBean.getIntegral() + "积分"));
                    }
                }
                break;
        }
        // The visibility is set on every call, shown or hidden, because a reused row may still
        // carry the other state.
        if ("2".equals(saleType)){  //预售标签
            holder.tv_pre_sale.setVisibility(View.VISIBLE);
        }else {
            holder.tv_pre_sale.setVisibility(View.GONE);
        }
        return resultView;
    }

    /**
     * Holds the six views of one row; ButterKnife fills the annotated fields through the matching
     * view binding class.
     */
    class OrderInfoListAdapterHolder {

        @BindView(R.id.item_order_goods_icon)
        ImageView goodsIcon;

        @BindView(R.id.item_order_goods_name_tv)
        TextView goodsTitle;

        @BindView(R.id.item_order_goods_spec)
        TextView goodsSpec;

        @BindView(R.id.item_order_goods_price_tv)
        TextView goodsPrice;

        @BindView(R.id.item_order_goods_num_tv)
        TextView goodsNum;

        @BindView(R.id.tv_pre_sale)  //预售标签
        TextView tv_pre_sale;

        private View root;

        public OrderInfoListAdapterHolder(View root) {
            this.root = root;
            ButterKnife.bind(OrderInfoListAdapterHolder.this, root);
            root.setTag(OrderInfoListAdapterHolder.this);
        }
    }
}
