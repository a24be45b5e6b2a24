/*
 * Fills grid cells with a product image, name and lowest price from a list of products. getView
 * caches the three child views in a holder kept as the cell's tag and reuses it when the grid
 * recycles a cell. The list is given to the constructor and can be swapped with setProducts. It
 * must not be null, since getCount and getView read it directly.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.index.huinong.HuiNongMemberBean;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class MemberStoreAdapter extends BaseAdapter {

    private Context context;
    private List<HuiNongMemberBean.ProductBean> products;

    /**
     * Replaces only the reference. The grid shows the new products after the caller notifies the
     * adapter.
     */
    public void setProducts(List<HuiNongMemberBean.ProductBean> products) {
        this.products = products;
    }

    public MemberStoreAdapter(Context context, List<HuiNongMemberBean.ProductBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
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
        MemberStoreViewHolder viewHolder;
        // A new cell inflates the grid item layout and stores its holder as the tag. A recycled
        // cell takes the holder from its tag instead of looking the views up again.
        if (convertView == null) {
            viewHolder = new MemberStoreViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_store_gridview, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
            ButterKnife.bind(this, convertView);
        } else {
            viewHolder = (MemberStoreViewHolder) convertView.getTag();
        }
        // The square placeholder resource is passed to LoadImage along with the product's image
        // URL.
        LoadImage.load(viewHolder.image, products.get(position).getGoods_img(), R.mipmap.ic_placeholder_square);
        viewHolder.name.setText(products.get(position).getGoods_name());
        // The price string follows a yen sign, so a lowest price of "12.50" appears as ¥12.50. A
        // null price would appear as ¥null through string concatenation.
        viewHolder.price.setText("¥" + products.get(position).getPrice_lowest());
        return convertView;
    }

    static class MemberStoreViewHolder {
        ImageView image;
        TextView name;
        TextView price;
    }
}
