/*
 * Shows a paged list of goods that can be sorted by popularity, price or newness, searched by
 * keyword, and opened in a goods detail screen on tap. Intent extras choose the source: an empty
 * or "0" range_type queries the general goods endpoint, and any other value queries the coupon
 * goods endpoint with category or product ids. Tab changes, search submits and scrolling to the
 * bottom set mPage and mSortType and then call one of the two loaders. A first-page load clears
 * mList and a later page appends to it. Both loaders share the search fields, so a typed term is
 * sent once and then carried through its later pages.
 */
package com.sylarix.nanniwan.controal.selfsupport;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.SelfSupportListAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.self_support.ClassGoodsBean;
import com.sylarix.nanniwan.bean.self_support.RespSelfGoodsListInfoBean;
import com.sylarix.nanniwan.bean.self_support.SelfSupportGoodsBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfSupportHomeActivity extends BaseHttpActivity {

    private SelfSupportListAdapter listAdapter;
    /**
     * This is the one list handed to the adapter. Loaders clear it or append to it, then pass it
     * to setGoodsList again so the view refreshes.
     */
    private List<SelfSupportGoodsBean> mList;
    private List<ClassGoodsBean> mClassList;
    /**
     * Sort key sent as order or order_type. It is POP, PRI_UP, PRI_DOWN or NEW, and only the tabs
     * set it.
     */
    private String mSortType = "POP";
    /**
     * Page number, starting at 1. It goes back to 1 for every fresh query, rises with each
     * load-more, and drops back when that load fails.
     */
    private int mPage = 1;
    @org.kymjs.kjframe.ui.BindView(id = R.id.serch_words_et)
    private EditText searchEt;
    @org.kymjs.kjframe.ui.BindView(id = R.id.empty_layout)
    private View emptyLayout;
    @org.kymjs.kjframe.ui.BindView(id = R.id.self_support_lv)
    private YzzRecycleView mRecycleView;
    /**
     * Set by a search submit and cleared by the first loader call that sends searchWords.
     */
    private boolean isSearch = false;
    private String searchWords;
    /**
     * Words of the current search, sent again with load-more requests.
     */
    private String pagingSearchWords = "";
    @org.kymjs.kjframe.ui.BindView(id = R.id.tl_self_support)
    private TabLayout tlSelfSupport;
    /**
     * Views inside the custom price tab, recolored to show the current price direction.
     */
    private ImageView priceImageView;
    private TextView priceTextView;
    /**
     * Filled from intent extras in initIntent. range_type picks the endpoint, gc_ids goes with
     * range_type 1 and product_ids with 2. coupon_show is passed to the general list request only
     * when non-empty.
     */
    String range_type = "";
    String gc_ids = "";
    String product_ids = "";
    String coupon_show = "";

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_self_support_home);
    }

    @Override
    public void initTitle() {

    }


    @Override
    public void onInit() {
        super.onInit();
        // initIntent must run before initTab, because initTab ends with a select that triggers a
        // load, and that load reads range_type.
        initIntent();
        initSearchEt();
        initTab();
        initList();
    }

    private void initIntent() {
        if (getIntent() != null) {
            // getStringExtra returns null for a missing extra, so these fields can end up null
            // rather than keeping their empty defaults.
            range_type = getIntent().getStringExtra("range_type");
            gc_ids = getIntent().getStringExtra("gc_ids");
            product_ids = getIntent().getStringExtra("product_ids");
            coupon_show = getIntent().getStringExtra("coupon_show");
        }
    }


    private void initSearchEt() {
        searchEt.setHint(getString(R.string.search_self_support_products));
        searchEt.setHintTextColor(getResources().getColor(R.color.text_black_777777));
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query. mPage goes back to 1 so the
                // results replace the current list instead of extending it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPage = 1;
                    isSearch = true;
                    searchWords = searchEt.getText().toString().trim();
                    // Same routing as getRespSelfGoodsList(): an empty or "0" range_type uses the
                    // general list, and any other value uses the coupon goods list.
                    if (StringUtil.isEmpty(range_type)) {
                        getRespSelfGoodsList("", false, false);
                    } else if ("0".equals(range_type)) {
                        getRespSelfGoodsList("", false, false);
                    } else {
                        getCouponGoods(false);
                    }
                }
                // Returning false reports the editor action as not consumed.
                return false;
            }
        });
    }

    private void initTab() {
        // The price tab gets an inflated view with a label and an arrow icon, so its sort
        // direction can be shown.
        View tabView = LayoutInflater.from(this).inflate(R.layout.common_price_top_down, null);
        priceTextView = (TextView) tabView.findViewById(R.id.common_goods_list_cb_price);
        priceImageView = (ImageView) tabView.findViewById(R.id.common_goods_list_img_top);
        priceTextView.setText(getString(R.string.price));

        // The hot tab is added already selected, before the listener is attached, so adding it
        // loads nothing.
        tlSelfSupport.addTab(tlSelfSupport.newTab().setText(getString(R.string.hot)), true);
        tlSelfSupport.addTab(tlSelfSupport.newTab().setCustomView(tabView));
        tlSelfSupport.addTab(tlSelfSupport.newTab().setText(getString(R.string.new_goods)));

        tlSelfSupport.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentPosition = tab.getPosition();
                mPage = 1;
                switch (currentPosition) {
                    case 0:
                        mSortType = "POP";
                        break;
                    case 1:
                        // Selecting the price tab from another tab always starts with ascending
                        // price and a highlighted up arrow.
                        mSortType = "PRI_UP";
                        priceImageView.setImageResource(R.mipmap.icon_price_up);
                        priceTextView.setTextColor(getResources().getColor(R.color.color_1f961b));
                        break;
                    case 2:
                        mSortType = "NEW";

                        break;
                }
                // Each tab change reloads page 1 with the new sort.
                getRespSelfGoodsList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Only the price tab has custom styling, and it goes back to the black icon and
                // dark text when another tab is chosen.
                int currentPosition = tab.getPosition();
                if (currentPosition == 1) {
                    priceImageView.setImageResource(R.mipmap.icon_price_black);
                    priceTextView.setTextColor(getResources().getColor(R.color.color_333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int currentPosition = tab.getPosition();
                mPage = 1;
                switch (currentPosition) {
                    case 0:
                        mSortType = "POP";
                        break;
                    case 1:
                        // Tapping the already-selected price tab flips the direction. PRI_UP
                        // becomes PRI_DOWN, and any other value becomes PRI_UP, so three taps
                        // after selecting give DOWN, UP, DOWN.
                        if (mSortType.equals("PRI_UP")) {
                            mSortType = "PRI_DOWN";
                            priceImageView.setImageResource(R.mipmap.icon_price_down);
                            priceTextView.setTextColor(getResources().getColor(R.color.color_1f961b));
                        } else {
                            mSortType = "PRI_UP";
                            priceImageView.setImageResource(R.mipmap.icon_price_up);
                            priceTextView.setTextColor(getResources().getColor(R.color.color_1f961b));
                        }
                        break;
                    case 2:
                        mSortType = "NEW";

                        break;
                }
                // Reselecting any tab also reloads page 1, so tapping hot or new again refreshes
                // the list.
                getRespSelfGoodsList();
            }
        });
        // Tab 0 is already selected, so TabLayout dispatches onTabReselected here. That runs the
        // first page-1 load with POP.
        tlSelfSupport.getTabAt(0).select();
    }

    private void initList() {
        mList = new ArrayList<>();
        listAdapter = new SelfSupportListAdapter(this);
        mRecycleView.initLayoutManager(new LinearLayoutManager(this), 1);
        // Footer loading is on for paging and header refresh is off. New data arrives only through
        // tabs, search and load-more.
        mRecycleView.setNeedFootFresh(true);
        mRecycleView.setNeedHeadFresh(false);
        mRecycleView.setMAdapter(listAdapter);

        listAdapter.setGoodsList(mList);

        mRecycleView.setOnItemClickListener(new YzzRecycleView.OnItemClickListener() {
            @Override
            public void onclick(View view, int position) {
                // position indexes mList, the same list the adapter shows.
                SelfSupportGoodsBean selfSupportGoodsBean = mList.get(position);

                if (selfSupportGoodsBean != null) {
                    Intent intent = new Intent(SelfSupportHomeActivity.this, GoodsInfoActivity.class);
                    // commonid is always passed, and goods_id only when the item has a non-empty
                    // lowest-price id.
                    intent.putExtra("commonid", selfSupportGoodsBean.getGoods_commonid());
                    if (!StringUtil.isEmpty(selfSupportGoodsBean.getId_lowest())) {
                        intent.putExtra("goods_id", selfSupportGoodsBean.getId_lowest());
                    }
                    startActivity(intent);
                }
            }
        });

        mRecycleView.setOnLoadMoreListener(new YzzRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A page holds 10 items; a partial page means there is nothing more to load
                if (mList == null || mList.size() % 10 != 0) {
                    mRecycleView.finishLoadMore();
                    return;
                }
                // The page advances whichever item is visible: after two full pages (20 items),
                // mPage goes from 2 to 3.
                mPage++;
                // Load-more uses the same range_type routing as a fresh load, with the load-more
                // flag set so results are appended.
                if (StringUtil.isEmpty(range_type)) {
                    getRespSelfGoodsList("", false, true);
                } else if ("0".equals(range_type)) {
                    getRespSelfGoodsList("", false, true);
                } else {
                    getCouponGoods(true);
                }

            }
        });
    }


    /**
     * Routes a fresh, non-load-more request to the endpoint chosen by range_type.
     */
    private void getRespSelfGoodsList() {
        if (StringUtil.isEmpty(range_type)) {
            getRespSelfGoodsList("", false, false);
        } else if ("0".equals(range_type)) {
            getRespSelfGoodsList("", false, false);
        } else {
            getCouponGoods(false);
        }
    }

    /**
     * Queries the general goods endpoint for page mPage, 10 items per page, in mSortType order. A
     * non-empty classId adds a class_id filter. A fresh load empties the list and resets the
     * footer before the request, while load-more appends to the existing list.
     */
    private void getRespSelfGoodsList(String classId, boolean showAll, final boolean isLoadmore) {
        if (!isLoadmore) {
            show();
            if (mList != null) {
                // Clearing before the response shows an empty list while loading. resetLoadMore
                // readies the footer for a new run of pages.
                mList.clear();
                listAdapter.setGoodsList(mList);
                mRecycleView.resetLoadMore();
            }
        }

        String url = ApiEndpoints.ourIndexUrl;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("pagesize", String.valueOf(10));
        params.put("order", mSortType);
        // The search term is taken once. The flag, the stored words and the field are cleared;
        // later pages keep sending the same words, while tab changes query without them.
        if (isSearch && !StringUtil.isEmpty(searchWords)) {
            params.put("search_words", searchWords);
            pagingSearchWords = searchWords;
            isSearch = false;
            searchWords = "";
            searchEt.setText("");
        } else if (isLoadmore && !StringUtil.isEmpty(pagingSearchWords)) {
            params.put("search_words", pagingSearchWords);
        } else {
            pagingSearchWords = "";
        }
        if (!TextUtils.isEmpty(classId)) {
            params.put("class_id", classId);
        }
        // is_distributor is always sent as 0.
        params.put("is_distributor", String.valueOf("0"));
        if (!StringUtil.isEmpty(coupon_show)) {
            params.put("coupon_show", coupon_show);
        }
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String msg) {
                // The empty view is hidden first and shown again only when a first page comes back
                // with no items.
                setEmptyViewVisibility(false);
                RespSelfGoodsListInfoBean respSelfGoodsListInfoBean = Gson2Java.getInstance().get(msg, RespSelfGoodsListInfoBean.class);
                // Load-more with data appends, and load-more with no data leaves mList unchanged.
                // A fresh load with no data shows the empty view, and a fresh load with data fills
                // the cleared list.
                if (isLoadmore && respSelfGoodsListInfoBean != null
                        && respSelfGoodsListInfoBean.getData() != null
                        && respSelfGoodsListInfoBean.getData().size() > 0) {
                    mList.addAll(respSelfGoodsListInfoBean.getData());
                } else if (!isLoadmore && (respSelfGoodsListInfoBean == null
                        || respSelfGoodsListInfoBean.getData() == null
                        || respSelfGoodsListInfoBean.getData().size() == 0)) {
                    setEmptyViewVisibility(true);
                } else if (!isLoadmore && respSelfGoodsListInfoBean != null && respSelfGoodsListInfoBean.getData() != null) {
                    mList.addAll(respSelfGoodsListInfoBean.getData());
                }
                listAdapter.setGoodsList(mList);
                // finishLoadMore and dismiss run in all three cases, so the footer and progress
                // indicator are closed after any successful reply.
                mRecycleView.finishLoadMore();
                dismiss();
            }

            @Override
            public void successState0(String msg) {
                if (isLoadmore) {
                    // Undoes the mPage++ from onLoadMore so the next scroll asks for the same page
                    // again. For example, a failed page 3 drops mPage to 2, and the retry raises
                    // it back to 3.
                    mPage--;
                    mRecycleView.finishLoadMore();
                }
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String exception) {
                if (isLoadmore) {
                    // Same page rollback as for a state-0 reply, so a network failure can also be
                    // retried by scrolling.
                    mPage--;
                    mRecycleView.finishLoadMore();
                }
                dismiss();
                errorToast(exception);
            }
        });
    }

    /**
     * true shows the empty layout in place of the list, and false does the reverse.
     */
    private void setEmptyViewVisibility(boolean visibility) {
        if (visibility) {
            emptyLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queries the coupon goods endpoint for goods within a coupon's range. It clears and appends
     * like getRespSelfGoodsList, but sends the search term as goods_name_like and the sort as
     * order_type, with no page size.
     */
    private void getCouponGoods(final boolean isLoadmore) {
        if (!isLoadmore) {
            show();
            if (mList != null) {
                mList.clear();
                listAdapter.setGoodsList(mList);
                mRecycleView.resetLoadMore();
            }
        }

        String url = ApiEndpoints.couponGoodsUrl;
        Map<String, String> params = new HashMap<>();

        // Same one-shot search handling as the general list, under a different parameter name.
        if (isSearch && !StringUtil.isEmpty(searchWords)) {
            params.put("goods_name_like", searchWords);
            pagingSearchWords = searchWords;
            isSearch = false;
            searchWords = "";
            searchEt.setText("");
        } else if (isLoadmore && !StringUtil.isEmpty(pagingSearchWords)) {
            params.put("goods_name_like", pagingSearchWords);
        } else {
            pagingSearchWords = "";
        }
        params.put("range_type", range_type);
        params.put("page", String.valueOf(mPage));
        // range_type 1 filters by the category ids in gc_ids and 2 by the product ids in
        // product_ids. Other values send neither.
        if ("1".equals(range_type)) {
            params.put("gc_ids", gc_ids);
        }
        if ("2".equals(range_type)) {
            params.put("product_ids", product_ids);
        }
        params.put("order_type", mSortType);
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String msg) {
                setEmptyViewVisibility(false);
                RespSelfGoodsListInfoBean respSelfGoodsListInfoBean = Gson2Java.getInstance().get(msg, RespSelfGoodsListInfoBean.class);
                // Same four-way response handling as the general list: append, leave unchanged,
                // show empty, or fill.
                if (isLoadmore && respSelfGoodsListInfoBean != null
                        && respSelfGoodsListInfoBean.getData() != null
                        && respSelfGoodsListInfoBean.getData().size() > 0) {
                    mList.addAll(respSelfGoodsListInfoBean.getData());
                } else if (!isLoadmore && (respSelfGoodsListInfoBean == null
                        || respSelfGoodsListInfoBean.getData() == null
                        || respSelfGoodsListInfoBean.getData().size() == 0)) {
                    setEmptyViewVisibility(true);
                } else if (!isLoadmore && respSelfGoodsListInfoBean != null && respSelfGoodsListInfoBean.getData() != null) {
                    mList.addAll(respSelfGoodsListInfoBean.getData());
                }
                listAdapter.setGoodsList(mList);
                mRecycleView.finishLoadMore();
                dismiss();
            }

            @Override
            public void successState0(String msg) {
                if (isLoadmore) {
                    // Rolls back the load-more page so a retry requests the same page.
                    mPage--;
                    mRecycleView.finishLoadMore();
                }
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String exception) {
                if (isLoadmore) {
                    mPage--;
                    mRecycleView.finishLoadMore();
                }
                dismiss();
                errorToast(exception);
            }
        });
    }

}
