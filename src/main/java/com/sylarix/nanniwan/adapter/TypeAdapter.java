/*
 * Feeds a selectable list with product type names, surrounded by one leading blank row and two
 * trailing blank rows. The base class hooks createHolder and bindItem delegate to createViewHolder
 * and bindTypeItem. Data sits at positions 1 through types.size().
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.type.ProductTypeModel;

import java.util.List;

public class TypeAdapter extends SelectableBaseAdapter<TypeAdapter.TypeViewHolder>{
	private List<ProductTypeModel.TypeBean> types;

	@Override
	protected TypeViewHolder createHolder(View convertView) {
		return createViewHolder(convertView);
	}

	@Override
	protected void bindItem(int position, View convertView, ViewGroup parent, TypeViewHolder holder) {
		bindTypeItem(position,convertView,parent,holder);
	}

	public TypeAdapter(Context context) {
		super(context);
	}
	protected TypeViewHolder createViewHolder(View container) {
		return new TypeViewHolder(container);
	}

	public void setTypes(List<ProductTypeModel.TypeBean> types) {
		this.types = types;
	}
	public List<ProductTypeModel.TypeBean> getTypes() {
		return types;
	}

	/**
	 * Padding positions get a single space. Otherwise the row at p reads types.get(p-1), so with 2
	 * types, position 1 shows the first type and positions 0, 3 and 4 stay blank. A null gc_name
	 * becomes empty text.
	 */
	protected void bindTypeItem(final int position, final View convertView, final ViewGroup parent, TypeViewHolder holder) {
		if (position ==0 || position ==types.size()+1 || position ==types.size()+2){
			holder.titleView.setText(" ");
		}else{
			String typeName=types.get(position -1).getGc_name();
			holder.titleView.setText(typeName ==null ? "" : typeName);
		}
	}

	@Override
	public View createItemView() {
		return LayoutInflater.from(context).inflate(R.layout.item_address_lv, null);
	}

	@Override
	public int getCount() {
		// Adds three padding slots to the data, so 2 types give 5 rows. A null list reports zero
		// rows.
		return types ==null ? 0 : types.size()+3;
	}

	@Override
	public Object getItem(int position) {
		// Padding positions yield the boxed integer 0 rather than a type bean.
		return position ==0 ||position ==types.size()+1 || position ==types.size()+2 ? 0 : types.get(position -1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class TypeViewHolder extends SelectableItemHolder {

		public TypeViewHolder(View container) {
			super(container);
			titleView= (TextView) container.findViewById(R.id.address_tv);
		}
	}
}
