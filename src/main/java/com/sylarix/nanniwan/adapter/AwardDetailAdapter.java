/*
 * Lists the prizes of an award, one row per prize, each with its tier label and name and a divider
 * under every row except the last. setPrizes only stores the list, and the display changes on the
 * next notifyDataSetChanged or layout pass. getView draws rows from that list and reuses recycled
 * rows through the holder kept in each row's tag. A null list shows zero rows.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.mine.integral.AwardInfoBean;

import java.util.List;

public class AwardDetailAdapter extends BaseAdapter {
    private List<AwardInfoBean.PrizeListBean> prizes;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Tier labels indexed by prize_level: index 0 is the special top tier, followed by first
     * through sixth. The array has seven entries, so prize_level must lie between 0 and 6.
     */
    private String[] levelNames = {"特等奖",  "一等奖", "二等奖", "三等奖", "四等奖", "五等奖", "六等奖"};

    public AwardDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setPrizes(List<AwardInfoBean.PrizeListBean> prizes) {
        this.prizes = prizes;
    }

    @Override
    public int getCount() {
        return prizes == null ? 0 : prizes.size();
    }

    @Override
    public Object getItem(int position) {
        return prizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_award_detail, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        AwardInfoBean.PrizeListBean bean = prizes.get(position);
        // Example: a prize_level of 2 selects levelNames[2], the second-tier label.
        holder.tv_award_type.setText(levelNames[prizes.get(position).getPrize_level()]);
        // A prize whose prize_name is null or empty is shown by its coupon name instead.
        if (TextUtils.isEmpty(bean.getPrize_name())) {
            holder.tv_award_name.setText(bean.getCoupon_name());
        } else {
            holder.tv_award_name.setText(bean.getPrize_name());
        }
        // Both branches set visibility because a recycled row may carry the state of another
        // position. With three prizes, positions 0 and 1 show the line and position 2 hides it.
        if (position == prizes.size() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class Holder {
        @BindView(R.id.tv_award_type)
        TextView tv_award_type;
        @BindView(R.id.tv_award_name)
        TextView tv_award_name;
        @BindView(R.id.view_line)
        View view_line;

        public Holder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
