/*
 * Shows a titled section whose bar folds and unfolds a grid of text cells that are checked by
 * tapping. The cell texts and their checked flags sit in two parallel lists of equal length, and
 * the grid's adapter draws each cell from them. A tap runs toggle, which flips the flag (clearing
 * the others first in single mode), updates the last-checked position, redraws the grid and
 * reports the change to the listener. initGrid has to run before entries are drawn, because the
 * adapter inflates the cell layout and finds the text view by the ids it stores. initTab can come
 * before or after it.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选项：可展开收起的标题栏，下面是可多选(或单选)的文字格子
 */
public class FilterView extends LinearLayout {
    private final MyGridview gridView;
    private final List<String> texts = new ArrayList<>();
    /**
     * One flag per entry in texts, kept the same length by setData; reset and toggle only change
     * values, never the size.
     */
    private final List<Boolean> states = new ArrayList<>();
    private int itemLayout;
    private int itemBackground;
    private int normalColorRes;
    private int checkedColorRes;
    private int textId;
    /**
     * 1: one entry at a time; otherwise any number.
     */
    private int checkModel;
    private int currentPosition = -1;
    private OnItemSelectListener listener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridView = new MyGridview(context);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return texts.size();
            }

            @Override
            public Object getItem(int position) {
                return texts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one, so every property below is set
                // again on each bind to overwrite the previous entry's look.
                View item = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
                TextView tv = (TextView) item.findViewById(textId);
                // The grid takes the taps, so a CheckBox here must not toggle itself.
                tv.setClickable(false);
                tv.setFocusable(false);
                boolean checked = states.get(position);
                tv.setText(texts.get(position));
                tv.setBackgroundResource(itemBackground);
                // The selected state lets a selector background show the checked look; Checkable
                // views such as CheckBox also get their own checked state.
                tv.setSelected(checked);
                if (tv instanceof Checkable) {
                    ((Checkable) tv).setChecked(checked);
                }
                // The colours are resource ids and are looked up on each bind.
                tv.setTextColor(getResources().getColor(checked ? checkedColorRes : normalColorRes));
                return item;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
    }

    /**
     * Adds the title bar: {@code layoutRes} with a clickable area {@code contentId}, the title
     * {@code titleId} and the arrow {@code arrowId}, which shows {@code upIcon} while the entries
     * are open and {@code downIcon} while they are folded away. The bar starts open.
     */
    public void initTab(int layoutRes, int contentId, int titleId, String title, int arrowId,
                        final int upIcon, final int downIcon) {
        View tab = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        ((TextView) tab.findViewById(titleId)).setText(title);
        final ImageView arrow = (ImageView) tab.findViewById(arrowId);
        // The grid starts visible, so the arrow starts pointing up.
        arrow.setImageResource(upIcon);
        tab.findViewById(contentId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid's visibility is the open state; a tap flips it between VISIBLE and GONE
                // and swaps the arrow to match.
                boolean open = gridView.getVisibility() == VISIBLE;
                gridView.setVisibility(open ? GONE : VISIBLE);
                arrow.setImageResource(open ? downIcon : upIcon);
            }
        });
        // Index 0 keeps the bar above the grid whether initGrid ran before or after.
        addView(tab, 0);
    }

    /**
     * setupTab and setTabViews are other names for initTab, as setupGrid and setGridItems are for
     * initGrid.
     */
    public void setupTab(int layoutRes, int contentId, int titleId, String title, int arrowId, int upIcon, int downIcon) {
        initTab(layoutRes, contentId, titleId, title, arrowId, upIcon, downIcon);
    }

    public void setTabViews(int layoutRes, int contentId, int titleId, String title, int arrowId, int upIcon, int downIcon) {
        initTab(layoutRes, contentId, titleId, title, arrowId, upIcon, downIcon);
    }

    /**
     * Adds the grid of entries: each is {@code layoutRes} whose TextView {@code textId} gets the
     * background {@code backgroundRes} (selected while checked) and the colour resources for
     * unchecked and checked text; {@code space} px between the cells.
     */
    public void initGrid(int layoutRes, int columns, int backgroundRes, int normalColorRes, int checkedColorRes,
                         int textId, int space) {
        this.itemLayout = layoutRes;
        this.itemBackground = backgroundRes;
        this.normalColorRes = normalColorRes;
        this.checkedColorRes = checkedColorRes;
        this.textId = textId;
        gridView.setNumColumns(columns);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space);
        // The same space is used as padding around the grid's edge, so outer and inner gaps match.
        gridView.setPadding(space, space, space, space);
        // Calling initGrid again only updates the settings; adding a view that already has a
        // parent would throw IllegalStateException.
        if (gridView.getParent() == null) {
            addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setupGrid(int layoutRes, int columns, int backgroundRes, int normalColorRes, int checkedColorRes,
                          int textId, int space) {
        initGrid(layoutRes, columns, backgroundRes, normalColorRes, checkedColorRes, textId, space);
    }

    public void setGridItems(int layoutRes, int columns, int backgroundRes, int normalColorRes, int checkedColorRes,
                             int textId, int space) {
        initGrid(layoutRes, columns, backgroundRes, normalColorRes, checkedColorRes, textId, space);
    }

    public void setCheckModel(int checkModel) {
        this.checkModel = checkModel;
    }

    public void setOnItemClickListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the entries, none checked.
     */
    public void setTextList(List<String> list) {
        setData(list, -1);
    }

    /**
     * Shows the entries with the one at {@code checkedPosition} checked (-1 for none).
     */
    public void setData(List<String> list, int checkedPosition) {
        texts.clear();
        states.clear();
        if (list != null) {
            texts.addAll(list);
        }
        for (int i = 0; i < texts.size(); i++) {
            // Only the index equal to checkedPosition is true; any out-of-range value, such as 5
            // with three entries, leaves all flags false.
            states.add(i == checkedPosition);
        }
        // The tracked position follows the same range rule, so it is -1 whenever no entry is
        // checked.
        currentPosition = checkedPosition >= 0 && checkedPosition < texts.size() ? checkedPosition : -1;
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Unchecks every entry.
     */
    public void reset() {
        for (int i = 0; i < states.size(); i++) {
            states.set(i, false);
        }
        currentPosition = -1;
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    public void clearSelection() {
        reset();
    }

    /**
     * The entry checked last and still checked, or -1.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Whether each entry is checked, in the order of the texts.
     */
    public List<Boolean> getListState() {
        // Returns the internal list itself, so it reflects later taps and resets.
        return states;
    }

    /**
     * Single mode example: with entry 0 checked, tapping 2 clears all flags, checks 2, sets the
     * position to 2 and calls selected(2); tapping 2 again unchecks it, sets the position to -1
     * and calls noSelect(2).
     */
    private void toggle(int position) {
        boolean checked = !states.get(position);
        if (checked && checkModel == 1) {
            for (int i = 0; i < states.size(); i++) {
                states.set(i, false);
            }
        }
        states.set(position, checked);
        if (checked) {
            currentPosition = position;
        } else if (currentPosition == position) {
            currentPosition = -1;
        }
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        // The listener runs after the grid has been told to redraw.
        if (listener != null) {
            if (checked) {
                listener.selected(position);
            } else {
                listener.noSelect(position);
            }
        }
    }

    public interface OnItemSelectListener {
        void selected(int position);

        void noSelect(int position);
    }
}
