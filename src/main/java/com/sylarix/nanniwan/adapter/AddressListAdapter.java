/*
 * Supplies address rows to a list: setAddresses hands in the list, getCount reports its size, and
 * getView inflates or reuses a row and fills in receiver name, mobile and a line joining area with
 * area detail. Row views are recycled through a holder stored as the view's tag, so the three
 * findViewById lookups run only once per inflated row.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.mine.address.AddressListBean;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    private Context context;
    private List<AddressListBean.DataBean.AddressBean> addresses;

    public AddressListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setAddresses(List<AddressListBean.DataBean.AddressBean> addresses) {
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before setAddresses is called;
        // getItem and getView still need a real list.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_window_address_lv, null);
            holder = new AddressHolder();

            holder.nameText = (TextView) convertView.findViewById(R.id.address_name_tv);
            holder.phoneText = (TextView) convertView.findViewById(R.id.address_phone_tv);
            holder.detailText = (TextView) convertView.findViewById(R.id.address_detail_tv);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        AddressListBean.DataBean.AddressBean addressBean = addresses.get(position);
        holder.nameText.setText(addressBean.getReceiver_name());
        holder.phoneText.setText(addressBean.getReceiver_mobile());
        // The two parts are joined with no separator, so area "X" and detail "Y" show as "XY".
        holder.detailText.setText(addressBean.getArea() + addressBean.getArea_detail());
        return convertView;
    }

    class AddressHolder {
        TextView nameText;
        TextView phoneText;
        TextView detailText;
    }
}
