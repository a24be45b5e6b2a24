/*
 * Shows a purchased item for an existing comment and lets the user attach up to nine photos, then
 * publish them as a show-order post. initData reads the comment id and text from the intent and
 * builds the image grid. It then fetches the goods details to fill the header views. Each picked
 * photo arrives in controalBitMap and is uploaded alone through doUploadEach; the returned URL
 * goes to the front of imgList, which backs the grid adapter. Publishing sends the comment id with
 * every URL in imgList joined into one string, and closes the screen on success.
 */
package com.sylarix.nanniwan.controal.comments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.EvaluateImageAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.comments.ShowOrderBean;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.StarLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowOrderActivity extends SystemImgActivity {

    @BindView(R.id.img_iv)
    ImageView ImgIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.product_sl)
    StarLinearLayout productSl;
    @BindView(R.id.spec_tv)
    TextView specTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.evaluate_tv)
    TextView evaluateTv;
    @BindView(R.id.choose_image_ll)
    LinearLayout addImageLl;
    @BindView(R.id.publish_tv)
    TextView publishTv;
    @BindView(R.id.evaluate_img_gv)
    MyGridview evaluateImgGv;

    /**
     * Comment id from the intent; both the info request and the publish request send it, so
     * getData must run before getCommentsInfo.
     */
    private String commentsId;
    /**
     * Text from the intent shown in evaluateTv; the server response never overwrites it.
     */
    private String comments_content;
    private PictureDisPlay pictureDisPlay;
    /**
     * Server URLs of uploaded photos, newest first. The same list is the adapter's data and the
     * publish payload, and addGoodsImage caps it at nine.
     */
    private List<String> imgList;
    /**
     * Files for the next upload, keyed by file name. It holds at most one entry, because
     * controalBitMap clears it before adding.
     */
    private Map<String, File> fileMap;
    private EvaluateImageAdapter adapter;
    /**
     * URL of the most recent upload, the same value inserted at index 0 of imgList.
     */
    private String img_temp;
    /**
     * Set once the upload has been retried after a dropped stream; reset for each new photo so
     * every photo gets one retry.
     */
    private boolean uploadRetried;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_show_order);
        // Binding must follow setContentView, because the views are looked up in the content view
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {

        mCenterTitle.setText(getString(R.string.show_order));
    }

    @Override
    public void initData() {
        super.initData();
        // getData runs first so commentsId is set before getCommentsInfo sends it; initAdapter
        // creates imgList before any upload or grid tap can touch it.
        getData();
        initListener();
        initAdapter();
        getCommentsInfo();
    }


    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            commentsId = intent.getStringExtra("comments_id");
            comments_content = intent.getStringExtra("content");
        }

        fileMap = new HashMap<String, File>();
    }

    private void initListener() {
        addImageLl.setOnClickListener(this);
        publishTv.setOnClickListener(this);
    }

    private void initAdapter() {
        imgList = new ArrayList<String>();
        adapter = new EvaluateImageAdapter(this);
        adapter.setImages(imgList);
        evaluateImgGv.setAdapter(adapter);

        adapter.setOnImageActionListener(new EvaluateImageAdapter.ImageActionListener() {
            @Override
            public void delete(String imgPath) {
                // Removes the first entry equal to the path, so with duplicate URLs only one
                // disappears per tap.
                imgList.remove(imgPath);
                refreshGridView();
            }

            @Override
            public void click(String img, int position) {
                // The viewer gets a one-item list, so it shows only the tapped image at index 0
                // rather than paging through the whole grid.
                List<String> images = new ArrayList<String>();
                images.add(img);
                displayImg(images, 0);
            }
        });
    }

    /**
     * 获取晒单信息
     */
    private void getCommentsInfo() {
        String url = ApiEndpoints.addCommentsInfoUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comments_id", commentsId);
        // Every callback branch closes this loading dialog.
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                // An unparseable body leaves the header views unfilled but still closes the
                // dialog.
                ShowOrderBean bean = Gson2Java.getInstance().get(json, ShowOrderBean.class);
                if (bean != null) {
                    handlerData(bean);
                }
                dismiss();
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorJavaToast(error);
            }
        });
    }

    /**
     * 加载商品数据，设置给视图
     */
    private void handlerData(ShowOrderBean bean) {
        ShowOrderBean.CommentsBean commentsBean = bean.getComments();
        LoadImage.load(ImgIv, commentsBean.getGoods_img(), R.mipmap.ic_placeholder_square);
        nameTv.setText(commentsBean.getGoods_name());
        productSl.setScore(commentsBean.getGoods_estimate());
        // Spec and purchase time get fixed Chinese labels; create_at is a long formatted as
        // yyyy-MM-dd HH:mm:ss.
        specTv.setText( "规格：" + commentsBean.getGoods_spec());
        String time = DateUtil.formatDateLong(commentsBean.getCreate_at(), "yyyy-MM-dd HH:mm:ss");
        timeTv.setText("购买时间：" + time);
        // The intent text is shown only when non-empty; otherwise evaluateTv keeps its layout
        // text.
        if (!StringUtil.isEmpty(comments_content)) {
            evaluateTv.setText("" + comments_content);
        }
    }

    /**
     * 点击『晒单』操作
     */
    private void evaluateAndShow() {
        // An empty grid blocks publishing with a prompt to add photos, so at least one uploaded
        // URL is required.
        if (imgList != null && imgList.size() == 0) {
            Toaster.show(BaseApplication.getAppContext(), "请添加晒单图片");
        } else {
            String url = ApiEndpoints.addCommentsUrl;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("comments_id", commentsId);
            // listToStr joins the URLs into the single comments_images value in imgList order,
            // newest upload first.
            params.put("comments_images", StringUtil.listToStr(imgList));
            show();
            HttpClient.getInstance().request(url, params, new JsonCallback() {
                @Override
                public void successState1(String json) {
                    dismiss();
                    Toaster.show(getApplicationContext(), "晒单成功");
                    finish();
                }

                // A rejection or failure closes the dialog and the screen stays open. Only a
                // rejection shows the server's message.
                @Override
                public void successState0(String json) {
                    dismiss();
                    stateOToast(json);
                }

                @Override
                public void failure(String error) {
                    dismiss();
                }
            });
        }
    }

    private void doUploadEach() {
        String url = ApiEndpoints.uploadUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_token", UserSession.accessToken);
        params.put("uploadpath", FileConstants.ImageCategories.commentsCategory);
        // Each call shows the submitting dialog, including the retry call made from failure.
        show(getString(R.string.submiting));
        doUpload(url, params, fileMap, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                UploadPictureBean bean = Gson2Java.getInstance().get(json, UploadPictureBean.class);
                // A response with no upload_info adds nothing: the grid stays unchanged and no
                // message appears.
                if (bean == null || bean.getUpload_info() == null || bean.getUpload_info().size() <= 0) {

                } else {
                    img_temp = bean.getUpload_info().get(0).getUrl();
                    // Only the first returned URL is used, matching the single file in fileMap;
                    // inserting at index 0 puts the new photo first in the grid.
                    imgList.add(0, img_temp);
                    refreshGridView();
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                // This one error text makes the same upload retry once. The loading dialog stays
                // up across that retry.
                if ("unexpected end of stream".equals(error) && !uploadRetried) {
                    uploadRetried = true;
                    doUploadEach();
                } else {
                    dismiss();
                    errorToast(error);
                }
            }
        });
    }

    private void addGoodsImage() {
        // At nine photos the picker is not opened. After one is deleted the count is eight and
        // picking works again.
        if (imgList.size() == 9) {
            Toaster.show(getApplicationContext(), "最多只能上传9张照片");
        } else {
            View view = new View(this);
            // goChosepicture receives a fresh View that is not the tapped one.
            goChosepicture(view);
        }
    }

    private void refreshGridView() {
        // The adapter is handed the same list object again before notifying, so the grid redraws
        // from the current imgList.
        adapter.setImages(imgList);
        adapter.notifyDataSetChanged();
    }

    public void displayImg(List<String> pictures, int position) {
        // The viewer is created on first use and reused for later previews.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.setImgList(pictures);
        pictureDisPlay.display(position);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // The activity is the click listener for both views set in initListener; any other id
        // falls through with no action.
        switch (v.getId()) {
            case R.id.publish_tv:
                evaluateAndShow();
                break;

            case R.id.choose_image_ll:
                addGoodsImage();
                break;
        }
    }

    @Override
    protected void controalBitMap(Bitmap bitmap) {
        // Both the bitmap and the inherited imgFile must be present; otherwise the pick is ignored
        // and nothing uploads.
        if (imgFile != null && bitmap != null) {
            // Clearing first keeps the map to this one file, so an earlier photo is not sent again
            // with the new one.
            if (!fileMap.isEmpty()) {
                fileMap.clear();
            }
            fileMap.put(imgFile.getName(), imgFile);
            // Resetting the flag gives this photo its own single retry.
            uploadRetried = false;
            doUploadEach();
        }
    }
}
