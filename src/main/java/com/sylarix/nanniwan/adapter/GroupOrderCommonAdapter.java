/*
 * Renders the rows of a group-buy order list: each DataBean becomes one inflated row showing shop,
 * goods, price, remark, a status text and a set of action buttons. getView reuses rows through a
 * view holder stored as the row's tag and copies the bean's fields into the views. It then hands
 * the total state to bindOrderStatus, which picks the status text, restyles the primary and
 * secondary buttons and passes an eleven-flag pattern to setButtonsVisible. Click handlers either
 * start detail, shop, comment or goods activities on the Activity, or forward the order's shop
 * serial to the GroupOrderFragment given through setFragment. The isDistributor flag, set from
 * outside, changes the shop name, the shop click target and some button sets.
 */
package com.sylarix.nanniwan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.spelldeals.GroupOrderListBean;
import com.sylarix.nanniwan.controal.comments.AdditionalReviewActivity;
import com.sylarix.nanniwan.controal.comments.CommentsActivity;
import com.sylarix.nanniwan.controal.distribution.DistributorIndex;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.order.group.GroupOrderDetailActivity;
import com.sylarix.nanniwan.controal.order.group.GroupOrderFragment;
import com.sylarix.nanniwan.controal.presale.PreSaleGroupDetailActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.controal.spelldeals.freebuy.FreeOfChargeActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.List;

public class GroupOrderCommonAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, resolve strings and colors, and start every activity launched from a
     * row.
     */
    private Activity context;
    /**
     * The backing list, stored exactly as passed in; it is null until setData runs, and getCount
     * treats null as empty.
     */
    private List<GroupOrderListBean.DataBean> data;
    /**
     * Receives the delete, cancel, confirm, logistics, pay, group-detail and share actions; the
     * handlers call it without a null check, so it must be set before any of those buttons is
     * tapped.
     */
    private GroupOrderFragment fragment;

    /**
     * Static, so every adapter instance shares it: it holds the goods id of the last row whose pay
     * button was tapped, and stays an empty string until then.
     */
    public static String lastGoodsId = "";
    /**
     * When true, rows show a distributor label instead of the store name, the shop area opens
     * DistributorIndex, and bindOrderStatus takes its distributor branches.
     */
    private boolean isDistributor = false;

    public GroupOrderCommonAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Keeps the caller's own list, so later changes to that list appear only after another
     * notifyDataSetChanged; passing null empties the view.
     */
    public void setData(List<GroupOrderListBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setFragment(GroupOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to an order across setData
        // calls.
        return position;
    }

    @Override
    public View getView(final int position1, View convertView, ViewGroup parent) {
        OrderCommonAdapterHolder holder;
        // A new row gets a holder whose constructor stores itself as the row tag; a recycled row
        // returns that same holder from getTag, so the cast holds only for rows this adapter made.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_group_order_info, null);
            holder = new OrderCommonAdapterHolder(convertView);
        } else {
            holder = (OrderCommonAdapterHolder) convertView.getTag();
        }
        final GroupOrderListBean.DataBean groupOrderBean = data.get(position1);

        // Distributor lists show one fixed label from resources in place of each order's store
        // name.
        if (isDistributor) {
            holder.shopNameTv.setText(BaseApplication.getInstance().getString(R.string.nanniwan_distributor));
        } else {
            holder.shopNameTv.setText(groupOrderBean.getStore_name());
        }

        holder.orderGoodsNumTv.setText(groupOrderBean.getProduct_num());
        // A remark that StringUtil.isEmpty rejects is replaced by a fixed placeholder text instead
        // of being left blank.
        if (StringUtil.isEmpty(groupOrderBean.getRemark())) {
            holder.buyerRemarkTv.setText("无");
        } else {
            holder.buyerRemarkTv.setText(groupOrderBean.getRemark());
        }
        // The currency sign is wrapped in small so Html.fromHtml renders it smaller than the
        // amount; the amount is inserted as received, without formatting.
        holder.orderGoodsPriceSumTv.setText(Html.fromHtml("<small>￥</small>" + groupOrderBean.getShop_total_amount()));

        // The cancel-reason block follows order_state, not the total_state that drives the
        // buttons; order states 2 and 3 show it and every other value hides it.
        if (TextUtils.equals("2", groupOrderBean.getOrder_state())
                || TextUtils.equals("3", groupOrderBean.getOrder_state())) {
            holder.cancelReasonLayout.setVisibility(View.VISIBLE);
        } else {
            holder.cancelReasonLayout.setVisibility(View.GONE);
        }


        // A missing fee becomes 0.00, so an empty fee still renders the shipping note with ￥0.00
        // rather than an empty amount.
        String deliveryFee = StringUtil.isEmpty(groupOrderBean.getShop_delivery_fee()) ? "0.00" : groupOrderBean.getShop_delivery_fee();
        holder.orderGoodsCarriage.setText(Html.fromHtml("(含运费<small>￥</small>" + deliveryFee + ")"));

        // bindOrderStatus switches on this string directly, so total_state must not be null.
        bindOrderStatus(holder, groupOrderBean.getTotal_state());

        LoadImage.load(holder.goodsIcon, groupOrderBean.getGoods_img());
        holder.goodsTitle.setText(groupOrderBean.getGoods_name());
        holder.goodsSpec.setText(groupOrderBean.getGoods_spec());
        // The product count appears twice: plain in the summary field, and prefixed with X here,
        // so "3" shows as X3.
        holder.goodsNum.setText("X" + groupOrderBean.getProduct_num());
        holder.goodsPrice.setText(Html.fromHtml("<small>￥</small>" + groupOrderBean.getProduct_price()));


        // These values are copied into final locals so that each anonymous handler below captures
        // this row's data; on its next bind, a recycled row gets new handlers with new captures.
        final String orderShopSn = groupOrderBean.getOrder_shop_sn();
        final String shop_state = groupOrderBean.getShop_state();//2:已开启
        final String shop_id = groupOrderBean.getShop_id();
        final String is_ccb = groupOrderBean.getIs_ccb();
        final String group_id = groupOrderBean.getGroup_id();
        final String share_url = groupOrderBean.getShare_url();

//团购信息
        final String group_price = groupOrderBean.getGroup_price();
        final String goodsImg = groupOrderBean.getGoods_img();
        final String goodsName = groupOrderBean.getGoods_name();
        // Parsed during binding rather than on click, so a group state that is not a decimal
        // integer string throws NumberFormatException while the row is being bound.
        final int parseInt = Integer.parseInt(groupOrderBean.getGroup_state());
        final String goodsId = groupOrderBean.getGoods_id();
        final String groupType = groupOrderBean.getGroup_type();
        // Group type 2 is the pre-sale path: here it shows the pre-sale tag and the delivery-time
        // row. Below, it sends view-order to PreSaleGroupDetailActivity and share to goPreShare,
        // and adds the delivery time to the detail intent.
        if ("2".equals(groupType)) {
            holder.tv_pre_sale.setVisibility(View.VISIBLE);
            holder.rl_send_time.setVisibility(View.VISIBLE);
            holder.tv_send_time.setText(groupOrderBean.getDelivery_time());
        } else {
            holder.tv_pre_sale.setVisibility(View.GONE);
            holder.rl_send_time.setVisibility(View.GONE);
        }

//评价
        final String comments_status = groupOrderBean.getComments_status(); //评论状态，0：未评论，1：未追评，2：已追评
        // Codes 0 and 1 each show exactly one of the two comment buttons; code 2 hides both.
        if("0".equals(comments_status)){
            holder.bt_comment.setVisibility(View.VISIBLE);
            holder.bt_addto_comment.setVisibility(View.GONE);
        }else if("1".equals(comments_status)){
            holder.bt_comment.setVisibility(View.GONE);
            holder.bt_addto_comment.setVisibility(View.VISIBLE);
        }else if("2".equals(comments_status)){
            holder.bt_comment.setVisibility(View.GONE);
            holder.bt_addto_comment.setVisibility(View.GONE);
        }


        // Tapping the row body opens the order detail with the shop serial, the distributor flag
        // and the group type; the time extra is added only for group type 2.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GroupOrderDetailActivity.class);
                intent.putExtra("order_shop_sn", orderShopSn);
                intent.putExtra("is_distributor", isDistributor);
                intent.putExtra("group_type", groupType);
                if ("2".equals(groupType)) {
                    intent.putExtra("time", groupOrderBean.getDelivery_time());
                }
                context.startActivity(intent);

            }
        });


        // The checks run in order: the distributor case wins regardless of shop data, then a
        // missing shop id shows a toast, then the open state is tested; only shop_state 2 opens
        // ShopActivity, and any other value shows the shop-closed toast.
        holder.shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分销店铺，直接进商铺首页
                if (isDistributor) {
                    context.startActivity(new Intent(context, DistributorIndex.class));
                } else if (TextUtils.isEmpty(shop_id)) {
                    Toaster.show(BaseApplication.getInstance(), context.getString(R.string.shop_info_is_not_full));
                } else if ("2".equals(shop_state)) {
                    Intent intent = new Intent(context, ShopActivity.class);
                    intent.putExtra("store_id", shop_id);
                    context.startActivity(intent);
                } else {
                    Toaster.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.shop_has_off));
                }
            }
        });
        // Both comment buttons start their activity with the same two extras; which of them the
        // user sees was decided by comments_status above.
        holder.bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentsActivity.class);
                intent.putExtra("order_shop_sn", orderShopSn);
                intent.putExtra("store_id", shop_id);
                context.startActivity(intent);
            }
        });

        holder.bt_addto_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdditionalReviewActivity.class);
                intent.putExtra("order_shop_sn", orderShopSn);
                intent.putExtra("store_id", shop_id);
                context.startActivity(intent);
            }
        });

        // The fragment carries out these order actions; the adapter passes only the order's shop
        // serial.
        holder.deleteOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.deleteOrder(orderShopSn);
            }
        });
        holder.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.cancelOrder(orderShopSn);
            }
        });
        holder.confirmReceiptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.confirmReceipt(orderShopSn);
            }
        });
        holder.checkLogisticsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.checkLogistics(orderShopSn);
            }
        });
        holder.immediatePaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment also passes is_ccb, and the tapped row's goods id is then stored in the
                // static lastGoodsId.
                fragment.immediatePayment(orderShopSn, is_ccb);
                lastGoodsId = goodsId;
            }
        });

        holder.bt_view_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For pre-sale groups the adapter opens the detail itself; other groups go through
                // the fragment with the parsed group state and the goods id.
                if ("2".equals(groupType)) {
                    startPreSaleDetail(group_id);
                } else {
                    fragment.goFightGroupDetail(group_id, parseInt, goodsId);
                }

            }
        });


        holder.bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-sale sharing needs only the goods id; other groups share with the URL, group
                // price, image and name captured at bind time.
                if ("2".equals(groupType)) {
                    fragment.goPreShare(goodsId);
                } else {
                    fragment.goShare(share_url, group_price, goodsImg, goodsName);
                }
            }
        });
        holder.bt_open_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a new group always goes to FreeOfChargeActivity and carries no row data.
                context.startActivity(new Intent(context, FreeOfChargeActivity.class));
            }
        });
        //商品信息原购
        holder.bt_original_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsInfoActivity.class);
                // goods_commonid is read from the bean when the button is clicked, whereas most
                // handlers use values captured at bind time.
                intent.putExtra("commonid", groupOrderBean.getGoods_commonid());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Starts the pre-sale group detail for one group id; only the view-order handler calls it, and
     * only when the group type is 2.
     */
    private void startPreSaleDetail(String group_id) {
        Intent intent = new Intent();
        intent.setClass(context, PreSaleGroupDetailActivity.class);
        intent.putExtra("group_id", group_id);
        context.startActivity(intent);
    }

    /**
     * 绑定订单状态与按钮
     */
    private void bindOrderStatus(OrderCommonAdapterHolder holder, String tatalState) {
        switch (tatalState) {
            case "0":   //未付款
                holder.orderStatusTv.setText(context.getString(R.string.wait_to_pay));
                holder.cancelOrderBtn.setTextColor(context.getResources().getColor(R.color.text_black_777777));
                holder.cancelOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                holder.immediatePaymentBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                holder.immediatePaymentBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                // The flags are positional: immediatePayment, checkLogistics, confirmReceipt,
                // cancelOrder, deleteOrder, buyAgain, detail, viewOrder, original_purchase,
                // open_group, share. Here the pay, cancel and share buttons become visible.
                setButtonsVisible(holder,
                        true,
                        false,
                        false,
                        true,
                        false,
                        false,
                        true,
                        false,
                        false,
                        false,
                        true);
                break;
            case "1":   //已过期
                holder.orderStatusTv.setText(context.getString(R.string.order_out_of_date));
                // Non-distributors get delete and share; distributors also get buy-again, which
                // takes the primary style while delete drops to gray.
                if (!isDistributor) {
                    holder.deleteOrderBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonsVisible(holder,
                            false,
                            false,
                            false,
                            false,
                            true,
                            false,
                            true,
                            false,
                            false,
                            false,
                            true);
                } else {
                    holder.deleteOrderBtn.setTextColor(context.getResources().getColor(R.color.text_black_777777));
                    holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    holder.buyAgainBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonsVisible(holder,
                            false,
                            false,
                            false,
                            false,
                            true,
                            true,
                            true,
                            false,
                            false,
                            false,
                            true);

                }
                break;
            case "2":   //已取消
            case "3":
                // Uses the same button sets as the expired case, with a cancelled status text.
                holder.orderStatusTv.setText(context.getString(R.string.already_cancelled));
                if (!isDistributor) {
                    holder.deleteOrderBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonsVisible(holder,
                            false,
                            false,
                            false,
                            false,
                            true,
                            false,
                            true,
                            false,
                            false,
                            false,
                            true);
                } else {
                    holder.deleteOrderBtn.setTextColor(context.getResources().getColor(R.color.text_black_777777));
                    holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    holder.buyAgainBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonsVisible(holder,
                            false,
                            false,
                            false,
                            false,
                            true,
                            true,
                            true,
                            false,
                            false,
                            false,
                            true);
                }

                break;

            case "4":   //待发货
                holder.orderStatusTv.setText(context.getString(R.string.wait_to_send_goods));
                // While the order waits for shipment, only view order and share are shown.
                setButtonsVisible(holder,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false,
                        false,
                        true);
                break;
            case "5":   //待收货
                holder.orderStatusTv.setText(context.getString(R.string.wait_to_receive_goods));

                // Confirm receipt is styled as primary and check logistics as secondary; the
                // visible buttons are check logistics, confirm receipt, view order and share.
                holder.checkLogisticsBtn.setTextColor(context.getResources().getColor(R.color.text_black_777777));
                holder.checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                holder.confirmReceiptBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                holder.confirmReceiptBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                setButtonsVisible(holder,
                        false,
                        true,
                        true,
                        false,
                        false,
                        false,
                        true,
                        true,
                        false,
                        false,
                        true);
                break;
            case "6":   //完成态
            case "7":
                holder.orderStatusTv.setText(context.getString(R.string.already_completed));
                // Non-distributors see check logistics as primary, with delete, view order and
                // share; distributors lose logistics and delete, and get buy-again as primary with
                // view order and share.
                if (!isDistributor) {
                    holder.checkLogisticsBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    holder.deleteOrderBtn.setTextColor(context.getResources().getColor(R.color.text_black_777777));
                    holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    setButtonsVisible(holder,
                            false,
                            true,
                            false,
                            false,
                            true,
                            false,
                            true,
                            true,
                            false,
                            false,
                            true);
                } else {
                    holder.checkLogisticsBtn.setTextColor(context.getResources().getColor(R.color.text_black_777777));
                    holder.checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    holder.buyAgainBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);

                    setButtonsVisible(holder,
                            false,
                            false,
                            false,
                            false,
                            false,
                            true,
                            true,
                            true,
                            false,
                            false,
                            true);
                }

                break;
            case "8":  //退款中
                holder.orderStatusTv.setText(context.getString(R.string.group_apply_refund_ing));//退款中
                holder.deleteOrderBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                // With a refund in progress, only share is visible.
                setButtonsVisible(holder,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        true);
                break;
            case "9":  //退款完成
                holder.orderStatusTv.setText(context.getString(R.string.group_apply_refund_ed));
                holder.deleteOrderBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                // After the refund completes, only delete is shown, with no share button.
                setButtonsVisible(holder,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false,
                        false,
                        false,
                        false,
                        false,
                        true);
                break;
            case "10":  //待发货
                holder.orderStatusTv.setText(context.getString(R.string.wait_to_send_goods));
                // States 10 to 12 use the last flags instead: original purchase and open group
                // replace view order and share.
                setButtonsVisible(holder,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        true,
                        true,
                        false);
                break;
            case "11":  //待收货
                holder.orderStatusTv.setText(context.getString(R.string.wait_to_receive_goods));
                holder.checkLogisticsBtn.setTextColor(context.getResources().getColor(R.color.text_black_777777));
                holder.checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                holder.confirmReceiptBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                holder.confirmReceiptBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                setButtonsVisible(holder,
                        false,
                        true,
                        true,
                        false,
                        false,
                        false,
                        true,
                        false,
                        true,
                        true,
                        false);
                break;
            case "12":  //完成态
                holder.orderStatusTv.setText(context.getString(R.string.already_completed));
                if (!isDistributor) {
                    holder.checkLogisticsBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    holder.deleteOrderBtn.setTextColor(context.getResources().getColor(R.color.text_black_777777));
                    holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    // Both branches show only original purchase and open group; they differ only
                    // in the styles applied to the logistics, delete and buy-again buttons.
                    setButtonsVisible(holder,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            true,
                            true,
                            false);
                } else {
                    holder.checkLogisticsBtn.setTextColor(context.getResources().getColor(R.color.text_black_777777));
                    holder.checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    holder.buyAgainBtn.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);

                    setButtonsVisible(holder,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            true,
                            true,
                            false);
                }

                break;
            case "13":  //拼团中
                holder.orderStatusTv.setText(context.getString(R.string.group_wait));//拼单中
                // While the group is still filling, view order and share are shown.
                setButtonsVisible(holder,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false,
                        false,
                        true);
                break;
        }
    }

    /**
     * Starts from a known state, with the button bar visible and every managed button gone, then
     * shows only the flagged ones, so the result does not depend on what a recycled row showed
     * before.
     */
    private void setButtonsVisible(OrderCommonAdapterHolder holder,
                                   boolean immediatePayment,
                                   boolean checkLogistics,
                                   boolean confirmReceipt,
                                   boolean cancelOrder,
                                   boolean deleteOrder,
                                   boolean buyAgain,
                                   boolean detail,
                                   boolean viewOrder,
                                   boolean original_purchase,
                                   boolean open_group,
                                   boolean share) {
        // The button bar is made visible on every bind, even when every flag is false.
        holder.btnLayout.setVisibility(View.VISIBLE);
        holder.immediatePaymentBtn.setVisibility(View.GONE);
        holder.checkLogisticsBtn.setVisibility(View.GONE);
        holder.confirmReceiptBtn.setVisibility(View.GONE);
        holder.cancelOrderBtn.setVisibility(View.GONE);
        holder.deleteOrderBtn.setVisibility(View.GONE);
        holder.buyAgainBtn.setVisibility(View.GONE);
        holder.bt_view_order.setVisibility(View.GONE);
        holder.bt_original_purchase.setVisibility(View.GONE);
        holder.bt_open_group.setVisibility(View.GONE);
        holder.bt_share.setVisibility(View.GONE);
        if (immediatePayment) holder.immediatePaymentBtn.setVisibility(View.VISIBLE);
        if (checkLogistics) holder.checkLogisticsBtn.setVisibility(View.VISIBLE);
        if (confirmReceipt) holder.confirmReceiptBtn.setVisibility(View.VISIBLE);
        if (cancelOrder) holder.cancelOrderBtn.setVisibility(View.VISIBLE);
        if (deleteOrder) holder.deleteOrderBtn.setVisibility(View.VISIBLE);
        if (buyAgain) holder.buyAgainBtn.setVisibility(View.VISIBLE);
        if (viewOrder) holder.bt_view_order.setVisibility(View.VISIBLE);
        if (original_purchase) holder.bt_original_purchase.setVisibility(View.VISIBLE);
        if (open_group) holder.bt_open_group.setVisibility(View.VISIBLE);
        if (share) holder.bt_share.setVisibility(View.VISIBLE);
    }


    /**
     * View holder for one row; its fields are package-visible so the binding class can assign them
     * directly.
     */
    class OrderCommonAdapterHolder {
        @BindView(R.id.shop_layout)
        RelativeLayout shopLayout;
        @BindView(R.id.item_order_goods_num)
        TextView orderGoodsNumTv;
        @BindView(R.id.item_order_goods_price_sum)
        TextView orderGoodsPriceSumTv;
        @BindView(R.id.item_order_goods_carriage)
        TextView orderGoodsCarriage;
        @BindView(R.id.item_order_shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.item_order_status_tv)
        TextView orderStatusTv;
        @BindView(R.id.bt_delete_order)
        TextView deleteOrderBtn;
        @BindView(R.id.bt_confirm_receipt)
        TextView confirmReceiptBtn;
        @BindView(R.id.bt_check_logistics)
        TextView checkLogisticsBtn;
        @BindView(R.id.bt_immediate_payment)
        TextView immediatePaymentBtn;
        @BindView(R.id.bt_cancel_order)
        TextView cancelOrderBtn;
        @BindView(R.id.bt_buy_again)
        TextView buyAgainBtn;
        @BindView(R.id.btn_layout)
        LinearLayout btnLayout;
        @BindView(R.id.item_buyer_remark_tv)
        TextView buyerRemarkTv;
        @BindView(R.id.item_cancel_reason_tv)
        TextView cancelReasonTv;
        @BindView(R.id.cancel_reason_layout)
        LinearLayout cancelReasonLayout;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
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
        @BindView(R.id.bt_view_order)
        TextView bt_view_order;
        @BindView(R.id.bt_share)
        TextView bt_share;
        @BindView(R.id.bt_original_purchase)
        TextView bt_original_purchase;
        @BindView(R.id.bt_open_group)
        TextView bt_open_group;
        @BindView(R.id.rl_send_time)
        RelativeLayout rl_send_time;
        @BindView(R.id.tv_send_time)
        TextView tv_send_time;
        @BindView(R.id.tv_pre_sale)
        TextView tv_pre_sale;
        @BindView(R.id.bt_comment)
        TextView bt_comment;
        @BindView(R.id.bt_addto_comment)
        TextView bt_addto_comment;

        private View rootView;

        public OrderCommonAdapterHolder(View rootView) {
            this.rootView = rootView;
            // Fills every @BindView field through the matching binding class, which throws if a
            // bound id is missing from the row layout.
            ButterKnife.bind(this, rootView);
            // Storing the holder as the tag is what lets getView get it back from a recycled
            // convertView.
            rootView.setTag(this);
        }
    }

    /**
     * Affects only rows bound after this call; it does not refresh the list, so existing rows
     * change only after setData or notifyDataSetChanged.
     */
    public void setDistributor(boolean isDistributor) {
        this.isDistributor = isDistributor;
    }
}
