/*
 * Feeds a ListView with a seller's goods, one row per item, showing image, title, stock, sales
 * count and a price or price range. The host passes the data through setGoodsList and the managing
 * activity through setManageActivity. getView builds or reuses a row, fills it from the item at
 * that position and attaches two listeners. A tap opens the publish-or-edit screen for the item's
 * goods_commonid, and a long press asks the managing activity for a dialog whose mode depends on
 * the item's state.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.seller.SellerGoodsListBean;
import com.sylarix.nanniwan.controal.seller.SellerGoodsManageActivity;
import com.sylarix.nanniwan.controal.seller.SellerPublishGoodsTwoOrEditActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.List;

/**
 * 微商，商家的商品管理列表
 */

public class SellerGoodsListAdapter extends BaseAdapter {
    private List<SellerGoodsListBean.GoodsCommonsBean> goodsList;
    /**
     * Target of long-press dialog requests. It must be set before a row in state 1 to 4 is
     * long-pressed, since the handler calls it directly.
     */
    private SellerGoodsManageActivity manageActivity;
    private Context context;

    public SellerGoodsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the backing list and redraws at once; a null list shows zero rows.
     */
    public void setGoodsList(List<SellerGoodsListBean.GoodsCommonsBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setManageActivity(SellerGoodsManageActivity manageActivity) {
        this.manageActivity = manageActivity;
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SellerGoodsListAdapterHolder holder;
        // A new row is inflated only when the ListView has none to recycle. The holder constructor
        // stores itself as the row's tag, which the else branch reads back.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_seller_goods_lv, null);
            holder = new SellerGoodsListAdapterHolder(view);
        } else {
            holder = (SellerGoodsListAdapterHolder) view.getTag();
        }

        // The divider is hidden only under the last row. With 5 items, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE. Both branches set it because a recycled row keeps its
        // previous value.
        if (i != goodsList.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        //商品信息
        SellerGoodsListBean.GoodsCommonsBean bean = goodsList.get(i);
        //商品图片
        LoadImage.load(holder.goodsImg , bean.getGoods_img());
        //商品标题
        holder.goodsTitleTv.setText(bean.getGoods_name());
        //商品库存
        holder.goodsStockTv.setText("库存：" + bean.getTotal_storage());

        // Empty fields set empty text rather than skipping the call, so a recycled row never shows
        // a stale value.
        if (!StringUtil.isEmpty(bean.getGoods_sale())) {
            holder.goodsSaleNumTv.setText("销售量：" + bean.getGoods_sale());
        } else {
            holder.goodsSaleNumTv.setText("");
        }

        if (!StringUtil.isEmpty(bean.getPrice_lowest())) {
            holder.goodsMoneyTv.setText(Html.fromHtml("<small>￥</small>" + bean.getPrice_lowest()));
        } else {
            holder.goodsMoneyTv.setText("");
        }

        // A range replaces the single price only when both bounds are present and differ. Lowest
        // 10 and max 20 gives ￥10 - ￥20, while 20 and 20 keeps the ￥20 set above.
        if (!StringUtil.isEmpty(bean.getPrice_lowest())
                && !StringUtil.isEmpty(bean.getMax_price())) {
            if (!TextUtils.equals(bean.getPrice_lowest(), bean.getMax_price())) {
                holder.goodsMoneyTv.setText(Html.fromHtml("<small>￥</small>" + bean.getPrice_lowest() + " - "
                        + "<small>￥</small>" + bean.getMax_price()));
            }
        }

        // Read once per bind and captured by the tap listener, so a tap uses the id of the item
        // shown when the row was last bound.
        final String goodsCommonId = bean.getGoods_commonid();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(goodsCommonId)) {
                    Intent intent = new Intent(context, SellerPublishGoodsTwoOrEditActivity.class);
                    intent.putExtra("goods_commonid", goodsCommonId);
                    context.startActivity(intent);
                } else {
                    Toaster.show(BaseApplication.getContext(),context.getString(R.string.goods_info_is_not_full));
                }

            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Logger.e("tag", "longClick");
                // The long-press handler instead re-reads the list at press time and ignores the
                // press if the list has shrunk below this position.
                if (i < goodsList.size()) {
                    SellerGoodsListBean.GoodsCommonsBean commonsBean = goodsList.get(i);
                    if (!StringUtil.isEmpty(commonsBean.getState()) && !StringUtil.isEmpty(commonsBean.getGoods_commonid())) {
                        // State 1 requests dialog mode 1, and states 2, 3 and 4 request mode 0.
                        // Any other state, or a missing state or id, does nothing.
                        switch (commonsBean.getState()) {
                            case "1":
                                manageActivity.showDeleteOrOffDialog(1, commonsBean.getGoods_commonid());
                                break;
                            case "2":
                            case "3":
                            case "4":
                                manageActivity.showDeleteOrOffDialog(0, commonsBean.getGoods_commonid());
                                break;
                        }
                    }
                }
                // Returns true in every case, so the long press is consumed and the tap listener
                // does not also fire.
                return true;
            }
        });

        return view;
    }


    /**
     * Bound views of one row, created once per inflated row and reused through the row's tag.
     */
    class SellerGoodsListAdapterHolder {
        View rootView;
        @BindView(R.id.goods_img)
        ImageView goodsImg;
        @BindView(R.id.goods_title_tv)
        TextView goodsTitleTv;
        @BindView(R.id.goods_stock_tv)
        TextView goodsStockTv;
        @BindView(R.id.goods_money_tv)
        TextView goodsMoneyTv;
        @BindView(R.id.goods_sale_num_tv)
        TextView goodsSaleNumTv;
        @BindView(R.id.bottom_line)
        View bottomLine;


        public SellerGoodsListAdapterHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }

}
