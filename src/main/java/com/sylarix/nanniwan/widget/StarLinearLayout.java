/*
 * Shows a 0 to 5 score as a row of five ImageViews, each lit or gray. The constructor reads the
 * gap, clickability and score from XML attributes, builds the stars once and applies the score
 * through setScore. When clicking is enabled, a click on a star sets the score to that star's
 * position.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 星级评分的布局
 *
 */
public class StarLinearLayout  extends LinearLayout implements  View.OnClickListener{
	private int starMargin = 10;
	private float score = 5;// 默认为5分

	private List<ImageView> stars = new ArrayList<ImageView>();
	private boolean clickable = false;// 默认不可点
	ChangeListener changeListener;

	public StarLinearLayout(Context context) {
		this(context,null);
	}

	public StarLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StarLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Without attrs the score stays 5; with attrs but no score attribute it becomes 0.
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.star);
			// getDimension returns pixels; the default is 10 px.
			starMargin = (int) ta.getDimension(
					R.styleable.star_starGap, 10f);
			clickable = ta.getBoolean(R.styleable.star_starIsClickable,
					false);
			score = ta.getFloat(R.styleable.star_starScore, 0f);
			ta.recycle();
		}
		initStars();
		setScore(score);
	}

	private void initStars() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// All five stars share one params object, so they have equal weight and the same right
		// margin, including after the last star.
		params.weight = 1;
		params.rightMargin = starMargin;
		for (int i = 0; i < 5; i++) {
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(R.mipmap.star_light);
			stars.add(iv);
			addView(iv, params);
			iv.setOnClickListener(this);
		}
	}
	public void setScore(float score) {
		// Out-of-range scores become 0, which turns every star gray.
		if(score<0 || score >5)
			score=0;
		this.score=score;
		// mark counts half stars and is truncated: 3.7 gives 37 / 5 = 7.
		setStar((int)(score*10)/5);
	}

	public float getScore() {
		return score;
	}

	/**
	 * Lights mark / 2 stars, plus one more when mark is odd, and grays the rest; mark 7 lights
	 * four. The odd star uses the same lit image, so half steps round up.
	 */
	private void setStar(int mark) {// 设置显示的星级
		int i;
		for (i = 0; i < (mark / 2); i++) {
			stars.get(i).setImageResource(R.mipmap.star_light);
		}
		if ((mark % 2) > 0) {
			stars.get(i++).setImageResource(R.mipmap.star_light);
		}
		for (; i < stars.size(); i++) {
			stars.get(i).setImageResource(R.mipmap.star_gray);
		}

	}

	@Override
	public void onClick(View arg0) {
		// Acts only when clickable; clicking the third star sets the score to 3 and reports 3.
		if (stars.contains(arg0) && clickable) {
			int index = stars.indexOf(arg0);
			setScore(index + 1);
			changeListener.Change(index + 1);
		}
	}

	public void setChangeListener(ChangeListener changeListener){
		this.changeListener = changeListener;
	}

	public interface ChangeListener {

		void Change(int score);
	}
}
