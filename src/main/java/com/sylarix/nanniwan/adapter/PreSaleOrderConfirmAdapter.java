/*
 * Fills a list widget with one row per pre-sale order item, showing price, quantity, image, name,
 * spec and a sales figure. setBeans must be called before the list draws: getCount treats a null
 * list as empty, but getItem and getView read it directly. Rows are recycled through a Holder that
 * binds its views once and stores itself in the row's tag, so getView only inflates for new rows.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.presell.PreSaleOrderBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

/**
 * 预售的确认订单页面适配器
 */

public class PreSaleOrderConfirmAdapter extends BaseAdapter {
	private List<PreSaleOrderBean> beans;
	private Context context;

	public PreSaleOrderConfirmAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so an adapter attached before setBeans shows nothing
		// instead of failing.
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only swaps the reference; nothing here asks the list to redraw.
	 */
	public void setBeans(List<PreSaleOrderBean> beans) {
		this.beans = beans;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout params on the row's root are not resolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_presale_order_confirm_lv, null);
			holder = new Holder(convertView);
		} else {
			// Recycled rows carry the Holder that its constructor put into the tag.
			holder = (Holder) convertView.getTag();
		}

		PreSaleOrderBean bean = beans.get(position);
		holder.moneyText.setMoney(bean.getProduct_price());
		holder.moneyText.setTextSizes(17, 14);

		holder.moneyText.setTextColor(context.getResources().getColor(R.color.color_525252));
		// Quantity is shown with a leading X, e.g. product_num 3 gives "X3".
		holder.countTv.setText("X" + bean.getProduct_num());
		LoadImage.load(holder.goodsIcon, bean.getGoods_img());
		holder.goodsTitle.setText(bean.getGoods_name());
		holder.goodsSpec.setText(bean.getGoods_spec());
		// The label reads as sales, but the number comes from goods_storage.
		holder.tv_sale.setText("销量:"+bean.getGoods_storage());
		return convertView;
	}

	class Holder {
		@BindView(R.id.item_car_goods_icon)
		ImageView goodsIcon;

		@BindView(R.id.item_car_goods_name_tv)
		TextView goodsTitle;

		@BindView(R.id.item_car_goods_spec_tv)
		TextView goodsSpec;

		@BindView(R.id.item_car_goods_spec_head_tv)
		TextView specHead;

		@BindView(R.id.car_money)
		MoneyText moneyText;

		@BindView(R.id.goods_count_tv)
		TextView countTv;

		@BindView(R.id.tv_sale)
		TextView tv_sale;


		private View view;

		public Holder(View view) {
			this.view = view;
			ButterKnife.bind(this, view);
			// Storing the holder in the tag is what lets getView reuse it when convertView comes
			// back.
			view.setTag(this);
		}
	}
}
