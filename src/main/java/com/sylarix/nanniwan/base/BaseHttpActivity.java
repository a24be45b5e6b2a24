/*
 * Base for screens that load one JSON endpoint, where the activity is its own JsonCallback. After
 * the superclass setup, initData calls localDataParams, then isNeedLocalData, then
 * loadNetworkData. isNeedLocalData either hands cached JSON from SharedPreferences to
 * jsonFromLocal or calls onRequest; loadNetworkData posts mHttpParams to mUrl. The post goes out
 * even on a cache hit, so stored data shows first and the response follows. Every callback method
 * hides the loading dialog that onInit creates, and finish sets isDie so later doPost and doUpload
 * calls send nothing.
 */
package com.sylarix.nanniwan.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.LoginFlags;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogWindow;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.Toaster;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity基类
 */
public abstract class BaseHttpActivity extends BaseActivity implements JsonCallback {

    /**
     * 网络请求参数
     */
    protected Map<String, String> mHttpParams = new LinkedHashMap<>();
    /**
     * 请求地址,子类可通过setmUrl(String mUrl)设置
     */
    protected String mUrl = "";
    /**
     * 本地缓存文件名称
     */
    protected String fileName = "";
    /**
     * 缓存json名称
     */
    protected String jsonName = "";
    /**
     * 为false时不显示加载dialog
     */
    protected boolean isNeedDialoading = true;
    /**
     * 标记当前Activity是否被回收了
     */
    private boolean isDie = false;
    /**
     * Created in onInit; until then show and dismiss do nothing.
     */
    protected DialogWindow dialogLoading;
    /**
     * loadNetworkData passes the referent, this activity, as the request callback.
     */
    protected SoftReference<JsonCallback> mCallBack = new SoftReference<>(this);


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // This overload is the only place isDie is set back to false.
        isDie = false;
    }

    @Override
    public void initData() {
        // localDataParams runs first so a subclass can set fileName, jsonName, mUrl and
        // mHttpParams before isNeedLocalData reads the cache and loadNetworkData posts.
        super.initData();
        /**
         * 本地数据参数
         */
        localDataParams();

        /**
         * 是否要使用缓存
         */
        isNeedLocalData();

        /**
         * 加载网络数据
         */
        loadNetworkData();
    }

    @Override
    public void onInit() {
        super.onInit();
        /**
         * 初始化标题
         */
        initTitle();
        // The dialog is built after super.onInit, so callbacks that fire before this line find no
        // dialog to hide.
        dialogLoading = new DialogWindow(this).loading();
    }

    public void localDataParams() {
    }

    ;

    /**
     * 是否需要本地数据
     */
    public void isNeedLocalData() {
        // fileName and jsonName must be non-null, and empty means no cache. Any miss calls
        // onRequest: no file, no key, a missing entry or an empty stored string. Only non-empty
        // JSON reaches jsonFromLocal.
        if (!fileName.equals("")) { //参数不为空
            SharedPreferences preferences = getSharedPreferences(fileName, MODE_PRIVATE);
            if (jsonName.equals("") || !preferences.contains(jsonName)) {  //本地没有缓存文件
                onRequest();
            } else {  //执行实现了本地数据方法
                String json = preferences.getString(jsonName, "");
                if (json.equals("")) {
                    onRequest();
                } else {
                    jsonFromLocal(json);
                }
            }
        } else {
            onRequest();
        }
    }

    /**
     * 加载网络数据
     */
    public void loadNetworkData() {
        // TextUtils.isEmpty treats null and "" alike; either way the empty URL is logged, no
        // request is sent and no callback fires.
        if (TextUtils.isEmpty(getmUrl())) {
            Logger.e("URL:", "the filed mUrl is empty !");
        } else {
            doPost(mUrl, mHttpParams, mCallBack.get());
        }
    }

    /**
     * 请求网络
     */
    protected void onRequest() {
    }

    /**
     * 从本地获取Json
     *
     * @param json
     */
    public void jsonFromLocal(String json) {

    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    /**
     * 刷新界面
     */
    public void refreshData() {
        // The hook runs before the post so a subclass can change mUrl or mHttpParams first; the
        // local cache is not read again.
        onLoadDataAgain();
        loadNetworkData();
    }

    /**
     * 重新加载数据之前
     */
    protected void onLoadDataAgain() {
    }

    ;

    /**
     * 设置请求接口之前的公共参数
     */
    protected void setHttpCommonParams(Map<String, String> mHttpParams) {

    }

    ;

    /**
     * 初始化标题栏
     */

    public abstract void initTitle();

    /*
     * 发起网络请求
     * callback: 回调接口
     *
     */
    public void doPost(String url, Map<String, String> params, JsonCallback callback) {
        // Works like the doPost in BaseFragmentAuthorActivity, but here isDie is set by finish.
        SoftReference<JsonCallback> mCallBack = new SoftReference<JsonCallback>(callback);
        if (!isDie)// 如果BaseActivity已被杀掉，则不启动网络请求
        {
            try {
                HttpClient.getInstance().post(url, params, mCallBack.get());
            } catch (Exception e) {
                Logger.e("========", "=======" + params.toString());
                e.printStackTrace();
                Logger.e("doPost", e.toString());
                Logger.w(TAG, "doPost 请求发生异常,请检查参数");
                // Synchronous exceptions are reported through the failure callback.
                if (null != callback) {
                    callback.failure("doPost 请求发生异常,请检查参数");
                }
            }
        }
    }

    /**
     * Files go to HttpClient.requestWithFiles along with params, behind the same isDie guard.
     */
    public void doUpload(String url, Map<String, String> params, Map<String, File> filelist, JsonCallback callback) {
        SoftReference<JsonCallback> mCallBack = new SoftReference<JsonCallback>(callback);
        if (!isDie)// 如果BaseActivity已被杀掉，则不启动网络请求
        {
            try {
                HttpClient.getInstance().requestWithFiles(url, params, filelist, mCallBack.get());
            } catch (Exception e) {
                Logger.e("doPost", e.toString());
                Logger.w(TAG, "doPost 请求发生异常,请检查参数");
                // As in doPost, the failure is reported through the callback.
                if (null != callback) {
                    callback.failure("doPost 请求发生异常,请检查参数");
                }
            }
        }
    }

    @Override
    public void failure(String failure) {
        // Each of the three callbacks only hides the dialog; subclasses that override them should
        // call super or hide it themselves.
        dismiss();
    }

    @Override
    public void successState0(String string) {
        dismiss();
    }

    @Override
    public void successState1(String string) {
        dismiss();
    }

    /**
     * 页面暂停时隐藏dialog
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismiss();
    }

    /*
    *  隐藏dialog
    */
    public void dismiss() {
        if (null != dialogLoading && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    /*
     * 显示dialog
     */
    public void show() {
        // isNeedDialoading set to false stops showing but not dismissing.
        if (null != dialogLoading && !dialogLoading.isShowing() && isNeedDialoading) {
            dialogLoading.show();
        }
    }

    /*
     * 显示dialog 带文字
     */
    public void show(String mesage) {
        if (null != dialogLoading && !dialogLoading.isShowing() && isNeedDialoading) {
            dialogLoading.show(mesage);
        }
    }

    /**
     * 错误提示
     */
    public void stateOToast(String string) {
        String toast = "";
        try {
            JSONObject json = new JSONObject(string);
            // A missing errcode or a non-JSON string ends in the catch and shows nothing.
            toast = ErrcodeUtil.getErrorInfo(json.getString("errcode"));
            if (!TextUtils.isEmpty(toast)) {
                Toaster.show(BaseApplication.getInstance(), toast, Toast.LENGTH_SHORT); //error码对应提示
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误提示,java服务器提供
     *
     * @param string
     */
    public void stateOToastByJava(String string) {
        String toast = "";
        try {
            JSONObject json = new JSONObject(string);
            // Uses the info field as the message; if it is missing or empty, nothing is shown.
            toast = json.getString("info");
            if (!TextUtils.isEmpty(toast)) {
                Toaster.show(BaseApplication.getInstance(), toast, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误提示
     */
    public void errorToast(String string) {
        // Shows the given text unchanged.
        Toaster.show(BaseApplication.getInstance(), string, Toast.LENGTH_SHORT);
    }

    public void errorJavaToast(String string) {
        try {
            JSONObject json = new JSONObject(string);
            // Only a message equal to TIMEOUT gives a toast, using the network_error string; other
            // messages show nothing, and JSON without a message field ends in the catch.
            if (json.getString("message").equals("TIMEOUT")) {                    //请求超时
                Toaster.show(BaseApplication.getInstance(), getString(R.string.network_error), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 成功提示
     */
    public void successToast(String string) {
        Toaster.show(BaseApplication.getInstance(), string, Toast.LENGTH_SHORT);
    }

    /**
     * 回收dialog
     */
    @Override
    public void finish() {
        // isDie is set after super.finish, so any later doPost or doUpload on this activity sends
        // nothing.
        super.finish();
        isDie = true;// 标记为当前BaseActicity已经被回收
        if (dialogLoading != null) {
            dialogLoading.recycle();
        }
    }

    /**
     * 设置支付密码提交按钮下面提醒按钮
     *
     * @param textView
     */
    public void setPayPassNotoice(TextView textView) {
        // The text must have at least 9 characters, or setSpan throws IndexOutOfBoundsException.
        // Characters 0 to 3 and 5 to 8 get the grey colour and character 4 gets the orange one;
        // with 10 characters, the tenth keeps its default colour.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan lightColor = new ForegroundColorSpan(getResources().getColor(R.color.text_black_777777));
        ForegroundColorSpan orangeColor = new ForegroundColorSpan(getResources().getColor(R.color.color_fc9f0c));
        spannableStringBuilder.setSpan(lightColor, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(orangeColor, 4, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(lightColor, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }
}
