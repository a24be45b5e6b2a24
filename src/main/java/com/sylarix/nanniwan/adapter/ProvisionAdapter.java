/*
 * Shows supply offers in a RecyclerView, one row each with class name, origin, supply price and
 * variety, with no click handling. The adapter callbacks hand off to createHolder and bindHolder.
 * setEntities supplies the list, and a null list counts as empty.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.treadlead.ProvisionListBean;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.List;

public class ProvisionAdapter extends RecyclerView.Adapter {

	private List<ProvisionListBean.DataEntity> entities;
	private Context context;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only returns holders from createHolder.
		bindHolder((ProvisionHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public ProvisionAdapter(Context context) {
		this.context = context;
	}

	public void setEntities(List<ProvisionListBean.DataEntity> entities) {
		this.entities = entities;
	}

	public ProvisionHolder createHolder(ViewGroup parent, int viewType) {
		// Inflated against parent without attaching, so the row keeps its layout params and the
		// RecyclerView adds it.
		return new ProvisionHolder(LayoutInflater.from(context).inflate(R.layout.item_provision_list,parent,false));
	}

	public void bindHolder(ProvisionHolder holder, int position) {
		ProvisionListBean.DataEntity entity = entities.get(position);
		holder.tvName.setText(entity.getGoods_class_name());
		holder.tvLoaction.setText(entity.getDeliver_from_name());
		// Supply price is shown exactly as received, with no currency sign or formatting added.
		holder.tvPrice.setText(entity.getSupply_price());
		holder.tvspecies.setText(entity.getGoods_variety());
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply row positions.
		return position;
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so the view can be attached before setEntities.
		return entities == null ? 0 : entities.size();
	}

	class ProvisionHolder extends YzzRecycleView.YzzRecycleViewHolder{
		@BindView(R.id.item_provision_name_tv)
		TextView tvName;

		@BindView(R.id.item_provision_price_tv)
		TextView tvPrice;

		@BindView(R.id.item_provision_species_tv)
		TextView tvspecies;

		@BindView(R.id.item_provision_location_tv)
		TextView tvLoaction;

		public ProvisionHolder(View view) {
			super(view);
			// The row is stored in the view field inherited from YzzRecycleView's holder before
			// binding runs against it.
			this.view = view;
			ButterKnife.bind(this,view);
		}
	}
}
