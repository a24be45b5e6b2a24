/*
 * Feeds a list view with the seller's saved bank cards, one row per card showing the bank name,
 * the bank logo and a masked card number built from the last four characters. The list given to
 * the constructor is kept by reference and read on every getCount and getView call, so later
 * changes to it appear once the caller refreshes the list. Rows are recycled, and the lookups for
 * each row are held in a ViewHolder kept in the view's tag.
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
import com.sylarix.nanniwan.bean.seller.bankcard.BankCardListBean;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

/**
 * 卖家中心 -> 个人账户 -- 银行卡选择页面
 */

public class BankCardSelectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<BankCardListBean.DataBean> bankCards;

    public BankCardSelectAdapter(Context context, List<BankCardListBean.DataBean> bankCards) {
        this.context = context;
        this.bankCards = bankCards;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return bankCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with a card once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_seller_acount_bankcard_select_item, null);

            holder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.cardSn = (TextView) convertView.findViewById(R.id.tv_card_sn);
            holder.bankLogo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);

            // Storing the holder in the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
            ButterKnife.bind(this, convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BankCardListBean.DataBean dataBean = bankCards.get(position);

        holder.bankName.setText(dataBean.getBank_name());

        // 只显示卡号后四位
        String card_SN = dataBean.getCard_sn();
        // Takes the last four characters, e.g. "12345678" (length 8) gives substring(4, 8) =
        // "5678"; card_sn must be non-null and at least four characters long.
        String card_sn_sub = card_SN.substring(card_SN.length() - 4, card_SN.length());
        holder.cardSn.setText("尾号" + card_sn_sub + "的储蓄卡");

        LoadImage.load(holder.bankLogo, dataBean.getBank_logo(), false, true);

        return convertView;
    }

    class ViewHolder {
        TextView bankName;
        TextView cardSn;
        ImageView bankLogo;
    }
}
