/*
 * Binds the view fields of a CooperationActivity to views found in an inflated layout, and later
 * clears them. The constructor looks up each view by resource id under the source root, casts it
 * to the field's declared type where one is given, and assigns it to the matching field on the
 * target. unbind() sets every one of those fields back to null and drops its own reference to the
 * target. The binding must be built once after the layout exists, and unbind() may run only once;
 * a second call throws because the stored target is already null.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.LoadMoreListView;
import com.sylarix.nanniwan.widget.MyGridview;

import de.hdodenhof.circleimageview.CircleImageView;

public class CooperationActivity_ViewBinding<T extends CooperationActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind() sets it to null, and that null is what
   * marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public CooperationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_member_manager = Utils.findRequiredViewAsType(source, R.id.ll_member_manager, "field 'll_member_manager'", LinearLayout.class);
    // This scroll view and sv_self_center further down are both bound in the same pass, so both
    // ids must exist in the layout at once.
    target.sv_cooperation = Utils.findRequiredViewAsType(source, R.id.sv_cooperation, "field 'sv_cooperation'", ScrollView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvCooperation = Utils.findRequiredViewAsType(source, R.id.tv_cooperation, "field 'mTvCooperation'", TextView.class);
    target.mTvFinishInfo = Utils.findRequiredViewAsType(source, R.id.tv_finish_info, "field 'mTvFinishInfo'", TextView.class);
    target.mIvFinishInfo = Utils.findRequiredViewAsType(source, R.id.iv_finish_info, "field 'mIvFinishInfo'", ImageView.class);
    target.mEnterCount = Utils.findRequiredViewAsType(source, R.id.enter_count, "field 'mEnterCount'", TextView.class);
    target.mTextView15 = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'mTextView15'", TextView.class);
    target.mLlEnter = Utils.findRequiredViewAsType(source, R.id.ll_enter, "field 'mLlEnter'", LinearLayout.class);
    target.mTvBriefInfo = Utils.findRequiredViewAsType(source, R.id.tv_brief_info, "field 'mTvBriefInfo'", TextView.class);
    target.mTvBriefInfoMore = Utils.findRequiredViewAsType(source, R.id.tv_brief_info_more, "field 'mTvBriefInfoMore'", TextView.class);
    target.mImgGridView = Utils.findRequiredViewAsType(source, R.id.img_gridView, "field 'mImgGridView'", MyGridview.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.type, "field 'tvType'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.region, "field 'tvRegion'", TextView.class);
    target.ivMoreArraw = Utils.findRequiredViewAsType(source, R.id.more_arraw, "field 'ivMoreArraw'", ImageView.class);
    target.mChecked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'mChecked'", TextView.class);
    target.mUnchecked = Utils.findRequiredViewAsType(source, R.id.unchecked, "field 'mUnchecked'", TextView.class);
    target.mSearchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'mSearchImg'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // The recycler_view id is bound as a LoadMoreListView. The field is typed by that class, not
    // by its name.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LoadMoreListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ForbidEmojiEditText.class);
    target.search_clear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'search_clear'", ImageView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    // findRequiredView returns a plain View with no cast, so no_result, viewLine, mNoStore and the
    // three guide_ fields only need to be View-typed on the activity.
    target.no_result = Utils.findRequiredView(source, R.id.no_result, "field 'no_result'");
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    target.llPassAndCheck = Utils.findRequiredViewAsType(source, R.id.ll_pass_and_check, "field 'llPassAndCheck'", LinearLayout.class);
    target.sv_self_center = Utils.findRequiredViewAsType(source, R.id.sv_self_center, "field 'sv_self_center'", ScrollView.class);
    target.ivInviteMember = Utils.findRequiredViewAsType(source, R.id.iv_invite_member, "field 'ivInviteMember'", ImageView.class);
    // The id iv_cenger_bg is used exactly as spelled and must match the layout's id. The field it
    // fills is ivCenterBg.
    target.ivCenterBg = Utils.findRequiredViewAsType(source, R.id.iv_cenger_bg, "field 'ivCenterBg'", ImageView.class);
    target.ivCenterHead = Utils.findRequiredViewAsType(source, R.id.iv_center_head, "field 'ivCenterHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCenterCooperation = Utils.findRequiredViewAsType(source, R.id.tv_center_cooperation, "field 'tvCenterCooperation'", TextView.class);
    target.tvVariety = Utils.findRequiredViewAsType(source, R.id.tv_variety, "field 'tvVariety'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'tvStoreName'", TextView.class);
    target.mCenterGridView = Utils.findRequiredViewAsType(source, R.id.img_center_gridView, "field 'mCenterGridView'", MyGridview.class);
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'rlStore'", RelativeLayout.class);
    target.mNoStore = Utils.findRequiredView(source, R.id.ll_member_no_store, "field 'mNoStore'");
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.to_complete, "field 'tvComplete'", TextView.class);
    target.guide_member_maneger = Utils.findRequiredView(source, R.id.guide_member_maneger, "field 'guide_member_maneger'");
    target.guide_invite_member = Utils.findRequiredView(source, R.id.guide_invite_member, "field 'guide_invite_member'");
    target.tvNoStore = Utils.findRequiredViewAsType(source, R.id.tv_no_store, "field 'tvNoStore'", TextView.class);
    target.guide_member_center = Utils.findRequiredView(source, R.id.guide_member_center, "field 'guide_member_center'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and all the clears below use one value, even though
    // this.target is reset at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the activity no longer refers to views of a layout it has finished
    // with.
    target.ll_member_manager = null;
    target.sv_cooperation = null;
    target.tv_left = null;
    target.tv_right = null;
    target.mIvBg = null;
    target.mIvHead = null;
    target.mTvCooperation = null;
    target.mTvFinishInfo = null;
    target.mIvFinishInfo = null;
    target.mEnterCount = null;
    target.mTextView15 = null;
    target.mLlEnter = null;
    target.mTvBriefInfo = null;
    target.mTvBriefInfoMore = null;
    target.mImgGridView = null;
    target.tvType = null;
    target.tvRegion = null;
    target.ivMoreArraw = null;
    target.mChecked = null;
    target.mUnchecked = null;
    target.mSearchImg = null;
    target.tv_search = null;
    target.mRecyclerView = null;
    target.etSearch = null;
    target.search_clear = null;
    target.tv_result = null;
    target.no_result = null;
    target.viewLine = null;
    target.tv_center = null;
    target.llPassAndCheck = null;
    target.sv_self_center = null;
    target.ivInviteMember = null;
    target.ivCenterBg = null;
    target.ivCenterHead = null;
    target.tvName = null;
    target.tvCenterCooperation = null;
    target.tvVariety = null;
    target.tvArea = null;
    target.tvStoreName = null;
    target.mCenterGridView = null;
    target.rlStore = null;
    target.mNoStore = null;
    target.tvMore = null;
    target.tvComplete = null;
    target.guide_member_maneger = null;
    target.guide_invite_member = null;
    target.tvNoStore = null;
    target.guide_member_center = null;

    // Clearing the stored target last is what makes a repeated unbind() call hit the exception
    // above.
    this.target = null;
  }
}
