/*
 * Shows the result of an expert application submission from the int extra "state": 0 shows the
 * failure panel, 1 shows the success panel, and 2, which is also the default when the extra is
 * absent, changes neither panel. In state 1 the back button and the back key close every screen
 * held by ExpertActivityCollector and this one. goChecking opens the checking screen and then
 * closes them the same way, while submitAgain closes only this screen.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.utils.ExpertActivityCollector;

public class ExpertSettledFillFinishActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.expert_settled_submit_success)
    private RelativeLayout successRl;
    @org.kymjs.kjframe.ui.BindView(id = R.id.expert_settled_submit_failed)
    private RelativeLayout failedRl;
    private int state;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_expert_settled_fill_finish);
    }

    @Override
    public void onInit() {
        super.onInit();
        state = getIntent().getIntExtra("state", 2);
        switch (state) {
            case 0:
                successRl.setVisibility(View.GONE);
                failedRl.setVisibility(View.VISIBLE);
                break;
            case 1:
                successRl.setVisibility(View.VISIBLE);
                failedRl.setVisibility(View.GONE);
                break;
            case 2:
                break;
        }
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.experts_in));
    }

    @Override
    public void back(View v) {
        // The base back runs first; state 1 also clears the collected expert screens.
        super.back(v);
        if (state == 1) {
            ExpertActivityCollector.finishAll();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (state == 1) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ExpertActivityCollector.finishAll();
                finish();
            }
        }

        // Returns true for every key, so in any state other than 1 the back key does nothing.
        return true;
    }

    public void goChecking(View view) {
        Intent intent = new Intent(ExpertSettledFillFinishActivity.this, ExpertSettledMsgCheckingActivity.class);
        startActivity(intent);
        ExpertActivityCollector.finishAll();
        finish();
    }

    public void submitAgain(View view) {
        finish();
    }
}
