package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.nanniwan.R;

import java.util.List;

/**
 * Base of the one-wheel pickers (ContentOnePicker). Like AreaAdapter, the data is padded with one
 * blank row before it and two after, so the highlighted row (list position) is the data entry
 * position - 1: setSelectedPosition takes the list position, getSelectedPosition gives the data
 * index.
 */
public abstract class WheelPickerAdapter<D> extends SelectableBaseAdapter<WheelPickerAdapter.PickerViewHolder> {
	private List<D> data;

	public WheelPickerAdapter(Context context) {
		super(context);
	}

	/**
	 * The text shown for one data entry.
	 */
	protected abstract String getName(D item);

	public void setData(List<D> data) {
		this.data = data;
	}

	public List<D> getData() {
		return data;
	}

	public void setNormalTextColor(int color) {
		setNormalColor(color);
	}

	public void setSelectedTextColor(int color) {
		setSelectedColor(color);
	}

	public void setSelectedPosition(int position) {
		setSelectedIndex(position);
	}

	public int getSelectedPosition() {
		return getZeroIndex();
	}

	@Override
	protected PickerViewHolder createHolder(View convertView) {
		return new PickerViewHolder(convertView);
	}

	@Override
	protected void bindItem(int position, View convertView, ViewGroup parent, PickerViewHolder holder) {
		if (position == 0 || position > data.size()) {
			holder.titleView.setText(" ");
		} else {
			String name = getName(data.get(position - 1));
			holder.titleView.setText(name == null ? "" : name);
		}
	}

	@Override
	public View createItemView() {
		return LayoutInflater.from(context).inflate(R.layout.item_address_lv, null);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size() + 3;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 || position > data.size() ? 0 : data.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class PickerViewHolder extends SelectableItemHolder {

		public PickerViewHolder(View container) {
			super(container);
			titleView = (TextView) container.findViewById(R.id.address_tv);
		}
	}
}
