/*
 * Binds feedback messages into item_expert_consult_detial rows: avatar, nickname with a trailing
 * colon, content, date and an image strip. While folded, getCount exposes only the first message;
 * after setExpand(true) it exposes all of them. setExpand does not notify, so the caller must
 * redraw. Rows are reused through DetailHolder.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.feedback.DetailBean;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.AutoExpandLayout;

import java.util.List;

/**
 * The messages of one feedback thread (same rows as the expert consult thread). While folded only
 * the first message is listed; setExpand(true) lists them all.
 */
public class FeedbackDetailAdapter extends BaseAdapter {
    private Context context;
    private List<DetailBean.DataBean> data;
    private boolean expand = false;

    public FeedbackDetailAdapter(Context context, List<DetailBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public int getCount() {
        if (data == null || data.isEmpty()) {
            return 0;
        }
        // With four messages, the folded count is 1, so only position 0 is bound; expanded, it is
        // 4.
        return expand ? data.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expert_consult_detial, parent, false);
            holder = new DetailHolder();
            holder.content = (TextView) convertView.findViewById(R.id.consult_detail_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_cimg);
            holder.writer = (TextView) convertView.findViewById(R.id.writer_tv);
            holder.images = (AutoExpandLayout) convertView.findViewById(R.id.three_img_up);
            convertView.setTag(holder);
        } else {
            holder = (DetailHolder) convertView.getTag();
        }
        DetailBean.DataBean bean = data.get(position);
        LoadImage.load(holder.icon, bean.getAvatar(), R.mipmap.icon_login);
        // The colon is added only when a nickname exists; otherwise the field is blank.
        holder.writer.setText(StringUtil.isEmpty(bean.getNickname()) ? "" : bean.getNickname() + ":");
        holder.content.setText(StringUtil.isEmpty(bean.getContent()) ? "" : bean.getContent());
        String createAt = bean.getCreate_at();
        // The date is shown only when create_at is all digits after trimming; anything else leaves
        // the field blank.
        holder.time.setText(!StringUtil.isEmpty(createAt) && StringUtil.isNumber(createAt.trim())
                ? DateUtil.formatDateLong(createAt, "yyyy/MM/dd") : "");
        final List<String> images = bean.getImage_arr();
        if (images == null || images.isEmpty()) {
            // Setting GONE also hides a strip left over from the message a recycled row showed
            // before.
            holder.images.setVisibility(View.GONE);
        } else {
            holder.images.setVisibility(View.VISIBLE);
            // The callback runs once for each index below the image count. It loads that URL into
            // the child only when the child is an ImageView, using this row's final images list.
            holder.images.initItems(images.size(), new AutoExpandLayout.ExpandItemInitCallback() {
                @Override
                public void init(int index, View itemView) {
                    if (itemView instanceof ImageView) {
                        LoadImage.load((ImageView) itemView, images.get(index));
                    }
                }
            }, 10);
        }
        return convertView;
    }

    class DetailHolder {
        TextView content;
        TextView time;
        ImageView icon;
        TextView writer;
        AutoExpandLayout images;
    }
}
