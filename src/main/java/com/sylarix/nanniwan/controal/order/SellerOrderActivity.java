/*
 * Lists the micro shop's orders in pages of 10 from one endpoint, with page and mode sent each
 * time. Pull-to-refresh resets to page 1 and replaces the rows; load-more asks for the next page
 * and appends. A load-more that fails or brings no data field gives the page number back, so the
 * next scroll asks for the same page again.
 */
package com.sylarix.nanniwan.controal.order;

import android.view.View;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.SellerOrderAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.order.seller.SellerMicroOrderBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微店订单：the micro shop's own orders, or its fans' orders ("is_fans_order"; "fans_uid" narrows
 * them to one fan), 10 per page, with the commission each order earns.
 */
public class SellerOrderActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.lv_list)
    private LoadMoreListView lv_list;
    @org.kymjs.kjframe.ui.BindView(id = R.id.view_empty)
    private View view_empty;

    /**
     * Given to the adapter once in onInit and afterwards only cleared and filled in place.
     */
    private List<SellerMicroOrderBean.DataBean> orderList = new ArrayList<>();
    private SellerOrderAdapter adapter;
    private boolean isFansOrder;
    private String fansUid;
    /**
     * Page numbers start at 1.
     */
    private int mCurrentPage = 1;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_order);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(isFansOrder ? "粉丝订单" : "店铺订单");
    }

    @Override
    public void onInit() {
        // The extras are read before super.onInit() runs; initTitle picks the shop or fans title
        // from isFansOrder, so the flag must already be set when the title is drawn.
        isFansOrder = getIntent().getBooleanExtra("is_fans_order", false);
        fansUid = getIntent().getStringExtra("fans_uid");
        super.onInit();
        adapter = new SellerOrderAdapter(this);
        adapter.setOrderList(orderList);
        lv_list.setAdapter(adapter);
        lv_list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onRefresh() {
                lv_list.loadComplete();
                mCurrentPage = 1;
                getOrders(false);
            }

            @Override
            public void onLoadMore() {
                lv_list.loadComplete();
                // A full last page of 10 means there may be more.
                if (orderList.size() % 10 == 0) {
                    // For example 20 loaded orders ask for page 3, while 23 stop paging; an empty
                    // list (0) also passes the test and asks for page 2.
                    mCurrentPage++;
                    getOrders(true);
                }
            }
        });
        getOrders(false);
    }

    /**
     * 获取微店订单
     */
    private void getOrders(final boolean isLoadMore) {
        show();
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("is_fans_order", isFansOrder ? "1" : "0");
        // Omitted when the extra is absent; an empty string would still be sent.
        if (fansUid != null) {
            params.put("fans_uid", fansUid);
        }
        params.put("page", mCurrentPage + "");
        params.put("pagesize", "10");
        doPost(ApiEndpoints.microshopWtOrderListUrl, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                SellerMicroOrderBean bean = Gson2Java.getInstance().get(data, SellerMicroOrderBean.class);
                // A refresh drops the old rows only once the new page has arrived, so a failed
                // refresh keeps them on screen.
                if (!isLoadMore) {
                    orderList.clear();
                }
                if (bean != null && bean.getData() != null) {
                    orderList.addAll(bean.getData());
                } else if (isLoadMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                adapter.notifyDataSetChanged();
                // The list and the empty view swap on every successful load, refresh or append.
                lv_list.setVisibility(orderList.isEmpty() ? View.GONE : View.VISIBLE);
                view_empty.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
                lv_list.loadComplete();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                // The page > 1 test keeps the counter from dropping below 1.
                if (isLoadMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                stateOToast(data);
            }

            @Override
            public void failure(String data) {
                dismiss();
                if (isLoadMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                errorToast(data);
            }
        });
    }
}
