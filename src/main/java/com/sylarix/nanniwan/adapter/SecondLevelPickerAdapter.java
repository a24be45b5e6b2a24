package com.sylarix.nanniwan.adapter;

import android.content.Context;

import com.sylarix.nanniwan.controal.organic.SecondClassifyPean;

/**
 * Wheel of second-level categories (agro) for the pop-ups in controal/huinong.
 */
public class SecondLevelPickerAdapter extends WheelPickerAdapter<SecondClassifyPean.DataBean> {

	public SecondLevelPickerAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(SecondClassifyPean.DataBean item) {
		return item.getGc_name();
	}
}
