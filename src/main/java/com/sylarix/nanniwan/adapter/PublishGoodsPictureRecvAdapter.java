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
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class PublishGoodsPictureRecvAdapter extends RecyclerView.Adapter<PublishGoodsPictureRecvAdapter.PublishGoodsViewHolder> {

    private List<String> pictures;
    private Context context;
    /**
     * Read at bind time: clearing it stops new bindings from adding listeners, but rows bound
     * earlier keep theirs because bindHolder never removes them.
     */
    private boolean clickable = true;

    public PublishGoodsPictureRecvAdapter(Context context) {
        this.context = context;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Must be set before a clickable row is tapped, since both click handlers call it directly.
     */
    private ImageActionListener listener;

    public interface ImageActionListener {
        void displayImg(int position);

        void removeFilemap(String uri,int position);
    }

    @Override
    public PublishGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PublishGoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_publish_goods_picture_recv, parent, false);
        return new PublishGoodsViewHolder(view);
    }

    class PublishGoodsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_publish_goods_picture_recv_iv)
        ImageView iv;
        @BindView(R.id.item_publish_goods_picture_del_iv)
        ImageView delIv;
        private View itemView;

        public PublishGoodsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }

    @Override
    public void onBindViewHolder(PublishGoodsViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(PublishGoodsViewHolder holder, final int position) {

        String uri = pictures.get(position);
        // uploaded pictures are remote, everything else is a local file path
        if (uri.contains("upload")) {
            LoadImage.load(holder.iv, uri);
        } else {
            uri = "file://" + uri;
            LoadImage.load(holder.iv, uri,true);
        }
        if (clickable) {
            // The handlers capture the position from this bind, so they report the index the row
            // had when it was last bound.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.displayImg(position);
                }
            });
            holder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.removeFilemap(pictures.get(position),position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setPictures is called.
        return pictures == null ? 0 : pictures.size();
    }
}
