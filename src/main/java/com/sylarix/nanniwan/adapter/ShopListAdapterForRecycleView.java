/*
 * Backs a RecyclerView of shop search results. Each row shows the logo, name, up to three category
 * names, a goods total and up to three goods previews. onCreateViewHolder inflates the shop-row
 * layout into a holder, and onBindViewHolder fills that holder from the SearchShopListBean at the
 * position. setStoreList only swaps the list reference and sends no change notification.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.search.SearchShopListBean;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.AutoExpandLayout;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.List;

public class ShopListAdapterForRecycleView extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rows shown. getItemCount treats a null list as empty.
     */
    private List<SearchShopListBean> storeList;

    public ShopListAdapterForRecycleView(Context context) {
        this.context = context;
    }

    public void setStoreList(List<SearchShopListBean> storeList) {
        this.storeList = storeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns this holder type.
        bindItemView((ShopListAdapterholder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return storeList == null ? 0 : storeList.size();
    }

    public ShopListAdapterholder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching means the layout params on the XML root
        // are applied.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_list, parent, false);
        ShopListAdapterholder view = new ShopListAdapterholder(convertView);
        return view;
    }

    public void bindItemView(ShopListAdapterholder viewHolder, int position) {
        final SearchShopListBean shop = storeList.get(position);
        // With a null or empty top list, the goods strip is hidden.
        if (shop.getTop3() != null && shop.getTop3().size() > 0) {
            int size = shop.getTop3().size();
            // show at most three goods
            final int layoutNums = (size > 3 ? 3 : size);
            viewHolder.layot.setVisibility(View.VISIBLE);
            viewHolder.layot.inflateItems(layoutNums, R.layout.common_top_down_goods_item, new AutoExpandLayout.OnItemInitListener() {
                @Override
                public void init(final int i, View layoutItemView) {

                    MoneyText mMoneyText = (MoneyText) layoutItemView.findViewById(R.id.money);
                    ImageView mirroImage = (ImageView) layoutItemView.findViewById(R.id.imageView);

                    List<SearchShopListBean.Top3> layoutItems = shop.getTop3();
                    // Skips filling the item when the index lies past the shop's goods list.
                    if (layoutItems != null && layoutItems.size() > i) {
                        mMoneyText.setMoney(layoutItems.get(i).getPrice_lowest());
                        mMoneyText.setTextColor(Color.WHITE);
                        LoadImage.load(mirroImage, layoutItems.get(i).getGoods_img());
                        layoutItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            });
        } else {
            viewHolder.layot.setVisibility(View.GONE);
        }

        // The top area and the join button both open ShopActivity with this shop's store_id.
        viewHolder.relativeLayoutTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, ShopActivity.class);
                mIntent.putExtra("store_id", shop.getStore_id());
                context.startActivity(mIntent);
            }
        });

        viewHolder.joinShopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, ShopActivity.class);
                mIntent.putExtra("store_id", shop.getStore_id());
                context.startActivity(mIntent);
            }
        });

        LoadImage.load(viewHolder.mIcon, shop.getStore_logo());
        viewHolder.mName.setText(shop.getStore_name());
        StringBuilder sb = new StringBuilder();
        List<SearchShopListBean.GoodsClasss> classes = shop.getGoods_classes();
        if (classes != null && classes.size() > 0) {
            // Only the first three categories are read, and empty names among them are skipped,
            // each kept name getting a trailing comma. For example, ["A", "", "B", "C"] gives
            // "A,B,".
            for (int i = 0; i < shop.getGoods_classes().size(); i++) {
                if (i < 3) {
                    if (!StringUtil.isEmpty(shop.getGoods_classes().get(i).getGc_name()))
                        sb.append(shop.getGoods_classes().get(i).getGc_name()).append(",");
                }
            }
        }


        String htmlType = sb.toString();
        if (!StringUtil.isEmpty(htmlType)) {

            // A non-empty result always ends in a comma, which is cut off here, so "A,B," becomes
            // "A,B" before the label and the suffix are added.
            htmlType = sb.substring(0, sb.length() - 1);
            viewHolder.mType.setVisibility(View.VISIBLE);
            viewHolder.mType.setText(context.getString(R.string.manage_categorye_colon) + htmlType + context.getString(R.string.etc));
        } else {
            viewHolder.mType.setVisibility(View.GONE);
        }
        // Reads as the label, then the shop's total, then the unit string.
        viewHolder.mCountTv.setText(context.getString(R.string.in_all) + shop.getTotal() + context.getString(R.string.piece_of_product));
    }

    /**
     * Holds one shop row's views, bound by id. It also sets the base holder's view field and tags
     * the row with itself.
     */
    class ShopListAdapterholder<T> extends YzzRecycleView.YzzRecycleViewHolder {

        @BindView(R.id.item_shop_list_icon)
        ImageView mIcon;
        @BindView(R.id.item_shop_name_tv)
        TextView mName;
        @BindView(R.id.tv_sole_type)
        TextView mType;
        @BindView(R.id.tv_count)
        TextView mCountTv;
        @BindView(R.id.item_shop_list_bottom_layout)
        AutoExpandLayout layot;
        @BindView(R.id.item_shop_list_join_btn)
        TextView joinShopTv;

        @BindView(R.id.item_shop_list_top)
        RelativeLayout relativeLayoutTop;

        public ShopListAdapterholder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
