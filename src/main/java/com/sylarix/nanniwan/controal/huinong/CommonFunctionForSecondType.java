/*
 * Shows a bottom pop-up for picking a second-level category under a given first-level id.
 * getSecondClassify rejects an empty id. Otherwise it opens the window, posts the session token
 * with that id and fills wheel 0 from the parsed reply. The complete button runs getTypeInfo to
 * copy the highlighted row's name and id into gcName and gcId, closes the window and passes both
 * to the listener. picker, firstAdapter and the two gc fields are shared state that a failed load
 * resets together.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.SecondLevelPickerAdapter;
import com.sylarix.nanniwan.controal.organic.SecondClassifyPean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ContentOnePicker;
import com.sylarix.nanniwan.widget.PopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonFunctionForSecondType {
    /**
     * Holds every adapter initPicker has built, one per wheel, across all successful loads.
     * getTypeInfo uses its emptiness to tell whether picker holds a loaded wheel.
     */
    private List<SecondLevelPickerAdapter> firstAdapter = new ArrayList<>();
    private SecondClassifyPean secondBean;
    private ContentOnePicker picker;
    private ViewGroup linearLayout;


    /**
     * One adapter per wheel; only wheel 0 receives the category list. Adapters are appended to
     * firstAdapter and cleared only when a load fails, so repeated calls grow the list.
     */
    public ContentOnePicker initPicker(SecondClassifyPean second, ViewGroup linearLayout, Context context) {
        //二级分类的数据

        List<SecondClassifyPean.DataBean> SecondClassify = second.getData();

        //弹框下面的滚轮的布局
        ContentOnePicker cityPicker = linearLayout.findViewById(R.id.address_picker);
        List<ContentOnePicker.MyListView> mlistViews = cityPicker.getMlistViews();
        //循环每个滚轮的listview
        for (int k = 0; k < mlistViews.size(); k++) {
            SecondLevelPickerAdapter cityadapter = new SecondLevelPickerAdapter(context);
            cityadapter.setNormalTextColor(context.getResources().getColor(R.color.text_black_777777));
            cityadapter.setSelectedTextColor(context.getResources().getColor(R.color.color_333));
            // The wheel opens with row 1, the first entry (row 0 is a blank pad row), highlighted.
            cityadapter.setSelectedPosition(1);
            switch (k) {
                case 0:
                    cityadapter.setData(SecondClassify);
                    break;
            }
            firstAdapter.add(cityadapter);
            ContentOnePicker.MyListView myListView = mlistViews.get(k);
            myListView.setAdapter(cityadapter);
            cityadapter.notifyDataSetChanged();
        }
        return cityPicker;
    }

    public interface SelectCategoryListener {
        void onCategorySelectedClose(String secondName, String secondId);

    }



    private SelectCategoryListener selectCategoryListener;

    public void setSelectCategoryListener(SelectCategoryListener selectCategoryListener) {
        this.selectCategoryListener = selectCategoryListener;
    }

    public ViewGroup initWindow(Activity activity, String title) {
        // Each call builds its own PopWindow, and the handlers below close only this instance.
        PopWindow myPopWindow = new PopWindow(activity, activity.getResources().getColor(R.color.window_color), 2);
        ViewGroup linearLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_good_type, null);
        View addressTopRl = linearLayout.findViewById(R.id.address_top_rl);
        TextView cancel = linearLayout.findViewById(R.id.cancel);
        TextView complete = linearLayout.findViewById(R.id.complete);
        TextView titleView = linearLayout.findViewById(R.id.title);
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
                // The highlight is read first so the listener gets it. With no successful load,
                // getTypeInfo returns early and gcId is still null, so the listener is skipped.
                // For example, a complete tap while the first request is pending reports nothing.
                getTypeInfo();
                myPopWindow.close();
                if (selectCategoryListener != null && gcId != null) {
                    selectCategoryListener.onCategorySelectedClose(gcName, gcId);
                }
            }
        });
        // Tapping the top strip dismisses the window like cancel, without reading the selection.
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
    public List<SecondLevelPickerAdapter> getAdapterList() {
        // Returns the field itself, so callers share the list that initPicker fills and
        // onLoadFailed clears.
        return firstAdapter;
    }


    public void getTypeInfo() {
        List<SecondLevelPickerAdapter> adapterList = getAdapterList();
        if (adapterList == null) {
            return;
        }
        // An empty list means no load has succeeded since construction or since the last failure,
        // so picker may be null. Return before dereferencing it.
        if (getAdapterList().size() < 1) {
            return;
        }
        // Only wheel 0 holds data, so its adapter's selected position indexes the category list
        // directly to give name and id.
        SecondLevelPickerAdapter secondLevelPickerAdapter = (SecondLevelPickerAdapter) picker.getMlistViews().get(0).getAdapter();
        gcName = secondLevelPickerAdapter.getData().get(secondLevelPickerAdapter.getSelectedPosition()).getGc_name();
        gcId = secondLevelPickerAdapter.getData().get(secondLevelPickerAdapter.getSelectedPosition()).getGc_id();

    }

    /**
     * Written only by getTypeInfo after its empty check, and nulled only by onLoadFailed along
     * with the list, so gcId is null whenever firstAdapter is empty. The complete handler relies
     * on this.
     */
    String gcId;
    String gcName;

    private void onLoadFailed(Activity content, String msg) {
        // Resets what getTypeInfo reads. The open window is not closed, so a later complete tap
        // closes it without notifying.
        firstAdapter.clear();
        picker = null;
        gcName = null;
        gcId = null;
        if (!TextUtils.isEmpty(msg)) {
            Toaster.show(content.getApplicationContext(), msg);
        }
    }

    /**
     * 访问二级类目列表
     */
    public void getSecondClassify(final Activity content, String title, String firstID) {
        // With no first-level id there is nothing to query. Show a prompt and return before any
        // window opens or request is sent, leaving all state unchanged.
        if (TextUtils.isEmpty(firstID)) {
            Toaster.show(content.getApplicationContext(), content.getString(R.string.choose_type_one_first));
            return;
        }
        linearLayout = initWindow(content, title);
        String url = ApiEndpoints.agroSecondClassifyUrl;
        HashMap<String, String> req = new HashMap<>();
        req.put("user_token", UserSession.accessToken);
        // firstID goes out as gc_pid alongside the session token.
        req.put("gc_pid", firstID);
        HttpClient.getInstance().post(url, req, new JsonCallback() {
            @Override
            public void successState1(String json) {
                // Parse the reply; initPicker takes its data list for wheel 0, and the returned
                // picker is kept for getTypeInfo.
                secondBean = Gson2Java.getInstance().get(json, SecondClassifyPean.class);
                //获取到数据赋值到pop布局中
                picker = initPicker(secondBean, linearLayout, content);
            }

            @Override
            public void successState0(String json) {
                // A state-0 reply gets the same reset as a network failure, with its message taken
                // from the JSON.
                onLoadFailed(content, ErrcodeUtil.getErrorInfoOfJson(json));
            }

            @Override
            public void failure(String errorMsg) {
                onLoadFailed(content, errorMsg);
            }
        });
    }
}
