/*
 * Supplies a list of full comment entries from MoreCommentsBean.ListBean. Each row adds a like
 * count, an optional follow-up review and an optional merchant reply to the fields of the goods
 * comment row. getView reuses or inflates a row through the tagged Holder and fills the shared
 * fields as GoodsCommentsAdapter does. It then shows or hides the follow-up and reply sections
 * depending on whether their ids are zero. The follow-up header counts calendar days between
 * comment and review through dayNumber. Tapping the like count passes the bean's current agree
 * status and comment id to the AgreeListener, and the adapter changes neither itself.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.comments.MoreCommentsBean;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.StarLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class MoreCommentsAdapter extends BaseAdapter {
    private Context context;
    private List<MoreCommentsBean.ListBean> comments;
    private AgreeListener listener;

    public MoreCommentsAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<MoreCommentsBean.ListBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Holder stores itself as the tag of the new row, and the else branch reads it back.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_comment, null);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 1.userIcon
        final MoreCommentsBean.ListBean bean = comments.get(position);
        LoadImage.load(holder.user_icon_civ, bean.getImage(), R.mipmap.icon_login);
        // 2.userName
        if (0 == bean.getIs_anonymous()) {
            // An is_anonymous value of 0 shows the nickname as it is; a value of 1 masks it with
            // StringUtil.hideNickName.
            holder.user_name_tv.setText("" + bean.getNickname());
        } else if (1 == bean.getIs_anonymous()) {
            holder.user_name_tv.setText("" + StringUtil.hideNickName(bean.getNickname()));
        }
        // 3.goodStar
        holder.goods_sl.setScore(bean.getGoods_estimate());
        // 4.commentsTime
        String commentsTime = DateUtil.formatDateLong(bean.getComments_time(), "yyyy-MM-dd");
        holder.comments_time_tv.setText(commentsTime);
        // 5.comments
        holder.comments_tv.setText(bean.getComments_content());
        // 6.comments_gv
        CommentImageAdapter imageAdapter = new CommentImageAdapter(context);
        // Each bind builds a new image adapter from the split images string instead of reusing the
        // grid's previous one.
        imageAdapter.setImageList(StringUtil.strToList(bean.getComments_images()));
        holder.comments_gv.setAdapter(imageAdapter);
        // 7.spec
        holder.spec_tv.setText("规格：" + bean.getGoods_spec());
        // 8.buyTime
        String buyTime = "";
        // An is_robot value of 0 takes the purchase date from create_at and 1 takes it from
        // buy_time; any other value leaves only the label.
        if (bean.getIs_robot() == 0) {
            buyTime = DateUtil.formatDateLong(bean.getCreate_at(), "yyyy-MM-dd");
        } else if (1 == bean.getIs_robot()) {
            buyTime = DateUtil.formatDateLong(bean.getBuy_time(), "yyyy-MM-dd");
        }
        holder.buy_time_tv.setText("购买时间：" + buyTime);

        // 8.zan_tv
        if (0 == bean.getAgree_status()) {
            // An agree status of 0 draws the plain like icon to the right of the count; any other
            // status draws the red icon.
            holder.zan_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.icon_zan), null);
        } else {
            holder.zan_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.icon_zan_red), null);
        }
        holder.zan_tv.setText("" + bean.getAgree_num());

        // 9.add_view
        if (0 == bean.getReview_id()) {
            // A review_id of 0 means there is no follow-up, so all three follow-up views are
            // hidden. Both branches set visibility because a recycled row may still show the
            // previous comment's state.
            holder.add_comments_day_tv.setVisibility(View.GONE);
            holder.add_comments_tv.setVisibility(View.GONE);
            holder.add_comments_gv.setVisibility(View.GONE);
        } else {
            holder.add_comments_day_tv.setVisibility(View.VISIBLE);
            holder.add_comments_tv.setVisibility(View.VISIBLE);
            holder.add_comments_gv.setVisibility(View.VISIBLE);

            // Calendar dates are compared as day numbers. A comment on the 03 and a review on the 05
            // show "用户2天后追加评价", and equal days show add_comment_reply. "yyyy-MM-dd" always
            // yields numeric parts for parseInt.
            int reviewTime = dayNumber(DateUtil.formatDateLong(bean.getReview_time(), "yyyy-MM-dd"));
            int commentTime = dayNumber(DateUtil.formatDateLong(bean.getComments_time(), "yyyy-MM-dd"));
            if (reviewTime - commentTime == 0) {
                holder.add_comments_day_tv.setText(context.getString(R.string.add_comment_reply));
            } else {
                holder.add_comments_day_tv.setText("用户" + (reviewTime - commentTime) + "天后追加评价");
            }
            holder.add_comments_tv.setText(bean.getReview_content());
            CommentImageAdapter addImageAdapter = new CommentImageAdapter(context);
            addImageAdapter.setImageList(StringUtil.strToList(bean.getReview_images()));
            holder.add_comments_gv.setAdapter(addImageAdapter);
        }
        // 10.replay_tv
        if (0 == bean.getReply_id()) {
            // A reply_id of 0 hides the merchant reply; otherwise its content is shown after the
            // reply label.
            holder.replay_tv.setVisibility(View.GONE);
        } else {
            holder.replay_tv.setVisibility(View.VISIBLE);
            holder.replay_tv.setText("商家回复：" + bean.getReply_content());
        }

        // 12.zan
        holder.zan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values sent are the bean's values at click time. Nothing here changes the
                // status, count or icon, so the listener's side has to update the data and refresh
                // the list.
                listener.agree(bean.getAgree_status(), bean.getComments_id());
            }
        });

        return convertView;
    }

    public void setOnAgreeListener(AgreeListener listener) {
        this.listener = listener;
    }

    /**
     * Turns a "yyyy-MM-dd" string into whole days since the epoch in UTC. clear() drops the
     * current time of day, so the instant is exactly midnight. The month is reduced by one because
     * Calendar months start at 0. UTC has no daylight-saving shifts, so each day is exactly
     * 86400000 ms and the division comes out exact. For example, the 30th of a 31-day month and
     * the 2nd of the next month differ by 3.
     */
    private static int dayNumber(String date) {
        String[] parts = date.split("-");
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return (int) (calendar.getTimeInMillis() / 86400000L);
    }

    public interface AgreeListener {
        void agree(int agree_status, int comments_id);
    }

    /**
     * Here comments_tv is an ExpandableTextView, so the row layout must declare that class. The
     * other fields are the same as GoodsCommentsAdapter.Holder, plus zan_tv.
     */
    class Holder {
        @BindView(R.id.user_icon_civ)
        CircleImageView user_icon_civ;
        @BindView(R.id.user_name_tv)
        TextView user_name_tv;
        @BindView(R.id.goods_sl)
        StarLinearLayout goods_sl;
        @BindView(R.id.comments_time_tv)
        TextView comments_time_tv;
        @BindView(R.id.comments_tv)
        ExpandableTextView comments_tv;
        @BindView(R.id.comments_gv)
        MyGridview comments_gv;
        @BindView(R.id.add_comments_day_tv)
        TextView add_comments_day_tv;
        @BindView(R.id.add_comments_tv)
        TextView add_comments_tv;
        @BindView(R.id.add_comments_gv)
        MyGridview add_comments_gv;
        @BindView(R.id.spec_tv)
        TextView spec_tv;
        @BindView(R.id.buy_time_tv)
        TextView buy_time_tv;
        @BindView(R.id.zan_tv)
        TextView zan_tv;
        @BindView(R.id.replay_tv)
        TextView replay_tv;

        public Holder(View view) {
            ButterKnife.bind(this, view);
            // The tag lets getView reuse this holder when the row is recycled.
            view.setTag(this);
        }
    }
}
