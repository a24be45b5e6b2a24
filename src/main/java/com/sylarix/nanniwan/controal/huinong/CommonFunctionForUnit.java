/*
 * Shows a bottom pop-up with a single wheel of two fixed unit labels, built in the constructor.
 * getUnit opens the window and fills the picker in the same call, with no network request. The
 * complete button runs getTypeInfo to read the highlighted label into unit, closes the window and
 * passes unit to the listener with a null id. unit, picker and firstAdapter are the state shared
 * by these steps.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.UnitPickerAdapter;
import com.sylarix.nanniwan.widget.ContentOnePicker;
import com.sylarix.nanniwan.widget.PopWindow;

import java.util.ArrayList;
import java.util.List;

public class CommonFunctionForUnit {
    /**
     * Filled once in the constructor and handed to wheel 0 on every getUnit call.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Gains one adapter per wheel on each getUnit call and is never cleared. getTypeInfo only
     * checks that it is non-empty.
     */
    private List<UnitPickerAdapter> firstAdapter = new ArrayList<>();
    private ContentOnePicker picker;
    private ViewGroup linearLayout;
    /**
     * Label last read by getTypeInfo. It is null until the first complete tap and keeps its old
     * value when getTypeInfo returns early.
     */
    String unit;


    public CommonFunctionForUnit(){
        list.add("亩");
        list.add("头/只");
    }

    public ContentOnePicker initPicker(List<String> first, ViewGroup linearLayout, Context context) {
        //弹框下面的滚轮的布局
        ContentOnePicker cityPicker = linearLayout.findViewById(R.id.address_picker);
        List<ContentOnePicker.MyListView> mlistViews = cityPicker.getMlistViews();
        //循环每个滚轮的listview
        for (int k = 0; k < mlistViews.size(); k++) {
            UnitPickerAdapter cityadapter = new UnitPickerAdapter(context);
            cityadapter.setNormalTextColor(context.getResources().getColor(R.color.text_black_777777));
            cityadapter.setSelectedTextColor(context.getResources().getColor(R.color.color_333));
            // Row 1 starts highlighted (row 0 is a blank pad row), so "亩" shows as selected first.
            cityadapter.setSelectedPosition(1);
            switch (k) {
                case 0:
                    cityadapter.setData(first);
                    break;
            }
            firstAdapter.add(cityadapter);
            ContentOnePicker.MyListView myListView = mlistViews.get(k);
            myListView.setAdapter(cityadapter);
            cityadapter.notifyDataSetChanged();
        }
        return cityPicker;
    }

    private SelectCategoryListener selectCategoryListener;

    public void setSelectCategoryListener(SelectCategoryListener selectCategoryListener) {
        this.selectCategoryListener = selectCategoryListener;
    }


    public ViewGroup initWindow(Activity activity,String title) {
        PopWindow myPopWindow = new PopWindow(activity, activity.getResources().getColor(R.color.window_color), 2);
        ViewGroup linearLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_good_type, null);
        View addressTopRl = linearLayout.findViewById(R.id.address_top_rl);
        TextView cancel = linearLayout.findViewById(R.id.cancel);
        TextView complete = linearLayout.findViewById(R.id.complete);
        TextView titleView=linearLayout.findViewById(R.id.title);
        titleView.setText(title);
        //设置按钮的点击,取消和完成
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopWindow.close();
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTypeInfo();
                myPopWindow.close();
                // No null check on the value, so the listener runs even when unit is null. The
                // second argument is always null.
                if (selectCategoryListener != null) {
                    selectCategoryListener.onCategorySelectedClose(unit, null);
                }
            }
        });
        addressTopRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopWindow.close();
            }
        });
        myPopWindow.showContent(linearLayout);
        return linearLayout;
    }

    @Deprecated
    public List<UnitPickerAdapter> getAdapterList() {
        // Returns the field itself, so callers share the growing adapter list.
        return firstAdapter;
    }


    public void getTypeInfo() {
        List<UnitPickerAdapter> adapterList = getAdapterList();
        if (adapterList == null) {
            return;
        }
        // Empty only before any getUnit has run, while picker is still null.
        if (getAdapterList().size() < 1) {
            return;
        }
        // Only wheel 0 holds data, so its adapter's selected position indexes the label list
        // directly.
        UnitPickerAdapter unitPickerAdapter = (UnitPickerAdapter) picker.getMlistViews().get(0).getAdapter();
        unit = unitPickerAdapter.getData().get(unitPickerAdapter.getSelectedPosition());



    }


    public interface SelectCategoryListener {
        void onCategorySelectedClose(String unitName, String unitId);

    }

    /**
     * 展示单位选择弹框
     */
    public void getUnit(final Activity content, String title) {

        // No request is needed, so picker is assigned right after the window opens, before getUnit
        // returns.
        linearLayout = initWindow(content,title);
        //把数据赋值到pop布局中
        picker = initPicker(list, linearLayout, content);
    }
}
