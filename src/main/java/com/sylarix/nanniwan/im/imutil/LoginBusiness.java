/*
 * Logs the current user in to Tencent IM with an identifier and signature cached in the "user_im"
 * preferences. When either value is missing and the app user is logged in, it fetches both from
 * the server, caches them, and saves the nickname and avatar through ConversationUtil before
 * logging in. A successful login sets IMMessageMgr.mConnectSuccess and notifies the one static
 * listener. The listener must be registered before the login finishes to be called.
 */
package com.sylarix.nanniwan.im.imutil;

import android.content.SharedPreferences;

import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.im.imbeans.ImUserInfoBean;
import com.sylarix.nanniwan.live.IMMessageMgr;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.HashMap;

import org.kymjs.kjframe.utils.PreferenceHelper;

public class LoginBusiness {

	private static LoginIMSuccess mListener;

	private LoginBusiness(){}

	/**
	  *<p>Description:从sharepreference中取出用户信息，登录IM</p>
	  */
	@SuppressWarnings("static-access")
	public static void loginIM(){
		String im_ident = PreferenceHelper.readString(BaseApplication.getContext(), "user_im", "user_identify", null);
		String im_sig = PreferenceHelper.readString(BaseApplication.getContext(), "user_im", "im_usersig", null);
		
		// A missing identifier or signature triggers a fetch. If the app user is not logged in
		// either, nothing happens.
		if(StringUtil.isEmpty(im_ident)|| StringUtil.isEmpty(im_sig)){
			if(UserSession.isLoggedIn()){
				final String url = ApiEndpoints.timUserInfoUrl;
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("user_token", UserSession.accessToken);
				params.put("login_from", "java");
				HttpClient.getInstance().get2(url, params, new JsonCallback(){

					@Override
					public void successState1(String response) {
						ImUserInfoBean bean = Gson2Java.getInstance().get(response, ImUserInfoBean.class);
						
						// commit writes synchronously, so a later loginIM() call finds the cached
						// credentials and skips the fetch.
						SharedPreferences.Editor editor = BaseApplication.getContext().getSharedPreferences("user_im",BaseApplication.getContext().MODE_PRIVATE).edit();
						editor.putString("user_identify",bean.getData().getUid());
						editor.putString("im_usersig",bean.getData().getSig());
						editor.commit();
						
						ConversationUtil.saveTimMsg(bean.getData().getUid(), bean.getData().getNickname(), bean.getData().getFace_url());
						// This calls the two-argument overload, not the no-argument method, so the
						// fetch is not repeated.
						loginIM(bean.getData().getUid(),bean.getData().getSig());
					}

					// A state-0 response or a failure is dropped with no retry, and IM stays
					// logged out.
					@Override
					public void successState0(String data) {
					}

					@Override
					public void failure(String response) {
					}
					
				});
			}
		}else{
			loginIM(im_ident,im_sig);
		}
	}

	public static void loginIM(String im_ident, String im_sig){
		LoginBusiness.loginIM(im_ident, im_sig, new TIMCallBack() {
			@Override
			public void onSuccess() {
				IMMessageMgr.mConnectSuccess = true;
				// Only one listener is held, and setLoginIMListener replaces any earlier one.
				if(mListener != null){
					mListener.onSuccess();
				}
			}
			@Override
			public void onError(int code, String desc) {
				IMMessageMgr.mConnectSuccess = false;
			}
		});
	}

	public static void setLoginIMListener(LoginIMSuccess listener){
		mListener = listener;
	}

	/**
	  *<p>Description: 登录IM</p>
	 */
    public static void loginIM(String identifier, final String usersig, TIMCallBack callBack){

		// A null value returns without calling the callback, so neither onSuccess nor onError
		// fires.
		if (identifier == null || usersig == null){
			return;
		}
		TIMManager.getInstance().login(identifier, usersig, callBack);
    }

    //退出IM
    public static void logout(TIMCallBack cb){
    	// The cached credentials in "user_im" are left as they are, so the next loginIM() reuses
    	// them.
    	TIMManager.getInstance().logout(cb);
    }

	public interface LoginIMSuccess{
		void onSuccess();
	}
}
