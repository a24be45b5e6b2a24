/*
 * Adapts a list of goods entries into RecyclerView rows, each showing an image, a name, a price
 * split into integer and decimal parts, and an optional crossed-out market price. setListEntities
 * only swaps the list reference, so the caller must notify the adapter afterwards. Each row's
 * views are found by MyCommonGoodsListHolder when the holder is created and reused for later
 * binds.
 */
package com.sylarix.nanniwan.controal.organic;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.List;

public class OrganicGoodAdapter extends RecyclerView.Adapter<OrganicGoodAdapter.MyCommonGoodsListHolder> {
    private List<OrganicGoodBean.DataBean> listEntities;//list数据
    private Context context;
    public OrganicGoodAdapter(Context context) {
        this.context = context;
    }
    public void setListEntities(List<OrganicGoodBean.DataBean> listEntities) {
        this.listEntities = listEntities;
    }

    @Override
    public MyCommonGoodsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root's XML layout params are
        // applied against the RecyclerView.
        MyCommonGoodsListHolder holder = new MyCommonGoodsListHolder(LayoutInflater.from(context).inflate(R.layout.item_common_goods_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyCommonGoodsListHolder holder, int position) {
        // Rows are bound only for positions below getItemCount, so listEntities is non-null
        // whenever this runs.
        OrganicGoodBean.DataBean entity = listEntities.get(position);
        String goods_img = entity.goods_img;
        // 相对路径的图片地址需要拼接服务器前缀
        LoadImage.load(holder.img, goods_img.contains("http")?goods_img:BaseApplication.imageBaseUrl+goods_img);
        holder.title.setText(entity.goods_name);

        String price = entity.goods_price;
        // goods_price is split at the decimal point. "12.50" splits into "12" and "50". A price
        // with no dot yields one part, and its decimal part is shown as "00".
        String[] s = price.split("\\.");
        holder.moneyText.setPriceParts(s[0], s.length > 1 ? s[1] : "00");

        final String store_type = entity.store_type;
        // An empty market price or exactly "0.00" hides the field. Both branches set visibility
        // because holders are reused across rows.
        if(StringUtil.isEmpty(entity.market_price) || "0.00".equals(entity.market_price)){
            holder.marketPriceTv.setVisibility(View.GONE);
        }else{
            holder.marketPriceTv.setVisibility(View.VISIBLE);
            holder.marketPriceTv.setText("¥" + entity.market_price);//原价格
            // setFlags replaces every existing paint flag with strike-through plus anti-aliasing.
            holder.marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间加横线
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the view can be shown before any data is set.
        return listEntities == null ? 0 : listEntities.size();
    }

    class MyCommonGoodsListHolder extends YzzRecycleView.YzzRecycleViewHolder {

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
        @BindView(R.id.item_common_goods_list_cb)
        CheckBox cb;
        @BindView(R.id.self_support_coupon_iv)
        ImageView self_support_coupon_iv;
        @BindView(R.id.item_common_goods_market_price)
        TextView marketPriceTv;

        public MyCommonGoodsListHolder(View itemView) {
            super(itemView);
            // The row view is stored in the inherited view field and as its own tag, so code
            // holding only the row view can get the holder back.
            view=itemView;
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }

}
