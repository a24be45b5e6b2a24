/*
 * Binds seven views of a FansAdapter.Holder by looking up each id in the source view. They are the
 * fan-count header container, its type label and count text, the clickable row container, the
 * round avatar, the name and the earnings text. The constructor fills every field and keeps the
 * holder. unbind nulls all seven and then the kept holder, so it can succeed only once.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FansAdapter$Holder_ViewBinding<T extends FansAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public FansAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // ll_fans_num is the header block that the adapter shows or hides for each position.
    target.ll_fans_num = Utils.findRequiredViewAsType(source, R.id.ll_fans_num, "field 'll_fans_num'", LinearLayout.class);
    target.tv_fans_type = Utils.findRequiredViewAsType(source, R.id.tv_fans_type, "field 'tv_fans_type'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    // rl_view is the row container that receives the click listener in the adapter.
    target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
    // The avatar lookup requires a CircleImageView; any other view class with this id throws.
    target.item_fans_img = Utils.findRequiredViewAsType(source, R.id.item_fans_img, "field 'item_fans_img'", CircleImageView.class);
    target.item_fans_name = Utils.findRequiredViewAsType(source, R.id.item_fans_name, "field 'item_fans_name'", TextView.class);
    target.item_fans_money = Utils.findRequiredViewAsType(source, R.id.item_fans_money, "field 'item_fans_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so running it again is refused instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_fans_num = null;
    target.tv_fans_type = null;
    target.tv_fans_num = null;
    target.rl_view = null;
    target.item_fans_img = null;
    target.item_fans_name = null;
    target.item_fans_money = null;

    this.target = null;
  }
}
