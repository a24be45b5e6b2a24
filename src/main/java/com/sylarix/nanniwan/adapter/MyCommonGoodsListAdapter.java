/*
 * Lists a user's collected goods, showing per row an image, a name, a split price, a
 * struck-through market price, a store-type tag and, in edit mode, a selection checkbox. Selection
 * is kept on each bean through setSelected, so it survives row recycling, and getSelectedFavIds
 * gathers the fav ids of the selected beans. setGoodsList refreshes the list at once, while
 * setEditMode only sets the flag. Unchecking a box calls cancelAllChecked on the attached
 * CollectionFragment.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.mine.collection.ProductCollectionListBean;
import com.sylarix.nanniwan.controal.mine.favorite.CollectionFragment;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.ArrayList;
import java.util.List;

public class MyCommonGoodsListAdapter extends BaseAdapter {


    private Context context;
    private List<ProductCollectionListBean.ProductCollectionBean> goodsList;
    private CollectionFragment collectionFragment;
    /**
     * This buffer is rebuilt on each getSelectedFavIds call.
     */
    private List<String> selectedFavIds = new ArrayList<>();
    /**
     * It is read only in getView, so a change shows once rows are redrawn.
     */
    private boolean editMode = false;

    public MyCommonGoodsListAdapter(Context context) {
        this.context = context;
    }

    public void setGoodsList(List<ProductCollectionListBean.ProductCollectionBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public List<String> getSelectedFavIds() {
        // Clears and refills the same list instance, so a list returned by an earlier call changes
        // too; with nothing selected it comes back empty.
        int size = goodsList.size();
        selectedFavIds.clear();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (goodsList.get(i).isSelected()) {
                    selectedFavIds.add(goodsList.get(i).getFav_id());
                }
            }
        }
        return selectedFavIds;
    }

    public void setCollectionFragment(CollectionFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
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
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        MyCommonGoodsListHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_common_goods_list, null);
            holder = new MyCommonGoodsListHolder(contentView);
        } else {
            holder = (MyCommonGoodsListHolder) contentView.getTag();
        }

        final ProductCollectionListBean.ProductCollectionBean bean = goodsList.get(i);
        /*
        * 根据店铺类型显示标签
        * */
        if ("1".equals(bean.getStore_type())) {
            holder.type.setVisibility(View.VISIBLE);
            holder.promotionType.setVisibility(View.GONE);
        } else if ("2".equals(bean.getStore_type())) {// 促销标签
            holder.type.setVisibility(View.GONE);
            holder.promotionType.setVisibility(View.VISIBLE);
        } else {
            holder.type.setVisibility(View.GONE);
            holder.promotionType.setVisibility(View.GONE);
        }

        /*
        * 商品图片
        * */
        LoadImage.load(holder.img, bean.getGoods_img());
        /*
        * 商品名称
        * */
        holder.title.setText(bean.getGoods_name());
        /*
        * 商品价格
        * */
        String goods_price = bean.getGoods_price();
        // An empty price skips setting the MoneyText.
        if (!StringUtil.isEmpty(goods_price)) {
            // Whole prices get ".00" so the split yields a fraction part: "12" becomes "12.00" and
            // splits into "12" and "00", while "12.5" splits into "12" and "5".
            if (!goods_price.contains(".")) {
                goods_price = goods_price + ".00";
            }
            // The dot is escaped because split takes a regular expression.
            String[] split = goods_price.split("\\.");
            holder.moneyText.setPriceParts(split[0], split[1]);
        }

        /*
        * 市场价格
        * */
        String market_price = bean.getMarket_price();
        // A market price that is empty or exactly "0.00" hides the text.
        if (StringUtil.isEmpty(market_price) || "0.00".equals(market_price)) {
            holder.marketPriceTv.setVisibility(View.GONE);
        } else {
            holder.marketPriceTv.setVisibility(View.VISIBLE);
            holder.marketPriceTv.setText(context.getString(R.string.renminbi) + market_price);
            //市场价格加删除线
            holder.marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        String fav_id = bean.getFav_id();
        // The checkbox state comes from the bean, not the view, so a recycled row shows its own
        // item's selection.
        if (editMode) {
            holder.cb.setVisibility(View.VISIBLE);
            holder.cb.setChecked(bean.isSelected());
        } else {
            holder.cb.setVisibility(View.GONE);
        }

        final MyCommonGoodsListHolder finalHolder = holder;
        // The listener is set on every bind and captures this row's bean, which replaces the
        // listener of whatever item the recycled row showed before.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the new checked state into the bean, where getSelectedFavIds reads it.
                bean.setSelected(finalHolder.cb.isChecked());
                // Only unchecking notifies the fragment, and only once setCollectionFragment has
                // supplied one.
                if (!finalHolder.cb.isChecked() && collectionFragment != null) {
                    collectionFragment.cancelAllChecked();
                }
            }
        });

        return contentView;
    }


    class MyCommonGoodsListHolder {

        private View rootView;
        @BindView(R.id.item_common_goods_list_img)
        ImageView img;
        @BindView(R.id.item_common_goods_list_title)
        TextView title;
        @BindView(R.id.item_common_goods_list_type)
        View type;
        @BindView(R.id.item_common_goods_promotion_type)
        View promotionType;
        @BindView(R.id.item_common_goods_list_money)
        MoneyText moneyText;
        @BindView(R.id.item_common_goods_market_price)
        TextView marketPriceTv;
        @BindView(R.id.item_common_goods_list_cb)
        CheckBox cb;

        public MyCommonGoodsListHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            // Stores the holder as the tag that getView reads back when the row is reused.
            rootView.setTag(this);
        }
    }
}
