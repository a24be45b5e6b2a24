/*
 * Supplies a RecyclerView with cards for recommended goods on the pre-sale group-buy page.
 * onCreateViewHolder and onBindViewHolder just hand off to createHolder and bindHolder. bindHolder
 * fills in the image, name and price, an optional struck-through market price and a sales line. It
 * also sets a click that opens GoodsInfoActivity for the item's goods_id. The list comes from
 * setGoodsList and is read directly at bind time.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.presell.GroupJoinBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

/**
 * 预售中心的拼团页面 推荐
 */

public class PreSaleRecommendGoodsAdapter extends RecyclerView.Adapter {
	private List<GroupJoinBean.DataBean.RecommendGoodsBean> goodsList;
	private Context context;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever returns holders made by
		// createHolder.
		bindHolder((Holder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public PreSaleRecommendGoodsAdapter(Context context) {
		this.context = context;
	}

	public void setGoodsList(List<GroupJoinBean.DataBean.RecommendGoodsBean> goodsList) {
		this.goodsList = goodsList;
	}

	public Holder createHolder(ViewGroup parent, int viewType) {
		// Inflated against parent but not attached, so the card keeps its layout params and the
		// RecyclerView adds it itself.
		View view = LayoutInflater.from(context).inflate(R.layout.item_spell_recommand_recv,parent,false);
		Holder holder = new Holder(view);
		return holder;
	}

	public void bindHolder(Holder holder, int position) {
		// Declared final so the click listener below captures this card's item.
		final GroupJoinBean.DataBean.RecommendGoodsBean goods = goodsList.get(position);
		LoadImage.load(holder.goodsImg,goods.getGoods_img());
		// The group-size label is hidden for every card in this list.
		holder.groupSize.setVisibility(View.GONE);
		holder.goodsName.setText(goods.getGoods_name());
		holder.groupPrice.setMoney(goods.getGoods_price());
		holder.groupPrice.setTextColor(context.getResources().getColor(R.color.color_eb6100));

		// The market price shows only when it is non-empty and not the exact text "0.00". For
		// example, "12.50" becomes the renminbi symbol plus 12.50, struck through. Other zero
		// spellings such as "0" still pass this test.
		if (!StringUtil.isEmpty(goods.getMarket_price()) && !"0.00".equals(goods.getMarket_price())) {
			holder.singlePrice.setText(context.getString(R.string.renminbi) + goods.getMarket_price());
			// setFlags replaces the paint flags instead of adding to them, so anti-aliasing is set
			// again together with strike-through.
			holder.singlePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		} else {
			// Cleared explicitly so a recycled card does not keep the previous item's market
			// price.
			holder.singlePrice.setText("");
		}

		// Sales line is the goods_sales string, the count, then the pieces string.
		holder.goodsSale.setText(context.getString(R.string.goods_sales) + goods.getGoods_sale() + context.getString(R.string.pieces));
		// A new listener on each bind replaces the old one, so a recycled card opens the item it
		// now shows.
		holder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Items without a goods_id ignore the tap.
				if (!StringUtil.isEmpty(goods.getGoods_id())) {
					Intent intent = new Intent(context, GoodsInfoActivity.class);
					// CLEAR_TOP brings back an existing GoodsInfoActivity in the task and finishes
					// the activities above it, instead of stacking another one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("goods_id", goods.getGoods_id());
					context.startActivity(intent);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the view can be attached before setGoodsList.
		return goodsList == null ? 0 : goodsList.size();
	}

	class Holder extends RecyclerView.ViewHolder {
		@BindView(R.id.recommend_group_size)
		TextView groupSize;
		@BindView(R.id.recommend_goods_sale)
		TextView goodsSale;
		@BindView(R.id.recommend_group_goods_img)
		ImageView goodsImg;
		@BindView(R.id.recommend_group_goods_name)
		TextView goodsName;
		@BindView(R.id.recommend_group_price)
		MoneyText groupPrice;
		@BindView(R.id.recommend_single_price)
		TextView singlePrice;
		private View view;

		public Holder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			this.view = view;
		}
	}
}
