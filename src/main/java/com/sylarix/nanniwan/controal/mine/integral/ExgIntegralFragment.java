/*
 * Shows one category of coupons that can be bought with points as a paged list, and opens a popup
 * to exchange a chosen coupon or go shopping with it. The list comes from getIntegralList, which
 * is started by onInit through lazyLoad, by onResume, and by the list's pull-to-refresh and
 * load-more callbacks. All of these share currentPage, isOrderLoadMore and couponList: a refresh
 * replaces the list, and a load-more appends to it. When the adapter reports a tapped coupon,
 * showCoupon builds the popup in initCardReward and then shows it. From the popup, exchangeCoupon
 * posts the exchange, and the shop button opens a product or store screen.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.ExgIntegralAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.mine.integral.CouponBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.LoadMoreListView;
import com.sylarix.nanniwan.widget.PopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExgIntegralFragment  extends BaseFragment implements ExgIntegralAdapter.CouponShowListener{
	/**
	 * Set through setType before any request. The value "Is_ccb" asks the server for CCB coupons
	 * only, and any other value is sent as the gc_id category. getIntegralList calls type.equals,
	 * so the value must be non-null by then.
	 */
	private String type;
	private ExgIntegralAdapter adapter;
	@org.kymjs.kjframe.ui.BindView(id = R.id.fragment_coupon_lv)
	LoadMoreListView couponListView;
	@org.kymjs.kjframe.ui.BindView(id = R.id.empty_rl)
	LinearLayout emptyLl;
	/**
	 * The 1-based page that the next request sends. It is decremented again when a load-more gets
	 * an empty or failed reply, so the next load-more asks for the same page.
	 */
	private int currentPage = 1;
	private List<CouponBean.CouponListBean> couponList = new ArrayList<>();
	/**
	 * True only while a load-more request is in flight. It tells successState1 to append instead
	 * of replacing, and every callback resets it to false.
	 */
	private boolean isOrderLoadMore = false;
	private boolean isPrepare = false;
	/**
	 * window and view are replaced on each showCoupon, so only the most recently built popup can
	 * be closed through them.
	 */
	private PopWindow window;
	private View view;
	/**
	 * The points balance from the last list reply. The popup shows it, so it holds a value only
	 * after at least one successful load.
	 */
	private String integral;
	
	public void setType(String type) {
		this.type = type;
	}

	@Override
	protected View inflaterView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		return arg0.inflate(R.layout.fragment_integral_exg, arg1, false);
	}

	@Override
	protected void onInit() {
		super.onInit();
		// isPrepare must be true before lazyLoad runs, or lazyLoad skips the first request.
		isPrepare = true;
		initListView();
		lazyLoad();
	}

	@Override
	public void onResume() {
		super.onResume();
		//onResume数据刷新
		if(isPrepare&& isVisible) {
			// Reloads the first page whenever the fragment resumes while visible.
			currentPage = 1;
			getIntegralList(type);
		}
	}
	
	private void initListView() {
		adapter = new ExgIntegralAdapter(getActivity());
		adapter.setCouponListener(this);//兑换优惠券监听
		adapter.setCoupons(couponList);
		couponListView.setAdapter(adapter);
		couponListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						// Pages hold 10 items, so a multiple of 10 is taken to mean more may
						// follow. With 20 items, page 3 is requested; with 23 items, loading
						// stops.
						if (couponList != null&& couponList.size() % 10 == 0) {//判断下是否还有下一页
							isOrderLoadMore = true;
							currentPage++;//页码+1
							getIntegralList(type);
						} else {
							couponListView.onLoadComplete();
						}
					}

					@Override
					public void onRefresh() {
						isOrderLoadMore = false;
						currentPage = 1;//每次下拉刷新都从第一页開始请求
						getIntegralList(type);
					}
				});
	}

	private void getIntegralList(final String type) {
		//优惠券兑换列表
		String url = ApiEndpoints.integralCouponListUrl;
		HashMap<String, String> params = new HashMap<>();
		params.put("page", "" + currentPage);
		params.put("pagesize", "10");
		// The CCB filter and the category filter are mutually exclusive. Only one of the two
		// parameters is sent.
		if (type.equals("Is_ccb")) {
			params.put("Is_ccb", "1");//是否仅仅显示ccb优惠券
		} else {
			params.put("gc_id", type);
		}
		// Each callback below calls dismiss to pair with this show.
		show();
		HttpClient.getInstance().request(url, params,
				new JsonCallback() {
					@Override
					public void successState1(String result) {
						dismiss();
						CouponBean bean = Gson2Java.getInstance().get(result, CouponBean.class);
						if (bean != null) {
							// The balance is cached even when the page is empty, so the popup
							// always shows the latest value.
							integral=bean.getIntegral_now();
							List<CouponBean.CouponListBean> couponList = bean.getCouponList();
							if (couponList != null && couponList.size() > 0) {
								// A refresh or first load clears the old rows only when the new
								// page has data. An empty page leaves the previous rows on screen.
								if (!isOrderLoadMore) {
									ExgIntegralFragment.this.couponList.clear();
								}
								ExgIntegralFragment.this.couponList.addAll(couponList);
								adapter.setCoupons(ExgIntegralFragment.this.couponList);
								adapter.setTitle(bean.getIntegral_now());
								adapter.setActivity(getActivity());
								adapter.notifyDataSetChanged();
							} else {
								// No new rows came back, so the increment from onLoadMore is
								// undone. For example, page 3 empty gives currentPage 2 again.
								if (isOrderLoadMore && currentPage > 1) {
									currentPage--;
								}
							}
							// The empty view is decided by the accumulated list, not by this page
							// alone.
							if (ExgIntegralFragment.this.couponList.size() == 0) {
								setEmptyViewVisibility(true);
							} else {
								setEmptyViewVisibility(false);
							}
						}
						isOrderLoadMore = false;
						// This must always run, or the list's loading footer or refresh header
						// stays visible.
						couponListView.onLoadComplete();
					}

					@Override
					public void successState0(String result) {
						dismiss();
						stateOToast(result);
						if (isOrderLoadMore && currentPage > 1) {
							currentPage--;
						}
						isOrderLoadMore = false;
						couponListView.onLoadComplete();
					}

					@Override
					public void failure(String s) {
						dismiss();
						errorToast(s);
						if (isOrderLoadMore && currentPage > 1) {
							currentPage--;
						}
						isOrderLoadMore = false;
						couponListView.onLoadComplete();
					}
				});
	
	
	}
	private void setEmptyViewVisibility(Boolean needShow) {
		if (needShow) {
			emptyLl.setVisibility(View.VISIBLE);
			couponListView.setVisibility(View.GONE);
		} else {
			emptyLl.setVisibility(View.GONE);
			couponListView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Posts the exchange of one coupon with fixed detail_type 9 and from_type 1. On success it
	 * swaps the popup's exchange button for the shop button, so the user can go shopping right
	 * away. On a state-0 reply, the server's "info" text is toasted.
	 */
	private void exchangeCoupon(final String couponId,final TextView tv_integral,final TextView tv_shop) {
		String url = ApiEndpoints.integralExchangeCouponUrl;//兑换优惠券
		HashMap<String, String> params = new HashMap<>();
		params.put("coupon_id", couponId);//优惠券id
		params.put("detail_type", "9");
		params.put("from_type", "1");
		show();
		HttpClient.getInstance().request(url, params, new JsonCallback() {		
					@Override
					public void successState1(String result) {
						dismiss();
						// The activity may be gone by the time the reply arrives, so the toast is
						// skipped in that case.
						if (getActivity() != null) {
							Toaster.show(getActivity()
									.getApplicationContext(), "兑换成功");
						}
						tv_integral.setVisibility(View.GONE);
						tv_shop.setVisibility(View.VISIBLE);	
					}

					@Override
					public void successState0(String result) {
						dismiss();
						try {
							JSONObject jsonObject = new JSONObject(result);
							String msg = jsonObject.getString("info");
							if (getActivity() != null) {
								Toaster.show(getActivity()
										.getApplicationContext(), msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void failure(String error) {
						dismiss();
						errorToast(error);
					}
		});
	}
	/**
	 * Inflates a fresh popup for one coupon, fills it, and wires its buttons. It stores the
	 * results in window and view, so showWindow must be called afterwards, as showCoupon does.
	 */
	private void initCardReward(final CouponBean.CouponListBean card) {
		window = new PopWindow(getActivity(),
				2);
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.window_exg_integral, null);
		TextView coupon_money_tv,coupon_rule_tv,coupon_name_tv,coupon_time_tv,tv_integral,tv_integral2,tv_shop;
		coupon_money_tv=(TextView)view.findViewById(R.id.coupon_money_tv);
		coupon_rule_tv=(TextView)view.findViewById(R.id.coupon_rule_tv);
		coupon_name_tv=(TextView)view.findViewById(R.id.coupon_name_tv);
		coupon_time_tv=(TextView)view.findViewById(R.id.coupon_time_tv);
		tv_integral=(TextView)view.findViewById(R.id.integral_tv);
		tv_integral2=(TextView)view.findViewById(R.id.item_integral_tv);
		tv_shop=(TextView)view.findViewById(R.id.item_shop_tv);
		ImageView iv_close=(ImageView)view.findViewById(R.id.close_iv);
		//设置控件值
		coupon_money_tv.setText(""+(int)card.getMinus_amount());
		coupon_rule_tv.setText(String.format(getActivity().getString(R.string.coupon_rule_with_unit), "" + (int) card.getCoupon_amount()));
		coupon_name_tv.setText(card.getCoupon_name());
		// Start and end times arrive as second-based strings and are multiplied by 1000 to get
		// milliseconds for formatDate. A non-numeric value throws NumberFormatException.
		coupon_time_tv.setText(DateUtil.formatDate(
				Long.parseLong(card.getStart_time()) * 1000, "yyyy.MM.dd")
				+ "-" + DateUtil.formatDate(Long.parseLong(card.getEnd_time()) * 1000, "yyyy.MM.dd"));
		tv_integral.setText(getActivity().getString(R.string.integral_own)+integral);
		tv_integral2.setText(String.format(getActivity().getString(R.string.integral_exg),card.getIntegral()));
		final String couponId=card.getId();
		int status=card.getStatus();//是否已经兑换
		//0表示优惠券未兑换，1表示已兑换
		if(status==0){
			tv_integral2.setVisibility(View.VISIBLE);
			tv_shop.setVisibility(View.GONE);
		}else if(status==1){
			tv_integral2.setVisibility(View.GONE);
			tv_shop.setVisibility(View.VISIBLE);
		}
		//按钮点击事件
		final TextView tv_integral1=tv_integral2;
		final TextView tv_shop1=tv_shop;
		tv_integral1.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				exchangeCoupon(couponId,tv_integral1,tv_shop1);
			}
		});
		tv_shop1.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				String applyIds = card.getProduct_ids();
				String range_type = card.getRange_type();
				String gc_ids = card.getGc_ids();
				if (applyIds == null) {
					applyIds = "";
				}
				// Exactly one id with no comma counts as a single product. For example, "12" opens
				// the product page, while "12,34" or an empty string opens the store list with the
				// coupon's filters.
				if (!applyIds.contains(",")
						&& !StringUtil.isEmpty(applyIds)) {// 1个商品	
					// When is_show is "1" and range_type is "2", a single product still goes to
					// the store home, with no extras.
					if ("1".equals(card.getIs_show()) && "2".equals(range_type)) {
						Intent intent = new Intent(getActivity(), SelfSupportHomeActivity.class);
						startActivity(intent);				
					} else {
						Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
						intent.putExtra("commonid", applyIds);
						startActivity(intent);
					}	
				} else {// 多个商品

					Intent intent = new Intent(getActivity(), SelfSupportHomeActivity.class);
					intent.putExtra("range_type", range_type);
					intent.putExtra("gc_ids", gc_ids);
					intent.putExtra("product_ids", applyIds);
					intent.putExtra("coupon_show", "1");
					startActivity(intent);
				}
				// The popup is closed after either navigation.
				close(window);
			}
		});
		//关闭按钮
		iv_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close(window);
			}
		});
	}
	public void showWindow(PopWindow window, View v) {
		window.show(v);
	}

	public void close(PopWindow window) {

		window.close();
	}

	@Override
	public void lazyLoad() {
		// isAdded also guards against requests before the fragment is attached.
		if (isPrepare && isVisible && isAdded()) {
			getIntegralList(type);
		}
	}

	@Override
	public void showCoupon(CouponBean.CouponListBean card) {
		initCardReward(card);
		showWindow(window, view);
	}
}
