/*
 * Shows a paged, optionally filtered and searched list of distributors. lazyLoad runs only once
 * onInit has marked the fragment prepared and it is visible; it reads the tab position from the
 * arguments to choose a state filter, attaches the adapter and load-more listener, and fetches
 * page 1. getDistributorList posts token, state, page and optional keywords; the reply either
 * replaces the list or, in load-more mode, appends to it, then switches between list and empty
 * layout. setSearchWord and onResume restart from page 1, while rollBackLoadMore undoes the page
 * step of a failed load-more.
 */
package com.sylarix.nanniwan.controal.distribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.DistributorListAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.distribution.DistributorListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的分销商
 */

public class DistributorFragment extends BaseFragment {

    @org.kymjs.kjframe.ui.BindView(id = R.id.distributor_list_lv)
    private LoadMoreListView listView;
    @org.kymjs.kjframe.ui.BindView(id = R.id.distributor_empty_layout)
    private LinearLayout emptyLl;
    private String searchWord;

    //当前页，默认为1
    private int mCurrentPage = 1;
    /**
     * Set by setSearchWord so the next request carries keywords; cleared only by a successful
     * reply.
     */
    private boolean isSearch = false;
    /**
     * Chooses between appending to and replacing the list; cleared by a successful reply or by
     * rollBackLoadMore.
     */
    private boolean isLoadMore = false;
    /**
     * Handed to the adapter and changed in place, so notifyDataSetChanged shows each update.
     */
    private List<DistributorListBean.DataBean> list;
    private DistributorListAdapter adapter;
    private int currentPosition;
    private String distributorState;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_distributor,
                null);
    }

    @Override
    protected void onInit() {
        super.onInit();
        list = new ArrayList<DistributorListBean.DataBean>();
        // Marked prepared before lazyLoad so the first call can proceed when the fragment is
        // already visible.
        isPrepare = true;
        //设置当前页默认为1
        mCurrentPage = 1;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (!isPrepare || !isVisible) {
            return;
        }
        // With no arguments the previous state filter is kept.
        Bundle bundle = this.getArgsNotFirst();
        if (bundle != null) {
            currentPosition = bundle.getInt("position");
            setDistributorState(currentPosition);
        }
        if (isAdded()) {
            listView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
            listView.setDividerHeight(ScreenUtil.dip2px(getActivity(), 8.0F));
            adapter = new DistributorListAdapter(getActivity());
            adapter.setItems(list);
            listView.setAdapter(adapter);
            listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Asks for another page only when the row count is a nonzero multiple of 10:
                    // after two full pages, 20 rows move the counter from 2 to 3, while 15 rows
                    // mean the last page was reached and loading just stops.
                    if (list != null && list.size() > 0
                            && (list.size() % 10 == 0)) {
                        mCurrentPage++;
                        isLoadMore = true;
                        getDistributorList();
                    } else {
                        listView.finishLoading();
                    }
                }

                @Override
                public void onRefresh() {
                    // Refresh restarts at page 1 and stops the indicator at once without waiting
                    // for the reply; isLoadMore stays false, so the reply replaces the list.
                    mCurrentPage = 1;
                    getDistributorList();
                    listView.finishLoading();
                }
            });
            getDistributorList();
        }
    }

    /**
     * Tab position 1 sends state "0", position 2 sends "2", position 3 sends "1", and position 0
     * or any other sends nothing.
     */
    private void setDistributorState(int currentPosition) {
        //按标签位置设置请求的 state 参数，其余位置不筛选
        switch (currentPosition) {
            default:
                distributorState = "";
                break;
            case 1:
                distributorState = "0";
                break;
            case 2:
                distributorState = "2";
                break;
            case 3:
                distributorState = "1";
                break;
        }
    }

    private void getDistributorList() {
        String url = ApiEndpoints.distributorListingUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        // An empty state leaves the parameter out entirely rather than sending an empty value.
        if (!StringUtil.isEmpty(distributorState)) {
            map.put("state", distributorState);
        }

        map.put("page", mCurrentPage + "");
        if (isSearch) {
            if (!StringUtil.isEmpty(searchWord)) {
                //如果查询条件不为空 加上查询条件
                map.put("keywords", searchWord);
            }
        }
        show(getString(R.string.loading));
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String resultStr) {
                dismiss();
                // The search flag is consumed by the first successful reply, so later page
                // requests are built without keywords.
                isSearch = false;
                if (isLoadMore) {
                    listView.finishLoading();
                    isLoadMore = false;
                } else {
                    //不属于加载更多的情况要考虑搜索导致的数据变动，清空集合
                    list.clear();
                }
                DistributorListBean bean = Gson2Java.getInstance().get(resultStr, DistributorListBean.class);
                List<DistributorListBean.DataBean> data = bean.getData();
                // An empty page after the first steps the counter back, e.g. an empty page 3
                // returns it to 2.
                if (data.isEmpty() && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                list.addAll(data);
                // The empty layout appears only when no rows remain after merging the new data.
                if (null == list || list.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyLl.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyLl.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void successState0(String resultStr) {
                dismiss();
                // Undoes any page step before the server's message is shown.
                rollBackLoadMore();
                stateOToast(resultStr);
            }

            @Override
            public void failure(String resultStr) {
                dismiss();
                rollBackLoadMore();
                errorToast(resultStr);
            }
        });
    }

    /**
     * Acts only in load-more mode: a failing page 3 returns the counter to 2, so the next scroll
     * asks for page 3 again.
     */
    private void rollBackLoadMore() {
        if (isLoadMore) {
            listView.finishLoading();
            isLoadMore = false;
            mCurrentPage--;
        }
    }

    /**
     * state is a tab position, mapped through setDistributorState; when the fragment is not
     * attached, the word and flag are only stored and used by the next request.
     */
    public void setSearchWord(String searchWord, int state) {
        this.searchWord = searchWord;
        isSearch = true;
        mCurrentPage = 1;
        setDistributorState(state);
        if (isAdded()) {
            getDistributorList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume after the first load fetches page 1 again, and since isLoadMore is false the
        // reply replaces the list.
        if (isPrepare && isVisible) {
            //设置当前页默认为1
            mCurrentPage = 1;
            getDistributorList();
        }
    }
}
