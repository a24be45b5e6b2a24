/*
 * Finds each view of an additional-review list row and stores it in the matching
 * AdditionalReviewAdapter.Holder field, then clears them on unbind. ButterKnife.bind reaches this
 * constructor by the holder's class name plus "_ViewBinding". unbind works once.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.MyGridview;

public class AdditionalReviewAdapter$Holder_ViewBinding<T extends AdditionalReviewAdapter.Holder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws IllegalStateException if any of the seven ids is missing from
   * source or the view has another class.
   */
  @UiThread
  public AdditionalReviewAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.img_iv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'img_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.evaluate_et = Utils.findRequiredViewAsType(source, R.id.evaluate_et, "field 'evaluate_et'", ForbidEmojiEditText.class);
    target.evaluate_img_gv = Utils.findRequiredViewAsType(source, R.id.evaluate_img_gv, "field 'evaluate_img_gv'", MyGridview.class);
    target.choose_image_ll = Utils.findRequiredViewAsType(source, R.id.choose_image_ll, "field 'choose_image_ll'", LinearLayout.class);
    target.addreview_ll = Utils.findRequiredViewAsType(source, R.id.addreview_ll, "field 'addreview_ll'", RelativeLayout.class);
    target.publish_tv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'publish_tv'", TextView.class);
  }

  /**
   * Nulls each field and then target. A call after that throws, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_iv = null;
    target.name_tv = null;
    target.evaluate_et = null;
    target.evaluate_img_gv = null;
    target.choose_image_ll = null;
    target.addreview_ll = null;
    target.publish_tv = null;

    this.target = null;
  }
}
