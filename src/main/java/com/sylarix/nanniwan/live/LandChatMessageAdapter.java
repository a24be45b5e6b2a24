/*
 * Adapts a list of text chat messages to the rows of a list view on the landscape live-watch
 * screen. The list is held by reference and is replaced through setMsgList. getView reuses
 * recycled row views through a holder stored in each row's tag, and fills each row with the
 * sender's name and time followed by the message text.
 */
package com.sylarix.nanniwan.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.live.commoninfo.TextChatMsg;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 横屏，直播观看页面
 * chat 消息adapter
 */
public class LandChatMessageAdapter extends BaseAdapter {

    /**
     * Null until setMsgList is called. getCount treats null as zero rows, but getItem and getView
     * read the list without a null check.
     */
    private List<TextChatMsg> textChatMsgList;
    private Context mContext;

    public LandChatMessageAdapter(Context context){
        mContext=context;
    }

    public void setMsgList(List<TextChatMsg> textChatMsgList) {
        this.textChatMsgList = textChatMsgList;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list keeps the list view from calling getView before a list has
        // been set.
        return textChatMsgList==null?0:textChatMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return textChatMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position comes from the list view and stays below getCount, so it indexes the
        // current list directly.
        TextChatMsg textChatMsg=textChatMsgList.get(position);
        Holder viewHolder;
        if (convertView == null) {
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_livewatch_land_chat_listview,null);
            viewHolder=new Holder();
            viewHolder.userIconIv= (CircleImageView) convertView.findViewById(R.id.rtcroom_chat_msg_icon);
            viewHolder.nameTv= (TextView) convertView.findViewById(R.id.rtcroom_chat_msg_user_and_time_tv);
            viewHolder.msgTv= (TextView) convertView.findViewById(R.id.rtc_room_chat_msg_msg_tv);
            // The holder is stored in the row's tag so that a recycled row skips the three
            // findViewById lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (Holder) convertView.getTag();
        }
        // Name and time are joined with one space: a name "A" and a time "10:05" give "A 10:05".
        viewHolder.nameTv.setText(String.format("%s %s",textChatMsg.getName(),textChatMsg.getTime()));
        viewHolder.msgTv.setText(textChatMsg.getMsg());
        return convertView;
    }

    /**
     * Caches the icon, name and message views of one inflated row.
     */
    class Holder{
        CircleImageView userIconIv;
        TextView nameTv;
        TextView msgTv;
    }

}
