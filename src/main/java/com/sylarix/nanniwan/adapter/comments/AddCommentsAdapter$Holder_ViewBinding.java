/*
 * Looks up each view of an add-comment list row and stores it in the matching field of an
 * AddCommentsAdapter.Holder, then clears those fields again on unbind. ButterKnife.bind reaches
 * this constructor by taking the holder's class name and appending "_ViewBinding". The only state
 * is target. unbind works once per construction.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.StarLinearLayout;

public class AddCommentsAdapter$Holder_ViewBinding<T extends AddCommentsAdapter.Holder> implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, which marks the binding as cleared, so
   * a second unbind fails.
   */
  protected T target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType. It throws IllegalStateException naming
   * the field if the id is absent from source or the view has another class. So the row layout
   * must contain all twenty ids. Every construction overwrites the holder's view fields.
   */
  @UiThread
  public AddCommentsAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_goods_detail = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail, "field 'rl_goods_detail'", RelativeLayout.class);
    target.img_iv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'img_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.evaluate_et = Utils.findRequiredViewAsType(source, R.id.evaluate_et, "field 'evaluate_et'", ForbidEmojiEditText.class);
    target.product_evaluate_sl = Utils.findRequiredViewAsType(source, R.id.product_evaluate_sl, "field 'product_evaluate_sl'", StarLinearLayout.class);
    target.choose_image_ll = Utils.findRequiredViewAsType(source, R.id.choose_image_ll, "field 'choose_image_ll'", LinearLayout.class);
    target.evaluate_img_gv = Utils.findRequiredViewAsType(source, R.id.evaluate_img_gv, "field 'evaluate_img_gv'", MyGridview.class);
    target.rest_ll = Utils.findRequiredViewAsType(source, R.id.rest_ll, "field 'rest_ll'", LinearLayout.class);
    target.evaluate_limit_tv = Utils.findRequiredViewAsType(source, R.id.evaluate_limit_tv, "field 'evaluate_limit_tv'", TextView.class);
    target.nick_name_cb = Utils.findRequiredViewAsType(source, R.id.nick_name_cb, "field 'nick_name_cb'", CheckBox.class);
    target.publish_tv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'publish_tv'", TextView.class);
    target.third_ll = Utils.findRequiredViewAsType(source, R.id.third_ll, "field 'third_ll'", LinearLayout.class);
    // From here on, field names differ from ids: service_attitude_sl fills serviceAttitudeStar.
    // The quoted text in an error message is the field name, not the id.
    target.serviceAttitudeStar = Utils.findRequiredViewAsType(source, R.id.service_attitude_sl, "field 'serviceAttitudeStar'", StarLinearLayout.class);
    target.logisticsServiceStar = Utils.findRequiredViewAsType(source, R.id.logistics_service_sl, "field 'logisticsServiceStar'", StarLinearLayout.class);
    target.descriptionStar = Utils.findRequiredViewAsType(source, R.id.description_sl, "field 'descriptionStar'", StarLinearLayout.class);
    target.self_ll = Utils.findRequiredViewAsType(source, R.id.self_ll, "field 'self_ll'", LinearLayout.class);
    target.attitudeStar = Utils.findRequiredViewAsType(source, R.id.attitude_sl, "field 'attitudeStar'", StarLinearLayout.class);
    target.packageStar = Utils.findRequiredViewAsType(source, R.id.package_sl, "field 'packageStar'", StarLinearLayout.class);
    target.speedStar = Utils.findRequiredViewAsType(source, R.id.speed_sl, "field 'speedStar'", StarLinearLayout.class);
  }

  /**
   * Nulls every bound field so the holder stops referencing the row's views. A null target means
   * unbind already ran, and a repeat call throws rather than doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_goods_detail = null;
    target.img_iv = null;
    target.name_tv = null;
    target.price_tv = null;
    target.evaluate_et = null;
    target.product_evaluate_sl = null;
    target.choose_image_ll = null;
    target.evaluate_img_gv = null;
    target.rest_ll = null;
    target.evaluate_limit_tv = null;
    target.nick_name_cb = null;
    target.publish_tv = null;
    target.third_ll = null;
    target.serviceAttitudeStar = null;
    target.logisticsServiceStar = null;
    target.descriptionStar = null;
    target.self_ll = null;
    target.attitudeStar = null;
    target.packageStar = null;
    target.speedStar = null;

    // Clearing target last is what makes any later unbind call fail the null check above.
    this.target = null;
  }
}
