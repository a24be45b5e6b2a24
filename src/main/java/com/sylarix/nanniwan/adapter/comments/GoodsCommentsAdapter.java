/*
 * Supplies a list widget with goods comment rows, one for each CommentsBean handed to setComments.
 * getView either reuses a recycled row through the Holder stored in its tag, or inflates a new row
 * and binds it. It then fills the avatar, the name (masked when anonymous), the star score, the
 * dates, the text, an image grid and the spec line from the bean. Tapping any row only calls the
 * listener from setOnMoreCommentsListener, so that listener has to be set before the first tap.
 * setComments does not notify observers, so callers refresh the widget themselves.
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

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.comments.GoodsCommentBean;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.StarLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GoodsCommentsAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsCommentBean.CommentsBean> comments;
    private MoreCommentsListener moreCommentsListener;

    public GoodsCommentsAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<GoodsCommentBean.CommentsBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setComments runs.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow a comment when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Holder's constructor stores itself in the new row's tag, and the else branch reads it
        // back for a recycled row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_comments, null);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final GoodsCommentBean.CommentsBean bean = comments.get(position);
        // 1.userIcon
        LoadImage.load(holder.user_icon_civ, bean.getImage(), R.mipmap.icon_login);
        // 2.userName
        if (0 == bean.getIs_anonymous()) {
            // An is_anonymous value of 0 shows the nickname as given; a value of 1 passes it
            // through StringUtil.hideNickName instead.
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
        // A new CommentImageAdapter is built on every bind, holding the list that
        // StringUtil.strToList makes from the stored images string.
        imageAdapter.setImageList(StringUtil.strToList(bean.getComments_images()));
        holder.comments_gv.setAdapter(imageAdapter);
        // 7.spec
        holder.spec_tv.setText("规格：" + bean.getGoods_spec());
        // 8.buyTime
        String buyTime = "";
        // is_robot chooses which date counts as the purchase time: 0 uses create_at and 1 uses
        // buy_time. Any other value leaves buyTime empty, so only the label prefix is shown.
        if (bean.getIs_robot() == 0) {
            buyTime = DateUtil.formatDateLong(bean.getCreate_at(), "yyyy-MM-dd");
        } else if (1 == bean.getIs_robot()) {
            buyTime = DateUtil.formatDateLong(bean.getBuy_time(), "yyyy-MM-dd");
        }
        holder.buy_time_tv.setText("购买时间：" + buyTime);
        // 11.goMoreComments
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No position or bean is passed to the listener, so every row triggers the same
                // action.
                moreCommentsListener.goMoreComments();
            }
        });
        return convertView;
    }

    public void setOnMoreCommentsListener(MoreCommentsListener listener) {
        this.moreCommentsListener = listener;
    }

    public interface MoreCommentsListener {
        void goMoreComments();
    }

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
        TextView comments_tv;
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
        @BindView(R.id.replay_tv)
        TextView replay_tv;

        public Holder(View view) {
            ButterKnife.bind(this, view);
            // Tagging the row with its holder lets getView skip the view lookups when this row is
            // recycled.
            view.setTag(this);
        }
    }
}
