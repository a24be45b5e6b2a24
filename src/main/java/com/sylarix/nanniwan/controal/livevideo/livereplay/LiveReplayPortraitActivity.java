/*
 * Plays a recorded live session on a portrait screen and shows the host's profile beside it.
 * onInit creates the player and reads the session bean from the launching intent, which starts
 * playback when a replay URL is present. It then wires the click and seek handlers and posts a
 * request for host info, keyed by the uid taken from that bean. The activity's own play listener
 * feeds progress into the seek bar and time labels, and it stops playback on some event codes. The
 * follow and collect actions post to the server, and the string fields is_attention and is_collect
 * hold the state that each toggle sends and then replaces with the server's reply.
 */
package com.sylarix.nanniwan.controal.livevideo.livereplay;

import android.content.Intent;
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
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.kymjs.kjframe.ui.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives its own player callbacks through onPlayEvent. Clicks on the bound views are routed
 * through widgetClick, because every listener set in initListener, except the seek bar's, is this
 * activity.
 */
public class LiveReplayPortraitActivity extends BaseAuthorityActivity implements ITXVodPlayListener {
    @BindView(id = R.id.iv_back)
    private ImageView iv_back;

    @BindView(id = R.id.iv_share)
    private ImageView iv_share;

    @BindView(id = R.id.civ_head)
    private CircleImageView civ_head;

    @BindView(id = R.id.iv_collection)
    private ImageView iv_collection;

    @BindView(id = R.id.iv_play_status)
    private ImageView iv_play_status;

    @BindView(id = R.id.tv_title)
    private TextView tv_title;

    @BindView(id = R.id.tv_name)
    private TextView tv_name;

    @BindView(id = R.id.tv_unit)
    private TextView tv_unit;

    @BindView(id = R.id.tv_service_area_detail)
    private TextView tv_service_area_detail;

    @BindView(id = R.id.tv_service_object_detail)
    private TextView tv_service_object_detail;

    @BindView(id = R.id.tv_service_scope_detail)
    private TextView tv_service_scope_detail;

    @BindView(id = R.id.tv_expertise_detail)
    private TextView tv_expertise_detail;

    @BindView(id = R.id.tv_attention)
    private TextView tv_attention;

    @BindView(id = R.id.vv_replay)
    private TXCloudVideoView vv_replay;

    @BindView(id = R.id.tv_play_title)
    private TextView tv_play_title;

    @BindView(id = R.id.tv_fans)
    private TextView tv_fans;


    @BindView(id = R.id.sb_play)
    private SeekBar sb_play;
    @BindView(id = R.id.tv_start_time)
    private TextView tv_start_time;
    @BindView(id = R.id.tv_end_time)
    private TextView tv_end_time;

    @BindView(id = R.id.iv_play_full)
    private ImageView iv_play_full;

    @BindView(id = R.id.rl_video)
    private RelativeLayout rl_video;

    @BindView(id = R.id.rl_expert_info)
    private RelativeLayout rl_expert_info;

    @BindView(id = R.id.rl_bottom)
    private RelativeLayout rl_bottom;

    /**
     * Replay URL from the intent bean. startPlay plays whatever this holds, so it stays empty when
     * the bean is missing.
     */
    private String vod_url = "";
    private String lvb_uid = "";
    private String session_id = "";
    /**
     * The collect and follow states are kept as the server's strings: "0" means not collected or
     * not followed, and any other value is drawn as the opposite state. They start at "0" until
     * the intent bean or a server reply sets them.
     */
    private String is_collect = "0";
    private String is_attention = "0";
    private String shareTitle = "";
    private String shareDes = "";
    private String shareImg = "";
    private String shareUrl = "";

    private TXVodPlayer mLivePlayer = null;
    /**
     * True between startPlay and stopPlay. It picks the play button icon and decides whether a tap
     * on that button starts or stops playback.
     */
    private boolean mVideoPlay = false;
    private TXVodPlayConfig mPlayConfig;

    private String fans_num = "";
    /**
     * Original height of the video container, read at the end of onInit so that leaving full
     * screen can restore it.
     */
    private int video_height;
    private  boolean isFullScreen=false;
    private ShareUtils shareutils;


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
        // The player must exist before initIntent runs, because initIntent may call startPlay,
        // which uses mLivePlayer without a null check.
        initPlayer();
        initIntent();
        initListener();
        // Runs after initIntent so that lvb_uid already holds the host uid from the bean; before
        // that it is the empty string.
        getAnchorInfo();
        video_height = rl_video.getLayoutParams().height;
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Held until host info arrives, then shown as the watch count.
        fans_num = intent.getStringExtra("fans_num");
        LivePlayInfoBean.DataBean data = (LivePlayInfoBean.DataBean) intent.getSerializableExtra("data");
        if (data != null) {
            session_id = data.getSession_id();
            shareTitle = data.getShare_title();
            shareDes = data.getShare_desc();
            shareImg = data.getShare_image();
            shareUrl = data.getShare_url();
            is_collect = data.getIs_collect();
            // The collect icon is drawn from the bean's value at once, before any collect request
            // is made.
            refreshCollectStatus();
            vod_url = data.getVod_url();
            // Playback starts only when vod_url is not empty; otherwise the warning toast below
            // shows.
            if (!StringUtil.isEmpty(vod_url)) {
                startPlay();
            }
            // lvb_uid is filled only here; getAnchorInfo and focusAnchor send it as the host id.
            lvb_uid = data.getLvb_uid();
            tv_play_title.setText(data.getTitle());
            if (StringUtil.isEmpty(vod_url)) {
                Toaster.show(BaseApplication.getInstance(), "录像信息有误");
            }
        } else {
            Toaster.show(BaseApplication.getInstance(), "录像直播信息有误");
        }
    }

    private void initPlayer() {
        // Reuses an existing player, so calling this twice does not create a second one.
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
        tv_attention.setOnClickListener(this);
        sb_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds, so 125000 shows as "02:05". Minutes are not capped
                // at 59, so 3700000 shows as "61:40".
                tv_start_time.setText(String.format("%02d:%02d", progress / 1000 / 60, (progress / 1000) % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null) {
                    // Seek bar units are milliseconds while seek takes seconds, so a progress of
                    // 90500 seeks to 90.5. Seeking happens only when the thumb is released, not
                    // while dragging.
                    float time = seekBar.getProgress();
                    mLivePlayer.seek(time / 1000);
                }
            }
        });
    }

    private void showAnchorInfo(AnchorInfoBean.DataBean dataBean) {
        // Filled only for expert hosts; for other hosts the whole bottom section is hidden
        // instead.
        Glide.with(this).load(dataBean.getImage()).into(civ_head);
        tv_name.setText(dataBean.getReal_name());
        tv_title.setText("职称:" + dataBean.getProfession_type());
        tv_unit.setText("学历:" + dataBean.getEducation());
        tv_service_area_detail.setText(dataBean.getService_area());
        tv_service_object_detail.setText(dataBean.getService_to());
        tv_service_scope_detail.setText(dataBean.getIntroduce());
        tv_expertise_detail.setText(dataBean.getEc_name());
    }


    private void startPlay() {
        // The listener is attached on every start because stopPlay detaches it. Without this,
        // events after a restart would not reach onPlayEvent.
        mLivePlayer.setPlayerView(vv_replay);
        mLivePlayer.setVodListener(this);
        mLivePlayer.startPlay(vod_url);
        mVideoPlay=true;
        refreshPlayStatus();
    }

    private void refreshAttention() {
        // The label shows the action the next tap performs: follow while the state is "0", and
        // unfollow for any other value.
        if ("0".equals(is_attention)) {
            tv_attention.setText("+关注");
        } else {
            tv_attention.setText("-取关");
        }
    }

    private void getAnchorInfo() {
        String postURL = ApiEndpoints.lvbBuyerPersonalAltUrl;
        Map<String, String> maps = new HashMap<>();
        maps.put("user_token", UserSession.accessToken);
        maps.put("lvb_uid", lvb_uid);

        // The progress dialog opened by show is dismissed in each of the three callbacks, so every
        // outcome closes it.
        show();
        doPost(postURL, maps, new JsonCallback() {
            @Override
            public void successState1(String body) {
                dismiss();
                AnchorInfoBean anchorInfoBean = Gson2Java.getInstance().get(body, AnchorInfoBean.class);
                AnchorInfoBean.DataBean data = anchorInfoBean.getData();
                // When the reply's data is null nothing is updated, so the follow label keeps its
                // layout text and the watch count is never set.
                if (data != null) {
                    is_attention = data.getIs_attention();
                    tv_fans.setText("观看数：" + fans_num);
                    refreshAttention();
                    if ("0".equals(data.getIs_expert())) {
                        rl_bottom.setVisibility(View.GONE);
                    } else {
                        showAnchorInfo(data);
                    }


                }
            }

            @Override
            public void successState0(String body) {
                dismiss();
                stateOToast(body);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    // 关注接口
    private void focusAnchor() {
        String postURL = ApiEndpoints.lvbFocusUrl;
        Map<String, String> maps = new HashMap<>();
        maps.put("user_token", UserSession.accessToken);
        maps.put("lvb_uid", lvb_uid);
        // Sends the current follow state, not the wanted one. The state in the reply replaces it
        // and picks the label and toast, so a reply holding a value other than "0" or "1" updates
        // the label without a toast.
        maps.put("state", is_attention);
        show();
        doPost(postURL, maps, new JsonCallback() {
            @Override
            public void successState1(String body) {
                dismiss();
                FocusAnchorBean focusAnchorBean = Gson2Java.getInstance().get(body, FocusAnchorBean.class);
                if (focusAnchorBean != null) {
                    is_attention = focusAnchorBean.getIs_attention();
                    refreshAttention();
                    if ("1".equals(is_attention)) {
                        Toaster.show(BaseApplication.getInstance().getApplicationContext(), "已关注");
                    } else if ("0".equals(is_attention)) {
                        Toaster.show(BaseApplication.getInstance().getApplicationContext(), "已取消关注");
                    }
                }
            }

            @Override
            public void successState0(String body) {
                dismiss();
                stateOToast(body);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    //收藏视频接口
    private void collectVideo() {
        String postURL = ApiEndpoints.lvbCollectVideoUrl;
        Map<String, String> maps = new HashMap<>();
        maps.put("user_token", UserSession.accessToken);
        maps.put("session_id", session_id);
        // As with following, the current collect state is sent, and the value returned in the
        // reply's data becomes the new state and icon.
        maps.put("state", is_collect);
        show();
        doPost(postURL, maps, new JsonCallback() {
            @Override
            public void successState1(String body) {
                dismiss();
                CollectVideoBean collectVideoBean = Gson2Java.getInstance().get(body, CollectVideoBean.class);
                CollectVideoBean.DataBean data = collectVideoBean.getData();
                if (data != null) {
                    is_collect = data.getIs_collect();
                    refreshCollectStatus();
                    if ("1".equals(is_collect)) {
                        Toaster.show(BaseApplication.getInstance().getApplicationContext(), "已收藏");
                    } else if ("0".equals(is_collect)) {
                        Toaster.show(BaseApplication.getInstance().getApplicationContext(), "已取消收藏");
                    }
                }
            }

            @Override
            public void successState0(String body) {
                dismiss();
                stateOToast(body);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and drops the player before releasing its view, and nulls both so the null checks
        // in the other lifecycle methods skip them.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }

        if (vv_replay != null) {
            vv_replay.onDestroy();
            vv_replay = null;
        }
        mPlayConfig = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLivePlayer != null) {
            // Pausing here rather than in onPause keeps the video running while the screen is only
            // partly covered; onResume resumes it.
            mLivePlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        String msg = "receive event: " + event + ", " + param.getString("EVT_MSG");
        Log.d(TAG, msg);
        // 2004: playback started, nothing to update
        if (event != 2004) {
            // 2005: progress update
            if (event == 2005) {
                // All three values are in milliseconds. The seek bar max is set to the duration on
                // every progress event, so the bar's units match the player position in ms, and
                // the buffered amount is drawn as secondary progress.
                int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = param.getInt("EVT_PLAY_DURATION_MS");
                int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
                if (sb_play != null) {
                    sb_play.setProgress(progress);
                    sb_play.setSecondaryProgress(playable);
                }
                tv_start_time.setText(String.format("%02d:%02d", progress / 1000 / 60, (progress / 1000) % 60));
                tv_end_time.setText(String.format("%02d:%02d", duration / 1000 / 60, (duration / 1000) % 60));
                sb_play.setMax(duration);
                // Returning here keeps progress events away from the toast check at the end.
                return;
            }
            // These three codes stop playback and rewind both the bar and the start label to zero;
            // -2305 only stops playback and leaves the shown position as it is.
            if (event == -2301 || event == 2006 || event == -2303) {
                stopPlay();
                tv_start_time.setText("00:00");
                sb_play.setProgress(0);
            } else if (event == -2305) {
                stopPlay();
            }
        }
        // Any negative event code, including those handled above, also shows the player's own
        // message as a toast.
        if (event < 0) {
            Toast.makeText(getApplicationContext(), param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }


    private void stopPlay() {
        if (mLivePlayer != null) {
            // The listener is removed before stopping so that no further events reach onPlayEvent;
            // startPlay attaches it again.
            mLivePlayer.setVodListener(null);
            mLivePlayer.stopPlay(true);
            mVideoPlay=false;
            refreshPlayStatus();
        }
    }

    private void refreshPlayStatus() {
        if (mVideoPlay){
            iv_play_status.setImageResource(R.mipmap.icon_live_play_status);
        }else {
            iv_play_status.setImageResource(R.mipmap.icon_live_play);
        }

    }

    private void refreshCollectStatus() {
        // Any value other than "0", including null from the bean, draws the second icon.
        if ("0".equals(is_collect)) {
            iv_collection.setImageResource(R.mipmap.icon_live_collection);
         } else {
            iv_collection.setImageResource(R.mipmap.icon_live_un_collection);
         }
    }

    private void setFullScreenOrNot(boolean isFullScreen) {
        // Full screen only stretches the container's height to the parent and hides the host info;
        // the screen orientation is left unchanged.
        ViewGroup.LayoutParams layoutParams = rl_video.getLayoutParams();
        if (isFullScreen) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = video_height;
        }
        rl_video.setLayoutParams(layoutParams);

        if (isFullScreen) {
            rl_expert_info.setVisibility(View.GONE);
        } else {
            rl_expert_info.setVisibility(View.VISIBLE);
        }

    }

    public String checkURL(String url) {
        // Null or empty becomes the empty string. A value lacking "http" anywhere is treated as a
        // path and prefixed with the base URL, so "img/a.png" becomes the base URL followed by
        // "img/a.png". Anything else is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.contains("http")) {
            url = BaseApplication.baseUrl + url;
        }
        return url;
    }

    /**
     * Wraps the single image URL, passed through checkURL, as the list the share helper takes.
     */
    private List<String> getListURL(String bannerUrl) {

        List<String> list = new ArrayList<>();
        list.add(checkURL(bannerUrl));
        return list;
    }

    public void share() {
        // Needs the phone state permission first, then a logged-in user. Without a login the login
        // screen opens instead, and a denied permission does nothing.
        checkpremission(READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    // The helper is built once, from the share fields as they stand at the first
                    // successful share, and is reused on later taps.
                    if (null == shareutils) {
                        shareutils = new ShareUtils(new ShareUtils.Helper()
                                .setWxAppId("YOUR_WX_APP_ID")//微信app_id
                                .setTitle(shareTitle)
                                .setDescription(shareDes)
                                .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.shop.example" : shareUrl)
                                .setQqAppId("YOUR_QQ_APP_ID")//QQappkey
                                .setImageUrl(checkURL(shareImg))//imgUrl地址
                                .setThumbResId(R.drawable.share_icon)//分享图标
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY")//微博key
                                .setImageUrls((ArrayList<String>) getListURL(shareImg))) {
                            @Override
                            public void copLink() {

                            }

                        };
                    }
                    shareutils.showShare(LiveReplayPortraitActivity.this);
                    shareutils.setOnlyWXShareShow();

                } else {
                    startActivity(new Intent(LiveReplayPortraitActivity.this, LoginActivity.class));
                }

            }

            @Override
            public void failure() {

            }
        });
    }

    private void refreshFullScreenOrNot() {
        if (isFullScreen){
            iv_play_full.setImageResource(R.mipmap.icon_play_un_full_screen);
        }else {
            iv_play_full.setImageResource(R.mipmap.icon_play_full_screen);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                // In full screen, back first returns to the normal layout; only a tap made while
                // not in full screen closes the activity.
                if (!isFullScreen){
                    finish();
                }else {
                    isFullScreen=false;
                    setFullScreenOrNot(isFullScreen);
                    refreshFullScreenOrNot();
                }


                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_collection:
                collectVideo();
                break;
            case R.id.iv_play_status:
                // Toggles on mVideoPlay, so the icon and the action always agree with the last
                // start or stop.
                if (mVideoPlay){
                    stopPlay();
                }else {
                    startPlay();
                }

                break;
            case R.id.iv_play_full:
              // Flips the flag, then resizes the layout and swaps the icon to match.
              isFullScreen= !(isFullScreen);
               setFullScreenOrNot(isFullScreen);
                refreshFullScreenOrNot();
                break;
            case R.id.tv_attention:
                focusAnchor();
                break;
            default:
                break;
        }
    }
}
