/*
 * Supplies rows of recommended experts to a ListView-style widget through BaseAdapter. getView
 * reuses a recycled row when one is offered, recovering its holder from the view tag, and
 * otherwise inflates item_expert_service_lv and creates a holder that binds and tags itself. Each
 * row shows an avatar, a nickname and an expertise text. When the expertise holds "key:value"
 * pairs, only the values are shown.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.expert.RecommendExpertBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ExpertServiceLvAdapter extends BaseAdapter {
    private List<RecommendExpertBean.ContentsBean> items;
    private final LayoutInflater inflater;
    private Context context;

    public ExpertServiceLvAdapter(Context context, List<RecommendExpertBean.ContentsBean> items) {
        this.context = context;
        this.items=items;
        // The inflater is built once from the context and shared by all getView calls.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }
    public RecommendExpertBean.ContentsBean getItemBean(int position){
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the same bean as getItemBean, typed as Object for the widget.
        return getItemBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertServiceLvViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a new row and holder are made.
        if (convertView == null) {
            // Inflating with a null parent means the layout_* attributes on the row's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_expert_service_lv, null);
            holder = new ExpertServiceLvViewHolder(convertView);
        } else {
            // The tag holds the holder because the holder constructor set it when this row was
            // first inflated.
            holder = (ExpertServiceLvViewHolder) convertView.getTag();
        }

        RecommendExpertBean.ContentsBean bean = items.get(position);

        LoadImage.load(holder.iv, bean.getImage());
        // An empty nickname is written out as "" so a recycled row does not keep the previous
        // expert's name.
        if(StringUtil.isEmpty(bean.getNickname())){
            holder.name.setText("");
        }else{
            holder.name.setText(bean.getNickname());
        }
        if(StringUtil.isEmpty(bean.getExpertise())){
            holder.range.setText("");
        }else{
            // "key:value" pairs: show only the values, comma-separated
            if(bean.getExpertise().contains(":")){
                // For example, "1:soil,2:water}" loses its "}", splits into "1:soil" and
                // "2:water", and each part contributes the text after its first colon, giving
                // "soil,water".
                String[] array=bean.getExpertise().replace("}", "").split(",");
                StringBuffer sb=new StringBuffer();
                for(int i=0;i<array.length;i++){
                    sb.append(array[i].split(":")[1]);
                    // The separator is added only between values, so there is no trailing comma.
                    if(i<array.length-1){
                        sb.append(",");
                    }
                }
                holder.range.setText(sb.toString());
            }else{
                // Expertise without a colon is shown unchanged.
                holder.range.setText(bean.getExpertise());
            }
        }
        return convertView;
    }

    class ExpertServiceLvViewHolder {
        View itemView;
        @BindView(R.id.item_expert_service_lv_iv)
        CircleImageView iv;
        @BindView(R.id.item_expert_service_lv_name)
        TextView name;
        @BindView(R.id.item_expert_service_lv_range)
        TextView range;

        public ExpertServiceLvViewHolder(View view) {
            this.itemView = view;
            ButterKnife.bind(this, itemView);
            // Tagging the row lets getView fetch this holder later without repeating the view
            // lookups.
            itemView.setTag(this);
        }
    }
}
