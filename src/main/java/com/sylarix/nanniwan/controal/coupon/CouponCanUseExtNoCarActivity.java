/*
 * Overrides three hooks of CouponCanUseExtActivity: the order parameters come from the launching
 * intent's goods_id and goods_num extras, sent as product_id and product_num, and the coupon-list
 * and amount requests use their own endpoints.
 */
package com.sylarix.nanniwan.controal.coupon;

import com.sylarix.nanniwan.api.ApiEndpoints;

import java.util.Map;

/**
 * 立即购买（普通商品）的选券界面：同 CouponCanUseExtActivity，按商品 id 和数量取券和算价
 */
public class CouponCanUseExtNoCarActivity extends CouponCanUseExtActivity {

    @Override
    protected void putOrderParams(Map<String, String> params) {
        params.put("product_id", getIntent().getStringExtra("goods_id"));
        params.put("product_num", getIntent().getStringExtra("goods_num"));
    }

    @Override
    protected String couponListUrl() {
        return ApiEndpoints.orderSubmitCouponUrl;
    }

    @Override
    protected String couponAmountUrl() {
        return ApiEndpoints.buyNowAmountCouponUrl;
    }
}
