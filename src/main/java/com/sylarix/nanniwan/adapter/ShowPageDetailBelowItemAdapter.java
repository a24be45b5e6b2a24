/*
 * Backs a RecyclerView of image tiles. Each tile loads its DataBean's image and, when tapped,
 * opens a screen chosen by the bean's img_skip code. setDataList swaps the list without notifying,
 * and getItemCount treats a null list as empty.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.ads.ShowPageDetailBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsInfoActivity;
import com.sylarix.nanniwan.controal.spelldeals.freebuy.FreeOfChargeActivity;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class ShowPageDetailBelowItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ShowPageDetailBean.DataBean> dataList;

    public ShowPageDetailBelowItemAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<ShowPageDetailBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((Holder) holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public Holder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching means the layout params on the XML root
        // are applied.
        View convertView = LayoutInflater.from(context).inflate(R.layout.show_page_below_item_item, parent, false);
        Holder viewHolder = new Holder(convertView);
        return viewHolder;
    }

    public void bindItemView(Holder holder, final int position) {
        // The listener captures this bean, so a tap acts on the data bound at this time.
        final ShowPageDetailBean.DataBean data = dataList.get(position);
        LoadImage.load(holder.iv_item, data.getImg());
        holder.iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The codes are compared in turn, and only one can match. "1" and "2" pass the
                // common id as goods_id, but only when it is not the empty string; a null id still
                // passes that check. "3" opens FreeOfChargeActivity with no extras. Any other
                // value, including null, does nothing.
                String img_skip = data.getImg_skip();
                Intent intent = new Intent();
                //跳转到普通商品详情
                if ("1".equals(img_skip) && !"".equals(data.getGoods_commonid())) {
                    intent.setClass(context, GoodsInfoActivity.class);
                    intent.putExtra("goods_id", data.getGoods_commonid());
                    context.startActivity(intent);
                }
                if ("2".equals(img_skip) && !"".equals(data.getGoods_commonid())) {
                    //跳转到拼团商品详情
                    intent.setClass(context, SpellDealsGoodsInfoActivity.class);
                    intent.putExtra("goods_id", data.getGoods_commonid());
                    context.startActivity(intent);
                }
                if ("3".equals(img_skip)) {
                    //跳转到免费领场
                    intent.setClass(context, FreeOfChargeActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds the tile's image by id and keeps the root view.
     */
    class Holder extends RecyclerView.ViewHolder {
        private View rootView;
        @BindView(R.id.iv_item)
        ImageView iv_item;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }
}
