/*
 * Hosts the live-room list screen. On init it posts the session identifiers to the user-info
 * endpoint and copies the returned profile fields into the "user" preferences. It then adds a
 * LiveListFragment into live_index_container, and that fragment does the listing. The profile
 * request and the fragment transaction start in the same onInit call, so the fragment does not
 * wait for the profile to arrive.
 */
package com.sylarix.nanniwan.controal.livevideo.livelist;

import android.support.v4.app.FragmentTransaction;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.LiveRoomListAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragmentActivity;
import com.sylarix.nanniwan.bean.live.LiveListBean;
import com.sylarix.nanniwan.bean.userInfo.UserInfoBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveListActivity extends BaseFragmentActivity {

    private List<LiveListBean.DataBean> list;

    public LiveRoomListAdapter adapter;

    @Override
    public void initTitle() {
        mCenterTitle.setText("直播");
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_live_room_list);
    }

    @Override
    public void onInit() {
        // Base-class initialisation runs before this screen starts its request and adds its
        // fragment.
        super.onInit();
        requestUserInfo();


        // The fragment is added on every onInit call, and the container id must exist in the
        // layout set by setRootView for the add to succeed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.live_index_container, new LiveListFragment());
        transaction.commit();
    }

    /**
     * Fetches the signed-in user's profile using the four session identifiers and caches six of
     * its fields; nothing else in this class reads the result.
     */
    private void requestUserInfo() {

        String url = ApiEndpoints.userInfoUrl;

        Map<String, String> map = new HashMap<>();
        //用户认证令牌
        map.put("user_token", UserSession.accessToken);
        //设备号
        map.put("device_sn", UserSession.deviceSn);
        //手机识别码
        map.put("uuid",UserSession.uuid);
        map.put("unionid", UserSession.unionId);

        // show() here is paired with dismiss(), which is the first step of each of the three
        // callbacks, so every outcome closes it.
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();

                // Only a state-1 reply reaches here. Its data object supplies mobile, mail, image,
                // nickname and the two bind flags, and each is written under a fixed key in the
                // "user" preference group.
                UserInfoBean bean = Gson2Java.getInstance().get(response,UserInfoBean.class);
                UserInfoBean.UserBean userInfo = bean.getData();
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(), "user", "phone", userInfo.getMobile());
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(), "user", "email", userInfo.getMail());
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(), "user", "user_icon", userInfo.getImage());
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(), "user", "nick_name", userInfo.getNickname());
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(), "user", "mobile_bind", userInfo.getMobile_bind());
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(), "user", "mail_bind", userInfo.getMail_bind());

            }

            @Override
            public void successState0(String response) {
                dismiss();
                // A state-0 reply writes no preferences; the response is passed to stateOToast
                // instead.
                stateOToast(response);
            }

            @Override
            public void failure(String errorNo) {
                // On failure only the error code is passed on, and no cached profile value is
                // changed.
                dismiss();
                errorToast(errorNo);
            }
        });
    }


}
