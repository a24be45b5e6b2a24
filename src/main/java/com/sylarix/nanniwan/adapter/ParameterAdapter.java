/*
 * Shows key and value pairs from ParameterBean items as two text views per row, reusing rows
 * through a holder stored in each row's tag.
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
import com.sylarix.nanniwan.bean.navigate.ParameterBean;

import java.util.List;

public class ParameterAdapter extends BaseAdapter {
    private Context context;
    private List<ParameterBean> items;

    public ParameterAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ParameterBean> items) {
        // This setter does not call notifyDataSetChanged, unlike the other adapters here. An
        // attached list therefore refreshes only when the caller notifies it or sets the adapter
        // after this call.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View resultView = convertView;
        Holder holder = null;

        if (convertView == null) {
            resultView = LayoutInflater.from(context).inflate(R.layout.item_parameter, null);
            holder = new Holder(resultView);
        } else {
            holder = (Holder) resultView.getTag();
        }

        // Prefixing "" turns any value into text, so a number prints as digits and a null key or
        // value shows as the word null rather than failing.
        holder.key.setText(""+items.get(position).getKey());
        holder.value.setText(""+items.get(position).getValue());

        return resultView;
    }

    class Holder {

        @BindView(R.id.key)
        TextView key;

        @BindView(R.id.value)
        TextView value;

        View root;

        public Holder(View root) {
            this.root = root;
            ButterKnife.bind(Holder.this, root);
            root.setTag(Holder.this);
        }
    }
}
