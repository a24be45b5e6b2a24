/*
 * Fills the text, icon, message and divider fields of a MineIndexListAdapter.MineIndexListHolder
 * from the views found under a source view, and clears them again on unbind.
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

public class MineIndexListAdapter$MineIndexListHolder_ViewBinding<T extends MineIndexListAdapter.MineIndexListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineIndexListAdapter$MineIndexListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing under source, naming the field in the
    // message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.item_mine_lv_tv, "field 'textView'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_mine_lv_img, "field 'icon'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.item_mine_right_message, "field 'message'", ImageView.class);
    // line is held as a plain View, so only its presence is checked, not its type.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind dropped the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.icon = null;
    target.message = null;
    target.line = null;

    this.target = null;
  }
}
