/*
 * Builds and reads a three-column area picker for province, city and county, shown in a popup.
 * initWindow inflates the item_address layout into a PopWindow on its first call and shows that
 * same layout again on later calls. initPicker fills the ContentPicker in that layout from an
 * AreaBean and wires each column so that a change in the column before it reloads its data.
 * getAddressInfo then reads the current row of each column into ids and one joined name. The
 * complete button closes the popup and calls the WindowCloseListener, which is where a caller can
 * read the choice.
 */
package com.sylarix.nanniwan.controal.treadLead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AreaAdapter;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.WindowLayout;

import java.util.ArrayList;
import java.util.List;

public class CommonFunction {
    /**
     * Created on the first initWindow call and kept with myPopWindow, so later calls reuse the
     * same views and handlers.
     */
    private WindowLayout windowLayout;
    private PopWindow myPopWindow;
    private WindowCloseListener windowCloseListener;//地址三级联动关闭接口
    /**
     * Holds one adapter per picker column, appended in initPicker; getAddressInfo only uses it to
     * tell whether initPicker has run.
     */
    private List<AreaAdapter> adapterList = new ArrayList<>();

    /**
     * Needs at least one province that has at least one city in shiMap, because the first
     * province's first city is looked up before any null check. Columns are matched to data by
     * their position in getMlistViews.
     */
    public ContentPicker initPicker(final AreaBean areaList, WindowLayout windowLayout, Context mContext) {
        final List<AreaBean.AreaInfoBean> sheng = areaList.getSheng();
        // The picker starts on the first province and its first city, so these two ids pick the
        // initial data for columns 1 and 2.
        String provinceID = sheng.get(0).getAreaId();
        final String cityID = areaList.getShiMap().get(provinceID).get(0).getAreaId();
        ContentPicker addressPicker = (ContentPicker) windowLayout.findViewById(R.id.address_picker);
        final List<ContentPicker.MyListView> listViews = addressPicker.getMlistViews();

        for (int i = 0; i < listViews.size(); i++) {
            final int position = i;
            final AreaAdapter addressAdapter = new AreaAdapter(mContext);
            addressAdapter.setNormalColor(mContext.getResources().getColor(R.color.text_black_777777));
            addressAdapter.setSelectedColor(mContext.getResources().getColor(R.color.color_333));
            addressAdapter.setSelectedIndex(1);//滚动的时候每个项默认选择第一个
            adapterList.add(addressAdapter);
            listViews.get(position).setAdapter(addressAdapter);

            // Column 0 lists all provinces, column 1 the cities of the first province, and column
            // 2 the counties of that province's first city; any further column gets no data.
            switch (position) {
                case 0:
                    //全部省份
                    addressAdapter.setAreas(sheng);
                    break;
                case 1:
                    if (areaList.getShiMap().get(provinceID) != null) {
                        //第一个省份下的市
                        addressAdapter.setAreas(areaList.getShiMap().get(provinceID));
                    }
                    break;
                case 2:
                    if (areaList.getXianMap().get(cityID) != null) {
                        //进入页面时，区县地址数据
                        String shiID = areaList.getShiMap().get(provinceID).get(0).getAreaId();
                        addressAdapter.setAreas(areaList.getXianMap().get(shiID));
                    }
                    break;
            }
            addressAdapter.notifyDataSetChanged();

            // The value selected - 1 indexes the column before this one: the provinces for column
            // 1, and the cities currently shown in column 1 for column 2. For example, selected 3
            // on column 1 loads the cities of sheng.get(2). Column 0 only gets its selection
            // reset.
            listViews.get(position).setChangeDataListener(new ContentPicker.OnDataChangeListener() {
                @Override
                public void changeData(int selected) {
                    switch (position) {
                        case 1:
                            addressAdapter.setAreas(areaList.getShiMap().get(sheng.get(selected - 1).getAreaId()));
                            break;
                        case 2:
                            // Reads column 1's adapter rather than the AreaBean, so the counties
                            // follow whichever city list column 1 holds at that moment.
                            String shiId = ((AreaAdapter) listViews.get(1).getAdapter()).getAreas().get(selected - 1).getAreaId();
                            addressAdapter.setAreas(areaList.getXianMap().get(shiId));
                            break;
                    }
                    addressAdapter.setSelectedIndex(1);//滚动的时候每个项默认选择第一个
                    addressAdapter.notifyDataSetChanged();
                    // Puts the reloaded column back on row 1, the index the adapter was just
                    // given, and scrolls the list to its top, so it does not keep the old row from
                    // the previous list.
                    listViews.get(position).setmSelection(1);
                    listViews.get(position).setSelection(0);
                }
            });
        }
        return addressPicker;
    }


    public void setWindowCloseListener(WindowCloseListener windowCloseListener) {
        this.windowCloseListener = windowCloseListener;
    }

    /**
     * Implemented by the caller to learn that the user pressed complete; it is not called on
     * cancel or on a tap on the top area.
     */
    public interface WindowCloseListener {
        void windowClose();
    }

    /**
     * Only the first call builds the window and its click handlers, tied to the Activity passed
     * that time. Later calls only set the new title and show the same layout again.
     */
    public WindowLayout initWindow(final Activity mContext, String title) {
        if (myPopWindow == null) {
            myPopWindow = new PopWindow(mContext, mContext.getResources().getColor(R.color.window_color), 2);
            windowLayout = (WindowLayout) LayoutInflater.from(mContext).inflate(R.layout.item_address, null);
            LinearLayout topLayout = (LinearLayout) windowLayout.findViewById(R.id.address_top_rl);
            TextView cancle = (TextView) windowLayout.findViewById(R.id.cancel);
            TextView complete = (TextView) windowLayout.findViewById(R.id.complete);
            TextView titleTV = (TextView) windowLayout.findViewById(R.id.title);
            titleTV.setText(title);

            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myPopWindow.closeWindow();
                }
            });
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
                    if (windowCloseListener != null) {
                        windowCloseListener.windowClose();
                    }
                }
            });
        }
        // Sets the title here because the block above is skipped once the window exists.
        if (windowLayout != null) {
            TextView titleTV = (TextView) windowLayout.findViewById(R.id.title);
            titleTV.setText(title);
        }
        myPopWindow.showWindow(windowLayout);

        return windowLayout;
    }

    @Deprecated
    public List<AreaAdapter> getAdapterList() {
        return adapterList;
    }

    /**
     * 返回值依次为：三级id、地址字符串、二级id、一级id；
     * 未选到的级别使用上一级的id，未初始化时返回 null
     */
    public String[] getAddressInfo(ContentPicker addressPicker) {
        String[] array = null;
        String addressStr;//地址字符串
        // The value "0" marks a level that was not picked; the fallback below replaces it with the
        // id of the level above.
        String firstId = "0";
        String secondId = firstId;
        String thirdId = secondId;

        // Takes the row at getZeroIndex in each adapter as the chosen item, and returns null when
        // initPicker has not run.
        if (getAdapterList() != null && getAdapterList().size() >= 1) {
            AreaAdapter area = (AreaAdapter) addressPicker.getMlistViews().get(0).getAdapter();
            addressStr = "" + area.getAreas().get(area.getZeroIndex()).getAreaName();
            firstId = area.getAreas().get(area.getZeroIndex()).getAreaId();
            // City and county are read only when column 1 holds a non-empty list. When column 2 is
            // also non-empty, both names and ids are taken; otherwise only the city's are.
            if (addressPicker.getMlistViews().size() >= 2 && addressPicker.getMlistViews().get(1) != null && addressPicker.getMlistViews().get(1).getAdapter() != null
                    && ((AreaAdapter) addressPicker.getMlistViews().get(1).getAdapter()).getAreas() != null) {
                if (((AreaAdapter) addressPicker.getMlistViews().get(1).getAdapter()).getAreas().size() > 0) {
                    if (addressPicker.getMlistViews().size() >= 3 && addressPicker.getMlistViews().get(2) != null && addressPicker.getMlistViews().get(2).getAdapter() != null
                            && ((AreaAdapter) addressPicker.getMlistViews().get(2).getAdapter()).getAreas() != null && ((AreaAdapter) addressPicker.getMlistViews().get(2).getAdapter()).getAreas().size() > 0) {
                        if (addressPicker.getMlistViews().get(2) != null) {
                            AreaAdapter areaCity = (AreaAdapter) addressPicker.getMlistViews().get(1).getAdapter();
                            String cityAddress = areaCity.getAreas().get(areaCity.getZeroIndex()).getAreaName();
                            AreaAdapter areaCounty = (AreaAdapter) addressPicker.getMlistViews().get(2).getAdapter();
                            String countyAddress = areaCounty.getAreas().get(areaCounty.getZeroIndex()).getAreaName();
                            addressStr = addressStr + cityAddress + countyAddress;

                            secondId = areaCity.getAreas().get(areaCity.getZeroIndex()).getAreaId();
                            thirdId = areaCounty.getAreas().get(areaCounty.getZeroIndex()).getAreaId();
                        }
                    } else {
                        AreaAdapter area1 = (AreaAdapter) addressPicker.getMlistViews().get(1).getAdapter();
                        addressStr = addressStr + area1.getAreas().get(area1.getZeroIndex()).getAreaName();
                        secondId = area1.getAreas().get(area1.getZeroIndex()).getAreaId();
                    }
                }
            }

            Logger.e("tag", "addressStr===" + addressStr);


            Logger.e("tag", "原始：firstId===" + firstId + ", secondId===" + secondId + ", thirdId===" + thirdId);
            // For example, province "11" with an empty column 1 leaves secondId and thirdId at
            // "0", so both become "11". With city "1101" and no county, thirdId becomes "1101".
            if (TextUtils.equals(thirdId, "0")) {
                if (TextUtils.equals(secondId, "0")) {
                    thirdId = firstId;
                } else {
                    thirdId = secondId;
                }
            }
            if (TextUtils.equals(secondId, "0")) {
                secondId = firstId;
            }

            array = new String[4];
            array[0] = thirdId;
            array[1] = addressStr;
            array[2] = secondId;
            array[3] = firstId;


            Logger.e("tag", "判断后：firstId===" + firstId + ", secondId===" + secondId + ", thirdId===" + thirdId);
        }
        return array;
    }


}
