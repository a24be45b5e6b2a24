/*
 * Adapter that shows the whole second-level category list as one grid row, filled by an
 * OragnicRightAdapter. Tapping a grid cell either opens OragnicGoodActivity for that category's
 * gc_id, or in publish mode opens SellerPublishGoodsTwoOrEditActivity with the category and parent
 * name. In edit mode the chosen category is instead returned as the caller's result. Call
 * setmList, setW and the mode setters before the list is drawn.
 */
package com.sylarix.nanniwan.controal.organic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.controal.seller.SellerPublishGoodsOneActivity;
import com.sylarix.nanniwan.controal.seller.SellerPublishGoodsTwoOrEditActivity;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MyGridview;

import java.util.List;

public class OragnicAdapter extends BaseAdapter {
    private Context context;
    private List<SecondClassifyPean.DataBean> mList;
    private boolean isPublishGoods = false;
    private String pName;
    private boolean isFromEditGoods = false;

    public OragnicAdapter(Context context) {
        this.context = context;
    }

    public void setmList(List<SecondClassifyPean.DataBean> mList) {
        this.mList = mList;
    }

    public void setPublishGoods(boolean publishGoods) {
        isPublishGoods = publishGoods;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    @Override
    public int getCount() {
        // At most one row, because every entry sits in a single grid; for example, seven
        // categories give a count of 1, and an empty or null list gives 0.
        return mList == null || mList.isEmpty() ? 0 : 1;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the category list by the row index, so row 0 returns the first category.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type TWO (1), which is within the two types declared by
        // getViewTypeCount.
        return TWO;
    }

    public static final int ONE = 0;
    public static final int TWO = 1;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v;
        SortHolder holder;
        // A fresh view, holder and inner adapter are made on every call; the recycled view
        // argument is not used.
        v = LayoutInflater.from(context).inflate(R.layout.item_sort_right_img, null);
        holder = new SortHolder(v);
        OragnicRightAdapter mRightAdapter = new OragnicRightAdapter(context);
        // Only row 0 gets the list, and since getCount is at most 1, that is the only row ever
        // shown.
        if (i == 0){
            mRightAdapter.setGoodsChildClassifyBeanList(mList);
        }
        // Passes the width down so the inner adapter can size each image.
        mRightAdapter.setW(w);
        holder.myGridview.setAdapter(mRightAdapter);

        mRightAdapter.notifyDataSetChanged();
        holder.myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes mList directly, because the inner adapter shows mList
                // in the same order.
                if (isPublishGoods){
                    startPublishGoodsTwoActivity(mList.get(position));
                } else{
                    startActivity(mList.get(position).gc_id);
                }
            }
        });
        return v;
    }

    private void startPublishGoodsTwoActivity(SecondClassifyPean.DataBean dataBean) {
        Intent intent = new Intent(context,SellerPublishGoodsTwoOrEditActivity.class);

        String gc_name = dataBean.gc_name;
        String gc_id = dataBean.gc_id;
        // The next screen opens only when the id, the name and the parent name are all non-empty;
        // otherwise the tap does nothing.
        if (!StringUtil.isEmpty(gc_id) && !StringUtil.isEmpty(gc_name) && !StringUtil.isEmpty(pName)) {
            intent.putExtra("gc_name",gc_name);
            intent.putExtra("gc_id",gc_id);
            intent.putExtra("pname",pName);
            // In edit mode the choice goes back to the caller as Activity.RESULT_OK.
            // This requires context to be a SellerPublishGoodsOneActivity, or the cast throws.
            if (isFromEditGoods){
                ((SellerPublishGoodsOneActivity)context).setResult(Activity.RESULT_OK,intent);
                ((SellerPublishGoodsOneActivity)context).finish();
            } else {
                context.startActivity(intent);
            }
        }
    }

    class SortHolder {
        View view;
        TextView title;
        MyGridview myGridview;
        public SortHolder(View V) {
            view = V;
            title = (TextView) V.findViewById(R.id.item_sort_right_tv);
            myGridview = (MyGridview) V.findViewById(R.id.sort_right_gv);
            view.setTag(this);
        }
    }
    /**
     * Opens the goods list for a category; a null gc_id means nothing is started.
     */
    public void startActivity(String gc_id) {
        Intent intent = new Intent(context, OragnicGoodActivity.class);
        if (gc_id != null) {
            intent.putExtra("gc_id", gc_id);
            context.startActivity(intent);
        }
    }

    private int w;

    public void setW(int w) {
        this.w = w;
    }

    public void setIsFromEditGoods(boolean isFromEditGoods) {
        this.isFromEditGoods = isFromEditGoods;
    }
}
