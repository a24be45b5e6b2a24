/*
 * Backs a grid of a good's spec values, one text cell per value, with one cell marked as selected.
 * It plugs into the base ViewHolderAdapter through createView, createHolder and bindView. bindView
 * casts to this class's Holder before filling the text and the selection state. setSelectedIndex
 * moves the mark and redraws the grid.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.ViewHolderAdapter;

import java.util.List;

public class GoodsInfoSpecGvAdapter extends ViewHolderAdapter {

	private List<String> specValues;

	/**
	 * Starts at 0, so the first spec value is highlighted until another index is set.
	 */
	private int selectedIndex = 0;

	public GoodsInfoSpecGvAdapter(Context context) {
		super(context);
	}

	public void setSpecValues(List<String> specValues) {
		this.specValues = specValues;
	}

	public void setSelectedIndex(int selectedIndex) {
		// Redraws only when the index actually changes; setting the current index again does
		// nothing.
		if (this.selectedIndex != selectedIndex) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list shows no cells. The list is stored as given, without a redraw.
		return specValues == null ? 0 : specValues.size();
	}

	@Override
	public Object getItem(int position) {
		return specValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void bindHolder(Holder holder, int position) {
        holder.tv.setText(specValues.get(position));
        // Selected state and text colour are set in both branches on every bind, so a recycled
        // cell never keeps the mark of its earlier position.
        if (position == selectedIndex) {
            holder.tv.setSelected(true);
            // Colours are read from the application's resources rather than the adapter's context.
            holder.tv.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_red_ff5757));
        } else {
            holder.tv.setSelected(false);
            holder.tv.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_black_777777));
        }
    }

    @Override
    public ViewHolder createHolder(View v) {
        return newHolder(v);
    }

    @Override
    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.item_goods_info_spec_gv, null);
    }

    public Holder newHolder(View v) {
        return new Holder(v);
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        // The cast holds because createHolder returns newHolder's result, which is always a
        // Holder.
        bindHolder((Holder) holder, position);
    }

    class Holder extends ViewHolder {

        @BindView(R.id.window_tv)
        TextView tv;

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
