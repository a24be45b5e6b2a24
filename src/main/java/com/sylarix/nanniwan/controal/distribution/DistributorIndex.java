/*
 * Shows a paged list of distributor goods sorted by one of three tabs, with a search box and an
 * add-to-cart action on each row. Every list load goes through getRespSelfGoodsList, which posts
 * the page number, the sort key in mSortType and any search words, then fills mList, the list the
 * adapter shows. Tab callbacks and the search action set the sort or search state, reset mPage to
 * 1 and request a fresh list, while the load-more listener raises mPage and appends instead. Row
 * clicks open the goods detail screen, and the adapter's add-to-cart callback posts the product
 * and quantity through doAdd.
 */
package com.sylarix.nanniwan.controal.distribution;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.DistributionListAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.distribution.DistributorIndexBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.TabLayout;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own TabLayout listener: tab 0 sorts by popularity, tab 1 is the price tab with up
 * and down states, and tab 2 sorts by newest.
 */
public class DistributorIndex extends BaseHttpActivity implements TabLayout.TabSelectListener {
    @BindView(id = R.id.self_support_lv)
    private YzzRecycleView mRecycleView;
    @BindView(id = R.id.empty_layout)
    private View emptyLayout;
    @BindView(id = R.id.tl_self_support)
    private TabLayout tlSelfSupport;
    @BindView(id = R.id.serch_words_et)
    private EditText searchEt;
    /**
     * Sort key sent as the order parameter; it is one of POP, NEW, PRI_UP or PRI_DOWN and is set
     * only by the tab callbacks.
     */
    private String mSortType = "POP";
    /**
     * One-based page number sent with each request. It is reset to 1 for every fresh load, raised
     * before a load-more, and lowered again if that load-more fails.
     */
    private int mPage = 1;
    private TextView priceTextView;
    private ImageView priceImageView;
    /**
     * Backing list shared with the adapter. It is cleared in place for a fresh load and appended
     * to on load-more, then handed to setItems again.
     */
    private List<DistributorIndexBean.DataBean> mList;
    private DistributionListAdapter listAdapter;
    private String searchWords;
    /**
     * Set by the search action and consumed by the next request, which clears it only once it has
     * sent non-empty words. An empty search leaves it set while sending no words.
     */
    private boolean isSearch = false;
    /**
     * Words of the current search, sent again with load-more requests.
     */
    private String pagingSearchWords = "";

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_distributor_index);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onInit() {
        super.onInit();
        initSearchEt();
        initTab();
        initList();
    }

    private void initSearchEt() {
        searchEt.setHint(getString(R.string.search_distribution_products));
        searchEt.setHintTextColor(getResources().getColor(R.color.text_black_777777));
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search. Returning false leaves the
                // event unconsumed for the widget.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    mPage = 1;
                    isSearch = true;
                    searchWords = searchEt.getText().toString().trim();
                    // Starts a fresh first-page load with the current sort; the request method
                    // picks up the words through isSearch.
                    getRespSelfGoodsList("", false, false);
                }
                return false;
            }
        });

    }

    private void initTab() {
        // The price tab uses a custom view so that its arrow icon and text colour can show the up
        // or down state set in the tab callbacks.
        View view = LayoutInflater.from(this).inflate(R.layout.common_price_top_down, null);
        priceTextView = view.findViewById(R.id.common_goods_list_cb_price);
        priceImageView = view.findViewById(R.id.common_goods_list_img_top);
        priceTextView.setText(getString(R.string.price));
        tlSelfSupport.addTab(tlSelfSupport.newTab().setText(getString(R.string.hot))).addTab(tlSelfSupport.newTab().setCustomView(view)).addTab(tlSelfSupport.newTab().setText(getString(R.string.new_goods))).setOnTabSelectListener(this).build();
        tlSelfSupport.setNeedIndicator(false);
    }

    private void initList() {
        mList = new ArrayList<>();
        listAdapter = new DistributionListAdapter(this);
        listAdapter.setAddToCarListener(new DistributionListAdapter.AddToCarListener() {
            @Override
            public void addToCar(String productId, String num) {
                doAdd(productId, num);
            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(this), LinearLayoutManager.VERTICAL);
        mRecycleView.setNeedFootFresh(true);
        mRecycleView.setNeedHeadFresh(true);
        mRecycleView.setMAdapter(listAdapter);
        listAdapter.setItems(mList);
        mRecycleView.setOnItemClickListener(new YzzRecycleView.OnItemClickListener() {
            @Override
            public void onclick(View view, int index) {
                // Guards against a click for an index no longer in mList, such as after a fresh
                // load has cleared it.
                if (mList != null && mList.size() > index) {
                    DistributorIndexBean.DataBean data = mList.get(index);
                    if (data != null) {
                        Intent intent = new Intent(DistributorIndex.this, GoodsInfoActivity.class);
                        intent.putExtra("goods_id", data.getDistri_goodsid());
                        intent.putExtra("is_distributor", 1);
                        startActivity(intent);
                    }
                }
            }
        });
        mRecycleView.setOnLoadMoreListener(new YzzRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // A full page is taken as 10 rows, so a list whose size is not a multiple of 10 is
                // treated as having no more pages. For example, 23 rows stops here, while 30 rows
                // after pages 1 to 3 asks for page 4. An empty list also passes, since 0 % 10 is
                // 0.
                if (mList == null || mList.size() % 10 != 0) {
                    mRecycleView.loadMoreComplete();
                } else {
                    // The counter advances to the next page whichever row is visible.
                    mPage++;
                    getRespSelfGoodsList("", false, true);
                }
            }
        });
    }

    /**
     * Posts one product and quantity to the cart with the session token and the distributor flag,
     * then reports the server's state code as a toast.
     */
    private void doAdd(String product_id, String product_num) {
        String url = ApiEndpoints.cartAjaxAddUrl;

        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("product_id", product_id);
        params.put("product_num", product_num);
        params.put("is_distributor", "1");

        // The progress dialog shown here is dismissed in each of the three callbacks.
        show(getString(R.string.submiting));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String state = dataObject.getString("state");
                    // State codes 0 to 8 each show their own toast; any other code shows nothing.
                    switch (state) {
                        // 加入购物车失败
                        case "0":
                            Toaster.show(BaseApplication.getContext(), "加入购物车失败！");
                            break;
                        // 加入购物车成功
                        case "1":
                            Toaster.show(BaseApplication.getContext(), getString(R.string.add_success));
                            break;
                        // 不能购买自己的店铺商品！
                        case "2":
                            Toaster.show(BaseApplication.getContext(), "不能购买自己的店铺商品！");
                            break;
                        // 库存不足不能加入购物车
                        case "3":
                            Toaster.show(BaseApplication.getContext(), "该商品库存不足，不能加入购物车！");
                            break;
                        // 商品下架或失效
                        case "4":
                            Toaster.show(BaseApplication.getContext(), "该商品已下架或失效！");
                            break;
                        // 店铺下架或失效
                        case "5":
                            Toaster.show(BaseApplication.getContext(), "该店铺已下架或失效！");
                            break;
                        // 促销商品只能选购一件
                        case "6":
                            Toaster.show(BaseApplication.getContext(), "促销商品只能选购一件，请前往购物车结算！");
                            break;
                        // 已经购买了该商品
                        case "7":
                            Toaster.show(BaseApplication.getContext(), "您已经购买了该促销商品，快去付款吧！");
                            break;
                        // 已经购买过该商品
                        case "8":
                            Toaster.show(BaseApplication.getContext(), "您已经购买过该促销商品了，快去选购其他商品吧！");
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String resultMsg) {
                dismiss();
                stateOToast(resultMsg);
            }

            @Override
            public void failure(String errString) {
                dismiss();
                errorToast(errString);
            }
        });
    }

    /**
     * Shorthand used by the tab callbacks for a fresh, non-load-more request of the page in mPage.
     */
    private void getRespSelfGoodsList() {
        getRespSelfGoodsList("", false, false);
    }

    private void getRespSelfGoodsList(String categoryId, final boolean hasRefresh, final boolean isLoadmore) {
        // A fresh load shows progress and clears the rows and load-more state before the request
        // is sent. The old rows vanish at once and load-more can fire again for the new list.
        if (!isLoadmore) {
            show();
            if (mList != null) {
                mList.clear();
                listAdapter.setItems(mList);
                mRecycleView.resetLoadMore();
            }
        }
        final String url = ApiEndpoints.ourIndexUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("page", String.valueOf(mPage));
        params.put("order", mSortType);
        // Search words are taken once. The flag, the words and the field are all cleared here;
        // load-more keeps sending the same words, while tab changes send no search_words.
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
        params.put("is_distributor", String.valueOf("1"));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                // Hidden first so that a non-empty result is never left behind an empty view from
                // an earlier load.
                setEmptyViewVisibility(false);
                DistributorIndexBean distributorIndexBean = Gson2Java.getInstance().get(result, DistributorIndexBean.class);
                // Three cases are handled. A load-more page with rows is appended, a fresh load
                // with no rows shows the empty view, and a fresh load with rows fills the cleared
                // list. A load-more page with no rows falls through and leaves both the list and
                // the advanced mPage as they are.
                if (isLoadmore && distributorIndexBean != null && distributorIndexBean.getData() != null && distributorIndexBean.getData().size() > 0) {
                    mList.addAll(distributorIndexBean.getData());
                } else if (!isLoadmore && (distributorIndexBean == null || distributorIndexBean.getData() == null || distributorIndexBean.getData().size() == 0)) {
                    setEmptyViewVisibility(true);
                } else if (!isLoadmore && distributorIndexBean != null && distributorIndexBean.getData() != null) {
                    mList.addAll(distributorIndexBean.getData());
                }
                listAdapter.setItems(mList);
                mRecycleView.loadMoreComplete();
                dismiss();
            }

            @Override
            public void successState0(String message) {
                // Undoes the increment from onLoadMore so the next attempt asks for the same page.
                // For example, a rejected page 3 puts mPage back to 2.
                if (isLoadmore) {
                    mPage--;
                    mRecycleView.loadMoreComplete();
                }
                dismiss();
                stateOToast(message);
            }

            @Override
            public void failure(String errString) {
                // Same rollback for a failed load-more, so the page is retried rather than
                // skipped.
                if (isLoadmore) {
                    mPage--;
                    mRecycleView.loadMoreComplete();
                }
                dismiss();
                errorToast(errString);
            }
        });
    }

    /**
     * Shows either the empty layout or the list, never both.
     */
    private void setEmptyViewVisibility(boolean isShow) {
        if (isShow) {
            emptyLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onSelect(View view, int index) {
        // Plain selection of index 1, the price tab, loads nothing; its sort is applied only
        // through onUpSelect and onDownSelect.
        mPage = 1;
        if (index == 0) {
            mSortType = "POP";
            getRespSelfGoodsList();
        }
        if (index == 2) {
            mSortType = "NEW";
            getRespSelfGoodsList();
        }
    }

    @Override
    public void onReSelect(View view, int index) {
        if (index == 0) {
            mPage = 1;
            mSortType = "POP";
            getRespSelfGoodsList();
        }
        if (index == 2) {
            mPage = 1;
            mSortType = "NEW";
            getRespSelfGoodsList();
        }
    }

    @Override
    public void onUnSelect(View view, int index) {
        // Any tab losing selection resets the page. Leaving the price tab also puts its icon and
        // text back to the neutral black state.
        mPage = 1;
        if (index == 1) {
            priceImageView.setImageResource(R.mipmap.icon_price_black);
            priceTextView.setTextColor(0xFF333333);
        }
    }

    @Override
    public void onUpSelect(View view, int index) {
        // Sets the ascending price sort, reloads from page 1 and marks the price tab green with
        // the up icon.
        if (index == 1) {
            mPage = 1;
            mSortType = "PRI_UP";
            getRespSelfGoodsList();
            priceImageView.setImageResource(R.mipmap.icon_price_up);
            priceTextView.setTextColor(0xFF1F961B);
        }
    }

    @Override
    public void onDownSelect(View view, int index) {
        // Sets the descending price sort, reloads from page 1 and marks the price tab green with
        // the down icon.
        if (index == 1) {
            mPage = 1;
            mSortType = "PRI_DOWN";
            getRespSelfGoodsList();
            priceImageView.setImageResource(R.mipmap.icon_price_down);
            priceTextView.setTextColor(0xFF1F961B);
        }
    }
}
