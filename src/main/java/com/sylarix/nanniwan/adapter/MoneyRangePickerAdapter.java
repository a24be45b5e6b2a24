package com.sylarix.nanniwan.adapter;

import android.content.Context;

/**
 * Wheel of money ranges for the pop-ups in controal/huinong.
 */
public class MoneyRangePickerAdapter extends WheelPickerAdapter<String> {

	public MoneyRangePickerAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(String item) {
		return item;
	}
}
