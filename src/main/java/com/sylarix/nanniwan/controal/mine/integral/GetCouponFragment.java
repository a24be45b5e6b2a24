/*
 * Shows a paged coupon-center list for one category and lets the user claim a coupon or go
 * shopping with it. getCouponLs loads pages, and its movingToNextPage flag chooses between
 * appending and replacing dataList. The adapter's get and shop actions lead to doGetCoupon and
 * doShop, which both find the tapped coupon by id in the adapter's list. After a claim, the
 * server's left_num decides whether that row's button is switched.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.CouponCenterAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.coupon.CouponCenterBean;
import com.sylarix.nanniwan.bean.coupon.CouponCenterDataBean;
import com.sylarix.nanniwan.bean.coupon.CouponGetBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//优惠券领取
public class GetCouponFragment extends BaseFragment {
	private CouponCenterAdapter adapter;
	@org.kymjs.kjframe.ui.BindView(id = R.id.fragment_coupon_lv)
	LoadMoreListView couponLv;
	@org.kymjs.kjframe.ui.BindView(id = R.id.empty_rl)
	LinearLayout emptyLl;
	/**
	 * The 1-based page number. onLoadMore raises it before the request, and it is lowered again
	 * only on a state-0 reply or a failure.
	 */
	private int currentPage = 1;
	private String type;
	/**
	 * Shared with the adapter from construction onwards, so both read the same rows.
	 */
	private List<CouponCenterDataBean> dataList = new ArrayList<CouponCenterDataBean>();
	private boolean isPrepare = false;
	

	/**
	 * Sets the filter. "Is_ccb" sends is_ccb=1, an empty or null value sends no filter, and
	 * anything else is sent as gc_ids.
	 */
	public void setTYPE(String type) {
		this.type = type;
	}


	@Override
	protected View inflaterView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		return arg0.inflate(R.layout.fragment_get_coupon, arg1, false);
	}

	@Override
	protected void onInit() {
		super.onInit();
		isPrepare = true;
		initList();
		lazyLoad();
	}

	@Override
	public void onResume() {
		super.onResume();
	    //onResume数据刷新
		if(isPrepare&& isVisible) {
			currentPage = 1;
			getCouponLs(type, false);
		}
	}

	// 初始化列表数据
	private void initList() {
		adapter = new CouponCenterAdapter(getActivity(),
				dataList, true);
		couponLv.setAdapter(adapter);
		couponLv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						// Unlike the points list, paging is not limited by item count. An empty
						// next page keeps the raised page number.
						currentPage++;
						getCouponLs(type, true);
					}

					@Override
					public void onRefresh() {
						currentPage = 1;
						getCouponLs(type, false);
					}
				});
		// 设置点击接口
		adapter.setListener(new CouponCenterAdapter.CouponCenterActionListener() {

			@Override
			public void get(String couponId) {
				doGetCoupon(couponId);
			}

			@Override
			public void shop(String couponId) {
				doShop(couponId);
			}

		});
	}

	private void getCouponLs(String type, final boolean movingToNextPage) {
		Logger.e("getCouponLs:", "id:" + type);
		show();
		String url = ApiEndpoints.couponListUrl;
		Map<String, String> params = new HashMap<>();
		params.put("user_token", UserSession.accessToken);
		params.put("page", String.valueOf(currentPage));
		if ("Is_ccb".equals(type)) {
			params.put("is_ccb", "1");
		} else if (!TextUtils.isEmpty(type)) {
			params.put("gc_ids", type);
		}
		// The user token is sent with every list request.
		doPost(url, params, new JsonCallback() {

			@Override
			public void successState1(String result) {
				CouponCenterBean bean = Gson2Java
						.getInstance().get(result, CouponCenterBean.class);
				// A null or empty page leaves dataList as it is when loading more; a refresh clears it.
				if (bean != null && bean.getData() != null
						&& bean.getData().size() > 0) {
					if (!movingToNextPage) {
						dataList.clear();
					}
					dataList.addAll(bean.getData());
					// The adapter gets the member level from each non-empty reply.
					adapter.setMemberType("" + bean.getHonour_level());
					adapter.setCoupons(dataList);
					adapter.notifyDataSetChanged();
				} else if (!movingToNextPage) {
					dataList.clear();
					adapter.setCoupons(dataList);
					adapter.notifyDataSetChanged();
				}
				// The empty view is decided by the adapter's current rows after the merge.
				isCouponListEmpty(adapter.getCoupons().size());
				couponLv.onLoadComplete();
				dismiss();
			}

			@Override
			public void successState0(String result) {
				if (movingToNextPage) {
					currentPage--;
				}
				dismiss();
				couponLv.onLoadComplete();
				try {
					JSONObject jsonObject = new JSONObject(result);
					String errCode = jsonObject.getString("errcode");
					// Error code "10303" is handled silently, without a toast.
					if (!"10303".equals(errCode)) {
						stateOToast(result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(String error) {
				if (movingToNextPage) {
					currentPage--;
				}
				dismiss();
				couponLv.onLoadComplete();
			}

		});

	}

	// 领取优惠券
	private void doGetCoupon(final String couponId) {
		show();
		String url = ApiEndpoints.couponGetUrl;
		Map<String, String> params = new HashMap<>();
		params.put("user_token", UserSession.accessToken);
		params.put("coupon_id", couponId);
		doPost(url, params, new JsonCallback() {

			@Override
			public void successState1(String result) {
				dismiss();
				// 提示用户领取成功
				Toaster.show(getActivity().getApplicationContext(),
						getResources().getString(R.string.coupon_get_suc_toast));
				CouponGetBean bean = Gson2Java.getInstance()
						.get(result, CouponGetBean.class);
				// left_num 1 makes refreshBtn set has_left to 0 on the matching row.
				if (bean != null && bean.getLeft_num() == 1) {
					refreshBtn(couponId);
				}
			}

			@Override
			public void successState0(String result) {
				dismiss();
				try {
					JSONObject jsonObject = new JSONObject(result);
					String errCode = jsonObject.getString("errcode");
					if (!"10303".equals(errCode)) {
						stateOToast(result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(String error) {
				dismiss();
			}

		});
	}

	// 刷新按钮
	private void refreshBtn(String couponId) {
		int currentItem = findCurrentCouponById(couponId);
		if (currentItem != -1) {
			// 刷新按钮显示
			adapter.getCoupons().get(currentItem).setHas_left(0);// 设置为优惠劵不存在
			adapter.notifyDataSetChanged();
		}
	}

	// 获得当前点击的卡券的索引
	private int findCurrentCouponById(String couponId) {
		for (int i = 0; i < adapter.getCoupons().size(); i++) {
			if (couponId.equals(adapter.getCoupons().get(i).getId())) {
				return i;
			}
		}
		return -1;
	}

	// 设置空页面视图
	private void isCouponListEmpty(int size) {
		if (size > 0) {
			couponLv.setVisibility(View.VISIBLE);
			emptyLl.setVisibility(View.GONE);
		} else {
			couponLv.setVisibility(View.GONE);
			emptyLl.setVisibility(View.VISIBLE);
		}
	}

	// 去购物
	private void doShop(String couponId) {
		int currentItem = findCurrentCouponById(couponId);
		if (currentItem != -1) {
			CouponCenterDataBean couponCenterDataBean = adapter.getCoupons().get(currentItem);
			String range_type = couponCenterDataBean.getRange_type();
			String gc_ids = couponCenterDataBean.getGc_ids();
			String product_ids = couponCenterDataBean.getProduct_ids();
			if (product_ids == null) {
				product_ids = "";
			}
			// The single-product rule matches the points popup. For example, "12" opens the
			// product page, and "12,34" or "" opens the store list with the coupon's filters.
			if (!product_ids.contains(",")
					&& !StringUtil.isEmpty(product_ids)) {// 1个商品
				if ("1".equals(couponCenterDataBean.getIs_show()) && "2".equals(range_type)) {
					Intent intent = new Intent(getActivity(), SelfSupportHomeActivity.class);
					startActivity(intent);				
				} else {
					Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
					intent.putExtra("commonid", product_ids);
					startActivity(intent);
				}
			} else {// 多个商品

				Intent intent = new Intent(getActivity(), SelfSupportHomeActivity.class);
				intent.putExtra("range_type", range_type);
				intent.putExtra("gc_ids", gc_ids);
				intent.putExtra("product_ids", product_ids);
				intent.putExtra("coupon_show", "1");
				startActivity(intent);
			}
		}
	}

	@Override
	public void lazyLoad() {
		// This is called from onInit once isPrepare is set, and presumably again when the fragment
		// becomes visible. It always reloads page 1 without appending.
		if(isPrepare && isVisible) {
			getCouponLs(type, false);
		}
	}
}
