/*
 * Lists open presale groups a user can join, with avatar, nickname, how many people are still
 * needed and the time left. setItems records when the data arrived, and the remaining time is the
 * item's end_time in seconds less what has elapsed since then. A day or more is shown as whole
 * days; less is shown as a running countdown. Each row's countdown restarts on attach and stops on
 * detach through a listener kept in the holder. The join button hands the group to the fragment
 * given to setFragment, which must be set before any click.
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
import com.sylarix.nanniwan.bean.presell.ProductDetailBean;
import com.sylarix.nanniwan.controal.presale.PreSaleGoodsInfoFirstFragment;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.countDownView.CountdownView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PreSaleOpenGroupsListAdapter extends BaseAdapter {
    private Context context;
    private List<ProductDetailBean.DataBean.GroupInfoBean> items;
    private PreSaleGoodsInfoFirstFragment fragment;
    /**
     * Time in ms when setItems ran. All rows count down from this one moment, so end_time is
     * treated as the seconds left at load, not as an absolute time.
     */
    private long loadTime;

    private LayoutInflater inflater;

    public PreSaleOpenGroupsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setFragment(PreSaleGoodsInfoFirstFragment fragment) {
        this.fragment = fragment;
    }

    public void setItems(List<ProductDetailBean.DataBean.GroupInfoBean> items) {
        this.items = items;
        // No notifyDataSetChanged follows here, so the caller must trigger the redraw.
        this.loadTime = System.currentTimeMillis();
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
            resultView = inflater.inflate(R.layout.item_open_presale_groups_list, null);
            holder = new Holder(resultView);
        } else {
            holder = (Holder) resultView.getTag();
        }

        final ProductDetailBean.DataBean.GroupInfoBean groupInfo = items.get(position);
        if (groupInfo == null) return null;
        LoadImage.load(holder.iv, groupInfo.getImage(), R.mipmap.icon_unlogin);
        holder.nameTv.setText(groupInfo.getNickname());
        // Reads as "N more people needed, remaining", with the days text or the countdown
        // following it in the row.
        holder.numTv.setText("还差" + groupInfo.getNeed_num() + "人,剩余");

        // end_time is read as seconds remaining and must be a numeric string. Example: 200000
        // shows 2天 (integer division by 86400). 3600 runs the countdown from 3,600,000 ms less the
        // time since the list was loaded.
        String end_time = groupInfo.getEnd_time();
        int time = Integer.parseInt(end_time);
        if (time >= 86400) { //大于1天
            holder.mCvCountdownView.setVisibility(View.GONE);
            holder.item_rest_day.setVisibility(View.VISIBLE);
            int i = time/86400;
            holder.item_rest_day.setText(i+"天");
        } else {
            holder.mCvCountdownView.setVisibility(View.VISIBLE);
            holder.item_rest_day.setVisibility(View.GONE);
            bindCountdown(holder,end_time);
        }

        // The listener is replaced on every bind, so a reused row joins the group it now shows;
        // groupInfo is final so the anonymous class can capture it.
        holder.joinGroupTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.aKeyJoinGroup(groupInfo);
            }
        });
        // Runs for every row, whichever branch was taken above.
        bindCountdownOnAttach(holder, position);
        return resultView;
    }

    /**
     * An empty timer leaves the countdown unchanged. A value with nothing left of it since the list
     * was loaded stops it and shows zero.
     */
    public void bindCountdown(Holder holder, String timer) {
        if (!StringUtil.isEmpty(timer)) {
            // Example: timer "3600" with 10 s since loading gives 3,600,000 - 10,000 = 3,590,000
            // ms. Long.valueOf throws on a non-numeric timer.
            long time = Long.valueOf(timer) * 1000 - (System.currentTimeMillis() - loadTime);
            if (time > 0) {
                holder.mCvCountdownView.start(time);
            } else {
                holder.mCvCountdownView.stop();
                holder.mCvCountdownView.showZero();
            }
        }
    }

    /**
     * Restarts the countdown from what is left of the item's end_time whenever the row attaches,
     * and stops it on detach. A row off screen therefore does not tick. The item at position i is
     * captured at bind time.
     */
    private void bindCountdownOnAttach(final Holder holder, final int i) {
        final ProductDetailBean.DataBean.GroupInfoBean bean = items.get(i);
        // Removing the previous listener first keeps one listener per row; without it, a reused
        // row would also restart with an earlier item's end time.
        if (holder.attachListener != null) {
            holder.getCountdownView().removeOnAttachStateChangeListener(holder.attachListener);
        }
        holder.attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                bindCountdown(holder, bean.getEnd_time());
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                holder.getCountdownView().stop();
            }
        };
        holder.getCountdownView().addOnAttachStateChangeListener(holder.attachListener);
    }

    class Holder {
        private View root;
        /**
         * The attach listener currently on the countdown view, kept so the next bind can remove
         * it.
         */
        View.OnAttachStateChangeListener attachListener;
        @BindView(R.id.item_open_group_iv)
        CircleImageView iv;
        @BindView(R.id.head_group_name)
        TextView nameTv;
        @BindView(R.id.item_rest_day)
        TextView item_rest_day; //还剩几天
        @BindView(R.id.item_rest_num)
        TextView numTv;
        @BindView(R.id.item_spell_timer_counter)
        CountdownView mCvCountdownView;
        @BindView(R.id.item_go_join_group)
        TextView joinGroupTv;

        public Holder(View view) {
            this.root = view;
            ButterKnife.bind(Holder.this, view);
            view.setTag(Holder.this);
        }

        public CountdownView getCountdownView() {
            return mCvCountdownView;
        }
    }
}
