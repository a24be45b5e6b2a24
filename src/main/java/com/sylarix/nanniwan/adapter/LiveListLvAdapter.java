/*
 * Feeds a list of live sessions to a ListView, one row per session showing its cover image, title
 * and viewer count. Rows are recycled: getView inflates a row only when none is passed in. The
 * Holder attached as the row's tag carries the bound views from one use of the row to the next.
 */
package com.sylarix.nanniwan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.live.LiveListBean;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class LiveListLvAdapter extends BaseAdapter {

    private List<LiveListBean.DataBean.LvbSessionBean> beans;

    public LiveListLvAdapter(List<LiveListBean.DataBean.LvbSessionBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null) {
            // On a fresh row the Holder constructor stores itself as the tag, and the else branch
            // reads it back when the row is reused.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_list_lv, null);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LiveListBean.DataBean.LvbSessionBean bean = beans.get(position);
        LoadImage.load(holder.coverIv, bean.getSession_img());
        holder.titleTv.setText(bean.getTitle());
        // The session's viewer number is shown with a fixed suffix appended.
        holder.viewersNumTv.setText(bean.getViewer_num() + "人观看");
        return convertView;
    }

    class Holder {
        @BindView(R.id.item_lv_cover_iv)
        ImageView coverIv;
        @BindView(R.id.item_lv_title_tv)
        TextView titleTv;
        @BindView(R.id.item_lv_viewers_tv)
        TextView viewersNumTv;
        public Holder(View view) {
            view.setTag(this);
            // ButterKnife.bind fills the three annotated fields through
            // LiveListLvAdapter$Holder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
