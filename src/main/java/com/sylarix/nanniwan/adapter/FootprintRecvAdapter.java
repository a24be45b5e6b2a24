/*
 * Drives a RecyclerView of label tabs: each label becomes a text tab, and the one at
 * selectedPosition is drawn in the highlight color and background. Tapping a tab records its index
 * and passes it to MineFootprintActivity.setTabPosition, so the context must be that activity. All
 * tabs are then redrawn so only one stays highlighted. setLabels stores the list without
 * redrawing.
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
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.controal.mine.history.MineFootprintActivity;

import java.util.List;

/**
 * @content 头部标签
 */
public class FootprintRecvAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> labels;
    /**
     * Starts at 0 so the first label is highlighted before any tap; setSelectedPosition also only
     * stores the value.
     */
    private int selectedPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        renderItem((FootprintRecvViewholder) holder, position);
    }

    public FootprintRecvAdapter(Context context) {
        this.context = context;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public FootprintRecvViewholder inflateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout parameters from the item XML are not applied, and
        // the RecyclerView supplies default ones.
        return new FootprintRecvViewholder(LayoutInflater.from(context).inflate(R.layout.item_footprint_horizontal_lv, null));
    }

    public void renderItem(FootprintRecvViewholder holder, final int position) {
        holder.tv.setText(labels.get(position));

        if (selectedPosition == position) {
            holder.tv.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_1f961b));
            holder.tv.setBackgroundResource(R.drawable.shape_bg_semicircle_1f961b);
        } else {
            holder.tv.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_333));
            holder.tv.setBackgroundResource(R.drawable.shape_bg_semicircle_434343);
        }

        holder.tv.setClickable(true);
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check ignores taps whose captured position is past the end of the
                // current labels. For example, setLabels may have swapped in a shorter list
                // without a redraw.
                if (labels.size() > position) {
                    selectedPosition = position;
                    ((MineFootprintActivity) context).setTabPosition(selectedPosition);
                    // A full redraw is needed because the previously highlighted tab must also be
                    // repainted.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    class FootprintRecvViewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_footprint_hor_lv_tv)
        TextView tv;

        private View rootView;

        public FootprintRecvViewholder(View v) {
            super(v);
            rootView = v;
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }
}
