/*
 * Builds the rows of a list for adding a follow-up review to products already reviewed. It keeps
 * typed text per position so the text survives row recycling. The caller sets beans and a
 * listener. getView restores each row's text from evaluateTexts and mirrors every edit into the
 * row bean's content. Each row's image grid can delete or preview the bean's images. Image picking
 * and submission go to ReviewListener, and submission sends the row's comments_id.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.EvaluateImageAdapter;
import com.sylarix.nanniwan.bean.comments.AdditionalReviewBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.MyGridview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 追加评论列表适配器
 */

public class AdditionalReviewAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    private PictureDisPlay pictureDisplay;
    private ReviewListener listener;
    /**
     * Follow-up text per position. A missing key shows empty text.
     */
    private HashMap<Integer,String> evaluateTexts;
    /**
     * Null until setBeans, which gives zero rows. The rows change each bean's content and image
     * list in place.
     */
    private List<AdditionalReviewBean.ListBean> beans;

    public AdditionalReviewAdapter(Context context){
        inflater= LayoutInflater.from(context);
        this.context=context;
        evaluateTexts=new HashMap<>();
    }

    public void setBeans(List<AdditionalReviewBean.ListBean> beans){
        this.beans=beans;
    }

    @Override
    public int getCount() {
        return beans==null?0:beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated and given a Holder. Recycled rows reuse theirs, so text, watcher
        // and listeners are reset on every bind.
        final Holder holder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_addto_review,null);
            holder=new Holder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        AdditionalReviewBean.ListBean bean=beans.get(position);
        LoadImage.load(holder.img_iv,bean.getGoods_img(),R.mipmap.ic_placeholder_square);
        holder.name_tv.setText(bean.getGoods_name());

        // The tag is set before setText because the previous watcher is still attached during
        // setText. It then records the restored text under this row's position rather than the old
        // one.
        holder.evaluate_et.setTag(position);
        holder.evaluate_et.clearFocus();
        holder.evaluate_et.setText(evaluateTexts.get(position));
        final EditText eText=holder.evaluate_et;
        // Removing the old watcher keeps one per EditText, so edits are not stored twice.
        if (holder.textWatcher!=null){
            holder.evaluate_et.removeTextChangedListener(holder.textWatcher);
        }
        holder.textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag, not a captured position, tells which row this EditText shows now.
                int index= (int) eText.getTag();
                evaluateTexts.put(index,s.toString());
                beans.get(index).setContent(s.toString());
            }
        };
        holder.evaluate_et.addTextChangedListener(holder.textWatcher);

        //九宫格图片
        final List<String> img_list=beans.get(position).getImg_list();
        final EvaluateImageAdapter imageAdapter=new EvaluateImageAdapter(context);
        imageAdapter.setImages(img_list);
        holder.evaluate_img_gv.setAdapter(imageAdapter);
        imageAdapter.setActionListener(new EvaluateImageAdapter.ImageActionListener() {
            @Override
            public void delete(String url) {
                // Removes the first matching url from the bean's list and hands the list to the
                // grid again.
                img_list.remove(url);
                refreshImages(imageAdapter,img_list);
            }

            @Override
            public void click(String url,int position) {
                // Unlike the add-comment list, only the tapped image is shown, at index 0 of a
                // one-item list.
                List<String> lis=new ArrayList<>();
                lis.add(url);
                showPictures(lis,0);
            }
        });

        holder.choose_image_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.addGoodImg(position);
                }
            }
        });

        // addreview_ll is visible only on the last row. The else restores GONE on recycled rows.
        if (position==beans.size()-1){
            holder.addreview_ll.setVisibility(View.VISIBLE);
        }else {
            holder.addreview_ll.setVisibility(View.GONE);
        }

        holder.publish_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Sends the comments_id of the row the click was bound for.
                    listener.addReview(beans.get(position).getComments_id());
                }
            }
        });

        return convertView;
    }

    private void refreshImages(EvaluateImageAdapter imageAdapter,List<String> p_list){
        imageAdapter.setImages(p_list);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * context must be an Activity, or the cast throws. The viewer is made once and reused.
     */
    public void showPictures(List<String> imgs,int index){
        if (pictureDisplay == null){
            pictureDisplay = new PictureDisPlay((Activity) context);
        }
        pictureDisplay.setImgList(imgs);
        pictureDisplay.display(index);
    }

    /**
     * Views bound in the constructor, plus the watcher that the next bind removes.
     */
    class Holder{
        @BindView(R.id.img_iv)
        ImageView img_iv;
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.evaluate_et)
        ForbidEmojiEditText evaluate_et;
        @BindView(R.id.evaluate_img_gv)
        MyGridview evaluate_img_gv;
        @BindView(R.id.choose_image_ll)
        LinearLayout choose_image_ll;
        @BindView(R.id.addreview_ll)
        RelativeLayout addreview_ll;
        @BindView(R.id.publish_tv)
        TextView publish_tv;
        TextWatcher textWatcher;

        public Holder(View view){
            ButterKnife.bind(this,view);
            view.setTag(this);
        }
    }

    /**
     * addReview gets the review id. addGoodImg gets the row position.
     */
    public interface ReviewListener{
        void addReview(String id);
        void addGoodImg(int position);
    }

    /**
     * May stay null. Callers check before use.
     */
    public void setListener(ReviewListener listener){
        this.listener=listener;
    }
}
