/*
 * Shows one paged list, either purchase requests or supply offers, chosen by the FLAG int extra,
 * and lets the user sort, filter and open items. Each fetch posts page, a page size of 10, the
 * sort order and optional address and goods-class filters, then fills mList or mPList. Tabs at
 * positions 0 to 3 (default sort, time sort, address, category filter) and the two filter windows
 * change the shared fields mPage, mSortType, the address ids and classIds. Each filter change
 * resets paging and refetches from page 1. Every init method branches on flag, so initTitle must
 * read the extra before onInit runs them.
 */
package com.sylarix.nanniwan.controal.treadLead;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.ProcurementAdapter;
import com.sylarix.nanniwan.adapter.ProvisionAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.bean.treadlead.ProvisionListBean;
import com.sylarix.nanniwan.bean.treadlead.PurchaseListBean;
import com.sylarix.nanniwan.bean.type.ProductTypeModel;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.parser.ProductTypeParser;
import com.sylarix.nanniwan.parser.PurchaseListParser;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.PermissionsChecker;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.FilterView;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.TabLayout;
import com.sylarix.nanniwan.widget.WindowLayout;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreadLeadActivity extends BaseHttpActivity implements View.OnClickListener,
        CommonFunction.WindowCloseListener,TabLayout.TabSelectListener{
    /**
     * Intent extra keys read in initTitle: the screen title, and which list to show (PROCUREMENT
     * or PROVISION).
     */
    public static final String TREADLEAD_TITLE = "treadLead_title";
    public static final String FLAG = "flag";
    public  static final int PROCUREMENT = 0;
    public  static final int PROVISION = 1;

    private int flag = PROCUREMENT;  //页面标记
    /**
     * One-based page number sent as "page". onLoadMore raises it, and a failed load-more lowers it
     * again.
     */
    private int mPage = 1;           //分页
    /**
     * Sent as "order": "ZONG_HE" is the default, restored by tab 0, and tab 1 switches it to
     * "TIME_ASC" or "TIME_DESC".
     */
    private String mSortType = "ZONG_HE";  //排序类型
    /**
     * Taken from addressInfo[0] when the address window closes, and sent only by the supply fetch
     * as deliver_from_ids.
     */
    private String thirdAddressId = null;
    /**
     * Taken from addressInfo[2] when the address window closes, and sent only by the purchase
     * fetch as expect_origin_ids.
     */
    private String secondAddressid = null;
    @org.kymjs.kjframe.ui.BindView(id = R.id.float_btn)
    private Button mFlowBtn;  //悬浮按钮
    @org.kymjs.kjframe.ui.BindView(id = R.id.tread_tab)
    private TabLayout mTabTread;  //tab
    @org.kymjs.kjframe.ui.BindView(id = R.id.tread_lv)
    private YzzRecycleView mRecycleView;  //recycleView
    @org.kymjs.kjframe.ui.BindView(id = R.id.empty_lv_layout)
    private LinearLayout emptyLayout;  //空白提示
    private TextView filterTextView;  //tab筛选按钮
    private ImageView filterImageView; //tab筛选按钮图标
    private TextView timeTextView;  //tab时间按钮
    private ImageView timeImageView; //tab时间按钮图片
    private CommonFunction commonFunction;
    private ProcurementAdapter mProcurementAdapter; //请购适配器
    private ProvisionAdapter mProvisionAdapter;    //供应适配器
    private List<PurchaseListBean> mList;  //请购列表
    private List<ProvisionListBean.DataEntity> mPList;  //供应列表
    private PopWindow mRightWindow;  //选则列表
    private ViewGroup rightWindowLayout;
    private ViewGroup rightWindowContent;
    private FilterView goodsTypeFilterView;  //商品分类选择控件
    private List<ProductTypeModel.TypeBean> goodsTypeList;//商品分类数据
    private WindowLayout linearLayout;  //选择地址
    private ContentPicker picker;
    private AreaBean areaList;
    /**
     * Comma-separated gc_id values of the checked categories. It stays null until the filter
     * window is confirmed, and while null or empty the goods_class_ids parameter is left out.
     */
    private String classIds = null;
    /**
     * Cleared only when an unfiltered first page comes back empty, which then hides the tab bar
     * because there is nothing to filter.
     */
    private boolean isNeedShowTab = true;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_treadleadactivity);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Keeps the loading dialog from being dismissed by the user while a request is still
        // running.
        dialogLoading.setCancelable(false);
        initFlowButton();
        initList();
        initWindow();
        initTab();
    }

    private void initWindow() {
        commonFunction = new CommonFunction();
        commonFunction.setWindowCloseListener(this);

        //初始化商品分类的popUpWindow
        mRightWindow = new PopWindow(this);
        rightWindowLayout = (ViewGroup) LayoutInflater.from(this).inflate(com.sylarix.nanniwan.R.layout.filter_window_right_goods_list, null);
        goodsTypeFilterView = new FilterView(this);
        String supplyTypeText = getString(R.string.suppy_type);
        // The header label depends on flag, so flag must already hold the intent's value here.
        String typeText = flag==PROCUREMENT?getString(R.string.procurement_type):supplyTypeText;
        goodsTypeFilterView.setTabViews(R.layout.item_window_tab, R.id.window_tab_select_content, R.id.window_tab_title,
                typeText, R.id.window_tab_boult, R.mipmap.icon_up_boult, R.mipmap.icon_down_boult);
        goodsTypeFilterView.setGridItems(R.layout.filter_gv_item, 3, R.drawable.select_bg_change, R.color.color_333, R.color.text_red_ff5757, R.id.window_cb, ScreenUtil.dip2px(BaseApplication.getContext(), 12.0F));
        rightWindowLayout.findViewById(R.id.window_left_layout).setOnClickListener(this);
        rightWindowLayout.findViewById(R.id.window_right_reset).setOnClickListener(this);
        rightWindowLayout.findViewById(R.id.window_right_sure).setOnClickListener(this);
        rightWindowContent = (ViewGroup) rightWindowLayout.findViewById(R.id.window_content);
        goodsTypeFilterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rightWindowContent.addView(goodsTypeFilterView);
    }

    private void initFlowButton() {
        if (flag == PROCUREMENT) {
            mFlowBtn.setText(getString(R.string.publish_purchase));
        } else {
            mFlowBtn.setText(getString(R.string.publish_suppy));
        }
    }

    private void initList() {
        mList = new ArrayList<>();
        mPList = new ArrayList<>();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this),LinearLayoutManager.VERTICAL);
        mRecycleView.addItemDecoration(new SpaceItemDecoration(this,LinearLayoutManager.VERTICAL));
        // Pull-to-refresh and load-more are both on; load-more goes through the OnLoadMoreListener
        // set below.
        mRecycleView.setNeedFootFresh(true);
        mRecycleView.setNeedHeadFresh(true);

        // Only the adapter matching flag is created, so the other adapter field stays null for the
        // life of the screen.
        if (flag == PROCUREMENT) {
            mProcurementAdapter = new ProcurementAdapter(this);
            mRecycleView.setMAdapter(mProcurementAdapter);
            mProcurementAdapter.setPurchases(mList);

        } else {
            mProvisionAdapter = new ProvisionAdapter(this);
            mRecycleView.setMAdapter(mProvisionAdapter);
            mProvisionAdapter.setEntities(mPList);
        }

        mRecycleView.setOnLoadMoreListener(new YzzRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (flag == PROCUREMENT) {
                    // Asks for another page only when the loaded count is a multiple of the page
                    // size of 10. With 20 items it requests the next page. With 15 the last page
                    // was short, so it just stops the footer spinner.
                    if (mList != null && mList.size() % 10 == 0) {
                        mPage += 1;
                        getPurChasList(true);
                    }else {
                        mRecycleView.finishLoadMore();
                    }

                } else {
                    if (mPList != null && mPList.size() % 10 == 0) {
                        mPage += 1;
                        getProvision(true);
                    }else {
                        mRecycleView.finishLoadMore();
                    }
                }
            }
        });

        // Opens the detail screen for the tapped row and passes the row's purchase_id or supply_id
        // as the "id" extra.
        mRecycleView.setOnItemClickListener(new YzzRecycleView.OnItemClickListener() {
            @Override
            public void onclick(View view, int position) {
                Intent intent = new Intent();
                if (flag == PROCUREMENT) {
                    intent.putExtra("id", mList.get(position).getPurchase_id());
                }else {
                    intent.putExtra("id", mPList.get(position).getSupply_id());
                }
                if (flag == PROCUREMENT) {
                    intent.setClass(TreadLeadActivity.this, ProcurementActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(TreadLeadActivity.this, ProvisionActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initTab() {
        // Both custom tab views come from the same layout. One becomes the filter tab and one the
        // time tab, and the icon and colour callbacks below change them.
        View view = LayoutInflater.from(this).inflate(R.layout.common_price_top_down, null);
        filterTextView = (TextView) view.findViewById(R.id.common_goods_list_cb_price);
        filterImageView = (ImageView) view.findViewById(R.id.common_goods_list_img_top);
        filterTextView.setText(getString(R.string.select));
        filterImageView.setImageResource(R.mipmap.icon_filter_unchecked);

        View view1 = LayoutInflater.from(this).inflate(R.layout.common_price_top_down, null);
        timeTextView = (TextView) view1.findViewById(R.id.common_goods_list_cb_price);
        timeImageView = (ImageView) view1.findViewById(R.id.common_goods_list_img_top);
        timeTextView.setText(getString(R.string.time));
        timeImageView.setImageResource(R.mipmap.icon_price_black);


        // The order in which tabs are added sets the positions the select callbacks test: 0
        // default sort, 1 time sort, 2 address, 3 category filter.
        mTabTread.addTab(mTabTread.newTab().setTitle(getString(R.string.synthesize)))
                .addTab(mTabTread.newTab().setTitle(view1))
                .addTab(mTabTread.newTab().setTitle(getString(R.string.address)))
                .addTab(mTabTread.newTab().setTitle(view))
                .setTabSelectListener(this).build();
        mTabTread.setNeedIndicator(false);
    }

    @Override
    public void initTitle() {
        String title = getIntent().getStringExtra(TREADLEAD_TITLE);
        // Missing extras fall back to PROCUREMENT, and an empty title falls back to the
        // procurement hall string.
        flag = getIntent().getIntExtra(FLAG, PROCUREMENT);
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.procurement_hall);
        }
        mCenterTitle.setText(title);

    }


    /**
     * Builds classIds from the filter view's checked states, using index i in both lists, so the
     * states must line up with goodsTypeList. For example, states [true, false, true] with gc_ids
     * 5, 7, 9 give "5,9,", which is cut to "5,9". With nothing checked it gives "". If the
     * categories were never loaded, classIds is left unchanged.
     */
    public void getTypeStr() {
        if (goodsTypeList == null)
            return;
        List<Boolean> listState = goodsTypeFilterView.getListState();
        if (listState == null)
            return;
        int size = listState.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (listState.get(i)) {
                builder.append(goodsTypeList.get(i).getGc_id()).append(",");
            }
        }
        // Drops the trailing comma that the loop adds after each id.
        if (!TextUtils.isEmpty(builder)) {
            classIds = builder.substring(0, builder.length() - 1);
        }else {
            classIds = "";
        }
    }

    public void getGoodsType() {
        //如果分类数据为空，去请求数据
        if (goodsTypeList == null) {
            show();
            // Sets an empty list before the request so that opening the filter again while the
            // request is in flight does not send a second one.
            goodsTypeList = new ArrayList<>();
            HashMap<String, String> params = new HashMap<>();
            doPost(ApiEndpoints.categoryUrl, params, new JsonCallback() {
                @Override
                public void successState1(String response) {
                    dismiss();
                    //对数据进行解析
                    ProductTypeModel model = ProductTypeParser.parseProductType(response);
                    // Every failure path sets goodsTypeList back to null, so the next time the
                    // filter opens the categories are requested again.
                    if (model == null) {
                        goodsTypeList = null;
                        return;
                    }
                    goodsTypeList = model.getFirstTypeBean();
                    if (goodsTypeList != null) {
                        int size = goodsTypeList.size();
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            list.add(goodsTypeList.get(i).getGc_name());
                        }
                        goodsTypeFilterView.setTextList(list);
                    }
                }

                @Override
                public void successState0(String msg) {
                    goodsTypeList = null;
                    stateOToast(msg);
                    dismiss();
                }

                @Override
                public void failure(String msg) {
                    goodsTypeList = null;
                    errorToast(msg);
                    dismiss();
                }
            });
        }
    }

    /**
     * 发布请购或供应
     */
    public void onFlowClick(View view) {
        Intent intent = new Intent();
        if (flag == PROCUREMENT) {
            startAcitvityCheckLogin(intent,PurchasingActivity.class);
        }else {
            startAcitvityCheckLogin(intent, ReleaseProvisionActivity.class);
        }
    }

    /**
     * Sends the user to LoginActivity instead of the publish screen while UserSession reports no
     * login. The same Intent object is used for both targets.
     */
    private void startAcitvityCheckLogin(Intent intent,Class c) {
        if (UserSession.isLoggedIn()) {
            intent.setClass(this,c);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Shows the window right away; the category grid is filled later, when getGoodsType's response
     * arrives on the first open.
     */
    public void onFilterClick() {
        mRightWindow.showAt(rightWindowLayout);
        getGoodsType();

    }

    /**
     * 判断空白内容是否显示
     *
     * @param empty 是否显示
     */
    private void setEmptyViewVisibility(Boolean empty) {
        // An empty result also clears the current list and stops the load-more footer, so the
        // empty view never sits under stale rows.
        if (empty) {
            emptyLayout.setVisibility(View.VISIBLE);
            switch (flag){
                case PROCUREMENT:
                    mList.clear();
                    break;
                case PROVISION:
                    mPList.clear();
                    break;
            }
            mRecycleView.finishLoadMore();
            // The tab bar is hidden only when isNeedShowTab is false. A filtered search that
            // returns nothing keeps the tabs, so the user can change the filters.
            if (!isNeedShowTab) {
                mTabTread.setVisibility(View.GONE);
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            mTabTread.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取请购列表
     *
     * @param isLoadmore 是否为加载更多
     */
    public void getPurChasList(boolean isLoadmore) {
        // A fresh load (not load-more) clears the old rows and shows the loading state before the
        // request. Callers reset mPage to 1 first, except windowClose, which relies on the tab
        // callback that opened the address window.
        if (!isLoadmore) {
            show();
            if (mList != null) {
                mList.clear();
                mRecycleView.showLoading();
            }
        }
        String buyUrl = ApiEndpoints.buyIndexUrl;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("pagesize", String.valueOf(10));
        params.put("order", mSortType);
        // Purchase requests are filtered by the second address id. The supply fetch uses the third
        // one.
        if (!TextUtils.isEmpty(secondAddressid)) {
            params.put("expect_origin_ids", secondAddressid);
        }
        if (!TextUtils.isEmpty(classIds)) {
            params.put("goods_class_ids",classIds);
        }
        doPost(buyUrl, params, new JsonCallback() {

            @Override
            public void successState1(String response) {
                List<PurchaseListBean> list = PurchaseListParser.parsePurchaseList(response);
                // The three branches: a load-more that returns rows appends them; a first page
                // with no rows shows the empty view; a first page with rows shows the list. A
                // load-more that returns nothing only stops the footer.
                if (isLoadmore && list != null && list.size() > 0) {
                    mList.addAll(list);
                } else if (!isLoadmore && (list == null || list.size() == 0)) {
                    //未设置地址和分类筛选时列表为空，则隐藏tab
                    if (TextUtils.isEmpty(secondAddressid) && TextUtils.isEmpty(classIds)) {
                        // Updated only when no address or category filter is set, so an empty
                        // filtered result cannot hide the tab bar.
                        isNeedShowTab = false;
                    }
                    setEmptyViewVisibility(true);
                } else if (!isLoadmore) {
                    if (TextUtils.isEmpty(secondAddressid) && TextUtils.isEmpty(classIds)) {
                        isNeedShowTab = true;
                    }
                    setEmptyViewVisibility(false);
                    mList.addAll(list);
                }
                mRecycleView.finishLoadMore();
                dismiss();
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                if (isLoadmore) {
                    // Undoes the increment from onLoadMore, so the next scroll asks for the same
                    // page again. For example, page 2 fails, mPage goes back to 1, and the next
                    // try requests 2.
                    mPage--;
                }
                mRecycleView.finishLoadMore();
                stateOToast(msg);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                if (isLoadmore) {
                    mPage--;
                }
                mRecycleView.finishLoadMore();
                errorToast(msg);
            }
        });
    }

    /**
     * Same flow as getPurChasList for supply offers. The response is parsed with Gson into
     * ProvisionListBean, and rows are read from getData().
     */
    private void getProvision(boolean isLoadmore) {
        if (!isLoadmore){
            show();
            if (mPList != null) {
                mPList.clear();
                mRecycleView.showLoading();
            }
        }
        String supplyUrl = ApiEndpoints.supplyIndexUrl;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("pagesize", String.valueOf(10));
        params.put("order", mSortType);
        // Supply offers are filtered by the third address id taken from the picker.
        if (!TextUtils.isEmpty(thirdAddressId)) {
            params.put("deliver_from_ids", thirdAddressId);
        }
        if (!TextUtils.isEmpty(classIds)) {
            params.put("goods_class_ids", classIds);
        }

        doPost(supplyUrl, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                ProvisionListBean bean = Gson2Java.getInstance().get(response, ProvisionListBean.class);
                // Every branch checks the bean and its data for null before reading the size. A
                // first-page success with rows clears mPList again before adding them.
                if (isLoadmore && bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    mPList.addAll(bean.getData());
                } else if (!isLoadmore && (bean == null || bean.getData() == null || bean.getData().size() == 0)) {
                    //未设置地址和分类筛选时列表为空，则隐藏tab
                    if (TextUtils.isEmpty(thirdAddressId) && TextUtils.isEmpty(classIds)) {
                        isNeedShowTab = false;
                    }
                    setEmptyViewVisibility(true);
                } else if (!isLoadmore && bean != null && bean.getData() != null) {
                    if (TextUtils.isEmpty(thirdAddressId) && TextUtils.isEmpty(classIds)) {
                        isNeedShowTab = true;
                    }
                    setEmptyViewVisibility(false);
                    mPList.clear();
                    mPList.addAll(bean.getData());
                }
                mRecycleView.finishLoadMore();
                dismiss();
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                if (isLoadmore) {
                    mPage--;
                }
                mRecycleView.finishLoadMore();
                stateOToast(msg);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                if (isLoadmore) {
                    mPage--;
                }
                mRecycleView.finishLoadMore();
                stateOToast(msg);
            }
        });
    }

    /**
     * Downloads the whole area tree and builds the picker inside the address window that
     * onAddressClick created.
     */
    private void getAllAdressByHttp() {
        String url = ApiEndpoints.allAreaUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String msg) {
                dismiss();
                // The raw response is saved to allarea.txt only while both storage permissions are
                // held, so later opens can read it through getAllAddressByFile.
                if (!PermissionsChecker.lacksPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    FileUtil.address2SD(msg, "allarea.txt");
                }
                areaList = AreaParser.parseArea(msg);
                picker = commonFunction.initPicker(areaList, linearLayout, TreadLeadActivity.this);
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    public void onAddressClick() {
        if (flag==PROCUREMENT) {
            // The window heading reads "expected production place" for purchases and "supply
            // address" for offers. A new window is built on each click.
            linearLayout = commonFunction.initWindow(this, getString(R.string.expect_production_place));
        }else {
            linearLayout = commonFunction.initWindow(this, getString(R.string.suppy_address));
        }
        getAllAddressByFile();
    }

    private void getAllAddressByFile() {
        // Reads the cached area file when the storage check passes, and downloads only when that
        // file is empty. When the check fails nothing is loaded here, and loading can resume from
        // onRequestPermissionsResult.
        if (FileUtil.openSDCardPermission(TreadLeadActivity.this)) {
            String data = FileUtil.getAddressFromSD("allarea.txt");
            if (!TextUtils.isEmpty(data)) {
                areaList = AreaParser.parseArea(data);
                picker = commonFunction.initPicker(areaList, linearLayout, TreadLeadActivity.this);
            } else {
                getAllAdressByHttp();
            }
        }
    }

    @Override
    public void windowClose() {
        // A null result means no address was picked, so filters and the list stay as they are.
        String[] addressInfo = commonFunction.getAddressInfo(picker);
        if (addressInfo != null) {
            // Both ids are stored whatever the flag, but each fetch sends only one of them: third
            // for supply, second for purchases.
            thirdAddressId = addressInfo[0];
            secondAddressid = addressInfo[2];
            if (flag==PROCUREMENT) {
                getPurChasList(false);
            }else{
                getProvision(false);
            }
        }

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Reset clears the checks and classIds but does not refetch. The list changes only
            // when the window is confirmed or closed.
            case R.id.window_right_reset:
                goodsTypeFilterView.reset();
                classIds = "";
                break;
            // Confirming and tapping the left area both close the window, rebuild classIds from
            // the checks and reload from the page set when tab 3 was selected.
            case R.id.window_right_sure:
            case R.id.window_left_layout:
                mRightWindow.dismiss();
                getTypeStr();
                if (flag==PROCUREMENT) {
                    getPurChasList(false);
                }else {
                    getProvision(false);
                }
                break;
        }
    }


    /**
     * 存储权限申请结果回调，授权后从文件读取地址，否则从网络获取
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Request code 2 is the storage request. If granted, the address is read from the
            // cached file; otherwise it is downloaded. An empty grantResults array does nothing.
            case 2:
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        getAllAddressByFile();
                    }else {
                        getAllAdressByHttp();
                    }
                }
        }

    }


    @Override
    public void onSelect(View v, int position) {
        // Every tab change restarts paging. Only position 0 refetches right away; positions 2 and
        // 3 open windows and refetch when those close.
        mPage = 1;
        if (position == 0){
            mSortType = "ZONG_HE";
            if (flag == PROCUREMENT) {
                getPurChasList(false);
            }else {
                getProvision(false);
            }
        }
        // Selecting the filter tab turns its icon and text green. onUnSelect restores them when
        // another tab is chosen.
        if (position == 3) {
            onFilterClick();
            filterImageView.setImageResource(R.mipmap.icon_filter_checked);
            filterTextView.setTextColor(getResources().getColor(R.color.color_1f961b));
        }
        if (position == 2) {
            onAddressClick();
        }
    }

    @Override
    public void onReSelect(View v, int position) {
        mPage = 1;
        if (position == 3) {
            onFilterClick();
        }
        if (position == 2) {
            onAddressClick();
        }

    }

    @Override
    public void onUnSelect(View v, int position) {
        // Restores the default icon and grey text of whichever custom tab lost selection;
        // positions 0 and 2 have no custom view to restore.
        mPage = 1;
        if (position == 3) {
            filterImageView.setImageResource(R.mipmap.icon_filter_unchecked);
            filterTextView.setTextColor(0xFF333333);
        }

        if (position == 1) {
            timeImageView.setImageResource(R.mipmap.icon_price_black);
            timeTextView.setTextColor(0xFF333333);
        }
    }

    @Override
    public void onUpSelect(View v, int position) {
        // Tab 1 toggles the time order. Up means "TIME_ASC" and onDownSelect means "TIME_DESC",
        // and each restarts from page 1 and refetches the current list.
        if (position == 1) {
            timeImageView.setImageResource(R.mipmap.icon_price_up);
            mPage = 1;
            mSortType = "TIME_ASC";
            timeTextView.setTextColor(0xFF1F961B);
            if (flag == PROCUREMENT){
                getPurChasList(false);
            }else{
                getProvision(false);
            }
        }
    }

    @Override
    public void onDownSelect(View v, int position) {
        if (position == 1) {
            mPage = 1;
            mSortType = "TIME_DESC";
            timeImageView.setImageResource(R.mipmap.icon_price_down);
            timeTextView.setTextColor(0xFF1F961B);
            if (flag == PROCUREMENT){
                getPurChasList(false);
            }else {
                getProvision(false);
            }

        }
    }
}
