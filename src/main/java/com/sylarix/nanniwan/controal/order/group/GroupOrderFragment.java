/*
 * Runs one page of the group-buy order pager. It loads the group orders for its order_type in
 * pages and provides the per-order actions the list adapter calls. onInit reads order_type from
 * the arguments, sets up the load-more list and its adapter (which receives this fragment), tries
 * a first load and builds the cancel-reason window. mCurrentPage tracks paging: refresh, resume, a
 * visibility change and any successful order operation reset it to 1; load-more advances it; a
 * failed or empty later page steps it back through restorePage. Delete and confirm-receipt go
 * through a confirm dialog into operateOrder, cancel goes through the reason window, payment
 * fetches pay data and opens the pay screen, and sharing is handed to the host's CommonListener.
 */
package com.sylarix.nanniwan.controal.order.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.GroupOrderCommonAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.spelldeals.GroupOrderListBean;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupFailActivity;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupIngActivity;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupSucActivity;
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

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupOrderFragment extends BaseFragment {

    /**
     * Equals this page's tab position and is sent to the server as the "state" string.
     */
    private int orderType = 0;
    /**
     * The 1-based number of the last page requested.
     */
    private int mCurrentPage = 1;

    @BindView(id = R.id.order_common_lv)
    private LoadMoreListView mListView;

    @BindView(id = R.id.order_empty_layout)
    private LinearLayout emptyLayout;

    private GroupOrderCommonAdapter orderCommonAdapter;
    /**
     * Set in onInit once the views are bound, and in setUserVisibleHint. lazyLoad and onResume
     * load only when it is true.
     */
    private boolean isPrepare = false;

    /**
     * Not changed anywhere in this class, so it stays false here. That selects the buyer cancel
     * reasons and sends is_distributor=false to the pay screen.
     */
    private boolean isDistributor = false;

    private CancelReasonWindow cancelOrderReasonWindow;

    /**
     * Stored by cancelOrder and read when a reason is picked in the window; cleared after a
     * successful cancel.
     */
    private String cancelOrderId;
    private String reasonCancelOrder;
    /**
     * Set by the hosting activity. goShare and goPreShare call it without a null check, so it must
     * be set before the adapter can trigger a share.
     */
    private CommonListener commonListener;

    /**
     * Page 1 replaces this reference with the new data, and later pages are appended to it.
     * onLoadMore also uses its size to decide whether another page exists.
     */
    private List<GroupOrderListBean.DataBean> orderList = new ArrayList<>();

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view.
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
        // isPrepare and orderType must be set before lazyLoad, because lazyLoad checks the flag
        // and initList switches on orderType.
        isPrepare = true;
        mCurrentPage = 1;
        initIntent();
        initLoadMoreListView();
        lazyLoad();
        // Built after the first load is requested. cancelOrder checks for null, so a cancel
        // request before this point is ignored.
        initCancelOrderWindow();
    }

    private void initIntent() {
        // Without arguments, orderType keeps its default of 0.
        if (getArgsNotFirst() != null) {
            orderType = getArgsNotFirst().getInt("order_type");
        }
    }

    private void initLoadMoreListView() {
        mListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        // Puts an 8dp gap between order cards, converted to pixels for the screen.
        mListView.setDividerHeight(ScreenUtil.dip2px(getActivity(), 8.0F));
        orderCommonAdapter = new GroupOrderCommonAdapter(getActivity());
        orderCommonAdapter.setFragment(this);
        // Passes the role flag to the adapter before the first data arrives.
        orderCommonAdapter.setDistributor(isDistributor);
        mListView.setAdapter(orderCommonAdapter);
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is requested only when the row count is a multiple of 10. With 10
                // rows, 10 % 10 == 0, so page 2 is fetched; with 13 rows the remainder is 3 and
                // loading stops. An empty list also gives 0 and fetches the next page.
                if (orderList != null && orderList.size() % 10 == 0) {
                    mCurrentPage++;
                    initList(mCurrentPage);
                } else {
                    mListView.completeLoad();
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, whose response replaces the list.
                mCurrentPage = 1;
                initList(mCurrentPage);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Loads only when the views are prepared, the page is visible and the fragment is
        // attached.
        if (!isPrepare || !isVisible || !isAdded()) {
            return;
        }
        initList(mCurrentPage);
    }

    /**
     * Fragment当前状态是否可见
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Resets to the first page before the base class handles the visibility change, so the
        // next load starts from page 1.
        isPrepare = true;
        mCurrentPage = 1;
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Shows exactly one of the empty layout and the list.
     */
    private void setEmptyViewVisibility(Boolean boo) {
        if (boo) {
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 when the user returns to a visible, prepared page, for example after
        // paying or viewing a detail screen.
        if (isPrepare && isVisible) {
            mCurrentPage = 1;
            initList(mCurrentPage);
        }
    }


    /**
     * 拼团购 获取开团列表
     */
    private void getGroupFightOrderList(final int currentPage, String currentType) {
        show();
        String url = ApiEndpoints.groupOrderListUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        // The tab index is sent as the state filter, for example "2" for the third tab.
        params.put("state", currentType);
        params.put("page", String.valueOf(currentPage));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                // Every callback stops the list's loading indicator, so a refresh or load-more
                // never stays stuck spinning.
                mListView.completeLoad();
                GroupOrderListBean order = Gson2Java.getInstance().get(data, GroupOrderListBean.class);
                // An empty later page only steps the page back. An empty first page shows the
                // empty layout but leaves the adapter's old rows.
                if (order != null && order.getData() != null && order.getData().size() > 0) {
                    // Page 1 swaps in the new list and hands it to the adapter. Later pages append
                    // to the current list and only notify the adapter.
                    if (currentPage == 1) {
                        orderList.clear();
                        setEmptyViewVisibility(false);
                        orderList = order.getData();
                        orderCommonAdapter.setData(orderList);
                    } else {
                        orderList.addAll(order.getData());
                        orderCommonAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (currentPage == 1) {
                        setEmptyViewVisibility(true);
                    } else {
                        restorePage(currentPage);
                    }
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                mListView.completeLoad();
                restorePage(currentPage);
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                mListView.completeLoad();
                restorePage(currentPage);
                errorToast(error);
            }
        });
    }

    /**
     * Steps back only when the page is above 1 and the counter still points at it. If mCurrentPage
     * is 3 and page 3 fails, it becomes 2. If a refresh has already reset it to 1, a late failure
     * of page 3 changes nothing.
     */
    private void restorePage(int page) {
        if (page > 1 && mCurrentPage == page) {
            mCurrentPage = page - 1;
        }
    }


    private void initList(final int currentPage) {
        // Types 0 to 4 all send the same request with their own number as state. Any other
        // orderType sends nothing.
        switch (orderType) {
            case 0:
                getGroupFightOrderList(currentPage, orderType + "");
                break;
            case 1:
                getGroupFightOrderList(currentPage, orderType + "");
                break;
            case 2:
                getGroupFightOrderList(currentPage, orderType + "");
                break;
            case 3:
                getGroupFightOrderList(currentPage, orderType + "");
                break;
            case 4:
                getGroupFightOrderList(currentPage, orderType + "");
                break;
        }
    }

    private void initCancelOrderWindow() {
        reasonCancelOrder = "";
        // The reason list depends on isDistributor: distributor reasons when true, buyer reasons
        // otherwise.
        String[] cancelOrderReasons = isDistributor ? getResources().getStringArray(R.array.distributor_reasons_to_cancel)
                : getResources().getStringArray(R.array.buyer_reasons_to_cancel);
        cancelOrderReasonWindow = new CancelReasonWindow(getActivity());
        cancelOrderReasonWindow.setReasons(cancelOrderReasons);
        cancelOrderReasonWindow.setOnReasonSelectedListener(new CancelReasonWindow.OnReasonSelectedListener() {
            @Override
            public void completed(String reason) {
                reasonCancelOrder = reason;
                // Only a non-empty reason triggers the cancel, which uses the order id saved by
                // cancelOrder.
                if (!StringUtil.isEmpty(reasonCancelOrder)) {
                    doCancelOrder(cancelOrderId, reasonCancelOrder);
                }
            }
        });
    }


    /**
     * 删除订单
     *
     * @param orderId
     */
    public void deleteOrder(final String orderId) {
        new DialogSureOrCancel(getActivity()).init(getString(R.string.prompt), getString(R.string.are_you_sure_to_delete_order),
                getString(R.string.will_not_be_restored_after_deletion), new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        // The request is sent only after the user confirms, and the order id is
                        // posted as order_shop_sn.
                        operateOrder(ApiEndpoints.orderBuyerDeleteUrl, orderId);
                    }
                });
    }

    private void operateOrder(String url, String orderShopSn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                Toaster.show(BaseApplication.getInstance(), getString(R.string.successful_operation));
                // A successful operation reloads from page 1 so the changed order shows its new
                // state.
                mCurrentPage = 1;
                initList(mCurrentPage);
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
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
     *
     * @param orderId
     */
    public void cancelOrder(final String orderId) {
        if (cancelOrderReasonWindow != null) {
            // Saved here because the reason window reports only the chosen reason, not the order.
            cancelOrderId = orderId;
            cancelOrderReasonWindow.show();
        }
    }

    /**
     * 买家取消订单
     */
    private void doCancelOrder(String shopSn, String reason) {
        // Both values must be non-empty; otherwise no request is sent and no dialog is shown.
        if (!StringUtil.isEmpty(shopSn) && !StringUtil.isEmpty(reason)) {
            String url = ApiEndpoints.orderBuyerCancelUrl;
            HashMap<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("order_shop_sn", shopSn);
            params.put("cancel_reason", reason);
            show(getString(R.string.cancel_order));
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String data) {
                    dismiss();
                    // Cleared so a later reason pick cannot cancel the same order again.
                    cancelOrderId = "";
                    mCurrentPage = 1;
                    initList(mCurrentPage);
                }

                @Override
                public void successState0(String data) {
                    dismiss();
                    stateOToast(data);
                }

                @Override
                public void failure(String error) {
                    dismiss();
                    errorToast(error);
                }
            });
        }
    }

    /**
     * 确认收货
     *
     * @param orderId
     */
    public void confirmReceipt(final String orderId) {
        new DialogSureOrCancel(getActivity()).init(getString(R.string.prompt), getString(R.string.are_you_sure_to_receipt),
                getString(R.string.confirm_receipt_money_will_be_sold_to_the_seller), new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        operateOrder(ApiEndpoints.orderConfirmUrl, orderId);
                    }
                });
    }

    /**
     * 查看物流
     */
    public void checkLogistics(String shopSn) {
        Intent intent = new Intent(getActivity(), LogisticsDetailActivity.class);
        intent.putExtra("order_shop_sn", shopSn);
        // Opens the logistics screen in buyer view for this order number.
        intent.putExtra("is_seller", false);
        startActivity(intent);
    }

    /**
     * 立即付款
     */
    public void immediatePayment(String orderShopSn, final String isCcb) {
        String url = ApiEndpoints.orderBuyerPayUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                try {
                    // The response must contain total_amount and pay_sn. A missing key throws
                    // JSONException, which is caught, and the pay screen is not opened.
                    JSONObject jsonObject = new JSONObject(data);
                    String totalAmount = jsonObject.getString("total_amount");
                    String paySn = jsonObject.getString("pay_sn");
                    Intent intent = new Intent(getActivity(), PayCenterActivity.class);
                    // Forwards the role flag and the isCcb value unchanged, and marks the payment
                    // as a group-buy one with is_spell_goods.
                    intent.putExtra("is_distributor", isDistributor);
                    intent.putExtra("total_amount", totalAmount);
                    intent.putExtra("pay_sn", paySn);
                    intent.putExtra("Is_ccb", isCcb);
                    intent.putExtra("is_spell_goods", true);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * 跳转到拼团购详情页面
     *
     * @param groupId
     * @param state
     * @param goodsId
     */
    public void goFightGroupDetail(String groupId, int state, String goodsId) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("state", state + "");
        intent.putExtra("goods_id", goodsId);
        // State 1 opens FightGroupIngActivity, 2 or 4 opens FightGroupSucActivity, 3 opens
        // FightGroupFailActivity, and any other state opens nothing. The state travels as a string
        // extra.
        if (state == 1) {
            intent.setClass(getActivity(), FightGroupIngActivity.class);
            getActivity().startActivity(intent);
        }

        if (state == 2 || state == 4) {
            intent.setClass(getActivity(), FightGroupSucActivity.class);
            getActivity().startActivity(intent);
        }

        if (state == 3) {
            intent.setClass(getActivity(), FightGroupFailActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 开团 分享
     *
     * @param shareUrl
     * @param newPrice
     * @param goodsImage
     */
    public void goShare(String shareUrl, String newPrice, String goodsImage, String goodsName) {
        // Passes the group share details to the host, which builds the share text and opens the
        // panel.
        commonListener.share(shareUrl, newPrice, goodsImage, goodsName);
    }

    /**
     * 预售  分享
     *
     * @param goodsId
     */
    public void goPreShare(String goodsId) {
        // Passes only the goods id; the host fetches the pre-sale share data itself.
        commonListener.sharePreSale(goodsId);
    }


    public void setCommonListener(CommonListener commonListener) {
        this.commonListener = commonListener;
    }

    /**
     * Implemented by the hosting activity so the adapter's share buttons can reach it through this
     * fragment.
     */
    public interface CommonListener {

        void share(String shareUrl, String newPrice, String goodsImage, String goodsName);

        void sharePreSale(String preGoodsId);
    }


}
