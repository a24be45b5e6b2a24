/*
 * Shows recommended goods two per row. getCount turns the goods count into a row count, and
 * getView maps row r to good 2r on the left and 2r+1 on the right. For each column it fills the
 * image, the name, the price split at its decimal point and a struck-through market price. Row
 * views are reused with their holder kept in the view tag, so every right-column view is set again
 * or hidden on each bind. Tapping either column asks the hosting GoodsInfoActivity to reload with
 * that good's common id.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.shop.ShopListItemBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.AutoFitImageView;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class GoodsInfoRecommendAdapter extends BaseAdapter {

	/**
	 * Used for inflating and for strings, and cast to GoodsInfoActivity by the click handlers, so
	 * it must be that activity.
	 */
	private Context context;
	private List<ShopListItemBean.DataEntity> goodsList;
	private boolean showType = false;

	public GoodsInfoRecommendAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the list as given without notifying observers, so a list already on screen redraws
	 * only after the caller calls notifyDataSetChanged.
	 */
	public void setGoodsList(List<ShopListItemBean.DataEntity> goodsList) {
		this.goodsList = goodsList;
	}

	// Each row shows two goods side by side.
	@Override
	public int getCount() {
		// Rounds up. For example, 5 goods give 5/2 + 5%2 = 2 + 1 = 3 rows, 4 goods give 2 rows,
		// and a null list gives none.
		return goodsList == null ? 0 : (goodsList.size() / 2 + goodsList.size()
				% 2);
	}

	@Override
	public Object getItem(int position) {
		// Returns only the left good of the row, at index 2 × position.
		return goodsList.get(position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonGoodsLvAdapterHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent. The holder constructor binds the views and stores itself
			// as the tag that the else branch reads back.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.common_goods_lv_up_down_item, null);
			holder = new CommonGoodsLvAdapterHolder(convertView);
		} else {
			holder = (CommonGoodsLvAdapterHolder) convertView.getTag();
		}
		// True for every position below getCount, since rounding up keeps the row's left index 2r
		// at most size − 1.
		if (position * 2 <= goodsList.size() - 1) {
			final ShopListItemBean.DataEntity item = goodsList.get(position * 2);
			// A fresh listener is set on each bind, so a recycled row opens the good it now shows
			// rather than the one it was built for.
			holder.leftL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((GoodsInfoActivity)context).refreshGoodsInfo(item.getGoods_commonid());
				}
			});
			LoadImage.load(holder.imageViewLeft, item.getGoods_img());
			holder.textViewLeft.setText(item.getGoods_name());
			holder.typeLeft.setVisibility(showType ? View.VISIBLE
					: View.GONE);
			String price = item.getPrice_lowest();
			// The price is split at the decimal point into whole and fractional parts. For
			// example, "12.50" shows as "12" and "50", and a whole "12" as "12" and "00". Any
			// other shape, such as "1.2.3", shows as 0 and 00.
			String[] price_split = price.split("\\.");
			holder.moneyTextLeft.setPriceParts(
					price_split != null && (price_split.length == 2 || price_split.length == 1 && !price_split[0].isEmpty()) ? price_split[0] : "0",
					price_split != null && price_split.length == 2 ? price_split[1] : "00");
			String marketPrice = item.getMarket_price();
			// A missing price or exactly "0.00" hides the field; other zero forms such as "0" or
			// "0.0" are still shown.
			if (StringUtil.isEmpty(marketPrice) || "0.00".equals(marketPrice)) {
				holder.marketPriceLeftTv.setVisibility(View.GONE);
			} else {
				holder.marketPriceLeftTv.setVisibility(View.VISIBLE);
				holder.marketPriceLeftTv.setText(context.getString(R.string.renminbi) + marketPrice);
				// setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
				// market price draws crossed out.
				holder.marketPriceLeftTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			}
			// Only the last row of an odd count lacks a right good. With 5 goods, row 2 has left
			// index 4 and right index 5, which is past the end. The right column is then hidden
			// and its earlier click listener removed.
			if (position * 2 + 1 > goodsList.size() - 1) {
				holder.imageViewRight.setVisibility(View.GONE);
				holder.moneyTextRight.setVisibility(View.GONE);
				holder.textViewRight.setVisibility(View.GONE);
				holder.typeRight.setVisibility(View.GONE);
				holder.marketPriceRightTv.setVisibility(View.GONE);
				holder.rightL.setOnClickListener(null);
			} else {
				// Visibility is restored explicitly because this view may have been a hidden last
				// row before it was recycled.
				holder.imageViewRight.setVisibility(View.VISIBLE);
				holder.moneyTextRight.setVisibility(View.VISIBLE);
				holder.textViewRight.setVisibility(View.VISIBLE);
				holder.typeRight.setVisibility(showType ? View.VISIBLE
						: View.GONE);
				final ShopListItemBean.DataEntity entity1 = goodsList.get(position * 2 + 1);
				holder.rightL.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((GoodsInfoActivity)context).refreshGoodsInfo(entity1.getGoods_commonid());
					}
				});
				LoadImage.load(holder.imageViewRight, entity1.getGoods_img());
				holder.textViewRight.setText(entity1.getGoods_name());
				// Same split as the left price: "8.9" gives 8 and 9, and "8" gives 8 and 00.
				String price1 = entity1.getPrice_lowest();
				String[] price_split1 = price1.split("\\.");
				holder.moneyTextRight.setPriceParts(
						price_split1 != null && (price_split1.length == 2 || price_split1.length == 1 && !price_split1[0].isEmpty()) ? price_split1[0] : "0",
						price_split1 != null && price_split1.length == 2 ? price_split1[1] : "00");
				String marketPrice1 = entity1.getMarket_price();
				if (StringUtil.isEmpty(marketPrice1) || "0.00".equals(marketPrice1)) {
					holder.marketPriceRightTv.setVisibility(View.GONE);
				} else {
					holder.marketPriceRightTv.setVisibility(View.VISIBLE);
					holder.marketPriceRightTv.setText(context.getString(R.string.renminbi) + marketPrice1);
					holder.marketPriceRightTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds the bound row views. The constructor stores the holder as the row's tag, which getView
	 * relies on when a view is reused.
	 */
	class CommonGoodsLvAdapterHolder {
		View itemView;
		@BindView(R.id.common_goods_lv_img_left)
		AutoFitImageView imageViewLeft;
		@BindView(R.id.common_goods_lv_img_right)
		AutoFitImageView imageViewRight;
		@BindView(R.id.common_goods_lv_title_left)
		TextView textViewLeft;
		@BindView(R.id.common_goods_lv_title_right)
		TextView textViewRight;
		@BindView(R.id.common_goods_lv_money_left)
		MoneyText moneyTextLeft;
		@BindView(R.id.common_goods_lv_money_right)
		MoneyText moneyTextRight;
		@BindView(R.id.common_goods_market_price_left)
		TextView marketPriceLeftTv;
		@BindView(R.id.common_goods_market_price_right)
		TextView marketPriceRightTv;
		@BindView(R.id.common_goods_lv_left)
		LinearLayout leftL;
		@BindView(R.id.common_goods_lv_right)
		LinearLayout rightL;
		@BindView(R.id.item_common_goods_list_type_left)
		View typeLeft;
		@BindView(R.id.item_common_goods_list_type_right)
		View typeRight;

		public CommonGoodsLvAdapterHolder(View convertView) {
			this.itemView = convertView;
			ButterKnife.bind(this, convertView);
			convertView.setTag(this);
		}
	}
}
