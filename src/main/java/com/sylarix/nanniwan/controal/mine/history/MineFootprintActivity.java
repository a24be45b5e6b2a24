/*
 * Lists the user's browsing history grouped by day, with a horizontal category bar for filtering
 * and an edit mode for batch deletion. getFootPrintData posts the page and an optional category to
 * the history endpoint; its callback either replaces or extends the day groups in
 * footprintGoodsBeenList and, unless isRefresh is set, rebuilds the category labels with an "all"
 * entry at index 0 whose id is "0". setTabPosition reloads page 1 for one category while keeping
 * the bar as it is, and deleteFootprintGoods deletes either the checked items or, when select-all
 * is ticked, the current category, then reloads everything. The flags isLoadMore, isRefresh and
 * hasDeleted are set before a request and read by its callback, so each must be set before
 * getFootPrintData is called.
 */
package com.sylarix.nanniwan.controal.mine.history;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.FootprintInfoAdapter;
import com.sylarix.nanniwan.adapter.FootprintRecvAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.footprint.FootprintGoodsBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.FootprintGoodsParser;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFootprintActivity extends BaseHttpActivity {
    @org.kymjs.kjframe.ui.BindView(id = R.id.footprint_lv)
    private LoadMoreListView lv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.footprint_horizontal_recv)
    private RecyclerView horizontalRecv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.footprint_horizontal_lv_ll)
    private LinearLayout horizontalLl;
    @org.kymjs.kjframe.ui.BindView(id = R.id.footprint_bottom_ll)
    private LinearLayout bottomLl;
    @org.kymjs.kjframe.ui.BindView(id = R.id.footprint_bottom_cb)
    private CheckBox bottomCb;
    @org.kymjs.kjframe.ui.BindView(id = R.id.empty_layout)
    private RelativeLayout emptyLayout;

    private FootprintInfoAdapter lvAdapter;
    /**
     * One FootprintGoodsBean per day; the adapter holds this same list, so the in-place edits made
     * in the callback appear after notifyDataSetChanged.
     */
    private List<FootprintGoodsBean> footprintGoodsBeenList;

    private FootprintRecvAdapter horLvAdapter;
    /**
     * Parallel lists: the name at index i belongs to the id at index i, and index 0 is the "all"
     * entry with id "0" whenever any category exists.
     */
    private ArrayList<String> goodsSortList;
    private ArrayList<String> goodsSortIdsList;

    /**
     * Kept in step with footprintGoodsBeenList: entry i is the date label of day group i.
     */
    private List<String> timeList;        //所有的时间记录
    /**
     * PageState equals EditState while items are read-only and the title button reads "edit"; it
     * equals CompleteState while items are selectable and the button reads "complete".
     */
    private int EditState = -1;         //编辑模式
    private int CompleteState = 0;          //完成模式
    private int PageState;                  //页面状态
    private boolean isRefresh = false;      //为 true 时不重建横向分类列表
    private int mPage = 1;
    private int totalPage = 1;
    /**
     * True only while a load-more request is pending; the callback uses it to choose append over
     * replace, and the loader uses it to skip the spinner.
     */
    private boolean isLoadMore = false;
    /**
     * Written as a side effect of isContainTime and read right after it to find the day group to
     * append to.
     */
    private int sameTimePosition = 0;        //如果存在相同时间的足迹，则记录该位置
    /**
     * Set after a delete so the next category rebuild selects "all", matching the class_id reset
     * made in the delete callback.
     */
    private boolean hasDeleted = false;        //是否进行了删除操作

    //需要删除的参数
    private String ids;             //需要删除的商品
    /**
     * An empty value or "0" means no filter, and class_id1 is then left out of both the load and
     * the delete requests.
     */
    private String class_id;        //商品分类id
    private ArrayList<String> idsList;  //需要删除的商品id记录表
    private String currentTab;      //当前分类

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_mine_footprint);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.mine_footprint));
    }

    @Override
    public void onInit() {
        super.onInit();
        dialogLoading.setCancelable(false);

        // The lists and adapters must exist before getFootPrintData runs, because its callback
        // writes into them.
        idsList = new ArrayList<>();
        initHorizontalLv();
        initListView();
        getFootPrintData();
        initBottomCb();
    }

    private void initBottomCb() {
        bottomCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lvAdapter != null) {
                    if (bottomCb.isChecked()) {
                        lvAdapter.selectAll();
                    } else {
                        lvAdapter.deselectAll();
                    }
                }
            }
        });
    }

    private void initHorizontalLv() {
        goodsSortList = new ArrayList<>();
        goodsSortIdsList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecv.setLayoutManager(linearLayoutManager);
        // The adapter keeps the goodsSortList reference, so the clear and add calls in the load
        // callback update it in place.
        horLvAdapter = new FootprintRecvAdapter(this);
        horLvAdapter.setLabels(goodsSortList);
        horizontalRecv.setAdapter(horLvAdapter);

    }

    private void initListView() {
        footprintGoodsBeenList = new ArrayList<>();
        timeList = new ArrayList<>();
        lvAdapter = new FootprintInfoAdapter(this);
        lvAdapter.setGoodsList(footprintGoodsBeenList);
        lvAdapter.setReadOnly(true);
        lv.setAdapter(lvAdapter);
        lv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only asks for more while pages remain; with total 23, totalPage is 3, so
                // load-more stops once mPage reaches 3.
                isLoadMore = true;
                if (footprintGoodsBeenList != null
                        && mPage < totalPage) {
                    mPage = mPage + 1;
                    getFootPrintData();
                } else {
                    lv.finishLoadMore();
                    isLoadMore = false;
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends the indicator; it does not reload data.
                lv.finishLoadMore();
            }
        });
    }

    private void getFootPrintData() {
        String url = ApiEndpoints.historyProductUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_token", UserSession.accessToken);
        params.put("page", mPage + "");
        if (!StringUtil.isEmpty(class_id) && !class_id.equals("0")) {
            params.put("class_id1", class_id);
        }
        if (!isLoadMore)
            show(getString(R.string.loading));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String string) {
                // A fresh load (first page, tab change or after delete) clears both the groups and
                // the date labels; load-more keeps them, so a later page's items for a day already
                // shown join that day's group.
                if (!isLoadMore) {
                    footprintGoodsBeenList.clear();
                    timeList.clear();
                }
                lv.finishLoadMore();
                isLoadMore = false;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    JSONArray goodsRecordsData = jsonObject.getJSONArray("data");
                    JSONArray goodsSortData = jsonObject.getJSONArray("cate");
                    int total = Integer.valueOf(jsonObject.getString("total"));
                    // Ceiling division for 10 items a page: total 23 gives 2 + 1 = 3 pages, total
                    // 20 gives 2.
                    totalPage = total / 10 + (total % 10 == 0 ? 0 : 1);
                    if (goodsRecordsData != null) {
                        if (footprintGoodsBeenList != null) {
                            List<FootprintGoodsBean.FootprintGoodsInfoBean> footprintGoodsInfoList = FootprintGoodsParser.parseFootprintGoods(goodsRecordsData.toString());
                            if (footprintGoodsInfoList != null && footprintGoodsInfoList.size() > 0) {
                                for (int i = 0; i < footprintGoodsInfoList.size(); i++) {
                                    FootprintGoodsBean.FootprintGoodsInfoBean goodsInfo = footprintGoodsInfoList.get(i);
                                    String time = DateUtil.formatDateLong(goodsInfo.getTime(), "MM月dd日");
                                    //如果是新的时间，直接添加一个新的时间记录表，并添加一个商品信息
                                    if (!isContainTime(timeList, time)) {
                                        timeList.add(time);
                                        ArrayList<FootprintGoodsBean.FootprintGoodsInfoBean> goodsList = new ArrayList<>();
                                        goodsList.add(goodsInfo);
                                        FootprintGoodsBean footprintGoodsBean = new FootprintGoodsBean(time, goodsList);
                                        footprintGoodsBean.setSelected(false);
                                        footprintGoodsBeenList.add(footprintGoodsBean);
                                    } else {
                                        if (footprintGoodsBeenList != null && footprintGoodsBeenList.size() > sameTimePosition) {
                                            footprintGoodsBeenList.get(sameTimePosition).getFootprintGoodsList().add(goodsInfo);
                                        }
                                    }
                                }
                            }
                            // setRightTitle also returns the page to read-only mode, so any
                            // successful load leaves edit mode.
                            if (footprintGoodsBeenList.size() > 0) {
                                setRightTitle();
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                mRightTitle.setVisibility(View.GONE);
                                bottomLl.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            lvAdapter.notifyDataSetChanged();
                        }
                    }
                    // A tab change sets isRefresh, keeping the category bar and its selection as
                    // they are; a first load or a reload after a delete rebuilds it.
                    if (!isRefresh) {
                        goodsSortList.clear();
                        goodsSortIdsList.clear();
                        if (goodsSortData != null) {
                            for (int i = 0; i < goodsSortData.length(); i++) {
                                JSONObject data = goodsSortData.getJSONObject(i);
                                String sortId = data.getString("class_id1").trim();
                                String sortName = data.getString("gc_name").trim();
                                // Entries with an empty or "0" id or an empty name are dropped,
                                // since "0" is reserved for the "all" entry added below.
                                if (!StringUtil.isEmpty(sortId) && !sortId.equals("0") && !StringUtil.isEmpty(sortName)) {
                                    goodsSortList.add(sortName);
                                    goodsSortIdsList.add(sortId);
                                }
                            }
                            if (goodsSortList.size() > 0) {
                                horizontalLl.setVisibility(View.VISIBLE);
                                // "All" is added only when at least one real category survived, so
                                // the bar is hidden when none did.
                                goodsSortList.add(0, getString(R.string.footprint_all_goods));
                                goodsSortIdsList.add(0, "0");
                                if (hasDeleted) {
                                    //如果之前进行过删除操作，则选中“全部”的位置
                                    horLvAdapter.setSelectedPosition(0);
                                    hasDeleted = false;
                                }
                                horLvAdapter.notifyDataSetChanged();
                            } else {
                                horizontalLl.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Shows the empty state only when there are neither items nor categories.
                    if (footprintGoodsBeenList.size() == 0
                            && goodsSortList.size() == 0) {
                        mRightTitle.setVisibility(View.GONE);
                        bottomLl.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // isRefresh is cleared once it has been used, so only the request started by
                    // setTabPosition skips the bar rebuild.
                    isRefresh = false;
                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String info) {
                dismiss();
                // Only a failed load-more moves the page back and resets the load-more state; a
                // failed fresh load just closes the dialog.
                if (isLoadMore) {
                    lv.finishLoadMore();
                    isLoadMore = false;
                    mPage = mPage - 1;
                }
                stateOToast(info);
            }

            @Override
            public void failure(String error) {
                dismiss();
                if (isLoadMore) {
                    lv.finishLoadMore();
                    isLoadMore = false;
                    mPage = mPage - 1;
                }
                errorToast(error);
            }
        });

    }

    /**
     * 判断时间表，是否已经存在该 time
     *
     * @param timeList
     * @param time     当前商品的时间记录，如果存在，则普通添加个item就行了，如果不存在，需要添加一个新的 adapterItem
     */
    private boolean isContainTime(List<String> timeList, String time) {
        // Entries in timeList are unique because a date is added only when absent, so at most one
        // index matches and sameTimePosition ends on it.
        boolean isContain = false;
        if (timeList != null) {
            for (int i = 0; i < timeList.size(); i++) {
                if (time.equals(timeList.get(i))) {
                    //存在，如果是前期存在过，记录该 adapter item 的 index 下标位置，
                    //然后只要添加商品 Info 到下标位置对应的 adapter 中
                    sameTimePosition = i;
                    isContain = true;
                }
            }
        }
        return isContain;
    }

    /**
     * Called after each non-empty load: it resets to read-only "edit" mode and reinstalls the
     * title click listener that toggles between the two modes.
     */
    private void setRightTitle() {
        mRightTitle.setVisibility(View.VISIBLE);
        mRightTitle.setText(getString(R.string.edit));
        PageState = EditState;
        bottomLl.setVisibility(View.GONE);
        lvAdapter.setReadOnly(true);
        lvAdapter.notifyDataSetChanged();
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PageState == EditState) {
                    PageState = CompleteState;
                    mRightTitle.setText(getString(R.string.complete));
                    // Entering edit mode always starts with select-all unticked, so a stale tick
                    // cannot turn the next delete into a whole-category delete.
                    bottomCb.setChecked(false);
                    bottomLl.setVisibility(View.VISIBLE);
                    lvAdapter.setReadOnly(false);
                    lvAdapter.notifyDataSetChanged();
                } else {
                    PageState = EditState;
                    mRightTitle.setText(getString(R.string.edit));
                    bottomLl.setVisibility(View.GONE);
                    lvAdapter.setReadOnly(true);
                    lvAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * position indexes goodsSortIdsList, where 0 is "all"; out-of-range positions are ignored.
     */
    public void setTabPosition(int position) {
        if (goodsSortIdsList != null && goodsSortIdsList.size() > position) {
            class_id = goodsSortIdsList.get(position);
            isRefresh = true;
            mPage = 1;
            getFootPrintData();
        }

    }

    /**
     * Collects the checked items first; when select-all is ticked no ids are sent, only the
     * current category when one is set, otherwise at least one checked item is required.
     */
    public void deleteFootprintGoods(View view) {
        getSelectedList();
        String url = ApiEndpoints.historyDelProductUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_token", UserSession.accessToken);
        if (bottomCb.isChecked()) {
            if (!StringUtil.isEmpty(class_id) && !class_id.equals("0")) {
                params.put("class_id1", class_id);
            }
        } else {
            if (StringUtil.isEmpty(ids)) {
                Toaster.show(BaseApplication.getContext(), getString(R.string.please_choose_goods_you_want_to_delete));
                return;
            } else {
                params.put("ids", ids);
            }
        }
        show(getString(R.string.deleting));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String string) {
                dismiss();
                bottomCb.setChecked(false);
                hasDeleted = true;
                if (goodsSortIdsList != null && goodsSortIdsList.size() > 0) {
                    // After a delete the filter goes back to index 0 ("all"), and isRefresh stays
                    // false, so the reload also rebuilds the category bar.
                    class_id = goodsSortIdsList.get(0);
                }
                mPage = 1;
                getFootPrintData();
            }

            @Override
            public void successState0(String info) {
                dismiss();
                stateOToast(info);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    private void getSelectedList() {
        // Joins the checked item ids with commas, e.g. checked ids 12, 15 and 20 give "12,15,20";
        // with nothing checked ids stays empty.
        ids = "";
        idsList.clear();
        List<FootprintGoodsBean> goodsBeanList = lvAdapter.getGoodsList();
        if (goodsBeanList != null && goodsBeanList.size() > 0) {
            for (int i = 0; i < goodsBeanList.size(); i++) {
                List<FootprintGoodsBean.FootprintGoodsInfoBean> footprintGoodsInfoList = goodsBeanList.get(i).getFootprintGoodsList();
                for (int j = 0; j < footprintGoodsInfoList.size(); j++) {
                    if (footprintGoodsInfoList.get(j).isSelected()) {
                        idsList.add(footprintGoodsInfoList.get(j).getId());
                    }
                }
            }
        }
        for (int k = 0; k < idsList.size(); k++) {
            ids += idsList.get(k);
            if (k < idsList.size() - 1) {
                ids += ",";
            }
        }
    }

    /**
     * Sets the select-all box from code; setChecked does not fire its click listener, so items are
     * not selected or cleared as a result.
     */
    public void changeCbState(boolean b){
        bottomCb.setChecked(b);
    }
}
