/*
 * Base activity that turns a Weibo share outcome into a toast and then closes itself. Subclasses
 * must assign shareApi. The SDK's reply is read from onNewIntent, or from the activity's current
 * intent on any resume after the first, and handleWeiboResponse dispatches it to onResponse. The
 * WeiboAuthListener callbacks also toast and finish, so each callback ends in finish().
 */
package com.sylarix.nanniwan.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sylarix.nanniwan.utils.Toaster;

public abstract class WeiBoShareBaseActivity extends Activity implements IWeiboHandler.Response, WeiboAuthListener {
    protected IWeiboShareAPI shareApi;
    /**
     * Lets the first resume, before any share reply can exist, go unchecked. It only flips while
     * shareApi is non-null, so shareApi must be set before the first onResume for that resume to
     * be skipped.
     */
    protected boolean firstResume = true;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareApi != null) {
            shareApi.handleWeiboResponse(intent, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shareApi != null) {
            if (!firstResume) {
                // On later resumes, if the SDK finds no reply it can handle in the intent, the
                // activity finishes.
                boolean handle = shareApi.handleWeiboResponse(getIntent(), this);
                if (!handle) {
                    finish();
                }
            }
            firstResume = false;
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Success, cancel and failure codes each show their own toast (share succeeded, cancelled,
        // share failed). Any other code finishes without a toast.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toaster.show(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT);
                finish();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toaster.show(getApplicationContext(), "已取消", Toast.LENGTH_SHORT);
                finish();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toaster.show(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT);
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onComplete(Bundle bundle) {
        Toaster.show(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toaster.show(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onCancel() {
        Toaster.show(getApplicationContext(), "已取消", Toast.LENGTH_SHORT);
        finish();
    }
}
