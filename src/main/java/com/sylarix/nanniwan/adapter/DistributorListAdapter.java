/*
 * Supplies rows for a list of distributors by implementing the ViewHolderAdapter hooks createView,
 * createHolder and bindView. bindHolder writes the name, contact, mobile, type and state into a
 * row and decides which buttons and reason lines show. The detail and edit buttons both open
 * AddDistributor with the distributor id and a flag naming the mode. setItems must be called
 * before the list is shown. The context used for inflating and starting activities comes from the
 * base class.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.ViewHolderAdapter;
import com.sylarix.nanniwan.bean.distribution.DistributorListBean;
import com.sylarix.nanniwan.controal.distribution.AddDistributor;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.List;

/**分销商列表adapter
 */

public class DistributorListAdapter extends ViewHolderAdapter {

    private List<DistributorListBean.DataBean> items;

    @Override
    public void bindView(ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public ViewHolder createHolder(View view) {
        return buildHolder(view);
    }

    public DistributorListAdapter(Context context) {
        super(context);
    }

    public void setItems(List<DistributorListBean.DataBean> items) {
        this.items = items;
    }

    public void bindHolder(final Holder holder, int position) {
        final DistributorListBean.DataBean bean = items.get(position);
        holder.nameTv.setText(bean.getDistributor_name());
        //推广类型
        String type = bean.getType();
        // Type "0" is a physical store and shows its address. Any other non-empty value is an
        // online store, and the address line shows the URL instead. With an empty type, both views
        // keep whatever text they had.
        if (!StringUtil.isEmpty(type)) {
            if (type.equals("0")) {//实体店
                holder.typeTv.setText(BaseApplication.getContext().getString(R.string.physical_store));
                holder.addressTv.setText(bean.getAddress());
            } else {
                holder.typeTv.setText(BaseApplication.getContext().getString(R.string.online_store));
                holder.addressTv.setText(bean.getUrl());
            }
        }
        holder.contactTv.setText(bean.getContact_name());
        holder.mobileTv.setText(bean.getMobile());
        String state = bean.getState();
        // Both buttons are made visible first because the closed branch hides the edit button, and
        // a reused row would otherwise keep it hidden.
        holder.detailBtn.setVisibility(View.VISIBLE);
        holder.editBtn.setVisibility(View.VISIBLE);
        // Only states "0", "1" and "2" update the state text and reason block. State "1" shows the
        // close reason and hides editing, while "2" shows the pause reason and keeps editing. Any
        // other value leaves those views as they were.
        if (state.equals("0")) {//已入驻
            holder.stateTv.setText(BaseApplication.getContext().getString(R.string.has_settled));
            holder.reasonLl.setVisibility(View.GONE);
        } else if (state.equals("1")) {//关闭
            holder.stateTv.setText(BaseApplication.getContext().getString(R.string.has_closed));
            holder.reasonLl.setVisibility(View.VISIBLE);
            holder.reasonTitleTv.setText(BaseApplication.getContext().getString(R.string.reason_of_close));
            holder.reasonTv.setText(bean.getClose_reason());
            holder.editBtn.setVisibility(View.GONE);
        } else if (state.equals("2")) {//暂停
            holder.stateTv.setText(BaseApplication.getContext().getString(R.string.has_paused));
            holder.reasonLl.setVisibility(View.VISIBLE);
            holder.reasonTitleTv.setText(BaseApplication.getContext().getString(R.string.reason_of_pause));
            holder.reasonTv.setText(bean.getPause_reason());
        }
        // The id is captured once, so both listeners, which are replaced on every bind, open this
        // row's distributor. With an empty id, a tap does nothing.
        final String distributorId = bean.getDistributor_id();
        holder.detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(distributorId)) {
                    Intent intent = new Intent(context, AddDistributor.class);
                    intent.putExtra("distributor_id", distributorId);
                    // is_from_detail marks the screen as opened for viewing, while the edit button
                    // sends is_from_edit instead.
                    intent.putExtra("is_from_detail", true);
                    context.startActivity(intent);
                }
            }
        });
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(distributorId)) {
                    Intent intent = new Intent(context, AddDistributor.class);
                    intent.putExtra("distributor_id", distributorId);
                    intent.putExtra("is_from_edit", true);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public View createView() {
        // Inflated with no parent, so layout_ attributes on the root of item_distributor_list_lv
        // are not applied.
        return LayoutInflater.from(context).inflate(R.layout.item_distributor_list_lv, null);
    }

    public Holder buildHolder(View view) {
        return new Holder(view);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws when items has not been set, unlike getCount, which reports zero.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends ViewHolder {
        @BindView(R.id.distributor_shop_name)
        TextView nameTv;
        @BindView(R.id.distributor_shop_type)
        TextView typeTv;
        @BindView(R.id.distributor_shop_state)
        TextView stateTv;
        @BindView(R.id.contactor_tv)
        TextView contactTv;
        @BindView(R.id.mobile_tv)
        TextView mobileTv;
        @BindView(R.id.address_tv)
        TextView addressTv;
        @BindView(R.id.reason_ll)
        LinearLayout reasonLl;
        @BindView(R.id.reason_pause_or_close)
        TextView reasonTitleTv;
        @BindView(R.id.reason_tv)
        TextView reasonTv;
        @BindView(R.id.item_distributor_lv_edit)
        TextView editBtn;
        @BindView(R.id.item_distributor_lv_detail)
        TextView detailBtn;

        public Holder(View view) {
            super(view);
        }
    }
}
