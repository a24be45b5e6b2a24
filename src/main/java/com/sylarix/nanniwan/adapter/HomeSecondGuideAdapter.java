/*
 * Fills an AdapterView with fixed guide entries, each an icon with a label. The labels come from a
 * string array resource and set the entry count. setIconIds supplies the icons, which are matched
 * to labels by position. getView reuses the holder kept in a recycled row's tag and sets both
 * views for that position.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;

import java.util.List;

public class HomeSecondGuideAdapter
        extends BaseAdapter {
    private Context context;
    /**
     * Read when the adapter is constructed, through the application instance, so that instance
     * must already exist at that point.
     */
    private final String[] guideTexts = BaseApplication.getInstance().getResources().getStringArray(R.array.home_second_guide);
    private List<Integer> iconIds;

    public HomeSecondGuideAdapter(Context context) {
        this.context = context;
    }

    public void setIconIds(List<Integer> iconIds) {
        this.iconIds = iconIds;
    }

    @Override
    public int getCount() {
        return null == guideTexts ? 0 : guideTexts.length;
    }

    @Override
    public Object getItem(int position) {
        return getGuideText(position);
    }

    public String getGuideText(int position) {
        return guideTexts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecondGuideHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_homesecondguide_list, null);
            holder = new SecondGuideHolder(convertView);
        } else {
            holder = (SecondGuideHolder) convertView.getTag();

        }
        // iconIds must be set before the first row is drawn and must hold at least as many
        // resource ids as there are labels. With three labels, positions 0 to 2 each read iconIds
        // at the same index.
        holder.img.setImageResource(iconIds.get(position));
        holder.tv.setText(guideTexts[position]);
        return convertView;
    }

    class SecondGuideHolder{

        @BindView(R.id.item_homesecongguide_cimg)
        ImageView img;
        @BindView(R.id.item_homesecongguide_tv)
        TextView tv;
        View rootView;
        public SecondGuideHolder(View rootView){
            this.rootView=rootView;
            ButterKnife.bind(this,rootView);
            rootView.setTag(this);
        }
    }
}
