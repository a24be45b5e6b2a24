/*
 * Builds the rows of a list where a buyer rates and reviews each product of an order. It keeps
 * what the user enters per position so the input survives row recycling. The caller sets beans,
 * orderType, shopType and a listener before the list is shown. getView restores each row's text,
 * star rating and anonymous flag from three position-keyed maps and writes the same values into
 * the row's bean, so the bean list carries the user's input back to the caller. Image picking,
 * publishing and rating changes go out through ActionListener. Only the last row shows the publish
 * button and the order-level service ratings.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.EvaluateImageAdapter;
import com.sylarix.nanniwan.bean.comments.EvaluateGoodInfoBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.StarLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发表评论列表适配器
 */

public class AddCommentsAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    /**
     * Row data, also the output: each bean's content, goods_star, is_anonymous and image list are
     * updated in place as the user edits. Null until setBeans, which means the list has no rows.
     */
    private List<EvaluateGoodInfoBean.ListBean> beans;
    /**
     * Starting product rating. A bind writes it to the star view and the bean until a rating is chosen.
     */
    private int defaultScore=5;
    /**
     * Created on the first picture tap and reused afterwards.
     */
    private PictureDisPlay pictureDisplay;
    /**
     * Review text typed in each row, keyed by position. A position with no entry shows empty text.
     */
    private HashMap<Integer,String> evaluateTexts;
    /**
     * Product rating chosen in each row, keyed by position. A missing entry falls back to
     * defaultScore.
     */
    private HashMap<Integer,Integer> productStars;
    /**
     * Anonymous checkbox state per position. A missing entry counts as unchecked.
     */
    private HashMap<Integer,Boolean> anonymousFlags;
    private ActionListener listener;
    /**
     * Compared with "1" in getView. For that value the last row's order-rating views are left
     * untouched.
     */
    private String orderType;
    /**
     * Read only for the last row and only when orderType is not "1". "400" selects the self_ll
     * rating set and anything else selects third_ll. It must be non-null in that case, because
     * equals is called on it.
     */
    private String shopType;

    /**
     * The maps start empty. Beans, types and listener come from the setters.
     */
    public AddCommentsAdapter(Context context){
        inflater= LayoutInflater.from(context);
        this.context=context;
        evaluateTexts=new HashMap<>();
        productStars=new HashMap<>();
        anonymousFlags=new HashMap<>();
    }

    public void setShopType(String shopType){
        this.shopType=shopType;
    }

    /**
     * Does not notify the list. The maps stay keyed by position, so a new list in a different
     * order inherits the old entries at the same indexes.
     */
    public void setBeans(List<EvaluateGoodInfoBean.ListBean> beans){
        this.beans=beans;
    }

    public void setOrderType(String orderType){
        this.orderType=orderType;
    }

    @Override
    public int getCount() {
        return beans==null?0:beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if beans is null or position is out of range. The list only asks for positions
        // below getCount.
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated with a null parent and gets a Holder. A recycled row reuses its
        // Holder from the tag, so every value and listener below must be reset on each bind.
        final Holder holder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_product_evaluate,null);
            holder=new Holder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        EvaluateGoodInfoBean.ListBean bean=beans.get(position);
        LoadImage.load(holder.img_iv,bean.getGoods_img(),R.mipmap.ic_placeholder_square);
        holder.name_tv.setText(""+bean.getGoods_name());
        holder.price_tv.setText("¥ "+bean.getProduct_price());

        //评价内容
        holder.position=position;
        // Setting the tag before setText matters. The previous watcher is still attached during
        // setText and reads the tag, so it stores the restored text under the new position.
        // Example: a row is recycled from position 0 to 7 with no saved text. The tag becomes 7,
        // setText(null) shows empty, and the old watcher puts "" under key 7 and into bean 7's
        // content.
        holder.evaluate_et.setTag(position);
        holder.evaluate_et.clearFocus();
        holder.evaluate_et.setText(evaluateTexts.get(position));
        final EditText eText=holder.evaluate_et;
        // Keeps one watcher per EditText. The previous bind's watcher is removed so later edits
        // are not recorded twice.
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
                // Uses the tag rather than a captured position, so it follows the row the EditText
                // currently shows.
                int index= (int) eText.getTag();
                evaluateTexts.put(index,s.toString());
                beans.get(index).setContent(s.toString());
            }
        };
        holder.evaluate_et.addTextChangedListener(holder.textWatcher);

        //评分
        Integer savedStar=productStars.get(position);
        // Example: a row never rated has no entry, so score is 5 and bean.goods_star becomes 5.
        // After the user picks 3, the map holds 3 and later binds show 3.
        int score=savedStar==null?defaultScore:savedStar;
        holder.product_evaluate_sl.setScore(score);
        // The bean's star is set to the row's chosen rating, or 5 if none. A changed rating also
        // reaches the caller through setStar.
        beans.get(position).setGoods_star(score);
        holder.product_evaluate_sl.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int star) { //某用户评分改变
                // position is final per bind and this listener is replaced on every bind, so it
                // refers to the row currently shown.
                productStars.put(position,star);
                beans.get(position).setGoods_star(star);
                if (listener != null){
                    listener.setStar(position,star);
                }
            }
        });

        //填数据
        //匿名
        holder.nick_name_cb.setOnCheckedChangeListener(null);
        // The old listener was detached just before, so setChecked below cannot write the previous
        // row's position into the map.
        final boolean anonymous=Boolean.TRUE.equals(anonymousFlags.get(position));
        holder.nick_name_cb.setChecked(anonymous);
        // Checked maps to "0" and unchecked to "1". The bean gets the value on every bind, so a
        // row never touched holds "1".
        beans.get(position).setIs_anonymous(anonymous?"0":"1");
        holder.nick_name_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                anonymousFlags.put(position,isChecked);
                if (isChecked){ //设置匿名
                    beans.get(position).setIs_anonymous("0");
                }else{
                    beans.get(position).setIs_anonymous("1");
                }
            }
        });

        //九宫格图片
        final List<String> img_list=beans.get(position).getImg_list();
        // A fresh image adapter is made per bind over the list returned by getImg_list. Deletions
        // remove from that same list object.
        final EvaluateImageAdapter imageAdapter=new EvaluateImageAdapter(context);
        imageAdapter.setImages(img_list);
        holder.evaluate_img_gv.setAdapter(imageAdapter);
        imageAdapter.setActionListener(new EvaluateImageAdapter.ImageActionListener() {
            @Override
            public void delete(String url) {
                // remove(url) drops only the first equal entry.
                img_list.remove(url);
                refreshImages(imageAdapter,img_list);
            }

            @Override
            public void click(String url,int position) {
                // Passes a copy, so the viewer does not hold the list that deletions change.
                List<String> lis=new ArrayList<>(img_list);
                showPictures(lis,position);
            }
        });

        // Only the last row shows the publish button. The else hides it again on recycled rows.
        if (position==beans.size()-1){
            holder.publish_tv.setVisibility(View.VISIBLE);
        }else {
            holder.publish_tv.setVisibility(View.GONE);
        }

        holder.choose_image_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.addGoodImg(position);
                }
            }
        });

        holder.publish_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.publish();
                }
            }
        });

        holder.rl_goods_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GoodsInfoActivity.class);
                // The product id is passed as a string, so a null id becomes "null".
                intent.putExtra("goods_id",""+beans.get(position).getProduct_id());
                context.startActivity(intent);
            }
        });

        //订单评分
        if (position==beans.size()-1){
            // The order-level rating block appears only on the last row, so it is filled once per
            // order.
            holder.rest_ll.setVisibility(View.VISIBLE);
            if ("1".equals(orderType)){//此类订单不评价服务

            }else {
                if (shopType.equals("400")){//自营
                    holder.self_ll.setVisibility(View.VISIBLE);
                    holder.third_ll.setVisibility(View.GONE);
                    // These stars start at 0 on every bind of the last row. A chosen value is kept
                    // only by the listener, so scrolling back to the row shows 0 again.
                    holder.packageStar.setScore(0.0F);
                    holder.speedStar.setScore(0.0F);
                    holder.attitudeStar.setScore(0.0F);
                    holder.attitudeStar.setChangeListener(new StarLinearLayout.ChangeListener() {
                        @Override
                        public void Change(int star) { //态度
                            if (listener != null){
                                // Type codes here are 1 attitude, 2 speed, 3 package. The other
                                // layout uses the same 1 to 3 for service attitude, logistics and
                                // description.
                                listener.setServiceStar(1,star);
                            }
                        }
                    });
                    holder.speedStar.setChangeListener(new StarLinearLayout.ChangeListener() {
                        @Override
                        public void Change(int star) { //速度
                            if (listener != null){
                                listener.setServiceStar(2,star);
                            }
                        }
                    });
                    holder.packageStar.setChangeListener(new StarLinearLayout.ChangeListener() {
                        @Override
                        public void Change(int star) { //包装
                            if (listener != null){
                                listener.setServiceStar(3,star);
                            }
                        }
                    });
                }else {
                    holder.self_ll.setVisibility(View.GONE);
                    holder.third_ll.setVisibility(View.VISIBLE);
                    holder.serviceAttitudeStar.setScore(0.0F);
                    holder.logisticsServiceStar.setScore(0.0F);
                    holder.descriptionStar.setScore(0.0F);
                    holder.serviceAttitudeStar.setChangeListener(new StarLinearLayout.ChangeListener() {
                        @Override
                        public void Change(int star) { //服务态度
                            if (listener != null){
                                listener.setServiceStar(1,star);
                            }
                        }
                    });
                    holder.logisticsServiceStar.setChangeListener(new StarLinearLayout.ChangeListener() {
                        @Override
                        public void Change(int star) { //物流服务
                            if (listener != null){
                                listener.setServiceStar(2,star);
                            }
                        }
                    });
                    holder.descriptionStar.setChangeListener(new StarLinearLayout.ChangeListener() {
                        @Override
                        public void Change(int star) { //描述相符
                            if (listener != null){
                                listener.setServiceStar(3,star);
                            }
                        }
                    });
                }
            }

        }else {
            holder.rest_ll.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void refreshImages(EvaluateImageAdapter imageAdapter,List<String> p_list){
        imageAdapter.setImages(p_list);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. index is the position
     * within imgs to open first.
     */
    public void showPictures(List<String> imgs,int index){
        if (pictureDisplay == null){
            pictureDisplay = new PictureDisPlay((Activity) context);
        }
        pictureDisplay.setImgList(imgs);
        pictureDisplay.display(index);
    }

    /**
     * The row's views, bound by ButterKnife in the constructor, plus per-row state: position and
     * the text watcher that the next bind has to remove.
     */
    class Holder{
        @BindView(R.id.rl_goods_detail)
        RelativeLayout rl_goods_detail;
        @BindView(R.id.img_iv)
        ImageView img_iv;
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.price_tv)
        TextView price_tv;
        @BindView(R.id.evaluate_et)
        ForbidEmojiEditText evaluate_et;
        @BindView(R.id.product_evaluate_sl)
        StarLinearLayout product_evaluate_sl;
        @BindView(R.id.choose_image_ll)
        LinearLayout choose_image_ll;
        @BindView(R.id.evaluate_img_gv)
        MyGridview evaluate_img_gv;
        @BindView(R.id.rest_ll)
        LinearLayout rest_ll;
        @BindView(R.id.evaluate_limit_tv)
        TextView evaluate_limit_tv;
        @BindView(R.id.nick_name_cb)
        CheckBox nick_name_cb;
        @BindView(R.id.publish_tv)
        TextView publish_tv;
        @BindView(R.id.third_ll)
        LinearLayout third_ll;
        @BindView(R.id.service_attitude_sl)
        StarLinearLayout serviceAttitudeStar;
        @BindView(R.id.logistics_service_sl)
        StarLinearLayout logisticsServiceStar;
        @BindView(R.id.description_sl)
        StarLinearLayout descriptionStar;
        @BindView(R.id.self_ll)
        LinearLayout self_ll;
        @BindView(R.id.attitude_sl)
        StarLinearLayout attitudeStar;
        @BindView(R.id.package_sl)
        StarLinearLayout packageStar;
        @BindView(R.id.speed_sl)
        StarLinearLayout speedStar;

        /**
         * Written on each bind. getView itself reads evaluate_et's tag, not this field.
         */
        int position;
        TextWatcher textWatcher;

        public Holder(View view){
            ButterKnife.bind(this,view);
            view.setTag(this);
        }
    }

    /**
     * Callbacks to the screen. publish comes from the last row. addGoodImg gets the row position.
     * setServiceStar gets a type 1 to 3 and the star count. setStar gets the row position and the
     * new product rating.
     */
    public interface ActionListener{
        void publish();
        void addGoodImg(int position);
        void setServiceStar(int type, int score);
        void setStar(int position, int score);
    }

    /**
     * May stay null. Every call site checks before use.
     */
    public void setListener(ActionListener listener){
        this.listener=listener;
    }
}
