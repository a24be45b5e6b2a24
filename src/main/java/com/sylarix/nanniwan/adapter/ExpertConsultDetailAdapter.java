/*
 * Lists the messages of one expert consultation thread, either collapsed to the first message or
 * expanded to all of them. setData supplies the list and setShowAll switches the mode; getCount
 * reads both, so the caller should notify the widget after changing either. Each row shows an
 * avatar, the author, the text and a date taken from a seconds timestamp. It also shows an
 * AutoExpandLayout of attached images, which is hidden when there are none.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.expert.communion.CommunionDetailListBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.AutoExpandLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpertConsultDetailAdapter extends BaseAdapter {

    private Context context;
    private List<CommunionDetailListBean.DataEntity> data;
    /**
     * False by default, so a new adapter shows at most one row.
     */
    private boolean showAll = false ;

    public ExpertConsultDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {

        // Expanded shows every entry; collapsed shows one row when the list has entries and none
        // when it is null or empty. For example, 5 messages give 1 row collapsed and 5 rows
        // expanded.
        if(showAll) {
            return  data == null?0: data.size();

        }else{
            return data == null || data.size() <=0 ?0:1;
        }
    }

    public void setData(List<CommunionDetailListBean.DataEntity> data) {
        this.data = data;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setShowAll(boolean showAll){
        this.showAll = showAll ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertConsultDetailHolder  holder = null ;
        // The holder constructor tags the new view, so the reuse branch can read the holder back.
        if(convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expert_consult_detial,null);
            holder = new ExpertConsultDetailHolder(convertView);
        }else{
            holder = (ExpertConsultDetailHolder)convertView.getTag();
        }

        final CommunionDetailListBean.DataEntity entity = data.get(position);
        String icon = entity.getAvatar();

        // A null avatar also goes through the loader, which shows the placeholder and drops any
        // load still pending for the row's previous entry.
        LoadImage.load(holder.circleImageView,icon,R.mipmap.ic_expert);
        holder.writerTv.setText(entity.getNickname() + ":");
        holder.title.setText(entity.getContent() + "");
        String create_at = entity.getCreate_at();
        // An empty or null timestamp clears the text; otherwise a reused row would keep the
        // previous entry's date.
        if(!TextUtils.isEmpty(create_at)) {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy/MM/dd");
            // create_at holds seconds as a string, so "1500000000" becomes 1500000000000 ms. It is
            // formatted in the device's default time zone, and a non-numeric value makes
            // Long.valueOf throw.
            String time = dfs.format(new Date(Long.valueOf(create_at) * 1000));
            holder.time.setText(time);
        }else {
            holder.time.setText("");
        }
        final List<String> images = entity.getImage_arr();

        // Hiding the strip when there are no images also removes images left in a reused row by an
        // earlier entry.
        if(images==null||images.size()==0){
            holder.autoExpandlayout.setVisibility(View.GONE);


        }else {
            holder.autoExpandlayout.setVisibility(View.VISIBLE);

            int imgArraySize = images.size();
            // initItems receives the image count and a callback that it runs for each item with
            // that item's index. Only items that are ImageViews get loaded. The list is final so
            // the anonymous callback can capture it.
            holder.autoExpandlayout.initItems(imgArraySize, new AutoExpandLayout.ExpandItemInitCallback() {

                @Override
                public void init(final int index, View itemView) {
                    if (itemView instanceof ImageView) {
                        ImageView someImage = (ImageView) itemView;
                        LoadImage.load(someImage, images.get(index));
                    }
                }

            }, 10);
        }


        return convertView;
    }

    class ExpertConsultDetailHolder {
        private View rootView;
        @BindView(R.id.consult_detail_tv)
        TextView title;
        @BindView(R.id.time_tv)
        TextView time;
        @BindView(R.id.icon_cimg)
        CircleImageView circleImageView;
        @BindView(R.id.writer_tv)
        TextView  writerTv ;

        @BindView(R.id.three_img_up)
        AutoExpandLayout autoExpandlayout ;

        /**
         * The tag is set before binding; getView reads it back whenever a row is reused.
         */
        public ExpertConsultDetailHolder(View view) {
            this.rootView = view;
            view.setTag(this);
            ButterKnife.bind(this, view);
        }

    }
}
