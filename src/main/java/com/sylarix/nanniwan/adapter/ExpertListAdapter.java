/*
 * Shows a list of experts in a RecyclerView. Each row has an avatar, the expert's name, a reply
 * percentage and a labelled service range. onCreateViewHolder inflates item_expert_list_recv into
 * a MyViewHolder that binds its four views at construction. onBindViewHolder reads the element at
 * the position and writes its fields into those views. The list passed to the constructor is kept
 * as given and is not copied.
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
import com.sylarix.nanniwan.bean.expert.ExpertListBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ExpertListAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ExpertListBean.DataBean.ListBean> items;

    public ExpertListAdapter(Context context, List<ExpertListBean.DataBean.ListBean> list) {
        this.context = context;
        this.items = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but not used, so every row uses the same layout.
        return createItemHolder(parent, viewType);
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout_* attributes on the row's
        // root are applied.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expert_list_recv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    public void bindItem(MyViewHolder holder, int position){
        // The element is fetched once and reused for all four views.
        ExpertListBean.DataBean.ListBean listBean = items.get(position);
        LoadImage.load(holder.iv, listBean.getAvatar());
        holder.nameTv.setText(listBean.getExpert_name());
        // The percentage value goes straight to setText, so it must be text or a string resource
        // id, depending on the getter's return type.
        holder.replyPercentage.setText(listBean.getReply_percentage());
        // A fixed service-range label is placed in front of the value. With a value of "soil", the
        // row reads the label followed by "soil".
        holder.content.setText("服务范围: "+listBean.getService_to());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when rows shift.
        return position;
    }

    class MyViewHolder extends YzzRecycleView.BaseViewHolder {
        public MyViewHolder(View view){
            super(view);
            this.view = view;
            // Binds the annotated fields below to views in this row once, when the holder is
            // created.
            ButterKnife.bind(this, this.view);
        }
        @BindView(R.id.item_expert_list_lv_iv)
        CircleImageView iv;
        @BindView(R.id.item_expert_list_lv_expert_name_tv)
        TextView nameTv;
        @BindView(R.id.item_expert_list_lv_reply_percentage)
        TextView replyPercentage;
        @BindView(R.id.item_expert_list_lv_content)
        TextView content;
    }
}
