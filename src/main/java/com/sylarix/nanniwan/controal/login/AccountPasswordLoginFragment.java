/*
 * Signs a user in with a phone number or email plus password, and also starts QQ and WeChat
 * authorization. A submit tap validates the account field according to mSelectType, then
 * loginPhoneByJava or loginMailByJava posts the plain account and password through HttpClient. A
 * second chain, login → getSalt → getTimestamp → loginByPhone/loginByEmile, sends a DES3-encrypted
 * password built by MD5Password and stores the result with save(String). Both save paths remember
 * the account for the next launch, store the token in the user preferences file, copy it into
 * UserSession, and then call loginIM, which ends in doJump to leave the screen. The QQ path runs
 * QQLoginListener → getUnionId → getUserInfo and hands the collected data to QQEmptyLoginActivity.
 */
package com.sylarix.nanniwan.controal.login;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpKjFragment;
import com.sylarix.nanniwan.bean.userInfo.LoginInfoJava;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.mine.MineFragment;
import com.sylarix.nanniwan.im.imbeans.ImUserInfoBean;
import com.sylarix.nanniwan.im.imutil.ConversationUtil;
import com.sylarix.nanniwan.im.imutil.LoginBusiness;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.DES3;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.PostBack;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MySpinner;
import com.sylarix.nanniwan.wxapi.WxPayHelper;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * 帐号密码登录
 * 
 */
public class AccountPasswordLoginFragment extends BaseHttpKjFragment {
	/**
	 * Account input. initAccount, the spinner listener and changeInputHint each switch it between
	 * phone mode (numeric, 11 characters) and email mode (text, 35 characters).
	 */
	@BindView(id = R.id.login_input_account_et)
	EditText mAccountEt;
	@BindView(id = R.id.login_input_code_et)
	private EditText mPassWordEt;
	/**
	 * Server time fetched by getTimestamp. It is sent as the "timestamp" parameter, and its MD5
	 * becomes the DES3 key in MD5Password.
	 */
	private String mTimeTamp;
	@BindView(id = R.id.pwd_eye_iv, click = true)
	private ImageView eyeIv;// 眼睛
	/**
	 * Trimmed account text captured on submit; the save methods and the request builders read it
	 * later from their async callbacks.
	 */
	private String account;
	private String strPassword;
	/**
	 * Salt returned by getSalt; MD5Password uses it as the DES3 iv.
	 */
	private String strSalt;
	@BindView(id = R.id.login_submit, click = true)
	private Button mSubmitBtn;// 登录

	@BindView(id = R.id.login_forget_password, click = true)
	private TextView mForgetPswTv;

	@BindView(id = R.id.login_spinner)
	private MySpinner mSpinner;
	/**
	 * Drives validation, endpoint choice and which preference keys are written. Every switch
	 * handles only 0 and 1, so any other value does nothing.
	 */
	private int mSelectType = 0;/* 帐号类型.0:手机号登录 1:邮箱登录 */

	@BindView(id = R.id.iv_qqlogin, click = true)
	private ImageView iv_qqlogin;
	@BindView(id = R.id.iv_wxlogin, click = true)
	private ImageView iv_wxlogin;
	private QQLoginListener mListener;

	// 上次登录的方式和账号
	private String loginMode;
	/**
	 * Last phone and email that signed in successfully, read from the "user" preferences in
	 * initAccount and written by save/saveUserInfo.
	 */
	private String phoneAuto;
	private String emailAuto;

	/**
	 * Starts true, so the first tap on the eye applies the masked transformation with the
	 * closed-eye icon; the second tap shows plain text.
	 */
	private boolean isNeedShow = true; // 显示成明文还是密文标识
	private Tencent mTencent;
	/**
	 * unionid
	 */
	private String unionid;

	/**
	 * Inflates the layout without attaching it to the container; the returned view becomes the
	 * fragment's view.
	 */
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_account_login, container,
				false);
	}

	@Override
	protected void onInit() {
		// initAccount must run before initSpinner so the spinner opens on the remembered account
		// type.
		super.onInit();
		initAccount();
		initSpinner(mSelectType);
	}
	
	/**
	 * Prefills the last account. It stops early when no login mode is stored, or when neither a
	 * phone nor an email is stored.
	 */
	private void initAccount(){
		loginMode = PreferenceHelper.readString(
				BaseApplication.getInstance(), "user", "login_mode");
		phoneAuto = PreferenceHelper.readString(BaseApplication.getInstance(), "user", "phone_auto");
		emailAuto = PreferenceHelper.readString(BaseApplication.getInstance(), "user", "emial_auto");
		if (StringUtil.isEmpty(loginMode)){
			return;
		}
		if (StringUtil.isEmpty(phoneAuto) && StringUtil.isEmpty(emailAuto)){
			return;
		}
		if (loginMode.equals("phone_login") && !StringUtil.isEmpty(phoneAuto)){
			Logger.e("tag", "account="+phoneAuto);
			mAccountEt.setSingleLine();
			mAccountEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					11) });
			mAccountEt.setInputType(InputType.TYPE_CLASS_NUMBER);
			mAccountEt.setText(phoneAuto);
			mSelectType = 0;
		}else if (loginMode.equals("email_login") && !StringUtil.isEmpty(emailAuto)){
			mAccountEt.setInputType(InputType.TYPE_CLASS_TEXT);
			mAccountEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					35) });
			mAccountEt.setText(emailAuto);
			mSelectType = 1;
		}
	}

	/**
	 * 初始化下拉列表框
	 * 
	 * @param selection
	 */
	public void initSpinner(int selection) {
		// Fills the spinner from the phone_email array and preselects the given index. The
		// listener below keeps mSelectType in step with the user's choice.
		List<String> listType = new ArrayList<String>();
		String[] selects = getResources().getStringArray(R.array.phone_email);
		if (selects != null) {// 类型
			for (String s : selects) {
				listType.add(s);
			}
			mSpinner.setItems(listType, selection);
			mSpinner
					.setOnSpinnerItemSelected(new MySpinner.OnSpinnerItemSelectedListener() {
						@Override
						public void onSpinnerItemSelected(int position) {
							Logger.e("position:", position + "");
							mSelectType = position;
							// Clears the field on every selection, then refills it only when the
							// chosen type matches the remembered mode. With a remembered phone,
							// switching to email leaves the field empty; switching back to phone
							// restores the number.
							mAccountEt.setText("");
							if (!StringUtil.isEmpty(loginMode)
									&& (!StringUtil.isEmpty(phoneAuto) || !StringUtil.isEmpty(emailAuto))){
								if (mSelectType == 0 && loginMode.equals("phone_login") && !StringUtil.isEmpty(phoneAuto)){
									Logger.e("tag", "account="+phoneAuto);
									mAccountEt.setSingleLine();
									mAccountEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
											11) });
									mAccountEt.setInputType(InputType.TYPE_CLASS_NUMBER);
									mAccountEt.setText(phoneAuto);
								}else if (mSelectType == 1 && loginMode.equals("email_login") && !StringUtil.isEmpty(emailAuto)){
									mAccountEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
											35) });
									mAccountEt.setInputType(InputType.TYPE_CLASS_TEXT);
									mAccountEt.setText(emailAuto);
								}
							}
							// Applied after any refill so the hint, length filter and input type
							// always match the new mSelectType.
							changeInputHint();
						}
					});
		}
	}

	/**
	 * 更改账号的输入提示框以及input的类型和长度
	 */
	private void changeInputHint() {
		// Values other than 0 and 1 leave the field's hint and limits untouched.
		switch (mSelectType) {
		case 0:
			mAccountEt.setHint(getString(R.string.please_input_phone_number));
			mAccountEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					11) });// 设置长度
			mAccountEt.setSingleLine();
			mAccountEt.setInputType(InputType.TYPE_CLASS_NUMBER);// 数字
			break;
		case 1:
			mAccountEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					35) });// 设置长度
			mAccountEt.setHint(getString(R.string.please_input_email));
			mAccountEt.setInputType(InputType.TYPE_CLASS_TEXT);// 文字
			break;
		}
	}

	public void dismissSpinner() {
		// Closes the popup only when the spinner view has been bound.
		if (mSpinner != null) {
			mSpinner.hidePopup();
		}
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.login_submit:

			// Kept in fields rather than locals because the async callbacks of the request and
			// save methods read them later.
			account = mAccountEt.getText().toString().trim();// 获取账号输入框
			strPassword = mPassWordEt.getText().toString().trim();// 获取密码输入框
			// Each failed check shows a toast and returns before any request is sent.
			switch (mSelectType) {
			case 0:
				if (TextUtils.isEmpty(account)) {
					Toaster.show(BaseApplication.getInstance(), getString(
							R.string.please_input_the_phone_number), Toast.LENGTH_SHORT);
					return;
				}
				if (!StringUtil.isMobile(account)) {
					Toaster.show(BaseApplication.getInstance(), getString(
							R.string.error_phone), Toast.LENGTH_SHORT);
					return;
				}
				break;
			case 1:
				if (TextUtils.isEmpty(account)) {
					Toaster.show(BaseApplication.getInstance(), getString(
							R.string.please_input_email), Toast.LENGTH_SHORT);
					return;
				}
				if (!StringUtil.isEmail(account)) {
					Toaster.show(BaseApplication.getInstance(), getString(
							R.string.error_email), Toast.LENGTH_SHORT);
					return;
				}
				break;
			}

			if (TextUtils.isEmpty(strPassword)) {
				Toaster.show(BaseApplication.getInstance(), getString(
						R.string.please_input_password), Toast.LENGTH_SHORT);
				// This break leaves the outer switch, so an empty password ends the click handling
				// just as the returns above do.
				break;
			}
			// Sends the plain password to the phone or mail endpoint; the salted chain through
			// login() is not used from here.
			switch (mSelectType) {
			case 0:
				loginPhoneByJava();
				break;
			case 1:
				loginMailByJava();
				break;
			}
			break;
		case R.id.iv_wxlogin:
			// Only sends the WeChat authorization request; this fragment handles no WeChat result.
			new WxPayHelper(getActivity()).sendAuthRequest();
			break;
		case R.id.pwd_eye_iv:
			showPwd(); // 显示明文密码
			break;
		case R.id.login_forget_password:// 找回密码
			goFindPasswordActivity();
			break;
		case R.id.iv_qqlogin:// QQ登录
			// A new Tencent instance and listener are made on each tap. Logging out first means
			// authorization is requested afresh, and login is called only when the session is not
			// valid.
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getInstance());
			mListener = new QQLoginListener();
			mTencent.logout(getActivity());
			if (!mTencent.isSessionValid()) {
				mTencent.login(getActivity(), "all", mListener);
			}
			break;
		}
	}

	/**
	 * 跳到找回密码页面
	 */
	private void goFindPasswordActivity() {
		// The account is passed on only when it is valid for the selected type; otherwise the page
		// opens with no extras.
		String account = mAccountEt.getText().toString().trim();
		Intent forgetPswIntent = new Intent(getActivity(),
				FindPasswordActivity.class);
		switch (mSelectType) {
		case 0:
			if (!StringUtil.isEmpty(account) && StringUtil.isMobile(account)) {
				forgetPswIntent.putExtra("account", account);//手机号码
				forgetPswIntent.putExtra("account_type", "mobile");//账号类型
			}
			break;
		case 1:
			if (!StringUtil.isEmpty(account) && StringUtil.isEmail(account)) {
				forgetPswIntent.putExtra("account", account);//邮箱号码
				forgetPswIntent.putExtra("account_type", "email");//账号类型
			}
			break;
		}
		startActivity(forgetPswIntent);
	}

	/**
	 * 登录
	 */
	private void login() {
		// Starts the salted chain. Disabling submit stops repeat taps from starting parallel
		// chains; getSalt then getTimestamp run before loginByPhone or loginByEmile.
		show(getString(R.string.logging));
		mSubmitBtn.setClickable(false);
		getSalt();
	}

	/**
	 * 邮箱登陆
	 */
	private void loginByEmile() {
		// Relies on strSalt and mTimeTamp already being set by the chain, since MD5Password reads
		// both.
		mSubmitBtn.setClickable(false);
		String url;
		url = ApiEndpoints.loginUrl;
		Map<String, String> params = new HashMap<String, String>();
		params.put("operating", "loginbymail");
		params.put("mail", account);
		params.put("timestamp", mTimeTamp);
		params.put("password", MD5Password());
		show();
		doPost(url, params, new JsonCallback() {
			@Override
			public void successState0(String result) {
				dismiss();
				mSubmitBtn.setClickable(true);
				try {
					JSONObject object = new JSONObject(result);
					String code = object.getString("errcode");
					if (!StringUtil.isEmpty(code)) {
						// Error codes: 10202 shows the not-registered message, 10301 the
						// wrong-password message. Any other code is looked up in ErrcodeUtil and
						// shown only when that lookup is non-empty.
						if (code.equals("10202")) {
							Toaster.show(BaseApplication.getInstance(), getString(
									R.string.the_email_is_not_registered_please_register), Toast.LENGTH_SHORT);
						} else if (code.equals("10301")) {
							Toaster.show(BaseApplication.getInstance(), getString(
									R.string.the_password_is_wrong), Toast.LENGTH_SHORT);
						} else {
							String err = ErrcodeUtil.getErrorInfo(code);
							if (!TextUtils.isEmpty(err)) {
								Toaster.show(BaseApplication.getInstance(), err, Toast.LENGTH_SHORT);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void successState1(String result) {
				dismiss();
				MineFragment.REFRESH_USERINFO_FLAG = true;
				// On success submit stays disabled; save re-enables it only when the response
				// cannot be parsed.
				save(result);
			}
			
			@Override
			public void failure(String result) {
				dismiss();
				errorToast(result);
				mSubmitBtn.setClickable(true);
			}
		});
	}

	/**
	 * 手机号登录
	 */
	private void loginByPhone() {
		// Same request as loginByEmile but with "loginbymobile". Progress and the disabled button
		// come from login() earlier in the chain.
		String url;
		url = ApiEndpoints.loginUrl;
		Map<String, String> params = new HashMap<String, String>();
		params.put("operating", "loginbymobile");
		params.put("mobile", account);
		params.put("timestamp", mTimeTamp);
		params.put("password", MD5Password());
		doPost(url, params, new JsonCallback() {
			@Override
			public void successState0(String result) {
				dismiss();
				mSubmitBtn.setClickable(true);
				try {
					JSONObject object = new JSONObject(result);
					String code = object.getString("errcode");
					if (!StringUtil.isEmpty(code)) {
						if (code.equals("10202")) {
							Toaster.show(BaseApplication.getInstance(), getString(
									R.string.the_phone_number_is_not_registered_please_register), Toast.LENGTH_SHORT);
						} else if (code.equals("10301")) {
							Toaster.show(BaseApplication.getInstance(), getString(
									R.string.the_password_is_wrong), Toast.LENGTH_SHORT);
						} else {
							String err = ErrcodeUtil.getErrorInfo(code);
							if (!TextUtils.isEmpty(err)) {
								Toaster.show(BaseApplication.getInstance(), err, Toast.LENGTH_SHORT);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void successState1(String result) {
				dismiss();
				MineFragment.REFRESH_USERINFO_FLAG = true;
				save(result);
			}
			
			@Override
			public void failure(String result) {
				dismiss();
				errorToast(result);
				mSubmitBtn.setClickable(true);
			}
		});

	}

	/**
	 * 使用java请求登录
	 */
	public void loginPhoneByJava(){
		 // HttpClient's auth mode is set to 0 on the singleton right before the request.
		 String url = ApiEndpoints.passwordLoginUrl;
		 HashMap<String, String> params = new HashMap<>();
		 params.put("mobile", account);
		 params.put("password",strPassword);
		 show();
		 HttpClient.getInstance().setAuthMode(0);
		 HttpClient.getInstance().request(url,params, new JsonCallback() {
			 
			 @Override
			public void successState1(String content) {
				dismiss();
				MineFragment.REFRESH_USERINFO_FLAG = true;
				// If Gson yields null, saveUserInfo still writes the remembered account but stores
				// no token and skips the IM step.
				LoginInfoJava userinfo = Gson2Java.getInstance().get(content, LoginInfoJava.class);
				saveUserInfo(userinfo);
			}
			 
			 @Override
			 public void successState0(String result) {
			 	dismiss();
			 	stateOToastByJava(result);
			 }
			 
			 @Override
			 public void failure(String result) {
                dismiss();
                errorToast(result);
			 }
		 });
	}
	
	/**
	 * 使用java请求邮箱登录
	 */
	public void loginMailByJava(){
		 // Same flow as loginPhoneByJava, with the "mail" parameter and the mail endpoint.
		 String url = ApiEndpoints.mailLoginUrl;
		 HashMap<String, String> params = new HashMap<>();
		 params.put("mail", account);
		 params.put("password",strPassword);
		 HttpClient.getInstance().setAuthMode(0);
		 HttpClient.getInstance().request(url,params, new JsonCallback() {

			 @Override
			 public void successState1(String content) {
			 	dismiss();
			 	MineFragment.REFRESH_USERINFO_FLAG = true;
			 	LoginInfoJava userinfo = Gson2Java.getInstance().get(content, LoginInfoJava.class);
				saveUserInfo(userinfo);
			 }

			 @Override
			 public void successState0(String result) {
			 	dismiss();
			 	stateOToastByJava(result);
			 }

			 @Override
			 public void failure(String result) {
                dismiss();
                errorToast(result);
			 }
		 });
	}
	
	/**
	 * 登陆获取Salt
	 */
	public void getSalt() {
		// Step one of the salted chain. The salt arrives in the response's "data" field; success
		// continues to getTimestamp, while an error state or a failure re-enables submit.
		String url;
		url = ApiEndpoints.loginUrl;
		Map<String, String> params = new HashMap<String, String>();
		params.put("operating", "get_salt");
		doPost(url, params, new JsonCallback() {
			@Override
			public void successState1(String result) {
				try {
					JSONObject object = new JSONObject(result);
					strSalt = object.getString("data");
					getTimestamp();
				} catch (JSONException e) {
					e.printStackTrace();
					dismiss();
				}
			}
			
			@Override
			public void successState0(String result) {
				dismiss();
				stateOToast(result);
				mSubmitBtn.setClickable(true);
			}
			
			@Override
			public void failure(String result) {
				dismiss();
				errorToast(result);
				mSubmitBtn.setClickable(true);
			}
		});
	}

	/**
	 * 从服务器获取时间戳
	 */
	private void getTimestamp() {
		// Sends no parameters and reads "time". It then dispatches on mSelectType to the phone or
		// email request.
		String url = ApiEndpoints.serviceTimeUrl;
		Map<String, String> params = new HashMap<String, String>();
		doPost(url, params, new JsonCallback() {
			@Override
			public void successState1(String result) {
				try {
					JSONObject object = new JSONObject(result);
					mTimeTamp = object.getString("time");
					switch (mSelectType) {
					case 0:
						loginByPhone();
						break;
					case 1:
						loginByEmile();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dismiss();
				}
			}
			
			@Override
			public void successState0(String result) {
				stateOToast(result);
				mSubmitBtn.setClickable(true);
				dismiss();
			}
			
			@Override
			public void failure(String result) {
				errorToast(result);
				mSubmitBtn.setClickable(true);
				dismiss();
			}
		});
	}

	/**
	 * 显示密码明文
	 */
	public void showPwd() {
		// Swaps the icon and transformation, then puts the cursor back at the end of the text.
		if (!isNeedShow) {
			eyeIv.setImageResource(R.mipmap.ic_eye_open);
			mPassWordEt.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			mPassWordEt.setSelection(mPassWordEt.length());
		} else {
			eyeIv.setImageResource(R.mipmap.ic_eye_close);
			mPassWordEt.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			mPassWordEt.setSelection(mPassWordEt.length());
		}
		isNeedShow = !isNeedShow;
	}

	/**
	 * 加密
	 */
	public String MD5Password() {
		// Hashes the password with MD5, sets DES3's static key to MD5(mTimeTamp) and its iv to
		// strSalt, then encodes the hash. Any exception is logged and yields an empty string.
		String outcome = "";
		try {

			String md5Password = PostBack.stringToMD5(strPassword);
			DES3.secretKey = PostBack.stringToMD5(mTimeTamp);
			DES3.iv = strSalt;
			outcome = DES3.encode(md5Password);
		} catch (Exception e) {
			Logger.e(TAG, "md5 error");
		}
		return outcome;
	}

	/**
	 * 登录成功后，保存用户信息
	 * 
	 * @param result
	 */
	private void save(String result) {
		// 保存用户名和登录类型
		switch (mSelectType) {
		// The remembered mode and account are written before the response is parsed, so they
		// persist even if parsing fails.
		case 0:
			PreferenceHelper.write(BaseApplication.getInstance(), "user", "login_mode",
					"phone_login");
			PreferenceHelper.write(BaseApplication.getInstance(), "user", "phone_auto", account);
			break;
		case 1:
			PreferenceHelper.write(BaseApplication.getInstance(), "user", "login_mode",
					"email_login");
			PreferenceHelper.write(BaseApplication.getInstance(), "user", "emial_auto", account);
			break;
		}

		try {
			JSONObject object = new JSONObject(result);
			JSONObject data = object.getJSONObject("data");

			// The "data" object must hold all four string fields. A missing one throws
			// JSONException, which re-enables submit and skips the IM login.
			String access_token = data.getString("access_token");
			String refresh_token = data.getString("refresh_token");
			String expires_in = data.getString("expires_in");
			String token_type = data.getString("token_type");

			SharedPreferences sharedPreferences = BaseApplication.getInstance()
					.getSharedPreferences(BaseApplication.getInstance().USER_FILE,
							Context.MODE_PRIVATE);

			// 保存token信息到SharedPreferences
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Records when the token was stored, in milliseconds, next to expires_in.
			editor.putLong("token_time", System.currentTimeMillis());

			editor.putString("refresh_token", refresh_token);
			editor.putString("access_token", access_token);
			editor.putString("expires_in", expires_in);
			editor.putString("token_type", token_type);
			// Clears any stored WeChat nickname, since this is a password sign-in.
			editor.putString("wx_nickname", "");
			switch (mSelectType) {
			case 0:
				editor.putString("phone", account);
				break;
			case 1:
				editor.putString("email", account);
				break;
			}

			// commit writes synchronously; UserSession then reads both tokens back from the same
			// preferences.
			editor.commit();

			UserSession.accessToken = sharedPreferences.getString(
					"access_token", null);
			UserSession.refreshToken = sharedPreferences.getString(
					"refresh_token", null);
			loginIM();

		} catch (JSONException e) {
			e.printStackTrace();
			mSubmitBtn.setClickable(true);
		}

	}
	
	
	/**
	 * 登录成功后，保存用户信息
	 * 
	 * @param userinfo
	 */
	private void saveUserInfo(LoginInfoJava userinfo) {
		// 保存用户名和登录类型
		switch (mSelectType) {
		case 0:
			PreferenceHelper.write(BaseApplication.getInstance(), "user", "login_mode",
					"phone_login");
			PreferenceHelper.write(BaseApplication.getInstance(), "user", "phone_auto", account);
			break;
		case 1:
			PreferenceHelper.write(BaseApplication.getInstance(), "user", "login_mode",
					"email_login");
			PreferenceHelper.write(BaseApplication.getInstance(), "user", "emial_auto", account);
			break;
		}

		// A null userinfo skips all token storage and the IM login.
		if (userinfo!=null) {

			String access_token = userinfo.getAccess_token();
			String refresh_token = userinfo.getRefresh_token();
			String expires_in = userinfo.getExpires_in();
			String token_type = userinfo.getToken_type();

			SharedPreferences sharedPreferences = BaseApplication.getInstance()
					.getSharedPreferences(BaseApplication.getInstance().USER_FILE,
							Context.MODE_PRIVATE);

			// 保存token信息到SharedPreferences
			SharedPreferences.Editor editor = sharedPreferences.edit();

			editor.putString("refresh_token", refresh_token);
			editor.putString("access_token", access_token);
			editor.putLong("token_time", System.currentTimeMillis());
			editor.putString("expires_in", expires_in);
			editor.putString("token_type", token_type);
			editor.putString("wx_nickname", "");
			switch (mSelectType) {
			case 0:
				editor.putString("phone", account);
				break;
			case 1:
				editor.putString("email", account);
				break;
			}

			editor.commit();

			UserSession.accessToken = sharedPreferences.getString(
					"access_token", null);
			UserSession.refreshToken = sharedPreferences.getString(
					"refresh_token", null);
			loginIM();
		}

	}

	// 跳转到首页指定界面
	public void goTab(int position) {
		// Requires an IndexActivity on the ActivityStackManager stack. It switches that activity's
		// tab, then finishes the login activity.
		IndexActivity activity = ((IndexActivity) ActivityStackManager
				.getInstance().getActivityByClass(IndexActivity.class));
		activity.initCurrentFragment(position);
		getActivity().finish();
	}

	/**
	 * IM登录
	 */
	public void loginIM() {
		// Exchanges the access token for IM credentials. On success it stores uid and sig in the
		// IM preferences file, saves the conversation profile, binds the JPush alias to the uid
		// and logs into IM. Every outcome ends in doJump, so an IM failure never blocks
		// navigation.
		String url = ApiEndpoints.timUserInfoUrl;
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", UserSession.accessToken);
		doPost(url, params, new JsonCallback() {
			@Override
			public void successState1(String result) {
				ImUserInfoBean bean = Gson2Java.getInstance().get(result, ImUserInfoBean.class);
				SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences(
						BaseApplication.getInstance().USER_IM_FILE, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("user_identify", bean.getData().getUid());
				editor.putString("im_usersig", bean.getData().getSig());
				editor.commit();
				
				// 保存IM用户信息
				ConversationUtil.saveTimMsg(bean.getData().getUid(), bean
						.getData().getNickname(), bean.getData().getFace_url());

				// 绑定推送别名
				JPushInterface
						.setAliasAndTags(getActivity(), bean.getData()
								.getUid(), null, mTagCallback);

				LoginBusiness.loginIM(bean.getData().getUid(), bean.getData()
						.getSig());
				doJump();
			}
			
			@Override
			public void successState0(String result) {
				doJump();
			}
			
			@Override
			public void failure(String result) {
				doJump();
			}
		});
	}

	private void doJump() {
		// Nothing is done once the fragment is detached or its activity is finishing.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		// 是否有其他的activity
		ActivityManager activityManager = (ActivityManager) getActivity()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Reads the activity count of the top task. Opened over IndexActivity, the count is 2, so
		// the login screen closes or switches tab; alone it is 1, so IndexActivity is started
		// first.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		boolean otherActivity = tasks.get(0).numActivities != 1;
		if (otherActivity) {
			LoginActivity activity = (LoginActivity) getActivity();
			// goWhichTab selects the target: empty just finishes, message goes to tab 2, cart to
			// tab 3, mine to tab 4. Any other non-empty value leaves the screen open.
			if (StringUtil.isEmpty(LoginActivity.goWhichTab)) {
				getActivity().finish();
			}else if (TextUtils.equals(LoginActivity.goWhichTab, "go_message_tab")) {
				goTab(2);
			} else if (TextUtils.equals(LoginActivity.goWhichTab, "go_cart_tab")) {
				goTab(3);
			} else if (TextUtils.equals(LoginActivity.goWhichTab, "go_mine_tab")) {
				goTab(4);
			}
		} else {
			startActivity(new Intent(getActivity(), IndexActivity.class));
			getActivity().finish();
		}
	}

	/**
	 * Only code 6002, the timeout case, is retried: the alias is reposted to the handler 60,000 ms
	 * later. Other codes are ignored.
	 */
	private final TagAliasCallback mTagCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// 超时后60秒重试
			if (code == 6002) {
				handler.sendMessageDelayed(
						handler.obtainMessage(MSG_SET_TAG, alias),
						1000 * 60);
			}
		}

	};

	private final static int MSG_SET_TAG = 1001;

	/**
	 * Retries the alias binding while the fragment is attached. When detached it returns without
	 * calling super.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SET_TAG:
				if (getActivity()!=null) {
					JPushInterface
							.setAliasAndTags(getActivity(),
									(String) msg.obj, null, mTagCallback);
					break;
				}
				return;

			default:
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Runs only with a valid Tencent session. A successful union-id lookup stores unionid and then
	 * calls getUserInfo; errors and cancels are ignored.
	 */
	private void getUnionId(final String openID) {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {

				}

				@Override
				public void onComplete(final Object response) {
					if (response != null) {
						JSONObject jo = (JSONObject) response;

						try {
							unionid = jo.getString("unionid");

							getUserInfo(openID);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

				@Override
				public void onCancel() {

				}
			};
			UnionInfo unionInfo = new UnionInfo(getActivity(),
					mTencent.getQQToken());
			unionInfo.getUnionId(listener);
		}
	}

	private void getUserInfo(final String openID) {

		// Uses the token set by QQLoginListener. On completion it opens QQEmptyLoginActivity with
		// openID, unionid and the raw profile JSON.
		QQToken qqToken = mTencent.getQQToken();
		UserInfo info = new UserInfo(getActivity(), qqToken);
		info.getUserInfo(new IUiListener() {

			@Override
			public void onCancel() {
				Log.e(getClass().getName(), "登录取消");

			}

			@Override
			public void onComplete(final Object response) {
				Intent intent = new Intent(getActivity(),
						QQEmptyLoginActivity.class);
				intent.putExtra("openID", openID);
				intent.putExtra("unionid", unionid);
				intent.putExtra("data", response.toString());
				startActivity(intent);

			}

			@Override
			public void onError(UiError e) {
				Log.e(getClass().getName(), "登录失败" + e.toString());

			}

		});

	}

	/**
	 * QQ登录返回数据
	 *
	 */
	private class QQLoginListener implements IUiListener {

		/**
		 * Copies openid, access_token and expires_in onto mTencent so the later UnionInfo and
		 * UserInfo calls are authorized. A missing key stops the flow with only a stack trace.
		 */
		@Override
		public void onComplete(Object response) {
			Toaster.show(BaseApplication.getInstance(), "QQ登录授权成功！");
			JSONObject jo = (JSONObject) response;

			try {
				String openId = jo.getString("openid");
				String access_token = jo.getString("access_token");
				String expires_in = jo.getString("expires_in");

				mTencent.setOpenId(openId);
				mTencent.setAccessToken(access_token, expires_in);

				getUnionId(openId);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(UiError e) {
			Toaster.show(BaseApplication.getInstance(), "授权出错！");

		}

		@Override
		public void onCancel() {
			Toaster.show(BaseApplication.getInstance(), "授权取消！");

		}

	}

	@Override
	public void onDestroy() {
		// Drops any pending alias retry so it cannot fire after the fragment is destroyed.
		handler.removeMessages(MSG_SET_TAG);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ SDK的请求码
		if (requestCode == 11101 || requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					mListener);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

}
