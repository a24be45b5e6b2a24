/*
 * Lists consultation threads, showing each thread's content, the date of its update_at timestamp,
 * and an alert view when its state is "0". setData replaces the list without notifying the widget.
 * getView reuses rows through the holder that the holder constructor stores as the view's tag.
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
import com.sylarix.nanniwan.bean.expert.communion.CommunionListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpertConsultListAdapter extends BaseAdapter {


    private List<CommunionListBean.DataEntity> data;
    private Context context;

    public ExpertConsultListAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never reached before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<CommunionListBean.DataEntity> data) {
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertConsultListHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expert_communication_list, null);
            holder = new ExpertConsultListHolder(convertView);
        } else {
            holder = (ExpertConsultListHolder) convertView.getTag();
        }
        CommunionListBean.DataEntity entity = data.get(position);
        holder.title.setText(entity.getContent());
        // A fresh formatter on each call formats in the device's default time zone.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy/MM/dd");
        // update_at must be a numeric string of seconds; "1500000000" becomes 1500000000000 ms. A
        // null or empty value makes Long.valueOf throw, since nothing is checked first.
        String time = dfs.format(new Date(Long.valueOf(entity.getUpdate_at()) * 1000));
        holder.time.setText(time);
        String state = entity.getState();
        // Putting the constant first means a null state falls to the hidden branch. Both branches
        // set visibility, so a reused row never keeps the previous thread's alert.
        if ("0".equals(state)) {
            holder.messageAlert.setVisibility(View.VISIBLE);

        } else {
            holder.messageAlert.setVisibility(View.GONE);

        }

        return convertView;
    }

    class ExpertConsultListHolder {
        private View rootView;
        @BindView(R.id.consult_title_tv)
        TextView title;
        @BindView(R.id.time_tv)
        TextView time;
        @BindView(R.id.message_alert)
        TextView messageAlert ;

        public ExpertConsultListHolder(View view) {
            this.rootView = view;
            view.setTag(this);
            ButterKnife.bind(this, view);
        }

    }
}
