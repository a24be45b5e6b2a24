/*
 * Shows at most four avatars of the people in a group buy. The caller passes the avatar URLs with
 * setHeadUrls before the list is laid out. The first cell carries the group-leader marker, and
 * when there are more than four URLs, the fourth cell shows an "and so on" icon instead of an
 * avatar.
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
import com.sylarix.nanniwan.utils.LoadImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 拼团人头像的GridView适配器
 */

public class SpellGroupHeadsGvAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> headUrls;
    private LayoutInflater inflater;

    public SpellGroupHeadsGvAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setHeadUrls(List<String> headUrls) {
        this.headUrls = headUrls;
    }

    @Override
    public int getItemCount() {
        // Caps the count at four: 2 URLs give 2 cells and 7 give 4. headUrls has no null check, so
        // it must be set before the list asks for its count.
        return headUrls.size() < 4 ? headUrls.size() : 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Holder createHolder(ViewGroup parent, int position) {
        // The cell is inflated without a parent, so the root layout params from item_spell_head_gv
        // are not applied.
        return new Holder(inflater.inflate(R.layout.item_spell_head_gv, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_head_img)
        CircleImageView headImg;
        @BindView(R.id.item_head_group)
        ImageView groupHeadIv;
        private View rootView;

        public Holder(View root) {
            super(root);
            rootView = root;
            ButterKnife.bind(this, root);
            root.setTag(this);
        }
    }

    public void bindHolder(Holder holder, int position) {
        // Visibility is set in both branches because a recycled holder may have shown the leader
        // marker at position 0 before.
        if (position == 0) {
            holder.groupHeadIv.setVisibility(View.VISIBLE);
        } else {
            holder.groupHeadIv.setVisibility(View.GONE);
        }
        // Positions 0 to 2 always load avatars. Position 3 loads one only when there are exactly
        // four URLs. With five URLs, cell 3 shows icon_and_so_on; with three URLs, position 3
        // never exists because of the count cap.
        if (position < 3 || (headUrls.size() == 4 && position == 3)) {
            LoadImage.load(holder.headImg, headUrls.get(position), R.mipmap.icon_login);
        } else {
            holder.headImg.setImageResource(R.mipmap.icon_and_so_on);
        }
    }
}
