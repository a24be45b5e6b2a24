/*
 * Shows the entries of one consultation inquiry; each row holds an avatar, name, description,
 * date, text and optional images from a ConsultDetailBean. The list comes in through the
 * constructor and has no setter. One LayoutInflater is created up front and used for every row.
 * Only the row at position 1 shows the triangle container.
 */
package com.sylarix.nanniwan.adapter;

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
import com.sylarix.nanniwan.bean.expert.consult.ConsultDetailBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.AutoExpandLayout;

import java.util.List;

public class ExpertInquireDetailAdapter extends BaseAdapter {

    private Context context;
    private List<ConsultDetailBean> data;
    /**
     * Created once in the constructor, so getView does not call LayoutInflater.from for each row.
     */
    private final LayoutInflater inflater;

    public ExpertInquireDetailAdapter(Context context, List<ConsultDetailBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ConsultDetailViewHolder viewHolder = null;

        if(convertView==null){

            // The holder constructor tags the new view, so the reuse branch can read the holder
            // back.
            convertView = inflater.inflate(R.layout.item_expert_inquire_details,null);
            viewHolder = new ConsultDetailViewHolder(convertView);

        }else {

            viewHolder = (ConsultDetailViewHolder) convertView.getTag();

        }

        ConsultDetailBean bean = data.get(position);
        // Only the second row, position 1, shows the triangle. Every other position hides it,
        // which also resets reused rows.
        if (position == 1) {
            viewHolder.triangleLl.setVisibility(View.VISIBLE);
        } else {
            viewHolder.triangleLl.setVisibility(View.GONE);
        }
        // The loader receives the icon_login resource as its placeholder.
        LoadImage.load(viewHolder.iconIv,bean.getIcon(),R.mipmap.icon_login);

        viewHolder.nameTv.setText(bean.getName());
        viewHolder.userDescribtionTv.setText(bean.getUserDescribtion());
        viewHolder.dateTv.setText(bean.getDate());
        viewHolder.contentTv.setText(bean.getContent());

        final List<String> imgs = bean.getImgs();
        // A null or empty image list hides the strip, clearing images that a reused row may still
        // show.
        if(imgs == null || imgs.size() == 0 ){
            viewHolder.autoExpandlayout.setVisibility(View.GONE);
        }else {
            viewHolder.autoExpandlayout.setVisibility(View.VISIBLE);
            int imgArraySize = imgs.size();

            // The count sizes the strip, and the callback fills each item by index. Only ImageView
            // items are filled.
            viewHolder.autoExpandlayout.initItems(imgArraySize, new AutoExpandLayout.ExpandItemInitCallback() {
                @Override
                public void init(final int index, View itemView) {
                    if(itemView instanceof  ImageView){
                        ImageView someImage = (ImageView) itemView;
                        // CENTER_CROP scales the image to fill the item view and crops the
                        // overflow, keeping the aspect ratio.
                        someImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LoadImage.load(someImage,imgs.get(index));
                    }
                }
            }, 10);

        }

        return convertView;
    }


    class ConsultDetailViewHolder {

        @BindView(R.id.triangle_ll)
        LinearLayout triangleLl;
        @BindView(R.id.item_details_lv_icon)
        ImageView iconIv;
        @BindView(R.id.item_details_lv_username)
        TextView nameTv;
        @BindView(R.id.item_details_lv_user_describtion)
        TextView userDescribtionTv;
        @BindView(R.id.item_details_lv_time)
        TextView dateTv;
        @BindView(R.id.item_details_lv_question)
        TextView contentTv;
        @BindView(R.id.three_img_up)
        AutoExpandLayout autoExpandlayout;

        View rootView;
        public ConsultDetailViewHolder(View rootView){
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            // The tag is set after binding; getView reads it back whenever a row is reused.
            rootView.setTag(this);
        }

    }
}
