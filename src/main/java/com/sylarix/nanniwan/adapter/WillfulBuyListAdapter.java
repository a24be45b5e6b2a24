/*
 * Lists groups of WillfulBuyListBean.DataBean, one row per inner list. Each row takes its title
 * and activity id from the group's first item and cycles its icon and gradient colours by row
 * position. A two-column nested RecyclerView shows the group's goods through
 * ItemWillfulBuyListAdapter, whose clicks go to WillfulBuyActivity.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.willfulbuy.WillfulBuyListBean;
import com.sylarix.nanniwan.controal.willfulbuy.WillfulBuyActivity;
import com.sylarix.nanniwan.widget.GradientTextView;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;

import java.util.List;

public class WillfulBuyListAdapter extends RecyclerView.Adapter<WillfulBuyListAdapter.Holder> {
	private Context context;
	private List<List<WillfulBuyListBean.DataBean>> dataLists;

	/**
	 * The icon and colour arrays are indexed by position modulo their length, so row 4 uses index
	 * 1.
	 */
	private int[] titleIcons = {R.mipmap.icon_willful_title1, R.mipmap.icon_willful_title2, R.mipmap.icon_willful_title3};
	/**
	 * ARGB colour pairs, taken from the same index in each array and passed to setGradientColors.
	 */
	private int[] titleColors = {0xFF0D54E3, 0xFFF507F9, 0xFFF70A30};
	private int[] textColors = {0xFF9F31F9, 0xFFFC6C5B, 0xFFFB770B};

	public WillfulBuyListAdapter(Context context, List<List<WillfulBuyListBean.DataBean>> dataLists) {
		this.context = context;
		this.dataLists = dataLists;
	}

	public Holder createHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_willful_buy_list, parent, false);
		Holder h = new Holder(v);
		return h;
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		bindHolder(holder, position);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public void bindHolder(Holder holder, final int position) {
		final List<WillfulBuyListBean.DataBean> dataList = dataLists.get(position);
		
		// Null or empty groups clear the row, so a recycled row does not keep the previous group's content.
		if(dataList!=null && dataList.size()>0){
			holder.tv.setText(dataList.get(0).getActivity_title());
			holder.tv.setGradientColors(titleColors[position%titleColors.length], textColors[position%textColors.length]);

			// Captured for the addToCar callback, so every item in the group is added under this
			// group's activity id.
			final String activityId = dataList.get(0).getActivity_id();
			
			holder.iv1.setImageResource(titleIcons[position%titleIcons.length]);
			holder.iv2.setImageResource(titleIcons[position%titleIcons.length]);
	
			// A new child adapter is built on every bind. Its callbacks cast context, so the
			// context must be a WillfulBuyActivity.
			ItemWillfulBuyListAdapter itemAdapter = new ItemWillfulBuyListAdapter(context, dataList);
			itemAdapter.setListener(new ItemWillfulBuyListAdapter.OnItemActionListener() {
				@Override
				public void onImemClick(String goodsId) {
					((WillfulBuyActivity) context).goGoodsInfoActivity(goodsId);
				}
	
				@Override
				public void addToCar(String goodsId) {
					((WillfulBuyActivity) context).addToCar(goodsId, activityId);
				}
			});
			holder.recv.setAdapter(itemAdapter);
		} else {
			holder.tv.setText("");
			holder.iv1.setImageDrawable(null);
			holder.iv2.setImageDrawable(null);
			holder.recv.setAdapter(null);
		}

	}

	@Override
	public int getItemCount() {
		// A null list of groups shows no rows.
		return dataLists==null ? 0 : dataLists.size();
	}

	class Holder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_willful_list_tv)
		GradientTextView tv;
		@BindView(R.id.item_willful_title_iv1)
		ImageView iv1;
		@BindView(R.id.item_willful_title_iv2)
		ImageView iv2;

		@BindView(R.id.item_willful_list_recv)
		RecyclerView recv;

		/**
		 * The layout manager and the spacing decoration are set once per holder, so rebinding a
		 * reused row does not add further decorations.
		 */
		public Holder(View v) {
			super(v);
			ButterKnife.bind(this, v);
			recv.setLayoutManager(new GridLayoutManager(context, 2));
			recv.addItemDecoration(new SpaceItemDecoration(context, 1, 6, 6, 2, true));
		}
	}
}
