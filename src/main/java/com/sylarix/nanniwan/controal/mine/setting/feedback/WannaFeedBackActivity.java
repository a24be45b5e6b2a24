/*
 * Feedback menu with two entries: one opens the form for submitting a new problem, and the other
 * opens the list of problems already submitted. Neither handler finishes this screen, so back
 * returns here.
 */
package com.sylarix.nanniwan.controal.mine.setting.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;

import org.kymjs.kjframe.ui.BindView;

public class WannaFeedBackActivity extends BaseHttpActivity{
	/**
	 * Both layouts are bound without click = true, so widgetClick never sees them; navigation goes
	 * through the two public methods that take a View.
	 */
	@BindView(id = R.id.rl_feedback_question)
	private RelativeLayout rl_feedback_question;
	@BindView(id = R.id.rl_my_feedback)
	private RelativeLayout rl_my_feedback;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_mine_setting_need_feedback);
	}

	@Override
	public void initTitle() {
		mCenterTitle.setText(getString(R.string.mine_setting_feedback_wanna));

	}

	/**
	 * 反馈问题页面的跳转方法
	 * @param view
	 */
	public void feedbackQuestion(View view){
		Intent intent = new Intent();
		intent.setClass(WannaFeedBackActivity.this, FeedBackProblemActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到问题列表页的方法
	 * @param view
	 */
	public void feedbackList(View view){
		Intent intent = new Intent();
		intent.setClass(WannaFeedBackActivity.this, ProblemListActivity.class);
		startActivity(intent);
	}
}
