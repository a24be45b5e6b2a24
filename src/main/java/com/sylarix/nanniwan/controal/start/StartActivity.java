/*
 * Launch splash that, after a one-second delay, sends a first-time user to GuideActivity and
 * anyone else through an ad check to AdsActivity or IndexActivity. onCreate hides the title bar,
 * goes full screen, posts the delayed message, applies the saved language and starts a
 * client-credentials token request. The Handler reads the FirstUser flag, which stays true until
 * GuideActivity clears it. When the flag is false, getAdsImage requests the ad and forwards its
 * fields to AdsActivity, or falls back to the index. The back key is swallowed while this runs.
 */
package com.sylarix.nanniwan.controal.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.LoginFlags;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.ads.AdsBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * Description:启动页
 */

public class StartActivity extends AppCompatActivity {

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				boolean isFirstOpen = PreferenceHelper.readBoolean(BaseApplication.getInstance(), "first_open_file", "FirstUser", true);
				if (isFirstOpen) {
					handler.removeMessages(1);
					Intent intent = new Intent(StartActivity.this, GuideActivity.class);
					startActivity(intent);
					finish();
				} else {
					handler.removeMessages(1);
					getAdsImage();
				}
				break;
			}
		}
	};

	private void getAdsImage() {
		String url = ApiEndpoints.commonAdsUrl;
		HashMap<String, String> params = new HashMap<>();
		HttpClient.getInstance().post(url, params, new JsonCallback() {
			@Override
			public void failure(String error) {
				goIndexActivity();
			}

			@Override
			public void successState0(String backData) {
				goIndexActivity();
			}

			@Override
			public void successState1(String backData) {
				AdsBean bean = Gson2Java.getInstance().get(backData, AdsBean.class);
				AdsBean.DataBean dataBean = bean.getData();
				// The ad is shown only when the data, its image and its goods_commonid are all
				// present. For example, an image with an empty goods_commonid goes to the index.
				if (dataBean == null || StringUtil.isEmpty(dataBean.getImage()) || StringUtil.isEmpty(dataBean.getGoods_commonid())) {
					goIndexActivity();
					return;
				}


				// These extra keys match the ones AdsActivity.initIntent reads: goods_commonid,
				// image, type, goods_id and gc_id.
				Intent intent = new Intent(StartActivity.this, AdsActivity.class);
				intent.putExtra("goods_commonid", dataBean.getGoods_commonid());
				intent.putExtra("image", dataBean.getImage());
				intent.putExtra("type", dataBean.getUrl_type());
				intent.putExtra("goods_id", dataBean.getGoods_id());
				intent.putExtra("gc_id", dataBean.getGc_id());

				startActivity(intent);
				// Every branch finishes the splash after starting the next screen, so it does not
				// stay in the back stack.
				finish();
			}
		});
	}

	private void goIndexActivity() {
		Intent intent1 = new Intent(StartActivity.this, IndexActivity.class);
		startActivity(intent1);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		setUpImage();
		setLanguage();
		getTokenByJava();
		Logger.e("tag", "内网：" + LoginFlags.localNetwork + ",调试：" + LoginFlags.debugMode);

	}

	private void setLanguage() {
		// An empty stored code defaults to "zh". Codes other than "zh" and "en" leave the locale
		// as it is, but updateConfiguration still runs.
		String languageCode = PreferenceHelper.readString(BaseApplication.getInstance(), "language", "language_choice");
		if (TextUtils.isEmpty(languageCode)) {
			languageCode = "zh";
		}
		Resources resources = this.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		Configuration configuration = resources.getConfiguration();
		switch (languageCode) {
		case "zh":
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case "en":
			configuration.locale = Locale.ENGLISH;
			break;
		}
		// Pushes the chosen locale into this Resources object so later string lookups use it.
		resources.updateConfiguration(configuration, metrics);
	}

	/**
	 * 延时1秒后跳转
	 */
	public void setUpImage() {
		// Posts message 1 one second out; the splash shows at least this long before the Handler
		// decides where to go.
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the splash cannot be closed by it.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 获取accessToken保存到SharedPreferences中
	 */
	private void getTokenByJava() {
		String mUrl = ApiEndpoints.oauthTokenUrl;
		Map<String, String> mHttpParams = new HashMap<>();
		mHttpParams.put("grant_type", "client_credentials");
		HttpClient.getInstance().setAuthMode(0);
		HttpClient.getInstance().request(mUrl, mHttpParams, new JsonCallback() {
			@Override
			public void failure(String error) {
			}

			@Override
			public void successState0(String backData) {
			}

			@Override
			public void successState1(String backData) {
				try {
					JSONObject jsonObject = new JSONObject(backData);
					// failure and state 0 are ignored, leaving any stored token unchanged. On
					// state 1 the token is committed synchronously to "user_file" as
					// default_token, then read back into UserSession.defaultToken.
					String accessToken = jsonObject.getString("access_token");

					SharedPreferences mySharedPreferences = BaseApplication.getInstance()
							.getSharedPreferences(
									"user_file", Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = mySharedPreferences.edit();
					//存入token
					editor.putString("default_token", accessToken);
					//提交
					editor.commit();
					UserSession.defaultToken = mySharedPreferences.getString("default_token", null);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

}
