/*
 * Wraps one TXLivePlayer and one IM group for a viewer. enterRoom and joinGroup both set roomID,
 * which sendRoomTextMsg uses as the target group and onNewMessages uses to filter incoming
 * messages. joinGroup must come before sending if the sender's name and avatar are to be attached.
 * Text from others reaches the screen through the ILiveRoomListener. The player is created lazily
 * and kept across enterRoom calls, and unInit drops it and stops message delivery.
 */
package com.sylarix.nanniwan.live;

import android.content.Context;

import com.sylarix.nanniwan.live.commoninfo.SelfAccountInfo;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间(观众端)
 * 播放直播流; 加入直播间的IM群组(群组id即房间id), 在群组里收发文字消息。
 * 发出的消息带上自己的昵称和头像(自定义消息), 收到的消息由此取出发送者的昵称和头像。
 */
public class LiveRoom implements TIMMessageListener {

    /**
     * The same charset encodes the sender JSON and decodes it on receipt, so names in any script
     * survive the round trip.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Context context;
    private ILiveRoomListener liveRoomListener;
    private TXLivePlayer player;
    private String roomID;
    private SelfAccountInfo selfAccountInfo;

    /**
     * A context that listens to player events (the watch screen) gets them from this room's
     * player.
     */
    public LiveRoom(Context context) {
        this.context = context;
    }

    public void setLiveRoomListener(ILiveRoomListener listener) {
        liveRoomListener = listener;
    }

    /**
     * 进入房间: 在videoView里播放playUrl(rtmp:// 为rtmp直播, 其余为flv直播)
     */
    public void enterRoom(String roomID, TXCloudVideoView videoView, String playUrl, EnterRoomCallback callback) {
        this.roomID = roomID;
        // The player is built by the first enterRoom after construction or unInit and reused after
        // that, so re-entering only switches the view and URL.
        if (player == null) {
            player = new TXLivePlayer(context);
            if (context instanceof ITXLivePlayListener) {
                player.setPlayListener((ITXLivePlayListener) context);
            }
        }
        player.setPlayerView(videoView);
        int playType = playUrl.startsWith("rtmp://") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        int result = player.startPlay(playUrl, playType);
        // startPlay's result picks the callback right away, on the calling thread: 0 means
        // success, and any other value is passed on as the error code.
        if (result == 0) {
            callback.onSuccess();
        } else {
            callback.onError(result, "播放失败");
        }
    }

    /**
     * 加入房间的IM群组; 加入成功后才收得到房间里的消息
     */
    public void joinGroup(String roomID, SelfAccountInfo selfAccountInfo, final JoinGroupCallback callback) {
        this.roomID = roomID;
        this.selfAccountInfo = selfAccountInfo;
        // The listener is added before the join request so that messages arriving as the join
        // completes are not missed. A failed join removes it again; a successful one keeps it
        // until unInit.
        TIMManager.getInstance().addMessageListener(LiveRoom.this);
        TIMGroupManager.getInstance().applyJoinGroup(roomID, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                TIMManager.getInstance().removeMessageListener(LiveRoom.this);
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public void sendRoomTextMsg(String text, final SendTextMessageCallback callback) {
        TIMMessage message = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        message.addElement(textElem);
        // Without selfAccountInfo, as before any joinGroup, the message carries only the text, and
        // receivers show the sender id as the name.
        if (selfAccountInfo != null) {
            try {
                JSONObject sender = new JSONObject();
                sender.put("userName", selfAccountInfo.userName);
                sender.put("userAvatar", selfAccountInfo.userAvatar);
                TIMCustomElem senderElem = new TIMCustomElem();
                // The custom element holds a JSON object with userName and userAvatar as UTF-8
                // bytes, the form onNewMessages parses. If building it fails, the text is sent
                // alone.
                senderElem.setData(sender.toString().getBytes(UTF_8));
                message.addElement(senderElem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The group conversation is looked up by roomID, the same id joinGroup applied to.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomID);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage value) {
                callback.onSuccess();
            }
        });
    }

    /**
     * Text messages of this room's group from others go to the listener; the sender's id stands for
     * a name the message does not carry.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            TIMConversation conversation = msg.getConversation();
            // Skips messages this user sent, non-group messages and messages of other groups, so
            // only this room's chat reaches the listener.
            if (msg.isSelf() || conversation == null || conversation.getType() != TIMConversationType.Group
                    || !conversation.getPeer().equals(roomID)) {
                continue;
            }
            String text = null;
            String userName = msg.getSender();
            String userAvatar = "";
            // Element order does not matter. A custom element overrides name and avatar, optString
            // keeps the earlier value for a missing key, and a later text element replaces an
            // earlier one. For example, sender u1 with a custom element holding only userName Amy
            // gives name Amy and no avatar.
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMTextElem) {
                    text = ((TIMTextElem) elem).getText();
                } else if (elem instanceof TIMCustomElem) {
                    try {
                        JSONObject sender = new JSONObject(new String(((TIMCustomElem) elem).getData(), UTF_8));
                        userName = sender.optString("userName", userName);
                        userAvatar = sender.optString("userAvatar", userAvatar);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Messages without a text element, or arriving while no listener is set, are dropped.
            if (text != null && liveRoomListener != null) {
                liveRoomListener.onRecvRoomTextMsg(roomID, msg.getSender(), userName, userAvatar, text);
            }
        }
        // Returning false leaves these messages to the SDK's other message listeners as well.
        return false;
    }

    public void stopPlay() {
        if (player != null) {
            player.stopPlay(true);
        }
    }

    /**
     * 刷新: 停止当前播放, 之后由enterRoom重新播放
     */
    public void doRefresh() {
        stopPlay();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    /**
     * 离开直播间: 不再接收消息, 释放播放器
     */
    public void unInit() {
        TIMManager.getInstance().removeMessageListener(this);
        stopPlay();
        // Clearing the player makes the next enterRoom build a fresh one.
        player = null;
    }

    public interface EnterRoomCallback {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    public interface JoinGroupCallback {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    public interface SendTextMessageCallback {
        void onSuccess();

        void onError(int errorCode, String errorInfo);
    }
}
