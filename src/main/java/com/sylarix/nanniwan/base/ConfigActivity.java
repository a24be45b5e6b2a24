/*
 * Debug screen for picking the network environment. Each of four buttons stores an inside-network
 * flag and a debug flag in the config_file preferences, then opens StartActivity.
 */
package com.sylarix.nanniwan.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.controal.start.StartActivity;

/**
 * 选择配置的界面
 */
public class ConfigActivity extends BaseHttpActivity {
    @Override
    public void initTitle() {

    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_config);
    }


    @Override
    public void widgetClick(View v) {
        // The superclass sees every click first; ids that match none of the four cases below do
        // nothing more here.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.open_inside_and_debug_btn:  //内网调试
                saveConfigAndStart(true, true);
                break;
            case R.id.close_inside_not_debug_btn://内网非调试
                saveConfigAndStart(true, false);
                break;
            case R.id.open_out_and_debug_btn: //外网调试
                saveConfigAndStart(false, true);
                break;
            case R.id.open_out_not_debug_btn: //外网非调试
                saveConfigAndStart(false, false);
                break;
        }
    }

    /**
     * 保存网络配置并重新进入启动页
     *
     * @param isOpenInsideNet       开启内网环境
     * @param isJustForTestAndDebug 调试模式
     */
    private void saveConfigAndStart(boolean isOpenInsideNet, boolean isJustForTestAndDebug) {
        // Whatever reads these settings must use the same file name "config_file" and keys
        // "local_network" and "debug_mode".
        SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences("config_file", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Also writes FirstUser as true in the separate first_open_file preferences.
        org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getInstance(), "first_open_file",
                "FirstUser", true);
        editor.putBoolean("local_network", isOpenInsideNet);
        editor.putBoolean("debug_mode", isJustForTestAndDebug);
        // commit writes synchronously, so the values are stored before StartActivity is launched;
        // this screen itself is not finished.
        editor.commit();
        startActivity(new Intent(this, StartActivity.class));
    }

}
