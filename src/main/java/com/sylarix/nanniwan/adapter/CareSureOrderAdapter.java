/*
 * Lists one row per shop in the order being confirmed, each with its goods in a nested list, a
 * logistics fee and an editable buyer note. setItems seeds the remarks map from each item's saved
 * words, keyed by position. getView fills the note for that position, and a TextWatcher writes
 * each edit back to the item, to the map and to the activity through setRemarks. Holders live in
 * the row view's tag so recycled rows reuse them.
 */
package com.sylarix.nanniwan.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.car.CarItemInfoBean;
import com.sylarix.nanniwan.controal.order.buyer.OrderConfirmActivity;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CareSureOrderAdapter extends BaseAdapter {
    private OrderConfirmActivity activity;
    private List<CarItemInfoBean> items;

    /**
     * Holds the buyer note per row position apart from the views, so a recycled EditText is
     * refilled with its own row's text rather than the last row's.
     */
    private Map<Integer, String> remarks;

    public CareSureOrderAdapter(OrderConfirmActivity activity) {
        this.activity = activity;
        remarks = new HashMap<>();
    }

    /**
     * Keys are list indexes, and the map is never cleared. After a 3-item list, a new 2-item list
     * overwrites keys 0 and 1 and leaves key 2. A null or empty list only replaces the items
     * reference.
     */
    public void setItems(List<CarItemInfoBean> items) {
        this.items = items;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                String userWords = items.get(i).getUserWords();
                // Null or empty words are stored as "", so getView never sets null text from the
                // map for a seeded position.
                remarks.put(i, StringUtil.isEmpty(userWords) ? "" : userWords);
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws when items is null or the position is out of range.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CareSureOrderHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_sure_order_head, null);
            holder = new CareSureOrderHolder(convertView);
        } else {
            holder = (CareSureOrderHolder) convertView.getTag();
        }

        // A fresh nested adapter is built on every bind, so the inner goods list matches this row
        // even when the row view is recycled.
        CarGoodsLoseAdapter adapter = new CarGoodsLoseAdapter(activity, false);

        adapter.setGoods(items.get(position).getCarGoodsInfoList());

        holder.myListView.setAdapter(adapter);

        holder.myListView.setDivider(activity.getResources().getDrawable(R.drawable.divider_recycle_view));
        holder.myListView.setDividerHeight(ScreenUtil.dip2px(BaseApplication.getInstance(), 1.0F));

        adapter.notifyDataSetChanged();

        final CarItemInfoBean item = items.get(position);


        holder.shopNameTv.setText(item.getShop_name());
        holder.moneyTv.setVisibility(View.VISIBLE);
        holder.logisticsTv.setVisibility(View.GONE);
        holder.moneyTv.setMoney(item.getLogisticsMoney());
        holder.moneyTv.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_black_777777));

        // The old watcher must be detached before setText. Otherwise, setting this row's note
        // would fire the previous row's watcher and store the text under the old position.
        if (holder.watcher != null) {
            holder.userWords.removeTextChangedListener(holder.watcher);
        }
        holder.userWords.setText(remarks.get(position));

        // The watcher captures this position and item, so edits go to the row now shown. It is
        // replaced on each bind.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Only the trimmed text is stored. The EditText itself keeps what was typed,
                    // spaces included.
                    String str = s.toString().trim();
                    item.setUserWords(str);
                    remarks.put(position, str);
                    // The whole map is handed over, with the changed index, after every text
                    // change.
                    activity.setRemarks(remarks, position);
                }

            }
        };
        holder.userWords.addTextChangedListener(holder.watcher);


        return convertView;
    }

    class CareSureOrderHolder {
        @BindView(R.id.item_car_shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.item_car_info_lv)
        MyListView myListView;
        @BindView(R.id.order_logistics_tv)
        TextView logisticsTv;
        @BindView(R.id.order_logistics_money_tv)
        MoneyText moneyTv;

        @BindView(R.id.order_buyer_words_tv)
        EditText userWords;

        /**
         * The listener now attached to userWords, kept so the next bind can detach it.
         */
        TextWatcher watcher;

        private View itemView;

        public CareSureOrderHolder(View itemView) {
            this.itemView = itemView;

            ButterKnife.bind(this, itemView);

            // The tag lets getView recover this holder from a recycled convertView without binding
            // again.
            itemView.setTag(this);
        }
    }
}
