/*
 * Shows the user's rating summary and a paged list of their own evaluations, five per request.
 * Each onResume, pull-to-refresh or load-more calls getMyEvaluate. Its callback fills the header
 * counts through handlerData, then replaces or appends to the shared list and switches between the
 * list and the empty placeholder. The fields currentPage and isLoadMore carry paging state from
 * the trigger to the callback: a trigger sets them first, and a failed or empty load-more rolls
 * the page back. Header taps open the pending-evaluation order pages or the service evaluation
 * list.
 */
package com.sylarix.nanniwan.controal.comments;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.comments.MyEvaluateListApdater;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.comments.MyEvaluateBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.order.buyer.AllOrderActivity;
import com.sylarix.nanniwan.controal.order.group.AllGroupOrderActivity;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyEvaluateActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.user_icon_civ)
    CircleImageView userIconCiv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.user_name_tv)
    TextView userNameTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.evaluate_num_tv)
    TextView evaluateNumTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.service_num_tv)
    TextView serviceNumTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.evaluate_rl)
    RelativeLayout evaluateRl;
    @org.kymjs.kjframe.ui.BindView(id = R.id.service_evaluate_rl)
    RelativeLayout serviceRl;
    @org.kymjs.kjframe.ui.BindView(id = R.id.evaluate_lv)
    LoadMoreListView evaluateLv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.award_empty_ll)
    LinearLayout awardEmptyLl;
    private MyEvaluateListApdater adapter;
    /**
     * Backing list for the adapter. A first-page load clears it, a load-more appends to it, and it
     * is handed back through setDataList before each notify.
     */
    private List<MyEvaluateBean.ListBean> list;
    /**
     * 页码
     */
    private int currentPage = 1;
    /**
     * 是否加载更多
     */
    private boolean isLoadMore = false;

    /**
     * Counts copied from the latest response in handlerData. needNum and collageNum also decide
     * which order page widgetClick opens, and they stay 0 until the first response arrives.
     */
    private int serviceNum,needNum,collageNum,evaluateNum;

    private String userIcon,userName;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_my_evaluate);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.my_evaluate));
    }

    @Override
    public void initData() {
        super.initData();
        initListener();
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets paging and reloads page 1 each time the screen comes to the foreground, so the
        // list is rebuilt rather than appended to. This relies on initAdapter having already
        // created list and adapter.
        isLoadMore = false;
        currentPage = 1;
        getMyEvaluate();
    }

    private void initListener() {
        // The activity itself is the listener, so taps on both header rows are handled in
        // widgetClick.
        evaluateRl.setOnClickListener(this);
        serviceRl.setOnClickListener(this);
    }

    private void initAdapter() {
        list = new ArrayList<>();
        adapter = new MyEvaluateListApdater(this);
        adapter.setDataList(list);
        evaluateLv.setAdapter(adapter);
        evaluateLv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests another page only when the list holds a nonzero multiple of 5 items,
                // the page size sent below; a shorter tail means the last page was partial. For
                // example, 10 items asks for page 3, while 7 or 0 items just ends the loading
                // indicator.
                if (list.size() > 0 && list.size() % 5 == 0) {
                    isLoadMore = true;
                    currentPage ++;
                    getMyEvaluate();
                } else {
                    evaluateLv.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1 so the callback clears the list instead of
                // appending.
                isLoadMore = false;
                currentPage = 1;
                getMyEvaluate();
            }
        });
    }

    /**
     * 我的评价列表
     */
    private void getMyEvaluate() {
        final String url = ApiEndpoints.myCommentsListUrl;
        final HashMap<String, String> map = new HashMap<>();
        map.put("pageNum",""+currentPage);
        map.put("pageSize","5");
        show();
        HttpClient.getInstance().setAuthMode(1);
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                MyEvaluateBean myEvaluateBean = Gson2Java.getInstance().get(result, MyEvaluateBean.class);
                if (myEvaluateBean != null) {
                    // The header counts and avatar are refreshed on every parsed response,
                    // load-more pages included.
                    handlerData(myEvaluateBean);
                    final List<MyEvaluateBean.ListBean> myEvaluateList = myEvaluateBean.getList();
                    if (myEvaluateList != null && myEvaluateList.size() > 0) {
                        // Only a first-page load (onResume or refresh) discards old rows; a
                        // load-more keeps them and appends.
                        if (!isLoadMore) {
                            list.clear();
                        }
                        list.addAll(myEvaluateList);
                        adapter.setDataList(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty load-more page undoes the increment from onLoadMore, so a later
                        // attempt asks for the same page again: an empty page 3 drops currentPage
                        // back to 2. An empty first page instead clears any stale rows.
                        if (isLoadMore) {
                            if (currentPage>1) {
                                currentPage--;
                            }
                        } else {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The placeholder appears when the list is empty, as after a first load or
                    // refresh with no items.
                    if (list.size() == 0){
                        awardEmptyLl.setVisibility(View.VISIBLE);
                        evaluateLv.setVisibility(View.GONE);
                    }else {
                        awardEmptyLl.setVisibility(View.GONE);
                        evaluateLv.setVisibility(View.VISIBLE);
                    }
                    evaluateLv.onLoadComplete();
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                endLoadMoreOnError();
                stateOToast(result);
            }

            @Override
            public void failure(String error) {
                dismiss();
                endLoadMoreOnError();
                errorJavaToast(error);
            }
        });
    }

    /**
     * Shared by both error callbacks. It undoes the page increment of a failed load-more so the
     * same page is requested next time, never going below 1, and it stops the loading indicator in
     * every case.
     */
    private void endLoadMoreOnError() {
        if (isLoadMore && currentPage > 1) {
            currentPage--;
        }
        evaluateLv.onLoadComplete();
    }

    private void handlerData(MyEvaluateBean myEvaluateBean) {
        serviceNum = myEvaluateBean.getServicenum();
        needNum = myEvaluateBean.getNeednum();
        collageNum = myEvaluateBean.getCollage();
        // The evaluation count shown is the sum of ordinary and group counts: needNum 2 and
        // collageNum 3 display 5. The service count is shown as received.
        evaluateNum = needNum + collageNum;
        userIcon = myEvaluateBean.getImage();
        userName = myEvaluateBean.getNickname();
        evaluateNumTv.setText(""+evaluateNum);
        serviceNumTv.setText(""+serviceNum);
        userNameTv.setText(userName);
        LoadImage.load(userIconCiv,userIcon, R.mipmap.icon_login);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.evaluate_rl:
                // Prefers the ordinary order page when ordinary evaluations exist, otherwise the
                // group order page when group ones exist. It falls back to the ordinary page when
                // both are 0, which is also the case before any response has loaded.
                if (needNum != 0) {
                    goAllOrderActivity();
                } else {
                    if (collageNum != 0) {
                        goAllGroupOrderActivity();
                    } else {
                        goAllOrderActivity();
                    }
                }
                break;
            case R.id.service_evaluate_rl:
                startActivity(new Intent(this, ServiceCommentsListActivity.class));
                break;
        }
    }

    /**
     * 去待评价的普通订单页
     */
    private void goAllOrderActivity() {
        Intent intent = new Intent(this, AllOrderActivity.class);
        intent.putExtra("select_tab_index",4);
        startActivity(intent);
    }
    /**去待评价的拼团订单页面*/
    private void goAllGroupOrderActivity() {
        Intent intent = new Intent(this, AllGroupOrderActivity.class);
        intent.putExtra("select_tab_index",4);
        startActivity(intent);
    }

}
