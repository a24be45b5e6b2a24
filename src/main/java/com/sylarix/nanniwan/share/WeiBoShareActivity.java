/*
 * Reads the Helper parcel sent by a Weibo share tap, creates and registers the Weibo API with that
 * helper's app key, and sends the request built by ShareNewUtils or ShareUtils, depending on which
 * Helper type arrived.
 */
package com.sylarix.nanniwan.share;

import android.os.Bundle;
import android.os.Parcelable;

import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiBoShareActivity extends WeiBoShareBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null) {
            Parcelable extra = getIntent().getParcelableExtra("helper");
            // ShareNewUtils hands on its own Helper type.
            if (extra instanceof ShareNewUtils.Helper) {
                ShareNewUtils.Helper newHelper = (ShareNewUtils.Helper) extra;
                shareApi = WeiboShareSDK.createWeiboAPI(this, newHelper.getWeiboAppKey());
                shareApi.registerApp();
                shareApi.sendRequest(this, new ShareNewUtils(newHelper).shareWB(this));
                return;
            }
            // Any other extra is cast to ShareUtils.Helper; when the extra is missing the cast
            // gives null and the activity finishes without sharing.
            ShareUtils.Helper helper = (ShareUtils.Helper) extra;
            if (helper == null) {
                finish();
                return;
            }
            shareApi = WeiboShareSDK.createWeiboAPI(this, helper.getWeiboAppKey());
            shareApi.registerApp();
            ShareUtils shareUtils = new ShareUtils(helper);
            SendMultiMessageToWeiboRequest request = shareUtils.shareWB(this);
            shareApi.sendRequest(this, request);
        }
    }
}
