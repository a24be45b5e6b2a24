/*
 * Lets a user send a price quote for one purchase request: it loads the request by the id passed
 * in the Intent, shows its details and pictures, and collects the total price, contact details,
 * delivery and invoice flags, a ship-from area and up to three local photos. Submitting first
 * checks the form. If photos are attached, it uploads them and the returned URLs are joined into
 * one string before the quote is posted; otherwise it posts the quote at once. The ship-from area
 * comes from a picker filled from a cached area file or from the server, and is read back when the
 * picker window closes.
 */
package com.sylarix.nanniwan.controal.treadLead;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.bean.treadlead.PurchaseInfoBean;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.controal.mine.buyoffer.MineQuotationActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimeUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.AutoExpandLayout;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.DeleteImageView;
import com.sylarix.nanniwan.widget.WindowLayout;

import org.kymjs.kjframe.ui.BindView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目: NanNiWan
 * <p/>
 * 包名: com.sylarix.nanniwan.controal.treadLead
 * <p/>
 * 描述: 采购报价
 */
public class SubmitPriceActivity extends SystemImgActivity implements CommonFunction.WindowCloseListener {

    @BindView(id = R.id.procurement_species_tv)
    private TextView procurementSpeciesTv;//品种

    @BindView(id = R.id.procurement_num_tv)
    private TextView procurementNumTv;//采购数量

    @BindView(id = R.id.procurement_location_tv)
    private TextView procurementLocationTv;//产地

    @BindView(id = R.id.procurement_price_tv)
    private TextView procurementPriceTv;//期望价格

    @BindView(id = R.id.procurement_address_tv)
    private TextView procurementAddressTv;//收货地址

    @BindView(id = R.id.procurement_time_tv)
    private TextView procurementTimeTv;//结束时间

    @BindView(id = R.id.procurement_describe)
    private TextView procurementDescribeTv;//描述

    @BindView(id = R.id.submit_price_price_et)
    private EditText mCountPrice;//总价

    @BindView(id = R.id.can_send_cb)
    private CheckBox mCanSendCb;//是否可以配送
    @BindView(id = R.id.cb_has_invoice)
    private CheckBox mHasInvoiceCb;//是否有发票
    @BindView(id = R.id.contact_person_et)
    private EditText mContactPersonEt;//联系人
    @BindView(id = R.id.contact_person_number_et)
    private EditText mContactPhoneEt;//联系电话
    @BindView(id = R.id.other_description_et)
    private EditText otherDescriptionTt;//其他描述

    @BindView(id = R.id.add_img_rl, click = true)
    private RelativeLayout addImgLayout;    //添加图片

    @BindView(id = R.id.imgs_layout)
    private AutoExpandLayout imgsLayout;
    @BindView(id = R.id.purchase_imgs_ll)
    private AutoExpandLayout purchaseImgsLayout;

    @BindView(id = R.id.goods_class_name_tv)
    private TextView goodsClassNameTv;
    @BindView(id = R.id.send_place_tv)
    private TextView sendPlaceTv;//发货地址
    private PurchaseInfoBean mPurchaseInfoBean;

    private String purchaseId = "";//采购信息id

    /**
     * Count of local photos now attached. It goes up in controalBitMap and down when a photo is
     * deleted, and widgetClick uses it to enforce the three-photo limit.
     */
    private int mCurrentImgIndex;
    /**
     * Area picker built by CommonFunction from areaList. windowClose reads the chosen area from
     * it.
     */
    private ContentPicker picker;

    private CommonFunction commonFunction;
    /**
     * Popup window built in choseAddress. The picker is later placed in it, so it must exist
     * before the area data arrives.
     */
    private WindowLayout linearLayout;

    private AreaBean areaList;

    private String deliveryFromId;//发货地址编号
    /**
     * Photos waiting for upload, keyed by file name. A second photo with the same name replaces
     * the first entry.
     */
    private Map<String, File> fileMap;
    /**
     * Comma-separated URLs of uploaded photos, sent as the "pictures" field. It stays empty when
     * no photos were uploaded.
     */
    private String descriptionImgUrls = "";

    private PictureDisPlay pictureDisPlay;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_submit_price);
    }


    @Override
    public void onInit() {
        super.onInit();
        // The detail request starts here, before initDatas creates fileMap and commonFunction.
        // Neither is used by that request's callback.
        initIntent();
        initEditText();
        initDatas();
    }

    private void initDatas() {
        fileMap = new HashMap<>();
        commonFunction = new CommonFunction();
        mCurrentImgIndex = 0;
        fileMap = new HashMap<>();//多张图片
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // May be null if the extra is absent. It is still sent as the request id.
            purchaseId = intent.getStringExtra("purchase_id");
            selectPurchaseInfoById();
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.add_img_rl: {
                // Blocks a fourth photo. Deleting a photo lowers the count, which frees a slot
                // again.
                if (mCurrentImgIndex >= 3) {
                    Toaster.show(BaseApplication.getContext(),getString(R.string.upload_up_to_three_pictures),0);
                    return;
                }
                goChosepicture(v);
                break;
            }

        }
    }

    @Override
    protected void controalBitMap(final Bitmap bm) {
        if (bm != null && (imgFile != null)) {
            fileMap.put(imgFile.getName(), imgFile);
            // Every photo gets a 5-pixel-style offset except the third (index 2), which gets 0.
            // This is presumably so three fit on one row.
            int xOffset = 5;
            if (mCurrentImgIndex == 2) {
                xOffset = 0;
            }
            imgsLayout.addItem(imgFile.getName(), xOffset, new AutoExpandLayout.ImageItemListener() {

                @Override
                public void init(View value) {
                    ((DeleteImageView) value).setImageBitmap(bm);
                }

                @Override
                public void onDeleteImg(String name) {
                    // Keeps the counter and the upload map in step with the view, so a deleted
                    // photo is neither counted nor uploaded.
                    mCurrentImgIndex--;
                    fileMap.remove(name);
                }

                @Override
                public void onClick(String fileName) {
                    File file = fileMap.get(fileName);
                    if (file == null) return;
                    // Decodes the full file from disk again rather than reusing the thumbnail
                    // bitmap.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    displayImg(bitmap);
                }
            });
            mCurrentImgIndex++;
        }
    }

    /**
     * 查看本地图片
     *
     * @param bitmap
     */
    public void displayImg(Bitmap bitmap) {
        // One PictureDisPlay is created lazily and shared by both displayImg overloads.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.display(bitmap);
    }

    private void selectPurchaseInfoById() {
        String url = ApiEndpoints.buyDetailUrl;
        Map<String, String> map = new HashMap<>();
        // Posts the purchase id. Each of the three outcomes dismisses the loading dialog that
        // show() opened.
        map.put("id", purchaseId);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String value) {
                dismiss();
                mPurchaseInfoBean = Gson2Java.getInstance().get(value, PurchaseInfoBean.class);
                // The views are filled only when the response parses into a bean. Otherwise the
                // screen stays blank with no message.
                if (mPurchaseInfoBean != null) {
                    updatePurchaseInfo();
                }
            }

            @Override
            public void successState0(String value) {
                dismiss();
                stateOToast(value);
            }

            @Override
            public void failure(String message) {
                dismiss();
                errorToast(message);
            }
        });
    }

    private void updatePurchaseInfo() {
        final PurchaseInfoBean.PurchaseInfoEntity purchaseInfo = mPurchaseInfoBean.getPurchase_info();
        if (purchaseInfo != null) {
            goodsClassNameTv.setText(purchaseInfo.getGoods_class_name());
            procurementSpeciesTv.setText(purchaseInfo.getGoods_variety());
            procurementNumTv.setText(StringUtil.getString(purchaseInfo.getQuantity()));
            procurementLocationTv.setText(purchaseInfo.getExpect_origin_name());
            procurementPriceTv.setText(StringUtil.getString(purchaseInfo.getExpect_price()));
            procurementAddressTv.setText(purchaseInfo.getDeliver_to_name());
            procurementTimeTv.setText(TimeUtil.getTimeSpan(purchaseInfo.getExpire_time()));
            // The description object is used without a null check, for both its text and its image
            // list.
            procurementDescribeTv.setText(purchaseInfo.getDescription().getText());
            final List<String> purchaseImgList = purchaseInfo.getDescription().getImg();
            if (purchaseImgList != null && purchaseImgList.size() > 0) {
                // Adds one view per URL to the request's picture strip. A view whose URL is empty
                // gets no image and no click handler.
                purchaseImgsLayout.addItem(purchaseImgList.size(), new AutoExpandLayout.ExpandItemInitCallback() {
                    @Override
                    public void init(final int i, View v) {
                        if (v instanceof ImageView) {
                            ImageView imageView = (ImageView) v;
                            if (!StringUtil.isEmpty(purchaseImgList.get(i))) {
                                LoadImage.load(imageView, purchaseImgList.get(i));
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the full URL list at the tapped position, so the
                                        // viewer can page through every picture of the request.
                                        displayImg(purchaseImgList, i);
                                    }
                                });
                            }
                        }
                    }
                }, 10);
            }
        }
    }

    /**
     * 查看采购单图片
     *
     * @param imgList
     * @param index
     */
    public void displayImg(List<String> imgList, int index) {
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.setImgList(imgList);
        pictureDisPlay.display(index);
    }

    private void initEditText() {
        StringUtil.autoLine(otherDescriptionTt);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(this.getResources().getString(R.string.quotation));
    }

    /**
     * Public with a View argument, so it is called straight from a layout click. It uploads only
     * when photos are waiting. In that case doSubmit runs later from the upload callback, once the
     * URLs are known.
     */
    public void submitPrice(View view) {
        if (!checkFormInfo()) return;
        if (fileMap == null || fileMap.isEmpty()) {
            doSubmit();
        } else {
            doUpload();
        }
    }

    private boolean checkFormInfo() {
        String totalPrice = mCountPrice.getText().toString();
        String contactPersion = mContactPersonEt.getText().toString();
        String contactPhone = mContactPhoneEt.getText().toString();
        // The ship-from text is set only in windowClose, which also sets deliveryFromId. Requiring
        // it here means an area was picked before the quote can be sent.
        String sendPlace = sendPlaceTv.getText().toString();
        if (StringUtil.isEmpty(totalPrice) || StringUtil.isEmpty(contactPersion) || StringUtil.isEmpty(contactPhone)||StringUtil.isEmpty(sendPlace)) {
            Toaster.show(BaseApplication.getContext(),getString(R.string.please_fill_in_the_required_information),0);
            return false;
        }
        // Runs only after all four required fields are non-empty. A bad phone number gets its own
        // message.
        if (!StringUtil.isPhone(contactPhone)) {
            Toaster.show(BaseApplication.getContext(),getString(R.string.please_fill_in_the_correct_contact),0);
            return false;
        }
        return true;
    }

    private void doSubmit() {
        String totalPrice = mCountPrice.getText().toString();
        String contactPersion = mContactPersonEt.getText().toString();
        String contactPhone = mContactPhoneEt.getText().toString();
        String otherDesc = otherDescriptionTt.getText().toString();
        // Each checkbox is sent as "1" when checked and "0" otherwise.
        String canSendString = mCanSendCb.isChecked() ? "1" : "0";
        String hasInvoiceString = mHasInvoiceCb.isChecked() ? "1" : "0";
        String url = ApiEndpoints.buyofferAddUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("purchase_id", purchaseId);
        map.put("total_price", totalPrice);
        map.put("has_delivery", canSendString);
        map.put("invoice", hasInvoiceString);
        map.put("contact_name", contactPersion);
        map.put("contact_number", contactPhone);
        map.put("memo", otherDesc);
        map.put("delivery_from", deliveryFromId);
        // Empty when no photos were attached. Otherwise it holds the URLs joined in doUpload.
        map.put("pictures", descriptionImgUrls);
        // the token is kept out of the log
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("user_token");
        Logger.e("tag",logMap.toString());
        show(getString(R.string.submiting));
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String value) {
                dismiss();
                // On success it opens the user's quotation list and closes this screen, so Back
                // does not return to a form already submitted.
                startActivity(new Intent(SubmitPriceActivity.this,MineQuotationActivity.class));
                finish();
            }

            @Override
            public void successState0(String value) {
                dismiss();
                stateOToast(value);
            }

            @Override
            public void failure(String message) {
                dismiss();
                errorToast(message);
            }
        });
    }

    /**
     * Loads area data for the picker, preferring the cached allarea.txt on storage. The server is
     * used when the storage permission is refused or when the cache is missing or empty.
     */
    private void getAllAddressByFile() {
        checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                String allAree = FileUtil.getAddressFromSD("allarea.txt");
                if (!TextUtils.isEmpty(allAree)) {
                    areaList = AreaParser.parseArea(allAree);
                    picker = commonFunction.initPicker(areaList, linearLayout, SubmitPriceActivity.this);
                } else {
                    getAllAdressByHttp();
                }
            }

            @Override
            public void failure() {
                getAllAdressByHttp();
            }
        });
    }

    /**
     * Fetches all areas from the server. On success it builds the picker immediately, whether or
     * not caching succeeds.
     */
    private void getAllAdressByHttp() {
        String url = ApiEndpoints.allAreaUrl;
        HashMap<String, String> hashMap = new HashMap<>();
        show();
        doPost(url, hashMap, new JsonCallback() {
            @Override
            public void successState1(final String value) {
                dismiss();
                // Caching the raw response is best effort. If permission is refused, nothing is
                // saved, and the next attempt will fetch from the server again.
                checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
                    @Override
                    public void success() {
                        FileUtil.address2SD(value, "allarea.txt");
                    }

                    @Override
                    public void failure() {
                    }
                });
                areaList = AreaParser.parseArea(value);
                picker = commonFunction.initPicker(areaList, linearLayout, SubmitPriceActivity.this);
            }

            @Override
            public void successState0(String value) {
                dismiss();
                stateOToast(value);
            }

            @Override
            public void failure(String message) {
                dismiss();
                errorToast(message);
            }
        });
    }

    //选择地址
    public void choseAddress(View view) {
        // Creates the popup and registers this screen as its close listener before the area data
        // loads. Both are needed by initPicker and windowClose.
        linearLayout = commonFunction.initWindow(this, getString(R.string.send_address));
        commonFunction.setWindowCloseListener(this);
        getAllAddressByFile();
    }

    private void doUpload() {
        String Url = ApiEndpoints.uploadUrl;
        Map<String, String> map = new HashMap<>();
        // Uploads every file in fileMap in one request, into the quotation image category.
        map.put("user_token", UserSession.accessToken);
        map.put("uploadpath", FileConstants.ImageCategories.buyofferCategory);
        show(getString(R.string.uploading));
        doUpload(Url, map, fileMap, new JsonCallback() {
            @Override
            public void successState1(String value) {
                dismiss();
                // Cleared first, so URLs from an earlier upload attempt are not carried into this
                // one.
                descriptionImgUrls = "";
                UploadPictureBean pictureBean = Gson2Java.getInstance().get(value, UploadPictureBean.class);
                if (pictureBean != null && pictureBean.getUpload_info() != null && pictureBean.getUpload_info().size() > 0) {
                    for (int i = 0; i < pictureBean.getUpload_info().size(); i++) {
                        UploadPictureBean.UploadInfoBean uploadInfoBean = pictureBean.getUpload_info().get(i);
                        if (!StringUtil.isEmpty(uploadInfoBean.getUrl())) {
                            // Skips empty URLs and adds a comma after each one that is kept. For
                            // example, URLs "a", "" and "b" give "a,b,".
                            descriptionImgUrls = descriptionImgUrls + uploadInfoBean.getUrl() + ",";
                        }
                    }
                    if (!StringUtil.isEmpty(descriptionImgUrls)) {
                        // Drops the trailing comma, so "a,b," becomes "a,b". The guard avoids a
                        // substring on an empty string when no URL was kept.
                        descriptionImgUrls = descriptionImgUrls.substring(0, descriptionImgUrls.length() - 1);
                    }
                    // The quote is posted only when upload_info has at least one entry. If the
                    // list is empty or missing, the dialog is closed and nothing more happens.
                    doSubmit();
                }
            }

            @Override
            public void successState0(String value) {
                dismiss();
                stateOToast(value);
            }

            @Override
            public void failure(String message) {
                dismiss();
                errorToast(message);
            }
        });
    }

    @Override
    public void windowClose() {
        // Reads the picker's selection when the window closes. A null result leaves the earlier
        // choice, if any, unchanged.
        String[] address = commonFunction.getAddressInfo(picker);
        if (address != null) {
            // Index 0 holds the area id that is sent as delivery_from. Index 1 holds the display
            // name that is shown and checked by checkFormInfo.
            deliveryFromId = address[0];
            sendPlaceTv.setText(address[1]);
        }
    }
}
