/*
 * Shows a paged list of points-shop goods, fetched ten at a time, and a clock counting down the
 * seconds left until local midnight. All paging goes through getIntegralGoods. onInit loads page
 * one, the list view's refresh resets to page one, and its load-more asks for the next page. The
 * shared isLoadMore and currentPage fields tell the response callback whether to replace or
 * append, and when to step the page back. The countdown lives in the time field: getCountDownTime
 * sets it, and a Handler message re-sent every second ticks it until onDestroy removes that
 * message.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.IntegralShopAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.mine.integral.HotGoodListBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class IntegralShoppingActivity extends BaseHttpActivity {

    @BindView(R.id.integral_shop_ll)
    LinearLayout integralShopLl;
    @BindView(R.id.integral_no_goods)
    View noGoodsView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.hour_tv)
    TextView tvHour;
    @BindView(R.id.minute_tv)
    TextView tvMinute;
    @BindView(R.id.second_tv)
    TextView tvSecond;
    @BindView(R.id.lv_goods)
    LoadMoreListView lvGoodsListView;
    IntegralShopAdapter adapter;
    /**
     * Backing list handed to the adapter. Responses are appended to it or replace its contents in
     * place, so the adapter keeps holding the same instance.
     */
    private List<HotGoodListBean.ProductListBean> hotGoodsList;
    /**
     * Read inside the response callback, so it must be set before each request starts.
     */
    private boolean isLoadMore = false;//loadMore or refresh
    /**
     * One-based page number sent as pageNum. It is advanced before a load-more request and rolled
     * back when that page fails or comes back empty.
     */
    private int currentPage = 1;

    /**
     * Message code for the one-second countdown tick.
     */
    private final static int WHAT = 1;
    private final static int DELAY_TIME = 1000;
    /**
     * Seconds remaining until midnight, as drawn on the clock.
     */
    private int time;
    /**
     * Each tick decrements time, or at 0 recomputes it, then redraws the clock and posts itself
     * again. This single message keeps the loop running.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT:
                    // At 0 the day has rolled over, so recomputing gives about 86400 seconds
                    // instead of going negative.
                    if (time == 0) {
                        getCountDownTime();
                    } else {
                        time--;
                    }
                    setCountDownTime(time);
                    handler.sendEmptyMessageDelayed(WHAT, DELAY_TIME);
                    break;
            }
        }
    };

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_integral_shopping);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        tvCenterTitle.setText(getString(R.string.integral_shopping));
        // The activity itself is the click listener; the back arrow's id is matched in
        // widgetClick, which finishes the screen.
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Must run before getIntegralGoods, whose callback writes into hotGoodsList and adapter.
        initHotGoodList();
        initCountDown();
        getIntegralGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes from the wall clock whenever the screen returns, correcting any drift in the
        // per-second decrement.
        getCountDownTime();
    }

    private void initHotGoodList() {
        hotGoodsList = new ArrayList<>();
        adapter = new IntegralShopAdapter(IntegralShoppingActivity.this);
        adapter.setItems(hotGoodsList);
        lvGoodsListView.setAdapter(adapter);

        lvGoodsListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only a non-empty multiple of the page size of 10 suggests more pages. With 20
                // items page 3 is requested, while 25 or 0 items just ends the loading state.
                if (hotGoodsList.size() > 0 && hotGoodsList.size() % 10 == 0) {
                    isLoadMore = true;
                    currentPage++;
                    getIntegralGoods();//load more
                } else {
                    lvGoodsListView.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the callback replace the list rather than append to
                // it.
                isLoadMore = false;
                currentPage = 1;
                getIntegralGoods();//refresh
            }
        });
    }


    private void getIntegralGoods() {
        String url = ApiEndpoints.integralProductListUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + currentPage);
        map.put("pageSize", "10");
        // Each of the three callbacks calls dismiss, pairing with this show.
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {

            @Override
            public void successState1(String responseString) {
                dismiss();
                HotGoodListBean hotGoodListBean = Gson2Java.getInstance().get(responseString, HotGoodListBean.class);
                List<HotGoodListBean.ProductListBean> goodList = hotGoodListBean.productList;
                if (goodList != null && goodList.size() > 0) {
                    // A refresh replaces what is shown; an empty refresh clears it below.
                    if (!isLoadMore) {//刷新,则清空原来的 数据
                        hotGoodsList.clear();
                    }
                    hotGoodsList.addAll(goodList);
                    adapter.setItems(hotGoodsList);
                    adapter.notifyDataSetChanged();

                } else {
                    if (isLoadMore && currentPage > 1) {//当前页没数据并且是有点击加载更多才去减一页
                        currentPage--;
                    } else if (!isLoadMore) {
                        hotGoodsList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

                // The empty-state view takes the list area's place whenever nothing is held, for
                // example after an empty refresh or a first load with no goods.
                if (hotGoodsList.size() == 0) {
                    noGoodsView.setVisibility(View.VISIBLE);
                    integralShopLl.setVisibility(View.GONE);
                } else {
                    noGoodsView.setVisibility(View.GONE);
                    integralShopLl.setVisibility(View.VISIBLE);
                }

                // Every path ends by telling the list view that loading finished, so it can accept
                // the next refresh or load-more.
                lvGoodsListView.onLoadComplete();
            }

            @Override
            public void successState0(String responseString) {
                dismiss();
                stateOToast(responseString);
                // Undoing the page advance makes the next load-more retry the same page.
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }
                lvGoodsListView.onLoadComplete();
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }
                lvGoodsListView.onLoadComplete();
            }
        });
    }


    private void initCountDown() {
        getCountDownTime();
        handler.sendEmptyMessageDelayed(WHAT, DELAY_TIME);
    }

    /**
     * Seconds until midnight from the current local time. At 23:59:30 the local time is 86370 and
     * this.time becomes 30; at exactly 00:00:00 it becomes 86400, shown as 24:00:00.
     */
    private void getCountDownTime() {
        Date date = new Date();
        Timestamp ts = new Timestamp(date.getTime());
        int hour = ts.getHours();
        int minute = ts.getMinutes();
        int second = ts.getSeconds();
        // The local time shadows the field; only the assignment through this.time below changes
        // state.
        int time = hour * 3600 + minute * 60 + second;
        int dayTime = 24 * 3600;

        this.time = dayTime - time;
    }

    /**
     * Splits seconds into hours, minutes and seconds. 3725 gives 1 hour, (3725 - 3600) / 60 = 2
     * minutes and 3725 % 60 = 5 seconds, shown as 01:02:05.
     */
    public void setCountDownTime(int time) {
        int hour = time / 3600;
        int minute = (time - hour * 3600) / 60;
        int second = time % 60;
        tvHour.setText(formatNum(hour));
        tvMinute.setText(formatNum(minute));
        tvSecond.setText(formatNum(second));
    }

    /**
     * Zero-pads 0 to 9 to two digits, so 7 gives 07. Negative values and values of 10 or more come
     * back unchanged, so 24 stays 24.
     */
    public String formatNum(int num) {
        String result = num + "";
        if (num >= 0 && num < 10) {
            result = "0" + num;
        }
        return result;
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the self-posting loop, which would otherwise keep
        // running after the activity is destroyed.
        if (handler.hasMessages(WHAT)) {
            handler.removeMessages(WHAT);
        }
    }
}
