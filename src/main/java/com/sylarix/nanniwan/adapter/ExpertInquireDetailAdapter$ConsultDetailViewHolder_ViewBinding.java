/*
 * Binds seven views of an ExpertInquireDetailAdapter.ConsultDetailViewHolder from a row layout: a
 * triangle container, avatar, name, description, date, question text and an image strip. unbind
 * nulls all seven fields. The constructor needs every id to be present with the declared type.
 * unbind clears the target, so it can run only once.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.AutoExpandLayout;

public class ExpertInquireDetailAdapter$ConsultDetailViewHolder_ViewBinding<T extends ExpertInquireDetailAdapter.ConsultDetailViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExpertInquireDetailAdapter$ConsultDetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required; an absent id or a mismatched view type throws, and the message
    // names the field. The triangle_ll view here has to be a LinearLayout.
    target.triangleLl = Utils.findRequiredViewAsType(source, R.id.triangle_ll, "field 'triangleLl'", LinearLayout.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.item_details_lv_icon, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_details_lv_username, "field 'nameTv'", TextView.class);
    target.userDescribtionTv = Utils.findRequiredViewAsType(source, R.id.item_details_lv_user_describtion, "field 'userDescribtionTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.item_details_lv_time, "field 'dateTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.item_details_lv_question, "field 'contentTv'", TextView.class);
    // The image strip must be an AutoExpandLayout, because the adapter calls initItems on it.
    target.autoExpandlayout = Utils.findRequiredViewAsType(source, R.id.three_img_up, "field 'autoExpandlayout'", AutoExpandLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is already null after a previous unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.triangleLl = null;
    target.iconIv = null;
    target.nameTv = null;
    target.userDescribtionTv = null;
    target.dateTv = null;
    target.contentTv = null;
    target.autoExpandlayout = null;

    this.target = null;
  }
}
