/*
 * Lists cart goods in a ListView through BaseAdapter. An outOfStock flag, set once in the
 * constructor, greys the name and price and shows a stock warning in rows. setGoods supplies the
 * list. getView inflates a row when no reusable view is given, and builds a holder that binds its
 * views and stores itself as the row's tag. It then fills price, count, image, name and spec from
 * the item at that position.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.car.CarItemInfoBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class CarGoodsLoseAdapter extends BaseAdapter {

    private Context context;
    private List<CarItemInfoBean.CarGoodsInfo> goods;

    /**
     * Read only in the holder constructor, so it styles a row once, when that row is first
     * inflated.
     */
    private boolean outOfStock = false;//是否是库存不足

    public CarGoodsLoseAdapter(Context context, boolean outOfStock) {
        this.context = context;
        this.outOfStock = outOfStock;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int i) {
        // Reads goods without a null check, so setGoods must have been called before this is used.
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setGoods(List<CarItemInfoBean.CarGoodsInfo> goods) {
        this.goods = goods;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CarGoodsLoseAdapterHolder holder = null;
        // A reused view already carries the holder that its constructor stored with setTag, so the
        // views are not looked up again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sure_order_lv, null);
            holder = new CarGoodsLoseAdapterHolder(view);
        } else {
            holder = (CarGoodsLoseAdapterHolder) view.getTag();
        }

        CarItemInfoBean.CarGoodsInfo carGoodsInfo = goods.get(i);

        holder.moneyText.setMoney(carGoodsInfo.getCurrent_price());
        // The count is shown with an "X" prefix; for example, 2 items show as "X2".
        holder.countTv.setText("X"+carGoodsInfo.getProduct_num());
        LoadImage.load(holder.goodsIcon, carGoodsInfo.getProduct_img());
        holder.goodsTitle.setText(carGoodsInfo.getProduct_name());
        holder.goodsSpec.setText(carGoodsInfo.getProduct_spec());
        return view;
    }

    class CarGoodsLoseAdapterHolder {
        @BindView(R.id.item_car_goods_icon)
        ImageView goodsIcon;
        @BindView(R.id.item_car_goods_name_tv)
        TextView goodsTitle;
        @BindView(R.id.item_car_goods_spec_tv)
        TextView goodsSpec;
        @BindView(R.id.item_car_goods_spec_head_tv)
        TextView specHead;
        @BindView(R.id.car_money)
        MoneyText moneyText;
        @BindView(R.id.goods_count_tv)
        TextView countTv;

        private View rootView;

        public CarGoodsLoseAdapterHolder(View view) {
            this.rootView = view;
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);


            // The flag applies to the whole adapter, so styling set once here stays correct when
            // the view is reused for another item.
            if (outOfStock) {
                moneyText.setTextColor(Color.parseColor("#9c9c9c"));
                goodsTitle.setTextColor(Color.parseColor("#9c9c9c"));
                specHead.setTextColor(Color.parseColor("#333333"));
                specHead.setText("库存不足，请修改后购买");
            }
        }
    }
}
