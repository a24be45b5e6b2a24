/*
 * Lists the coupons that can be used on one product and returns the one the user picks to the
 * screen that opened it. The product id, count and area come in through the intent, and the list
 * is fetched from orderSubmitCouponUrl. Tapping a coupon asks buyNowAmountCouponUrl for its
 * discount; the choice is then kept in the static choiceList and shown on its row. The choice is
 * only returned when clickUse runs: clickUnUse clears it, and the close icon leaves it in place.
 * Because choiceList is static, a choice made earlier is marked again after the next list load,
 * even in a new instance of this screen.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.CouponCanUseAdapter;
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
 * 去选券界面
 */

public class CouponCanUseNoCarActivity extends BaseFragmentActivity {
    @BindView(R.id.coupon_lv)
    LoadMoreListView loadMoreListView;
    @BindView(R.id.cb_unuse)
    CheckBox cb_unuse;
    @BindView(R.id.iv_common_navigation_title_right)
    ImageView iv_common_navigation_title_right;

    private CouponCanUseAdapter adapter;
    private List<CouponManagerBean.DataBean> dataList = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Static, so it outlives this screen, and the next instance sees the last choice.
     * refreshChoiceLit keeps it to one entry at index 0, and clickUnUse is the only place here
     * that empties it.
     */
    public static List<CouponShopAndIdBean> choiceList = new ArrayList<>();
    private String goods_id;
    private String goods_num;
    private String area_id;
    /**
     * Set when a coupon is tapped, and looked up again in clickUse from the kept choice.
     */
    private String is_ccb = "";
    private String coupon_id = "";
    /**
     * Discount amount from the last successful amount request; it is also stored in choiceList
     * with the coupon id.
     */
    private String couponFee = "";
    /**
     * Sent back as user_coupon_id. It stays "0" until an amount request for a chosen coupon
     * succeeds.
     */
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
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        initList();
        // Order matters: the intent extras must be read before the request, which sends goods_id
        // and goods_num. initList must also run first, because the response is handed to the
        // adapter it creates.
        getCanUseCoupons();
        setRightIconClick();
    }

    private void setRightIconClick() {
        iv_common_navigation_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 100 tells the caller the screen was closed. Unlike clickUnUse, this
                // leaves choiceList as it was.
                setResult(100);
                finish();
            }
        });
    }

    private void initIntent() {
        // Extras missing from the intent leave these fields null.
        if (getIntent() != null) {
            area_id = getIntent().getStringExtra("area_id");
            goods_id = getIntent().getStringExtra("goods_id");
            goods_num = getIntent().getStringExtra("goods_num");
        }
    }

    private void initList() {
        dataList.clear();
        adapter = new CouponCanUseAdapter(CouponCanUseNoCarActivity.this, dataList, false);
        loadMoreListView.setAdapter(adapter);
        adapter.setOnUseListener(new CouponCanUseAdapter.CouponUseListener() {
            @Override
            public void use(String couponId) {
                // Picking a coupon cancels the no-coupon box.
                if (cb_unuse.isChecked()) {
                    cb_unuse.setChecked(false);
                }
                coupon_id = couponId;
                // The discount is not shown yet; the row is marked only once
                // getOrderAmountByUseCoupon succeeds.
                is_ccb = findCurrentCouponById(couponId);
                getOrderAmountByUseCoupon(couponId);
            }
        });
        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is asked for only when the count is a multiple of 10: 20 items asks
                // again, 15 stops. An empty list also asks, since 0 % 10 is 0.
                if (dataList == null || dataList.size() % 10 != 0) {
                    loadMoreListView.onLoadComplete();
                } else {
                    ++currentPage;
                    getCanUseCoupons();
                }
            }

            @Override
            public void onRefresh() {
                currentPage = 1;
                getCanUseCoupons();
            }
        });
    }

    /**
     * Hands the choice back with RESULT_OK. It carries the full coupon row as the Serializable
     * "coupon" extra (null when the id matches no row), the id, the Is_ccb flag and the
     * user_coupon_id from the last amount request.
     */
    private void goBack(String id, String is_ccb) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("coupon", getCurrentCoupon(id));
        intent.putExtras(bundle);
        intent.putExtra("coupon_id", id);
        intent.putExtra("Is_ccb", is_ccb);
        intent.putExtra("user_coupon_id", user_coupon_id);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Linear search of the adapter's rows; gives "" when no row has this id.
     */
    private String findCurrentCouponById(String id) {
        for (int i = 0; i < adapter.getCoupons().size(); i++) {
            if (id.equals(adapter.getCoupons().get(i).getId())) {
                return adapter.getCoupons().get(i).getIs_ccb();
            }
        }
        return "";
    }

    /**
     * Same search as findCurrentCouponById, but returns the row itself, or null.
     */
    private CouponManagerBean.DataBean getCurrentCoupon(String id) {
        for (int i = 0; i < adapter.getCoupons().size(); i++) {
            if (id.equals(adapter.getCoupons().get(i).getId())) {
                return adapter.getCoupons().get(i);
            }
        }
        return null;
    }

    /**
     * Fetches the usable coupons for this product and replaces the shown list with the response;
     * the earlier rows are not kept.
     */
    private void getCanUseCoupons() {
        show();
        String url = ApiEndpoints.orderSubmitCouponUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("product_num", goods_num);
        params.put("product_id", goods_id);
        params.put("type", "1");
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                CouponManagerBean bean = Gson2Java.getInstance().get(json, CouponManagerBean.class);
                if (bean != null && bean.getData() != null) {
                    // dataList now points at the response's list, and the adapter is given that
                    // same list.
                    dataList = bean.getData();
                    adapter.setCoupons(dataList);
                    adapter.notifyDataSetChanged();
                    // Marks again a choice kept in the static choiceList, such as one from an
                    // earlier visit.
                    if (choiceList.size() > 0) {
                        againSetBtnStatus(choiceList.get(0));
                    }
                }
                loadMoreListView.onLoadComplete();
            }

            @Override
            public void successState0(String json) {
                dismiss();
                loadMoreListView.onLoadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String errcode = jsonObject.getString("errcode");
                    // errcode 10303 is passed over without a toast, and any other code goes to
                    // stateOToast. A body that can't be parsed only prints its stack trace.
                    if (!"10303".equals(errcode)) {
                        stateOToast(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                dismiss();
                loadMoreListView.onLoadComplete();
            }
        });
    }

    /**
     * Builds the choice from the coupon id and its discount and keeps it in slot 0, so this method
     * never makes the list longer than one.
     */
    private void refreshChoiceLit(String couponId, String couponFee) {
        CouponShopAndIdBean bean = new CouponShopAndIdBean();
        bean.setCoupon_id(couponId);
        bean.setCouponFee(couponFee);
        if (choiceList.size() == 0) {
            choiceList.add(bean);
        } else {
            choiceList.set(0, bean);
        }
    }

    /**
     * Only the row whose id matches the choice is marked, with its discount amount. Every other
     * row is reset to no discount and "0".
     */
    private void againSetBtnStatus(CouponShopAndIdBean bean) {
        for (int j = 0; j < adapter.getCoupons().size(); j++) {
            if (bean.getCoupon_id().equals(adapter.getCoupons().get(j).getId())) {
                adapter.getCoupons().get(j).setHasDiscount(true);
                adapter.getCoupons().get(j).setDisCountCost(bean.getCouponFee());
            } else {
                adapter.getCoupons().get(j).setHasDiscount(false);
                adapter.getCoupons().get(j).setDisCountCost("0");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the server what the order comes to with this coupon; area_id is sent along with the
     * product fields.
     */
    private void getOrderAmountByUseCoupon(final String couponId) {
        show();
        String url = ApiEndpoints.buyNowAmountCouponUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("product_num", goods_num);
        params.put("product_id", goods_id);
        params.put("area_id", area_id);
        params.put("coupon_id", couponId);
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                CouponAmountBean bean = Gson2Java.getInstance().get(json, CouponAmountBean.class);
                if (bean != null && bean.getData() != null) {
                    CouponAmountBean.DataBean dataBean = bean.getData();
                    // Kept for the row display and for goBack. A failed request leaves the
                    // previous values in place.
                    couponFee = dataBean.getDiscount_amount();
                    user_coupon_id = dataBean.getUser_coupon_id();
                    refreshChoiceLit(couponId, couponFee);
                    if (choiceList.size() > 0) {
                        againSetBtnStatus(choiceList.get(0));
                    }
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String errcode = jsonObject.getString("errcode");
                    if (!"10303".equals(errcode)) {
                        stateOToast(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                dismiss();
            }
        });
    }

    /**
     * Clears the kept choice so a later list load marks nothing, then closes with result code 0.
     */
    public void clickUnUse(View view) {
        if (choiceList.size() > 0) {
            choiceList.clear();
        }
        setResult(0);
        finish();
    }

    /**
     * Joins the kept ids with commas and drops the trailing one: ids 12 and 34 give "12,34", and
     * an empty choiceList gives an empty string.
     */
    private String getCouponIds() {
        StringBuffer stringBuffer = new StringBuffer();
        if (choiceList.size() > 0) {
            for (int i = 0; i < choiceList.size(); i++) {
                stringBuffer.append(choiceList.get(i).getCoupon_id()).append(",");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    public void clickUse(View view) {
        // Read from the kept choice: after a reopen or a failed tap, the field may not match it.
        is_ccb = findCurrentCouponById(getCouponIds());
        // With nothing chosen the id is empty, so unless a row has an empty id the flag is "" and
        // the coupon extra is null.
        goBack(getCouponIds(), is_ccb);
    }
}
