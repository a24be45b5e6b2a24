/*
 * Shows one feedback thread as a paged list and lets the user append a reply with at most one
 * picture. The thread id comes from the launching intent; getProblemDetailList fetches 10 entries
 * per page into dataList, which the adapter renders, and pull-to-refresh or load-more changes
 * mCurrentPage before each fetch. The reply form is a list footer built in addFoorter, and its
 * submit goes through widgetClick, which either posts the text directly or first uploads fileMap
 * and then posts the returned URLs. Picked pictures arrive from the base class in controalBitMap,
 * which fills fileMap and the footer's image row.
 */
package com.sylarix.nanniwan.controal.mine.setting.feedback;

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
import com.sylarix.nanniwan.adapter.FeedbackDetailAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.feedback.DetailBean;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.network.JsonCallback;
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

/**
 * 我的反馈详细信息
 */
public class ProblemDetailActivity extends SystemImgActivity {

    @BindView(id = R.id.rl_fold, click = true)
    private RelativeLayout rl_fold;
    @BindView(id = R.id.iv_fold)
    private ImageView iv_fold;
    @BindView(id = R.id.tv_fold)
    private TextView tv_fold;
    @BindView(id = R.id.lv_list)
    private LoadMoreListView loadMoreListView;
    /**
     * Created in initIntent over dataList, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private FeedbackDetailAdapter adapter;
    /**
     * Whether the adapter shows entries expanded; toggled by the fold row.
     */
    private boolean isExpand = false;// 是否展开
    /**
     * 1-based page number sent to the server; stepped back again when a later page fails.
     */
    private int mCurrentPage = 1;
    private PictureDisPlay pictureDisPlay;
    private String detailId = "";
    private List<DetailBean.DataBean> dataList = new ArrayList<>();
    /**
     * Footer views looked up in addFoorter; null until it runs.
     */
    private AutoExpandLayout imgsLayout;
    private EditText questionEt;
    /**
     * Comma-joined URLs from the last upload, sent with the reply only when non-empty.
     */
    private String descriptionImgUrls = "";
    private Map<String, File> fileMap;
    private boolean uploadRetried;
    /**
     * Number of thumbnails in the footer; the add-picture handler refuses at 1 or more.
     */
    private int mCurrentImgIndex;
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_mine_setting_myfeedback_list_detail);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.mine_setting_my_feedback));
    }

    @Override
    public void onInit() {
        super.onInit();
        mCurrentImgIndex=0;
        fileMap = new HashMap<>();
        // initIntent creates the adapter before setAdapter uses it and starts the first fetch.
        initIntent();
        // The footer is added before setAdapter because older ListView versions accept footers
        // only before an adapter is set.
        addFoorter();
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        loadMoreListView.setDividerHeight(ScreenUtil.dip2px(BaseApplication.getContext(), 1.0F));
        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A list size that is a multiple of 10 means the last page came back full, so
                // another is requested: 20 entries ask for page 3, while 15 entries end loading.
                // An empty list also passes this test.
                if (dataList != null && dataList.size() % 10 == 0) {
                    mCurrentPage++;
                    getProblemDetailList();
                } else {
                    loadMoreListView.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, and the success callback then clears dataList before
                // adding.
                mCurrentPage = 1;
                getProblemDetailList();
            }
        });
    }
    public void initIntent(){
        detailId = getIntent().getStringExtra("id");
        adapter = new FeedbackDetailAdapter(this,dataList);
        // The dialog opened here is closed by whichever callback answers the first fetch.
        show();
        getProblemDetailList();
    }
    private void getProblemDetailList() {
        String url = ApiEndpoints.feedbackDetailUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id",detailId);
        params.put("page", String.valueOf(mCurrentPage));
        params.put("pagesize", String.valueOf(10));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                DetailBean bean = Gson2Java.getInstance().get(data, DetailBean.class);
                if (bean != null && bean.getData() != null) {
                    // Only page 1 replaces the list; later pages append, so a refresh does not
                    // duplicate entries.
                    if (mCurrentPage == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
                // onLoadComplete runs even when the body does not parse, so the list does not stay
                // in its loading state.
                loadMoreListView.onLoadComplete();
            }

            @Override
            public void successState0(String message) {
                dismiss();
                loadMoreListView.onLoadComplete();
                // Stepping back one page makes the next load-more ask for the same page again: a
                // failure on page 3 leaves 2, and load-more raises it to 3. Page 1 is never
                // lowered.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                stateOToast(message);
            }

            @Override
            public void failure(String e) {
                dismiss();
                loadMoreListView.onLoadComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                errorToast(e);
            }
        });
    }

    @Override
    protected void controalBitMap(final Bitmap bitmap) {
        // imgFile comes from the base class for the picked picture; nothing is recorded without
        // both it and the bitmap.
        if (bitmap == null || imgFile == null) {
            return;
        }
        // Keyed by file name, so picking a file with the same name replaces the entry.
        fileMap.put(imgFile.getName(), imgFile);
        int paddingTop ;
        // Only the thumbnail at index 2 gets zero top padding; any other index gets 10.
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
                // Deleting frees the single picture slot and removes the file from the upload set.
                mCurrentImgIndex--;
                fileMap.remove(image);
            }

            @Override
            public void onClick(String image) {
                // The full-size preview decodes the stored file; a key already removed does
                // nothing.
                if (fileMap.get(image) == null) return;
                Bitmap bitmap1 = BitmapFactory.decodeFile(fileMap.get(image).getAbsolutePath());
                displayImg(bitmap1);
            }
        });
        mCurrentImgIndex++;
    }
    public void addFoorter(){
        // Inflated without a parent because the ListView attaches it as a footer.
        View footView = LayoutInflater.from(this).inflate(R.layout.item_expert_consult_detial_foot, null);
        imgsLayout= (AutoExpandLayout)footView.findViewById(R.id.imgs_layout);
        questionEt=(EditText)footView.findViewById(R.id.publish_inquire_question_et);
        questionEt.setHint(getString(R.string.add_address_hint_1));
        Button submitBt=(Button)footView.findViewById(R.id.expert_commu_submit);
        // The expert_commu_submit case in widgetClick handles this button's id.
        submitBt.setOnClickListener(this);
        TextView typeTv=(TextView)footView.findViewById(R.id.expert_detail_response_tv);
        typeTv.setText(R.string.consult_type_ask);
        RelativeLayout addImageRl=(RelativeLayout)footView.findViewById(R.id.add_img_rl);
        // The add-picture row gets its own listener because it lives in the footer; it opens the
        // picker only while no picture is held.
        addImageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentImgIndex >= 1) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.upload_up_to_one_pictures), Toast.LENGTH_SHORT);
                } else {
                    goChosepicture(v);
                }
            }
        });
        loadMoreListView.addFooterView(footView);
    }
    private void doSubmit() {
        // Unlike the tap handler, content is not trimmed here; the call returns silently when
        // there is neither text nor a file.
        String content="";
        if (questionEt!=null){
            content=questionEt.getText().toString();
        }
        if (StringUtil.isEmpty(content)&&(fileMap==null||fileMap.isEmpty())){
           return;
        }
        String url = ApiEndpoints.feedbackReplyUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id",detailId);
        params.put("content", content);
        // Without uploaded URLs the image key is omitted.
        if (!StringUtil.isEmpty(descriptionImgUrls)) {
            params.put("image", descriptionImgUrls);
        }
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                // A successful reply closes the screen.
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
        show(getString(R.string.uploading));
        doUpload(url, params, fileMap, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                descriptionImgUrls = "";
                UploadPictureBean bean = Gson2Java.getInstance().get(data, UploadPictureBean.class);
                // URLs are taken only when the upload returned entries. Otherwise the reply is sent
                // without an image.
                if (bean != null && bean.getUpload_info() != null && bean.getUpload_info().size() > 0) {
                    // Non-empty URLs are joined with commas and the trailing comma cut: a and b
                    // give "a,b"; if all are empty the string stays empty.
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
                // The reply is sent after the upload even if no URL was returned.
                doSubmit();
            }

            @Override
            public void successState0(String message) {
                dismiss();
                stateOToast(message);
            }

            @Override
            public void failure(String e) {
                // On a broken connection the same files are uploaded again once. The dialog stays
                // open during the retry.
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
        // Preview helper created once and reused.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.display(bm);
    }
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.rl_fold:
                // Both branches flip isExpand; the label and arrow show the action the next tap
                // performs, so the expanded state shows the retract text and the up arrow.
                if (isExpand) {
                    isExpand = !isExpand;
                    tv_fold.setText(R.string.expand);
                    iv_fold.setImageResource(R.mipmap.icon_down_boult);
                    adapter.setExpand(isExpand);
                } else {
                    isExpand = !isExpand;
                    tv_fold.setText(R.string.retracted);
                    iv_fold.setImageResource(R.mipmap.icon_up_boult);
                    adapter.setExpand(isExpand);
                }
                adapter.notifyDataSetChanged();
                break;//展开
            case R.id.expert_commu_submit:
                if (questionEt!=null){
                    // Whitespace-only text is rejected before any upload, so this button never
                    // sends a picture without text while questionEt exists.
                    if (StringUtil.isEmpty(questionEt.getText().toString().trim())) {
                        Toaster.show(BaseApplication.getContext(), getString(R.string.append_content_cant_be_null));
                        return;
                    }
                }
                // Clearing the URLs keeps an earlier upload from being attached to a reply without
                // pictures.
                if (fileMap==null||fileMap.isEmpty()){
                    descriptionImgUrls = "";
                    doSubmit();
                }else {
                    // Each tap allows one fresh retry of a broken upload.
                    uploadRetried = false;
                    doUpload();
                }
                break;
        }
    }
}
