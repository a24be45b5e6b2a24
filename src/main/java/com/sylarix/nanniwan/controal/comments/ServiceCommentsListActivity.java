/*
 * Pages the service evaluation list into a LoadMoreListView, ten rows per request, with an empty
 * placeholder when nothing is returned. onResume, pull-to-refresh and load-more all call
 * getServiceEvaluate after setting currentPage and isLoadMore. Its callback reads those two fields
 * to decide whether to replace or append the rows, and it rolls the page back when a load-more
 * returns nothing or fails.
 */
package com.sylarix.nanniwan.controal.comments;

import android.view.View;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.comments.ServiceEvaluateListApdater;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.comments.ServiceEvaluateBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceCommentsListActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.service_evaluate_lv)
    LoadMoreListView serviceEvaluateLv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.award_empty_ll)
    LinearLayout awardEmptyLl;
    private ServiceEvaluateListApdater adapter;
    /**
     * Backing list for the adapter. A first-page load clears it, a load-more appends to it, and it
     * is handed back through setDataList before each notify.
     */
    private List<ServiceEvaluateBean.ListBean> list;
    /**
     * 页码
     */
    private int currentPage = 1;
    /**
     * 是否加载更多
     */
    private boolean isLoadMore = false;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_service_evaluate);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.service_evaluate));
    }

    @Override
    public void initData() {
        super.initData();
        initAdatper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground restarts at page 1, so the callback replaces the rows
        // rather than appending. This relies on initAdatper having created list and adapter.
        isLoadMore = false;
        currentPage = 1;
        getServiceEvaluate();
    }

    private void initAdatper() {
        list = new ArrayList<>();
        adapter = new ServiceEvaluateListApdater(this);
        adapter.setDataList(list);
        serviceEvaluateLv.setAdapter(adapter);
        serviceEvaluateLv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page only when the list size is a nonzero multiple of 5;
                // otherwise it just stops the indicator. For example, 10 rows moves currentPage to
                // 2, while 8 or 0 rows ends loading.
                if (list.size() > 0 && list.size() % 5 == 0) {
                    isLoadMore = true;
                    currentPage ++;
                    getServiceEvaluate();
                } else {
                    serviceEvaluateLv.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                // A refresh resets to page 1 so the callback clears the old rows first.
                isLoadMore = false;
                currentPage = 1;
                getServiceEvaluate();
            }
        });
    }

    private void getServiceEvaluate() {
        final String url = ApiEndpoints.needServiceListUrl;
        final HashMap<String, String> map = new HashMap<>();
        map.put("pageNum",""+currentPage);
        map.put("pageSize","10");
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                ServiceEvaluateBean serviceEvaluateBean = Gson2Java.getInstance().get(result, ServiceEvaluateBean.class);
                if (serviceEvaluateBean != null) {
                    final List<ServiceEvaluateBean.ListBean> serviceEvaluateList = serviceEvaluateBean.getList();
                    if (serviceEvaluateList != null && serviceEvaluateList.size() > 0) {
                        // Only a first-page load discards existing rows; a load-more appends.
                        if (!isLoadMore) {
                            list.clear();
                        }
                        list.addAll(serviceEvaluateList);
                        adapter.setDataList(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty load-more page restores the previous page number so the same
                        // page is requested again next time; an empty first page clears stale rows
                        // instead.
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
                        serviceEvaluateLv.setVisibility(View.GONE);
                    }else {
                        awardEmptyLl.setVisibility(View.GONE);
                        serviceEvaluateLv.setVisibility(View.VISIBLE);
                    }
                    serviceEvaluateLv.onLoadComplete();
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                // Undoes the load-more increment when the request does not succeed, never going
                // below page 1, and stops the indicator. The same rollback is repeated in failure
                // below.
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }
                serviceEvaluateLv.onLoadComplete();
                stateOToast(result);
            }

            @Override
            public void failure(String error) {
                dismiss();
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }
                serviceEvaluateLv.onLoadComplete();
                errorJavaToast(error);
            }
        });
    }
}
