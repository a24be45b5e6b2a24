/*
 * Lists one kind of favorite in a paged load-more list: goods when type is 0, shops when type is
 * 1. The list has an edit mode for selecting and deleting entries. onResume resets edit mode and
 * calls initList, which builds fresh adapters and an empty list and requests page 1. Load-more and
 * pull-to-refresh go through listeners that lazyLoad attaches once the view is ready and visible.
 * Both fetches post user_token, page and a page size of 10; their callbacks replace the list on
 * page 1 and append to it on later pages. A delete, from the edit bar or a long press, posts the
 * comma-joined favorite ids and then reloads from page 1.
 */
package com.sylarix.nanniwan.controal.mine.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.MyCommonGoodsListAdapter;
import com.sylarix.nanniwan.adapter.ShopListAdapter;
import com.sylarix.nanniwan.parser.ShopCollectionParser;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.mine.collection.ProductCollectionListBean;
import com.sylarix.nanniwan.bean.mine.collection.ShopCollectionListBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CollectionFragment extends BaseFragment {

    @org.kymjs.kjframe.ui.BindView(id = R.id.fragment_collection_lv)
    private LoadMoreListView mListView;
    /**
     * The checked state of this box doubles as the edit-mode switch: widgetClick passes
     * isChecked() to edit, and edit sets the box's text to edit or complete.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.edit, click = true)
    private CheckBox editCB;
    @org.kymjs.kjframe.ui.BindView(id = R.id.empty_lv_layout)
    private LinearLayout emptyLayout;
    @org.kymjs.kjframe.ui.BindView(id = R.id.all_title_tv)
    private TextView allTitleTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.all_amount_tv)
    private TextView allAmountTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.edit_bottom)
    private LinearLayout ediLayout;
    @org.kymjs.kjframe.ui.BindView(id = R.id.select_all_cb, click = true)
    private CheckBox selectAllCB;
    @org.kymjs.kjframe.ui.BindView(id = R.id.delete_selected_tv,click = true)
    private TextView delSelectedTv;

    /**
     * Chooses which list this fragment shows: 0 for goods, 1 for shops, read from the "type"
     * argument in onInit. Any other value matches no case in the switches of this class.
     */
    private int type = 0;
    /**
     * When false, selectProductList and selectShopList skip the progress dialog. Load-more and
     * refresh set it to false, and only a successful delete sets it back to true.
     */
    private boolean isShowDialog = true;

    /**
     * Holds the goods rows. A page-1 reply replaces this reference with the parsed list, so the
     * new list is handed to the adapter through setGoodsList.
     */
    private List<ProductCollectionListBean.ProductCollectionBean> productList;
    private MyCommonGoodsListAdapter mMyCommonGoodsListAdapter;
    private ShopListAdapter mShopListAdapter;
    private List<ShopCollectionListBean.StoreInfoBean> shopList;
    /**
     * The page number starts at 1. Refresh, resume and a successful delete reset it to 1. A
     * failed later page gives its number back, so the next load-more asks for it again.
     */
    private int mCurrentPage = 1;
    //判断fragment视图是否已初始化
    private boolean isPrepare = false;
    /**
     * Remembers the edit mode so that each fetched page reapplies it to the adapter before the
     * rows are redrawn; onResume clears it.
     */
    private boolean isEditFlag;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null root, so container is not used and the root element's
        // layout attributes have no parent to apply to.
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_collection, null);
        return view;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Returns the bundle that CollectionActivity set with setArgsNotFirst; without it, type
        // stays 0.
        Bundle bundle = getArgsNotFirst();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // isPrepare is set before the call so that the readiness check in lazyLoad can pass on
        // this first call.
        isPrepare = true;
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts over: edit mode off, page 1, and initList rebuilds both adapters and
        // the list, so earlier selections and loaded pages are dropped.
        isEditFlag = false;
        editCB.setChecked(false);
        mCurrentPage = 1;
        initList(1);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.edit:
                // edit applies the new checked state only when the current list has rows;
                // otherwise the text, edit bar and adapter stay as they were.
                edit(editCB.isChecked());
                break;
            case R.id.select_all_cb:
                if (selectAllCB.isChecked()) {
                    changeAllCheckBoxState(true);
                } else {
                    changeAllCheckBoxState(false);
                }
                break;
            case R.id.delete_selected_tv:
                deleteSelected();
                break;
        }
    }

    /**
     * 点击全选按钮，改变所有列表项对应的多选框状态
     */
    private void changeAllCheckBoxState(boolean flag) {
        // Sets the selected flag on every loaded row of the current type and redraws. The append
        // branches of the page callbacks uncheck the select-all box when rows are added.
        switch (type) {
            case 0:
                for (int i = 0; i < productList.size(); i++) {
                    productList.get(i).setSelected(flag);
                }
                mMyCommonGoodsListAdapter.notifyDataSetChanged();
                break;
            case 1:
                for (int i = 0; i < shopList.size(); i++) {
                    shopList.get(i).setSelected(flag);
                }
                mShopListAdapter.notifyDataSetChanged();
                break;
        }
    }

    // 取消已经全选的按钮
    public void cancelAllChecked() {
        // Only unchecks the select-all box; the selected flags on the rows are left as they are.
        selectAllCB.setChecked(false);
    }

    @Override
    public void lazyLoad() {
        // 视图初始化完成并且fragment可见的时候才设置监听
        if (isPrepare && isVisible) {
            initListener();
        }
    }

    private void initListener() {
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Turned off here, so this fetch and later ones skip the progress dialog until a
                // delete turns it back on.
                isShowDialog = false;
                switch (type) {
                    case 0:
                        // A null list means initList has not yet run for this type, so there is
                        // nothing to page; loadComplete is still called to end the load-more
                        // state.
                        if (productList == null) {
                            mListView.loadComplete();
                            return;
                        }
                        // A full last page (list size a multiple of the page size of 10) is taken
                        // to mean more rows exist. With 20 rows after pages 1 and 2, page 3 is
                        // requested; with 15 rows, loading just stops. An empty list also passes
                        // this check, since 0 % 10 is 0.
                        if (productList.size() % 10 == 0) {
                            mCurrentPage++;
                            selectProductList(mCurrentPage);
                        } else {
                            mListView.loadComplete();
                        }
                        break;
                    case 1:
                        if (shopList == null) {
                            mListView.loadComplete();
                            return;
                        }
                        if (shopList.size() % 10 == 0) {
                            mCurrentPage++;
                            selectShopList(mCurrentPage);
                        } else {
                            mListView.loadComplete();
                        }
                        break;
                }
            }

            @Override
            public void onRefresh() {
                isShowDialog = false;
                // Refresh always restarts at page 1; the page-1 branch of the callback then
                // replaces the whole list.
                mCurrentPage = 1;
                switch (type) {
                    case 0:
                        selectProductList(mCurrentPage);
                        break;
                    case 1:
                        selectShopList(mCurrentPage);
                        break;
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only type 0 has a case, so tapping a shop row does nothing here.
                switch (type) {
                    case 0:
                        // A row with neither goods_id nor goods_commonid gets a toast instead of
                        // the detail screen. If either id is present, both are passed on together
                        // with the favorite id.
                        if (StringUtil.isEmpty(productList.get(position).getGoods_id()) &&
                                StringUtil.isEmpty(productList.get(position).getGoods_commonid())) {
                            Toaster.show(BaseApplication.getAppContext(), getString(R.string.goods_info_is_not_full));
                        } else {
                            String id1 = productList.get(position).getGoods_id();
                            String id2 = productList.get(position).getGoods_commonid();
                            String fids = productList.get(position).getFav_id();
                            Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                            intent.putExtra("goods_id",id1);
                            intent.putExtra("commonid",id2);
                            intent.putExtra("fids",fids);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only goods rows open the delete dialog, but the method returns true for every
                // type, so the long press is consumed even for shops.
                switch (type) {
                    case 0:
                        new DialogSureOrCancel(getActivity())
                                .init(getString(R.string.delete), getString(R.string.are_you_sure_to_delete_the_goods), new DialogSureOrCancel.OnSureClickListener() {
                                    @Override
                                    public void click(View v) {
                                        // The favorite id is read when the user confirms, using
                                        // the position captured at the long press.
                                        String favId = productList.get(position).getFav_id();
                                        Logger.e("tag", "favId======" + favId);
                                        deleteShopOrGoods(favId, "goods");
                                    }
                                });
                        break;
                }

                return true;
            }
        });
    }

    @Override
    public void onInVisible() {

    }

    /**
     * Fetches a page for the current type into the existing list. Unlike initList, it keeps the
     * current adapters; a page-1 reply still clears and replaces the rows.
     */
    private void initLVData(int currentPage) {
        switch (type) {
            case 0:
                selectProductList(currentPage);
                break;
            case 1:
                selectShopList(currentPage);
                break;
        }
    }

    /**
     * 点击编辑按钮
     */
    public void edit(boolean flag) {
        // Edit mode changes only when the list holds rows. With a null or empty list the method
        // returns without touching the text, the edit bar or the adapter, even though the checkbox
        // itself may already show as checked.
        switch (type) {
            case 0:
                if (productList == null) {
                    return;
                }
                if (productList.size()>0) {
                    isEditFlag = flag;
                    editCB.setText(isEditFlag ? getString(R.string.complete) : getString(R.string.edit));
                    ediLayout.setVisibility(isEditFlag ? View.VISIBLE : View.GONE);
                    mMyCommonGoodsListAdapter.setEditMode(isEditFlag);
                    mMyCommonGoodsListAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                if (shopList == null) {
                    return;
                }
                if (shopList.size()>0) {
                    isEditFlag = flag;
                    editCB.setText(isEditFlag ? getString(R.string.complete) : getString(R.string.edit));
                    ediLayout.setVisibility(isEditFlag ? View.VISIBLE : View.GONE);
                    mShopListAdapter.setSelectMode(isEditFlag);
                    mShopListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void deleteSelected() {
        switch (type) {
            case 0:
                // The ids come from the adapter's getSelectedFavIds and are joined into one
                // comma-separated string; an empty result is reported as no selection.
                String goodsDelId = getDelId(mMyCommonGoodsListAdapter.getSelectedFavIds());
                if (StringUtil.isEmpty(goodsDelId)) {
                    Toaster.show(BaseApplication.getAppContext(), getString(R.string.no_goods_selected));
                } else {
                    deleteShopOrGoods(goodsDelId, "goods");
                }
                break;
            case 1:
                String storeDelId = getDelId(mShopListAdapter.getSelectedFavIds());
                if (StringUtil.isEmpty(storeDelId)) {
                    Toaster.show(BaseApplication.getAppContext(), getString(R.string.no_shop_selected));
                } else {
                    deleteShopOrGoods(storeDelId, "store");
                }
                break;
        }
    }

    /**
     * 返回id字符串(中间用逗号隔开)
     */
    private String getDelId(List<String> keyList) {
        // Appends each id followed by a comma, then cuts off the last comma: ["3","7"] builds
        // "3,7," and returns "3,7". A null or empty list returns the initial empty string.
        String delId = "";
        if (keyList != null) {
            if (keyList.size() > 0) {
                String keys = "";
                Iterator iterator = keyList.iterator();
                while (iterator.hasNext()) {
                    keys += (String) iterator.next() + ",";
                }
                delId = keys.substring(0, keys.length() - 1);
                Logger.e("tag", "delId======" + delId);
            }
        }
        return delId;
    }

    /**
     * Removes one or more favorites in one request. deleteId is a single fav id or a comma-joined
     * list, and favType is "goods" or "store" as passed by the callers here.
     */
    public void deleteShopOrGoods(String deleteId, String favType) {
        String url = ApiEndpoints.favoriteDelUrl;
        Map map = new HashMap();
        map.put("user_token", UserSession.accessToken);
        map.put("fids", deleteId);
        map.put("fav_type", favType);
        // The progress dialog is shown here whatever isShowDialog holds; each callback dismisses
        // it.
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                // On success, edit mode is left and the list reloads from page 1 with the dialog
                // re-enabled, so paging restarts after rows were removed.
                editCB.setChecked(false);
                edit(false);
                mCurrentPage = 1;
                isShowDialog = true;
                initLVData(mCurrentPage);
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);

            }

            @Override
            public void failure(String errmsg) {
                dismiss();
                errorToast(errmsg);
            }
        });
    }

    /**
     * 初始化商品或店铺列表
     */
    private void initList(int currentPage) {
        // Both adapters are created anew on every call and given this fragment, but only the one
        // matching type is attached. The total is reset to (0) and the edit bar hidden until a
        // reply arrives.
        mListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        mListView.setDividerHeight(ScreenUtil.dip2px(getActivity(), 1.0F));
        mMyCommonGoodsListAdapter = new MyCommonGoodsListAdapter(getActivity());
        mShopListAdapter = new ShopListAdapter(getActivity());
        mMyCommonGoodsListAdapter.setCollectionFragment(this);
        mShopListAdapter.setCollectionFragment(this);
        allAmountTv.setText("(0)");
        editCB.setText(getString(R.string.edit));
        ediLayout.setVisibility(View.GONE);
        switch (type) {
            case 0:
                allTitleTv.setText(R.string.all_goods);
                mListView.setAdapter(mMyCommonGoodsListAdapter);
                // The list gets a fresh non-null value before the request, so the null checks in
                // load-more and edit let them run while page 1 is still loading.
                productList = new ArrayList<ProductCollectionListBean.ProductCollectionBean>();
                selectProductList(currentPage);
                break;
            case 1:
                allTitleTv.setText(R.string.all_shops);
                mListView.setAdapter(mShopListAdapter);
                shopList = new ArrayList<ShopCollectionListBean.StoreInfoBean>();
                selectShopList(currentPage);
                break;
        }
    }

    /**
     * 控制listview和emptylayout的显示和隐藏
     */
    private void setEmptyViewVisibility(Boolean flag) {
        // Exactly one of the empty layout and the list is visible at a time; the page-1 branches
        // choose which from whether the reply held rows.
        if (flag) {
            emptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取店铺列表
     */
    private void selectShopList(final int mCurrentPage) {
        // The parameter shadows the page field: the request and its callbacks use the page that
        // was asked for, while the field is written through CollectionFragment.this.
        String url = ApiEndpoints.favoriteShopListUrl;

        Map map = new HashMap();
        map.put("user_token", UserSession.accessToken);
        map.put("page", mCurrentPage + "");
        map.put("pagesize", "10");
        if (isShowDialog) {
            show();
        }
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                // loadComplete runs first on every successful reply, so the list leaves its
                // loading state even when nothing is added.
                mListView.loadComplete();

                // A null parse result, or a result with no store list, is checked in both branches
                // below before any rows are used.
                ShopCollectionListBean mShopCollectionListBean = ShopCollectionParser.parseShopCollection(data);
                mShopListAdapter.setSelectMode(isEditFlag);
                // Page 1 clears the old list, then swaps the reference for the parsed list with
                // nulls removed and hands it to the adapter. If the reply has no store list, the
                // empty layout is shown and the cleared list is kept.
                if (mCurrentPage == 1) {
                    shopList.clear();
                    if (mShopCollectionListBean != null && mShopCollectionListBean.getStoreInfoList() != null) {
                        setEmptyViewVisibility(false);
                        allAmountTv.setText("(" + mShopCollectionListBean.getTotal() + ")");
                        shopList = mShopCollectionListBean.getStoreInfoList();
                        // Nulls are removed only from page-1 data; rows from later pages are
                        // appended without this step.
                        clearNull(shopList);
                    } else {
                        setEmptyViewVisibility(true);
                        allAmountTv.setText("(0)");
                    }
                    mShopListAdapter.setStoreList(shopList);
                } else {
                    if (mShopCollectionListBean != null && mShopCollectionListBean.getStoreInfoList() != null) {
                        // Shops from later pages are appended only while rows are already loaded.
                        // The total shown is the one carried in this reply.
                        if (shopList.size() > 0) {
                            cancelAllChecked();
                            shopList.addAll(mShopCollectionListBean.getStoreInfoList());
                            allAmountTv.setText("(" + mShopCollectionListBean.getTotal() + ")");
                            mShopListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                mListView.loadComplete();
                // Writing mCurrentPage - 1 from the requested page, rather than decrementing the
                // field, gives the same result even if the field has moved since the request: a
                // failed page 3 always sets the field to 2.
                if (mCurrentPage > 1) {
                    CollectionFragment.this.mCurrentPage = mCurrentPage - 1;
                }
                stateOToast(data);
            }

            @Override
            public void failure(String errmsg) {
                dismiss();
                mListView.loadComplete();
                if (mCurrentPage > 1) {
                    CollectionFragment.this.mCurrentPage = mCurrentPage - 1;
                }
                errorToast(errmsg);
            }
        });
    }

    /**
     * 获取商品列表
     */
    private void selectProductList(final int mCurrentPage) {
        String url = ApiEndpoints.favoriteProductListUrl;
        Map map = new HashMap();
        map.put("user_token", UserSession.accessToken);
        map.put("page", mCurrentPage + "");
        map.put("pagesize", "10");
        if (isShowDialog) {
            show();
        }
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                mListView.loadComplete();

                // Goods are parsed with Gson2Java into ProductCollectionListBean, while shops use
                // ShopCollectionParser. The checks below treat a null result and a null data list
                // the same way.
                ProductCollectionListBean mProductCollectionListBean = Gson2Java.getInstance().get(data, ProductCollectionListBean.class);
                //更新mMyCommonGoodsListAdapter的编辑方式
                mMyCommonGoodsListAdapter.setEditMode(isEditFlag);
                if (mCurrentPage == 1) {
                    productList.clear();
                    if (mProductCollectionListBean != null && mProductCollectionListBean.getData() != null) {
                        setEmptyViewVisibility(false);
                        allAmountTv.setText("(" + mProductCollectionListBean.getTotal() + ")");
                        productList = mProductCollectionListBean.getData();
                        clearNull(productList);
                    } else {
                        setEmptyViewVisibility(true);
                        allAmountTv.setText("(0)");
                    }
                    mMyCommonGoodsListAdapter.setGoodsList(productList);
                } else {
                    // Unlike the shop path, goods from a later page are appended whenever the
                    // reply holds at least one row, even into an empty list.
                    if (mProductCollectionListBean != null && mProductCollectionListBean.getData() != null
                            && mProductCollectionListBean.getData().size() > 0) {
                        cancelAllChecked();
                        productList.addAll(mProductCollectionListBean.getData());
                        allAmountTv.setText("(" + mProductCollectionListBean.getTotal() + ")");
                        mMyCommonGoodsListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                mListView.loadComplete();
                if (mCurrentPage > 1) {
                    CollectionFragment.this.mCurrentPage = mCurrentPage - 1;
                }
                stateOToast(data);
            }

            @Override
            public void failure(String errmsg) {
                dismiss();
                mListView.loadComplete();
                if (mCurrentPage > 1) {
                    CollectionFragment.this.mCurrentPage = mCurrentPage - 1;
                }
                errorToast(errmsg);
            }
        });
    }

    /**
     * 移除列表中的null元素
     */
    private void clearNull(List list) {
        // removeAll with a collection holding a single null drops every null element from the
        // list, however many there are, because removeAll removes each element contained in its
        // argument.
        Vector v = new Vector();
        v.add(null);
        list.removeAll(v);
    }
}
