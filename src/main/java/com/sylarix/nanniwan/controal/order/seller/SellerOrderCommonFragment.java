/*
 * Shows one seller order list, filtered by a state code and loaded from the server ten orders per
 * page into a SellerOrderCommonAdapter that holds a reference back to this fragment. lazyLoad
 * builds the list, adapter and pull listeners once the fragment is prepared and visible. initList
 * turns orderType into the state string that getOrderList posts. mCurrentPage, orderList and
 * isShowDialog are shared by the paging listeners and the network callbacks, and a failed or empty
 * later page moves the page counter back. The public order actions end in a page-1 reload with the
 * progress dialog, except ship and change price.
 */
package com.sylarix.nanniwan.controal.order.seller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.SellerOrderCommonAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.order.seller.SellerOrderListBean;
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

public class SellerOrderCommonFragment extends BaseFragment {
    /**
     * Index from 0 to 5 read from the "order_type" argument; any other value makes initList send
     * no request at all.
     */
    private int orderType = 0;
    @org.kymjs.kjframe.ui.BindView(id = R.id.order_common_lv)
    private LoadMoreListView mListView;
    /**
     * One-based page number, raised by onLoadMore before its request and lowered again by the
     * callbacks when a later page fails or comes back empty.
     */
    private int mCurrentPage = 1;
    private List<SellerOrderListBean.DataBean.ListBean> orderList;
    private SellerOrderCommonAdapter orderCommonAdapter;
    /**
     * Set only in onInit; until then lazyLoad and onResume return without loading.
     */
    private boolean isPrepare = false;
    @org.kymjs.kjframe.ui.BindView(id = R.id.order_empty_layout)
    private LinearLayout emptyLayout;

    /**
     * Pull gestures set this false so no blocking dialog covers them; it stays false until
     * onResume or a successful order action sets it back to true.
     */
    private boolean isShowDialog = true;
    /**
     * Holds the order between cancelOrder opening the reason window and a reason being chosen;
     * cleared after a successful cancel.
     */
    private String cancelOrderId;
    private String reasonCancelOrder;
    private CancelReasonWindow cancelOrderReasonWindow;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Must be set before lazyLoad, which returns early while it is false.
        isPrepare = true;
        mCurrentPage = 1;
        lazyLoad();

        // Created after the first load, so cancelOrder does nothing if it is called before onInit
        // has run.
        initCancelOrderWindow();
    }

    @Override
    public void lazyLoad() {
        if (!isPrepare || !isVisible) {
            return;
        }

        // Without arguments orderType keeps its default of 0, which requests every state.
        if (getArgsNotFirst() != null) {
            orderType = getArgsNotFirst().getInt("order_type");
        }

        //解决 Fragment not attached to Activity
        if (!isAdded()) {
            return;
        }

        // Each pass through here builds a new adapter, list and listener, so every list setup
        // starts from empty state.
        mListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        mListView.setDividerHeight(ScreenUtil.dip2px(getActivity(), 8.0F));

        orderCommonAdapter = new SellerOrderCommonAdapter(getActivity());
        orderCommonAdapter.setFragment(this);
        mListView.setAdapter(orderCommonAdapter);
        orderList = new ArrayList<>();

        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isShowDialog = false;

                // A full last page means more may exist: with 20 rows, 20 % 10 == 0 and page 3 is
                // requested, while 23 rows stop paging. A list of exactly 20 also asks once more,
                // and if that page is empty the counter is moved back.
                if (orderList != null && orderList.size() % 10 == 0) {
                    mCurrentPage++;
                    initList(mCurrentPage);
                } else {
                    mListView.finishLoad();
                }
            }

            @Override
            public void onRefresh() {
                isShowDialog = false;

                // Refresh always restarts at page 1, and the page-1 branch of the callback
                // replaces the rows.
                mCurrentPage = 1;
                initList(mCurrentPage);
            }
        });

        initList(1);
    }

    /**
     * 初始化列表
     */
    private void initList(int pageC) {
        // State 0 sends an empty state string; 1 to 5 send that digit.
        switch (orderType) {
            case 0:
                getOrderList(pageC, "");
                break;
            case 1:
                getOrderList(pageC, "1");
                break;
            case 2:
                getOrderList(pageC, "2");
                break;
            case 3:
                getOrderList(pageC, "3");
                break;
            case 4:
                getOrderList(pageC, "4");
                break;
            case 5:
                getOrderList(pageC, "5");
                break;
            default:
                break;
        }
    }

    private void initCancelOrderWindow() {
        reasonCancelOrder = "";
        String[] reasons = getResources().getStringArray(R.array.seller_reasons_to_cancel);

        cancelOrderReasonWindow = new CancelReasonWindow(getActivity());
        cancelOrderReasonWindow.setReasons(reasons);
        // A reason is required: an empty choice sends nothing and leaves cancelOrderId set for the
        // next try.
        cancelOrderReasonWindow.setOnReasonSelectedListener(new CancelReasonWindow.OnReasonSelectedListener() {
            @Override
            public void completed(String reasonChosen) {
                reasonCancelOrder = reasonChosen;

                if (!StringUtil.isEmpty(reasonCancelOrder)) {
                    doCancelOrder(cancelOrderId, reasonCancelOrder);
                }
            }
        });
    }

    //获取列表
    private void getOrderList(final int mCurrentPage, String state) {
        String api = ApiEndpoints.orderSellerListUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("state", state);
        params.put("page", String.valueOf(mCurrentPage));
        params.put("pagesize", String.valueOf(10));

        // isShowDialog decides only whether the dialog opens; dismiss is called in every callback
        // either way.
        if (isShowDialog) {
            show();
        }

        doPost(api, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                // Every callback ends the list's load or refresh state so that another pull can
                // start.
                mListView.finishLoad();

                SellerOrderListBean result = Gson2Java.getInstance().get(response, SellerOrderListBean.class);
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {

                    // Page 1 swaps orderList for the returned list object and gives it to the
                    // adapter; later pages append to that object and only notify the adapter.
                    if (mCurrentPage == 1) {
                        orderList.clear();
                        setEmptyViewVisibility(false);

                        orderList = result.getData().getList();
                        orderCommonAdapter.setOrders(orderList);
                    } else {
                        orderList.addAll(result.getData().getList());
                        orderCommonAdapter.notifyDataSetChanged();
                    }

                } else if (mCurrentPage == 1) {
                    // An empty first page swaps in the empty layout; an empty later page leaves
                    // the rows already shown and steps the page back.
                    setEmptyViewVisibility(true);
                } else {
                    // Example: load more raised the field from 2 to 3, page 3 was empty, so the
                    // field returns to 2 and the next load more asks for page 3 again.
                    SellerOrderCommonFragment.this.mCurrentPage = mCurrentPage - 1;
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                mListView.finishLoad();
                // Only later pages roll back; a failed page 1 keeps the field at 1 and leaves the
                // current rows and empty view unchanged.
                if (mCurrentPage > 1) {
                    SellerOrderCommonFragment.this.mCurrentPage = mCurrentPage - 1;
                }
                stateOToast(response);
            }

            @Override
            public void failure(String error) {
                dismiss();
                mListView.finishLoad();
                if (mCurrentPage > 1) {
                    SellerOrderCommonFragment.this.mCurrentPage = mCurrentPage - 1;
                }
                errorToast(error);
            }
        });
    }

    //是否显示空布局
    private void setEmptyViewVisibility(Boolean bEmpty) {
        // The list and the empty layout are never visible together.
        if (bEmpty) {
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


    // -------------------------------------------------------------------------- 订单操作


    /**
     * 删除订单
     */
    public void deleteOrder(final String orderShopSn) {
        // The delete request is sent only after the confirm button is pressed; cancelling the
        // dialog sends nothing.
        DialogSureOrCancel dialog = new DialogSureOrCancel(getActivity());
        dialog.init(getString(R.string.prompt), getString(R.string.are_you_sure_to_delete_order), getString(R.string.will_not_be_restored_after_deletion), new DialogSureOrCancel.OnSureClickListener() {
            @Override
            public void click(View v) {
                operateOrder(ApiEndpoints.orderSellerDeleteUrl, orderShopSn);
            }
        });
    }

    /**
     * 操作订单
     */
    private void operateOrder(String url, String orderShopSn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();

                Toaster.show(BaseApplication.getContext(), getString(R.string.successful_operation));

                // The reload goes back to page 1 with the dialog, because the changed order may
                // move or vanish from this state's list.
                mCurrentPage = 1;
                isShowDialog = true;
                initList(mCurrentPage);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderShopSn) {
        // Only opens the reason window; the request is sent from its listener through
        // doCancelOrder.
        if (cancelOrderReasonWindow != null) {
            cancelOrderId = orderShopSn;
            cancelOrderReasonWindow.show();
        }
    }

    private void doCancelOrder(final String orderShopSn, String reason) {
        // An empty id or reason returns before any request or dialog.
        if (StringUtil.isEmpty(orderShopSn)) return;
        if (StringUtil.isEmpty(reason)) return;

        String api = ApiEndpoints.orderSellerCancelUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);
        params.put("cancel_reason", reason);

        show(getString(R.string.cancel_order));
        doPost(api, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();

                // No toast here, unlike operateOrder; the reload shows the result.
                cancelOrderId = "";
                mCurrentPage = 1;
                isShowDialog = true;
                initList(mCurrentPage);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * 发货
     */
    public void sendOutGoods(String orderShopSn) {
        // Shipping happens in SendDeliveryActivity, which receives the order number as
        // "order_shop_sn"; this list reloads from onResume when the user comes back.
        Intent intent = new Intent(getActivity(), SendDeliveryActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        startActivity(intent);
    }

    /**
     * 改价（该接口暂时不用）
     */
    public void changePrice(String orderShopSn) {
        // The order number is ignored and only a notice is shown.
        Toaster.show(BaseApplication.getContext(), getString(R.string.coming_soon));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same guard as lazyLoad, so a hidden or not yet initialised fragment sends no
        // request; on first show both onInit and onResume may each load page 1.
        if (!isPrepare || !isVisible)
            return;
        mCurrentPage = 1;
        isShowDialog = true;

        initList(mCurrentPage);
    }
}
