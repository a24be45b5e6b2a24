/*
 * Shows one of two message lists in a single shared list view, picked by the tab position set
 * before onInit runs. Position 0 loads the logistics messages in one request with no paging. Any
 * other position loads platform messages page by page, appending a page when the user scrolls to
 * the end. Tapping a platform message opens the self-support home screen. Both lists switch the
 * shared empty-state layout and the list view between visible and gone.
 */
package com.sylarix.nanniwan.im.imcontroller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.NotificationListViewAdapter;
import com.sylarix.nanniwan.adapter.PlatformMessageAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.messages.OrderMessageBean;
import com.sylarix.nanniwan.bean.messages.PlatformMessageBean;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.PlatformMessageParser;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationFragment extends BaseFragment {
	@org.kymjs.kjframe.ui.BindView(id = R.id.fragment_notification_listview)
	LoadMoreListView listView;

	@org.kymjs.kjframe.ui.BindView(id = R.id.notification_empty_ll)
	LinearLayout emptyLl;
	/**
	 * 物流列表的适配器
	 */
	private NotificationListViewAdapter adapter;
	/**
	 * 物流列表数据list
	 */
	private List<OrderMessageBean.DataBean> orderList;
	/**
	 * 平台信息列表数据
	 */
	private List<HashMap<String, Object>> notifyList;
	/**
	 * 平台信息列表适配器
	 */
	private PlatformMessageAdapter platformAdapter;

	/**
	 * 0 selects the logistics list and any other value the platform list. It is read only in
	 * onInit, so setTabPosition has to be called before the fragment initialises.
	 */
	private int currentTabPosition = 0;
	/**
	 * 网络请求参数
	 */
	private int currentPage = 1;
	/**
	 * Tells the platform request's success handler whether to append the returned page or replace
	 * the list, and whether a failed or empty result should undo the page increment.
	 */
	private boolean isLoadMore = false;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_notification, null);
	}

	@Override
	protected void onInit() {
		super.onInit();
		// Only one list is set up per fragment instance, and the other list's fields stay null.
		if(currentTabPosition == 0){
			initLogisticsList();
		}else{
			initPlatformList();
		}
	}

	public void setTabPosition(int position) {
		this.currentTabPosition = position;
	}

	private void initLogisticsList() {
		orderList = new ArrayList<>();
		adapter = new NotificationListViewAdapter(getActivity());
		adapter.setDataList(orderList);
		listView.setAdapter(adapter);
		getOrderMsgList();
	}



	private void getOrderMsgList(){
		final String url = ApiEndpoints.logisticsMsgListUrl;
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("user_token", UserSession.accessToken);
		show();
		doPost(url, params, new JsonCallback(){
			@Override
			public void successState1(String response) {
				OrderMessageBean bean= Gson2Java.getInstance().get(response,OrderMessageBean.class);
				// A null or empty data list shows the empty layout instead of the list.
				List<OrderMessageBean.DataBean> list = bean.getData();
				if (list != null && list.size() != 0) {
					// The list is cleared before adding, so repeating the request replaces the old
					// rows instead of duplicating them.
					orderList.clear();
					emptyLl.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					orderList.addAll(list);
					adapter.notifyDataSetChanged();
				} else {
					emptyLl.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				dismiss();
			}

			@Override
			public void successState0(String response) {
				dismiss();
				stateOToast(response);
			}

			@Override
			public void failure(String response) {
				dismiss();
				errorToast(response);
			}

		});
	}

	private void initPlatformList() {
		notifyList = new ArrayList<>();
		platformAdapter = new PlatformMessageAdapter(getActivity());
		platformAdapter.setMessages(notifyList);
		platformAdapter.setListener(new PlatformMessageAdapter.ShopClickListener() {
			@Override
			public void shop(int position) {
				doShop(position);
			}
		});
		listView.setAdapter(platformAdapter);

		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onRefresh() {
				listView.loadComplete();
			}

			@Override
			public void onLoadMore() {
				// A full multiple of 10 items is taken to mean another page may exist. For
				// example, 20 items requests page 3, while 15 items means the last page was short,
				// so loading stops.
				if (notifyList.size() > 0 && notifyList.size() % 10 == 0) {
					isLoadMore = true;
					currentPage++;
					getPlatformList();
				} else {
					// 没有更多数据
					listView.loadComplete();
				}
			}
		});
		getPlatformList();
	}

	/**
	 * 平台消息点击进入自营页面
	 */
	private void doShop(int position) {
		// The position indexes notifyList directly. An entry whose "data" value is missing or is
		// not a PlatformMessageBean fails the instanceof check and is ignored.
		HashMap<String, Object> map = notifyList.get(position);
		Object obj = map.get("data");
		if(obj instanceof PlatformMessageBean){
			PlatformMessageBean bean = (PlatformMessageBean) obj;
			if(bean != null){
				String range_type = bean.getRange_type();
				Intent intent = new Intent(getActivity(), SelfSupportHomeActivity.class);
				intent.putExtra("range_type",range_type);
				intent.putExtra("gc_ids",bean.getGc_ids());
				intent.putExtra("product_ids",bean.getProduct_ids());
				//赋值为'1'时跳转优惠券可领取页面展示出来
				intent.putExtra("coupon_show","1");
				startActivity(intent);
			}
		}
	}

	private void getPlatformList() {
		String url = ApiEndpoints.platformMsgListUrl;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_token", UserSession.accessToken);
		params.put("page", currentPage+"");
		show();
		doPost(url, params, new JsonCallback() {
			@Override
			public void successState1(String response) {
				dismiss();
				List<HashMap<String, Object>> msgList = PlatformMessageParser.parseMessages(response);
				if(msgList != null && msgList.size() > 0){
					// A first load replaces the contents, and a load-more appends to them.
					if(!isLoadMore){
						notifyList.clear();
					}
					notifyList.addAll(msgList);
					platformAdapter.notifyDataSetChanged();
				}else{
					// An empty page during load-more rolls the page back. For example, if page 3
					// comes back empty, currentPage returns to 2, so the next scroll asks for page
					// 3 again.
					if(isLoadMore && currentPage > 1){
						currentPage--;
					}
				}
				// The empty state is decided from the accumulated list, not this response, so an
				// empty extra page keeps the earlier rows visible.
				if(notifyList.size() == 0){
					emptyLl.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else{
					emptyLl.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				// loadComplete is called in every outcome, and each branch of onLoadMore either
				// requests a page or calls it as well.
				listView.loadComplete();
			}

			@Override
			public void successState0(String response) {
				dismiss();
				stateOToast(response);
				if(isLoadMore && currentPage > 1){
					currentPage--;
				}
				listView.loadComplete();
			}

			@Override
			public void failure(String response) {
				dismiss();
				errorToast(response);
				if(isLoadMore && currentPage > 1){
					currentPage--;
				}
				listView.loadComplete();
			}
		});
	}



	@Override
	public void lazyLoad() {
		if (!isPrepare || !isVisible) {
			return;
		}

	}

}
