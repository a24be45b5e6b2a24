/*
 * Connects a logistics row holder to its views. The constructor finds the station text, the time
 * text, the connecting line and the dot icon by id and stores them on the holder. The line is
 * fetched as a plain View and the rest are cast to their widget types, and a missing id throws.
 * unbind clears all four fields.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class AwardLogisticsAdapter$AwardLogisticsAdapterHolder_ViewBinding<T extends AwardLogisticsAdapter.AwardLogisticsAdapterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AwardLogisticsAdapter$AwardLogisticsAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderTruckTv = Utils.findRequiredViewAsType(source, R.id.order_truck_tv, "field 'orderTruckTv'", TextView.class);
    target.orderTruckTimeTv = Utils.findRequiredViewAsType(source, R.id.order_truck_time_tv, "field 'orderTruckTimeTv'", TextView.class);
    target.horizontalLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'horizontalLine'");
    target.truckIv = Utils.findRequiredViewAsType(source, R.id.truck_iv, "field 'truckIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after it has cleared target throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.orderTruckTv = null;
    target.orderTruckTimeTv = null;
    target.horizontalLine = null;
    target.truckIv = null;

    this.target = null;
  }
}
