/*
 * Shows a share popup built from share_new_item and sends the share data held in a Helper to QQ,
 * Qzone or Weibo, while WeChat, Moments and save taps are handed to a ShareListener the caller
 * supplies. showShare must come first: it stores the activity, builds the popup and layout once,
 * then looks up the buttons and makes this object their click listener, so setOnlyWXShareShow and
 * every click path depend on it. A Weibo tap starts WeiBoShareActivity with the Helper as a
 * parcel, and that activity wraps it in a new ShareNewUtils and calls shareWB to build the
 * request.
 */
package com.sylarix.nanniwan.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareNewUtils implements View.OnClickListener {


  /**
   * Inflated once from share_new_item and reused by later showShare calls, so views hidden by
   * setOnlyWXShareShow stay hidden the next time the popup opens.
   */
  private ViewGroup mGroup;
  private PopWindow mShareWindow;
  private Helper helper;
  private View link, wx, wxmoments, qq, qqzoon, weibo, cacel, cancleV, save, ll_black;
  private IWXAPI iwxapi;
  private Activity context;
  /**
   * Receives the wx, wxmoments and save taps; onClick calls it directly, so it must be set before
   * any of those buttons can be tapped.
   */
  public ShareListener mListener;
  private TextView tv_tips;


  public ShareNewUtils(Helper helper) {
    this.helper = helper;
  }

  /**
   * Creates the popup and layout only on the first call; later calls, even with another activity,
   * reuse them and only replace the stored activity that the QQ, Qzone and Weibo paths use.
   */
  public void showShare(Activity context) {

    this.context = context;


    if (mShareWindow == null) {
      mShareWindow = new PopWindow(context);
    }


    if (mGroup == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      mGroup = (ViewGroup) inflater.inflate(R.layout.share_new_item, null);
    }


    // Looks up the buttons and binds listeners again on each call; with the reused layout this
    // finds the same views, so the bindings are just renewed.
    shareClick();
    mShareWindow.showWindow(mGroup);
  }


  public void showOneShare(Activity context) {

    this.context = context;
  }

  public SendMultiMessageToWeiboRequest shareWB(Activity context) {
    return weiBo(context);
  }

  public void setShareListener(ShareListener mListener) {
    this.mListener = mListener;
  }


  /**
   * Hides the tips, QQ, Qzone, Weibo and save, leaving link, wx, wxmoments and cancel. Call it
   * after showShare, because these view fields stay null until shareClick has run.
   */
  public void setOnlyWXShareShow() {
    tv_tips.setVisibility(View.GONE);
    qq.setVisibility(View.GONE);
    qqzoon.setVisibility(View.GONE);
    weibo.setVisibility(View.GONE);

    save.setVisibility(View.GONE);

  }

  private void shareClick() {
    link = mGroup.findViewById(R.id.link);
    wx = mGroup.findViewById(R.id.wx);
    wxmoments = mGroup.findViewById(R.id.wxmoments);
    qq = mGroup.findViewById(R.id.qq);
    qqzoon = mGroup.findViewById(R.id.qqzoon);
    weibo = mGroup.findViewById(R.id.weibo);
    cacel = mGroup.findViewById(R.id.cancel);
    cancleV = mGroup.findViewById(R.id.cancel);
    save = mGroup.findViewById(R.id.save);

    tv_tips = (TextView) mGroup.findViewById(R.id.tv_tips);

    // The tip text carries HTML font tags, so it goes through Html.fromHtml to show its coloured
    // parts.
    tv_tips.setText(Html.fromHtml("小提示：微信朋友圈如无法一键分享，请先<font color=\"#F38901\">\"一键存图\"</font> ，再手动<font color=\"#F38901\">\"发朋友圈\"</font>哦~"));

    link.setOnClickListener(this);
    wx.setOnClickListener(this);
    wxmoments.setOnClickListener(this);
    qq.setOnClickListener(this);
    qqzoon.setOnClickListener(this);
    weibo.setOnClickListener(this);
    cacel.setOnClickListener(this);
    cancleV.setOnClickListener(this);
    save.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The popup is closed after the switch on every tap, so cancel needs no case of its own and a
    // Weibo tap closes it right after starting the share activity.
    switch (v.getId()) {
      case R.id.link:
        copLink();
        break;
      case R.id.wx:
        // The wx button calls the listener's qqShare and wxmoments calls qqFriendShare; sending to
        // WeChat is left to whatever the caller does there.
        mListener.qqShare();
        break;
      case R.id.wxmoments:
        mListener.qqFriendShare();
        break;


      case R.id.qq:
        QQ();
        break;
      case R.id.qqzoon:
        QQZoon();
        break;
      case R.id.weibo:
        // Weibo is started only when its package is installed, otherwise a toast is shown. The
        // Helper travels as a Parcelable extra under the key "helper", which WeiBoShareActivity
        // reads back.
        if (ShareImageUtil.isPackageInstalled(BaseApplication.getInstance(), "com.sina.weibo")) {
          Intent intent = new Intent(context, WeiBoShareActivity.class);
          intent.putExtra("helper", helper);
          context.startActivity(intent);

        } else {
          Toaster.show(BaseApplication.getInstance(), "检测到您手机未安新浪微博程序");
        }
        break;
      case R.id.save:
        mListener.saveShare();
        break;


    }
    mShareWindow.closeWindow();
  }

  public void copLink() {

  }

  /**
   * Builds a new Tencent instance from qqAppId for each share and does not keep it; QQ gets the
   * single imageUrl.
   */
  private void QQ() {
    final Bundle bundle = new Bundle();
    Tencent mTencent = Tencent.createInstance(helper.qqAppId, context);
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
   * Qzone takes the whole imageUrls list, stored under the same "imageUrl" key that QQ() uses for
   * a single string.
   */
  private void QQZoon() {

    Tencent mTencent = Tencent.createInstance(helper.qqAppId, context);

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
   * Returns null when helper, weiboAppKey or title is missing; otherwise a request carrying text,
   * image and webpage parts, with the current time in milliseconds as its transaction.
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
   * Callbacks for the buttons this class does not handle itself: qqShare for wx, qqFriendShare for
   * wxmoments and saveShare for save.
   */
  public interface ShareListener {
    void qqFriendShare();

    void qqShare();


    void saveShare();
  }


  /**
   * Holder of the share data with chained setters that each return this. It is Parcelable so a
   * Weibo tap can pass it through an Intent to WeiBoShareActivity.
   */
  public static class Helper implements Parcelable {
    private String targetUrl;

    private String title;

    private String description;

    /**
     * Drawable resource decoded for the Weibo image and webpage thumbnail.
     */
    private int thumbResId;

    private String wxAppId;

    private String qqAppId;

    /**
     * Used only for Qzone; imageUrl below is used only for QQ.
     */
    private ArrayList<String> imageUrls;

    private String imageUrl;

    private String weiboAppKey;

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

    public String getWeiboAppKey() {
      return weiboAppKey;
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
     * Fields are written in a fixed order that Helper(Parcel) must read back in exactly the same
     * order; a new field has to go at the same place in both.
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
