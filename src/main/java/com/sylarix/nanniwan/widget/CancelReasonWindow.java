/*
 * Builds a cancel-reason panel in code and shows it through PopWindow's show(View). The panel
 * holds a title, a ListView of reasons drawn by CancelOrderAdapter and a confirm button, and sits
 * under an empty area that closes the window when tapped. The choice is held in checkedStates, one
 * Boolean per reason. Tapping a row checks only that row. Confirm closes the window and passes the
 * checked reason's text to the listener. setReasons and each show reset all rows to unchecked.
 */
package com.sylarix.nanniwan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.nanniwan.adapter.CancelOrderAdapter;

import java.util.ArrayList;

/**
 * 取消订单原因选择窗口：单选一个原因后点确定回调；原因列表由CancelOrderAdapter显示
 */
public class CancelReasonWindow extends PopWindow {
    private final LinearLayout content;
    private final CancelOrderAdapter adapter;
    private final ArrayList<Boolean> checkedStates = new ArrayList<>();
    private String[] reasons = new String[0];
    private OnReasonSelectedListener listener;

    /**
     * @param context the activity that shows the window (the adapter inflates its rows with it)
     */
    public CancelReasonWindow(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        View blank = new View(context);
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Zero height with weight 1 lets the empty area take whatever height the panel leaves, so
        // the panel sits below it.
        content.addView(blank, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 16);
        panel.setPadding(0, padding, 0, 0);
        TextView title = new TextView(context);
        title.setText("请选择取消订单的原因");
        title.setTextColor(0xFF333333);
        title.setTextSize(16);
        title.setPadding(padding, 0, padding, 0);
        panel.addView(title);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        adapter = new CancelOrderAdapter((Activity) context);
        // Starts with the empty reason array, so the list shows no rows until setReasons.
        adapter.setItems(reasons);
        adapter.setCheckedStates(checkedStates);
        ListView reasonList = new ListView(context);
        reasonList.setAdapter(adapter);
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One reason at a time: the tapped row is checked, every other row unchecked.
                for (int i = 0; i < checkedStates.size(); i++) {
                    checkedStates.set(i, i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        panel.addView(reasonList);
        TextView sure = new TextView(context);
        sure.setText("确定");
        sure.setTextColor(Color.WHITE);
        sure.setBackgroundColor(0xFF1F961B);
        sure.setGravity(Gravity.CENTER);
        sure.setPadding(0, dp(context, 10), 0, dp(context, 10));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes before the callback runs.
                dismiss();
                if (listener != null) {
                    // Nothing chosen gives an empty reason.
                    int checked = checkedStates.indexOf(Boolean.TRUE);
                    // With states [false, true, false], indexOf gives 1 and reasons[1] is sent.
                    listener.completed(checked < 0 ? "" : reasons[checked]);
                }
            }
        });
        panel.addView(sure);
        content.addView(panel);
    }

    public void setReasons(String[] reasons) {
        // The field is set before clearChecks, which sizes checkedStates from reasons.length; any
        // earlier choice is dropped.
        this.reasons = reasons;
        adapter.setItems(reasons);
        clearChecks();
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each showing starts with no reason chosen.
     */
    public void show() {
        clearChecks();
        show(content);
    }

    public void showWindow() {
        show();
    }

    private void clearChecks() {
        checkedStates.clear();
        // One false per reason keeps checkedStates the same length as reasons, so a row position
        // indexes both.
        for (int i = 0; i < reasons.length; i++) {
            checkedStates.add(false);
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnReasonSelectedListener {
        void completed(String reason);
    }
}
