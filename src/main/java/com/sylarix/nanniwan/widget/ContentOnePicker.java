/*
 * Builds a horizontal strip of MyListView columns, here just one because columnCount is 1. Each
 * column takes an equal weighted share of the width and has a white background and a 2 px divider.
 * Columns are linked left to right through observedList, so a settled choice in one column is
 * passed to the next column's OnDataChangeListener. A column settles either when scrolling stops,
 * which picks the middle visible row, or when a row is tapped. notifySelectionChanged then marks
 * the row in the adapter, scrolls it to the second visible slot and calls the downstream
 * listeners.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.SelectableBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列滑动选择控件
 */
public class ContentOnePicker extends LinearLayout {
    /**
     * Columns in left-to-right order, filled by initViews and handed out by getMlistViews.
     */
    private List<MyListView> listViews;
    private int visibleCount = 4;
    private int columnCount = 1;

    public ContentOnePicker(Context context) {
        super(context);
        initViews();
    }

    /**
     * Instances inflated from XML build their columns in onFinishInflate rather than here.
     */
    public ContentOnePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentOnePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        listViews = new ArrayList<>();
        for (int i = 0; i < columnCount; i++) {
            MyListView listView = new MyListView(getContext());
            listView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
            listView.setDividerHeight(2);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            listView.setLayoutParams(params);
            listView.setBackgroundColor(Color.WHITE);
            listViews.add(listView);
            addView(listView);
        }
        // Links column i to column i+1; the last column has no observed list, and with a single
        // column nothing is linked.
        for (int i = 0; i < listViews.size(); i++) {
            if (i + 1 <= listViews.size() - 1) {
                listViews.get(i).setObservedList(listViews.get(i + 1));
            } else {
                break;
            }
        }
    }

    public List<MyListView> getMlistViews() {
        return listViews;
    }

    public static class MyListView extends ListView {
        /**
         * Adapter position of the chosen row; it starts at 1, so the row after the first counts as
         * selected before any scroll or tap.
         */
        private int selection;
        private MyListView observedList;
        public OnDataChangeListener dataListener;

        public MyListView(Context context) {
            super(context);
            selection = 1;
            setupListeners();
        }

        public MyListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            selection = 1;
            setupListeners();
        }

        public MyListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            selection = 1;
            setupListeners();
        }

        public int getSelection() {
            return selection;
        }

        public void setmSelection(int selection) {
            this.selection = selection;
        }

        public void setObservedList(MyListView observedList) {
            this.observedList = observedList;
        }

        public void setChangeDataListener(OnDataChangeListener listener) {
            this.dataListener = listener;
        }

        public MyListView getObservedList() {
            return observedList;
        }

        public void setupListeners() {
            setFastScrollEnabled(false);
            setFastScrollAlwaysVisible(false);
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);

            setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // When scrolling comes to rest, the row midway between the first and last
                    // visible rows becomes the selection; for example, first 3 and last 6 give
                    // (3+6)/2 = 4.
                    if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        int start = getFirstVisiblePosition();
                        int end = getLastVisiblePosition();
                        int middle = (start + end) / 2;
                        selection = middle;
                        notifySelectionChanged();
                    }
                }


                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                }
            });
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps on position 0 or on either of the last two positions change nothing.
                    if (position == 0 || position == getAdapter().getCount() - 2 || position == getAdapter().getCount() - 1) {
                        return;
                    }
                    selection = position;
                    notifySelectionChanged();
                }
            });
        }

        /**
         * Needs a SelectableBaseAdapter to be set, since the adapter is cast on every call.
         */
        public void notifySelectionChanged() {
            SelectableBaseAdapter adapter = (SelectableBaseAdapter) getAdapter();
            adapter.setSelectedIndex(selection);
            adapter.notifyDataSetChanged();
            // Puts selection - 1 at the top so the selected row shows second; for selection 4 the
            // list starts at row 3.
            setSelection(selection - 1);
            if (observedList != null) {
                // The next column only hears of the change when both this column and that column
                // have listeners set.
                if (dataListener != null && observedList.dataListener != null) {
                    observedList.dataListener.changeData(this.selection);
                }

                // The column two steps on always receives 1, whatever was chosen here.
                if (observedList.getObservedList() != null) {
                    if (observedList.getObservedList().dataListener != null) {
                        observedList.getObservedList().dataListener.changeData(1);
                    }
                }
            }

        }

    }

    /**
     * Called on a downstream column with the upstream selection, or with 1 from two columns
     * upstream.
     */
    public interface OnDataChangeListener {
        void changeData(int selection);
    }

}
