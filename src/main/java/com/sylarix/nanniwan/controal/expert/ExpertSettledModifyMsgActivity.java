/*
 * Shows an expert's settlement profile passed in through Intent extras and, once review has
 * passed, lets the user change the current address, phone and email and post the profile back.
 * onInit reads every extra into fields, and initMsg copies them into the bound views, making the
 * controls editable or read-only according to check_state. Choosing an address runs
 * showAddressWindow, which loads area data from a cached allarea.txt or from the server into a
 * picker built by the shared CommonFunction. Closing that window calls windowClose, which updates
 * area_id and the address label. saveExpertMsg validates the edited views and sends them together
 * with the unchanged extras.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.controal.treadLead.CommonFunction;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.WindowLayout;

import org.kymjs.kjframe.ui.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 入驻信息界面（审核中、审核通过），审核通过时可修改并保存
 * <p/>
 * 2 审核通过
 * 0 审核中
 */

public class ExpertSettledModifyMsgActivity extends BaseAuthorityActivity implements View.OnClickListener, CommonFunction.WindowCloseListener {
    @BindView(id = R.id.expert_current_address_tv)
    private TextView AddressTv;
    @BindView(id = R.id.expert_modify_address_rl)
    private RelativeLayout addressRl;
    @BindView(id = R.id.save_btn)
    private Button saveBtn;

    /**
     *        参数传递
     * *************************************************************/
    private String image;
    /**
     * These fields hold the extras read in onInit, under the keys ExpertSettledMsgCheckingActivity
     * sends. saveExpertMsg posts most of them back unchanged, but mobile and email are overwritten
     * from the edit boxes and area_id can be replaced by the address picker. ec_ids is read but
     * not included in the save request.
     */
    private String name;
    private String sex;
    private String birthday;
    private String address;
    private String area_id;
    private String education;
    private String mobile;
    private String email;
    private String ec_ids;
    private String ec_names;
    private String serviceArea;
    private String serviceRange;
    private String serviceObject;
    private String rejectReason;
    private String professionImage;
    private String professionType;
    private String professionName;
    /**
     * Review state from the check_state extra, or -1 when the extra is absent. initMsg acts only
     * on 0 (under review) and 2 (passed).
     */
    private int state;

    /**
     * Container of the address popup returned by CommonFunction.initWindow. The picker is built
     * into it once area data has loaded.
     */
    private WindowLayout linearLayout;
    /**
     * Parsed area tree and the picker built from it. picker stays null until one of the load paths
     * finishes, and windowClose reads the chosen address from it.
     */
    private AreaBean areaList;
    private ContentPicker picker;
    /**
     * Created in initData and registered with this activity as its close listener, so windowClose
     * runs when the address popup closes.
     */
    private CommonFunction commonFunction;


    @BindView(id = R.id.expert_icon_iv)
    private CircleImageView iconIv;
    @BindView(id = R.id.expert_name_et)
    private TextView nameEt;
    @BindView(id = R.id.expert_gender_tv)
    private TextView genderTv;
    @BindView(id = R.id.expert_birthday_tv)
    private TextView birthdayTv;
    @BindView(id = R.id.expert_education_et)
    private TextView educationEt;
    @BindView(id = R.id.expert_phone_et)
    private EditText expertPhone;
    @BindView(id = R.id.expert_email_et)
    private EditText expertEmail;
    @BindView(id = R.id.service_field_tv)
    private TextView fieldTv;
    @BindView(id = R.id.service_area_et)
    private TextView areaEt;
    @BindView(id = R.id.service_range_et)
    private TextView rangeEt;
    @BindView(id = R.id.service_object_et)
    private TextView objectEt;
    @BindView(id = R.id.technical_title_tv)
    private TextView technicalTitleTv;
    @BindView(id = R.id.technical_iv, click = true)
    private ImageView technicalIv;
    @BindView(id = R.id.check_state_tv)
    private TextView stateTv;
    @BindView(id = R.id.remark_ll)
    private LinearLayout remarkLl;
    @BindView(id = R.id.check_state_remark_tv)
    private TextView remarkTv;
    @BindView(id = R.id.expert_modify_phone_rl)
    private RelativeLayout phoneRl;
    @BindView(id = R.id.expert_modify_email_rl)
    private RelativeLayout emailRl;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_modify_expert_msg);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.experts_in));
    }

    @Override
    public void onInit() {
        super.onInit();
        Intent intent = getIntent();
        state = intent.getIntExtra("check_state", -1);
        image = intent.getStringExtra("image");
        name = intent.getStringExtra("expert_name");
        sex = intent.getStringExtra("sex");
        birthday = intent.getStringExtra("birthday");
        address = intent.getStringExtra("address");
        area_id = intent.getStringExtra("area_id");
        education = intent.getStringExtra("education");
        mobile = intent.getStringExtra("mobile");
        email = intent.getStringExtra("email");
        ec_ids = intent.getStringExtra("ec_ids");
        ec_names = intent.getStringExtra("ec_names");
        serviceArea = intent.getStringExtra("service_area");
        serviceRange = intent.getStringExtra("introduce");
        serviceObject = intent.getStringExtra("service_to");
        rejectReason = intent.getStringExtra("reject_reason");
        professionImage = intent.getStringExtra("profession_image");
        professionName = intent.getStringExtra("profession_name");
        professionType = intent.getStringExtra("profession_type");
        // Runs after every extra is stored, because initMsg reads all of these fields.
        initMsg();
    }

    @Override
    public void initData() {
        super.initData();
        commonFunction = new CommonFunction();
        commonFunction.setWindowCloseListener(this);
    }

    /**
     * 初始化信息
     */
    private void initMsg() {
        LoadImage.load(iconIv,image, R.mipmap.icon_login);
        nameEt.setText(name);
        // Code "1" shows male, "2" shows female, and any other value shows the keep-secret text.
        if (sex.equals("1")) {
            genderTv.setText(getString(R.string.man));
        } else if (sex.equals("2")) {
            genderTv.setText(getString(R.string.woman));
        } else {
            genderTv.setText(getString(R.string.keep_secret));
        }
        birthdayTv.setText(birthday);
        AddressTv.setText(address);
        educationEt.setText(education);
        expertPhone.setText(mobile);
        expertEmail.setText(email);
        fieldTv.setText(ec_names);
        areaEt.setText(serviceArea);
        rangeEt.setText(serviceRange);
        objectEt.setText(serviceObject);
        technicalTitleTv.setText(professionName);
        LoadImage.load(technicalIv,professionImage);
        // The reject-reason row is hidden only when the reason is empty, but its text is set in
        // either case.
        if (StringUtil.isEmpty(rejectReason)) {
            remarkLl.setVisibility(View.GONE);
        }
        remarkTv.setText(rejectReason);

        // State 0 hides the save button, makes the address row unclickable and makes phone and
        // email unfocusable, so the page is read-only. State 2 shows the button and attaches this
        // activity as the address row's click listener. Any other value, including -1 for a
        // missing extra, matches neither case and leaves the layout defaults.
        switch (state) {
            case 0://0 审核中
                saveBtn.setVisibility(View.GONE);
                stateTv.setText(getString(R.string.checking));
                addressRl.setClickable(false);
                expertPhone.setFocusableInTouchMode(false);
                expertPhone.setFocusable(false);
                expertEmail.setFocusableInTouchMode(false);
                expertEmail.setFocusable(false);
                break;
            case 2://2 审核通过
                saveBtn.setVisibility(View.VISIBLE);
                addressRl.setClickable(true);
                addressRl.setOnClickListener(this);
                stateTv.setText(getString(R.string.check_pass));
                break;
        }

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Only the address row is handled here, and it receives this activity as its listener only
        // in state 2.
        switch (v.getId()) {
            case R.id.expert_modify_address_rl:
                showAddressWindow(v);
                break;
        }
    }

    /**
     * 保存入驻信息
     */
    public void saveExpertMsg(View v) {
        // The address label is the only required field. An empty label stops the save before the
        // contact data is checked.
        if (StringUtil.isEmpty(AddressTv.getText().toString())) {
            Toaster.show(BaseApplication
                            .getAppContext(),
                    getString(R.string.please_fill_in_the_required_information),
                    Toast.LENGTH_SHORT);
            return;
        }
        // Email is optional and fails only when it is non-empty and rejected by isEmail, while the
        // phone must always pass isPhone. For example, a valid phone with a blank email passes,
        // but email "abc" shows the correct-contact toast.
        String email_et = expertEmail.getText().toString().trim();

        if (!StringUtil.isPhone(expertPhone.getText().toString().trim())||(!StringUtil
                .isEmpty(email_et)&&!StringUtil.isEmail(email_et))) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_fill_in_the_correct_contact),
                    Toast.LENGTH_SHORT);
            return;
        }

        final String url = ApiEndpoints.expertSaveUrl;
        final Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("image", image);
        map.put("expert_name", nameEt.getText().toString());
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("education", education);
        // area_id is the original extra unless windowClose replaced it after a picker selection.
        map.put("area_id", area_id);
        // mobile and email are read again without trimming, stored back into the fields, and added
        // to the request only when non-empty.
        mobile = expertPhone.getText().toString();
        if (!StringUtil.isEmpty(mobile)){
            map.put("mobile", mobile);
        }

        email = expertEmail.getText().toString();
        if (!StringUtil.isEmpty(email)){
            map.put("email", email);
        }
        // A null or empty field list is sent as an empty string rather than left out of the map.
        ec_names = StringUtil.isEmpty(ec_names)?"":ec_names;
        map.put("ec_names", ec_names);
        map.put("service_area", serviceArea);
        map.put("introduce", serviceRange);
        map.put("service_to", serviceObject);
        map.put("profession_image", professionImage);
        map.put("profession_type", professionType);
        // The progress dialog opened here is dismissed in each of the three callbacks.
        show(getString(R.string.submiting));
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String json) {
                // On success only a toast is shown, and the activity stays open with the edited
                // values.
                dismiss();
                Toaster.show(BaseApplication.getAppContext(),
                        getString(R.string.save_success),
                        Toast.LENGTH_SHORT);

            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String message) {
                dismiss();
                errorToast(message);
            }
        });
    }


    /**
     * 显示选择地址弹窗
     */

    public void showAddressWindow(View v) {
        // The window is created first so that the picker built by either load path has a
        // container. commonFunction must already exist from initData.
        linearLayout = commonFunction.initWindow(this, getString(R.string.current_address));
        getAllAddressByFile();
    }

    /**
     * 从文件allarea.txt获得地区数据
     */
    private void getAllAddressByFile() {
        // Tries the local cache first. With storage permission and a non-empty allarea.txt, the
        // picker is built directly. An empty or missing file, or a denied permission, falls back
        // to the server request.
        checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
            @Override
            public void success() {
                String data = FileUtil.getAddressFromSD("allarea.txt");
                if (!TextUtils.isEmpty(data)) {
                    areaList = AreaParser.parseArea(data);
                    picker = commonFunction.initPicker(areaList, linearLayout, ExpertSettledModifyMsgActivity.this);
                } else {
                    //本地没有缓存数据时，从服务器获取
                    getAllAdressByHttp();
                }
            }

            @Override
            public void failure() {
                //sd卡权限获取失败时，从服务器获取
                getAllAdressByHttp();
            }
        });
    }


    /**
     * 从服务器获取全部地区数据，并缓存到SD卡
     */
    private void getAllAdressByHttp() {
        // Posts with no parameters. The returned JSON both fills the cache and builds the picker.
        final String allAreaUrl = ApiEndpoints.allAreaUrl;
        HashMap<String, String> map = new HashMap<>();
        show();
        doPost(allAreaUrl, map, new JsonCallback() {
            @Override
            public void successState1(final String json) {
                dismiss();
                //将从服务器获取的数据存储在SD卡的allarea.txt中

                checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
                    @Override
                    public void success() {
                        FileUtil.address2SD(json, "allarea.txt");
                    }

                    @Override
                    public void failure() {

                    }
                });


                areaList = AreaParser.parseArea(json);
                picker = commonFunction.initPicker(areaList, linearLayout, ExpertSettledModifyMsgActivity.this);
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String message) {
                dismiss();
                errorToast(message);
            }
        });
    }


    /**
     * PikerWindow关闭的监听
     */
    @Override
    public void windowClose() {
        // getAddressInfo supplies the area id at index 0 and the display text at index 1. A null
        // result keeps the previous area_id and label.
        String[] addressInfo = commonFunction.getAddressInfo(picker);
        if (addressInfo != null) {
            area_id = addressInfo[0];
            AddressTv.setText(addressInfo[1]);
        }
    }
}
