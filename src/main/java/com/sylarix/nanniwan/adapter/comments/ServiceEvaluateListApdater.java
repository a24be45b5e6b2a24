/*
 * Lists service evaluations grouped by store: each row shows the store name and a horizontal strip
 * of goods images, and links to the store page and the service-comments screen. setDataList stores
 * the list, and getView reuses the Holder kept in the row's tag. On every bind it gives the strip
 * a new horizontal layout manager and a new GoodsImgAdapter filled with that row's title, images
 * and order number. Click handlers capture the row's bean, so they act on the item bound at that
 * moment.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.comments.ServiceEvaluateBean;
import com.sylarix.nanniwan.controal.comments.ServiceCommentsActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;

import java.util.List;

public class ServiceEvaluateListApdater extends BaseAdapter {
    private Context context;
    private List<ServiceEvaluateBean.ListBean> dataList;
    private GoodsImgAdapter goodsAdapter;
    private boolean isSelf;
    public ServiceEvaluateListApdater(Context context) {
        this.context = context;
    }

    public void setDataList(List<ServiceEvaluateBean.ListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Null data counts as empty, so nothing is drawn before setDataList is called.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_evaluate,null);
            holder=new Holder(convertView);
        }else {
            holder = (Holder) convertView.getTag();
        }
        final ServiceEvaluateBean.ListBean bean = dataList.get(position);
        holder.item_store_name_tv.setText(bean.getStore_name());

        // Built anew on each bind, since a recycled row may have shown another store's goods.
        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.goods_rv.setLayoutManager(manager);
        holder.goods_rv.addItemDecoration(new SpaceItemDecoration(context,0,0));
        // The goodsAdapter field always holds the adapter of the row bound last; each strip keeps
        // its own through setAdapter.
        goodsAdapter= new GoodsImgAdapter(context);
        goodsAdapter.setTitle(bean.getGoods_name());
        goodsAdapter.setImages(bean.getImg());
        goodsAdapter.setOrderShopSn(bean.getOrder_shop_sn());
        holder.goods_rv.setAdapter(goodsAdapter);
        // getShop_id must not be null here, or equals throws NullPointerException while the row is
        // drawn.
        isSelf = bean.getShop_id().equals("400");


        holder.item_store_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(context, ShopActivity.class);
                intent.putExtra("store_id",bean.getShop_id());
                context.startActivity(intent);
            }
        });
        holder.service_evaluate_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,ServiceCommentsActivity.class);
                // is_self is worked out again from the bean at tap time, with the same comparison
                // against "400".
                intent.putExtra("is_self",bean.getShop_id().equals("400"));
                intent.putExtra("order_shop_sn",bean.getOrder_shop_sn());
                intent.putExtra("store_id",bean.getShop_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class Holder {
        @BindView(R.id.item_store_rl)
        RelativeLayout item_store_rl;
        @BindView(R.id.item_store_name_tv)
        TextView item_store_name_tv;
        @BindView(R.id.goods_rv)
        RecyclerView goods_rv;
        @BindView(R.id.service_evaluate_tv)
        TextView service_evaluate_tv;
        /**
         * Setting the holder as the tag lets getView recover it from a recycled row without
         * binding again.
         */
        public Holder(View itemView) {
            ButterKnife.bind(this,itemView);
            itemView.setTag(this);
        }
    }
}
