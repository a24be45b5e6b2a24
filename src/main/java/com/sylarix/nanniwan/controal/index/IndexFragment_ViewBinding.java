/*
 * Binds nineteen views of the index fragment's layout into fields of an IndexFragment: a banner, a
 * guide grid, the scroll container, several RecyclerViews for product sections, a cover-flow
 * carousel, header icons and ad images. The constructor writes each field once from source and
 * keeps the target. unbind nulls the same fields and then the target. No listeners are set, so
 * nothing else needs releasing. After unbind every field is null, so fragment code that touches
 * them must not run afterwards.
 */
package com.sylarix.nanniwan.controal.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.BannerView;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.ScrollView;
import com.sylarix.nanniwan.widget.indexRecoverView.RecyclerCoverFlow;

import de.hdodenhof.circleimageview.CircleImageView;

public class IndexFragment_ViewBinding<T extends IndexFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IndexFragment_ViewBinding(T target, View source) {
    // Each lookup throws an IllegalStateException naming the field when an id is absent or the
    // view's class does not match the requested type.
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.index_banner_top, "field 'bannerView'", BannerView.class);
    target.mSecondGuideView = Utils.findRequiredViewAsType(source, R.id.home_second_guide, "field 'mSecondGuideView'", MyGridview.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.index_ab_scrollview, "field 'scrollView'", ScrollView.class);
    target.hotsellRecv = Utils.findRequiredViewAsType(source, R.id.fragment_index_hotsell_recv, "field 'hotsellRecv'", RecyclerView.class);
    // Bound as a plain View with no type check, like v_super_product and v_promotion, so only View
    // methods are available on these fields without a cast.
    target.willfulBlankRl = Utils.findRequiredView(source, R.id.fragment_blank_rl, "field 'willfulBlankRl'");
    target.willfulRecv = Utils.findRequiredViewAsType(source, R.id.fragment_index_willful_recv, "field 'willfulRecv'", RecyclerView.class);
    target.superProductRcf = Utils.findRequiredViewAsType(source, R.id.fragment_index_super_product_recf, "field 'superProductRcf'", RecyclerCoverFlow.class);
    target.ll_super_product = Utils.findRequiredViewAsType(source, R.id.ll_super_product, "field 'll_super_product'", LinearLayout.class);
    target.v_super_product = Utils.findRequiredView(source, R.id.v_super_product, "field 'v_super_product'");
    target.navigationIv = Utils.findRequiredViewAsType(source, R.id.index_navigation_iv, "field 'navigationIv'", ImageView.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.index_search_iv, "field 'searchIv'", ImageView.class);
    target.adsIv = Utils.findRequiredViewAsType(source, R.id.fragment_index_ads_iv, "field 'adsIv'", ImageView.class);
    target.spellRl = Utils.findRequiredViewAsType(source, R.id.index_check_more_spell, "field 'spellRl'", RelativeLayout.class);
    target.spellRecv = Utils.findRequiredViewAsType(source, R.id.index_spelldeals_recv, "field 'spellRecv'", RecyclerView.class);
    target.rl_group_robot = Utils.findRequiredViewAsType(source, R.id.rl_group_robot, "field 'rl_group_robot'", RelativeLayout.class);
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", CircleImageView.class);
    target.tv_descrption = Utils.findRequiredViewAsType(source, R.id.tv_descrption, "field 'tv_descrption'", TextView.class);
    // iv_single_day is filled from the fragment_index_promotion_ads_iv view, so code using that
    // field acts on the promotion ad image.
    target.iv_single_day = Utils.findRequiredViewAsType(source, R.id.fragment_index_promotion_ads_iv, "field 'iv_single_day'", ImageView.class);
    target.v_promotion = Utils.findRequiredView(source, R.id.v_promotion, "field 'v_promotion'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because this.target is nulled after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerView = null;
    target.mSecondGuideView = null;
    target.scrollView = null;
    target.hotsellRecv = null;
    target.willfulBlankRl = null;
    target.willfulRecv = null;
    target.superProductRcf = null;
    target.ll_super_product = null;
    target.v_super_product = null;
    target.navigationIv = null;
    target.searchIv = null;
    target.adsIv = null;
    target.spellRl = null;
    target.spellRecv = null;
    target.rl_group_robot = null;
    target.head_img = null;
    target.tv_descrption = null;
    target.iv_single_day = null;
    target.v_promotion = null;

    this.target = null;
  }
}
