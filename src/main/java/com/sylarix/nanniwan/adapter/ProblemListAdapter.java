/*
 * Binds ProblemeBean entries to item_problem_list rows through ProblemHolder, showing title,
 * content and a date. Each row's delete TextView reports the bean's id to the DeleteListener. The
 * adapter never removes rows itself; setData only swaps the list reference and does not notify.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.feedback.ProblemeBean;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.List;

/**
 * The user's feedback problems, in list order: title, text, date and a delete button that hands
 * the row's id to the DeleteListener.
 */
public class ProblemListAdapter extends BaseAdapter {
    private Context context;
    /**
     * This may be null; getCount then reports no rows.
     */
    private List<ProblemeBean> data;
    private DeleteListener deleteListener;

    public ProblemListAdapter(Context context, List<ProblemeBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<ProblemeBean> data) {
        this.data = data;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface DeleteListener {
        void delete(String id);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        ProblemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_problem_list, parent, false);
            holder = new ProblemHolder();
            holder.title = (TextView) convertView.findViewById(R.id.problem_title_tv);
            holder.content = (TextView) convertView.findViewById(R.id.problem_content_tv);
            holder.time = (TextView) convertView.findViewById(R.id.problem_time_tv);
            holder.delete = (TextView) convertView.findViewById(R.id.problem_delete_tv);
            convertView.setTag(holder);
        } else {
            holder = (ProblemHolder) convertView.getTag();
        }
        final ProblemeBean bean = data.get(position);
        holder.title.setText(StringUtil.getString(bean.getTitle()));
        holder.content.setText(StringUtil.getString(bean.getContent()));
        String createAt = bean.getCreate_at();
        // The date is formatted only when create_at is digits after trimming; otherwise the field
        // is empty.
        holder.time.setText(!StringUtil.isEmpty(createAt) && StringUtil.isNumber(createAt.trim())
                ? DateUtil.formatDateLong(createAt, "yyyy/MM/dd") : "");
        // The listener is replaced on every bind, so a recycled row deletes the bean it shows now,
        // captured through the final bean.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.delete(bean.getId());
                }
            }
        });
        return convertView;
    }

    /**
     * The holder is kept in the row's tag so the lookups run once per inflated row.
     */
    class ProblemHolder {
        TextView title;
        TextView content;
        TextView time;
        TextView delete;
    }
}
