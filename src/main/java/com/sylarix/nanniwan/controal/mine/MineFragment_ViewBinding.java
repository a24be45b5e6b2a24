/*
 * Binds views from a MineFragment's layout to the fragment's fields, and clears them again later.
 * The constructor looks up each id in the source view, casts the result to the expected widget
 * type and writes it into the target. unbind() nulls the same fields and drops the target. Create
 * one binding for each inflated view and call unbind() exactly once when that view goes away,
 * because a second call throws.
 */
package com.sylarix.nanniwan.controal.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.GongGeView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled. It stays set until unbind(), and null afterwards is
     * how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public MineFragment_ViewBinding(T target, View source) {
        // The target is stored before any lookup so that unbind() can reach the same fragment
        // later.
        this.target = target;

        // Each lookup is a required one: Butter Knife fails with an exception if the id is absent
        // from the source view or the view is not of the given class. The quoted text names the
        // field so that the error message points to it.
        target.userNickTv = Utils.findRequiredViewAsType(source, R.id.tv_userNick, "field 'userNickTv'", TextView.class);
        target.mCheckAllOrder = Utils.findRequiredViewAsType(source, R.id.check_all_order, "field 'mCheckAllOrder'", RelativeLayout.class);
        // The argument list runs onto the next line but behaves like the other lookups.
        target.rl_all_group_order = Utils.findRequiredViewAsType(source, R.id.rl_all_group_order,
            "field 'rl_all_group_order'", RelativeLayout.class);
        target.switchSellerCenterTv = Utils.findRequiredViewAsType(source, R.id.switch_seller_center_tv, "field 'switchSellerCenterTv'", TextView.class);
        // The avatar view comes from the third-party CircleImageView widget library, not from the
        // platform.
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.mine_user_icon, "field 'circleImageView'", CircleImageView.class);
        target.loginTv = Utils.findRequiredViewAsType(source, R.id.mine_login_tv, "field 'loginTv'", TextView.class);
        target.orderStatusGrid = Utils.findRequiredViewAsType(source, R.id.mine_gg, "field 'orderStatusGrid'", GongGeView.class);
        target.distributionLl = Utils.findRequiredViewAsType(source, R.id.distribution_center_ll, "field 'distributionLl'", LinearLayout.class);
        target.distributionGv = Utils.findRequiredViewAsType(source, R.id.distribution_center_gv, "field 'distributionGv'", GridView.class);
        target.commontoolsGv = Utils.findRequiredViewAsType(source, R.id.common_tools_gv, "field 'commontoolsGv'", GridView.class);
        target.supplyGv = Utils.findRequiredViewAsType(source, R.id.supply_and_demand_info_gv, "field 'supplyGv'", GridView.class);
        target.mine_group_order_gg = Utils.findRequiredViewAsType(source, R.id.mine_group_order_gg, "field 'mine_group_order_gg'", GongGeView.class);
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        target.mineAccountLl = Utils.findRequiredViewAsType(source, R.id.mine_account_ll, "field 'mineAccountLl'", LinearLayout.class);
        target.discountCouponLl = Utils.findRequiredViewAsType(source, R.id.discount_coupon_ll, "field 'discountCouponLl'", LinearLayout.class);
        target.integraLl = Utils.findRequiredViewAsType(source, R.id.integral_ll, "field 'integraLl'", LinearLayout.class);
        target.mineAccountTv = Utils.findRequiredViewAsType(source, R.id.mine_account_tv, "field 'mineAccountTv'", TextView.class);
        target.discountCouponTv = Utils.findRequiredViewAsType(source, R.id.discount_coupon_tv, "field 'discountCouponTv'", TextView.class);
        target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
        target.wxNicknameTv = Utils.findRequiredViewAsType(source, R.id.wx_nickname, "field 'wxNicknameTv'", TextView.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so calling unbind twice fails
        // here instead of silently doing nothing.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field lets the fragment drop its view references once its view is
        // destroyed. Every field assigned in the constructor is listed here.
        target.userNickTv = null;
        target.mCheckAllOrder = null;
        target.rl_all_group_order = null;
        target.switchSellerCenterTv = null;
        target.circleImageView = null;
        target.loginTv = null;
        target.orderStatusGrid = null;
        target.distributionLl = null;
        target.distributionGv = null;
        target.commontoolsGv = null;
        target.supplyGv = null;
        target.mine_group_order_gg = null;
        target.ivSetting = null;
        target.mineAccountLl = null;
        target.discountCouponLl = null;
        target.integraLl = null;
        target.mineAccountTv = null;
        target.discountCouponTv = null;
        target.integralTv = null;
        target.wxNicknameTv = null;
        target.iv_logo = null;

        // Clearing the target last turns any later unbind() into the IllegalStateException above.
        this.target = null;
    }
}
