package com.sylarix.nanniwan.controal.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.CouponExtAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseFragmentActivity;
import com.sylarix.nanniwan.bean.coupon.CouponAmountBean;
import com.sylarix.nanniwan.bean.coupon.CouponExtBean;
import com.sylarix.nanniwan.bean.coupon.CouponShopAndIdBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车结算（普通商品）的选券界面：券按店铺分组，每个店铺可选一张
 */
public class CouponCanUseExtActivity extends BaseFragmentActivity {
    private LoadMoreListView loadMoreListView;
    private CheckBox cb_unuse;

    private CouponExtAdapter adapter;
    /**
     * 已选的券，每个店铺一张（store_id 为店铺 id）；确认订单界面关闭时清空
     */
    public static List<CouponShopAndIdBean> choiceList = new ArrayList<>();
    private String area_id;
    private String user_coupon_id = "0";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_coupon_can_use);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.coupon));
        mCenterTitle.setTextColor(getResources().getColor(R.color.text_black_777777));
        mLeftBack.setVisibility(View.GONE);
        iv_common_navigation_title_right.setVisibility(View.VISIBLE);
        iv_common_navigation_title_right.setImageResource(R.mipmap.icon_coupon_close);
        iv_common_navigation_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(100);
                finish();
            }
        });
    }

    @Override
    public void onInit() {
        loadMoreListView = (LoadMoreListView) findViewById(R.id.coupon_lv);
        cb_unuse = (CheckBox) findViewById(R.id.cb_unuse);
        super.onInit();
        area_id = getIntent().getStringExtra("area_id");
        adapter = new CouponExtAdapter(this, new ArrayList<CouponExtBean.DataBean>());
        loadMoreListView.setAdapter(adapter);
        adapter.setListener(new CouponExtAdapter.CouponExtActionListener() {
            @Override
            public void use(String id) {
                if (cb_unuse.isChecked()) {
                    cb_unuse.setChecked(false);
                }
                String shopId = findShopId(id);
                List<CouponShopAndIdBean> list = without(shopId);
                CouponShopAndIdBean bean = new CouponShopAndIdBean();
                bean.setStore_id(shopId);
                bean.setCoupon_id(id);
                list.add(bean);
                getOrderAmountByUseCoupon(list);
            }

            @Override
            public void unUse(String shopId) {
                List<CouponShopAndIdBean> list = without(shopId);
                if (list.size() == 0) {
                    choiceList.clear();
                    user_coupon_id = "0";
                    markChoices();
                } else {
                    getOrderAmountByUseCoupon(list);
                }
            }
        });
        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreListView.onLoadComplete();
            }

            @Override
            public void onRefresh() {
                getCanUseCoupons();
            }
        });
        getCanUseCoupons();
    }

    /**
     * 购物车：按 cart_ids 取可用券
     */
    protected void putOrderParams(Map<String, String> params) {
        params.put("cart_ids", getIntent().getStringExtra("cart_ids"));
    }

    protected String couponListUrl() {
        return ApiEndpoints.couponOrderUrl;
    }

    protected String couponAmountUrl() {
        return ApiEndpoints.couponAmountUrl;
    }

    private void getCanUseCoupons() {
        show();
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        putOrderParams(params);
        params.put("type", "2");
        doPost(couponListUrl(), params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                CouponExtBean bean = Gson2Java.getInstance().get(json, CouponExtBean.class);
                if (bean != null && bean.getData() != null) {
                    adapter.setShops(bean.getData());
                    markChoices();
                }
                loadMoreListView.onLoadComplete();
            }

            @Override
            public void successState0(String json) {
                dismiss();
                loadMoreListView.onLoadComplete();
                toastUnless10303(json);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                loadMoreListView.onLoadComplete();
            }
        });
    }

    private String findShopId(String couponId) {
        for (CouponExtBean.DataBean shop : adapter.getShops()) {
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

    private List<CouponShopAndIdBean> without(String shopId) {
        List<CouponShopAndIdBean> list = new ArrayList<>();
        for (CouponShopAndIdBean bean : choiceList) {
            if (!shopId.equals(bean.getStore_id())) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 只有 choiceList 里的券显示为已选
     */
    private void markChoices() {
        for (CouponExtBean.DataBean shop : adapter.getShops()) {
            if (shop.getList() == null) {
                continue;
            }
            for (CouponExtBean.DataBean.ListBean coupon : shop.getList()) {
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

    private static String getCouponIds(List<CouponShopAndIdBean> list) {
        StringBuilder ids = new StringBuilder();
        for (CouponShopAndIdBean bean : list) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(bean.getCoupon_id());
        }
        return ids.toString();
    }

    /**
     * 服务器接受这组券后才记为已选；否则保留之前的选择
     */
    private void getOrderAmountByUseCoupon(final List<CouponShopAndIdBean> list) {
        show();
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        putOrderParams(params);
        params.put("area_id", area_id);
        params.put("coupon_id", getCouponIds(list));
        params.put("type", "2");
        doPost(couponAmountUrl(), params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                CouponAmountBean bean = Gson2Java.getInstance().get(json, CouponAmountBean.class);
                if (bean != null && bean.getData() != null) {
                    user_coupon_id = bean.getData().getUser_coupon_id();
                    for (CouponShopAndIdBean chosen : list) {
                        chosen.setCouponFee(bean.getData().getDiscount_amount());
                    }
                    choiceList.clear();
                    choiceList.addAll(list);
                }
                markChoices();
            }

            @Override
            public void successState0(String json) {
                dismiss();
                markChoices();
                toastUnless10303(json);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                markChoices();
            }
        });
    }

    private void toastUnless10303(String json) {
        try {
            if (!"10303".equals(new JSONObject(json).getString("errcode"))) {
                stateOToast(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clickUnUse(View view) {
        choiceList.clear();
        setResult(0);
        finish();
    }

    public void clickUse(View view) {
        String is_ccb = "";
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
