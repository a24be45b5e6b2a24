/*
 * Shows a share text built from the invite code passed in the intent, downloads the user's poster
 * image to a local file, and lets the user share that saved file to WeChat. onInit reads the
 * "code" extra, wires the share button, then posts for the poster URL; the success callback passes
 * the URL to downloadPosterImg, which decodes the response into a bitmap and writes it to path.
 * Tapping tv_share copies the text and opens a poster popup whose two buttons call share with
 * channel 0 or 1. share reads the image back from path, so it relies on a download having written
 * that file.
 */
package com.sylarix.nanniwan.controal.vip;

import okhttp3.Response;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.network.ResponseCallback;
import com.sylarix.nanniwan.share.ShareImageUtil;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.PopWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends BaseHttpActivity {

    /**
     * Rebuilt on every share tap; share closes whichever window was created last.
     */
    private PopWindow posterWindow;
    /**
     * Created on the first share and reused after that.
     */
    private IWXAPI iwxapi;

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_share)
    TextView tv_share;

    private String inviteCode;
    /**
     * Set by the poster request when its response has "poster_url"; until then it stays null, and
     * the popup receives that value as it is.
     */
    private String posterUrl;


    /**
     * One local file that the download writes and share reads; each successful download replaces
     * it.
     */
    private String path = FileConstants.posterImagePath;

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.vip_back_price));
    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        getIntentData();
        // getVipPoster runs last and opens the loading view, which only the request callbacks or
        // the download close.
        initListener();
        getVipPoster();
    }

    private void getIntentData() {
        Intent data = getIntent();
        if (data != null) {
            inviteCode = data.getStringExtra("code");
            // The code is substituted into the vip_share_text format, for example "AB12" in place
            // of its placeholder; a missing extra is formatted as "null".
            tv_content.setText(String.format(getString(R.string.vip_share_text), inviteCode));
        }
    }


    private void initListener() {
        tv_share.setOnClickListener(this);
    }



    /**
     * 获取海报
     */
    private void getVipPoster() {
        String url = ApiEndpoints.vipPosterUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        // Every exit through the callbacks dismisses this loading view; on success the dismissal
        // is left to downloadPosterImg.
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // Without the key, posterUrl keeps its earlier value, which is null on the
                    // first load, and the download step then only dismisses.
                    if (object.has("poster_url")) {
                        posterUrl = object.getString("poster_url");
                    }

                    // The loading view stays open during the image download and is closed there.
                    downloadPosterImg(posterUrl);

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismiss();
                }
            }

            @Override
            public void successState0(String errorMessage) {
                dismiss();
                stateOToast(errorMessage);
            }

            @Override
            public void failure(String errorMessage) {
                dismiss();
                errorToast(errorMessage);
            }
        });
    }

    //下载海报图片
    private void downloadPosterImg(String posterUrl) {
        // A null or empty url fetches nothing and only dismisses the loading view.
        if (!StringUtil.isEmpty(posterUrl)) {
            HttpClient.getInstance().fetchRaw(posterUrl, new ResponseCallback() {
                @Override
                public void success(Response data) {
                    if (data != null) {
                        // The whole body stream is decoded before the body is closed.
                        final Bitmap bitmap = BitmapFactory.decodeStream(data.body().byteStream());
                        data.body().close();

                        if (bitmap != null) {
                            // The old poster is deleted only after the new one has decoded; the
                            // log only records that a deletion happened.
                            if (FileUtil.deleteFile(path)) {
                                Logger.e("cs","====IndexFragment====share===海报图片删除成功");
                            }
                            // The file is only written when decoding produced a bitmap, so a
                            // failed decode leaves any earlier file in place.
                            FileUtil.bitmapToFile(bitmap,path, Bitmap.CompressFormat.JPEG);
                        } else {
                            Logger.e("cs","分享海报下载失败");
                        }
                    }
                    // Dismissal is posted to the UI thread because this callback may run on the
                    // client's thread; it runs whether or not a bitmap was saved.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });

                }

                @Override
                public void failure(String errorMessage) {
                    // Nothing is written here, so share still uses whatever file an earlier
                    // download saved.
                    dismiss();
                }
            });
        } else {
            dismiss();
        }
    }

    /**
     * 海报弹窗
     */
    private void showPosterWindow(String url) {
        posterWindow = new PopWindow(this, R.color.window_color, 2);
        View view = LayoutInflater.from(this).inflate(R.layout.window_poster, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.window_poster_iv);
        TextView cancel = (TextView) view.findViewById(R.id.poster_cancel);
        ImageView shareWx = (ImageView) view.findViewById(R.id.poster_share_wx);
        ImageView shareWxzone = (ImageView) view.findViewById(R.id.poster_share_wxzone);

        // The popup previews the remote URL, while share sends the locally saved file.
        LoadImage.load(imageView, url, R.mipmap.ic_placeholder_square);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posterWindow.dismissWindow();
            }
        });

        shareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Channel 0 maps to a WeChat chat session in share.
                share(0);
            }
        });

        shareWxzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Channel 1, like any value other than 0, maps to the WeChat timeline.
                share(1);
            }
        });

        posterWindow.showWindow(view);
    }


    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.tv_share:
                // The text is copied before the popup opens, so it is on the clipboard even if the
                // user cancels.
                copyInviteCode();
                showPosterWindow(posterUrl);
                break;
        }
    }

    private void copyInviteCode() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(tv_content.getText());
        Toaster.show(BaseApplication.getAppContext(), "文案已复制");
    }


    /**
     * Checks for WeChat by package name, decodes the saved poster, and sends it as an image
     * message with a small thumbnail, then closes the popup.
     */
    private void share(int shareChannel) {
        if (!ShareImageUtil.isPackageInstalled(BaseApplication.getAppContext(), "com.tencent.mm")) {
            Toaster.show(BaseApplication.getAppContext(), "检测到您手机未安装微信程序");
        } else {
            File file = new File(path);
            // A missing file shows a toast, but execution continues; decodeFile then returns null
            // and the check below ends the call.
            if (!file.exists()) {
                Toast.makeText(BaseApplication.getAppContext(), "图片不存在", Toast.LENGTH_LONG).show();
            }

            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(path);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap bitmap = BitmapFactory.decodeFile(path);

            if(bitmap==null){
                Toaster.show(BaseApplication.getAppContext(), "海报生成失败");
                return;
            }

            // The thumbnail is always 150×150, so a 600×900 poster is squashed rather than
            // cropped.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            msg.setThumbImage(thumbBmp);
            // The full bitmap is no longer needed once the thumbnail exists, because the image
            // itself is sent by path.
            bitmap.recycle();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "imageshare";
            req.message = msg;

            // Example: share(0) sends to a chat session; share(1) sends to the timeline.
            req.scene = (shareChannel == 0) ?
                    SendMessageToWX.Req.WXSceneSession :
                    SendMessageToWX.Req.WXSceneTimeline;

            if (iwxapi == null) {
                iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            }

            iwxapi.sendReq(req);

            // The popup is dismissed only after the request has been handed to WeChat.
            if (posterWindow != null) {
                posterWindow.dismissWindow();
            }
        }
    }


}
