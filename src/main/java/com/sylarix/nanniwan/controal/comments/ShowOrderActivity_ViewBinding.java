/*
 * Connects the nine view fields of a ShowOrderActivity to the views under a given root by id, and
 * releases them again. The constructor looks up each id under source and casts the view to the
 * field's type. unbind clears every field and the stored target so the bound views are no longer
 * referenced.
 */
package com.sylarix.nanniwan.controal.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.StarLinearLayout;

public class ShowOrderActivity_ViewBinding<T extends ShowOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all nine ids.
    target.ImgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'ImgIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.productSl = Utils.findRequiredViewAsType(source, R.id.product_sl, "field 'productSl'", StarLinearLayout.class);
    target.specTv = Utils.findRequiredViewAsType(source, R.id.spec_tv, "field 'specTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.evaluateTv = Utils.findRequiredViewAsType(source, R.id.evaluate_tv, "field 'evaluateTv'", TextView.class);
    target.addImageLl = Utils.findRequiredViewAsType(source, R.id.choose_image_ll, "field 'addImageLl'", LinearLayout.class);
    target.publishTv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'publishTv'", TextView.class);
    target.evaluateImgGv = Utils.findRequiredViewAsType(source, R.id.evaluate_img_gv, "field 'evaluateImgGv'", MyGridview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ImgIv = null;
    target.nameTv = null;
    target.productSl = null;
    target.specTv = null;
    target.timeTv = null;
    target.evaluateTv = null;
    target.addImageLl = null;
    target.publishTv = null;
    target.evaluateImgGv = null;

    this.target = null;
  }
}
