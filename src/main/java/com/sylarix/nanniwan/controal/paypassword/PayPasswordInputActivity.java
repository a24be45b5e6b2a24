/*
 * Collects a payment password through the ItemPasswordLayout widget and returns it to the caller.
 * When the widget reports that input is complete, the string goes back under "pay_pwd" with
 * RESULT_OK and the screen closes. The forgot link opens PayPasswordFindActivity with request code
 * 100, and a RESULT_OK from it shows a success toast while this screen stays open for entry.
 */
package com.sylarix.nanniwan.controal.paypassword;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.paypassword.ItemPasswordLayout;

import org.kymjs.kjframe.ui.BindView;

/**
     输入支付密码
 */

public class PayPasswordInputActivity extends BaseHttpActivity {
    @BindView(id = R.id.iv_back, click = true)
    ImageView iv_back;
    @BindView(id = R.id.ip_input)
    ItemPasswordLayout ip_input;
    @BindView(id = R.id.tv_password_forget,click = true)
    TextView tv_password_forget;
    @BindView(id = R.id.tv_title,click = true)
    TextView tv_title;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_paypassword_input);
    }

    @Override
    public void initTitle() {
        tv_title.setText(getString(R.string.password_setting_please_input));
    }

    @Override
    public void onInit() {
        super.onInit();
        setClose();
        setInputCompleteListener();
    }

    private void setClose(){
        // The back icon closes the screen without setting a result, so the caller gets Android's
        // default cancelled result.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void setInputCompleteListener(){
        ip_input.setInputCompleteListener(new ItemPasswordLayout.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String password= ip_input.getStrPassword();
                Intent intent=new Intent();
                intent.putExtra("pay_pwd",password);
                setResult(RESULT_OK,intent);
                finish();
                // finish does not return early from this method, so the keyboard is still hidden
                // using the password widget's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ip_input.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Views declared with click = true are routed here; only the forgot link has a case,
        // because the back icon has its own listener.
        switch (v.getId()){
            case R.id.tv_password_forget:
                Intent intent=new Intent();
                intent.setClass(PayPasswordInputActivity.this,PayPasswordFindActivity.class);
                startActivityForResult(intent,100);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and request code 100 must match, so a cancelled recovery shows
        // nothing.
        if(resultCode==RESULT_OK&&requestCode==100){
            Toaster.show(getApplicationContext(),getString(R.string.password_setting_suc));
        }
    }
}
