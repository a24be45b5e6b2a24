/*
 * Displays the about-us text and lets the user call customer service. onInit fills six text views
 * from string resources. A tap on the service number opens a confirm dialog, and confirming asks
 * for the call-phone permission. Once the permission is granted, the dialer opens with the same
 * service number already filled in.
 */
package com.sylarix.nanniwan.controal.mine.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;

import org.kymjs.kjframe.ui.BindView;

public class AboutUsActivity extends BaseAuthorityActivity {

    @BindView(id = R.id.about_us_tv1)
    private TextView tv1;
    @BindView(id = R.id.about_us_tv2)
    private TextView tv2;
    @BindView(id = R.id.about_us_tv3)
    private TextView tv3;
    @BindView(id = R.id.about_us_tv4)
    private TextView tv4;
    @BindView(id = R.id.about_us_tv5)
    private TextView tv5;
    @BindView(id = R.id.about_us_tv6)
    private TextView tv6;

    /**
     * click = true routes taps on this view to widgetClick.
     */
    @BindView(id = R.id.aboutus_service_number_tv,click = true)
    private TextView numberTv;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Each paragraph is prefixed with two ideographic spaces (U+3000), which gives the
        // first-line indent used in Chinese typesetting.
        tv1.setText("\u3000\u3000"+getString(R.string.about_us_doc1));
        tv2.setText("\u3000\u3000"+getString(R.string.about_us_doc2));
        tv3.setText("\u3000\u3000"+getString(R.string.about_us_doc3));
        tv4.setText("\u3000\u3000"+getString(R.string.about_us_doc4));
        tv5.setText("\u3000\u3000"+getString(R.string.about_us_doc5));
        tv6.setText("\u3000\u3000"+getString(R.string.please_contact_with_service));
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.about_us));
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()){
            case R.id.aboutus_service_number_tv:
                setCallDialog();
                break;
        }
    }

    /**
     * 显示拨打客服电话的确认框
     */
    private void setCallDialog(){
        DialogSureOrCancel orCancel = new DialogSureOrCancel(this);
        orCancel.init(getString(R.string.prompt),getString(R.string.confirm_purchaser_call_service),
                getString(R.string.service_number), new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        // The dialer is opened only from the permission's success callback; if
                        // permission is refused, nothing happens.
                        openCallPhonePermission(CALL_PHONE_PERMISSION, new PermissionCallback() {
                            @Override
                            public void success() {
                                // ACTION_DIAL only fills in the number in the dialer; the user
                                // still places the call there.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // The number dialled comes from the same service_number resource
                                // shown in the dialog, so the two always match.
                                intent.setData(Uri.parse("tel:" + getString(R.string.service_number)));
                                startActivity(intent);
                            }

                            @Override
                            public void failure() {

                            }
                        });
                    }
                });
    }
}
