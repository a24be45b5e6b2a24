/*
 * Result page shown after a cancellation is accepted. The title back arrow, the finish button and
 * the hardware back key each lead to goIndexActivity. That method clears the stored login data,
 * starts IndexActivity in a fresh task and closes this page, so each of these exits leaves the
 * user logged out.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;

/**
 * @Description 注销帐号结果页
 */

public class CancelResultActivity extends BaseHttpActivity {

    @BindView(R.id.tv_finish)
    TextView tv_finish;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_cancel_result);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.cancel_account));
        mLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goIndexActivity();
            }
        });
    }

    @Override
    public void onInit() {
        super.onInit();
        initListener();
    }

    private void initListener() {
        tv_finish.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_finish:
                goIndexActivity();
                break;
        }
    }

    /**
     * @Description 返回主页，注销后退出帐号
     */
    private void goIndexActivity() {
        UserSession.clearLoginData();
        Intent intent = new Intent();
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so pressing back from
        // the index cannot return to the screens of the cancelled account.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(this,IndexActivity.class);
        intent.putExtra("goTabType", 4);
        startActivity(intent);
        finish();
    }

    /**
     * @Description 返回键回到首页并退出账户
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goIndexActivity();
            // Returns false without calling the default back handling, because goIndexActivity has
            // already finished this page.
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
