/*
 * Feeds a selectable list with area names and pads the data with one blank row before it and two
 * after. The base class calls createHolder and bindItem, which hand off to createViewHolder and
 * bindAreaItem. Row position p maps to areas index p-1.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.area.AreaBean;

import java.util.List;

public class AreaAdapter extends SelectableBaseAdapter<AreaAdapter.AreaViewHolder>{
	private List<AreaBean.AreaInfoBean> areas;

	@Override
	protected AreaViewHolder createHolder(View convertView) {
		return createViewHolder(convertView);
	}

	@Override
	protected void bindItem(int position, View convertView, ViewGroup parent, AreaViewHolder holder) {
		bindAreaItem(position,convertView,parent,holder);
	}

	public AreaAdapter(Context context) {
		super(context);
	}
	protected AreaViewHolder createViewHolder(View container) {
		return new AreaViewHolder(container);
	}

	public void setAreas(List<AreaBean.AreaInfoBean> areas) {
		this.areas = areas;
	}
	public List<AreaBean.AreaInfoBean> getAreas() {
		return areas;
	}

	/**
	 * Padding rows show a single space. With 3 areas, positions 0, 4 and 5 are padding, and
	 * position 2 shows areas.get(1). A null name shows as empty text.
	 */
	protected void bindAreaItem(final int position, final View convertView, final ViewGroup parent, AreaViewHolder holder) {
		if (position ==0 || position ==areas.size()+1 || position ==areas.size()+2){
			holder.titleView.setText(" ");
		}else{
			String areaName=areas.get(position -1).getAreaName();
			holder.titleView.setText(areaName ==null ? "" : areaName);
		}
	}

	@Override
	public View createItemView() {
		return LayoutInflater.from(context).inflate(R.layout.item_address_lv, null);
	}

	@Override
	public int getCount() {
		// The three extra slots surround the data, so 3 areas give 6 rows. A null list gives no
		// rows at all.
		return areas ==null ? 0 : areas.size()+3;
	}

	@Override
	public Object getItem(int position) {
		// Padding positions return the boxed integer 0 instead of an area bean, so callers must
		// check the type before casting.
		return position ==0 ||position ==areas.size()+1 || position ==areas.size()+2 ? 0 : areas.get(position -1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class AreaViewHolder extends SelectableItemHolder {

		public AreaViewHolder(View container) {
			super(container);
			titleView= (TextView) container.findViewById(R.id.address_tv);
		}
	}
}
