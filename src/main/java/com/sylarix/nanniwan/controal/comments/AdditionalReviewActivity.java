/*
 * Lets the user add follow-up reviews to the items of one order, found by the order_shop_sn intent
 * extra. initData loads the items with status "1" into the shared list field, which the adapter
 * both shows and edits. When a row asks for a photo, addGoodImg remembers the row index and opens
 * the picker; controalBitMap then hands the picked file to doUploadEach, which prepends the
 * uploaded URL to that row's images. When a row calls addReview, getCommentList checks and
 * serializes the list, additionReview posts it, and the screen closes on success.
 */
package com.sylarix.nanniwan.controal.comments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.comments.AdditionalReviewAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.comments.AdditionalReviewBean;
import com.sylarix.nanniwan.bean.comments.ReviewListBean;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's ReviewListener, so the rows call addGoodImg and addReview on this
 * activity.
 */
public class AdditionalReviewActivity extends SystemImgActivity implements AdditionalReviewAdapter.ReviewListener {

    @BindView(R.id.addition_review_lv)
    ListView additionReviewLv;

    private AdditionalReviewAdapter adapter;
    private String orderShopSn;
    private String storeId;
    /**
     * Holds at most the one file just picked, because controalBitMap clears it before each put;
     * doUpload sends whatever it contains.
     */
    private Map<String, File> fileMap;
    private String img_temp;
    /**
     * Limits the automatic restart on "unexpected end of stream" to one per picked file;
     * controalBitMap sets it back to false.
     */
    private boolean uploadRetried;
    /**
     * Shared by the adapter, the upload callback and getCommentList; it starts empty and is
     * replaced by the server's list after loading.
     */
    List<AdditionalReviewBean.ListBean> list;
    /**
     * Set by addReview just before submitting and copied into every ReviewListBean that
     * getCommentList builds.
     */
    private String commentsId;//评论表id
    /**
     * Set by addGoodImg and read only when the upload succeeds, to pick the row that receives the
     * new URL.
     */
    private int position;//对应图片
    /**
     * Count of items added to the review list. It is reset at the start of each getCommentList()
     * call.
     */
    int num = 0;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_addto_evaluate);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.add_evaluate));
    }

    @Override
    public void initData() {
        super.initData();
        initIntentData();
        initAdapter();
        showGoodsInfo();
        fileMap = new HashMap<>();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderShopSn = intent.getStringExtra("order_shop_sn");
            storeId = intent.getStringExtra("store_id");
        }
    }

    private void initAdapter() {
        list = new ArrayList<>();
        adapter = new AdditionalReviewAdapter(this);
        adapter.setListener(this);
        // The adapter gets the empty list so the ListView can be bound before the load request
        // returns.
        adapter.setBeans(list);
        additionReviewLv.setAdapter(adapter);
    }

    /**
     * 展示评论商品信息
     */
    private void showGoodsInfo() {
        String url = ApiEndpoints.commentsOrReviewUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("order_shop_sn", orderShopSn);
        // This screen sends status "1"; the first-review screen sends "0" to the same endpoint.
        map.put("status", "1");
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                AdditionalReviewBean evaluateGoodInfoBean = Gson2Java.getInstance().get(response, AdditionalReviewBean.class);
                if (evaluateGoodInfoBean != null) {
                    // The field is replaced before the size check, and the adapter is pointed at
                    // the new list only when it has at least one item.
                    list = evaluateGoodInfoBean.getList();
                    if (list !=null && list.size()>0) {
                        adapter.setBeans(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorJavaToast(error);
            }
        });
    }

    /**
     * 追加评论
     */
    private void additionReview() {
        String url = ApiEndpoints.commentsReviewUrl;
        HashMap<String, String> map = new HashMap<>();
        // On a failed check getCommentList shows its own toast and returns "", so no request is
        // sent; on success the JSON is built a second time for the map.
        if (StringUtil.isEmpty(getCommentList())) {
            return;
        }
        map.put("reviewList", getCommentList());
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                Toaster.show(getApplicationContext(), "追评成功！");
                finish();
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorJavaToast(error);
            }
        });
    }

    /**
     * Uploads the single picked file and puts the returned URL first in the current item's image
     * list. On "unexpected end of stream" it restarts once with the same files, and the progress
     * dialog stays up during that restart.
     */
    private void doUploadEach() {
        String url = ApiEndpoints.uploadUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("uploadpath", FileConstants.ImageCategories.commentsCategory);
        show(getString(R.string.submiting));
        doUpload(url, params, fileMap, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                UploadPictureBean uploadPictureBean = Gson2Java.getInstance().get(response, UploadPictureBean.class);
                // Only the first upload_info entry is used, which matches the single file sent
                // from fileMap.
                if (uploadPictureBean != null && uploadPictureBean.getUpload_info() != null && uploadPictureBean.getUpload_info().size() > 0) {
                    UploadPictureBean.UploadInfoBean uploadInfoBean = uploadPictureBean.getUpload_info().get(0);
                    img_temp = uploadInfoBean.getUrl();
                    List<String> imgList = new ArrayList<>();
                    // A row without an image list gets a new one; otherwise the row's own list is
                    // changed in place.
                    if (list.get(position).getImg_list()!=null){
                        imgList = list.get(position).getImg_list();
                    }
                    // Index 0 puts the newest photo first.
                    imgList.add(0, img_temp);
                    list.get(position).setImg_list(imgList);
                    adapter.setBeans(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String error) {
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

    /**
     * Builds the JSON array sent as reviewList, with one ReviewListBean per row that has text,
     * each carrying the same commentsId. A row with neither text nor images aborts with a toast
     * and "" if no earlier row was accepted, and is skipped otherwise; a row with images but no
     * text always aborts. Example: rows [text, empty] give one entry, [empty, text] give "", and
     * [text, images only] give "". An empty list gives "[]".
     */
    private String getCommentList() {
        num = 0;
        List<ReviewListBean> commentList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int img_count = 0;
            String review_content = list.get(i).getContent();
            List<String> img_list = list.get(i).getImg_list();
            if (list.get(i).getImg_list()!=null){
                img_count = img_list.size();
            }
            if (StringUtil.isEmpty(review_content)&&img_count<=0){
                if (num==0){
                    Toaster.show(BaseApplication.getContext(),"商品的追评内容不能为空");
                    return "";
                }
                continue;
            }
            ReviewListBean reviewListBean = new ReviewListBean();
            reviewListBean.setComments_id(commentsId);
            if (StringUtil.isEmpty(review_content)&&img_count>0){
                Toaster.show(BaseApplication.getContext(),"商品的追评内容不能为空");
                return "";
            }
            reviewListBean.setReview_content(list.get(i).getContent());
            if (img_list != null && img_count > 0) {
                reviewListBean.setReview_images(getImgsString(img_list));
            }
            commentList.add(reviewListBean);
            num++;
        }
        Gson gson = new Gson();
        return gson.toJson(commentList);
    }

    /**
     * Joins the URLs with commas and no trailing comma, so ["a","b"] becomes "a,b"; null or empty
     * input gives "".
     */
    public String getImgsString(List<String> strs) {
        StringBuilder imgs = new StringBuilder();
        if (strs != null && strs.size() > 0) {
            for (int i = 0; i < strs.size(); i++) {
                if (i < strs.size() - 1) {
                    imgs.append(strs.get(i) + ",");
                } else {
                    imgs.append(strs.get(i));
                }
            }
        }
        return imgs.toString();
    }

    /**
     * Acts only when both the bitmap and the inherited imgFile are set; emptying the map first
     * makes the upload send just this file, and the reset flag gives each pick its own single
     * retry.
     */
    @Override
    protected void controalBitMap(Bitmap bmp) {
        if (imgFile != null && bmp != null) {
            if (!fileMap.isEmpty()) {
                fileMap.clear();
            }
            fileMap.put(imgFile.getName(), imgFile);
            uploadRetried = false;
            doUploadEach();
        }
    }

    /**
     * 添加商品照片
     *
     * @param pos
     */
    @Override
    public void addGoodImg(int pos) {
        // Three or more photos on the row block another pick; otherwise pos is kept in position so
        // the upload result lands on this row.
        if (list.get(pos).getImg_list() != null && list.get(pos).getImg_list().size() >= 3) {
            Toaster.show(getApplicationContext(), "最多只能上传3张照片");
        } else {
            position = pos;
            goChosepicture(new View(this));
        }
    }

    /**
     * 执行发布评论
     *
     * @param commentsId
     */
    @Override
    public void addReview(String commentsId) {
        // Kept in a field because getCommentList copies it into every entry it builds, and
        // additionReview calls getCommentList twice.
        this.commentsId = commentsId;
        additionReview();
    }
}
