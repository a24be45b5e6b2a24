/*
 * Loads a product category tree from the server and lets the user pick up to three levels in the
 * same picker layout used for areas. getCategory shows a new popup through initWindow and posts to
 * the category endpoint. On state 1 it parses the reply, builds the picker with initPicker and
 * keeps it in the picker field; on state 0 or failure it closes that popup and shows the message.
 * Each column reloads from the children of the item chosen in the column before it. getTypeInfo
 * reads the picker field, so it gives a result only after a successful load; the complete button
 * calls the SelectCategoryListener.
 */
package com.sylarix.nanniwan.controal.treadLead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.TypeAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.bean.type.ProductTypeModel;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.ProductTypeParser;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.PopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonFunctionForProductType {
    private SelectCategoryListener selectCategoryListener;
    /**
     * Holds one adapter per column, appended in initPicker; getTypeInfo only uses it to tell
     * whether initPicker has run.
     */
    private List<TypeAdapter> adapterList = new ArrayList<>();
    /**
     * Holds the layout from the latest getCategory call; the success callback builds the picker in
     * whatever layout this field holds when the reply arrives.
     */
    private ViewGroup linearLayout;
    /**
     * Set only by a successful load; getTypeInfo reads the columns through it.
     */
    private ContentPicker picker;

    /**
     * Needs a non-empty first-level list. Missing children leave columns 1 and 2 without data
     * instead of failing. Columns are matched to data by their position in getMlistViews.
     */
    public ContentPicker initPicker(final ProductTypeModel prouctType, ViewGroup mLinearLayout, Context mContext) {
        final List<ProductTypeModel.TypeBean> firstList = prouctType.getFirstTypeBean();
        ContentPicker addressPicker = (ContentPicker) mLinearLayout.findViewById(R.id.address_picker);
        final List<ContentPicker.MyListView> listViews = addressPicker.getMlistViews();

        for (int i = 0; i < listViews.size(); i++) {
            final int position = i;
            final TypeAdapter addressAdapter = new TypeAdapter(mContext);
            addressAdapter.setNormalColor(mContext.getResources().getColor(R.color.text_black_777777));
            addressAdapter.setSelectedColor(mContext.getResources().getColor(R.color.color_333));
            addressAdapter.setSelectedIndex(1);//滚动的时候每个项默认选择第一个

            // Column 0 shows all first-level categories, column 1 the children of the first of
            // them, and column 2 the children of that first child.
            switch (position) {
                case 0:
                    //全部一级分类
                    addressAdapter.setTypes(firstList);
                    break;
                case 1:
                    if (firstList.get(0).getChilds() != null) {
                        //第一个一级分类下的二级分类
                        addressAdapter.setTypes(firstList.get(0).getChilds());
                    }
                    break;
                case 2:
                    // Column 2 gets data only when the first category and its first child both
                    // have children.
                    if (firstList.get(0).getChilds() != null && firstList.get(0).getChilds().get(0).getChilds() != null) {
                        //进入页面时，三级分类数据
                        addressAdapter.setTypes(firstList.get(0).getChilds().get(0).getChilds());
                    }
                    break;
            }

            adapterList.add(addressAdapter);

            listViews.get(position).setAdapter(addressAdapter);
            addressAdapter.notifyDataSetChanged();

            // The value selected - 1 indexes the column before this one: the first-level list for
            // column 1, and column 1's current list for column 2. A parent without children sets
            // null, which empties the column so that no old entries stay under the new parent. For
            // example, selected 2 on column 1 shows the children of firstList.get(1).
            listViews.get(position).setChangeDataListener(new ContentPicker.OnDataChangeListener() {
                @Override
                public void changeData(int selected) {
                    switch (position) {
                        case 1:
                            if (firstList.get(selected - 1).getChilds() != null) {
                                addressAdapter.setTypes(firstList.get(selected - 1).getChilds());
                            } else {
                                addressAdapter.setTypes(null);
                            }
                            break;
                        case 2:
                            List<ProductTypeModel.TypeBean> typeBeans = ((TypeAdapter) listViews.get(1).getAdapter()).getTypes();
                            if (typeBeans != null && typeBeans.get(selected - 1) != null && typeBeans.get(selected - 1).getChilds() != null) {
                                addressAdapter.setTypes(typeBeans.get(selected - 1).getChilds());
                            } else {
                                addressAdapter.setTypes(null);
                            }
                            break;
                    }
                    addressAdapter.setSelectedIndex(1);//滚动的时候每个项默认选择第一个
                    addressAdapter.notifyDataSetChanged();
                    // Puts the reloaded column back on row 1, matching the adapter's reset index,
                    // and scrolls the list to its top.
                    listViews.get(position).setmSelection(1);
                    listViews.get(position).setSelection(0);
                }
            });
        }
        return addressPicker;
    }

    /**
     * Called only when the complete button closes the popup.
     */
    public interface SelectCategoryListener {
        void onCategorySelectedClose();
    }

    public void setSelectCategoryListener(SelectCategoryListener windowCloseListener) {
        this.selectCategoryListener = windowCloseListener;
    }

    /**
     * Shows the window at once and fills it only when the request succeeds. On failure or state 0
     * the window is closed again without reporting a selection, and the error message shows.
     */
    public void getCategory(final Activity content, String title) {
        linearLayout = initWindow(content, title);
        // Kept as a local so that a failure closes the popup this call opened, even if a later
        // call has already replaced linearLayout.
        final ViewGroup shownLayout = linearLayout;
        String url = ApiEndpoints.categoryUrl;
        // The request sends no parameters.
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(url, params, new JsonCallback() {
            @Override
            public void successState1(String datas) {
                ProductTypeModel productTypeModel = ProductTypeParser.parseProductType(datas);
                // picker is assigned after initPicker has filled adapterList, so getTypeInfo sees
                // both once this reply is handled.
                picker = initPicker(productTypeModel, linearLayout, content);
            }

            @Override
            public void successState0(String message) {
                onLoadFailed(content, shownLayout, ErrcodeUtil.getErrorInfoOfJson(message));
            }

            @Override
            public void failure(String m) {
                onLoadFailed(content, shownLayout, m);
            }
        });
    }

    /**
     * Closes the popup through the cancel button's own handler, so the SelectCategoryListener is
     * not called. An empty message shows no toast.
     */
    private void onLoadFailed(Activity content, ViewGroup shownLayout, String msg) {
        shownLayout.findViewById(R.id.cancel).performClick();
        if (!TextUtils.isEmpty(msg)) {
            Toaster.show(content.getApplicationContext(), msg);
        }
    }

    /*
    Create the complete ViewGroup
    */
    public ViewGroup initWindow(Activity mContext, String title) {
        // Every call makes a new PopWindow and inflates a new layout, each with its own click
        // handlers. A tap on the top area or on cancel only closes it; complete also notifies the
        // listener.
        final PopWindow myPopWindow = new PopWindow(mContext, mContext.getResources().getColor(R.color.window_color), 2);
        ViewGroup linearLayout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_address, null);
        View topLayout = linearLayout.findViewById(R.id.address_top_rl);
        TextView cancle = (TextView) linearLayout.findViewById(R.id.cancel);
        TextView complete = (TextView) linearLayout.findViewById(R.id.complete);
        TextView titleTV = (TextView) linearLayout.findViewById(R.id.title);
        titleTV.setText(title);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopWindow.closeWindow();
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopWindow.closeWindow();
                if (selectCategoryListener != null) {
                    selectCategoryListener.onCategorySelectedClose();
                }
            }
        });
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopWindow.closeWindow();
            }
        });
        myPopWindow.showWindow(linearLayout);

        return linearLayout;
    }

    @Deprecated
    public List<TypeAdapter> getAdapterList() {
        return adapterList;
    }

    /**
     * 0 index存储mId;
     * 1 index存储mtypeStr;
     */
    public String[] getTypeInfo() {
        String[] array = null;
        String mtypeStr;//分类字符串
        String mId;

        // Works only after initPicker has run; otherwise the method returns null.
        if (getAdapterList() != null && getAdapterList().size() >= 1) {
            TypeAdapter type = (TypeAdapter) picker.getMlistViews().get(0).getAdapter();
            mtypeStr = "" + type.getTypes().get(type.getZeroIndex()).getGc_name();
            // Each id is followed by a comma, and the last comma is cut off below. Ids therefore
            // come out comma-separated, while names are joined with no separator.
            mId = type.getTypes().get(type.getZeroIndex()).getGc_id() + ",";
            // Levels 2 and 3 are read only when column 1 holds a non-empty list. Both are added
            // when column 2 is also non-empty; otherwise only level 2 is added.
            if (picker.getMlistViews().size() >= 2 && picker.getMlistViews().get(1) != null && picker.getMlistViews().get(1).getAdapter() != null
                    && ((TypeAdapter) picker.getMlistViews().get(1).getAdapter()).getTypes() != null) {
                if (((TypeAdapter) picker.getMlistViews().get(1).getAdapter()).getTypes().size() > 0) {
                    if (picker.getMlistViews().size() >= 3 && picker.getMlistViews().get(2) != null && picker.getMlistViews().get(2).getAdapter() != null
                            && ((TypeAdapter) picker.getMlistViews().get(2).getAdapter()).getTypes() != null && ((TypeAdapter) picker.getMlistViews().get(2).getAdapter()).getTypes().size() > 0) {
                        if (picker.getMlistViews().get(2) != null) {
                            TypeAdapter areaCity = (TypeAdapter) picker.getMlistViews().get(1).getAdapter();
                            String cityAddress = areaCity.getTypes().get(areaCity.getZeroIndex()).getGc_name();
                            TypeAdapter areaCounty = (TypeAdapter) picker.getMlistViews().get(2).getAdapter();
                            String countyAddress = areaCounty.getTypes().get(areaCounty.getZeroIndex()).getGc_name();
                            mtypeStr = mtypeStr + cityAddress + countyAddress;

                            String cityId = areaCity.getTypes().get(areaCity.getZeroIndex()).getGc_id() + ",";
                            String countyId = areaCounty.getTypes().get(areaCounty.getZeroIndex()).getGc_id() + ",";
                            mId = mId + cityId + countyId;
                        }
                    } else {
                        TypeAdapter area1 = (TypeAdapter) picker.getMlistViews().get(1).getAdapter();
                        mtypeStr = mtypeStr + area1.getTypes().get(area1.getZeroIndex()).getGc_name();
                        String addressId = area1.getTypes().get(area1.getZeroIndex()).getGc_id() + ",";
                        mId = mId + addressId;
                    }
                }
            }

            // For example, ids 5, 52 and 520 build "5,52,520," and leave "5,52,520". With only a
            // first level picked, "5," becomes "5".
            mId = mId.substring(0, mId.length() - 1);

            Logger.e("tag", "typeStr===" + mtypeStr);
            Logger.e("tag", "id===" + mId);

            array = new String[2];
            array[0] = mId;
            array[1] = mtypeStr;
        }
        return array;
    }
}
