/*
 * Shows the user's prize list page by page, ten items a page, and sends a tapped prize either to
 * its detail screen or to the add-address screen. Paging state lives in currentPage and
 * isLoadMore. onResume and pull-to-refresh reset them to page 1 and replace the list, while
 * load-more moves to the next page and appends to it. An empty or failed load-more rolls the page
 * back, so the same page is asked for again. Tapping an item first fetches the shipping address,
 * then picks where to go from the coupon flag, whether an address exists, the state and the expiry
 * flag.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.SilkBagAwardAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.mine.integral.MyAwardBean;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Bridge;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the adapter's PrizeClickListener so that item taps arrive in click().
 */
public class SilkBagTwoFragment extends BaseFragment implements SilkBagAwardAdapter.PrizeClickListener{
    /** 空时显示 */
    @BindView(id = R.id.award_empty_ll)
    LinearLayout awardEmptyLl;

    @BindView(id = R.id.fragment_award_listview)
    LoadMoreListView awardLv;

    private SilkBagAwardAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared on page-1 loads and appended to on
     * load-more, so its size is the number of prizes shown.
     */
    private List<MyAwardBean.PrizeListBean> list;

    /** 当前页 */
    private int currentPage = 1;

    /** 是否是加载更多 */
    private boolean isLoadMore = false;

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_silkbag_two, null);
        return view;
    }

    @Override
    protected void onInit() {
        super.onInit();
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, for example after coming back from
        // the detail or add-address screen, so changes made there appear in the list.
        isLoadMore = false;
        currentPage = 1;
        getAwardDetail();  //获取奖励列表
    }

    private void initAdapter() {
        list = new ArrayList<MyAwardBean.PrizeListBean>();
        adapter = new SilkBagAwardAdapter(getActivity());
        adapter.setPrizeList(list);
        awardLv.setAdapter(adapter);
        adapter.setClickListener(this);

        awardLv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A non-empty size that is an exact multiple of 10 means the last page came back
                // full, so another page may exist. With 20 items this asks for page 3; with 25 or
                // 0 items it only stops the indicator and sends no request.
                if(list.size() > 0 && list.size() % 10 == 0) {
                    isLoadMore = true;
                    currentPage++;
                    getAwardDetail();
                } else {
                    awardLv.finishLoadMore();
                }
            }

            @Override
            public void onRefresh() {
                //刷新到顶部
                isLoadMore = false;
                currentPage = 1;
                getAwardDetail();
            }
        });

    }

    /**
     *获取奖励明细
     */
    private void getAwardDetail(){
        String url = ApiEndpoints.integralSilkbagUrl;
        HashMap<String,String> map= new HashMap<String,String>();
        // Page numbers start at 1. The pagesize of 10 must match the multiple-of-10 check in
        // onLoadMore.
        map.put("page",currentPage+"");
        map.put("pagesize", "10");
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                MyAwardBean bean= Gson2Java.getInstance().get(json,MyAwardBean.class);
                if(bean!=null){
                    List<MyAwardBean.PrizeListBean> prizeList = bean.prizeList;
                    if(prizeList!=null && prizeList.size() > 0) {
                        if(!isLoadMore) {  //如果不是加载更多就清空集合
                            list.clear();
                        }
                        list.addAll(prizeList);
                        adapter.setPrizeList(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page during load-more undoes the earlier increment. If page 3
                        // comes back empty, currentPage returns to 2 and the next scroll asks for
                        // page 3 again. The guard keeps the page from dropping below 1.
                        if(isLoadMore && currentPage > 1)
                            currentPage--;
                    }

                    //处理是否是空界面的逻辑
                    if (list.size() == 0) {
                        awardEmptyLl.setVisibility(View.VISIBLE);
                        awardLv.setVisibility(View.GONE);
                    } else {
                        awardEmptyLl.setVisibility(View.GONE);
                        awardLv.setVisibility(View.VISIBLE);
                    }

                    awardLv.finishLoadMore();
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                // Same rollback as for an empty page, so a failed load-more can be retried.
                if(isLoadMore && currentPage > 1)
                    currentPage--;
                awardLv.finishLoadMore();
                stateOToast(json);
            }
            @Override
            public void failure(String error) {
                dismiss();
                if(isLoadMore && currentPage > 1)
                    currentPage--;
                awardLv.finishLoadMore();
                errorToast(error);
            }
        });

    }

    /** 获取收货地址信息 */
    public void getShippingAddress(final String awardSn, final boolean isCoupn, final int state, final int isExpire) {
        String url = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                AddressSingleBean bean = Gson2Java.getInstance().get(json, AddressSingleBean.class);
                // Branch order matters. Coupons skip the address entirely. A saved address (first
                // entry only) is handed over through Bridge under "address_single". Only a
                // non-coupon, non-expired prize in a state other than 1 or 2 with no address opens
                // AddAddressActivity instead of the detail screen.
                if(isCoupn){  //是优惠券,不需要填写地址
                    goAwardDeatail(awardSn,isCoupn,state,isExpire);
                }else if(bean.getData() != null && bean.getData().size() != 0){
                    AddressSingleBean.AddressBean addressBean = bean.getData().get(0);
                    Bridge.getIt().put("address_single", addressBean);
                    goAwardDeatail(awardSn,isCoupn,state,isExpire);
                } else if (state == 1 || state == 2 || isExpire == 1) {  //状态为1、2或已过期时不跳添加地址
                    goAwardDeatail(awardSn,isCoupn,state,isExpire);
                } else {
                    Intent intent = new Intent(getActivity(), AddAddressActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });

    }

    /** 跳到详情页面 */
    private void goAwardDeatail(String awardSn,boolean isCoupon,int state,int isExpire){
        Intent intent = new Intent(getActivity(), AwardDetailActivity.class);
        intent.putExtra("award_sn",awardSn);  //奖励sn
        intent.putExtra("is_coupon",isCoupon); //是否是优惠券
        // Expiry overrides the server state: isExpire 1 always sends state 3, so state 1 with
        // isExpire 1 becomes 3. Otherwise the state passes through unchanged.
        intent.putExtra("state",(isExpire == 1 ? 3 : state));     //状态
        getActivity().startActivity(intent);
    }

    @Override
    public void lazyLoad() {
        if (!isPrepare || !isVisible) {
            return;
        }
    }

    /** 点击查看该奖励的信息 */
    @Override
    public void click(String awardSn, boolean isCoupon, int state, int isExpire) {
        // Every tap goes through the address lookup first; the detail screen is opened only from
        // that lookup's callback.
        getShippingAddress(awardSn,isCoupon, state,isExpire);
    }

}
