/*
 * Lists the free-today group-buy goods in a RecyclerView. Each row shows an image, the name, how
 * many friends must help, the group price and a struck-through single price. A button in the row
 * either shows the share poster for an existing group or starts a new one. Both RecyclerView
 * callbacks delegate to createHolder and bindHolder, which read the DataBean at the position from
 * the list given to setBeans. The click handling calls back into FreeOfChargeActivity, so the
 * adapter works only with that activity as its context.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.spelldeals.freebuy.TodayFreeBuyBean;
import com.sylarix.nanniwan.controal.spelldeals.freebuy.FreeOfChargeActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

/**
 * 拼团 -直接购买 今日免费项目适配器
 */

public class TodayFreeRecvAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Set by setBeans and read by reference in getItemCount and bindHolder; null means no items.
     */
    private List<TodayFreeBuyBean.DataBean> beans;


    public TodayFreeRecvAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_today_goods_img)
        ImageView goodsImg;
        @BindView(R.id.item_today_goods_name)
        TextView goodsName;
        @BindView(R.id.item_today_scale_tv)
        TextView scaleTv;
        @BindView(R.id.item_today_discount_price)
        MoneyText discountPrice;
        @BindView(R.id.item_today_original_price)
        TextView originalPrice;
        @BindView(R.id.item_today_make_group)
        LinearLayout groupLl;
        @BindView(R.id.item_today_line)
        View lineView;
        private View rootView;

        public Holder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, this.rootView);
            // The holder is stored as the view tag as well, so code holding only the row view can
            // reach its bound fields.
            this.rootView.setTag(this);
        }
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root layout params from the item
        // XML are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_today_free_recv, parent, false);
        return new Holder(view);
    }

    public void bindHolder(final Holder holder, int position) {
        final TodayFreeBuyBean.DataBean bean = beans.get(position);

        //加载图片
        LoadImage.load(holder.goodsImg, bean.getGoods_img());
        //加载标题
        holder.goodsName.setText(bean.getGoods_name());
        //加载成团人数
        String scale = bean.getScale();

        // Scale must be a plain integer string. Scale "3" shows "需要2位好友帮忙", one less than the
        // scale. An empty scale, or a scale of 1 or less, leaves the text view empty.
        holder.scaleTv.setText("");
        if (!StringUtil.isEmpty(scale)) {
            // Integer.valueOf throws NumberFormatException for text such as "3.0" or " 3"; the
            // emptiness check does not catch that.
            int scaleInt = Integer.valueOf(scale);
            if (scaleInt > 1) {
                holder.scaleTv.setText("需要" + (scaleInt - 1) + "位好友帮忙");
            }
        }

        //发起拼团的商品的拼团价格
        holder.discountPrice.setMoney(bean.getProduct_price());
        //字体加粗
        holder.discountPrice.setBold();
        //字体颜色
        holder.discountPrice.setTextColor(context.getResources().getColor(R.color.color_eb6100));

        //单独购买的金额
        holder.originalPrice.setText("¥" + bean.getSingle_price());
        //加横线
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Only the last row hides its divider, so with 4 beans that is position 3. INVISIBLE keeps
        // the divider's space. The else branch restores the divider on a recycled view that was
        // last before.
        if(position==beans.size()-1){
            holder.lineView.setVisibility(View.INVISIBLE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind so that it captures this row's bean.
        holder.groupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both actions need goods_id; without it the tap only shows a toast saying the
                // goods info is incomplete.
                if (!StringUtil.isEmpty(bean.getGoods_id())) {
                    // A group counts as existing only when group_id and group_uid are both
                    // non-empty and not "0". For example, group_id "12" with group_uid "0" still
                    // goes to groupBooking with goods_id and the bean's id.
                    String group_id = bean.getGroup_id();
                    String group_uid = bean.getGroup_uid();
                    //如果已经有团了，那就查看好友分享
                    if (!StringUtil.isEmpty(group_id)&&!group_id.equals("0") && !StringUtil.isEmpty(group_uid) &&! group_uid.equals("0")) {
                        ((FreeOfChargeActivity) context).goShowPoster(bean.getGoods_id(), group_id, group_uid);
                    } else {
                            //不完成拼团，去完成好友分享
                            ((FreeOfChargeActivity) context).groupBooking(bean.getGoods_id(),bean.getId());
                    }

                } else {
                    // The toast uses the application context, while the message text comes from
                    // the adapter's own context.
                    Toaster.show(BaseApplication.getAppContext(), context.getString(R.string.goods_info_is_not_full));
                }
            }
        });

    }

    /**
     * Replaces the list reference only; the owner has to notify the adapter after calling it.
     */
    public void setBeans(List<TodayFreeBuyBean.DataBean> beans) {
        this.beans = beans;
    }
}
