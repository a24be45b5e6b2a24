/*
 * Lists coupons that can be claimed for a goods item or class passed in through the intent, and
 * lets the user claim them one by one. onInit reads goods_commonid and class_id, wires the adapter
 * and the refresh and load-more list, then requests the coupon list. A claim tap opens the login
 * screen when no user is logged in; otherwise it goes to doGetCoupon, which marks the tapped image
 * as claimed on success. Each list response replaces the adapter's data and sets the member level
 * the adapter uses.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.CouponAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseFragmentActivity;
import com.sylarix.nanniwan.bean.coupon.CouponCenterBean;
import com.sylarix.nanniwan.bean.coupon.CouponCenterDataBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponCanGetActivity extends BaseFragmentActivity {

    @BindView(R.id.coupon_lv)
    LoadMoreListView loadMoreListView;

    private List<CouponCenterDataBean> dataList = new ArrayList<>();
    private CouponAdapter adapter;
    private int currentPage = 1;
    private String goods_commonid;
    private String class_id;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_coupon_can_get);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.coupon));
        mCenterTitle.setTextColor(getResources().getColor(R.color.text_black_777777));
        // The back arrow is hidden; the close icon on the right finishes the activity instead.
        mLeftBack.setVisibility(View.GONE);
        iv_common_navigation_title_right.setImageResource(R.mipmap.icon_coupon_close);
        iv_common_navigation_title_right.setVisibility(View.VISIBLE);
        setRightClick();
    }

    private void setRightClick() {
        iv_common_navigation_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        initList();
        getCouponsCanGet();
    }

    private void initIntent() {
        if (getIntent() != null) {
            goods_commonid = getIntent().getStringExtra("goods_commonid");
            class_id = getIntent().getStringExtra("class_id");
        }
    }

    private void initList() {
        // dataList starts empty, so the list shows nothing until getCouponsCanGet returns.
        dataList.clear();
        adapter = new CouponAdapter(this, dataList);
        loadMoreListView.setAdapter(adapter);
        adapter.setListener(new CouponAdapter.CouponGetListener() {
            @Override
            public void get(String coupon_id, ImageView iv_get) {
                if (!UserSession.isLoggedIn()) {
                    startActivity(new Intent(CouponCanGetActivity.this, LoginActivity.class));
                } else {
                    doGetCoupon(coupon_id, iv_get);
                }
            }
        });
        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A size that is a multiple of ten counts as a full page, so currentPage is
                // incremented and the list fetched again. With 20 items, currentPage goes from 1
                // to 2; with 13, loading just ends. An empty list also passes, since 0 % 10 == 0.
                if (dataList != null && dataList.size() % 10 == 0) {
                    currentPage++;
                    getCouponsCanGet();
                } else {
                    loadMoreListView.loadComplete();
                }
            }

            @Override
            public void onRefresh() {
                // Refresh resets currentPage to 1 before fetching again.
                currentPage = 1;
                getCouponsCanGet();
            }
        });
    }

    private void doGetCoupon(final String coupon_id, final ImageView iv_get) {
        show();
        String url = ApiEndpoints.couponGetUrl;
        Map<String, String> params = new HashMap<>();
        // The token is sent as is; callers reach here only after isLoggedIn passed in the adapter
        // listener.
        params.put("user_token", UserSession.accessToken);
        params.put("coupon_id", coupon_id);
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String json) {
                dismiss();
                // Only the tapped ImageView changes: it gets the already-claimed icon and is
                // disabled so it cannot be tapped again. The list data is not touched.
                iv_get.setImageResource(R.mipmap.icon_coupon_get_already);
                iv_get.setEnabled(false);
                Toaster.show(getApplicationContext(), getResources().getString(R.string.coupon_get_suc_toast));
            }

            @Override
            public void successState0(String json) {
                dismiss();
                try {
                    JSONObject jo = new JSONObject(json);
                    // The errcode picks the message: 10303 ends with no toast, 10701 shows the
                    // already-claimed string, and any other code shows the server's message via
                    // stateOToast. A body that is not JSON or lacks errcode is only logged.
                    String code = jo.getString("errcode");
                    if ("10303".equals(code)) {
                        return;
                    } else if ("10701".equals(code)) {//已领取
                        Toaster.show(getApplicationContext(), getString(R.string.coupon_has_taken_over));
                    } else {
                        stateOToast(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                dismiss();
            }
        });
    }

    private void getCouponsCanGet() {
        show();
        String url = ApiEndpoints.couponListAllUrl;
        Map<String, String> params = new HashMap<>();
        // Logged-out users still get the list; the token is added only when a session exists.
        if (UserSession.isLoggedIn()) {
            params.put("user_token", UserSession.accessToken);
        }
        params.put("goods_commonid", goods_commonid);
        params.put("class_id", class_id);
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                CouponCenterBean bean = Gson2Java.getInstance().get(json, CouponCenterBean.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        // The parsed list replaces dataList and the adapter's coupons instead of
                        // being appended, and null data leaves the previous list in place.
                        dataList = bean.getData();
                        // honour_level is turned into a string for the adapter's member type.
                        adapter.setMemberType(bean.getHonour_level() + "");//会员等级
                        adapter.setCoupons(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
                // loadComplete runs in every branch so the list's refresh or load-more indicator
                // always stops.
                loadMoreListView.loadComplete();
            }

            @Override
            public void successState0(String json) {
                dismiss();
                loadMoreListView.loadComplete();
                try {
                    JSONObject jo = new JSONObject(json);
                    String code = jo.getString("errcode");
                    // Here too 10303 returns without a toast, while any other code shows the
                    // server's message.
                    if ("10303".equals(code)) {
                        return;
                    } else {
                        stateOToast(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                dismiss();
                loadMoreListView.loadComplete();
            }
        });
    }

    private int findCurrentCouponById(String id) {
        int position = -1;
        for (int i = 0; i < adapter.getCoupons().size(); i++) {
            if (id.equals(adapter.getCoupons().get(i).getId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void refreshBtn(String id) {
        int position = findCurrentCouponById(id);
        if (position != -1) {
            Button get_button = (Button) loadMoreListView.getChildAt(position).findViewById(R.id.btn_get);
            Button shop_button = (Button) loadMoreListView.getChildAt(position).findViewById(R.id.btn_shop);
            get_button.setVisibility(View.GONE);
            shop_button.setVisibility(View.VISIBLE);
            shop_button.setEnabled(false);
            shop_button.setClickable(false);
        }
    }

}
