/*
 * Looks up the four views of a logistics row by id and stores them in an
 * OrderLogisticsAdapterHolder. unbind clears them and then the target, and throws if it runs
 * twice.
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

public class OrderLogisticsAdapter$OrderLogisticsAdapterHolder_ViewBinding<T extends OrderLogisticsAdapter.OrderLogisticsAdapterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderLogisticsAdapter$OrderLogisticsAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderTruckTv = Utils.findRequiredViewAsType(source, R.id.order_truck_tv, "field 'orderTruckTv'", TextView.class);
    target.orderTruckTimeTv = Utils.findRequiredViewAsType(source, R.id.order_truck_time_tv, "field 'orderTruckTimeTv'", TextView.class);
    // The divider is fetched as a plain View with no type check, since its field is typed View.
    // The other three are checked against their field types and fail if the layout lacks them.
    target.horizontalLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'horizontalLine'");
    target.truckIv = Utils.findRequiredViewAsType(source, R.id.truck_iv, "field 'truckIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderTruckTv = null;
    target.orderTruckTimeTv = null;
    target.horizontalLine = null;
    target.truckIv = null;

    this.target = null;
  }
}
