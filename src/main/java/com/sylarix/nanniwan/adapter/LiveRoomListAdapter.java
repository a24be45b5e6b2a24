/*
 * Shows one RecyclerView row per room: an avatar, name and count, a follow icon, and the room's
 * sessions. The first session fills the large cover area, and any further sessions fill a nested
 * MyListView driven by LiveListLvAdapter. Taps on the cover or on a nested row go to the
 * LiveItemClickListener given to setOnLiveItemClickListener. That listener must be set before the
 * first tap, since neither handler checks for null. Holders are recycled, so onBindViewHolder
 * resets every view it touches, and rows without sessions also have their listeners cleared.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.live.LiveListBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MyListView;

import java.util.List;

public class LiveRoomListAdapter extends RecyclerView.Adapter<LiveRoomListAdapter.Holder> {

    private Context context;
    private List<LiveListBean.DataBean> rooms;
    private LiveItemClickListener itemClickListener;

    public LiveRoomListAdapter(Context context, List<LiveListBean.DataBean> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent but attachToRoot false gives the row the RecyclerView's layout
        // params without adding it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_room_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        final LiveListBean.DataBean room = rooms.get(position);
        LoadImage.load(holder.avatarIv, room.getImage(), R.mipmap.icon_login);
        holder.nameTv.setText(room.getNickname());
        holder.fansNumTv.setText("观看数："+room.getFans_num());
        String is_attention = room.getIs_attention();
        // Any value except "0", including null or empty, shows the cancel icon, and only "0" shows
        // the follow icon. Both branches set a background, so a recycled row never keeps the
        // previous room's icon.
        if (StringUtil.isEmpty(is_attention) || !is_attention.equals("0")) {
            holder.attentionIv.setBackgroundResource(R.mipmap.icon_attention_cancel);
        }else if (is_attention.equals("0")) {
            holder.attentionIv.setBackgroundResource(R.mipmap.icon_attention);
        }
        final String isLive = room.getIs_live();
        // Only "1" shows the live badge; null, empty or any other value hides it.
        if (StringUtil.isEmpty(isLive) || !isLive.equals("1")) {
            holder.liveStateIv.setVisibility(View.GONE);
        } else {
            holder.liveStateIv.setVisibility(View.VISIBLE);
        }
        final List<LiveListBean.DataBean.LvbSessionBean> lvb_session = room.getLvb_session();
        // Rooms without sessions clear the cover, title, viewer views, nested list and both click
        // listeners, then stop here.
        if (lvb_session == null || lvb_session.size() == 0) {
            LoadImage.load(holder.liveCoverIv, null, R.mipmap.icon_live_list_cover);
            holder.liveCoverIv.setOnClickListener(null);
            holder.liveViewersTv.setText("");
            holder.liveTitleTv.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.listView.setOnItemClickListener(null);
            return;
        }
        //==================直播===================
        LoadImage.load(holder.liveCoverIv, lvb_session.get(0).getSession_img(), R.mipmap.icon_live_list_cover);
        // At tap time the listener reads the sessions from room again. It passes, in order, the
        // expert uid, the first session's id, the room's live flag, the group id, the title and
        // the nickname.
        holder.liveCoverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onLiveItemClick(room.getExpert_uid(),
                        room.getLvb_session().get(0).getId(),
                        isLive,
                        room.getGroup_id(),
                        room.getTitle(),
                        room.getNickname());
            }
        });
        holder.liveViewersTv.setText(lvb_session.get(0).getViewer_num());
        holder.liveTitleTv.setText(lvb_session.get(0).getTitle());
        // With one session the nested list is hidden. With more, it gets a new adapter over
        // sessions 1 to n-1, so a room with 3 sessions shows sessions 1 and 2 there.
        if (lvb_session.size() > 1) {
            holder.listView.setVisibility(View.VISIBLE);
            final LiveListLvAdapter adapter =
                    new LiveListLvAdapter(lvb_session.subList(1, lvb_session.size()));
            holder.listView.setAdapter(adapter);
        } else {
            holder.listView.setVisibility(View.GONE);
        }
        // Nested row i stands for session i+1 because the nested adapter starts at index 1, so
        // tapping row 0 of a 3-session room sends session 1's id. Here the live flag is always
        // "0", while the cover tap passes the room's own flag.
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemClickListener.onLiveItemClick(room.getExpert_uid(),
                        room.getLvb_session().get(i + 1).getId(),
                        "0",
                        room.getGroup_id(),
                        room.getTitle(),
                        room.getNickname());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null room list yields no rows.
        return rooms == null ? 0 : rooms.size();
    }
    public void setOnLiveItemClickListener(LiveItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both call sites fill the six arguments in the same order: expert uid, session id, live flag,
     * group id, room title, nickname.
     */
    public interface LiveItemClickListener {
        void onLiveItemClick(String roomId,
                             String sessionId,
                             String isLive,
                             String groupId,
                             String coverImg,
                             String nickname);
    }

    /**
     * Holds the views of one room row; ButterKnife.bind fills them through
     * LiveRoomListAdapter$Holder_ViewBinding.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.anchor_avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.anchor_nickname_tv)
        TextView nameTv;
        @BindView(R.id.anchor_fans_num_tv)
        TextView fansNumTv;
        @BindView(R.id.live_list_attention_iv)
        ImageView attentionIv;

        @BindView(R.id.item_live_cover_iv)
        ImageView liveCoverIv;
        @BindView(R.id.item_live_state_iv)
        ImageView liveStateIv;
        @BindView(R.id.item_live_viewers_tv)
        TextView liveViewersTv;
        @BindView(R.id.item_live_title_tv)
        TextView liveTitleTv;
        @BindView(R.id.item_live_list_listview)
        MyListView listView;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
