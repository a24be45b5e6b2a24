/*
 * Support-library fragment base that inflates its view once, binds it with ButterKnife and reuses
 * it across view destruction, and that wraps HTTP posts and a loading dialog for subclasses.
 * onCreateView builds the root and runs onInit then initData only on its first call; later calls
 * return the cached root, which onDestroyView detaches from its old parent. Subclasses post
 * through doPost, toggle the dialog with show and dismiss, and turn JSON replies into toasts with
 * stateOToast or errorToast.
 */
package com.sylarix.nanniwan.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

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

/**
 * 联网Fragment基类
 */
public abstract class BaseHttpFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "BaseHttpFragmentV4:";

    /**
     * Cached root view; once set, onCreateView returns this same object instead of inflating
     * again.
     */
    private View root;
    protected String mUrl = "";
    protected Map<String, String> mHttpParams = new LinkedHashMap<>();

    /**
     * Lets a subclass turn off the loading dialog; both show overloads check it, dismiss does not.
     */
    protected boolean isNeedDialoading = true;
    protected DialogWindow dialogLoading;
    private boolean isDie = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds views and runs onInit before initData, so initData
        // sees bound views and a loading dialog.
        if (root == null) {
            root = inflateView(inflater, container);
            ButterKnife.bind(this, root);
            onInit();
            initData();
        } else if (dialogLoading != null) {
            // The cached root is being returned, and onDestroyView recycled the old dialog, so a
            // new loading dialog is built; this runs only when a dialog already existed.
            dialogLoading = new DialogWindow(getActivity()).loading();
        }
        return root;
    }

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    protected void initData() {

    }

    protected void onInit() {
        dialogLoading = new DialogWindow(getActivity()).loading();
    }

    protected void doPost(String url, Map<String, String> params, JsonCallback callback) {
        SoftReference<JsonCallback> mCallBack = new SoftReference<JsonCallback>(callback);
        if (!isDie) {
            try {
                // The reference is read right after it is built, while the parameter still holds
                // the callback strongly, so the client receives that same callback.
                HttpClient.getInstance().post(url, params, mCallBack.get());
            } catch (Exception e) {
                // An exception from the client is logged and reported through callback.failure, so
                // callers handle it on their usual failure path.
                Logger.w(TAG, "doPost 请求发生异常,请检查参数");
                callback.failure("doPost 请求发生异常,请检查参数");
            }
        }
    }


    public void dismiss() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    public void show() {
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
        try {
            JSONObject object = new JSONObject(json);
            // Maps the reply's errcode to display text through ErrcodeUtil; malformed JSON or a
            // missing errcode only prints a stack trace, with no toast.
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
     * 提示网络错误
     */
    public void errorToast(String json) {
        try {
            // The json argument is not used; the message is always network_error, and the catch
            // covers getString being called while the fragment is detached.
            Toaster.show(BaseApplication.getInstance(), getString(R.string.network_error), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        /**
         * 将dialogloading清空
         */
        if (dialogLoading != null) {
            dialogLoading.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached root must leave its parent because onCreateView returns it again, and Android
        // refuses to add a view that already has a parent.
        ViewGroup viewGroup = (ViewGroup) root.getParent();
        viewGroup.removeView(root);
        if (dialogLoading != null) {
            dialogLoading.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on views that use this fragment as listener go to widgetClick, which does nothing
        // unless overridden.
        widgetClick(v);
    }

    /**
     * 可重写方法做点击事件触发
     */
    protected void widgetClick(View v) {
    }
}
