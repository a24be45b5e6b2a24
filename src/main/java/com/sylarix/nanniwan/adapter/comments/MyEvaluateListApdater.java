/*
 * Lists the user's own product evaluations and sends each row's three action labels to the
 * add-review, add-images or comment-detail screens. setDataList stores the caller's list and the
 * caller refreshes the list view. getView inflates a row once, keeps its Holder in the tag, and on
 * each bind fills image, name, star score, spec, time and counts from the item at that position.
 * The item's status decides which action labels are visible, and each click reads the current list
 * again at the captured position to build the Intent extras.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.comments.MyEvaluateBean;
import com.sylarix.nanniwan.controal.comments.AdditionalReviewActivity;
import com.sylarix.nanniwan.controal.comments.CommentsDetailActivity;
import com.sylarix.nanniwan.controal.comments.ShowOrderActivity;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.StarLinearLayout;

import java.util.List;

public class MyEvaluateListApdater extends BaseAdapter {
    private Context       context;
    private List<MyEvaluateBean.ListBean> dataList;

    public MyEvaluateListApdater(Context context) {
        this.context = context;
    }

    public void setDataList(List<MyEvaluateBean.ListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return dataList == null ? 0:dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_evaluate_product,null);
            // The Holder constructor binds the views and sets itself as the row's tag, which the
            // else branch relies on.
            holder   = new Holder(convertView);
        }else {
            holder = (Holder) convertView.getTag();
        }
        MyEvaluateBean.ListBean item = dataList.get(position);
        LoadImage.load(holder.item_img_iv, item.getGoods_img(), R.mipmap.ic_placeholder_square);
        holder.item_name_tv.setText(item.getGoods_name());
        holder.product_sl.setScore(item.getGoods_estimate());
        holder.item_spec_tv.setText("规格："+item.getGoods_spec());
        // The pattern gives a 24-hour date and time down to the second.
        String formatDateLong = DateUtil.formatDateLong(item.getComments_time(), "yyyy-MM-dd HH:mm:ss");
        holder.item_time_tv.setText("评价时间："+formatDateLong);
        // Appending "" turns the counts into text, so a numeric value is shown rather than taken
        // by setText as a string resource id.
        holder.item_watch_tv.setText(item.getSee_num()+"");
        holder.item_zan_tv.setText(item.getAgree_num()+"");
        // Status picks the labels: 0 shows all three, 1 hides add-images, 2 hides add-review, 3
        // shows only the detail label, which is visible in all four cases. Any other value sets
        // nothing, so a reused row keeps the visibility from the item it last showed.
        int status = item.getStatus();
        if (status==0){
            holder.item_add_evaluate_tv.setVisibility(View.VISIBLE);
            holder.item_add_img_tv.setVisibility(View.VISIBLE);
            holder.item_evaluate_tv.setVisibility(View.VISIBLE);
        } else if (status==1){
            holder.item_add_evaluate_tv.setVisibility(View.VISIBLE);
            holder.item_add_img_tv.setVisibility(View.GONE);
            holder.item_evaluate_tv.setVisibility(View.VISIBLE);
        } else if (status==2){
            holder.item_add_evaluate_tv.setVisibility(View.GONE);
            holder.item_add_img_tv.setVisibility(View.VISIBLE);
            holder.item_evaluate_tv.setVisibility(View.VISIBLE);
        } else if (status==3){
            holder.item_add_evaluate_tv.setVisibility(View.GONE);
            holder.item_add_img_tv.setVisibility(View.GONE);
            holder.item_evaluate_tv.setVisibility(View.VISIBLE);
        }
        // These listeners look up dataList when tapped, so after setDataList they read the new
        // list at the same position.
        holder.item_add_evaluate_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,AdditionalReviewActivity.class);
                intent.putExtra("order_shop_sn",dataList.get(position).getOrder_shop_sn());
                context.startActivity(intent);
            }
        });
        holder.item_add_img_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context,ShowOrderActivity.class);
                intent.putExtra("comments_id",dataList.get(position).getComments_id());
                // Appending "" sends a null content as the text "null".
                intent.putExtra("content",dataList.get(position).getComments_content()+"");
                context.startActivity(intent);
            }
        });
        holder.item_evaluate_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,CommentsDetailActivity.class);
                intent.putExtra("comments_id",dataList.get(position).getComments_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

     /**
      * A non-static inner class, so its binary name is MyEvaluateListApdater$Holder, which
      * ButterKnife uses to find the matching binding class.
      */
     class Holder {
         @BindView(R.id.item_img_iv)
         ImageView item_img_iv;
         @BindView(R.id.item_name_tv)
         TextView item_name_tv;
         @BindView(R.id.product_sl)
         StarLinearLayout product_sl;
         @BindView(R.id.item_spec_tv)
         TextView item_spec_tv;
         @BindView(R.id.item_time_tv)
         TextView item_time_tv;
         @BindView(R.id.item_watch_tv)
         TextView item_watch_tv;
         @BindView(R.id.item_zan_tv)
         TextView item_zan_tv;
         @BindView(R.id.item_add_evaluate_tv)
         TextView item_add_evaluate_tv;
         @BindView(R.id.item_add_img_tv)
         TextView item_add_img_tv;
         @BindView(R.id.item_evaluate_tv)
         TextView item_evaluate_tv;

         public Holder(View itemView) {
             ButterKnife.bind(this, itemView);
             itemView.setTag(this);
         }
    }
}
