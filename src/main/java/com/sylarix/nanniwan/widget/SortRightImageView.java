/*
 * LinearLayout subclass whose constructors defer to the superclass and whose two setters store a
 * width and an ItemClickListener, an interface that declares no methods.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SortRightImageView extends LinearLayout{
    private int width;
	public SortRightImageView(Context context) {
		super(context);
	}

	public SortRightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SortRightImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface ItemClickListener {
        
	}

	private ItemClickListener itemClickListener;

	public void setOnItemClickListener(ItemClickListener mListener) {
		itemClickListener = mListener;
	}

	public void setmWidth(int width) {
		this.width = width;
	}
}
