/*
 * Lists recommended goods on the goods detail screen in a RecyclerView. Tapping one makes the
 * hosting GoodsInfoActivity refresh itself with that item's goods_commonid instead of starting a
 * new screen. onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder.
 * These inflate item_third_recommend and fill image, name and price from the DataBean at the
 * position. setBeans supplies the list, and a null list yields zero items.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.navigate.ThirdRecommendBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class ThirdRecommendAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference and replaced by setBeans, which does not notify, so the owner has to
     * trigger the redraw.
     */
    private List<ThirdRecommendBean.DataBean> beans;

    public ThirdRecommendAdapter(Context context) {
        this.context = context;
    }

    public void setBeans(List<ThirdRecommendBean.DataBean> beans) {
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches because onCreateViewHolder only returns MyViewHolder instances built by
        // createHolder.
        bindHolder((MyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_goods_img_iv)
        ImageView goodsImgIv;
        @BindView(R.id.item_goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.item_goods_price_mt)
        MoneyText goodsPriceMt;
        View rootView;

        public MyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }


    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root layout params from the item
        // XML are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_third_recommend, parent, false);
        return new MyViewHolder(view);
    }

    public void bindHolder(MyViewHolder holder, int position) {
        // Below, name and price are joined with "" so they reach the views as strings; a null
        // value would become the text "null".
        final ThirdRecommendBean.DataBean bean = beans.get(position);

        //加载图片
        LoadImage.load(holder.goodsImgIv, bean.getGoods_img());

        //加载标题
        holder.goodsNameTv.setText(bean.getGoods_name() + "");

        //加载价格
        holder.goodsPriceMt.setMoney("" + bean.getGoods_price());
        //大小
        holder.goodsPriceMt.setTextSizes(13, 12);
        //字体颜色
        holder.goodsPriceMt.setTextColor(context.getResources().getColor(R.color.color_f88e1c));

        //点击
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            // The context has to be a GoodsInfoActivity. The cast runs only on tap, so any other
            // host fails with ClassCastException at the first click rather than at bind time.
            @Override
            public void onClick(View v) {
                ((GoodsInfoActivity) context).refreshGoodsInfo(bean.getGoods_commonid());
            }
        });
    }
}
