/*
 * Runs the shopping cart screen. It reads the "is_our" extra and places a FragmentContainer in
 * R.id.container, reusing one the fragment manager already holds there. The right title button
 * switches between edit and complete text and sends each switch to the container's visible
 * CarFragment.
 */
package com.sylarix.nanniwan.controal.car;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseFragmentActivity;

import org.kymjs.kjframe.ui.BindView;

/**
 * Function:购物车
 * Describe:入口类用于初始化Fragment
 */
public class CarActivity extends BaseFragmentActivity {

    @BindView(id = R.id.container) private RelativeLayout relativeLayout;
    private boolean isOur = false; //是否是自营
    public FragmentContainer carFragment;

    @Override public void setRootView() {
        setContentView(R.layout.activity_car);
    }

    @Override public void onInit() {
        super.onInit();
        initTitle();
        Intent intent = getIntent();
        // A null intent or a missing extra leaves isOur at false.
        if (intent != null) isOur = intent.getBooleanExtra("is_our", false);
        Object restored = getSupportFragmentManager().findFragmentById(R.id.container);
        carFragment = restored instanceof FragmentContainer ? (FragmentContainer) restored : new FragmentContainer();
        // The flag is set before the add is committed, so the container already has it when its
        // resume builds the tabs and picks the starting page.
        carFragment.isOur = isOur;
        // A container restored into R.id.container is reused rather than added again.
        if (carFragment != restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, carFragment).commit();
        }
    }

    @Override public void initTitle() {
        mCenterTitle.setText(getString(R.string.shopping_cart));
    }

    public void setRightTitleVisible(boolean visible) {
        if (visible) {
            mRightTitle.setVisibility(View.VISIBLE);
            mRightTitle.setText(getString(R.string.edit));
        } else {
            mRightTitle.setVisibility(View.GONE);
        }
    }

    @Override public void rightClick(View v) {
        super.rightClick(v);
        // currentF stays null until the container has built its tabs, so clicks before then do
        // nothing beyond the base handling.
        if (carFragment.currentF != null) {
            String title = mRightTitle.getText().toString();
            // The mode comes from the button's current text. The edit text starts editing and
            // relabels the button to complete. Any other text, including text set through right(),
            // ends editing.
            if (getString(R.string.edit).equals(title)) {
                mRightTitle.setText(getString(R.string.complete));
                carFragment.currentF.edit();
            } else {
                mRightTitle.setText(getString(R.string.edit));
                carFragment.currentF.completeEdit();
            }
        }
    }

    public void right(String title) {
        mRightTitle.setText(title);
    }
}
