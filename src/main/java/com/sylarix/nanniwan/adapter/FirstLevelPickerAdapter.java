package com.sylarix.nanniwan.adapter;

import android.content.Context;

import com.sylarix.nanniwan.controal.organic.FirstClassifyBean;

/**
 * Wheel of first-level categories (agro) for the pop-ups in controal/huinong.
 */
public class FirstLevelPickerAdapter extends WheelPickerAdapter<FirstClassifyBean.DataBean> {

	public FirstLevelPickerAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(FirstClassifyBean.DataBean item) {
		return item.getGc_name();
	}
}
