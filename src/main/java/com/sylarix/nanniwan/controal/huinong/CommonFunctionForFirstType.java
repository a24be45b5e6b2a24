/*
 * Shows a bottom pop-up for picking a first-level category. getFirstClassify opens the window at
 * once, then posts the session token and, on a success reply, fills wheel 0 of the window's
 * picker. The complete button runs getTypeInfo to copy the highlighted row's name and id into
 * gcName and gcId, closes the window and hands both to the listener. picker, firstAdapter, gcName
 * and gcId are shared across these calls, and a failed load resets all four together.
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
import com.sylarix.nanniwan.adapter.FirstLevelPickerAdapter;
import com.sylarix.nanniwan.controal.organic.FirstClassifyBean;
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

public class CommonFunctionForFirstType {
    /**
     * Holds every adapter initPicker has built, one per wheel, across all successful loads;
     * getTypeInfo uses only its emptiness, as a sign that picker holds a loaded wheel.
     */
    private List<FirstLevelPickerAdapter> firstAdapter = new ArrayList<>();
    private FirstClassifyBean firstBean;
    private ContentOnePicker picker;
    private ViewGroup linearLayout;
    /**
     * Written only by getTypeInfo after its empty check, and nulled only by onLoadFailed together
     * with firstAdapter, so gcId is null whenever firstAdapter is empty.
     */
    String gcId;
    String gcName;

    /**
     * Builds one adapter per wheel in the layout's picker, but only the wheel at index 0 gets the
     * category list. Adapters are appended to firstAdapter and cleared only when a load fails, so a
     * second call keeps the earlier ones in the list.
     */
    public ContentOnePicker initPicker(FirstClassifyBean first, ViewGroup linearLayout, Context context) {
        //一级分类的数据

        List<FirstClassifyBean.DataBean> firstClassify = first.getData();

        //弹框下面的滚轮的布局
        ContentOnePicker cityPicker = linearLayout.findViewById(R.id.address_picker);
        List<ContentOnePicker.MyListView> mlistViews = cityPicker.getMlistViews();
        //循环每个滚轮的listview
        for (int k = 0; k < mlistViews.size(); k++) {
            FirstLevelPickerAdapter cityadapter = new FirstLevelPickerAdapter(context);
            cityadapter.setNormalTextColor(context.getResources().getColor(R.color.text_black_777777));
            cityadapter.setSelectedTextColor(context.getResources().getColor(R.color.color_333));
            // The wheel opens with row 1 highlighted, the first entry (row 0 is a blank pad row).
            cityadapter.setSelectedPosition(1);
            switch (k) {
                case 0:
                    cityadapter.setData(firstClassify);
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

    public interface SelectCategoryListener {
        void onCategorySelectedClose(String firstName, String firstId);

    }

    public ViewGroup initWindow(Activity activity, String title) {
        // Each call builds its own PopWindow, and the three handlers below close only this
        // instance.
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
                // The selection is read before the listener runs so the listener gets the current
                // highlight. If no load has succeeded, getTypeInfo returns early and gcId is still
                // null, so the listener is skipped. For example, a complete tap while the first
                // request is still pending reports nothing.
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
    public List<FirstLevelPickerAdapter> getAdapterList() {
        // Returns the field itself, so callers share the list that initPicker fills and
        // onLoadFailed clears.
        return firstAdapter;
    }

    /**
     * 通过适配器获取选中的数据
     */
    public void getTypeInfo() {
        List<FirstLevelPickerAdapter> adapterList = getAdapterList();
        if (adapterList == null) {
            return;
        }
        // An empty list means no load has succeeded since construction or since the last failure,
        // so picker may still be null. Return before touching it.
        if (getAdapterList().size() < 1) {
            return;
        }
        // Only wheel 0 holds data, so its adapter's selected position indexes the category list
        // directly.
        FirstLevelPickerAdapter firstLevelPickerAdapter = (FirstLevelPickerAdapter) picker.getMlistViews().get(0).getAdapter();
        gcName = firstLevelPickerAdapter.getData().get(firstLevelPickerAdapter.getSelectedPosition()).getGc_name();
        gcId=firstLevelPickerAdapter.getData().get(firstLevelPickerAdapter.getSelectedPosition()).getGc_id();



    }

    private void onLoadFailed(Activity content, String msg) {
        // Resets everything getTypeInfo reads. The window stays open, and a later complete tap
        // closes it without notifying.
        firstAdapter.clear();
        picker = null;
        gcName = null;
        gcId = null;
        // A null or empty message gives no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toaster.show(content.getApplicationContext(), msg);
        }
    }

    /**
     * 访问一级类目列表
     */
    public void getFirstClassify(final Activity content, String title) {

        // The window appears empty until the reply arrives. The callback fills whatever layout
        // this field holds at that time.
        linearLayout = initWindow(content, title);
        String url = ApiEndpoints.agroFirstClassifyUrl;
        HashMap<String, String> req = new HashMap<>();
        req.put("user_token", UserSession.accessToken);
        HttpClient.getInstance().post(url, req, new JsonCallback() {
            @Override
            public void successState1(String json) {
                // Parse the reply; initPicker takes its data list for wheel 0, and the returned
                // picker is kept for getTypeInfo.
                firstBean = Gson2Java.getInstance().get(json, FirstClassifyBean.class);
                //获取到数据赋值到pop布局中
                 picker = initPicker(firstBean, linearLayout, content);
            }

            @Override
            public void successState0(String json) {
                // A state-0 reply goes through the same reset as a network failure, with its error
                // text taken from the JSON.
                onLoadFailed(content, ErrcodeUtil.getErrorInfoOfJson(json));
            }

            @Override
            public void failure(String errorMsg) {
                onLoadFailed(content, errorMsg);
            }
        });
    }
}
