/*
 * Shows a two-pane goods category screen: the left ListView holds first-level categories, and
 * picking one requests its second- and third-level categories for the right list. First-level data
 * comes from the host IndexActivity when it already holds entries, otherwise from the server;
 * either way the first entry's id becomes pid and drives the child request. The click handler and
 * the request callback share pid and firstClassPosition, and the callback uses the position to
 * drop replies for an item that is no longer selected. A ValueAnimator set up once in onInit
 * scrolls the tapped item toward the middle of the left list.
 */
package com.sylarix.nanniwan.controal.navigate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.FirstClassifyAdapter;
import com.sylarix.nanniwan.adapter.GoodsClassifySortAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpFragment;
import com.sylarix.nanniwan.bean.navigate.GoodsChildClassifyBean;
import com.sylarix.nanniwan.bean.navigate.GoodsFirstClassifyBean;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.GoodsChildClassifyParser;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.widget.MyLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortFragment extends BaseHttpFragment {

	@BindView(R.id.sort_lv)
	ListView listView; // 一级分类列表
	@BindView(R.id.sort_right_lv)
	ListView mListViewRight;
	@BindView(R.id.sort_right_ll)
	MyLinearLayout sortRightLl;
	@BindView(R.id.search_content_ll)
	LinearLayout searchLayout;

	private FirstClassifyAdapter adaperLeft; // 一级分类
	/**
	 * Created in initList but attached to the right list only from the size-change listener of
	 * sortRightLl.
	 */
	private GoodsClassifySortAdapter sortAdapter;
	/**
	 * Stays null until the first child-category reply is parsed, so a size change before then
	 * hands the adapter null.
	 */
	private List<GoodsChildClassifyBean> mList; // 二级分类
	private GoodsFirstClassifyBean mGoodsFirstClassifyBean;

	private int firstClassPosition = 0;   //一级列表当前的选中位置

	/**
	 * Set just before every getSecondAndThirdClassify call, which sends it as the "pid" parameter.
	 */
	private String pid;

	private ValueAnimator valueAnimator;  //属性动画
	private int scollDistance = 0;     //已滚动的距离
	private int animationCount = 0;    //累计的动画值
	/**
	 * Signed pixel offset: positive scrolls the list content up toward later items, negative
	 * toward earlier ones.
	 */
	private int sCount;     //每次移动的总距离
	private boolean isFirst = true;    //第一次执行回调


	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_sort, container, false);
	}

	@Override
	protected void onInit() {
		super.onInit();
		searchLayout.setOnClickListener(this);
		// The cast requires the host to be an IndexActivity; the bean read here may be null or
		// empty, which getFirstClassify handles by fetching it.
		mGoodsFirstClassifyBean = ((IndexActivity) getActivity()).mGoodsFirstClassifyBean;
		// Must run before getFirstClassify, whose success paths use adaperLeft and sortAdapter
		// created here.
		initList();
		valueAnimator = new ValueAnimator();
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame adds the current animated value (which runs from 0 to sCount) to the
				// total; while the total stays within sCount's size, that value is scrolled and
				// recorded in scollDistance, and once it passes, a single scroll of sCount -
				// scollDistance is issued instead.
				animationCount += (int) animation.getAnimatedValue();
				if (Math.abs(animationCount) <= Math.abs(sCount)) {
					listView.smoothScrollBy((Integer) animation.getAnimatedValue(), 0);
					scollDistance += (int) animation.getAnimatedValue();
				} else {
					// isFirst limits that final scroll to once per animation run.
					if (isFirst) {
						listView.smoothScrollBy(sCount - scollDistance, 0);
						isFirst = false;
					}
				}
			}
		});
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Counters are reset at start and again at end, so each tap's run counts from zero
				// even if an earlier run ended early.
				scollDistance = 0;
				animationCount = 0;
				isFirst = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				scollDistance = 0;
				animationCount = 0;
				isFirst = true;
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		getFirstClassify();
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.search_content_ll:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;
		}
	}

	/**
	 * 初始化ListView
	 */
	private void initList() {
		listView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
		listView.setDividerHeight(ScreenUtil.dip2px(getActivity(), 1.0f));
		mListViewRight.setDividerHeight(0);
		adaperLeft = new FirstClassifyAdapter(getActivity());
		listView.setAdapter(adaperLeft);
		// The bean may still be null or empty here; the network path in getFirstClassify fills the
		// adapter later.
		adaperLeft.setClassifyData(mGoodsFirstClassifyBean);
		adaperLeft.notifyDataSetChanged();
		listView.setSelection(0);

		sortAdapter = new GoodsClassifySortAdapter(getActivity());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				//一级列表选中状态
				adaperLeft.setSelectedPosition(position);
				adaperLeft.notifyDataSetChanged();

				// position indexes the same getData() list that adaperLeft shows.
				pid = mGoodsFirstClassifyBean.getData().get(position).getGc_id();
				firstClassPosition = position;
				getSecondAndThirdClassify();

				// Every row is treated as having the tapped row's height when the scroll distance
				// is computed.
				int firstItemHeight = view.getMeasuredHeight();  //item的高度
				int dividerHeight = listView.getDividerHeight();
				setSelectPosition(position, firstItemHeight, dividerHeight);   //将选中项滚动到列表中间


			}
		});
		sortRightLl.setSizeChangeListener(new MyLinearLayout.OnSizeChangedListener() {
			@Override
			public void sizeChange(int l, int t, int oldl, int oldt) {
				// Each size change passes the container's measured width to the adapter and
				// reattaches it, so the right list is rebuilt from the current mList.
				sortAdapter.setSelectedPosition(sortRightLl.getMeasuredWidth());
				sortAdapter.setItems(mList);
				mListViewRight.setAdapter(sortAdapter);
			}
		});
	}

	private void setSelectPosition(int selectItem, int firstItemHeight, int dividerHeight) {
		int frist = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		// Index of the row currently in the middle; for example, first 3 and last 10 give 3 + 8 /
		// 2 = 7.
		int middleSkipCount = frist + (last - frist + 1) / 2;
		valueAnimator.setDuration(1000);
		// Rows to move times row height plus divider; continuing the example, selecting 9 with 100
		// px rows and 2 px dividers gives 2 * 100 + 2 * 2 = 204.
		sCount = (selectItem - middleSkipCount) * firstItemHeight + (selectItem - middleSkipCount) * dividerHeight;
		valueAnimator.setIntValues(0, sCount);
		valueAnimator.start();
	}

	/**
	 * 获取商品一级分类
	 */
	private void getFirstClassify() {
		if (
				mGoodsFirstClassifyBean != null &&
						mGoodsFirstClassifyBean.getData() != null &&
						mGoodsFirstClassifyBean.getData().size() > 0
				) {
			// Cached path: the first category is selected without any extra request.
			pid = mGoodsFirstClassifyBean.getData().get(0).getGc_id();
			firstClassPosition = 0;
			getSecondAndThirdClassify();
		} else {
			show();
			String url = ApiEndpoints.childCategoryUrl;
			HttpClient.getInstance().get2(url, null, new JsonCallback() {
				@Override
				public void successState1(String response) {
					dismiss();
					mGoodsFirstClassifyBean = Gson2Java.getInstance().get(response, GoodsFirstClassifyBean.class);
					// An empty or unparseable reply leaves the left list empty and issues no child
					// request.
					if (mGoodsFirstClassifyBean != null && mGoodsFirstClassifyBean.getData() != null && mGoodsFirstClassifyBean.getData().size() > 0) {
						adaperLeft.setClassifyData(mGoodsFirstClassifyBean);
						adaperLeft.notifyDataSetChanged();
						pid = mGoodsFirstClassifyBean.getData().get(0).getGc_id();
						getSecondAndThirdClassify();
					}
				}

				@Override
				public void successState0(String msg) {
					stateOToast(msg);
					dismiss();
				}

				@Override
				public void failure(String error) {
					errorToast(error);
					dismiss();
				}
			});
		}
	}

	/**
	 * 获取二三级商品分类
	 */
	private void getSecondAndThirdClassify() {
		show();
		String url = ApiEndpoints.grandchildCategoryUrl;
		Map<String, String> map = new HashMap<>();
		map.put("pid", pid);
		// Captures which first-level item this request is for, before the reply arrives.
		final int requestPosition = firstClassPosition;
		doPost(url, map, new JsonCallback() {
			@Override
			public void successState1(String response) {
				dismiss();
				// If the user tapped another item meanwhile, this older reply is dropped; dismiss
				// runs first so the loading indicator still closes.
				if (requestPosition != firstClassPosition) {
					return;
				}
				GoodsFirstClassifyBean.DataEntity dataEntity = mGoodsFirstClassifyBean.getData().get(firstClassPosition);
				// The selected first-level entry is wrapped as a child bean and handed to the
				// parser along with the reply.
				GoodsChildClassifyBean goodsChildClassifyBean = new GoodsChildClassifyBean(dataEntity.getGc_id(), dataEntity.getGc_name()
						, dataEntity.getGc_parent_id(), dataEntity.getGc_logo(), 0);
				mList = GoodsChildClassifyParser.parseChildClassifies(response, goodsChildClassifyBean);
				// A null parse result keeps whatever the right list showed before.
				if (mList != null) {
					sortAdapter.setItems(mList);
					sortAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void successState0(String msg) {
				stateOToast(msg);
				dismiss();
			}

			@Override
			public void failure(String error) {
				dismiss();
				errorToast(error);
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 可见且一级分类尚未加载时才请求，避免重复请求
		if (!isHidden() && mGoodsFirstClassifyBean == null) {
			getFirstClassify();
		}
	}
}
