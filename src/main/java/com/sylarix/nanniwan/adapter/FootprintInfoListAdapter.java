/*
 * Renders the goods inside one footprint date group, one row per FootprintGoodsInfoBean, with
 * image, name, lowest price, struck-through market price and a store type marker. In read-only
 * mode, the default, tapping a row opens GoodsInfoActivity for goods in state "1"; in edit mode it
 * toggles the row's checkbox. Selection is kept on each bean. After a toggle the check listener
 * receives whether every item is now selected and the group index given through setPosition, so
 * both must be set before edit mode is used.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.footprint.FootprintGoodsBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class FootprintInfoListAdapter extends BaseAdapter {
    private Context context;
    private List<FootprintGoodsBean.FootprintGoodsInfoBean> goodsList;
    private boolean readOnly = true; // 默认是可读的，不可编辑
    private FootprintItemCheckListener checkListener;
    /**
     * Index of this list's group in the outer list. getView's own position parameter hides it,
     * which is why the click handler reads it through FootprintInfoListAdapter.this.
     */
    private int position;

    public FootprintInfoListAdapter(Context context) {
        this.context = context;
    }

    public void setGoodsList(List<FootprintGoodsBean.FootprintGoodsInfoBean> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FootprintInfoListAdapterHolder holder;
        // Rows reuse a tagged holder. Because views are recycled, each branch below sets
        // visibility both ways, so a reused row keeps no state from its previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_footprint_info_list, null);
            holder = new FootprintInfoListAdapterHolder(convertView);
        } else {
            holder = (FootprintInfoListAdapterHolder) convertView.getTag();
        }

        final FootprintGoodsBean.FootprintGoodsInfoBean bean = this.goodsList.get(position);

        // checkbox是否可见
        if (readOnly) {
            holder.cb.setVisibility(View.GONE);
        } else {
            holder.cb.setChecked(bean.isSelected());
            holder.cb.setVisibility(View.VISIBLE);
        }

        // 最后一条数据隐藏横线
        if (position == goodsList.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // 商品图片
        LoadImage.load(holder.goodsIcon, bean.getGoods_img());

        // When StringUtil.isEmpty reports the name as empty, the text is cleared, so a recycled
        // row does not show the previous item's name.
        if (!StringUtil.isEmpty(bean.getGoods_name())) {
            holder.nameTv.setText(bean.getGoods_name());
        } else {
            holder.nameTv.setText("");
        }

        if (!StringUtil.isEmpty(bean.getPrice_lowest())) {
            holder.moneyTv.setVisibility(View.VISIBLE);
            holder.moneyTv.setMoney(bean.getPrice_lowest());
        } else {
            holder.moneyTv.setVisibility(View.GONE);
        }

        // The market price is hidden when it is empty or exactly "0.00". Otherwise it is prefixed
        // with the renminbi string resource and drawn struck through; setFlags replaces all paint
        // flags with anti-alias plus strike-through.
        if (StringUtil.isEmpty(bean.getMarket_price()) || "0.00".equals(bean.getMarket_price())) {
            holder.marketPriceTv.setVisibility(View.GONE);
        } else {
            holder.marketPriceTv.setVisibility(View.VISIBLE);
            holder.marketPriceTv.setText(context.getString(R.string.renminbi) + bean.getMarket_price());
            holder.marketPriceTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // 具体的促销类型
        if (!StringUtil.isEmpty(bean.getStore_type()) && "1".equals(bean.getStore_type())) {
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.promotionTv.setVisibility(View.GONE);
        } else if (!StringUtil.isEmpty(bean.getStore_type()) && "2".equals(bean.getStore_type())) {
            holder.promotionTv.setVisibility(View.VISIBLE);
            holder.typeTv.setVisibility(View.GONE);
        } else {
            holder.typeTv.setVisibility(View.GONE);
            holder.promotionTv.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到商品详细信息界面
                if (readOnly) {
                    // Navigation needs state "1" plus a non-empty common id and name, and the
                    // common id is passed as the "commonid" extra. Anything else shows the
                    // not-effective toast using the application context.
                    if (!StringUtil.isEmpty(bean.getState()) && bean.getState().equals("1")
                            && !StringUtil.isEmpty(bean.getGoods_commonid()) && !StringUtil.isEmpty(bean.getGoods_name())) {
                        Intent intent = new Intent(context, GoodsInfoActivity.class);
                        intent.putExtra("commonid", bean.getGoods_commonid());
                        context.startActivity(intent);
                    } else {
                        Toaster.show(BaseApplication.getAppContext(), BaseApplication.getAppContext().getResources().getString(R.string.footprint_goods_is_uneffective));
                    }
                } else {
                    // In edit mode a tap anywhere on the row flips the checkbox, stores the result
                    // on the bean and reports to the listener, so checkListener must be set by
                    // then.
                    if (holder.cb.isChecked()) {
                        holder.cb.setChecked(false);
                    } else {
                        holder.cb.setChecked(true);
                    }
                    bean.setSelected(holder.cb.isChecked());
                    checkListener.onItemCheckChanged(isAllSelected(), FootprintInfoListAdapter.this.position);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns false at the first unselected item, and true otherwise, including for an empty list.
     */
    public boolean isAllSelected() {
        for (int i = 0, size = goodsList.size(); i < size; ++i) {
            if (!goodsList.get(i).isSelected()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Called by the outer adapter when its group checkbox changes; it sets every flag and redraws
     * the nested list.
     */
    public void selectAll() {
        for (int i = 0, size = goodsList.size(); i < size; ++i) {
            goodsList.get(i).setSelected(true);
        }

        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0, size = goodsList.size(); i < size; ++i) {
            goodsList.get(i).setSelected(false);
        }

        notifyDataSetChanged();
    }

    class FootprintInfoListAdapterHolder {
        @BindView(R.id.item_footprint_info_list_cb)
        CheckBox cb;

        @BindView(R.id.item_footprint_list_goods_icon)
        ImageView goodsIcon;

        @BindView(R.id.item_footprint__list_goods_name_tv)
        TextView nameTv;

        @BindView(R.id.item_footprint_list_money)
        MoneyText moneyTv;

        @BindView(R.id.item_footprint_market_price)
        TextView marketPriceTv;

        @BindView(R.id.item_footprint_bottom_line)
        View bottomLine;

        @BindView(R.id.item_footprint_list_goods_type)
        View typeTv;

        @BindView(R.id.item_footprint_list_type_promotion)
        View promotionTv;

        private View rootView;

        public FootprintInfoListAdapterHolder(View v) {
            rootView = v;
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCheckListener(FootprintItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Receives whether every item in the list is selected and the group index set by setPosition.
     */
    public interface FootprintItemCheckListener {
        void onItemCheckChanged(boolean isSelectAll, int position);
    }
}
