/*
 * Lists search results in one of two modes chosen by the launching Intent: purchase requests (flag
 * 0) or supply listings (flag 1), both requested page by page with the intent's search words.
 * onInit reads the intent first, because initList picks the adapter and list from flag and the
 * first request picks its endpoint from it. Each mode keeps its own list, handed to its adapter in
 * initList and filled in place by the callbacks: a first load replaces the contents or shows the
 * empty view, a load-more appends. mPage serves both paths and is rolled back when a load-more
 * request does not succeed.
 */
package com.sylarix.nanniwan.controal.navigate;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.ProcurementAdapter;
import com.sylarix.nanniwan.adapter.ProvisionRorSearchAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.search.SearchProvisionListBean;
import com.sylarix.nanniwan.bean.treadlead.PurchaseListBean;
import com.sylarix.nanniwan.controal.treadLead.ProcurementActivity;
import com.sylarix.nanniwan.controal.treadLead.ProvisionActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.PurchaseListParser;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreadLeadListActivity extends BaseHttpActivity {

	private List<PurchaseListBean> mList; // 采购需求列表
	private List<SearchProvisionListBean.DataEntity> mPList;  //货源列表
	private ProcurementAdapter mProcurementAdapter;
	private ProvisionRorSearchAdapter mProvisionAdapter;
	@BindView(id = R.id.treadleadlist_lv)
	private YzzRecycleView mRecycleView;
	@BindView(id = R.id.layout_empty_search)
	private View layoutEmptySearch;
	@BindView(id = R.id.search_layout)
	private View searchLayout;

	private int flag = 0; // 0代表是采购需求列表，1代表是货源列表
	/**
	 * Starts at 1, is raised before each load-more request and lowered again if that request
	 * fails.
	 */
	private int mPage = 1;

	private String searchWords;

	@Override
	public void initTitle() {
	}

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_treadleadlistactivity);
	}
	@Override
	public void onInit() {
		super.onInit();
		initIntent();
		initSearchEdit();
		initList();
		switch (flag) {
			case 0:
				getPurChasList(false);
				break;
			case 1:
				getProvision(false);
				break;
		}
	}

	private void initSearchEdit() {
		if (!StringUtil.isEmpty(searchWords)) {
			((TextView) searchLayout.findViewById(R.id.serch_words)).setText(searchWords);
		}
	}

	/**
	 * 获取界面切换、搜索词条的信息
	 */
	private void initIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra falls back to the purchase mode.
			flag = intent.getIntExtra("flag", 0);
			// May be null; both the search box and the request parameters treat null or empty as
			// no search words.
			searchWords = intent.getStringExtra("search_words");
		}
	}
	/**
	 * 初始化列表
	 */
	private void initList() {
		// Created once; the callbacks clear and add to these same lists instead of assigning new
		// ones.
		mList = new ArrayList<>();
		mPList = new ArrayList<>();
		mRecycleView.setLayoutManager(new LinearLayoutManager(this), LinearLayoutManager.VERTICAL);
		mRecycleView.addItemDecoration(new SpaceItemDecoration(this, LinearLayoutManager.VERTICAL));
		mRecycleView.setNeedFootFresh(true);
		mRecycleView.setNeedHeadFresh(true);
		if (flag == 0) {
			mProcurementAdapter = new ProcurementAdapter(this);
			mRecycleView.setMAdapter(mProcurementAdapter);
			mProcurementAdapter.setPurchases(mList);
		} else {
			mProvisionAdapter = new ProvisionRorSearchAdapter(this);
			mRecycleView.setMAdapter(mProvisionAdapter);
			mProvisionAdapter.setData(mPList);
		}
		mRecycleView.setOnLoadMoreListener(new YzzRecycleView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				if (flag == 0) {
					// Ten items per page: a size that is an exact multiple of 10, zero included,
					// asks for the next page, while 25 items (remainder 5) means the last page was
					// short, so loading just stops.
					if (mList != null && mList.size() % 10 == 0) {
						mPage++;
						getPurChasList(true);
					} else {
						mRecycleView.finishLoad();
					}
				} else {
					if (mPList != null && mPList.size() % 10 == 0) {
						mPage++;
						getProvision(true);
					} else {
						mRecycleView.finishLoad();
					}
				}
			}
		});
		mRecycleView.setOnItemClickListener(new YzzRecycleView.OnItemClickListener() {
			@Override
			public void onclick(View v, int position) {
				Intent intent = new Intent();
				if (flag == 0) {
					// position indexes the list of the current mode, so flag must match the
					// adapter chosen above.
					intent.putExtra("id", mList.get(position).getPurchase_id());
				} else {
					intent.putExtra("id", mPList.get(position).getSupply_id());
				}
				if (flag == 0) {
					intent.setClass(TreadLeadListActivity.this, ProcurementActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(TreadLeadListActivity.this, ProvisionActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 空view设置
	 * @param empty 是否为空
	 */
	private void setEmptyViewVisibility(Boolean empty) {
		if (empty) {
			layoutEmptySearch.setVisibility(View.VISIBLE);
			mRecycleView.setVisibility(View.GONE);
		} else {
			layoutEmptySearch.setVisibility(View.GONE);
			mRecycleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取货源列表
	 *
	 * @param isLoadMore 是否为加载更多
	 */
	private void getProvision(final boolean isLoadMore) {
		// The loading dialog is shown only for a first load; a load-more relies on the list footer
		// and finishLoad.
		if (!isLoadMore) {
			show();
		}
		String url = ApiEndpoints.searchSupplyUrl;
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(mPage));
		// Must match the 10 used in the load-more size check.
		map.put("pagesize", String.valueOf(10));
		map.put("search_words", TextUtils.isEmpty(searchWords) ? "" : searchWords);
		doPost(url, map, new JsonCallback() {
			@Override
			public void successState1(String response) {
				SearchProvisionListBean searchProvisionListBean = Gson2Java.getInstance().get(response, SearchProvisionListBean.class);
				// Load-more with data appends; a first load with data replaces the list and hides
				// the empty view; a first load with nothing shows the empty view; an empty
				// load-more changes nothing.
				if (isLoadMore && searchProvisionListBean != null && searchProvisionListBean.getData() != null && searchProvisionListBean.getData().size() > 0) {
					mPList.addAll(searchProvisionListBean.getData());
				} else if (!isLoadMore && searchProvisionListBean != null && searchProvisionListBean.getData() != null && searchProvisionListBean.getData().size() > 0) {
					mPList.clear();
					mPList.addAll(searchProvisionListBean.getData());
					setEmptyViewVisibility(false);
				} else if (!isLoadMore && (searchProvisionListBean == null || searchProvisionListBean.getData() == null || searchProvisionListBean.getData().size() == 0)) {
					setEmptyViewVisibility(true);
				}
				mRecycleView.finishLoad();
				dismiss();
			}

			@Override
			public void successState0(String msg) {
				if (isLoadMore) {
					// Undoes the increment from onLoadMore, so if page 3 fails mPage returns to 2
					// and the next load-more asks for 3 again.
					mPage--;
					mRecycleView.finishLoad();
				}
				dismiss();
				stateOToast(msg);
			}

			@Override
			public void failure(String error) {
				if (isLoadMore) {
					mPage--;
					mRecycleView.finishLoad();
				}
				dismiss();
				stateOToast(error);
			}
		});
	}

	/**
	 * 请求采购需求数据
	 */
	private void getPurChasList(final boolean isLoadMore) {
		if (!isLoadMore) {
			show();
		}
		String url = ApiEndpoints.searchBuyUrl;
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(mPage));
		map.put("pagesize", String.valueOf(10));
		map.put("search_words", TextUtils.isEmpty(searchWords) ? "" : searchWords);
		doPost(url, map, new JsonCallback() {
			@Override
			public void successState1(String response) {
				// Same branching as getProvision, but the reply is parsed by PurchaseListParser
				// into a plain list.
				List<PurchaseListBean> purchaseListBeen = PurchaseListParser.parsePurchaseList(response);
				if (isLoadMore && purchaseListBeen != null && purchaseListBeen.size() > 0) {
					mList.addAll(purchaseListBeen);
				} else if (!isLoadMore && purchaseListBeen != null && purchaseListBeen.size() > 0) {
					mList.clear();
					mList.addAll(purchaseListBeen);
					setEmptyViewVisibility(false);
				} else if (!isLoadMore && (purchaseListBeen == null || purchaseListBeen.size() == 0)) {
					setEmptyViewVisibility(true);
				}
				mRecycleView.finishLoad();
				dismiss();
			}

			@Override
			public void successState0(String msg) {
				if (isLoadMore) {
					mPage--;
					mRecycleView.finishLoad();
				}
				dismiss();
				stateOToast(msg);
			}

			@Override
			public void failure(String error) {
				// Page rollback as in getProvision; only a load-more had raised mPage.
				if (isLoadMore) {
					mPage--;
					mRecycleView.finishLoad();
				}
				dismiss();
				errorToast(error);
			}
		});
	}

}
