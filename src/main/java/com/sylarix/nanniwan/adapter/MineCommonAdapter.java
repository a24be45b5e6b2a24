/*
 * Shows one of three kinds of personal listings (quotations, purchases or supplies) through one
 * shared row layout, relabelling the same text views for each kind. setData stores the list, its
 * kind and a status in one call, and addData appends to that same list, so setData has to run
 * first. For each row, getView casts the item to the bean type matching listType and fills the
 * holder's views. It then picks a status label and which of four buttons show, and builds a map of
 * the item's id and status. Every button click hands that map to the single ClickListener.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.mine.purchase.MPurchaseListBean;
import com.sylarix.nanniwan.bean.mine.quotation.MQuotationListBean;
import com.sylarix.nanniwan.bean.mine.suppy.MSuppyListBean;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineCommonAdapter<T> extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from setData and null until then; getCount treats null as empty, but
     * getItem and addData need setData to have run.
     */
    private List<T> items;
    // 0: quotations, 1: purchases, 2: supplies
    private int listType;
    /**
     * One receiver for all four buttons on every row; it may stay null, and clicks are then
     * ignored.
     */
    private ClickListener clickListener;
    private int status;

    public MineCommonAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored, not copied, so later addData calls append into the caller's own list
     * object before redrawing.
     */
    public void setData(List<T> items, int listType, int status) {
        this.items = items;
        this.listType = listType;
        this.status = status;
        notifyDataSetChanged();
    }

    /**
     * listType is unchanged here, so appended items must be the same bean type as the current list
     * or the cast in getView throws ClassCastException.
     */
    public void addData(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the view shows nothing before the first setData.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the slot rather than the item if the list order
        // changes.
        return position;
    }

    /**
     * Caches the row's view lookups; it is stored as the row view's tag so recycled rows reuse it
     * instead of binding again.
     */
    class MineCommonAdapterHolder {

        private View itemView;
        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_title_count)
        TextView tv_title_count;

        @BindView(R.id.tv_title_lowest_price)
        TextView tv_title_lowest_price;

        @BindView(R.id.tv_status)
        TextView tv_status;

        @BindView(R.id.tv_value_type)
        TextView tv_value_type;

        @BindView(R.id.tv_value_lowest_price)
        TextView tv_value_lowest_price;

        @BindView(R.id.tv_value_count)
        TextView tv_value_count;

        @BindView(R.id.tv_value_end_time)
        TextView tv_value_end_time;

        @BindView(R.id.bt_query)
        TextView bt_query;

        @BindView(R.id.bt_delete)
        TextView bt_delete;

        @BindView(R.id.bt_remove)
        TextView bt_remove;

        @BindView(R.id.bt_modify)
        TextView bt_modify;

        @BindView(R.id.tv_title_type)
        TextView tv_title_type;

        @BindView(R.id.tv_title_end_time)
        TextView tv_title_end_time;


        public MineCommonAdapterHolder(View view) {
            this.itemView = view;
            // Binding must happen before setTag hands the holder out, so that getView never sees a
            // holder with null fields.
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }

    /**
     * The button listeners read this field at click time, so setting it later also applies to rows
     * already on screen.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineCommonAdapterHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout_ attributes are not applied
            // from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_mine_common, null);
            holder = new MineCommonAdapterHolder(convertView);
        } else {
            // A recycled row keeps the previous item's texts, colours and button visibility; each
            // branch below must overwrite whatever it relies on.
            holder = (MineCommonAdapterHolder) convertView.getTag();
        }
        // A new map per call, captured by the four listeners, so a click reports the item this row
        // showed when it was last bound, even after other rows scroll.
        final Map<String, Object> params = new HashMap<>();
        // Supply rows: the map carries supply_id and status, and the count and price slots show
        // the supplied amount and price.
        if (listType == 2) {
            MSuppyListBean.SuppyItemBean itemBean = (MSuppyListBean.SuppyItemBean) items.get(position);

            params.clear();
            params.put("id", itemBean.getSupply_id());
            params.put("status", itemBean.getStatus());

            holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_333));
            holder.tv_title_count.setText(context.getString(R.string.apply_num_colon));
            holder.tv_value_count.setText(itemBean.getSupply_amount());
            holder.tv_title_lowest_price.setText(context.getString(R.string.price_colon));
            holder.tv_value_lowest_price.setText(itemBean.getSupply_price());
            holder.tv_title.setText(itemBean.getGoods_class_name());
            holder.tv_value_type.setText(itemBean.getGoods_variety());
            String expire_time = itemBean.getExpire_time();
            // A non-empty expire time is shown as TimeUtil.getTimeSpan's text; an empty one shows
            // the "has_end" string instead.
            if (!StringUtil.isEmpty(expire_time)) {
                holder.tv_value_end_time.setText(TimeUtil.getTimeSpan(expire_time));
            } else {
                holder.tv_value_end_time.setText(context.getString(R.string.has_end));
            }

            // Maps status "1" to "4" onto 0 to 3; any other value stays -1, which no case below
            // handles, so tv_status and the buttons keep the recycled row's state.
            int anInt = -1;
            switch (itemBean.getStatus()) {
                case "1":
                    anInt = 0;
                    break;
                case "2":
                    anInt = 1;
                    break;
                case "3":
                    anInt = 2;
                    break;
                case "4":
                    anInt = 3;
                    break;
                default:
                    break;
            }

            // setButtonsVisible flags run query, modify, remove, delete; for example status "3"
            // gives anInt 2, the "has_on" label, and query, remove and delete shown.
            switch (anInt) {
                case 0:
                    holder.tv_status.setText(context.getString(R.string.to_verify));
                    setButtonsVisible(holder, true, false, false, true);
                    break;
                case 1:
                    // Rows awaiting changes are the only supply state that offers modify, and they
                    // drop query.
                    holder.tv_status.setText(context.getString(R.string.to_modify));
                    setButtonsVisible(holder, false, true, false, true);
                    break;
                case 2:
                    holder.tv_status.setText(context.getString(R.string.has_on));
                    setButtonsVisible(holder, true, false, true, true);
                    break;
                case 3:
                    holder.tv_status.setText(context.getString(R.string.has_off));
                    setButtonsVisible(holder, true, false, false, true);
                    break;
            }

        } else if (listType == 1) {
            // Purchase rows: the map carries purchase_id and status, and the count label reads as
            // the purchase quantity.
            holder.tv_title_count.setText(context.getString(R.string.purchase_num_colon));
            MPurchaseListBean.PurchaseItemBean itemBean = (MPurchaseListBean.PurchaseItemBean) items.get(position);

            params.clear();
            params.put("id", itemBean.getPurchase_id());
            params.put("status", itemBean.getStatus());

            holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_333));
            holder.tv_title.setText(itemBean.getGoods_class_name());
            // Status "5" relabels the price slot as the accepted price; every other status labels
            // it as the minimum price.
            if (itemBean.getStatus().equals("5"))
                holder.tv_title_lowest_price.setText(context.getString(R.string.accept_price_colon));
            else
                holder.tv_title_lowest_price.setText(context.getString(R.string.minimum_price_colon));
            // Both arms set the colour as well as the text because a recycled row may carry the
            // red colour from an earlier item.
            if (!StringUtil.isEmpty(itemBean.getMin_price())) {
                holder.tv_value_lowest_price.setText(itemBean.getMin_price());
                holder.tv_value_lowest_price.setTextColor(context.getResources().getColor(R.color.text_red_FF5757));
            } else {
                holder.tv_value_lowest_price.setText(context.getString(R.string.nothing));
                holder.tv_value_lowest_price.setTextColor(context.getResources().getColor(R.color.color_333));
            }
            holder.tv_value_type.setText(itemBean.getGoods_variety());
            holder.tv_value_count.setText(itemBean.getQuantity());

            String expire_time = itemBean.getExpire_time();
            if (!StringUtil.isEmpty(expire_time)) {
                holder.tv_value_end_time.setText(TimeUtil.getTimeSpan(expire_time));
            } else {
                holder.tv_value_end_time.setText(context.getString(R.string.has_end));
            }

            // Same mapping as for supplies plus "5" to 4; with no default, any other status stays
            // -1 and leaves the recycled label and buttons untouched.
            int anInt = -1;
            switch (itemBean.getStatus()) {
                case "1":
                    anInt = 0;
                    break;
                case "2":
                    anInt = 1;
                    break;
                case "3":
                    anInt = 2;
                    break;
                case "4":
                    anInt = 3;
                    break;
                case "5":
                    anInt = 4;
                    break;
            }

            switch (anInt) {
                case 0:
                    holder.tv_status.setText(context.getString(R.string.to_verify));
                    setButtonsVisible(holder, true, false, false, true);
                    break;
                case 1:
                    holder.tv_status.setText(context.getString(R.string.to_modify));
                    setButtonsVisible(holder, false, true, false, true);
                    break;
                case 2:
                    // An open purchase offers query and remove but hides delete, unlike every
                    // other purchase state.
                    holder.tv_status.setText(context.getString(R.string.buyoffering));
                    setButtonsVisible(holder, true, false, true, false);
                    break;
                case 3:
                    holder.tv_status.setText(context.getString(R.string.has_end));
                    setButtonsVisible(holder, true, false, false, true);
                    break;
                case 4:
                    holder.tv_status.setText(context.getString(R.string.has_successed));
                    setButtonsVisible(holder, true, false, false, true);
                    break;
            }
        } else if (listType == 0) {
            // Quotation rows: the map carries only quote_id, with no status entry.
            MQuotationListBean.QuotatioinItemBean itemBean = (MQuotationListBean.QuotatioinItemBean) items.get(position);

            params.clear();
            params.put("id", itemBean.getQuote_id());

            // The shared layout is reused with shifted meaning: the type value shows the class
            // name, the lowest-price slot the quantity, the count slot the variety, and the title
            // the total price.
            holder.tv_value_type.setText(itemBean.getGoods_class_name());

            holder.tv_title_type.setText("");
            holder.tv_title_lowest_price.setText(context.getString(R.string.num_colon));
            holder.tv_value_lowest_price.setText(itemBean.getQuantity());

            holder.tv_title_count.setText(context.getString(R.string.goods_type_colon));
            holder.tv_value_count.setText(itemBean.getGoods_variety());
            holder.tv_title.setText(itemBean.getTotal_price());

            String expire_time = itemBean.getExpire_time();
            if (!StringUtil.isEmpty(expire_time)) {
                holder.tv_value_end_time.setText(TimeUtil.getTimeSpan(expire_time));
            } else {
                holder.tv_value_end_time.setText(context.getString(R.string.has_end));
            }

            // Status strings are matched directly; "0" shows only query, "1" to "3" show query and
            // delete, and any other value leaves the recycled label and buttons.
            switch (itemBean.getStatus()) {
                case "0":
                    holder.tv_status.setText(context.getString(R.string.buyoffering));
                    setButtonsVisible(holder, true, false, false, false);
                    break;
                case "1":
                    holder.tv_status.setText(context.getString(R.string.has_successed));
                    setButtonsVisible(holder, true, false, false, true);
                    break;
                case "2":
                    holder.tv_status.setText(context.getString(R.string.has_failed));
                    setButtonsVisible(holder, true, false, false, true);
                    break;
                case "3":
                    holder.tv_status.setText(context.getString(R.string.has_end));
                    setButtonsVisible(holder, true, false, false, true);
                    break;
            }
        }

        // All four buttons send the same map to the same callback, so the listener has to tell
        // actions apart by the clicked view v.
        holder.bt_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.click(v, params);
            }
        });
        holder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.click(v, params);
            }
        });
        holder.bt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.click(v, params);
            }
        });
        holder.bt_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.click(v, params);
            }
        });

        return convertView;
    }

    /**
     * Every button is first set to GONE, so each call fully decides visibility whatever the
     * recycled row showed before; the flags map in order to bt_query, bt_modify, bt_remove and
     * bt_delete.
     */
    private void setButtonsVisible(MineCommonAdapterHolder holder,
                                   boolean isInquiryVisible, boolean isEditVisible, boolean isMoveOutVisible, boolean isDelVisible) {
        holder.bt_delete.setVisibility(View.GONE);
        holder.bt_modify.setVisibility(View.GONE);
        holder.bt_query.setVisibility(View.GONE);
        holder.bt_remove.setVisibility(View.GONE);
        if (isInquiryVisible)
            holder.bt_query.setVisibility(View.VISIBLE);
        if (isEditVisible)
            holder.bt_modify.setVisibility(View.VISIBLE);
        if (isMoveOutVisible)
            holder.bt_remove.setVisibility(View.VISIBLE);
        if (isDelVisible)
            holder.bt_delete.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the clicked button and that row's id/status map, typed as Object.
     */
    public interface ClickListener {
        void click(View v, Object data);
    }
}
