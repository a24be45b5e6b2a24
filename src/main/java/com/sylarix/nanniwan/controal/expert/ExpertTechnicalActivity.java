/*
 * Displays the activity_expert_technical layout, and its initTitle sets no title text of its own.
 */
package com.sylarix.nanniwan.controal.expert;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;

public class ExpertTechnicalActivity extends BaseHttpActivity {


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_expert_technical);
    }

    @Override
    public void initTitle() {

    }
}
