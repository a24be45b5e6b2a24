/*
 * Lets the user edit their nickname and save it to the server. The current name arrives as the
 * "nick_name" intent extra, and initTitle places it in the field. A text watcher installed from
 * onInit toggles the clear icon as the text changes. A click on the save button reaches
 * widgetClick, which calls saveNick. saveNick validates the text and posts it with the session
 * identifiers; on success it stores the name in the "user" preferences, raises MineFragment's
 * refresh flag and closes the screen.
 */
package com.sylarix.nanniwan.controal.mine.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.controal.mine.MineFragment;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

public class ChangeNickNameActivity extends BaseHttpActivity {

    @BindView(id = R.id.nick_name_tv)
    private EditText mNickName;
    @BindView(id = R.id.delete_img)
    private ImageView deleteImg;

    @BindView(id = R.id.save_nick, click = true)
    private Button saveNickBt;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_change_nick_name);
    }

    @Override
    public void onInit() {
        super.onInit();
        onInitEt();
    }

    /**
     * Shows deleteImg only while the field holds text. Because the watcher sees programmatic
     * setText calls too, the prefill in initTitle and the clearing in delete keep the icon in
     * step.
     */
    private void onInitEt() {
        mNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (!TextUtils.isEmpty(editable.toString())) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.change_nickname));
        String nick = getIntent().getStringExtra("nick_name");
        if (!TextUtils.isEmpty(nick)) {
            mNickName.setText(nick);
            // Moves the cursor to the end of the prefilled name so typing appends to it.
            mNickName.setSelection(mNickName.length());
        }
    }

    /**
     * 清空输入框
     *
     * @param view
     */
    public void delete(View view) {
        // Clearing the field makes the watcher hide deleteImg.
        mNickName.setText("");
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.save_nick:
                saveNick();
                break;
            default:
                break;
        }
    }

    /**
     * 修改昵称
     */
    public void saveNick() {
        String nick = mNickName.getText().toString();
        if (StringUtil.isEmpty(nick)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_nick_name), Toast.LENGTH_SHORT);
            return;
        } else if (nick.length() < 2) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.error_nickname), Toast.LENGTH_SHORT);
            return;
        }
        String url = ApiEndpoints.nicknameSaveUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("device_sn", UserSession.deviceSn);
        params.put("uuid", UserSession.uuid);
        params.put("unionid", UserSession.unionId);
        params.put("nickname", mNickName.getText().toString());
        // Shows the progress indicator; each callback branch dismisses it before doing anything
        // else.
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.modify_success));
                MineFragment.REFRESH_USERINFO_FLAG = true;
                // Caches the new name in the "user" preferences. MineInfoActivity reads them back
                // in onResume, so the previous screen shows the new name once this one finishes.
                PreferenceHelper.write(BaseApplication.getContext(), "user", "nick_name", mNickName.getText().toString());
                finish();
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                // A state-0 reply keeps the screen open with the text intact so the user can
                // retry.
                stateOToast(msg);
            }

            @Override
            public void failure(String strMsg) {
                dismiss();
                errorToast(strMsg);
            }
        });
    }
}
