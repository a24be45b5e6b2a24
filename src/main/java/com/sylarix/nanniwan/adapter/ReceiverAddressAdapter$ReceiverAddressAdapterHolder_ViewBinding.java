/*
 * Connects the eight views of one receiver-address row to the matching fields of a
 * ReceiverAddressAdapterHolder, and releases them again. The constructor looks up each view by id
 * inside the row and stores it on the holder. unbind sets those same fields to null and then drops
 * the holder, so it can only run once per binding.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class ReceiverAddressAdapter$ReceiverAddressAdapterHolder_ViewBinding<T extends ReceiverAddressAdapter.ReceiverAddressAdapterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReceiverAddressAdapter$ReceiverAddressAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is a required one: ButterKnife fails straight away if the id is not in the
    // layout or the view is not of the given class. The quoted field name is used in that error
    // message.
    target.consigneeTv = Utils.findRequiredViewAsType(source, R.id.consignee_tv, "field 'consigneeTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.default_cb = Utils.findRequiredViewAsType(source, R.id.default_cb, "field 'default_cb'", CheckBox.class);
    target.edit_bt = Utils.findRequiredViewAsType(source, R.id.edit_bt, "field 'edit_bt'", TextView.class);
    target.delete_bt = Utils.findRequiredViewAsType(source, R.id.delete_bt, "field 'delete_bt'", TextView.class);
    target.address_layout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'address_layout'", LinearLayout.class);
    target.defaultLayout = Utils.findRequiredViewAsType(source, R.id.default_layout, "field 'defaultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind finds null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.consigneeTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.default_cb = null;
    target.edit_bt = null;
    target.delete_bt = null;
    target.address_layout = null;
    target.defaultLayout = null;

    // Dropping the holder reference is what makes the guard above trip on a repeated call.
    this.target = null;
  }
}
