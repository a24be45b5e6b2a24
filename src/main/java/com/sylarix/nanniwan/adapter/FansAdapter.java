/*
 * Lists a user's fans in a BaseAdapter. Each row shows an avatar, a name and accumulated earnings,
 * and the first row also carries a header with a type label and the total fan count. The caller
 * supplies state through setters. setItems drives the row count, and setType and setFansNum feed
 * the header. setType has to be called before rows are drawn because getView calls type.equals.
 * Tapping a row opens SellerOrderActivity filtered to that fan's orders.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.vip.FansBean;
import com.sylarix.nanniwan.controal.order.SellerOrderActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FansAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Total shown in the header; it is set separately and is not derived from the list size.
	 */
	private int fansNum;
	/**
	 * Selects the header label: "0", "1" or "2".
	 */
	private String type;
	private List<FansBean.DataBean.ListBean> items;

	public FansAdapter(Context context) {
		this.context = context;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setItems(List<FansBean.DataBean.ListBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// Before setItems is called, the list is null and the adapter reports no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so layout_* attributes on the row root are ignored. The
			// Holder constructor binds the views and stores itself as the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fans, null);
			holder = new Holder(convertView);
		}else {
			holder = (Holder) convertView.getTag();
		}
		// Any type other than "0", "1" or "2" leaves the label untouched, so a recycled row keeps
		// its earlier text.
		if(type.equals("0")){
			holder.tv_fans_type.setText(context.getString(R.string.my_fans));
		}else if(type.equals("1")){
			holder.tv_fans_type.setText(context.getString(R.string.fans_directly_under));
		}else if(type.equals("2")){
			holder.tv_fans_type.setText(context.getString(R.string.fans_recommend));
		}
		// Appending "" turns the int into text. Passing the int alone would make setText treat it
		// as a resource id.
		holder.tv_fans_num.setText(fansNum+"");
		// the fans count header is shown only above the first row
		if(position==0){
			holder.ll_fans_num.setVisibility(View.VISIBLE);
		}else{
			holder.ll_fans_num.setVisibility(View.GONE);
		}
		// An empty image address shows icon_login directly, without calling LoadImage.
		if(StringUtil.isEmpty(items.get(position).getImage())){
			holder.item_fans_img.setImageResource(R.mipmap.icon_login);
		}else{
			LoadImage.load(holder.item_fans_img, items.get(position).getImage(), R.mipmap.icon_login);
		}
		holder.item_fans_name.setText(items.get(position).getNickname()+"");
		// For example, earnings of 12.5 display as the fixed prefix, then "12.5", then the
		// currency suffix.
		holder.item_fans_money.setText("累计贡献提成:"+items.get(position).getEarnings()+"元");
		// A new listener replaces the old one on every bind, so a recycled row opens the fan for
		// its current position, which the final parameter captures.
		holder.rl_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SellerOrderActivity.class);
				// These two extras tell SellerOrderActivity to show orders belonging to the fan
				// with this uid.
				intent.putExtra("is_fans_order",true);
				intent.putExtra("fans_uid",items.get(position).getUid());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class Holder {
		@BindView(R.id.ll_fans_num) LinearLayout ll_fans_num;
		@BindView(R.id.tv_fans_type) TextView tv_fans_type;
		@BindView(R.id.tv_fans_num) TextView tv_fans_num;
		@BindView(R.id.rl_view) RelativeLayout rl_view;
		@BindView(R.id.item_fans_img) CircleImageView item_fans_img;
		@BindView(R.id.item_fans_name) TextView item_fans_name;
		@BindView(R.id.item_fans_money) TextView item_fans_money;
		public Holder(View view) {
			ButterKnife.bind(this,view);
			// Stores the holder as the view tag so getView can recover it from a recycled
			// convertView.
			view.setTag(this);
		}
	}
}
