/*
 * Shows the user's own supply posts in tabs, one page for each title in the titles_mine_suppy
 * array, and each page is a MineCommonFragment in a ViewPager. The activity itself is the
 * TabLayout listener and restyles the tab labels as they are selected and unselected. The title
 * bar's right button opens the publish screen and closes this one.
 */
package com.sylarix.nanniwan.controal.mine.supply;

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
import com.sylarix.nanniwan.controal.treadLead.ReleaseProvisionActivity;
import com.sylarix.nanniwan.widget.TabLayout;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.List;

public class MineSuppyActivity extends BaseHttpActivity implements TabLayout.TabSelectListener{
	@BindView(id = R.id.suppy_tab)
	private TabLayout myTab;
	@BindView(id = R.id.mine_suppy_vp)
	private ViewPager viewPager;
	/**
	 * Built in the same order as the titles, so tab index equals page index.
	 */
	private List<Fragment> fragmentList;
	
	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_mine_suppy);
	}

	@Override
	public void initTitle() {
		mCenterTitle.setText(getString(R.string.mine_suppy));
		mRightTitle.setText(getString(R.string.publish));
		mRightTitle.setVisibility(View.VISIBLE);
		mRightTitle.setClickable(true);
	}

	@Override
	public void rightClick(View v) {
		super.rightClick(v);
		Intent intent = new Intent(BaseApplication.getAppContext(), ReleaseProvisionActivity.class);
		startActivity(intent);	
		// Finishing keeps this list off the back stack after moving to the publish screen.
		finish();
	}

	@Override
	public void onInit() {
		super.onInit();
		initTab();
	}

	/**
	 * 初始化tab标签
	 */
	private void initTab() {
		fragmentList = new ArrayList<Fragment>();
		String[] mineCharge = getResources().getStringArray(
				R.array.titles_mine_suppy);
		List<String> titleList = new ArrayList<String>();
		for (int i = 0; i < mineCharge.length; i++) {
			MineCommonFragment BigFragment = new MineCommonFragment();
			Bundle bundle = new Bundle();
			// small_type is the tab index, so the page at position i gets i, and big_type is 2 for
			// every page built here.
			bundle.putInt("small_type", i);
			bundle.putInt("big_type", 2);
			BigFragment.setArgsNotFirst(bundle);
			fragmentList.add(BigFragment);
			titleList.add(mineCharge[i]);
		}

		AppFragmentPagerAdapter adapter = new AppFragmentPagerAdapter(
				getFragmentManager());
		adapter.setFragments(fragmentList);
		viewPager.setAdapter(adapter);

		//添加页卡标题
		myTab.setItems(titleList,0xFF333333, 0xFFFFFFFF).setTabSelectListener(this)
				.setViewPager(viewPager).build();
		// Selection is shown only through the label restyling in onSelect and onUnSelect.
		myTab.setNeedIndicator(false);
	}

	@Override
	public void onSelect(View v, int position) {
		// A selected label gets padding of 20 by 10, white text and a green rectangle background;
		// tab views that are not TextViews are left unchanged.
		if(v instanceof TextView){
			((TextView)v).setPadding(20, 10, 20, 10);
			((TextView)v).setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
			((TextView)v).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_green));
		}
	}

	/**
	 * Reselect and the up and down selection events need no restyling, so these handlers stay
	 * empty.
	 */
	@Override
	public void onReSelect(View v, int position) {
	}

	@Override
	public void onUnSelect(View v, int position) {
		// Reverses onSelect: zero padding, text colour 0xFF333333 to match the unselected colour
		// given to setItems, and a white background.
		if(v instanceof TextView){
			((TextView)v).setPadding(0, 0, 0, 0);
			((TextView)v).setTextColor(0xFF333333);
			((TextView)v).setBackgroundDrawable(getResources().getDrawable(R.color.text_white_FFFFFF));
	    }
	}

	@Override
	public void onUpSelect(View v, int position) {
		
	}

	@Override
	public void onDownSelect(View v, int position) {
		
	}

}
