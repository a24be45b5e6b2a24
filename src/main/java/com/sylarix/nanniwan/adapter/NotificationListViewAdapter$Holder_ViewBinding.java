/*
 * Connects a NotificationListViewAdapter.Holder to one inflated notification row. The constructor
 * finds seven child views by id and writes them into the holder's fields, and unbind nulls them so
 * the holder no longer references the row's views. The Holder constructor creates this binding
 * through ButterKnife.bind.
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

public class NotificationListViewAdapter$Holder_ViewBinding<T extends NotificationListViewAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationListViewAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is of another class,
    // and it names the field in the message. orderLl must be a LinearLayout and orderIv an
    // ImageView.
    target.orderLl = Utils.findRequiredViewAsType(source, R.id.item_notification_order_ll, "field 'orderLl'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_notification_time, "field 'timeTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.item_notification_order_state, "field 'stateTv'", TextView.class);
    target.orderIv = Utils.findRequiredViewAsType(source, R.id.item_notification_order_iv, "field 'orderIv'", ImageView.class);
    target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.item_notification_order_goods_name, "field 'orderNameTv'", TextView.class);
    target.orderCompanyTv = Utils.findRequiredViewAsType(source, R.id.item_notification_order_delivery_company, "field 'orderCompanyTv'", TextView.class);
    target.orderDeliverySn = Utils.findRequiredViewAsType(source, R.id.item_notification_order_delivery_sn, "field 'orderDeliverySn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderLl = null;
    target.timeTv = null;
    target.stateTv = null;
    target.orderIv = null;
    target.orderNameTv = null;
    target.orderCompanyTv = null;
    target.orderDeliverySn = null;

    this.target = null;
  }
}
