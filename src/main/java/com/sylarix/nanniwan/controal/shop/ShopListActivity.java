/*
 * Lists the stores that match a search phrase passed in the launching Intent, with tabs for sort
 * order and page-by-page loading. getDataFromNet is the single loader for every request: with
 * isUpdate false it clears the shared mList and shows the loading dialog, and with isUpdate true
 * it appends the next page. The is_from_organic extra picks the endpoint. The organic search reply
 * is mapped by hand into SearchShopListBean items, while the regular search reply is parsed
 * directly and carries the tab's sort key. The load-more handler advances mPage before a request,
 * and a failed append rolls it back. Tapping the search bar reopens SearchActivity and closes this
 * screen.
 */
package com.sylarix.nanniwan.controal.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.ShopListAdapterForRecycleView;
import com.sylarix.nanniwan.parser.ShopInfoParser;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.organic.SearchShopBean;
import com.sylarix.nanniwan.bean.search.SearchShopListBean;
import com.sylarix.nanniwan.controal.navigate.SearchActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.TabLayout;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 店铺列表
 *
 */
public class ShopListActivity extends BaseHttpActivity implements
        TabLayout.TabSelectListener {

    @BindView(id = R.id.shop_tab)
    private TabLayout mTabLayout;
    @BindView(id = R.id.shop_list_gv)
    private YzzRecycleView myListView;
    @BindView(id = R.id.search_layout)
    private View searchLayout;
    @BindView(id = R.id.layout_empty_search)
    private View layoutEmptySearch;

    /**
     * One-based page number sent as page. Tab callbacks reset it to 1, load-more increments it,
     * and a failed append decrements it again.
     */
    private int mPage = 1;
    /**
     * Sort key sent only to the regular search. onSelect maps tab index 0, 1 and 2 to it, while
     * the organic request always sends orderType 1 instead.
     */
    private String mOrder = "ZONG_HE";

    /**
     * The same list instance is given to the adapter in initList, so every load mutates it in
     * place.
     */
    private List<SearchShopListBean> mList;
    private String searchWords;
    /**
     * Chooses the endpoint in getDataFromNet and is passed back to SearchActivity when the search
     * bar is tapped.
     */
    private boolean isFromOrganic = false;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_shoplist);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onInit() {
        super.onInit();
        // The loading dialog cannot be dismissed by the user, so it stays until a callback calls
        // dismiss.
        dialogLoading.setCancelable(false);
        // Tabs and the list are set up first, so mList exists before the first request writes into
        // it.
        initTab();
        initList();
        Intent intent = getIntent();
        if (intent != null) {
            searchWords = intent.getStringExtra("search_words");
            isFromOrganic = intent.getBooleanExtra("is_from_organic", false);
        }
        // Without search words no request is sent, and the list stays empty.
        if (!TextUtils.isEmpty(searchWords)) {
            getDataFromNet(false);
        }

        initSearchEdit();
    }

    /**
     * 绑定搜索框
     */
    private void initSearchEdit() {
        TextView tv_keywords = (TextView) searchLayout
                .findViewById(R.id.serch_words);
        if (!StringUtil.isEmpty(searchWords)) {
            tv_keywords.setText(searchWords);
        }

        LinearLayout layout_head = (LinearLayout) searchLayout
                .findViewById(R.id.common_goods_list_head);

        // The click reopens the search screen with the same organic flag and finishes this
        // activity, so Back does not return to the old results.
        layout_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ShopListActivity.this, SearchActivity.class);
                intent.putExtra("is_from_organic", isFromOrganic);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initList() {
        final ShopListAdapterForRecycleView adapter = new ShopListAdapterForRecycleView(ShopListActivity.this);

        // Enables both the footer and header refresh areas of the list widget.
        myListView.setNeedFootFresh(true);
        myListView.setNeedHeadFresh(true);
        myListView.addItemDecoration(new SpaceItemDecoration(this, 1));
        // A LinearLayoutManager gives a single-column vertical list.
        myListView.initLayoutManager(new LinearLayoutManager(this), 1);

        mList = new ArrayList<>();
        adapter.setStoreList(mList);
        myListView.setMAdapter(adapter);

        myListView.setOnItemClickListener(new YzzRecycleView.OnItemClickListener() {
            @Override
            public void onclick(View view, int position) {

            }
        });


        // The size check relies on pages of 10. For example, 20 items means two full pages, so
        // page 3 is requested, while 25 items means the last page was short and loading stops. An
        // empty list also passes the check because 0 % 10 is 0.
        myListView.setOnLoadMoreListener(new YzzRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 满页时才继续加载下一页
                if (mList != null && mList.size() % 10 == 0) {
                    mPage++;
                    getDataFromNet(true);
                } else {
                    myListView.loadComplete();
                }
            }
        });
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // The order of these titles must match the indexes that onSelect maps to sort keys.
        String[] mStringsTab = getResources().getStringArray(
                R.array.titles_shoplist_tab);
        if (mStringsTab != null) {
            List<String> tabList = new ArrayList<>();
            for (String value : mStringsTab) {
                tabList.add(value);
            }
            mTabLayout.setTitles(tabList).setTabSelectListener(this).build();
        }
    }

    // 设置空数据界面是否显示
    private void setEmptyViewVisibility(Boolean isShow) {
        // The empty-results view takes the place of the tab bar, and the two are always toggled in
        // opposite directions.
        if (isShow) {
            layoutEmptySearch.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
        } else {
            layoutEmptySearch.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getDataFromNet(final boolean isUpdate) {
        // A fresh load empties the list and refreshes the widget before the request, so the old
        // results disappear at once.
        if (!isUpdate) {
            show();
            if (mList != null) {
                mList.clear();
                myListView.refreshList();
            }
        }
        // With empty search words nothing is requested in either mode.
        if (!TextUtils.isEmpty(searchWords)) {
            if (isFromOrganic) {
                String url = ApiEndpoints.organicSearchShopListUrl;
                Map<String, String> params = new HashMap<String, String>();
                // A page size of 10 is what the load-more check divides by.
                params.put("pagesize", String.valueOf(10));
                params.put("page", String.valueOf(mPage));
                params.put("orderType", "1");
                if (!TextUtils.isEmpty(searchWords)) {
                    params.put("keyWords", searchWords);
                }
                doPost(url, params, new JsonCallback() {
                    @Override
                    public void successState1(String response) {
                        dismiss();
                        // The organic reply is parsed with Gson into SearchShopBean and then
                        // converted item by item into the list's bean type.
                        SearchShopBean bean = Gson2Java.getInstance().get(response, SearchShopBean.class);
                        List<SearchShopBean.OVShopListBean> shopList = bean.getOVShopList();
                        // In append mode the converted stores are added after the existing ones.
                        // An append that returns no stores leaves the list unchanged.
                        if (isUpdate && shopList != null && shopList.size() > 0) {
                            for (int i = 0; i < shopList.size(); i++) {
                                SearchShopListBean item = new SearchShopListBean();
                                List<SearchShopListBean.Top3> top3List = new ArrayList<SearchShopListBean.Top3>();
                                // Store id and goods count are converted to String by
                                // concatenation with "".
                                item.setStore_id(shopList.get(i).getStore_id() + "");
                                item.setStore_name(shopList.get(i).getStore_name());
                                item.setStore_logo(shopList.get(i).getStore_logo());
                                item.setGc_ids(shopList.get(i).getGc_ids());
                                item.setTotal(shopList.get(i).getGoods_amount() + "");

                                List<SearchShopBean.OVShopListBean.OvproductListBean> productList = shopList.get(i).getOvproductList();
                                if (productList != null && productList.size() > 0) {
                                    String title = "";
                                    String goods_price = "";
                                    for (int j = 0; j < productList.size(); j++) {
                                        // Every product whose is_organic is 1 becomes a Top3 entry
                                        // holding its image and price. The loop does not stop at
                                        // three entries.
                                        if (productList.get(j).getIs_organic() == 1) {
                                            title = productList.get(j).getGoods_img();
                                            goods_price = productList.get(j).getGoods_price() + "";
                                            SearchShopListBean.Top3 three = new SearchShopListBean.Top3();
                                            three.setGoods_img(title);
                                            three.setPrice_lowest(goods_price);
                                            top3List.add(three);
                                        }
                                    }
                                    // Top3 is set only when at least one organic product was
                                    // found. Otherwise the item keeps whatever the bean holds by
                                    // default.
                                    if (top3List.size() > 0) {
                                        item.setTop3(top3List);
                                    }
                                }
                                mList.add(item);
                            }
                        } else if (!isUpdate && shopList != null && shopList.size() > 0) {
                            // In a fresh load the list is replaced and the tab bar shown again.
                            mList.clear();
                            for (int i = 0; i < shopList.size(); i++) {
                                SearchShopListBean item = new SearchShopListBean();
                                List<SearchShopListBean.Top3> top3List = new ArrayList<SearchShopListBean.Top3>();
                                item.setStore_id(shopList.get(i).getStore_id() + "");
                                item.setStore_name(shopList.get(i).getStore_name());
                                item.setStore_logo(shopList.get(i).getStore_logo());
                                item.setGc_ids(shopList.get(i).getGc_ids());
                                item.setTotal(shopList.get(i).getGoods_amount() + "");

                                List<SearchShopBean.OVShopListBean.OvproductListBean> productList = shopList.get(i).getOvproductList();
                                if (productList != null && productList.size() > 0) {
                                    String title = "";
                                    String goods_price = "";
                                    for (int j = 0; j < productList.size(); j++) {
                                        if (productList.get(j).getIs_organic() == 1) {
                                            title = productList.get(j).getGoods_img();
                                            goods_price = productList.get(j).getGoods_price() + "";
                                            SearchShopListBean.Top3 three = new SearchShopListBean.Top3();
                                            three.setGoods_img(title);
                                            three.setPrice_lowest(goods_price);
                                            top3List.add(three);
                                        }
                                    }
                                    if (top3List.size() > 0) {
                                        item.setTop3(top3List);
                                    }
                                }
                                mList.add(item);
                            }
                            setEmptyViewVisibility(false);
                        } else if (!isUpdate && (shopList == null || shopList.size() == 0)) {
                            mList.clear();
                            setEmptyViewVisibility(true);
                        }
                        // The footer loading state is ended after every successful reply.
                        myListView.loadComplete();
                    }

                    @Override
                    public void successState0(String response) {
                        dismiss();
                        if (isUpdate) {
                            // Undoing the increment made in onLoadMore means the next scroll
                            // requests the same page again.
                            mPage--;
                        }
                        myListView.loadComplete();
                        stateOToast(response);
                    }

                    @Override
                    public void failure(String response) {
                        dismiss();
                        if (isUpdate) {
                            mPage--;
                        }
                        myListView.loadComplete();
                        errorToast(response);
                    }
                });

            } else {
                // The regular search sends the current mOrder, so switching tabs changes the sort
                // of the results.
                String url = ApiEndpoints.searchShopUrl;
                Map<String, String> params = new HashMap<String, String>();
                params.put("page", String.valueOf(mPage));
                params.put("pagesize", String.valueOf(10));
                params.put("order", mOrder);
                params.put("search_words", searchWords);
                doPost(url, params, new JsonCallback() {

                    @Override
                    public void successState1(String response) {
                        // The parser may return null, in which case none of the branches run.
                        List<SearchShopListBean> tempList = ShopInfoParser
                                .parseSearchShopList(response);

                        if (tempList != null) {
                            if (isUpdate && tempList != null
                                    && tempList.size() > 0) {
                                mList.addAll(tempList);
                            } else if (!isUpdate && tempList != null
                                    && tempList.size() > 0) {
                                mList.clear();
                                mList.addAll(tempList);
                                setEmptyViewVisibility(false);
                            } else if (!isUpdate
                                    && (tempList == null || tempList.size() == 0)) {
                                mList.clear();
                                setEmptyViewVisibility(true);
                            }

                            // loadComplete is reached only when the parser returned a list, while
                            // dismiss below runs in every case.
                            myListView.loadComplete();
                        }
                        dismiss();
                    }

                    @Override
                    public void successState0(String response) {
                        dismiss();
                        if (isUpdate) {
                            mPage--;
                        }
                        myListView.loadComplete();
                        stateOToast(response);
                    }

                    @Override
                    public void failure(String response) {
                        dismiss();
                        if (isUpdate) {
                            mPage--;
                        }
                        myListView.loadComplete();
                        errorToast(response);
                    }
                });
            }
        }
    }

    @Override
    public void onSelect(View v, int index) {
        // The page is reset before mapping the index. An index outside 0 to 2 keeps the previous
        // order, and a fresh load follows.
        mPage = 1;
        switch (index) {
            case 0:
                mOrder = "ZONG_HE";
                break;
            case 1:
                mOrder = "POPULAR";
                break;
            case 2:
                mOrder = "CREDIT";
                break;
        }

        getDataFromNet(false);
    }

    /**
     * Reselecting a tab only resets the page and does not reload.
     */
    @Override
    public void onReSelect(View v, int index) {
        mPage = 1;
    }

    /**
     * Unselecting a tab likewise only resets the page.
     */
    @Override
    public void onUnSelect(View v, int index) {
        mPage = 1;
    }

    /**
     * Required by TabSelectListener, and it does nothing here.
     */
    @Override
    public void onUpSelect(View v, int index) {

    }

    /**
     * Also required by TabSelectListener and does nothing.
     */
    @Override
    public void onDownSelect(View v, int index) {

    }

}
