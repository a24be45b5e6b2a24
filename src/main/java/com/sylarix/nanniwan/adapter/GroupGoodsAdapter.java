/*
 * Lists group-buy and regular goods, one InfoBean per row, with image, name, group price,
 * struck-through single price and an action button. The product_flag string chooses the button
 * label, whether the group size shows, and which screen a tap opens. "0" opens the group-buy
 * detail by goods_id, "1" and "3" open the goods detail by goods_commonid, "2" opens it by
 * goods_id, and any other flag opens nothing.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.spelldeals.CollageGoodBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class GroupGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CollageGoodBean.DataBean.InfoBean> items;

    public void setItems(List<CollageGoodBean.DataBean.InfoBean> items) {
        this.items = items;
    }

    public GroupGoodsAdapter(Context context, List<CollageGoodBean.DataBean.InfoBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // items must be non-null. setItems only replaces the reference, so notifyDataSetChanged is
        // needed before the list shows the change.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupGoodsViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new GroupGoodsViewHolder();
            // The row is inflated with no parent, so the layout_ attributes of the item's root are
            // not applied.
            convertView = inflater.inflate(R.layout.item_group_goods_list, null);
            viewHolder.groupSizeText = convertView.findViewById(R.id.item_group_group_size);//X人团
            viewHolder.goodsNameText= convertView.findViewById(R.id.item_group_goods_name);
            viewHolder.image = convertView.findViewById(R.id.item_group_goods_img);
            viewHolder.priceText = convertView.findViewById(R.id.item_group_price);//拼团价
            viewHolder.singlePriceText = convertView.findViewById(R.id.item_group_single_price);//单卖价
            viewHolder.spellDealsButton = convertView.findViewById(R.id.item_group_go_spelldeals);
            viewHolder.itemContainer = convertView.findViewById(R.id.ll_item);
            convertView.setTag(viewHolder);
            ButterKnife.bind(this, convertView);
        } else {
            viewHolder = (GroupGoodsViewHolder) convertView.getTag();
        }
        final CollageGoodBean.DataBean.InfoBean item = items.get(position);
        LoadImage.load(viewHolder.image, item.getGoods_img());
        viewHolder.groupSizeText.setText(item.getMsg());//X人团
        viewHolder.goodsNameText.setText(item.getGoods_name());
        // Bold and the color resource are applied on every bind, so a recycled row always looks
        // the same.
        viewHolder.priceText.setMoney(item.getPrice());//拼团价
        viewHolder.priceText.setBold();
        viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.color_eb6100));
        //单卖价，划线显示
        if (!StringUtil.isEmpty(item.getMarket_price())
                &&!"0.00".equals(item.getMarket_price())) {
            // Only the exact string "0.00" counts as no price. "0" or "0.0" still show, as "¥0"
            // and "¥0.0".
            viewHolder.singlePriceText.setText("¥" + item.getMarket_price());
            // setFlags replaces the whole flag set, keeping only strike-through and anti-aliasing.
            // The flags stay set when the text is later cleared, which is harmless because an
            // empty text draws nothing.
            viewHolder.singlePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            viewHolder.singlePriceText.setText("");
        }
        // Declared final so both click handlers below can read the flag captured at bind time.
        final String type=item.getProduct_flag();
        if ("0".equals(type)) {//拼团
            viewHolder.spellDealsButton.setText("去拼团");
        } else {
            viewHolder.spellDealsButton.setText("去购买");
        }
        if ("0".equals(type) || "2".equals(type)) {//显示X人团
            viewHolder.groupSizeText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.groupSizeText.setVisibility(View.GONE);
        }
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A group-buy item with an empty goods_id does nothing when tapped.
                if ("0".equals(type)) {//拼团--> 去拼团
                    if (!StringUtil.isEmpty(item.getGoods_id())) {
                        Intent intent = new Intent(context, SpellDealsGoodsInfoActivity.class);
                        intent.putExtra("goods_id", item.getGoods_id());
                        context.startActivity(intent);
                    }
                } else if ("1".equals(type)) {
                    // Flags "1" and "3" send the extra "commonid", while "2" and the group-buy
                    // screen send "goods_id", so the receiving screen gets only one of the two
                    // keys.
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("commonid", item.getGoods_commonid());//goods_commonid：公共ID
                    context.startActivity(intent);
                } else if ("2".equals(type)) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("goods_id", item.getGoods_id());
                    context.startActivity(intent);
                } else if ("3".equals(type)) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("commonid", item.getGoods_commonid());//goods_commonid：公共ID
                    context.startActivity(intent);
                }
            }
        });
        // This handler is kept identical to the row handler, so any change to the routing has to
        // be made in both.
        viewHolder.spellDealsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(type)) {//拼团--> 去拼团
                    if (!StringUtil.isEmpty(item.getGoods_id())) {
                        Intent intent = new Intent(context, SpellDealsGoodsInfoActivity.class);
                        intent.putExtra("goods_id", item.getGoods_id());
                        context.startActivity(intent);
                    }
                } else if ("1".equals(type)) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("commonid", item.getGoods_commonid());//goods_commonid：公共ID
                    context.startActivity(intent);
                } else if ("2".equals(type)) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("goods_id", item.getGoods_id());
                    context.startActivity(intent);
                } else if ("3".equals(type)) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("commonid", item.getGoods_commonid());//goods_commonid：公共ID
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Built once per inflated row and kept as its tag, so later binds skip the findViewById
     * lookups.
     */
    class GroupGoodsViewHolder {
        TextView groupSizeText;//X人团
        TextView goodsNameText;
        ImageView image;
        MoneyText priceText;//拼团价
        TextView singlePriceText;//单卖价
        TextView spellDealsButton;
        LinearLayout itemContainer;
    }
}
