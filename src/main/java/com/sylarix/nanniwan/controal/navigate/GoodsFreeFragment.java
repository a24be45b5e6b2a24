/*
 * Shows the detail of one free goods item inside GoodsFreeActivity, which it calls back into for
 * the image viewer, web description, store id and goods state. onInit reads goods_id and the free
 * item id from the arguments and prepares the comment list. Every onResume resets the quantity to
 * one and posts the detail request. A successful response drives initView, which fills banner,
 * title, price, spec and shop, and initShop then starts the comment and shop-score requests with
 * the store_id it stored. The buy flow checks the stored stock and product, then asks for the
 * user's addresses to choose between order confirmation and address entry.
 */
package com.sylarix.nanniwan.controal.navigate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.comments.GoodsCommentsAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpKjFragment;
import com.sylarix.nanniwan.bean.comments.GoodsCommentBean;
import com.sylarix.nanniwan.bean.comments.ShopScoreBean;
import com.sylarix.nanniwan.bean.coupon.CouponCenterBean;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.navigate.FreeDetailBean;
import com.sylarix.nanniwan.controal.comments.MoreCommentsActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanGetActivity;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.controal.order.OrderConfirmFreeActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.BannerView;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 商品信息页面
 */
public class GoodsFreeFragment extends BaseHttpKjFragment {
	
	// 轮播图
	@BindView(id = R.id.goods_info_banner)
	private BannerView mBannerView;
	// 标题
	@BindView(id = R.id.goods_info_title_tv)
	private TextView tvTitle;
	/**
	 * Price of the default product; filled by setDefaultSpec only when goods_id is non-empty.
	 */
	@BindView(id=R.id.goods_price)
	MoneyText goodsPriceMt;
	
	// 配送地址
	@BindView(id = R.id.goods_info_address)
	private TextView addressTv;
	// 物流费用
	@BindView(id = R.id.goods_logistics_tv)
	private TextView goodsLogisticsTv;
	// 店铺名称
	@BindView(id = R.id.goods_info_shop_name_tv)
	private TextView shopNameTv;
	@BindView(id=R.id.spec_tv)
	private TextView specTv;

	// 店铺logo
	@BindView(id = R.id.shop_icon_img)
	private ImageView shopIconIv;
	/**
	 * Shows either the within-one-year text or "入驻N年", computed in setShopJoinTime from the shop's
	 * open_time.
	 */
	@BindView(id = R.id.shop_join_time_tv)
	private TextView shopJoinTimeTv;
	// 主营
	@BindView(id = R.id.shop_sail_type)
	private TextView sailTypeTv;

	/**
	 * Comment list backed by adapter; hidden when the comment request does not succeed or returns
	 * no comments.
	 */
	@BindView(id = R.id.lv_comments)
	MyListView lv_comments;
	@BindView(id=R.id.comments_num_tv)
	TextView comments_num_tv;
	@BindView(id=R.id.comments_rate_tv)
	TextView comments_rate_tv;
	@BindView(id=R.id.select_goods_spec_tv)
	TextView selectSpecTv;
	/**
	 * Comment header; a click opens MoreCommentsActivity, and setCommentsView disables it when
	 * there are no comments.
	 */
	@BindView(id=R.id.rl_comments_title,click = true)
	RelativeLayout rl_comments_title;
	@BindView(id=R.id.rl_empty_comments)
	RelativeLayout rl_empty_comments;
	@BindView(id=R.id.shop_score_tv)
	TextView shop_score_tv;
	/**
	 * Coupon entry that opens CouponCanGetActivity; only getCouponsCanGet changes its visibility,
	 * based on the coupon count.
	 */
	@BindView(id=R.id.rl_coupon_get,click = true)
	private RelativeLayout rl_coupon_get;
	/**
	 * Hidden together with the comment header and list when the comment request does not succeed.
	 */
	@BindView(id=R.id.tv_black)
	TextView tv_black;
	
	
	/**
	 * Last parsed detail response; null until the first successful load, and buyToOrder stops
	 * while it is null.
	 */
	private FreeDetailBean goodsinfo;
	private GoodsFreeActivity activity;
	private FreeDetailBean.DataBean.ShopBean shop;
	/**
	 * Non-empty banner image urls, rebuilt on each load and passed with the tapped position to the
	 * host's image viewer.
	 */
	public List<String> urls;
	private String goods_id = "";
	/**
	 * Id of the free item, read from the "id" argument and sent both to the detail request and to
	 * order confirmation.
	 */
	private String goods_free_id="";

	
	private FreeDetailBean.DataBean goodsCommonInfo;
	private boolean isRefresh = false;
	private String spec = "";
	public String title = "";// 商品名

	/**
	 * Stock parsed from the product's goods_storage; it stays 0 until a product is loaded, so
	 * buyNow shows the out-of-stock toast before that.
	 */
	private int max_num;// 商品最大数量
	private List<String> specList;//商品规格
	/**
	 * Quantity sent to order confirmation; reset to 1 on each resume and not changed anywhere else
	 * in this class.
	 */
	private int buyNum = 1;// 购买数量
	private GoodsCommentsAdapter adapter ;
	private List<GoodsCommentBean.CommentsBean> list;
	/**
	 * Prefix for the main-business label, set from a string resource in onInit; being static, it
	 * is shared by every instance.
	 */
	public static String SAIL;
	/**
	 * Set from the shop data in initShop; while it is empty or null, goShopActivity does nothing.
	 */
	private String store_id;
	/**
	 * Sent with class_id to the coupon request and to CouponCanGetActivity; both start empty.
	 */
	private String goods_commonid="";
	private String class_id = "";
	private String level;
	private String state;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_goods_free, null);
	}

	@Override
	protected void onInit() {
		super.onInit();
		// The cast ties this fragment to GoodsFreeActivity; any other host throws
		// ClassCastException here.
		activity = (GoodsFreeActivity)getActivity();
		SAIL = getString(R.string.manage_categorye_colon);
		// When the base class returns no arguments, goods_id and goods_free_id keep their empty
		// defaults.
		Bundle args = getArgsNotFirst();

		if (null != args) {
			goods_id = args.getString("goods_id");
			goods_free_id = args.getString("id");
		}
		specList = new ArrayList<String>();
		// Must run before the first load in onResume, since the comment callback writes into
		// adapter.
		initCommentsList();
		activity.initContainerPosition();
	}
	private void initCommentsList() {
		list = new ArrayList<GoodsCommentBean.CommentsBean>();
		adapter = new GoodsCommentsAdapter(getActivity());
		// Starts with an empty list; the comment response later replaces it through setComments.
		adapter.setComments(list);
		lv_comments.setAdapter(adapter);
		
		adapter.setOnMoreCommentsListener(new GoodsCommentsAdapter.MoreCommentsListener() {
			
			@Override
			public void goMoreComments() {
				goMoreCommentsActivity();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen reloads the whole detail, which re-runs the shop, comment and
		// score requests, and restarts the quantity at one.
		buyNum = 1;
		getGoodsInfodata();
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// The header click and the adapter's more-comments callback lead to the same screen.
		case R.id.rl_comments_title:
			goMoreCommentsActivity();
			break;
		case R.id.shop_info_ll:
			goShopActivity();
			break;
		case R.id.rl_coupon_get://点击领取
			// The coupon screen receives the same goods_commonid and class_id that
			// getCouponsCanGet sends.
			Intent intent = new Intent();
			intent.putExtra("goods_commonid", goods_commonid);
			intent.putExtra("class_id", class_id);
			intent.setClass(getActivity(), CouponCanGetActivity.class);
			startActivity(intent);
			break;
		}
	}
	/**
	 * 查看商铺
	 */
	private void goShopActivity() {
		// store_id is known only after initShop, so a tap before the detail loads does nothing.
		if (TextUtils.isEmpty(store_id)) {
			return;
		}
		Intent intent = new Intent(getActivity(), ShopActivity.class);
		intent.putExtra("store_id", store_id);
		startActivity(intent);
	}
	/**
	 * 获取商品详情
	 */
	private void getGoodsInfodata() {

		String url =ApiEndpoints.vipFreeDetailsUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_token",UserSession.accessToken);
		map.put("goods_id", goods_id);
		map.put("id", goods_free_id);
		// show() opens the loading state; every callback branch calls dismiss() to close it.
		show();
		doPost(url, map, new JsonCallback() {

			@Override
			public void successState1(String result) {
				dismiss();
				goodsinfo = Gson2Java.getInstance().get(result,FreeDetailBean.class);
				// A parse that yields null leaves the previous screen content in place.
				if (goodsinfo != null) {
					initView();
				}

			}

			@Override
			public void successState0(String result) {
				dismiss();
				try {
					// A response without errcode raises JSONException, which is only printed.
					String errcode = new JSONObject(result).getString("errcode");
					if (!StringUtil.isEmpty(errcode)) {
						// Two error codes get their own string resources; any other non-empty code
						// falls back to the base class's stateOToast.
						if(errcode.equals("10401")){
							Toaster.show(BaseApplication.getContext(), getString(R.string.goods_is_down),0);
						}else if(errcode.equals("10406")){
							Toaster.show(BaseApplication.getContext(), getString(R.string.goods_info_is_not_full),0);
						}else{
							stateOToast(result);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(String result) {
				errorToast(result);
				dismiss();
			}
		});

	}

	//查商品评价
	private void getCommentInfo(final String store_id) {
		String url = ApiEndpoints.goodsDetailsCommentsUrl;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("store_id", store_id);
		map.put("goods_id", goods_id);
		show();
		// Auth mode 1 is set with a logged-in session and 2 otherwise, on the shared HttpClient
		// instance before the request.
		if(UserSession.isLoggedIn()){
			HttpClient.getInstance().setAuthMode(1);
		}else{
			HttpClient.getInstance().setAuthMode(2);
		}
		HttpClient.getInstance().request(url,map, new JsonCallback() {
			@Override
			public void successState1( String result) {
				dismiss();
				GoodsCommentBean bean = Gson2Java.getInstance().get(result, GoodsCommentBean.class);
				if (bean != null) {
					double rate = bean.getRate();
					// A rate of 0 leaves the text unchanged. Example: rate 0.876 becomes (int)87.6
					// = 87, shown as 好评 87% with the number in red.
					if(rate!=0 ){
						String rateString = "好评 <font color=\"#F72828\">" + (int)(bean.getRate() * 100) + "%" + "</font>";
						CharSequence charSequence = Html.fromHtml(rateString);
						comments_rate_tv.setText(charSequence);
					}
					List<GoodsCommentBean.CommentsBean> comments = bean.getComments();
					// An empty or null list keeps the adapter's previous comments.
					if(comments!=null && comments.size()>0){
						adapter.setComments(comments);
						adapter.notifyDataSetChanged();
					}
					
					
					// With at least one comment the header shows the server's total, e.g. 评价(12),
					// and the list is shown; otherwise the empty placeholder replaces list and
					// rate.
					if(comments!=null && comments.size()>0){
						comments_num_tv.setText("评价(" + bean.getNum() + ")");
						setCommentsView(false);
					}else{
						comments_num_tv.setText("评价");
						setCommentsView(true);
					}
				}
			}
			
			@Override
			public void successState0( String result) {
				dismiss();
				// On an error response the whole comment block is hidden instead of showing the
				// empty placeholder; failure below does the same.
				tv_black.setVisibility(View.GONE);
				rl_comments_title.setVisibility(View.GONE);
				lv_comments.setVisibility(View.GONE);
			}
			
			@Override
			public void failure( String result) {
				dismiss();
				tv_black.setVisibility(View.GONE);
				rl_comments_title.setVisibility(View.GONE);
				lv_comments.setVisibility(View.GONE);
			}
		});
	}

	
	/**
	 * 查看店铺评分
	 */
	private void getShopScore() {
		String url = ApiEndpoints.storeEstimateUrl;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("store_id", store_id);
		show();
		
		if(UserSession.isLoggedIn()){
			HttpClient.getInstance().setAuthMode(1);
		}else{
			HttpClient.getInstance().setAuthMode(2);
		}
		
		HttpClient.getInstance().request(url,map,new JsonCallback(){
			@Override
			public void successState1(String result) {
				dismiss();
				ShopScoreBean bean = Gson2Java.getInstance().get(result, ShopScoreBean.class);
				if(bean!=null){
					String rateString = null;
					// The estimate is compared as the exact string "0.0" and then shown as 暂无; any
					// other value, including "0", is shown as received.
					if("0.0".equals(bean.getEstimate())){
						rateString = "综合评分：<font color=\"#F72828\">" + "暂无" + "</font>";
					}else{
						rateString = "综合评分：<font color=\"#F72828\">" + bean.getEstimate() + "</font>";
					}
					CharSequence charSequence = Html.fromHtml(rateString);
					shop_score_tv.setText(charSequence);
				}
			}
			
			@Override
			public void successState0(String result) {
				dismiss();
			}
			
			@Override
			public void failure(String result) {
				// Unlike the comment request, a failure here shows an error toast, while
				// successState0 stays silent.
				dismiss();
				errorToast(result);
			}
		});
	}

/**
 * 切换评价区域的有/无评价显示
 * @param empty 是否没有评价
 */
	private void setCommentsView(boolean  empty) {
		if(empty){
			rl_empty_comments.setVisibility(View.VISIBLE);//体现暂无评价
			comments_rate_tv.setVisibility(View.GONE);//综合评价
			lv_comments.setVisibility(View.GONE);//评价内容
			// Disabling the header stops it from opening MoreCommentsActivity when there is
			// nothing to list.
			rl_comments_title.setEnabled(false);
		}else{
			rl_empty_comments.setVisibility(View.GONE);
			comments_rate_tv.setVisibility(View.VISIBLE);
			lv_comments.setVisibility(View.VISIBLE);
			rl_comments_title.setEnabled(true);
		}
	}

	// 初始化UI
	private void initView() {

		goodsCommonInfo = goodsinfo.getData();
		// Without data the method stops before touching any view, so banner, title and shop keep
		// earlier values.
		if (goodsCommonInfo == null) {
			return;
		}
		if(null!=goodsCommonInfo.getGoods_banner()){
			List<String> goods_banner = goodsCommonInfo.getGoods_banner();
			urls = new ArrayList<String>();
			int size = goods_banner == null ? 0 : goods_banner.size();
			for (int i = 0; i < size; i++) {
				// Blank urls are skipped, so pos in pageClick indexes the filtered urls list, the
				// same list handed to displayImg.
				if (!TextUtils.isEmpty(goods_banner.get(i)))
					urls.add(goods_banner.get(i));
			}
			mBannerView.setData(urls, true,false, new BannerView.BannerListener() {

				@Override
				public void initPicture(ImageView imageView, Object url, int pos) {
					LoadImage.load(imageView, url.toString(), R.mipmap.ic_placeholder_square);
				}

				@Override
				public void pageClick(int pos, Object data) {
					activity.displayImg(urls, pos);
				}
			});
		}

		

		// 设置商品title
		title = goodsCommonInfo.getGoods_name();
		tvTitle.setText(title);
		// Needs goodsinfo already set, because setDefaultSpec reads the product from it.
		setDefaultSpec();
		
		// 配送地址
		addressTv.setText(StringUtil.getString(goodsCommonInfo.getShipping_area_name()));
		
		
		// 物流费用
		goodsLogisticsTv.setText(goodsCommonInfo.getDefault_delivery_fee());
		String goods_description= goodsCommonInfo.getGoods_description();//商品描述
		activity.setWebData(goods_description);
		// initShop starts the comment and score requests, so they run only after a successful
		// detail load.
		initShop();
		level = goodsCommonInfo.getHonour_level();
		state = goodsCommonInfo.getState();
		
		
		// Hands honour level and state to the host after the shop setup.
		activity.setGoodsState(level, state);//将数据传到activity
	}

	
	/**
	 * 设置默认选中的规格
	 */
	private void setDefaultSpec() {
		// With an empty goods_id no price, spec or stock is set, so max_num keeps its previous
		// value.
		if(!StringUtil.isEmpty(goods_id)){
			FreeDetailBean.DataBean.ProductBean product = goodsinfo.getData().getProduct(); 
			if (product == null) {
				return;
			}
			goodsPriceMt.setMoney(product.getGoods_price()+"");
			specTv.setText(product.getGoods_spec()+"");
			// goods_storage arrives as a string and is parsed to int here.
			max_num = Integer.parseInt(product.getGoods_storage());
		}
	}
	/**
	 * 店铺初始化
	 */
	private void initShop() {
		if (goodsinfo.getData().getShop() != null) {
			shop = goodsinfo.getData().getShop();
			store_id = shop.getStore_id();
			LoadImage.load(shopIconIv, shop.getStore_logo());// 店铺图标
			shopNameTv.setText(shop.getStore_name());
			activity.setStoreId(store_id);
			setShopJoinTime();
			
			// Comments are requested for every shop; the score request is skipped when store_id is
			// the string "400".
			getCommentInfo(store_id);
			
			if(!"400".equals(store_id)){
				getShopScore();
			}
		}
	}

	/**
	 * 标记需要刷新
	 */
	public void setRefresh() {
		isRefresh = true;
	}
	/**
	 * 设置店铺入驻时间
	 */
	private void setShopJoinTime() {
		// open_time
		String time = shop.getOpen_time();
		// With no open_time only the main business is shown, and the join-time text is left as it
		// was.
		if (time == null) {
			if (!StringUtil.isEmpty(shop.getMarjors())) {
				sailTypeTv.setText(SAIL + shop.getMarjors());
			}
			return;
		}
		// 获取创建时间.
		long createTime = TextUtils.isEmpty(time) ? 0 : Long.valueOf(time);
		// open_time is compared with the current time in seconds; an empty string counts as 0 and
		// falls into the within-one-year branch.
		long currentTime = System.currentTimeMillis() / 1000;// 先以s为单位
		if (TextUtils.isEmpty(time) || (currentTime - createTime) < 365 * 24 * 60 * 60) {
			shopJoinTimeTv.setText(R.string.within_1_years);
		} else {
			// Example: a shop opened 800 days ago gives 69,120,000 seconds; divided by 31,536,000
			// per year that is 2, shown as 入驻2年. Leap days are not counted.
			int span = (int) (currentTime - createTime) / (365 * 24 * 60 * 60);
			shopJoinTimeTv.setText("入驻" + span + "年");
		}

		// 店铺主营
		if (StringUtil.isEmpty(shop.getMarjors())) {
			return;
		}
		sailTypeTv.setText(SAIL + shop.getMarjors());
	}
	
	/**
	 * 立即购买触发
	 */
	public void buyNow() {
		// max_num below 1 covers zero and negative stock; only then is the order flow stopped.
		if(max_num==0 || max_num<1){//库存不足
			Toaster.show(BaseApplication.getContext(), getString(R.string.storage_not_enough));
			return;
		}
		buyToOrder();
	}
	
	public void buyToOrder() {
		// Checks the loaded detail again, since buyToOrder is public and can be called without
		// buyNow's stock check.
		if (goodsinfo == null || goodsinfo.getData().getProduct() == null) {
			Toaster.show(BaseApplication.getContext(), "商品信息不全");
			return;
		}
		getReceiverAddress();
	}

	// 需要查看是否有优惠券可领取
	private void getCouponsCanGet() {
		// Runs only with a logged-in session; otherwise the coupon entry keeps its layout
		// visibility.
		if (UserSession.isLoggedIn()) {
			show();
			String url = ApiEndpoints.couponListAllUrl;
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_token",UserSession.accessToken);
			map.put("goods_commonid", goods_commonid);
			map.put("class_id", class_id);
			
			doPost(url, map, new JsonCallback() {
				@Override
				public void successState1(String result) {
					dismiss();
					CouponCenterBean bean = Gson2Java.getInstance().get(result, CouponCenterBean.class);
					if(bean!=null && bean.getData()!=null){
						// A non-empty coupon list shows the entry and an empty one hides it; a
						// null result or null list changes nothing.
						if(bean.getData().size()>0){
							rl_coupon_get.setVisibility(View.VISIBLE);
						}else{
							rl_coupon_get.setVisibility(View.GONE);
						}
					}
				}
				
				@Override
				public void successState0(String result) {
					dismiss();
					try {
						JSONObject obj = new JSONObject(result);
						String errcode = obj.getString("errcode");
						// Error code 10303 produces no toast; other codes go to stateOToast.
						if ("10303".equals(errcode)) {

						} else {
							stateOToast(result);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void failure(String result) {
					dismiss();					
				}
			});
		}
		
	}

	/**
	 * 查询收货地址，有地址则去确认订单，否则去添加地址
	 */
	private void getReceiverAddress(){
		String url =ApiEndpoints.orderAddressUrl;
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("user_token", UserSession.accessToken);
		show();

		doPost(url, map, new JsonCallback() {
			@Override
			public void successState1(String result) {
				dismiss();
				AddressSingleBean bean = Gson2Java.getInstance().get(result,AddressSingleBean.class);
				// At least one saved address leads straight to order confirmation; otherwise
				// AddAddressActivity opens with request code 1.
				if(null!=bean.getData()&&bean.getData().size()!=0){
					goOrderConfirmActivity();
				}else{
					Intent intent = new Intent(getActivity(),AddAddressActivity.class);
					startActivityForResult(intent,1);
				}
			}


			@Override
			public void successState0(String result) {
				dismiss();
				stateOToast(result);
			}

			@Override
			public void failure(String result) {
				dismiss();
				errorToast(result);
			}
		});
	}
	
	private void goOrderConfirmActivity() {
		Intent intent = new Intent(getActivity(), OrderConfirmFreeActivity.class);
		// Ids and quantity are passed as strings, built by concatenating with an empty string;
		// type is passed as the int 0.
		intent.putExtra("id", ""+goods_free_id);
		intent.putExtra("goods_id", ""+goods_id);

		intent.putExtra("goods_num",""+buyNum);
		intent.putExtra("type",0);
		
		startActivity(intent);
	}
	
	private void goMoreCommentsActivity() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), MoreCommentsActivity.class);
		// store_id is still null here if the shop has not loaded.
		intent.putExtra("store_id", store_id);
		intent.putExtra("goods_id", goods_id);
		startActivity(intent);
	}

}
