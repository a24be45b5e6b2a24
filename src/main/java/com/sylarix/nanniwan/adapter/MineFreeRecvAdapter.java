/*
 * Shows a RecyclerView list of a user's free-buy entries, one row per MineFreeBuyBean.DataBean,
 * with image, name, prices and a state-driven action button. The owner hands in the list through
 * setDataList. onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder,
 * which fill the views from the entry at that position. Because holders are reused, bindHolder
 * first resets text, visibility and click state, then picks texts and listeners from the free
 * product id, the group state and the prize state. Clicks on the group and assistance areas cast
 * the Context to FreeOfChargeActivity and call it back, so they work only when the adapter was
 * built with that activity.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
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
import com.sylarix.nanniwan.bean.spelldeals.freebuy.MineFreeBuyBean;
import com.sylarix.nanniwan.controal.order.group.GroupOrderDetailActivity;
import com.sylarix.nanniwan.controal.spelldeals.freebuy.FreeOfChargeActivity;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class MineFreeRecvAdapter extends RecyclerView.Adapter<MineFreeRecvAdapter.Holder> {
    /**
     * Used for inflation, resources, starting activities and the FreeOfChargeActivity callbacks.
     */
    private Context context;
    /**
     * Null until setDataList is called; getItemCount then reports 0, while bindHolder indexes the
     * list directly.
     */
    private List<MineFreeBuyBean.DataBean> dataList;
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindHolder(holder,position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
    public  MineFreeRecvAdapter (Context context){
        this.context = context;
    }
    public Holder createHolder(ViewGroup parent, int viewType){
        // The item is inflated against the parent without attaching, so the layout params on the
        // root of item_mine_free_recv are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_free_recv,parent,false);
         Holder holder = new Holder(view);
         return holder;
    }
    public void bindHolder(Holder holder, int position){
        final MineFreeBuyBean.DataBean mineModel = dataList.get(position);
        LoadImage.load(holder.goodsImg,mineModel.getGoods_img());
        holder.goodsName.setText(mineModel.getGoods_name());
        String level = mineModel.getScale();
        // Cleared first so that a recycled holder never keeps the previous row's helper count.
        holder.scaleTv.setText("");
        if (!StringUtil.isEmpty(level)){
            // Integer.valueOf throws NumberFormatException when scale is non-empty but not an
            // integer.
            int scale = Integer.valueOf(level);
            // Scale 3 gives "需要2位好友帮忙". A scale of 1 or less leaves scaleTv empty.
            if (scale > 1){
                holder.scaleTv.setText("需要"+(scale-1)+"位好友帮忙");
            }
        }
        holder.discountPrice.setMoney(mineModel.getMember_price());
        holder.discountPrice.setTextColor(context.getResources().getColor(R.color.color_eb6100));
        holder.discountPrice.setBold();
        holder.originalPrice.setText("¥"+mineModel.getSingle_price());
        // setFlags replaces the paint's flags with strike-through plus anti-alias, dropping any
        // others.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        // Only the last row hides its divider; INVISIBLE rather than GONE keeps that row the same
        // height as the rest.
        if (position == dataList.size() -1){
            holder.lineView.setVisibility(View.INVISIBLE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // Every row starts with this do-nothing listener. The branches that set a group action
        // replace it, so a recycled row never keeps an earlier row's action.
        holder.groupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        String groupState = mineModel.getGroup_state();
        String prizeState = mineModel.getPrize_state();
        // Resets descTv to not clickable before the state branches; only the prize-won branch
        // makes it clickable again.
        bindDescClick(holder.descTv,false,null);
        holder.descTv.setVisibility(View.GONE);
        holder.remainTv.setVisibility(View.GONE);
        // A free product id of "0" greys out the button and shows the over text. No state branch
        // runs, so the group area keeps the do-nothing listener.
        if ("0".equals(mineModel.getFree_product_id())){
            holder.groupTv.setText(context.getString(R.string.group_over));
            holder.groupLl.setBackgroundResource(R.color.color_c3c3c3);
        }else {
            holder.groupLl.setBackgroundResource(R.color.color_eb6100);
            // If either state is empty, the description and remain views stay hidden and no
            // state-specific text or group listener is set for this row.
            if (StringUtil.isEmpty(groupState) || StringUtil.isEmpty(prizeState)){
                //跳过
            }else if(groupState.equals("1")){        //正在拼团
                // Group still forming: shows the help deadline as month-day hour:minute and how
                // many helpers are still missing. The button opens the poster, since goPoster is
                // true.
                holder.descTv.setVisibility(View.VISIBLE);
                holder.remainTv.setVisibility(View.VISIBLE);
                String time = DateUtil.formatDateLong(mineModel.getHelp_time(),"MM月dd日 HH:mm");
                holder.descTv.setText("助力截止时间："+time);
                holder.remainTv.setText("还差"+mineModel.getSurplus()+"人");
                holder.groupTv.setText(context.getString(R.string.go_on_invite));
                bindGroupClick(holder.groupLl,true,mineModel.getGoods_id(),mineModel.getGroup_id(),mineModel.getUid(),mineModel.getFree_product_id());
            }else if(groupState.equals("3")){        //拼团失败
                // Group failed: only the remain text is shown, with the failure message, and the
                // button starts a new group booking.
                holder.descTv.setVisibility(View.GONE);
                holder.remainTv.setVisibility(View.VISIBLE);
                holder.remainTv.setText(context.getString(R.string.group_fight_fail));
                holder.groupTv.setText(context.getString(R.string.go_on_grouping));
                bindGroupClick(holder.groupLl,false,mineModel.getGoods_id(),mineModel.getGroup_id(),mineModel.getUid(),mineModel.getFree_product_id());

            }else {       //其他拼团状态
                // Any other group state goes by prize_state: "1" links descTv to the order, "2"
                // shows the lost-draw texts, and any other value shows the waiting text.
                holder.groupTv.setText(context.getString(R.string.go_on_grouping));
                bindGroupClick(holder.groupLl,false,mineModel.getGoods_id(),mineModel.getGroup_id(),mineModel.getUid(),mineModel.getFree_product_id());
                holder.descTv.setVisibility(View.VISIBLE);
                if (prizeState.equals("1")){                     //中奖
                    holder.descTv.setText(context.getString(R.string.win_prize_check_order));
                    holder.remainTv.setVisibility(View.GONE);
                    // With an empty order_shop_sn, descTv stays clickable but opens nothing.
                    bindDescClick(holder.descTv,true,mineModel.getOrder_shop_sn());
                }else if (prizeState.equals("2")){                 //未中奖
                    holder.descTv.setText(context.getString(R.string.fail_raffle_try_again));
                    holder.remainTv.setVisibility(View.VISIBLE);
                    holder.remainTv.setText(context.getString(R.string.fail_raffle));
                }else {
                    holder.descTv.setText(context.getString(R.string.wait_raffle_result));
                    holder.remainTv.setVisibility(View.VISIBLE);
                    holder.remainTv.setText(context.getString(R.string.group_fight_suc));
                }
            }
        }
        // The assistance area is bound on every row, including rows whose free product id is "0".
        String groupId = mineModel.getGroup_id();
        //查看助力详情
        bindAssistanceClick(holder.item_mine_assistance, groupId);
    }

    /**
     * With clickAble true and an empty sn, the view is marked clickable and any earlier listener
     * is removed.
     */
    private void bindDescClick(TextView textView, boolean clickAble, @Nullable final String sn){
        // Clearing the listener first removes an order link left from a recycled row, so an empty
        // sn leaves no stale link.
        if (clickAble){
            textView.setClickable(true);
            textView.setOnClickListener(null);
            if (!StringUtil.isEmpty(sn))
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GroupOrderDetailActivity.class);
                    intent.putExtra("order_shop_sn" , sn);
                    context.startActivity(intent);
                }
            });
        }else {
            // This branch only clears the clickable flag and leaves any existing listener
            // attached.
            textView.setClickable(false);
        }
    }
    /**
     * The ids are captured when the row binds. An empty goods id shows a toast and stops.
     * Otherwise goPoster picks goShowPoster with the group id and uid, or groupBooking with the
     * free product id.
     */
    private void bindGroupClick(LinearLayout ll, final boolean goPoster, final String goodsId, final String groupId, final String uid,final String free_product_id){
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(goodsId)){
                    Toaster.show(BaseApplication.getAppContext(),context.getString(R.string.goods_info_is_not_full));
                    return;
                }
                if (goPoster){
                    ((FreeOfChargeActivity)context).goShowPoster(goodsId,groupId,uid);
                }else {
                    ((FreeOfChargeActivity)context).groupBooking(goodsId,free_product_id);
                }
            }
        });
    }

    /**
     * An empty group id shows a toast instead of calling assistanceDetail with that id.
     */
    private void bindAssistanceClick(LinearLayout ll, final String groupId){
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(groupId)){
                    Toaster.show(BaseApplication.getAppContext(),"信息不全");
                    return;
                }
                ((FreeOfChargeActivity)context).assistanceDetail(groupId);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can lay out before any data is set.
        return dataList ==null?0:dataList.size() ;
    }

    public void setDataList(List<MineFreeBuyBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * ButterKnife.bind fills the annotated fields in the constructor, and the holder is also
     * stored as the root view's tag.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_mine_goods_img)
        ImageView goodsImg;
        @BindView(R.id.item_mine_goods_name)
        TextView goodsName;
        @BindView(R.id.item_mine_scale_tv)
        TextView scaleTv;
        @BindView(R.id.item_mine_discount_price)
        MoneyText discountPrice;
        @BindView(R.id.item_mine_original_price)
        TextView originalPrice;
        @BindView(R.id.item_mine_make_group)
        LinearLayout groupLl;
        @BindView(R.id.item_mine_line)
        View lineView;
        @BindView(R.id.item_mine_remain_tv)
        TextView remainTv;
        @BindView(R.id.item_mine_state_desc)
        TextView descTv;
        @BindView(R.id.item_mine_group_tv)
        TextView groupTv;
        @BindView(R.id.item_mine_assistance)
        LinearLayout item_mine_assistance;
        private View rootView;
        public Holder(View rootView){
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this,rootView);
            // The tag lets code that holds only the item view get back to its Holder.
            this.rootView.setTag(this);
        }
    }
}
