/*
 * Shows a paged list of coupons the user can take, filtered by the type string it is given, and
 * handles taking a coupon and going shopping with it. Loading is lazy: lazyLoad asks for the list
 * only once isPrepare and isVisible are both set. setUserVisibleHint sets isPrepare, reads the
 * login state and resets the page. Refresh replaces dataList with page 1 and load more appends the
 * next page, while the adapter's get and shop taps lead to doGetCoupon and doShop. needRefresh
 * lets outside code reload page 1.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.CouponCenterAdapter;
import com.sylarix.nanniwan.base.BaseFragment2;
import com.sylarix.nanniwan.bean.coupon.CouponCenterBean;
import com.sylarix.nanniwan.bean.coupon.CouponCenterDataBean;
import com.sylarix.nanniwan.bean.coupon.CouponGetBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领券中心
 */

public class CouponCenterFragment extends BaseFragment2 {
    @BindView(R.id.fragment_coupon_lv)
    LoadMoreListView loadMoreListView;
    @BindView(R.id.coupon_rl)
    RelativeLayout couponRl;
    @BindView(R.id.empty_rl)
    LinearLayout emptyRl;

    private CouponCenterAdapter adapter;
    private int currentPage = 1;
    private List<CouponCenterDataBean> dataList = new ArrayList<>();
    /**
     * Read in setUserVisibleHint and again before taking a coupon. It decides whether requests carry user_token and whether taking
     * a coupon goes to login instead.
     */
    private boolean isLogin = false;
    /**
     * Decides the filter: "Is_ccb" sends is_ccb=1, any other non-empty value is sent as gc_ids,
     * and null or empty sends neither. It is set through setTYPE.
     */
    public String type = null;
    public CouponCenterFragmentContainer container;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_coupon_center, container, false);
    }

    @Override
    public void lazyLoad() {
        // Does nothing until the fragment is both prepared and visible; then it loads with
        // isLoadMore false, so the list is replaced.
        if (!isPrepare || !isVisible) {
            return;
        }
        getCouponLs(type, false);
    }

    @Override
    protected void onInit() {
        super.onInit();
        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // All three are set before the base call, so whatever the base class does with the hint
        // runs with them in place. Each hint, shown or hidden, resets the page to 1.
        isPrepare = true;
        isLogin = UserSession.isLoggedIn();
        currentPage = 1;
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setTYPE(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    private void initList() {
        // The adapter gets isLogin as it stands when the views are set up; this class does not
        // pass later changes of the field to it.
        adapter = new CouponCenterAdapter(getActivity(), dataList, isLogin);
        loadMoreListView.setAdapter(adapter);

        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // There is no end check: each call asks for the next page, and an empty page just
                // adds nothing.
                ++currentPage;
                getCouponLs(type, true);
            }

            @Override
            public void onRefresh() {
                currentPage = 1;
                getCouponLs(type, false);
            }
        });

        adapter.setListener(new CouponCenterAdapter.CouponCenterActionListener() {
            @Override
            public void get(String id) {
                doGetCoupon(id);
            }

            @Override
            public void shop(String id) {
                doShop(id);
            }
        });
    }

    public void setContainer(CouponCenterFragmentContainer container) {
        this.container = container;
    }

    /**
     * Index of the adapter row with this id, or -1 when none matches.
     */
    private int findCurrentCouponById(String id) {
        for (int i = 0; i < adapter.getCoupons().size(); i++) {
            if (id.equals(adapter.getCoupons().get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private void refreshBtn(String id) {
        int index = findCurrentCouponById(id);
        if (index != -1) {
            // Only a matching row is changed: its has_left is set to 0 and the list is redrawn.
            adapter.getCoupons().get(index).setHas_left(0);
            adapter.notifyDataSetChanged();
        }
    }

    private void doShop(String id) {
        int index = findCurrentCouponById(id);
        if (index != -1) {
            CouponCenterDataBean bean = adapter.getCoupons().get(index);
            String range_type = bean.getRange_type();
            String gc_ids = bean.getGc_ids();
            String product_ids = bean.getProduct_ids();
            // A comma means several product ids, which go to SelfSupportHomeActivity with the
            // range type, class ids and coupon_show "1". A single id opens GoodsInfoActivity with
            // it as commonid, and a string without a comma takes that path too.
            if (product_ids.contains(",")) {
                Intent intent = new Intent(getActivity(), SelfSupportHomeActivity.class);
                intent.putExtra("range_type", range_type);
                intent.putExtra("gc_ids", gc_ids);
                intent.putExtra("product_ids", product_ids);
                intent.putExtra("coupon_show", "1");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                intent.putExtra("commonid", product_ids);
                startActivity(intent);
            }
        }
    }

    private void doGetCoupon(String id) {
        // isLogin is read again here. Without login, the user is sent
        // to the login screen and no request is made.
        isLogin = UserSession.isLoggedIn();
        if (isLogin) {
            show();
            String url = ApiEndpoints.couponGetUrl;
            Map<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("coupon_id", id);
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String json) {
                    dismiss();
                    Toaster.show(getContext().getApplicationContext(), getResources().getString(R.string.coupon_get_suc_toast));
                    CouponGetBean bean = Gson2Java.getInstance().get(json, CouponGetBean.class);
                    if (bean != null) {
                        // The row is updated only when left_num is 1; any other value leaves it as
                        // it was.
                        if (bean.getLeft_num() == 1) {
                            refreshBtn(id);
                        }
                    }
                }

                @Override
                public void successState0(String json) {
                    dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String errcode = jsonObject.getString("errcode");
                        // errcode 10303 gets no toast, and any other code goes to stateOToast. A
                        // body that can't be parsed only prints its stack trace.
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
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the list area when there are rows, and the empty view otherwise.
     */
    private void isCouponListEmpty(int size) {
        if (size > 0) {
            couponRl.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
        } else {
            couponRl.setVisibility(View.GONE);
            emptyRl.setVisibility(View.VISIBLE);
        }
    }

    private void getCouponLs(final String id, final boolean isLoadMore) {
        Logger.e("getCouponLs:", "id:" + id);
        show();
        String url = ApiEndpoints.couponListUrl;
        Map<String, String> params = new HashMap<>();
        // user_token is sent only when logged in, so the list still loads without a login.
        if (isLogin) {
            params.put("user_token", UserSession.accessToken);
        }
        params.put("page", String.valueOf(currentPage));
        if ("Is_ccb".equals(id)) {
            params.put("is_ccb", "1");
        } else if (!TextUtils.isEmpty(id)) {
            params.put("gc_ids", id);
        }
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                CouponCenterBean bean = Gson2Java.getInstance().get(json, CouponCenterBean.class);
                // A first page clears dataList; only a non-empty page adds to it. The empty view is
                // then decided from what the adapter holds.
                if (!isLoadMore) {
                    dataList.clear();
                    adapter.setCoupons(dataList);
                    adapter.notifyDataSetChanged();
                }
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    dataList.addAll(bean.getData());
                    // The member level from the response is handed to the adapter as a string.
                    adapter.setMemberType(bean.getHonour_level() + "");
                    adapter.setCoupons(dataList);
                    adapter.notifyDataSetChanged();
                }
                // Counted from the adapter, so a load more that returns nothing keeps the list
                // shown, while an empty first page shows the empty view.
                isCouponListEmpty(adapter.getCoupons().size());
                loadMoreListView.onLoadComplete();
                dismiss();
            }

            @Override
            public void successState0(String json) {
                dismiss();
                // Every branch calls onLoadComplete, on success, on an error code and on failure
                // alike.
                loadMoreListView.onLoadComplete();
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
                loadMoreListView.onLoadComplete();
            }
        });
    }

    public void needRefresh() {
        // Does nothing until the views are bound. Otherwise it reloads page 1 with isLoadMore
        // false, so the list is replaced.
        if (loadMoreListView == null) {
            return;
        }
        currentPage = 1;
        getCouponLs(type, false);
    }
}
