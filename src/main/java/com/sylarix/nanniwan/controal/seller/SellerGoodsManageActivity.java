/*
 * Shows a seller's goods in a paged, pull-to-refresh list, sorted by publish time or sales volume
 * or filtered by a goods state picked from a popup. Tab callbacks and popup picks update the
 * shared fields currentPage, publishTimeAsc, currentGoodsState and isShowDialog. They then call
 * initList, which turns the selected tab into an order_type and hands off to
 * getProductListByStatus for the POST. A page-1 response replaces the rows, or shows the empty
 * layout if it has no goods, and later pages are appended. Delete and off-shelf actions are
 * confirmed in a dialog, posted, and followed by a reload from page 1.
 */
package com.sylarix.nanniwan.controal.seller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.SellerGoodsListAdapter;
import com.sylarix.nanniwan.adapter.StatusSpinnerAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.seller.SellerGoodsListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellerGoodsManageActivity extends BaseHttpActivity {
    /**
     * Anchor view under which the state popup drops down.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.temp_view)
    private View tempView;
    @org.kymjs.kjframe.ui.BindView(id = R.id.goods_tab)
    private TabLayout goodsTab;
    @org.kymjs.kjframe.ui.BindView(id = R.id.goods_lv)
    private LoadMoreListView goodsLv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.goods_empty_layout)
    private LinearLayout emptyLayout;
    /**
     * Views inside the custom date and state tab layouts, looked up in initTab and recolored
     * whenever the tab selection changes.
     */
    private ImageView stateTabIv;
    private TextView stateTabTv;
    private TextView dateTabTv;
    private ImageView dateTabIv;
    private StatusSpinnerAdapter goodsStatusAdapter;
    private SellerGoodsListAdapter goodsListAdapter;

    private MyPopWindow myPopWindow;
    /**
     * Current rows: replaced by the server's list on page 1 and appended to on later pages.
     */
    private List<SellerGoodsListBean.GoodsCommonsBean> goodsList;

    /**
     * Labels for the state popup, filled from the seller_goods_tab string array in onInit;
     * showProductStatusWindow maps a label's index to a state code.
     */
    private List<String> statusList = new ArrayList<String>();
    /**
     * One-based page number sent as "page"; it is lowered by one again after a failed load-more.
     */
    private int currentPage = 1;
    /**
     * Direction of the publish-time sort; each reselect of the date tab flips it, and initList
     * maps it to add_time_asc or add_time_desc.
     */
    private boolean publishTimeAsc = false;
    /**
     * Whether the next list request shows the blocking progress dialog; pull-to-refresh and
     * load-more clear it, while tab, popup and delete actions set it.
     */
    private boolean isShowDialog = true;
    /**
     * Value sent as "state"; only a popup pick sets it to a code, and selecting the date or sales
     * tab resets it to an empty string.
     */
    private String currentGoodsState = "";
    private String order_type = "add_time_desc";

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_goods_manage);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.goods_manage));
    }

    @Override
    public void onInit() {
        // The first list load runs last, after the tabs, list view and status labels are set up,
        // so initList can read the selected tab and the popup has its labels.
        super.onInit();
        initTab();
        initListView();
        goodsList = new ArrayList<>();
        goodsStatusAdapter = new StatusSpinnerAdapter(SellerGoodsManageActivity.this, statusList);
        goodsStatusAdapter.setSelectedPosition(0);
        myPopWindow = new MyPopWindow(SellerGoodsManageActivity.this);
        String[] statusArray = getResources().getStringArray(R.array.seller_goods_tab);
        for (int i = 0; i < statusArray.length; i++) {
            statusList.add(statusArray[i]);
        }
        initList();
    }

    private void initListView() {
        goodsListAdapter = new SellerGoodsListAdapter(this);
        goodsListAdapter.setManageActivity(this);
        goodsLv.setAdapter(goodsListAdapter);
        goodsList = new ArrayList<>();
        goodsLv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isShowDialog = false;
                // Load-more asks for the next page only when the row count is a multiple of the
                // page size 10. For example, 20 rows means two full pages, so page 3 is requested;
                // 23 rows means the last page was short, so only the footer is closed.
                if (goodsList != null && goodsList.size() % 10 == 0) {
                    currentPage++;
                    initList();
                } else {
                    goodsLv.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 without the blocking dialog, keeping the current sort
                // and state.
                isShowDialog = false;
                currentPage = 1;
                initList();
            }
        });
    }

    /**
     * Public entry that asks for confirmation before acting on one goods item: isDelete 0 deletes
     * it and 1 takes it off the shelf. The action runs only when the dialog's sure button is
     * clicked.
     */
    public void showDeleteOrOffDialog(final int isDelete, final String goodsCommonid) {
        String msg = "";
        if (isDelete == 0) {
            msg = getString(R.string.are_you_sure_to_delete_goods);
        } else if (isDelete == 1) {
            msg = getString(R.string.are_you_sure_to_off_the_goods);
        }
        new DialogSureOrCancel(SellerGoodsManageActivity.this).init(getString(R.string.prompt), msg, new DialogSureOrCancel.OnSureClickListener() {
            @Override
            public void click(View view) {
                deleteOrOffGoods(isDelete, goodsCommonid);
            }
        });
    }

    private void deleteOrOffGoods(int deleteType, String goodsId) {
        String deleteUrl = "";
        // Picks the endpoint from deleteType using the same 0/1 codes as showDeleteOrOffDialog;
        // for any other value deleteUrl stays unset and the guard below leaves out the request.
        if (deleteType == 0) {
            deleteUrl = ApiEndpoints.usershopDelProductUrl;
        } else if (deleteType == 1) {
            deleteUrl = ApiEndpoints.usershopOffshelfProductUrl;
        }
        if (!StringUtil.isEmpty(deleteUrl)) {
            // Same session identity fields as the list request, plus the goods_commonid of the
            // item.
            Map<String, String> deleteParams = new HashMap<>();
            deleteParams.put("user_token", UserSession.accessToken);
            deleteParams.put("device_sn", UserSession.deviceSn);
            deleteParams.put("uuid", UserSession.uuid);
            deleteParams.put("unionid", UserSession.unionId);
            deleteParams.put("goods_commonid", goodsId);
            show();
            doPost(deleteUrl, deleteParams, new JsonCallback() {
                @Override
                public void successState1(String response) {
                    dismiss();
                    Toaster.show(BaseApplication.getContext(), getString(R.string.successful_operation));
                    // After success the list reloads from page 1 with the dialog, so the rows
                    // reflect the server's current state.
                    currentPage = 1;
                    isShowDialog = true;
                    initList();
                }

                @Override
                public void successState0(String response) {
                    // A state-0 response or a failure only closes the dialog and shows the
                    // message; the list is left as it was.
                    dismiss();
                    stateOToast(response);
                }

                @Override
                public void failure(String response) {
                    dismiss();
                    errorToast(response);
                }
            });
        }
    }

    private void initTab() {
        // Builds three tabs in a fixed order that the switch statements below rely on. Index 0 is
        // date, a custom view with an arrow. Index 1 is sales, plain text. Index 2 is state, a
        // custom view with a triangle.
        TabLayout.Tab tabDate = goodsTab.newTab();
        tabDate.setCustomView(R.layout.common_date_top_down);
        goodsTab.addTab(tabDate);
        dateTabTv = (TextView) tabDate.getCustomView().findViewById(R.id.common_goods_date_tv);
        dateTabIv = (ImageView) tabDate.getCustomView().findViewById(R.id.common_goods_date_iv);
        dateTabTv.setTextColor(getResources().getColor(R.color.text_green_10961c));
        dateTabIv.setImageResource(R.mipmap.icon_up_boult_green);

        TabLayout.Tab tabSales = goodsTab.newTab();
        goodsTab.addTab(tabSales);
        goodsTab.getTabAt(1).setText(getString(R.string.sales_volume));
        TabLayout.Tab tabState = goodsTab.newTab();
        goodsTab.addTab(tabState);
        tabState.setCustomView(R.layout.common_tab_goods_state);
        stateTabTv = (TextView) tabState.getCustomView().findViewById(R.id.common_goods_state_tv);
        stateTabIv = (ImageView) tabState.getCustomView().findViewById(R.id.common_goods_state_iv);
        // Marks the date tab's custom view as selected, matching the green date styling applied
        // above.
        goodsTab.getTabAt(0).getCustomView().setSelected(true);
        // 设置tab中间的分隔线
        for (int i = 0; i < goodsTab.getChildCount(); i++) {
            // Each direct child of the TabLayout is cast to LinearLayout and given middle
            // dividers, which draws lines between the tabs.
            LinearLayout linearLayout = (LinearLayout) goodsTab.getChildAt(i);
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_f2f2f2));
        }
        // onTabSelected handles a move to a different tab. onTabReselected handles a tap on the
        // already selected tab, used to flip the date order or reopen the state popup.
        goodsTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();

                Logger.e("tag", "onTabSelected===" + tabPosition);
                resetTabSelectedStatus(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                Logger.e("tag", "onTabReselected===" + tabPosition);
                resetTabReselectedStatus(tabPosition);
            }
        });
    }

    private void resetTabReselectedStatus(int tabPosition) {
        // Reselecting the date tab flips publishTimeAsc and swaps the arrow. From the start state
        // (false, up arrow) one tap shows the down arrow and sets true, so initList requests
        // add_time_asc; a second tap restores the up arrow and add_time_desc. Reselecting sales
        // does nothing, and reselecting state reopens the popup.
        switch (tabPosition) {
            case 0:
                // 重置时间方式
                dateTabTv.setTextColor(getResources().getColor(R.color.text_green_10961c));
                if (!publishTimeAsc) {
                    dateTabIv.setImageResource(R.mipmap.icon_down_boult_green);
                    publishTimeAsc = publishTimeAsc ? false : true;
                } else {
                    dateTabIv.setImageResource(R.mipmap.icon_up_boult_green);
                    publishTimeAsc = publishTimeAsc ? false : true;
                }
                isShowDialog = true;
                currentPage = 1;
                initList();
                break;
            case 1:
                break;
            case 2:
                stateTabTv.setTextColor(getResources().getColor(R.color.text_green_10961c));
                stateTabIv.setImageResource(R.mipmap.ic_triangle_solid_green);
                showProductStatusWindow();
                break;
            default:
                break;
        }
    }

    private void resetTabSelectedStatus(int tabPosition) {
        // 重置颜色
        dateTabTv.setTextColor(getResources().getColor(R.color.color_525252));
        dateTabIv.setImageResource(R.mipmap.icon_up_boult);
        stateTabTv.setTextColor(getResources().getColor(R.color.color_525252));
        stateTabIv.setImageResource(R.mipmap.ic_triangle_solid_grey);
        switch (tabPosition) {
            case 0:
                publishTimeAsc = false;
                dateTabTv.setTextColor(getResources().getColor(R.color.text_green_10961c));
                dateTabIv.setImageResource(R.mipmap.icon_up_boult_green);
                isShowDialog = true;
                currentPage = 1;
                initList();
                break;
            case 1:
                isShowDialog = true;
                currentPage = 1;
                initList();
                break;
            case 2:
                stateTabTv.setTextColor(getResources().getColor(R.color.text_green_10961c));
                stateTabIv.setImageResource(R.mipmap.ic_triangle_solid_green);
                showProductStatusWindow();
                break;
            default:
                break;
        }
    }

    /*------------------------------------------- 加载数据 --------------------------------------------------*/

    private void initList() {
        // tab选中状态
        int selectedTabPosition = goodsTab.getSelectedTabPosition();
        Logger.e("tag", "getSelectedTabPosition===" + selectedTabPosition);
        // Reads the selected tab from goodsTab rather than taking it as a parameter and turns it
        // into order_type. Tab 0 uses publishTimeAsc and tab 1 sorts by sale_amount, and both
        // clear the state. Tab 2 keeps the popup's currentGoodsState and sorts newest first. Any
        // other position leaves both fields as they were.
        switch (selectedTabPosition) {
            case 0:
                currentGoodsState = "";
                if (publishTimeAsc) {
                    order_type = "add_time_asc";
                } else {
                    order_type = "add_time_desc";
                }
                break;
            case 1:
                currentGoodsState = "";
                order_type = "sale_amount";
                break;
            case 2:
                order_type = "add_time_desc";
                break;
            default:
                break;
        }
        getProductListByStatus();
    }

    private void getProductListByStatus() {
        String products_manage_url = ApiEndpoints.usershopProductManageUrl;
        Map<String, String> productParams = new HashMap<>();
        productParams.put("user_token", UserSession.accessToken);
        productParams.put("device_sn", UserSession.deviceSn);
        productParams.put("uuid", UserSession.uuid);
        productParams.put("unionid", UserSession.unionId);
        // The page size 10 here is the same number onLoadMore checks the row count against, so the
        // two must change together.
        productParams.put("page", String.valueOf(currentPage));
        productParams.put("pagesize", String.valueOf(10));
        productParams.put("state", currentGoodsState);
        productParams.put("order_type", order_type);
        if (isShowDialog) {
            show();
        }
        doPost(products_manage_url, productParams, new JsonCallback() {
            @Override
            public void successState1(String response) {
                // Every callback closes the progress dialog and the list's loading footer, even
                // when the dialog was never shown.
                dismiss();
                goodsLv.onLoadComplete();
                SellerGoodsListBean goodsListBean = Gson2Java.getInstance().get(response, SellerGoodsListBean.class);
                // Goods are used only when the response parses and holds at least one item. On
                // page 1 the rows are replaced by the server's list and the list view is shown; on
                // later pages the items are appended and the adapter is notified. An empty page 1
                // shows the empty layout, while an empty later page changes nothing.
                if (goodsListBean != null && goodsListBean.getGoods_commons() != null && goodsListBean.getGoods_commons().size() > 0) {
                    if (currentPage == 1) {
                        goodsList.clear();
                        setEmptyViewVisibility(false);
                        goodsList = goodsListBean.getGoods_commons();
                        goodsListAdapter.setGoodsList(goodsList);
                    } else {
                        goodsList.addAll(goodsListBean.getGoods_commons());
                        goodsListAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (currentPage == 1) {
                        setEmptyViewVisibility(true);
                    }
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                goodsLv.onLoadComplete();
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                goodsLv.onLoadComplete();
                if (currentPage > 1) {
                    currentPage--;
                }
                errorToast(response);
            }
        });
    }

    private void setEmptyViewVisibility(Boolean isEmpty) {
        // Switches between the empty layout and the list so that exactly one of them is visible.
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            goodsLv.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            goodsLv.setVisibility(View.VISIBLE);
        }
    }

    private void showProductStatusWindow() {
        // Resets the adapter's items from statusList each time the popup opens, re-attaches the
        // click listener, and shows the popup below tempView.
        goodsStatusAdapter.setItems(statusList, 0);
        myPopWindow.setAdatper(goodsStatusAdapter);
        myPopWindow.setOnPopupWindowClickListener(new MyPopWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                if (position >= 0 && position <= statusList.size()) {
                    if (stateTabTv != null) {
                        stateTabTv.setTextColor(getResources().getColor(R.color.text_green_10961c));
                        stateTabTv.setText(statusList.get(position).toString());
                        // Maps a label index to the state code sent to the server. Index 0 clears
                        // the state and indexes 1 to 5 send the codes below; any other index keeps
                        // the previous state. A pick then reloads from page 1 with the dialog.
                        switch (position) {
                            case 0:
                                currentGoodsState = "";
                                break;
                            case 1:
                                currentGoodsState = "1";
                                break;
                            case 2:
                                currentGoodsState = "4";
                                break;
                            case 3:
                                currentGoodsState = "0";
                                break;
                            case 4:
                                currentGoodsState = "3";
                                break;
                            case 5:
                                currentGoodsState = "2";
                                break;
                            default:
                                break;
                        }
                        isShowDialog = true;
                        currentPage = 1;
                        initList();
                    }
                }
            }
        });
        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setTouchable(true);
        myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        myPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopWindow.showAsDropDown(tempView);
    }

    /**
     * Drop-down of state labels built on PopupWindow, with its list view inflated from
     * product_status_layout in init. setAdatper must be called before any item click or
     * changeData, since both use mSpinnerAdapter.
     */
    static class MyPopWindow extends PopupWindow {

        private Context mContext;
        private ListView mListView;
        private List<String> list = new ArrayList<>();
        private OnPopupWindowClickListener listener;
        private StatusSpinnerAdapter mSpinnerAdapter;

        public MyPopWindow(Context context) {
            super(context);
            mContext = context;
            init();
        }

        public void setAdatper(StatusSpinnerAdapter mSpinnerAdapter) {
            this.mSpinnerAdapter = mSpinnerAdapter;
            mListView.setAdapter(this.mSpinnerAdapter);
        }

        private void init() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.product_status_layout, null);
            setContentView(view);
            setFocusable(true);
            // 实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0)); // 透明
            setBackgroundDrawable(dw);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mListView = (ListView) view.findViewById(R.id.listview);
            mListView.setDividerHeight(ScreenUtil.dip2px(BaseApplication.getContext(), 1.0F));
            mListView.setDivider(mContext.getResources().getDrawable(R.drawable.divider_line_999595));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the picked row in the adapter, closes the popup, then reports the
                    // position; with no listener set, the popup just closes.
                    mSpinnerAdapter.setSelectedPosition(position);
                    dismiss();
                    if (listener != null) {
                        listener.onPopupWindowItemClick(position);
                    }
                }
            });
        }

        public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
            this.listener = listener;
        }

        public interface OnPopupWindowClickListener {
            void onPopupWindowItemClick(int position);
        }

        /**
         * Replaces the stored list and asks the adapter to redraw; the new list is not passed to
         * the adapter here.
         */
        public void changeData(List<String> list) {
            // 改变数据
            this.list = list;
            // 提示adapter数据改变
            mSpinnerAdapter.notifyDataSetChanged();
        }
    }
}
