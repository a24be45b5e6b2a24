/*
 * Lets the user write the first review of every item in one order: star ratings, text, anonymity
 * and photos for each item, plus three service ratings for the whole order. initData loads the
 * items with status "0" into the shared list field, which AddCommentsAdapter shows; its callbacks
 * setStar, addGoodImg, setServiceStar and publish update that list or this activity's fields.
 * Photos go through controalBitMap and doUploadEach, which prepend the uploaded URL to the item at
 * position. publish posts the items as JSON together with the service ratings, then makes a second
 * request in messagePush, and the screen closes only when that second request succeeds.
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
import com.sylarix.nanniwan.adapter.comments.AddCommentsAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.comments.CommentListBean;
import com.sylarix.nanniwan.bean.comments.EvaluateGoodInfoBean;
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
 * Implements the adapter's ActionListener, so the rows drive this activity through the star, photo
 * and publish callbacks.
 */
public class CommentsActivity extends SystemImgActivity implements AddCommentsAdapter.ActionListener {

    @BindView(R.id.product_evaluate_lv)
    ListView productEvaluateLv;

    private AddCommentsAdapter mAddCommentsAdapter;
    private String orderShopSn;
    private String storeId;
    /**
     * Holds at most the one file just picked, because controalBitMap clears it before each put.
     */
    private Map<String, File> fileMap;
    private String img_temp;
    /**
     * Allows one automatic restart per picked file; controalBitMap sets it back to false.
     */
    private boolean uploadRetried;
    /**
     * Shared by the adapter, setStar, the upload callback and getCommentList; replaced by the
     * server's list after loading.
     */
    List<EvaluateGoodInfoBean.ListBean> list;
    /**
     * Set by addGoodImg and read only when the upload succeeds.
     */
    private int position;//当前评论商品位置
    /**
     * Filled by setServiceStar, with 0 meaning not rated yet; publishEvaluate sends all three or
     * none of them.
     */
    private int serviceAttitudeLevel;
    private int logisticsServiceLevel;
    private int descriptionLevel;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_product_evaluate);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.product_evaluate));
    }

    @Override
    public void initData() {
        super.initData();
        initIntentData();
        initListener();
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

    private void initListener() {

    }

    private void initAdapter() {
        list = new ArrayList<>();
        mAddCommentsAdapter = new AddCommentsAdapter(this);
        mAddCommentsAdapter.setListener(this);
        mAddCommentsAdapter.setBeans(list);
        // The adapter gets storeId as its shop type here; the order type is set later from the
        // load response.
        mAddCommentsAdapter.setShopType(storeId);
        productEvaluateLv.setAdapter(mAddCommentsAdapter);
    }

    /**
     * 展示评论商品信息
     */
    private void showGoodsInfo() {
        String url = ApiEndpoints.commentsOrReviewUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("order_shop_sn", orderShopSn);
        // This screen sends status "0"; the follow-up screen sends "1" to the same endpoint.
        map.put("status", "0");
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                EvaluateGoodInfoBean evaluateGoodInfoBean = Gson2Java.getInstance().get(response, EvaluateGoodInfoBean.class);
                if (evaluateGoodInfoBean != null) {
                    // The field is replaced before the size check, and the adapter gets the new
                    // list and the order status only when there is at least one item.
                    list = evaluateGoodInfoBean.getList();
                    if (list !=null && list.size()>0) {
                        mAddCommentsAdapter.setBeans(list);
                        mAddCommentsAdapter.setOrderType(evaluateGoodInfoBean.getOrder_status());
                        mAddCommentsAdapter.notifyDataSetChanged();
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
     * 执行发布评论
     */
    private void publishEvaluate() {
        String url = ApiEndpoints.saveCommentsUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", storeId);
        map.put("order_shop_sn", orderShopSn);
        map.put("from_type", "1");
        // The comment JSON is built before the rating check, and unlike the follow-up screen no
        // item text is checked here.
        map.put("commentsList", getCommentList());
        // The three ratings must be all set or all unset: 4, 5, 3 adds the three estimate fields;
        // 0, 0, 0 sends the request without them; 5, 0, 0 shows a toast and sends nothing.
        if (serviceAttitudeLevel == 0 || logisticsServiceLevel == 0 || descriptionLevel == 0) {
            if (serviceAttitudeLevel != 0 || logisticsServiceLevel != 0 || descriptionLevel != 0) {
                Toaster.show(BaseApplication.getContext(),"请完成服务评价!");
                return;
            }
        } else {
            map.put("attitude_estimate",""+serviceAttitudeLevel);
            map.put("logistics_estimate",""+logisticsServiceLevel);
            map.put("describe_estimate",""+descriptionLevel);
        }
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                Toaster.show(BaseApplication.getContext(),"商品评价成功");
                // The success toast appears here, but the screen only closes after messagePush
                // succeeds; if that second request fails the screen stays open.
                messagePush();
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
     * 执行消息推送
     */
    private void messagePush() {
        show();
        String url = ApiEndpoints.sendCommentsUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("order_shop_sn", orderShopSn);
        // Both values are fixed, so the request differs between orders only by order_shop_sn.
        params.put("type", "1");
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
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
                errorToast(error);
            }
        });
    }

    /**
     * Builds one CommentListBean per item: the product id and star level become strings by
     * concatenation, images are joined with StringUtil.listToStr only when the item has some, and
     * the anonymity value is copied as is. An empty list gives "[]".
     */
    private String getCommentList() {

        List<CommentListBean> commentList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CommentListBean commentListBean = new CommentListBean();
            commentListBean.setGoods_id(list.get(i).getProduct_id() + "");
            commentListBean.setGoods_estimate(list.get(i).getGoods_star()+"");
            commentListBean.setComments_content(list.get(i).getContent());
            if (list.get(i).getImg_list() != null && list.get(i).getImg_list().size() > 0) {
                commentListBean.setComments_images(StringUtil.listToStr(list.get(i).getImg_list()));
            }
            commentListBean.setIs_anonymous(list.get(i).getIs_anonymous());
            commentList.add(commentListBean);
        }
        Gson gson = new Gson();
        return gson.toJson(commentList);
    }

    /**
     * Same one-file upload as the follow-up screen. It restarts once on "unexpected end
     * of stream" and keeps the dialog up during that restart.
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
                if (uploadPictureBean != null && uploadPictureBean.getUpload_info() != null && uploadPictureBean.getUpload_info().size() > 0) {
                    UploadPictureBean.UploadInfoBean uploadInfoBean = uploadPictureBean.getUpload_info().get(0);
                    img_temp = uploadInfoBean.getUrl();
                    // An item without an image list gets a new one; otherwise its own list is
                    // changed in place and the new URL goes first.
                    List<String> imgList = new ArrayList<>();
                    if (list.get(position).getImg_list()!=null){
                        imgList = list.get(position).getImg_list();
                    }
                    imgList.add(0, img_temp);
                    list.get(position).setImg_list(imgList);
                    mAddCommentsAdapter.setBeans(list);
                    mAddCommentsAdapter.notifyDataSetChanged();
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
     * Acts only when both the bitmap and the inherited imgFile are set; the map is emptied so the
     * upload sends just this file, and the retry flag is reset for the new pick.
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
     * 商品评价星级
     *
     * @param position
     * @param level
     */
    @Override
    public void setStar(int position, int level) {
        // The level is stored on the item at that row and read by getCommentList when publishing.
        list.get(position).setGoods_star(level);
    }

    @Override
    public void addGoodImg(int pos) {

        // Only a count of exactly 9 blocks another pick; otherwise pos is kept so the upload
        // result lands on this item.
        if (list.get(pos).getImg_list()!=null && list.get(pos).getImg_list().size() == 9) {
            Toaster.show(getApplicationContext(), "最多只能上传9张照片");
        } else {
            position = pos;
            goChosepicture(new View(this));
        }
    }

    /**
     * 服务评价星级
     *
     * @param order
     * @param level
     */
    @Override
    public void setServiceStar(int order, int level) {
        // Orders 1, 2 and 3 set attitude, logistics and description; any other order changes
        // nothing.
        switch (order) {
            case 1:
                serviceAttitudeLevel = level;
                break;
            case 2:
                logisticsServiceLevel = level;
                break;
            case 3:
                descriptionLevel = level;
                break;
        }
    }

    /**
     * 执行发布评论
     */
    @Override
    public void publish() {
        // All checks on the ratings happen in publishEvaluate, so this callback only starts it.
        publishEvaluate();
    }
}
