/*
 * onInit finds the views, reads area_id and lets the subclass build its adapter. getCanUseCoupons
 * then posts the order fields and coupon type and passes the answer to showCoupons. A pick goes
 * through use, which builds a candidate list holding only the new coupon for that store.
 * getOrderAmountByUseCoupon then prices the candidate, and only an answer with data replaces
 * user_coupon_id and the list from choices(). Every pricing answer, accepted or not, ends in
 * markChoices, so the rows show the current choices. Subclasses supply the list, type, adapter,
 * display and fee bookkeeping, and may override putOrderParams and the two URL methods.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.view.View;
import android.widget.CheckBox;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseFragmentActivity;
import com.sylarix.nanniwan.bean.coupon.CouponAmountBean;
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
 * 购物车和立即购买选券界面的共同部分：取可用券，每个店铺可选一张，
 * 选的券先交服务器算价，服务器接受后才记为已选；否则保留之前的选择
 */
public abstract class BaseCouponCanUseActivity extends BaseFragmentActivity {
    protected LoadMoreListView loadMoreListView;
    /**
     * The no-coupon checkbox; use unticks it when a coupon is picked.
     */
    private CheckBox cb_unuse;

    /**
     * Read once in onInit and sent only with the pricing request, not with the list request.
     */
    private String area_id;
    /**
     * The server's id for the accepted selection; it stays "0" until a pricing answer with data
     * sets it, and both subclasses return it in their result.
     */
    protected String user_coupon_id = "0";

    /**
     * 已选的券（子类的静态列表，确认订单界面关闭时清空）
     */
    protected abstract List<CouponShopAndIdBean> choices();

    /**
     * 券的种类：1 自营商品，2 普通商品
     */
    protected abstract String couponType();

    /**
     * Called once from onInit, after loadMoreListView is found and before the first fetch, so
     * showCoupons and markChoices can use the adapter it builds.
     */
    protected abstract void initAdapter();

    /**
     * 显示取到的券
     */
    protected abstract void showCoupons(String json);

    /**
     * 只有已选的券显示为已选
     */
    protected abstract void markChoices();

    /**
     * 服务器接受这组券时记下它算出的优惠
     */
    protected abstract void setCouponFee(List<CouponShopAndIdBean> list, String discount);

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
                // Result 100 for the close icon, distinct from 0 in clickUnUse and RESULT_OK in
                // the subclasses' clickUse.
                setResult(100);
                finish();
            }
        });
    }

    @Override
    public void onInit() {
        // Both views are found before super.onInit and initAdapter run; initAdapter uses
        // loadMoreListView.
        loadMoreListView = (LoadMoreListView) findViewById(R.id.coupon_lv);
        cb_unuse = (CheckBox) findViewById(R.id.cb_unuse);
        super.onInit();
        area_id = getIntent().getStringExtra("area_id");
        initAdapter();
        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No further page is requested; load-more only stops the footer.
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
        // Overriding this changes the order fields of both the list request and the pricing
        // request, since both call it.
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
        // The token as it stands at call time; a null token is put as is.
        params.put("user_token", UserSession.accessToken);
        putOrderParams(params);
        params.put("type", couponType());
        doPost(couponListUrl(), params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                showCoupons(json);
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
     * 用这张券替换同一店铺之前选的券，再交服务器算价
     */
    protected void use(String storeId, String couponId) {
        // Picking a coupon cancels the no-coupon tick.
        if (cb_unuse.isChecked()) {
            cb_unuse.setChecked(false);
        }
        // A copy without this store's coupon, so choices() itself is untouched until the server
        // accepts. Example: choices {A:c1, B:c2} and use(B, c3) prices {A:c1, B:c3}.
        List<CouponShopAndIdBean> list = without(storeId);
        CouponShopAndIdBean bean = new CouponShopAndIdBean();
        bean.setStore_id(storeId);
        bean.setCoupon_id(couponId);
        list.add(bean);
        getOrderAmountByUseCoupon(list);
    }

    /**
     * Returns a new list of every chosen coupon whose store differs from storeId. storeId must not
     * be null, because equals is called on it.
     */
    protected List<CouponShopAndIdBean> without(String storeId) {
        List<CouponShopAndIdBean> list = new ArrayList<>();
        for (CouponShopAndIdBean bean : choices()) {
            if (!storeId.equals(bean.getStore_id())) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Joins the ids with commas and no trailing comma, for example "c1,c3"; an empty list gives an
     * empty string.
     */
    protected static String getCouponIds(List<CouponShopAndIdBean> list) {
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
     * Prices a candidate selection. Only an answer with data replaces user_coupon_id, the fees and
     * choices(); any other answer leaves them as they were.
     */
    protected void getOrderAmountByUseCoupon(final List<CouponShopAndIdBean> list) {
        show();
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        putOrderParams(params);
        params.put("area_id", area_id);
        params.put("coupon_id", getCouponIds(list));
        params.put("type", couponType());
        doPost(couponAmountUrl(), params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                CouponAmountBean bean = Gson2Java.getInstance().get(json, CouponAmountBean.class);
                if (bean != null && bean.getData() != null) {
                    user_coupon_id = bean.getData().getUser_coupon_id();
                    // Fees are set before list is copied into choices(), so the stored entries
                    // already carry them.
                    setCouponFee(list, bean.getData().getDiscount_amount());
                    // Clear followed by addAll keeps the same list object, which each subclass
                    // holds in a static field.
                    choices().clear();
                    choices().addAll(list);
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
            // Errcode 10303 is not shown to the user, but any other refusal is. An answer that is
            // not JSON or lacks errcode lands in the catch and shows nothing.
            if (!"10303".equals(new JSONObject(json).getString("errcode"))) {
                stateOToast(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the shared selection and returns result 0 without contacting the server.
     */
    public void clickUnUse(View view) {
        choices().clear();
        setResult(0);
        finish();
    }
}
