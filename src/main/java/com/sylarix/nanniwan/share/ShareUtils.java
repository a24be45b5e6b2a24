/*
 * Shows a share popup built from share_item and sends the data in a Helper to a WeChat chat or
 * Moments, QQ, Qzone or Weibo. showShare must run first: it stores the activity, builds the popup
 * and layout once, looks up the buttons and makes this object their click listener. WeChat
 * messages are built here and sent through an IWXAPI that is created on first use and then kept,
 * and shareImg sends a local image file the same way. A Weibo tap passes the Helper as a parcel to
 * WeiBoShareActivity, which wraps it in a new ShareUtils and calls shareWB to build the request.
 */
package com.sylarix.nanniwan.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.PopWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

public class ShareUtils implements View.OnClickListener {
    /**
     * Width and height in pixels of the thumbnail shareImg attaches. The source is scaled to
     * exactly 150x150 without keeping its aspect ratio, so a 300x600 image is squeezed to 150x150.
     */
    private static final int THUMB_SIZE = 150;

    private ViewGroup mGroup;
    private PopWindow mShareWindow;
    private Helper helper;
    private View link, wx, wxmoments, qq, qqzoon, weibo, cacel, cancleV,line_top;
    /**
     * Created lazily by shareWx or shareImg, whichever runs first, and reused afterwards; shareWx
     * builds it from the stored activity, shareImg from the application instance.
     */
    private IWXAPI iwxapi;
    private Activity context;

    public ShareUtils(Helper helper) {
        this.helper = helper;
    }

    /**
     * Creates the popup and layout only on the first call; later calls, even with another
     * activity, reuse them and only replace the stored activity that the share paths use.
     */
    public void showShare(Activity context) {

        this.context = context;


        if (mShareWindow == null) {
            mShareWindow = new PopWindow(context);
        }


        if (mGroup == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            mGroup = (ViewGroup) inflater.inflate(R.layout.share_item, null);

        }


        // Looks up the buttons and binds listeners again on each call; with the reused layout this
        // finds the same views, so the bindings are just renewed.
        shareClick();
        mShareWindow.showWindow(mGroup);
    }

    public SendMultiMessageToWeiboRequest shareWB(Activity context) {
        return weiBo(context);
    }



    /**
     * Hides link, line_top, QQ, Qzone and Weibo, leaving wx, wxmoments and the cancel views. Call
     * it after showShare, because these view fields stay null until shareClick has run, and the
     * reused layout keeps them hidden on later shows.
     */
    public void setOnlyWXShareShow() {
       link.setVisibility(View.GONE);
        line_top.setVisibility(View.GONE);
        qq.setVisibility(View.GONE);
        qqzoon.setVisibility(View.GONE);
        weibo.setVisibility(View.GONE);
    }

    private void shareClick() {
        link = mGroup.findViewById(R.id.link);
        wx = mGroup.findViewById(R.id.wx);
        wxmoments = mGroup.findViewById(R.id.wxmoments);
        qq = mGroup.findViewById(R.id.qq);
        qqzoon = mGroup.findViewById(R.id.qqzoon);
        weibo = mGroup.findViewById(R.id.weibo);
        cacel = mGroup.findViewById(R.id.cancel);
        // cancel and cancel_v are separate views here, and both close the popup in onClick.
        cancleV = mGroup.findViewById(R.id.cancel_v);
        line_top = mGroup.findViewById(R.id.line_top);

        link.setOnClickListener(this);
        wx.setOnClickListener(this);
        wxmoments.setOnClickListener(this);
        qq.setOnClickListener(this);
        qqzoon.setOnClickListener(this);
        weibo.setOnClickListener(this);
        cacel.setOnClickListener(this);
        cancleV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two cancel ids close the popup; after any share button it stays open.
        switch (v.getId()) {
            case R.id.cancel:
            case R.id.cancel_v:
            mShareWindow.closeWindow();
                break;
            case R.id.link:
                copLink();
                break;
            case R.id.wx:
                // true sends to a chat session and false to Moments, as chosen in shareWx.
                shareWx(true);
                break;
            case R.id.wxmoments:
                shareWx(false);
                break;

            case R.id.qq:
                QQ();
                break;
            case R.id.qqzoon:
                QQZoon();
                break;
            case R.id.weibo:
                // Weibo is started only when its package is installed, otherwise a toast is shown.
                // The Helper travels as a Parcelable extra under the key "helper", which
                // WeiBoShareActivity reads back.
                if(ShareImageUtil.isPackageInstalled(BaseApplication.getInstance(),"com.sina.weibo")) {
                    Intent intent = new Intent(context, WeiBoShareActivity.class);
                    intent.putExtra("helper", helper);
                    context.startActivity(intent);
                }else {
                    Toaster.show( BaseApplication.getInstance(),"检测到您手机未安新浪微博程序");
                }
                break;
        }
    }

    public void copLink() {

    }

    /**
     * Sends a webpage message with targetUrl, title, description and a thumbnail from thumbResId
     * when the WeChat package is installed; otherwise it shows a toast and sends nothing. isFriend
     * true picks WXSceneSession, false WXSceneTimeline.
     */
    private void shareWx(boolean isFriend) {


        if(ShareImageUtil.isPackageInstalled(BaseApplication.getInstance(),"com.tencent.mm")){
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = helper.targetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = helper.title;
            msg.description = helper.description;
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), helper.thumbResId);
            msg.thumbData = ShareImageUtil.compressBitmap(bmp);

           SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is "webpage" followed by the current milliseconds, so at time 123 it
            // reads "webpage123".
            req.transaction = Helper.createTransaction("webpage");
            req.message = msg;
            req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            if (iwxapi == null) {
                iwxapi = WXAPIFactory.createWXAPI(context, helper.wxAppId);
            }
            iwxapi.sendReq(req);

        }else {
            Toaster.show(BaseApplication.getInstance(), "检测到您手机未安装微信程序");
        }


    }

    /**
     * type 0 sends to a chat session and any other value sends to Moments. A missing file shows a
     * toast and nothing is sent. iwxapi is created here with helper.wxAppId if shareWx has not
     * created it yet.
     */
    public void  shareImg(String imgPath,int type) {


            File file = new File(imgPath);
            if(!file.exists()){
                Toast.makeText(context, "图片不存在", Toast.LENGTH_LONG).show();
                return;
            }
            WXImageObject imageObject = new WXImageObject();
            // The image is handed over by path; only the thumbnail is attached as pixels.
            imageObject.setImagePath(imgPath);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            Bitmap bmp = BitmapFactory.decodeFile(imgPath);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            msg.setThumbImage(thumbBmp);
            // The full-size bitmap is recycled once the thumbnail has been made from it, as only
            // the thumbnail goes into the message.
            bmp.recycle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Here the transaction is the bare millisecond value, without the "webpage" prefix
            // that shareWx uses.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            if (iwxapi == null) {
                iwxapi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), helper.wxAppId);
            }
            iwxapi.sendReq(req);


    }

    /**
     * Builds a new Tencent instance from qqAppId for each share and does not keep it; QQ gets the
     * single imageUrl.
     */
    private void QQ() {
        final Bundle bundle = new Bundle();
        Tencent mTencent = Tencent.createInstance(helper.qqAppId,context);
        bundle.putInt("req_type", 1);
        bundle.putString("title", helper.title);
        bundle.putString("summary", helper.description);
        bundle.putString("targetUrl", helper.targetUrl);
        bundle.putString("imageUrl", helper.imageUrl);
        bundle.putString("appName", "惠农优选");

        mTencent.shareToQQ(context, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Qzone takes the whole imageUrls list, stored under the same "imageUrl" key that QQ() uses
     * for a single string.
     */
    private void QQZoon() {

        Tencent mTencent=Tencent.createInstance(helper.qqAppId,context);

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", helper.title);
        params.putString("summary", helper.description);
        params.putString("targetUrl", helper.targetUrl);
        params.putStringArrayList("imageUrl", helper.imageUrls);


        mTencent.shareToQzone(context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });




    }

    /**
     * Returns null when helper, weiboAppKey or title is missing; otherwise a request carrying
     * text, image and webpage parts, with the current time in milliseconds as its transaction.
     */
    private SendMultiMessageToWeiboRequest weiBo(Activity context) {

        if (helper == null || helper.weiboAppKey == null || helper.title == null) {
            return null;
        }
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj();
        weiboMessage.imageObject = getImageObj(context);
        weiboMessage.mediaObject = getWebpageObj(context);
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        return request;
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = helper.description;
        textObject.title = helper.title;
        textObject.actionUrl = helper.targetUrl;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj(Context context) {
        ImageObject imageObject = new ImageObject();
        // Decodes thumbResId from the given context's resources; getWebpageObj decodes the same
        // resource again for its own thumbnail.
        imageObject.setImageObject(BitmapFactory.decodeResource(context.getResources(), helper.thumbResId));
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj(Context context) {
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID from the Weibo SDK on each build, so each request gets its own webpage id.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = helper.title;
        mediaObject.description = helper.description;
        mediaObject.setThumbImage(BitmapFactory.decodeResource(context.getResources(), helper.thumbResId));
        mediaObject.actionUrl = helper.targetUrl;
        mediaObject.defaultText = "惠农优选商品分享";
        return mediaObject;
    }

    @Override
    public String toString() {
        return "ShareUtils{" +
                "mGroup=" + mGroup +
                ", mShareWindow=" + mShareWindow +
                ", helper=" + helper +
                ", iwxapi=" + iwxapi +
                ", context=" + context +
                '}';
    }

    /**
     * Holder of the share data with chained setters that each return this. It is Parcelable so a
     * Weibo tap can pass it through an Intent to WeiBoShareActivity.
     */
    public static class Helper implements Parcelable {
        private String targetUrl;

        private String title;

        private String description;

        private int thumbResId;

        private String wxAppId;

        private String qqAppId;

        private ArrayList<String> imageUrls;

        private String imageUrl;

        private String weiboAppKey;

        public String getWeiboAppKey() {
            return weiboAppKey;
        }

        /**
         * Puts type in front of the current time in milliseconds, so "webpage" at time 123 gives
         * "webpage123", and a null type gives just "123". It is private, yet shareWx can call it
         * because Helper is nested in ShareUtils.
         */
        private static String createTransaction(final String type) {
            return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        }

        public Helper setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Helper setTitle(String title) {
            this.title = title;
            return this;
        }

        public Helper setDescription(String description) {
            this.description = description;
            return this;
        }

        public Helper setThumbResId(int thumbResId) {
            this.thumbResId = thumbResId;
            return this;
        }

        public Helper setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Helper setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public Helper setImageUrls(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
            return this;
        }

        public Helper setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Helper setWeiboAppKey(String weiboAppKey) {
            this.weiboAppKey = weiboAppKey;
            return this;
        }

        public Helper() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields are written in a fixed order that Helper(Parcel) must read back in exactly the
         * same order; a new field has to go at the same place in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.targetUrl);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeInt(this.thumbResId);
            dest.writeString(this.wxAppId);
            dest.writeString(this.qqAppId);
            dest.writeStringList(this.imageUrls);
            dest.writeString(this.imageUrl);
            dest.writeString(this.weiboAppKey);
        }



        protected Helper(Parcel in) {
            this.targetUrl = in.readString();
            this.title = in.readString();
            this.description = in.readString();
            this.thumbResId = in.readInt();
            this.wxAppId = in.readString();
            this.qqAppId = in.readString();
            // createStringArrayList pairs with writeStringList, so a null list comes back as null.
            this.imageUrls = in.createStringArrayList();
            this.imageUrl = in.readString();
            this.weiboAppKey = in.readString();
        }

        public static final Creator<Helper> CREATOR = new Creator<Helper>() {
            @Override
            public Helper createFromParcel(Parcel source) {
                return new Helper(source);
            }

            @Override
            public Helper[] newArray(int size) {
                return new Helper[size];
            }
        };
    }


}
