/*
 * Shows a list of products as rows and opens a goods detail screen when a row is tapped.
 * setProducts swaps the backing list. getView inflates a row only when none is recycled, keeps its
 * views in a ProductListAdapterHolder stored as the row's tag, and on every call refills that
 * holder from the product at the position. The row's click listener hands the product id to
 * openGoodsInfo, which starts GoodsInfoActivity with it as the "goods_id" extra.
 */
package com.sylarix.nanniwan.adapter.organic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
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
import com.sylarix.nanniwan.bean.organic.ProductListBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
    private Activity activity;
    private List<ProductListBean.ProductBean> products;


    public ProductListAdapter(Activity activity) {
        this.activity = activity;

    }

    /**
     * The list is held as given and no change is announced, so callers call notifyDataSetChanged
     * afterwards for the list view to redraw.
     */
    public void setProducts(List<ProductListBean.ProductBean> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter may be attached before setProducts is
        // called.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductListAdapterHolder holder;
        // Without a recycled row a new one is inflated and gets a holder; otherwise the holder
        // saved in the recycled row's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_organic_goods_list, null);
            holder = new ProductListAdapterHolder(convertView);
        } else {
            holder = (ProductListAdapterHolder) convertView.getTag();
        }
        final ProductListBean.ProductBean product = products.get(position);
        LoadImage.load(holder.goods_img, product.getGoods_img());
        holder.goods_title.setText(product.getGoods_name());
        holder.goods_money.setMoney("" + product.getGoods_price());
        // A market price of exactly 0.0 is treated as absent, and its label is emptied.
        if (product.getMarket_price() != 0.0) {
            holder.goods_market_price.setText("¥" + product.getMarket_price());
            // setFlags replaces all paint flags, so anti-aliasing is set again together with the
            // strike-through.
            holder.goods_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.goods_market_price.setText("");
        }
        // replace the placeholder number in the sales label with the real sales count
        if (holder.tv_sale.getTag() == null) {
            holder.tv_sale.setTag(holder.tv_sale.getText().toString());
        }
        String sale = holder.tv_sale.getTag().toString().trim().replace("800", "" + product.getGoods_sale());
        holder.tv_sale.setText(sale);
        if (product.getIs_organic() == 1) {
            holder.rl_organic.setVisibility(View.VISIBLE);
        } else {
            holder.rl_organic.setVisibility(View.GONE);
        }
        holder.goods_spec.setText("" + product.getGoods_spec());
        // The listener is set on every bind and replaces the one for the row's previous product,
        // so a recycled row opens the product it now shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goods_id = String.valueOf(product.getGoods_id());
                openGoodsInfo(goods_id);
            }
        });
        return convertView;
    }

    private void openGoodsInfo(String goods_id) {
        Intent intent = new Intent(activity, GoodsInfoActivity.class);
        intent.putExtra("goods_id", goods_id);
        activity.startActivity(intent);
    }

    class ProductListAdapterHolder {
        @BindView(R.id.goods_img)
        ImageView goods_img;
        @BindView(R.id.goods_title)
        TextView goods_title;
        @BindView(R.id.goods_money)
        MoneyText goods_money;
        @BindView(R.id.goods_market_price)
        TextView goods_market_price;
        @BindView(R.id.tv_sale)
        TextView tv_sale;
        @BindView(R.id.rl_organic)
        RelativeLayout rl_organic;
        @BindView(R.id.goods_spec)
        TextView goods_spec;


        private View rootView;

        public ProductListAdapterHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            // This tag is what getView reads back when the row is recycled.
            rootView.setTag(this);
        }
    }
}
