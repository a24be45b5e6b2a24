/*
 * Feeds a list view with the banks a seller can pick from when adding a card, one row per bank
 * with its logo and name. The bank list is held by reference and can be swapped through setBanks
 * or read back through getBanks, so the adapter always draws whatever list it currently points to.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.seller.bankcard.BankListBean;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

/**
 * 银行列表
 * <p/>
 * 卖家中心 -> 个人账户 -> 添加银行卡 银行列表
 */

public class BankListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<BankListBean.DataBean> banks;

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setBanks(List<BankListBean.DataBean> banks) {
        this.banks = banks;
    }

    public List<BankListBean.DataBean> getBanks() {
        return banks;
    }

    public BankListAdapter(Context context, List<BankListBean.DataBean> banks) {
        this.context = context;
        this.banks = banks;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, whether it came from the constructor or from setBanks, since
        // its size is read directly.
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_seller_acount_bankcard_add_list_item, null);
            viewHolder.bankLogo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
            viewHolder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            // Keeping the holder in the tag lets recycled rows reuse their lookups in the else
            // branch below.
            convertView.setTag(viewHolder);

            ButterKnife.bind(this, convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BankListBean.DataBean banksBean = banks.get(position);
        viewHolder.bankName.setText(banksBean.getBank_name());
        LoadImage.load(viewHolder.bankLogo, banksBean.getBank_logo(), false, true);

        return convertView;
    }

    class ViewHolder {
        ImageView bankLogo;
        TextView bankName;

    }

}
