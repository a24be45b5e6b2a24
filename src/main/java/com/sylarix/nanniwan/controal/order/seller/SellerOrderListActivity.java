/*
 * Seller order management screen: one SellerOrderCommonFragment is built for each entry of the
 * seller_order_tab string array, each given its index as "order_type". The fragments are paged in
 * a ViewPager that is linked to a TabLayout. A drop-down popup lists the same status strings so
 * the user can jump straight to a tab. Tabs and popup rows are both built from that one array, so
 * popup row i always matches tab i and page i. The arrow icon points up while the popup is open
 * and goes back down when it is dismissed. goSearchOrder opens the order search screen.
 */
package com.sylarix.nanniwan.controal.order.seller;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.adapter.SearchSpinnerAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家订单管理页面
 */

public class SellerOrderListActivity extends BaseHttpActivity{

    /**
     * Looked up by id from activity_seller_order_list through the BindView annotation; initTab
     * uses myTab and orderVp, so the layout must be set in setRootView before onInit runs.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.expand_layout)
    private RelativeLayout expandLayout;
    @org.kymjs.kjframe.ui.BindView(id = R.id.expand_iv)
    private ImageView expandIv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.order_tab)
    private TabLayout myTab;
    @org.kymjs.kjframe.ui.BindView(id = R.id.order_vp)
    private ViewPager orderVp;
    /**
     * Anchor view the status popup drops down from.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.temp_view)
    private View tempView;

    /**
     * Created once in onInit and reused; its adapter and click listener are set again each time it
     * is shown.
     */
    private MyPopWindow myPopWindow;

    private List<Fragment> fragmentList;
    /**
     * Same strings in the same order as the tab titles, so a popup position can be used directly
     * as a tab index.
     */
    private List<String> statusList;
    private SearchSpinnerAdapter statusAdapter;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_order_list);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.order_manage);
    }

    @Override
    public void onInit() {
        super.onInit();

        initTab();
        statusList = new ArrayList<>();
        myPopWindow = new MyPopWindow(this);
        // The array is read again here so the popup rows line up one-to-one with the tabs built in
        // initTab.
        String[] statusArray = getResources().getStringArray(R.array.seller_order_tab);
        for (int i = 0; i < statusArray.length; i++) {
            statusList.add(statusArray[i]);
        }
        statusAdapter = new SearchSpinnerAdapter(this,statusList);
        statusAdapter.setLayoutRes(R.layout.item_pop_seller_order_tv);
        statusAdapter.setItemsWithPosition(statusList,0);
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        fragmentList = new ArrayList<>();
        String[] statusArray = getResources().getStringArray(R.array.seller_order_tab);
        for (int i = 0; i < statusArray.length; i++) {
            // One fragment per status, and its index is the order type; for example, a five-entry
            // array gives order_type 0 to 4.
            SellerOrderCommonFragment orderCommonFragment = new SellerOrderCommonFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("order_type",i);
            orderCommonFragment.setArgsNotFirst(bundle);
            fragmentList.add(orderCommonFragment);
        }

        AppFragmentPagerAdapter fragmentPagerAdapter = new AppFragmentPagerAdapter(getFragmentManager());
        fragmentPagerAdapter.setFragments(fragmentList);
        fragmentPagerAdapter.notifyDataSetChanged();
        orderVp.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager creates one tab per page; because fragmentList has exactly one entry
        // per array string, getTabAt(i) in the loop below exists for every i.
        myTab.setupWithViewPager(orderVp);

        for (int i = 0; i < statusArray.length; i++) {
            myTab.getTabAt(i).setText(statusArray[i]);
        }

        // Selecting a tab moves the pager to the same position.
        myTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                orderVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Do nothing
            }
        });
    }

    /**
     * 展开所有状态
     */
    public void expandAllStatus(View v) {
        expandIv.setImageResource(R.mipmap.icon_arrow_up_bold);
        showOrderStatusWindow();
    }

    private void showOrderStatusWindow() {
        myPopWindow.setAdatper(statusAdapter);
        myPopWindow.setOnPopupWindowClickListener(new MyPopWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                // Moves both the tab strip and the pager to the picked status.
                if (position >= 0 && position <= statusList.size()) {
                    myTab.getTabAt(position).select();
                    orderVp.setCurrentItem(position);
                }
            }
        });
        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setTouchable(true);

        // Runs on every dismissal, whether from an outside touch or from an item click, so the
        // arrow always goes back down.
        myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                expandIv.setImageResource(R.mipmap.icon_arrow_down_bold);
            }
        });
        myPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup opens just below tempView, at the width of its content.
        myPopWindow.showAsDropDown(tempView);
    }

    /**
     * Popup that holds a single ListView; tapping a row dismisses the popup, then passes the row
     * position to the registered listener.
     */
    static class MyPopWindow extends PopupWindow{
        private Context mContext;
        private ListView mListView;

        private List<String> list = new ArrayList<>();
        private SearchSpinnerAdapter mSpinnerAdapter;
        private OnPopupWindowClickListener listener;
        public MyPopWindow(Context context) {
            super(context);
            this.mContext = context;
            init();
        }

        public void setAdatper(SearchSpinnerAdapter adatper){
            this.mSpinnerAdapter = adatper;
            mListView.setAdapter(mSpinnerAdapter);
        }

        private void init() {

            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_order_status_layout, null);
            setContentView(view);
            setFocusable(true);
            // The drawable is fully transparent; PopupWindow on older Android versions needs a
            // background drawable before outside touches and the back key can dismiss it.
            setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mListView = (ListView) view.findViewById(R.id.listview);
            // Divider is 1dp converted to pixels for the device density.
            mListView.setDividerHeight(ScreenUtil.dip2px(BaseApplication.getAppContext(), 1));
            mListView.setDivider(mContext.getResources().getDrawable(R.drawable.divider_line_999595));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // dismiss() runs the dismiss listener first, so the arrow is reset before the
                    // tab switch happens.
                    dismiss();
                    // No listener exists until showOrderStatusWindow sets one; until then a tap
                    // only closes the popup.
                    if (listener != null){
                        listener.onPopupWindowItemClick(position);
                    }
                }
            });

        }

        public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener){
            this.listener = listener;
        }

        public interface OnPopupWindowClickListener{
            void onPopupWindowItemClick(int position);
        }
    }

    /**
     * View parameter lets it serve as a layout click handler; it opens SearchOrderActivity.
     */
    public void goSearchOrder(View v){
        startActivity(new Intent(this,SearchOrderActivity.class));
    }
}
