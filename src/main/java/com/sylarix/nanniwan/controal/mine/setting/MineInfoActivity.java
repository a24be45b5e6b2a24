/*
 * Shows the user's avatar, nickname and birthday and lets each be changed. Every onResume reloads
 * all three from the "user" preferences, so values written by ChangeNickNameActivity or by the
 * callbacks here appear whenever the screen comes back into view. Tapping the avatar hands off to
 * the inherited picture flow, which delivers the chosen Bitmap to controalBitMap. That method
 * saves the old icon path, writes the local file path and uploads, restoring the old path if the
 * upload does not return an image. Birthday picks go through a date picker, are posted as epoch
 * seconds and are then cached as a yyyy-MM-dd string.
 */
package com.sylarix.nanniwan.controal.mine.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.d.e;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.controal.mine.MineFragment;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

public class MineInfoActivity extends SystemImgActivity {

    @BindView(id = R.id.circleImageView, click = true)
    private CircleImageView mIcon;

    @BindView(id = R.id.nick_name_tv)
    private TextView nickNameTv;
    @BindView(id = R.id.birth_tv)
    private TextView birthTv;
    @BindView(id = R.id.tv_birth_tip)
    private TextView tv_birth_tip;

    private String icon;
    private String nickName;
    private String birthday;
    /**
     * Icon path read from preferences just before a new upload, kept so restoreUserIcon can put it
     * back when the upload fails.
     */
    private String savedUserIcon;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_mine_info);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.self_info));
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in onInit picks up preference changes made while another
        // screen was on top.
        initView();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.circleImageView:
                goChosepicture(mIcon);
                break;
            default:
                break;
        }
    }

    private void initView() {
        icon = PreferenceHelper.readString(BaseApplication.getContext(), "user", "user_icon");
        LoadImage.load(mIcon, icon, R.mipmap.icon_login);
        nickName = PreferenceHelper.readString(BaseApplication.getContext(), "user", "nick_name");
        if (!TextUtils.isEmpty(nickName)) {
            nickNameTv.setText(nickName);
        }
        birthday = PreferenceHelper.readString(BaseApplication.getContext(), "user", "birthday");
        // When no birthday is stored, the text view keeps its layout text and the tip stays
        // visible; chooseBirth depends on that placeholder text.
        if (!TextUtils.isEmpty(birthday)) {
            birthTv.setText(birthday);
            tv_birth_tip.setVisibility(View.GONE);
        }
    }

    public void goChangeNickName(View view) {
        Intent intent = new Intent(this, ChangeNickNameActivity.class);
        intent.putExtra("nick_name", nickNameTv.getText().toString());
        startActivity(intent);
    }

    public void chooseBirth(View view) {
        // The picker opens only while the label still shows the unset placeholder, so once a
        // birthday has been saved it cannot be changed from this screen.
        if (birthTv.getText().toString().equals("未设置")) {
            changeBirthday();
        }
    }

    private void changeBirthday() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, with 0 for January and 11 for December. The range
        // therefore runs from 1 January 1900 to 31 December of the current year, with 1 January
        // 1993 preselected.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1993, 0, 1);

        new com.bigkoo.pickerview.b.a_2(this, new e() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // getTime is in milliseconds, so dividing by 1000 sends whole seconds since the
                // epoch (1500 ms becomes 1). The formatted string is kept for display and for the
                // cache.
                saveBirthday(date.getTime() / 1000, newgetTime(date));
            }
        }).a(startDate, endDate).a(selectedDate).a(true).a().c();
    }

    private String newgetTime(Date date) {
        // Formats in the device's default time zone; for example, 1 January 1993 becomes
        // "1993-01-01".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);
        return time;
    }

    private void saveBirthday(long birthDay, String newgetTime) {
        String url = ApiEndpoints.vipBirthdayBindUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("birthday", birthDay + "");
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String success) {
                dismiss();
                MineFragment.REFRESH_USERINFO_FLAG = true;
                // The label and cache change only after the server accepts, so a failed post
                // leaves the placeholder and the picker stays available.
                birthTv.setText(newgetTime);
                PreferenceHelper.write(BaseApplication.getContext(), "user", "birthday", newgetTime);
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

    @Override
    protected void controalBitMap(Bitmap photo) {
        mIcon.setImageBitmap(photo);
        // Captures the current cached icon before it is overwritten with the local file path, so a
        // failed upload can be undone.
        savedUserIcon = PreferenceHelper.readString(BaseApplication.getContext(), "user", "user_icon");
        PreferenceHelper.write(BaseApplication.getContext(), "user", "user_icon", imgFile.getAbsolutePath());
        doUpload(imgFile.getAbsolutePath());
    }

    private void doUpload(final String path) {
        String url = ApiEndpoints.avatarSaveUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("uploadpath", FileConstants.ImageCategories.avatarCategory);

        Map<String, File> files = new HashMap<>();
        File file = new File(path);
        // The files map holds a single entry keyed by the file's own name.
        files.put(file.getName(), file);
        show(getString(R.string.uploading));
        doUpload(url, params, files, new JsonCallback() {
            @Override
            public void successState1(String strMsg) {
                try {
                    dismiss();
                    MineFragment.REFRESH_USERINFO_FLAG = true;
                    JSONObject obj = new JSONObject(strMsg);
                    // getString throws JSONException when the reply lacks "image"; that lands in
                    // the catch and restores the old icon, just as an empty value does.
                    String img = obj.getString("image");
                    if (!StringUtil.isEmpty(img)) {
                        PreferenceHelper.write(BaseApplication.getContext(), "user", "user_icon", img);
                        // Reloads the views so the avatar is loaded from the server path that
                        // replaced the local one.
                        initView();
                    } else {
                        restoreUserIcon();
                    }
                } catch (JSONException e) {
                    restoreUserIcon();
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                restoreUserIcon();
                stateOToast(msg);
            }

            @Override
            public void failure(String strMsg) {
                dismiss();
                restoreUserIcon();
                errorToast(strMsg);
            }
        });
    }

    private void restoreUserIcon() {
        // Puts back the path saved in controalBitMap; the ImageView keeps showing the picked
        // bitmap until the next initView.
        PreferenceHelper.write(BaseApplication.getContext(), "user", "user_icon", savedUserIcon);
    }
}
