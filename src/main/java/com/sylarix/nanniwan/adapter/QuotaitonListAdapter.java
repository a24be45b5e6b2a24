/*
 * Backs a ListView of purchase quotes. Each row shows the quoter, total price, phone, origin,
 * memo, yes/no texts for delivery and invoice, and a strip of picture thumbnails. setQuotes
 * replaces the list, sets checkbox visibility and redraws. A single choice is kept in
 * selectedPosition: tapping a row's check area flips its checkbox, stores or clears that position
 * and redraws, and getView checks only the row at the stored position. getSelectedQuoteId turns
 * that position into the quote's numeric id.
 */
package com.sylarix.nanniwan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.mine.purchase.MPurchaseQuoteListBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.AutoExpandLayout;

import java.util.List;

public class QuotaitonListAdapter extends BaseAdapter {

    private Activity activity;

    private List<MPurchaseQuoteListBean.PurchaseQuoteBean> quotes;
    private boolean showCheckBoxes;

    /**
     * -1 means no selection. setQuotes does not reset it, so a selection carries over to the same
     * index of a new list.
     */
    private int selectedPosition = -1;

    public QuotaitonListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setQuotes(List<MPurchaseQuoteListBean.PurchaseQuoteBean> quotes, boolean showCheckBoxes) {
        this.quotes = quotes;
        this.showCheckBoxes = showCheckBoxes;
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when nothing is selected or the bean or its id is null; otherwise it parses the
     * id, so "42" gives 42, and an id that is not a number makes parseInt throw.
     */
    public int getSelectedQuoteId() {
        if (selectedPosition != -1) {
            MPurchaseQuoteListBean.PurchaseQuoteBean bean = quotes.get(selectedPosition);
            if (bean != null && bean.getQuote_id() != null) {
                return Integer.parseInt(bean.getQuote_id());
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return quotes == null ? 0 : quotes.size();
    }

    @Override
    public Object getItem(int position) {
        return quotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final QuotaitonListAdapterHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout_ attributes are dropped; the holder
            // constructor tags the new view for later reuse.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_lv_quotation, null);
            holder = new QuotaitonListAdapterHolder(convertView);
        } else {
            // A recycled row carries its holder as the tag set in the holder constructor.
            holder = (QuotaitonListAdapterHolder) convertView.getTag();
        }

        if (showCheckBoxes) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind so that it captures this row's position rather
        // than the one the recycled view showed before.
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with row 0 selected, tapping row 2 checks it, sets selectedPosition to
                // 2, and the redraw unchecks row 0; tapping row 2 again clears the selection to
                // -1.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                if (holder.checkBox.isChecked()) {
                    selectedPosition = position;
                } else selectedPosition = -1;
                notifyDataSetChanged();
            }
        });

        // Runs on every bind so a recycled checkbox shows this position's state, not the state of
        // the row it last showed.
        if (selectedPosition == position) {
            holder.checkBox.setChecked(true);
        } else holder.checkBox.setChecked(false);

        MPurchaseQuoteListBean.PurchaseQuoteBean bean = quotes.get(position);
        holder.quoterTv.setText(bean.getContact_name());
        holder.quotationStatusTv.setText(bean.getTotal_price());
        holder.telTv.setText(bean.getContact_number());
        holder.addressTv.setText(bean.getDelivery_from_name());
        holder.describeTv.setText(bean.getMemo());

        // Only "0" and "1" set a yes/no text; any other value, including null, clears the text.
        switch (String.valueOf(bean.getHas_delivery())) {
            case "0":
                holder.hasSendTv.setText(activity.getString(R.string.no));
                break;
            case "1":
                holder.hasSendTv.setText(activity.getString(R.string.yes));
                break;
            default:
                holder.hasSendTv.setText("");
                break;
        }

        // Same rule as the delivery flag, except that "1" shows the "have" text.
        switch (String.valueOf(bean.getInvoice())) {
            case "0":
                holder.hasInvoiceTv.setText(activity.getString(R.string.no));
                break;
            case "1":
                holder.hasInvoiceTv.setText(activity.getString(R.string.have));
                break;
            default:
                holder.hasInvoiceTv.setText("");
                break;
        }

        String p = bean.getPictures();
        if (!StringUtil.isEmpty(p)) {
            // Example: "a.jpg,b.jpg" gives two thumbnails. In "a.jpg,,b.jpg" the middle piece is
            // empty, so its item is created but the check in init loads no image for it.
            final String[] ss = p.split(",");
            // A value made only of commas splits to an empty array. The row then hides the image
            // area and returns early.
            if (ss == null || ss.length <= 0) {
                holder.quoteImgsLayout.setVisibility(View.GONE);
                return convertView;
            }
            holder.quoteImgsLayout.setVisibility(View.VISIBLE);
            holder.quoteImgsLayout.initItems(ss.length, new AutoExpandLayout
                    .ExpandItemInitCallback() {
                @Override
                public void init(int position, View itemView) {
                    if (itemView instanceof ImageView) {
                        ImageView iv = (ImageView) itemView;
                        String s = ss[position];
                        if (!StringUtil.isEmpty(s)) {
                            LoadImage.load(iv, s);
                        }
                    }
                }
            }, 10);
        } else {
            holder.quoteImgsLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the views of one row. The constructor binds them and stores the holder as the row
     * view's tag, which getView reads back when the view is recycled.
     */
    public class QuotaitonListAdapterHolder {

        @BindView(R.id.item_quotation_list_cb)
        CheckBox checkBox;
        @BindView(R.id.check_layout)
        LinearLayout checkLayout;
        @BindView(R.id.tv_quoter)
        TextView quoterTv;

        @BindView(R.id.tv_quotation_status)
        TextView quotationStatusTv;

        @BindView(R.id.tv_value_tel)
        TextView telTv;

        @BindView(R.id.tv_address)
        TextView addressTv;

        @BindView(R.id.tv_has_send)
        TextView hasSendTv;

        @BindView(R.id.tv_has_invoice)
        TextView hasInvoiceTv;

        @BindView(R.id.tv_describe)
        TextView describeTv;

        @BindView(R.id.quote_imgs_layout)
        AutoExpandLayout quoteImgsLayout;

        private View itemView;

        public QuotaitonListAdapterHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }


}
