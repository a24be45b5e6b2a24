/*
 * Binds the four row views of an ExpertListAdapter.MyViewHolder, with a round avatar image and
 * three text fields, by looking up each id in the source view. The constructor fills the holder's
 * fields and keeps the holder. unbind nulls all four fields and then the kept holder, so a second
 * unbind on the same binding throws instead of clearing again.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExpertListAdapter$MyViewHolder_ViewBinding<T extends ExpertListAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExpertListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The avatar must be a CircleImageView in the row layout; a plain ImageView with this id fails
    // the typed lookup.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_expert_list_lv_iv, "field 'iv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_expert_list_lv_expert_name_tv, "field 'nameTv'", TextView.class);
    target.replyPercentage = Utils.findRequiredViewAsType(source, R.id.item_expert_list_lv_reply_percentage, "field 'replyPercentage'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_expert_list_lv_content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which is why that state is reported as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.nameTv = null;
    target.replyPercentage = null;
    target.content = null;

    this.target = null;
  }
}
