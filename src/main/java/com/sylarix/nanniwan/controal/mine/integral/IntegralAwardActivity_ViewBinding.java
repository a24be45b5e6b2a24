/*
 * Binds the views of the integral award layout to the fields of an IntegralAwardActivity and
 * releases them later. The constructor looks up each of the thirteen view ids in the given root
 * view, casts it to the field's type and stores it on the target. unbind then clears those same
 * fields and drops the target. The two calls must come in that order, and unbind may run only
 * once.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.ScrollView;

public class IntegralAwardActivity_ViewBinding<T extends IntegralAwardActivity> implements Unbinder {
  /**
   * Set only between construction and unbind, then null. unbind uses that null to detect a second
   * call.
   */
  protected T target;

  @UiThread
  public IntegralAwardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing from source, or the view is not of the given class, the lookup throws
    // an exception that names the field. So a layout change fails here instead of leaving a null
    // field for later.
    target.integralAwardSv = Utils.findRequiredViewAsType(source, R.id.sv_integral_award, "field 'integralAwardSv'", ScrollView.class);
    target.awardNotBeginView = Utils.findRequiredViewAsType(source, R.id.award_time_not_begin_rl, "field 'awardNotBeginView'", RelativeLayout.class);
    target.iv_award_tips_big = Utils.findRequiredViewAsType(source, R.id.iv_award_tips_big, "field 'iv_award_tips_big'", ImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);
    target.centerTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'centerTitleTv'", TextView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'shareIv'", ImageView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'integralTv'", TextView.class);
    target.awardPersionTv = Utils.findRequiredViewAsType(source, R.id.tv_award_person, "field 'awardPersionTv'", TextView.class);
    target.awardTipsIv = Utils.findRequiredViewAsType(source, R.id.iv_award_tips, "field 'awardTipsIv'", ImageView.class);
    target.awardPanIv = Utils.findRequiredViewAsType(source, R.id.iv_award_pan, "field 'awardPanIv'", ImageView.class);
    target.startIv = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'startIv'", ImageView.class);
    target.awardNumTv = Utils.findRequiredViewAsType(source, R.id.tv_award_num, "field 'awardNumTv'", TextView.class);
    target.awardLv = Utils.findRequiredViewAsType(source, R.id.lv_award, "field 'awardLv'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the view hierarchy be released even if the activity object lives on.
    // Any later use of these fields inside the activity sees null.
    target.integralAwardSv = null;
    target.awardNotBeginView = null;
    target.iv_award_tips_big = null;
    target.backIv = null;
    target.centerTitleTv = null;
    target.shareIv = null;
    target.integralTv = null;
    target.awardPersionTv = null;
    target.awardTipsIv = null;
    target.awardPanIv = null;
    target.startIv = null;
    target.awardNumTv = null;
    target.awardLv = null;

    this.target = null;
  }
}
