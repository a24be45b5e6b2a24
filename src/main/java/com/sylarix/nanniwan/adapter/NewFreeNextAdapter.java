/*
 * A ListView adapter for goods rows that each carry a countdown to a start time and an action
 * button. getView reuses the holder stored in a recycled view's tag and cancels the timer left on
 * that row's countdown view. It then fills in the item data, starts a new CountDownTimer when the
 * start time lies ahead, and stores that timer keyed by the countdown view's hashCode. Clicking
 * the button either shows a toast when vipState is "0", or calls PushListener.appPush for items
 * whose state is "0". setBeanList, setVipState and setPushListener must be called before rows show
 * or are clicked. cancelTimers stops every stored timer when the list is no longer shown.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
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
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.List;

public class NewFreeNextAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Keyed by the countdown TextView's hashCode. A recycled row view reuses its key, so the new
     * timer replaces the old entry.
     */
    private SparseArray<CountDownTimer> countDownTimers;//用于存放定时器的容器

    private List<NewFreeBean.ListBean> beanList;

    private String vipState;

    /**
     * 接口回调
     */
    private NewFreeNextAdapter.PushListener pushListener;

    public void setPushListener(NewFreeNextAdapter.PushListener pushListener) {
        this.pushListener = pushListener;
    }

    public void setVipState(String vipState) {
        this.vipState = vipState;
    }

    public NewFreeNextAdapter(Context context) {
        this.context = context;
        countDownTimers = new SparseArray<>();
        inflater = LayoutInflater.from(context);
    }

    public void setBeanList(List<NewFreeBean.ListBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        // There is no null check, so beanList must be set before the list asks for its count.
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so layout_ attributes on the item root are not applied.
            convertView = inflater.inflate(R.layout.item_new_free, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Stops the timer still tied to this reused view. Otherwise it would keep writing the
        // previous item's countdown into this row.
        CountDownTimer tempCDTimer = countDownTimers.get(viewHolder.item_count_down.hashCode());
        if (tempCDTimer != null) {
            tempCDTimer.cancel();
        }
        final NewFreeBean.ListBean bean = beanList.get(position);

        LoadImage.load(viewHolder.item_img, bean.getGoods_img(), R.mipmap.ic_placeholder_square);
        viewHolder.item_name.setText(bean.getGoods_name() + "");

        String price = bean.getGoods_price();
        Spannable spannable = new SpannableString("售价¥ " + price);
        // The span covers indices 0 to 3, the label and the currency sign, and shrinks them to 70
        // %. The space and the price after it keep full size.
        spannable.setSpan(new RelativeSizeSpan(0.7f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.item_price.setText(spannable);

        viewHolder.item_go.setBackgroundResource(R.drawable.shape_rect_ec0a2f);

        viewHolder.item_go.setText(context.getString(R.string.have_talk));

        viewHolder.item_go.setTextColor(context.getResources().getColor(R.color.color_ec0a2f));

        // Overrides the text set just above: state "0" shows have_talk, and any other state shows
        // have_talk_success. A null state throws.
        if(bean.getState().equals("0")) {
            viewHolder.item_go.setText(context.getString(R.string.have_talk));
        } else {
            viewHolder.item_go.setText(context.getString(R.string.have_talk_success));
        }

        // start_time is read as seconds. A non-numeric value throws NumberFormatException.
        long end = Long.parseLong(bean.getStart_time());// 开始时间，单位为秒
        // Gives the seconds left until the start. Zero or less means the start has passed.
        long between = (end - System.currentTimeMillis() / 1000);// 计算时间差，单位为秒。

        if (between > 0) {
            final ViewHolder finalViewHolder1 = viewHolder;
            // Runs between seconds plus 500 ms and ticks once a second. For example, 3725 ms left
            // in seconds (3725 s) shows 1 hour, (3725−3600)/60 = 2 minutes and 3725 % 60 = 5
            // seconds, so the text is "01:02:05".
            CountDownTimer countDownTimer = new CountDownTimer((between * 1000) + 500, 1000) {
                public void onTick(long millisUntilFinished) {
                    long hours = millisUntilFinished / 1000 / 3600;
                    long minutes = (millisUntilFinished / 1000 - hours * 3600) / 60;
                    long seconds = Math.round(millisUntilFinished / 1000 % 60d);
                    finalViewHolder1.item_count_down.setText(formatTime(hours) + ":" + formatTime(minutes) + ":" + formatTime(seconds));
                }

                public void onFinish() {
                    finalViewHolder1.item_count_down.setText("00:00:00");
                }
            }.start();
            // Stored under the same key that the lookup at the top of getView uses, so the next
            // bind of this view can cancel it.
            countDownTimers.put(viewHolder.item_count_down.hashCode(), countDownTimer);

        } else {
            // A start time that has passed shows zeros and starts no timer.
            viewHolder.item_count_down.setText("00:00:00");
        }

        final ViewHolder goHolder = viewHolder;

        viewHolder.item_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // vipState must be set first, or this throws on click.
                if (vipState.equals("0")) {
                    Toaster.show(BaseApplication.getAppContext(), context.getString(R.string.vip_not_open));
                } else {
                    if(bean.getState().equals("0")) {
                        // Passes the item id and the button itself, so the listener can update the
                        // button. pushListener must be set first.
                        pushListener.appPush(bean.getId(), goHolder.item_go);
                    }
                }

            }
        });

        return convertView;
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes "07". Values of 10 or more, and negative
     * values, are returned unchanged.
     */
    public String formatTime(long time) {
        String formatTime = time + "";
        if (time >= 0 && time < 10) {
            formatTime = "0" + time;
        }
        return formatTime;
    }

    /**
     * 取消定时器
     */
    public void cancelTimers() {
        // Cancels each stored timer but leaves the entries in the array.
        if (countDownTimers != null) {
            for (int i = 0, length = countDownTimers.size(); i < length; i++) {
                CountDownTimer cdt = countDownTimers.get(countDownTimers.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    /**
     * 接口
     */
    public interface PushListener {
        void appPush(String listId, TextView tv);
    }

    /**
     * The annotated fields are filled by the generated ViewHolder binding. The constructor tags
     * the row view with the holder, and getView sets the same tag again.
     */
    static class ViewHolder {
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
