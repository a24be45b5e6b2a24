/*
 * Lists a seller's balance records one page at a time, filtered by a row of tabs. currentPosition
 * holds the server filter sent as "type" (0 sends none), mCurrentPage holds the page, and list
 * holds the rows shared with the list adapter; getTradeDetails either replaces or appends rows
 * depending on isLoadmore. Tab positions are mapped onto server codes, swapping 1 and 2, and for
 * shop type "3" the header changes and the filter starts at 1. Tapping a row opens an order search
 * for trades or a withdrawal state screen for withdrawals, and shows a toast for shop fees and
 * deposits.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.BalanceDetailsGvAdapter;
import com.sylarix.nanniwan.adapter.BalanceDetailsLvAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.seller.withdraw.TradeDetailsBean;
import com.sylarix.nanniwan.bean.seller.withdraw.WithdrawResultBean;
import com.sylarix.nanniwan.controal.order.seller.SearchOrderActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的账户-余额-账单明细
 */
public class SellerBalanceDetailsActivity extends BaseHttpActivity
{

    /**
     * Server filter code rather than the tab index: 0 is all records, 1 trades, 2 withdrawals; tab
     * 3 passes through unchanged.
     */
    private int currentPosition = 0;

    @org.kymjs.kjframe.ui.BindView(id = R.id.trade_details_head1)
    private LinearLayout blueHeadLl;
    @org.kymjs.kjframe.ui.BindView(id = R.id.trade_details_head2)
    private LinearLayout whiteHeadLl;

    @org.kymjs.kjframe.ui.BindView(id = R.id.balance_details_gv)
    private GridView tabGv;
    private BalanceDetailsGvAdapter tabGvAdapter;//顶部切换tab adapter

    @org.kymjs.kjframe.ui.BindView(id = R.id.balance_details_lv)
    private LoadMoreListView listView;
    private BalanceDetailsLvAdapter lvAdapter;

    /**
     * The same list object is handed to lvAdapter, so it is filled in place and never reassigned
     * after onInit.
     */
    private List<TradeDetailsBean.DataBean> list;

    @org.kymjs.kjframe.ui.BindView(id = R.id.balance_details_empty_ll)
    private LinearLayout emptyLl;

    private int mCurrentPage = 1;
    /**
     * True only while a next-page request is running; it decides between appending and replacing
     * rows, and whether a failure rolls back the page.
     */
    private boolean isLoadmore = false;
    private String shopType;//商家类型

    @Override
    public void setRootView()
    {
        super.setRootView();
        setContentView(R.layout.activity_balance_details);
    }

    @Override
    public void initTitle()
    {

    }

    @Override
    public void onInit()
    {
        super.onInit();
        list = new ArrayList<>();
        // initIntent must run before the first fetch so currentPosition holds the right filter,
        // and list must exist before initLv passes it to the adapter.
        initIntent();
        initGv();
        initLv();
        getTradeDetails();
    }

    //intent
    private void initIntent()
    {
        Intent intent = getIntent();
        if (intent != null) {
            shopType = intent.getStringExtra("shop_type");
            // Expects the shop_type extra to be present; the balance screen starts this one only
            // with a non-empty type.
            if (shopType.equals("3")) {
                blueHeadLl.setVisibility(View.GONE);
                whiteHeadLl.setVisibility(View.VISIBLE);
                // Type "3" shops begin filtered to server code 1 without any tab being tapped.
                currentPosition = 1;
                mCenterTitle.setText(getString(R.string.platform_income));
            } else {
                blueHeadLl.setVisibility(View.VISIBLE);
                whiteHeadLl.setVisibility(View.GONE);
                mCenterTitle.setText(getString(R.string.trade_details));
            }
        }
    }

    //获取账单明细
    private void getTradeDetails()
    {
        String url = ApiEndpoints.cashBalanceDetailUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        // Filter 0 means all records, so the type parameter is left out.
        if (currentPosition != 0) {
            params.put("type", currentPosition + "");
        }
        params.put("page", mCurrentPage + "");
        show();
        doPost(url, params, new JsonCallback()
        {
            @Override
            public void successState1(String content)
            {
                dismiss();

                //结束listview的加载状态
                if (isLoadmore) {
                    listView.loadComplete();
                    isLoadmore = false;
                } else {
                    list.clear();
                }

                TradeDetailsBean detailsBean = Gson2Java.getInstance().get(content, TradeDetailsBean.class);

                List<TradeDetailsBean.DataBean> dataList = detailsBean.getData();
                if (dataList != null && dataList.size() > 0) {
                    list.addAll(dataList);
                }
                // The empty view depends on the combined list, so a next page with no rows still
                // leaves earlier rows on screen.
                if (list.size() == 0) {
                    setEmptyLlVisibility(true);
                } else {
                    setEmptyLlVisibility(false);
                }
                lvAdapter.notifyDataSetChanged();
            }

            @Override
            public void successState0(String content)
            {
                dismiss();
                if (isLoadmore) {
                    listView.loadComplete();
                    isLoadmore = false;
                    // Undoes the increment made in onLoadMore so the next scroll asks for the same
                    // page again; if page 3 fails, the page goes back to 2 and the retry requests
                    // 3.
                    mCurrentPage--;
                }
                stateOToast(content);
            }

            @Override
            public void failure(String error)
            {
                dismiss();
                if (isLoadmore) {
                    listView.loadComplete();
                    isLoadmore = false;
                    mCurrentPage--;
                }
                errorToast(error);
            }
        });
    }

    private void setEmptyLlVisibility(boolean isShowEmptyView)
    {
        if (isShowEmptyView) {
            emptyLl.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLl.setVisibility(View.GONE);
        }
    }

    //顶部gv的Tab点击事件及设置
    private void initGv()
    {
        String[] items = getResources().getStringArray(R.array.trade_details_arr);
        tabGvAdapter = new BalanceDetailsGvAdapter(this);
        tabGvAdapter.setLabels(items);
        // One icon per tab, paired by index with the labels from trade_details_arr.
        tabGvAdapter.setIcons(new int[]{R.drawable.selector_balance_all, R.drawable.selector_balance_withdraw, R.drawable.selector_balance_trade, R.drawable.selector_balance_others});
        tabGv.setAdapter(tabGvAdapter);
        tabGv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                tabGvAdapter.setSelectedIndex(position);
                // Tabs 0 and 3 keep their index as the filter, while tabs 1 and 2 are swapped
                // because the tab order differs from the server codes.
                currentPosition = position;

                // A new filter restarts at page 1, and with isLoadmore false the response replaces
                // the list.
                mCurrentPage = 1;
                if (position == 1) {//点击提现
                    currentPosition = 2;
                }
                if (position == 2) {//点击交易
                    currentPosition = 1;
                }

                getTradeDetails();
            }
        });
    }

    private void initLv()
    {

        listView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        float dp = 1.0F;
        listView.setDividerHeight(ScreenUtil.dip2px(this, dp));

        lvAdapter = new BalanceDetailsLvAdapter(this);
        lvAdapter.setDataList(list);
        listView.setAdapter(lvAdapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // A full page is taken to be 10 rows, so another page is requested only when the
                // row count is a non-zero multiple of 10: 20 rows ask for page 3, while 17 rows
                // mean the last page was reached and the footer just closes.
                if (list != null && list.size() > 0 && list.size() % 10 == 0) {
                    mCurrentPage = mCurrentPage + 1;
                    isLoadmore = true;
                    getTradeDetails();
                } else
                    listView.loadComplete();
            }

            @Override
            public void onRefresh()
            {
                mCurrentPage = 1;
                // Pull-to-refresh reloads page 1 under the current filter, and the footer is
                // closed at once instead of when the response arrives.
                getTradeDetails();
                listView.loadComplete();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Type codes are 1 trade, 2 withdrawal, 3 shop fee, 4 deposit; a trade opens the
                // order search only when it carries an order number.
                String type = list.get(position).getType();//1-交易  2-提现  3-店铺费用  4-保证金
                if (type.equals("1") && !StringUtil.isEmpty(list.get(position).getOrder_shop_sn())) {//进入订单
                    Intent intent = new Intent(SellerBalanceDetailsActivity.this, SearchOrderActivity.class);
                    intent.putExtra("order_shop_sn", list.get(position).getOrder_shop_sn());
                    startActivity(intent);
                } else if (type.equals("2")) {//提现
                    WithdrawResultBean bean = getWithdrawBean(position);

                    Intent intent = new Intent(SellerBalanceDetailsActivity.this, SellerWithdrawFundsStateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("withdraw_result", bean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (type.equals("3")) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.shop_fee_cant_be_checked));
                } else if (type.equals("4")) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.deposit_cant_be_checked));
                }

            }
        });
    }


    /**
     * Copies the withdrawal fields of one list row into a WithdrawResultBean so the state screen
     * can receive it as a Serializable extra.
     */
    private WithdrawResultBean getWithdrawBean(int position)
    {
        TradeDetailsBean.DataBean dataBean = list.get(position);
        WithdrawResultBean applyBean1 = new WithdrawResultBean();
        applyBean1.setState(dataBean.getState());
        applyBean1.setVerify_memo(dataBean.getVerify_memo());
        applyBean1.setFinancial_memo(dataBean.getFinancial_memo());
        applyBean1.setDetail_sn(dataBean.getDetail_sn());
        applyBean1.setAdd_time(dataBean.getAdd_time());
        applyBean1.setCard_sn(dataBean.getCard_sn());
        applyBean1.setAmount(dataBean.getAmount());
        applyBean1.setService_amount(dataBean.getService_amount());
        applyBean1.setReal_amount(dataBean.getReal_amount());
        applyBean1.setCard_id(dataBean.getCard_id());
        applyBean1.setReject_reason(dataBean.getReject_reason());
        return applyBean1;
    }

}
