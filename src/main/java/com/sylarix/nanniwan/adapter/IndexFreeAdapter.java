/*
 * Feeds a RecyclerView with one image per Double12Bean item. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder. There is one view type, so viewType is
 * passed along but never picks a layout. setDataList stores the list without notifying, so the
 * caller triggers the refresh.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.double12.Double12Bean;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class IndexFreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Double12Bean.DataBean> dataList;
    private Context context;

    public IndexFreeAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<Double12Bean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because every holder this adapter gives the RecyclerView comes from
        // createHolder.
        bindHolder(((Holder) holder), position);


    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root's layout_* attributes are
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.show_page_below_item_item, parent, false);
        Holder holder = new Holder(view);


        return holder;
    }

    public void bindHolder(Holder holder, final int position) {
        // Only called for positions below getItemCount, which is nonzero only once dataList is
        // set, so the list is non-null here.
        Double12Bean.DataBean dataBean = dataList.get(position);
        LoadImage.load(holder.iv_item, dataBean.getImg());
        holder.iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as empty, so the RecyclerView can be attached before data
        // arrives.
        return null == dataList ? 0 : dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item)
        ImageView iv_item;
        private View rootView;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }

    }

}
