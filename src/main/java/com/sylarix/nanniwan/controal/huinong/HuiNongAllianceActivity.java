/*
 * Shows a promotional page where the user can open an agreement, apply to join, and share a poster
 * image to WeChat. Joining is allowed only while the agreement checkbox is ticked, and the
 * checkbox starts ticked. Sharing is a chain of calls. doShare asks the server for a poster URL,
 * then downloadPosterImg fetches that image and saves it to path. After that, showPosterWindow
 * opens a popup whose two buttons call share with 0 or 1. share reads the saved file back, builds
 * a thumbnail and sends the request through a lazily created IWXAPI. The file at path, the popup
 * window and the API handle are state shared across these steps.
 */
package com.sylarix.nanniwan.controal.huinong;

import okhttp3.Response;

import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.agro.PosterBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.network.ResponseCallback;
import com.sylarix.nanniwan.share.ShareImageUtil;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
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
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 *  绘农关于合作联盟宣传页
 */
public class HuiNongAllianceActivity extends BaseAuthorityActivity {

    /**
     * These fields are filled through kjframe's BindView annotation from the given ids.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.sign_up)
    Button signUp;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_share)
    TextView share;
    @org.kymjs.kjframe.ui.BindView(id = R.id.check_box)
    CheckBox mCheckBox;

    @org.kymjs.kjframe.ui.BindView(id = R.id.read_and_agree)
    TextView mAgreement;
    /**
     * Replaced each time showPosterWindow runs; share() dismisses whichever window was shown last.
     */
    private PopWindow posterWindow;	//海报展示窗口
    private IWXAPI iwxapi;
    /**
     * The download writes the poster here and share() reads it back, so sharing works only after a
     * download has saved the file.
     */
    private String path = FileConstants.posterImagePath;   //图片存储路径

    @Override
    public void setRootView() {
        // The superclass setup runs before this layout is set as the content view.
        super.setRootView();
        setContentView(R.layout.activity_hui_nong_alliance);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.huinong_title);
    }

    @Override
    public void onInit() {
        super.onInit();
        initListener();
        // 默认选中
        mCheckBox.setChecked(true);
    }

    /**
     * The share view is first given the activity as its listener and then an anonymous one. Only
     * the last listener set stays, so share clicks call doShare directly and do not pass through
     * widgetClick.
     */
    private void initListener() {
        share.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        signUp.setOnClickListener(this);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });
    }

    private void goProtocalActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ProtocalActivity.class);
        startActivity(intent);
    }

    /**
     * Clicks are dispatched by view id. The checkbox also reports here but matches no case, so
     * clicking it only toggles it.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.read_and_agree://读并同意
                goProtocalActivity();
                break;
            case R.id.sign_up://申请加入
                goSignUp();
                break;
            case R.id.share://分享
                doShare();
                break;

        }
    }

    /**
     * go申请加入界面
     */
    private void goSignUp() {
        if (mCheckBox.isChecked()) {
            startActivity(new Intent(this, HuiNongSignUpActivity.class));
            // The activity finishes after starting the sign-up screen, so going back does not
            // return to this page.
            finish();
        } else {
            Toaster.show(getApplication(), getString(R.string.read_and_agree_click));
        }
    }

    /**
     * 从服务器获取图片分享
     */
    public void doShare() {
        getPosterImg();
    }

    /**
     * 分享海报到微信
     *
     * @param shareType 分享类型 0好友 1朋友圈
     */
    private void share(int shareType) {
        // The popup is dismissed before any check, so it closes even when the share stops early
        // below.
        if (posterWindow != null) {
            posterWindow.dismiss();
        }
        if (!ShareImageUtil.isPackageInstalled(BaseApplication.getContext(), "com.tencent.mm")) {
            Toaster.show(BaseApplication.getContext(), "检测到您手机未安装微信程序");
            return;
        }

        // The poster file is missing if no download has saved it yet.
        if (!new File(path).exists()) {
            Toast.makeText(BaseApplication.getContext(), "图片不存在", Toast.LENGTH_LONG).show();
            return;
        }
        //分享图片
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        Bitmap bmp = BitmapFactory.decodeFile(path);
        // An undecodable poster file gives null here, which ends the share before anything is
        // sent.
        if (bmp == null) {
            Toaster.show(BaseApplication.getContext(), "海报生成失败");
            return;
        }
        // The thumbnail is 150 by 150 pixels with filtering. The full bitmap is recycled
        // afterwards because the image object refers to the file path, not to this bitmap.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        msg.setThumbImage(thumbBmp);
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "imageshare";
        req.message = msg;
        // Type 0 goes to a chat session; any other value, such as 1, goes to the timeline.
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The API handle is created on first use and reused for later shares.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        }
        iwxapi.sendReq(req);
    }

    /**
     * A new window is built on every call. The popup image is loaded from posterUrl through
     * LoadImage, while sharing uses the saved file at path.
     */
    private void showPosterWindow(final String posterUrl) {
        posterWindow = new PopWindow(this, R.color.window_color, 2);
        View view = LayoutInflater.from(this).inflate(R.layout.window_poster, null);
        final ImageView posterImage = (ImageView) view.findViewById(R.id.window_poster_iv);
        TextView cancelButton = (TextView) view.findViewById(R.id.poster_cancel);
        ImageView wxShare = (ImageView) view.findViewById(R.id.poster_share_wx);
        ImageView wxZoneShare = (ImageView) view.findViewById(R.id.poster_share_wxzone);
        LoadImage.load(posterImage, posterUrl);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posterWindow.dismiss();
            }
        });
        wxShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(0);
            }
        });
        wxZoneShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1);
            }
        });
        posterWindow.show(view);
    }

    /**
     * 下载海报图片
     *
     * @param posterUrl 图片地址
     */
    private void downloadPosterImg(final String posterUrl) {
        // An empty URL ends the chain quietly, with no window and no message.
        if (!StringUtil.isEmpty(posterUrl)) {
            HttpClient.getInstance().fetchRaw(posterUrl, new ResponseCallback() {

                @Override
                public void success(Response response) {
                    if (response != null) {
                        InputStream stream = response.body().byteStream();
                        Bitmap bitmap;
                        // The stream is closed in finally even if decoding throws; an IOException
                        // on close is ignored.
                        try {
                            bitmap = BitmapFactory.decodeStream(stream);
                        } finally {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        // The file is written before the bitmap is checked. The window opens only
                        // when decoding gave a bitmap; otherwise only a log entry is made.
                        FileUtil.bitmapToFile(bitmap, path, Bitmap.CompressFormat.JPEG);
                        if (bitmap != null) {
                            // runOnUiThread makes sure the window is created on the UI thread,
                            // whichever thread delivers this callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPosterWindow(posterUrl);
                                }
                            });
                        } else {
                            Logger.e("cs", "分享海报下载失败");
                        }
                    }
                }

                @Override
                public void failure(String message) {
                    // On a failed download the loading indicator is dismissed and no message is
                    // shown.
                    dismiss();
                }
            });
        }
    }

    /**
     * 从服务器获取海报图片
     */
    private void getPosterImg() {
        String url = ApiEndpoints.agroPosterUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("flag", "1");
        // The loading indicator is shown before the request, and each of the three callbacks below
        // dismisses it.
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                PosterBean bean = Gson2Java.getInstance().get(data, PosterBean.class);
                // A missing bean or missing data stops the chain here, with nothing shown to the
                // user.
                if (bean != null && bean.getData() != null) {
                    String poster = bean.getData().getPoster();
                    downloadPosterImg(poster);
                }
            }

            @Override
            public void successState0(String info) {
                dismiss();
                // A state-0 reply shows the server's info text instead of a poster.
                stateOToast(info);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }
}
