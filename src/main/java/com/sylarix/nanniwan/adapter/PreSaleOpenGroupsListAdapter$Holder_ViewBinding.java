/*
 * Fills the six views of an open group row in PreSaleOpenGroupsListAdapter.Holder by id: avatar,
 * name, people-needed text, countdown, join button and days-left text. unbind nulls each field and
 * then the target, so a second call throws.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.countDownView.CountdownView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PreSaleOpenGroupsListAdapter$Holder_ViewBinding<T extends PreSaleOpenGroupsListAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PreSaleOpenGroupsListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_open_group_iv, "field 'iv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.head_group_name, "field 'nameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.item_rest_num, "field 'numTv'", TextView.class);
    // The countdown must be a CountdownView from the app's widget package; a missing id or another
    // view type fails when the row is first bound.
    target.mCvCountdownView = Utils.findRequiredViewAsType(source, R.id.item_spell_timer_counter, "field 'mCvCountdownView'", CountdownView.class);
    target.joinGroupTv = Utils.findRequiredViewAsType(source, R.id.item_go_join_group, "field 'joinGroupTv'", TextView.class);
    target.item_rest_day = Utils.findRequiredViewAsType(source, R.id.item_rest_day, "field 'item_rest_day'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.nameTv = null;
    target.numTv = null;
    target.mCvCountdownView = null;
    target.joinGroupTv = null;
    target.item_rest_day = null;

    this.target = null;
  }
}
