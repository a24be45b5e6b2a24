/*
 * Loads one member record, named by the "agro_id" intent extra, from agroMemberMsgUrl with opt "1"
 * and fills the form with it. The user then edits the phone, count, remark, category, unit, fund
 * need, requirement date and avatar, and saves the record with opt "2" to the same endpoint. The
 * category and unit pickers are helper objects that all report back through the single
 * onCategorySelectedClose callback, which routes each result by the what field. A picked avatar is
 * uploaded first. The URL that comes back is kept in img1 and sent along only when the form is
 * saved. Fields such as unit and the category ids and names are shared between handlerData, the
 * picker callback, checkForm and saveInfo.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.index.huinong.HuiNongMemberBean;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.datePicker.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Descripition 完善个人信息
 */

public class ImproveMemberInfoActivity extends SystemImgActivity implements CommonFunctionForFirstType.SelectCategoryListener,
        CommonFunctionForSecondType.SelectCategoryListener, CommonFunctionForUnit.SelectCategoryListener {

    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_detail)
    TextView tvAdsDetail;
    @BindView(R.id.tv_one_level)
    TextView tvOneLevel;
    @BindView(R.id.tv_two_level)
    TextView tvTwoLevel;
    @BindView(R.id.et_goods_count)
    ForbidEmojiEditText etGoodsCount;
    @BindView(R.id.tv_goods_unit)
    TextView tvGoodsUnit;
    @BindView(R.id.et_phone)
    ForbidEmojiEditText etPhone;
    @BindView(R.id.et_remark)
    ForbidEmojiEditText etRemark;
    @BindView(R.id.logo)
    CircleImageView ivLogo;
    @BindView(R.id.change_img)
    TextView tvChangeImg;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_require_time)
    TextView tvRequireTime;
    @BindView(R.id.et_fund_need)
    ForbidEmojiEditText etFundNeed;


    /**
     * Read from the intent in loadData and sent as "id" in both the load request and the save
     * request.
     */
    private String mAgroID;
    /**
     * The three picker helpers are created in initWindow, and each one is given this activity as
     * its listener, so all of their selections arrive in onCategorySelectedClose.
     */
    private CommonFunctionForFirstType commonFunctionForGoodType;
    private CommonFunctionForSecondType commonFunctionForSecondType;
    private CommonFunctionForUnit commonFunctionForUnit;


    /**
     * unit and the gc fields are filled only by handlerData and by the picker callback. phone,
     * unitNum, remark, fundNeed and requireTime are re-read from the widgets in checkForm. img1 is
     * set only after an upload succeeds.
     */
    private String phone, gc_id1, gc_id2, gc_name1, gc_name2, unit, unitNum, img1, remark, oldLogo, fundNeed, requireTime;

    /**
     * Holds the image to upload, keyed by file name. It is cleared before each new pick, so it
     * never holds more than one file.
     */
    private Map<String, File> fileMap;
    /**
     * Limits the automatic re-upload to one attempt for each picked image; it is reset in
     * controalBitMap.
     */
    private boolean uploadRetried;

    // 4: 一级分类, 5: 二级分类, 6: 单位
    private int what = 0;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_improve_member_info);
        ButterKnife.bind(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        initListener();
        loadData();

        fileMap = new HashMap<String, File>();
        initWindow();
    }

    private void initWindow() {
        commonFunctionForGoodType = new CommonFunctionForFirstType();
        commonFunctionForGoodType.setSelectCategoryListener(this);

        commonFunctionForSecondType = new CommonFunctionForSecondType();
        commonFunctionForSecondType.setSelectCategoryListener(this);

        commonFunctionForUnit = new CommonFunctionForUnit();
        commonFunctionForUnit.setSelectCategoryListener(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.improve_info);
    }

    private void initListener() {
        tvChangeImg.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        tvOneLevel.setOnClickListener(this);
        tvTwoLevel.setOnClickListener(this);
        tvGoodsUnit.setOnClickListener(this);
        tvRequireTime.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.change_img:
                goChosepicture(ivLogo);
                break;
            case R.id.tv_save:
                // Saving happens only when checkForm accepts the form; otherwise checkForm has
                // already shown a toast explaining why.
                if (checkForm()) {
                    saveInfo();
                }
                break;
            case R.id.tv_require_time:
                showDateSelect();
                break;
            case R.id.tv_one_level:
                // what tells the shared selection callback which field the next result belongs to:
                // 4 for the first level, 5 for the second level, 6 for the unit.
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
            default:
                break;
        }
    }


    /**
     * 选择一级分类
     */
    private void openFirstTypeWindow() {
        String title = getString(R.string.improve_good_type);
        commonFunctionForGoodType.getFirstClassify(this, title);
    }

    /**
     * 选择一级分类下的二级分类
     */
    private void openSecondTypeWindow() {
        String title = getString(R.string.improve_good_type);
        // The second-level list is requested for the current gc_id1. gc_id1 is null if no first
        // level has been loaded or picked yet, and it is empty only if the helper returned an
        // empty id.
        commonFunctionForSecondType.getSecondClassify(this, title, gc_id1);
    }

    private void openUnitTypeWindow() {
        String title = getString(R.string.improve_good_unit);
        commonFunctionForUnit.getUnit(this, title);
    }

    /**
     * Returns true only when the required fields are present. Fund need and requirement time must
     * be filled together or left out together. Phone, quantity, unit and both category levels (id
     * and name) are mandatory, and the remark is optional. Example: fund need "5000" with no date
     * gives the "请选择需求时间" toast and false.
     */
    private boolean checkForm() {
        boolean flag = false;
        phone = etPhone.getText().toString();
        unitNum = etGoodsCount.getText().toString();
        remark = etRemark.getText().toString();

        fundNeed = etFundNeed.getText().toString();
        requireTime = tvRequireTime.getText().toString();

        if (!TextUtils.isEmpty(fundNeed)) {
            if (TextUtils.isEmpty(requireTime)) {
                Toaster.show(getApplication(), "请选择需求时间");
                return false;
            }
        }

        if (!TextUtils.isEmpty(requireTime)) {
            if (TextUtils.isEmpty(fundNeed)) {
                Toaster.show(getApplication(), "请填写资金需求");
                return false;
            }
        }

        // unit and the gc values are not read from widgets here. A label shown in tvOneLevel is
        // not enough: gc_id1 must also have been set by handlerData or by a pick.
        if (TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(unitNum)
                || TextUtils.isEmpty(unit)
                || TextUtils.isEmpty(gc_id1)
                || TextUtils.isEmpty(gc_name1)
                || TextUtils.isEmpty(gc_id2)
                || TextUtils.isEmpty(gc_name2)) {
            Toaster.show(getApplication(), "请完善成员资料");
            return false;
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Posts the edited record with opt "2". memo, requirement, requirement_time and avatar are
     * left out of the request when they are empty or when no upload has succeeded. On state 1 the
     * activity closes; on any other outcome it stays open with a toast.
     */
    private void saveInfo() {
        String url = ApiEndpoints.agroMemberMsgUrl;
        HashMap<String, String> param = new HashMap<>();
        param.put("user_token", UserSession.accessToken);
        param.put("id", mAgroID);
        param.put("opt", "2");
        param.put("mobile", phone);
        if (!StringUtil.isEmpty(remark)) {
            param.put("memo", remark);
        }
        param.put("gc_id1", gc_id1);
        param.put("gc_name1", gc_name1);
        param.put("gc_id2", gc_id2);
        param.put("gc_name2", gc_name2);
        param.put("unit", unit);
        param.put("agro_num", unitNum);
        if (!StringUtil.isEmpty(fundNeed)) {
            param.put("requirement", fundNeed);
        }
        if (!StringUtil.isEmpty(requireTime)) {
            param.put("requirement_time", requireTime);
        }
        // img1 is non-null only after doUploadEach received a URL, so an avatar that was only
        // picked locally, or whose upload failed, is not sent.
        if (img1 != null) {
            param.put("avatar", img1);
        }
        show();
        doPost(url, param, new JsonCallback() {
            @Override
            public void successState1(String data) {
                ImproveMemberInfoActivity.this.dismiss();
                ImproveMemberInfoActivity.this.finish();
            }

            @Override
            public void successState0(String data) {
                ImproveMemberInfoActivity.this.dismiss();
                ImproveMemberInfoActivity.this.stateOToast(data);
            }

            @Override
            public void failure(String errorMsg) {
                ImproveMemberInfoActivity.this.dismiss();
                ImproveMemberInfoActivity.this.errorToast(errorMsg);
            }
        });
    }

    @Override
    protected void controalBitMap(Bitmap bitmap) {
        if (null == imgFile || null == bitmap) {
            return;
        }

        if (!fileMap.isEmpty()) {
            fileMap.clear();
        }
        fileMap.put(imgFile.getName(), imgFile);
        ivLogo.setImageBitmap(bitmap);
        uploadRetried = false;
        doUploadEach();
    }

    /**
     * Uploads everything in fileMap to uploadUrl under the agro upload path. On success, the first
     * returned URL becomes img1 and is reloaded into ivLogo. Other outcomes leave img1 unchanged.
     */
    private void doUploadEach() {
        String url = ApiEndpoints.uploadUrl;
        Map<String, String> param = new HashMap<>();
        param.put("user_token", UserSession.accessToken);
        param.put("uploadpath", FileConstants.ImageCategories.agroCategory);
        show(getString(R.string.submiting));
        doUpload(url, param, fileMap, new JsonCallback() {
            @Override
            public void successState1(String data) {
                ImproveMemberInfoActivity.this.dismiss();
                UploadPictureBean bean = Gson2Java.getInstance().get(data, UploadPictureBean.class);
                if (bean != null) {
                    if (bean.getUpload_info() != null && bean.getUpload_info().size() > 0) {
                        // Only the first upload_info entry is used, which matches fileMap holding
                        // a single file.
                        img1 = bean.getUpload_info().get(0).getUrl();
                        LoadImage.load(ivLogo, img1, R.mipmap.ic_placeholder_square);
                    }
                }
            }

            @Override
            public void successState0(String data) {
                ImproveMemberInfoActivity.this.dismiss();
                ImproveMemberInfoActivity.this.stateOToast(data);
            }

            @Override
            public void failure(String errorMsg) {
                // 上传中断时重新上传
                if ("unexpected end of stream".equals(errorMsg) && !uploadRetried) {
                    uploadRetried = true;
                    doUploadEach();
                } else {
                    ImproveMemberInfoActivity.this.dismiss();
                    ImproveMemberInfoActivity.this.errorToast(errorMsg);
                }
            }
        });
    }

    /**
     * Requests the record with opt "1". On state 1 a parsed bean with data fills the form; a null
     * bean or null data only shows the "暂无数据" toast.
     */
    private void loadData() {
        mAgroID = getIntent().getStringExtra("agro_id");
        show();
        String url = ApiEndpoints.agroMemberMsgUrl;
        HashMap<String, String> param = new HashMap<>();
        param.put("user_token", UserSession.accessToken);
        param.put("id", mAgroID);
        param.put("opt", "1");
        doPost(url, param, new JsonCallback() {
            @Override
            public void successState1(String data) {
                ImproveMemberInfoActivity.this.dismiss();
                HuiNongMemberBean bean = Gson2Java.getInstance().get(data, HuiNongMemberBean.class);
                if (bean != null && bean.getData() != null) {
                    handlerData(bean);
                } else {
                    Toaster.show(ImproveMemberInfoActivity.this, "暂无数据");
                }
            }

            @Override
            public void successState0(String data) {
                ImproveMemberInfoActivity.this.dismiss();
                ImproveMemberInfoActivity.this.stateOToast(data);
            }

            @Override
            public void failure(String errorMsg) {
                ImproveMemberInfoActivity.this.dismiss();
                ImproveMemberInfoActivity.this.errorToast(errorMsg);
            }
        });
    }

    /**
     * Copies the server record into the widgets and shared fields, and treats "0" as "not set" for
     * most values. A unit of "1" shows unit_mu and "2" shows unit_tou; any other non-"0" code is
     * still stored but leaves the label unchanged.
     */
    private void handlerData(HuiNongMemberBean bean) {
        tvName.setText(bean.getData().getAgro_artel());
        tvMemberName.setText(bean.getData().getName());
        tvAddress.setText(bean.getData().getArea_str());
        tvAdsDetail.setText(bean.getData().getAddress());
        etPhone.setText(bean.getData().getMobile());
        // The category names are shown even when their ids are "0". In that case gc_id1 or gc_id2
        // stays unset, and checkForm rejects the form until the user picks a category.
        tvOneLevel.setText(bean.getData().getGc_name1());
        tvTwoLevel.setText(bean.getData().getGc_name2());
        if (!"0".equals(bean.getData().getAgro_num())) {
            etGoodsCount.setText(bean.getData().getAgro_num());
        }
        if (!"0".equals(bean.getData().getUnit())) {
            unit = bean.getData().getUnit();
            if ("1".equals(unit)) {
                tvGoodsUnit.setText(getString(R.string.unit_mu));
            } else if ("2".equals(unit)) {
                tvGoodsUnit.setText(getString(R.string.unit_tou));
            }
        }
        if(!"0".equals(bean.getData().getRequirement())){
            etFundNeed.setText(bean.getData().getRequirement());
        }

        // The requirement time is a decimal count of seconds. It is multiplied by 1000 for
        // DateUtil (for example 86400 becomes 86400000 ms) and shown as yyyy-MM-dd, the same shape
        // the date picker produces.
        if(!TextUtils.isEmpty(bean.getData().getRequirement_time()) && !"0".equals(bean.getData().getRequirement_time())){
            String time = DateUtil.formatDate(Long.parseLong(bean.getData().getRequirement_time()) * 1000L, "yyyy-MM-dd");
            tvRequireTime.setText(time);
            requireTime = time;
        }
        etRemark.setText(bean.getData().getMemo());
        oldLogo = bean.getData().getAvatar();
        LoadImage.load(ivLogo, bean.getData().getAvatar(), R.mipmap.ic_placeholder_square);
        if (!"0".equals(bean.getData().getGc_id1())) {
            gc_id1 = bean.getData().getGc_id1();
        }
        if (!"0".equals(bean.getData().getGc_id2())) {
            gc_id2 = bean.getData().getGc_id2();
        }
        if (!TextUtils.isEmpty(bean.getData().getGc_name1())) {
            gc_name1 = bean.getData().getGc_name1();
        }
        if (!TextUtils.isEmpty(bean.getData().getGc_name2())) {
            gc_name2 = bean.getData().getGc_name2();
        }
    }

    @Override
    public void onCategorySelectedClose(String resultName, String resultID) {
        if (what == 4) {
            tvOneLevel.setText(resultName);
            gc_name1 = resultName;
            gc_id1 = resultID;

            // Clearing gc_id2 and gc_name2 forces a new second-level pick, because checkForm
            // rejects them while they are empty.
            tvTwoLevel.setText("");
            gc_id2 = "";
            gc_name2 = "";
        } else if (what == 5) {
            tvTwoLevel.setText(resultName);
            gc_name2 = resultName;
            gc_id2 = resultID;
        } else if (what == 6) {
            tvGoodsUnit.setText(resultName);
            if (getString(R.string.unit_mu).equals(resultName)) {
                unit = "1";
            } else if (getString(R.string.unit_tou).equals(resultName)) {
                unit = "2";
            }
        }
    }

    public void showDateSelect() {
        getServiceTime();
    }

    /**
     * The picker opens on the server date when one is available. A state-0 response, a failure,
     * an empty time or a reply without a time field falls back to the device date.
     */
    private void getServiceTime() {
        String url = ApiEndpoints.serviceTimeUrl;
        HashMap<String, String> param = new HashMap<>();
        doPost(url, param, new JsonCallback() {
            @Override
            public void successState1(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String serviceTime = jsonObject.getString("time");
                    if (StringUtil.isEmpty(serviceTime)) {
                        openDateDialog(null);
                    } else {
                        // The server time, in seconds, is formatted as yyyy/MM/dd and split on "/"
                        // into year, month and day strings for openDateDialog.
                        serviceTime = DateUtil.formatDate(Long.parseLong(serviceTime)
                                * 1000L, "yyyy/MM/dd");
                        String[] serviceArr = serviceTime.split("/");
                        openDateDialog(serviceArr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    openDateDialog(null);
                }
            }

            @Override
            public void successState0(String data) {
                openDateDialog(null);
            }

            @Override
            public void failure(String errorMsg) {
                openDateDialog(null);
            }
        });
    }

    /**
     * With no array, the picker starts on the device date from DateUtil. Otherwise it parses the
     * three server parts. Both the displayed date and the preselected date are set to the same
     * day.
     */
    private void openDateDialog(String[] serviceArr) {
        int year = 0;
        int month = 0;
        int day = 0;
        if (serviceArr == null) {
            year = DateUtil.getYear();
            month = DateUtil.getMonth();
            day = DateUtil.getDay();
        } else {
            year = Integer.parseInt(serviceArr[0]);
            month = Integer.parseInt(serviceArr[1]);
            day = Integer.parseInt(serviceArr[2]);
        }

        DatePickerDialog.DatePickerBuilder builder = new DatePickerDialog.DatePickerBuilder(this)
                .setTitle("需求时间")
                .setYear(year)
                .setMonth(month)
                .setDay(day)
                .setSelectedYear(year)
                .setSelectedMonth(month)
                .setSelectedDay(day)
                .setDateSelectListener(new DatePickerDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(int[] date) {
                        // Pads single-digit months and days, so month 3 and day 7 become "03" and
                        // "07". The result is yyyy-MM-dd, matching what handlerData shows and what
                        // saveInfo sends as requirement_time.
                        String dateStr = date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-" + (date[2] > 9 ? date[2] : "0" + date[2]);
                        tvRequireTime.setText(dateStr);
                        requireTime = dateStr;
                    }

                    @Override
                    public void onCancel() {

                    }
                });

        DatePickerDialog dialog = builder.build();
        dialog.show();
    }
}
