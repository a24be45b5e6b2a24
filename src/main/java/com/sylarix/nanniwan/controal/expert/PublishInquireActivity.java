/*
 * Builds and submits a question to the experts, made of a category, a text and up to three
 * optional pictures. Categories come from the server into the parallel lists sortIDs and
 * sortNames, which fill a popup grid; picking a cell stores the category id in ec_id and shows its
 * name. Pictures arrive through the inherited controalBitMap callback, which records each file in
 * fileMap and adds a thumbnail to imgsLayout. On submit, a form with no pictures is posted
 * directly; otherwise the files are uploaded first, the returned URLs are joined into
 * descriptionImgUrls, and the post follows. A connection that breaks with "unexpected end of
 * stream" triggers one automatic resend of the upload.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.ExpertPopwindowAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.AutoExpandLayout;
import com.sylarix.nanniwan.widget.DeleteImageView;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.WindowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 发布咨询专家问题页面
 *
 */

public class PublishInquireActivity extends SystemImgActivity implements View.OnClickListener {

    @BindView(id = R.id.publish_inquire_question_et)
    private EditText questionEt;
    @BindView(id = R.id.question_type_tv)
    private TextView typeTv;
    @BindView(id = R.id.imgs_layout)
    private AutoExpandLayout imgsLayout;
    @BindView(id = R.id.publish_inquire_question_type, click = true)
    private RelativeLayout publish_inquire_rl;
    @BindView(id = R.id.add_img_rl, click = true)
    RelativeLayout addImgRl;
    @BindView(id = R.id.publish_inquire_submit_btn, click = true)
    private Button submitBtn;

    /**
     * Number of pictures currently shown, raised in controalBitMap and lowered on delete;
     * widgetClick allows adding only while it is below 3.
     */
    private int mCurrentImgIndex;// 当前Img数量
    /**
     * Picked files keyed by file name, which is also the thumbnail tag; a second file with the
     * same name replaces the earlier entry.
     */
    private Map<String, File> fileMap;
    /**
     * Comma-separated URLs returned by the upload, sent as "image" only when not empty.
     */
    private String descriptionImgUrls = "";// 描述图 URL

    private GridView windowGv;
    private LinearLayout windowBlankLl;
    private PopWindow mPopWindow;
    private ExpertPopwindowAdapter adapter;
    private List<String> sortNames;
    private List<String> sortIDs;// 咨询类型id
    private PictureDisPlay pictureDisPlay;
    /**
     * Stays null until a category is picked in the popup, and is sent as "ec_id" with the
     * question.
     */
    private String ec_id = null;
    /**
     * Cleared on every submit tap and set by the first retry, so each tap resends the upload at
     * most once.
     */
    private boolean uploadRetried;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_publish_inquire);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.inquire_expert);
    }

    @Override
    public void onInit() {
        super.onInit();
        mCurrentImgIndex = 0;
        fileMap = new HashMap<>();
    }

    @Override
    public void initData() {
        super.initData();
        sortIDs = new ArrayList<>();
        sortNames = new ArrayList<>();
        getExpertSort();
    }

    /**
     * 咨询类型列表
     */
    private void showPopWindow() {
        // A fresh layout and adapter are built on every call, so the popup always shows the
        // current contents of sortNames.
        WindowLayout layout = (WindowLayout) LayoutInflater.from(
                PublishInquireActivity.this).inflate(
                R.layout.window_publish_inquire, null);
        windowGv = (GridView) layout
                .findViewById(R.id.window_publish_inquire_gv);
        windowBlankLl = (LinearLayout) layout
                .findViewById(R.id.window_blank_ll);
        windowBlankLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        adapter = new ExpertPopwindowAdapter(PublishInquireActivity.this,
                sortNames);
        windowGv.setAdapter(adapter);
        windowGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes both parallel lists, so the name shown and the id sent
                // always come from the same category.
                String sortStr = sortNames.get(position);
                // 改变背景颜色后的TextView
                TextView tv = (TextView) view
                        .findViewById(R.id.popwindow_gridview_tv);
                tv.setTextColor(getResources().getColor(
                        R.color.text_red_ff5757));
                // setBackground needs API 16; on older devices only the text colour of the tapped
                // cell changes.
                if (Build.VERSION.SDK_INT >= 16)
                    tv.setBackground(getResources().getDrawable(
                            R.drawable.shape_rectangle_red));
                ec_id = sortIDs.get(position);
                typeTv.setText(sortStr);
                mPopWindow.dismiss();
            }
        });
        mPopWindow = new PopWindow(this, getResources().getColor(
                R.color.window_color), 2);
        mPopWindow.show(layout);
    }

    /**
     * 获取咨询类型列表
     */
    private void getExpertSort() {
        // The lists are cleared both here and in the callback, so repeated requests triggered from
        // widgetClick never duplicate entries.
        sortIDs.clear();
        sortNames.clear();
        doPost(ApiEndpoints.expertCategoryUrl, new HashMap<String, String>(),
                new JsonCallback() {

                    @Override
                    public void successState1(String result) {
                        // Closes the loading dialog opened by the retry path in widgetClick; the
                        // first request from initData opens none.
                        dismiss();
                        sortIDs.clear();
                        sortNames.clear();
                        try {
                            // An empty body or a body without a brace is not parsed, leaving both
                            // lists empty.
                            if (!StringUtil.isEmpty(result) && result.contains("{")) {
                                JSONObject json = new JSONObject(result);
                                JSONObject data = json.getJSONObject("data");
                                //逐个读取编号 1 到 29 的类型
                                for (int x = 1; x < 30; x++) {
                                    if (data.has("" + x)) {
                                        JSONObject type = data.getJSONObject("" + x);
                                        sortIDs.add(type.getString("ec_id"));
                                        sortNames.add(type.getString("ec_name"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Entries read before the exception remain in the lists.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void successState0(String result) {
                        dismiss();
                        stateOToast(result);
                    }

                    @Override
                    public void failure(String errorMsg) {
                        dismiss();
                        errorToast(errorMsg);
                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.publish_inquire_question_type:
                // Until the category request has returned names, a tap shows the loading dialog
                // instead of the popup and requests the categories again.
                if (sortNames.size() > 0) {
                    dismiss();
                    showPopWindow();
                } else {
                    show(getString(R.string.loading));
                    getExpertSort();
                }
                break;
            case R.id.add_img_rl:
                // The index counts pictures from 0, so a tap with three pictures already added
                // shows the limit message instead of opening the picker.
                if (mCurrentImgIndex < 3) {
                    goChosepicture(v);
                } else {
                    Toaster.show(BaseApplication.getAppContext(), getString(R.string.upload_up_to_three_pictures), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.publish_inquire_submit_btn:
                if (fileMap == null || fileMap.isEmpty()) {
                    // Cleared so that URLs left over from an earlier upload are not sent with a
                    // picture-less question.
                    descriptionImgUrls = "";
                    doSubmit(ApiEndpoints.consultAddUrl);
                } else {
                    uploadRetried = false;
                    doUpload();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 已登录则跳转到目标页面，未登录则跳转到登录页面
     */
    private void StartActivityCheckLogin(Intent intent,
                                         Class<?> targetActivity) {
        // The intent is built here, and a user who is not logged in is sent to the login page
        // instead of the target.
        if (UserSession.isLoggedIn()) {
            intent.setClass(PublishInquireActivity.this, targetActivity);
        } else {
            intent.setClass(PublishInquireActivity.this, LoginActivity.class);
        }
        startActivity(intent);
    }
    /**
     * 提交咨询问题
     */
    private void doSubmit(String consultAddUrl) {
        // Both the category label and the question must be non-blank after trimming, but the
        // untrimmed question text is what gets sent.
        if (StringUtil.isEmpty(typeTv.getText().toString().trim()) || StringUtil.isEmpty(questionEt.getText().toString().trim())) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_fill_in_the_required_information), Toast.LENGTH_SHORT);
        } else {
            String ectype = typeTv.getText().toString();
            String question = questionEt.getText().toString();

            Map<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("ec_id", ec_id);
            params.put("content", question);
            if (!StringUtil.isEmpty(descriptionImgUrls)) {
                params.put("image", descriptionImgUrls);
            }
            show(getString(R.string.submiting));
            doPost(consultAddUrl, params, new JsonCallback() {
                @Override
                public void successState1(String result) {
                    dismiss();
                    //上传成功后，跳到专家问答
                    Intent intent = new Intent();
                    // After a successful post this page closes and the experts' question list
                    // opens, subject to the login check.
                    StartActivityCheckLogin(intent, ExpertCommunicationListActivty.class);
                    finish();
                }

                @Override
                public void successState0(String result) {
                    dismiss();
                    stateOToast(result);
                }

                @Override
                public void failure(String errorMsg) {
                    dismiss();
                    errorToast(errorMsg);
                }
            });

        }
    }

    /**
     * Sends every file in fileMap in one request, along with the user token and the expert image
     * folder as the upload path.
     */
    private void doUpload() {
        String photoUrl = ApiEndpoints.uploadUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        // 图片上传目录
        params.put("uploadpath", FileConstants.ImageCategories.expertCategory);
        show(getString(R.string.submiting));
        doUpload(photoUrl, params, fileMap, new JsonCallback() {

            @Override
            public void successState1(String result) {
                dismiss();
                // Reset before the URLs are collected, so a retried or repeated upload starts from
                // an empty string.
                descriptionImgUrls = "";
                UploadPictureBean bean = Gson2Java.getInstance().get(result, UploadPictureBean.class);
                // With no parsed body or an empty upload list, the dialog is already closed and
                // the question is not posted.
                if (bean != null && bean.getUpload_info() != null && bean.getUpload_info().size() > 0) {
                    for (int i = 0; i < bean.getUpload_info().size(); i++) {
                        UploadPictureBean.UploadInfoBean item = bean.getUpload_info().get(i);
                        if (!StringUtil.isEmpty(item.getUrl())) {
                            descriptionImgUrls += item.getUrl() + ",";
                        }
                    }
                    if (!StringUtil.isEmpty(descriptionImgUrls)) {
                        // Removes the trailing comma left by the loop, turning "a,b," into "a,b".
                        descriptionImgUrls = descriptionImgUrls.substring(0, descriptionImgUrls.length() - 1);
                    }
                    doSubmit(ApiEndpoints.consultAddUrl);

                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String errorMsg) {
                // On this exact message the whole upload is sent again once with the same files,
                // and the loading dialog stays open.
                if ("unexpected end of stream".equals(errorMsg) && !uploadRetried) {
                    uploadRetried = true;
                    doUpload();
                } else {
                    dismiss();
                    errorToast(errorMsg);
                }
            }
        });
    }

    /**
     * 拍照/所选择的照片回调
     */
    @Override
    protected void controalBitMap(Bitmap bitmap) {
        // imgFile is the inherited field holding the file just picked or captured; nothing is
        // added unless it and the bitmap are both present.
        if (imgFile != null && bitmap != null) {
            fileMap.put(imgFile.getName(), imgFile);
            // Only the third picture (index 2) is placed without a right margin; the first two get
            // 10.
            int rightMargin = mCurrentImgIndex == 2 ? 0 : 10;
            imgsLayout.addImageView(imgFile.getName(), rightMargin, new AutoExpandLayout.ImageItemListener() {
                @Override
                public void init(View view) {
                    ((DeleteImageView) view).setImageBitmap(bitmap);
                }

                @Override
                public void onDeleteImg(String tag) {
                    // The tag is the file name, so removing it from fileMap also drops that
                    // picture from the next upload.
                    mCurrentImgIndex--;
                    fileMap.remove(tag);
                }

                @Override
                public void onClick(String tag) {
                    File file = fileMap.get(tag);
                    if (file == null) return;
                    // The file is decoded again from disk for the enlarged view, rather than
                    // reusing the thumbnail bitmap.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    displayImg(bitmap);
                }
            });
            mCurrentImgIndex++;
        }
    }

    /**
     * 图片点击放大展示
     */
    public void displayImg(Bitmap bitmap) {
        // Created on first use and reused for every later enlarged view.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.display(bitmap);
    }
}
