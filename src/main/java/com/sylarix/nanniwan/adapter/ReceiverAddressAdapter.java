/*
 * Fills a ListView with a user's saved receiver addresses and sends row actions back to the owning
 * AddressListActivity. setAddressList replaces the data and refreshes the list. Each getView call
 * reuses or creates a row holder, writes one address into it and attaches fresh click handlers.
 * Those handlers call the activity's deleteAddress or setDefaultAddress, open AddAddressActivity
 * with request code 1, or, in select mode, return the address with result code 100 and close the
 * activity. setSelectMode must be called before a row body is tapped, because that click unboxes
 * the Boolean.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.mine.address.AddressListBean;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.List;

public class ReceiverAddressAdapter extends BaseAdapter {
    private AddressListActivity activity;
    private List<AddressListBean.DataBean.AddressBean> addressList;
    private Boolean selectMode;

    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
    }

    public ReceiverAddressAdapter(AddressListActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls notifyDataSetChanged itself, so callers only need to pass the new list.
     */
    public void setAddressList(List<AddressListBean.DataBean.AddressBean> addressList) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list that has not been set yet counts as empty, so the ListView can be attached before
        // any data arrives.
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReceiverAddressAdapterHolder holder;
        // A recycled row already carries its holder in its tag, set by the holder's constructor,
        // so only new rows are inflated and bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_receiver_address_lv, null);
            holder = new ReceiverAddressAdapterHolder(convertView);
        } else {
            holder = (ReceiverAddressAdapterHolder) convertView.getTag();
        }
        // The bean and id are final so the click handlers below hold on to this row's address. The
        // handlers are replaced on every bind, so a recycled row never acts on the address it
        // showed before.
        final AddressListBean.DataBean.AddressBean bean = addressList.get(position);
        final String id = bean.getId();
        // 收货人
        holder.consigneeTv.setText(bean.getReceiver_name());
        // 电话
        holder.phoneTv.setText(bean.getReceiver_mobile());
        // 地址
        holder.addressTv.setText(bean.getArea() + bean.getArea_detail());
        holder.consigneeTv.setText(bean.getReceiver_name());
        String state = bean.getState();
        // The default box is ticked only when state is exactly "1". A null, empty or "0" state
        // leaves it unticked.
        if (StringUtil.isEmpty(state)) {
            holder.default_cb.setChecked(false);
        } else {
            boolean checked = state.equals("1");
            holder.default_cb.setChecked(checked);
        }
        holder.delete_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.deleteAddress(id);
            }
        });
        holder.edit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddAddressActivity.class);
                intent.putExtra("addressBean", bean);
                // The full bean is passed to the edit screen, and the result comes back to the
                // activity under request code 1.
                activity.startActivityForResult(intent, 1);
            }
        });
        holder.defaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row that is already the default sends nothing, so the activity is
                // asked only to change the default.
                if (!holder.default_cb.isChecked())
                    activity.setDefaultAddress(id);
            }
        });
        holder.address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode the chosen address is returned to the caller instead of being
                // edited. order_address joins area and area_detail with no separator, so area "A"
                // and detail "B" give "AB".
                if (selectMode) { // 选择模式
                    Intent intent = new Intent();
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("area_id", bean.getArea_id());
                    intent.putExtra("receiver_name", bean.getReceiver_name());
                    intent.putExtra("receiver_mobile", bean.getReceiver_mobile());
                    intent.putExtra("order_address", bean.getArea() + bean.getArea_detail());
                    intent.putExtra("area_detail", bean.getArea_detail());
                    activity.setResult(100, intent);
                    activity.finish();
                } else { // 正常模式
                    Intent intent = new Intent(activity, AddAddressActivity.class);
                    intent.putExtra("addressBean", bean);
                    activity.startActivityForResult(intent, 1);
                }
            }
        });
        return convertView;
    }

    /**
     * The constructor stores the holder in the row's tag, which is how getView finds it again on
     * reuse.
     */
    class ReceiverAddressAdapterHolder {
        View itemView;
        @BindView(R.id.consignee_tv)
        TextView consigneeTv;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.address_tv)
        TextView addressTv;
        @BindView(R.id.default_cb)
        CheckBox default_cb;
        @BindView(R.id.edit_bt)
        TextView edit_bt;
        @BindView(R.id.delete_bt)
        TextView delete_bt;
        @BindView(R.id.address_layout)
        LinearLayout address_layout;
        @BindView(R.id.default_layout)
        LinearLayout defaultLayout;

        public ReceiverAddressAdapterHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }
}
