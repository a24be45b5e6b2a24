/*
 * Drives a two-tab screen for free group-buy offers: tab 0 lists today's free offers above a grid
 * of recommended goods, and tab 1 lists the signed-in user's own free orders, with both tabs
 * paging through one shared page counter when the scroll view reaches its bottom. Public methods
 * start chains of server posts. Taking an offer fetches the user's addresses, then goes through
 * picking or adding an address and a confirmation window, opens the group, and finally fetches,
 * downloads and saves a poster that can be sent to WeChat chat or timeline. Each step writes ids
 * and receiver details into fields that the next step reads, so these steps must run in that
 * order. Every request shows the progress indicator, and each result callback dismisses it.
 */
package com.sylarix.nanniwan.controal.spelldeals.freebuy;

import okhttp3.Response;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.AssistantFriendListAdapter;
import com.sylarix.nanniwan.adapter.MineFreeRecvAdapter;
import com.sylarix.nanniwan.adapter.TodayFreeRecvAdapter;
import com.sylarix.nanniwan.adapter.AddressListAdapter;
import com.sylarix.nanniwan.adapter.GroupGoodsAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.bean.mine.address.AddressListBean;
import com.sylarix.nanniwan.bean.spelldeals.AssistantFriendListBean;
import com.sylarix.nanniwan.bean.spelldeals.CollageGoodBean;
import com.sylarix.nanniwan.bean.spelldeals.FreeRuleBean;
import com.sylarix.nanniwan.bean.spelldeals.freebuy.MineFreeBuyBean;
import com.sylarix.nanniwan.bean.spelldeals.freebuy.TodayFreeBuyBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsListActvity;
import com.sylarix.nanniwan.controal.treadLead.CommonFunction;
import com.sylarix.nanniwan.controal.willfulbuy.WillfulBuyActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.network.ResponseCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.share.ShareImageUtil;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.LoadMoreListView;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.MyNestedScrollView;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.WindowLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.kymjs.kjframe.ui.BindView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the window-close listener so that the area picker built through CommonFunction can
 * report the chosen area back through windowClose.
 */
public class FreeOfChargeActivity extends BaseAuthorityActivity implements CommonFunction.WindowCloseListener {


    /**
     * Also filled from the "position" intent extra in onInit; setBottomTab treats any value other
     * than 0 as the mine tab.
     */
    private int currentTabPosition = 0;//0当日免费团购  1我的免费拿
    private CommonFunction commonFunction;
    /**
     * Area tree parsed either from the cached "allarea.txt" file or from the server response, and
     * handed to the picker.
     */
    private AreaBean areaList;
    /**
     * Built by CommonFunction.initPicker once area data is available, and read back in windowClose
     * to get the chosen area.
     */
    private ContentPicker picker;
    /**
     * Holder window created by showAddressWindow; the picker is placed inside it.
     */
    private WindowLayout linearLayout;
    /**
     * Kept as a field because the save callback in doAddAddress dismisses this window after the
     * server accepts the new address.
     */
    private PopWindow newAddressWindow;
    /**
     * A field so that windowClose can write the picked area name into the add-address form; it
     * stays null until that form is first built, which is why windowClose checks it.
     */
    private TextView addressTv;
    /**
     * Set only by windowClose from the picker result, and sent as the "town" parameter when a new
     * address is saved.
     */
    private String areaId;
    /**
     * Trimmed street detail typed into the add-address form; it must be at least 5 characters and
     * is appended to the area text to make receiverAddress.
     */
    private String areaDetail;

    /**
     * Page number for whichever tab is showing. setBottomTab resets it to 1, reachBottom raises it
     * before a load-more request, and a failed load-more lowers it again so the same page is
     * requested on the next reach-bottom.
     */
    private int mPage = 1;

    /**
     * Replaced as a whole by getCollageList on each successful response, then handed to the
     * adapter again.
     */
    private List<CollageGoodBean.DataBean.InfoBean> collageList = new ArrayList<>();
    /**
     * Created in onInit and passed to the adapter by initRecv, so the adapter and this field hold
     * the same list; fetched pages are appended into it in place, and it is never reassigned.
     */
    private List<TodayFreeBuyBean.DataBean> todayList;

    public TodayFreeRecvAdapter todayAdapter;
    /**
     * Shared with mineAdapter in the same way as todayList is shared with todayAdapter, and filled
     * in place by getMineOrderList.
     */
    private List<MineFreeBuyBean.DataBean> mineList;
    public MineFreeRecvAdapter mineAdapter;


    @BindView(id = R.id.free_buy_today_recv)
    private RecyclerView todayRecv;
    @BindView(id = R.id.free_buy_mine_recv)
    private RecyclerView mineRecv;

    @BindView(id = R.id.mine_free_buy_iv)
    private ImageView mineFreeIv;

    @BindView(id = R.id.today_free_buy_iv)
    private ImageView todayFreeIv;

    @BindView(id = R.id.how_to_play_iv)
    private ImageView ruleIv;

    @BindView(id = R.id.free_head_title)
    private TextView headTitleTv;

    @BindView(id = R.id.empty_ll)
    private LinearLayout emptyLl;

    @BindView(id = R.id.empty_tv1)
    private TextView emptyTv1;
    @BindView(id = R.id.empty_tv2)
    private TextView emptyTv2;
    @BindView(id = R.id.btn_more)
    private Button btn_more;
    @BindView(id = R.id.ll_after_sale)
    private LinearLayout ll_after_sale;
    @BindView(id = R.id.tv_after_sale_content)
    private TextView tv_after_sale_content;
    @BindView(id = R.id.tv_after_sale_title)
    private TextView tv_after_sale_title;
    @BindView(id = R.id.collage_recv)
    private MyGridview collage_recv;
    @BindView(id = R.id.rl_collage)
    private RelativeLayout rl_collage;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;

    private GroupGoodsAdapter collageAdapter;
    @BindView(id = R.id.free_scrollview)
    private MyNestedScrollView scrollView;
    /**
     * Code from the recommended-goods response that chooses which screen the "more" button opens;
     * while it is empty the button does nothing.
     */
    private String jump = "";


    /**
     * Set by groupBooking or goShowPoster and sent both when opening a group and when requesting
     * its poster.
     */
    private String goodsId;


    /**
     * Filled from the group-creation response or passed in by goShowPoster; getPosterImg sends it
     * together with groupUid.
     */
    private String groupId;
    private String groupUid;

    private List<AddressListBean.DataBean.AddressBean> addressList;//地址列表
    private String addressId;//选择的地址id
    /**
     * The receiver fields are filled either from the tapped address-list entry or from the
     * add-address form, and showAddressConfirmWindow shows them.
     */
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
    /**
     * Offer id stored by groupBooking and sent as "free_id" when the group is opened.
     */
    private String free_id;
    /**
     * Kept as a field so that share can dismiss the poster window before handing the image to
     * WeChat.
     */
    private PopWindow posterWindow;

    /**
     * downloadPosterImg rewrites the file-name part of this path, and share later reads the image
     * from the same path, so the two must agree.
     */
    private String path = FileConstants.posterImagePath;//微信分享的海报地址
    /**
     * Style block put before the rule HTML: it caps images at the container width with automatic
     * height so wide images do not overflow the WebView.
     */
    String str = "<style>\n" +
            "    #content{\n" +
            "    font-size: 1rem;\n" +
            "    }\n" +
            "    img{\n" +
            "        max-width: 100% !important;\n" +
            "        height:auto;\n" +
            "    }\n" +
            "\n" +
            "</style>\n";
    /**
     * Appended after the rule content to close the page with an empty content block.
     */
    public static final String FOOT = "<div class=\"content\">\n" +
            "</div>\n";

    /**
     * Created on the first share and reused for later shares.
     */
    private IWXAPI iwxapi;//微信分享


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_free_of_charge);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.free_of_charge));
    }


    @Override
    public void onInit() {
        super.onInit();
        // getIntExtra falls back to 0, so the today tab opens when the extra is missing.
        Intent intent = getIntent();
        if(intent!=null){
            currentTabPosition = intent.getIntExtra("position",0);
        }
        todayRecv.setLayoutManager(new LinearLayoutManager(this));
        mineRecv.setLayoutManager(new LinearLayoutManager(this));
        // Both lists must exist before initRecv hands them to the adapters, and the reachBottom
        // handler reads their sizes.
        todayList = new ArrayList<>();
        mineList = new ArrayList<>();
        // Registering this activity as the close listener lets the picker window's close event
        // reach windowClose.
        commonFunction = new CommonFunction();
        commonFunction.setWindowCloseListener(this);

        scrollView.setScrollViewListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(MyNestedScrollView scrollView, int x, int y, int oldx, int oldy) {
            }

            @Override
            public void reachBottom() {
                if (currentTabPosition == 0) {
                    // Loads more only while the list size is a nonzero multiple of ten. For
                    // example, 20 items raises mPage from 2 to 3 and appends that page, whereas 23
                    // items, or an empty list, stops paging.
                    if (todayList.size() != 0 && todayList.size() % 10 <= 0) {
                        mPage++;
                        getTodayOrderList(true);
                    }
                } else {
                    if (mineList.size() != 0 && mineList.size() % 10 <= 0) {
                        mPage++;
                        getMineOrderList(true);
                    }
                }
            }
        });
        // No list data is requested here; setBottomTab, called from onResume, sends the first page
        // request for the current tab.
        initRecv();
        initListener();
        // The explanation block is requested once per onInit, while tab data is requested again on
        // every resume.
        getFreeExplain();

    }

    /**
     * Wires the "more" button under the recommended grid to the screen chosen by jump.
     */
    private void initListener() {
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" and "3" both open the self-support home; "1" opens the group-deal goods list
                // and "2" opens WillfulBuyActivity. Any other value, including the initial empty
                // string, does nothing.
                if ("0".equals(jump) || "3".equals(jump)) {
                    startActivity(new Intent(FreeOfChargeActivity.this, SelfSupportHomeActivity.class));
                } else if ("1".equals(jump)) {
                    startActivity(new Intent(FreeOfChargeActivity.this, SpellDealsGoodsListActvity.class));
                } else if ("2".equals(jump)) {
                    startActivity(new Intent(FreeOfChargeActivity.this, WillfulBuyActivity.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from LoginActivity, so the current tab is
        // scrolled to the top and reloaded from page 1 each time.
        setBottomTab();
    }

    /**
     * Binds each list to its adapter once; later updates change the lists and call
     * notifyDataSetChanged without creating new adapters.
     */
    private void initRecv() {
        todayAdapter = new TodayFreeRecvAdapter(this);
        todayAdapter.setBeans(todayList);
        todayRecv.setAdapter(todayAdapter);

        mineAdapter = new MineFreeRecvAdapter(this);
        mineAdapter.setDataList(mineList);
        mineRecv.setAdapter(mineAdapter);
        
        collageAdapter = new GroupGoodsAdapter(this, collageList);
        collage_recv.setAdapter(collageAdapter);
    }

    /**
     * 点击规则图标 显示规则弹窗
     *
     * @param view xml点击事件对象
     */
    public void showRuleWindow(View view) {
        // The token is added only when logged in, so signed-out users can still read the rules.
        String url = ApiEndpoints.freeRulesUrl;
        Map<String, String> params = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            params.put("user_token", UserSession.accessToken);
        }
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                FreeRuleBean freeRuleBean = Gson2Java.getInstance().get(t, FreeRuleBean.class);
                // If parsing fails or the response has no data, nothing is shown and no message
                // appears, although the progress indicator has already been dismissed.
                if (freeRuleBean != null) {
                    if(freeRuleBean.getData() != null){
                        String title = freeRuleBean.getData().getTitle();
                        String content = freeRuleBean.getData().getContent();
                        showWindow(title, content);
                    }
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * 创建弹窗
     *
     * @param content  富文本布局
     * @param webTitle 规则标题
     */
    private void showWindow(String webTitle, String content) {
        PopWindow ruleWindow = new PopWindow(this, R.color.window_color, 2);
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.window_free_group_rule, null);
        View windowBg = contentView.findViewById(R.id.window_rule_bg);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);//标题
        tv_title.setText(webTitle);
        WebView webView = (WebView) contentView.findViewById(R.id.wv);
        // Returns before anything is shown if the layout has no WebView, so in that case the rule
        // window never appears.
        if (webView == null) {
            return;
        }

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled and network image blocking is turned off so that the rule HTML can
        // show its remote images.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        // 设置是否尽可能大的加载图片
        webView.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21; ALWAYS_ALLOW lets plain-http images load
        // into the page.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // A null base URL loads the string as standalone HTML, built as the style block, then the
        // server content, then FOOT.
        webView.loadDataWithBaseURL(null, str + content+FOOT, "text/html", "utf-8", null);
        // Tapping either the dim background or the close icon dismisses the same window.
        windowBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ruleWindow.dismiss();
                    }
                });
        ruleWindow.show(contentView);
    }


    /**
     * Fills the recommended-goods grid and sets jump, the title and the visibility of the grid
     * block from one response.
     */
    private void getCollageList() {
        String url = ApiEndpoints.freeRecommendGoodsUrl;
        Map<String, String> params = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            params.put("user_token", UserSession.accessToken);
        }
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                CollageGoodBean collageGoodBean = Gson2Java.getInstance().get(t, CollageGoodBean.class);
                if (collageGoodBean != null) {
                    // jump is updated before the list, so the "more" button follows the latest
                    // response even when the list comes back empty.
                    jump = collageGoodBean.getData().getJump();
                    // The old list is cleared before the field is pointed at the new list from the
                    // response, and setItems then hands the new list to the adapter.
                    collageList.clear();
                    collageList = collageGoodBean.getData().getInfo();
                    String title = collageGoodBean.getData().getTitle();
                    tv_title.setText(title);
                    collageAdapter.setItems(collageList);
                    collageAdapter.notifyDataSetChanged();
                    // The whole recommended block is hidden when the list is empty or the response
                    // cannot be parsed.
                    if (collageList.size() == 0) {
                        rl_collage.setVisibility(View.GONE);
                    } else {
                        rl_collage.setVisibility(View.VISIBLE);
                    }

                } else {
                    rl_collage.setVisibility(View.GONE);
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * With isLoadMore false the list is replaced by page mPage; with true the page is appended.
     * The progress indicator is shown in both cases.
     */
    private void getTodayOrderList(final boolean isLoadMore) {
        String url = ApiEndpoints.freeListUrl;
        Map<String, String> params = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            params.put("user_token", UserSession.accessToken);
        }
        params.put("page", "" + mPage);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                TodayFreeBuyBean todayFreeBuyBean = Gson2Java.getInstance().get(t, TodayFreeBuyBean.class);
                // getData is called on the parsed bean without a null check, unlike the other
                // parsers in this class.
                List<TodayFreeBuyBean.DataBean> beanList = todayFreeBuyBean.getData();
                // The list is cleared only after the response arrives, so the old rows stay
                // visible while a refresh is in flight.
                if (!isLoadMore) {
                    todayList.clear();
                }
                if (beanList != null && beanList.size() > 0) {
                    todayList.addAll(beanList);
                    todayAdapter.notifyDataSetChanged();
                }
                // The empty view follows the total list size, not the last page, so an empty later
                // page keeps earlier rows visible.
                if (todayList.size() == 0) {
                    todayRecv.setVisibility(View.GONE);
                    emptyLl.setVisibility(View.VISIBLE);
                } else {
                    todayRecv.setVisibility(View.VISIBLE);
                    emptyLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                // Undoes the increment made in reachBottom so the failed page is requested again
                // later; a first-page failure leaves mPage at 1.
                if (isLoadMore) {
                    mPage--;
                }
                stateOToast(error);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                if (isLoadMore) {
                    mPage--;
                }
                errorToast(msg);
            }
        });
    }

    /**
     * Unlike the today list, the token is always sent, and the progress indicator is shown only
     * for a first-page load, so load-more happens silently.
     */
    private void getMineOrderList(final boolean isLoadMore) {
        String url = ApiEndpoints.freeMyFillUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("page", "" + mPage);
        if (!isLoadMore) {
            show();
        }
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                MineFreeBuyBean dataBean = Gson2Java.getInstance().get(t, MineFreeBuyBean.class);
                // getData is called on the parsed bean without a null check.
                List<MineFreeBuyBean.DataBean> beanList = dataBean.getData();
                if (!isLoadMore) {
                    mineList.clear();
                }
                if (beanList != null && beanList.size() > 0) {
                    mineList.addAll(beanList);
                    mineAdapter.notifyDataSetChanged();
                }
                if (mineList.size() == 0) {
                    mineRecv.setVisibility(View.GONE);
                    emptyLl.setVisibility(View.VISIBLE);
                } else {
                    mineRecv.setVisibility(View.VISIBLE);
                    emptyLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                // Rolls the page back after a failed load-more, as in getTodayOrderList.
                if (isLoadMore) {
                    mPage--;
                }
                stateOToast(error);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                if (isLoadMore) {
                    mPage--;
                }
                errorToast(msg);
            }
        });
    }

    /**
     * Tapping the tab that is already shown does nothing, so no reload happens.
     */
    public void showTodayFreeBuy(View view) {
        if (currentTabPosition != 0) {
            currentTabPosition = 0;
            setBottomTab();
        }
    }

    /**
     * The mine tab requires login. A signed-out tap opens LoginActivity, and on return onResume
     * reloads the tab that is still current, which is tab 0.
     */
    public void showMyFreeBuy(View view) {
        if (UserSession.isLoggedIn()) {
            if (currentTabPosition != 1) {
                currentTabPosition = 1;
                setBottomTab();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Puts the screen into the state for currentTabPosition and starts its first-page requests;
     * reached from onResume and from both tab taps.
     */
    private void setBottomTab() {
        // Scrolling to the top keeps the reachBottom handler from firing on the old scroll
        // position right after the switch.
        scrollView.smoothScrollTo(0,0);
        mPage = 1;
        if (currentTabPosition == 0) {
            todayFreeIv.setSelected(true);
            mineFreeIv.setSelected(false);
            todayRecv.setVisibility(View.VISIBLE);
            rl_collage.setVisibility(View.VISIBLE);
            mineRecv.setVisibility(View.GONE);
            emptyTv1.setText(getString(R.string.today_without_free_group_goods));
            emptyTv2.setText("");
            headTitleTv.setText(getString(R.string.how_to_play_mine));
            ruleIv.setImageResource(R.mipmap.icon_how_to_play);
            // The today list and the recommended goods are requested in parallel, and each
            // callback dismisses the progress indicator on its own.
            getTodayOrderList(false);
            getCollageList();
        } else {
            mineFreeIv.setSelected(true);
            todayFreeIv.setSelected(false);
            todayRecv.setVisibility(View.GONE);
            rl_collage.setVisibility(View.GONE);
            mineRecv.setVisibility(View.VISIBLE);
            emptyTv1.setText(getString(R.string.no_free_group_goods));
            emptyTv2.setText(getString(R.string.go_today_free_group));
            headTitleTv.setText(getString(R.string.how_to_play_friends));
            ruleIv.setImageResource(R.mipmap.icon_mine_how_to_play);
            getMineOrderList(false);
        }
    }

    /**
     * 免费拿商品
     *
     * @param goodsId 商品id
     */
    public void groupBooking(String goodsId, String free_id) {
        this.goodsId = goodsId;
        this.free_id = free_id;
        if (UserSession.isLoggedIn()) {
            getShippingAddress();//先获取地址列表  再判断有没有地址
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 助力好友列表
     *
     * @param list 好友助力信息列表
     */
    public void showFriendsWindow(List<AssistantFriendListBean.DataBean.HelpersBean> list) {
        final PopWindow window = new PopWindow(this, R.color.window_color, 2);
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_assistanct_details, null);
        View windowBg = contentView.findViewById(R.id.window_bg);
        LoadMoreListView friendsLv = (LoadMoreListView) contentView.findViewById(R.id.lv_friends);
        RelativeLayout emptyLayout = (RelativeLayout) contentView.findViewById(R.id.rl_empty);
        if (list != null && list.size() > 0) {
            friendsLv.setAdapter(new AssistantFriendListAdapter(this, list));
            friendsLv.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            friendsLv.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // The background tap listener is attached after show, and it is the only way this window
        // offers to close.
        window.show(contentView);
        windowBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * 当日免费单助力好友查询
     *
     * @param groupId 团单id
     */
    public void assistanceDetail(String groupId) {
        // Fetches the helpers of one group and shows them in showFriendsWindow; a response that
        // cannot be parsed shows nothing.
        String url = ApiEndpoints.freeHelpersDetailUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_token", UserSession.accessToken);
        params.put("group_id", groupId);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                AssistantFriendListBean bean = Gson2Java
                        .getInstance()
                        .get(t, AssistantFriendListBean.class);
                if (bean != null) {
                    List<AssistantFriendListBean.DataBean.HelpersBean>
                            helpersList = bean.getData()
                            .getHelpers();
                    showFriendsWindow(helpersList);
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * 当日免费拿  获取分享的海报
     *
     * @param goodsId 分享的商品id
     * @param groupId 拼团id
     */
    public void goShowPoster(String goodsId, String groupId, String groupUid) {
        // Starts the chain at the poster step for a group that already exists, skipping the
        // address and group-creation steps.
        this.goodsId = goodsId;
        this.groupId = groupId;
        this.groupUid = groupUid;
        getPosterImg();
    }

    // 获取收货地址 判断有没有地址  有就弹出地址列表 没有就弹窗添加地址
    private void getShippingAddress() {
        String url = ApiEndpoints.addressIndexUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                AddressListBean addressListBean = Gson2Java.getInstance().get(t, AddressListBean.class);
                // Kept in a field because showAddressListWindow and its item-click handler both
                // index into it.
                addressList = addressListBean.getData().getList();
                // A null or empty list goes straight to the add-address form; otherwise the user
                // picks from the saved addresses.
                if (addressList == null || addressList.size() == 0) {
                    showAddAddressWindow();
                } else {
                    showAddressListWindow();
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    // 地址列表

    private void showAddressListWindow() {
        final PopWindow addressListWindow = new PopWindow(this, R.color.window_color, 2);
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_address_list, null);
        ImageView cancelIv = (ImageView) contentView.findViewById(R.id.address_list_cancel_iv);
        ListView addressLv = (ListView) contentView.findViewById(R.id.address_list_lv);
        RelativeLayout addLayout = (RelativeLayout) contentView.findViewById(R.id.address_list_add_rl);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListWindow.dismiss();
            }
        });
        // Choosing "add" closes the list and opens the add-address form, which then leads to the
        // same confirmation window.
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListWindow.dismiss();
                showAddAddressWindow();
            }
        });
        AddressListAdapter adapter = new AddressListAdapter(this);
        adapter.setAddresses(addressList);
        addressLv.setAdapter(adapter);
        addressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing addressList works because the adapter was given this same list, so row
                // positions match.
                AddressListBean.DataBean.AddressBean addressBean = addressList.get(position);
                addressId = addressBean.getId();
                receiverName = addressBean.getReceiver_name();
                receiverMobile = addressBean.getReceiver_mobile();
                // The display address is the area text followed directly by the detail text, with
                // no separator between them.
                receiverAddress = addressBean.getArea() + addressBean.getArea_detail();
                addressListWindow.dismiss();
                showAddressConfirmWindow();
            }
        });
        addressListWindow.show(contentView);
    }

    private void showAddAddressWindow() {
        // Each call builds a new form and overwrites the field, so later callbacks dismiss the
        // most recent form.
        newAddressWindow = new PopWindow(this, R.color.window_color, 2);
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_add_address, null);
        ImageView cancelIv = (ImageView) contentView.findViewById(R.id.add_address_cancel_iv);
        EditText nameEt = (EditText) contentView.findViewById(R.id.add_address_name_et);
        EditText phoneEt = (EditText) contentView.findViewById(R.id.add_address_phone_et);
        RelativeLayout chooseLayout = (RelativeLayout) contentView.findViewById(R.id.add_address_choose_rl);
        addressTv = (TextView) contentView.findViewById(R.id.add_address_tv);
        EditText detailEt = (EditText) contentView.findViewById(R.id.add_address_detail_et);
        TextView sureTv = (TextView) contentView.findViewById(R.id.add_address_sure_tv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAddressWindow.dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read only on confirm and stored in fields, because checkAddressInfo
                // and doAddAddress read those fields rather than the views.
                receiverName = nameEt.getText().toString().trim();
                receiverMobile = phoneEt.getText().toString().trim();
                areaDetail = detailEt.getText().toString().trim();
                if (checkAddressInfo()) {
                    doAddAddress();
                }
            }
        });
        // The area is not typed in: the picker window fills addressTv and areaId through
        // windowClose.
        chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressWindow();
            }
        });
        newAddressWindow.show(contentView);
    }

    // 检查填写信息
    private boolean checkAddressInfo() {
        // The area text shown in addressTv stands in for areaId in the empty check. For example,
        // name "Li", a valid mobile and detail "Room" pass the first two checks but fail the
        // 5-character detail rule.
        if (StringUtil.isEmpty(receiverName) ||
                StringUtil.isEmpty(receiverMobile) ||
                StringUtil.isEmpty(areaDetail) ||
                StringUtil.isEmpty(addressTv.getText().toString().toString())) {

            Toaster.show(BaseApplication.getContext(), getString(R.string.please_fill_in_the_required_information));
            return false;
        }
        if (!StringUtil.isMobile(receiverMobile)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.error_phone), 0);
            return false;
        }
        // Name and detail lengths count characters, so a two-character Chinese name passes.
        if (receiverName.length() < 2) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.the_contact_should_not_be_less_than_2_words), 0);
            return false;
        }
        if (areaDetail.length() < 5) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.the_address_should_not_be_less_than_5_words), 0);
            return false;
        }
        return true;
    }

    // 添加地址
    private void doAddAddress() {
        // Sends the fields filled by the form and by windowClose; its result decides how the chain
        // continues.
        checkAddressInfo();
        String url = ApiEndpoints.addressSaveUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("type", "0");
        params.put("receiver_name", receiverName);
        params.put("receiver_mobile", receiverMobile);
        params.put("town", areaId);
        params.put("area_detail", areaDetail);
        params.put("state", "0");
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // The new address id is read from a top-level "id" key. If parsing fails, the
                    // form closes without a confirmation window and the group is not opened.
                    addressId = jsonObject.getString("id");
                    // Uses the same area-then-detail format that the address list builds for saved
                    // entries.
                    receiverAddress = addressTv.getText().toString() + areaDetail;
                    newAddressWindow.dismiss();
                    showAddressConfirmWindow();
                } catch (JSONException e) {
                    e.printStackTrace();
                    newAddressWindow.dismiss();
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    //确认地址
    private void showAddressConfirmWindow() {
        // Shows the stored receiver fields; cancel ends the chain, while confirm opens the group.
        final PopWindow addressWindow = new PopWindow(this, R.color.window_color, 2);
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_show_address, null);
        TextView nameTv = (TextView) contentView.findViewById(R.id.address_msg_name);
        TextView phoneTv = (TextView) contentView.findViewById(R.id.address_msg_phone);
        TextView detailTv = (TextView) contentView.findViewById(R.id.address_msg_detail);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.address_msg_cancel);
        TextView sureTv = (TextView) contentView.findViewById(R.id.address_msg_sure);
        nameTv.setText(receiverName);
        phoneTv.setText(receiverMobile);
        detailTv.setText(receiverAddress);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressWindow.dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group request is sent before the window closes; both happen in the same
                // click.
                getGroupMsg();//开团
                addressWindow.dismiss();
            }
        });
        addressWindow.show(contentView);
    }


    //发起  开团订单信息
    private void getGroupMsg() {
        // Sends addressId as "id" together with the goods and offer ids stored by groupBooking.
        String url = ApiEndpoints.freeGroupNowUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", addressId);
        params.put("goods_id", goodsId);
        params.put("free_id", free_id);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // group_uid and group_id are read from the top level of the response and must
                    // be stored before getPosterImg, which sends them.
                    groupUid = jsonObject.getString("group_uid");
                    groupId = jsonObject.getString("group_id");

                    getPosterImg();//获取海报
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    // 获取海报
    private void getPosterImg() {
        // Sends the three ids stored by the earlier steps or by goShowPoster.
        String url = ApiEndpoints.groupCreateImgUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("group_id", groupId);
        params.put("group_uid", groupUid);
        params.put("goods_id", goodsId);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String posterUrl = "";
                    // Accepts poster_url either nested under "data" or at the top level. If
                    // neither is present the URL stays empty, and downloadPosterImg then does
                    // nothing.
                    if (jsonObject.has("data")) {
                        JSONObject dataBean = jsonObject.getJSONObject("data");
                        posterUrl = dataBean.getString("poster_url");
                    } else if (jsonObject.has("poster_url")) {
                        posterUrl = jsonObject.getString("poster_url");
                    }
                    // The progress indicator is already dismissed here, so the download runs
                    // without one.
                    downloadPosterImg(posterUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void successState0(String errorCode) {
                dismiss();
                stateOToast(errorCode);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }

        });
    }

    // 下载并保存海报
    private void downloadPosterImg(final String posterUrl) {
        // Without a URL nothing is requested and no message is shown.
        if (!StringUtil.isEmpty(posterUrl))
            HttpClient.getInstance().fetchRaw(posterUrl, new ResponseCallback() {
                @Override
                public void success(Response response) {
                    if (response != null) {
                        // The stream is decoded into a bitmap first and closed afterwards, whether
                        // or not decoding succeeded.
                        InputStream stream = response.body().byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Swaps the "posterimg.jpg" file name for the last segment of the poster
                        // URL; for example, ".../poster/abc123.jpg" gives a local file named
                        // "abc123.jpg".
                        path = path.replace("posterimg.jpg", posterUrl.split("/")[posterUrl.split("/").length - 1]);
                        // The save runs before the bitmap null check, and share later reads this
                        // file back from path.
                        FileUtil.bitmapToFile(bitmap, path, Bitmap.CompressFormat.JPEG);
                        if (bitmap != null) {
                            // The window is built through runOnUiThread because views must be
                            // created on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPosterWindow(posterUrl);
                                }
                            });
                        } else {
                            Logger.e(TAG, "分享海报下载失败");
                        }
                    }

                }

                @Override
                public void failure(String message) {
                    // On download failure only the indicator is dismissed; no poster window or
                    // message appears.
                    dismiss();
                }
            });
    }

    // 分享海报弹窗
    private void showPosterWindow(String posterUrl) {
        // The preview loads the image from the remote URL, while sharing uses the saved file at
        // path.
        posterWindow = new PopWindow(FreeOfChargeActivity.this,
                R.color.window_color,
                2);
        View contentView = LayoutInflater.from(FreeOfChargeActivity.this)
                .inflate(R.layout.window_poster, null);
        ImageView posterIv = (ImageView) contentView.findViewById(R.id.window_poster_iv);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.poster_cancel);
        ImageView shareWxIv = (ImageView) contentView.findViewById(R.id.poster_share_wx);
        ImageView shareWxZoneIv = (ImageView) contentView.findViewById(R.id.poster_share_wxzone);
        LoadImage.load(posterIv, posterUrl);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posterWindow.dismiss();
            }
        });
        shareWxIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 sends to a WeChat chat and 1 to the WeChat timeline, as mapped in share.
                share(0);
            }
        });
        shareWxZoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1);
            }
        });
        posterWindow.show(contentView);
    }

    // 调用微信分享
    private void share(int type) {
        // The poster window is closed first in every case, including when WeChat is missing.
        if (posterWindow != null) {
            posterWindow.dismiss();
        }
        // Checks for the WeChat package by name before any SDK call.
        if (ShareImageUtil.isPackageInstalled(BaseApplication.getContext(), "com.tencent.mm")) {
            File file = new File(path);
            if (!file.exists()) {
                Toast.makeText(BaseApplication.getContext(),
                        "图片不存在", Toast.LENGTH_LONG).show();
            }
            WXImageObject wxImageObject = new WXImageObject();
            wxImageObject.setImagePath(path);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wxImageObject;

            // Decodes the saved file again; if decoding fails the share stops with a message.
            Bitmap bmp = BitmapFactory.decodeFile(path);
            if (bmp == null) {
                Toaster.show(BaseApplication.getContext(), "海报生成失败");
                return;
            }
            // The thumbnail is scaled to 150×150 pixels whatever the poster's aspect ratio.
            int THUMB_SIZE = 150;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            // The full-size bitmap is released right after scaling because only the thumbnail goes
            // into the message.
            bmp.recycle();
            msg.setThumbImage(thumbBmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "imageshare";
            req.message = msg;
            // Type 0 maps to WXSceneSession (chat); any other value maps to WXSceneTimeline.
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

            if (iwxapi == null) {
                iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            }
            iwxapi.sendReq(req);
        } else {
            Toaster.show(BaseApplication.getContext(), "检测到您手机未安装微信程序");
        }
    }

    /**
     * 显示AddressWindow
     */
    private void showAddressWindow() {
        // The holder window must exist before the picker is built into it, so it is created before
        // the area data is loaded.
        linearLayout = commonFunction.initWindow(this, getString(R.string.add_address));
        getAllAddressByFile();
    }

    private void getAllAddressByFile() {
        // Storage permission is needed to read the cached area file; a denial falls back to the
        // server.
        checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                // Reads the cached area JSON; an empty result, such as a missing cache, also falls
                // back to the server.
                String json = FileUtil.getAddressFromSD("allarea.txt");
                if (!TextUtils.isEmpty(json)) {
                    areaList = AreaParser.parseArea(json);
                    picker = commonFunction.initPicker(areaList, linearLayout, FreeOfChargeActivity.this);
                } else {
                    getAllAdressByHttp();
                }
            }

            @Override
            public void failure() {
                getAllAdressByHttp();
            }
        });
    }

    /**
     * 获取地址信息
     */
    private void getAllAdressByHttp() {
        // Sends no parameters and no token, so area data can be loaded before any other request.
        String url = ApiEndpoints.allAreaUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(final String t) {
                dismiss();
                // The response is cached to "allarea.txt" only when storage permission is granted,
                // so the next picker can skip this request.
                checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
                    @Override
                    public void success() {

                        FileUtil.address2SD(t, "allarea.txt");

                    }

                    @Override
                    public void failure() {

                    }
                });
                // Parsing and picker setup run whether or not the cache write was allowed.
                areaList = AreaParser.parseArea(t);
                picker = commonFunction.initPicker(areaList, linearLayout, FreeOfChargeActivity.this);
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * 免费说明
     */
    private void getFreeExplain() {
        // Requests the explanation text shown in the after-sale block under the lists.
        show();
        String url = ApiEndpoints.freeExplainUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // The block is made visible only when "data" is present; otherwise its
                    // visibility is left as it is.
                    if (jsonObject.has("data")) {
                        ll_after_sale.setVisibility(View.VISIBLE);
                        String title = jsonObject.getJSONObject("data").getString("title");
                        String content = jsonObject.getJSONObject("data").getString("content");
                        tv_after_sale_title.setText(title);
                        tv_after_sale_content.setText(content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void successState0(String errorCode) {
                dismiss();
                stateOToast(errorCode);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    @Override
    public void windowClose() {
        // Reads the picker's current choice when its window closes; index 0 is the area id and
        // index 1 the display text.
        String[] addressInfo = commonFunction.getAddressInfo(picker);
        if (addressInfo != null) {
            areaId = addressInfo[0];
            // addressTv is null until the add-address form has been built, so only areaId is
            // stored before that.
            if (addressTv != null) {
                addressTv.setText(addressInfo[1]);
            }
        }
    }
}
