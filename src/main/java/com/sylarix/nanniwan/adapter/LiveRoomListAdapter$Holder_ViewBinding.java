/*
 * Binds the nine view fields of a LiveRoomListAdapter.Holder to the views inside one room row. On
 * unbind it nulls them again, so the holder no longer keeps those views.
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
import com.sylarix.nanniwan.widget.MyListView;

public class LiveRoomListAdapter$Holder_ViewBinding<T extends LiveRoomListAdapter.Holder> implements Unbinder {
  protected T target;

  /**
   * Lookups run against source, the row's root view. Any missing id or mismatched class makes the
   * constructor throw, naming the field in the message, so the row layout must contain all nine
   * ids.
   */
  @UiThread
  public LiveRoomListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.anchor_avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.anchor_nickname_tv, "field 'nameTv'", TextView.class);
    target.fansNumTv = Utils.findRequiredViewAsType(source, R.id.anchor_fans_num_tv, "field 'fansNumTv'", TextView.class);
    target.attentionIv = Utils.findRequiredViewAsType(source, R.id.live_list_attention_iv, "field 'attentionIv'", ImageView.class);
    target.liveCoverIv = Utils.findRequiredViewAsType(source, R.id.item_live_cover_iv, "field 'liveCoverIv'", ImageView.class);
    target.liveStateIv = Utils.findRequiredViewAsType(source, R.id.item_live_state_iv, "field 'liveStateIv'", ImageView.class);
    target.liveViewersTv = Utils.findRequiredViewAsType(source, R.id.item_live_viewers_tv, "field 'liveViewersTv'", TextView.class);
    target.liveTitleTv = Utils.findRequiredViewAsType(source, R.id.item_live_title_tv, "field 'liveTitleTv'", TextView.class);
    // The nested list is looked up as MyListView, so the view with this id must be that class or a
    // subclass of it.
    target.listView = Utils.findRequiredViewAsType(source, R.id.item_live_list_listview, "field 'listView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.nameTv = null;
    target.fansNumTv = null;
    target.attentionIv = null;
    target.liveCoverIv = null;
    target.liveStateIv = null;
    target.liveViewersTv = null;
    target.liveTitleTv = null;
    target.listView = null;

    this.target = null;
  }
}
