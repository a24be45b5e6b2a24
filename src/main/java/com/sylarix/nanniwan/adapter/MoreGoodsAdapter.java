/*
 * Shows recommended goods in a list two to a row, with a left cell and a right cell.
 * setRecommendList stores the list without calling notifyDataSetChanged, so a new list appears
 * only once the list view refreshes. getCount turns the item count into a row count, and getView
 * maps row i to items 2i and 2i+1. A Holder is made once per inflated row and kept in the view's
 * tag, so recycled rows reuse their bound views. Tapping a cell opens GoodsInfoActivity with that
 * item's goods_id.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.order.buyer.PaySuccessBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class MoreGoodsAdapter extends BaseAdapter {
    private Context context;
    /**
     * A flat list of goods, where row i holds items 2i and 2i+1; null means no rows.
     */
    private List<PaySuccessBean.DataBean.RecBean> mRecommendList;

    public MoreGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setRecommendList(List<PaySuccessBean.DataBean.RecBean> mRecommendList) {
        this.mRecommendList = mRecommendList;
    }

    @Override
    public int getCount() {
        // Rounds up, so 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, the last one with only a left
        // cell.
        return mRecommendList == null ? 0 : mRecommendList.size() / 2 + mRecommendList.size() % 2;
    }

    @Override
    public Object getItem(int i) {
        // Returns the row's one or two items; with 5 items, row 2 gives subList(4, min(6, 5)),
        // which holds only item 4.
        return mRecommendList.subList(i * 2, Math.min(i * 2 + 2, mRecommendList.size()));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        Holder holder;
        if (contentView == null) {
            // The row is inflated without a parent; the Holder constructor binds the views and
            // stores itself as the tag read back below.
            contentView = LayoutInflater.from(context).inflate(R.layout.item_more_goods, null);
            holder = new Holder(contentView);
        } else {
            holder = (Holder) contentView.getTag();
        }

        // This holds for every i below getCount; with 4 items, the highest row is 1, and 2 <= 3.
        if (i * 2 <= mRecommendList.size() - 1) {
            // It is final so the click listener below can capture it.
            final PaySuccessBean.DataBean.RecBean recBean = mRecommendList.get(i * 2);

            holder.rl_goods_img_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("goods_id", recBean.getGoods_id());
                    context.startActivity(intent);
                }
            });
            LoadImage.load(holder.iv_goods_img_left, recBean.getGoods_img());
            holder.tv_goods_name_left.setText(recBean.getGoods_name());
            holder.tv_goods_sale_num_left.setText(String.format(context.getString(R.string.sales_num), recBean.getGoods_sale()));
            holder.tv_goods_price_left.setText("¥" + recBean.getGoods_price());

            // True only for the last row when the count is odd; with 5 items, row 2's right index
            // is 5 > 4, so the right cell gets the color_f0f0f0 background and its image and texts
            // are hidden.
            if (i * 2 + 1 > mRecommendList.size() - 1) {
                holder.rl_goods_img_right.setBackgroundColor(context.getResources().getColor(R.color.color_f0f0f0));
                holder.iv_goods_img_right.setVisibility(View.GONE);
                holder.tv_goods_sale_num_right.setVisibility(View.GONE);
                holder.tv_goods_name_right.setVisibility(View.GONE);
                holder.tv_goods_price_right.setVisibility(View.GONE);
            } else {
                // Both branches set the background and visibility, because a recycled row may
                // arrive with its right cell hidden and must be restored here.
                holder.rl_goods_img_right.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
                holder.iv_goods_img_right.setVisibility(View.VISIBLE);
                holder.tv_goods_sale_num_right.setVisibility(View.VISIBLE);
                holder.tv_goods_name_right.setVisibility(View.VISIBLE);
                holder.tv_goods_price_right.setVisibility(View.VISIBLE);
                final PaySuccessBean.DataBean.RecBean rightRecBean = mRecommendList.get(i * 2 + 1);

                holder.rl_goods_img_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, GoodsInfoActivity.class);
                        intent.putExtra("goods_id", rightRecBean.getGoods_id());
                        context.startActivity(intent);
                    }
                });
                LoadImage.load(holder.iv_goods_img_right, rightRecBean.getGoods_img());
                holder.tv_goods_name_right.setText(rightRecBean.getGoods_name());
                holder.tv_goods_sale_num_right.setText(String.format(context.getString(R.string.sales_num), rightRecBean.getGoods_sale()));
                holder.tv_goods_price_right.setText("¥" + rightRecBean.getGoods_price());
            }

        }
        return contentView;
    }

    class Holder {
        View rootView;
        @BindView(R.id.rl_goods_img_left)
        RelativeLayout rl_goods_img_left;
        @BindView(R.id.rl_goods_img_right)
        RelativeLayout rl_goods_img_right;
        @BindView(R.id.iv_goods_img_left)
        ImageView iv_goods_img_left;
        @BindView(R.id.iv_goods_img_right)
        ImageView iv_goods_img_right;
        @BindView(R.id.tv_goods_sale_num_left)
        TextView tv_goods_sale_num_left;
        @BindView(R.id.tv_goods_sale_num_right)
        TextView tv_goods_sale_num_right;
        @BindView(R.id.tv_goods_name_left)
        TextView tv_goods_name_left;
        @BindView(R.id.tv_goods_name_right)
        TextView tv_goods_name_right;
        @BindView(R.id.tv_goods_price_left)
        TextView tv_goods_price_left;
        @BindView(R.id.tv_goods_price_right)
        TextView tv_goods_price_right;

        public Holder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }
}
