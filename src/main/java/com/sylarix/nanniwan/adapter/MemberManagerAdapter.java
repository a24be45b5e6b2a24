/*
 * Lists members in a ListView, showing each member's avatar and name. A tap on a row is reported
 * to a MemberClickListener with that member's id and status. setMembers must be called before the
 * list asks for its count, since getCount reads the list without a null check. The click listener
 * must be set before a row is tapped.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.agro.MemberLsBean;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class MemberManagerAdapter extends BaseAdapter {

    private List<MemberLsBean.DataBean.ListBean> members;
    private LayoutInflater inflater;
    private MemberClickListener clickListener;
    private Context context;

    /**
     * Only stores the reference; nothing here notifies the ListView, so the caller must refresh
     * the list after replacing it.
     */
    public void setMembers(List<MemberLsBean.DataBean.ListBean> members) {
        this.members = members;
    }

    public MemberManagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row has its four views found by id and stored in a ViewHolder kept as the row's
        // tag, so recycled rows skip the lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_huinong_member_manager, null);
            holder.memberAvatarIv = (ImageView) view.findViewById(R.id.iv_avatar);
            holder.memberNameIv = (TextView) view.findViewById(R.id.tv_name);
            holder.memberArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            holder.rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            view.setTag(holder);
            ButterKnife.bind(this, view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MemberLsBean.DataBean.ListBean member = members.get(i);
        LoadImage.load(holder.memberAvatarIv, member.getAvatar());
        holder.memberNameIv.setText(member.getName());
        // A fresh listener is set on every bind, so a recycled row reports the member now at
        // position i, not the one it showed before.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = member.getId();
                String status = member.getStatus();
                clickListener.go(id, status);
            }
        });
        return view;
    }

    public void setOnMemberClickListener(MemberClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView memberAvatarIv;
        @BindView(R.id.tv_name)
        TextView memberNameIv;
        @BindView(R.id.iv_arrow)
        ImageView memberArrow;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
    }

    /**
     * go receives the member id first and the status second.
     */
    public interface MemberClickListener {
        void go(String roomId, String isLive);
    }
}
