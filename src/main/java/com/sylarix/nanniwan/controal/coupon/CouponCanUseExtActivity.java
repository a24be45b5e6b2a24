/*
 * Coupon picker of type 2. The answer is a list of shops, each with its own coupons, and a
 * coupon's shop is found by searching every shop's list. Picks go through the base use flow. unUse
 * prices the remaining choices, or clears everything locally when none would remain. The discount
 * for the whole selection is written onto every chosen coupon, and clickUse returns the ids, an
 * is_ccb flag and user_coupon_id, with no coupon object.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.content.Intent;
import android.view.View;

import com.sylarix.nanniwan.adapter.CouponExtAdapter;
import com.sylarix.nanniwan.bean.coupon.CouponExtBean;
import com.sylarix.nanniwan.bean.coupon.CouponShopAndIdBean;
import com.sylarix.nanniwan.utils.Gson2Java;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车结算（普通商品）的选券界面：券按店铺分组，每个店铺可选一张
 */
public class CouponCanUseExtActivity extends BaseCouponCanUseActivity {
    private CouponExtAdapter adapter;
    /**
     * 已选的券，每个店铺一张（store_id 为店铺 id）；确认订单界面关闭时清空
     */
    public static List<CouponShopAndIdBean> choiceList = new ArrayList<>();

    @Override
    protected List<CouponShopAndIdBean> choices() {
        return choiceList;
    }

    @Override
    protected String couponType() {
        return "2";
    }

    @Override
    protected void initAdapter() {
        adapter = new CouponExtAdapter(this, new ArrayList<CouponExtBean.DataBean>());
        loadMoreListView.setAdapter(adapter);
        adapter.setListener(new CouponExtAdapter.CouponExtActionListener() {
            @Override
            public void use(String id) {
                // findShopId gives "" when no shop holds the coupon.
                CouponCanUseExtActivity.this.use(findShopId(id), id);
            }

            @Override
            public void unUse(String shopId) {
                List<CouponShopAndIdBean> list = without(shopId);
                // Dropping the last coupon needs no pricing: the selection and user_coupon_id are
                // reset locally to empty and "0".
                if (list.size() == 0) {
                    choiceList.clear();
                    user_coupon_id = "0";
                    markChoices();
                } else {
                    // Otherwise the rest is priced; if the server refuses, the dropped coupon
                    // stays chosen.
                    getOrderAmountByUseCoupon(list);
                }
            }
        });
    }

    @Override
    protected void showCoupons(String json) {
        CouponExtBean bean = Gson2Java.getInstance().get(json, CouponExtBean.class);
        if (bean != null && bean.getData() != null) {
            adapter.setShops(bean.getData());
            markChoices();
        }
    }

    /**
     * 算出的是这组券的优惠，记在每张已选的券上
     */
    @Override
    protected void setCouponFee(List<CouponShopAndIdBean> list, String discount) {
        // Example: discount "15" for coupons c1 and c3 puts "15" on both.
        for (CouponShopAndIdBean chosen : list) {
            chosen.setCouponFee(discount);
        }
    }

    private String findShopId(String couponId) {
        for (CouponExtBean.DataBean shop : adapter.getShops()) {
            // The first shop whose list holds the id wins.
            if (findCoupon(shop, couponId) != null) {
                return shop.getShop_id();
            }
        }
        return "";
    }

    private static CouponExtBean.DataBean.ListBean findCoupon(CouponExtBean.DataBean shop, String couponId) {
        if (shop.getList() != null) {
            for (CouponExtBean.DataBean.ListBean coupon : shop.getList()) {
                if (couponId.equals(coupon.getId())) {
                    return coupon;
                }
            }
        }
        return null;
    }

    @Override
    protected void markChoices() {
        for (CouponExtBean.DataBean shop : adapter.getShops()) {
            // Shops without a coupon list are skipped.
            if (shop.getList() == null) {
                continue;
            }
            for (CouponExtBean.DataBean.ListBean coupon : shop.getList()) {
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
        }
        adapter.notifyDataSetChanged();
    }

    public void clickUse(View view) {
        String is_ccb = "";
        // Checks every shop against every choice; a choice not found in any shown shop adds
        // nothing.
        for (CouponExtBean.DataBean shop : adapter.getShops()) {
            for (CouponShopAndIdBean bean : choiceList) {
                CouponExtBean.DataBean.ListBean coupon = findCoupon(shop, bean.getCoupon_id());
                if (coupon != null && "1".equals(coupon.getIs_ccb())) {
                    is_ccb = "1";
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("coupon_id", getCouponIds(choiceList));
        intent.putExtra("Is_ccb", is_ccb);
        intent.putExtra("user_coupon_id", user_coupon_id);
        setResult(RESULT_OK, intent);
        finish();
    }
}
