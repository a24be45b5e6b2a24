/*
 * Shows a two-column, paged list of group-buy goods fetched from the server, with sort tabs, a
 * price tab that toggles up and down, and a keyword search box. Tab callbacks, the search box and
 * the load-more listener each set the page, sort code or keyword and then call getDataFromNet.
 * That method builds the POST parameters and, in its callback, either replaces the shown list or
 * appends to it. The fields mPage, currentPosition, searchWords and lastKeyword carry request
 * state between calls.
 */
package com.sylarix.nanniwan.controal.spelldeals;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.SpellDealsGoodsListAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.spelldeals.GroupGoodsListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.TabLayout;
import com.sylarix.nanniwan.widget.pullrecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @title 拼团商品列表
 */
public class SpellDealsGoodsListActvity extends BaseHttpActivity implements TabLayout.TabSelectListener {
    @org.kymjs.kjframe.ui.BindView(id = R.id.spelldeals_recv)
    private PullLoadMoreRecyclerView recv;
    private SpellDealsGoodsListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared or appended in place so the adapter
     * keeps the same reference.
     */
    private List<GroupGoodsListBean.DataBean> list;
    @org.kymjs.kjframe.ui.BindView(id = R.id.spelldeals_tablayout)
    private TabLayout tabLayout;
    private ImageView priceImageView;
    private TextView priceTextView;
    /**
     * Sort code sent as order_type: 0 to 2 follow the plain tabs, the price tab sends 3 in its up
     * state and 4 in its down state.
     */
    private int currentPosition = 0;

    @org.kymjs.kjframe.ui.BindView(id = R.id.spelldeals_search_layout)
    private View searchView;
    @org.kymjs.kjframe.ui.BindView(id = R.id.spelldeals_empty_layout)
    private View emptyView;
    private EditText searchEt;
    /**
     * Keyword typed but not yet sent; getDataFromNet consumes it and sets it back to null.
     */
    private String searchWords;
    /**
     * Keyword of the current result set, reused when further pages are loaded so paging stays
     * inside the search.
     */
    private String lastKeyword;
    /**
     * Page requested next; reset to 1 on every new query, raised by load-more and lowered again if
     * that load fails.
     */
    private int mPage = 1;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_spelldeals_goods_list);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onInit() {
        super.onInit();
        initTab();
        initSearchEt();
        list = new ArrayList<>();
        recv.setGridLayout(2);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(this, 1, 3, 3, 2, true);
        recv.addItemDecoration(itemDecoration);
        adapter = new SpellDealsGoodsListAdapter(this);
        adapter.setDataList(list);
        recv.setAdapter(adapter);
        recv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only hides the indicator; it does not reload data.
                recv.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // A count that is a multiple of 10 is taken to mean more pages may exist: 20 items
                // requests page 3, 15 items stops. An empty list (0) also requests another page.
                if (list != null && list.size() % 10 == 0) {
                    mPage++;
                    getDataFromNet(true);
                } else {
                    recv.stopRefresh();
                }
            }
        });
    }

    private void initSearchEt() {
        searchEt = (EditText) searchView.findViewById(R.id.common_search_words_et);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME_NULL action starts a search; returning false leaves default key
                // handling in place.
                if (actionId == EditorInfo.IME_NULL) {
                    searchWords = searchEt.getText().toString().trim();
                    // A search starts from page 1 and replaces the list rather than appending.
                    mPage = 1;
                    getDataFromNet(false);
                }
                return false;
            }
        });
    }

    private void initTab() {
        String[] titles = getResources().getStringArray(R.array.titles_shop_tab);
        List<String> tabD = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabD.add(titles[i]);
        }
        // The price tab uses a custom view so its arrow icon and text colour can show the up, down
        // or unselected state.
        View view = LayoutInflater.from(this).inflate(R.layout.common_price_top_down, null);
        priceTextView = (TextView) view.findViewById(R.id.common_goods_list_cb_price);
        priceImageView = (ImageView) view.findViewById(R.id.common_goods_list_img_top);
        priceTextView.setText(getString(R.string.price));
        tabLayout.setTitles(tabD)
                .setTabView(tabLayout.newTab().setCustomView(view))
                .setOnTabSelectListener(this)
                .build();
        tabLayout.selectTab(0);
        tabLayout.setNeedIndicator(false);
    }

    /**
     * isRefresh is true for a load-more page that is appended, false for a new query that replaces
     * the list and shows a progress dialog.
     */
    private void getDataFromNet(final boolean isRefresh) {
        String url = ApiEndpoints.groupProductListUrl;
        HashMap<String, String> map = new HashMap<>();
        // A pending search keyword wins and is remembered in lastKeyword; the edit text is cleared
        // once it has been used. A new query without a keyword drops the remembered one. Only
        // load-more reuses lastKeyword.
        if (!StringUtil.isEmpty(searchWords)) {
            map.put("keyword", searchWords);
            lastKeyword = searchWords;
            searchWords = null;
            searchEt.setText(null);
        } else if (!isRefresh) {
            lastKeyword = null;
        } else if (!StringUtil.isEmpty(lastKeyword)) {
            map.put("keyword", lastKeyword);
        }
        map.put("order_type", "" + currentPosition);
        map.put("page", "" + mPage);
        if (!isRefresh) {
            show();
        }
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                GroupGoodsListBean bean = Gson2Java.getInstance().get(data, GroupGoodsListBean.class);
                List<GroupGoodsListBean.DataBean> list1 = bean.getData();
                // For a new query the old items are removed first; a load-more result is added
                // after them.
                if (!isRefresh) {
                    list.clear();
                }
                list.addAll(list1);
                adapter.notifyDataSetChanged();
                // The empty view replaces the list when no items are held, for example when a
                // search finds nothing.
                if (list.size() > 0) {
                    recv.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recv.setVisibility(View.GONE);
                }
                if (isRefresh) {
                    recv.stopRefresh();
                }
            }

            @Override
            public void successState0(String message) {
                dismiss();
                if (isRefresh) {
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again: page 2 fails, mPage goes back to 1, and the retry raises it
                    // to 2.
                    mPage--;
                    recv.stopRefresh();
                }
                stateOToast(message);
            }

            @Override
            public void failure(String ex) {
                dismiss();
                if (isRefresh) {
                    // Same rollback as the state-0 case, so a failed page is requested again
                    // rather than skipped.
                    mPage--;
                    recv.stopRefresh();
                }
                errorToast(ex);
            }
        });
    }

    @Override
    public void onSelect(View v, int position) {
        // Only the three plain tabs load here; the price tab at position 3 loads through
        // onUpSelect and onDownSelect.
        if (position == 0 || position == 1 || position == 2) {
            mPage = 1;
            currentPosition = position;
            getDataFromNet(false);
        }
    }

    @Override
    public void onReSelect(View v, int position) {

    }

    @Override
    public void onUnSelect(View v, int position) {
        // Leaving the price tab restores its neutral arrow and grey text.
        if (position == 3) {
            priceImageView.setImageResource(R.mipmap.icon_price_black);
            priceTextView.setTextColor(0xFF333333);
        }
    }

    @Override
    public void onUpSelect(View v, int position) {
        // The price tab in its up state sends order_type 3 and highlights the arrow and text.
        if (position == 3) {
            mPage = 1;
            currentPosition = 3;
            getDataFromNet(false);
            priceImageView.setImageResource(R.mipmap.icon_price_up);
            priceTextView.setTextColor(0xFF1F961B);
        }
    }

    @Override
    public void onDownSelect(View v, int position) {
        if (position == 3) {
            mPage = 1;
            // The price tab in its down state sends order_type 4, so the two price directions
            // differ only by this code.
            currentPosition = 4;
            getDataFromNet(false);
            priceImageView.setImageResource(R.mipmap.icon_price_down);
            priceTextView.setTextColor(0xFF1F961B);
        }
    }
}
