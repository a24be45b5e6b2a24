/*
 * Shows one of two states from the is_register string extra: the value "0" reveals the registered
 * layout, and any other value shows the not-registered text. Both button handlers open their next
 * screen and finish this one.
 */
package com.sylarix.nanniwan.controal.distribution;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;

import org.kymjs.kjframe.ui.BindView;

public class DistributorSettledActivity extends BaseHttpActivity {
    @BindView(id = R.id.has_register_ll)
    private LinearLayout hasRegisterLl;
    @BindView(id = R.id.has_not_register_tv)
    private TextView notRegisterTv;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_distributor_settled);
    }

    @Override
    public void initTitle() {
        // The visibility switch runs here, during title setup, from the launching intent.
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Without an intent, nothing changes and both views keep their layout defaults.
        if (intent != null) {
            String is_register = intent.getStringExtra("is_register");
            if (is_register.equals("0")) {
                //已注册
                hasRegisterLl.setVisibility(View.VISIBLE);
                notRegisterTv.setVisibility(View.GONE);
            } else {
                hasRegisterLl.setVisibility(View.GONE);
                notRegisterTv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void goDistributorList(View view) {
        startActivity(new Intent(this, DistributorListActivity.class));
        finish();
    }

    public void goOnAdding(View view) {
        startActivity(new Intent(this, AddDistributor.class));
        finish();
    }
}
