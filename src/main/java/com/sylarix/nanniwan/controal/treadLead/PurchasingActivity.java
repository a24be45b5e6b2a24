/*
 * Builds the form for publishing a purchase request, or for viewing and editing one when the
 * launching intent carries a purchase_id. In edit mode a detail request fills the fields and
 * stored ids, and a second request shows the rejection reason when one is returned. Area pickers
 * load region data from a cached file or the server and report the chosen ids through windowClose;
 * the category picker fills productTypeIdArray. On submit, checkFormInfo validates, then the
 * screen posts edits, posts a new purchase, or first uploads picked images and posts with their
 * returned URLs, opening MinePurchasingActivity on success.
 */
package com.sylarix.nanniwan.controal.treadLead;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.bean.mine.purchase.MPurchaseDetailBean;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.controal.mine.buy.MinePurchasingActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.AutoExpandLayout;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.DeleteImageView;
import com.sylarix.nanniwan.widget.WindowLayout;
import com.sylarix.nanniwan.widget.datePicker.DatePickerDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * Description:发布采购
 */
public class PurchasingActivity extends SystemImgActivity implements CommonFunction.WindowCloseListener,
        CommonFunctionForProductType.SelectCategoryListener {
    @BindView(id = R.id.expect_price_et)
    private EditText expectPriceEt;
    @BindView(id = R.id.named_et)
    private EditText namedEt;
    @BindView(id = R.id.other_description_et)
    private EditText otherDescriptionEt;
    @BindView(id = R.id.procurement_num_et)
    private EditText procurementNumEt;
    @BindView(id = R.id.end_date_tv)
    private TextView endDateTv;
    @BindView(id = R.id.contact_method_et)
    private EditText contactMethodEt;
    /**
     * Bound to the same view id as otherDescriptionEt, so it reads the inline description;
     * doSubmit uses its text only when flag is false.
     */
    @BindView(id = R.id.other_description_et)
    private EditText mMax200Et;
    @BindView(id = R.id.procurement_type_tv)
    private TextView purchaseTypeTv;
    @BindView(id = R.id.reason_tv)
    private TextView reasonTv;
    @BindView(id = R.id.reason_ll)
    private LinearLayout reasonLl;
    @BindView(id = R.id.receiver_address_tv)
    private TextView receiverAddressTv;
    @BindView(id = R.id.expect_production_place_tv)
    private TextView expectProductionPlaceTv;
    @BindView(id = R.id.goods_type_et)
    private EditText goodsTypeEt;
    @BindView(id = R.id.imgs_layout)
    private AutoExpandLayout imgsLayout;
    @BindView(id = R.id.other_item_rl, click = true)
    private RelativeLayout otherItemRl;
    @BindView(id = R.id.other_ll)
    private LinearLayout otherLl;
    @BindView(id = R.id.add_img_rl, click = true)
    private RelativeLayout addImgLayout;
    @BindView(id = R.id.type_layout)
    private RelativeLayout type_layout;
    private PictureDisPlay pictureDisPlay;
    /**
     * Incremented in controalBitMap and decremented when an image is deleted; widgetClick stops
     * opening the chooser once it reaches 3.
     */
    private int mCurrentImgIndex;// 记录选择了多少张图片
    private CommonFunction commonFunction;
    /**
     * Built once area data is parsed; windowClose reads the selected area from it.
     */
    private ContentPicker picker;
    /**
     * Popup set by openAddressWindow before getAllAddressByFile runs, because the picker is built
     * into it.
     */
    private WindowLayout linearLayout;
    private AreaBean areaList;
    /**
     * Either "expect_address" or "receiver_address", set when a window opens so windowClose knows
     * which address the picked area fills.
     */
    private String windowFrom;
    /**
     * Area ids sent as expect_origin and deliver_to; they start empty and are filled by the
     * picker, or by refreshUI in edit mode.
     */
    private String expectAddressId = "";
    private String receiverAddressId = "";
    private CommonFunctionForProductType commonFunctionForProductType;
    private String[] productTypeIdArray = new String[3];// 存储商品分类id,将其发送给服务器
    /**
     * Description text and comma-joined image URLs; in edit mode they come from the loaded detail
     * or from OtherDescriptionActivity, and for a new purchase doUpload rebuilds the URLs.
     */
    private String descriptionText = "";
    private String descriptionImgUrls = "";
    /**
     * Request code that ties OtherDescriptionActivity's result to the branch in onActivityResult.
     */
    private static final int REQUESTCODE = 2;
    /**
     * Images picked for a new purchase, keyed by file name, which is also the key the image layout
     * passes back on delete and click.
     */
    private Map<String, File> fileMap;
    /**
     * Reset on each submit so a stream-end failure restarts the upload at most once per submit.
     */
    private boolean uploadRetried;
    private boolean flag;// 是否为查看/编辑已有的采购
    MPurchaseDetailBean.PurchaseInfoBean purchaseInfoBean; // 收购详细信息
    private String purchaseId;
    /**
     * Expiry date as shown after loading, kept so checkFormInfo can tell whether the user changed
     * the end date.
     */
    private String endTime;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_purchasing);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.purchasing);
    }

    @Override
    public void onInit() {
        // The helpers and the image map are created before initIntent can start any request.
        super.onInit();
        initDatas();
        initEt();
        initIntent();
    }

    private void initDatas() {
        commonFunction = new CommonFunction();
        // Registers this activity so closing the area window calls windowClose and closing the
        // category picker calls onCategorySelectedClose.
        commonFunction.setWindowCloseListener(this);
        commonFunctionForProductType = new CommonFunctionForProductType();
        commonFunctionForProductType.setSelectCategoryListener(this);
        mCurrentImgIndex = 0;
        fileMap = new HashMap<>();
    }

    private void getAllAddressByFile() {
        // Reads the area list cached as allarea.txt once storage permission is granted; an empty
        // cache and a denied permission both fall through to the server request.
        checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                String addressFromSD = FileUtil.getAddressFromSD("allarea.txt");
                if (!TextUtils.isEmpty(addressFromSD)) {
                    areaList = AreaParser.parseArea(addressFromSD);
                    // The picker is built into linearLayout, which openAddressWindow has already
                    // set.
                    picker = commonFunction.initPicker(areaList, linearLayout, PurchasingActivity.this);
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

    private void getAllAdressByHttp() {
        // Posts with no parameters; on success the raw JSON is cached to allarea.txt only when
        // permission allows, but it is parsed into the picker either way, so a denied permission
        // only skips the cache.
        String url = ApiEndpoints.allAreaUrl;
        HashMap<String, String> paramsMap = new HashMap<>();
        show();
        doPost(url, paramsMap, new JsonCallback() {
            @Override
            public void successState1(final String json) {
                dismiss();
                checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
                    @Override
                    public void success() {
                        FileUtil.address2SD(json, "allarea.txt");
                    }

                    @Override
                    public void failure() {
                    }
                });
                areaList = AreaParser.parseArea(json);
                picker = commonFunction.initPicker(areaList, linearLayout, PurchasingActivity.this);
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String strMsg) {
                dismiss();
                errorToast(strMsg);
            }
        });
    }

    /**
     * 初始化跳转过来的意图 带有purchase_id时 flag==true
     */
    private void initIntent() {
        Intent intent = getIntent();
        // A non-empty purchase_id switches to edit mode; the two requests below run independently,
        // and the reason row stays hidden unless the second one parses.
        if (intent != null && !StringUtil.isEmpty(intent.getStringExtra("purchase_id"))) {
            mCenterTitle.setText(R.string.purchase_detail);
            flag = true;
            purchaseId = intent.getStringExtra("purchase_id");
            // 查看采购的详情
            selectPurchaseDetailById();
            // 查看不通过的理由
            selectNotPassReasonById();
            // In edit mode the description is edited on a separate screen reached through
            // otherItemRl; new purchases type it inline in otherLl.
            otherItemRl.setVisibility(View.VISIBLE);
            otherLl.setVisibility(View.GONE);
        } else {
            otherLl.setVisibility(View.VISIBLE);
            otherItemRl.setVisibility(View.GONE);
        }
    }

    /**
     * Description:查看采购的详情
     */
    private void selectPurchaseDetailById() {
        String url = ApiEndpoints.buyDetailUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("id", purchaseId);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                // Keeps the purchase_info part of the reply; refreshUI fills the form from it and
                // checkFormInfo later compares the form against it.
                MPurchaseDetailBean bean = Gson2Java.getInstance().get(json, MPurchaseDetailBean.class);
                purchaseInfoBean = bean.getPurchase_info();
                refreshUI();
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String strMsg) {
                dismiss();
                errorToast(strMsg);
            }
        });
    }

    private void refreshUI() {
        // Seeds the category ids from the loaded purchase, so an unchanged category is resubmitted
        // as it was.
        productTypeIdArray[0] = purchaseInfoBean.getGoods_class_id();
        productTypeIdArray[1] = purchaseInfoBean.getGoods_class_id2();
        productTypeIdArray[2] = purchaseInfoBean.getGoods_class_id3();
        // expire_time is in seconds and is scaled to milliseconds before formatting, so 86400
        // becomes 86400000; the result is stored in endTime for the change check.
        endTime = DateUtil.formatDate(Long.parseLong(purchaseInfoBean.getExpire_time()) * 1000, "yyyy/MM/dd");
        endDateTv.setText(endTime);
        expectProductionPlaceTv.setText(purchaseInfoBean.getExpect_origin_name());// 预期产地
        purchaseTypeTv.setText(purchaseInfoBean.getGoods_class_name());// 采购类型
        receiverAddressTv.setText(purchaseInfoBean.getDeliver_to_name());// 收货地址
        expectPriceEt.setText(purchaseInfoBean.getExpect_price());// 预期价格
        goodsTypeEt.setText(purchaseInfoBean.getGoods_variety());// 采购品种
        namedEt.setText(purchaseInfoBean.getCall_name());// 联系人
        otherDescriptionEt.setText(purchaseInfoBean.getDescription().getText());// 采购描述
        procurementNumEt.setText(purchaseInfoBean.getQuantity());// 采购数量
        contactMethodEt.setText(purchaseInfoBean.getContact_number());// 联系方式
        // Ids go into fields rather than views; doSubmit sends these ids, while the text views
        // only show names.
        receiverAddressId = purchaseInfoBean.getDeliver_to();// 收货地址
        expectAddressId = purchaseInfoBean.getExpect_origin();// 预期地址
        descriptionText = purchaseInfoBean.getDescription().getText();
        // Turns the image list into the single string that goOtherDes passes on and checkFormInfo
        // compares against.
        descriptionImgUrls = StringUtil.splice(purchaseInfoBean.getDescription().getImg());
    }

    /**
     * Description:初始化EditText
     */
    private void initEt() {
        // 设置EditText允许换行
        StringUtil.autoLine(mMax200Et);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.add_img_rl:
                // Counts 0, 1 and 2 open the chooser; at 3 a toast is shown instead, capping the
                // form at three images.
                if (mCurrentImgIndex < 3) {
                    goChosepicture(v);
                } else {
                    Toaster.show(BaseApplication.getAppContext(), getString(R.string.upload_up_to_three_pictures), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.other_item_rl:
                goOtherDes();
                break;
        }
    }

    /**
     * Description:选择时间
     */
    public void showDatePicker(View v) {
        // Fetches the server time first; every callback of that request calls openDateDialog, so
        // the dialog opens even when the request fails.
        getServiceTime();
    }

    private void openDateDialog(String[] dateArr) {
        int year, month, day;
        // Without a server date the device's current date is used; either way that date is both
        // the earliest selectable day and the initial selection.
        if (dateArr == null) {
            year = DateUtil.getYear();
            month = DateUtil.getMonth();
            day = DateUtil.getDay();
        } else {
            // dateArr holds the year, month and day parts of a yyyy/MM/dd string, so a part such
            // as "05" parses to 5.
            year = Integer.parseInt(dateArr[0]);
            month = Integer.parseInt(dateArr[1]);
            day = Integer.parseInt(dateArr[2]);
        }
        Logger.e("tag", "year=" + year + ",month=" + month + ",day=" + day);
        new DatePickerDialog.DatePickerBuilder(this).setTitle(getString(R.string.end_date))// 标题
                .setMinYear(year)// 年起始日期
                .setMinMonth(month)// 月起始日期
                .setMinDay(day)// 日起始日期
                .setSelectYear(year)// 年当前日期
                .setSelectMonth(month)// 月当前日期
                .setSelectDay(day)// 日当前日期
                .setOnDateSelectedListener(new DatePickerDialog.DateSelectListener() {// 时间选定监听
                    @Override
                    public void onDateSelected(int[] date) {// date[0]=year date[1]=month date[2]=day
                        // Pads month and day to two digits so the text matches the yyyy/MM/dd form
                        // endTime uses: month 3 becomes "03", month 11 stays "11". Without this,
                        // checkFormInfo's comparison against endTime would not match.
                        String date0 = date[1] > 9 ? date[1] + "" : ("0" + date[1]);
                        String date1 = date[2] > 9 ? date[2] + "" : ("0" + date[2]);
                        String value = date[0] + "/" + date0 + "/" + date1;
                        Logger.e("onDateSelected", value);
                        endDateTv.setText(value);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .create()// 创建
                .show();
    }

    private void getServiceTime() {
        String url = ApiEndpoints.serviceTimeUrl;
        Map<String, String> params = new HashMap<>();
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String json) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    // getString throws JSONException when "time" is missing, and that case also
                    // falls back to the device date.
                    String time = jsonObj.getString("time");
                    if (StringUtil.isEmpty(time)) {
                        openDateDialog(null);
                    } else {
                        // Server time is in seconds; it is scaled to milliseconds, formatted as
                        // yyyy/MM/dd and split on "/" into the three parts openDateDialog parses.
                        String dateTime = DateUtil.formatDate(Long.parseLong(time) * 1000, "yyyy/MM/dd");
                        String[] dateArr = dateTime.split("/");
                        openDateDialog(dateArr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    openDateDialog(null);
                }
            }

            @Override
            public void successState0(String msg) {
                openDateDialog(null);
            }

            @Override
            public void failure(String strMsg) {
                openDateDialog(null);
            }
        });

    }

    /**
     * Description:跳转到其他说明页面
     */
    public void goOtherDes() {
        Intent intent = new Intent(this, OtherDescriptionActivity.class);
        // Passes the current description and image URLs so the other screen starts from them; its
        // result comes back to onActivityResult under REQUESTCODE.
        intent.putExtra("description_text", descriptionText);
        intent.putExtra("description_img", descriptionImgUrls);
        intent.putExtra("uploadpath", FileConstants.ImageCategories.buyCategory);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data replaces the description; cancelling keeps the
        // previous text and URLs.
        if (requestCode == REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    descriptionText = data.getStringExtra("description_text");
                    descriptionImgUrls = data.getStringExtra("description_img");
                }
            }
        }
    }

    @Override
    protected void controalBitMap(Bitmap bitmap) {
        // imgFile is the inherited file of the picture just chosen; both it and the bitmap must be
        // present before anything is recorded or counted.
        if (bitmap != null && imgFile != null) {
            fileMap.put(imgFile.getName(), imgFile);
            Logger.e("tag", "imgFile.getName()==" + imgFile.getName());
            int index = mCurrentImgIndex == 2 ? 0 : 5;
            imgsLayout.addImage(imgFile.getName(), index, new AutoExpandLayout.ImageItemListener() {
                @Override
                public void init(View view) {
                    ((DeleteImageView) view).setImageBitmap(bitmap);
                }

                @Override
                public void onDeleteImg(String url) {
                    // Deleting frees a slot under the three-image limit and drops the file so it
                    // is not uploaded.
                    mCurrentImgIndex--;
                    fileMap.remove(url);
                }

                @Override
                public void onClick(String url) {
                    // The preview decodes the stored file again at full size instead of reusing
                    // the bitmap shown in the layout.
                    File file = fileMap.get(url);
                    if (file == null) return;
                    Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
                    displayImg(decodeFile);
                }
            });
            // Counted only after the image has been added to the layout.
            mCurrentImgIndex++;
        }
    }

    public void displayImg(Bitmap bitmap) {
        // Created on first use and reused for later previews.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.display(bitmap);
    }

    /**
     * Description:查看不通过的理由
     */
    private void selectNotPassReasonById() {
        String url = ApiEndpoints.buyReasonUrl;
        Map<String, String> map = new HashMap<>();
        // No loading dialog is shown here, unlike the detail request running alongside it.
        map.put("id", purchaseId);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // The reason is read from "preason"; a missing key throws and leaves the
                    // reason row hidden.
                    String reason = obj.getString("preason");
                    reason = reason.trim();
                    reasonLl.setVisibility(View.VISIBLE);
                    reasonTv.setText(reason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String msg) {
                stateOToast(msg);
            }

            @Override
            public void failure(String strMsg) {
                errorToast(strMsg);
            }
        });
    }

    /**
     * Description:校验数据
     */
    private boolean checkFormInfo() {
        // Local result that shadows the edit-mode field of the same name; it becomes true only
        // when every check below passes.
        boolean flag = false;
        String procurementNum = procurementNumEt.getText().toString();
        String contact = contactMethodEt.getText().toString();
        String endDate = endDateTv.getText().toString();
        String receiverAddress = receiverAddressTv.getText().toString();
        String purchaseType = purchaseTypeTv.getText().toString();
        String named = namedEt.getText().toString();
        String goodsType = goodsTypeEt.getText().toString();
        String expectPrice = expectPriceEt.getText().toString();
        // In edit mode, submitting is refused with a toast when every compared value still equals
        // the loaded purchase; changing any one, such as the quantity, moves on to the normal
        // checks. For a new purchase purchaseInfoBean is null and this test is skipped.
        if (purchaseInfoBean != null && purchaseInfoBean.getGoods_class_id().equals(productTypeIdArray[0])
                && purchaseInfoBean.getGoods_class_id2().equals(productTypeIdArray[1])
                && purchaseInfoBean.getGoods_class_id3().equals(productTypeIdArray[2])
                && purchaseInfoBean.getQuantity().equals(procurementNum) && endTime.equals(endDate)
                && purchaseInfoBean.getContact_number().equals(contact)
                && purchaseInfoBean.getDeliver_to().equals(receiverAddressId)
                && purchaseInfoBean.getExpect_price().equals(expectPrice)
                && purchaseInfoBean.getGoods_variety().equals(goodsType)
                && purchaseInfoBean.getExpect_origin().equals(expectAddressId)
                && purchaseInfoBean.getCall_name().equals(named)
                && purchaseInfoBean.getDescription().getText().equals(descriptionText)
                && StringUtil.splice(purchaseInfoBean.getDescription().getImg()).equals(descriptionImgUrls)) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_submit_after_edit));
        } else {
            // Quantity, contact, delivery address, end date, contact name and category are
            // required; expected price and variety may stay empty.
            if (StringUtil.isEmpty(procurementNum) || StringUtil.isEmpty(contact) || StringUtil.isEmpty(receiverAddress)
                    || StringUtil.isEmpty(endDate) || StringUtil.isEmpty(named) || StringUtil.isEmpty(purchaseType)) {
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_fill_in_the_required_information), Toast.LENGTH_SHORT);
            } else if (!StringUtil.isPhone(contact)) {
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_fill_in_the_correct_contact), Toast.LENGTH_SHORT);
            } else {
                flag = true;
            }
        }
        return flag;
    }

    private void doSubmit(String url) {
        String goodsType = goodsTypeEt.getText().toString();
        String procurementNum = procurementNumEt.getText().toString();
        String contact = contactMethodEt.getText().toString();
        String expectPrice = expectPriceEt.getText().toString();
        String named = namedEt.getText().toString();
        String endDate = endDateTv.getText().toString();
        String description = mMax200Et.getText().toString();
        Map<String, String> map = new HashMap<>();
        // Edits carry the purchase id and the description from OtherDescriptionActivity; new
        // purchases send the inline text instead.
        if (flag) {
            map.put("purchase_id", purchaseInfoBean.getPurchase_id());
            map.put("description_text", descriptionText);
        } else {
            map.put("description_text", description);
        }
        map.put("user_token", UserSession.accessToken);
        map.put("quantity", procurementNum);
        map.put("contact_number", contact);
        map.put("goods_variety", goodsType);
        map.put("expect_price", expectPrice);
        map.put("call_name", named);
        map.put("expire_time", endDate);
        map.put("description_img", descriptionImgUrls);
        // Category slots that were never filled are sent as "" rather than null.
        map.put("goods_class_id", StringUtil.isEmpty(productTypeIdArray[0]) ? "" : productTypeIdArray[0]);
        map.put("goods_class_id2", StringUtil.isEmpty(productTypeIdArray[1]) ? "" : productTypeIdArray[1]);
        map.put("goods_class_id3", StringUtil.isEmpty(productTypeIdArray[2]) ? "" : productTypeIdArray[2]);
        map.put("deliver_to", receiverAddressId);
        map.put("expect_origin", expectAddressId);
        // 日志中不输出用户令牌
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("user_token");
        Logger.e("tag", logMap.toString());
        show(getString(R.string.submiting));
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                // On success the user lands on MinePurchasingActivity and this screen finishes, so
                // the form cannot be sent again from here.
                startActivity(new Intent(PurchasingActivity.this, MinePurchasingActivity.class));
                PurchasingActivity.this.finish();
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String strMsg) {
                dismiss();
                errorToast(strMsg);
            }
        });
    }

    /**
     * Description:提交采购信息
     */
    public void submitPurchase(View view) {
        if (checkFormInfo()) {
            // Edits go straight to buyEditUrl; the upload path is used only when creating a
            // purchase.
            if (flag) {
                doSubmit(ApiEndpoints.buyEditUrl);
            } else if (fileMap == null || fileMap.isEmpty()) {
                doSubmit(ApiEndpoints.buyAddUrl);
            } else {
                // A new purchase with images is uploaded first, and doUpload's success handler
                // then submits to buyAddUrl with the returned URLs.
                uploadRetried = false;
                doUpload();
            }
        }
    }

    private void doUpload() {
        String url = ApiEndpoints.uploadUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("uploadpath", FileConstants.ImageCategories.buyCategory);
        show(getString(R.string.uploading));
        doUpload(url, map, fileMap, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                // 清空是为了防止用户修改完图片后又提交，不清空会造成上次结果叠加
                descriptionImgUrls = "";
                UploadPictureBean bean = Gson2Java.getInstance().get(json, UploadPictureBean.class);
                // When the reply holds no upload entries, the dialog is dismissed and no submit
                // follows.
                if (bean != null && bean.getUpload_info() != null && bean.getUpload_info().size() > 0) {
                    for (int i = 0; i < bean.getUpload_info().size(); i++) {
                        UploadPictureBean.UploadInfoBean infoBean = bean.getUpload_info().get(i);
                        if (!StringUtil.isEmpty(infoBean.getUrl())) {
                            // Only non-empty URLs are joined, each followed by a comma.
                            descriptionImgUrls += infoBean.getUrl() + ",";
                        }
                    }
                    if (!StringUtil.isEmpty(descriptionImgUrls)) {
                        // Drops the trailing comma: returned URLs "a" and "b" build "a,b," and end
                        // as "a,b".
                        descriptionImgUrls = descriptionImgUrls.substring(0, descriptionImgUrls.length() - 1);
                    }
                    doSubmit(ApiEndpoints.buyAddUrl);
                }
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String strMsg) {
                // When the message is "unexpected end of stream", the whole upload restarts once
                // with the same files and the loading dialog stays shown. Any other failure ends it.
                if ("unexpected end of stream".equals(strMsg) && !uploadRetried) {
                    // The flag is set before retrying, so a second stream-end failure takes the
                    // else branch and shows the error.
                    uploadRetried = true;
                    doUpload();
                } else {
                    dismiss();
                    errorToast(strMsg);
                }
            }
        });
    }

    public void openAddressWindow(View v) {
        switch (v.getId()) {
            // Creates the popup and records which address it fills before area data loads, since
            // the picker is built into this popup.
            case R.id.expect_place_layout:
                windowFrom = "expect_address";
                linearLayout = commonFunction.initWindow(this, getString(R.string.expect_production_place));
                break;
            case R.id.receiver_address_layout:
                windowFrom = "receiver_address";
                linearLayout = commonFunction.initWindow(this, getString(R.string.receiver_address));
                break;
        }
        // Area data is loaded again on every open, from the cache when it is readable.
        getAllAddressByFile();
    }

    /**
     * Description:弹出农作物类型选择器
     */
    public void openTypeWindow(View v) {
        // Opens the category picker titled for crop type; the choice arrives in
        // onCategorySelectedClose.
        commonFunctionForProductType.getCategory(this, "农作物类型");
    }

    @Override
    public void windowClose() {
        // addressInfo[0] is the area id sent to the server and addressInfo[1] the name shown; a
        // null result leaves both addresses unchanged.
        String[] addressInfo = commonFunction.getAddressInfo(picker);
        if (addressInfo != null) {
            if (windowFrom.equals("receiver_address")) {// 收货地址
                receiverAddressId = addressInfo[0];
                receiverAddressTv.setText(addressInfo[1]);
            } else if (windowFrom.equals("expect_address")) {// 预期地址
                expectAddressId = addressInfo[0];
                expectProductionPlaceTv.setText(addressInfo[1]);
            }
        }
    }

    @Override
    public void onCategorySelectedClose() {
        String[] typeInfo = commonFunctionForProductType.getTypeInfo();
        String type = "";
        // Index 0 holds comma-separated category ids, one per level. Positions map to
        // goods_class_id, goods_class_id2 and goods_class_id3. Slots beyond the split length are
        // cleared to "".
        if (typeInfo != null && !StringUtil.isEmpty(typeInfo[0])) {
            // For example "12,34" fills the three slots with "12", "34" and "", so a two-level
            // choice clears any third-level id left from an earlier selection.
            String[] split = typeInfo[0].split(",");
            for (int i = 0; i < productTypeIdArray.length; i++) {
                type = i < split.length ? split[i] : "";
                productTypeIdArray[i] = StringUtil.isEmpty(type) ? "" : type;
            }
            // typeInfo[1] holds the display name of the chosen category, which checkFormInfo then
            // treats as the filled-in purchase type.
            purchaseTypeTv.setText(typeInfo[1]);
        }
    }
}
