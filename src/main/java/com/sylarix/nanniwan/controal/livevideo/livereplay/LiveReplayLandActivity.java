/*
 * Plays a recorded live session in an on-demand video player and shows the host's profile below
 * it, with follow, favourite, share and full-screen controls. onInit creates the player and reads
 * the session bean from the launching Intent, which may start playback at once. It then wires the
 * click and seek-bar listeners and posts a request for the host's profile using the lvb_uid taken
 * from that bean. The activity is the player's event listener: progress events drive the seek bar
 * and time labels, and end or error events stop the player. Follow and favourite state are held as
 * the strings is_attention and is_collect. Each is sent to the server as the current state and
 * replaced by the value the server returns.
 */
package com.sylarix.nanniwan.controal.livevideo.livereplay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.live.LivePlayInfoBean;
import com.sylarix.nanniwan.bean.live.livereplay.AnchorInfoBean;
import com.sylarix.nanniwan.bean.live.livereplay.CollectVideoBean;
import com.sylarix.nanniwan.bean.live.livereplay.FocusAnchorBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveReplayLandActivity extends BaseAuthorityActivity implements ITXVodPlayListener {

    @BindView(id = R.id.civ_head)
    private CircleImageView civ_head;

    @BindView(id = R.id.tv_name)
    private TextView tv_name;

    @BindView(id = R.id.tv_title)
    private TextView tv_title;

    @BindView(id = R.id.tv_unit)
    private TextView tv_unit;

    @BindView(id = R.id.rl_bottom)
    private RelativeLayout rl_bottom;

    @BindView(id = R.id.tv_attention)
    private TextView tv_attention;

    @BindView(id = R.id.rl_expert_info)
    private RelativeLayout rl_expert_info;

    @BindView(id = R.id.tv_fans)
    private TextView tv_fans;




    @BindView(id = R.id.iv_back)
    private ImageView iv_back;

    @BindView(id = R.id.iv_collection)
    private ImageView iv_collection;

    @BindView(id = R.id.iv_share)
    private ImageView iv_share;

    @BindView(id = R.id.tv_play_title)
    private TextView tv_play_title;

    @BindView(id = R.id.tv_expertise_detail)
    private TextView tv_expertise_detail;

    @BindView(id = R.id.tv_service_area_detail)
    private TextView tv_service_area_detail;

    @BindView(id = R.id.tv_service_object_detail)
    private TextView tv_service_object_detail;

    @BindView(id = R.id.tv_service_scope_detail)
    private TextView tv_service_scope_detail;

    @BindView(id = R.id.rl_video)
    private RelativeLayout rl_video;

    @BindView(id = R.id.iv_play_status)
    private ImageView iv_play_status;

    @BindView(id = R.id.sb_play)
    private SeekBar sb_play;

    @BindView(id = R.id.tv_start_time)
    private TextView tv_start_time;

    @BindView(id = R.id.tv_end_time)
    private TextView tv_end_time;

    @BindView(id = R.id.iv_play_full)
    private ImageView iv_play_full;

    @BindView(id = R.id.vv_replay)
    private TXCloudVideoView vv_replay;





    /**
     * Playback address from the launching bean. startPlay hands it to the player on every call, so
     * the play button starts this address again instead of continuing a paused playback.
     */
    private String vod_url="";

    /**
     * Host id sent with the profile and follow requests. It stays empty if the Intent carried no
     * bean, and getAnchorInfo still posts with that empty id.
     */
    private String lvb_uid="";

    /**
     * Recording id sent with the favourite request. It is filled only from the Intent bean.
     */
    private String session_id="";

    /**
     * Favourite state as the server's string. refreshCollectStatus treats only "0" as not
     * favourited, so null or any other value shows the un-favourite icon.
     */
    private String is_collect="0";

    private String is_attention="0";

    /**
     * Share texts and image read once from the Intent bean. They are consumed when ShareUtils is
     * first built in share().
     */
    private String shareTitle="";
    private String shareDes="";
    private String shareImg="";
    private String shareUrl="";

    /**
     * Created in initPlayer and set to null in onDestroy. Callers check it for null, except
     * startPlay, which relies on initPlayer having run first.
     */
    private TXVodPlayer mLivePlayer = null;

    //是否在播放中
    private boolean mVideoPlay = false;

    /**
     * Viewer count passed as a string extra. It is shown only after the profile request succeeds
     * with data.
     */
    private String fans_num="";





    /**
     * Whether the video area fills the screen. The full-screen button flips it, and back clears it
     * before it would close the page.
     */
    private boolean isFullScreen=false;


    //点播播放配置
    private TXVodPlayConfig mPlayConfig;


    /**
     * Height of rl_video as set by the layout, captured in onInit. Leaving full screen restores it
     * after MATCH_PARENT has overwritten the params.
     */
    private int video_height;





    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_livereplay_portrait);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onInit() {
        // initPlayer must come before initIntent, because initIntent may call startPlay, which
        // uses mLivePlayer unchecked. getAnchorInfo comes after initIntent so that lvb_uid is
        // already filled in.
        initPlayer();
        initIntent();
        initListener();
        getAnchorInfo();
        // Read here, before any full-screen switch can change it, so it holds the layout's own
        // height.
        video_height = rl_video.getLayoutParams().height;
    }

    private void initIntent() {
        Intent intent = getIntent();
        fans_num = intent.getStringExtra("fans_num");
        // When this extra is absent, only the else branch's toast runs, and all playback, share
        // and id fields keep their empty defaults.
        LivePlayInfoBean.DataBean extra = (LivePlayInfoBean.DataBean) intent.getSerializableExtra("data");
        if (extra != null) {
            session_id = extra.getSession_id();
            shareTitle=extra.getShare_title();
            shareDes=extra.getShare_desc();
            shareImg=extra.getShare_image();
            shareUrl=extra.getShare_url();
            is_collect = extra.getIs_collect();
            // Sets the favourite icon from the Intent's value straight away, before any server
            // round trip.
            refreshCollectStatus();
            //点播地址
            vod_url = extra.getVod_url();
            // Playback starts here, before lvb_uid and the title are read, and only when the
            // address is not empty.
            if (!StringUtil.isEmpty(vod_url)) {
                startPlay();
            }

            lvb_uid = extra.getLvb_uid();
            tv_play_title.setText(extra.getTitle());
            if (StringUtil.isEmpty(vod_url)) {
                Toaster.show(BaseApplication.getInstance(), "录像信息有误");
            }
        } else {
            Toaster.show(BaseApplication.getInstance(), "录像直播信息有误");
        }

    }




    /**
     * Reuses an existing player rather than creating a second one.
     */
    private void initPlayer() {
        if (mLivePlayer == null) {
            mLivePlayer = new TXVodPlayer(this);
        }
        mPlayConfig = new TXVodPlayConfig();
    }


    private void initListener() {

        iv_back.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_play_status.setOnClickListener(this);
        iv_play_full.setOnClickListener(this);
        tv_attention.setOnClickListener(this); //关注


        sb_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds, matching the bar's max set from the duration. For
                // example, 125000 ms gives 125 s, shown as "02:05". Because this also fires while
                // dragging, the label follows the thumb before any seek is sent.
                tv_start_time.setText(String.format("%02d:%02d", (progress / 1000) / 60, (progress / 1000) % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts. The player takes seconds, so a progress of
                // 90500 ms becomes 90.5 s.
                if (mLivePlayer != null) {
                    mLivePlayer.seek(seekBar.getProgress() / 1000.0f);
                }
            }
        });
    }



    //专家信息
    private void showAnchorInfo(AnchorInfoBean.DataBean data) {
        // Fills the expert panel from the profile data. Glide loads the avatar asynchronously into
        // the circular view.
        Glide.with(this).load(data.getImage()).into(civ_head);
        tv_name.setText(data.getReal_name());
        tv_title.setText("职称:" + data.getProfession_type());
        tv_unit.setText("学历:" + data.getEducation());
        tv_service_area_detail.setText(data.getService_area());
        tv_service_object_detail.setText(data.getService_to());
        tv_service_scope_detail.setText(data.getIntroduce());
        tv_expertise_detail.setText(data.getEc_name());
    }



    /**
     * 开始播放
     */
    private void startPlay() {


        // The view and listener are bound on every call because stopPlay removes the listener.
        // Without binding it again, progress and end events would not arrive after a restart.
        mLivePlayer.setPlayerView(vv_replay);

        mLivePlayer.setVodListener(this);
        mLivePlayer.startPlay(vod_url);

        // The page is marked as playing as soon as playback is requested, before the player
        // reports any event.
        mVideoPlay = true;
        refreshPlayStatus();


    }

    /**
     * 刷新关注状态
     */
    private void refreshAttention() {
        // Only the exact string "0" counts as not followed. Null or any other value shows the
        // unfollow label.
        if ("0".equals(is_attention)) {
            tv_attention.setText("+关注");
        } else {
            tv_attention.setText("-取关");

        }
    }

    /**
     * 获取专家信息
     */
    private void getAnchorInfo() {
        // Loads the host profile. A reply with data sets is_attention and the viewer count, then
        // either hides the bottom panel or fills it with the expert details.
        String url = ApiEndpoints.lvbBuyerPersonalAltUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("lvb_uid", lvb_uid);
        // show() opens a progress indicator. Each of the three callbacks closes it with dismiss()
        // before doing anything else.
        show();

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response)
            {
                dismiss();
                AnchorInfoBean bean = Gson2Java.getInstance().get(response, AnchorInfoBean.class);
                AnchorInfoBean.DataBean data = bean.getData();
                if (data != null)
                {

                    is_attention = data.getIs_attention();
                    tv_fans.setText("观看数："+fans_num);
                    refreshAttention();

                    //隐藏或显示专家信息
                    if ("0".equals(data.getIs_expert())) {
                        // Only an is_expert value of "0" hides the whole bottom block. Any other
                        // value fills it through showAnchorInfo.
                        rl_bottom.setVisibility( View.GONE);
                    } else {
                        showAnchorInfo(data);
                    }
                }
            }


            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    /**
     * 主播关注（取关）接口
     */
    private void focusAnchor() {
        String url = ApiEndpoints.lvbFocusUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("lvb_uid", lvb_uid);
        // Sends the current state, not the wanted one, and the server's reply decides the new
        // state. For example, sending "0" and receiving "1" shows the followed toast.
        params.put("state", is_attention);
        show();

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                FocusAnchorBean bean = Gson2Java.getInstance().get(response, FocusAnchorBean.class);
                if (bean != null) {
                    is_attention = bean.getIs_attention();

                    refreshAttention();
                // A reply value other than "0" or "1" updates the label but shows no toast.
                if ("1".equals(is_attention)) {
                    Toaster.show(BaseApplication.getInstance().getApplicationContext(), "已关注");
                } else if ("0".equals(is_attention)) {
                    Toaster.show(BaseApplication.getInstance().getApplicationContext(), "已取消关注");
                }

                }
            }
            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    /**
     * 录像收藏（取消）接口
     */
    private void collectVideo() {
        String url = ApiEndpoints.lvbCollectVideoUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("session_id", session_id);
        // Like the follow request, this sends the current favourite state and takes the returned
        // value as the new one.
        params.put("state", is_collect);
        show();

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                CollectVideoBean.DataBean data = Gson2Java.getInstance().get(response, CollectVideoBean.class).getData();
               if (data != null)
               {
                   is_collect = data.getIs_collect();
                   refreshCollectStatus();
                   if ("1".equals(is_collect))
                   {
                        Toaster.show(BaseApplication.getInstance().getApplicationContext(), "已收藏");
                   }
                   else if ("0".equals(is_collect))
                   {
                      Toaster.show(BaseApplication.getInstance().getApplicationContext(), "已取消收藏");
                   }
               }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }




    //页面销毁时，释放播放器
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped with its last frame cleared before the view is destroyed. Both are
        // then nulled so that later null checks skip them.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
            mLivePlayer = null;
        }
        if (vv_replay != null) {
            vv_replay.onDestroy();
            vv_replay = null;
        }

        mPlayConfig = null;

    }

    //页面暂停时
    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * 页面中止时调用
     */
    @Override
    public void onStop() {
        super.onStop();
        // Playback is paused in onStop rather than onPause, so it keeps going while the page is
        // only partly covered.
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }

    }

    //获取焦点时调用
    @Override
    public void onResume() {
        super.onResume();
        if (mLivePlayer != null) {
            // Resumes the paused player when the page returns to the foreground.
            mLivePlayer.resume();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        // Every player event is logged with its message before it is handled.
        String playEventLog = "receive event: " + event + ", " + bundle.getString(TXLiveConstants.EVT_MSG);
        Log.d(TAG, playEventLog);
        // Network loss, normal end and a missing file all stop the player fully and reset the bar
        // and label to zero. Pressing play afterwards goes through startPlay again.
        if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END
                || event == TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND) {

            stopPlay();
            tv_start_time.setText("00:00");
            sb_play.setProgress(0);
        }
        else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // All three values are in milliseconds. playable marks how far the video has been
            // buffered, which is drawn as the bar's secondary progress.
            int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
            int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
            int playable = bundle.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS); //缓冲时间
            if (sb_play != null) {
                sb_play.setProgress(progress);
                sb_play.setSecondaryProgress(playable); //设置二级进度
            }
            tv_start_time.setText(String.format("%02d:%02d", (progress / 1000) / 60, (progress / 1000) % 60));
            tv_end_time.setText(String.format("%02d:%02d", (duration / 1000) / 60, (duration / 1000) % 60));
            // The max is set from the reported duration on every progress event, so the bar's
            // scale follows that duration.
            sb_play.setMax(duration); //设置进度条最大值
        } else if (event == TXLiveConstants.PLAY_ERR_HLS_KEY) {
            // This error stops the player but leaves the bar and time label where they were.
            stopPlay();
        }
        // Any negative event code also shows the event's message as a toast, in addition to
        // whichever branch above ran.
        if (event < 0) {
            Toast.makeText(getApplicationContext(), bundle.getString(TXLiveConstants.EVT_MSG),Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

    /**
     * 结束播放
     */
    private void stopPlay() {
        if (mLivePlayer != null) {
            // The listener is removed first so that no further events from this playback reach
            // onPlayEvent. startPlay sets it again.
            mLivePlayer.setVodListener(null);
            mLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
            mVideoPlay = false;
            // The play icon is updated only when a player exists to stop.
            refreshPlayStatus();
        }

    }

    /**
     * 刷新播放状态
     */
    private void refreshPlayStatus() {
        if (mVideoPlay) {
            // One icon is shown while playing and another while stopped, both following
            // mVideoPlay.
            iv_play_status.setImageResource(R.mipmap.icon_live_play_status);
        } else {
            iv_play_status.setImageResource(R.mipmap.icon_live_play);
        }

    }

    /**
     * 刷新收藏状态
     */
    private void refreshCollectStatus() {
        if ("0".equals(is_collect))//未收藏
        {
            iv_collection.setImageResource(R.mipmap.icon_live_collection); //图标为收藏
        } else {  //已收藏--显示取消收藏
            iv_collection.setImageResource(R.mipmap.icon_live_un_collection); //图标为取消收藏

        }

    }

    /**
     * 设置是否全屏
     * @param isFull 是否全屏
     */
    private void setFullScreenOrNot(boolean isFull) {
        // The params object is changed in place and set back on rl_video so the new height takes
        // effect.
        ViewGroup.LayoutParams layoutParams = rl_video.getLayoutParams();

        if(isFull){
            layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            layoutParams.height=video_height;
        }
        rl_video.setLayoutParams(layoutParams);

        if (isFull){
            // Full screen hides the expert info block and requests landscape. Leaving full screen
            // shows the block again and requests portrait.
            rl_expert_info.setVisibility(View.GONE);
            // 切换到横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            rl_expert_info.setVisibility(View.VISIBLE);
            // 切换到竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public String checkURL(String path) {
        // Null or empty paths become "". A path without "http" anywhere in it gets baseUrl in
        // front, so "/img/a.png" becomes baseUrl + "/img/a.png".
        if (TextUtils.isEmpty(path)) {
            path="";
        } else if (!path.contains("http")) {
            path = BaseApplication.baseUrl + path;
        }
        return path;
    }

    private List<String> getListURL(String url)
    {
        // share() casts this result to ArrayList, so it must keep returning one. The URL is added
        // through checkURL.
        List<String> list =new ArrayList<>();
        // The list holds exactly one entry, the normalised share image address.
        list.add(checkURL(url));
        return list;
    }
    private void refreshFullScreenOrNot() {
        // The icon reflects the current isFullScreen value, so it must be refreshed after every
        // flip.
        if (isFullScreen){
            iv_play_full.setImageResource(R.mipmap.icon_play_un_full_screen);
        }else{
            iv_play_full.setImageResource(R.mipmap.icon_play_full_screen);
        }

    }


    private ShareUtils shareutils;
    /**
     * 分享
     */
    public void share()
    {
        // The share flow runs only after the phone-state permission is granted. If it is refused,
        // the empty failure callback means nothing happens.
        checkpremission(READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void success() {
                if(UserSession.isLoggedIn())
                {
                    // ShareUtils is built on the first granted share and then cached, so later
                    // shares reuse the title, text and image captured at that time.
                    if (shareutils == null) {
                        shareutils = new ShareUtils(new ShareUtils.Helper()
                                .setWxAppId("YOUR_WECHAT_APP_ID")
                                .setTitle(shareTitle)
                                .setDescription(shareDes)
                                .setTargetUrl(TextUtils.isEmpty(shareUrl)?"https://www.shop.example":shareUrl)
                                .setQqAppId("YOUR_QQ_APP_ID")
                                .setImageUrl(checkURL(shareImg))
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                .setImageUrls((ArrayList<String>) getListURL(shareImg)))
                        {
                            @Override
                            public void copLink() {

                            }
                        };
                    }
                    // The share panel is shown first and then limited with setOnlyWXShareShow.
                    shareutils.showShare(LiveReplayLandActivity.this);
                    shareutils.setOnlyWXShareShow();
                }else
                {
                    // A user who is not logged in is sent to the login screen, and the share is
                    // not retried afterwards.
                    startActivity(new Intent(LiveReplayLandActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void failure() {

            }
        });

    }


    @Override
    public void widgetClick(View v) {
        // The base class handles the click before the switch below acts on it.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:     //返回
                // While in full screen, back first returns to the normal layout and only a second
                // press closes the page.
                if(isFullScreen)  //全屏时退出全屏
                {
                    isFullScreen = false;
                    setFullScreenOrNot(isFullScreen);
                    refreshFullScreenOrNot();
                }else
                {
                    finish();
                }
                break;
            case R.id.iv_share:    //分享
                share();
                break;
            case R.id.iv_collection:    //收藏
                collectVideo();
                break;

            case R.id.iv_play_status:    //播放状态切换
                // Turning playback off calls stopPlay, not pause. Turning it on again therefore
                // starts vod_url anew through startPlay.
                if (mVideoPlay) {  //在播放
                    stopPlay();

                } else {
                    startPlay();

                }



                break;

            case R.id.iv_play_full:    //全屏切换
                // The flag is flipped first, and both the layout and the icon are then updated
                // from the new value.
                isFullScreen=!isFullScreen;
                setFullScreenOrNot(isFullScreen);
                refreshFullScreenOrNot();
                break;

            case R.id.tv_attention:   //关注（取关）
                // Follow and unfollow share this one request, and the current is_attention decides
                // which one the server applies.
                focusAnchor();
                break;
        }



    }


}
