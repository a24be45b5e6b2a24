/*
 * Binds the five views of an ExpertConsultDetailAdapter.ExpertConsultDetailHolder by id: text,
 * time, circular avatar, author name and image strip. unbind nulls all five fields and then its
 * own target, so calling it again throws.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.AutoExpandLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExpertConsultDetailAdapter$ExpertConsultDetailHolder_ViewBinding<T extends ExpertConsultDetailAdapter.ExpertConsultDetailHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExpertConsultDetailAdapter$ExpertConsultDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Field names differ from the ids; for example title maps to consult_detail_tv and
    // autoExpandlayout maps to three_img_up. Renaming an id in the layout means changing the
    // lookup here as well.
    target.title = Utils.findRequiredViewAsType(source, R.id.consult_detail_tv, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.icon_cimg, "field 'circleImageView'", CircleImageView.class);
    target.writerTv = Utils.findRequiredViewAsType(source, R.id.writer_tv, "field 'writerTv'", TextView.class);
    // The view at three_img_up must be an AutoExpandLayout, or the required lookup throws and
    // names the field.
    target.autoExpandlayout = Utils.findRequiredViewAsType(source, R.id.three_img_up, "field 'autoExpandlayout'", AutoExpandLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.time = null;
    target.circleImageView = null;
    target.writerTv = null;
    target.autoExpandlayout = null;

    this.target = null;
  }
}
