/*
 * Shows one page of the fan list, filtered by the `state` type that FansActivity sets before the
 * fragment is shown. onInit binds the list, loads page 1 through lazyLoad and always requests the
 * fan counts. The counts update this page's tip label and are pushed to the host activity for its
 * tips popup. Pages hold 10 items. Pull-to-refresh reloads page 1, and load-more appends the next
 * page only while the list length is a multiple of 10. The page counter is rolled back when a
 * load-more request fails.
 */
package com.sylarix.nanniwan.controal.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.FansAdapter;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.vip.FansBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝
 */
public class FansFragment extends BaseFragment {

    @BindView(R.id.tv_fans_tip)
    TextView tv_fans_tip;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    @BindView(R.id.view_empty)
    View view_empty;

    private FansAdapter adapter;
    private List<FansBean.DataBean.ListBean> fansList;
    /**
     * One-based page number sent as "page". It resets to 1 on lazyLoad and on refresh.
     */
    private int mCurrentPage = 1;//当前页数

    /**
     * Sent as the request "type" and used to choose the tip text: "0" for all fans, "1" for direct
     * fans, "2" for recommended fans.
     */
    private String state = "0";//粉丝状态
    private String direct_fans;//直接粉丝人数
    private String recommend_fans;//推荐粉丝人数

    /**
     * The cast requires the host to be FansActivity, and it fails with ClassCastException
     * otherwise.
     */
    private FansActivity activity;

    public void setState(String state) {
        this.state = state;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fans, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onInit() {
        super.onInit();
        isPrepare = true;
        activity = (FansActivity)getActivity();
        initListView();
        lazyLoad();
        // Unlike the list load, the counts request is not gated by visibility, so it runs for each
        // page as soon as that page is initialised.
        getFansPercent();
    }

    @Override
    public void lazyLoad() {
        if (isPrepare && isVisible && isAdded()) {
            mCurrentPage = 1;
            getFansList(false);
        }
    }

    /**
     * Example: state "1" with direct_fans "12" shows the tip label formatted with "12". State "0"
     * hides the label, and any other value leaves it unchanged.
     */
    private void initView(){
        if (state.equals("0")){//全部
            tv_fans_tip.setVisibility(View.GONE);
        }else if (state.equals("1")){//直属粉丝
            tv_fans_tip.setVisibility(View.VISIBLE);
            tv_fans_tip.setText(String.format(getString(R.string.fans_directly_under_tip),direct_fans));
        }else if (state.equals("2")){//推荐粉丝
            tv_fans_tip.setVisibility(View.VISIBLE);
            tv_fans_tip.setText(String.format(getString(R.string.fans_recommend_tip),recommend_fans));
        }
    }

    private void initListView(){
        fansList = new ArrayList<>();
        adapter = new FansAdapter(getActivity());
        // The adapter receives the same list instance, so the later clear and addAll change the
        // adapter's data directly.
        adapter.setItems(fansList);
        lv_list.setAdapter(adapter);

        lv_list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onRefresh() {
                lv_list.completeLoad();
                mCurrentPage = 1;
                getFansList(false);
            }

            @Override
            public void onLoadMore() {
                lv_list.completeLoad();
                // Example: with 20 items loaded, 20 % 10 == 0, so page 3 is requested. With 23
                // items the last page came back short, so no further request is made.
                if (fansList != null && fansList.size() % 10 == 0) {
                    mCurrentPage++;
                    getFansList(true);
                }
            }
        });
    }

    /**
     * 获取粉丝列表
     */
    private void getFansList(final boolean isLoadMore){
        show();
        String url = ApiEndpoints.microshopFansUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("type", state);
        params.put("page", mCurrentPage + "");
        // The page size here has to match the 10 used in the load-more check, or that check stops
        // predicting whether another page exists.
        params.put("pagesize", "10");

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                FansBean fansBean = Gson2Java.getInstance().get(result,FansBean.class);
                if (fansBean != null){
                    List<FansBean.DataBean.ListBean> list = fansBean.getData().getList();
                    // A refresh or first load replaces the list, and load-more appends to it.
                    if (!isLoadMore){
                        fansList.clear();
                    }
                    fansList.addAll(list);
                    adapter.setItems(fansList);
                    adapter.setType(state);
                    adapter.setFansNum(fansBean.getData().getFans());
                    adapter.notifyDataSetChanged();
                }else{
                    // Undoing the increment lets the next load-more ask for the same page again.
                    if (isLoadMore && mCurrentPage > 1){
                        mCurrentPage--;
                    }
                }

                // Run after each successful reply, so an empty result hides the list and shows the
                // empty view.
                if (fansList != null && fansList.size() > 0){
                    setEmptyView(false);
                }else{
                    setEmptyView(true);
                }
                lv_list.completeLoad();
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                if (isLoadMore && mCurrentPage > 1){
                    mCurrentPage--;
                }
            }

            @Override
            public void failure(String msg) {
                dismiss();
                if (isLoadMore && mCurrentPage > 1){
                    mCurrentPage--;
                }
            }
        });
    }

    /**
     * 直接粉丝和推荐粉丝占比
     */
    private void getFansPercent(){
        show();
        String url = ApiEndpoints.microshopFansPercentUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();

                try {
                    JSONObject obj = new JSONObject(result);
                    // Both counts are read as strings from "data". A missing key throws
                    // JSONException, which is logged, and then neither the tip label nor the
                    // activity is updated.
                    JSONObject oo = obj.getJSONObject("data");
                    direct_fans = oo.getString("direct_fans");
                    recommend_fans = oo.getString("recommend_fans");
                    initView();
                    // Hands the counts to FansActivity, whose tips popup formats them.
                    activity.getTips(direct_fans,recommend_fans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * 显示空
     */
    private void setEmptyView(boolean isShow) {
        // Exactly one of the list and the empty view is visible after each call.
        if (isShow) {
            lv_list.setVisibility(View.GONE);
            view_empty.setVisibility(View.VISIBLE);
        } else {
            lv_list.setVisibility(View.VISIBLE);
            view_empty.setVisibility(View.GONE);
        }
    }

}
