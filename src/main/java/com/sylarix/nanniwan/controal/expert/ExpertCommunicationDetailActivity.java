/*
 * Shows the replies to one expert consultation as a paged list and lets the user post a follow-up
 * question or reply with up to three photos. The consultation id and source type come from the
 * launching Intent; `consultDetailList` fetches pages of 10 into a list that the adapter shares.
 * The footer holds the text box, the photo strip and the submit button. Submitting with photos
 * runs `doUpload` first, which joins the returned URLs and then calls `doSubmit`; without photos,
 * `doSubmit` runs directly. A successful submit closes the screen.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.ExpertConsultDetailAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.expert.communion.CommunionDetailListBean;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.CommunionDetailParser;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.AutoExpandLayout;
import com.sylarix.nanniwan.widget.DeleteImageView;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import org.kymjs.kjframe.ui.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertCommunicationDetailActivity extends SystemImgActivity {
    /*咨询描述*/
    private ExpertConsultDetailAdapter consultDetailAdapter;
    /**
     * The footer built in `addFoorter` is attached to this list, so the question form scrolls
     * below the replies.
     */
    @BindView(id = R.id.expert_commu_reply_lv)
    private LoadMoreListView loadMoreListView;
    /**
     * The adapter is given this same list object, so later `clear`/`addAll` calls followed by
     * `notifyDataSetChanged` are what refresh the rows.
     */
    private List<CommunionDetailListBean.DataEntity> dataEntityList;

    private AutoExpandLayout imgsLayout;
    private PictureDisPlay pictureDisPlay;//图片展现

    /**
     * Counts the photos currently attached. Adding a photo raises it and the delete callback
     * lowers it, and the add handler refuses at 3.
     */
    private int mCurrentImgIndex;
    /**
     * Photos waiting to upload, keyed by file name. The same name is the tag given to
     * `imgsLayout`, so delete and click callbacks can find their file here.
     */
    private Map<String, File> fileMap;


    //历史记录
    private String title;
    @BindView(id = R.id.history_consult_iv)
    private ImageView expandImg;
    @BindView(id = R.id.fold_or_packup_tv)
    private TextView expandTv;
    @BindView(id = R.id.expert_commu_history_rl, click = true)
    private RelativeLayout historyConsult;

    /*附加问题*/
    private EditText questionEt;
    /*描述的图片urls，多个的情况下，用逗号隔开*/
    private String descriptionImgUrls = "";
    /**
     * Limits the automatic upload restart to once per submit. `widgetClick` clears it before each
     * new upload.
     */
    private boolean uploadRetried;

    /*咨询ID*/
    private String consultId = "";

    /**
     * One-based page sent to the server. Load-more raises it before the request, and the error
     * callbacks lower it again.
     */
    private int mCurrentPage = 1;
    private boolean isExpand = false;
    private int newsTag = 0;   //新消息来源，0为我发起的，1为我参与的

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_expert_communication_detail);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.sponsored_question));
    }

    @Override
    public void onInit() {
        super.onInit();
        // Must run before `addFoorter`, because the footer label reads `newsTag`, which this call
        // sets.
        initIntent();

        mCurrentImgIndex = 0;
        fileMap = new HashMap<String, File>();

        dataEntityList = new ArrayList<>();
        consultDetailAdapter = new ExpertConsultDetailAdapter(this);
        // Hands over the shared list so the adapter and this activity see the same rows.
        consultDetailAdapter.setData(dataEntityList);

        addFoorter();
        loadMoreListView.setAdapter(consultDetailAdapter);

        loadMoreListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        // Divider is 1dp, converted to pixels for the current screen density.
        loadMoreListView.setDividerHeight(ScreenUtil.dip2px(BaseApplication.getContext(), 1));

        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A full last page suggests more may exist. With 20 rows, 20 % 10 == 0, so page 3
                // is requested. With 15 rows the loader just stops.
                if (dataEntityList.size() % 10 == 0) {
                    mCurrentPage++;
                    consultDetailList(true);
                } else {
                    loadMoreListView.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1. The list is only cleared once page 1 returns data,
                // so an empty response keeps the old rows.
                mCurrentPage = 1;
                consultDetailList(true);
            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // 0 means a question the user started. Any other value gives the "participated" title
            // here and the "reply" footer label.
            newsTag = intent.getIntExtra("type", 0);
            if (newsTag == 0) {
                mCenterTitle.setText(getString(R.string.sponsored_question));
            } else {
                mCenterTitle.setText(R.string.participated_question);
            }
            if (!StringUtil.isEmpty(intent.getStringExtra("consult_id"))) {
                this.consultId = intent.getStringExtra("consult_id");
                // Passes false so a blocking progress dialog appears for this first load only.
                consultDetailList(false);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.expert_commu_submit:
                // Text is trimmed only for this check. An empty entry is rejected even when photos
                // are attached.
                if (questionEt != null && StringUtil.isEmpty(questionEt.getText().toString().trim())) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.append_content_cant_be_null));
                } else if (fileMap != null && !fileMap.isEmpty()) {
                    uploadRetried = false;
                    // Photos must be uploaded first so their URLs can go in the reply.
                    doUpload();
                } else {
                    doSubmit();
                }
                break;
            case R.id.expert_commu_history_rl:
                if (isExpand) {
                    // Flips the history state and pushes it to the adapter. The adapter decides
                    // how many rows to show when it redraws below.
                    isExpand = !isExpand;
                    expandTv.setText(R.string.expand);
                    expandImg.setImageResource(R.mipmap.icon_down_boult);
                    consultDetailAdapter.setShowAll(isExpand);
                } else {
                    isExpand = !isExpand;
                    expandTv.setText(R.string.retracted);
                    expandImg.setImageResource(R.mipmap.icon_up_boult);
                    consultDetailAdapter.setShowAll(isExpand);
                }
                consultDetailAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The footer is built by hand rather than bound, so the submit button's listener is set here
     * and routes into `widgetClick`.
     */
    public void addFoorter() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_expert_consult_detial_foot, null);
        imgsLayout = (AutoExpandLayout) view.findViewById(R.id.imgs_layout);
        questionEt = (EditText) view.findViewById(R.id.publish_inquire_question_et);
        Button submitBtn = (Button) view.findViewById(R.id.expert_commu_submit);
        submitBtn.setOnClickListener(this);
        TextView replyTv = (TextView) view.findViewById(R.id.expert_detail_response_tv);
        if (newsTag == 0) {
            replyTv.setText(R.string.additional_inquire);
        } else {
            replyTv.setText(R.string.reply);
        }

        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.add_img_rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the live count, so deleting a photo frees a slot again.
                if (mCurrentImgIndex >= 3) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.upload_up_to_three_pictures), Toast.LENGTH_SHORT);
                } else {
                    goChosepicture(v);
                }
            }
        });
        loadMoreListView.addFooterView(view);
    }

    private void consultDetailList(boolean isRefresh) {
        String url = ApiEndpoints.consultUserDetailUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", consultId);
        params.put("page", String.valueOf(mCurrentPage));
        params.put("pagesize", String.valueOf(10));

        // Refresh and load-more use the list's own indicator instead of the dialog.
        if (!isRefresh) {
            show();
        }

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                CommunionDetailListBean consultListBean = CommunionDetailParser.parseCommunionDetail(t);

                if (consultListBean != null && consultListBean.getData() != null && consultListBean.getData().size() > 0) {
                    // Page 1 replaces the rows; later pages append to them.
                    if (mCurrentPage == 1) {
                        dataEntityList.clear();
                    }
                    dataEntityList.addAll(consultListBean.getData());
                    consultDetailAdapter.notifyDataSetChanged();
                }

                // Always ends the list's loading state, even when the response holds no rows.
                loadMoreListView.onLoadComplete();
            }

            @Override
            public void successState0(String t) {
                dismiss();
                loadMoreListView.onLoadComplete();
                // Undoes the increment from `onLoadMore`, so the next attempt asks for the same
                // page again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                stateOToast(t);
            }

            @Override
            public void failure(String error) {
                dismiss();
                loadMoreListView.onLoadComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                errorToast(error);
            }
        });
    }

    /**
     * 照相获取图片 以后的处理
     */
    @Override
    protected void controalBitMap(final Bitmap bitmap) {
        // `imgFile` is the file the superclass produced for this photo. A file whose name is
        // already in the map replaces that entry.
        if (bitmap != null && imgFile != null) {
            fileMap.put(imgFile.getName(), imgFile);
            int delImgResId = 0;
            // The third photo (index 2) passes 0 to `addImage`, and the others pass 10.
            if (mCurrentImgIndex == 2) {
                delImgResId = 0;

            } else {
                delImgResId = 10;

            }
            imgsLayout.addImage(imgFile.getName(), delImgResId, new AutoExpandLayout.ImageItemListener() {
                @Override
                public void init(View view) {// 初始化图片控件
                    ((DeleteImageView) view).setImageBitmap(bitmap);
                }

                @Override
                public void onDeleteImg(String tag) {// 删除图片回调
                    // Keeps the count and the pending files in step with what the strip shows.
                    mCurrentImgIndex--;
                    fileMap.remove(tag);
                }

                @Override
                public void onClick(String tag) {// 图片点击回调
                    // The tag may already have been deleted. The full-size image is decoded from
                    // disk on each click rather than reusing the thumbnail bitmap.
                    if (fileMap.get(tag) == null) return;
                    Bitmap btp = BitmapFactory.decodeFile(fileMap.get(tag).getAbsolutePath());
                    displayImg(btp);
                }
            });
            mCurrentImgIndex++;
        }
    }

    /**
     * 图片显示
     */
    public void displayImg(Bitmap bm) {
        // Created on first use and reused for every later photo view.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.display(bm);
    }

    /**
     * Sends every file in `fileMap` in one request through the inherited four-argument `doUpload`.
     */
    private void doUpload() {
        String url = ApiEndpoints.uploadUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("uploadpath", FileConstants.ImageCategories.expertCategory);

        show(getString(R.string.uploading));
        doUpload(url, params, fileMap, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                // Cleared before each upload result, so URLs from an earlier attempt are never
                // carried into this reply.
                descriptionImgUrls = "";
                UploadPictureBean uploadPictureBean = Gson2Java.getInstance().get(t, UploadPictureBean.class);
                if (uploadPictureBean != null && uploadPictureBean.getUpload_info() != null &&
                        uploadPictureBean.getUpload_info().size() > 0) {
                    for (int i = 0; i < uploadPictureBean.getUpload_info().size(); i++) {
                        UploadPictureBean.UploadInfoBean us = uploadPictureBean.getUpload_info().get(i);
                        if (!StringUtil.isEmpty(us.getUrl())) {
                            descriptionImgUrls += us.getUrl() + ",";
                        }
                    }//for

                    if (!StringUtil.isEmpty(descriptionImgUrls)) {
                        // Drops the trailing comma, e.g. "u1,u2," becomes "u1,u2".
                        descriptionImgUrls = descriptionImgUrls.substring(0, descriptionImgUrls.length() - 1);
                    }

                    // Only reached when the server returned upload entries. Otherwise the dialog
                    // closes and nothing is posted.
                    doSubmit();
                }
            }

            @Override
            public void successState0(String t) {
                dismiss();
                stateOToast(t);
            }

            @Override
            public void failure(String error) {
                // When the error text is exactly "unexpected end of stream", the whole upload is
                // started again once with the same files, and the progress dialog stays open across
                // the repeat.
                if ("unexpected end of stream".equals(error) && !uploadRetried) {
                    uploadRetried = true;
                    doUpload();
                } else {
                    dismiss();
                    errorToast(error);
                }
            }
        });
    }

    private void doSubmit() {
        // Sends the text untrimmed. `widgetClick` already rejected text that is blank after
        // trimming.
        String content = "";
        if (questionEt != null) {
            content = questionEt.getText().toString();
        }

        // Needs text or pending photos. With photos, `img_str` carries the URLs that `doUpload`
        // just built; otherwise it keeps its current value.
        if (!StringUtil.isEmpty(content) || (fileMap != null && !fileMap.isEmpty())) {
            String url = ApiEndpoints.consultUserReplyUrl;
            Map<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("id", consultId);
            params.put("content", content);
            params.put("img_str", descriptionImgUrls);

            show();

            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String t) {
                    dismiss();
                    // Closes the screen once the reply is accepted, so the list is not reloaded
                    // here.
                    finish();
                }

                @Override
                public void successState0(String t) {
                    dismiss();
                    stateOToast(t);
                }

                @Override
                public void failure(String error) {
                    dismiss();
                    errorToast(error);
                }
            });
        }
    }
}
