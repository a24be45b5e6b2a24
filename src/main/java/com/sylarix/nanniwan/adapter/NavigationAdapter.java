/*
 * Shows a fixed navigation list built from two parallel arrays, one icon resource and one title
 * per row, with a divider under every row except the last. setData must be called before the list
 * asks for its count. icons needs at least as many entries as titles, because titles alone set the
 * count.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;

public class NavigationAdapter extends BaseAdapter{
	private Context context;
	private int[] icons;
	private String[] titles;
	public NavigationAdapter(Context context){
		this.context=context;
	}

	public void setData(int[] icons,String[] titles){
		this.icons=icons;
		this.titles=titles;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NavigationViewHolder holder;
		if(convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.item_index_navigation_lv, null);
			holder=new NavigationViewHolder();
			holder.icon= (ImageView) convertView.findViewById(R.id.item_index_navi_iv);
			holder.title= (TextView) convertView.findViewById(R.id.item_index_navi_tv);
			holder.divider=convertView.findViewById(R.id.item_index_navi_line);
			convertView.setTag(holder);
		}else{
			holder= (NavigationViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(icons[position]);
		holder.title.setText(titles[position]);
		// Visibility is set in both branches because a recycled view that was the last row can be
		// reused at another position. With 4 titles, only position 3 hides its divider.
		if(position==titles.length-1){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class NavigationViewHolder{
		ImageView icon;
		TextView title;
		View divider;
	}
}
