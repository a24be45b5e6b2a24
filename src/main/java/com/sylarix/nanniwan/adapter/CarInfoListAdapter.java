/*
 * Fills each shopping-cart row of a ListView from a CarGoodsInfo bean, choosing between a sellable
 * layout (product_state "1") and an out-of-stock layout, and between a price display and a
 * quantity stepper by the editable flag. Selection and quantity changes are written straight onto
 * the beans in the shared goodsList, so the caller's list sees them. Checkbox clicks report to the
 * SelectionListener, and quantity changes go to CarFragment.updatePriceAndNumLively for
 * recalculation. setGoodsList and setCarFragment must be called before rows are bound or clicked,
 * because getView, the click handlers and the bulk select methods read both.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.car.CarItemInfoBean;
import com.sylarix.nanniwan.controal.car.CarFragment;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.willfulbuy.WillfulDetailActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.NumAddSubView;

import java.util.List;

/**
 * @desc: 购物车ListView的Adapter
 */
public class CarInfoListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, resolve colors and start activities from row clicks.
     */
    private Context context;
    private List<CarItemInfoBean.CarGoodsInfo> goodsList;
    private SelectionListener selectionListener;
    /**
     * Opaque value the adapter never inspects; it is only passed to the selection listener and to
     * CarFragment when a quantity changes.
     */
    private int mode;
    private CarFragment carFragment;

    /**
     * Does not refresh the list; rows switch between stepper and price display only when next
     * bound.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    // true 时只展示价格并可点击进入详情，false 时显示数量加减控件
    private boolean editable = true;

    public CarInfoListAdapter(Context context) {
        this.context = context;
    }

    public void setCarFragment(CarFragment carFragment) {
        this.carFragment = carFragment;
    }

    /**
     * Keeps the caller's list reference without calling notifyDataSetChanged; the adapter later
     * mutates the beans in it.
     */
    public void setGoodsList(List<CarItemInfoBean.CarGoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCount() {
        // A null list yields zero rows, so the ListView never calls getView before a list is set.
        return goodsList == null ? 0 : goodsList.size();
    }

    public Object getItem(int position) {
        return goodsList.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order and not the cart entry.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final CarInfoListAdapterHolder holder;
        // A fresh row is inflated and its holder stores itself as the view tag; a recycled row
        // gets its holder back from that tag, so every field set below must be set again for each
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_info_lv, null);
            holder = new CarInfoListAdapterHolder(convertView);
        } else {
            holder = (CarInfoListAdapterHolder) convertView.getTag();
        }
        final CarItemInfoBean.CarGoodsInfo info = goodsList.get(position);
        // The price-type icon appears only when a VIP price exists, e.g. vip_price "9.90" shows it
        // and an empty one hides it.
        if (StringUtil.isEmpty(info.getVip_price())) {
            holder.iv_price_type.setVisibility(View.GONE);
        } else {
            holder.iv_price_type.setVisibility(View.VISIBLE);
        }
        holder.goodsCb.setChecked(info.isSelected());
        LoadImage.load(holder.goodsIcon, info.getProduct_img());
        holder.goodsTitle.setText(StringUtil.isEmpty(info.getProduct_name()) ? null : info.getProduct_name());
        holder.outGoodsNameTv.setText(StringUtil.isEmpty(info.getProduct_name()) ? null : info.getProduct_name());
        holder.goodsSpec.setText(StringUtil.isEmpty(info.getProduct_spec()) ? null : info.getProduct_spec());
        holder.outGoodsSpecTv.setText(StringUtil.isEmpty(info.getProduct_spec()) ? null : info.getProduct_spec());
        // Type "0" shows the current price without the VIP label and type "1" shows the VIP price
        // with it; any other value leaves both views as the recycled row had them.
        if (info.getPrice_type().equals("0")) {
            holder.tv_vip.setVisibility(View.GONE);
            holder.moneyText.setMoney(StringUtil.isEmpty(info.getCurrent_price()) ? null : info.getCurrent_price());
        } else if (info.getPrice_type().equals("1")) {
            holder.tv_vip.setVisibility(View.VISIBLE);
            holder.moneyText.setMoney(StringUtil.isEmpty(info.getVip_price()) ? null : info.getVip_price());
        }
        // The out-of-stock layout always shows the current price, whatever the price type.
        holder.outGoodsMoneyTv.setMoney(StringUtil.isEmpty(info.getCurrent_price()) ? null : info.getCurrent_price());
        // A product_num of "3" shows "X3" in the sellable count view for state "1" and in the
        // out-of-stock count view for any other state.
        if (info.getProduct_state().equals("1")) {
            holder.countTv.setText(StringUtil.isEmpty(info.getProduct_num()) ? null : "X" + info.getProduct_num());
        } else {
            holder.outGoodsCountTv.setText(StringUtil.isEmpty(info.getProduct_num()) ? null : "X" + info.getProduct_num());
        }
        final String activity_id = info.getActivity_id();
        final String activityName = info.getActivity_name();
        String is_activity = info.getIs_activity();
        // Only an activity_id of exactly "0" hides the activity bar; a null id compares unequal
        // and shows it.
        if ("0".equals(activity_id)) {
            holder.ll_activity.setVisibility(View.GONE);
        } else {
            holder.ll_activity.setVisibility(View.VISIBLE);
            holder.tv_activity_id.setText(activityName);
            holder.tv_activity_name.setText("专区活动" + "【" + activityName + "】");
            if (info.isFinished()) {
                holder.tv_activity_state.setText("已满足");
            } else {
                holder.tv_activity_state.setText("去凑单");
            }
        }
        // Rows flagged with is_activity "1" get a tinted background, and all others are reset to
        // white, which matters for recycled views.
        if ("1".equals(is_activity)) {
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.color_fef5f5));
        } else {
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.text_white_FFFFFF));
        }
        // The listener is reattached on every bind so it captures this row's activity id and name;
        // it is set even when the bar is hidden.
        holder.ll_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("activity_id", activity_id);
                intent.putExtra("activity_title", activityName);
                intent.setClass(context, WillfulDetailActivity.class);
                context.startActivity(intent);
            }
        });
        holder.goodsCb.setChecked(info.isSelected());
        // The CheckBox toggles before onClick runs, so isChecked already holds the new state.
        // Unchecking reports false at once; checking reports isAllSelected(), so with three
        // sellable rows of which two are selected, checking the third reports true.
        holder.goodsCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setSelected(holder.goodsCb.isChecked());
                if (selectionListener != null) {
                    if (!holder.goodsCb.isChecked()) {
                        selectionListener.onSelectionChanged(holder.goodsCb.isChecked(), mode);
                    } else {
                        selectionListener.onSelectionChanged(isAllSelected(), mode);
                    }
                }
            }
        });
        // Both branches show the out-of-stock layout; only the editable branch installs a row
        // click.
        if (!info.getProduct_state().equals("1")) {
            if (editable) {
                holder.tagRl.setVisibility(View.GONE);
                holder.rl_sell_goods.setVisibility(View.GONE);
                holder.rl_out_goods.setVisibility(View.VISIBLE);
                holder.countTv.setVisibility(View.GONE);
                holder.moneyRl.setVisibility(View.GONE);
                bindItemClick(convertView, position);
            } else {
                holder.tagRl.setVisibility(View.GONE);
                holder.rl_sell_goods.setVisibility(View.GONE);
                holder.rl_out_goods.setVisibility(View.VISIBLE);
                holder.countTv.setVisibility(View.GONE);
                holder.moneyRl.setVisibility(View.GONE);
            }
        } else {
            holder.goodsCb.setVisibility(View.VISIBLE);
            holder.rl_sell_goods.setVisibility(View.VISIBLE);
            holder.rl_out_goods.setVisibility(View.GONE);
            holder.moneyRl.setVisibility(View.VISIBLE);
            holder.countTv.setVisibility(View.VISIBLE);
            // Editable rows hide the stepper and show the price again with the same price-type
            // rule as above.
            if (editable) {
                holder.addSubView.setVisibility(View.GONE);
                holder.moneyRl.setVisibility(View.VISIBLE);
                if (info.getPrice_type().equals("0")) {
                    holder.tv_vip.setVisibility(View.GONE);
                    holder.moneyText.setMoney(StringUtil.isEmpty(info.getCurrent_price()) ? null : info.getCurrent_price());
                } else if (info.getPrice_type().equals("1")) {
                    holder.tv_vip.setVisibility(View.VISIBLE);
                    holder.moneyText.setMoney(StringUtil.isEmpty(info.getVip_price()) ? null : info.getVip_price());
                }
            } else {
                holder.moneyRl.setVisibility(View.GONE);
                holder.addSubView.setVisibility(View.VISIBLE);
                holder.addSubView.setLayout(R.id.add, R.id.num, R.id.sub);
                holder.addSubView.setCount(false);
                // Integer.valueOf throws NumberFormatException unless product_num is a decimal
                // integer string here.
                holder.addSubView.setNum(Integer.valueOf(info.getProduct_num()));
                // Rows with store_type "2" keep the stepper visible but read-only.
                if (info.getStore_type().equals("2")) {
                    holder.addSubView.setReadOnly();
                }
                // Each callback rewrites product_num before asking CarFragment to recalculate:
                // onAdd(2) stores "3", onSub(2) stores "1", and onInputChanged(5) stores "5".
                holder.addSubView.setAddOrSubListener(new NumAddSubView.AddSubListener() {
                    @Override
                    public void onAdd(int number) {
                        info.setProduct_num((number + 1) + "");
                        updateItemPrice(position);
                    }

                    @Override
                    public void onInputChanged(int count) {
                        info.setProduct_num(count + "");
                        updateItemPrice(position);
                    }

                    @Override
                    public void onSub(int number) {
                        info.setProduct_num((number - 1) + "");

                        updateItemPrice(position);
                    }
                });
            }
            // Passes the cart id, both prices and the current price type so CarFragment can offer
            // the switch between prices.
            holder.iv_price_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carFragment.showPriceType(info.getCart_id(), info.getCurrent_price(), info.getVip_price(), info.getPrice_type());
                }
            });
            bindItemClick(convertView, position);
        }
        return convertView;
    }

    private void updateItemPrice(int position) {
        // Sends the whole list plus position and mode, so CarFragment sees the already updated
        // product_num on the bean.
        carFragment.updatePriceAndNumLively(goodsList, position, mode);
    }

    /**
     * Does nothing unless editable. An empty product id shows the toast on click, not while the
     * row is being bound.
     */
    private void bindItemClick(View convertView, final int position) {
        if (editable) {
            // The product id is captured at bind time, but the click reads product_state again
            // from whatever bean is at this position in the list when clicked.
            final String productId = goodsList.get(position).getProduct_id();
            if (!StringUtil.isEmpty(productId)) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (goodsList.get(position).getProduct_state().equals("1")) {
                            Intent intent = new Intent(context, GoodsInfoActivity.class);
                            // When the fragment's type is 1, the detail screen also receives
                            // is_distributor "1".
                            if (carFragment.type == 1) {
                                intent.putExtra("is_distributor", "1");
                                Log.e("=====type==========", "=============" + carFragment.type);
                            }
                            intent.putExtra("goods_id", productId);
                            context.startActivity(intent);
                        } else {
                            Toaster.show(BaseApplication.getAppContext(), carFragment.getString(R.string.footprint_goods_is_uneffective));
                        }
                    }
                });
            } else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Toaster.show(BaseApplication.getAppContext(), carFragment.getString(R.string.goods_lose_message));
                    }
                });
            }
        }
    }

    /**
     * ListView都被选中时，显示全选按钮为选中状态
     */
    public boolean isAllSelected() {
        // Only sellable rows count; out-of-stock rows never block the result, and an empty list
        // returns true.
        int count = goodsList.size();
        boolean flag = true;
        for (int i = 0; i < count; i++) {
            if (!goodsList.get(i).isSelected() && goodsList.get(i).getProduct_state().equals("1")) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 当点击全选按钮时，将ListView全部选中
     */
    public void selectAll() {
        // Only sellable rows are marked; notifyDataSetChanged rebinds the rows so their checkboxes
        // show the new state. The listener is not called.
        int count = goodsList.size();
        for (int i = 0; i < count; i++) {
            if (goodsList.get(i).getProduct_state().equals("1")) {
                goodsList.get(i).setSelected(true);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 拼接所有有效商品的购物车id，以逗号分隔
     */
    public String getSelectedCartIds() {
        // The selected flag is not checked. With sellable cart ids 11 and 12 and an out-of-stock
        // 13, the result is "11,12"; the trailing comma is cut, and no sellable rows give "".
        String reString = "";
        int count = goodsList.size();
        for (int i = 0; i < count; i++) {
            if (goodsList.get(i).getProduct_state().equals("1")) {
                reString += (goodsList.get(i).getCart_id() + ",");
            } else {
                reString += "";
            }
        }
        return reString.endsWith(",") ? reString.substring(0, reString.length() - 1) : reString;
    }

    /**
     * 取消全选
     */
    public void deselectAll() {
        // Clears only sellable rows, so out-of-stock rows keep whatever selected flag they had.
        int count = goodsList.size();
        for (int i = 0; i < count; i++) {
            if (goodsList.get(i).getProduct_state().equals("1")) {
                goodsList.get(i).setSelected(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 选中状态监听器
     */
    public interface SelectionListener {
        /**
         * hadChecked is false right after an uncheck; after a check it is the result of
         * isAllSelected, and mode is the adapter's current mode.
         */
        void onSelectionChanged(boolean hadChecked, int mode);
    }

    /**
     * One holder per row view; its annotated fields are filled by the matching view-binding class
     * when ButterKnife.bind runs.
     */
    class CarInfoListAdapterHolder {
        @BindView(R.id.item_car_info_cb)
        CheckBox goodsCb;
        @BindView(R.id.item_car_goods_icon)
        ImageView goodsIcon;
        @BindView(R.id.item_car_goods_name_tv)
        TextView goodsTitle;
        @BindView(R.id.item_car_goods_spec_tv)
        TextView goodsSpec;
        @BindView(R.id.car_add_sub_view)
        NumAddSubView addSubView;
        @BindView(R.id.car_oney_rl)
        RelativeLayout moneyRl;
        @BindView(R.id.car_money)
        MoneyText moneyText;
        @BindView(R.id.goods_count_tv)
        TextView countTv;
        @BindView(R.id.car_lose_efficacy)
        ImageView loseEimg;
        @BindView(R.id.ll_activity)
        LinearLayout ll_activity;
        @BindView(R.id.tv_activity_id)
        TextView tv_activity_id;
        @BindView(R.id.tv_activity_name)
        TextView tv_activity_name;
        @BindView(R.id.tv_activity_state)
        TextView tv_activity_state;
        @BindView(R.id.ll_main)
        LinearLayout ll_main;
        @BindView(R.id.rl_tag)
        RelativeLayout tagRl;
        @BindView(R.id.rl_sell_goods)
        RelativeLayout rl_sell_goods;
        @BindView(R.id.rl_out_goods)
        RelativeLayout rl_out_goods;
        @BindView(R.id.item_out_car_goods_name_tv)
        TextView outGoodsNameTv;
        @BindView(R.id.item_out_car_goods_spec_tv)
        TextView outGoodsSpecTv;
        @BindView(R.id.out_car_money)
        MoneyText outGoodsMoneyTv;
        @BindView(R.id.out_goods_count_tv)
        TextView outGoodsCountTv;
        @BindView(R.id.iv_price_type)
        ImageView iv_price_type;
        @BindView(R.id.tv_vip)
        TextView tv_vip;
        private View rootView;

        public CarInfoListAdapterHolder(View rootView) {
            this.rootView = rootView;
            // Binding happens before setTag, so a holder read back from a recycled view already
            // has all its fields.
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }
}
