/*
 * Shows a goods item's share images from the server in a grid, downloads them to local files, and
 * shares or saves the images the user picks. onInit reads goods_id and goods_name from the intent,
 * sets up the grid, then posts to the share-info endpoint. The reply fills the grid, the copy text
 * and share_url, and starts downloading every image into paths. Picks from the adapter go into
 * needSaveList. goShare downloads those picks into checkPaths and opens the share panel. The
 * panel's callbacks either save the picks to the gallery or wait until checkPaths has filled and
 * then send the files to WeChat.
 */
package com.sylarix.nanniwan.controal.navigate;

import okhttp3.Response;

import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.SharePreviewAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.navigate.SharePreviewBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.network.ResponseCallback;
import com.sylarix.nanniwan.share.ShareImageUtil;
import com.sylarix.nanniwan.share.ShareNewUtils;
import com.sylarix.nanniwan.utils.BitmapUtils;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyGridview;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 生成海报及分享
 */
public class SharePreviewActivity extends BaseAuthorityActivity implements SharePreviewAdapter.PickListener, ShareNewUtils.ShareListener {
    @BindView(R.id.gv_list)
    MyGridview gv_list;
    private SharePreviewAdapter adapter;
    /**
     * Image URLs shown in the grid; the server reply replaces the whole list, so it is handed to
     * the adapter again after each fetch.
     */
    private List<String> list;
    private String path = FileConstants.posterImagePath;
    /**
     * Overwritten by every finished download, whichever method started it, so it holds only the
     * latest file.
     */
    private File saveFile;//保存图片
    /**
     * URLs picked in the grid, in pick order; pickGoodsImg maintains it, and both saving to the
     * gallery and WeChat sharing read it.
     */
    private List<String> needSaveList = new ArrayList<>();//需要保存的图片
    @BindView(R.id.rl_text_title)
    RelativeLayout rl_text_title;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.rl_content_text)
    RelativeLayout rl_content_text;
    /**
     * Stays empty until the share-info reply arrives; share falls back to a fixed site address
     * while it is empty.
     */
    private String share_url = "";
    private String goods_id;
    private String content_id;
    /**
     * Prefix of every downloaded file name; the three save methods append index to it.
     */
    private String IMAGE_NAME = "share_";
    private String goods_name;
    private String distributor_name;
    /**
     * Shared counter bumped once per download request by all three save methods, even when the URL
     * is empty, so files written in one session get distinct numbers.
     */
    private int index = 0;
    private IWXAPI iwxapi;
    /**
     * Created on the first share and reused by every later share.
     */
    private ShareNewUtils shareutils;
    private List<File> files = new ArrayList<>();
    /**
     * Local files written by saveAllImg(String), one per successful response, in the order the
     * responses arrive.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Files written by saveCheckImg; synchronized because download callbacks add to it while the
     * delayed runnable in systemShare reads its size.
     */
    private List<String> checkPaths = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_share_preview);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.share_preview));//设置标题
    }


    /**
     * The intent extras must be read before initView, because the share-info request started there
     * sends goods_id.
     */
    @Override
    public void onInit() {
        super.onInit();
        getIntentData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With no intent, both fields stay null, and goods_id goes into the request map as null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            goods_id = intent.getStringExtra("goods_id");
            goods_name = intent.getStringExtra("goods_name");
        }
    }

    private void initView() {
        initGridView();
        getShareImgList();
    }

    /**
     * The adapter starts with an empty list so the grid can render before the reply arrives.
     */
    private void initGridView() {
        list = new ArrayList<>();
        adapter = new SharePreviewAdapter(this);
        adapter.setGoodsImages(list);
        adapter.setPickListener(this);
        gv_list.setAdapter(adapter);
    }

    /**
     * 获取分享图片列表数据
     */
    private void getShareImgList() {
        show();
        String shareInfoUrl = ApiEndpoints.microshopShareInfoUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("goods_id", goods_id);
        doPost(shareInfoUrl, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                SharePreviewBean bean = Gson2Java.getInstance().get(data, SharePreviewBean.class);
                if (bean.getData() != null && bean.getData().getShare_img() != null && bean.getData().getShare_img().size() > 0) {
                    // Blank share text hides all three text views; otherwise the HTML is rendered
                    // into tv_content.
                    if (StringUtil.isEmpty(bean.getData().getShare_content())) {
                        rl_content_text.setVisibility(View.GONE);
                        rl_text_title.setVisibility(View.GONE);
                        tv_content.setVisibility(View.GONE);
                    } else {
                        rl_content_text.setVisibility(View.VISIBLE);
                        rl_text_title.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(Html.fromHtml(bean.getData().getShare_content()));
                    }
                    list = bean.getData().getShare_img();
                    share_url = bean.getData().getShare_url();
                    distributor_name = bean.getData().getDistributor_name();
                    // With exactly nine images, the middle one (index (9 - 1) / 2 = 4) swaps
                    // places with the last (index 8), so the server's last image sits at the
                    // center of the grid; any other count keeps the server order.
                    if (list.size() == 9) {
                        String temp = list.get((list.size() - 1) / 2);
                        list.set((list.size() - 1) / 2, list.get(list.size() - 1));
                        list.set(list.size() - 1, temp);
                    }
                    adapter.setGoodsImages(list);
                    adapter.notifyDataSetChanged();
                    // Downloads start at once, so the files can be on disk before the user shares.
                    saveAllImg();
                } else {
                    dismiss();
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String data) {
                dismiss();
                errorToast(data);
            }
        });
    }

    /**
     * 保存图片到本地
     */
    public void saveCheckImg(final String imageUrl) {
        index++;
        // The name comes from the current time and index, which is bumped on each call.
        final String imgPath = FileUtil.getFile("DownLoad", IMAGE_NAME + System.currentTimeMillis() + "_" + index + ".jpg").getAbsolutePath();
        // An empty URL starts no request, so checkPaths gets no entry for it, though index was
        // still bumped.
        if (!StringUtil.isEmpty(imageUrl)) {
            HttpClient.getInstance().fetchRaw(imageUrl, new ResponseCallback() {
                @Override
                public void success(Response response) {
                    if (response != null) {
                        // Any file already at this path is deleted before the new bitmap is
                        // written.
                        if (FileUtil.deleteFile(imgPath)) {
                            Logger.e("cs", "====IndexFragment====share===海报图片删除成功");
                        }
                        // The body is decoded, then closed, then written; the path is added to
                        // checkPaths even when decoding gives a null bitmap, and only the log
                        // differs.
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        response.body().close();
                        FileUtil.bitmapToFile(bitmap, imgPath, Bitmap.CompressFormat.JPEG);
                        saveFile = new File(imgPath);
                        checkPaths.add(saveFile.getAbsolutePath());
                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            Logger.e("cs", "分享海报下载失败");
                        }
                    }
                }

                @Override
                public void failure(String message) {
                    // Recorded too, so a share waiting for the downloads sees this one done;
                    // shareDuoTu skips the missing file.
                    checkPaths.add(imgPath);
                    dismiss();
                }
            });
        }
    }

    /**
     * 保存图片到本地
     */
    public void saveDownloadImg(final String imageUrl) {
        index++;
        // Unlike saveCheckImg, the name has no timestamp, so index alone keeps names apart, e.g.
        // share_3.jpg and then share_4.jpg.
        final String fileName = IMAGE_NAME + index + ".jpg";
        final String imgPath = FileUtil.getFile("DownLoad", fileName).getAbsolutePath();
        if (!StringUtil.isEmpty(imageUrl)) {
            HttpClient.getInstance().fetchRaw(imageUrl, new ResponseCallback() {
                @Override
                public void success(Response response) {
                    if (response != null) {
                        if (FileUtil.deleteFile(imgPath)) {
                            Logger.e("cs", "====IndexFragment====share===海报图片删除成功");
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        response.body().close();
                        FileUtil.bitmapToFile(bitmap, imgPath, Bitmap.CompressFormat.JPEG);
                        saveFile = new File(imgPath);

                        // The file is rewritten by compressBmpToFile only when
                        // BitmapUtils.getBitmap can read it back.
                        if (BitmapUtils.getBitmap(saveFile.getAbsolutePath(), 800, 800) != null) {
                            BitmapUtils.compressBmpToFile(bitmap, saveFile);
                        }
                        try {
                            // A FileNotFoundException here is only printed; the scan broadcast
                            // below still runs.
                            MediaStore.Images.Media.insertImage(getContentResolver(), saveFile.getAbsolutePath(), fileName, null);// 保存文件到媒体数据库
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));// 通知图库更新

                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            Logger.e("cs", "分享海报下载失败");
                        }
                    }
                }

                @Override
                public void failure(String message) {
                    dismiss();
                }
            });
        }
    }


    /**
     * 保存图片到本地
     */
    public void saveAllImg(final String imageUrl) {
        // Same download and compression as saveDownloadImg, but the file is only recorded in paths
        // and is not added to the gallery.
        index++;
        final String imgPath = FileUtil.getFile("DownLoad", IMAGE_NAME + index + ".jpg").getAbsolutePath();
        if (!StringUtil.isEmpty(imageUrl)) {
            HttpClient.getInstance().fetchRaw(imageUrl, new ResponseCallback() {
                @Override
                public void success(Response response) {
                    if (response != null) {
                        if (FileUtil.deleteFile(imgPath)) {
                            Logger.e("cs", "====IndexFragment====share===海报图片删除成功");
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        response.body().close();
                        FileUtil.bitmapToFile(bitmap, imgPath, Bitmap.CompressFormat.JPEG);
                        saveFile = new File(imgPath);
                        if (BitmapUtils.getBitmap(saveFile.getAbsolutePath(), 800, 800) != null) {
                            BitmapUtils.compressBmpToFile(bitmap, saveFile);
                        }
                        // Only successful responses are recorded here; a failed request adds
                        // nothing to paths.
                        paths.add(saveFile.getAbsolutePath());
                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            Logger.e("cs", "分享海报下载失败");
                        }
                    }
                }

                @Override
                public void failure(String message) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 保存所有图片
     */
    private void saveAllImg() {
        // Each URL is queued in list order. dismiss runs once the requests have started, not when
        // they finish, so paths may still be filling after the dialog closes.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                saveAllImg(list.get(i));
            }
            dismiss();
        } else {
            Toaster.show(BaseApplication.getAppContext(), "请勾选要保存的图片");
        }
    }

    /**
     * 保存选中图片
     */
    private void saveImg() {
        // The success toast appears as soon as the downloads are queued; a later failed download
        // does not change it.
        if (needSaveList.size() > 0) {
            for (int i = 0; i < needSaveList.size(); i++) {
                saveDownloadImg(needSaveList.get(i));
            }
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.save_image_success));
        } else {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.share_check_to_save_image));
        }
    }

    private void share() {
        final String description = "来自" + distributor_name + "——示例平台认证优质商家";
        // The share panel opens only after storage permission is granted; a refusal does nothing.
        checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    // Built only once, so the title, description, links and images come from the
                    // first call, and later changes to list or share_url do not reach it.
                    if (shareutils == null) {
                        shareutils = new ShareNewUtils(new ShareNewUtils.Helper()
                                .setWxAppId("YOUR_WECHAT_APP_ID")
                                .setTitle(goods_name)
                                .setDescription(description)
                                .setTargetUrl(TextUtils.isEmpty(share_url) ? "https://www.mall.example" : share_url)
                                .setQqAppId("YOUR_QQ_APP_ID")
                                .setImageUrl(checkURL(list.isEmpty() ? "" : list.get(0)))
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                .setImageUrls((ArrayList<String>) getListURL(list))) {
                            @Override
                            public void copLink() {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(share_url);
                                Toaster.show(BaseApplication.getAppContext(), "复制成功");
                            }
                        };
                    }
                    // The listener is set on every call, so the panel's qqShare, qqFriendShare and
                    // saveShare callbacks come back to this activity.
                    shareutils.setShareListener(SharePreviewActivity.this);
                    shareutils.showShare(SharePreviewActivity.this);
                } else {
                    Toaster.show(SharePreviewActivity.this, "您还未登录,请先登录");
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Copies the share text, then clears checkPaths so files from an earlier share are not
     * counted. It then queues a download for each pick and opens the panel without waiting;
     * systemShare does the waiting later.
     */
    public void goShare(View view) {
        if (!StringUtil.isEmpty(tv_content.getText().toString())) {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(tv_content.getText().toString());
            Toaster.show(BaseApplication.getAppContext(), "文案已复制");
        }
        checkPaths.clear();
        if (needSaveList.size() > 0) {
            for (int i = 0; i < needSaveList.size(); i++) {
                saveCheckImg(needSaveList.get(i));
            }
        }
        share();
    }

    /**
     * Empty or null gives an empty string, and a URL containing "http" is kept as it is. Anything
     * else gets BaseApplication.baseUrl in front, e.g. "/img/a.jpg" becomes baseUrl +
     * "/img/a.jpg".
     */
    public String checkURL(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.contains("http"))
                url = BaseApplication.baseUrl + url;
        }
        return url;
    }

    /**
     * Null or empty input returns null. With one to three entries, each goes through checkURL.
     * With four or more, the loop returns right after the first, so the result holds a single URL.
     */
    public List<String> getListURL(List<String> duotu) {
        List<String> urls = new ArrayList<>();
        try {
            if (duotu != null && duotu.size() > 0) {
                for (String s : duotu) {
                    urls.add(checkURL(s));
                    if (duotu.size() > 3) {
                        return urls;
                    }
                }
            } else {
                urls = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urls;
    }

    @Override
    public void pickGoodsImg(boolean isPicked, String imageUrl) {
        if (isPicked) {
            needSaveList.add(imageUrl);
        } else {
            needSaveList.remove(imageUrl);
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        Uri uri = null;
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null) {
            // Only the first matching row is used.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }
        // 媒体库中没有该文件时插入一条记录
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }


    /**
     * Needs WeChat's package to be installed and at least one picked image; isFriend only chooses
     * the target component in shareDuoTu.
     */
    private void systemShare(final boolean isFriend) {
        if (!ShareImageUtil.isPackageInstalled(BaseApplication.getAppContext(), "com.tencent.mm")) {
            Toaster.show(BaseApplication.getAppContext(), "检测到您手机未安装微信程序");
        } else if (needSaveList.size() > 0) {
            // checkPaths is read one second later, and again each second until every picked
            // image's saveCheckImg download has ended, so a slow download is still shared.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkPaths.size() < needSaveList.size()) {
                        new Handler().postDelayed(this, 1000);
                        return;
                    }
                    // checkPaths is passed as the live list, ordered by when the downloads ended,
                    // not by pick order.
                    shareDuoTu(checkPaths, isFriend);
                }
            }, 1000);
        } else {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.share_check_to_share_image));
        }
    }

    /**
     * qqShare passes isFriend false and qqFriendShare passes true; both go to the WeChat path,
     * which uses a different component for each.
     */
    @Override
    public void qqShare() {
        systemShare(false);
    }

    @Override
    public void qqFriendShare() {
        systemShare(true);
    }

    @Override
    public void saveShare() {
        saveImg();
    }

    /**
     * 检测到已安装 微信应用
     */
    public void shareDuoTu(List<String> sharePaths, boolean isFriend) {
        // From API 24 on, each existing file is sent as a MediaStore content URI, and below that
        // as a file URI. Missing files are skipped, and if none are left no activity is started.
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (String s : sharePaths) {
            File f = new File(s);
            if (f.exists()) {
                if (Build.VERSION.SDK_INT >= 24) {   //针对7.0以上的需要
                    imageUris.add(getImageContentUri(this, f));
                    continue;
                }
            }
            if (f.exists()) {
                imageUris.add(Uri.fromFile(f));
            }
        }

        if (imageUris.size() != 0) {
            Intent sendIntent = new Intent();
            if (isFriend) {
                sendIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
            } else {
                sendIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
            }
            sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUris);
            sendIntent.putExtra("Kdescription", "多图分享");
            // Grants read access so WeChat can open the content URIs sent on API 24 and later.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(sendIntent);
        }
    }
}
