/*
 * Coupon picker of type 1. The coupons arrive as one flat list, and a coupon's store is looked up
 * in that list when it is picked. Choices live in the static choiceList; the server's discount is
 * stored on the coupon just picked and copied onto matching rows by markChoices. clickUse returns
 * the comma-joined ids, the first chosen coupon found in the list, an is_ccb flag and
 * user_coupon_id.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarix.nanniwan.adapter.CouponCanUseAdapter;
import com.sylarix.nanniwan.bean.coupon.CouponManagerBean;
import com.sylarix.nanniwan.bean.coupon.CouponShopAndIdBean;
import com.sylarix.nanniwan.utils.Gson2Java;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车结算（自营商品）的选券界面：每个店铺可选一张券
 */
public class CouponCanUseActivity extends BaseCouponCanUseActivity {
    private CouponCanUseAdapter adapter;
    /**
     * 已选的券，每个店铺一张；确认订单界面关闭时清空
     */
    public static List<CouponShopAndIdBean> choiceList = new ArrayList<>();

    @Override
    protected List<CouponShopAndIdBean> choices() {
        return choiceList;
    }

    @Override
    protected String couponType() {
        return "1";
    }

    @Override
    protected void initAdapter() {
        // Starts empty; showCoupons fills it later.
        adapter = new CouponCanUseAdapter(this, new ArrayList<CouponManagerBean.DataBean>(), true);
        loadMoreListView.setAdapter(adapter);
        adapter.setOnUseListener(new CouponCanUseAdapter.CouponUseListener() {
            @Override
            public void use(String couponId) {
                CouponManagerBean.DataBean coupon = findCoupon(couponId);
                // A coupon not in the adapter gets store "", so it replaces any earlier choice
                // whose store id is empty.
                CouponCanUseActivity.this.use(coupon == null ? "" : coupon.getStore_id(), couponId);
            }
        });
    }

    @Override
    protected void showCoupons(String json) {
        CouponManagerBean bean = Gson2Java.getInstance().get(json, CouponManagerBean.class);
        if (bean != null && bean.getData() != null) {
            adapter.setCoupons(bean.getData());
            markChoices();
        }
    }

    /**
     * 算出的优惠记在本次新选的券上
     */
    @Override
    protected void setCouponFee(List<CouponShopAndIdBean> list, String discount) {
        // use adds the new coupon last, so the list is never empty here and the last entry is the
        // one just picked; earlier entries keep their fees.
        list.get(list.size() - 1).setCouponFee(discount);
    }

    private CouponManagerBean.DataBean findCoupon(String id) {
        for (CouponManagerBean.DataBean coupon : adapter.getCoupons()) {
            if (id.equals(coupon.getId())) {
                return coupon;
            }
        }
        return null;
    }

    @Override
    protected void markChoices() {
        for (CouponManagerBean.DataBean coupon : adapter.getCoupons()) {
            // Every row is reset first, so a row no longer chosen loses its mark and fee.
            coupon.setHasDiscount(false);
            coupon.setDisCountCost("0");
            for (CouponShopAndIdBean bean : choiceList) {
                if (bean.getCoupon_id().equals(coupon.getId())) {
                    coupon.setHasDiscount(true);
                    coupon.setDisCountCost(bean.getCouponFee());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void clickUse(View view) {
        String ids = getCouponIds(choiceList);
        String is_ccb = "";
        CouponManagerBean.DataBean coupon = null;
        for (CouponShopAndIdBean bean : choiceList) {
            CouponManagerBean.DataBean found = findCoupon(bean.getCoupon_id());
            if (found != null) {
                // Keeps the first match in choiceList order.
                coupon = coupon == null ? found : coupon;
                // The flag becomes "1" if any chosen coupon has is_ccb "1".
                if ("1".equals(found.getIs_ccb())) {
                    is_ccb = "1";
                }
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Null when no choice matches a shown coupon.
        bundle.putSerializable("coupon", coupon);
        intent.putExtras(bundle);
        intent.putExtra("coupon_id", ids);
        intent.putExtra("Is_ccb", is_ccb);
        intent.putExtra("user_coupon_id", user_coupon_id);
        setResult(RESULT_OK, intent);
        finish();
    }
}
