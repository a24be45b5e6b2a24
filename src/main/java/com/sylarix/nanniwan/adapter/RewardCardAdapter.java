/*
 * Backs a grid of reward cards in which one winning card, at rewardPos, shows the prize given by
 * rewardType, and every other card shows a prize taken from a shuffled order. Callers pass state
 * through the three save methods. These fill the fields that getView reads and also write them to
 * the coupon_info preferences. The card order is stored through ListSaveUtils, so a later adapter
 * can restore it instead of shuffling again. Until setCardsEnabled(true) is called, every card
 * shows the back image. Tapping the go button on a winning coupon card calls UseListener.use.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.utils.ListSaveUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RewardCardAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Compared against getView's position to find the winning card, and also the index at which
	 * shuffleOrder inserts rewardType.
	 */
	private int rewardPos; // 中奖的卡片位置
	/**
	 * Read by both switches in getView: 0 to 2 pick integral labels, 3 and 4 are coupons, and 5 is
	 * the thanks card.
	 */
	private int rewardType;
	/**
	 * storeName, minusAmount, couponAmount and hasCoupon hold the coupon set by saveCouponState;
	 * the winning card shows it only when hasCoupon is true.
	 */
	private String storeName;
	private int minusAmount;
	private int couponAmount;
	private boolean hasCoupon;
	private boolean cardsEnabled; // 启用卡片展示
	/**
	 * Prize kind for each position, built by prepareOrder on the first face-up getView call for a
	 * non-winning card, and null until then.
	 */
	private List<Integer> cardOrder;
	private String[] cardLabels;
	/**
	 * firstLoad makes prepareOrder choose between loading and shuffling only once, so restoreOrder
	 * must be set before the first face-up draw.
	 */
	private boolean firstLoad = true;
	private boolean restoreOrder = false;
	private UseListener useListener;
	/**
	 * Coupon data for non-winning coupon cards, set by saveStoreCoupon.
	 */
	private String noStoreName;
	private int noCouponAmount;
	private int noMinusAmount;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	ListSaveUtils listSaveUtils;
	
	public RewardCardAdapter(Context context) {
		this.context = context;
		BaseApplication app = BaseApplication.getInstance();
		// One Editor is reused by all three save methods, and each of them commits synchronously.
		prefs = app.getSharedPreferences("coupon_info", BaseApplication.getInstance().MODE_PRIVATE);
		editor = prefs.edit();
		
		//创建ListSaveUtils实例
		listSaveUtils = new ListSaveUtils(context, "coupon_info_list");
	}
	
	/**
	 * Sets the coupon shown on non-winning coupon cards and stores it under its own keys.
	 */
	public void saveStoreCoupon(String noStoreName, int noCouponAmount, int noMinusAmount) {
		this.noStoreName = noStoreName;
		this.noCouponAmount = noCouponAmount;
		this.noMinusAmount = noMinusAmount;
		
		editor.putInt("noMinusAmount", noMinusAmount);
		editor.putInt("noCouponAmount", noCouponAmount);
		editor.putString("noStoreName", noStoreName);
		// 提交当前数据
		editor.commit();
	}

	/**
	 * Also sets restoreOrder. Because prepareOrder reads it only on its first run, changing it
	 * after the order exists has no effect.
	 */
	public void saveCouponState(boolean isHasCoupon, int minusAmount, int couponAmount, String storeName, boolean restoreOrder) {
		this.hasCoupon = isHasCoupon;
		this.minusAmount = minusAmount;
		this.couponAmount = couponAmount;
		this.storeName = storeName;
		
		this.restoreOrder = restoreOrder;
		
		editor.putBoolean("isHasCoupon", hasCoupon);
		editor.putInt("minusAmount", minusAmount);
		editor.putInt("couponAmount", couponAmount);
		editor.putString("storeName", storeName);
		// 提交当前数据
		editor.commit();
	}

	/**
	 * shuffleOrder reads both values, so this must run before the cards are turned face-up.
	 */
	public void saveRewardState(int rewardPos, int rewardType) {
		this.rewardPos = rewardPos;
		this.rewardType = rewardType;
		editor.putInt("rewardPos", rewardPos);
		editor.putInt("rewardType", rewardType);
		editor.commit();
	}

	public void setCardsEnabled(boolean cardsEnabled) {
		this.cardsEnabled = cardsEnabled;
	}

	public void setCardLabels(String[] cardLabels) {
		this.cardLabels = cardLabels;
	}

	@Override
	public int getCount() {
		// cardLabels must be set before the adapter is attached; its length is both the card count
		// and the size of the shuffled order.
		return cardLabels.length;
	}

	@Override
	public Object getItem(int position) {
		return cardLabels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder = null;
		if (convertView == null) {
			holder = new CardViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cards_reward, null);
			holder.cardBg = (ImageView) convertView.findViewById(R.id.cards_bg);
			holder.cardText = (TextView) convertView.findViewById(R.id.cards_tv);
			holder.cardCheck = (ImageView) convertView.findViewById(R.id.cards_check);
			holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.coupon_ll);
			holder.couponMoney = (TextView) convertView.findViewById(R.id.coupon_money_tv);
			holder.viewLine = convertView.findViewById(R.id.view_line);
			holder.couponDes = (TextView) convertView.findViewById(R.id.coupon_des_tv);
			holder.couponGo = (TextView) convertView.findViewById(R.id.tv_coupon_go);
			convertView.setTag(holder);
			ButterKnife.bind(this, convertView);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}
		// Coupon views are hidden first because a reused row may still show them from another
		// card.
		holder.couponLayout.setVisibility(View.GONE);
		holder.viewLine.setVisibility(View.GONE);
		holder.couponGo.setVisibility(View.GONE);

		// A non-winning card takes its face from cardOrder at the same position.
		if (rewardPos != position && cardsEnabled) {
			holder.cardCheck.setVisibility(View.GONE);
			
			prepareOrder();

			switch (cardOrder.get(position)) {
				case 0:
					holder.cardBg.setImageResource(R.mipmap.cards_integral);
					holder.cardText.setText(context.getString(R.string.integral_3));
					break;
				case 1:
					holder.cardBg.setImageResource(R.mipmap.cards_integral);
					holder.cardText.setText(context.getString(R.string.integral_6));
					break;
				case 2:
					holder.cardBg.setImageResource(R.mipmap.cards_integral);
					holder.cardText.setText(context.getString(R.string.integral_10));
				break;
				case 3:
					holder.cardBg.setImageResource(R.mipmap.cards_money);
					holder.cardText.setText(noStoreName);
					holder.couponLayout.setVisibility(View.VISIBLE);
					holder.viewLine.setVisibility(View.VISIBLE);
					holder.couponMoney.setText(noMinusAmount + "");
					holder.couponDes.setText(String.format(context.getString(R.string.coupon_rule), noCouponAmount + ""));
				break;
				case 4:
					// When the win was an integral or thanks card (types 0, 1, 2, 5), card 4 shows
					// the won coupon's data; otherwise it shows the saveStoreCoupon data.
					if (!(rewardType==0 || rewardType==1 || rewardType==2 || rewardType==5)) {
						holder.cardBg.setImageResource(R.mipmap.cards_money);
						holder.cardText.setText(noStoreName);
						holder.couponLayout.setVisibility(View.VISIBLE);
						holder.viewLine.setVisibility(View.VISIBLE);
						holder.couponMoney.setText(noMinusAmount + "");
						holder.couponDes.setText(String.format(context.getString(R.string.coupon_rule), noCouponAmount + ""));
					}else{
						holder.cardBg.setImageResource(R.mipmap.cards_money);
						holder.cardText.setText(storeName);
						holder.couponLayout.setVisibility(View.VISIBLE);
						holder.viewLine.setVisibility(View.VISIBLE);
						holder.couponMoney.setText(minusAmount + "");
						holder.couponDes.setText(String.format(context.getString(R.string.coupon_rule), couponAmount + ""));
					}
				break;
				case 5:
					holder.cardBg.setImageResource(R.mipmap.cards_thanks);
					holder.cardText.setText(context.getString(R.string.integral_thanks));
				break;
			}
		}
		
		
		// The winning card gets the check mark, and its face comes from rewardType rather than
		// from cardOrder.
		if (rewardPos == position && cardsEnabled) {
			holder.cardCheck.setVisibility(View.VISIBLE);
			switch (rewardType) {
				case 0:
					holder.cardBg.setImageResource(R.mipmap.cards_integral);
					holder.cardText.setText(context.getString(R.string.integral_3));
					break;
				case 1:
					holder.cardBg.setImageResource(R.mipmap.cards_integral);
					holder.cardText.setText(context.getString(R.string.integral_6));
					break;
				case 2:
					holder.cardBg.setImageResource(R.mipmap.cards_integral);
					holder.cardText.setText(context.getString(R.string.integral_10));
				break;
				case 3:
					// A coupon-type win without a coupon is shown as the integral_1 card, and the
					// go button stays hidden.
					if (hasCoupon) {
						holder.cardBg.setImageResource(R.mipmap.cards_money);
						holder.cardText.setText(storeName);
						holder.couponLayout.setVisibility(View.VISIBLE);
						holder.viewLine.setVisibility(View.VISIBLE);
						holder.couponMoney.setText(minusAmount + "");
						holder.couponDes.setText(String.format(context.getString(R.string.coupon_rule), couponAmount + ""));
						holder.couponGo.setVisibility(View.VISIBLE);
					} else {
						
						holder.couponLayout.setVisibility(View.GONE);
						holder.viewLine.setVisibility(View.GONE);
						holder.cardBg.setImageResource(R.mipmap.cards_integral);
						holder.cardText.setText(context.getString(R.string.integral_1));
					}
				break;
				case 4:
					if (hasCoupon) {
						holder.cardBg.setImageResource(R.mipmap.cards_money);
						holder.cardText.setText(storeName);
						holder.couponLayout.setVisibility(View.VISIBLE);
						holder.viewLine.setVisibility(View.VISIBLE);
						holder.couponMoney.setText(minusAmount + "");
						holder.couponDes.setText(String.format(context.getString(R.string.coupon_rule), couponAmount + ""));
						holder.couponGo.setVisibility(View.VISIBLE);
					} else {
						
						holder.couponLayout.setVisibility(View.GONE);
						holder.viewLine.setVisibility(View.GONE);
						holder.cardBg.setImageResource(R.mipmap.cards_integral);
						holder.cardText.setText(context.getString(R.string.integral_1));
					}
				break;
				case 5:
					holder.cardBg.setImageResource(R.mipmap.cards_thanks);
					holder.cardText.setText(context.getString(R.string.integral_thanks));
				break;
			}
		}

		// With cards disabled, both branches above are skipped and each card shows the back image.
		if (!cardsEnabled) {
			holder.cardBg.setImageResource(R.mipmap.cards_img);
			holder.couponLayout.setVisibility(View.GONE);
			holder.viewLine.setVisibility(View.GONE);
		}

		// A fresh listener is set on every bind, and the click is dropped while no UseListener is
		// set.
		holder.couponGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (useListener != null) {
					useListener.use();
				}
			}
		});
		return convertView;
	}

	public void setUseListener(UseListener useListener) {
		this.useListener = useListener;
	}

	// _____________________ 私有方法
	private void prepareOrder() {
		// Runs once: it restores the stored order if restoreOrder was set, and shuffles otherwise.
		if (firstLoad) {
			if (restoreOrder) {
				loadOrder();
			} else {
				shuffleOrder();
			}

			firstLoad = false;
		}

		// A restored list with no entries falls back to a fresh shuffle.
		if (cardOrder.size() == 0) {
			shuffleOrder();
		}
	}

	/**
	 * Shuffles the indices of cardLabels, then moves rewardType to rewardPos. Example with 6
	 * labels, shuffle [3,0,5,1,4,2], rewardType 4 and rewardPos 1: cardPos becomes 4, removing the
	 * value 4 gives [3,0,5,1,2], and inserting at 1 gives [3,4,0,5,1,2].
	 */
	private void shuffleOrder() {
		cardOrder = new ArrayList<>();
		for (int i = 0; i < cardLabels.length; i++) {
			cardOrder.add(i);
		}
		Collections.shuffle(cardOrder);
		int cardPos = 0;
		for (int i = 0; i < cardLabels.length; i++) {
			if (rewardType == cardOrder.get(i)) {
				cardPos = i;
			}
		}
		// get returns an Integer, so this is remove(Object) and drops the value itself. If
		// rewardType is not in the list, cardPos stays 0 and the first entry is dropped.
		cardOrder.remove(cardOrder.get(cardPos));
		// rewardPos must be between 0 and cardLabels.length - 1, or add throws
		// IndexOutOfBoundsException.
		cardOrder.add(rewardPos, rewardType);
		
		//ListSaveUtils进行存值
		listSaveUtils.setDataList("list_info", cardOrder);
	}

	/**
	 * Rebuilds cardOrder from the list stored by shuffleOrder under list_info.
	 */
	private void loadOrder() {
		
		//获取数据
		List<?> cardOrderList=listSaveUtils.getDataList("list_info");
		cardOrder = new ArrayList<>();
		for (int i=0; i<cardOrderList.size(); i++){
			
			// Parsing through the string form accepts stored entries written either as 3 or as
			// 3.0.
			cardOrder.add(Double.valueOf(""+cardOrderList.get(i)).intValue());
		}
	}

	/* 内部类 */
	static class CardViewHolder {
		public ImageView cardBg;
		public TextView cardText;
		public ImageView cardCheck;
		public LinearLayout couponLayout;
		public TextView couponMoney;
		public TextView couponDes;
		public View viewLine;
		public TextView couponGo;
	}

	/* 接口 */
	public interface UseListener {
		void use();
	}
}
