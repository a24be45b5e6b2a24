package com.sylarix.nanniwan.controal.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.CouponCanUseAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseFragmentActivity;
import com.sylarix.nanniwan.bean.coupon.CouponAmountBean;
import com.sylarix.nanniwan.bean.coupon.CouponManagerBean;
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
 * 购物车结算（自营商品）的选券界面：每个店铺可选一张券
 */
public class CouponCanUseActivity extends BaseFragmentActivity {
    private LoadMoreListView loadMoreListView;
    private CheckBox cb_unuse;

    private CouponCanUseAdapter adapter;
    /**
     * 已选的券，每个店铺一张；确认订单界面关闭时清空
     */
    public static List<CouponShopAndIdBean> choiceList = new ArrayList<>();
    private String cart_ids;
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
        cart_ids = getIntent().getStringExtra("cart_ids");
        area_id = getIntent().getStringExtra("area_id");
        adapter = new CouponCanUseAdapter(this, new ArrayList<CouponManagerBean.DataBean>(), true);
        loadMoreListView.setAdapter(adapter);
        adapter.setOnUseListener(new CouponCanUseAdapter.CouponUseListener() {
            @Override
            public void use(String couponId) {
                if (cb_unuse.isChecked()) {
                    cb_unuse.setChecked(false);
                }
                getOrderAmountByUseCoupon(choose(couponId));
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

    private void getCanUseCoupons() {
        show();
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("cart_ids", cart_ids);
        params.put("type", "1");
        doPost(ApiEndpoints.couponOrderUrl, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                CouponManagerBean bean = Gson2Java.getInstance().get(json, CouponManagerBean.class);
                if (bean != null && bean.getData() != null) {
                    adapter.setCoupons(bean.getData());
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

    /**
     * 把券记入 choiceList（替换同一店铺之前选的券），返回本次要计算的全部券 id
     */
    private List<CouponShopAndIdBean> choose(String couponId) {
        CouponManagerBean.DataBean coupon = findCoupon(couponId);
        String storeId = coupon == null ? "" : coupon.getStore_id();
        List<CouponShopAndIdBean> list = new ArrayList<>();
        for (CouponShopAndIdBean bean : choiceList) {
            if (!storeId.equals(bean.getStore_id())) {
                list.add(bean);
            }
        }
        CouponShopAndIdBean bean = new CouponShopAndIdBean();
        bean.setStore_id(storeId);
        bean.setCoupon_id(couponId);
        list.add(bean);
        return list;
    }

    private CouponManagerBean.DataBean findCoupon(String id) {
        for (CouponManagerBean.DataBean coupon : adapter.getCoupons()) {
            if (id.equals(coupon.getId())) {
                return coupon;
            }
        }
        return null;
    }

    /**
     * 只有 choiceList 里的券显示为已选
     */
    private void markChoices() {
        for (CouponManagerBean.DataBean coupon : adapter.getCoupons()) {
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
        params.put("cart_ids", cart_ids);
        params.put("area_id", area_id);
        params.put("coupon_id", getCouponIds(list));
        params.put("type", "1");
        doPost(ApiEndpoints.couponAmountUrl, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                CouponAmountBean bean = Gson2Java.getInstance().get(json, CouponAmountBean.class);
                if (bean != null && bean.getData() != null) {
                    user_coupon_id = bean.getData().getUser_coupon_id();
                    list.get(list.size() - 1).setCouponFee(bean.getData().getDiscount_amount());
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
        String ids = getCouponIds(choiceList);
        String is_ccb = "";
        CouponManagerBean.DataBean coupon = null;
        for (CouponShopAndIdBean bean : choiceList) {
            CouponManagerBean.DataBean found = findCoupon(bean.getCoupon_id());
            if (found != null) {
                coupon = coupon == null ? found : coupon;
                if ("1".equals(found.getIs_ccb())) {
                    is_ccb = "1";
                }
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("coupon", coupon);
        intent.putExtras(bundle);
        intent.putExtra("coupon_id", ids);
        intent.putExtra("Is_ccb", is_ccb);
        intent.putExtra("user_coupon_id", user_coupon_id);
        setResult(RESULT_OK, intent);
        finish();
    }
}
