/*
 * Lists the user's coupons for one state with paging, and lets the user delete a coupon or jump to
 * where it can be used. A fetch posts the session token, page number and, unless the type is "0",
 * the state. The response rows are then filtered by type and either replace the list or are
 * appended to it. The adapter's shop and delete callbacks lead to doShop's routing and a confirmed
 * deleteCoupon, which removes the row locally. currentPage is shared by refresh, load-more,
 * visibility changes and needRefresh.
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
import com.sylarix.nanniwan.adapter.CouponAdapter2;
import com.sylarix.nanniwan.base.BaseFragment2;
import com.sylarix.nanniwan.bean.coupon.CouponManagerBean;
import com.sylarix.nanniwan.bean.seller.SellerInfoBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.controal.seller.SellerNewCenterActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponManagerFragment extends BaseFragment2 {

    @BindView(R.id.fragment_coupon_lv)
    LoadMoreListView loadMoreListView;
    @BindView(R.id.empty_rl)
    LinearLayout emptyRl;
    @BindView(R.id.coupon_rl)
    RelativeLayout couponRl;

    public CouponManagerFragmentContainer container;
    private CouponAdapter2 adapter;
    /**
     * Coupon state for this page. "0", "1" and "2" choose the filter in getNeedList, and "0" also
     * leaves coupon_state out of the request. initList and every fetch read it, so it must be set
     * first.
     */
    public String type = null;
    /**
     * One-based page number sent to the server. It is incremented before a load-more request and
     * decremented again if that request does not succeed.
     */
    private int currentPage = 1;
    private List<CouponManagerBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_coupon_manager, container, false);
        return view;
    }

    @Override
    public void lazyLoad() {
        // Fetches only when the inherited flags say the view is prepared and visible, and always
        // as a first-page load that replaces the list.
        if (!isPrepare || !isVisible) {
            return;
        }
        getPersonCouponls(type, false);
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
        // Every visibility change marks the page as prepared and resets paging, so the next load
        // starts from page 1.
        isPrepare = true;
        currentPage = 1;
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setTYPE(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setContainer(CouponManagerFragmentContainer container) {
        this.container = container;
    }

    private void getPersonCouponls(final String type, final boolean isLoadMore) {
        show();
        String url = ApiEndpoints.personCouponUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        // For type "0" the coupon_state parameter is left out of the request entirely.
        if (!type.equals("0")) {
            params.put("coupon_state", type);
        }
        params.put("page", String.valueOf(currentPage));

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                CouponManagerBean bean = Gson2Java.getInstance().get(s, CouponManagerBean.class);
                if (bean != null && bean.getData() != null) {
                    // A first-page load replaces the list; load-more appends the filtered page
                    // after the existing rows.
                    if (!isLoadMore) {
                        dataList.clear();
                    }
                    // Filtering happens per page, so a page can add fewer rows than the server
                    // returned, or none at all.
                    List<CouponManagerBean.DataBean> list = getNeedList(bean.getData());
                    dataList.addAll(list);
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                }
                // Runs even when the body had no data, switching between the list and the empty
                // layout based on whatever the adapter already holds.
                isCouponListEmpty(adapter.getData().size());
                loadMoreListView.onLoadComplete();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                // Undoes the increment made by onLoadMore so the next scroll retries the same
                // page. For example, loading page 3 fails, currentPage goes back to 2, and the
                // next load-more asks for page 3 again.
                if (isLoadMore) {
                    currentPage -= 1;
                }
                loadMoreListView.onLoadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Any errcode other than 10303 is shown as a toast, while 10303 ends the
                    // request silently. A body that is not valid JSON or has no errcode is only
                    // logged.
                    if (!"10303".equals(jsonObject.getString("errcode"))) {
                        stateOToast(s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String s) {
                dismiss();
                if (isLoadMore) {
                    currentPage -= 1;
                }
                loadMoreListView.onLoadComplete();
            }
        });
    }

    /**
     * Builds a new list of rows chosen by the field type: "0" keeps rows whose receive_num is not
     * "0", "1" keeps rows whose has_used is not "0", and "2" keeps rows with a nonzero
     * expired_num; any other type keeps nothing. The tests exclude each other, so a row is added
     * at most once. Example: with type "2" and expired_num values 0 and 3, only the second row
     * survives.
     */
    private List<CouponManagerBean.DataBean> getNeedList(List<CouponManagerBean.DataBean> data) {
        List<CouponManagerBean.DataBean> dataList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CouponManagerBean.DataBean dataBean = data.get(i);
            if ("0".equals(type)) {
                if (!"0".equals(dataBean.getReceive_num())) {
                    dataList.add(dataBean);
                }
            }
            if ("1".equals(type)) {
                if (!"0".equals(dataBean.getHas_used())) {
                    dataList.add(dataBean);
                }
            }
            if ("2".equals(type)) {
                if (dataBean.getExpired_num() != 0) {
                    dataList.add(dataBean);
                }
            }
        }
        return dataList;
    }

    private void isCouponListEmpty(int dataSize) {
        if (dataSize > 0) {
            couponRl.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
        } else {
            couponRl.setVisibility(View.GONE);
            emptyRl.setVisibility(View.VISIBLE);
        }
    }

    private void initList() {
        // The adapter shares the field dataList and receives type's value at this moment, so
        // setTYPE has to run before onInit.
        adapter = new CouponAdapter2(getActivity(), dataList, type);
        loadMoreListView.setAdapter(adapter);
        adapter.setOnCouponActionListener(new CouponAdapter2.OnCouponActionListener() {
            @Override
            public void shop(String id) {
                doShop(id);
            }

            @Override
            public void delete(String id) {
                showDeleteCouponDialog(id);
            }
        });
        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage += 1;
                getPersonCouponls(type, true);
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over at page 1 and replaces the list instead of
                // appending.
                currentPage = 1;
                getPersonCouponls(type, false);
            }
        });
    }

    /**
     * Deletion only runs after the user confirms in the dialog.
     */
    private void showDeleteCouponDialog(final String id) {
        new DialogSureOrCancel(getActivity()).init(
                getString(R.string.prompt),
                getString(R.string.are_you_sure_to_delete_this_coupon),
                new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        deleteCoupon(id);
                    }
                });
    }

    private void deleteCoupon(final String id) {
        String url = "";
        Map<String, String> params = new HashMap<>();
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                // Removes the deleted row locally by id instead of reloading, then re-evaluates
                // the empty view.
                CouponManagerBean.DataBean bean = findCurrentCouponById(id);
                adapter.getData().remove(bean);
                adapter.notifyDataSetChanged();
                isCouponListEmpty(adapter.getData().size());
            }

            @Override
            public void successState0(String s) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (!"10303".equals(jsonObject.getString("errcode"))) {
                        stateOToast(s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String s) {
                dismiss();
            }
        });
    }

    /**
     * Returns the first adapter row whose id equals id, or null if none does; id must be non-null.
     */
    private CouponManagerBean.DataBean findCurrentCouponById(String id) {
        CouponManagerBean.DataBean bean = null;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (id.equals(adapter.getData().get(i).getId())) {
                bean = adapter.getData().get(i);
                break;
            }
        }
        return bean;
    }

    /**
     * Posts the session identifiers and opens the seller center only when the returned store state
     * is "5"; any other state, or no store_info, leaves the screen unchanged.
     */
    private void getSellerInfo() {
        String url = ApiEndpoints.userShopUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("device_sn", UserSession.deviceSn);
        params.put("uuid", UserSession.uuid);
        params.put("unionid", UserSession.unionId);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                SellerInfoBean bean = Gson2Java.getInstance().get(s, SellerInfoBean.class);
                if (bean.getStore_info() != null) {
                    if (TextUtils.equals(bean.getStore_info().getState(), "5")) {
                        startActivity(new Intent(getActivity(), SellerNewCenterActivity.class));
                    }
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }

    /**
     * Routes a coupon to the place where it can be used, based on its store_id, range_type and
     * product_ids; an id with no matching row does nothing.
     */
    private void doShop(String id) {
        CouponManagerBean.DataBean bean = findCurrentCouponById(id);
        if (bean == null) {
            return;
        }
        String shopId = bean.getStore_id();
        String productId = bean.getProduct_ids();
        String rangeType = bean.getRange_type();
        String classId = bean.getGc_ids();
        // Null product ids become an empty string so the contains checks below can run.
        if (productId == null) {
            productId = "";
        }
        // Store id 400 has its own routing. Empty or comma-separated product ids open the
        // self-support home with the coupon's range, class and product extras plus coupon_show
        // "1".
        if ("400".equals(shopId)) {
            if (productId.contains(",") || StringUtil.isEmpty(productId)) {
                Intent intent = new Intent(getActivity(), SelfSupportHomeActivity.class);
                intent.putExtra("range_type", rangeType);
                intent.putExtra("gc_ids", classId);
                intent.putExtra("product_ids", productId);
                intent.putExtra("coupon_show", "1");
                startActivity(intent);
            } else {
                // With a single product, is_show "1" together with range "2" opens the plain
                // self-support home; otherwise the product's goods page opens.
                if ("1".equals(bean.getIs_show()) && "2".equals(rangeType)){
                    startActivity(new Intent(getActivity(), SelfSupportHomeActivity.class));
                }else{
                    Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                    intent.putExtra("commonid", productId);
                    startActivity(intent);
                }
            }
        } else {
            // For other stores, range "0" opens the store. Range "2" opens the store for several
            // products or the goods page for one. Range "3" needs a login before seller info is
            // fetched. Any other range type does nothing.
            if ("0".equals(rangeType)) {
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                intent.putExtra("store_id", shopId);
                startActivity(intent);
            } else if ("2".equals(rangeType)) {
                if (productId.contains(",")) {
                    Intent intent = new Intent(getActivity(), ShopActivity.class);
                    intent.putExtra("store_id", shopId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                    intent.putExtra("commonid", productId);
                    startActivity(intent);
                }
            } else if ("3".equals(rangeType)) {
                if (UserSession.isLoggedIn()) {
                    getSellerInfo();
                } else {
                    goLoginActivity();
                }
            }
        }
    }

    private void goLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("go_which_tab", "go_mine_tab");
        startActivity(intent);
    }

    public void needRefresh() {
        // Does nothing until the list view is bound; after that it reloads from page 1 and
        // replaces the list.
        if (loadMoreListView != null) {
            currentPage = 1;
            getPersonCouponls(type, false);
        }
    }
}
