/*
 * Loads one store tab's content by POST requests and shows it in one of three views: an expandable
 * grouped list, a paged list with sort tabs, or a details panel. onInit reads the arguments and
 * builds the views and adapters for the chosen tab, then lazyLoad picks the request by mPosition
 * once the fragment is prepared and visible. The grouped tab runs a chain of requests: all goods,
 * then guess-you-like, then traceability products. Each step that gets items appends a group
 * title, and expend() opens the groups at the end. The paged tabs share mPage and mOrder, which
 * the tab and load-more callbacks set and getAllGoods or getNewGoods send.
 * canRefreshSuccessControal merges each reply into mShopListItemBean.
 */
package com.sylarix.nanniwan.controal.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.CommonGoodsLvTopDownAdapter;
import com.sylarix.nanniwan.adapter.ShopGussLikeRootAdapter;
import com.sylarix.nanniwan.adapter.ImageGridAdapter;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.shop.ShopDesBean;
import com.sylarix.nanniwan.bean.shop.ShopListItemBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.widget.LoadMoreListView;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one tab of a store page, chosen by the "position" argument: 0 is a grouped overview, 1 is
 * all goods with sort tabs, 2 is new goods and 3 is the store details. The arguments carry
 * "position" and "store_id", which may be missing.
 */
public class ShopListFragment extends BaseFragment implements TabLayout.TabSelectListener{


    /**
     * License image in the details panel, hidden while business_state is "0" and loaded from the
     * reply otherwise.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.iv_shop)
    private ImageView iv_shop;


    /**
     * Filled by getShopDes with the store's open time.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_shop_open_time)
    private TextView tv_shop_open_time;

    /**
     * License label; while business_state is "0" it also carries a red status text.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_shop_iv)
    private TextView tv_shop_iv;

    /**
     * Filled by getShopDes with the store description.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_shop_content)
    private TextView tv_shop_content;

    /**
     * Grid of other-information images, fed by otherAdapter from otherList.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.img_gridView)
    MyGridview mGridView;

    /**
     * Holds the grid; shown only when the details reply has at least one other-information image.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.ll_other)
    LinearLayout ll_other;
    /**
     * TabLayout
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.fragment_shop_list_tab)
    private TabLayout mMyTab;
    /**
     * 分页条
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.shop_gv)
    private LoadMoreListView mListView;
    /**
     * 传递的参数
     */
    private int mPosition;
    /**
     * Current 1-based page for tabs 1 and 2. lazyLoad, refresh and tab changes reset it to 1, and
     * load more increments it. Failed or empty later pages step it back.
     */
    private int mPage = 1;
    /**
     * Holds the "store_id" argument and is sent as store_id in every request. The value "400"
     * turns on type tags or type icons in the adapters.
     */
    private String sortId;
    /**
     * Backing list of the paged adapter, created only when mPosition is not 0. The adapter holds
     * this same instance, so it is changed in place and then notified. Callbacks declare locals
     * with the same name for the parsed reply.
     */
    private List<ShopListItemBean.DataEntity> mShopListItemBean;
    /**
     * Created only when mPosition is not 0, so it stays null on the grouped tab.
     */
    private CommonGoodsLvTopDownAdapter adapter;
    /**
     * Set by initTab, which runs only for position 1. The tab callbacks that use these views are
     * registered there too.
     */
    private TextView priceTextView;
    private ImageView priceImageView;
    /**
     * Sent as "order" by getAllGoods; holds one of the codes below.
     */
    private int mOrder = 0;

    /**
     * Sort codes for the "order" parameter. Tabs 0 to 2 select the first three, and the up and
     * down arrows of tab 3 select the price codes.
     */
    public static final int ZONG_HE = 0;
    public static final int REN_QI = 1;
    public static final int NEW_GOODS = 2;
    public static final int PRICE_ASC = 3;
    public static final int PRICE_DESC = 4;
    /**
     * Items of the traceability group, filled by getGoodsRoot from goods_part "2".
     */
    private List<ShopListItemBean.DataEntity> rootList;
    /**
     * guess you like
     */
    private List<ShopListItemBean.DataEntity> gussLikeList;
    /**
     * 全部产品
     */
    private List<ShopListItemBean.DataEntity> allGoodsList;

    /**
     * ExpandableListView
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.shop_ex)
    private ExpandableListView expandableListView;
    /**
     * ExpandableListView's Adapter
     */
    private ShopGussLikeRootAdapter gussAdapter;
    /**
     * Group titles in the order they were added: "all", then guess-you-like, then traceability,
     * each added only if its request returned items. onGroupClick compares these strings to decide
     * what to open.
     */
    private List<String> listTitle;

    /**
     * Becomes true at the end of onInit, so lazyLoad does nothing until views are bound and
     * adapters exist.
     */
    private boolean isPrepare = false;


    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container.
        return layoutInflater.inflate(R.layout.fragment_shoplist, null);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInit() {
        super.onInit();
        // A missing "position" key reads as 0, the grouped overview, and a missing "store_id"
        // leaves sortId null. Both are read before initView and initList because those branch on
        // mPosition and sortId.
        mPosition = getArguments().getInt("position");
        sortId = getArguments().getString("store_id");
        initView();
        initList();
        initGridView();
        // Set before lazyLoad so the first call can pass its guard if the fragment is already
        // visible.
        isPrepare = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // Runs only after onInit and while the fragment is visible, so a tab that is never shown
        // makes no request.
        if (!isPrepare || !isVisible) {
            return;
        }
        // Every visible load starts again from the first page.
        mPage = 1;

        switch (mPosition) {
            case 0:
                getAllGoodsForIndex();
                // The divider line is hidden only on the grouped overview.
                lineView.setVisibility(View.GONE);
                break;
            case 1:
                getAllGoods(false);
                lineView.setVisibility(View.VISIBLE);
                break;
            case 2:
                getNewGoods(false);
                lineView.setVisibility(View.VISIBLE);
                break;
            case 3:
                getShopDes();
                lineView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onInVisible() {

    }

    /**
     * Cleared by the first onSelect of tab 0.
     */
    private boolean isFirst = true;

    @org.kymjs.kjframe.ui.BindView(id = R.id.layout_empty_lv)
    private LinearLayout emptyLayout;
    @org.kymjs.kjframe.ui.BindView(id = R.id.shop_list_fm_line)
    private View lineView;

    /**
     * Builds either the grouped adapter (position 0) or the paged adapter (any other position).
     * The other set stays null.
     */
    private void initList() {
        mListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        // The divider height of 1 dp is converted to pixels for the current screen.
        mListView.setDividerHeight(ScreenUtil.dip2px(getActivity(), 1));

        if (mPosition == 0) {
            gussAdapter = new ShopGussLikeRootAdapter(getActivity());
            gussLikeList = new ArrayList<>();
            allGoodsList = new ArrayList<>();
            rootList = new ArrayList<>();
            listTitle = new ArrayList<>();
            // For store "400" the grouped adapter shows type tags.
            if ("400".equals(sortId)) {
                gussAdapter.setShowTypeTags(true);
            }
            // The adapter receives these exact list objects. Later requests fill them in place, so
            // they must not be replaced with new instances.
            gussAdapter.setGuessYouLikeItems(gussLikeList);
            gussAdapter.setGroupTitles(listTitle);
            gussAdapter.setTraceabilityItems(rootList);
            gussAdapter.setAllItems(allGoodsList);
            expandableListView.setAdapter(gussAdapter);
            gussAdapter.notifyDataSetChanged();
            // Opens ShopAllGoodsActivity with type 0 for the guess-you-like group and type 1 for
            // the traceability group, matched by title text. Other groups, such as "all", start
            // nothing. Returning true consumes the click, so tapping a header never collapses or
            // expands it.
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                    Intent intent = new Intent(getActivity(), ShopAllGoodsActivity.class);
                    intent.putExtra("store_id", sortId);
                    if (listTitle.get(groupPosition).equals(getString(R.string.guess_you_like))) {
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    } else if (listTitle.get(groupPosition).equals(getString(R.string.traceability_product))) {
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                    return true;
                }
            });
        } else {
            mShopListItemBean = new ArrayList<>();
            adapter = new CommonGoodsLvTopDownAdapter(getActivity());
            adapter.setItems(mShopListItemBean);
            // Same "400" rule as the grouped adapter, here as a type icon.
            if ("400".equals(sortId)) {
                adapter.setShowTypeIcon(true);
            }
            mListView.setAdapter(adapter);

            mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Asks for the next page only when the count is a multiple of the page size
                    // 10. For example, 20 items leads to a request for page 3, while 17 items
                    // means the last page was short and loading ends. An empty list also passes
                    // and asks for page 2.
                    if (mShopListItemBean != null && mShopListItemBean.size() % 10 == 0) {
                        mPage++;
                        switch (mPosition) {
                            case 1:
                                getAllGoods(true);
                                // Returns without loadComplete; the request callbacks call it when
                                // the reply arrives.
                                return;
                            case 2:
                                getNewGoods(true);
                                return;
                        }
                    } else {
                        mListView.loadComplete();
                    }
                }

                @Override
                public void onRefresh() {
                    // Restarts at page 1 with isRefresh true, so no progress dialog is shown over
                    // the pull indicator.
                    mPage = 1;
                    switch (mPosition) {
                        case 1:
                            getAllGoods(true);
                            return;
                        case 2:
                            getNewGoods(true);
                            return;
                    }
                }
            });
        }


    }

    /**
     * Runs for every position; getShopDes later swaps in the list from the reply.
     */
    private void initGridView() {
        otherList = new ArrayList<>();
        otherAdapter = new ImageGridAdapter(getActivity());
        otherAdapter.setImages(otherList);
        mGridView.setAdapter(otherAdapter);
    }


    /**
     * Chooses which views a position shows. The sort tab bar is built only for position 1.
     */
    private void initView() {
        //不同的Tab页 显示不同的内容
        if (mPosition == 0) {
            mMyTab.setVisibility(View.GONE);
        } else if (mPosition == 1) {
            initTab();
        } else {
            mMyTab.setVisibility(View.GONE);
        }
        if (mPosition == 0) {
            mListView.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
        }

        // Runs after the branches above and overrides them: position 3 hides both lists, the tabs
        // and the empty view, and shows only the details panel.
        if (mPosition == 3) {
            emptyLayout.setVisibility(View.GONE);
            mMyTab.setVisibility(View.GONE);
            expandableListView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            ll_shop_des.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 商家详情
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.ll_shop_des)
    private LinearLayout ll_shop_des;
    private List<String> otherList;
    private ImageGridAdapter otherAdapter;

    /**
     * Builds tabs from the titles_shop_tab array plus one custom price tab with a text and an
     * arrow image. The select callbacks below treat index 3 as that price tab.
     */
    private void initTab() {
        List<String> titles = new ArrayList<>();
        String[] sTitles = getResources().getStringArray(R.array.titles_shop_tab);
        if (sTitles == null) {
            return;
        }
        for (String str : sTitles) {
            titles.add(str);
        }
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.common_price_top_down, null);
        priceTextView = (TextView) customView.findViewById(R.id.common_goods_list_cb_price);
        priceImageView = (ImageView) customView.findViewById(R.id.common_goods_list_img_top);
        priceTextView.setText(getString(R.string.price));
        // Registers this fragment as listener before build, so tab callbacks reach onSelect and
        // the other handlers.
        mMyTab.setTitles(titles).setTabSelectListener(this).setTabView(mMyTab.newTab().setCustomView(customView)).build();
        mMyTab.setNeedIndicator(false);
    }

    /**
     * Swaps the list and the empty view. On position 1 the sort tabs follow the list's visibility.
     */
    private void setEmptyViewVisibility(Boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            if (mPosition == 1)
                mMyTab.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            if (mPosition == 1)
                mMyTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Second step of the overview chain, asking for goods_part "1". It shows no dialog of its own
     * and relies on the one from getAllGoodsForIndex. On failure or state 0 the chain stops here,
     * so traceability items are not loaded and groups are not expanded.
     */
    public void getGussLikeData() {
        String url = ApiEndpoints.shopOriginProductUrl;
        Map<String, String> params = new HashMap<>();
        params.put("store_id", sortId);
        params.put("type", "list");
        params.put("is_open", "0");
        params.put("goods_part", "1");
        doPost(url, params, new JsonCallback() {

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
                // The empty view depends on the adapter's group count, so groups from earlier
                // steps keep it hidden.
                if (gussAdapter.getGroupCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
                if (gussAdapter.getGroupCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void successState1(String response) {
                ShopListItemBean mShopListItemBean = Gson2Java.getInstance().get(response, ShopListItemBean.class);
                if (mShopListItemBean != null && mShopListItemBean.getData() != null && mShopListItemBean.getData().size() > 0) {
                    gussLikeList.clear();
                    gussLikeList.addAll(mShopListItemBean.getData());
                    gussAdapter.notifyDataSetChanged();
                    // The title is added only when items came back, so no empty group header
                    // appears.
                    listTitle.add(getString(R.string.guess_you_like));
                }
                if (gussAdapter.getGroupCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // Continues to the traceability request even when this one returned no items.
                getGoodsRoot();
            }
        });
    }

    /**
     * Last step of the chain, asking for goods_part "2" and expanding all groups on success.
     */
    public void getGoodsRoot() {
        String url = ApiEndpoints.shopOriginProductUrl;
        Map<String, String> params = new HashMap<>();
        params.put("store_id", sortId);
        params.put("type", "list");
        params.put("is_open", "0");
        params.put("goods_part", "2");
        doPost(url, params, new JsonCallback() {
            @Override
            public void failure(String msg) {
                errorToast(msg);
                dismiss();
                if (gussAdapter.getGroupCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void successState0(String response) {
                stateOToast(response);
                dismiss();
                if (gussAdapter.getGroupCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void successState1(String response) {
                ShopListItemBean mShopListItemBean = Gson2Java.getInstance().get(response, ShopListItemBean.class);
                if (mShopListItemBean != null && mShopListItemBean.getData() != null && mShopListItemBean.getData().size() > 0) {
                    rootList.clear();
                    rootList.addAll(mShopListItemBean.getData());
                    gussAdapter.notifyDataSetChanged();
                    listTitle.add(getString(R.string.traceability_product));
                }
                if (gussAdapter.getGroupCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // Called after the last group may have been added, so every present group opens.
                expend();
            }
        });
    }


    /**
     * First step of the overview chain: page 1 of all goods, 10 items, no order parameter. It
     * clears listTitle and allGoodsList so a repeated lazyLoad rebuilds the groups. The
     * guess-you-like and traceability lists are replaced only when their own replies bring items.
     */
    public void getAllGoodsForIndex() {
        String url = ApiEndpoints.shopAllProductUrl;
        Map<String, String> params = new HashMap<>();
        params.put("store_id", sortId);
        params.put("page", String.valueOf(1));
        params.put("pagesize", String.valueOf(10));
        show();
        doPost(url, params, new JsonCallback() {

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
                if (gussAdapter.getGroupCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void successState0(String response) {
                stateOToast(response);
                dismiss();
                if (gussAdapter.getGroupCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void successState1(String response) {
                dismiss();
                listTitle.clear();
                allGoodsList.clear();
                ShopListItemBean mShopListItemBean = Gson2Java.getInstance().get(response, ShopListItemBean.class);
                int size = 0;
                if (mShopListItemBean != null && mShopListItemBean.getData() != null) {
                    size = mShopListItemBean.getData().size();
                }
                // "all" is added only when the reply has items, and it is the first title in the
                // list.
                if (size != 0 && !listTitle.contains("all"))
                    listTitle.add("all");
                for (int i = 0; i < size; i++) {
                    allGoodsList.add(mShopListItemBean.getData().get(i));
                }
                gussAdapter.notifyDataSetChanged();
                if (gussAdapter.getGroupCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // The chain goes on whether or not any goods came back.
                getGussLikeData();
            }


        });
    }

    /**
     * Loads page mPage of all goods, 10 per page, sorted by mOrder. A false isRefresh shows the
     * progress dialog, as used for first loads and sort changes. A true value, used by load more
     * and refresh, relies on the list's own indicator.
     */
    public void getAllGoods(final boolean isRefresh) {
        if (!isRefresh) {
            show();
        }
        String url = ApiEndpoints.shopAllProductUrl;
        Map<String, String> params = new HashMap<>();
        params.put("store_id", sortId);
        params.put("page", String.valueOf(mPage));
        params.put("pagesize", String.valueOf(10));
        params.put("order", String.valueOf(mOrder));
        doPost(url, params, new JsonCallback() {
            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
                // Undoes the load-more increment so the next attempt asks for the same page. For
                // example, a failed page 3 sets mPage back to 2, and the next load more asks for 3
                // again.
                if (mPage > 1) mPage--;
                mListView.loadComplete();
                // The sort tabs stay visible only while there are items to sort.
                if (mShopListItemBean != null && mShopListItemBean.size() > 0) {
                    mMyTab.setVisibility(View.VISIBLE);
                } else {
                    mMyTab.setVisibility(View.GONE);
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
                if (mPage > 1) mPage--;
                mListView.loadComplete();
                if (mShopListItemBean != null && mShopListItemBean.size() > 0) {
                    mMyTab.setVisibility(View.VISIBLE);
                } else {
                    mMyTab.setVisibility(View.GONE);
                }
            }

            @Override
            public void successState1(String response) {
                // Merges the reply first so the tab check below sees the updated count.
                canRefreshSuccessControal(isRefresh, response);
                if (mShopListItemBean != null && mShopListItemBean.size() > 0) {
                    mMyTab.setVisibility(View.VISIBLE);
                } else {
                    mMyTab.setVisibility(View.GONE);
                }
                mListView.loadComplete();
            }
        });
    }

    /**
     * Same paging as getAllGoods for new goods, without an order parameter or tab handling, since
     * position 2 has no tab bar.
     */
    public void getNewGoods(final boolean isRefresh) {
        if (!isRefresh) {
            show();
        }
        String url = ApiEndpoints.shopNewProductUrl;
        Map<String, String> params = new HashMap<>();
        params.put("store_id", sortId);
        params.put("page", String.valueOf(mPage));
        params.put("pagesize", String.valueOf(10));
        doPost(url, params, new JsonCallback() {
            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
                if (mPage > 1) mPage--;
                mListView.loadComplete();
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
                if (mPage > 1) mPage--;
                mListView.loadComplete();
            }

            @Override
            public void successState1(String response) {
                canRefreshSuccessControal(isRefresh, response);
                mListView.loadComplete();
            }
        });

    }

    /**
     * 获取商家详情
     */
    private void getShopDes() {
        // Shows the dialog and requests the details of the store sortId in one call.
        show();
        String url = ApiEndpoints.shopDetailAltUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", sortId);
        doPost(url, params, new JsonCallback() {
            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void successState1(String response) {
                ShopDesBean desBean = Gson2Java.getInstance().get(response, ShopDesBean.class);
                if (desBean != null) {
                    tv_shop_open_time.setText("开店时间：" + desBean.getOpen_time());
                    tv_shop_content.setText("" + desBean.getDescription());
                    // State "0" shows a red status text and hides the image. Any other value shows
                    // the licence image, with auth_license as placeholder.
                    if (desBean.getBusiness_state().equals("0")) {
                        tv_shop_iv.setText(Html.fromHtml("营业执照：<font color=\"#F71515\">审核中</font>"));
                        iv_shop.setVisibility(View.GONE);
                    } else {
                        tv_shop_iv.setText("营业执照：");
                        iv_shop.setVisibility(View.VISIBLE);
                        LoadImage.load(iv_shop, desBean.getBusiness_licence_image(), R.mipmap.auth_license);
                    }
                    //显示其他信息
                    if (desBean.getOther_information_image() != null && desBean.getOther_information_image().size() > 0) {
                        ll_other.setVisibility(View.VISIBLE);
                        // The field now points at the reply's list, and the adapter is given that
                        // list before notifying.
                        otherList = desBean.getOther_information_image();
                        otherAdapter.setImages(otherList);
                        otherAdapter.notifyDataSetChanged();
                    } else {
                        ll_other.setVisibility(View.GONE);
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * Merges a page into mShopListItemBean. A later page with items is appended. Page 1 with no
     * items clears the list and shows the empty view. Page 1 with items replaces the list. A later
     * page with no items leaves the list as it is and steps mPage back.
     */
    public void canRefreshSuccessControal(boolean isRefresh, String response) {
        // Parses the reply into a local bean; only the field mShopListItemBean backs the adapter.
        dismiss();
        ShopListItemBean mShopList = Gson2Java.getInstance().get(response, ShopListItemBean.class);
        // For example, with mPage 2 and 10 items, the list grows from 10 to 20 and load more stays
        // possible.
        if (mPage != 1 && mShopList != null && mShopList.getData() != null && mShopList.getData().size() > 0) {
            mShopListItemBean.addAll(mShopList.getData());
            adapter.notifyDataSetChanged();
        } else if (mPage == 1 && (mShopList == null || mShopList.getData() == null || mShopList.getData().size() == 0)) {
            mShopListItemBean.clear();
            adapter.notifyDataSetChanged();
            setEmptyViewVisibility(true);
        } else if (mPage == 1 && mShopList != null && mShopList.getData() != null && mShopList.getData().size() > 0) {
            setEmptyViewVisibility(false);
            mShopListItemBean.clear();
            mShopListItemBean.addAll(mShopList.getData());
            adapter.notifyDataSetChanged();
        } else if (mPage != 1) {
            // For example, with mPage 3 and an empty reply, mPage returns to 2, so the list's next
            // load more asks for page 3 again.
            mPage--;
        }
    }

    /**
     * Expands every current group so the items of each section show without a tap.
     */
    public void expend() {
        for (int i = 0; i < gussAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void onSelect(View view, int position) {
        // Any tab change restarts paging from page 1.
        mPage = 1;
        switch (position) {
            case 0:

                // The first selection of tab 0 makes no request, because lazyLoad already requests
                // page 1 with mOrder ZONG_HE. Later selections reload with the default order.
                if (!isFirst) {
                    mOrder = ZONG_HE;
                    getAllGoods(false);
                } else {
                    isFirst = false;
                }
                break;
            case 1:
                // Tabs 1 and 2 reload at once with popularity and new-goods order.
                mOrder = REN_QI;
                getAllGoods(false);
                break;
            case 2:
                mOrder = NEW_GOODS;
                getAllGoods(false);
        }
    }

    @Override
    public void onReSelect(View view, int i) {
        //再次选中
        mPage = 1;
    }

    /**
     * Leaving the price tab restores its black arrow and dark text. mOrder stays as it was until
     * another tab sets it.
     */
    @Override
    public void onUnSelect(View view, int i) {
        //不选中
        mPage = 1;
        if (i == 3) {
            priceImageView.setImageResource(R.mipmap.icon_price_black);
            priceTextView.setTextColor(0xff333333);
        }

    }

    @Override
    public void onUpSelect(View view, int i) {
        // Tab 3 is the custom price tab. Up sorts with PRICE_ASC and down with PRICE_DESC. Both
        // restart from page 1.
        if (i == 3) {
            mPage = 1;
            mOrder = PRICE_ASC;
            priceImageView.setImageResource(R.mipmap.icon_price_up);
            priceTextView.setTextColor(0xff1f961b);
            getAllGoods(false);
        }

    }

    @Override
    public void onDownSelect(View view, int i) {
        if (i == 3) {
            mPage = 1;
            // Both arrows use the same green highlight; only the icon and the order code differ
            // from onUpSelect.
            mOrder = PRICE_DESC;
            priceImageView.setImageResource(R.mipmap.icon_price_down);
            priceTextView.setTextColor(0xff1f961b);
            getAllGoods(false);
        }
    }
}
