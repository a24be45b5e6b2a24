/*
 * Grid adapter for second-level categories; each cell shows the category logo through LoadImage
 * and its name below it. The image height is set from the width given by setW, so three cells fit
 * across. Holders are bound with ButterKnife and kept in each view's tag for recycling.
 */
package com.sylarix.nanniwan.controal.organic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.widget.MyGridview;

import java.util.List;

public class OragnicRightAdapter extends BaseAdapter {
    private static int width = 0;
    private Context context;
    private List<SecondClassifyPean.DataBean> goodsChildClassifyBeanList;
    private MyGridview gridView;


    public OragnicRightAdapter(Context context) {
        this.context = context;
    }

    public void setGoodsChildClassifyBeanList(List<SecondClassifyPean.DataBean> goodsChildClassifyBeanList) {
        this.goodsChildClassifyBeanList = goodsChildClassifyBeanList;
    }

    @Override
    public int getCount() {
        return goodsChildClassifyBeanList == null ? 0 : goodsChildClassifyBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsChildClassifyBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    public static final int WIDTH = 80;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v;
        Holder holder;
        if (view == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_right_sort, null);
            holder = new Holder(v);
        } else {
            v = view;
            holder = (Holder) view.getTag();
        }
        // The cast requires the image's parent in item_right_sort to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        // Height is the width minus 10dp, split by three; for example, w = 730px at density 2
        // gives (730 - 20) / 3 = 236px, using integer division.
        params.height = (w - ScreenUtil.dip2px(BaseApplication.getAppContext(),10))/3;
        holder.imageView.setLayoutParams(params);
        LoadImage.load(holder.imageView, goodsChildClassifyBeanList.get(i).gc_logo);
        holder.textView.setText(goodsChildClassifyBeanList.get(i).gc_name);
        return v;
    }

    /**
     * Set by OragnicAdapter from its own width before this adapter is attached.
     */
    private int w;

    public void setW(int w) {
        this.w = w;
    }

    class Holder {
        @BindView(R.id.sort_right_img)
        ImageView imageView;
        @BindView(R.id.sort_right_tv)
        TextView textView;

        public View view;

        public Holder(View V) {
            this.view = V;
            // Fills imageView and textView through OragnicRightAdapter$Holder_ViewBinding; the tag
            // lets getView reuse this holder.
            ButterKnife.bind(this,V);
            view.setTag(this);
        }
    }
}
