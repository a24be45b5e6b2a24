/*
 * Shows the user's own purchase requests as tabbed pages, one page for each entry in the
 * titles_mine_purchasing array. onInit builds a MineCommonFragment per title and tags it with its
 * tab index and a fixed big_type of 1. It then hands all the fragments to a pager adapter that the
 * TabLayout is linked to. The activity also listens for tab selection to restyle the tab labels,
 * and its right title button opens the publishing screen in place of this one.
 */
package com.sylarix.nanniwan.controal.mine.buy;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.controal.mine.MineCommonFragment;
import com.sylarix.nanniwan.controal.treadLead.PurchasingActivity;
import com.sylarix.nanniwan.widget.TabLayout;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.List;

public class MinePurchasingActivity extends BaseHttpActivity implements TabLayout.TabSelectListener{

    @BindView(id = R.id.purchase_tab)
    private TabLayout myTab;

    /**
     * Filled in title order, so tab i and page i always refer to the same fragment.
     */
    private List<Fragment> fragmentList;
    @BindView(id = R.id.mine_purchase_vp)
    private ViewPager vp;
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_mine_purchasing);
    }


    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.mine_purchase));
        mRightTitle.setText(getString(R.string.publish));
        mRightTitle.setVisibility(View.VISIBLE);
        mRightTitle.setClickable(true);
    }

    @Override
    public void rightClick(View v) {
        super.rightClick(v);
        // This screen is finished after the publishing screen opens, so going back from there does
        // not return here.
        startActivity(new Intent(BaseApplication.getContext(), PurchasingActivity.class));
        finish();
    }

    @Override
    public void onInit() {
        super.onInit();
        initTab();
    }

    private void initTab() {
        fragmentList = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.titles_mine_purchasing);

        List<String> titleList = new ArrayList<>();

        for(int i = 0;i < titles.length;i ++){
            MineCommonFragment fragment = new MineCommonFragment();
            Bundle bundle = new Bundle();
            // small_type is the tab index; for example, the third title gets 2. big_type is 1 for
            // every tab.
            bundle.putInt("small_type",i);
            bundle.putInt("big_type",1);
            fragment.setArgsNotFirst(bundle);
            fragmentList.add(fragment);
            titleList.add(titles[i]);
        }

        AppFragmentPagerAdapter adapter = new AppFragmentPagerAdapter(getFragmentManager());
        adapter.setFragments(fragmentList);
        vp.setAdapter(adapter);

        // 0xFF333333 is the same dark text colour that onUnSelect restores, so a label looks the
        // same before it is first selected and after it loses selection.
        myTab.setTitles(titleList,0xFF333333,0xFFFFFFFF)
                .setOnTabSelectListener(this)
                .setViewPager(vp)
                .build();
        myTab.setNeedIndicator(false);

    }


    @Override
    public void onSelect(View view,int position) {

        // A selected label gets padding, white text and a green rectangle. onUnSelect undoes each
        // of these, so the two methods must change together.
        if(view instanceof TextView){
            TextView textView = (TextView) view;
            textView.setPadding(20,10,20,10);
            textView.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_green));

        }
    }

    @Override
    public void onReSelect(View view, int i) {

    }

    @Override
    public void onUnSelect(View view, int i) {
        if(view instanceof TextView){
            TextView textView = (TextView) view;
            textView.setPadding(0,0,0,0);
            textView.setTextColor(0xFF333333);
            textView.setBackgroundDrawable(getResources().getDrawable(R.color.text_white_FFFFFF));
        }
    }

    @Override
    public void onUpSelect(View view, int i) {

    }

    @Override
    public void onDownSelect(View view, int i) {

    }
}
