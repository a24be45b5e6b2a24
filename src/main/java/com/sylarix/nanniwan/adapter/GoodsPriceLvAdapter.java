/*
 * Edits the price, storage and minimum purchase of each spec of a good in a list. Every keystroke
 * is written back into the matching GoodsSpecBean, so getGoodsSpecs returns the edited list. Each
 * row holder owns three text watchers, one per field, which carry a field type and a row position
 * and are pointed at the current row on every bind. Touch listeners record which field of which
 * row was last touched, and getView uses that record to restore focus and the cursor when the row
 * is redrawn.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.seller.GoodsSpecBean;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.List;

public class GoodsPriceLvAdapter extends BaseAdapter {

	private Context context;
	private List<GoodsSpecBean> goodsSpecs;
	private String defaultPrice = "1";
	private String defaultStorage = "0";
	/**
	 * Row of the last touched field of each kind, or -1 before any touch. It counts only while the
	 * matching flag below is the one set.
	 */
	private int focusedPriceIndex = -1;
	private int focusedStorageIndex = -1;
	private int focusedMinPurchaseIndex = -1;
	/**
	 * At most one of these is true, since each touch listener sets its own flag and clears the
	 * other two.
	 */
	private boolean priceFocused = false;
	private boolean storageFocused = false;
	private boolean minPurchaseFocused = false;

	public GoodsPriceLvAdapter(Context context) {
		this.context = context;
	}

	public List<GoodsSpecBean> getGoodsSpecs() {
		return goodsSpecs;
	}

	public void setGoodsSpecs(List<GoodsSpecBean> goodsSpecs) {
		this.goodsSpecs = goodsSpecs;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return goodsSpecs == null ? 0 : goodsSpecs.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsSpecs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsPriceLvViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goods_price_lv, null);
			holder = new GoodsPriceLvViewHolder(convertView);
			// Listeners are added only when a row is inflated. They read the row from the field's
			// tag, which getView updates on each bind, so a reused view still reports its current
			// row.
			holder.priceEt.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					(((ViewGroup) v.getParent())).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
					priceFocused = true;
					storageFocused = false;
					minPurchaseFocused = false;
					focusedPriceIndex = (int) v.getTag();
					return false;
				}
			});
			holder.storageEt.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					(((ViewGroup) v.getParent())).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
					priceFocused = false;
					storageFocused = true;
					minPurchaseFocused = false;
					focusedStorageIndex = (int) v.getTag();
					return false;
				}
			});
			holder.minPurchaseEt.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					(((ViewGroup) v.getParent())).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
					priceFocused = false;
					storageFocused = false;
					minPurchaseFocused = true;
					focusedMinPurchaseIndex = (int) v.getTag();
					return false;
				}
			});
			// Each field gets one watcher, added once per inflated view, so reuse never stacks
			// extra watchers on the same field.
			holder.priceWatcher = new GoodsSpecTextWatcher();
			holder.priceEt.addTextChangedListener(holder.priceWatcher);
			holder.storageWatcher = new GoodsSpecTextWatcher();
			holder.storageEt.addTextChangedListener(holder.storageWatcher);
			holder.minPurchaseWatcher = new GoodsSpecTextWatcher();
			holder.minPurchaseEt.addTextChangedListener(holder.minPurchaseWatcher);
			holder.assignWatcherTypes();
			// Must run before the setText calls below. setText fires the watchers, and pointing
			// them at this row first makes them write the row's own values back to its bean.
			// Otherwise they would copy the values into the bean of the row this view showed
			// before.
			holder.updatePositions(position);
			convertView.setTag(holder);
		} else {
			holder = (GoodsPriceLvViewHolder) convertView.getTag();
			holder.assignWatcherTypes();
			holder.updatePositions(position);
		}
		GoodsSpecBean bean = goodsSpecs.get(position);
		// The touch listeners read these tags as the row index.
		holder.priceEt.setTag(position);
		holder.storageEt.setTag(position);
		holder.minPurchaseEt.setTag(position);
		holder.tv.setText(bean.getGoodsSpec());
		holder.priceEt.setText(bean.getPrice());
		holder.storageEt.setText(bean.getStorage());
		if (StringUtil.isEmpty(bean.getMinPurchase())) {
			// Setting empty text leaves the bean unchanged, since the minimum purchase watcher
			// ignores empty text.
			holder.minPurchaseEt.setText("");
		} else {
			holder.minPurchaseEt.setText(bean.getMinPurchase());
		}
		// Restore the focus of the field last touched, since list rows are recycled.
		if (focusedPriceIndex == position
				&& priceFocused && !minPurchaseFocused && !storageFocused) {
			holder.priceEt.requestFocus();
			// Moves the cursor to the end of the text just set, so typing continues after it.
			holder.priceEt.setSelection(holder.priceEt.getText().length());
		} else {
			// Any other row, or another field of this row, drops focus, so a recycled view does
			// not keep focus meant for an earlier row.
			holder.priceEt.clearFocus();
		}
		if (focusedStorageIndex == position && !priceFocused && !minPurchaseFocused && storageFocused) {
			holder.storageEt.requestFocus();
			holder.storageEt.setSelection(holder.storageEt.getText().length());
		} else {
			holder.storageEt.clearFocus();
		}
		if (focusedMinPurchaseIndex == position && !priceFocused && minPurchaseFocused && !storageFocused) {
			holder.minPurchaseEt.requestFocus();
			holder.minPurchaseEt.setSelection(holder.minPurchaseEt.getText().length());
		} else {
			holder.minPurchaseEt.clearFocus();
		}
		return convertView;
	}

	/**
	 * The holder is stored as the view tag in getView, not in this constructor.
	 */
	static final class GoodsPriceLvViewHolder {
		@BindView(R.id.item_goods_price_lv_tv)
		TextView tv;
		@BindView(R.id.item_goods_price_lv_price_et)
		EditText priceEt;
		@BindView(R.id.item_goods_price_lv_storage_et)
		EditText storageEt;
		@BindView(R.id.min_purchase_et)
		EditText minPurchaseEt;
		GoodsSpecTextWatcher priceWatcher;
		GoodsSpecTextWatcher storageWatcher;
		GoodsSpecTextWatcher minPurchaseWatcher;
		private View itemView;

		public GoodsPriceLvViewHolder(View itemView) {
			this.itemView = itemView;
			ButterKnife.bind(this, itemView);
		}

		public void updatePositions(int position) {
			priceWatcher.setPosition(position);
			storageWatcher.setPosition(position);
			minPurchaseWatcher.setPosition(position);
		}

		public void assignWatcherTypes() {
			priceWatcher.setType(1);
			storageWatcher.setType(2);
			minPurchaseWatcher.setType(3);
		}
	}

	/**
	 * An inner class, so afterTextChanged can write into the adapter's goodsSpecs. It expects the
	 * list to still hold an entry at position.
	 */
	class GoodsSpecTextWatcher implements TextWatcher {

		// 1 = price, 2 = storage, 3 = minimum purchase
		private int type;
		private int position;

		public void setType(int type) {
			this.type = type;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			switch (type) {
			case 1:
				String price = s.toString().trim();
				try {
					if (!StringUtil.isEmpty(price)) {
						// The parsed number is not kept. Whether or not the text parses, the
						// trimmed text is stored below.
						Double.valueOf(price);
					}
				} catch (NumberFormatException e) {
					// A lone "." while typing is kept as typed; the price editor refuses it on completion.
				}
				goodsSpecs.get(position).setPrice(price);
				break;
			case 2:
				// The trimmed text is stored as is, including empty text.
				goodsSpecs.get(position).setStorage(s.toString().trim());
				break;
			case 3:
				// Clearing the field keeps the last non-empty value in the bean, because empty
				// text is not written.
				if (!StringUtil.isEmpty(s.toString().trim())) {
					goodsSpecs.get(position).setMinPurchase(s.toString().trim());
				}
				break;
			default:
				break;
			}
		}

	}
}
