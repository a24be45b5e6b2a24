/*
 * A search screen for goods within one store. The IME search action stores a trimmed keyword and
 * calls getShopSearchData, which posts the store id, keyword, page, a page size of 10 and a sort
 * order to the shop search endpoint. Each response fills mList, which the list adapter shares, or
 * shows the empty layout. Tab selections and pull-to-refresh reuse the same request, steered by
 * the shared page, order and searchName fields. Error callbacks roll page back so the same page
 * can be asked for again.
 */
package com.sylarix.nanniwan.controal.shop;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.sylarix.nanniwan.widget.TabLayout;
import com.sylarix.nanniwan.widget.XEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 商铺搜索
 */
public class ShopSearchActivity extends BaseHttpActivity implements TabLayout.TabSelectListener {
    /**
     * Values sent as the "order" parameter. The first three equal tab positions 0–2 in onSelect;
     * the last two are chosen by the price tab's up and down selection.
     */
    public static final int ZONG_HE = 0;
    public static final int REN_QI = 1;
    public static final int NEW_GOODS = 2;
    public static final int PRICE_ASC = 3;
    public static final int PRICE_DESC = 4;

    @org.kymjs.kjframe.ui.BindView(id = R.id.lv_search_shop)
    private LoadMoreListView mListView;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tab_search_shop)
    private TabLayout mMyTab;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_search_right, click = true)
    private TextView mCancle;
    @org.kymjs.kjframe.ui.BindView(id = R.id.et_delete_img)
    private ImageView etdeleteImg;
    @org.kymjs.kjframe.ui.BindView(id = R.id.et_navi_search)
    private XEditText mXEditText;
    @org.kymjs.kjframe.ui.BindView(id = R.id.layout_empty_search)
    private  View layoutEmptySearch;

    /**
     * Views inside the custom price tab inflated in initTab; the arrow image is swapped whenever
     * the price order changes.
     */
    private TextView priceTextView;
    private ImageView priceImageView;

    /**
     * Read from the "store_id" extra and sent unchanged with every request.
     */
    private String storId;
    /**
     * Set only by the IME search action. While it is empty, getShopSearchData just ends the list's
     * loading state, so tabs and refresh before a first search send nothing.
     */
    private String searchName;
    /**
     * One-based page number, reset to 1 by every new search, refresh or sort change.
     */
    private int page = 1;
    private int order = 0;
    private List<ShopListItemBean.DataEntity> mList;
    private CommonGoodsLvAdapter mSearchInfoAdapter ;
    /**
     * Lets the list and tabs be made visible by the first search action only.
     */
    private boolean isFirst = true;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_shop_search);
    }

    @Override
    public void initTitle() {
        
    }

    @Override
    public void onInit() {
        super.onInit();
        // initIntent runs before any request can read storId, and initAdapter creates mList before
        // any callback adds to it.
        initIntent();
        initTab();
        initAdapter();
        initInput();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            storId = intent.getStringExtra("store_id");
        }
    }


    private void initTab() {
        List<String> list = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.titles_shop_tab);
        if (null == titles)
            return;
        for (String title : titles) {
            list.add(title);
        }
        // The price tab is added after the string-array titles; onUpSelect and onDownSelect act
        // only at position 3.
        View view = LayoutInflater.from(this).inflate(R.layout.common_price_top_down, null);
        priceTextView = (TextView) view.findViewById(R.id.common_goods_list_cb_price);
        priceImageView = (ImageView) view.findViewById(R.id.common_goods_list_img_top);
        priceTextView.setText(getString(R.string.price));
        mMyTab.setTitles(list).setTabSelectListener(this).addTab(mMyTab.newTab().setCustomView(view)).build();
        mMyTab.setNeedIndicator(false);
    }

    private void initAdapter() {
        // The adapter holds this same list, so callbacks change mList in place and then call
        // notifyDataSetChanged.
        mList = new ArrayList<>();
        mSearchInfoAdapter = new CommonGoodsLvAdapter(this);
        mSearchInfoAdapter.setItems(mList);
        mListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        mListView.setDividerHeight(ScreenUtil.dip2px(this, 1.0F));
        mListView.setAdapter(mSearchInfoAdapter);
        mSearchInfoAdapter.notifyDataSetChanged();

        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A next page is asked for only when the row count is a multiple of the page size
                // of 10. For example, 20 rows leads to a request for page 3, while 17 rows ends
                // loading. An empty list also passes, because 0 % 10 is 0.
                if (null != mList && 0 == mList.size() % 10) {
                    page++;
                    getShopSearchData(true);
                } else {
                    mListView.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                page = 1;
                // Passing true skips the progress dialog during pull-to-refresh.
                getShopSearchData(true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ShopSearchActivity.this, GoodsInfoActivity.class);
                // The tapped row's goods common id is handed to the detail screen.
                intent.putExtra("commonid", mList.get(position).getGoods_commonid());
                startActivity(intent);
            }
        });
    }

    private void initInput() {
        mXEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text.
                if (null != s && !TextUtils.isEmpty(s.toString())) {
                    etdeleteImg.setVisibility(View.VISIBLE);
                } else {
                    etdeleteImg.setVisibility(View.GONE);
                }
            }
        });

        etdeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXEditText.setText("");
            }
        });

        mXEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // The check runs on the untrimmed text, so a query of only spaces passes
                        // it. After trimming, searchName becomes empty and no request is sent.
                        if (!TextUtils.isEmpty(v.getText())) {
                            searchName = v.getText().toString().trim();
                            page = 1;
                            getShopSearchData(false);
                            if(isFirst){
                                mListView.setVisibility(View.VISIBLE);
                                mMyTab.setVisibility(View.VISIBLE);
                                isFirst = !isFirst;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the editor's own action handling in place.
                return false;
            }
        });

        mXEditText.setDrawableRightListener(new XEditText.DrawableRightClickListener() {
            @Override
            public void onDrawableRightClick(View view) {
                mXEditText.setText("");
            }
        });
    }

    /**
     * Shows either the empty-result layout or the list with its tabs, never both.
     */
    private void setEmptyViewVisibility(Boolean flag){
        if(flag){
            layoutEmptySearch.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mMyTab.setVisibility(View.GONE);
        }else{
            layoutEmptySearch.setVisibility(View.GONE);
            mMyTab.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 商铺内搜索商品
     */
    private void getShopSearchData(boolean isRefresh) {
        if(!TextUtils.isEmpty(searchName)){
            // A dialog is shown only for non-refresh calls, and each of the three callbacks
            // dismisses it.
            if(!isRefresh)
                show();

            String url = ApiEndpoints.shopSearchUrl;

            Map<String, String> param = new HashMap<>();
            param.put("store_id", storId);
            param.put("goods_name_like", searchName);
            param.put("page", String.valueOf(page));
            // This size must match the % 10 check in onLoadMore, or paging stops early or keeps
            // going.
            param.put("pagesize", String.valueOf(10));
            param.put("order", String.valueOf(order));

            doPost(url, param, new JsonCallback() {

                @Override
                public void successState1(String json) {
                    dismiss();
                    ShopListItemBean shopListItemBean = Gson2Java.getInstance().get(json, ShopListItemBean.class);

                    // With data, later pages are appended. Page 1 replaces the list and hides the
                    // empty layout.
                    if (shopListItemBean != null && null !=shopListItemBean.getData() && shopListItemBean.getData().size() > 0) {
                        if(page != 1){
                            mList.addAll(shopListItemBean.getData());
                        }else{
                            setEmptyViewVisibility(false);
                            mList.clear();
                            mList.addAll(shopListItemBean.getData());
                        }

                        mSearchInfoAdapter.notifyDataSetChanged();
                    }
                    // An empty first page shows the empty layout. An empty later page leaves the
                    // rows already loaded in place.
                    if (page == 1 &&(null == shopListItemBean || null == shopListItemBean.getData() || shopListItemBean.getData().size() == 0)){
                        setEmptyViewVisibility(true);
                    }
                    // Ends the refresh or load-more spinner for every outcome.
                    mListView.onLoadComplete();
                }

                @Override
                public void successState0(String info) {
                    dismiss();
                    stateOToast(info);
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again. Page never drops below 1.
                    if (page > 1)
                        page--;
                    mListView.onLoadComplete();
                }

                @Override
                public void failure(String msg) {
                    dismiss();
                    // Same rollback as the state-0 path, after showing the error message.
                    errorToast(msg);
                    if (page > 1)
                        page--;
                    mListView.onLoadComplete();
                }
            });
        } else {
            // With no keyword there is no request, but the spinner still has to stop.
            mListView.onLoadComplete();
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Only the cancel text is handled here; it closes the screen.
        switch (v.getId()) {
            case R.id.tv_search_right:
                finish();
                break;
        }
    }

    @Override
    public void onSelect(View view, int position) {
        // The page is reset before the switch, so positions other than 0–2 reset paging without
        // sending a request.
        page = 1;
        switch (position) {
            case ZONG_HE:
                order = ZONG_HE;
                getShopSearchData(false);
                break;
            case REN_QI:
                order = REN_QI;
                getShopSearchData(false);
                break;
            case NEW_GOODS:
                order = NEW_GOODS;
                getShopSearchData(false);
                break;
        }
    }

    @Override
    public void onReSelect(View view, int position) {
        // Reselecting or leaving a tab only resets paging; no request is sent.
        page = 1;
    }

    @Override
    public void onUnSelect(View view, int position) {
        page = 1;
    }

    @Override
    public void onUpSelect(View view, int position) {
        // The up state of the price tab sorts ascending and sets the up arrow after sending the
        // request.
        if (position == 3) {
            page = 1;
            order = PRICE_ASC;
            getShopSearchData(false);
            priceImageView.setImageResource(R.mipmap.icon_price_up);
        }
    }

    @Override
    public void onDownSelect(View view, int position) {
        // The down state sorts descending, mirroring onUpSelect.
        if (position == 3) {
            page = 1;
            order = PRICE_DESC;
            getShopSearchData(false);
            priceImageView.setImageResource(R.mipmap.icon_price_down);
        }
    }
}
