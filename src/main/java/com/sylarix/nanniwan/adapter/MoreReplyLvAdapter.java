/*
 * Shows a list of reply strings, one TextView per row, and reuses rows through a holder kept in
 * each row view's tag.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;

import java.util.List;

public class MoreReplyLvAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list is held by reference, so later changes to the caller's list show once the list view
	 * refreshes.
	 */
	private List<String> replies;

	@Override
	public Object getItem(int position) {
        return getReply(position);
	}

	public MoreReplyLvAdapter(Context context, List<String> replies) {
		this.context = context;
		this.replies = replies;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list view asks for no row views.
		return replies == null ? 0 : replies.size();
	}

	public String getReply(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreReplyViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_more_reply_lv, null);
			// The holder constructor binds the TextView and stores itself as the tag read back
			// when the row is reused.
			holder = new MoreReplyViewHolder(convertView);
		} else {
			holder = (MoreReplyViewHolder) convertView.getTag();
		}

		holder.tv.setText(replies.get(position));

		return convertView;
	}

	class MoreReplyViewHolder {
		@BindView(R.id.more_reply_lv_tv)
		TextView tv;
		View rootView;

		public MoreReplyViewHolder(View rootView) {
			this.rootView = rootView;
			ButterKnife.bind(this, rootView);
			rootView.setTag(this);
		}
	}
}
