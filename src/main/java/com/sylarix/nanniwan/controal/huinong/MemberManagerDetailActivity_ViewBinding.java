/*
 * Wires each view field of MemberManagerDetailActivity to its layout id when constructed, and
 * unbind() later nulls every field it set so the activity no longer holds those views. The
 * constructor needs the content view to exist already, because every lookup is a required one: a
 * missing id or a view of the wrong class throws at once, with the field name in the message.
 * unbind() may be called only once per binding.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyGridview;

/**
 * Binds the member detail screen's views (written by hand in the shape of the other bindings),
 * and unbind() clears them.
 */
public class MemberManagerDetailActivity_ViewBinding<T extends MemberManagerDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MemberManagerDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // mNoStore and viewLine stay plain View, so only their presence is checked, not their class.
    target.mNoStore = Utils.findRequiredView(source, R.id.ll_member_no_store, "field 'mNoStore'");
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'rlStore'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewline, "field 'viewLine'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Field and id names differ for several views (tvComplete/to_complete, ivArrow/arrow,
    // tvStoreName/store_name, mImgGridView/img_gridView), so a layout rename must be matched by id
    // here.
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.to_complete, "field 'tvComplete'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'ivArrow'", ImageView.class);
    target.tvVariety = Utils.findRequiredViewAsType(source, R.id.tv_variety, "field 'tvVariety'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvCooperation = Utils.findRequiredViewAsType(source, R.id.tv_cooperation, "field 'tvCooperation'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'tvStoreName'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.mImgGridView = Utils.findRequiredViewAsType(source, R.id.img_gridView, "field 'mImgGridView'", MyGridview.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here with a clear message rather than with
    // a NullPointerException on the first field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoStore = null;
    target.rlStore = null;
    target.ivBg = null;
    target.viewLine = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvComplete = null;
    target.ivArrow = null;
    target.tvVariety = null;
    target.tvArea = null;
    target.tvCooperation = null;
    target.tvStoreName = null;
    target.tv_more = null;
    target.mImgGridView = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_center = null;

    // Dropping the reference last marks this binding as spent for the check above.
    this.target = null;
  }
}
