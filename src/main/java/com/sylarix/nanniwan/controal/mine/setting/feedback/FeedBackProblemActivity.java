/*
 * Collects a titled feedback report with at most one picture and sends it to the feedback
 * endpoint. A tap on submit either posts the form directly or, when a picture has been chosen,
 * first uploads the files in fileMap and then posts the returned URLs with the text. Picking a
 * picture goes through the base class, which calls controalBitMap with the bitmap and its imgFile;
 * that adds a thumbnail and records the file. fileMap and mCurrentImgIndex are shared by the
 * picker, the thumbnail delete callback and the upload, so they must change together.
 */
package com.sylarix.nanniwan.controal.mine.setting.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.AutoExpandLayout;
import com.sylarix.nanniwan.widget.DeleteImageView;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

import org.kymjs.kjframe.ui.BindView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：反馈问题
 */
public class FeedBackProblemActivity extends SystemImgActivity implements View.OnClickListener {

    @BindView(id = R.id.add_img_rl, click = true)   //添加图片
    RelativeLayout addImgRl;
    @BindView(id = R.id.btn_submit, click = true)   //提交
    private Button btn_submit;
    @BindView(id = R.id.et_title_content)   //标题
    private ForbidEmojiEditText et_title_content;
    @BindView(id = R.id.et_detail_content)   //内容
    private ForbidEmojiEditText et_detail_content;
    @BindView(id = R.id.imgs_layout)
    private AutoExpandLayout imgsLayout;//图片布局
    /**
     * Chosen pictures keyed by file name, so a second pick with the same name replaces the entry.
     * A non-empty map is what sends submit through the upload path.
     */
    private Map<String, File> fileMap;//文件
    /**
     * Limits the broken-connection retry to one per submit tap; it is reset before each upload
     * starts.
     */
    private boolean uploadRetried;
    private PictureDisPlay pictureDisPlay;//显示图片工具类
    /**
     * Count of thumbnails currently shown, raised in controalBitMap and lowered on delete; the
     * add-picture click refuses when it is 1 or more.
     */
    private int mCurrentImgIndex;//图片索引
    /**
     * Comma-joined URLs from the last upload, sent as the image parameter only when non-empty.
     */
    private String descriptionImgUrls = ""; //图片
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_mine_setting_feedback_question);
    }


    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.mine_setting_feedback_question));
    }

    @Override
    public void onInit() {
        super.onInit();
        // Set here so picker callbacks find an empty map and a zero count.
        mCurrentImgIndex = 0;
        fileMap = new HashMap<>();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_submit://提交
                // Clearing the URLs keeps a value from an earlier upload out of a submit without
                // pictures.
                if (fileMap == null || fileMap.isEmpty()) {//没有图片时
                    descriptionImgUrls = "";
                    doSubmit(ApiEndpoints.feedbackAddUrl);
                } else {//上传图片时
                    uploadRetried = false;
                    doUpload();
                }
                break;
            case R.id.add_img_rl://添加图片
                // With one thumbnail already shown the user is told the limit instead of the
                // picker opening.
                if (mCurrentImgIndex >= 1) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.upload_up_to_one_pictures), Toast.LENGTH_SHORT);
                } else {
                    goChosepicture(v);
                }
                break;
        }
    }

    /**
     * 提交信息
     */
    private void doSubmit(String url) {
        String title = et_title_content.getText().toString().trim();
        String content = et_detail_content.getText().toString().trim();
        // Both fields are trimmed before the check, so whitespace-only input counts as empty. When
        // a picture is attached this check runs inside the upload callback, after the files have
        // been sent.
        if (StringUtil.isEmpty(title) || StringUtil.isEmpty(content)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_fill_in_the_required_information), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("title", title);
        params.put("content", content);
        // The image key is left out entirely when there are no URLs.
        if (!StringUtil.isEmpty(descriptionImgUrls)) {
            params.put("image", descriptionImgUrls);
        }
        show(getString(R.string.submiting));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                // The form finishes after opening the list, so back navigation does not return to
                // the submitted form.
                startActivity(new Intent(FeedBackProblemActivity.this,ProblemListActivity.class));
                finish();
            }

            @Override
            public void successState0(String message) {
                dismiss();
                stateOToast(message);
            }

            @Override
            public void failure(String e) {
                dismiss();
                errorToast(e);
            }
        });
    }

    /**
     * 上传图片
     */
    private void doUpload() {
        String url = ApiEndpoints.uploadUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("uploadpath", "other");
        show(getString(R.string.submiting));
        doUpload(url, params, fileMap, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                descriptionImgUrls = "";
                UploadPictureBean bean = Gson2Java.getInstance().get(data, UploadPictureBean.class);
                // URLs are taken only when upload_info has entries. With an empty or unparsable
                // result the feedback is submitted without an image.
                if (bean != null && bean.getUpload_info() != null && bean.getUpload_info().size() > 0) {
                    // Each non-empty URL is appended with a trailing comma, and the last comma is
                    // cut afterwards: URLs a and b give "a,b," then "a,b". If every URL is empty
                    // the string stays empty and no image is sent.
                    for (int i = 0; i < bean.getUpload_info().size(); i++) {
                        UploadPictureBean.UploadInfoBean pictureBean = bean.getUpload_info().get(i);
                        if (StringUtil.isEmpty(pictureBean.getUrl())) {
                            continue;
                        } else {
                            descriptionImgUrls = descriptionImgUrls + pictureBean.getUrl() + ",";
                        }
                    }
                    if (descriptionImgUrls.length() > 0) {
                        descriptionImgUrls = descriptionImgUrls.substring(0, descriptionImgUrls.length() - 1);
                    }
                }
                // Submitting continues even if no URL survived, in which case doSubmit sends text
                // only.
                doSubmit(ApiEndpoints.feedbackAddUrl);
            }

            @Override
            public void successState0(String message) {
                dismiss();
                stateOToast(message);
            }

            @Override
            public void failure(String e) {
                // On a broken connection the same fileMap is posted again once. The progress
                // dialog stays open because dismiss runs only in the other branch.
                if ("unexpected end of stream".equals(e) && !uploadRetried) {//连接中断时重新上传
                    uploadRetried = true;
                    doUpload();
                } else {
                    dismiss();
                    errorToast(e);
                }
            }
        });
    }

    /**
     * 显示大图的方法
     *
     * @param bm 要显示的图片
     */
    public void displayImg(Bitmap bm) {
        // The viewer is built on first use and reused afterwards.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.display(bm);
    }

    @Override
    protected void controalBitMap(final Bitmap bitmap) {
        // imgFile is the base class's file for the picked picture; without it or a bitmap nothing
        // is recorded, so the map and the thumbnails stay in step.
        if (imgFile == null || bitmap == null) {
            return;
        }
        fileMap.put(imgFile.getName(), imgFile);
        // The thumbnail at index 2 gets no top padding and any other index gets 10.
        int paddingTop ;
        if (mCurrentImgIndex==2){
            paddingTop=0;
        }else {
            paddingTop=10;
        }
        imgsLayout.addImage(imgFile.getName(), paddingTop, new AutoExpandLayout.ImageItemListener() {
            @Override
            public void init(View view) {
                ((DeleteImageView) view).setImageBitmap(bitmap);
            }

            @Override
            public void onDeleteImg(String image) {
                // Deleting lowers the count and drops the file, which lets the next add-picture
                // tap open the picker again.
                mCurrentImgIndex--;
                fileMap.remove(image);
            }

            @Override
            public void onClick(String image) {
                // Tapping a thumbnail decodes the full file from disk rather than reusing the
                // thumbnail bitmap; a key no longer in the map is ignored.
                if (fileMap.get(image) == null) return;
                Bitmap bitmap1 = BitmapFactory.decodeFile(fileMap.get(image).getAbsolutePath());
                displayImg(bitmap1);
            }
        });
        // Counted only after the thumbnail is added, matching the decrement in onDeleteImg.
        mCurrentImgIndex++;
    }

}
