/*
 * Second step of an expert application form. It takes the personal details passed in from the
 * previous screen and collects up to three service fields, chosen from categories fetched from the
 * server. It also collects the service area, range and audience text, a technical title picked on
 * a wheel, and a title photo that is uploaded as soon as it is chosen. When the screen is reopened
 * after a rejection or dismissal, the earlier answers are filled back in. On submit, checkFormInfo
 * gathers and checks the inputs, and goFillFinishActivity posts them along with the carried-over
 * details. The shared fields field, technicalId and professionImage are written by the pickers and
 * the upload callback and read at submit time.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.ExpertPopwindowAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ExpertActivityCollector;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.UserDefinedInputWindow;
import com.sylarix.nanniwan.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the inherited imgFile in controalBitMap and doUpload, so both depend on the base picker
 * having set it to the chosen picture.
 */
public class ExpertSettledFillTwoActivity extends SystemImgActivity {
    /**
     * Each annotated field is bound to the layout view with the given id, so these fields are
     * usable only once setRootView has set the content view.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.state_rl)
    private RelativeLayout stateRl;
    @org.kymjs.kjframe.ui.BindView(id = R.id.check_state_tv)
    private TextView stateTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.remark_ll)
    private LinearLayout remarkLl;
    @org.kymjs.kjframe.ui.BindView(id = R.id.check_state_remark_tv)
    private TextView remarkTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.service_field_tv)
    private TextView fieldTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.service_area_et)
    private EditText areaEt;
    @org.kymjs.kjframe.ui.BindView(id = R.id.service_range_et)
    private EditText rangeEt;
    @org.kymjs.kjframe.ui.BindView(id = R.id.service_object_et)
    private EditText objectEt;
    @org.kymjs.kjframe.ui.BindView(id = R.id.technical_title_tv)
    private TextView technicalTitleTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.technical_iv)
    private ImageView technicalIv;

    /**
     * Both pickers reuse this one reference, so dismiss, onCancelClick and onSureClick act on
     * whichever popup was created last.
     */
    private PopWindow fieldPopWindow;
    private ExpertPopwindowAdapter adapter;
    private GridView fieldGv;
    private TextView windowCancelTv, windowSureTv;
    /**
     * Parallel lists filled by getExpertSort: entry i of sortIDs is the id of entry i of
     * sortNames, and the field adapter displays sortNames directly.
     */
    private List<String> sortIDs, sortNames;  //擅长领域列表
    private List<String> technicalList;//技术职称类型列表
    /**
     * Parallel picks for the open field picker, kept in the same order so onSureClick can join
     * names and ids index by index; chooseField recreates them on every opening.
     */
    private ArrayList<String> fieldList, fieldId;
    private WheelView wheelView;

    /**
     * Stays null or empty until onSureClick or a prefill sets it, and checkFormInfo refuses to
     * submit while it is empty.
     */
    private String field;  //ec_id  6,7,5

    private String serviceArea;
    private String serviceRange;
    private String serviceObject;
    private String technicalTitleText;
    /**
     * "0" means no title has been chosen and blocks submit. A custom title is stored as "20", and
     * any other wheel choice at index i is stored as i + 1.
     */
    private String technicalId = "0"; //技术职称ID
    /**
     * Raw wheel position as text, written by the wheel listener and read only when the title
     * picker's confirm button is tapped.
     */
    private String technicalTempId = "0"; //技术职称ID
    /**
     * Holds the server URL of the uploaded title photo. Every failed upload path empties it again,
     * and checkFormInfo blocks submit while it is empty.
     */
    private String professionImage = "";      //技术职称图片
    private String professionName = "";  //技术职称名称
    /**
     * Allows exactly one automatic retry per chosen picture; controalBitMap clears it and the
     * failure callback sets it.
     */
    private boolean uploadRetried;

    /**
     * Holds the check_state extra, which is -1 when the extra is absent, meaning a first
     * application with nothing to prefill.
     */
    private int state;
    private String rejectReason;

    //个人信息
    private String image; //用户头像
    private String name, sex, birthday, education, address, phone, email, addressId;
    private String mArea, mRange, mObject, mEc_id, mEc_names;


    @Override
    public void setRootView() {
        // The base setup runs before this screen's layout is set.
        super.setRootView();
        setContentView(R.layout.activity_expert_settled_fill_two);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.expert_settled_fill_two));
    }

    @Override
    public void onInit() {
        super.onInit();
        // Copies the resource array into a list for the wheel. Its last entry is treated as the
        // custom-title option by setTechnicalEt.
        String[] technicalStr = getResources().getStringArray(R.array.expert_tech_title);
        technicalList = new ArrayList<>();
        for (int i = 0; i < technicalStr.length; i++) {
            technicalList.add(technicalStr[i]);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Both lists must exist before getExpertSort runs, because its callback clears them and
        // appends to them.
        sortIDs = new ArrayList<>();
        sortNames = new ArrayList<>();
        getExpertSort();

        stateRl.setVisibility(View.GONE);
        remarkLl.setVisibility(View.GONE);
        // The screen must be started with extras carrying the first step's values; every later
        // field is read from this bundle.
        Bundle bundle = getIntent().getExtras();
        image = bundle.getString("image");
        name = bundle.getString("expert_name");
        sex = bundle.getString("sex");
        birthday = bundle.getString("birthday");
        education = bundle.getString("education");
        address = bundle.getString("address");
        addressId = bundle.getString("area_id");
        phone = bundle.getString("mobile");
        email = bundle.getString("email");

        state = bundle.getInt("check_state", -1);//状态 1：不通过，3：解聘
        if (state == 1 || state == 3) {
            rejectReason = bundle.getString("reject_reason");
            mArea = bundle.getString("service_area");
            mRange = bundle.getString("introduce");
            mObject = bundle.getString("service_to");
            mEc_id = bundle.getString("ec_ids");
            mEc_names = bundle.getString("ec_names");
            mEc_names = bundle.getString("ec_names");
            mEc_names = bundle.getString("ec_names");
            mEc_names = bundle.getString("ec_names");
            professionName = bundle.getString("profession_name");
            professionImage = bundle.getString("profession_image");
            // Restoring the saved type id lets a prefilled form pass the title check without the
            // picker being reopened.
            technicalId = bundle.getString("profession_type");
            setContent();
        }
    }

    /**
     * Only the title image view opens the base class picker, whose chosen bitmap comes back
     * through controalBitMap.
     */
    public void goChoosepicture(View view) {
        if (view.getId() == R.id.technical_iv) {
            goChosepicture(view);
        }
    }

    /**
     * Copies the restored values into the views. It also sets field to the saved id list so that
     * untouched service fields still pass validation.
     */
    private void setContent() {
        if (state == 1) {
            stateTv.setText(getString(R.string.check_not_pass));
        } else if (state == 3) {
            stateTv.setText(getString(R.string.expert_laid_down));
        }
        field = mEc_id;
        stateRl.setVisibility(View.VISIBLE);
        // The remark row is shown only when a rejection reason was supplied.
        if (StringUtil.isEmpty(rejectReason)) {
            remarkLl.setVisibility(View.GONE);
        } else {
            remarkLl.setVisibility(View.VISIBLE);
            remarkTv.setText(rejectReason);
        }
        fieldTv.setText(mEc_names);
        areaEt.setText(mArea);
        rangeEt.setText(mRange);
        objectEt.setText(mObject);
        technicalTitleTv.setText(professionName);
        LoadImage.load(technicalIv, professionImage);
    }

    //技术职称选择
    public void showTechnicalDialog(View view) {
        // Rebuilds the title picker from scratch on every opening, so no earlier wheel state
        // carries over.
        fieldPopWindow = new PopWindow(this, getResources().getColor(R.color.window_color), 2);
        View fieldView = LayoutInflater.from(this).inflate(R.layout.window_expert_technical, null);

        TextView tv_title = (TextView) fieldView.findViewById(R.id.title);
        tv_title.setText(getString(R.string.technical_title));
        windowCancelTv = (TextView) fieldView.findViewById(R.id.cancel);
        windowSureTv = (TextView) fieldView.findViewById(R.id.complete);
        wheelView = (WheelView) fieldView.findViewById(R.id.wheelView);
        //空白区域点击
        LinearLayout fieldBlankLl = (LinearLayout) fieldView.findViewById(R.id.window_field_blank_ll);
        fieldBlankLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fieldPopWindow.dismiss();
            }
        });
        windowCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fieldPopWindow.dismiss();
            }
        });

        windowSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel's selectedIndex is treated as 1-based, so it is shifted down by one.
                // "0" means the wheel was never moved, and it maps to the first item. For example,
                // selectedIndex 3 gives index 2, and setTechnicalEt then stores technicalId "3".
                // technicalTempId is reset to "0" each time the picker opens, matching the wheel
                // being redrawn at item 0.
                int index = technicalTempId.equals("0") ? Integer.parseInt(technicalTempId) : Integer.parseInt(technicalTempId) - 1;
                setTechnicalEt(index);
                fieldPopWindow.dismiss();
            }
        });
        wheelView.setOffset(1);
        wheelView.setItems(technicalList);
        technicalTempId = "0";
        wheelView.setSeletion(0);
        // Only records the position. technicalId and the label change only once the confirm button
        // is tapped.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Logger.e("tag", "selectedIndex==" + selectedIndex);
                technicalTempId = String.valueOf(selectedIndex);
            }
        });
        fieldPopWindow.show(fieldView);
    }

    //设置职称Text
    private void setTechnicalEt(int index) {
        // The last list entry is the custom choice. It sets id "20" immediately, and the typed
        // text lands in technicalTitleTv on confirm, which checkFormInfo later copies into
        // technicalTitleText for the user_defined parameter.
        if (index == technicalList.size() - 1) { //点击了自定义
            technicalId = "20";
            UserDefinedInputWindow userDefinedWindow = new UserDefinedInputWindow(this);
            userDefinedWindow.setTitle(getString(R.string.technical_title));
            userDefinedWindow.setHint(getString(R.string.please_fill_technology_title));
            userDefinedWindow.setInputType(InputType.TYPE_CLASS_TEXT);
            userDefinedWindow.setConfirmListener(new UserDefinedInputWindow.InputConfirmListener() {
                @Override
                public void completed() {
                    String inputText = userDefinedWindow.getInputText();
                    technicalTitleTv.setText(inputText);
                }
            });
        } else {
            // Other entries map to a 1-based id; for example index 0 gives "1" and shows the first
            // list label.
            technicalId = String.valueOf(index + 1);
            technicalTitleTv.setText(technicalList.get(index));
        }
    }

    /**
     * Fetches the service categories. The response's data object is keyed "1", "2", and so on, and
     * these are read in order until the first missing key or up to key 29. For example, keys 1, 2,
     * 3 and 5 yield three categories, and 5 is ignored.
     */
    private void getExpertSort() {
        sortIDs.clear();
        sortNames.clear();
        Map<String, String> params = new HashMap<>();
        doPost(ApiEndpoints.expertCategoryUrl, params, new JsonCallback() {

            @Override
            public void successState1(String jsons) {
                try {
                    // Parsing is attempted only for a non-empty body that contains an object;
                    // otherwise the lists stay cleared.
                    if (!StringUtil.isEmpty(jsons) && jsons.contains("{")) {
                        JSONObject object = new JSONObject(jsons);
                        JSONObject data = object.getJSONObject("data");
                        for (int i = 1; i < 30; i++) {
                            if (data.has(i + "")) {
                                JSONObject sort = data.getJSONObject(i + "");
                                sortIDs.add(sort.getString("ec_id"));
                                sortNames.add(sort.getString("ec_name"));
                            } else {
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter wraps the same sortNames list, so notifying it redraws the open
                // picker. It is null until chooseField has run once.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void successState0(String message) {
                stateOToast(message);
            }

            @Override
            public void failure(String result) {
                errorToast(result);

            }
        });
    }

    /**
     * Opens the multi-select field picker. Because the pick lists start empty each time,
     * confirming replaces the previous choice instead of adding to it.
     */
    public void chooseField(View view) {
        fieldList = new ArrayList<>();
        fieldId = new ArrayList<>();
        fieldPopWindow = new PopWindow(this, getResources().getColor(R.color.window_color), 2);
        View fieldView = LayoutInflater.from(this).inflate(R.layout.window_expert_field, null);

        TextView tv_title = (TextView) fieldView.findViewById(R.id.title);
        tv_title.setText(getString(R.string.expert_personal_domain));
        windowCancelTv = (TextView) fieldView.findViewById(R.id.tv_cancle);
        windowSureTv = (TextView) fieldView.findViewById(R.id.complete);
        fieldGv = (GridView) fieldView.findViewById(R.id.window_field_gv);
        //空白区域点击
        LinearLayout fieldBlankLl = (LinearLayout) fieldView.findViewById(R.id.window_field_blank_ll);
        fieldBlankLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fieldPopWindow.dismiss();
            }
        });
        adapter = new ExpertPopwindowAdapter(this, sortNames);
        fieldGv.setAdapter(adapter);
        // With no categories loaded yet, the fetch is repeated, and its callback refreshes this
        // adapter when the data arrives.
        if (sortNames.size() == 0) {
            getExpertSort();
            if (sortNames.size() > 0) {
                adapter.notifyDataSetChanged();
            }
        }
        fieldGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.popwindow_gridview_tv);
                // Caps the picks at three, but still lets an already-picked item be tapped to
                // remove it. For example, with A, B and C picked, tapping D shows the toast while
                // tapping B deselects it.
                if (fieldList.size() >= 3 && !fieldList.contains(textView.getText().toString())) {
                    Toaster.show(BaseApplication.getAppContext(), getString(R.string.most_three_field));
                } else {
                    // Whether an item is already picked is judged by its displayed text. The name
                    // and id at the same position are removed together so the two lists stay
                    // aligned.
                    if (fieldList.contains(textView.getText().toString())) {
                        textView.setTextColor(getResources().getColor(R.color.color_333));
                        // setBackground needs API 16, so on older systems only the text colour
                        // marks the selection.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            textView.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_777));
                        }
                        fieldList.remove(sortNames.get(position));
                        fieldId.remove(sortIDs.get(position));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            textView.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_red));
                        }
                        fieldList.add(sortNames.get(position));
                        fieldId.add(sortIDs.get(position));
                    }
                }
            }
        });
        fieldPopWindow.show(fieldView);
    }

    public void onCancelClick(View view) {
        fieldPopWindow.dismiss();
    }

    /**
     * Joins the picks with commas in the order they were tapped; for example names A, B with ids
     * 6, 7 give "A,B" and field "6,7". If the picker was never opened, fieldList is null and field
     * is left unchanged. An empty selection leaves field empty, which validation rejects.
     */
    public void onSureClick(View view) {
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer idBuffer = new StringBuffer();
        if (fieldList != null) {
            for (int i = 0; i < fieldList.size(); i++) {
                stringBuffer.append(fieldList.get(i));
                idBuffer.append(fieldId.get(i));
                if (i < fieldList.size() - 1) {
                    stringBuffer.append(",");
                    idBuffer.append(",");
                }
            }
            fieldTv.setText(stringBuffer);
            field = idBuffer.toString();
        }
        fieldPopWindow.dismiss();
    }

    /**
     * Posts only after validation passes, and then registers this screen with
     * ExpertActivityCollector; onDestroy removes it again.
     */
    public void doSubmit(View view) {
        if (checkFormInfo()) {
            goFillFinishActivity();
            ExpertActivityCollector.addActivity(this);
        }
    }

    //提交申请
    private void goFillFinishActivity() {
        // Builds the save request from the first step's values carried in the extras and the
        // values checkFormInfo just copied from the views.
        String url_fill_expert = ApiEndpoints.expertSaveUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        String img = image;
        // A plain http(s) image URL containing "upload" is sent as a relative path starting there. For example,
        // ".../upload/a.jpg" becomes "upload/a.jpg". The two excluded host prefixes are kept
        // whole, and the https form is rewritten to http. image and birthday must be non-null
        // here.
        if (image.contains("http") && image.contains("upload") && !image.contains("https://wx.qlogo.cn/") && !image.contains("http://wx.qlogo.cn/")) {
            img = image.substring(image.indexOf("upload"));
        }
        if (image.contains("https://wx.qlogo.cn/")) {
            img = image.replaceAll("https://wx.qlogo.cn/", "http://wx.qlogo.cn/");
        }
        params.put("image", img);
        params.put("expert_name", name);
        params.put("sex", sex);
        // Dates are sent with dashes, so for example "1990/05/01" becomes "1990-05-01".
        params.put("birthday", birthday.replaceAll("/", "-"));
        params.put("education", education);
        params.put("area_id", addressId);
        params.put("mobile", phone);
        // Email is optional, so an empty value leaves the key out instead of sending a blank.
        if (!StringUtil.isEmpty(email)) {
            params.put("email", email);
        }
        params.put("ec_ids", field); //擅长领域 ID
        params.put("service_area", serviceArea);
        params.put("introduce", serviceRange);
        params.put("service_to", serviceObject);
        params.put("profession_image", professionImage);
        params.put("profession_type", technicalId);
        // The custom title text is sent only with the custom id "20"; for preset titles the type
        // id alone identifies the title.
        if (technicalId.equals("20")) {//职称选择为自定义
            params.put("user_defined", technicalTitleText);
        }
        params.put("service_to", serviceObject);

        // The progress dialog shown here is dismissed in every one of the three callbacks.
        show(getString(R.string.submiting));
        doPost(url_fill_expert, params, new JsonCallback() {

            // Success opens the finish screen with state 1 and closes this form. A state-0 reply
            // only toasts and leaves the form open for editing.
            @Override
            public void successState1(String jsons) {
                dismiss();
                Intent intent = new Intent();
                intent.putExtra("state", 1);
                startActivityCheckLogin(intent, ExpertSettledFillFinishActivity.class);
                finish();
            }

            @Override
            public void successState0(String message) {
                dismiss();
                stateOToast(message);
            }

            // A request failure still opens the finish screen, with state 0, but this form is not
            // finished and stays underneath.
            @Override
            public void failure(String result) {
                dismiss();
                Intent intent = new Intent();
                intent.putExtra("state", 0);
                startActivityCheckLogin(intent, ExpertSettledFillFinishActivity.class);
                errorToast(result);
            }
        });
    }

    /**
     * When the session is not logged in, the login screen is opened instead; the intent keeps its
     * extras either way.
     */
    private void startActivityCheckLogin(Intent intent, Class cls) {
        if (UserSession.isLoggedIn()) {
            intent.setClass(this, cls);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Copies the inputs into the fields used by goFillFinishActivity, then checks them in order
     * and toasts only the first problem found. Single-character texts are rejected, so "a" fails
     * while "ab" passes; empty texts are caught by the first branch.
     */
    private boolean checkFormInfo() {
        boolean lenObj = false;
        serviceArea = areaEt.getText().toString();
        serviceRange = rangeEt.getText().toString();
        serviceObject = objectEt.getText().toString();
        technicalTitleText = technicalTitleTv.getText().toString();

        if (StringUtil.isEmpty(field) || StringUtil.isEmpty(serviceArea) || StringUtil.isEmpty(serviceRange) || StringUtil.isEmpty(serviceObject)) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_fill_in_the_required_information), Toast.LENGTH_SHORT);
        } else if (serviceArea.length() == 1) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.service_area_error), Toast.LENGTH_SHORT);
        } else if (serviceRange.length() == 1) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.service_range_error), Toast.LENGTH_SHORT);
        } else if (serviceObject.length() == 1) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.service_object_error), Toast.LENGTH_SHORT);
        } else if (TextUtils.equals(technicalId, "0") || StringUtil.isEmpty(technicalTitleText)) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_fill_technology_title), Toast.LENGTH_SHORT);
        } else if (StringUtil.isEmpty(professionImage)) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_upload_technology_title_photo), Toast.LENGTH_SHORT);
        } else {
            lenObj = true;
        }
        return lenObj;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExpertActivityCollector.removeActivity(this);
    }

    /**
     * Shows the chosen picture at once and starts its upload, resetting the retry flag so each new
     * picture gets its own retry.
     */
    @Override
    protected void controalBitMap(Bitmap bitMap) {
        technicalIv.setImageBitmap(bitMap);
        uploadRetried = false;
        doUpload(imgFile.getAbsolutePath());
    }

    /**
     * Sends one file as a multipart upload, keyed by its file name, with the expert image category
     * as the server-side folder.
     */
    private void doUpload(String file) {
        String url = ApiEndpoints.uploadUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("uploadpath", FileConstants.ImageCategories.expertCategory);

        Map<String, File> files = new HashMap<>();
        File file1 = new File(file);
        files.put(file1.getName(), file1);
        show(getString(R.string.uploading));
        doUpload(url, params, files, new JsonCallback() {

            @Override
            public void successState1(String jsons) {
                dismiss();
                // Cleared first, so a reply without a URL leaves the photo unset and submit stays
                // blocked; only the first upload_info entry's URL is kept.
                professionImage = "";
                UploadPictureBean uploadPictureBean = Gson2Java.getInstance().get(jsons, UploadPictureBean.class);
                if (uploadPictureBean != null) {
                    if (uploadPictureBean.getUpload_info() != null && uploadPictureBean.getUpload_info().size() > 0) {
                        UploadPictureBean.UploadInfoBean uploadInfoBean = uploadPictureBean.getUpload_info().get(0);
                        if (!StringUtil.isEmpty(uploadInfoBean.getUrl())) {
                            professionImage += uploadInfoBean.getUrl();
                        }
                    }
                }
            }

            @Override
            public void successState0(String message) {
                dismiss();
                stateOToast(message);
                // A state-0 reply drops the stored URL and restores the placeholder so the preview
                // matches what would be submitted.
                professionImage = "";
                technicalIv.setImageResource(R.mipmap.ic_placeholder_square);
            }

            @Override
            public void failure(String result) {
                // This one stream error retries the same file once while the progress dialog stays
                // up. Any other failure, or the error repeated, clears the image so that submit is
                // blocked.
                if ("unexpected end of stream".equals(result) && !uploadRetried) {
                    uploadRetried = true;
                    doUpload(imgFile.getAbsolutePath());
                } else {
                    dismiss();
                    errorToast(result);
                    professionImage = "";
                    technicalIv.setImageResource(R.mipmap.ic_placeholder_square);
                }
            }

        });
    }
}
