/*
 * Shows a scrolling list of product groups with one tab per group, a cart-count badge, a
 * back-to-top button and a share entry, and reloads both the list and the cart count from the
 * server on every onResume. The tabs and the RecyclerView are kept in step both ways: selecting a
 * tab scrolls the list to the item at that tab's index, and scrolling moves the tab indicator to
 * the first or last visible item. Adding to the cart is a chain started by the public addToCar:
 * checkSpec fetches the product's specs into specList and specStrList, then either calls
 * doAddToCar at once for a single spec or opens showSpecWindow so the user can pick one.
 * currentPosition carries the chosen spec index into doAddToCar. Each request shows a loading
 * dialog first, and each of its callbacks dismisses it.
 */
package com.sylarix.nanniwan.controal.willfulbuy;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.GoodsInfoSpecGvAdapter;
import com.sylarix.nanniwan.adapter.WillfulBuyListAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.willfulbuy.WillfulBuyListBean;
import com.sylarix.nanniwan.bean.willfulbuy.WillfulSpecBean;
import com.sylarix.nanniwan.controal.car.CarActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ImageMessageView;
import com.sylarix.nanniwan.widget.PopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多超值任性购
 */
public class WillfulBuyActivity extends BaseAuthorityActivity {


    /**
     * Cart badge; click = true routes its taps to widgetClick, where the
     * R.id.willful_cart_total_iv case handles them.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.willful_cart_total_iv, click = true)
    private ImageMessageView cartTotalIv;

    @org.kymjs.kjframe.ui.BindView(id = R.id.willful_tablayout)
    private TabLayout tablayout;

    @org.kymjs.kjframe.ui.BindView(id = R.id.willful_share_iv, click = true)
    private ImageView shareIv;

    @org.kymjs.kjframe.ui.BindView(id = R.id.go_top_iv, click = true)
    private ImageView goTopIv;

    @org.kymjs.kjframe.ui.BindView(id = R.id.willful_recv)
    private RecyclerView recv;

    @org.kymjs.kjframe.ui.BindView(id = R.id.willful_list_ll)
    private LinearLayout dataLl;

    @org.kymjs.kjframe.ui.BindView(id = R.id.willful_buy_empty_ll)
    private View emptyLl;

    /**
     * Running sum of vertical scroll deltas, compared with scrollH to toggle goTopIv; only the
     * go-top click resets it.
     */
    private int totalDy = 0;

    /**
     * Scroll distance in pixels past which the go-top button appears; set once in initData.
     */
    private int scrollH;

    private WillfulBuyListAdapter adapter;

    /**
     * One inner list per group; tab selection and scroll sync treat an outer index as the matching
     * tab index.
     */
    private List<List<WillfulBuyListBean.DataBean>> list;

    private List<WillfulBuyListBean.TabBean> tabList;

    public LinearLayoutManager layoutManager;

    /**
     * Index into specList read by doAddToCar; reset to 0 before a direct add or when the picker
     * opens, then moved by grid taps.
     */
    private int currentPosition = 0;

    /**
     * Spec labels kept parallel to specList, so index i in one matches index i in the other.
     */
    private List<String> specStrList;
    private List<WillfulSpecBean.DataBean> specList;

    // 分享用相关
    private ShareUtils shareutils;
    private String shareUrl;
    private String shareTitle;
    /**
     * Refilled at the start of each share call, so it holds exactly one image.
     */
    private ArrayList<String> shareImgList = new ArrayList<String>();

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_willful_buy);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        super.initData();
        // Twice the screen height less 110dp; e.g. a 1920px screen at density 3 gives (1920 - 330)
        // * 2 = 3180px of scrolling before go-top shows.
        scrollH = (ScreenUtil.getScreenH(this) - ScreenUtil.dip2px(this, 110)) * 2;

        // The badge reads 0 until getCartNum answers, and stays 0 for a logged-out user.
        cartTotalIv.setNumText(0);
        cartTotalIv.setImage(R.mipmap.icon_car_white);

        // getProductLs clears tabList, list and the adapter, so these must exist before it first
        // runs from onResume.
        tabList = new ArrayList<>();

        initRecv();

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Marks the TabLayout view itself as selected, apart from which tab is chosen.
                tablayout.setSelected(true);
                if (layoutManager != null) {
                    // Puts the item whose index equals the tab position at the top of the list,
                    // with offset 0.
                    layoutManager.scrollToPositionWithOffset(tab.getPosition(), 0);
                    // Left on until the go-top click turns it off again.
                    layoutManager.setStackFromEnd(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initRecv() {
        list = new ArrayList<>();
        specList = new ArrayList<>();
        specStrList = new ArrayList<>();

        layoutManager = new LinearLayoutManager(this);
        recv.setLayoutManager(layoutManager);
        adapter = new WillfulBuyListAdapter(this, list);
        recv.setAdapter(adapter);
        // Starts the list at its first item.
        layoutManager.scrollToPositionWithOffset(0, 0);

        recv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward scrolls give a negative dy, so scrolling back up lowers the total and can
                // hide the button again.
                totalDy += dy;
                // Scrolling down follows the last visible item and scrolling up the first; e.g.
                // with items 2 to 3 on screen and dy > 0, the indicator moves to tab 3.
                int position = dy > 0 ? layoutManager.findLastVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();

                // setScrollPosition only moves the indicator and does not select the tab, so
                // onTabSelected does not fire and the list is not scrolled back.
                tablayout.setScrollPosition(position, 0F, true);

                if (totalDy > scrollH) {
                    goTopIv.setVisibility(View.VISIBLE);
                } else {
                    goTopIv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list and the badge are fresh after returning from the cart,
        // login or a product page.
        getProductLs();
        getCartNum();
    }

    /**
     * 获取车中商品数量
     */
    private void getCartNum() {
        // With no login no request is made and the badge keeps its current number.
        if (UserSession.isLoggedIn()) {
            String cartTotalUrl = ApiEndpoints.cartTotalUrl;
            Map<String, String> map = new HashMap<>();
            map.put("user_token", UserSession.accessToken);

            show();
            doPost(cartTotalUrl, map, new JsonCallback() {
                @Override
                public void successState1(String rootBody) {
                    dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(rootBody);
                        String value = jsonObject.getString("data");
                        // The count arrives as a string under "data"; an empty value shows 0.
                        cartTotalIv.setNumText(StringUtil.isEmpty(value) ? 0 : Integer.parseInt(value));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successState0(String rootBody) {
                    stateOToast(rootBody);
                    dismiss();
                }

                @Override
                public void failure(String rootBody) {
                    errorToast(rootBody);
                    dismiss();
                }
            });
        }
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Not logged in leads to login; otherwise the cart opens with the "is_our" extra set
            // to true.
            case R.id.willful_cart_total_iv:

                if (!UserSession.isLoggedIn()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, CarActivity.class);
                    intent.putExtra("is_our", true);
                    startActivity(intent);
                }

                break;
            case R.id.willful_share_iv:
                // Sharing also needs a login, and share checks it again after the permission
                // check.
                if (!UserSession.isLoggedIn()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    share();
                }

                break;
            case R.id.go_top_iv:

                // Hides the button and zeroes totalDy so it stays hidden until the user has
                // scrolled past scrollH again.
                goTopIv.setVisibility(View.GONE);
                totalDy = 0;
                layoutManager.scrollToPositionWithOffset(0, 0);
                // Undoes the stack-from-end setting a tab selection turned on.
                layoutManager.setStackFromEnd(false);

                break;
        }
    }

    /**
     * 获取更多超值任性购商品列表
     */
    private void getProductLs() {
        // Clears old rows and tabs before the request, so a reload does not append duplicates and
        // initTab starts from an empty TabLayout.
        tabList.clear();
        list.clear();
        adapter.notifyDataSetChanged();
        tablayout.removeAllTabs();

        String activityProductListUrl = ApiEndpoints.activityProductListUrl;
        // The list request sends no parameters.
        HashMap<String, String> map = new HashMap<>();
        show();
        doPost(activityProductListUrl, map, new JsonCallback() {
            @Override
            public void successState1(String rootBody) {
                dismiss();
                WillfulBuyListBean bean = Gson2Java.getInstance().get(rootBody, WillfulBuyListBean.class);

                // Share title and URL come with each list load; nulling shareutils makes the next
                // share build a helper with them.
                shareUrl = bean.getShare_url();
                shareTitle = bean.getShare_title();
                shareutils = null;

                tabList.addAll(bean.getTab());


                // Whether the list or the empty view shows depends only on the tab count, not on
                // the data groups.
                if (tabList != null && tabList.size() > 0) {
                    dataLl.setVisibility(View.VISIBLE);
                    emptyLl.setVisibility(View.GONE);
                    initTab();
                } else {
                    dataLl.setVisibility(View.GONE);
                    emptyLl.setVisibility(View.VISIBLE);
                }

                List<List<WillfulBuyListBean.DataBean>> data = bean.getData();

                // Groups are added only when present; otherwise the list stays empty after the
                // clear above.
                if (data != null && data.size() > 0) {
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void successState0(String rootBody) {
                dismiss();
                stateOToast(rootBody);
            }

            @Override
            public void failure(String rootBody) {
                dismiss();
                errorToast(rootBody);
            }
        });
    }

    /**
     * Adds one tab per tabList entry, titled from getActivity_title; more than four tabs scroll
     * sideways, e.g. five are scrollable while four share the width as fixed tabs.
     */
    private void initTab() {
        for (int i = 0; i < tabList.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tabList.get(i).getActivity_title()));
        }

        if (tablayout.getTabCount() > 4) {
            tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tablayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }


    /**
     * 通用跳转函数
     */
    public void goGoodsInfoActivity(String productID) {
        // Opens the product page with the id under "goods_id".
        Intent intent = new Intent(this, GoodsInfoActivity.class);
        intent.putExtra("goods_id", productID);
        startActivity(intent);
    }

    /**
     * 添加到购物车
     */
    public void addToCar(String goodsID, String activityId) {
        // A logged-out user is sent to login and no spec request is made.
        if (!UserSession.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            checkSpec(goodsID, activityId);
        }
    }

    /**
     * 查询规格
     */
    private void checkSpec(String goodsId, String goods_activity_id) {
        // Both lists are cleared together so their indices stay parallel for this product.
        specList.clear();
        specStrList.clear();

        String activitySpecsUrl = ApiEndpoints.activitySpecsUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("goods_id", goodsId);
        map.put("activity_id", goods_activity_id);
        show();
        doPost(activitySpecsUrl, map, new JsonCallback() {
            @Override
            public void successState1(String rootBody) {
                WillfulSpecBean bean = Gson2Java.getInstance().get(rootBody, WillfulSpecBean.class);
                List<WillfulSpecBean.DataBean> data = bean.getData();

                // Labels are appended in the same order as the entries, keeping specStrList[i] as
                // the label of specList[i].
                if (data != null && data.size() > 0) {
                    specList.addAll(data);
                    for (int i = 0; i < data.size(); i++) {
                        specStrList.add(data.get(i).getGoods_spec());
                    }
                }

                dismiss();
                // A picker is shown only when there is more than one spec. A single spec is added
                // straight away.
                if (specStrList.size() > 1) {
                    showSpecWindow();
                } else if (specStrList.size() == 1) {
                    // With one spec, index 0 is the only entry doAddToCar can read; with zero
                    // specs nothing is added.
                    currentPosition = 0;
                    doAddToCar();
                }
            }

            @Override
            public void successState0(String rootBody) {
                dismiss();
                stateOToast(rootBody);
            }

            @Override
            public void failure(String rootBody) {
                dismiss();
                errorToast(rootBody);
            }
        });
    }

    /**
     * Adds the spec at currentPosition; both product_id and product_num come from that spec entry,
     * not from user input.
     */
    private void doAddToCar() {
        String cartAjaxAddUrl = ApiEndpoints.cartAjaxAddUrl;

        WillfulSpecBean.DataBean dataBean = specList.get(currentPosition);

        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("product_id", dataBean.getGoods_id());
        map.put("product_num", dataBean.getProduct_num());
        show();
        doPost(cartAjaxAddUrl, map, new JsonCallback() {
            @Override
            public void successState1(String rootBody) {
                dismiss();
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.goods_has_been_added), 2000);

                try {
                    JSONObject jsonObject = new JSONObject(rootBody);
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    // cart_total is optional in the reply; when it is absent the badge keeps its
                    // old number.
                    if (dataObj.has("cart_total")) {
                        String value = dataObj.getString("cart_total");
                        cartTotalIv.setNumText(StringUtil.isEmpty(value) ? 0 : Integer.valueOf(value));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void successState0(String rootBody) {
                dismiss();
                stateOToast(rootBody);
            }

            @Override
            public void failure(String rootBody) {
                dismiss();
                errorToast(rootBody);
            }
        });
    }


    private void showSpecWindow() {
        final PopWindow myPopWindow = new PopWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.window_willful_spec, null);
        View blankLl = view.findViewById(R.id.window_blank_ll);
        GridView gv = (GridView) view.findViewById(R.id.window_willful_spec_gv);
        Button btn = (Button) view.findViewById(R.id.window_willful_sure_btn);

        // This local adapter shadows the list adapter field and serves only the picker grid.
        final GoodsInfoSpecGvAdapter adapter = new GoodsInfoSpecGvAdapter(this);
        adapter.setSpecValues(specStrList);
        gv.setAdapter(adapter);
        // Preselects the first spec so the highlight matches currentPosition = 0.
        adapter.setSelectedIndex(0);
        currentPosition = 0;

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedIndex(position);
                // Grid positions equal spec indices because the grid shows specStrList in order.
                currentPosition = position;
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the chosen label, closes the picker, then adds that spec.
                Toaster.show(BaseApplication.getAppContext(), specStrList.get(currentPosition));
                myPopWindow.closeWindow();
                doAddToCar();
            }
        });

        // Tapping the blank area closes the picker without adding anything.
        blankLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopWindow.closeWindow();
            }
        });

        myPopWindow.showWindow(view);
    }

    /**
     * 分享活动页面
     */
    public void share() {
        // Cleared first so repeated shares do not pile up image URLs.
        shareImgList.clear();
        shareImgList.add("https://www.shop.example/images/app/app_logo.jpg");

        // Sharing goes ahead only after the phone-state permission check succeeds.
        checkpremission(READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    // The ShareUtils instance is built on the first share, and again after each
                    // list load in onResume, so the title and target URL it holds are the values
                    // present at that share. copLink reads the current shareUrl field.
                    if (shareutils == null) {
                        shareutils = new ShareUtils(new ShareUtils.Helper()
                                .setWxAppId("WECHAT_APP_ID")
                                .setTitle(shareTitle)
                                .setDescription("超值任性购，0元免单，超值拼团更多活动尽在优选商城，快来抢购吧~")
                                .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.shop.example" : shareUrl)
                                .setQqAppId("QQ_APP_ID")
                                .setImageUrl(shareImgList.get(0))
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("WEIBO_APP_KEY")
                                .setImageUrls(shareImgList)) {
                            @Override
                            public void copLink() {
                                ClipboardManager clipboardManager = (ClipboardManager) WillfulBuyActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboardManager.setText(WillfulBuyActivity.this.shareUrl);
                                Toaster.show(BaseApplication.getAppContext(), "复制成功");
                            }
                        };
                    }

                    // Opens the share panel with the current or newly built helper.
                    shareutils.showShare(WillfulBuyActivity.this);
                } else {
                    Intent intent = new Intent(WillfulBuyActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void failure() {
            }
        });
    }
}
