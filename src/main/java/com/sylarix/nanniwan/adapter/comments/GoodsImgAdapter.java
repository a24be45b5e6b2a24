/*
 * Backs a RecyclerView of goods images for one order, where each position shows
 * images.get(position) with a square placeholder. setOrderShopSn, setTitle and setImages only
 * store their values, so they need to run before binding and they do not refresh the list. Every
 * image opens OrderDetailActivity for the same stored order number, with is_distributor set to
 * false.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.controal.order.buyer.OrderDetailActivity;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class GoodsImgAdapter extends RecyclerView.Adapter {
    private Context context;
    private String title;
    private String orderShopSn;
    private List<String> images;


    public GoodsImgAdapter(Context context) {
        this.context = context;
    }

    public void setOrderShopSn(String orderShopSn) {
        this.orderShopSn = orderShopSn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onCreateViewHolder and onBindViewHolder only forward to the public methods below, which
        // work with the concrete MyViewHolder type.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((MyViewHolder) holder, position);
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_img, null);
        return new MyViewHolder(view);
    }

    public void bindItemViewHolder(MyViewHolder holder, final int position) {
        LoadImage.load(holder.item_img_iv, images.get(position), R.mipmap.ic_placeholder_square);
        // The title caption shows only when the list holds exactly one image. With two or more
        // images every row hides it, and GONE also removes the space it took.
        if (images.size() == 1) {
            holder.item_name_tv.setVisibility(View.VISIBLE);
            holder.item_name_tv.setText(title);
        } else {
            holder.item_name_tv.setVisibility(View.GONE);
        }
        holder.item_img_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderShopSn is read when the tap happens, not at bind time, so a later
                // setOrderShopSn changes where rows that are already shown navigate.
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("order_shop_sn", orderShopSn);
                intent.putExtra("is_distributor", false);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null image list shows no items.
        return images == null ? 0 : images.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.item_img_iv)
        public ImageView item_img_iv;
        @BindView(R.id.item_name_tv)
        public TextView item_name_tv;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
