/*
 * Backs a ListView of shops whose entries carry a fav id. Each row shows the logo, name,
 * categories, goods total and a strip of that shop's goods, plus a checkbox while select mode is
 * on. getView builds or reuses a row through a holder kept in the row's tag, and on every bind it
 * rewires all listeners to the current bean. Selection lives in each bean's selected flag, so
 * getSelectedFavIds rebuilds its result from the list. Long-presses and unchecking call back into
 * the CollectionFragment given through setCollectionFragment.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.mine.collection.ShopCollectionListBean;
import com.sylarix.nanniwan.controal.mine.favorite.CollectionFragment;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.AutoExpandLayout;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopListAdapter extends BaseAdapter {

    /**
     * Rows shown, held as the caller's list reference. Until setStoreList is called it is null,
     * and getCount then reports zero rows.
     */
    private List<ShopCollectionListBean.StoreInfoBean> storeList;
    private Context context;
    /**
     * Receives the delete and uncheck callbacks. While it is null, long-press deletion and the
     * uncheck callback do nothing.
     */
    private CollectionFragment collectionFragment;
    /**
     * A single list that getSelectedFavIds clears and refills, so every call hands back the same
     * list object.
     */
    private List<String> selectedFavIds = new ArrayList<>();
    /**
     * Read only in getView, so a change shows once rows are bound again; setSelectMode itself does
     * not notify the list.
     */
    private boolean selectMode = false;

    public ShopListAdapter(Context context) {
        this.context = context;
    }

    public void setStoreList(List<ShopCollectionListBean.StoreInfoBean> storeList) {
        this.storeList = storeList;
        notifyDataSetChanged();
    }

    public void setCollectionFragment(CollectionFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    /**
     * Walks storeList in order and keeps the fav id of each bean flagged selected; for example,
     * rows 0 and 2 selected give [fav0, fav2]. It needs setStoreList to have run first, because
     * size() is called on storeList without a null check.
     */
    public List<String> getSelectedFavIds() {
        int size = storeList.size();
        selectedFavIds.clear();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (storeList.get(i).isSelected()) {
                    selectedFavIds.add(storeList.get(i).getFavId());
                }
            }
        }
        return selectedFavIds;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }


    @Override
    public int getCount() {
        return storeList == null ? 0 : storeList.size();
    }

    @Override
    public Object getItem(int position) {
        return storeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same shop only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopListAdapterholder view;
        // A new row is inflated without a parent, and its holder stores itself in the row's tag. A
        // recycled row gets its holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_list, null);
            view = new ShopListAdapterholder(convertView);
        } else {
            view = (ShopListAdapterholder) convertView.getTag();
        }

        final ShopCollectionListBean.StoreInfoBean bean = storeList.get(position);
        LoadImage.load(view.shopIcon, bean.getStoreLogo());
        view.shopName.setText(bean.getStoreName());
        // The category line is shown only when the category names are non-empty, and it is
        // prefixed with a label string.
        if (!StringUtil.isEmpty(bean.getGcNames())) {
            view.soleType.setVisibility(View.VISIBLE);
            view.soleType.setText(context.getString(R.string.manage_categorye_colon) + bean.getGcNames());
        } else {
            view.soleType.setVisibility(View.GONE);
        }
        // Reads as the label, then the goods total, then the unit string.
        view.goodsCount.setText(context.getString(R.string.in_all) + bean.getGoodsTotal() + context.getString(R.string.piece_of_product));
        List<ShopCollectionListBean.StoreInfoBean.StoreGoodsBean> goodsList = bean.getGoodsList();
        final String favId = bean.getFavId();
        final List<Map<String, String>> mapList = new ArrayList<>();
        // size() >= 0 holds for any list, so every non-null goods list shows the strip, even an
        // empty one; only a null list hides it.
        if (goodsList != null && goodsList.size() >= 0) {
            view.layot.setVisibility(View.VISIBLE);
            for (int i = 0; i < goodsList.size(); i++) {
                // Each good is copied into a map under fixed keys, which the item initializer and
                // its click listener read back.
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("goods_img", goodsList.get(i).getGoodsImg());
                dataMap.put("goods_price", goodsList.get(i).getGoodsPrice());
                dataMap.put("goods_id", goodsList.get(i).getGoodsId());
                dataMap.put("commonid", goodsList.get(i).getGoodsCommonid());
                mapList.add(dataMap);
            }
            // Asks the layout for one item per good. init receives each item's index and view, and
            // the i < size guard keeps that index inside the map list.
            view.layot.inflateItems(mapList.size(), R.layout.common_top_down_goods_item, new AutoExpandLayout.OnItemInitListener() {
                @Override
                public void init(final int i, View v) {
                    if (i < mapList.size()) {
                        final Map<String, String> dataMap = mapList.get(i);
                        ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
                        MoneyText money = (MoneyText) v.findViewById(R.id.money);

                        LoadImage.load(imageView, dataMap.get("goods_img"));

                        String priceStr = dataMap.get("goods_price");
                        if (!StringUtil.isEmpty(priceStr)) {
                            // A price with no decimal point gets ".00" appended so the split
                            // yields two parts. For example, "12" becomes "12.00", giving "12" and
                            // "00", while "12.5" gives "12" and "5".
                            if (!priceStr.contains(".")) {
                                priceStr += ".00";
                            }
                            // integer part and decimal part of the price
                            String[] moneyArr = priceStr.split("\\.");
                            money.setPriceParts(moneyArr[0], moneyArr[1]);
                            money.setTextColor(Color.WHITE);
                        }
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (i < mapList.size()) {
                                    // A click is ignored only when both the goods id and the
                                    // common id are empty. Otherwise both are passed on, even if
                                    // one of them is empty.
                                    if (StringUtil.isEmpty(dataMap.get("goods_id")) && StringUtil.isEmpty(dataMap.get("commonid"))) {
                                        return;
                                    }
                                    String goodsId = dataMap.get("goods_id");
                                    String commonId = dataMap.get("commonid");

                                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                                    intent.putExtra("goods_id", goodsId);
                                    intent.putExtra("commonid", commonId);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            view.layot.setVisibility(View.GONE);
        }

        // The checkbox shows the bean's own flag, so a recycled row never keeps another shop's
        // check state.
        if (selectMode) {
            view.cb.setVisibility(View.VISIBLE);
            view.cb.setChecked(bean.isSelected());
        } else {
            view.cb.setVisibility(View.GONE);
        }
        // Long-pressing the row or its top area opens the delete dialog for this shop's fav id.
        // The top area gets its own listener because, with a click listener set, it takes the
        // touches inside it.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(favId);
                return true;
            }
        });
        view.relativeLayoutTop.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(favId);
                return true;
            }
        });

        // A final copy of the holder so the checkbox listener can read the box's state after the
        // click.
        final ShopListAdapterholder finalView = view;

        // The join button and the top area both open ShopActivity with this shop's store_id.
        view.join_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, ShopActivity.class);
                mIntent.putExtra("store_id", bean.getStoreId());
                context.startActivity(mIntent);
            }
        });

        view.relativeLayoutTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, ShopActivity.class);
                mIntent.putExtra("store_id", bean.getStoreId());
                context.startActivity(mIntent);
            }
        });
        // The new check state is written into the bean so it survives recycling. Unchecking also
        // calls cancelAllChecked on the fragment, if one is set.
        view.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelected(finalView.cb.isChecked());
                if (!finalView.cb.isChecked()) {
                    if (collectionFragment != null) {
                        collectionFragment.cancelAllChecked();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Does nothing without a fragment, since the dialog is built on the fragment's activity. On
     * confirm, it asks the fragment to delete this fav id with the type "store".
     */
    private void showDeleteDialog(final String favId) {
        if (collectionFragment != null) {
            DialogSureOrCancel dialog = new DialogSureOrCancel(collectionFragment.getActivity());
            dialog.init(context.getString(R.string.delete), context.getString(R.string.are_you_sure_to_delete_the_shop), new DialogSureOrCancel.OnSureClickListener() {
                @Override
                public void click(View view) {
                    Logger.e("tag", "favId======" + favId);
                    collectionFragment.deleteShopOrGoods(favId, "store");
                }
            });
        }
    }

    /**
     * Holds one row's views, bound by id, and tags the row with itself so getView can reuse it.
     */
    class ShopListAdapterholder {
        @BindView(R.id.item_shop_list_icon)
        ImageView shopIcon;
        @BindView(R.id.item_shop_name_tv)
        TextView shopName;
        @BindView(R.id.tv_sole_type)
        TextView soleType;
        @BindView(R.id.tv_count)
        TextView goodsCount;
        @BindView(R.id.item_shop_list_bottom_layout)
        AutoExpandLayout layot;
        @BindView(R.id.item_shop_list_join_btn)
        TextView join_shop;
        @BindView(R.id.item_shop_list_cb)
        CheckBox cb;

        @BindView(R.id.item_shop_list_top)
        RelativeLayout relativeLayoutTop;

        View rootView;

        public ShopListAdapterholder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }
}
