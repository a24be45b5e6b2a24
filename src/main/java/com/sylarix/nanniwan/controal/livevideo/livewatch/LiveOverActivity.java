/*
 * Shows the summary of a live stream that has ended and offers ways to leave the screen. initData
 * reads the session id and the landscape flag, then posts the session id to the stop endpoint. On
 * success the response is parsed into finishBean, and initView fills in the avatar, nickname,
 * title and viewer count. goMarket closes the list and watch screens and opens the self-support
 * home. goLiveList, the back action and the hardware back key all bring LiveListActivity forward
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.sylarix.nanniwan.controal.livevideo.livewatch;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.live.livewatch.LiveFinishBean;
import com.sylarix.nanniwan.controal.livevideo.livelist.LiveListActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class LiveOverActivity extends BaseHttpActivity {

    @BindView(id = R.id.finish_anchor_iv)
    private ImageView anchorIv;
    @BindView(id = R.id.finish_anchor_name_tv)
    private TextView nameTv;
    @BindView(id = R.id.finish_live_viewers_tv)
    private TextView viewersTv;
    @BindView(id = R.id.finish_live_title_tv)
    private TextView titleTv;

    public String sessionId;
    public boolean isLand;
    public LiveFinishBean.DataBean finishBean;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_live_over);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        isLand = intent.getBooleanExtra("is_land_live_watch", false);
        sessionId = intent.getStringExtra("session_id");
        getFinishData();
    }

    private void getFinishData() {
        String finishUrl = ApiEndpoints.lvbStopUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", sessionId);

        show();
        doPost(finishUrl, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                // initView runs only after this assignment, because it reads every field from
                // finishBean.
                finishBean = Gson2Java.getInstance().get(response, LiveFinishBean.class).getData();
                initView();
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    private void initView() {
        LoadImage.load(anchorIv,
                finishBean.getAvatar(),
                R.mipmap.icon_login);
        nameTv.setText(finishBean.getNickname());
        titleTv.setText(finishBean.getTitle());
        // For example, a user_total of 12 gives 有12人观看了直播.
        viewersTv.setText("有" + finishBean.getUser_total() + "人观看了直播");
    }

    public void goMarket(View view) {
        // Both earlier screens are finished through the activity stack before the home screen
        // starts, so they are not left beneath it.
        ActivityStackManager.getInstance().finishActivity(LiveListActivity.class);
        ActivityStackManager.getInstance().finishActivity(LiveWatchActivity.class);
        startActivity(new Intent(this, SelfSupportHomeActivity.class));
        finish();
    }

    public void goLiveList(View view) {
        Intent intent = new Intent(this, LiveListActivity.class);
        // With CLEAR_TOP, an existing LiveListActivity in the task has every activity above it
        // finished, including this one, which is why no finish() call follows. If none exists, a
        // new list screen is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void back(View view) {
        Intent intent = new Intent(this, LiveListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean goto_live = false;
        // Returning true consumes the back key, so the default handling does not also run.
        // CLEAR_TOP removes this screen, and every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goto_live = true;
            Intent intent = new Intent(this, LiveListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            goto_live = super.onKeyDown(keyCode, event);
        }
        return goto_live;
    }
}
