/*
 * Shows the message tab: two rows open NotificationActivity on a chosen page, and a list shows the
 * SDK's IM conversations. onInit must run before any refresh, because it finds the views, builds
 * the adapter and registers with the RefreshEvent singleton. Until then refreshConversations
 * returns at once. The list is refilled on resume, when the hidden fragment is shown again, and on
 * each RefreshEvent notification. The adapter and the click handler both read the one
 * conversations list. Each peer's nickname, avatar and shop id come from a local preferences store
 * keyed by peer id, not from the SDK.
 */
package com.sylarix.nanniwan.im.imcontroller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpFragment;
import com.sylarix.nanniwan.im.event.RefreshEvent;
import com.sylarix.nanniwan.im.imutil.ConversationUtil;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * 首页消息tab: 物流消息、平台消息入口(NotificationActivity), 以及IM会话列表(点击进入ChatActivity)
 * 会话列表在显示时和RefreshEvent通知时刷新
 */
public class MessageFragment extends BaseHttpFragment implements Observer {

    private ListView conversationLv;
    private TextView emptyTv;
    /**
     * refreshConversations refills this list in place, so the adapter keeps reading the same
     * object and only needs notifyDataSetChanged.
     */
    private List<TIMConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private View root;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_message, container, false);
        return root;
    }

    @Override
    protected void onInit() {
        super.onInit();
        conversationLv = (ListView) findView(R.id.message_conversation_lv);
        emptyTv = (TextView) findView(R.id.message_empty_tv);
        findView(R.id.message_logistics_rl).setOnClickListener(this);
        findView(R.id.message_platform_rl).setOnClickListener(this);
        adapter = new ConversationAdapter();
        conversationLv.setAdapter(adapter);
        conversationLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes conversations directly, which matches the rows
                // because getView draws from the same list in the same order.
                TIMConversation conversation = conversations.get(position);
                // info[0] is the nickname and info[1] the avatar, as getView uses them, and
                // info[2] the shop id; they go to the chat screen with the peer id and
                // conversation type.
                String[] info = getPeerInfo(conversation.getPeer());
                ChatActivity.navToChat(getActivity(), conversation.getPeer(), info[0], info[1],
                        conversation.getType(), 2, info[2]);
            }
        });
        // This registration is removed in onDestroy; without that, the RefreshEvent singleton
        // would keep calling update on a destroyed fragment.
        RefreshEvent.getInstance().addObserver(this);
    }

    private View findView(int id) {
        return root.findViewById(id);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.message_logistics_rl:
                openNotification(0);
                break;
            case R.id.message_platform_rl:
                openNotification(1);
                break;
        }
    }

    private void openNotification(int tab) {
        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        intent.putExtra("notification_tab", tab);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshConversations();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so becoming visible triggers its own
        // refresh.
        if (!hidden) {
            refreshConversations();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        refreshConversations();
    }

    /**
     * 最近有消息的会话排在最前
     */
    private void refreshConversations() {
        // Refreshes that come before onInit are skipped, since the adapter and emptyTv are still
        // null then.
        if (adapter == null) {
            return;
        }
        conversations.clear();
        conversations.addAll(TIMManager.getInstance().getConversationList());
        // The list shown is the SDK's conversation order reversed: [A, B, C] becomes [C, B, A].
        Collections.reverse(conversations);
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 本地保存的对方信息: 昵称、头像、店铺id
     */
    private String[] getPeerInfo(String peer) {
        String value = PreferenceHelper.readString(BaseApplication.getContext(), "tim_conversation", peer, "");
        return ConversationUtil.getTimMsg(value);
    }

    @Override
    public void onDestroy() {
        RefreshEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated only when there is none to reuse, and every
            // field is rewritten below so a reused row shows no stale data.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_message_conversation, parent, false);
            }
            ImageView headIv = (ImageView) convertView.findViewById(R.id.item_conversation_head_iv);
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_conversation_name_tv);
            TextView contentTv = (TextView) convertView.findViewById(R.id.item_conversation_content_tv);
            TextView timeTv = (TextView) convertView.findViewById(R.id.item_conversation_time_tv);
            TIMConversation conversation = conversations.get(position);
            String[] info = getPeerInfo(conversation.getPeer());
            // With no stored nickname, the raw peer id is shown as the name.
            nameTv.setText(StringUtil.isEmpty(info[0]) ? conversation.getPeer() : info[0]);
            LoadImage.load(headIv, info[1]);
            TIMMessage last = conversation.getLastMsg();
            contentTv.setText(last == null ? "" : ChatActivity.getMessageText(last));
            // timestamp() counts seconds and is multiplied by 1000 for DateUtil's milliseconds,
            // e.g. 60 becomes 60000. A conversation with no last message shows blank content and
            // time.
            timeTv.setText(last == null ? "" : DateUtil.formatDate(last.timestamp() * 1000, "MM-dd HH:mm"));
            return convertView;
        }
    }
}
