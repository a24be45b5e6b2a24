/*
 * Collects the first step of an expert application: icon, name, gender, birthday, education,
 * current address, phone and email. The form starts from the saved user preferences when no
 * "check_state" extra is given, or from intent extras when an application that did not pass (1) or
 * was laid down (3) is reopened. checkFormInfo validates the views and copies their text into
 * fields, and goExpertSettledTwo sends those fields to ExpertSettledFillTwoActivity. For a
 * reopened application it also passes on the step-two values it was given. Helper flows upload a
 * new icon, load an area picker from a cached file or over HTTP, and open a birthday picker capped
 * at the server's current date.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.sylarix.nanniwan.controal.mine.MineFragment;
import com.sylarix.nanniwan.controal.treadLead.CommonFunction;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.ExpertActivityCollector;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.WindowLayout;
import com.sylarix.nanniwan.widget.datePicker.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * Implements WindowCloseListener so that the CommonFunction built in initData can call windowClose
 * when the address window closes.
 */
public class ExpertSettledFillOneActivity extends SystemImgActivity
        implements CommonFunction.WindowCloseListener {

    private PopWindow mPopWindow;
    @BindView(id = R.id.expert_icon_iv)
    private CircleImageView expertIcon;
    @BindView(id = R.id.expert_name_et)
    private EditText expertName;
    @BindView(id = R.id.expert_gender_tv)
    private TextView genderTv;
    @BindView(id = R.id.expert_birthday_tv)
    private TextView birthdayTv;
    @BindView(id = R.id.expert_education_et)
    private EditText educationEt;
    @BindView(id = R.id.expert_current_address_tv)
    private TextView AddressTv;
    @BindView(id = R.id.expert_phone_et)
    private EditText expertPhone;
    @BindView(id = R.id.expert_email_et)
    private EditText expertEmail;
    private TextView manTv;
    private TextView womanTv;
    /**
     * Image path sent as "image" to step two. It comes from the saved "user_icon" preference, the
     * "image" extra, or the path returned by an icon upload, and checkFormInfo requires it to be
     * non-empty.
     */
    private String icon;
    private AreaBean areaList;
    private WindowLayout linearLayout;
    private CommonFunction commonFunction;
    private ContentPicker picker;
    /**
     * Area id sent as "area_id". It is seeded from the "area_id" extra and replaced whenever the
     * address picker returns a selection.
     */
    private String AddressId;
    private String nickName;
    /**
     * These fields from name through email are filled only by checkFormInfo, so they hold the form
     * as it was at the last validation.
     */
    private String name;
    private String gender;
    private String birthday;
    private String education;
    private String address;
    private String phone;
    private String email;
    private String phone_auto;
    private String email_auto;
    @BindView(id = R.id.check_state_tv)
    private TextView stateTv;
    @BindView(id = R.id.remark_ll)
    private LinearLayout remarkLl;
    @BindView(id = R.id.state_rl)
    private RelativeLayout stateRl;
    /**
     * These fields from mimage through professionType hold the extras of a reopened application.
     * They stay null for a fresh form, which is also what goExpertSettledTwo forwards only for
     * states 1 and 3.
     */
    private String mimage;
    private String mname;
    private String msex;
    private String mbirthday;
    private String maddress;
    private String maddressId;
    private String meducation;
    private String mobile;
    private String memail;
    private String ec_ids;
    private String ec_names;
    private String serviceArea;
    private String serviceRange;
    private String serviceObject;
    private int checkState;
    private String rejectReason;
    private String professionImage;
    private String professionName;
    private String professionType;
    @BindView(id = R.id.check_state_remark_tv)
    private TextView remarkTv;
    /**
     * The "user_icon" preference value from before the latest pick, captured in controalBitMap so
     * that restoreUserIcon can put it back.
     */
    private String savedUserIcon;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_expert_settled_fill_one);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.expert_settled_fill_one));
    }

    @Override
    public void onInit() {
        super.onInit();
        // Registers with ExpertActivityCollector; onDestroy removes the activity again, so the two
        // calls stay paired.
        ExpertActivityCollector.addActivity(this);
        //未审核，审核失败，已下架
        Intent intent = getIntent();
        // -1 is the default when the extra is absent, which means a fresh application. Any value
        // other than -1, 1 or 3 falls to default, so nothing is prefilled and the state views keep
        // their layout visibility.
        checkState = intent.getIntExtra("check_state", -1);
        switch (checkState) {
            case -1:
                stateRl.setVisibility(View.GONE);
                remarkLl.setVisibility(View.GONE);

                //设置头像和昵称
                initView();

                break;

            case 1:
            case 3:
                // Both the state row and the remark are shown here; setContent hides the remark
                // again when there is no reject reason.
                stateRl.setVisibility(View.VISIBLE);
                remarkLl.setVisibility(View.VISIBLE);

                mimage = intent.getStringExtra("image");
                mname = intent.getStringExtra("expert_name");
                msex = intent.getStringExtra("sex");
                mbirthday = intent.getStringExtra("birthday");
                maddress = intent.getStringExtra("address");
                maddressId = intent.getStringExtra("area_id");
                meducation = intent.getStringExtra("education");
                mobile = intent.getStringExtra("mobile");
                memail = intent.getStringExtra("email");
                ec_ids = intent.getStringExtra("ec_ids");
                ec_names = intent.getStringExtra("ec_names");
                serviceArea = intent.getStringExtra("service_area");
                serviceRange = intent.getStringExtra("introduce");
                serviceObject = intent.getStringExtra("service_to");
                rejectReason = intent.getStringExtra("reject_reason");
                professionImage = intent.getStringExtra("profession_image");
                professionName = intent.getStringExtra("profession_name");
                professionType = intent.getStringExtra("profession_type");

                setContent();
                break;

            default:
                break;
        }
    }

    private void setContent() {
        if (checkState == 1) {
            stateTv.setText(getString(R.string.check_not_pass));
        } else if (checkState == 3) {
            stateTv.setText(getString(R.string.expert_laid_down));
        }

        // Seeding icon and AddressId from the extras lets a resubmission pass checkFormInfo
        // without re-uploading the icon or re-picking the area.
        icon = mimage;

        AddressId = maddressId;

        if (StringUtil.isEmpty(rejectReason)) {
            remarkLl.setVisibility(View.GONE);
        }
        LoadImage.load(expertIcon, mimage, R.mipmap.icon_login);
        expertName.setText(mname);
        // Server codes "1" and "2" become the localized labels that goExpertSettledTwo maps back.
        // Any other code leaves the gender text as the layout has it, which then fails the
        // required-field check if it is empty.
        if (msex.equals("1")) {
            genderTv.setText(getString(R.string.man));
        } else if (msex.equals("2")) {
            genderTv.setText(getString(R.string.woman));
        }
        birthdayTv.setText(mbirthday);
        educationEt.setText(meducation);
        AddressTv.setText(maddress);
        expertPhone.setText(mobile);
        expertEmail.setText(memail);
        remarkTv.setText(rejectReason);
    }

    public void goExpertSettledTwo(View v) {
        // checkFormInfo must run first because it is what copies the view texts into name, gender,
        // birthday and the other fields read below.
        if (checkFormInfo()) {
            Intent intent = new Intent(this, ExpertSettledFillTwoActivity.class);
            Bundle extra = new Bundle();
            extra.putString("image", icon);
            extra.putString("expert_name", name);
            //将性别装为服务器认识的参数
            String sex;
            // This reverses the label mapping. For example, choosing the woman row sets genderTv
            // to R.string.woman, which becomes "2". Text that matches neither label becomes "0".
            if (gender.equals(getString(R.string.man))) {
                sex = "1";
            } else if (gender.equals(getString(R.string.woman))) {
                sex = "2";
            } else {
                sex = "0";
            }
            extra.putString("sex", sex);
            extra.putString("birthday", birthday);
            extra.putString("education", education);
            extra.putString("address", address);
            extra.putString("area_id", AddressId);
            extra.putString("mobile", phone);
            extra.putString("email", email);

            //如果是未通过或已下架，把剩余未填的资料穿至下一个页面
            if (checkState == 1 || checkState == 3) {
                extra.putInt("check_state", checkState);
                extra.putString("ec_ids", ec_ids);
                extra.putString("ec_names", ec_names);
                extra.putString("service_area", serviceArea);
                extra.putString("introduce", serviceRange);
                extra.putString("service_to", serviceObject);

                extra.putString("reject_reason", rejectReason);

                extra.putString("profession_image", professionImage);
                extra.putString("profession_name", professionName);
                extra.putString("profession_type", professionType);
            }
            intent.putExtras(extra);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // showAddressWindow and windowClose both use commonFunction, so they depend on it being
        // created here.
        commonFunction = new CommonFunction();
        commonFunction.setWindowCloseListener(this);
    }

    /**
     * Validation order: first the required fields (email excluded), then a one-character name is
     * rejected, then the phone must pass isPhone, and a non-empty email must pass isEmail. For
     * example, a name of "L" fails while "Li" passes, and an empty email skips the email check.
     * The icon is checked through the icon field, not through a view.
     */
    private boolean checkFormInfo() {
        boolean flag = false;
        name = expertName.getText().toString();
        gender = genderTv.getText().toString();
        birthday = birthdayTv.getText().toString();
        education = educationEt.getText().toString();
        address = AddressTv.getText().toString();
        phone = expertPhone.getText().toString();
        email = expertEmail.getText().toString();
        //1、邮箱可以后填，这里不检查邮箱是否填写
        if (StringUtil.isEmpty(icon) || StringUtil.isEmpty(name) ||
                StringUtil.isEmpty(gender) || StringUtil.isEmpty(birthday) ||
                StringUtil.isEmpty(education) || StringUtil.isEmpty(address)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_fill_in_the_required_information),
                    0);
            return false;
        }

        //2、检验联系方式是否正确
        if (name.length() == 1) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.error_nickname),
                    0);
            return false;
        }
        if (!StringUtil.isPhone(phone) ||
                (!StringUtil.isEmpty(email) && !StringUtil.isEmail(email))) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_fill_in_the_correct_contact),
                    0);
            return false;
        }
        flag = true;
        return flag;
    }


    public void changeUserIcon(View view) {
        goChosepicture(view);
    }

    @Override
    protected void controalBitMap(Bitmap thumb) {
        // The chosen bitmap is shown at once, even though the preference may later be restored if
        // the upload fails.
        expertIcon.setImageBitmap(thumb);
        // The local file path is saved as the user icon right away, then overwritten with the
        // server image path if the upload succeeds, or set back to the earlier value otherwise.
        savedUserIcon = PreferenceHelper.readString(BaseApplication.getContext(), "user", "user_icon");
        // imgFile is inherited from the image-picking base class; its path is written here and
        // also uploaded.
        PreferenceHelper.write(BaseApplication.getContext(), "user", "user_icon", imgFile.getAbsolutePath());
        doUpload(imgFile.getAbsolutePath());
    }

    /**
     * Sends the file keyed by its own name, with the session token and the avatar upload category.
     * A progress dialog is shown, and each of the three callbacks dismisses it before doing
     * anything else.
     */
    private void doUpload(String fileName) {
        String url = ApiEndpoints.avatarSaveUrl;
        final Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("uploadpath", FileConstants.ImageCategories.avatarCategory);
        final Map<String, File> files = new HashMap<>();
        final File file = new File(fileName);
        files.put(file.getName(), file);
        show(getString(R.string.uploading));
        doUpload(url, params, files, new JsonCallback() {

            @Override
            public void successState1(String jsonData) {
                try {
                    dismiss();
                    //标记需要更新用户信息
                    MineFragment.REFRESH_USERINFO_FLAG = true;
                    JSONObject object = new JSONObject(jsonData);
                    String image = object.getString("image");
                    if (!StringUtil.isEmpty(image)) {//存储到本地
                        PreferenceHelper.write(BaseApplication.getContext(), "user", "user_icon", image);
                    } else {
                        restoreUserIcon();
                    }
                    // icon takes the returned value whether or not it is empty. On a JSONException
                    // this line is skipped and icon keeps its earlier value.
                    icon = image;
                } catch (JSONException e) {
                    restoreUserIcon();
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String message) {
                dismiss();
                restoreUserIcon();
                stateOToast(message);
            }

            @Override
            public void failure(String error) {
                dismiss();
                restoreUserIcon();
                errorToast(error);
            }
        });
    }

    /**
     * Only the stored preference is rolled back; expertIcon keeps showing the newly picked bitmap.
     */
    private void restoreUserIcon() {
        PreferenceHelper.write(BaseApplication.getContext(), "user", "user_icon", savedUserIcon);
    }

    private void initView() {
        //设置头像，如果有设置昵称，设置昵称，如果有保存的邮箱和手机号，把邮箱和手机号填上
        icon = PreferenceHelper.readString(BaseApplication.getContext(), "user", "user_icon");
        LoadImage.load(expertIcon, icon, R.mipmap.icon_login);
        nickName = PreferenceHelper.readString(BaseApplication.getContext(), "user", "nick_name");
        if (!TextUtils.isEmpty(nickName)) expertName.setText(nickName);

        phone_auto = PreferenceHelper.readString(BaseApplication.getContext(), "user", "phone_auto");
        // Clearing the field when nothing is saved replaces any text the layout might prefill. The
        // email block below follows the same rule with its own preference key.
        if (!TextUtils.isEmpty(phone_auto)) {
            this.expertPhone.setText(phone_auto);
        } else {
            expertPhone.setText("");
        }
        email_auto = PreferenceHelper.readString(BaseApplication.getContext(), "user", "emial_auto");
        if (!TextUtils.isEmpty(email_auto)) {
            this.expertEmail.setText(email_auto);
        } else {
            expertEmail.setText("");
        }
    }

    public void showGenderWindow(View v) {
        // A new PopWindow is built on every tap, and mPopWindow always points at the most recent
        // one, which is the one the listeners dismiss.
        mPopWindow = new PopWindow(this, getResources().getColor(R.color.window_color),
                2);
        View popView = LayoutInflater.from(this).inflate(R.layout.window_gender_choose, null);
        // Tapping the outer layout of the popup only closes it and leaves the gender unchanged.
        LinearLayout popLL = (LinearLayout) popView.findViewById(R.id.window_gender_ll1);
        popLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        manTv = (TextView) popView.findViewById(R.id.man_tv);
        womanTv = (TextView) popView.findViewById(R.id.woman_tv);
        manTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is set from the same string resources that goExpertSettledTwo compares
                // against, so the sex code mapping stays in step.
                genderTv.setText(R.string.man);
                mPopWindow.dismiss();
            }
        });
        womanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderTv.setText(R.string.woman);
                mPopWindow.dismiss();
            }
        });
        // The content view is set last, after all listeners are wired.
        mPopWindow.setContentView(popView);
    }

    public void showBirthdayWindow(View v) {
        getServiceTime();
    }

    /**
     * Fetches the server's current time, posted with no parameters, so that the birthday picker's
     * upper bound does not depend on the device clock.
     */
    private void getServiceTime() {
        String url = ApiEndpoints.serviceTimeUrl;
        Map<String, String> params = new HashMap<>();

        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String time = jsonObject.getString("time");
                    // An empty server time, a JSON parse error, an error reply or a failed request
                    // all fall back to the device date.
                    if (StringUtil.isEmpty(time)) {
                        openDateDialog(null);
                    } else {
                        // The server value is in seconds, so it is multiplied by 1000 for
                        // milliseconds (for example "90" becomes 90000). Splitting the
                        // "yyyy/MM/dd" result gives three parts, and parseInt later drops any
                        // leading zero, so "07" becomes 7.
                        String fDateTime = DateUtil.formatDate(Long.parseLong(time) * 1000, "yyyy/MM/dd");
                        String[] strs = fDateTime.split("/");
                        openDateDialog(strs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    openDateDialog(null);
                }
            }

            @Override
            public void successState0(String message) {
                openDateDialog(null);
            }

            @Override
            public void failure(String error) {
                openDateDialog(null);
            }
        });
    }

    /**
     * Takes a three-part array of year, month and day strings, or null to use DateUtil's current
     * date.
     */
    private void openDateDialog(String[] think) {
        int year, monthOfYear, day;
        if (think == null) {
            year = DateUtil.getYear();
            monthOfYear = DateUtil.getMonth();
            day = DateUtil.getDay();
        } else {
            year = Integer.parseInt(think[0]);
            monthOfYear = Integer.parseInt(think[1]);
            day = Integer.parseInt(think[2]);
        }
        new DatePickerDialog.DatePickerBuilder(this)
                .setTitle(getString(R.string.birthday))
                .setYear(year)
                .setMonth(monthOfYear)
                .setDay(day)
                .setMaxYear(year)
                .setMaxMonth(monthOfYear)
                .setMaxDay(day)
                .setYearRange(1900, year)
                .setDateSelectListener(new DatePickerDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(int[] calendar) {
                        // Month and day are padded to two digits, so a month of 3 and a day of 12
                        // give "03" and "12" after the year, joined with "/".
                        String birth = calendar[0] + "/"
                                + (calendar[1] > 9 ? calendar[1] : "0" + calendar[1]) + "/"
                                + (calendar[2] > 9 ? calendar[2] : "0" + calendar[2]);
                        birthdayTv.setText(birth);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .build()
                .show();
    }

    /**
     * The window is built before the area data loads. initPicker later fills this same layout, and
     * picker stays unset until a load succeeds.
     */
    public void showAddressWindow(View v) {
        linearLayout = commonFunction.initWindow(ExpertSettledFillOneActivity.this,
                getString(R.string.current_address));
        getAllAddressByFile();
    }

    private void getAllAddressByFile() {
        // With storage permission the cached area list is read from allarea.txt. An empty file or
        // a refused permission both fall back to fetching over HTTP.
        checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                String json = FileUtil.getAddressFromSD("allarea.txt");
                if (!TextUtils.isEmpty(json)) {
                    areaList = AreaParser.parseArea(json);
                    picker = commonFunction.initPicker(areaList, linearLayout,
                            ExpertSettledFillOneActivity.this);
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
        String url = ApiEndpoints.allAreaUrl;
        HashMap<String, String> params = new HashMap<>();

        // Shows the progress dialog; each of the three callbacks below dismisses it.
        show();
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(final String json) {
                dismiss();
                // Caching to allarea.txt needs the permission, but parsing and building the picker
                // below run whether or not the permission is granted.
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
                picker = commonFunction.initPicker(areaList, linearLayout,
                        ExpertSettledFillOneActivity.this);
            }

            @Override
            public void successState0(String message) {
                // On an error reply or a failed request the picker is not rebuilt and keeps
                // whatever value it had before.
                dismiss();
                stateOToast(message);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    @Override
    public void windowClose() {
        // getAddressInfo gives an id and a display label, or null. On null the earlier AddressId
        // and address text stay.
        String[] info = commonFunction.getAddressInfo(picker);
        if (info != null) {
            AddressId = info[0];
            AddressTv.setText(info[1]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addActivity call in onInit, so the collector does not keep a destroyed
        // activity.
        ExpertActivityCollector.removeActivity(this);
    }
}
