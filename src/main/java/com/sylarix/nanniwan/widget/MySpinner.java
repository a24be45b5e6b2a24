/*
 * A TextView that shows the current option; a click opens a modal ListPopupWindow anchored to it.
 * setData installs the option list, the shown text and a new adapter together, so the list the
 * click handler reads is the one the popup displays. Choosing a row sets the text, closes the
 * popup and passes the position to the listener; setData itself never calls the listener.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示当前选项，点击弹出选项列表，选中后回调位置
 */
public class MySpinner extends TextView {
    private final ListPopupWindow popup;
    /**
     * Never null: setData substitutes an empty list.
     */
    private List<String> items = new ArrayList<>();
    /**
     * 0 means the platform's single-line row layout.
     */
    private int rowLayout;
    private OnSpinnerItemSelectedListener listener;

    public MySpinner(Context context) {
        this(context, null);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText(items.get(position));
                popup.dismiss();
                if (listener != null) {
                    listener.onSpinnerItemSelected(position);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no options a click does nothing.
                if (!items.isEmpty()) {
                    popup.show();
                }
            }
        });
    }

    public void setData(List<String> items) {
        // The first option is shown when the list is not empty.
        setData(items, 0);
    }

    /**
     * Shows the options with {@code selection} as the current one; the listener is not called.
     */
    public void setData(List<String> items, int selection) {
        this.items = items == null ? new ArrayList<String>() : items;
        // A selection out of range, such as -1 or the list size, leaves the text empty.
        setText(selection >= 0 && selection < this.items.size() ? this.items.get(selection) : "");
        popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, this.items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Read each time a row is built, so a later setLayout affects only rows built
                // afterwards.
                if (rowLayout == 0) {
                    return super.getView(position, convertView, parent);
                }
                // Reuses a recycled row; a layout whose root is not a TextView fails at this cast.
                TextView row = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false));
                row.setText(getItem(position));
                return row;
            }
        });
    }

    /**
     * Also sets the text colour (a colour resource) and size (sp) of the current option.
     */
    public void setData(List<String> items, int selection, int textColorRes, int textSizeSp) {
        // The colour is a resource id and is resolved here, before the options are set.
        setTextColor(getResources().getColor(textColorRes));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        setData(items, selection);
    }

    public void setItems(List<String> items, int selection) {
        setData(items, selection);
    }

    /**
     * The layout of one option row in the list; its root must be a TextView.
     */
    public void setLayout(int layoutRes) {
        this.rowLayout = layoutRes;
    }

    public void setOnSpinnerItemSelected(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    public void hidePopup() {
        popup.dismiss();
    }

    public interface OnSpinnerItemSelectedListener {
        void onSpinnerItemSelected(int position);
    }
}
