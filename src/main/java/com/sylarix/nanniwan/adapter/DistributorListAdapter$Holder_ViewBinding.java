/*
 * Wires the eleven views of a distributor list row into a DistributorListAdapter.Holder and clears
 * them again. ButterKnife finds this class by the holder's binary name plus _ViewBinding. The
 * constructor requires every id to be present in the row view and casts each view to its field
 * type. unbind nulls the fields and then the target, so a second call throws
 * IllegalStateException.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class DistributorListAdapter$Holder_ViewBinding<T extends DistributorListAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public DistributorListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.distributor_shop_name, "field 'nameTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.distributor_shop_type, "field 'typeTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.distributor_shop_state, "field 'stateTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contactor_tv, "field 'contactTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    // The reason container is typed as LinearLayout, so reason_ll in the layout must be a
    // LinearLayout or a subclass, or the lookup fails.
    target.reasonLl = Utils.findRequiredViewAsType(source, R.id.reason_ll, "field 'reasonLl'", LinearLayout.class);
    target.reasonTitleTv = Utils.findRequiredViewAsType(source, R.id.reason_pause_or_close, "field 'reasonTitleTv'", TextView.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reason_tv, "field 'reasonTv'", TextView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.item_distributor_lv_edit, "field 'editBtn'", TextView.class);
    target.detailBtn = Utils.findRequiredViewAsType(source, R.id.item_distributor_lv_detail, "field 'detailBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is non-null only between construction and the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.typeTv = null;
    target.stateTv = null;
    target.contactTv = null;
    target.mobileTv = null;
    target.addressTv = null;
    target.reasonLl = null;
    target.reasonTitleTv = null;
    target.reasonTv = null;
    target.editBtn = null;
    target.detailBtn = null;

    this.target = null;
  }
}
