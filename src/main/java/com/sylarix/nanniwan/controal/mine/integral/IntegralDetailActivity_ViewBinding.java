/*
 * Binds the views of the integral detail layout to the fields of an IntegralDetailActivity and
 * releases them later. The constructor looks up all sixteen ids in the root view. Fourteen are
 * cast to their widget class, and two are kept as plain View because their fields only toggle
 * visibility. unbind clears the same fields and drops the target, so it must follow construction
 * and run only once.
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
import com.sylarix.nanniwan.widget.SmartScrollView;

public class IntegralDetailActivity_ViewBinding<T extends IntegralDetailActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind relies on it to reject a second call.
   */
  protected T target;

  @UiThread
  public IntegralDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or an unexpected view class throws an exception naming the field. So a layout
    // that lacks any of these views fails at bind time rather than on first use.
    target.topBackIv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'topBackIv'", ImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);
    target.centerTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'centerTitleTv'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.rule_tv, "field 'tvRule'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'tvIntegral'", TextView.class);
    target.tvTypeOne = Utils.findRequiredViewAsType(source, R.id.type_ome_tv, "field 'tvTypeOne'", TextView.class);
    target.tvTypeTwo = Utils.findRequiredViewAsType(source, R.id.type_two_tv, "field 'tvTypeTwo'", TextView.class);
    target.tvTypeThree = Utils.findRequiredViewAsType(source, R.id.type_three_tv, "field 'tvTypeThree'", TextView.class);
    target.lvDetailListView = Utils.findRequiredViewAsType(source, R.id.detail_lv, "field 'lvDetailListView'", MyListView.class);
    // Plain View lookup, with no cast, because the activity only shows or hides this layout.
    target.integral_no_data_layout = Utils.findRequiredView(source, R.id.integral_no_data_layout, "field 'integral_no_data_layout'");
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.titleTopRl = Utils.findRequiredViewAsType(source, R.id.rl_title_top, "field 'titleTopRl'", RelativeLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SmartScrollView.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_title_line = Utils.findRequiredView(source, R.id.view_title_line, "field 'view_title_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the layout be released while the activity instance may still exist.
    // Activity code that runs afterwards sees null views.
    target.topBackIv = null;
    target.backIv = null;
    target.centerTitleTv = null;
    target.tvRule = null;
    target.tvIntegral = null;
    target.tvTypeOne = null;
    target.tvTypeTwo = null;
    target.tvTypeThree = null;
    target.lvDetailListView = null;
    target.integral_no_data_layout = null;
    target.rl_content = null;
    target.titleTopRl = null;
    target.sv = null;
    target.rl_bg = null;
    target.tv_title = null;
    target.view_title_line = null;

    // Clearing the target last marks the binding as spent for the check above.
    this.target = null;
  }
}
