/*
 * Feeds a ListView with live-room chat lines, one row per TextChatMsg showing the sender's name
 * and the text. The owner hands over its list once with setMsgList, then appends to that list and
 * asks for a redraw.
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

import java.util.List;

/**
 * 竖屏，直播观看页面
 * chat 消息adapter
 */
public class ChatMessageAdapter extends BaseAdapter {

    private List<TextChatMsg> textChatMsgList;
    private Context mContext;

    public ChatMessageAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; callers call notifyDataSetChanged after changing it.
     */
    public void setMsgList(List<TextChatMsg> textChatMsgList) {
        this.textChatMsgList = textChatMsgList;
    }

    @Override
    public int getCount() {
        // Before setMsgList the count is zero, so the ListView asks for no rows; getItem and
        // getView read the list without a null check and rely on this.
        return textChatMsgList == null ? 0 : textChatMsgList.size();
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
        TextChatMsg textChatMsg = textChatMsgList.get(position);
        TextView msgTv;
        if (convertView == null) {
            // A recycled row is reused as is; its text is set on every call, so it always shows
            // the message at this position.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_livewatch_portrait_chat, parent, false);
        }
        msgTv = (TextView) convertView.findViewById(R.id.portrait_chat_msg_tv);
        // "Tom" writing "hi" shows as "Tom：hi".
        msgTv.setText(String.format("%s：%s", textChatMsg.getName(), textChatMsg.getMsg()));
        return convertView;
    }
}
