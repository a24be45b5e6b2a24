/*
 * Edits a goods description and its pictures for the publish form. onInit loads any earlier text
 * and picture URLs from the Intent. The add button opens the Album picker, onActivityResult turns
 * the picked paths into files and uploads them, and each URL the server returns is appended to
 * pictures. The complete button returns the trimmed text and the comma-joined URLs and closes the
 * screen. pictures holds only uploaded URLs, never local paths, and its size is what the counter
 * shows.
 */
package com.sylarix.nanniwan.controal.seller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.yanzhenjie.album.Album;

import org.kymjs.kjframe.ui.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品描述：the description editor of the publish form. Pictures picked here are uploaded at once;
 * "完成" hands back the text as "goods_description" and the uploaded picture URLs as
 * "goods_description_picture", joined with commas.
 */
public class SellerGoodsDescribeActivity extends BaseHttpActivity {

    /**
     * Request code that ties the Album picker's result back to onActivityResult.
     */
    private static final int GO_PICTURE = 300;

    @BindView(id = R.id.goods_describe_et)
    private EditText describeEt;
    @BindView(id = R.id.goods_describe_picture_tv)
    private TextView pictureTv;
    @BindView(id = R.id.goods_describe_add_picture_btn, click = true)
    private View addPictureBtn;
    @BindView(id = R.id.goods_describe_complete_btn, click = true)
    private View completeBtn;

    /**
     * Uploaded picture URLs in upload order, starting with any passed in; returned as one
     * comma-joined string.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_goods_describe);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText("商品描述");
    }

    @Override
    public void onInit() {
        super.onInit();
        String description = getIntent().getStringExtra("goods_description");
        if (description != null) {
            describeEt.setText(description);
        }
        // Read as a string list, while the result hands back a single string under the same key,
        // so passing that string back in here would read as null.
        ArrayList<String> given = getIntent().getStringArrayListExtra("goods_description_picture");
        if (given != null) {
            pictures.addAll(given);
        }
        showPictureCount();
    }

    private void showPictureCount() {
        pictureTv.setText("描述图片：" + pictures.size() + "张");
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.goods_describe_add_picture_btn:
                // Up to five pictures a pick, in a three-column grid with the camera offered; each
                // pick adds to pictures, and nothing here caps the total.
                Album.album(this).requestCode(GO_PICTURE)
                        .toolBarColor(getResources().getColor(R.color.window_color))
                        .statusBarColor(getResources().getColor(R.color.color_f3f3f3))
                        .title(getString(R.string.pictures_of_goods_description)).selectCount(5).columnCount(3)
                        .camera(true).start();
                break;
            case R.id.goods_describe_complete_btn:
                Intent data = new Intent();
                data.putExtra("goods_description", describeEt.getText().toString().trim());
                // An empty list joins to an empty string; two URLs a and b give "a,b".
                data.putExtra("goods_description_picture", TextUtils.join(",", pictures));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and a null result.
        if (requestCode == GO_PICTURE && resultCode == RESULT_OK && data != null) {
            List<String> paths = Album.parseResult(data);
            Map<String, File> files = new HashMap<>();
            for (String path : paths) {
                File file = new File(path);
                // Keyed by file name, so two picked files with the same name from different
                // folders leave one entry and only that one is uploaded.
                files.put(file.getName(), file);
            }
            // Skipping an empty map avoids sending an upload with no files.
            if (!files.isEmpty()) {
                upload(files);
            }
        }
    }

    private void upload(Map<String, File> files) {
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("uploadpath", FileConstants.ImageCategories.productCategory);
        show(getString(R.string.submiting));
        doUpload(ApiEndpoints.uploadUrl, params, files, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                UploadPictureBean bean = Gson2Java.getInstance().get(data, UploadPictureBean.class);
                // Entries with an empty URL are dropped, so the count can rise by less than the
                // number of pictures picked.
                if (bean != null && bean.getUpload_info() != null) {
                    for (UploadPictureBean.UploadInfoBean info : bean.getUpload_info()) {
                        if (!TextUtils.isEmpty(info.getUrl())) {
                            pictures.add(info.getUrl());
                        }
                    }
                }
                // Refreshed even when nothing was added; on state 0 or failure below, pictures
                // stays as it was.
                showPictureCount();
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
}
