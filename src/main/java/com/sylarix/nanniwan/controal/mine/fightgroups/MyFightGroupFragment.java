/*
 * Shows one tab of the user's group-buy list, paged from the server and filtered by a state read
 * from the "order_type" fragment argument. onInit marks the fragment prepared and calls lazyLoad,
 * which does nothing until both isPrepare and isVisible are true; it then wires the list, adapter
 * and listeners and requests page 1. getGroupFightList posts the state and page and, in its
 * callbacks, replaces or extends the shared list and moves mCurrentPage back when a later page
 * fails. Adapter taps open detail screens or forward a share to the CommonListener, which must be
 * set through setCommonListener before a share is tapped.
 */
package com.sylarix.nanniwan.controal.mine.fightgroups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.GroupFightAdapter;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.spelldeals.GroupFightListBean;
import com.sylarix.nanniwan.controal.order.group.GroupOrderDetailActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的团购 子Fragment
 */
public class MyFightGroupFragment extends BaseFragment {

    @org.kymjs.kjframe.ui.BindView(id = R.id.order_common_lv)
    private LoadMoreListView mListView;

    @org.kymjs.kjframe.ui.BindView(id = R.id.order_empty_layout)
    private LinearLayout emptyLayout;

    /**
     * Host callback that does the actual sharing; the adapter's groupShare callback calls it
     * directly.
     */
    private CommonListener commonListener;

    // 团购类型，决定请求参数 state 的取值
    private int groupType = 0;

    /**
     * Page most recently requested: load-more raises it, refresh and resume reset it to 1, and a
     * failed later page moves it back by one.
     */
    private int mCurrentPage = 1;

    // 拼团列表展示数据集合
    private List<GroupFightListBean.DataBean> groupFightList = new ArrayList<>();
    /**
     * Built in lazyLoad, so the request callbacks, which use it, rely on lazyLoad having run
     * first.
     */
    private GroupFightAdapter adapter;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Marks the views as bound; lazyLoad refuses to run until this and isVisible are both
        // true.
        isPrepare = true;
        mCurrentPage = 1;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (!isPrepare || !isVisible) {
            return;
        }
        if (getArgsNotFirst() != null) {
            // groupType stays 0 when no arguments were passed; otherwise it selects the state sent
            // by initList.
            groupType = getArgsNotFirst().getInt("order_type");
        }
        if (isAdded()) {
            mListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
            mListView.setDividerHeight(ScreenUtil.dip2px(getActivity(), 8.0F));
            // A new adapter is built on every lazyLoad pass, sharing the current groupFightList
            // reference.
            adapter = new GroupFightAdapter(getActivity(), groupFightList);
            mListView.setAdapter(adapter);
            mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Pages hold 10 items, so a size that is a multiple of 10 suggests another
                    // page: 20 items after two pages asks for page 3, while 17 means the last page
                    // was partial and loading stops.
                    if (groupFightList != null && groupFightList.size() % 10 == 0) {
                        mCurrentPage++;
                        initList(mCurrentPage);
                    } else {
                        mListView.finishLoadMore();
                    }
                }

                @Override
                public void onRefresh() {
                    mCurrentPage = 1;
                    initList(mCurrentPage);
                }
            });
            adapter.setListener(new GroupFightAdapter.GroupFightListener() {
                @Override
                public void fightGroupDetail(String groupId, int state, String goodsId) {
                    // The adapter reports (groupId, state, goodsId), but goFightGroupDetail takes
                    // the state first, hence the reordered arguments.
                    goFightGroupDetail(state, groupId, goodsId);
                }

                @Override
                public void groupOrderDetail(String orderSn) {
                    goGroupOrderDetail(orderSn);
                }

                @Override
                public void groupShare(String title, String address, String share_link, String image_link, int type) {
                    commonListener.groupShare(title, address, share_link, image_link, type);
                }
            });
            initList(mCurrentPage);
        }
    }

    /**
     * @param fightType 拼团状态
     * @param groupId   拼团Id
     * @param goodsId   商品Id
     */
    private void goFightGroupDetail(int fightType, String groupId, String goodsId) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        // The state travels as a String extra, so receivers read it with getStringExtra, not
        // getIntExtra.
        intent.putExtra("state", fightType + "");
        intent.putExtra("goods_id", goodsId);
        // State 1 opens the in-progress screen, 2 or 4 the success screen and 3 the failure
        // screen; any other value starts nothing.
        if (fightType == 1) {
            intent.setClass(getActivity(), FightGroupIngActivity.class);
            getActivity().startActivity(intent);
        }
        if (fightType == 2 || fightType == 4) {
            intent.setClass(getActivity(), FightGroupSucActivity.class);
            getActivity().startActivity(intent);
        }
        if (fightType == 3) {
            intent.setClass(getActivity(), FightGroupFailActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private void goGroupOrderDetail(String shopSn) {
        Intent intent = new Intent(getActivity(), GroupOrderDetailActivity.class);
        intent.putExtra("order_shop_sn", shopSn);
        getActivity().startActivity(intent);
    }

    /**
     * Shows exactly one of the empty layout and the list, never both.
     */
    private void setEmptyViewVisibility(Boolean visible) {
        if (visible) {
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
        // Reloads page 1 on every resume while visible, so returning from a detail screen shows
        // fresh states.
        if (!isPrepare || !isVisible) {
            return;
        }
        mCurrentPage = 1;
        initList(mCurrentPage);
    }

    /**
     * 按 groupType 请求对应 state 的拼团列表
     */
    private void initList(int page) {
        // Only types 0 to 3 send a request, each as the same number in string form; any other
        // groupType leaves the list unchanged.
        switch (groupType) {
            case 0:
                getGroupFightList(page, "0");
                break;
            case 1:
                getGroupFightList(page, "1");
                break;
            case 2:
                getGroupFightList(page, "2");
                break;
            case 3:
                getGroupFightList(page, "3");
                break;

        }
    }

    private void getGroupFightList(final int currentPage, String groupState) {
        show();
        String url = ApiEndpoints.groupListUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("state", groupState);
        params.put("page", String.valueOf(currentPage));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                // Every callback ends the list's loading indicator, whatever the outcome.
                mListView.finishLoadMore();
                GroupFightListBean bean = Gson2Java.getInstance().get(response, GroupFightListBean.class);
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    // Page 1 swaps in the parsed list and hands that same reference to the adapter
                    // via setGroups, so later pages appended with addAll show after
                    // notifyDataSetChanged.
                    if (currentPage == 1) {
                        groupFightList.clear();
                        setEmptyViewVisibility(false);
                        groupFightList = bean.getData();
                        adapter.setGroups(groupFightList);
                        adapter.notifyDataSetChanged();
                    } else {
                        groupFightList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty later page keeps the items already shown; only an empty first page
                    // switches to the empty layout.
                    if (currentPage == 1) {
                        setEmptyViewVisibility(true);
                    }
                }

            }

            @Override
            public void successState0(String info) {
                dismiss();
                mListView.finishLoadMore();
                // Rolls the counter back so the next load-more retries the same page, e.g. a
                // failed page 3 sets it to 2 and the next load-more asks for 3 again.
                if (currentPage > 1) mCurrentPage = currentPage - 1;
                stateOToast(info);
            }

            @Override
            public void failure(String error) {
                dismiss();
                mListView.finishLoadMore();
                if (currentPage > 1) mCurrentPage = currentPage - 1;
                errorToast(error);
            }
        });
    }

    // 供外部设置监听
    public void setCommonListener(CommonListener commonListener) {
        this.commonListener = commonListener;
    }


    /**
     * Implemented by the host screen to perform the share that the adapter triggers.
     */
    public interface CommonListener {

        void groupShare(String title, String address, String share_link, String image_link, int type);

    }

}
