/*
 * Lists reward records of one type in pages of ten, with pull-to-refresh and load-more. setState
 * chooses the type before display. lazyLoad and onRefresh reset to page 1 and fetch; onLoadMore
 * fetches the next page only when the list size is a multiple of ten. Each response replaces or
 * extends rewardList, which the adapter also holds, and a failed load-more moves the page counter
 * back.
 */
package com.sylarix.nanniwan.controal.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.RewardDetailAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.vip.RewardDetailBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardDetailFragment extends BaseFragment {

    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    @BindView(R.id.view_empty)
    View view_empty;

    private List<RewardDetailBean.DataBean> rewardList;
    private RewardDetailAdapter adapter;

    /**
     * Stays "0" unless setState runs before a fetch, since it is read each time a request is
     * built.
     */
    private String state = "0";
    /**
     * Page numbers start at 1; the counter is raised before a load-more request and lowered again
     * if that request fails.
     */
    private int mCurrentPage = 1;

    public void setState(String state) {
        this.state = state;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_detail, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    protected void onInit() {
        super.onInit();
        isPrepare = true;
        initListView();
        initListener();
        initTab();
        lazyLoad();
    }


    @Override
    public void lazyLoad() {
        if (!isPrepare || !isVisible || !isAdded()) {
            return;
        }
        // Every visible load starts again from the first page.
        mCurrentPage = 1;
        getRewardDetail(false);
    }


    private void initListView() {
        rewardList = new ArrayList<>();
        adapter = new RewardDetailAdapter(getActivity());
        adapter.setDataList(rewardList);

        lv_list.setAdapter(adapter);
        lv_list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onRefresh() {
                lv_list.loadComplete();
                mCurrentPage = 1;
                getRewardDetail(false);

            }

            @Override
            public void onLoadMore() {
                lv_list.loadComplete();
                // A size that divides by ten suggests the last page was full: 20 rows request page
                // 3, while 15 rows request nothing.
                if (rewardList != null && rewardList.size() % 10 == 0) {
                    mCurrentPage++;
                    getRewardDetail(true);
                }
            }
        });

    }


    private void initListener() {

    }


    private void initTab() {

    }


    /**
     * 获取奖励明细
     */
    private void getRewardDetail(final boolean isLoadMore) {
        show();
        String url = ApiEndpoints.microshopRewardDetailUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("type", state);
        params.put("page", mCurrentPage + "");
        // This page size must match the 10 in onLoadMore's check, or that check stops working.
        params.put("pagesize", "10");
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                RewardDetailBean detailBean = Gson2Java.getInstance().get(data, RewardDetailBean.class);
                if (detailBean != null) {
                    List<RewardDetailBean.DataBean> dataBeans = detailBean.getData();
                    // A refresh clears the list first, so rows from earlier pages do not stay.
                    if (!isLoadMore) {
                        rewardList.clear();
                    }

                    rewardList.addAll(dataBeans);
                    adapter.setDataList(rewardList);
                    adapter.notifyDataSetChanged();

                } else {
                    // If parsing fails, the page is rolled back so the next load-more asks for the
                    // same page again.
                    if (isLoadMore && mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                }

                // The empty view appears whenever the list is empty after this response.
                if (rewardList != null && rewardList.size() > 0) {
                    setEmptyView(false);
                } else {
                    setEmptyView(true);
                }

                lv_list.loadComplete();
            }

            @Override
            public void successState0(String errorMessage) {
                dismiss();
                // The list is left unchanged and only the page number is rolled back; the check
                // keeps it at 1 or above.
                if (isLoadMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }

            @Override
            public void failure(String errorMessage) {
                dismiss();
                // A network failure is handled the same way: the page goes back and the list
                // stays.
                if (isLoadMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        });
    }

    /**
     * The list and the empty view are always set to opposite visibilities.
     */
    private void setEmptyView(boolean isShow) {
        if (isShow) {
            lv_list.setVisibility(View.GONE);
            view_empty.setVisibility(View.VISIBLE);
        } else {
            lv_list.setVisibility(View.VISIBLE);
            view_empty.setVisibility(View.GONE);
        }
    }

}
