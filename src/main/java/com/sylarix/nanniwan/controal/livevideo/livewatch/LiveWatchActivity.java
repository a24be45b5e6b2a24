/*
 * Runs a viewer's live-stream screen: the launch Intent supplies the stream and room data, a
 * LiveRoom plays the stream into the video view and carries the room's text chat, and each message
 * goes either to a danmaku overlay (landscape full screen) or to a chat list. onInit runs setup in
 * a fixed order, because each later step reads fields that an earlier one fills: read the Intent,
 * bind the input listener, check the URL and enter the room, build the chat adapter for the
 * orientation, lay out the views, prepare the danmaku view, then fetch anchor details. The
 * callbacks share state: isLand, isFullScreen, one message list, selfAccountInfo and a like
 * counter that is posted to the server when finish runs. Join and quit notices arrive through
 * EventBus and become system messages after a nickname lookup.
 */
package com.sylarix.nanniwan.controal.livevideo.livewatch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.eventbus.IMGroupMsgEvent;
import com.sylarix.nanniwan.bean.live.LivePlayInfoBean;
import com.sylarix.nanniwan.bean.live.livewatch.LiveAnchorInfoBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.live.ChatMessageAdapter;
import com.sylarix.nanniwan.live.ILiveRoomListener;
import com.sylarix.nanniwan.live.LandChatMessageAdapter;
import com.sylarix.nanniwan.live.LiveBottomInputView;
import com.sylarix.nanniwan.live.LiveRoom;
import com.sylarix.nanniwan.live.LiveRoomActivityInterface;
import com.sylarix.nanniwan.live.commoninfo.PusherInfo;
import com.sylarix.nanniwan.live.commoninfo.RoomInfo;
import com.sylarix.nanniwan.live.commoninfo.SelfAccountInfo;
import com.sylarix.nanniwan.live.commoninfo.TextChatMsg;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.b.a.a.c;
import master.flame.danmaku.b.a.a.e;
import master.flame.danmaku.b.a.d;
import master.flame.danmaku.b.a.f;
import master.flame.danmaku.b.a.m;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * Acts at once as room listener, bottom-bar listener, LiveRoomActivityInterface and player event
 * listener, so LiveRoom, LiveBottomInputView and the player all call back into this one object.
 */
public class LiveWatchActivity extends BaseAuthorityActivity implements ILiveRoomListener, LiveBottomInputView.LiveBottomInputListener, LiveRoomActivityInterface, ITXLivePlayListener {

    @BindView(id = R.id.live_playview)
    private TXCloudVideoView videoView;

    @BindView(id = R.id.live_danmaview)
    DanmakuView danmakuView;

    @BindView(id = R.id.loadingImageView)
    private ImageView mLoadingView;

    /**
     * Set from the Intent in initIntent and checked by checkPlayUrl. It stays empty when the data
     * extra is missing, and then initRoom never enters the room.
     */
    private String playUrl = "";
    /**
     * Anchor id from the Intent. It is sent with the anchor-info request and the like total, and
     * passed on to the gift screen.
     */
    private String lvb_uid = "";
    // 0: rtmp live, 1: flv live
    private int mPlayType = 0;
    /**
     * Set by the two joinGroup callbacks in doJoinGroup. It is true only after the chat group join
     * succeeded.
     */
    private boolean joinGroupSuc = false;

    /**
     * Formats the stamp on each chat entry; for example, five past two in the afternoon shows as
     * 14:05.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    /**
     * One list backs whichever adapter initChatList creates. addDanmaku and addMessageItem both
     * append to it, so a message first shown as danmaku still appears in the chat list later.
     */
    private ArrayList<TextChatMsg> textChatMsgList;

    /**
     * Looked up by id in findView instead of through BindView, like sendBtn below.
     */
    public EditText messageEt;

    public TextView sendBtn;

    /**
     * Created and configured in initDanmuku; addDanmaku asks it for each new danmaku item.
     */
    private c danmakuContext;
    /**
     * Handed to the danmaku view together with danmakuContext at the end of initDanmuku; its parse
     * override returns a new e instance each time.
     */
    private master.flame.danmaku.b.b.a_2 parser = new master.flame.danmaku.b.b.a_2() {
        @Override
        protected m parse() {
            return new e();
        }
    };

    /**
     * Read once from the Intent extra is_land_live_watch. It picks the landscape-capable layout
     * path and adapter, and is passed on to LiveOverActivity and GiveGiftActivity.
     */
    public boolean isLand = false;

    /**
     * Changed only by initUI, and only while isLand is true. When set, incoming and sent messages
     * go to the danmaku overlay, and a back press leaves full screen before it can lead to an
     * exit.
     */
    private boolean isFullScreen = false;


    @BindView(id = R.id.land_bottom_input_view)
    private LiveBottomInputView bottomInputView;

    /**
     * Built in initRoom only when the play URL passes checkPlayUrl; it stays null otherwise, which
     * doRefresh checks for.
     */
    private RoomInfo roomInfo;

    /**
     * Built from stored preferences by getUserInfo, and only while the IM session is logged in. It
     * stays null for a guest, so code that reads it either checks for null or is reached only
     * after a successful room send.
     */
    private SelfAccountInfo selfAccountInfo;

    private LiveRoom liveRoom;

    @BindView(id = R.id.livewatch_land_interaction_tv, click = true)
    private TextView interactionTv;
    @BindView(id = R.id.livewatch_land_anchor_tv, click = true)
    private TextView anchorTv;

    /**
     * 0 means the chat list tab is shown and 1 means the anchor tab; widgetClick acts only when
     * the tapped tab differs from this value.
     */
    private int currentTab = 0;
    @BindView(id = R.id.livewatch_land_conversation_lv)
    private ListView chatListView;
    @BindView(id = R.id.livewatch_portrait_conversation_lv)
    private ListView portraitChatLv;
    /**
     * initChatList creates only the adapter that matches isLand; the other one stays null.
     */
    private LandChatMessageAdapter chatMessageAdapter;
    private ChatMessageAdapter portraitChatLvAdapter;

    @BindView(id = R.id.livewatch_land_anchor_ll)
    private LinearLayout anchorLl;
    @BindView(id = R.id.full_screen_imagebutton)
    private ImageButton fullScreenImgBtn;
    @BindView(id = R.id.livewatch_land_message_list_ll)
    private LinearLayout messageListLl;

    /**
     * Built on the first successful invite and then reused, so it keeps the share fields as they
     * were at that moment.
     */
    private ShareUtils shareutils;

    private String shareTitle = "";
    private String shareDes = "";
    private String shareImg = "";
    private String shareUrl = "";
    /**
     * Likes counted in this session. The total is posted once, in finish, even when it is 0.
     */
    private int dianzanCount = 0;

    /**
     * Filled by the success callback in getAnchorInfo just before initAnchorInfo reads it.
     */
    private LiveAnchorInfoBean.DataBean anchorInfoBean = null;

    @BindView(id = R.id.anchor_avatar_iv)
    private ImageView anchorAvatarIv;
    @BindView(id = R.id.anchor_name_tv)
    private TextView anchorNameTv;
    @BindView(id = R.id.anchor_fans_num_tv)
    private TextView fansNumTv;
    @BindView(id = R.id.education_ll)
    private LinearLayout educationLl;
    @BindView(id = R.id.education_tv)
    private TextView educationTv;
    @BindView(id = R.id.service_area_ll)
    private LinearLayout serviceAreaLl;
    @BindView(id = R.id.service_area_tv)
    private TextView serviceAreaTv;
    @BindView(id = R.id.service_range_ll)
    private LinearLayout serviceRangeLl;
    @BindView(id = R.id.service_range_tv)
    private TextView serviceRangeTv;
    @BindView(id = R.id.service_object_ll)
    private LinearLayout serviceObjectLl;
    @BindView(id = R.id.service_object_tv)
    private TextView serviceObjectTv;
    @BindView(id = R.id.expertise_field_ll)
    private LinearLayout expertiseFieldLl;
    @BindView(id = R.id.expertise_field_tv)
    private TextView expertiseFieldTv;

    /**
     * Passed to LiveOverActivity when the room sends the anchor-away notice.
     */
    public String session_id;

    public String roomId;
    public String creatorName;
    public String title;

    /**
     * Time of the last back press that only showed the exit hint. It starts at 0, so the first
     * press always shows the hint.
     */
    private long firstBackTime = 0;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_livewatch_land);
    }

    @Override
    public void initTitle() {

    }

    /**
     * Builds the account before initRoom so that doJoinGroup has selfAccountInfo. The Intent is
     * read before everything that uses playUrl, roomId or isLand. initChatList runs before initUI
     * because initUI refreshes the landscape adapter.
     */
    @Override
    public void onInit() {
        super.onInit();

        if (UserSession.isImLoggedIn()) {
            getUserInfo();
        }
        // The isRegistered guard keeps a repeated onInit from registering this instance with
        // EventBus twice.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
        initIntent();
        findView();

        initRoom();

        initChatList();
        initUI(false);

        initDanmuku();

        getAnchorInfo();
    }

    /**
     * In landscape, full screen shows the danmaku view, hides the chat panel and the full-screen
     * button, and locks the activity to landscape; leaving full screen reverses this and locks to
     * portrait. In portrait mode only the portrait chat list is shown, and isFullScreen is left
     * false.
     */
    private void initUI(boolean fullScreen) {

        if (isLand) {
            portraitChatLv.setVisibility(View.GONE);
            if (fullScreen) {
                isFullScreen = true;
                danmakuView.setVisibility(View.VISIBLE);
                messageListLl.setVisibility(View.GONE);
                fullScreenImgBtn.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                isFullScreen = false;
                danmakuView.setVisibility(View.GONE);
                messageListLl.setVisibility(View.VISIBLE);
                fullScreenImgBtn.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Items that addDanmaku added during full screen never notified the adapter. This
            // refresh brings the list up to date and scrolls to the last row; with 5 messages it
            // selects index 4.
            if (textChatMsgList != null && textChatMsgList.size() > 0) {
                chatMessageAdapter.notifyDataSetChanged();
                chatListView.setSelection(textChatMsgList.size() - 1);
            }

        } else {
            portraitChatLv.setVisibility(View.VISIBLE);
            danmakuView.setVisibility(View.GONE);
            messageListLl.setVisibility(View.GONE);
            fullScreenImgBtn.setVisibility(View.GONE);
        }

    }

    /**
     * 获取传递过来的直播信息
     */
    private void initIntent() {
        Intent intent = getIntent();
        isLand = intent.getBooleanExtra("is_land_live_watch", false);

        // When the data extra is missing, every field keeps its empty default and only a toast is
        // shown; initRoom then rejects the empty playUrl.
        LivePlayInfoBean.DataBean dataBean = (LivePlayInfoBean.DataBean) intent.getSerializableExtra("data");
        if (dataBean != null) {
            session_id = dataBean.getSession_id();
            shareTitle = dataBean.getShare_title();
            shareDes = dataBean.getShare_desc();
            shareImg = dataBean.getShare_image();
            shareUrl = dataBean.getShare_url();
            roomId = dataBean.getGroup_id();
            playUrl = dataBean.getPlay_url();
            lvb_uid = dataBean.getLvb_uid();
            title = dataBean.getTitle();
            creatorName = dataBean.getNickname();
            // An empty play URL is only reported here; checkPlayUrl in initRoom is the check that
            // stops playback.
            if (StringUtil.isEmpty(playUrl)) {
                Toaster.show(BaseApplication.getAppContext(), "直播信息有误");
            }
        } else {
            Toaster.show(BaseApplication.getAppContext(), "直播信息有误");
        }

    }

    private void findView() {
        messageEt = (EditText) findViewById(R.id.live_bottom_et);
        sendBtn = (TextView) findViewById(R.id.live_bottom_send_btn);

        // Makes this activity the bottom-bar listener, so doSendMsg, doRefresh, showLove,
        // doGiveGift, doInvite and isShowDanmu arrive here.
        bottomInputView.setBottomListener(this);
    }


    /**
     * The callback is set before the parser and context are handed to the view at the end, so the
     * prepared call, which then calls g on the view, reaches it.
     */
    private void initDanmuku() {
        danmakuView.a(true);
        danmakuView.setCallback(new master.flame.danmaku.a.c.a_2() {
            @Override
            public void updateTimer(f timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(d danmaku) {

            }

            @Override
            public void prepared() {
                danmakuView.g();
            }
        });

        danmakuContext = c.a();

        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 4); // danmaku type 1 shows at most 4 lines

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(6, true);
        overlappingEnablePair.put(4, true);

        // The whole chain is applied to danmakuContext before the context is passed to the view on
        // the next step.
        danmakuContext.a(2, 3).a(false).b(1.2f).a(1.2f).a(maxLinesPair).b(overlappingEnablePair);

        danmakuView.a(parser, danmakuContext);
    }

    private void initChatList() {
        // The list is created first so that the adapter chosen below shares this one instance with
        // the two append methods.
        textChatMsgList = new ArrayList<TextChatMsg>();

        if (isLand) {
            chatMessageAdapter = new LandChatMessageAdapter(this);
            chatMessageAdapter.setMsgList(textChatMsgList);
            chatListView.setAdapter(chatMessageAdapter);
        } else {
            portraitChatLvAdapter = new ChatMessageAdapter(this);
            portraitChatLvAdapter.setMsgList(textChatMsgList);
            portraitChatLv.setAdapter(portraitChatLvAdapter);
        }
    }

    /**
     * Reads the avatar and nickname from the user preferences and the IM identifier and signature
     * from user_im. It runs only while no account exists, so the call in onResume builds one only
     * if the user logged in after onInit.
     */
    private void getUserInfo() {
        if (selfAccountInfo == null) {
            String logo = org.kymjs.kjframe.utils.PreferenceHelper.readString(this, "user", "user_icon");
            String nickName = org.kymjs.kjframe.utils.PreferenceHelper.readString(this, "user", "nick_name");
            String userId = org.kymjs.kjframe.utils.PreferenceHelper.readString(this, "user_im", "user_identify");
            String imUSerSig = org.kymjs.kjframe.utils.PreferenceHelper.readString(this, "user_im", "im_usersig");
            selfAccountInfo = new SelfAccountInfo(userId, nickName, logo, imUSerSig);
        }
    }

    /**
     * Keeps the screen on, then creates the LiveRoom and registers this activity as its listener
     * before any room call. Only a URL accepted by checkPlayUrl leads to a RoomInfo, a group join
     * when IM is logged in, and enterRoom, which plays into videoView.
     */
    private void initRoom() {
        //设定全程屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        liveRoom = new LiveRoom(this);
        liveRoom.setLiveRoomListener(this);

        if (checkPlayUrl(playUrl)) {
            ArrayList<PusherInfo> list = new ArrayList<PusherInfo>();
            // The room starts with an empty pusher list, and playUrl becomes its mixed play URL,
            // which enterRoom and doRefresh read back.
            roomInfo = new RoomInfo(roomId, title, creatorName, playUrl, list);
            if (UserSession.isImLoggedIn()) {
                // The group join is started before enterRoom is called and does not wait for its
                // callback; its result only updates joinGroupSuc.
                doJoinGroup();
            }


            liveRoom.enterRoom(roomInfo.roomID, videoView, roomInfo.mixedPlayURL, new LiveRoom.EnterRoomCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toaster.show(BaseApplication.getAppContext(), "进入房间失败啦");
                }
            });
        }
    }

    private void doJoinGroup() {
        liveRoom.joinGroup(roomInfo.roomID, selfAccountInfo, new LiveRoom.JoinGroupCallback() {
            @Override
            public void onSuccess() {
                joinGroupSuc = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                joinGroupSuc = false;
            }
        });
    }

    private void stopPlay() {
        // The loading indicator is hidden first so it does not stay visible after playback stops.
        stopLoadingAnimation();
        if (liveRoom != null) {
            liveRoom.stopPlay();
        }
    }

    private boolean checkPlayUrl(final String playUrl) {
        boolean bValid = true;

        if (TextUtils.isEmpty(playUrl)) {
            Toast.makeText(getApplicationContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
            bValid = false;
        } else {
            // A leading slash enters this branch but matches neither inner case, so it is still
            // rejected.
            if (playUrl.startsWith("http://") || playUrl.startsWith("https://") || playUrl.startsWith("rtmp://") || playUrl.startsWith("/")) {
                if (playUrl.startsWith("rtmp://")) {
                    mPlayType = 0;
                } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
                    mPlayType = 1;
                } else {
                    Toast.makeText(getApplicationContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
                    bValid = false;
                }
            } else {
                Toast.makeText(getApplicationContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
                bValid = false;
            }
        }
        return bValid;
    }

    /**
     * Builds one item of type 1 showing name:content, sets its fields and its time from the view's
     * current time, and adds it to the view. Nothing happens once onDestroy has cleared
     * danmakuView.
     */
    private void addDanmaku(String name, String content, boolean islive) {
        if (danmakuView != null) {
            String danmakuText = name + ":" + content;
            d danmaku = danmakuContext.u.a(1);//正常弹幕类型
            danmaku.b = danmakuText;
            danmaku.l = 5;
            danmaku.j = ScreenUtil.sp2px(this, 16);
            danmaku.e = -1;
            danmaku.d(danmakuView.getCurrentTime());
            if (islive) {
                danmaku.k = 0xff00ff00;
            }
            danmakuView.a(danmaku);

            // The same message is also appended to the shared list without notifying an adapter,
            // so it shows in the chat list only when initUI next refreshes it.
            TextChatMsg textChatMsg = new TextChatMsg(name, TIME_FORMAT.format(new Date()), content, TextChatMsg.Aligment.LEFT);
            textChatMsgList.add(textChatMsg);
        }
    }

    /**
     * Switches the landscape panel between the chat list (tab 0) and the anchor details (tab 1),
     * giving the active label the highlight color; tapping the current tab again changes nothing.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.livewatch_land_interaction_tv:
                if (currentTab != 0) {
                    interactionTv.setTextColor(getResources().getColor(R.color.color_1f961b));
                    anchorTv.setTextColor(getResources().getColor(R.color.text_black_777777));
                    chatListView.setVisibility(View.VISIBLE);
                    anchorLl.setVisibility(View.GONE);
                    currentTab = 0;
                }
                break;
            case R.id.livewatch_land_anchor_tv:
                if (currentTab != 1) {
                    anchorTv.setTextColor(getResources().getColor(R.color.color_1f961b));
                    interactionTv.setTextColor(getResources().getColor(R.color.text_black_777777));
                    chatListView.setVisibility(View.GONE);
                    anchorLl.setVisibility(View.VISIBLE);
                    currentTab = 1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Passes the pause on to the room while the activity is hidden; onResume below resumes it.
        if (liveRoom != null) {
            liveRoom.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Builds the account here if the user logged in elsewhere while this screen was in the
        // background.
        if (UserSession.isImLoggedIn()) {
            getUserInfo();
        }

        if (liveRoom != null) {
            liveRoom.resume();
        }

    }

    /**
     * 启动rotate动画
     */
    private void startLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            // The loading image's drawable must be an AnimationDrawable, or this cast fails;
            // stopLoadingAnimation has the same rule.
            AnimationDrawable animationDrawable = ((AnimationDrawable) mLoadingView.getDrawable());
            animationDrawable.start();
        }
    }

    /**
     * 关闭rotate动画
     */
    private void stopLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = ((AnimationDrawable) mLoadingView.getDrawable());
            animationDrawable.stop();
        }
    }

    /**
     * The like total is posted here: BaseHttpActivity sends no request once finish() has run.
     */
    @Override
    public void finish() {
        submitDianzanNum();
        super.finish();
    }

    /**
     * The listener is removed before unInit so no room callback reaches the destroyed activity.
     * The views are set to null so later addDanmaku calls do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops IMGroupMsgEvent deliveries, and lets EventBus drop the reference it
        // held to this activity.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this))
            de.greenrobot.event.EventBus.getDefault().unregister(this);

        if (liveRoom != null) {
            stopPlay();
            liveRoom.setLiveRoomListener(null);
            liveRoom.unInit();
        }

        if (danmakuView != null) {
            danmakuView.e();
            danmakuView = null;
        }

        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }

    }

    /**
     * Posts the user token, the anchor id and the session's like count as text; for example, 3
     * likes send total_num=3. All three outcomes are ignored.
     */
    private void submitDianzanNum() {
        String url = ApiEndpoints.lvbInsertLoveMsgUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("lvb_uid", lvb_uid);
        params.put("total_num", dianzanCount + "");
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {

            }

            @Override
            public void successState0(String data) {
            }

            @Override
            public void failure(String data) {

            }
        });
    }


    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Player events drive the loading indicator: loading shows it, play begin or the first
        // I-frame hides it, and a network disconnect or play end stops playback.
        Logger.e(TAG, "receive event: " + event + ", " + param.getString(TXLiveConstants.EVT_MSG));

        if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            stopLoadingAnimation();
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            stopPlay();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            startLoadingAnimation();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            stopLoadingAnimation();
        }

        // Any negative event code also shows the event's message as a toast, in addition to the
        // handling above.
        if (event < 0) {
            Toast.makeText(getApplicationContext(), param.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * The message is echoed locally only after the room confirms the send, under the user's own
     * name. Whether it goes to danmaku or the chat list depends on isFullScreen when the
     * confirmation arrives. A failure opens a dialog showing the error text.
     */
    private void sendMessage(final String content) {
        liveRoom.sendRoomTextMsg(content, new LiveRoom.SendTextMessageCallback() {
            @Override
            public void onSuccess() {
                if (isFullScreen) {
                    addDanmaku(getSelfUserName(), content, false);
                } else {
                    addMessageItem(getSelfUserName(), content, TextChatMsg.Aligment.LEFT);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                new AlertDialog.Builder(LiveWatchActivity.this, R.style.RtmpRoomDialogTheme)
                        .setMessage(errorInfo)
                        .setTitle("发送消息失败")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    /**
     * Callers pass the sender's name as identifier and the message text as userId. The append
     * happens on the calling thread, while the adapter refresh is posted to the UI thread. The
     * scroll is posted again to the list so it runs after the refreshed rows are laid out; after
     * the tenth message it selects index 9.
     */
    private void addMessageItem(String identifier, String userId, TextChatMsg.Aligment aligment) {
        if (textChatMsgList == null) {
            Logger.e("cs", "=====message====textChatMsgList is null");
            // A fresh list replaces a missing one so the append below cannot throw.
            textChatMsgList = new ArrayList<TextChatMsg>();
        }
        TextChatMsg textChatMsg = new TextChatMsg(identifier, TIME_FORMAT.format(new Date()), userId, aligment);
        textChatMsgList.add(textChatMsg);
        if (isLand) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatMessageAdapter.notifyDataSetChanged();
                    chatListView.post(new Runnable() {
                        @Override
                        public void run() {
                            chatListView.setSelection(textChatMsgList.size() - 1);
                        }
                    });
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    portraitChatLvAdapter.notifyDataSetChanged();
                    portraitChatLv.post(new Runnable() {
                        @Override
                        public void run() {
                            portraitChatLv.setSelection(textChatMsgList.size() - 1);
                        }
                    });
                }
            });
        }
    }

    /*********************************LiveRoom回调***************************************/

    @Override
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    /**
     * Requires selfAccountInfo, which getUserInfo builds only while the IM session is logged in.
     */
    @Override
    public String getSelfUserID() {
        return selfAccountInfo.userID;
    }

    @Override
    public String getSelfUserName() {
        return selfAccountInfo.userName;
    }

    @Override
    public void showGlobalLog(boolean show) {

    }

    @Override
    public void printGlobalLog(String format, Object... args) {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Only shows a toast; playback and the activity stay as they are.
     */
    @Override
    public void onRoomClosed(String roomId) {
        Toaster.show(BaseApplication.getAppContext(), "直播间解散了");
    }

    @Override
    public void onDebugLog(String log) {
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    @Override
    public void onRecvRoomTextMsg(String broadcastId, String userId, String userName, String headPic, String text) {
        // A text equal to this fixed notice is not shown. It opens LiveOverActivity instead, with
        // the orientation and the session id. Other texts go to danmaku in full screen and to the
        // chat list otherwise.
        if (!"主播等会再来~".equals(text)) {
            if (isFullScreen) {
                addDanmaku(userName, text, false);
            } else {
                addMessageItem(userName, text, TextChatMsg.Aligment.LEFT);
            }
        } else {
            Intent intent = new Intent(this, LiveOverActivity.class);
            intent.putExtra("is_land_live_watch", isLand);
            intent.putExtra("session_id", session_id);
            startActivity(intent);
        }

    }

    /**************************************LiveBottomInputView回调*************************************/

    public void setFullScreen(View v) {
        // Only the landscape branch of initUI acts on the flag. In portrait mode this call changes
        // nothing.
        initUI(true);
    }

    /**
     * Re-enters the same room with the stored roomInfo. The loading animation is stopped on both
     * success and error. Without roomInfo, as when the play URL failed its check, nothing happens.
     */
    @Override
    public void doRefresh() {
        // Returning early here also skips the loading animation, so none is left running without a
        // matching stop.
        if (roomInfo == null) {
            return;
        }
        startLoadingAnimation();
        liveRoom.doRefresh();
        liveRoom.enterRoom(roomInfo.roomID, videoView, roomInfo.mixedPlayURL, new LiveRoom.EnterRoomCallback() {
            @Override
            public void onSuccess() {
                stopLoadingAnimation();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                stopLoadingAnimation();
                Toaster.show(BaseApplication.getAppContext(), "进入房间失败啦");
            }
        });
    }

    @Override
    public void doSendMsg(String msg) {
        sendMessage(msg);
    }

    @Override
    public void isShowDanmu(boolean isShow) {
        // In landscape the toggle hides or shows the danmaku view and the chat list together, even
        // outside full screen; in portrait it affects only the portrait list.
        if (isLand) {
            if (isShow) {
                danmakuView.setVisibility(View.VISIBLE);
                chatListView.setVisibility(View.VISIBLE);
            } else {
                danmakuView.setVisibility(View.GONE);
                chatListView.setVisibility(View.GONE);
            }
        } else {
            portraitChatLv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void doGiveGift() {
        Intent intent = new Intent(this, GiveGiftActivity.class);
        intent.putExtra("lvb_uid", lvb_uid);
        intent.putExtra("is_land_live_watch", isLand);
        // Request code 300 is matched in onActivityResult, which announces a completed gift in the
        // chat.
        startActivityForResult(intent, 300);
    }

    @Override
    public void doInvite() {
        // Asks for READ_PHONE_STATE first. Once it is granted, a logged-in user gets the share
        // panel limited to WeChat, and anyone else is sent to the login screen; a denied
        // permission does nothing.
        checkpremission(READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    if (shareutils == null) {
                        // The single image URL and the image list both go through checkURL, so a
                        // relative share image gets the base URL in both places.
                        shareutils = new ShareUtils(new ShareUtils.Helper().setWxAppId("YOUR_WECHAT_APP_ID")
                                .setTitle(shareTitle)
                                .setDescription(shareDes)
                                .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.shop.example" : shareUrl)
                                .setQqAppId("YOUR_QQ_APP_ID")
                                .setImageUrl(checkURL(shareImg))
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                .setImageUrls((ArrayList<String>) getListURL(shareImg))
                        ) {
                            @Override
                            public void copLink() {

                            }
                        };
                    }
                    shareutils.showShare(LiveWatchActivity.this);
                    shareutils.setOnlyWXShareShow();
                } else {
                    Intent loginIntent = new Intent(LiveWatchActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    /**
     * Empty or null input becomes an empty string. A value that contains no http gets
     * BaseApplication.baseUrl in front, so /img/a.png becomes baseUrl followed by /img/a.png.
     * Anything containing http comes back unchanged.
     */
    public String checkURL(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl))
            imgUrl = "";
        else if (!imgUrl.contains("http"))
            imgUrl = BaseApplication.baseUrl + imgUrl;
        return imgUrl;
    }

    /**
     * Always a single-element list holding the value passed through checkURL.
     */
    private List<String> getListURL(String imgUrl) {
        List<String> list = new ArrayList<>();
        list.add(checkURL(imgUrl));
        return list;
    }


    @Override
    public void showLove() {
        dianzanCount = dianzanCount + 1;
        if (dianzanCount <= 1 && selfAccountInfo != null) {
            String content = selfAccountInfo.userName + "给主播点了个赞";
            sendMessage(content);
        }

    }

    /**
     * EventBus delivers IMGroupMsgEvent here. For request code 1001 the data is split at commas
     * into a kind and a uid, so Join,123 gives kind Join and uid 123; the nickname lookup then
     * builds the notice.
     */
    public void onEvent(IMGroupMsgEvent imGroupMsgEvent) {
        int requestCode = imGroupMsgEvent.getRequestCode();
        if (requestCode == 1001) {
            String data = imGroupMsgEvent.getData();
            String[] parmes = data.split(",");
            String msg = parmes[0];
            String uid = parmes[1];
            getViewerName(uid, msg);
        }
    }

    /**
     * Shows the progress dialog and posts the user token and the anchor id. Every outcome
     * dismisses the dialog, and only a state-1 reply parses the data into anchorInfoBean and fills
     * the anchor panel.
     */
    private void getAnchorInfo() {
        String url = ApiEndpoints.lvbBuyerPersonalUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("lvb_uid", lvb_uid);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                LiveAnchorInfoBean baseBean = Gson2Java.getInstance().get(data, LiveAnchorInfoBean.class);
                anchorInfoBean = baseBean.getData();
                initAnchorInfo();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String data) {
                dismiss();
                errorToast(data);
            }
        });
    }

    /**
     * The avatar, name and fan count are always filled. The five detail rows appear only when
     * is_expert is 1, and even then each row is hidden when its own value is empty; any other
     * value hides all five. The introduce value fills the service-range row.
     */
    private void initAnchorInfo() {
        LoadImage.load(anchorAvatarIv, anchorInfoBean.getImage());

        anchorNameTv.setText(anchorInfoBean.getReal_name());

        fansNumTv.setText("粉丝数：" + anchorInfoBean.getFans_num());

        String is_expret = anchorInfoBean.getIs_expert();
        if (!StringUtil.isEmpty(is_expret) && "1".equals(is_expret)) {
            String education = anchorInfoBean.getEducation();
            if (StringUtil.isEmpty(education)) {
                educationLl.setVisibility(View.GONE);
            } else {
                educationTv.setText(education);
            }

            String serviceArea = anchorInfoBean.getService_area();
            if (StringUtil.isEmpty(serviceArea)) {
                serviceAreaLl.setVisibility(View.GONE);
            } else {
                serviceAreaTv.setText(serviceArea);
            }

            String serviceTo = anchorInfoBean.getService_to();
            if (StringUtil.isEmpty(serviceTo)) {
                serviceObjectLl.setVisibility(View.GONE);
            } else {
                serviceObjectTv.setText(serviceTo);
            }

            String introduce = anchorInfoBean.getIntroduce();
            if (StringUtil.isEmpty(introduce)) {
                serviceRangeLl.setVisibility(View.GONE);
            } else {
                serviceRangeTv.setText(introduce);
            }

            String ecName = anchorInfoBean.getEc_name();
            if (StringUtil.isEmpty(ecName)) {
                expertiseFieldLl.setVisibility(View.GONE);
            } else {
                expertiseFieldTv.setText(ecName);
            }
        } else {
            educationLl.setVisibility(View.GONE);
            serviceAreaLl.setVisibility(View.GONE);
            serviceRangeLl.setVisibility(View.GONE);
            serviceObjectLl.setVisibility(View.GONE);
            expertiseFieldLl.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up a nickname by uid. Type Join or Quit picks the entered or left notice, and any
     * other type shows nothing. A reply without a nickname, a failed request or malformed JSON
     * also shows nothing, and the JSON error is only printed.
     */
    private void getViewerName(String uid, final String type) {
        String url = ApiEndpoints.lvbNicknameUrl;
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                try {
                    JSONObject dataObj = new JSONObject(data);
                    JSONObject objdata = dataObj.getJSONObject("data");
                    if (objdata.has("nickname")) {
                        String nickname = objdata.getString("nickname");
                        if ("Join".equals(type)) {
                            String msg = nickname + "进入了直播间";
                            if (isFullScreen) {
                                // The danmaku notice uses a sender label without the colon that
                                // the chat-list label below carries.
                                addDanmaku("[系统消息]", msg, false);
                            } else {
                                addMessageItem("[系统消息:]", msg, TextChatMsg.Aligment.LEFT);
                            }
                        } else if ("Quit".equals(type)) {
                            String msg = nickname + "退出了直播间";
                            if (isFullScreen) {
                                addDanmaku("[系统消息]", msg, false);
                            } else {
                                addMessageItem("[系统消息:]", msg, TextChatMsg.Aligment.LEFT);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String data) {
            }

            @Override
            public void failure(String data) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 300 matches doGiveGift. A chat message is sent only when the result flag is
        // true, an amount is present and the IM account has been built.
        if (resultCode == RESULT_OK && requestCode == 300) {

            if (data != null) {
                boolean result = data.getBooleanExtra("result", false);
                String total_amount = data.getStringExtra("total_amount");
                if (result && !StringUtil.isEmpty(total_amount) && selfAccountInfo != null) {
                    String content = selfAccountInfo.userName + "给主播打赏了" + total_amount + "元";
                    sendMessage(content);
                }

            }

        }
    }

    /**
     * The on-screen back button follows the same rule as the hardware back key in onKeyDown.
     */
    @Override
    public void back(View view) {
        if (isLand && isFullScreen) {
            initUI(false);
        } else {
            finishActivity();
        }
    }

    /**
     * Two-press exit: a press more than 2000 ms after the last hint shows the hint and records the
     * time, and a press within 2000 ms finishes. Presses at t=0 and t=1500 exit, while presses at
     * t=0 and t=2500 only show the hint twice.
     */
    private void finishActivity() {

        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - firstBackTime) > 2000) {
            Toaster.show(BaseApplication.getAppContext(), "再按一次退出");
            firstBackTime = currentTimeMillis;
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed, so the system never closes the activity directly. Only
        // finishActivity does that, and finish then posts the like total first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLand && isFullScreen) {
                initUI(false);
            } else {
                finishActivity();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
