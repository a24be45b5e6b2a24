/*
 * Lists second-level goods categories as text labels and highlights one of them. The
 * ViewHolderAdapter base calls createView for the row layout, createHolder for its holder and
 * bindView to fill it. bindView casts to Holder, and bindHolder sets the category name and style.
 * The row at selectedPosition gets a black shape with white text, and every other row gets a white
 * shape with dark text.
 */
package com.sylarix.nanniwan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.ViewHolderAdapter;
import com.sylarix.nanniwan.bean.self_support.ClassGoodsBean;

import java.util.List;

public class SelfSupportSecondClassfyAdapter extends ViewHolderAdapter {

    List<ClassGoodsBean> classList;
    /**
     * No shown code assigns this field, so it keeps its default of 0 and the first row is the
     * highlighted one.
     */
    private int selectedPosition;

    @Override
    public void bindView(ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public ViewHolder createHolder(View view) {
        return createItemHolder(view);
    }

    @Override
    public int getCount() {
        return classList == null ? 0 : classList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void bindHolder(Holder holder, int position) {
        holder.textView.setText(classList.get(position).getClass_name());
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // highlight from the row it showed before.
        if(selectedPosition ==position){
            holder.textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_black_rec_5));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_white_FFFFFF));
        }else{
            holder.textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_white_rec_5));
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_434343));
        }
    }

    @Override
    public View createView() {
        // Inflated without a parent, so any layout params set on the root of the item layout are
        // not applied.
        return LayoutInflater.from(context).inflate(R.layout.self_support_second_classfy_item, null);
    }


    public Holder createItemHolder(View view) {
        return new Holder(view);
    }

    protected SelfSupportSecondClassfyAdapter() {
        super(null);
    }

    public class Holder extends ViewHolder {
        @BindView(R.id.tv_self_support_classfy_second_content)
        TextView textView;

        public Holder(View view) {
            super(view);
        }
    }
}
