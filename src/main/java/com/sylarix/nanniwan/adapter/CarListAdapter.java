/*
 * Renders the shopping cart as one row per shop, each row holding a nested goods list driven by a
 * CarInfoListAdapter. A shop with state "1" that has at least one goods item with product state
 * "1" gets the normal layout; every other shop gets the invalid-goods layout. Selection changes
 * from the shop checkbox or from the nested adapter are written back into carItems and pushed to
 * the CarFragment, which refreshes the select-all box, the selected count and the total price. The
 * fragment must be set before rows are used, since every callback calls it directly, and editMode
 * switches between browsing (true) and editing (false).
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.car.CarItemInfoBean;
import com.sylarix.nanniwan.controal.car.CarFragment;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.widget.MyListView;

import java.util.List;

/**
 * CarListAdapter
 */
public class CarListAdapter extends BaseAdapter {

    private Context context;
    // 购物车数据List
    private List<CarItemInfoBean> carItems;

    // 购物车管理界面
    private CarFragment fragment;
    // true 为普通状态, false 为编辑状态
    private boolean editMode = true;
    // 失效商品在全部列表中显示的位置
    private int lostShopPosition = 0;


    /**
     * 构造方法
     *
     * @param context
     */
    public CarListAdapter(Context context) {
        this.context = context;

    }

    /**
     * 设置购物车数据
     *
     * @param carItems 购物车数据
     */
    public void setCarItems(List<CarItemInfoBean> carItems) {
        // Keeps the caller's list by reference, so the selection flags this adapter sets later are
        // written into these same objects.
        this.carItems = carItems;
    }

    public List<CarItemInfoBean> getCarItems() {
        return this.carItems;
    }


    @Override
    public int getCount() {
        // This is recomputed on every count request, so the invalid-goods header follows the
        // current data before any rows are drawn.
        findLostShopPosition();
        return carItems == null ? 0 : carItems.size();
    }


    /**
     * 获取失效商品的位置
     */
    private void findLostShopPosition() {

        // Scans the shops in list order and stops at the first one holding any goods item whose
        // product state is not "1". If no shop matches, lostShopPosition keeps its previous value,
        // which starts at 0.
        if (carItems != null) {
            if (carItems.size() > 0) {
                for (int i = 0; i < carItems.size(); i++) {
                    List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList = carItems.get(i).getCarGoodsInfoList();
                    for (int j = 0; j < carGoodsInfoList.size(); j++) {
                        if (!carGoodsInfoList.get(j).getProduct_state().equals("1")) {
                            lostShopPosition = i;
                            return;
                        }
                    }
                }
            }
        }
    }


    @Override
    public Object getItem(int position) {
        // Returns null for every position; the bound data is read from carItems instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(final int position) {
        // For example, shop state "1" with goods states ["0", "1"] sets isRealShop and yields type
        // 0. Shop state "0", or an empty or null goods list, yields type 1.
        if ("1".equals(carItems.get(position).getState())) {
            List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList = carItems.get(position).getCarGoodsInfoList();
            if (carGoodsInfoList != null) {
                if (carGoodsInfoList.size() > 0) {
                    boolean isRealShop = false;

                    for (int i = 0; i < carGoodsInfoList.size(); i++) {
                        if (carGoodsInfoList.get(i).getProduct_state().equals("1")) {
                            isRealShop = true;
                        }
                    }
                    return (isRealShop) ? 0 : 1;
                }
            }
        }
        return 1;
    }


    @Override
    public int getViewTypeCount() {
        // This must match the two types above, so the ListView only hands back a convertView
        // inflated for the same layout and the holder in its tag fits that layout.
        return 2;
    }


    /**
     * getView
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int itemType = getItemViewType(position);

        ViewHolder holder;

        if (convertView == null) {
            if (itemType == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_car_info, null);
                holder = new ViewHolder(convertView);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_car_lose_info, null);
                holder = new ViewHolder(convertView);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the row at lostShopPosition shows the shop header inside the invalid layout. For
        // example, with valid shops at 0 and 1 and invalid ones at 2 and 3, row 2 shows the header
        // and row 3 hides it.
        if (itemType != 0) {
            LinearLayout shopLayout = (LinearLayout) convertView.findViewById(R.id.item_car_shop_name_ll);
            if (position == lostShopPosition) {
                shopLayout.setVisibility(View.VISIBLE);
            } else {
                shopLayout.setVisibility(View.GONE);
            }
        }

        switch (itemType) {
            case 0:
                bindShop(holder, position);
                break;
            case 1:
                bindLostShop(holder, position);
                break;

            default:
                break;
        }

        return convertView;
    }


    /**
     * 失效商品信息
     */
    private void bindLostShop(final ViewHolder holder, final int position) {
        CarInfoListAdapter lostAdapter;
        // Reuses the nested adapter already attached to a recycled row; otherwise a new one is
        // created.
        if (holder.goodsList.getAdapter() != null && holder.goodsList.getAdapter() instanceof CarInfoListAdapter) {
            lostAdapter = (CarInfoListAdapter) holder.goodsList.getAdapter();
        } else {
            lostAdapter = new CarInfoListAdapter(context);
        }

        lostAdapter.setGoodsList(carItems.get(position).getCarGoodsInfoList());

        lostAdapter.setCarFragment(fragment);

        holder.goodsList.setDivider(context.getResources().getDrawable(R.drawable.divider_recycle_view));
        holder.goodsList.setDividerHeight(ScreenUtil.dip2px(BaseApplication.getContext(), 1.0F));
        holder.goodsList.setAdapter(lostAdapter);
        lostAdapter.setEditable(editMode);

        // Selection callbacks for invalid goods are wired only while editing, that is when
        // editMode is false.
        if (!editMode) {
            lostAdapter.setMode(position);
            lostAdapter.setSelectionListener(new CarInfoListAdapter.SelectionListener() {
                @Override
                public void onSelectionChanged(boolean isSelected, int position) {

                    // This position is the callback's own argument from the nested adapter, not
                    // the row position, and it picks which shop in carItems is updated.
                    carItems.get(position).setSelected(isSelected);

                    if (isSelected) {
                        fragment.changeCbState(isAllSelected());
                    } else {
                        fragment.changeCbState(isSelected);
                    }

                    updateSelectedCount();

                    fragment.getTotalPrice(carItems);
                }
            });
        }

        lostAdapter.notifyDataSetChanged();

        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog receives the ids of every invalid goods item across all shops, not
                // only those in this row.
                fragment.showDeleteGoodsDialog(getSelectedCartIds());
            }
        });
    }


    /**
     * 有效商品信息
     *
     * @param holder
     * @param position
     */
    public void bindShop(final ViewHolder holder, final int position) {

        // Restores the shop checkbox from the model on each bind, since a recycled row keeps the
        // previous shop's checked state.
        holder.checkBox.setChecked(carItems.get(position).isSelected());

        CarInfoListAdapter shopAdapter;

        if (holder.goodsList.getAdapter() != null && holder.goodsList.getAdapter() instanceof CarInfoListAdapter) {
            shopAdapter = (CarInfoListAdapter) holder.goodsList.getAdapter();
        } else {
            shopAdapter = new CarInfoListAdapter(context);
        }

        holder.shopName.setText(carItems.get(position).getShop_name());
        shopAdapter.setGoodsList(carItems.get(position).getCarGoodsInfoList());

        shopAdapter.setCarFragment(fragment);

        holder.goodsList.setAdapter(shopAdapter);
        holder.goodsList.setDivider(context.getResources().getDrawable(R.drawable.divider_recycle_view));
        holder.goodsList.setDividerHeight(ScreenUtil.dip2px(BaseApplication.getContext(), 1.0F));

        // 跳转商铺
        if (editMode) {
            // In browse mode the shop header opens ShopActivity with this shop's id under
            // "store_id"; while editing, the header is made unclickable instead.
            holder.shopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(fragment.getActivity(), ShopActivity.class);
                    intent.putExtra("store_id", carItems.get(position).getShop_id());
                    fragment.startActivity(intent);
                }
            });
        } else {
            holder.shopLayout.setClickable(false);
        }

        // 选择商品
        final CarInfoListAdapter carShopAdapter=shopAdapter;
        // carShopAdapter is a final copy, because shopAdapter is assigned in two branches and
        // cannot be captured by this listener directly.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop's flag follows the checkbox, and the nested adapter then selects or
                // deselects all of its goods. The fragment receives their cart ids, with "2" when
                // checking and "1" when unchecking.
                carItems.get(position).setSelected(holder.checkBox.isChecked());
                if (holder.checkBox.isChecked()) {
                    carShopAdapter.selectAll();
                    fragment.changeCbState(isAllSelected());
                    fragment.updateCartCheck(carShopAdapter.getSelectedCartIds(), "2");
                } else {
                    carShopAdapter.deselectAll();
                    fragment.changeCbState(false);
                    fragment.updateCartCheck(carShopAdapter.getSelectedCartIds(), "1");
                }

                updateSelectedCount();

                fragment.getTotalPrice(carItems);
            }
        });


        shopAdapter.setSelectionListener(new CarInfoListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean isSelected, int position) {

                // Both branches push the same cart updates; they differ only in the select-all
                // box, which is recomputed when the item is selected and cleared when it is not.
                carItems.get(position).setSelected(isSelected);

                holder.checkBox.setChecked(isSelected);

                if (isSelected) {
                    fragment.changeCbState(isAllSelected());
                    fragment.updateCheckCart(carItems);
                    fragment.updateUnCheckCart(carItems);
                } else {
                    fragment.changeCbState(isSelected);
                    fragment.updateCheckCart(carItems);
                    fragment.updateUnCheckCart(carItems);
                }

                updateSelectedCount();

                fragment.getTotalPrice(carItems);
            }
        });


        // Mode and row index are applied after the listeners are attached, and
        // notifyDataSetChanged redraws the nested rows with them.
        shopAdapter.setEditable(editMode);
        shopAdapter.setMode(position);
        shopAdapter.notifyDataSetChanged();
    }


    /**
     * 计算商品数量并显示在提交按钮上
     */
    private void updateSelectedCount() {

        // Counts selected goods across all shops only when their product state is "1". For
        // example, two valid selected items plus one invalid selected item give 2.
        int selectCount = 0;
        int shopCount = carItems.size();
        for (int i = 0; i < shopCount; i++) {
            List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList = carItems.get(i).getCarGoodsInfoList();
            for (int j = 0; j < carGoodsInfoList.size(); j++) {
                if (carGoodsInfoList.get(j).getProduct_state().equals("1")) {
                    if (carGoodsInfoList.get(j).isSelected()) {
                        selectCount++;
                    }
                }
            }
        }

        fragment.setAccountBtnText(selectCount);
    }

    /**
     * 获取失效商品的cartId,使用逗号分割
     */
    private String getSelectedCartIds() {

        // Collects every goods item whose product state is not "1", selected or not. For example,
        // cart ids 7 and 9 build "7,9," and the trailing comma is cut to give "7,9"; with no such
        // items it returns an empty string.
        String carIds = "";
        int shopCount = carItems.size();
        for (int i = 0; i < shopCount; i++) {
            List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList = carItems.get(i).getCarGoodsInfoList();
            for (int j = 0; j < carGoodsInfoList.size(); j++) {
                if (!carGoodsInfoList.get(j).getProduct_state().equals("1")) {
                    carIds = carIds + carGoodsInfoList.get(j).getCart_id() + ",";
                }
            }
        }

        if (carIds.endsWith(",")) {
            carIds = carIds.substring(0, carIds.length() - 1);
        }
        return carIds;
    }


    /**
     * 判断是否所有商品都被选中
     *
     * @return TRUE 是 FALSE 否
     */
    public boolean isAllSelected() {

        // An empty cart counts as all selected.
        boolean isAllSelect = true;
        int shopCount = carItems.size();
        for (int i = 0; i < shopCount; i++) {

            // While editing, every goods item in every shop must be selected, invalid ones
            // included. In browse mode only shops with state "1" are checked, and only by their
            // shop-level flag.
            if (!editMode) {
                List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList = carItems.get(i).getCarGoodsInfoList();
                for (int j = 0; j < carGoodsInfoList.size(); j++) {
                    if (!carGoodsInfoList.get(j).isSelected()) {
                        isAllSelect = false;
                        return isAllSelect;
                    }
                }
            } else {
                if (carItems.get(i).getState().equals("1")) {
                    if (!carItems.get(i).isSelected()) {
                        isAllSelect = false;
                        return isAllSelect;
                    }
                }
            }
        }

        return isAllSelect;
    }



    public void setFragment(CarFragment carFragment) {
        this.fragment = carFragment;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }


    /**
     * ViewHolder
     * View的优化
     */
    class ViewHolder {
        private View itemView;
        MyListView goodsList; //列表
        TextView shopName; //店铺名
        CheckBox checkBox; //单选
        LinearLayout shopLayout; //店铺布局
        TextView clearButton; //清空按钮


        /**
         * The holder sets itself as the view's tag, which the recycle branch in getView reads
         * back.
         */
        public ViewHolder(View view) {
            this.itemView = view;
            this.checkBox = (CheckBox) itemView.findViewById(R.id.item_car_info_cb);
            this.shopName = (TextView) itemView.findViewById(R.id.item_car_shop_name_tv);
            this.goodsList = (MyListView) itemView.findViewById(R.id.item_car_info_lv);
            this.shopLayout = (LinearLayout) itemView.findViewById(R.id.item_car_info_ll);
            this.clearButton = (TextView) itemView.findViewById(R.id.tv_clear);
            view.setTag(this);
        }
    }
}
