/*
 * Success screen shown after a payment password is saved. It swaps the icon back button for the
 * text back view, which sets RESULT_OK and finishes. When the "pay_pwd_reset" extra equals that
 * same string, the message changes to the new-password wording.
 */
package com.sylarix.nanniwan.controal.paypassword;

import android.view.View;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;

import org.kymjs.kjframe.ui.BindView;

public class PayPasswordSetSucActivity extends BaseHttpActivity {

    @BindView(id = R.id.pay_state_tv)
    private TextView pay_state_tv;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_paypassword_setting_suc);
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTopLeftListener();
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
    }

    private void setTitleLeft(){
        mLeftBack.setVisibility(View.GONE);
        tv_common_navigation_back.setVisibility(View.VISIBLE);
    }

    private void setTopLeftListener(){
        tv_common_navigation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // PayPasswordSetActivity matches this RESULT_OK on request 100 and closes as well.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void initIntent(){
        if (getIntent() != null){
            // Any other value, or no extra at all, leaves the default text from the layout.
            if ("pay_pwd_reset".equals(getIntent().getStringExtra("pay_pwd_reset"))){
                pay_state_tv.setText(getResources().getString(R.string.password_setting_new_suc));
            }
        }
    }
}
