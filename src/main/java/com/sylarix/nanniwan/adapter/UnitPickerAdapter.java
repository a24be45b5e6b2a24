package com.sylarix.nanniwan.adapter;

import android.content.Context;

/**
 * Wheel of units for the pop-ups in controal/huinong.
 */
public class UnitPickerAdapter extends WheelPickerAdapter<String> {

	public UnitPickerAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(String item) {
		return item;
	}
}
