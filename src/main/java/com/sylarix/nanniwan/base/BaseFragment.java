/*
 * Base for network-backed fragments built on android.app.Fragment. onCreateView inflates the
 * subclass layout, binds annotated views, then runs onInit, which creates the loading dialog used
 * by show and dismiss. ViewPager visibility changes call lazyLoad or onInVisible; doPost sends
 * requests through HttpClient until onDestroy sets isDie and recycles the dialog. Clicks on views
 * using this fragment as listener go to widgetClick, and two helpers turn a JSON error or a
 * network failure into a toast.
 */
package com.sylarix.nanniwan.base;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogWindow;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.Toaster;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.AnnotateUtil;

import java.util.Map;

/**
 * 联网Fragment基类(android.app.Fragment, 注解绑定控件, ViewPager中懒加载)
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag shared by all subclasses, unlike BaseActivity, which uses the subclass name.
     */
    private static final String TAG = "BaseFragment:";

    /**
     * 当前是否对用户可见(由ViewPager通过setUserVisibleHint设置)
     */
    protected boolean isVisible;
    /**
     * 控件是否已初始化,子类在onInit中设置
     */
    protected boolean isPrepare;

    /**
     * Subclasses can set this false to suppress the loading dialog; show checks it, dismiss does
     * not, so a dialog already open can still be closed.
     */
    protected boolean isNeedDialoading = true;
    protected DialogWindow dialogLoading;
    /**
     * Set in onDestroy; afterwards doPost sends nothing and does not call the callback either.
     */
    private boolean isDie = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the inflated root, and onInit runs after binding so subclasses can use the
        // bound views there.
        View root = inflaterView(inflater, container, savedInstanceState);
        AnnotateUtil.initBindView(this, root);
        onInit();
        return root;
    }

    /**
     * 加载布局
     */
    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    protected void onInit() {
        // The dialog exists only if this runs: a subclass overriding onInit without calling super
        // leaves dialogLoading null, and show and dismiss then quietly do nothing.
        dialogLoading = new DialogWindow(getActivity()).loading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager may call this before onCreateView, so lazyLoad can run before the views exist;
        // subclasses use isPrepare to tell.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    /**
     * 可见时加载数据
     */
    protected abstract void lazyLoad();

    /**
     * 不可见时调用
     */
    protected void onInVisible() {
    }

    protected void doPost(String url, Map<String, String> params, JsonCallback callback) {
        // Any exception thrown while building or sending the request is turned into
        // callback.failure with a fixed message instead of reaching the caller.
        if (!isDie) {
            try {
                HttpClient.getInstance().post(url, params, callback);
            } catch (Exception e) {
                Logger.w(TAG, "doPost 请求发生异常,请检查参数");
                if (callback != null) {
                    callback.failure("doPost 请求发生异常,请检查参数");
                }
            }
        }
    }

    public void dismiss() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    public void show() {
        // Not shown again while already showing, so overlapping requests produce a single dialog.
        if (dialogLoading != null && !dialogLoading.isShowing() && isNeedDialoading) {
            dialogLoading.show();
        }
    }

    public void show(String str) {
        if (dialogLoading != null && !dialogLoading.isShowing() && isNeedDialoading) {
            dialogLoading.show(str);
        }
    }

    /**
     * 根据errcode弹窗提示错误信息
     */
    public void stateOToast(String json) {
        // The reply must have an "errcode" field; without it, or with invalid JSON, the exception
        // is only printed and no toast appears. An errcode that ErrcodeUtil maps to an empty text
        // also shows nothing.
        try {
            JSONObject object = new JSONObject(json);
            String errorInfo = ErrcodeUtil.getErrorInfo(object.getString("errcode"));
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
        // The json argument is not read; the same network-error text is shown whatever it holds.
        // The catch covers getString, which throws if the fragment is no longer attached.
        try {
            Toaster.show(BaseApplication.getInstance(), getString(R.string.network_error), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 可重写方法做点击事件触发
     */
    protected void widgetClick(View v) {
    }

    /**
     * 宿主在添加前交给Fragment的参数(与BaseKjFragment相同)
     */
    private Bundle argsNotFirst;

    /**
     * Bundle a host hands over through setArgsNotFirst; null until that is called.
     */
    public Bundle getArgsNotFirst() {
        return argsNotFirst;
    }

    public void setArgsNotFirst(Bundle args) {
        argsNotFirst = args;
    }

    @Override
    public void onDestroy() {
        // Marked dead before the dialog is recycled so no later doPost starts a request for a
        // destroyed fragment.
        isDie = true;
        if (dialogLoading != null) {
            dialogLoading.recycle();
        }
        super.onDestroy();
    }
}
