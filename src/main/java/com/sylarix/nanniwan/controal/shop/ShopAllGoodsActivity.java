/*
 * Lists one store's goods in pages of ten. The intent's "type" selects the title and the
 * goods_part parameter: 0 maps to "1" and 1 maps to "2". onInit relies on type and mStoreID having
 * already been read in initTitle. mPage tracks the next page. Page 1 replaces the list and later
 * pages append to it, and failed requests roll mPage back. Tapping a row opens GoodsInfoActivity
 * with that row's common id.
 */
package com.sylarix.nanniwan.controal.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.CommonGoodsLvAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.shop.ShopListItemBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 商店商品列表
 */
public class ShopAllGoodsActivity extends BaseHttpActivity {

    /**
     * Either 0 or 1. Any other value leaves the title unset and starts no request, because neither
     * switch has a default branch.
     */
    private int type = 0;
    /**
     * 1-based page number sent with each request. Load-more increments it, refresh resets it to 1,
     * and failures decrement it.
     */
    private int mPage = 1;

    @BindView(id = R.id.shop_all_goods_lv)
    private LoadMoreListView mListView;
    @BindView(id = R.id.layout_empty_lv)
    private LinearLayout emptyLayout;
    private List<ShopListItemBean.DataEntity> mList;
    private CommonGoodsLvAdapter mCommonGoodsLvAdapter;
    private String mStoreID;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_shopallgoods);
    }

    @Override
    public void initTitle() {
        //获取传参 0 猜你喜欢 1 溯源产品
        Intent intent = getIntent();
        // Missing extras default to type 0, and mStoreID becomes null.
        type = intent.getIntExtra("type", 0);
        mStoreID = intent.getStringExtra("store_id");
        switch (type) {
            case 0:
                mCenterTitle.setText(R.string.guess_you_like);
                break;
            case 1:
                mCenterTitle.setText(R.string.traceability_product); //溯源产品
                break;
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        //初始化列表
        initList();
        //获取数据
        switch (type) {
            case 0:
                getRootData("1", false);
                break;
            case 1:
                getRootData("2", false);
                break;
        }
    }

    /**
     * 初始化ListView
     */
    private void initList() {
        mListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        mListView.setDividerHeight(ScreenUtil.dip2px(this, 1));
        mList = new ArrayList<>();
        mCommonGoodsLvAdapter = new CommonGoodsLvAdapter(this);
        mListView.setAdapter(mCommonGoodsLvAdapter);
        mCommonGoodsLvAdapter.setItems(mList);
        mCommonGoodsLvAdapter.notifyDataSetChanged();

        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is requested only when the list length is a multiple of the page
                // size 10, meaning the last page came back full. For example, 20 items request
                // page 3, while 23 items just end the loading indicator.
                if (mList != null && mList.size() % 10 == 0) {
                    mPage++;
                    switch (type) {
                        case 0:
                            getRootData("1", true);
                            break;
                        case 1:
                            getRootData("2", true);
                            break;
                    }
                } else {
                    mListView.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                // Refresh restarts from page 1. Passing true skips the progress dialog, because
                // the list shows its own indicator.
                mPage = 1;
                switch (type) {
                    case 0:
                        getRootData("1", true);
                        break;
                    case 1:
                        getRootData("2", true);
                        break;
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(ShopAllGoodsActivity.this, GoodsInfoActivity.class);
                // The clicked position indexes mList directly. The adapter was given this same
                // list, so rows and entries line up.
                intent1.putExtra("commonid", mList.get(position).getGoods_commonid());
                startActivity(intent1);
            }
        });

    }

    /**
     * 设置控件的可视化
     */
    private void setEmptyViewVisibility(Boolean bo) {
        if (bo) {
            emptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The parameter type is the goods_part value ("1" or "2") and hides the field of the same
     * name. failAccess true suppresses the progress dialog for load-more and refresh; dismiss is
     * still called in every callback.
     */
    public void getRootData(String type, boolean failAccess) {
        if (!failAccess) {
            show();
        }
        String url = ApiEndpoints.shopOriginProductUrl;
        Map<String, String> params = new HashMap<>();
        params.put("store_id", mStoreID);
        // type "special" and is_open "1" are fixed for every call. pagesize 10 must match the 10
        // used in the load-more check.
        params.put("type", "special");
        params.put("is_open", "1");
        params.put("goods_part", type);

        params.put("page", String.valueOf(mPage));
        params.put("pagesize", String.valueOf(10));

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String content) {
                dismiss();
                ShopListItemBean bean = Gson2Java.getInstance().get(content, ShopListItemBean.class);
                // An empty first page switches to the empty layout. A non-empty first page hides
                // it, clears the old rows and refills them. Later pages append, and an empty later
                // page leaves the list as it was.
                if (mPage == 1) {
                    if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
                        setEmptyViewVisibility(true);
                    }
                }
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    if (mPage != 1) {
                        mList.addAll(bean.getData());
                    } else {
                        setEmptyViewVisibility(false);
                        mList.clear();
                        mList.addAll(bean.getData());
                    }
                    mCommonGoodsLvAdapter.notifyDataSetChanged();
                }
                // Every callback ends the list's loading state, so a further load-more or refresh
                // can start.
                mListView.onLoadComplete();
            }

            @Override
            public void successState0(String content) {
                stateOToast(content);
                dismiss();
                // Rolling back the page makes the next load-more ask for the same page again. Page
                // 1 is never decremented below 1.
                if (mPage > 1) {
                    mPage--;
                }
                mListView.onLoadComplete();
            }

            @Override
            public void failure(String content) {
                errorToast(content);
                dismiss();
                if (mPage > 1) {
                    mPage--;
                }
                mListView.onLoadComplete();
            }
        });
    }
}
