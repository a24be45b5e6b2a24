/*
 * Finishes a QQ login from the profile data passed in the intent. onInit reads the extras, and
 * doLoginByQQ posts the profile to the QQ login endpoint. On success, save stores the returned
 * tokens in the "user_file" preferences and in UserSession, then calls doJump(true). doJump starts
 * loginIM, which fetches IM credentials, stores them, sets a JPush alias and logs into IM. Because
 * save sets hasMobile before calling doJump, doJump can decide whether to close the login screen
 * or open phone binding.
 */
package com.sylarix.nanniwan.controal.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.controal.mine.MineFragment;
import com.sylarix.nanniwan.im.imbeans.ImUserInfoBean;
import com.sylarix.nanniwan.im.imutil.ConversationUtil;
import com.sylarix.nanniwan.im.imutil.LoginBusiness;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 用于接收qq登录回调服务
 */
public class QQEmptyLoginActivity extends BaseHttpActivity {
    /**
     * The data field holds the raw profile JSON string from the "data" extra. qqNickName is kept
     * here so that save can store it later.
     */
    private String openId, data, qqNickName, unionid;
    /**
     * Stays true unless the server's has_mobile value is exactly "0"; a missing or empty value
     * leaves it true.
     */
    private boolean hasMobile = true;

    /**
     * The what-code for the delayed message that retries setting the JPush alias.
     */
    private static final int MSG_SET_TAG = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onInit() {
        super.onInit();
        // Everything on this screen starts here: reading the extras leads to the login request.
        getIntentData();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent nothing runs, so no request is sent and the screen stays open.
        if (intent != null) {
            openId = intent.getStringExtra("openID");
            unionid = intent.getStringExtra("unionid");
            data = intent.getStringExtra("data");

            // If any of the five keys is missing, getString throws, no login request is sent and
            // this screen closes.
            try {
                JSONObject jsonObject = new JSONObject(data);
                qqNickName = jsonObject.getString("nickname");
                String gender = jsonObject.getString("gender");
                String province = jsonObject.getString("province");
                String city = jsonObject.getString("city");
                String figureurl = jsonObject.getString("figureurl");

                doLoginByQQ(openId, qqNickName, gender, province, city, figureurl);
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    private void doLoginByQQ(String openID, String nickName, String gender, String province, String city, String figureurl) {
        show();
        String url = ApiEndpoints.qqLoginUrl;
        Map<String, String> params = new HashMap<>();
        params.put("openID", openID);
        // The unionid comes from the field filled in getIntentData, not from a parameter.
        params.put("qq_unionid", unionid);
        params.put("nickname", nickName);
        params.put("gender", gender);
        params.put("province", province);
        params.put("city", city);
        params.put("figureurl", figureurl);

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                // The loading indicator is dismissed before save parses the response and moves on
                // to doJump.
                save(json);
            }

            @Override
            public void successState0(String json) {
                // State 0 and failure dismiss, show the reason and close this screen; nothing is
                // saved.
                dismiss();
                stateOToast(json);
                finish();
            }

            @Override
            public void failure(String json) {
                dismiss();
                errorToast(json);
                finish();
            }
        });
    }

    private void save(String json) {
        try {
            // All four token fields are required. A missing one throws JSONException, which closes
            // the screen before anything is written.
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            String access_token = data.getString("access_token");
            String refresh_token = data.getString("refresh_token");
            String expires_in = data.getString("expires_in");
            String token_type = data.getString("token_type");
            // Example: has_mobile "0" makes hasMobile false, so doJump opens phone binding. "1" or
            // no key keeps it true, so doJump closes the login screens.
            if (data.has("has_mobile")){
                String has_mobile = data.getString("has_mobile");
                if (!StringUtil.isEmpty(has_mobile)){
                    if ("0".equals(has_mobile)){
                        hasMobile = false;
                    }
                }
            }
            // The QQ nickname is stored under the "wx_nickname" key. token_time records when the
            // tokens were saved.
            SharedPreferences user_file = BaseApplication.getInstance().getSharedPreferences("user_file", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = user_file.edit();
            edit.putLong("token_time", System.currentTimeMillis());
            edit.putString("refresh_token", refresh_token);
            edit.putString("access_token", access_token);
            edit.putString("expires_in", expires_in);
            edit.putString("token_type", token_type);
            edit.putString("wx_nickname", qqNickName);
            // commit writes synchronously, so the tokens are in place before they are copied into
            // UserSession below.
            edit.commit();

            // The session values are read back from the preferences just written, so UserSession
            // and storage hold the same tokens.
            UserSession.accessToken = user_file.getString("access_token", null);
            UserSession.refreshToken = user_file.getString("refresh_token", null);

            doJump(true);
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
    }

    //    IM 登录
    public void loginIM() {
        // Relies on UserSession.accessToken, which save has just set.
        String url = ApiEndpoints.timUserInfoUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                // The uid and sig from the response are stored under "user_im". The same uid is
                // also used for the conversation info, the JPush alias and the IM login.
                ImUserInfoBean data = Gson2Java.getInstance().get(json, ImUserInfoBean.class);
                SharedPreferences im_file = BaseApplication.getInstance().getSharedPreferences("user_im", Context.MODE_PRIVATE);
                SharedPreferences.Editor im_Editor = im_file.edit();
                im_Editor.putString("user_identify", data.getData().getUid());
                im_Editor.putString("im_usersig", data.getData().getSig());
                im_Editor.commit();
                //    更新本地会话用户信息
                ConversationUtil.saveTimMsg(data.getData().getUid(), data.getData().getNickname(),data.getData().getFace_url());
//                    别名 tag
                JPushInterface.setAliasAndTags(QQEmptyLoginActivity.this, data.getData().getUid(), null, mTagCallback);

                LoginBusiness.loginIM(data.getData().getUid(), data.getData().getSig());

            }

            @Override
            public void successState0(String json) {
                // With false, doJump only sets the refresh flag, so an IM failure neither
                // redirects nor closes anything.
                doJump(false);
            }

            @Override
            public void failure(String json) {
                doJump(false);
            }
        });
    }
    //    别名 tag
    private final TagAliasCallback mTagCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int rs, String alias, Set<String> tags) {
            // Only result code 6002 schedules a retry, 1000 * 60 = 60000 ms later. The retry
            // reuses this callback, so it can repeat each time 6002 comes back.
            if (rs == 6002) {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_TAG, alias)
                        , 1000 * 60);
            }
        }
    };
    /**
     * The message's obj carries the alias string passed to sendMessageDelayed above.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_TAG:
                    // Sets the alias again with no tags, as the first attempt did.
                    JPushInterface.setAliasAndTags(QQEmptyLoginActivity.this, (String) msg.obj, null, mTagCallback);
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };
    private void doJump(boolean hasToken) {
        // Set on every call, so MineFragment is flagged to refresh user info even when the IM
        // request fails.
        MineFragment.REFRESH_USERINFO_FLAG = true;
        if(hasToken) {
            // Only the request is started here. Both branches below finish this activity right
            // away without waiting for the IM result.
            loginIM();

            if(hasMobile){
                // Closes LoginActivity from the activity stack as well, so the user does not
                // return to the login form.
                ActivityStackManager.getInstance().finishActivity(LoginActivity.class);
                finish();
            } else {
                // Users without a bound phone go to WxBindPhoneActivity, which receives the new
                // access token in the "token" extra.
                Intent intent = new Intent(this, WxBindPhoneActivity.class);
                intent.putExtra("token", UserSession.accessToken);
                startActivity(intent);
                finish();
            }
        }
    }
}
