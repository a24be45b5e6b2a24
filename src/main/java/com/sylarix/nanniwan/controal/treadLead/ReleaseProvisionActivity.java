/*
 * Runs a form screen for publishing a new supply listing or editing an existing one. Edit mode is
 * chosen when the launching intent carries both "supply_id" and "status"; the record is then
 * fetched and copied into the form, and the copied values serve as the baseline for detecting an
 * unchanged submission. Submitting validates the form, then either posts the edit, posts a new
 * listing directly, or first uploads the picked images and posts with the returned URLs. The
 * address and category come from picker windows whose close callbacks write sendAddressId and
 * productTypeIdArray. The validity date picker is seeded from the server clock.
 */
package com.sylarix.nanniwan.controal.treadLead;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import com.sylarix.nanniwan.bean.mine.suppy.MSuppyDetailBean;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.controal.mine.supply.MineSuppyActivity;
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

import org.kymjs.kjframe.ui.BindView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @post 发布供应
 */
public class ReleaseProvisionActivity extends SystemImgActivity implements CommonFunction.WindowCloseListener, CommonFunctionForProductType.SelectCategoryListener {
    /**
     * Request code for OtherDescriptionActivity; onActivityResult only accepts results carrying
     * this code.
     */
    private static final int REQUESTCODE = 0x01;
    @BindView(id = R.id.imgs_layout)
    private AutoExpandLayout imgsLayout;
    /**
     * Description field shown only in new mode; its text becomes memo_text there, while edit mode
     * sends descriptionText instead.
     */
    @BindView(id = R.id.other_description_et)
    private EditText mMax200Et;
    @BindView(id = R.id.procurement_type_tv)
    private TextView procurementTypeTv;
    @BindView(id = R.id.procurement_num_et)
    private EditText procurementNumEt;
    @BindView(id = R.id.expect_production_place_tv)
    private TextView expectProductionPlaceTv;
    @BindView(id = R.id.valid_date_tv)
    private TextView validDateTv;
    @BindView(id = R.id.reason_tv)
    private TextView reasonTv;
    @BindView(id = R.id.named_et)
    private EditText namedEt;
    @BindView(id = R.id.contact_method_et)
    private EditText contactMethodEt;
    @BindView(id = R.id.expect_price_et)
    private EditText expectPriceEt;
    @BindView(id = R.id.goods_type_et)
    private EditText goodsTypeEt;
    @BindView(id = R.id.can_send_cb)
    private CheckBox canSendCB;
    @BindView(id = R.id.cb_has_invoice)
    private CheckBox hasInvoiceCB;
    @BindView(id = R.id.add_imgs_layout, click = true)
    private RelativeLayout addImgsLayout;
    @BindView(id = R.id.other_ll)
    private LinearLayout otherLl;
    @BindView(id = R.id.reason_ll)
    private LinearLayout reasonLl;

    private CommonFunction commonFunction;
    private ContentPicker picker;
    private WindowLayout linearLayout;
    /**
     * Parsed province/city/district data, from either the SD card cache or the HTTP response.
     */
    private AreaBean areaList;
    private PictureDisPlay pictureDisPlay;
    /**
     * Number of images currently in imgsLayout: raised per added image, lowered per delete, and
     * checked against 3 before the picker opens.
     */
    private int mCurrentImgIndex;
    @BindView(id = R.id.other_item_rl, click = true)
    private RelativeLayout otherItemRl;
    /**
     * Area id sent as deliver_from; set from the loaded record or from the address picker in
     * windowClose.
     */
    private String sendAddressId;
    private CommonFunctionForProductType commonFunctionForProductType;
    private String supplyId;
    /**
     * Set only in initIntent; checkFormInfo declares a local of the same name, so it reads this
     * one as this.flag.
     */
    private boolean flag;//标志是供应信息的编辑
    /**
     * Formatted expiry of the loaded record, in the same "yyyy/MM/dd" form the date picker writes,
     * so checkFormInfo can compare it with the date text.
     */
    private String endTime;
    private String status;
    private MSuppyDetailBean suppyInfo;
    /**
     * descriptionImgUrls is one comma-joined URL string, filled from the loaded record, from
     * OtherDescriptionActivity, or rebuilt by doUpload.
     */
    private String descriptionText = "", descriptionImgUrls = "";
    /**
     * Category ids for levels one to three; unused levels hold "" after a selection, or the
     * record's ids in edit mode.
     */
    private String[] productTypeIdArray = new String[3];
    /**
     * Set only when OtherDescriptionActivity returns a URL string different from the current one;
     * it is never reset and only feeds is_edit.
     */
    private boolean imgChanged;
    /**
     * Allows exactly one automatic retry of doUpload per submit; submitProvision clears it before
     * each upload.
     */
    private boolean uploadRetried;
    /**
     * Picked image files keyed by file name, so a second file with the same name replaces the
     * first; initDatas replaces this map with a new empty one.
     */
    private Map<String, File> fileMap = new HashMap<String, File>();

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_releaserovision);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.release_provision);
    }

    @Override
    public void onInit() {
        // initIntent may start the detail request before initDatas runs; that request touches only
        // form fields and the record, and the helpers made in initDatas are used only on later
        // clicks.
        super.onInit();
        initEditText();
        initIntent();
        initDatas();
    }

    private void initDatas() {
        commonFunction = new CommonFunction();
        commonFunction.setWindowCloseListener(this);
        commonFunctionForProductType = new CommonFunctionForProductType();
        commonFunctionForProductType.setSelectCategoryListener(this);
        mCurrentImgIndex = 0;
        fileMap = new HashMap<String, File>();
    }

    /**
     * Loads the area list from the "allarea.txt" cache under storage permission; empty content or
     * a refused permission falls back to getAllAdressByHttp.
     */
    private void getAllAddressByFile() {
        checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                //提取数据
                String data = FileUtil.getAddressFromSD("allarea.txt");
                if (!TextUtils.isEmpty(data)) {
                    areaList = AreaParser.parseArea(data);
                    // The picker is attached to linearLayout, which openAddressWindow creates
                    // first, so this path is meant to start from there.
                    picker = commonFunction.initPicker(areaList, linearLayout, ReleaseProvisionActivity.this);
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
     * Fetches the area list with an empty body, caches the raw response to the SD card when
     * permission is granted, and builds the picker from it either way.
     */
    private void getAllAdressByHttp() {
        /*获取省市区*/
        String url = ApiEndpoints.allAreaUrl;
        Map<String, String> map = new HashMap<String, String>();
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(final String resultStr) {
                dismiss();
                // Caching is tied to the permission result, but the parse below runs straight away
                // without waiting for it.
                checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
                    @Override
                    public void success() {
                        FileUtil.address2SD(resultStr, "allarea.txt");
                    }

                    @Override
                    public void failure() {

                    }
                });
                areaList = AreaParser.parseArea(resultStr);
                picker = commonFunction.initPicker(areaList, linearLayout, ReleaseProvisionActivity.this);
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

    public void openAddressWindow(View v) {
        // The window must exist before the area data arrives, because both loading paths hand
        // linearLayout to initPicker.
        linearLayout = commonFunction.initWindow(this, getString(R.string.send_address_location));
        getAllAddressByFile();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.other_item_rl:
                goOtherDes();
                break;
            case R.id.add_imgs_layout: //点击空白处响应事件
                // With three images shown, a toast is given and the image picker is not opened.
                if (mCurrentImgIndex >= 3) {
                    Toaster.show(BaseApplication.getAppContext(), getString(R.string.upload_up_to_three_pictures), Toast.LENGTH_SHORT);
                    break;
                }
                goChosepicture(v);
                break;
            default:
                break;
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Both extras must be non-empty for edit mode; a missing intent or either empty extra
        // keeps the screen in new-listing mode.
        if (intent == null || StringUtil.isEmpty(intent.getStringExtra("supply_id")) || StringUtil.isEmpty(intent.getStringExtra("status"))) {
            // New mode shows the inline description block and hides the row leading to
            // OtherDescriptionActivity; edit mode below does the reverse.
            otherLl.setVisibility(View.VISIBLE);
            otherItemRl.setVisibility(View.GONE);
        } else {
            mCenterTitle.setText(R.string.suppy_detail);
            flag = true;
            supplyId = intent.getStringExtra("supply_id");
            status = intent.getStringExtra("status");
            selectSuppyDetail();
            otherItemRl.setVisibility(View.VISIBLE);
            otherLl.setVisibility(View.GONE);

        }
    }


    /**
     * @post 选择拍照以后返回的图片数据
     */
    @Override
    protected void controalBitMap(final Bitmap bitmap) {
        // imgFile is not declared here; it is inherited from SystemImgActivity and names the file
        // behind the delivered bitmap.
        if (bitmap == null || imgFile == null) {
            return;
        }
        Logger.e("imgFile.getName==", imgFile.getName().toString());

        fileMap.put(imgFile.getName(), imgFile);

        int deleteViewIndex;

        // When two images are already shown, the third item gets delete index 0; the first and
        // second items get 5.
        if (mCurrentImgIndex == 2) {
            deleteViewIndex = 0;
        } else {
            deleteViewIndex = 5;
        }

        // The file name is the item key in both imgsLayout and fileMap, so the delete and click
        // callbacks find the file by it.
        imgsLayout.addImageItem(imgFile.getName(),deleteViewIndex, new AutoExpandLayout.ImageItemListener() {
            @Override
            public void init(View view) {
                ((DeleteImageView) view).setImageBitmap(bitmap);
            }

            @Override
            public void onDeleteImg(String name) {
                // Removing the file here keeps a deleted image out of the next upload.
                mCurrentImgIndex--;
                fileMap.remove(name);
            }

            @Override
            public void onClick(String name) {
                // The full file is decoded again from disk on every click instead of reusing the
                // thumbnail bitmap.
                if (fileMap.get(name) == null) return;
                Bitmap temp = BitmapFactory.decodeFile(fileMap.get(name).getAbsolutePath());
                displayImg(temp);
            }
        });

        mCurrentImgIndex++;
    }

    /**
     * 显示大图
     *
     * @param bitmap
     */
    public void displayImg(Bitmap bitmap) {
        // Created lazily on the first preview and reused after that.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.display(bitmap);
    }

    public void showDatePicker(View v) {
        // The dialog is not opened here; getServiceTime opens it from whichever callback the
        // server request ends in.
        getServiceTime();

    }

    /**
     * date holds year, month and day as strings, or is null for the device date; that day is used
     * both as the earliest choosable date and as the initial selection.
     */
    private void openDateDialog(String[] date) {
        int year, month, day;

        if (null == date) {
            year = DateUtil.getYear();
            month = DateUtil.getMonth();
            day = DateUtil.getDay();
        } else {
            year = Integer.parseInt(date[0]);
            month = Integer.parseInt(date[1]);
            day = Integer.parseInt(date[2]);
        }

        Logger.e("tag", "year=" + year + ",month=" + month + ",day=" + day);

        DatePickerDialog.DatePickerBuilder builder = new DatePickerDialog.DatePickerBuilder(this)
                .setTitle(getString(R.string.valid_date))
                .setMinYear(year)
                .setMinMonth(month)
                .setMinDay(day)
                .setSelectYear(year)
                .setSelectMonth(month)
                .setSelectDay(day)
                .setOnDateSelectedListener(new DatePickerDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(int[] selectYMD) {
                        // Month and day are zero-padded, so 3 and 7 become "03" and "07" while 12
                        // stays "12", giving the same "yyyy/MM/dd" form that endTime uses.
                        String result = selectYMD[0] + "/" + (selectYMD[1] > 9 ? selectYMD[1] : "0" + selectYMD[1])
                                + "/" + (selectYMD[2] > 9 ? selectYMD[2] : ("0" + selectYMD[2]));
                        Logger.e("onDateSelected", result);
                        validDateTv.setText(result);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        DatePickerDialog dialog = builder.build();
        dialog.show();
    }

    private void getServiceTime() {
        doPost(ApiEndpoints.serviceTimeUrl, new HashMap<String, String>(), new JsonCallback() {
            @Override
            public void successState1(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String timestamp = json.getString("time");

                    // An empty time, a malformed JSON body, an error state or a failed request all
                    // fall back to the device date.
                    if (StringUtil.isEmpty(timestamp)) {
                        openDateDialog(null);
                    } else {
                        // The server returns seconds; multiplying by 1000 gives the milliseconds
                        // DateUtil.formatDate takes, for example 86400 becomes 86400000.
                        long mills = Long.parseLong(timestamp);
                        long realtime = mills * 1000;
                        String timeStr = DateUtil.formatDate(realtime, "yyyy/MM/dd");
                        // Splitting the "yyyy/MM/dd" text gives three parts that openDateDialog
                        // parses back to ints, so "07" becomes 7.
                        String[] date = timeStr.split("/");
                        openDateDialog(date);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    openDateDialog(null);
                }
            }

            @Override
            public void successState0(String error) {
                openDateDialog(null);
            }

            @Override
            public void failure(String error) {
                openDateDialog(null);

            }
        });
    }

    /**
     * Posts the token, id and status, then parses the reply into suppyInfo and fills the form; on
     * an error state or a failure only a toast appears and the form stays empty.
     */
    private void selectSuppyDetail() {
        String url = ApiEndpoints.supplyUserDetailUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        map.put("supply_id", supplyId);
        map.put("status", status);

        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String resultStr) {
                dismiss();
                suppyInfo = Gson2Java.getInstance().get(resultStr, MSuppyDetailBean.class);
                refreshUI();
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

    private void refreshUI() {
        // The record's ids are copied into the same fields the pickers write, so an untouched
        // picker still sends the original values.
        sendAddressId = suppyInfo.getDeliver_from();
        productTypeIdArray[0] = suppyInfo.getGoods_class_id();
        productTypeIdArray[1] = suppyInfo.getGoods_class_id2();
        productTypeIdArray[2] = suppyInfo.getGoods_class_id3();

        mMax200Et.setText(suppyInfo.getMemo().getText());
        procurementTypeTv.setText(suppyInfo.getGoods_class_name());
        expectProductionPlaceTv.setText(suppyInfo.getDeliver_from_name());
        // expire_time is in seconds and is converted to milliseconds before formatting, matching
        // the date picker's output form.
        endTime = DateUtil.formatDate(Long.parseLong(suppyInfo.getExpire_time()) * 1000, "yyyy/MM/dd");
        validDateTv.setText(endTime);
        goodsTypeEt.setText(suppyInfo.getGoods_variety());
        procurementNumEt.setText(suppyInfo.getSupply_amount());
        expectPriceEt.setText(suppyInfo.getSupply_price());
        namedEt.setText(suppyInfo.getContact_name());
        contactMethodEt.setText(suppyInfo.getContact_number());

        // Any value other than "0" checks the box, matching the "1"/"0" values sent back by
        // commitSuppy.
        if (suppyInfo.getHas_delivery().equals("0")) {
            canSendCB.setChecked(false);
        } else {
            canSendCB.setChecked(true);
        }
        if (suppyInfo.getHas_invoice().equals("0")) {
            hasInvoiceCB.setChecked(false);
        } else {
            hasInvoiceCB.setChecked(true);
        }

        // The reject reason row appears only for status "2" and is never hidden again on this
        // screen.
        if (suppyInfo.getStatus().equals("2")) {//如果信息审核没通过，将拒绝理由显示
            reasonLl.setVisibility(View.VISIBLE);
            reasonTv.setText(suppyInfo.getReject_reason().trim());
        }

        // These two baselines stay in step with OtherDescriptionActivity results and are compared
        // in checkFormInfo and commitSuppy.
        descriptionText = suppyInfo.getMemo().getText();
        // StringUtil.splice turns the memo image list into one string; checkFormInfo applies the
        // same call to the record to get its comparison value.
        descriptionImgUrls = StringUtil.splice(suppyInfo.getMemo().getImg());


    }

    private void initEditText() {
        // Applies StringUtil.autoLine to the description field before the intent decides which
        // block is visible.
        StringUtil.autoLine(mMax200Et);
    }

    /**
     * @post 提交供应信息
     */
    public void submitProvision(View v) {
        // Routing after validation: edit mode posts to the edit URL and never uploads fileMap,
        // whose images are only picked through the new-mode image area.
        if (!checkFormInfo()) {
            return;
        }
        if (flag) {
            commitSuppy(ApiEndpoints.supplyEditUrl);
        } else {
            // In new mode with images, the upload runs first and commitSuppy is called from its
            // success callback with the returned URLs.
            if (fileMap == null || fileMap.isEmpty()) {//没有图片
                commitSuppy(ApiEndpoints.supplyAddUrl);
            } else {
                uploadRetried = false;
                doUpload();
            }
        }


    }

    /**
     * Returns true only when every check passes; each failing branch shows its own toast, and the
     * unchanged-record check comes before the required-field and phone checks.
     */
    private boolean checkFormInfo() {
        boolean flag = false;
        String productTypeStr = procurementTypeTv.getText().toString();
        String numStr = procurementNumEt.getText().toString();
        String phone = contactMethodEt.getText().toString();
        String priceStr = expectPriceEt.getText().toString();
        String timeStr = validDateTv.getText().toString();
        String addressStr = expectProductionPlaceTv.getText().toString();
        String goodsVarietyStr = goodsTypeEt.getText().toString();
        String hasDelivery = canSendCB.isChecked() ? "1" : "0";
        String hasInvoice = hasInvoiceCB.isChecked() ? "1" : "0";
        String nameStr = namedEt.getText().toString();

        // Edit mode only: if every compared field equals the loaded record, the submit is refused.
        // The description is compared through descriptionText because the inline field is hidden
        // in this mode.
        if (this.flag && suppyInfo != null && suppyInfo.getGoods_class_id().equals(productTypeIdArray[0]) && suppyInfo.getGoods_class_id2().equals(productTypeIdArray[1]) &&
                suppyInfo.getGoods_class_id3().equals(productTypeIdArray[2]) && suppyInfo.getSupply_amount().equals(numStr) && endTime.equals(timeStr) &&
                suppyInfo.getContact_number().equals(phone) && suppyInfo.getDeliver_from().equals(sendAddressId) && suppyInfo.getSupply_price().equals(priceStr) &&
                suppyInfo.getHas_delivery().equals(hasDelivery) && suppyInfo.getHas_invoice().equals(hasInvoice) && suppyInfo.getGoods_variety().equals(goodsVarietyStr) &&
                suppyInfo.getContact_name().equals(nameStr) && suppyInfo.getMemo().getText().equals(descriptionText) && StringUtil.splice(suppyInfo.getMemo().getImg()).equals(descriptionImgUrls)) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_submit_after_edit));
        } else if (StringUtil.isEmpty(numStr) || StringUtil.isEmpty(phone) || StringUtil.isEmpty(addressStr) || StringUtil.isEmpty(timeStr) || StringUtil.isEmpty(nameStr) || StringUtil.isEmpty(productTypeStr) || StringUtil.isEmpty(priceStr)) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_fill_in_the_required_information), Toast.LENGTH_SHORT);

        } else if (!StringUtil.isPhone(phone)) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_fill_in_the_correct_contact), Toast.LENGTH_SHORT);
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Builds and posts the listing form; edit mode adds supply_id and status and takes memo_text
     * from descriptionText, while new mode takes it from the inline field.
     */
    private void commitSuppy(String url) {
        String hasDelivery = canSendCB.isChecked() ? "1" : "0";
        String hasInvoice = hasInvoiceCB.isChecked() ? "1" : "0";
        String goodsVariety = goodsTypeEt.getText().toString();
        String memoText = mMax200Et.getText().toString();
        String goodTypeName = procurementTypeTv.getText().toString();
        String numStr = procurementNumEt.getText().toString();
        String phone = contactMethodEt.getText().toString();
        String priceStr = expectPriceEt.getText().toString();
        String nameStr = namedEt.getText().toString();
        String endTimeStr = validDateTv.getText().toString();
        String isEdit = "0"; //默认供应信息未修改

        if (flag) {   //供应信息编辑

            // is_edit becomes "1" only for a record with status "3" whose variety, category name,
            // delivery, invoice, description text or images changed. Amount, price and contact
            // changes leave it "0".
            if (suppyInfo.getStatus().equals("3") && (!suppyInfo.getGoods_variety().equals(goodsVariety) || !suppyInfo.getGoods_class_name().equals(goodTypeName) ||
                    !suppyInfo.getHas_delivery().equals(hasDelivery) || !suppyInfo.getHas_invoice().equals(hasInvoice) || !suppyInfo.getMemo().getText().equals(descriptionText) || imgChanged)) {
                isEdit = "1";
            }

        }

        Map<String, String> map = new HashMap<String, String>();
        if (flag) {
            map.put("supply_id", suppyInfo.getSupply_id());
            map.put("status", suppyInfo.getStatus());
            map.put("memo_text", descriptionText);
        } else {
            map.put("memo_text", memoText);
        }
        map.put("user_token", UserSession.accessToken);
        map.put("supply_amount", numStr);
        map.put("supply_price", priceStr);
        map.put("contact_number", phone);
        map.put("goods_variety", goodsVariety);
        map.put("contact_name", nameStr);
        map.put("has_delivery", hasDelivery);
        map.put("has_invoice", hasInvoice);
        map.put("expire_time", endTimeStr);
        map.put("is_edit", isEdit);
        // Levels the category picker left empty are sent as "".
        map.put("goods_class_id", StringUtil.isEmpty(productTypeIdArray[0]) ? "" : productTypeIdArray[0]);
        map.put("goods_class_id2", StringUtil.isEmpty(productTypeIdArray[1]) ? "" : productTypeIdArray[1]);
        map.put("goods_class_id3", StringUtil.isEmpty(productTypeIdArray[2]) ? "" : productTypeIdArray[2]);
        map.put("deliver_from", sendAddressId);
        // Holds the URLs joined by doUpload or returned by OtherDescriptionActivity; a new listing
        // without images sends the initial "".
        map.put("memo_img", descriptionImgUrls);

        Logger.e("tag", map.toString());

        show(getString(R.string.submiting));
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String resultStr) {
                dismiss();
                // On success the user is taken to MineSuppyActivity and this screen closes.
                startActivity(new Intent(ReleaseProvisionActivity.this, MineSuppyActivity.class));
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
     * Uploads every file in fileMap in one request under the supply image category, then posts the
     * new listing with the returned URLs.
     */
    private void doUpload() {
        String url = ApiEndpoints.uploadUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        map.put("uploadpath", FileConstants.ImageCategories.supplyCategory);

        show(getString(R.string.uploading));
        doUpload(url, map, fileMap, new JsonCallback() {
            @Override
            public void successState1(String resultStr) {
                dismiss();
                // Cleared first so a retried or repeated upload does not append to URLs from an
                // earlier reply.
                descriptionImgUrls = "";
                UploadPictureBean bean = Gson2Java.getInstance().get(resultStr, UploadPictureBean.class);
                // An empty or unparsable reply ends here with the dialog dismissed, no message and
                // no listing posted.
                if (bean == null || bean.getUpload_info() == null || bean.getUpload_info().size() <= 0) {
                    return;
                }


                for (int i = 0; i < bean.getUpload_info().size(); i++) {
                    UploadPictureBean.UploadInfoBean infoBean = bean.getUpload_info().get(i);
                    if (!StringUtil.isEmpty(infoBean.getUrl())) {
                        // URLs "a" and "b" give "a,b," here, and the trim below leaves "a,b";
                        // entries with an empty url are skipped.
                        descriptionImgUrls = descriptionImgUrls + infoBean.getUrl() + ",";
                    }
                }
                if (!StringUtil.isEmpty(descriptionImgUrls)) {
                    descriptionImgUrls = descriptionImgUrls.substring(0, descriptionImgUrls.length() - 1);
                }

                // Uploads only happen in new mode, so the add URL is used here.
                commitSuppy(ApiEndpoints.supplyAddUrl);

            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String error) {
                // This error string repeats the whole upload once with the same files while the
                // progress dialog stays up; any other failure dismisses it and shows the error.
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

    /**
     * Opens the description editor in edit mode and expects the text and URL string back through
     * onActivityResult with REQUESTCODE.
     */
    public void goOtherDes() {
        Intent intent = new Intent(this, OtherDescriptionActivity.class);
        // This row is only visible in edit mode. The text is the current one, so an earlier edit
        // returned from that page is shown again rather than the loaded record's.
        intent.putExtra("description_text", descriptionText);
        intent.putExtra("description_img", descriptionImgUrls);
        // The upload path is passed on so that screen files its images under the same supply
        // category as doUpload.
        intent.putExtra("uploadpath", FileConstants.ImageCategories.supplyCategory);
        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * @post 接收“其他描述信息”页面返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked, not resultCode, so any returned
        // intent replaces both values.
        if (requestCode == REQUESTCODE && data != null) {
            descriptionText = data.getStringExtra("description_text");
            String tempUrls = data.getStringExtra("description_img");
            // Comparing before the assignment below is what detects a change; once set, imgChanged
            // stays true even if the old URLs come back later.
            if (!descriptionImgUrls.equals(tempUrls)) {
                imgChanged = true;

            }
            descriptionImgUrls = tempUrls;

        }
    }

    @Override
    public void windowClose() {
        // Called by commonFunction when the address window closes; the result holds the area id
        // and its display name, and null leaves the current choice unchanged.
        String[] result = commonFunction.getAddressInfo(picker);
        if (result != null) {
            sendAddressId = result[0];
            expectProductionPlaceTv.setText(result[1]);
        }
    }

    public void openProductTypeWindow(View v) {
        String title = getString(R.string.good_type);
        // The category window reports back through onCategorySelectedClose.
        commonFunctionForProductType.getCategory(this, title);
    }

    @Override
    public void onCategorySelectedClose() {
        // data[0] holds up to three comma-separated level ids and data[1] the display name; a null
        // result or empty id list keeps the previous selection.
        String[] data = commonFunctionForProductType.getTypeInfo();
        if (data != null && !StringUtil.isEmpty(data[0])) {
            // For "12,34" the array becomes "12", "34" and ""; ids past the third are ignored.
            String[] idArray = data[0].split(",");
            for (int i = 0; i < productTypeIdArray.length; i++) {
                // Empty or missing levels are stored as "" rather than null.
                productTypeIdArray[i] = i >= idArray.length || StringUtil.isEmpty(idArray[i]) ? "" : idArray[i];
            }
            procurementTypeTv.setText(data[1]);
        }
    }
}
