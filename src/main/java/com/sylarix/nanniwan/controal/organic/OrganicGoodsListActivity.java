/*
 * Shows a paged list of organic products fetched by POST, filtered by the search words and
 * category id taken from the launching Intent. onInit reads those extras, fills the search bar and
 * then calls initList, which wires the adapter to the shared listEntities list and starts the
 * first load. Pulling for more bumps mPage and appends the next page, while the first load
 * replaces the list or shows the empty layout. getDataFromNet turns each server product into the
 * list entity type the adapter uses, and rolls the page counter back when a load-more request
 * fails. Tapping the search bar opens the search screen and closes this one.
 */
package com.sylarix.nanniwan.controal.organic;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.MyCommonGoodsListForRecycleAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.organic.SearchProductBean;
import com.sylarix.nanniwan.bean.search.SearchGoodsListBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.navigate.SearchActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Des:有机产品列表
 */
public class OrganicGoodsListActivity extends BaseHttpActivity {

    /**
     * Backing list given to the adapter: network callbacks clear or append to it, and item clicks
     * index into it by adapter position.
     */
    private List<SearchGoodsListBean.ListEntity> listEntities;
    @BindView(id = R.id.common_goods_list_lv)
    private YzzRecycleView mListView;
    private MyCommonGoodsListForRecycleAdapter mMyCommonGoodsListAdapter;
    private String searchWords;
    /**
     * One-based page number sent as "page"; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int mPage = 1;
    /**
     * Category id from the "gcId" extra; the default -1 means no category, and only values above 0
     * are sent.
     */
    private int gcId = -1;
    @BindView(id = R.id.layout_empty_search)
    private View layoutEmptySearch;
    @BindView(id = R.id.search_layout)
    private View searchLayout;

    @Override
    public void initTitle() {

    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_organicgoodslist);
    }

    @Override
    public void onInit() {
        super.onInit();
        if (getIntent() != null) {
            searchWords = getIntent().getStringExtra("search_words");
            gcId = getIntent().getIntExtra("gcId", -1);
        }
        initSearchEdit();
        initList();
    }

    private void initSearchEdit() {
        // The search bar is pre-filled only when search words were passed in; otherwise the
        // layout's own text stays.
        if (!StringUtil.isEmpty(searchWords)) {
            TextView tv = (TextView) searchLayout.findViewById(R.id.serch_words);
            tv.setText(searchWords);
        }
        LinearLayout linearLayout = (LinearLayout) searchLayout.findViewById(R.id.common_goods_list_head);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrganicGoodsListActivity.this, SearchActivity.class);
                intent.putExtra("is_from_organic", true);
                startActivity(intent);
                // Finishing means this list does not stay beneath the search screen that replaces
                // it.
                finish();
            }
        });
    }

    public void initList() {
        listEntities = new ArrayList<>();
        mMyCommonGoodsListAdapter = new MyCommonGoodsListForRecycleAdapter(this);
        mMyCommonGoodsListAdapter.setGoodsList(listEntities);
        mMyCommonGoodsListAdapter.setSplitPrice(false);
        mListView.setMAdapter(mMyCommonGoodsListAdapter);
        mListView.setupLayoutManager(new LinearLayoutManager(this), 3);
        mListView.addItemDecoration(new SpaceItemDecoration(this, 1));
        mListView.setNeedFootFresh(true);
        mListView.setNeedHeadFresh(true);
        mListView.setOnItemClickListener(new YzzRecycleView.OnItemClickListener() {
            @Override
            public void onclick(View view, int position) {
                Intent intent = new Intent(OrganicGoodsListActivity.this, GoodsInfoActivity.class);
                // goods_commonid holds the product's goods_id (set in getDataFromNet), so this
                // passes the product id to the detail screen.
                intent.putExtra("goods_id", listEntities.get(position).getGoods_commonid());
                startActivity(intent);
            }
        });
        mListView.setOnLoadMoreListener(new YzzRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // only a full page of 10 means there may be more to load
                if (listEntities == null || listEntities.size() % 10 != 0) {
                    // A partial page means the server has run out; for example 25 items gives 25 %
                    // 10 = 5, so loading stops, while 20 items gives 0 and page 3 is requested.
                    mListView.loadComplete();
                    return;
                } else {
                    // Raised before the request so that the "page" parameter carries the next
                    // page.
                    mPage++;
                    getDataFromNet(true);
                }
            }
        });
        // The first load runs as a refresh (isUpdate false), so its results replace the list
        // contents.
        getDataFromNet(false);
    }

    /**
     * Posts one page request; isUpdate true appends to the list (load more), false replaces it
     * (first load).
     */
    private void getDataFromNet(final boolean isUpdate) {
        String url = ApiEndpoints.organicSearchProductListAltUrl;
        // Each of the three callbacks calls dismiss(), so this indicator is closed on every
        // outcome.
        show();
        Map<String, String> params = new HashMap<>();
        // The page size of 10 must match the 10 in the load-more check, or that check would
        // misjudge whether a page was full.
        params.put("pagesize", String.valueOf(10));
        params.put("page", String.valueOf(mPage));
        params.put("orderType", "1");
        if (gcId > 0)
            params.put("gcId", String.valueOf(gcId));

        if(!TextUtils.isEmpty(searchWords)){
            params.put("keyWords",searchWords);
        }

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                SearchProductBean bean = Gson2Java.getInstance().get(response, SearchProductBean.class);
                List<SearchProductBean.OVProductListBean> products = bean.getOVProductList();
                // Load-more with results: the entities are appended after the existing ones;
                // load-more with no results changes nothing.
                if (isUpdate && products != null && products.size() > 0) {

                    for (int i = 0; i < products.size(); i++) {
                        SearchGoodsListBean.ListEntity entity = new SearchGoodsListBean.ListEntity();
                        entity.setGoods_img(products.get(i).getGoods_img());
                        entity.setGoods_name(products.get(i).getGoods_name());
                        // Numeric fields such as price, market price, organic flag and id are
                        // turned into text with + "".
                        entity.setPrice_lowest(products.get(i).getGoods_price() + "");
                        entity.setStore_type("0");
                        entity.setMarket_price(products.get(i).getMarket_price() + "");
                        entity.setIs_organic(products.get(i).getIs_organic()+"");
                        entity.setGoods_commonid(products.get(i).getGoods_id() + "");
                        entity.setGoods_spec(products.get(i).getGoods_spec());
                        listEntities.add(entity);
                    }

                } else if (!isUpdate && products != null && products.size() > 0) {
                    // Cleared first so that a refresh shows only the new page.
                    listEntities.clear();
                    for (int i = 0; i < products.size(); i++) {
                        SearchGoodsListBean.ListEntity entity = new SearchGoodsListBean.ListEntity();
                        entity.setGoods_img(products.get(i).getGoods_img());
                        entity.setGoods_name(products.get(i).getGoods_name());
                        entity.setPrice_lowest(products.get(i).getGoods_price() + "");
                        entity.setStore_type("0");
                        entity.setMarket_price(products.get(i).getMarket_price() + "");
                        entity.setIs_organic(products.get(i).getIs_organic()+"");
                        entity.setGoods_commonid(products.get(i).getGoods_id() + "");
                        entity.setGoods_spec(products.get(i).getGoods_spec());
                        listEntities.add(entity);
                    }
                } else if (!isUpdate && (products == null || products.size() == 0)) {
                    // An empty first load clears the list and swaps in the empty-search layout.
                    listEntities.clear();
                    setEmptyViewVisibility(true);
                }
                // Ends the list's loading state whichever branch ran, so further loads can be
                // triggered.
                mListView.loadComplete();
            }

            @Override
            public void successState0(String message) {
                dismiss();
                if (isUpdate) {
                    // Undoes the increment from onLoadMore so that the same page is requested
                    // again next time.
                    mPage--;
                }
                mListView.loadComplete();
                stateOToast(message);
            }

            @Override
            public void failure(String message) {
                dismiss();
                if (isUpdate) {
                    mPage--;
                }
                mListView.loadComplete();
                errorToast(message);
            }
        });
    }


    /**
     * Shows either the list or the empty-search layout, never both.
     */
    private void setEmptyViewVisibility(Boolean empty) {
        if (empty) {
            mListView.setVisibility(View.GONE);
            layoutEmptySearch.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            layoutEmptySearch.setVisibility(View.GONE);
        }
    }
}
