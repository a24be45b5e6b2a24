/*
 * Lists banner images for a showcase page and turns a tap on an image into navigation: the item's
 * img_skip code picks the goods detail screen, the group-deal detail screen or the free-order
 * screen, and the first two are passed the goods common id as goods_id. Items come from the
 * constructor or setItems, and each bind loads the image through LoadImage with a wide banner
 * placeholder.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.ads.ShowPageDetailBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsInfoActivity;
import com.sylarix.nanniwan.controal.spelldeals.freebuy.FreeOfChargeActivity;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class ShowPageAboveAdapter extends BaseAdapter {
    private Context context;
    List<ShowPageDetailBean.DataBean> items;
    private LayoutInflater inflater;

    public void setItems(List<ShowPageDetailBean.DataBean> items) {
        this.items = items;
    }

    public ShowPageAboveAdapter(Context context, List<ShowPageDetailBean.DataBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null, as size() is called without a check.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShowPageAboveHolder holder;
        if (convertView == null) {
            holder = new ShowPageAboveHolder();
            convertView = inflater.inflate(R.layout.show_page_above_item, null);
            holder.topImage = (ImageView) convertView.findViewById(R.id.iv_top);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.iv_item);
            convertView.setTag(holder);
            ButterKnife.bind(this, convertView);
        } else {
            holder = (ShowPageAboveHolder) convertView.getTag();
        }

        final ShowPageDetailBean.DataBean item = items.get(position);
        LoadImage.load(holder.itemImage, item.getImg(),R.mipmap.ic_banner_placeholder_3_1);

        // A new listener is attached on every bind so that it captures the item for the current
        // position; otherwise a recycled view would open the previous row's target.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String img_skip = item.getImg_skip();
                // One intent serves all three branches; the codes exclude each other, so at most
                // one screen starts per tap, and any other code does nothing.
                Intent intent = new Intent();
                //1商品2拼团3免单
                if ("1".equals(img_skip) && !"".equals(item.getGoods_commonid())) {
                    // Code 1 is skipped when the goods id equals the empty string.
                    intent.setClass(context, GoodsInfoActivity.class);
                    //commonid 就是 goods_id
                    intent.putExtra("goods_id", item.getGoods_commonid());
                    context.startActivity(intent);
                }

                // Same guard as code 1: an empty goods id leaves the tap without effect.
                if ("2".equals(img_skip) && !"".equals(item.getGoods_commonid())) {
                    intent.putExtra("goods_id", item.getGoods_commonid());
                    intent.setClass(context, SpellDealsGoodsInfoActivity.class);
                    context.startActivity(intent);
                }

                // Code 3 needs no id, so the free-order screen opens without extras.
                if ("3".equals(img_skip)) {
                    intent.setClass(context, FreeOfChargeActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    static class ShowPageAboveHolder {
        ImageView topImage;
        ImageView itemImage;
    }
}
