/*
 * Supplies an AdapterView with one row per helper entry, showing an avatar image, a nickname and a
 * time. getView reuses a recycled row when one is offered and gets its holder back from the row's
 * tag. Otherwise it inflates a new row, whose holder binds its views and tags itself onto that
 * row. The constructor keeps the caller's list by reference and nothing replaces it, so callers
 * change what is shown by editing that list and then calling notifyDataSetChanged.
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

import com.bumptech.glide.Glide;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.spelldeals.AssistantFriendListBean;

import java.util.List;

public class AssistantFriendListAdapter extends BaseAdapter {

    private List<AssistantFriendListBean.DataBean.HelpersBean> helpers;
    private Context context;

    public AssistantFriendListAdapter(Context context, List<AssistantFriendListBean.DataBean.HelpersBean> helpers) {
        this.context = context;
        this.helpers = helpers;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the AdapterView never asks getView for a position.
        return helpers == null ? 0 : helpers.size();
    }

    @Override
    public Object getItem(int position) {
        return helpers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssistantFriendHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout params declared on the row's root element
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.assistance_friends_list_item, null);
            holder = new AssistantFriendHolder(convertView);
        } else {
            holder = (AssistantFriendHolder) convertView.getTag();
        }
        String message_img = helpers.get(position).getImage();
        String name = helpers.get(position).getNickname();
        String time = helpers.get(position).getAdd_time();

        // Glide shows the placeholder until the image arrives, and loading into a reused ImageView
        // replaces any request left over from the row's previous position.
        Glide.with(context).load(message_img)
                .placeholder(R.mipmap.ic_placeholder_square)
                .into(holder.img);

        holder.tv_name.setText(name);
        holder.tv_time.setText(time);

        return convertView;
    }

    class AssistantFriendHolder {

        private View rootView;

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public AssistantFriendHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            // Storing the holder as the row's tag is what lets getView recover it when the row
            // returns as convertView.
            rootView.setTag(this);
        }
    }

}
