/*
 * Shows experts fetched page by page from a server in a recycler list, with three tabs: default
 * order, order by reply_percentage, and a region filter in a side popup. Selecting either sort tab
 * sets the order parameter and reloads from page one through getExpertsList. The filter tab opens
 * the popup, where getAddressList walks down the area levels and AreaDeep records the level of the
 * list on screen. When a level has no children, or a district is picked, the popup closes and the
 * list reloads with one area id. Load-more raises mPage, scroll stops rewrite it from the last
 * visible row, and isMore keeps the two apart while a page request is in flight.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.ExpertListAdapter;
import com.sylarix.nanniwan.adapter.AddressFilterAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.expert.ExpertListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.TabLayout;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.kymjs.kjframe.ui.BindView;

public class ExpertListActivity extends BaseHttpActivity implements View.OnClickListener,TabLayout.TabSelectListener{
    @BindView(id = R.id.expert_list_recv)
    private YzzRecycleView mRecyclerView;

    private TextView filterTv;
    private ImageView filterIv;
    @BindView(id = R.id.expert_list_tab)
    private TabLayout mTabExpert;
    private List<ExpertListBean.DataBean.ListBean> list;
    @BindView(id = R.id.empty_lv_layout)
    private LinearLayout emptyLl;
    private ExpertListAdapter adapter;
    /**
     * One-based page number sent as the page parameter; it is reset to 1 on refresh and rolled
     * back on a failed load-more.
     */
    private int mPage=1;
    @BindView(id = R.id.float_btn)
    private Button floatBtn;
    /**
     * Sent as the order parameter; empty for the first tab, reply_percentage for the second.
     */
    private String currentTab = "";//那个Tab选中
    private PopWindow RightPopWindow;
    private String ec_ids;
    private String ec_name;
    private GridView popWindowGv;
    private PopupWindow mPopWindow;
    private TextView expertTv;
    private ImageView expertIv;
    private TextView filterTv1, filterTv2, filterTv3, filterTv4;
    private View expertView, filterView;
    private ListView filterLv;//高级筛选列表
    private List<String> addressArr;
    private List<String> addressIdsArr;
    /**
     * Maps a displayed area name to its id so the breadcrumb views can fetch that level again by
     * their text; an area with the same name as an earlier one replaces its entry.
     */
    private Map<String, String> addressMap;
    /**
     * Chosen area ids for the list request; onFilterClick clears all three, and at most one is
     * sent, with province taking precedence over city and city over town.
     */
    private String provinceId = "", cityId = "", townId = "";
    private ViewGroup rightFilterView;
    private LinearLayout filterLeftLayout;
    private AddressFilterAdapter filterAdapter;  //高级筛选适配器
    /**
     * The total value from the last page response, compared with mPage as a page count to decide
     * whether load-more fetches again.
     */
    private int totalPage = 0;
    /**
     * area_deep of the list shown in the popup, "1" for provinces, "2" for cities, "3" for
     * districts; it still holds the parent's level while a child request is being answered, which
     * is how an empty reply is tied to the clicked area.
     */
    private String AreaDeep = "0";
    private boolean isMore=false;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_expert_list);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Keeps the user from cancelling the loading dialog while a request runs.
        dialogLoading.setCancelable(false);
        list = new ArrayList<>();
        Intent intent = getIntent();
        // ec_ids from the caller is passed unchanged with every list request.
        ec_ids = intent.getStringExtra("ec_ids");
        ec_name = intent.getStringExtra("ec_name");
        initTab();
        initRightWindow();   //高级筛选
        initListView();
    }

    private void initListView() {
        adapter = new ExpertListAdapter(ExpertListActivity.this, list);
        mRecyclerView.initLayoutManager(new LinearLayoutManager(ExpertListActivity.this), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this, 1));
        mRecyclerView.setNeedFootFresh(true);
        mRecyclerView.setNeedHeadFresh(true);
        mRecyclerView.setMAdapter(adapter);

        mRecyclerView.setOnItemClickListener(new YzzRecycleView.OnItemClickListener() {
            @Override
            public void onclick(View view, int position) {
                // The clicked row's id is handed to ExpertIndexActivity as the "id" extra.
                String ew_number = list.get(position).getId();
                Intent intent = new Intent(ExpertListActivity.this, ExpertIndexActivity.class);
                intent.putExtra("id", ew_number);
                ExpertListActivity.this.startActivity(intent);
            }
        });

        // 有加载更多的时候调用
        mRecyclerView.setOnLoadMoreListener(new YzzRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The loader is stopped when the last page was short of 20 rows or no page
                // remains; e.g. 45 rows gives 45 % 20 = 5, so loading finishes.
                if (list == null || list.size() % 20 != 0 || mPage >= totalPage) {
                    mRecyclerView.finishLoading();
                }
                // isMore stays true while a page loads so the idle-scroll handler won't overwrite
                // mPage. It is cleared in successState1 and failure.
                if (mPage < totalPage) {
                    isMore = true;
                    // With totalPage 3 and mPage 1 this requests page 2, and its rows are appended
                    // to list.
                    mPage++;
                    getExpertsList(true);
                }
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the page indicator only updates once
                // scrolling stops.
                if (newState == 0) {
                    //获得当前最后一个可见Item的下标
                    int index = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    //如果最后一个可见的，小于最大的页面
                    if (index / 20 < totalPage && !isMore) {
                        // Rows are grouped 20 per page, so last visible index 45 gives 45 / 20 = 2
                        // and shows "3/totalPage"; since mPage is also what the next load-more
                        // increments, this write changes that request too.
                        mPage = index / 20 + 1;
                        floatBtn.setText(mPage + "/" + totalPage);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void initRightWindow() {
        addressArr = new ArrayList<>();
        addressIdsArr = new ArrayList<>();
        addressMap = new HashMap<>();
        RightPopWindow = new PopWindow(this);
        // The popup view is inflated once here and reused each time the filter tab opens.
        rightFilterView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.filter_window_right_expert_address, null);

        // Tapping the area left of the panel or its back icon only closes the popup, handled in
        // widgetClick.
        rightFilterView.findViewById(R.id.expert_window_left_layout).setOnClickListener(this);
        rightFilterView.findViewById(R.id.expert_filter_back_iv).setOnClickListener(this);

        filterTv1 = (TextView) rightFilterView.findViewById(R.id.expert_filter_tv1);
        filterTv2 = (TextView) rightFilterView.findViewById(R.id.expert_filter_tv2);
        filterTv3 = (TextView) rightFilterView.findViewById(R.id.expert_filter_tv3);
        filterTv4 = (TextView) rightFilterView.findViewById(R.id.expert_filter_tv4);

        filterLv = (ListView) rightFilterView.findViewById(R.id.expert_filter_lv);
    }

    /**
     * Closing through this method, unlike widgetClick, reloads the expert list from page one with
     * the chosen area id.
     */
    private void onFilterWindowClose() {
        RightPopWindow.dismissWindow();
        getExpertsList(false);

    }


    // 获取高级筛选中的地区列表
    private void getAddressList(final String pid) {
        // Loads the child areas of pid into addressArr and addressIdsArr; pid "0" asks for the top
        // level.
        String w = ApiEndpoints.childAreaUrl;
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        show(getString(R.string.loading));
        doPost(w, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                addressArr.clear();
                addressIdsArr.clear();
                try {
                    JSONArray jsonArray ;
                    JSONObject json = new JSONObject(s);
                    // For the top level the list is the first element of the data array; for other
                    // pids data may be an object keyed by pid or the array itself, and nextValue
                    // tells which.
                    if (pid.equals("0")) {
                        jsonArray = json.getJSONArray("data").getJSONArray(0);
                    } else {
                        Object value = new JSONTokener(json.get("data").toString()).nextValue();
                        if (value instanceof JSONObject) {   //data为JSONObject时，以pid为键取列表
                            jsonArray = ((JSONObject) value).getJSONArray(pid);
                        } else {
                            jsonArray = (JSONArray) value;
                        }
                    }

                    // An empty reply means the clicked area has no children, so that area becomes
                    // the filter at its own level and the popup closes.
                    if (jsonArray.length() == 0 && AreaDeep.equals("1")) {   //该层没有下级地区，AreaDeep为1的是省级
                        provinceId = pid;
                        onFilterWindowClose();
                    }
                    if (jsonArray.length() == 0 && AreaDeep.equals("2")) {  //AreaDeep为2的是市级
                        cityId = pid;
                        onFilterWindowClose();
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        addressIdsArr.add(jsonArray.getJSONObject(i).getString("area_id"));
                        addressArr.add(jsonArray.getJSONObject(i).getString("area_name"));
                    }
                    // With an empty reply getJSONObject(0) throws, so the catch skips the level
                    // update and the adapter refresh, leaving the cleared lists behind.
                    AreaDeep = jsonArray.getJSONObject(0).getString("area_deep");
                    if (!filterLv.isStackFromBottom()) {
                        filterLv.setStackFromBottom(true);
                    }
                    filterLv.setStackFromBottom(false);

                    // filterAdapter was built over addressArr in onFilterClick, so this redraws
                    // the popup with the new level.
                    filterAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String exception) {
                dismiss();
                errorToast(exception);
            }
        });
    }


    // 初始化Tab
    private void initTab() {
        // The third tab uses this custom view so its text and icon can switch between checked and
        // unchecked looks.
        filterView = LayoutInflater.from(this).inflate(R.layout.common_price_top_down, null);
        filterTv = (TextView) filterView.findViewById(R.id.common_goods_list_cb_price); //筛选
        filterIv = (ImageView) filterView.findViewById(R.id.common_goods_list_img_top); //筛选图标
        filterTv.setText(R.string.filter);
        filterIv.setImageResource(R.mipmap.icon_filter_unchecked);

        // Tab order fixes the indices used in onSelect: 0 default order, 1 reply_percentage, 2
        // filter.
        mTabExpert.addTab(mTabExpert.newTab().setText(getString(R.string.synthesize)))
                .addTab(mTabExpert.newTab().setText(getString(R.string.expert_list_reversion)))
                .addTab(mTabExpert.newTab().setCustomView(filterView))
                .setOnTabSelectListener(this).build();
        mTabExpert.setNeedIndicator(false);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Both ids only dismiss the popup; no new list request is made here.
            case R.id.expert_window_left_layout:
                RightPopWindow.dismissWindow();
                break;
            case R.id.expert_filter_back_iv:
                RightPopWindow.dismissWindow();
                break;

        }
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.expert);
    }

    // 高级筛选
    private void onFilterClick() {
        // Each opening starts over: ids cleared, breadcrumb texts hidden, filterTv4 shown and the
        // top level requested.
        RightPopWindow.showWindow(rightFilterView);
        provinceId = "";
        cityId = "";
        townId = "";
        filterTv1.setVisibility(View.GONE);
        filterTv2.setVisibility(View.GONE);
        filterTv3.setVisibility(View.GONE);
        filterTv4.setVisibility(View.VISIBLE);
        getAddressList("0");
        filterAdapter = new AddressFilterAdapter(this, addressArr);
        filterLv.setAdapter(filterAdapter);
        filterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AreaDeep is the level of the list just tapped; the tapped name goes into the
                // matching breadcrumb and, above district level, into addressMap.
                String pid = addressIdsArr.get(position);

                // 高级筛选省级点击
                if (AreaDeep.equals("1")) {
                    filterTv1.setVisibility(View.VISIBLE);
                    filterTv1.setText(addressArr.get(position));
                    addressMap.put(addressArr.get(position), addressIdsArr.get(position));
                }
                if (AreaDeep.equals("2")) {                             // 高级筛选市级点击
                    filterTv2.setVisibility(View.VISIBLE);
                    filterTv2.setText(addressArr.get(position));
                    addressMap.put(addressArr.get(position), addressIdsArr.get(position));
                }
                // A district is the last level: its id becomes townId and the popup closes,
                // reloading the list.
                if (AreaDeep.equals("3")) {                             // 高级筛选区县点击
                    filterTv3.setVisibility(View.VISIBLE);
                    filterTv3.setText(addressArr.get(position));
                    filterTv4.setVisibility(View.GONE);
                    townId = addressIdsArr.get(position);
                    //点击后关闭右侧筛选列表
                    onFilterWindowClose();
                }


                // Children of the tapped area are requested at every level, including after a
                // district click.
                getAddressList(pid);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.color_333));
            }
        });

        filterTv1.setClickable(true);
        filterTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the province breadcrumb refetches that province's cities, passing
                // the shown city name as the adapter's selected name.
                String pid = addressMap.get(filterTv1.getText().toString().trim());
                filterAdapter.setSelectedName(filterTv2.getText().toString().trim());
                getAddressList(pid);
            }
        });
        filterTv2.setClickable(true);
        filterTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city breadcrumb refetches that city's districts.
                String pid = addressMap.get(filterTv2.getText().toString().trim());
                getAddressList(pid);
            }
        });
    }

    //type:true加载更多， type：false刷新
    private void getExpertsList(final boolean moreorRefres) {
        // A refresh restarts from page one with an empty list and a reset loader; only this path
        // shows the loading dialog.
        if (!moreorRefres) {
            mPage=1;
            list.clear();
            mRecyclerView.resetLoadMore();
            floatBtn.setText("0/0");
            show(getString(R.string.loading));
        }
        String ba = ApiEndpoints.expertIndexUrl;
        Map<String, String> map = new HashMap<>();
        map.put("order", currentTab);
        map.put("ec_ids", ec_ids);
        map.put("page", String.valueOf(mPage));
        map.put("pagesize", String.valueOf(20));

        // Only one area parameter is sent, province before city before town.
        if (!StringUtil.isEmpty(provinceId)) {
            map.put("expert_area_province", provinceId);
        } else if (!StringUtil.isEmpty(cityId)) {
            map.put("expert_area_city", cityId);
        } else if (!StringUtil.isEmpty(townId)) {
            map.put("expert_area_town", townId);
        }

        doPost(ba, map, new JsonCallback() {
            @Override
            public void successState1(String bean) {
                dismiss();
                ExpertListBean.DataBean data = Gson2Java.getInstance().get(bean, ExpertListBean.class).getData();
                // totalPage is refreshed with every page, so load-more and the indicator follow
                // the server's latest value.
                totalPage = data.getSimple_paginate().getTotal();
                list.addAll(data.getList());
                if (list.size() == 0) {
                    emptyLl.setVisibility(View.VISIBLE);
                }else{
                    mRecyclerView.setVisibility(View.VISIBLE);
                    emptyLl.setVisibility(View.GONE);
                }
                mRecyclerView.finishLoading();
                // The indicator is set here only for page 1; later pages update it through the
                // idle-scroll handler.
                if (list.size() > 0 && mPage == 1) {
                    floatBtn.setText(mPage + "/" + totalPage);
                }
                isMore = false;
            }

            @Override
            public void successState0(String msg) {
                // This path only dismisses the dialog and shows the message; mPage, isMore and the
                // loader are left as they are.
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String exception) {
                dismiss();
                errorToast(exception);
                // A failed load-more undoes its mPage++, so the same page is asked for next time.
                if (moreorRefres) {
                    mPage--;
                    isMore = false;
                }
                mRecyclerView.finishLoading();
            }
        });
    }

    @Override
    public void onSelect(View view, int index) {
        if (index == 0) {
            currentTab = "";
            getExpertsList(false);
            return;
        }
        if (index == 1) {
            currentTab = "reply_percentage";
            getExpertsList(false);
            return;
        }
        if (index == 2) {
            // 0xFF1F961B is an opaque ARGB color marking the filter tab as selected; onUnSelect
            // sets it back to 0xFF333333.
            filterTv.setTextColor(0xFF1F961B);
            filterIv.setImageResource(R.mipmap.icon_filter_checked);
            onFilterClick();
            return;
        }
    }

    @Override
    public void onUpSelect(View view, int index) {

    }

    @Override
    public void onDownSelect(View view, int index) {

    }

    @Override
    public void onReSelect(View view, int index) {
        // Tapping the already selected filter tab reopens the popup from the top level.
        if (index == 2) {
            onFilterClick();
            return;
        }
    }

    @Override
    public void onUnSelect(View view, int index) {
        if (index == 2) {
            filterIv.setImageResource(R.mipmap.icon_filter_unchecked);
            filterTv.setTextColor(0xFF333333);
            return;
        }
    }
}
