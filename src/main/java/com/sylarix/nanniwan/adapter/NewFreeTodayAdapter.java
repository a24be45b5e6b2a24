/*
 * Fills list rows for free VIP goods. Each row shows an image, a name, a price with a shrunk
 * label, a live hh:mm:ss countdown to the item's end_time and an action button. getView recycles
 * rows through ViewHolder and cancels whatever CountDownTimer last wrote into the row's countdown
 * view. It then starts a new timer if time remains and styles the row by the item's state. Timers
 * are kept in a SparseArray keyed by that view's hashCode, and cancelTimers stops them all.
 * setDataList must be called before the list asks for rows, and setVipOpenFlag before a click on
 * an item that can still be claimed.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.vip.NewFreeBean;
import com.sylarix.nanniwan.controal.navigate.GoodsFreeActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.List;

public class NewFreeTodayAdapter extends BaseAdapter {
    private Context context;
    private List<NewFreeBean.DataBean> dataList;
    private LayoutInflater inflater;
    /**
     * 按倒计时控件的hashCode保存的timer，便于统一取消
     */
    private SparseArray<CountDownTimer> timers;
    /**
     * Checked in the click handler, where "0" shows the not-open toast instead of opening the
     * detail page.
     */
    private String vipOpenFlag;


    public void setVipOpenFlag(String vipOpenFlag) {
        this.vipOpenFlag = vipOpenFlag;
    }

    public NewFreeTodayAdapter(Context context) {
        super();
        this.context = context;
        timers = new SparseArray<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * getCount and getView read this list directly, so it must not be null once the adapter is
     * attached to a list.
     */
    public void setDataList(List<NewFreeBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with no parent; the ViewHolder constructor binds the views and also stores
            // itself as the tag.
            view = inflater.inflate(R.layout.item_new_free, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A recycled row keeps the same countdown TextView, so its hashCode finds the timer
        // started for the item the row showed before; cancelling it stops that timer from writing
        // the old item's time into the new one.
        CountDownTimer timer = timers.get(holder.item_count_down.hashCode());
        if (timer != null) {
            timer.cancel();
        }

        final NewFreeBean.DataBean bean = dataList.get(position);
        LoadImage.load(holder.item_img, bean.getGoods_img(), R.mipmap.ic_placeholder_square);
        holder.item_name.setText(bean.getGoods_name() + "");
        String all = "售价¥ " + bean.getGoods_price();
        Spannable span = new SpannableString(all);
        // Shrinks the first three characters, the label 售价¥, to 70%; for a price of 19.9 the text
        // is 售价¥ 19.9 and only the space and the number keep full size.
        span.setSpan(new RelativeSizeSpan(0.7f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.item_price.setText(span);

        final ViewHolder finalHolder = holder;
        //倒计时
        long time = Long.parseLong(bean.getEnd_time()) - System.currentTimeMillis() / 1000;
        if (time > 0) {
            // Runs for time seconds plus 500 ms and ticks each second. The extra half second keeps
            // the first tick at the full second count: for time 1000 the first tick sees just
            // under 1000500 ms and shows 00:16:40, where 1000000 would show 00:16:39.
            CountDownTimer newTimer = new CountDownTimer(time * 1000 + 500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Hours are not capped at 24, so 90000 s shows 25:00:00. Seconds use integer
                    // division before the modulo, so Math.round only turns the already whole
                    // double back into a long.
                    long hour = millisUntilFinished / 1000 / 3600;
                    long minut = ((millisUntilFinished / 1000) - hour * 3600) / 60;
                    long second = Math.round(millisUntilFinished / 1000 % 60.0);
                    finalHolder.item_count_down.setText(formatTime(hour) + ":"
                            + formatTime(minut) + ":"
                            + formatTime(second));
                }

                @Override
                public void onFinish() {
                    // When time runs out while the row is shown, this greys the countdown and the
                    // button and switches the button to the ended text.
                    finalHolder.item_count_down.setText("00:00:00");
                    finalHolder.tv_count_down.setTextColor(context.getResources().getColor(R.color.color_c3c3c3));
                    finalHolder.item_count_down.setBackgroundResource(R.drawable.shape_rect_c3c3c3_radius_2);
                    finalHolder.item_go.setBackgroundResource(R.drawable.shape_rect_c3c3c3);
                    finalHolder.item_go.setText(context.getString(R.string.vip_free_out));
                }
            }.start();
            timers.put(holder.item_count_down.hashCode(), newTimer);
        } else {
            holder.item_count_down.setText("00:00:00");
            holder.tv_count_down.setTextColor(context.getResources().getColor(R.color.color_c3c3c3));
            holder.item_count_down.setBackgroundResource(R.drawable.shape_rect_c3c3c3_radius_2);
            holder.item_go.setBackgroundResource(R.drawable.shape_rect_c3c3c3);
            holder.item_go.setText(context.getString(R.string.vip_free_out));
            holder.item_go.setTextColor(context.getResources().getColor(R.color.white));
        }
        // Runs after the countdown styling and overrides its colours, except for states other
        // than "1" and "2" once the end time has passed. State "2" forces the grey look even when
        // time remains.
        if (bean.getState().equals("2")) {
            holder.tv_count_down.setTextColor(context.getResources().getColor(R.color.color_c3c3c3));
            holder.item_count_down.setBackgroundResource(R.drawable.shape_rect_c3c3c3_radius_2);
            holder.item_go.setText(context.getString(R.string.vip_free_out));
            holder.item_go.setTextColor(context.getResources().getColor(R.color.white));
            holder.item_go.setBackgroundResource(R.drawable.shape_rect_c3c3c3);
        } else {
            if (bean.getState().equals("1")) {//已领取
                holder.tv_count_down.setTextColor(context.getResources().getColor(R.color.color_d6954e));
                holder.item_count_down.setBackgroundResource(R.drawable.shape_rect_d6954e_radius_2);
                holder.item_go.setText(context.getString(R.string.free_eat_get_already));
                holder.item_go.setTextColor(context.getResources().getColor(R.color.white));
                holder.item_go.setBackgroundResource(R.drawable.shape_rect_d6954e_radius_full_12);
            } else if (time > 0) {//未领取
                holder.tv_count_down.setTextColor(context.getResources().getColor(R.color.color_d6954e));
                holder.item_count_down.setBackgroundResource(R.drawable.shape_rect_d6954e_radius_2);
                holder.item_go.setText(context.getString(R.string.vip_free_eat));
                holder.item_go.setTextColor(context.getResources().getColor(R.color.color_d6954e));
                holder.item_go.setBackgroundResource(R.drawable.shape_rect_d6954e_radius_12);
            }
        }
        // A new listener is set on every bind, so a recycled row's button acts on the current
        // bean.
        holder.item_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only state "0" before its end time opens the detail page, and only when
                // vipOpenFlag is not "0".
                // State "3" shows a toast, and any other state does nothing.
                if (bean.getState().equals("3")) {
                    Toaster.show(BaseApplication.getContext(), "已领取过当期商品");
                } else if (bean.getState().equals("0")
                        && Long.parseLong(bean.getEnd_time()) > System.currentTimeMillis() / 1000) {
                    // Reached only when end_time is still ahead at the moment of the click, not at
                    // bind time. vipOpenFlag must be set by then, because equals is called on it.
                    if (vipOpenFlag.equals("0")) {
                        Toaster.show(BaseApplication.getContext(), context.getString(R.string.vip_not_open));
                    } else {
                        //点击内容
                        Intent intent = new Intent(context, GoodsFreeActivity.class);
                        intent.putExtra("id", bean.getId() + "");
                        intent.putExtra("goods_id", bean.getGoods_id() + "");
                        context.startActivity(intent);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Pads only 0 to 9 with a leading zero: 5 gives 05, 12 gives 12, and a negative value comes
     * back unpadded.
     */
    public String formatTime(long time) {
        String timeStr = time + "";
        if (time >= 0 && time < 10) {
            timeStr = "0" + time;
        }
        return timeStr;
    }

    /**
     * 停止所有timer
     */
    public void cancelTimers() {
        if (timers != null) {
            // Cancels every stored timer but leaves the entries in the map, so a later getView for
            // the same row still finds and cancels its old timer before starting another.
            for (int i = 0, length = timers.size(); i < length; i++) {
                CountDownTimer timer = timers.get(timers.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }


    /**
     * Holds one row's views. Its constructor fills them through ButterKnife.bind and sets itself
     * as the view's tag, which getView reads back for recycled rows.
     */
    class ViewHolder {
        @BindView(R.id.item_img)
        ImageView item_img;
        @BindView(R.id.item_name)
        TextView item_name;
        @BindView(R.id.item_price)
        TextView item_price;
        @BindView(R.id.item_go)
        TextView item_go;
        @BindView(R.id.tv_count_down)
        TextView tv_count_down;
        @BindView(R.id.item_count_down)
        TextView item_count_down;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
