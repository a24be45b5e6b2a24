/*
 * Feeds a RecyclerView with consultation entries, one row per list element showing an avatar, a
 * nickname and a content text. onCreateViewHolder inflates item_expert_inquire_list and wraps it
 * in MyViewHolder, whose constructor binds the three views. onBindViewHolder then copies the
 * element at that position into them. The constructor stores the caller's list itself, so later
 * changes to it appear only after the caller notifies the adapter.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.expert.consult.ConsultListBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.List;

public class ExpertInquireListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ConsultListBean.DataBean.ListBean> items;

    public ExpertInquireListAdapter(Context context, List<ConsultListBean.DataBean.ListBean> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout; viewType is ignored.
        return createItemHolder(parent, viewType);
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expert_inquire_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place this adapter makes holders.
        bindItem((MyViewHolder) holder, position);
    }

    public void bindItem(MyViewHolder holder, int position){
        // R.mipmap.icon_expert_default_head is passed to LoadImage together with the entry's image
        // address.
        LoadImage.load(holder.iv, items.get(position).getImage(), R.mipmap.icon_expert_default_head);
        holder.username.setText(items.get(position).getNickname());
        holder.content.setText(items.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a row slot rather than a particular consultation
        // entry.
        return position;
    }

    class MyViewHolder extends YzzRecycleView.BaseViewHolder {
        public MyViewHolder(View view){
            super(view);
            this.view = view;
            // Binding runs after super(view) so that iv, username and content are set before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, this.view);
        }
        @BindView(R.id.item_inquire_lv_icon)
        ImageView iv;
        @BindView(R.id.item_inquire_lv_username)
        TextView username;
        @BindView(R.id.item_inquire_lv_content)
        TextView content;
    }


}
