/*
 * Shows one organic channel's product list with paging, sorting tabs and an empty state.
 * getProductList is the single request path: it posts gcId, orderType, a page size of 10 and
 * currentPage. Tab and list handlers set orderType or currentPage before calling it. Successful
 * replies are matched against requestSeq, so a slower reply to an older request cannot overwrite
 * newer results. Page 1 replaces productList and toggles the empty layout; later pages append, and
 * a failed later page rolls currentPage back so the next load-more asks for the same page again.
 */
package com.sylarix.nanniwan.controal.organic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.organic.ProductListAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.organic.ProductListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.LoadMoreListView;
import com.sylarix.nanniwan.widget.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 有机谷--有机频道 所有频道fragment
 */
public class OrganicCommonFragment extends BaseFragment implements TabLayout.TabSelectListener {

    /**
     * 有机谷频道分类id
     **/
    private int gcId;
    /**
     * 综合排序
     **/
    private int orderType = 1;
    /**
     * 查询页码
     **/
    private int currentPage = 1;
    /**
     * 最近一次请求序号
     **/
    private int requestSeq = 0;
    /**
     * 搜索关键字
     **/
    private String keyWords = "";

    @org.kymjs.kjframe.ui.BindView(id = R.id.rv_list)
    private LoadMoreListView rv_list;

    @org.kymjs.kjframe.ui.BindView(id = R.id.empty_layout)
    private LinearLayout empty_layout;

    /**
     * 数据结果集合
     **/
    private List<ProductListBean.ProductBean> productList = new ArrayList<>();
    /**
     * 数据适配器
     **/
    private ProductListAdapter productListAdapter = null;

    /**
     * 标签控件
     **/
    @org.kymjs.kjframe.ui.BindView(id = R.id.tab)
    private TabLayout tabLayout;

    /***右上方升降序tab的icon***/
    private ImageView priceImageView;
    /**
     * Price tab label, turned green once a price order is chosen; bound in initTab together with
     * priceImageView.
     */
    private TextView priceTextView;


    public void setGcId(int gcId) {
        this.gcId = gcId;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root layout parameters are not applied
        // against a parent.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_organic_common, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onInit() {
        super.onInit();
        initRv();
        initTab();
    }

    @Override
    public void lazyLoad() {
        // isPrepare and isVisible are inherited flags, and a request is made only when both are
        // set at the time of the call.
        if (isPrepare && isVisible) {
            getProductList();
        }
    }

    private void initRv() {
        rv_list.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        rv_list.setDividerHeight(ScreenUtil.dip2px(getActivity(), 8));

        productListAdapter = new ProductListAdapter(getActivity());

        rv_list.setAdapter(productListAdapter);
        rv_list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A list size that is a multiple of the page size of 10 is taken to mean the last
                // page was full. Example: 20 items asks for page 3, but 25 items just ends the
                // loading state. An empty list also passes this check.
                if (productList != null && productList.size() % 10 == 0) {
                    currentPage++;
                    getProductList();
                } else {
                    rv_list.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which makes the success handler replace
                // rather than append.
                currentPage = 1;
                getProductList();
            }
        });
    }

    /**
     * Builds the two titled tabs and then appends the custom price tab after them. The price
     * handlers act only on position 2, so adding tabs ahead of it would shift that position.
     */
    private void initTab() {
        List<String> list = new ArrayList<>();
        String synthesize = getResources().getString(R.string.synthesize);
        if (synthesize != null) {
            list.add(synthesize);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_price_top_down, null);
            priceTextView = (TextView) view.findViewById(R.id.common_goods_list_cb_price);
            priceImageView = (ImageView) view.findViewById(R.id.common_goods_list_img_top);
            priceTextView.setText(getString(R.string.price));
            list.add(getResources().getString(R.string.new_goods));
            tabLayout.setTabTitles(list).setOnTabSelectListener(this).addTab(tabLayout.newTab().setCustomView(view)).build();
            tabLayout.setNeedIndicator(false);
        }
    }

    private void getProductList() {
        // Each call takes a new sequence number; the callbacks compare it with requestSeq to tell
        // whether a newer request has been started since.
        final int seq = ++requestSeq;
        show();
        String url = ApiEndpoints.organicSearchProductListUrl;
        Map<String, String> params = new HashMap<>();
        params.put("gcId", String.valueOf(gcId));
        params.put("orderType", String.valueOf(orderType));
        // This page size must match the modulo 10 in onLoadMore, which decides whether another
        // page may exist.
        params.put("pagesize", String.valueOf(10));
        params.put("page", String.valueOf(currentPage));
        if (!StringUtil.isEmpty(keyWords)) {
            params.put("keyWords", String.valueOf(keyWords));
        }
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                // A stale success is dropped entirely, including dismiss and onLoadComplete,
                // because the newer request will handle both.
                if (seq != requestSeq) {
                    return;
                }
                dismiss();
                rv_list.onLoadComplete();
                ProductListBean bean = Gson2Java.getInstance().get(data, ProductListBean.class);
                if (bean != null && bean.getOVProductList() != null && bean.getOVProductList().size() > 0) {
                    // Page 1 clears the list and then takes the response's list as productList, so
                    // later pages are appended to that list.
                    if (currentPage == 1) {
                        productList.clear();
                        setEmptyViewVisibility(false);
                        productList = bean.getOVProductList();
                    } else productList.addAll(bean.getOVProductList());
                    productListAdapter.setProducts(productList);
                    productListAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the shown list untouched; only an empty first
                    // page switches to the empty layout.
                    if (currentPage == 1) {
                        setEmptyViewVisibility(true);
                    }
                }
            }

            @Override
            public void successState0(String msg) {
                // Rolling back the page only for the latest request keeps currentPage on the last
                // page that loaded, so load-more retries the failed page.
                if (seq == requestSeq && currentPage > 1) {
                    currentPage--;
                }
                rv_list.onLoadComplete();
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String msg) {
                if (seq == requestSeq && currentPage > 1) {
                    currentPage--;
                }
                rv_list.onLoadComplete();
                dismiss();
                errorToast(msg);
            }
        });
    }

    @Override
    public void onInVisible() {
    }

    /**
     * Shows either the empty layout or the list, never both, setting visibility on each in both
     * branches.
     */
    private void setEmptyViewVisibility(Boolean status) {
        if (status) {
            empty_layout.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);

        } else {
            empty_layout.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets paging without fetching; the next request after this starts from page 1.
        if (isPrepare && isVisible) {
            currentPage = 1;
        }
    }

    @Override
    public void onSelect(View v, int position) {
        currentPage = 1;
        // Maps tab positions to server sort codes: position 0 sends 1, position 1 sends 4; the
        // price tab's up and down handlers send 3 and 2.
        switch (position) {
            case 0:
                orderType = 1;
                getProductList();
                break;
            case 1:
                orderType = 4;
                getProductList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReSelect(View v, int position) {

    }

    @Override
    public void onUnSelect(View v, int position) {

    }

    @Override
    public void onUpSelect(View v, int position) {
        // Ascending price sends order code 3, switches the icon to the up arrow and reloads from
        // page 1.
        if (position == 2) {
            priceImageView.setImageResource(R.mipmap.icon_price_up);
            priceTextView.setTextColor(0xFF1F961B);
            orderType = 3;
            currentPage = 1;
            getProductList();
        }
    }

    @Override
    public void onDownSelect(View v, int position) {
        // Descending price sends order code 2, switches the icon to the down arrow and reloads
        // from page 1.
        if (position == 2) {
            priceImageView.setImageResource(R.mipmap.icon_price_down);
            priceTextView.setTextColor(0xFF1F961B);
            orderType = 2;
            currentPage = 1;
            getProductList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isPrepare is set on any visibility change, so a later lazyLoad depends only on
        // isVisible.
        isPrepare = true;
        currentPage = 1;
    }
}
