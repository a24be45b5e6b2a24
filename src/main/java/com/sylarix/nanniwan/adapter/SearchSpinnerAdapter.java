/*
 * Shows a list of strings as spinner rows using a layout chosen at runtime: setLayoutRes must be
 * called before the first row is drawn, and that layout must contain item_search_spinner_tv,
 * because getView inflates layoutRes and looks up that text view.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;

import java.util.List;

public class SearchSpinnerAdapter extends BaseAdapter{
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    /**
     * Stays 0 until set, and 0 is never a valid resource id, so inflating before setLayoutRes
     * fails.
     */
    @LayoutRes
    private int layoutRes;

    public SearchSpinnerAdapter(Context context,List<String> items){
        this.context=context;
        this.items=items;
        this.inflater=LayoutInflater.from(context);
    }

    public void setLayoutRes(@LayoutRes int layoutRes){
        this.layoutRes=layoutRes;
    }



    /**
     * Replaces the shown strings; the new list must be non-null because its size is read at once.
     */
    public void setItemsWithPosition(List<String> items,int position){
        this.items=items;
        position=position<0?0:position;
        position=position>=this.items.size()?this.items.size()-1:position;
    }

    @Override
    public int getCount() {
        // No null check, so the list given to the constructor must be non-null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchSpinnerHolder holder;
        if(convertView==null){
            holder = new SearchSpinnerHolder();
            convertView=inflater.inflate(layoutRes,null);
            holder.text=(TextView)convertView.findViewById(R.id.item_search_spinner_tv);
            convertView.setTag(holder);
            ButterKnife.bind(this,convertView);
        }else{
            holder=(SearchSpinnerHolder) convertView.getTag();
        }

        // Each bind overwrites the text, so a reused row never keeps an earlier string.
        holder.text.setText(items.get(position));
        return convertView;
    }

    class SearchSpinnerHolder{
        TextView text;
    }
}
