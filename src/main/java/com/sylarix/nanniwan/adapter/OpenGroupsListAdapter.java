/*
 * Binds group rows and keeps each row's countdown in step with elapsed time. setDataList and
 * notifyDataSetChanged both stamp loadTime, and bindCountdown subtracts the time since then from
 * the row's rest_time, so every row counts from the same reference. Each row also gets an attach
 * listener that restarts its countdown on reattach and stops it on detach. The fragment is called
 * when a countdown ends, to reload the list, and when the join button is tapped, so setFragment
 * must come before either.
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
import com.sylarix.nanniwan.bean.spelldeals.OpenGroupsListBean;
import com.sylarix.nanniwan.controal.spelldeals.SpellGoodsInfoFirstFragment;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.countDownView.CountdownView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists the open groups for a group-buy item. Each row shows a CountdownView started from
 * rest_time less the time since the list was loaded, and a join button that calls into the
 * fragment.
 */
public class OpenGroupsListAdapter extends BaseAdapter {
    private Context context;
    private List<OpenGroupsListBean.DataBean> dataList;
    private LayoutInflater inflater;
    private SpellGoodsInfoFirstFragment fragment;
    /**
     * Millisecond timestamp of the last setDataList or notifyDataSetChanged; remaining times are
     * measured from it.
     */
    private long loadTime;

    public OpenGroupsListAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setFragment(SpellGoodsInfoFirstFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Also stamps loadTime, so the rest_time values of this list are counted from now.
     */
    public void setDataList(List<OpenGroupsListBean.DataBean> dataList) {
        this.dataList = dataList;
        this.loadTime = System.currentTimeMillis();
    }

    /**
     * The caller refills the list it handed to setDataList and then calls this, so the rest times
     * are counted from here.
     */
    @Override
    public void notifyDataSetChanged() {
        this.loadTime = System.currentTimeMillis();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        final Holder clickHolder;
        View rootView = view;
        // A new row gets a Holder, which tags the view with itself; a recycled row reads that
        // Holder back.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_open_groups_list, null);
            holder = new Holder(rootView);
        } else {
            holder = (Holder) rootView.getTag();
        }
        final OpenGroupsListBean.DataBean item = dataList.get(position);
        if (item == null) return null;
        LoadImage.load(holder.iv, item.getImage(), R.mipmap.icon_unlogin);
        holder.nameTv.setText(item.getNickname());
        holder.numTv.setText("还差" + item.getMiss_persons() + "人,剩余");
        bindCountdown(holder, item.getRest_time());
        clickHolder = holder;//哪个item的时间重置，就对那个操作
        //点击一键拼团
        holder.joinGroupTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty group_id skips the join, but the window is still closed. The remaining
                // time is read from this row's countdown view at the moment of the tap.
                if (!StringUtil.isEmpty(item.getGroup_id())) {
                    long remainTime = clickHolder.mCvCountdownView.getRemainTime();
                    fragment.aKeyJoinGroup(position, item, remainTime);
                }
                fragment.closeWindow();
            }
        });
        // Restarts the countdown from what is left of rest_time on reattach and stops it on
        // detach. Each getView replaces the view's previous listener with one for the current item.
        bindCountdownOnAttach(holder, position);
        return rootView;
    }

    //倒计时操作
    public void bindCountdown(final Holder holder, String restTime) {
        if (!StringUtil.isEmpty(restTime)) {
            // rest_time is in seconds and loadTime in milliseconds. For example, a rest_time of
            // 120 loaded 30 s ago gives 120000 - 30000 = 90000 ms. A non-numeric rest_time throws
            // NumberFormatException.
            long showRemainTime = Long.valueOf(restTime) * 1000 - (System.currentTimeMillis() - loadTime);//毫秒
            // At or below zero the countdown is stopped and shows zero instead of starting with a
            // non-positive time.
            if (showRemainTime > 0) {
                holder.mCvCountdownView.start(showRemainTime);
            } else {
                holder.mCvCountdownView.stop();
                holder.mCvCountdownView.showZero();
            }
            holder.mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onCountdownEnd(CountdownView cv) {
                    //结束刷新拼团列表
                    fragment.getGroupsList();
                }
            });
        } else {
            holder.mCvCountdownView.stop();
            holder.mCvCountdownView.showZero();
        }
    }

    private void bindCountdownOnAttach(final Holder holder, final int position) {
        // Removing the previous listener first keeps one listener per recycled view; otherwise
        // each reattach would also restart the countdown with the rest times of items the row
        // showed earlier.
        if (holder.attachListener != null) {
            holder.getCountdownView().removeOnAttachStateChangeListener(holder.attachListener);
        }
        // Read at bind time, so the listener keeps this value even if the list entry changes
        // later.
        final String restTime = dataList.get(position).getRest_time();
        holder.attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Uses the rest time of the item this row was last bound to.
                bindCountdown(holder, restTime);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Stopping on detach keeps a scrolled-off row from ticking, and the restart on
                // attach recomputes from loadTime, so the displayed time stays correct.
                holder.getCountdownView().stop();
            }
        };
        holder.getCountdownView().addOnAttachStateChangeListener(holder.attachListener);
    }

    class Holder {
        @BindView(R.id.item_open_group_iv)
        CircleImageView iv;
        @BindView(R.id.head_group_name)
        TextView nameTv;
        @BindView(R.id.item_rest_num)
        TextView numTv;
        @BindView(R.id.item_spell_timer_counter)
        CountdownView mCvCountdownView;
        @BindView(R.id.item_go_join_group)
        TextView joinGroupTv;

        private View rootView;
        /**
         * The listener added by the latest bindCountdownOnAttach, kept so the next bind of this
         * row can remove it.
         */
        View.OnAttachStateChangeListener attachListener;

        public Holder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }

        public CountdownView getCountdownView() {
            return mCvCountdownView;
        }
    }
}
