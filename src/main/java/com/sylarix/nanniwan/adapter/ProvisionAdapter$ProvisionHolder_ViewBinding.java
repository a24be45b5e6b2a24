/*
 * Connects the four text fields of a ProvisionAdapter.ProvisionHolder to the views of a supply
 * row, and clears them on unbind. Each lookup fails at once if its id is missing or the view is
 * not a TextView. unbind nulls them and then the holder reference, allowing one unbind per
 * binding.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class ProvisionAdapter$ProvisionHolder_ViewBinding<T extends ProvisionAdapter.ProvisionHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProvisionAdapter$ProvisionHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups throw for a missing id or a wrong view class, naming the quoted field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_provision_name_tv, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.item_provision_price_tv, "field 'tvPrice'", TextView.class);
    target.tvspecies = Utils.findRequiredViewAsType(source, R.id.item_provision_species_tv, "field 'tvspecies'", TextView.class);
    target.tvLoaction = Utils.findRequiredViewAsType(source, R.id.item_provision_location_tv, "field 'tvLoaction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPrice = null;
    target.tvspecies = null;
    target.tvLoaction = null;

    // Leaves target null so the check above catches any repeat.
    this.target = null;
  }
}
