/*
 * KJFragment-based base whose data loading runs in a fixed order: bindData calls localDataParams,
 * then isNeedLocalData, which either hands a cached JSON string from SharedPreferences to
 * jsonFromLocal or calls onRequest, and then loadNetworkData, which posts mUrl with mHttpParams.
 * The fragment is its own JsonCallback, so replies arrive in failure, successState0 or
 * successState1, all empty here for subclasses to override. isDie is cleared in onCreate and set
 * in onDestroy, and doPost sends nothing while it is set. It also owns a loading dialog and
 * helpers that toast errors taken from JSON replies.
 */
package com.sylarix.nanniwan.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogWindow;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.Toaster;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpKjFragment extends BaseKjFragment implements JsonCallback {


    protected String mUrl = "";
    protected Map<String, String> mHttpParams = new LinkedHashMap<>();
    private org.kymjs.kjframe.KJHttp mHttp = new org.kymjs.kjframe.KJHttp();

    /**
     * SharedPreferences file name and key of a cached reply; isNeedLocalData reads the cache only
     * when both are set, for example through setFileName and setJsonName.
     */
    protected String fileName = "";
    protected String jsonName = "";
    /**
     * Wraps this fragment, so loadNetworkData hands the fragment's own callback methods to doPost.
     */
    protected SoftReference<JsonCallback> mCallBack = new SoftReference<JsonCallback>(this);
    protected boolean isNeedDialoading = true;
    private boolean isDie = false;
    protected DialogWindow dialogLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDie = false;
    }

    @Override
    protected void onInit() {
        super.onInit();
        dialogLoading = new DialogWindow(getActivity()).loading();
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Runs first so a subclass can fill the URL, parameters and cache names that the cache
        // check and the post then read.
        localDataParams();
        isNeedLocalData();
        // Runs even after a cached string was used, so cached data can be shown first and the
        // network reply then arrives through the callbacks.
        loadNetworkData();
    }

    public void localDataParams() {

    }

    public void isNeedLocalData() {
        if (!fileName.equals("")) {
            SharedPreferences sharedPreferences = BaseApplication.getInstance()
                    .getSharedPreferences(fileName, BaseApplication.getInstance().MODE_PRIVATE);
            // Example: fileName "home" and jsonName "list" with a non-empty stored value under
            // "list" pass that value to jsonFromLocal and skip onRequest; a missing key or an
            // empty stored value calls onRequest instead.
            if (!jsonName.equals("") && sharedPreferences.contains(jsonName)) {
                String data = sharedPreferences.getString(jsonName, "");
                if (data.equals("")) {
                    onRequest();
                } else {
                    jsonFromLocal(data);
                    return;
                }
            } else {
                onRequest();
            }
        } else {
            onRequest();
        }
    }

    protected void onRequest() {

    }

    public void jsonFromLocal(String json) {

    }


    public void loadNetworkData() {
        // Only a null URL is rejected and logged; any non-null value is posted.
        if (getmUrl() == null) {
            Logger.e("URL:", "the filed mUrl is empty !");
        } else {
            doPost(mUrl, mHttpParams, mCallBack.get());
        }
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String url) {
        mUrl = url;
    }

    public void refreshData() {
        // Called before the post so a subclass can reset its state or parameters before the same
        // URL is requested again.
        onfresh();
        loadNetworkData();
    }

    protected void onfresh() {
    }

    protected void doPost(String url, Map<String, String> params, JsonCallback callback) {
        SoftReference<JsonCallback> mCallBack = new SoftReference<JsonCallback>(callback);
        // After onDestroy sets isDie, no request is sent and the callback is not called at all.
        if (!isDie) {
            try {
                HttpClient.getInstance().post(url, params, mCallBack.get());
            } catch (Exception e) {
                // TAG is the subclass's simple class name, inherited from BaseKjFragment.
                Logger.w(TAG, "doPost 请求发生异常,请检查参数");
                callback.failure("doPost 请求发生异常,请检查参数");

            }
        }

    }

    @Override
    public void failure(String obj) {

    }

    @Override
    public void successState0(String json) {

    }

    @Override
    public void successState1(String json) {
    }


    public void showNoNet() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getJsonName() {
        return jsonName;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void dismiss() {
        if (dialogLoading !=null && dialogLoading.isShowing()){
            dialogLoading.dismiss();
        }
    }

    public void show() {
        if (dialogLoading !=null && !dialogLoading.isShowing() && isNeedDialoading){
            dialogLoading.show();
        }
    }

    public void show(String str) {
        if (dialogLoading !=null && !dialogLoading.isShowing() && isNeedDialoading){
            dialogLoading.show(str);
        }

    }

    /**
     * 根据errcode弹窗提示错误信息
     */
    public void stateOToast(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Looks up display text for the reply's errcode; malformed JSON or a missing errcode
            // prints a stack trace and shows nothing.
            String errorInfo = ErrcodeUtil.getErrorInfo(object.getString("errcode"));
            if (!TextUtils.isEmpty(errorInfo)) {
                try {
                    Toaster.show(BaseApplication.getInstance(), errorInfo, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 弹窗提示info中的错误信息
     */
    public void stateOToastByJava(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Unlike stateOToast, shows the server's own info text unchanged; a missing info field
            // throws JSONException and nothing is shown.
            String errorInfo = object.getString("info");
            if (!TextUtils.isEmpty(errorInfo)) {
                Toaster.show(BaseApplication.getInstance(), errorInfo, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示网络错误
     */
    public void errorToast(String json) {
        try {
            // The json argument is not used; network_error is always shown, and the catch covers
            // calls made while the fragment is detached.
            Toaster.show(BaseApplication.getInstance(), getString(R.string.network_error), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Set before teardown so any later doPost call from this fragment is skipped.
        isDie = true;
        /**
         * 将dialogloading清空
         */
        if (dialogLoading != null){
            dialogLoading.recycle();
        }
        super.onDestroy();
    }

}
