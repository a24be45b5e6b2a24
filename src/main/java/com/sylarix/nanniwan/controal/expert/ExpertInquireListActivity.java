/*
 * Shows a searchable list of expert consultations under three sort tabs and opens a detail screen
 * for a tapped row. Selecting a tab calls getInquiresList(false), which empties the shared list
 * and posts the search words and sort order; the load-more listener calls it with true to append
 * instead. The success callback fills list and sets totalPage, and the scroll and load-more
 * listeners read mPage and totalPage to show the page counter on floatBtn. isMore is set before an
 * append request and cleared when a successful response arrives.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.ExpertInquireListAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.expert.consult.ConsultListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.TabLayout;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertInquireListActivity extends BaseHttpActivity
        implements View.OnClickListener, TabLayout.TabSelectListener {

    @org.kymjs.kjframe.ui.BindView(id = R.id.inquire_list_tab)
    private TabLayout mInquireTab;
    @org.kymjs.kjframe.ui.BindView(id = R.id.expert_inquire_list_recv)
    private YzzRecycleView mRecyclerView;
    @org.kymjs.kjframe.ui.BindView(id = R.id.float_btn)
    private Button floatBtn;
    @org.kymjs.kjframe.ui.BindView(id = R.id.empty_lv_layout)
    private LinearLayout emptyLayout;

    /**
     * Gets the same list object that the network callback fills, so clearing or adding rows in
     * getInquiresList changes what the adapter shows.
     */
    private ExpertInquireListAdapter adapter;
    private List<ConsultListBean.DataBean.ListBean> list;
    private String currentTab = "1";//1 为综合;2为热门;3为最新 列表默认为综合
    private String[] expert_sort;
    private String search_words;//搜索关键词
    /**
     * Serves as the page counter for load-more and is also rewritten by the scroll listener to the
     * page currently on screen.
     */
    private int mPage = 1;//当前列表的page
    private int totalPage = 1;//总共页数
    private boolean isMore = false;//是否加载更多  默认为false
    private boolean mIsFreshing = false;//是否刷新中
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_expert_inquire_list);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The loading dialog shown during a full reload cannot be cancelled by the user; each
        // network callback dismisses it.
        dialogLoading.setCancelable(false);

        expert_sort = getResources().getStringArray(R.array.expert_sort);
        // The keyword comes from the "search_words" extra and is sent unchanged with every
        // request.
        search_words = getIntent().getExtras().getString("search_words");
        list = new ArrayList<>();
        initTab();
        initListView();
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.inquire));

    }


    private void initListView() {
        adapter = new ExpertInquireListAdapter(this,list);
        mRecyclerView.initLayout(new LinearLayoutManager(this),LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setNeedFootFresh(true);
        mRecyclerView.setNeedHeadFresh(true);
        mRecyclerView.setMAdapter(adapter);
        //每页20条加载更多
        mRecyclerView.setOnItemClickListener(new YzzRecycleView.OnItemClickListener() {
            @Override
            public void onclick(View view, int position) {
                // The position indexes straight into list, and that row's id is passed on as the
                // "consult_id" extra.
                String consult_id = list.get(position).getId();
                Intent intent = new Intent(ExpertInquireListActivity.this,ExpertInquireDetailsActivity.class);
                intent.putExtra("consult_id",consult_id);
                startActivity(intent);
            }

        });
        mRecyclerView.setOnLoadMoreListener(new YzzRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                mIsFreshing = true;
                // Finishes the footer when the last batch left the row count off a multiple of 20,
                // or when no later page exists; for example 35 rows gives 35 % 20 = 15, so the
                // footer is finished.
                if(list == null || (list != null && list.size() % 20 != 0) || mPage >= totalPage){
                    mRecyclerView.finishLoad();
                }
                // With mPage 1 and totalPage 3, mPage becomes 2 and an append request is posted;
                // once mPage reaches 3, nothing is requested.
                if (mPage < totalPage) { //当前页数在总页数范围内
                    isMore = true;
                    mPage ++;
                    getInquiresList(true);
                }
                mIsFreshing = false;
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the page is worked out from the last visible row: position
                // 45 gives 45 / 20 = 2, so mPage becomes 3 and the button reads "3/" plus
                // totalPage. This is skipped while isMore is true, so a pending append keeps its
                // page number.
                if (newState == RecyclerView.SCROLL_STATE_IDLE ){
                    //获取最后一个可见item的位置
                   int lastVisibleItemPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    //因为item是一页20条  所以用总和/20就是页数
                    if (lastVisibleItemPosition / 20 < totalPage && !isMore){
                        mPage = lastVisibleItemPosition / 20 + 1;
                        floatBtn.setText(mPage +"/" + totalPage);
                    }
                }
            }
        });
    }
    /**
     *
     * @param  isUpdata 是否更新界面  true更新界面，false重新加载数据
     */
    private void getInquiresList(final boolean isUpdata){
        // A full reload starts again from page 1 with an empty list, a reset footer, a "0/0"
        // counter and the loading dialog.
        if(!isUpdata){
            mPage = 1;
            list.clear();
            mRecyclerView.resetLoad();
            floatBtn.setText("0/0");
            show(getString(R.string.loading));
        }
        // Only the keyword and the sort order are put into the request body.
        Map<String,String> params = new HashMap<>();
        params.put("search_words",search_words);
        params.put("order",currentTab);
        doPost(ApiEndpoints.consultIndexUrl, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                ConsultListBean consultListBean = Gson2Java.getInstance().get(response,ConsultListBean.class);
                List<ConsultListBean.DataBean.ListBean> items = consultListBean.getData().getList();
                // The paginate total is kept as the page count that the load-more and scroll
                // listeners compare against.
                totalPage = consultListBean.getData().getSimple_paginate().getTotal();
                // An empty response shows the empty layout only when nothing is loaded yet; the
                // footer is finished either way.
                if(items == null || items.size() == 0){
                    if(list.size() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        floatBtn.setText("0/0");
                    }
                    mRecyclerView.finishLoad();
                    isMore = false;
                }else{
                    emptyLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < items.size(); i++) {
                        ConsultListBean.DataBean.ListBean listData = items.get(i);
                        // Rows whose is_del is not "0" are dropped, so a 20-row response can add
                        // fewer rows and leave list.size() % 20 nonzero.
                        if(listData.getIs_del().equals("0")){
                            list.add(listData);
                        }
                    }
                    mRecyclerView.finishLoad();
                    // The counter is only written here for the first page; for later pages the
                    // scroll listener updates it.
                    if(list.size() > 0 && mPage == 1){
                        floatBtn.setText(mPage +"/" + totalPage);
                    }
                    isMore = false;
                }
            }

            @Override
            public void successState0(String msg) {
                // On a status-0 or failed response a message is shown and the dialog closed, while
                // list and the paging fields keep their values.
                stateOToast(msg);
                dismiss();
            }

            @Override
            public void failure(String errStr) {
                errorToast(errStr);
                dismiss();
            }
        });
    }
    /**
     * 综合、热门、最新标签
     */
    private void initTab() {
        // The tabs are added in the order that onSelect maps to positions 0, 1 and 2.
        mInquireTab.addTab(mInquireTab.newTab().setText(getString(R.string.synthesize)))
                .addTab(mInquireTab.newTab().setText(getString(R.string.expert_inquire_hottest)))
                .addTab(mInquireTab.newTab().setText(getString(R.string.expert_inquire_newest)))
                .setOnTabSelectListener(this)
                .build();
        mInquireTab.setNeedIndicator(false);
    }


    @Override
    public void onSelect(View v, int position) {
        // Position 0 maps to "1", 1 to "2" and 2 to "3"; any other position keeps the previous
        // order. Every selection triggers a full reload.
        if(position == 0){
            currentTab = "1";
        }
        if(position == 1){
            currentTab = "2";
        }
        if(position == 2){
            currentTab = "3";
        }
        getInquiresList(false);
    }

    /**
     * The remaining tab callbacks do nothing, so reselecting the current tab does not reload the
     * list.
     */
    @Override
    public void onUnSelect(View unSelectV, int unSelectP) {

    }

    @Override
    public void onReSelect(View v, int position) {

    }

    @Override
    public void onUpSelect(View unSelectView, int unSelect) {

    }

    @Override
    public void onDownSelect(View unSelectView, int unSelect) {

    }
}
