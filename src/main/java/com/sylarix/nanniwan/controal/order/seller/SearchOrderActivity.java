/*
 * Searches the seller's orders by one of three fields chosen in a spinner and pages the results,
 * 10 at a time, into a load-more list. The list also offers delete, cancel-with-reason and ship
 * actions for each order. Several pieces of state are shared by all searches: currentSearchType is
 * the request key, orderShopSn is the search term, and mCurrentPage is the page. Every search path
 * goes through searchOrder, and isShowDialog decides whether that call shows a loading dialog.
 * When the screen opens with an order-number extra, the header is hidden and the search starts at
 * once; otherwise typing, the search button, the keyboard's search key or a spinner change start
 * it.
 */
package com.sylarix.nanniwan.controal.order.seller;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.SellerOrderCommonAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.order.seller.SellerOrderListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.CancelReasonWindow;
import com.sylarix.nanniwan.widget.LoadMoreListView;
import com.sylarix.nanniwan.widget.MySpinner;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.WindowLayout;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 卖家订单搜索
 */
public class SearchOrderActivity extends BaseHttpActivity {

    @BindView(id = R.id.search_order_head_rl)
    private RelativeLayout searchRl;              // 头部搜索布局

    @BindView(id = R.id.order_empty_layout)
    private LinearLayout   emptyLayout;           // 空数据显示

    @BindView(id = R.id.order_search_lv)
    private LoadMoreListView   mListView;         // 数据显示

    private SellerOrderCommonAdapter orderCommonAdapter;    // 总订单数据展示adapter

    @BindView(id = R.id.search_type_spinner)
    private MySpinner      mSpinner;              // 搜索类型布局

    @BindView(id = R.id.search_et)
    private EditText       searchEt;              // 搜索框

    @BindView(id = R.id.search_tv, click = true)
    private TextView       searchTv;              // 确定

    /**
     * Page to request next, starting at 1. It goes back to 1 on every new search, on refresh and
     * after a successful order action.
     */
    private int            mCurrentPage       = 1;// 页面页数
    /**
     * Search term sent under the key held in currentSearchType, so it can hold a nickname or a
     * goods name as well as an order number.
     */
    private String         orderShopSn;           // 搜索内容
    /**
     * Used directly as the request parameter key in searchOrder. The spinner sets it to
     * "order_shop_sn", "nickname" or "goods_name".
     */
    private String         currentSearchType  = "order_shop_sn"; // 筛选分类（默认按订单编号搜索）
    /**
     * Rows shown so far. Its size tells onLoadMore whether to ask for another page.
     */
    private List<SellerOrderListBean.DataBean.ListBean>  orderList;

    private PopWindow      myPopWindow;           //    弹窗

    private WindowLayout   windowLayout;          //    背景布局

    private CancelReasonWindow cancelOrderReasonWindow;  // 取消订单原因选择弹窗
    private String         reasonCancelOrder;     // 取消订单原因
    /**
     * Order number held from the moment cancelOrder opens the reason window until the window's
     * callback, which receives only the reason.
     */
    private String         cancelOrderId;         // 准备取消的订单sn


    /**
     * Decides whether searchOrder shows a loading dialog. It is set true for button, keyboard and
     * order-action searches, and false for typing, spinner changes, refresh and paging.
     */
    private boolean        isShowDialog       = true;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_search_order);

    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.order_search));
    }

    @Override
    public void onInit() {
        super.onInit();
        // With an order-number extra this already starts a search and hides the search header.
        initIntent();
        mCurrentPage = 1;
        initSpinnerData();
        initCancelOrderWindow();
        initListener();

        mListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        mListView.setDividerHeight(ScreenUtil.dip2px(this, 8));
        orderCommonAdapter = new SellerOrderCommonAdapter(this);
        orderCommonAdapter.setSearchActivity(SearchOrderActivity.this);
        orderCommonAdapter.setSearchMode(false);
        mListView.setAdapter(orderCommonAdapter);
        orderList = new ArrayList<>();
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isShowDialog = false;
                // 判断是否需要加载
                if (orderList != null && (orderList.size() % 10 == 0)) {
                    mCurrentPage++;
                    // mCurrentPage is advanced before the request, and searchOrder moves it back
                    // if the request fails.
                    searchOrder();
                } else {
                    mListView.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                isShowDialog = false;
                // Refresh reloads from page 1, and searchOrder then replaces orderList.
                mCurrentPage = 1;
                searchOrder();
            }
        });
    }

    /**
     * 初始化信息
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            orderShopSn = intent.getStringExtra("order_shop_sn");
            if (!StringUtil.isEmpty(orderShopSn)) {
                searchRl.setVisibility(View.GONE);
                searchOrder();
            } else {
                searchRl.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 监听
     */
    private void initListener() {
        // 搜索框输入监听
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit starts a new page-1 search without the loading dialog. Text
                // made only of spaces passes this check, but goSearch trims it to empty and shows
                // its prompt instead.
                if (s != null) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        isShowDialog = false;
                        goSearch();
                    }
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 键盘搜索时显示加载框
                    isShowDialog = true;
                    InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before searching, just as the search button does.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    goSearch();
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });
    }

    /**
     * 搜索类型数据
     */
    private void initSpinnerData() {
        final List<String> mList = new ArrayList<>();
        String[] mdata = getResources().getStringArray(R.array.seller_order_search);  // 数据源
        if (mdata != null) {
            for (String m : mdata) {
                mList.add(m);
            }
            mSpinner.setData(mList, 0, R.color.color_434343, 13);
            mSpinner.setLayout(R.layout.spinner_order_search_layout);
            mSpinner.setOnSpinnerItemSelected(new MySpinner.OnSpinnerItemSelectedListener() {
                @Override
                public void onSpinnerItemSelected(int position) {
                    // Changing the type always resets paging. The order-number type only changes
                    // the hint, while the other two types rerun the search at once if the box
                    // already holds text.
                    mCurrentPage = 1;
                    switch (position) {
                        case 0: {
                            currentSearchType = "order_shop_sn";
                            searchEt.setHint(R.string.long_click_order_sn_can_copy);
                        }
                        break;
                        case 1: {
                            currentSearchType = "nickname";
                            searchEt.setHint(R.string.fill_search_keywords);
                            if (!StringUtil.isEmpty(searchEt.getText().toString())) {
                                isShowDialog = false;
                                goSearch();
                            }
                        }
                        break;
                        case 2: {
                            currentSearchType = "goods_name";
                            searchEt.setHint(R.string.fill_search_keywords);
                            if (!StringUtil.isEmpty(searchEt.getText().toString())) {
                                isShowDialog = false;
                                goSearch();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 选择订单取消原因
     */
    private void initCancelOrderWindow() {
        reasonCancelOrder = "";
        String[] mdata = getResources().getStringArray(R.array.seller_reasons_to_cancel);
        cancelOrderReasonWindow = new CancelReasonWindow(SearchOrderActivity.this);
        cancelOrderReasonWindow.setReasons(mdata);
        cancelOrderReasonWindow.setOnReasonSelectedListener(new CancelReasonWindow.OnReasonSelectedListener() {
            @Override
            public void completed(String reason) {
                // The chosen reason is paired with the cancelOrderId saved by cancelOrder. An
                // empty reason sends no request.
                reasonCancelOrder = reason;
                if (!StringUtil.isEmpty(reasonCancelOrder)) {
                    doCancelOrder(cancelOrderId, reasonCancelOrder);
                }
            }
        });
    }

    /**
     * 设置订单显示状态
     */
    private void setEmptyViewVisibility(Boolean isEmpty) {
        // Exactly one of the empty layout and the list is visible at a time.
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.search_tv: {
                // A button search shows the loading dialog and hides the keyboard before searching
                // from page 1.
                isShowDialog = true;
                InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                goSearch();
            }
            break;
        }
    }

    /**
     * 搜索后续操作
     */
    public void goSearch() {
        String content = searchEt.getText().toString().trim();
        // A blank or whitespace-only term only shows a prompt, and the previous term and results
        // stay.
        if (StringUtil.isEmpty(content)) {
            Toaster.show(BaseApplication.getContext(), "请输入搜索内容");
        } else {
            // The new term replaces the old one, and paging restarts at page 1.
            orderShopSn = content;
            mCurrentPage = 1;
            searchOrder();
        }
    }

    /**
     * 按当前搜索类型搜索订单数据
     */
    private void searchOrder() {
        String url = ApiEndpoints.orderSellerListUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        // The state is sent empty, together with exactly one search key built from
        // currentSearchType.
        map.put("state", "");
        map.put(currentSearchType, orderShopSn);
        map.put("page", String.valueOf(mCurrentPage));
        // The page size of 10 matches the modulo check in onLoadMore.
        map.put("pagesize", String.valueOf(10));
        if (isShowDialog) {
            show();
        }
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // Every result path ends the list's loading state.
                mListView.onLoadComplete();
                SellerOrderListBean bean = Gson2Java.getInstance().get(result, SellerOrderListBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    // 设置可显示
                    if (mCurrentPage == 1) {
                        orderList.clear();
                        setEmptyViewVisibility(false);
                        orderList = bean.getData().getList();
                        orderCommonAdapter.setOrders(orderList);
                    } else {
                        orderList.addAll(bean.getData().getList());
                        orderCommonAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty or missing list on page 1 shows the empty layout. On later pages
                    // the rows already shown stay.
                    if (mCurrentPage == 1) {
                        setEmptyViewVisibility(true);
                    }
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                mListView.onLoadComplete();
                // Undoes the page advance made in onLoadMore so that a retry asks for the same
                // page. Page 1 is never lowered.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                stateOToast(result);
            }

            @Override
            public void failure(String result) {
                dismiss();
                mListView.onLoadComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                errorToast(result);
            }
        });
    }

    /**
     * 删除订单
     */
    public void deleteOrder(final String id) {
        // Deletion runs only after the user confirms in the dialog.
        new DialogSureOrCancel(SearchOrderActivity.this).init(getString(R.string.prompt), getString(R.string.are_you_sure_to_delete_order), getString(R.string.will_not_be_restored_after_deletion), new DialogSureOrCancel.OnSureClickListener() {
            @Override
            public void click(View v) {
                operateOrder(ApiEndpoints.orderSellerDeleteUrl, id);
            }
        });
    }

    /**
     * 订单操作
     */
    private void operateOrder(String url, String orderId) {
        // Shared by order actions that need only the order number. On success it shows a toast and
        // reloads page 1 with the loading dialog, so the list reflects the change.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("order_shop_sn", orderId);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.successful_operation));
                mCurrentPage = 1;
                isShowDialog = true;
                searchOrder();
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String result) {
                dismiss();
                errorToast(result);
            }
        });
    }

    /**
     * 取消订单（展示弹窗）
     */
    public void cancelOrder(final String orderShopSn) {
        if (cancelOrderReasonWindow != null) {
            // The id is saved here because the reason window's callback passes only the reason. If
            // the window was never created, nothing happens.
            cancelOrderId = orderShopSn;
            cancelOrderReasonWindow.showWindow();
        }
    }

    /**
     * 取消订单
     */
    private void doCancelOrder(String orderShopSn, String reason) {
        // Both the order number and the reason are required, and if either is empty no request is
        // sent.
        if (StringUtil.isEmpty(orderShopSn) || StringUtil.isEmpty(reason)) {
            return;
        }
        String url = ApiEndpoints.orderSellerCancelUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("order_shop_sn", orderShopSn);
        map.put("cancel_reason", reason);
        show(getString(R.string.cancel_order));
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // Clears the pending id, then reloads from page 1 with the loading dialog.
                cancelOrderId = "";
                mCurrentPage = 1;
                isShowDialog = true;
                searchOrder();
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);

            }

            @Override
            public void failure(String result) {

                dismiss();
                errorToast(result);
            }
        });
    }

    /**
     * 去发货
     */
    public void sendOutGoods(String orderShopSn) {
        Intent intent = new Intent(this, SendDeliveryActivity.class);
        // Passes the order number on under the same extra key that this screen reads.
        intent.putExtra("order_shop_sn", orderShopSn);
        startActivity(intent);
    }

}
