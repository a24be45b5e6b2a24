/*
 * Connects an OpenGroupsListAdapter.Holder to one inflated group row. The constructor finds the
 * avatar, name, missing-people text, countdown and join button by id and stores them in the
 * holder, and unbind clears the same five fields. The holder's ButterKnife.bind call creates this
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
import com.sylarix.nanniwan.widget.countDownView.CountdownView;

import de.hdodenhof.circleimageview.CircleImageView;

public class OpenGroupsListAdapter$Holder_ViewBinding<T extends OpenGroupsListAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public OpenGroupsListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_open_group_iv, "field 'iv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.head_group_name, "field 'nameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.item_rest_num, "field 'numTv'", TextView.class);
    // The countdown must be a CountdownView and the avatar a CircleImageView, or the lookup throws
    // and names the field.
    target.mCvCountdownView = Utils.findRequiredViewAsType(source, R.id.item_spell_timer_counter, "field 'mCvCountdownView'", CountdownView.class);
    target.joinGroupTv = Utils.findRequiredViewAsType(source, R.id.item_go_join_group, "field 'joinGroupTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled below, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.nameTv = null;
    target.numTv = null;
    target.mCvCountdownView = null;
    target.joinGroupTv = null;

    this.target = null;
  }
}
