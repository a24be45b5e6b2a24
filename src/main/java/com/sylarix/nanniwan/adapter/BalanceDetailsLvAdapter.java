/*
 * Shows balance trade records in a list, one row per TradeDetailsBean.DataBean, on top of
 * ViewHolderAdapter. Through its overrides, createView inflates a row, createHolder wraps it in a
 * Holder, and bindView casts that holder and hands off to bindItem. The caller supplies records
 * through setDataList, and getCount reports zero until then. In each row, the record type picks
 * the title and icon, and the state picks the status text and, together with the type, the sign of
 * the amount.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.ViewHolderAdapter;
import com.sylarix.nanniwan.bean.seller.withdraw.TradeDetailsBean;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.List;

public class BalanceDetailsLvAdapter extends ViewHolderAdapter {
    /**
     * Read by getCount, getItem and bindItem. Only setDataList assigns it, and it keeps the list
     * reference the caller passes in.
     */
    private List<TradeDetailsBean.DataBean> dataList;


    @Override
    public void bindView(ViewHolderAdapter.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns a Holder.
        bindItem((BalanceDetailsLvAdapter.Holder) holder, position);
    }

    @Override
    public ViewHolderAdapter.ViewHolder createHolder(View convertView) {
        return createItemHolder(convertView);
    }


    public BalanceDetailsLvAdapter(Context context) {
        super(context);
    }

    public void setDataList(List<TradeDetailsBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    public void bindItem(Holder holder, int position) {
        TradeDetailsBean.DataBean bean = dataList.get(position);
        String stateStr = "-";
        String state = bean.getState();
        String type = bean.getType();
        // Rows are reused, so these four views are blanked first; otherwise an earlier record's
        // text or icon would remain.
        holder.stateTv.setText("");
        holder.titleTv.setText("");
        holder.iv.setImageDrawable(null);
        holder.totalAmountTv.setText("");
        // If type or state is empty, only the time is set. State, title, icon and amount are
        // cleared above and stay blank. A state outside "0" to "3" also leaves stateTv blank.
        if (!StringUtil.isEmpty(type) && !StringUtil.isEmpty(state)) {
            if (state.equals("0")) {
                holder.stateTv.setText("交易进行中");
            } else if (state.equals("1")) {
                holder.stateTv.setText("交易成功");
            } else if (state.equals("2")) {
                holder.stateTv.setText("交易失败");
            } else if (state.equals("3")) {
                holder.stateTv.setText("提现中");
            }
            // The sign rule: income (type "1") gets "+" unless it failed (state "2"). Every other
            // type keeps "-" and switches to "+" only on state "2". For example, with amount
            // "50.00", type "2" and state "2" give "+50.00", while type "1" and state "2" give
            // "-50.00".
            if (type.equals("1")) {
                holder.titleTv.setText(BaseApplication.getContext().getString(R.string.platform_income));
                holder.iv.setImageResource(R.mipmap.icon_trade);
                stateStr = "+";
                if (state.equals("2")) {
                    stateStr = "-";
                }
            } else if (type.equals("2")) {
                holder.titleTv.setText(BaseApplication.getContext().getString(R.string.withdraw));
                holder.iv.setImageResource(R.mipmap.icon_withdraw_yellow);
                if (state.equals("2")) {
                    stateStr = "+";
                }

            } else {
                holder.iv.setImageResource(R.mipmap.icon_others);
                if (state.equals("2")) {
                    stateStr = "+";
                }
                if (type.equals("3")) {
                    holder.titleTv.setText("其他(店铺入驻费)");

                } else if (type.equals("4")) {
                    holder.titleTv.setText("其他(店铺保证金)");

                } else {
                    holder.titleTv.setText(BaseApplication.getContext().getString(R.string.other));
                }
            }

            // The amount is prefixed with the sign chosen above. An empty amount leaves the view
            // blank.
            if (!StringUtil.isEmpty(bean.getAmount())) {
                holder.totalAmountTv.setText(stateStr + bean.getAmount());
            }
        }

        if (!StringUtil.isEmpty(bean.getAdd_time())) {
            // add_time is handed to DateUtil.formatDateLong with a full date-and-time pattern.
            holder.timeTv.setText(DateUtil.formatDateLong(bean.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        }

    }

    @Override
    public View createView() {
        // Inflating with a null parent means no parent is used to resolve the root's layout
        // parameters.
        return LayoutInflater.from(context).inflate(R.layout.item_balance_details_lv, null);
    }

    public Holder createItemHolder(View layout) {
        return new BalanceDetailsLvAdapter.Holder(layout);
    }

    /**
     * The view fields are package-private so that the binding class can assign and clear them
     * directly.
     */
    public class Holder extends ViewHolderAdapter.ViewHolder {
        @BindView(R.id.item_balance_details_lv_iv)
        ImageView iv;
        @BindView(R.id.item_balance_details_lv_title_tv)
        TextView titleTv;
        @BindView(R.id.item_balance_details_lv_time_tv)
        TextView timeTv;
        @BindView(R.id.item_lv_total_amount_tv)
        TextView totalAmountTv;
        @BindView(R.id.item_balance_details_lv_state_tv)
        TextView stateTv;

        public Holder(View layout) {
            super(layout);
        }
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getCount, this reads dataList without a null check, so setDataList must have been
        // called first.
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }
}
