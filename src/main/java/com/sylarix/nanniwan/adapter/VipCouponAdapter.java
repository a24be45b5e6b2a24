/*
 * Shows VIP coupons in a RecyclerView. Each row's background and colours follow the coupon's
 * receive_state, its top price follows its rule (a fixed amount or a discount), and its bottom
 * line shows the spend threshold. A tap is routed by receive_state: state 1 asks the
 * CouponListener to list usable goods; state 2 checks the flags set by setVipOpened and
 * setVipStatus, then the coupon's is_continue, before asking the listener to claim the coupon. The
 * list, the flags and the listener all come from setters.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.vip.IndexBean;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.List;

public class VipCouponAdapter extends RecyclerView.Adapter<VipCouponAdapter.MyViewHolder> {

	private Context context;
	private CouponListener listener;
	private List<IndexBean.CouponinfoBean> coupons;
	/**
	 * Compared with "0" and "1" only when a state 2 coupon is tapped, so both must be set and
	 * non-null by then.
	 */
	private String vipOpened;
	private String vipStatus;

	public void setVipOpened(String vipOpened) {
		this.vipOpened = vipOpened;
	}

	public void setVipStatus(String vipStatus) {
		this.vipStatus = vipStatus;
	}

	public VipCouponAdapter(Context context){
		this.context =context;
	}

	/**
	 * Only replaces the reference; the caller must notify the adapter for the rows to update.
	 */
	public void setCoupons(List<IndexBean.CouponinfoBean> coupons){
		this.coupons = coupons;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		bindItem(holder, position);
	}

	public MyViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_vip_coupon, null);
		MyViewHolder holder = new MyViewHolder(view);
		return  holder;
	}

	public void bindItem(MyViewHolder holder, int position) {
		//绑定数据
		final IndexBean.CouponinfoBean coupon = coupons.get(position);
		//领取状态
		final String receiveState = coupon.getReceive_state();
		// States 0 and 1 are greyed out, while 2 and 3 get the highlighted background and colours.
		// Any other value keeps whatever the reused holder showed before.
		if (receiveState.equals("0")) {
			holder.rl_coupon.setBackgroundResource(R.mipmap.vip_coupon_none);
			holder.tv_unit.setTextColor(context.getResources().getColor(R.color.color_b7b7b7));
			holder.tv_top_price.setTextColor(context.getResources().getColor(R.color.color_b7b7b7));
			holder.tv_bottom_price.setTextColor(context.getResources().getColor(R.color.color_b7b7b7));
		} else if (receiveState.equals("1")) {
			holder.rl_coupon.setBackgroundResource(R.mipmap.vip_coupon_get_already);
			holder.tv_unit.setTextColor(context.getResources().getColor(R.color.color_b7b7b7));
			holder.tv_top_price.setTextColor(context.getResources().getColor(R.color.color_b7b7b7));
			holder.tv_bottom_price.setTextColor(context.getResources().getColor(R.color.color_b7b7b7));
		} else if (receiveState.equals("2") || receiveState.equals("3")) {
			holder.rl_coupon.setBackgroundResource(R.mipmap.vip_coupon_use);
			holder.tv_unit.setTextColor(context.getResources().getColor(R.color.color_c58237));
			holder.tv_top_price.setTextColor(context.getResources().getColor(R.color.color_c58237));
			holder.tv_bottom_price.setTextColor(context.getResources().getColor(R.color.color_666666));
		}
		
		//优惠券规则
		String rule = coupon.getRule();
		
		// Rule 0 is a fixed amount with the currency unit shown: "20.00" becomes "20", while
		// "20.50" is shown unchanged.
		if("0".equals(rule)){
			String minus_amount = coupon.getMinus_amount();
			if(minus_amount.endsWith(".0") || minus_amount.endsWith(".00"))
				holder.tv_top_price.setText(minus_amount.substring(0, minus_amount.indexOf(".")));
			else
				holder.tv_top_price.setText(minus_amount);
			
			holder.tv_unit.setVisibility(View.VISIBLE);
		}
		
		if("1".equals(rule)){
			// The first two characters are dropped, so "0.85" becomes "85". Discounts left with
			// one character or fewer are shown as they are, e.g. "0.8" -> "8折".
			String discount = coupon.getDiscount().substring(2);
			
			if(discount.length() > 1){
				// Every 0 is removed, so "80" becomes "8折".
				if(discount.endsWith("0")){
					String discount0 = discount.replace("0", "");
					holder.tv_top_price.setText(discount0+"折");
				}else{
					// A dot is put after each character and the last one is trimmed, so "85"
					// becomes "8.5折".
					StringBuffer sb = new StringBuffer();
					for (int i=0; i<discount.length(); i++){
						char c = discount.charAt(i);
						sb.append(c).append(".");
					}
					holder.tv_top_price.setText(sb.toString().substring(0,sb.toString().length()-1)+"折");
				}
			}else{
				holder.tv_top_price.setText(discount+"折");
			}
			
			// Discounts carry no currency unit.
			holder.tv_unit.setVisibility(View.GONE);
		}
		
		// Whole amounts drop their decimals, e.g. "100.00" -> "满100可用". Amounts
		// without a dot are shown as they are.
		String coupon_amount = coupon.getCoupon_amount();
		if(coupon_amount.contains(".")){
			if(coupon_amount.endsWith(".0") || coupon_amount.endsWith(".00"))
				holder.tv_bottom_price.setText("满"+coupon_amount.substring(0,coupon_amount.indexOf("."))+"可用");
			else
				holder.tv_bottom_price.setText("满"+coupon_amount+"可用");
		}else{
			holder.tv_bottom_price.setText("满"+coupon_amount+"可用");
		}

		//是否可领取当前规则优惠券
		final String isContinue = coupon.getIs_continue();

		// Only states 1 and 2 act on a tap. Both branches call listener, so it must be set first.
		// In state 2, a VIP that is not open or has expired gets the vip_not_open toast,
		// is_continue "0" gets the already-received toast, and only the remaining case calls get
		// with the coupon id.
		holder.rl_coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (receiveState.equals("0")) {
                 //不可领取
				} else if (receiveState.equals("1")) {
					//跳转到可用商品列表
					listener.use(coupon.getStore_id(), coupon.getRange_type(), coupon.getGc_ids(), coupon.getProduct_ids());
                } else if (receiveState.equals("2")) {
					//可领取
					if (vipOpened.equals("0")){
						//没有开通会员
						Toaster.show(BaseApplication.getInstance(),context.getString(R.string.vip_not_open));
					}else{
						//开通过会员
						if (vipStatus.equals("1")){
							//会员过期
							Toaster.show(BaseApplication.getInstance(),context.getString(R.string.vip_not_open));
						}else{
                            //会员有效，判断is_continue是否可以领取
							if (isContinue.equals("0")){
								//不可以领取
								Toaster.show(BaseApplication.getInstance(),context.getString(R.string.vip_coupon_get_already));
							}else{
								//开始领取
								listener.get(coupon.getId());
							}
						}
					}
                } else if (receiveState.equals("3")) {
					//不可领取
                }
			}
		});
	}

	@Override
	public int getItemCount() {
		// A list that has not been set counts as empty.
		return coupons==null?0:coupons.size();
	}

	public void setListener(CouponListener listener) {
		this.listener = listener;
	}

	public interface  CouponListener{
		void get(String id);
		/**
		 * Receives the coupon's store id, range type, gc ids and product ids, in that order.
		 */
		void use(String id, String rangeType, String gcIds, String productIds);
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		View rootView;

		@BindView(R.id.rl_coupon)
		RelativeLayout rl_coupon;

		@BindView(R.id.tv_unit)
		TextView tv_unit;

		@BindView(R.id.tv_top_price)
		TextView tv_top_price;

		@BindView(R.id.tv_bottom_price)
		TextView tv_bottom_price;

		/**
		 * Binds the annotated views and tags the root view with this holder.
		 */
		public MyViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			ButterKnife.bind(this, rootView);
			rootView.setTag(this);
		}
	}
}
