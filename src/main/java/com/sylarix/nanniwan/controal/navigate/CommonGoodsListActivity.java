/*
 * Lists goods that match a search and lets the user sort and filter them. Search words, category
 * id and goods id arrive as intent extras. Tab callbacks set the sort order and reset the page,
 * and getDataFromNet posts these values plus the filter fields to the search endpoint, replacing
 * or appending to the shared list the adapter draws. A slide-out window holds two province grids
 * (origin and shipping area) and a price range, and getTypeStr turns its state into request fields
 * when the window is confirmed. The province list loads lazily from a cache file on external
 * storage, or else over HTTP, which then writes the cache.
 */
package com.sylarix.nanniwan.controal.navigate;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.MyCommonGoodsListForRecycleAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.bean.search.SearchGoodsListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.PermissionsChecker;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.FilterView;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.TabLayout;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表 页
 */
public class CommonGoodsListActivity extends BaseHttpActivity implements TabLayout.TabSelectListener {
    private MyCommonGoodsListForRecycleAdapter mMyCommonGoodsListAdapter;
    @org.kymjs.kjframe.ui.BindView(id = R.id.common_goods_list_tab)
    private TabLayout mMyTab;
    @org.kymjs.kjframe.ui.BindView(id = R.id.common_goods_list_head, click = true)
    private LinearLayout mHead;
    /**
     * One-based page number sent as "page". The tab callbacks that reload reset it to 1, load-more
     * increments it, and a failed load-more decrements it back.
     */
    private int mPage = 1;
    /**
     * Sort key sent as "order"; the tab callbacks set it to ZONG_HE, POPULAR, PRICE_ASC or
     * PRICE_DESC.
     */
    private String mOrder = "ZONG_HE";
    @org.kymjs.kjframe.ui.BindView(id = R.id.common_goods_list_lv)
    private YzzRecycleView mListView;
    /**
     * The same list instance is handed to the adapter in initList, so loads clear and refill it in
     * place rather than replacing it.
     */
    private List<SearchGoodsListBean.ListEntity> listEntities;
    private PopWindow mRightWindow;
    private TextView filterTextView;
    private TextView priceTextView;
    private ImageView filterImageView;
    private ImageView priceImageView;
    private String searchWords;
    private FilterView OriginFilterView;
    private FilterView BornFilterView;
    /**
     * Null until loaded from the cache file or the server. Entry i of its sheng list is the area
     * shown at position i of both filter grids.
     */
    private AreaBean areaList;
    private ViewGroup rightWindowLayout;

    private ForbidEmojiEditText minPriceEt;
    private ForbidEmojiEditText maxPriceEt;

    /**
     * Filter values sent with each search. shippingArea and origin are comma-separated area ids
     * built by getTypeStr, the prices are the raw input text, and an empty or null value leaves
     * the parameter out.
     */
    private String shippingArea;
    private String origin;
    private String minPrice;
    private String maxPrice;
    private String gcId;
    private String goods_id;
    private ViewGroup rightWindowContent;
    @org.kymjs.kjframe.ui.BindView(id = R.id.search_layout)
    private View searchLayout;
    /**
     * Decides whether an empty result hides the tabs; only fresh loads made with no area filter
     * update it.
     */
    private boolean isNeedShowTab = true;

    @org.kymjs.kjframe.ui.BindView(id = R.id.layout_empty_search)
    private View layoutEmptySearch;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_commongoodslist);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onInit() {
        super.onInit();
        // Back presses cannot cancel the loading dialog, so it stays until a callback dismisses
        // it.
        dialogLoading.setCancelable(false);
        if (getIntent() != null) {
            searchWords = getIntent().getStringExtra("search_words");
            gcId = getIntent().getStringExtra("gc_id");
            goods_id = getIntent().getStringExtra("goods_id");

        }
        // initList runs before initTab, so the list and adapter already exist if a tab callback
        // requests data.
        initSearchEdit();
        initList();
        initTab();
        initWindow();
    }

    private void initSearchEdit() {
        if (!StringUtil.isEmpty(searchWords)) {
            TextView serch_words = (TextView) searchLayout.findViewById(R.id.serch_words);
            serch_words.setText(searchWords);
        }
    }

    private void initWindow() {
        mRightWindow = new PopWindow(this);
        rightWindowLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.filter_window_right_goods_list, null);
        OriginFilterView = new FilterView(this);
        BornFilterView = new FilterView(this);
        OriginFilterView.setupTab(R.layout.item_window_tab, R.id.window_tab_select_content, R.id.window_tab_title, getString(R.string.commodity_origin), R.id.window_tab_boult, R.mipmap.icon_up_boult, R.mipmap.icon_down_boult);
        BornFilterView.setupTab(R.layout.item_window_tab, R.id.window_tab_select_content, R.id.window_tab_title, getString(R.string.send_address), R.id.window_tab_boult, R.mipmap.icon_up_boult, R.mipmap.icon_down_boult);
        // Both grids use three columns and the same item layout, colours and 12dp spacing,
        // converted to pixels.
        OriginFilterView.setupGrid(R.layout.filter_gv_item, 3, R.drawable.select_bg_change, R.color.color_333, R.color.text_red_ff5757, R.id.window_cb, ScreenUtil.dip2px(BaseApplication.getContext(), 12f));
        BornFilterView.setupGrid(R.layout.filter_gv_item, 3, R.drawable.select_bg_change, R.color.color_333, R.color.text_red_ff5757, R.id.window_cb, ScreenUtil.dip2px(BaseApplication.getContext(), 12f));

        // widgetClick handles the area outside the panel and the confirm button alike: it reads
        // the filters and runs a fresh load.
        rightWindowLayout.findViewById(R.id.window_left_layout).setOnClickListener(this);
        rightWindowLayout.findViewById(R.id.window_right_reset).setOnClickListener(this);
        rightWindowLayout.findViewById(R.id.window_right_sure).setOnClickListener(this);
        rightWindowContent = (ViewGroup) rightWindowLayout.findViewById(R.id.window_content);
        OriginFilterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        BornFilterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout priceSearch = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_price_search, null);
        minPriceEt = (ForbidEmojiEditText) priceSearch.findViewById(R.id.min_price_et);
        maxPriceEt = (ForbidEmojiEditText) priceSearch.findViewById(R.id.max_price_et);
        // Panel order, top to bottom: origin grid, shipping-area grid, price range.
        rightWindowContent.addView(OriginFilterView);
        rightWindowContent.addView(BornFilterView);
        rightWindowContent.addView(priceSearch);

    }

    private void initTab() {
        List<String> list = new ArrayList<>();
        // The array titles come first, and the price and filter tabs are appended after them. The
        // callbacks treat position 2 as price and 3 as filter, which holds when the array has two
        // titles.
        final String[] stringArray = getResources().getStringArray(R.array.titles_goods_tab);
        if (stringArray != null) {
            for (String ss : stringArray) {
                list.add(ss);
            }
            //价格 升 降
            View conView = LayoutInflater.from(this).inflate(R.layout.common_price_top_down, null);
            priceTextView = (TextView) conView.findViewById(R.id.common_goods_list_cb_price);
            priceImageView = (ImageView) conView.findViewById(R.id.common_goods_list_img_top);
            priceTextView.setText(getString(R.string.price));
            //筛选
            View conView1 = LayoutInflater.from(this).inflate(R.layout.common_price_top_down, null);
            filterTextView = (TextView) conView1.findViewById(R.id.common_goods_list_cb_price);
            filterImageView = (ImageView) conView1.findViewById(R.id.common_goods_list_img_top);
            filterTextView.setText(R.string.filter);
            filterImageView.setImageResource(R.mipmap.icon_filter_unchecked);
            mMyTab.setTitles(list).setOnTabSelectListener(this).addTab(mMyTab.newTab().setCustomView(conView)).addTab(mMyTab.newTab().setCustomView(conView1)).build();
            mMyTab.setNeedIndicator(false);
        }
    }

    /**
     * Tapping an item opens the goods detail screen with that entry's goods_commonid;
     * pull-to-refresh and load-more are both turned on.
     */
    public void initList() {
        listEntities = new ArrayList<>();
        mMyCommonGoodsListAdapter = new MyCommonGoodsListForRecycleAdapter(this);
        mMyCommonGoodsListAdapter.setGoodsList(listEntities);
        mMyCommonGoodsListAdapter.setSplitPrice(true);
        mListView.setMAdapter(mMyCommonGoodsListAdapter);
        mListView.initLayoutManager(new LinearLayoutManager(this), 3);
        mListView.addItemDecoration(new SpaceItemDecoration(this, 1));
        mListView.setNeedFootFresh(true);
        mListView.setNeedHeadFresh(true);
        mListView.setOnItemClickListener(new YzzRecycleView.OnItemClickListener() {
            @Override
            public void onclick(View v, int position) {
                Intent intent = new Intent(CommonGoodsListActivity.this, GoodsInfoActivity.class);
                intent.putExtra("commonid", listEntities.get(position).getGoods_commonid());
                startActivity(intent);
            }
        });
        mListView.setOnLoadMoreListener(new YzzRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pages hold 10 items, so a count that is a multiple of 10 may have more. With 20
                // loaded, page 3 is requested; with 25, the last page was short and loading just
                // stops. An empty list also passes the check.
                if (listEntities != null && listEntities.size() % 10 == 0) {
                    mPage++;
                    getDataFromNet(true);
                } else {
                    mListView.finishLoad();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.common_goods_list_head:
                startActivity(new Intent(this, SearchActivity.class));
                finish();
                break;
            case R.id.window_left_layout:
            case R.id.window_right_sure:
                // getTypeStr must run first so the request carries the values just chosen in the
                // window.
                getTypeStr();
                getDataFromNet(false);
                mRightWindow.dismissWindow();
                break;
            case R.id.window_right_reset:
                // Reset does not reload. It clears the grids, area ids and price inputs, while
                // minPrice and maxPrice keep their old values until the next getTypeStr.
                reSet();

                break;
            default:

        }
    }

    private void reSet() {
        //重置规则，暂时为清空
        OriginFilterView.clearSelection();
        BornFilterView.clearSelection();

        origin = "";
        shippingArea = "";
        minPriceEt.setText("");
        maxPriceEt.setText("");

    }

    /**
     * 获取所有点击的type信息
     */
    public void getTypeStr() {
        // Until the area list has loaded, this reads only the prices and returns without touching
        // the area filters.
        if (areaList == null || areaList.getSheng() == null) {
            minPrice = minPriceEt.getText().toString();
            maxPrice = maxPriceEt.getText().toString();
            return;
        }
        // Both state lists and the sheng list are indexed with the same i, bounded by the origin
        // grid's size. This relies on both grids having received the same text list.
        List<Boolean> originListState = OriginFilterView.getListState();
        List<Boolean> BornListState = BornFilterView.getListState();
        StringBuilder originSb = new StringBuilder();

        StringBuilder BornSb = new StringBuilder();

        int originSize = originListState.size();
        for (int i = 0; i < originSize; i++) {
            if (originListState.get(i)) {
                originSb.append(areaList.getSheng().get(i).getAreaId()).append(",");
            }
            if (BornListState.get(i)) {
                BornSb.append(areaList.getSheng().get(i).getAreaId()).append(",");
            }
        }
        // Each id is followed by a comma, so the last comma is cut off: selecting areas with ids
        // 11 and 13 builds "11,13," and stores "11,13". No selection gives an empty string.
        if (originSb != null && originSb.length() > 0) {
            origin = originSb.substring(0, originSb.length() - 1);
        } else {
            origin = "";
        }
        if (BornSb != null && BornSb.length() > 0) {
            shippingArea = BornSb.substring(0, BornSb.length() - 1);
        } else {
            shippingArea = "";
        }
        minPrice = minPriceEt.getText().toString();
        maxPrice = maxPriceEt.getText().toString();
    }

    /**
     * Shows the window without waiting for the area list, which fills the grids when it arrives.
     */
    public void onFilterClick() {
        mRightWindow.showWindow(rightWindowLayout);
        // Area names load whenever the window opens while areaList is still null, so a failed load
        // is tried again on the next opening.
        if (areaList == null) {
            getAllAddressByFile();
        }
    }


    private void getAllAddressByFile() {
        // When this returns false, nothing loads here; the permission result for request code 2
        // then takes the file or HTTP path.
        if (FileUtil.openSDCardPermission(this)) {
            String allArea = FileUtil.getAddressFromSD("allarea.txt");
            // A missing or empty cache falls back to the server. A cache that parses to no sheng
            // list leaves the grids empty without a server call.
            if (!TextUtils.isEmpty(allArea)) {
                areaList = AreaParser.parseArea(allArea);
                if (areaList != null && areaList.getSheng() != null) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < areaList.getSheng().size(); i++) {
                        list.add(areaList.getSheng().get(i).getAreaName());
                    }
                    OriginFilterView.setTextList(list);
                    BornFilterView.setTextList(list);
                }
            } else {
                getAllAdressByHttp();
            }
        }
    }

    private void getAllAdressByHttp() {
        String url = ApiEndpoints.allAreaUrl;
        Map<String, String> params = new HashMap<String, String>();
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                // The response is cached only when both storage permissions are held, but it is
                // parsed and shown either way.
                if (!PermissionsChecker.lacksPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    FileUtil.address2SD(json, "allarea.txt");
                }
                areaList = AreaParser.parseArea(json);
                if (areaList != null && areaList.getSheng() != null) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < areaList.getSheng().size(); i++) {
                        list.add(areaList.getSheng().get(i).getAreaName());
                    }
                    OriginFilterView.setTextList(list);
                    BornFilterView.setTextList(list);
                }
            }

            @Override
            public void successState0(String errorMessage) {
                dismiss();
                stateOToast(errorMessage);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * With isUpdate true, the next page is appended quietly. With false, the load starts over: it
     * shows the dialog and empties the list at once, so stale rows vanish while the request runs.
     */
    private void getDataFromNet(final boolean isUpdate) {
        if (!isUpdate) {
            show();
            if (listEntities != null) {
                listEntities.clear();
                mListView.notifyDataChanged();
            }
        }
        String url = ApiEndpoints.searchProductUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("order", mOrder);
        // The multiple-of-10 check in the load-more listener relies on this page size of 10.
        params.put("pagesize", String.valueOf(10));
        params.put("page", String.valueOf(mPage));
        // Optional filters are sent only when non-empty, so cleared filters widen the search.
        if (!TextUtils.isEmpty(searchWords)) {
            params.put("search_words", searchWords);
        }
        if (!TextUtils.isEmpty(gcId)) {
            params.put("gc_id", gcId);
        }
        if (!TextUtils.isEmpty(origin)) {
            params.put("origin", origin);
        }
        if (!TextUtils.isEmpty(shippingArea)) {
            params.put("shipping_area", shippingArea);
        }
        if (!TextUtils.isEmpty(goods_id)) {
            params.put("goods_id", goods_id);
        }
        if (!TextUtils.isEmpty(minPrice)) {
            params.put("low_price", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            params.put("high_price", maxPrice);
        }
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                SearchGoodsListBean bean = Gson2Java.getInstance().get(json, SearchGoodsListBean.class);
                if (bean != null) {
                    // There are three cases. A load-more with items appends them. A fresh load
                    // with items replaces the list and hides the empty view. A fresh load with no
                    // items empties the list and shows the empty view. A load-more that returns
                    // nothing changes nothing, and a null bean skips finishLoad.
                    if (isUpdate && bean.getList() != null && bean.getList().size() > 0) {
                        listEntities.addAll(bean.getList());
                    } else if (!isUpdate && bean.getList() != null && bean.getList().size() > 0) {
                        listEntities.clear();
                        listEntities.addAll(bean.getList());
                        // Only unfiltered loads change isNeedShowTab, so a search that is empty
                        // because of area filters keeps the tabs shown and the filters reachable.
                        if (TextUtils.isEmpty(shippingArea) && TextUtils.isEmpty(origin)) {
                            isNeedShowTab = true;
                        }
                        setEmptyViewVisibility(false);
                    } else if (!isUpdate && (bean.getList() == null || bean.getList().size() == 0)) {
                        if (TextUtils.isEmpty(shippingArea) && TextUtils.isEmpty(origin)) {
                            isNeedShowTab = false;
                        }
                        listEntities.clear();
                        setEmptyViewVisibility(true);
                    }
                    mListView.finishLoad();
                }
                dismiss();
            }

            @Override
            public void successState0(String errorMessage) {
                dismiss();
                // Undoes the increment made by load-more so the next attempt asks for the same
                // page.
                if (isUpdate) {
                    mPage--;
                }
                mListView.finishLoad();
                stateOToast(errorMessage);
            }

            @Override
            public void failure(String error) {
                dismiss();
                if (isUpdate) {
                    mPage--;
                }
                mListView.finishLoad();
                errorToast(error);
            }
        });
    }

    /**
     * Hiding the empty view always shows the tabs; showing it hides them only when the last
     * unfiltered load came back empty.
     */
    private void setEmptyViewVisibility(Boolean show) {
        if (show) {
            layoutEmptySearch.setVisibility(View.VISIBLE);
            if (!isNeedShowTab) {
                mMyTab.setVisibility(View.GONE);
            }
        } else {
            layoutEmptySearch.setVisibility(View.GONE);
            mMyTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 2 is handled here. When the first permission is granted, the area list
            // is read from the cache file; otherwise it is fetched over HTTP. An empty result
            // array does nothing.
            case 2:
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        getAllAddressByFile();
                    } else {
                        getAllAdressByHttp();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param position tab的位置
     */
    @Override
    public void onSelect(View child, int position) {
        mPage = 1;
        switch (position) {
            case 0:
                mOrder = "ZONG_HE";
                getDataFromNet(false);
                break;
            case 1:
                mOrder = "POPULAR";
                getDataFromNet(false);
                break;
            // Opens the filter window, marks the filter tab active and reloads with whatever filter
            // values were last read; the chosen filters load when the window is confirmed.
            case 3:
                onFilterClick();
                filterImageView.setImageResource(R.mipmap.icon_filter_checked);
                filterTextView.setTextColor(getResources().getColor(R.color.color_1f961b));
                getDataFromNet(false);
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the filter tab again reopens the window and keeps it highlighted, but does not
     * reload.
     */
    @Override
    public void onReSelect(View child, int position) {
        mPage = 1;
        if (position == 3) {
            onFilterClick();
            filterImageView.setImageResource(R.mipmap.icon_filter_checked);
            filterTextView.setTextColor(getResources().getColor(R.color.color_1f961b));
        }
    }

    @Override
    public void onUnSelect(View child, int position) {
        mPage = 1;
        // Leaving the filter tab or the price tab restores its icon and its dark grey text.
        if (position == 3) {
            filterImageView.setImageResource(R.mipmap.icon_filter_unchecked);
            filterTextView.setTextColor(0xFF333333);
        }
        if (position == 2) {
            priceImageView.setImageResource(R.mipmap.icon_price_black);
            priceTextView.setTextColor(0xFF333333);
        }
    }

    /**
     * The price tab toggles direction: up sorts ascending and down sorts descending. Each
     * direction resets to page 1, reloads and marks the tab green.
     */
    @Override
    public void onUpSelect(View child, int position) {
        if (position == 2) {
            mOrder = "PRICE_ASC";
            mPage = 1;
            getDataFromNet(false);
            priceImageView.setImageResource(R.mipmap.icon_price_up);
            priceTextView.setTextColor(0xFF1F961B);
        }
    }

    @Override
    public void onDownSelect(View child, int position) {
        if (position == 2) {
            mOrder = "PRICE_DESC";
            mPage = 1;
            getDataFromNet(false);
            priceImageView.setImageResource(R.mipmap.icon_price_down);
            priceTextView.setTextColor(0xFF1F961B);
        }
    }


}
