/*
 * Feeds an expandable list whose groups are sections of goods, each child being one row that shows
 * two goods side by side. The group title chooses the data: the literal "all" picks allItems, and
 * the guess-you-like and traceability-product string resources pick the other two lists, so every
 * title must be one of these three. Callers set the titles, the lists and the showTypeTags flag
 * through the setters before the list draws; the count and view methods read them by title.
 * Tapping either column opens GoodsInfoActivity with that goods' common id.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.shop.ShopListItemBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.AutoFitImageView;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

//猜你喜欢 适配 首页 视图适配器
public class ShopGussLikeRootAdapter extends BaseExpandableListAdapter {
    /**
     * This list and the two below hold goods in display order; child row r draws entries 2r and
     * 2r+1 of the list its group title selects.
     */
    private List<ShopListItemBean.DataEntity> allItems;
    /**
     * When true, every row shows both type tag views, except that a row without a right item still
     * hides the right tag.
     */
    private boolean showTypeTags = false;

    public void setGuessYouLikeItems(List<ShopListItemBean.DataEntity> guessYouLikeItems) {
        this.guessYouLikeItems = guessYouLikeItems;
    }

    public void setShowTypeTags(boolean showTypeTags) {
        this.showTypeTags = showTypeTags;
    }

    public void setTraceabilityItems(List<ShopListItemBean.DataEntity> traceabilityItems) {
        this.traceabilityItems = traceabilityItems;
    }

    private List<ShopListItemBean.DataEntity> guessYouLikeItems;
    private List<ShopListItemBean.DataEntity> traceabilityItems;

    public void setGroupTitles(List<String> groupTitles) {
        this.groupTitles = groupTitles;
    }

    //列表标题
    private List<String> groupTitles;
    /**
     * Used to resolve the section titles compared in every lookup, to inflate rows and to start
     * GoodsInfoActivity.
     */
    private Context context;

    public ShopGussLikeRootAdapter(Context context) {
        this.context = context;
    }

    public void setAllItems(List<ShopListItemBean.DataEntity> allItems) {
        this.allItems = allItems;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getItemEntity(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupTitle(groupPosition);
    }

    /**
     * Both observer methods are empty, so no observer is kept and notifyDataSetChanged on this
     * adapter reaches no list.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    //组数目
    @Override
    public int getGroupCount() {
        // A null title list means no groups, which keeps the title lookups in the other methods
        // from running.
        return groupTitles == null ? 0 : groupTitles.size();
    }

    //每组的具体条目，双栏显示，每行两个
    @Override
    public int getChildrenCount(int groupPosition) {

        // Rows are half the item count rounded up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, the
        // last with only a left item. A null list, or a title matching none of the three keys,
        // gives 0.
        int count = 0;
        String title = groupTitles.get(groupPosition);
        if ("all".equals(title)) {
            count = allItems == null ? 0 : allItems.size() / 2 + allItems.size() % 2;
        }
        if (context.getString(R.string.guess_you_like).equals(title)) {
            count = guessYouLikeItems == null ? 0 : guessYouLikeItems.size() / 2 + guessYouLikeItems.size() % 2;
        }
        if (context.getString(R.string.traceability_product).equals(title)) {
            count = traceabilityItems == null ? 0 : traceabilityItems.size() / 2 + traceabilityItems.size() % 2;
        }
        return count;
    }

    public String getGroupTitle(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    /**
     * childPosition indexes the selected list one goods item per index, not one two-item row; the
     * result is null when the title matches no key, and an index past the end throws.
     */
    public ShopListItemBean.DataEntity getItemEntity(int groupPosition, int childPosition) {
        ShopListItemBean.DataEntity dataEntity = null;

        String title = groupTitles.get(groupPosition);

        if ("all".equals(title)) {
            dataEntity = allItems.get(childPosition);
        }
        if (context.getString(R.string.guess_you_like).equals(title)) {
            dataEntity = guessYouLikeItems.get(childPosition);
        }
        if (context.getString(R.string.traceability_product).equals(title)) {
            dataEntity = traceabilityItems.get(childPosition);
        }
        return dataEntity;
    }

    //获得组ID
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //获得每组的View
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        TitleHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_goods_list_title, null);
            holder = new TitleHolder(convertView);
        } else {
            holder = (TitleHolder) convertView.getTag();
        }

        String title = groupTitles.get(groupPosition);

        // The all section has no visible header: its row is cut to one pixel high with a
        // transparent background (color 0), and its text is left unset.
        if ("all".equals(title)) {
            convertView.setVisibility(View.VISIBLE);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            convertView.setBackgroundColor(0);
            convertView.setLayoutParams(lp);
        }

        if (context.getString(R.string.guess_you_like).equals(title)) {

            // Layout params and background are set again on each call because a recycled header
            // may still carry the one-pixel look of the all section.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setBackgroundResource(R.color.text_white_FFFFFF);
            convertView.setLayoutParams(lp);
            holder.tv.setText(groupTitles.get(groupPosition));
        }
        if (context.getString(R.string.traceability_product).equals(title)) {

            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setBackgroundResource(R.color.text_white_FFFFFF);
            convertView.setLayoutParams(lp);
            holder.tv.setText(groupTitles.get(groupPosition));
            holder.tv.setText(groupTitles.get(groupPosition));
        }

        return convertView;
    }

    //获得每组中条目的View
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ShoopGussLikeRootHolder holder;
        // A new row's holder stores itself as the tag, which is what the getTag cast reads back
        // for a recycled row.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.common_goods_lv_up_down_item, null);
            holder = new ShoopGussLikeRootHolder(convertView);
        } else {
            holder = (ShoopGussLikeRootHolder) convertView.getTag();
        }


        //填充数据到 左右双栏
        List<ShopListItemBean.DataEntity> dataEntities = null;
        // dataEntities stays null unless the title is one of the three keys, and the size checks
        // below need a list.
        String title = groupTitles.get(groupPosition);
        if ("all".equals(title)) {
            dataEntities = allItems;
        }
        if (context.getString(R.string.guess_you_like).equals(title)) {
            dataEntities = guessYouLikeItems;
        }
        if (context.getString(R.string.traceability_product).equals(title)) {
            dataEntities = traceabilityItems;
        }

        // Both tags are set from the flag before the right column is handled, so the later hiding
        // for an absent right item overrides it.
        if (showTypeTags) {
            holder.typeLeft.setVisibility(View.VISIBLE);
            holder.typeRight.setVisibility(View.VISIBLE);
        } else {
            holder.typeLeft.setVisibility(View.GONE);
            holder.typeRight.setVisibility(View.GONE);
        }


        //左栏
        int currentPosition = childPosition * 2;


        // The left item is at index 2 × childPosition; row 2 of a 5-item list uses index 4, and
        // since getChildrenCount rounds up, this check holds for every row it reports.
        if (currentPosition <= dataEntities.size() - 1) {
            final ShopListItemBean.DataEntity leftEntity = dataEntities.get(currentPosition);
            //左栏显示
            holder.leftL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is replaced on every bind, so a recycled row opens the goods it
                    // now shows; the goods' common id goes in the commonid extra.
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("commonid", leftEntity.getGoods_commonid());
                    context.startActivity(intent);

                }
            });
            String leftGoodsImgUrl;
            // Image paths containing http are used as they are; others are treated as relative and
            // prefixed, so goods/1.jpg becomes BaseApplication.baseImageUrl + goods/1.jpg.
            if (leftEntity.getGoods_img().contains("http")) {
                leftGoodsImgUrl = leftEntity.getGoods_img();
            } else {
                leftGoodsImgUrl = BaseApplication.baseImageUrl + leftEntity.getGoods_img();
            }
            LoadImage.load(holder.imageViewLeft, leftGoodsImgUrl);

            holder.textViewLeft.setText(leftEntity.getGoods_name());
            // The price is split at the dot for MoneyText, so "12.50" gives "12" and "50".
            // A whole number such as "12" gives "12" and "00". Anything else that does not split
            // into two parts shows as "0" and "00".
            String[] leftPrice = leftEntity.getPrice_lowest().split("\\.");
            holder.moneyTextLeft.setPriceParts((leftPrice != null && (leftPrice.length == 2 || (leftPrice.length == 1 && !leftPrice[0].isEmpty()))) ? leftPrice[0] : "0", (leftPrice != null && leftPrice.length == 2) ? leftPrice[1] : "00");

            // The market price is hidden when empty or exactly 0.00; other zero spellings such as
            // 0 still show, with the renminbi sign prepended.
            if (StringUtil.isEmpty(leftEntity.getMarket_price()) || "0.00".equals(leftEntity.getMarket_price())) {
                holder.marketPriceLeftTv.setVisibility(View.GONE);
            } else {
                holder.marketPriceLeftTv.setVisibility(View.VISIBLE);
                holder.marketPriceLeftTv.setText(context.getString(R.string.renminbi) + leftEntity.getMarket_price());
                // setFlags replaces all paint flags with just strike-through and anti-alias, so
                // the market price is drawn crossed out.
                holder.marketPriceLeftTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            //右栏索引，等同于左栏索引加一
            int rightPosition = currentPosition + 1;
            //右栏显示


            if (rightPosition > dataEntities.size() - 1) {//判断右栏数据是否越界  越界则隐藏
                // With an odd item count the last row has no right item; its views, tag and click
                // listener are cleared so a recycled row shows nothing old on that side.
                holder.imageViewRight.setVisibility(View.GONE);
                holder.moneyTextRight.setVisibility(View.GONE);
                holder.textViewRight.setVisibility(View.GONE);

                holder.typeRight.setVisibility(View.GONE);
                holder.marketPriceRightTv.setVisibility(View.GONE);
                // Removing the listener keeps a tap on the empty right half from opening the goods
                // that row showed before.
                holder.rightL.setOnClickListener(null);
            } else {
                // Only these three are made visible again; the market price view's visibility is
                // set below from the price, and the type tag keeps the value set from
                // showTypeTags.
                holder.imageViewRight.setVisibility(View.VISIBLE);
                holder.moneyTextRight.setVisibility(View.VISIBLE);
                holder.textViewRight.setVisibility(View.VISIBLE);
                final ShopListItemBean.DataEntity rightEntity = dataEntities.get(rightPosition);//获得右栏数据
                holder.rightL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsInfoActivity.class);
                        intent.putExtra("commonid", rightEntity.getGoods_commonid());
                        context.startActivity(intent);

                    }
                });

                String rightGoodsImgUrl;
                if (rightEntity.getGoods_img().contains("http")) {
                    rightGoodsImgUrl = rightEntity.getGoods_img();
                } else {
                    rightGoodsImgUrl = BaseApplication.baseImageUrl + rightEntity.getGoods_img();
                }
                LoadImage.load(holder.imageViewRight, rightGoodsImgUrl);

                holder.textViewRight.setText(rightEntity.getGoods_name());

                String[] rightPrice = rightEntity.getPrice_lowest().split("\\.");

                // This is the same split as the left column; the decimal part is passed as
                // written, so 12.5 gives 12 and 5.
                holder.moneyTextRight.setPriceParts((rightPrice != null && (rightPrice.length == 2 || (rightPrice.length == 1 && !rightPrice[0].isEmpty()))) ? rightPrice[0] : "0", (rightPrice != null && rightPrice.length == 2) ? rightPrice[1] : "00");

                if (StringUtil.isEmpty(rightEntity.getMarket_price()) || "0.00".equals(rightEntity.getMarket_price())) {
                    holder.marketPriceRightTv.setVisibility(View.GONE);
                } else {
                    holder.marketPriceRightTv.setVisibility(View.VISIBLE);
                    holder.marketPriceRightTv.setText(context.getString(R.string.renminbi) + rightEntity.getMarket_price());
                    holder.marketPriceRightTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }

            }
        }

        return convertView;
    }

    /**
     * Rows are not selectable as a whole; taps are handled by the column listeners set in
     * getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Reports non-empty even when there are no groups.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Every child gets the same combined id, 0.
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Header holder; the constructor binds the fields and stores the holder as the header's tag,
     * where getGroupView finds it on reuse.
     */
    class TitleHolder {
        @BindView(R.id.tv_item_shop_goods_title)
        TextView tv;
        @BindView(R.id.more_ll)
        LinearLayout linearLayoutMore;
        View rootView;

        public TitleHolder(View itemView) {
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }

    /**
     * Row holder for two goods side by side, with left and right views in matching pairs; like
     * TitleHolder, it stores itself as the row's tag.
     */
    class ShoopGussLikeRootHolder {
        @BindView(R.id.common_goods_lv_img_left)
        AutoFitImageView imageViewLeft;
        @BindView(R.id.common_goods_lv_img_right)
        AutoFitImageView imageViewRight;
        @BindView(R.id.common_goods_lv_title_left)
        TextView textViewLeft;
        @BindView(R.id.common_goods_lv_title_right)
        TextView textViewRight;
        @BindView(R.id.common_goods_lv_money_left)
        MoneyText moneyTextLeft;
        @BindView(R.id.common_goods_lv_money_right)
        MoneyText moneyTextRight;

        @BindView(R.id.common_goods_market_price_left)
        TextView marketPriceLeftTv;
        @BindView(R.id.common_goods_market_price_right)
        TextView marketPriceRightTv;

        @BindView(R.id.common_goods_lv_left)
        LinearLayout leftL;
        @BindView(R.id.common_goods_lv_right)
        LinearLayout rightL;

        @BindView(R.id.item_common_goods_list_type_left)
        View typeLeft;
        @BindView(R.id.item_common_goods_list_type_right)
        View typeRight;

        View rootView;

        public ShoopGussLikeRootHolder(View itemView) {
            rootView = itemView;
            ButterKnife.bind(this, rootView);
            itemView.setTag(this);
        }
    }
}
