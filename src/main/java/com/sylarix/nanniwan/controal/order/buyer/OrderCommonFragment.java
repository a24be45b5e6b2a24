/*
 * Lists one kind of the user's orders page by page and carries out the per-order actions that the
 * list adapter calls back into: delete, confirm receipt, cancel with a reason, view logistics,
 * pay, buy again and change address. Loading starts in lazyLoad, which waits until the views are
 * bound and the page is visible, reads order_type and is_distributor from the arguments, builds
 * the adapter and cancel-reason window, then fetches page 1. initList turns the order type into a
 * state filter for getOrderList, which replaces or appends rows and keeps mCurrentPage in step
 * with what actually loaded. Each successful delete, receipt or cancel reloads from page 1.
 */
package com.sylarix.nanniwan.controal.order.buyer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.OrderCommonAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.order.buyer.BuyerOrderListBean;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.order.LogisticsDetailActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.CancelReasonWindow;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述： 订单公用的页面
 */

public class OrderCommonFragment extends BaseFragment {
    /**
     * Index of this page's tab. initList handles 0 to 4, and any other value makes it send no
     * request.
     */
    private int orderType = 0;
    /**
     * Page last requested. Load-more advances it, and a failed or empty later page steps it back.
     */
    private int mCurrentPage = 1;
    /**
     * Set once onInit has bound the views. lazyLoad and onResume do nothing before then.
     */
    private boolean isPrepare = false;
    /**
     * Decides whether getOrderList shows the progress dialog. Pull-to-refresh and load-more clear
     * it, while onResume and completed actions set it again.
     */
    private boolean isShowDialog = true;

    @org.kymjs.kjframe.ui.BindView(id = R.id.order_common_lv)
    private LoadMoreListView mListView;
    @org.kymjs.kjframe.ui.BindView(id = R.id.order_empty_layout)
    private LinearLayout emptyLayout;
    private OrderCommonAdapter orderCommonAdapter;
    private boolean isDistributor;//为true则表示为分销商
    private List<BuyerOrderListBean.DataBean.ListBean> orderList;

    private String reasonCancelOrder;
    private CancelReasonWindow cancelOrderReasonWindow;
    /**
     * Order whose cancel is pending between cancelOrder opening the reason window and the window's
     * completion callback.
     */
    private String cancelOrderId;

    /**
     * Order whose address is being changed. goAdsListActivity sets it, and updateAds reads it when
     * the picker returns.
     */
    private String orderShopSn;

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_common, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void onInit() {
        super.onInit();
        isPrepare = true;
        mCurrentPage = 1;
        lazyLoad();

        // The reason list depends on isDistributor, which is only read from the arguments once
        // lazyLoad has passed its visibility check; lazyLoad then builds the window again.
        initCancelOrderWindow();
    }

    @Override
    public void lazyLoad() {
        // isVisible is inherited from the base class. A hidden page skips loading until lazyLoad
        // is called again.
        if (!isPrepare || !isVisible) {
            return;
        }
        // The arguments are read here rather than in onCreate, so orderType and isDistributor keep
        // their defaults of 0 and false until the first visible load.
        if (getArgsNotFirst() != null) {
            orderType = getArgsNotFirst().getInt("order_type");
            isDistributor = getArgsNotFirst().getBoolean("is_distributor", false);
        }
        // getResources and getActivity are only used while the fragment is attached.
        if (isAdded()) {
            mListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
            mListView.setDividerHeight(ScreenUtil.dip2px(getActivity(), 8.0F));
            orderCommonAdapter = new OrderCommonAdapter(getActivity());
            orderCommonAdapter.setFragment(this);
            orderCommonAdapter.setDistributor(isDistributor);
            mListView.setAdapter(orderCommonAdapter);
            // Built again here so the reason list reflects the distributor flag that was just
            // read.
            initCancelOrderWindow();

            orderList = new ArrayList<>();

            mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    isShowDialog = false;
                    // 上一页满 10 条时才继续加载下一页
                    if (orderList != null && orderList.size() % 10 == 0) {
                        mCurrentPage++;
                        initList(mCurrentPage);
                    } else {
                        mListView.stopLoadMore();
                    }
                }

                @Override
                public void onRefresh() {
                    isShowDialog = false;
                    // Refresh restarts at page 1, and the page-1 branch of getOrderList replaces
                    // the whole list.
                    mCurrentPage = 1;
                    initList(mCurrentPage);
                }
            });

            initList(1);
        }
    }

    /**
     * The parameter shadows the field. The switch turns orderType into the state filter, and type
     * 0 sends an empty state for all orders.
     */
    private void initList(int mCurrentPage) {
        switch (orderType) {
            case 0:
                getOrderList(mCurrentPage, "");
                break;
            case 1:
                getOrderList(mCurrentPage, "1");
                break;
            case 2:
                getOrderList(mCurrentPage, "2");
                break;
            case 3:
                getOrderList(mCurrentPage, "3");
                break;
            case 4:
                getOrderList(mCurrentPage, "4");
                break;
        }
    }

    /**
     * Creates a fresh window on each call and clears the previous reason. The reason array depends
     * on isDistributor at the moment of the call.
     */
    private void initCancelOrderWindow() {
        reasonCancelOrder = "";
        String[] reasons = isDistributor ?
                getResources().getStringArray(R.array.distributor_reasons_to_cancel) :
                getResources().getStringArray(R.array.buyer_reasons_to_cancel);

        cancelOrderReasonWindow = new CancelReasonWindow(getActivity());
        cancelOrderReasonWindow.setReasons(reasons);
        cancelOrderReasonWindow.setOnReasonSelectedListener(new CancelReasonWindow.OnReasonSelectedListener() {
            @Override
            public void completed(String reason) {
                reasonCancelOrder = reason;
                // An empty selection sends nothing. This callback is the only route into
                // doCancelOrder.
                if (!StringUtil.isEmpty(reasonCancelOrder)) {
                    doCancelOrder(cancelOrderId, reasonCancelOrder);
                }
            }
        });
    }

    /**
     * currentPage is final, so the callbacks compare against the page this request asked for
     * rather than mCurrentPage, which may have moved on.
     */
    private void getOrderList(final int currentPage, String state) {
        String url = ApiEndpoints.orderBuyerListUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("state", state);
        params.put("page", String.valueOf(currentPage));
        // Distributors add type 2 to the same list request.
        if (isDistributor) {
            params.put("type", "2");
        }
        if (isShowDialog) {
            show();
        }
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                mListView.stopLoadMore();
                BuyerOrderListBean orderListBean = Gson2Java.getInstance().get(result, BuyerOrderListBean.class);
                if (orderListBean != null && orderListBean.getData() != null
                        && orderListBean.getData().getList() != null
                        && orderListBean.getData().getList().size() > 0) {
                    // Page 1 swaps in the server's list and hands it to the adapter. Later pages
                    // append to orderList, the list last given to the adapter, and then only
                    // notify it.
                    if (currentPage == 1) {
                        orderList.clear();
                        setEmptyViewVisibility(false);
                        orderList = orderListBean.getData().getList();
                        orderCommonAdapter.setOrderList(orderList);
                    } else {
                        orderList.addAll(orderListBean.getData().getList());
                        orderCommonAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty later page keeps the rows already shown and steps the page back.
                    // Only an empty first page switches to the empty view.
                    if (currentPage == 1) {
                        setEmptyViewVisibility(true);
                    } else {
                        mCurrentPage = currentPage - 1;
                    }
                }
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                mListView.stopLoadMore();
                // Stepping back lets the next load-more retry the same page: a failed page 3 sets
                // mCurrentPage to 2, so the next scroll asks for page 3 again.
                if (currentPage > 1) {
                    mCurrentPage = currentPage - 1;
                }
                stateOToast(msg);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                mListView.stopLoadMore();
                if (currentPage > 1) {
                    mCurrentPage = currentPage - 1;
                }
                errorToast(errorMsg);
            }
        });
    }

    private void setEmptyViewVisibility(Boolean isVisible) {
        if (isVisible) {
            emptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInVisible() {

    }

    /**
     * 删除订单，先弹出确认对话框
     */
    public void deleteOrder(final String orderId) {
        // Nothing is sent until the user confirms in the dialog. The request then goes through
        // operateOrder with the delete endpoint.
        new DialogSureOrCancel(getActivity()).init(getString(R.string.prompt), getString(R.string.are_you_sure_to_delete_order),
                getString(R.string.will_not_be_restored_after_deletion),
                new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View view) {
                        operateOrder(ApiEndpoints.orderBuyerDeleteUrl, orderId);
                    }
                });
    }

    /**
     * 操作订单,当前只是删除和确认收货这里通用
     */
    private void operateOrder(String url, String orderShopSn) {
        // Posts the order number to whichever endpoint the caller passed. On success it reloads
        // page 1 with the progress dialog, so the list reflects the server's state after the
        // change.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.successful_operation));
                mCurrentPage = 1;
                isShowDialog = true;
                initList(mCurrentPage);
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                errorToast(errorMsg);
            }
        });

    }

    /**
     * 取消订单
     */
    public void cancelOrder(final String orderShopSn) {
        // Only records the order and opens the reason window; the request is sent later from the
        // window's callback. If the window has not been built, the call does nothing.
        if (cancelOrderReasonWindow != null) {
            cancelOrderId = orderShopSn;
            cancelOrderReasonWindow.show();
        }
    }

    private void doCancelOrder(String orderShopSn, String cancelReason) {
        // An empty order number or an empty reason returns without sending a request.
        if (StringUtil.isEmpty(orderShopSn)) {
            return;
        }
        if (StringUtil.isEmpty(cancelReason)) {
            return;
        }
        String url = ApiEndpoints.orderBuyerCancelUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);
        params.put("cancel_reason", cancelReason);

        show(getString(R.string.cancel_order));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                cancelOrderId = "";
                mCurrentPage = 1;
                isShowDialog = true;
                initList(mCurrentPage);
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                errorToast(errorMsg);
            }
        });
    }

    /**
     * 确认收货
     */
    public void confirmReceipt(final String orderShopSn) {
        // As with delete, the receipt request is sent only after the dialog is confirmed, through
        // operateOrder with the confirm endpoint.
        new DialogSureOrCancel(getActivity()).init(getString(R.string.prompt), getString(R.string.are_you_sure_to_receipt),
                getString(R.string.confirm_receipt_money_will_be_sold_to_the_seller),
                new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View view) {
                        operateOrder(ApiEndpoints.orderConfirmUrl, orderShopSn);

                    }
                });
    }

    /**
     * 查看物流
     */
    public void checkLogistics(String orderShopSn) {
        // is_seller false opens the logistics screen from the buyer's side for this order number.
        Intent intent = new Intent(getActivity(), LogisticsDetailActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        intent.putExtra("is_seller", false);
        startActivity(intent);
    }

    /**
     * 点击立即付款
     */
    public void immediatePayment(String orderShopSn,final String is_ccb) {
        // Asks the server to prepare payment for the order, then opens PayCenterActivity with the
        // returned total_amount and pay_sn, plus the distributor flag and is_ccb.
        String url = ApiEndpoints.orderBuyerPayUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                try {
                    // Both keys are read from the top level of the reply. If either is missing,
                    // getString throws JSONException, the trace is printed and no payment screen
                    // opens.
                    JSONObject obj = new JSONObject(result);
                    String total_amount = obj.getString("total_amount");
                    String pay_sn = obj.getString("pay_sn");
                    Intent intent = new Intent(getActivity(), PayCenterActivity.class);
                    intent.putExtra("is_distributor", isDistributor);
                    intent.putExtra("total_amount", total_amount);
                    intent.putExtra("pay_sn", pay_sn);
                    intent.putExtra("Is_ccb", is_ccb);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                errorToast(errorMsg);

            }
        });
    }

    /**
     * 重新购买
     */
    public void buyAgain(String shopId, String goodsId, boolean isValid) {
        // An invalid goods entry only shows a toast. A valid one opens the goods page and closes
        // the host activity.
        if (!isValid) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.footprint_goods_is_uneffective));
        } else {
            Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
            intent.putExtra("goods_id", goodsId);
            intent.putExtra("is_distributor", 1);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * 更新地址
     */
    private void updateAds(String addressId) {
        // Reads the orderShopSn field rather than a parameter, so goAdsListActivity must have set
        // it before the picker returns.
        String url = ApiEndpoints.prepayOrderAddressUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("address_id", addressId);
        params.put("order_shop_sn", orderShopSn);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                Toaster.show(BaseApplication.getAppContext(), "修改地址成功！");
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                errorToast(errorMsg);
            }
        });
    }

    /**
     * 选择其他的地址
     */
    public void goAdsListActivity(String orderShopSn) {
        this.orderShopSn = orderShopSn;
        Intent intent = new Intent(getActivity(), AddressListActivity.class);
        intent.putExtra("need_address", true);
        // Request code 100 links the picker's result to the matching branch in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1, with the progress dialog, whenever a ready and visible page resumes,
        // such as on return from payment or logistics.
        if (isPrepare && isVisible) {
            mCurrentPage = 1;
            isShowDialog = true;
            initList(mCurrentPage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                // The new address comes from the returned intent's "id" extra. A null data intent
                // skips the update.
                if (data != null) {
                    updateAds(data.getStringExtra("id"));
                }
                break;
        }
    }
}
