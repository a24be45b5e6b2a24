/*
 * Loads one cooperative record from the server, fills this editing form with it, and posts the
 * edited form back. Both requests go to the same endpoint: "opt" 1 with the "agro_id" extra reads
 * the record, and "opt" 2 writes it. Images are uploaded as soon as they are picked, and only the
 * returned URLs are kept for the save. The shared field `what` records which control was tapped
 * last, so the picture callback, the upload callback and the picker callback can each tell which
 * field a result belongs to. The date picker starts from the server's clock and falls back to the
 * device date when that request fails.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.CooperativeImageAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.index.huinong.HuiNongFormBean;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.datePicker.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善信息
 *
 */
public class ImproveInfoActivity extends SystemImgActivity implements
        CommonFunctionForFirstType.SelectCategoryListener,CommonFunctionForMoney.SelectCategoryListener, CommonFunctionForSecondType.SelectCategoryListener, CommonFunctionForUnit.SelectCategoryListener {

    /**
     * Created in initWindow. Each of these pickers reports its choice through
     * onCategorySelectedClose, which uses `what` to decide which field the choice fills.
     */
    private CommonFunctionForFirstType commonFunctionForGoodType;
    private CommonFunctionForMoney commonFunctionForMoney;
    private CommonFunctionForUnit commonFunctionForUnit;
    private CommonFunctionForSecondType commonFunctionForSecondType;

    @BindView(R.id.logo)
    CircleImageView ivLogo;
    @BindView(R.id.iv_topImg)
    ImageView ivTopImg;
    @BindView(R.id.tv_upload_topImg)
    TextView tvUpload;
    @BindView(R.id.change_img)
    TextView tvChangeImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_signNum)
    TextView tvSignNum;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_detail)
    TextView tvAdsDetail;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.et_require_money)
    TextView et_require_money;
    @BindView(R.id.et_require_time)
    TextView et_require_time;
    @BindView(R.id.et_goods_count)
    ForbidEmojiEditText etGoodsCount;
    @BindView(R.id.tv_goods_unit)
    TextView tvGoodsUnit;
    @BindView(R.id.et_contact)
    ForbidEmojiEditText etContact;
    @BindView(R.id.et_phone)
    ForbidEmojiEditText etPhone;
    @BindView(R.id.et_farm_count)
    ForbidEmojiEditText etFarmCount;
    @BindView(R.id.img_gridView)
    MyGridview mGridView;

    @BindView(R.id.et_introduce)
    ForbidEmojiEditText etIntroduce;
    @BindView(R.id.iv_addImg)
    ImageView iv_addImg;
    @BindView(R.id.et_remark)
    ForbidEmojiEditText etRemark;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Values are 1 logo, 2 banner, 3 gallery image, 4 first-level category, 5 second-level
     * category, 6 goods unit and 7 funding level. They are set in widgetClick and read later by
     * the picture, upload and picker callbacks; the date field leaves the value unchanged.
     */
    private int what = 0;

    /**
     * Starts as "0" and is passed to the second-level picker, so that picker receives "0" until a
     * record loads or a first-level category is chosen. A "0" value also passes the empty check in
     * checkForm.
     */
    private String gc_id1 = "0";
    private String gc_name1,gc_id2,gc_name2;//一级，二级分类
    @BindView(R.id.tv_one_level)
    TextView tvOneLevel;
    @BindView(R.id.tv_two_level)
    TextView tvTwoLevel;
    /**
     * The text values are copied from the views by checkForm just before saving. `requirement` and
     * `unit` are never read from views: they hold codes ("1"–"4" and "1"/"2") that come from the
     * loaded record or from matching picker names.
     */
    private String requirementTime,farmCount,contact,phone,unitNum,remark,introduce,requirement,unit;

    /**
     * Holds the single file for the next upload; controalBitMap clears it before each pick, so it
     * never carries more than one entry.
     */
    private Map<String, File> fileMap;
    /**
     * img1 and img2 are the uploaded logo and banner URLs. They stay null until an upload
     * succeeds, and saveInfo leaves out the matching keys while they are null.
     */
    private String img1, img2,img_temp;
    private String oldLogo, oldBanner;
    private String mAgroID;
    private CooperativeImageAdapter adapter;
    private List<String> oldImgsList;//用来存储从详情获取的照片

    /**
     * Gallery URLs shown by the grid and joined for saving. Once handlerData runs, this is the
     * list object from the loaded record. New uploads are inserted at the front, and deletions
     * remove entries by value.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Limits doUploadEach to one automatic resend per picked image; controalBitMap resets it
     * before each new upload.
     */
    private boolean uploadRetried;
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_improve_info);
        ButterKnife.bind(this);
    }


    /**
     * The record request starts before fileMap and the pickers are created. Its callback only
     * touches views, the adapter and form fields, not these objects.
     */
    @Override
    public void onInit() {
        super.onInit();
        initListener();
        loadData();
        fileMap = new HashMap<>();

        initWindow();
    }

    private void initWindow() {
        commonFunctionForGoodType = new CommonFunctionForFirstType();
        commonFunctionForGoodType.setSelectCategoryListener(this);
        commonFunctionForSecondType = new CommonFunctionForSecondType();
        commonFunctionForSecondType.setSelectCategoryListener(this);
        commonFunctionForUnit = new CommonFunctionForUnit();
        commonFunctionForUnit.setSelectCategoryListener(this);
        commonFunctionForMoney = new CommonFunctionForMoney();
        commonFunctionForMoney.setSelectCategoryListener(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.improve_info);

    }

    private void initListener() {
        tvChangeImg.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        iv_addImg.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvOneLevel.setOnClickListener(this);
        tvTwoLevel.setOnClickListener(this);
        tvGoodsUnit.setOnClickListener(this);
        et_require_money.setOnClickListener(this);
        et_require_time.setOnClickListener(this);
    }

    /**
     * Sets `what` before opening a picture chooser or picker, because the later callback has no
     * other way to tell which control started it.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.change_img:
                what = 1;
                goChosepicture(ivLogo);
                break;
            case R.id.tv_upload_topImg:
                what = 2;
                goChosepicture(ivTopImg);
                break;
            case R.id.iv_addImg:
                what = 3;
                goChosepicture(iv_addImg);
                break;
            case R.id.tv_save:
                // The record is saved only when checkForm passes; otherwise checkForm has already
                // shown a toast.
                if (checkForm())
                saveInfo();
                break;
            case R.id.tv_one_level:
                what = 4;
                openFirstTypeWindow();
                break;
            case R.id.tv_two_level:
                openSecondTypeWindow();
                what = 5;
                break;
            case R.id.tv_goods_unit:
                what = 6;
                openUnitTypeWindow();
                break;
            case R.id.et_require_money:
                what = 7;
                openMoneyTypeWindow();
                break;
            case R.id.et_require_time:
                showDateSelect();
                break;
        }
    }

    private void openFirstTypeWindow() {
        String title = getString(R.string.improve_good_type);
        commonFunctionForGoodType.getFirstClassify(this,title);
    }

    private void openSecondTypeWindow() {
        String title = getString(R.string.improve_good_type);
        commonFunctionForSecondType.getSecondClassify(this, title,gc_id1);
    }

    private void openUnitTypeWindow() {
        String title = getString(R.string.improve_good_unit);
        commonFunctionForUnit.getUnit(this, title);
    }
    private void openMoneyTypeWindow() {
        String title = getString(R.string.member_fund_need);
        commonFunctionForMoney.getUnit(this, title);
    }

    /**
     * Reads the edit texts into fields, then checks the funding level and the date as a pair so
     * that filling only one gets a specific message. For example, requirement "2" with an empty
     * date returns false and asks for the date. It then requires every other field except remark
     * and introduction; the date and funding checks there repeat the paired checks.
     */
    private boolean checkForm(){
        farmCount = etFarmCount.getText().toString();
        contact = etContact.getText().toString();
        phone = etPhone.getText().toString();
        unitNum = etGoodsCount.getText().toString();
        remark = etRemark.getText().toString();
        introduce = etIntroduce.getText().toString();
        requirementTime = et_require_time.getText().toString();
        if (!TextUtils.isEmpty(requirement)&&TextUtils.isEmpty(requirementTime)){
            Toaster.show(getApplication(), "请选择需求时间");
            return false;
        }
        if (!TextUtils.isEmpty(requirementTime)&&TextUtils.isEmpty(requirement)){
            Toaster.show(getApplication(), "请填写资金需求");
            return false;
        }
        if (TextUtils.isEmpty(farmCount) || TextUtils.isEmpty(contact) ||
                TextUtils.isEmpty(phone) || TextUtils.isEmpty(unitNum)
                || TextUtils.isEmpty(unit)|| TextUtils.isEmpty(gc_id1)|| TextUtils.isEmpty(gc_name1) ||
                TextUtils.isEmpty(gc_id2)|| TextUtils.isEmpty(gc_name2) || TextUtils.isEmpty(requirement) || TextUtils.isEmpty(requirementTime)){
            Toaster.show(getApplication(), getString(R.string.improve_cooperative_info));
            return false;
        }
        return true;
    }

    /**
     * Joins with commas and no trailing separator: ["a","b","c"] gives "a,b,c", and a null or
     * empty list gives "".
     */
    public String getImgsString(List<String> images) {
        StringBuilder builder = new StringBuilder();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                if (i < images.size() - 1) {
                    builder.append(images.get(i) + ",");
                } else {
                    builder.append(images.get(i));
                }
            }
        }
        return builder.toString();
    }

    /**
     * Sends the captured form with "opt" 2 and the record id taken from the launching intent. On
     * status 1 it returns RESULT_OK with an empty Intent and closes. On status 0 it shows the
     * response's "info" text and then passes the JSON to stateOToast as well.
     */
    private void saveInfo() {
        String url = ApiEndpoints.agroProprietorMsgUrl;
        HashMap<String, String> maps = new HashMap<>();

        maps.put("user_token", UserSession.accessToken);
        maps.put("opt","2");
        maps.put("id", mAgroID);
        maps.put("agro_number", farmCount);
        maps.put("agro_tel", phone);
        maps.put("agro_name", contact);
        if (!StringUtil.isEmpty(remark))
            maps.put("agro_memo", remark);
        maps.put("gc_id1", gc_id1);
        maps.put("gc_name1", gc_name1);
        maps.put("gc_id2", gc_id2);
        maps.put("gc_name2", gc_name2);
        maps.put("unit", unit);
        maps.put("agro_num", unitNum);
        maps.put("capital", requirement);
        maps.put("need_time", requirementTime);

        // Logo and banner are sent only when a new one was uploaded during this session.
        if (img1 != null)
            maps.put("logo", img1);
        if (img2 != null)
            maps.put("banner", img2);
        // With every image deleted the list is empty and an empty images value is sent.
        maps.put("images", getImgsString(imgList));

        if (!StringUtil.isEmpty(introduce))
            maps.put("introduce", introduce);
        show();
        doPost(url, maps, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void successState0(String json) {
                dismiss();
                try {
                    JSONObject object = new JSONObject(json);
                    String info = object.getString("info");
                    Toaster.show(getApplication(), info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * Runs with the chosen picture. It returns early when either the file or the bitmap is
     * missing. Logo and banner show the bitmap at once, while a gallery image appears only after
     * its upload returns a URL. The retry flag is cleared before uploading so that each pick gets
     * its own single retry.
     */
    @Override
    protected void controalBitMap(Bitmap bitmap) {
        if (imgFile == null || bitmap == null)
            return;
        if (!fileMap.isEmpty()) {
            fileMap.clear();
        }
        fileMap.put(imgFile.getName(), imgFile);
        if (what == 1) {
            ivLogo.setImageBitmap(bitmap);
        } else if (what == 2) {
            ivTopImg.setImageBitmap(bitmap);
        } else if (what == 3) {
        }
        uploadRetried = false;
        doUploadEach();
    }

    /**
     * Creates the adapter on first use, because it does not exist yet when no record has been
     * loaded. It then redraws the grid and updates the add button.
     */
    private void refreshGridView(){
        if (adapter == null) {
            setGridAdapter();
        }
        adapter.setImages(imgList);
        adapter.notifyDataSetChanged();
        showPics();
    }

    /**
     * Uploads the one file in fileMap under the cooperative image category, and reads only the
     * first entry of upload_info. The target slot is chosen by `what` when the response arrives,
     * not when the upload started. A gallery URL goes to index 0, so the newest image comes first.
     */
    private void doUploadEach() {
        String url = ApiEndpoints.uploadUrl;
        Map<String, String> maps = new HashMap<>();
        maps.put("user_token", UserSession.accessToken);
        maps.put("uploadpath", FileConstants.ImageCategories.agroCategory);
        show(getString(R.string.submiting));
        doUpload(url, maps, fileMap, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                UploadPictureBean bean = Gson2Java.getInstance().get(json, UploadPictureBean.class);
                if (bean != null && bean.getUpload_info() != null && bean.getUpload_info().size() > 0) {
                    if (what == 1) {
                        img1 = bean.getUpload_info().get(0).getUrl();
                        LoadImage.load(ivLogo, img1, R.mipmap.ic_placeholder_square);
                    } else if (what == 2) {
                        img2 = bean.getUpload_info().get(0).getUrl();
                        LoadImage.load(ivTopImg, img2, R.mipmap.banner_bg);
                    }else if (what == 3) {
                        img_temp = bean.getUpload_info().get(0).getUrl();
                        imgList.add(0, img_temp);
                        refreshGridView();
                    }
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                // On this one error the same fileMap is sent again once while the progress dialog
                // stays up. Any other failure dismisses it and shows the error.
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
     * 图片如果满6张，隐藏加号
     */
    private void showPics() {
        // The add button hides only when the list holds exactly six images and shows for any other
        // count.
        if (imgList.size() == 6) {
            iv_addImg.setVisibility(View.GONE);
        } else {
            iv_addImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the record id from the "agro_id" intent extra; the same id is sent again in saveInfo.
     */
    private void loadData() {
        mAgroID = getIntent().getStringExtra("agro_id");
        show();
        String url = ApiEndpoints.agroProprietorMsgUrl;
        HashMap<String, String> maps = new HashMap<>();
        maps.put("user_token", UserSession.accessToken);
        maps.put("id", mAgroID);
        maps.put("opt","1");

        doPost(url, maps, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                HuiNongFormBean bean = Gson2Java.getInstance().get(json,
                        HuiNongFormBean.class);
                // A response with no bean or no data shows a no-data toast and leaves the form
                // blank.
                if (null != bean && null != bean.data){
                    handlerData(bean);
                }else {
                    Toaster.show(ImproveInfoActivity.this, "暂无数据");
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * Copies the record into the views and the hidden code fields. A capital of "0" leaves
     * `requirement` unset and the funding label untouched. need_time is in seconds and is
     * multiplied by 1000 to give milliseconds before it is formatted as yyyy-MM-dd; "0" leaves the
     * date empty.
     */
    private void handlerData(HuiNongFormBean bean) {
        tvName.setText(bean.data.agro_artel);
        tvSignNum.setText(bean.data.registr_id);
        tvAddress.setText(bean.data.area_str);
        tvAdsDetail.setText(bean.data.area_address);
        etFarmCount.setText(bean.data.agro_number);
        tvOneLevel.setText(bean.data.gc_name1);
        tvTwoLevel.setText(bean.data.gc_name2);
        if (!"0".equals(bean.data.capital)){
            requirement = bean.data.capital;
        }
        if ("1".equals(requirement)){
            et_require_money.setText(R.string.requirement_level_1);
        }else if ("2".equals(requirement)){
            et_require_money.setText(R.string.requirement_level_2);
        }else if ("3".equals(requirement)){
            et_require_money.setText(R.string.requirement_level_3);
        }else if ("4".equals(requirement)){
            et_require_money.setText(R.string.requirement_level_4);
        }
        if (!"0".equals(bean.data.need_time)){
            String time = DateUtil.formatDate(Long.parseLong(bean.data.need_time) * 1000,
                    "yyyy-MM-dd");
            et_require_time.setText(time);
            requirementTime = time;
        }
        unit = bean.data.unit;
        gc_id1 = bean.data.gc_id1;
        gc_id2 = bean.data.gc_id2;
        gc_name1 = bean.data.gc_name1;
        gc_name2 = bean.data.gc_name2;
        // Unit codes other than "1" and "2" still go into `unit`, but the label is left as it was.
        if ("1".equals(unit)){
            tvGoodsUnit.setText(R.string.unit_mu);
        }else if ("2".equals(unit)){
            tvGoodsUnit.setText(R.string.unit_tou);
        }
        etGoodsCount.setText(bean.data.agro_num);
        etContact.setText(bean.data.agro_name);
        etPhone.setText(bean.data.agro_tel);
        etRemark.setText(bean.data.agro_memo);
        etIntroduce.setText(bean.data.introduce);

        oldLogo = bean.data.logo;
        oldBanner = bean.data.banner;
        oldImgsList = bean.data.images;

        LoadImage.load(ivLogo, bean.data.logo, R.mipmap.ic_placeholder_square);
        LoadImage.load(ivTopImg, bean.data.banner, R.mipmap.banner_bg);

        // From here, adds and deletes change the record's own image list.
        imgList = bean.data.images;

        showPics();
        // The adapter is built on the same list, so a later refreshGridView only needs to notify
        // it.
        setGridAdapter();
    }

    /**
     * The delete callback removes the first entry equal to the URL, then redraws the grid and the
     * add button.
     */
    private void setGridAdapter() {
        adapter = new CooperativeImageAdapter(this,imgList);
        mGridView.setAdapter(adapter);
        adapter.setListener(new CooperativeImageAdapter.OnDeleteListener() {
            @Override
            public void delete(String url) {
                imgList.remove(url);
                refreshGridView();
            }
        });
    }

    public void showDateSelect() {
        getServiceTime();
    }


    /**
     * Sends an empty parameter map. Every result, including a failed request, ends in
     * openDateDialog.
     */
    private void getServiceTime() {
        HashMap<String,String> maps = new HashMap<>();
        doPost(ApiEndpoints.serviceTimeUrl, maps, new JsonCallback() {
            @Override
            public void successState1(String json) {
                // Server time is in seconds. It is formatted as yyyy/MM/dd and split into year,
                // month and day. An empty time or a JSONException falls back to the device date.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String time = jsonObject.getString("time");
                    if (StringUtil.isEmpty(time)) {
                        openDateDialog(null);
                    } else {
                        String format = DateUtil.formatDate(Long.parseLong(time) * 1000, "yyyy/MM/dd");
                        String[] split = format.split("/");
                        openDateDialog(split);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    openDateDialog(null);
                }

            }

            // A status-0 reply or a network failure falls back to the device date, as an empty
            // time does.
            @Override
            public void successState0(String json) {
                openDateDialog(null);
            }

            @Override
            public void failure(String error) {
                openDateDialog(null);
            }
        });
    }




    /**
     * `split` is [year, month, day] from the yyyy/MM/dd string, so its month is the calendar
     * month. The same date is passed as the initial selection and as the minimum year, month and
     * day.
     */
    private void openDateDialog(String[] split) {
        int selectYear, selectMonth, selectDay;
        if (split == null) {
            selectYear = DateUtil.getYear();
            selectMonth = DateUtil.getMonth();
            selectDay = DateUtil.getDay();
        } else {
            selectYear = Integer.parseInt(split[0]);
            selectMonth = Integer.parseInt(split[1]);
            selectDay = Integer.parseInt(split[2]);
        }
        DatePickerDialog dialog = new DatePickerDialog
                .DatePickerBuilder(ImproveInfoActivity.this)
                .setTitle("需求时间")
                .setYear(selectYear)
                .setMonth(selectMonth)
                .setDay(selectDay)
                .setMinYear(selectYear)
                .setMinMonth(selectMonth)
                .setMinDay(selectDay)
                .setDateSelectListener(new DatePickerDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(int[] date) {
                        // Month and day get a leading zero when they are below 10: month 3 becomes
                        // "03", while 12 stays "12". This matches the yyyy-MM-dd shape used for
                        // loaded dates.
                        String settingDate = new StringBuilder().append(date[0])
                                .append("-").append(date[1]>9?date[1]:"0"+date[1])
                                .append("-").append(date[2]>9?date[2]:"0"+date[2]).toString();

                        et_require_time.setText(settingDate);
                        // Kept alongside the label, though checkForm reads the label again before
                        // saving.
                        requirementTime = settingDate;
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .build();
        dialog.show();
    }

    /**
     * A new first-level category clears the second level, so an old pair is not saved and
     * checkForm asks for a new second level. Unit and funding codes are found by comparing the
     * chosen name with the string resources. A name that matches none updates the label but keeps
     * the previous code.
     */
    @Override
    public void onCategorySelectedClose(String categoryName, String categoryId) {
        if (what == 4) { //一级商品分类
            tvOneLevel.setText(categoryName);
            gc_name1 = categoryName;
            gc_id1 = categoryId;
            tvTwoLevel.setText("");
            gc_id2 = "";
            gc_name2 = "";
        }
        else if (what == 5) { //二级商品分类
            tvTwoLevel.setText(categoryName);
            gc_name2 = categoryName;
            gc_id2 = categoryId;
        }else if (what == 6) { //商品单位
            tvGoodsUnit.setText(categoryName);
            if (getString(R.string.unit_mu).equals(categoryName)){
                unit = "1";
            }else if (getString(R.string.unit_tou).equals(categoryName)){
                unit = "2";
            }
        }else if (what == 7) { //资金需求
            et_require_money.setText(categoryName);
            if (getString(R.string.requirement_level_1).equals(categoryName)){
                requirement = "1";
            }else if (getString(R.string.requirement_level_2).equals(categoryName)){
                requirement = "2";
            }else if (getString(R.string.requirement_level_3).equals(categoryName)){
                requirement = "3";
            }else if (getString(R.string.requirement_level_4).equals(categoryName)){
                requirement = "4";
            }
        }
    }
}
