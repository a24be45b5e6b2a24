/*
 * Shows the detail page for one pre-sale product and lets the user pick a spec and start an order.
 * Each onResume posts the current goods_id to the pre-sale detail endpoint, and initView spreads
 * the parsed PreDetailBean over the banner, the title, the prices, the activity row, the
 * parameters and the shop block. initShop then starts the comment and shop-score requests. A spec
 * is chosen by its string: `spec` is set first and then initSpec looks up the matching entry in
 * goods_info_all to refresh goods_id, presell_goods_id, the prices and the host activity. Buying
 * first checks for a saved address, then opens the order confirmation with goods_id and buyNum.
 */
package com.sylarix.nanniwan.controal.navigate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.GoodsInfoRecommendAdapter;
import com.sylarix.nanniwan.adapter.GoodsInfoSpecGvAdapter;
import com.sylarix.nanniwan.adapter.ParameterAdapter;
import com.sylarix.nanniwan.adapter.comments.GoodsCommentsAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpKjFragment;
import com.sylarix.nanniwan.bean.comments.GoodsCommentBean;
import com.sylarix.nanniwan.bean.comments.ShopScoreBean;
import com.sylarix.nanniwan.bean.coupon.CouponCenterBean;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.navigate.ParameterBean;
import com.sylarix.nanniwan.bean.navigate.PreDetailBean;
import com.sylarix.nanniwan.bean.shop.ShopListItemBean;
import com.sylarix.nanniwan.controal.comments.MoreCommentsActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanGetActivity;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.controal.order.OrderConfirmPresellActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.controal.willfulbuy.WillfulDetailActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.BannerView;
import com.sylarix.nanniwan.widget.EditAddSubView;
import com.sylarix.nanniwan.widget.FilterView;
import com.sylarix.nanniwan.widget.GongGeView;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.PopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by GoodsPresellActivity, because onInit casts getActivity() to it and many
 * methods push state into that host.
 */
public class GoodsPresellFragment extends BaseHttpKjFragment {
    /**
     * Fields annotated with BindView are found by id when the view is built; those with click =
     * true use this fragment as their click listener, so their taps arrive in widgetClick.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.goods_info_banner)
    private BannerView mBannerView;
    @org.kymjs.kjframe.ui.BindView(id = R.id.goods_info_title_tv)
    private TextView tvTitle;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.willful_buy_spec_tv)
    TextView willfulBuyTv;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.willful_buy_rl, click = true)
    RelativeLayout willfulRl;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.rl_parameter, click = true)
    RelativeLayout parameterRl;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.rl_comments_title, click = true)
    RelativeLayout rl_comments_title;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.tv_black)
    TextView tv_black;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.rl_empty_comments)
    RelativeLayout rl_empty_comments;

    @org.kymjs.kjframe.ui.BindView(id = R.id.comments_num_tv)
    TextView comments_num_tv;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.comments_rate_tv)
    TextView comments_rate_tv;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.shop_info_ll, click = true)
    LinearLayout shop_info_ll;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.lv_comments)
    MyListView lv_comments;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.shop_score_tv)
    TextView shop_score_tv;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.shop_icon_img)
    private ImageView shopIconIv;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.shop_sail_type)
    private TextView shopSailTypeTv;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.goods_price)
    MoneyText goodsPriceMt;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.shop_join_time_tv)
    private TextView shopJoinTimeTv;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.goods_info_shop_name_tv)
    private TextView shopNameTv;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.select_goods_spec_tv)
    TextView selectSpecTv;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.self_support_spec_ll)
    LinearLayout selfSupportSpecLl;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.self_support_spec_gv)
    GridView selfSupportSpecGv;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.goods_info_gong_ge)
    GongGeView gongGeView;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.self_support_recommend_lv)
    MyListView hotSaleRecommendLv;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.goods_info_address)
    private TextView addressTv;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.goods_logistics_tv)
    private TextView goodsLogisticsTv;
    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.spec_open_window, click = true)
    ViewGroup specOpenWindowView;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.tv_parameter)
    TextView tv_parameter;

    @org.kymjs.kjframe.ui.BindView(id = R.id.prepay_price_tv)
    TextView prepayPriceTv;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.rl_coupon_get, click = true)
    private RelativeLayout rl_coupon_get;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.rl_activity, click = true)
    RelativeLayout activityRl;

    @org.kymjs.kjframe.ui.BindView(id = com.sylarix.nanniwan.R.id.tv_activity)
    TextView tv_activity;

    /**
     * Set once in onInit; setBuyNum, initView and initSpec all call into it, so none of them may
     * run before onInit.
     */
    private GoodsPresellActivity activity;
    private String commonid = "";
    /**
     * Starts as the id from the fragment arguments and is then replaced by initSpec with the
     * chosen spec's id, so the next onResume request and the order screen both use the selected
     * spec's id.
     */
    private String goods_id = "";
    /**
     * The id of the chosen spec entry as returned by getGoods_id; used only as the goods id for
     * the comment request and the more-comments screen.
     */
    private String presell_goods_id = "";
    private PreDetailBean goodsinfo;
    private boolean isNeedAddPrice = false;
    private PreDetailBean.GoodsCommonInfoBean goodsCommonInfo;
    private String store_id;
    /**
     * The spec string that identifies the current selection; initSpec matches it against
     * goods_spec, so it must be set before initSpec is called.
     */
    private String spec = "", goods_price, goods_state, prepay_money, uid;
    private String goodsId = "";
    private int priceCount = 0;
    /**
     * Remembers the position last confirmed in the filter window; it is separate from
     * currentSpecPosition, which tracks the grid.
     */
    private int selectPosition = 0;
    public String title = "";
    private String type = "0";
    private boolean isRefresh = false;
    private GoodsInfoSpecGvAdapter specAdapter;
    private FilterView specificationFilterView;
    private PopWindow mRightWindow, activityPopWindow, parameterPopWindow;
    private GoodsCommentsAdapter adapter;
    private List<GoodsCommentBean.CommentsBean> list;
    /**
     * Index into goods_info_all and specList of the selected spec; initView uses it to highlight
     * the grid cell after reloading.
     */
    private int currentSpecPosition = 0;
    /**
     * A single list instance shared with specAdapter; getSpecList clears and refills it in place,
     * so the adapter sees new items after notifyDataSetChanged.
     */
    private List<String> specList;

    private List<ShopListItemBean.DataEntity> recommendList;
    private GoodsInfoRecommendAdapter recommendAdapter;

    /**
     * Static and filled from a string resource in onInit, so it is null until the first fragment
     * is initialised.
     */
    public static String SAIL;
    /**
     * Quantity sent to the order screen; onResume resets it to 1 and each grid spec change also
     * resets it through setBuyNum(1).
     */
    private int buyNum = 1;

    /**
     * Forwards the new quantity together with the last known state, times and deposit to the host,
     * so the host can redraw its bottom bar; those fields are null until initView has run.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
        activity.setGoodsState(goods_state, start_time, end_time, send_time, prepay_money, buyNum, state);

    }

    private EditAddSubView numAddSubView;
    private ViewGroup rightWindowLayout, rightWindowContent;
    public List<String> urls;
    /**
     * Key/value rows for the parameter popup, refilled by initView each time details load.
     */
    private List<ParameterBean> paraList = new ArrayList<>();

    /**
     * Sent as extras and params for the coupon screen; in the shown code only activityType,
     * activityUrl and goods_max_num get assigned from server data.
     */
    private String goods_commonid = "", class_id = "", activityType, activityTitle, activityUrl, activityId, goods_max_num;
    private String start_time, end_time, send_time, state, brand, company, model;
    private long maxNum, minNum;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so layout params on the root element are not applied
        // against any container.
        return inflater.inflate(R.layout.fragment_goods_presell, null);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Cast first, because the later init steps call activity methods.
        activity = (GoodsPresellActivity) getActivity();
        SAIL = getString(R.string.manage_categorye_colon);
        // Only a non-null bundle supplies goods_id; otherwise it stays "" and setDefaultSpec will
        // return early.
        Bundle bundle = getArgsNotFirst();
        if (bundle != null) {
            goods_id = bundle.getString("goods_id");
        }
        specList = new ArrayList<>();
        recommendList = new ArrayList<>();
        // Both adapters are created here, before any request, so the network callbacks always find
        // an adapter to update.
        initCommentsList();
        initSelfSpecLl();
        // Called last, after the comment list and spec grid have their adapters.
        activity.initContainerPosition();
    }

    /**
     * The adapter starts with an empty list; getCommentInfo later swaps in the server list through
     * setComments.
     */
    private void initCommentsList() {
        list = new ArrayList<>();
        adapter = new GoodsCommentsAdapter(getActivity());
        adapter.setComments(list);
        lv_comments.setAdapter(adapter);
        // The adapter's own "more" entry goes to the same screen as tapping the comments title
        // row.
        adapter.setOnMoreCommentsListener(new GoodsCommentsAdapter.MoreCommentsListener() {
            @Override
            public void goMoreComments() {
                goMoreCommentsActivity();
            }
        });
    }

    /**
     * Binds the spec grid to specList and sets how a tap switches the selected spec.
     */
    private void initSelfSpecLl() {
        specAdapter = new GoodsInfoSpecGvAdapter(getActivity());
        specAdapter.setSpecValues(specList);
        selfSupportSpecGv.setAdapter(specAdapter);
        selfSupportSpecGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order matters here: spec must be set before initSpec looks it up, and
                // setBuyNum(1) runs after it so the host gets the new spec's deposit along with
                // the reset quantity.
                specAdapter.setSelectedIndex(position);
                spec = specList.get(position);
                initSpec();
                // Overwrites the index initSpec found with the tapped position; the two differ
                // only when two entries share the same spec string, because initSpec stops at the
                // first match.
                currentSpecPosition = position;
                setBuyNum(1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen, including coming back from the address or order screens,
        // resets the quantity and reloads the details for the current goods_id.
        buyNum = 1;
        getGoodsInfodata();
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.rl_activity:
                // The activity popup opens only when the server type is "1"; other types ignore
                // the tap.
                if (activityType.equals("1"))
                    goActivityWindow();
                break;
            case R.id.window_left_layout:
                // A position of -1 means no spec was picked in the filter window, so the user sees
                // a prompt and the window stays open.
                int currentPosition = specificationFilterView.getCurrentPosition();
                if (currentPosition == -1) {
                    Toaster.show(BaseApplication.getContext(), "您还未选择规格！");
                } else {
                    selectPosition = currentPosition;
                    // The spec is applied only when the filter's state list marks that position as
                    // true; the window is dismissed in either case.
                    if (specificationFilterView.getListState().get(currentPosition)) {
                        spec = specList.get(currentPosition);
                        selectSpecTv.setText("" + spec);
                        initSpec();
                    }
                    mRightWindow.dismiss();
                }
                break;
            case R.id.window_right_sure:
                buyNow();
                break;
            case R.id.rl_comments_title:
                goMoreCommentsActivity();
                break;
            case R.id.shop_info_ll:
                goShopActivity();
                break;
            case R.id.rl_parameter:
                goParameterWindow();
                break;
            // Opens the coupon list for this product, keyed by goods_commonid and class_id.
            case R.id.rl_coupon_get:
                Intent intent = new Intent();
                intent.putExtra("goods_commonid", goods_commonid);
                intent.putExtra("class_id", class_id);
                intent.setClass(getActivity(), CouponCanGetActivity.class);
                startActivity(intent);
                break;
            case R.id.willful_buy_rl:
                Intent intent2 = new Intent(getActivity(), WillfulDetailActivity.class);
                intent2.putExtra("activity_id", activityId);
                intent2.putExtra("activity_title", activityTitle);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Does nothing until initShop has filled store_id from the detail response.
     */
    private void goShopActivity() {
        if (!TextUtils.isEmpty(store_id)) {
            Intent shopIntent = new Intent(getActivity(), ShopActivity.class);
            shopIntent.putExtra("store_id", store_id);
            startActivity(shopIntent);
        }

    }

    /**
     * Builds the activity popup. One PopWindow is created lazily and reused, but its content is
     * inflated again on every call. Tapping the dimmed root or the back icon dismisses it. The
     * inner content gets this fragment as its listener, so taps on the content are consumed there
     * and do not reach the root's dismiss handler.
     */
    public void goActivityWindow() {
        if (activityPopWindow == null) {
            activityPopWindow = new PopWindow(getActivity());
        }
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.presell_go_activity, null);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityPopWindow.dismiss();
            }
        });
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityPopWindow.dismiss();
            }
        });
        rootView.findViewById(R.id.root_content).setOnClickListener(this);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        ImageView back = (ImageView) rootView.findViewById(R.id.back);
        ImageView iv_activity = (ImageView) rootView.findViewById(R.id.iv_activity);
        title.setText(getString(R.string.activity));
        // Loads the activity image from activityUrl and bypasses Glide's memory cache, so each
        // opening fetches it from the disk cache or the network. The square placeholder is shown
        // while loading and again on failure.
        Glide.with(BaseApplication.getContext()).load(activityUrl).skipMemoryCache(true)
                .placeholder(R.mipmap.ic_placeholder_square).error(R.mipmap.ic_placeholder_square).into(iv_activity);
        // Sets the back listener a second time; setOnClickListener replaces the earlier one, and
        // both versions only dismiss.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityPopWindow.dismiss();
            }
        });
        activityPopWindow.show(rootView);
    }

    /**
     * Same popup pattern as goActivityWindow, but the content is a list over paraList; if it is
     * opened before the details load, the list is empty.
     */
    public void goParameterWindow() {
        if (parameterPopWindow == null) {
            parameterPopWindow = new PopWindow(getActivity());
        }
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.presell_go_parameter, null);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameterPopWindow.dismiss();
            }
        });
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameterPopWindow.dismiss();
            }
        });
        rootView.findViewById(R.id.root_content).setOnClickListener(this);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        ImageView back = (ImageView) rootView.findViewById(R.id.back);
        MyListView lv_list = (MyListView) rootView.findViewById(R.id.lv_list);
        ParameterAdapter parameterAdapter = new ParameterAdapter(getActivity());
        parameterAdapter.setItems(paraList);
        lv_list.setAdapter(parameterAdapter);
        parameterAdapter.notifyDataSetChanged();

        title.setText(getString(R.string.goods_parameter));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameterPopWindow.dismiss();
            }
        });
        parameterPopWindow.show(rootView);
    }

    /**
     * Posts the current goods_id. A status-1 reply is parsed and, if it parses, passed to
     * initView; a status-0 reply is handled by its errcode.
     */
    private void getGoodsInfodata() {
        String url = ApiEndpoints.prepayDetailUrl;
        Map<String, String> params = new HashMap<>();
        params.put("id", goods_id);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
                dismiss();
                goodsinfo = Gson2Java.getInstance().get(info, PreDetailBean.class);
                if (goodsinfo != null) {
                    initView();
                }
            }

            @Override
            public void successState0(String info) {
                dismiss();
                try {
                    // getString throws when errcode is absent; that case is only logged and no
                    // toast appears.
                    String errcode = new JSONObject(info).getString("errcode");
                    if (!StringUtil.isEmpty(errcode)) {
                        // Two specific codes map to their own string resources; any other
                        // non-empty code falls back to the base class's generic status-0 toast.
                        if (errcode.equals("10401")) {
                            Toaster.show(BaseApplication.getContext(), getString(R.string.goods_is_down), 0);
                        } else if (errcode.equals("10406")) {
                            Toaster.show(BaseApplication.getContext(), getString(R.string.goods_info_is_not_full), 0);
                        } else {
                            stateOToast(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String strMsg) {
                errorToast(strMsg);
                dismiss();
            }

        });

    }

    /**
     * Loads the rating and latest comments for presell_goods_id in the given store. It sets the
     * auth mode on the shared HttpClient singleton right before the request, mode 1 when logged in
     * and 2 otherwise.
     */
    private void getCommentInfo(String storeId) {
        String url = ApiEndpoints.goodsDetailsCommentsUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", storeId);
        params.put("goods_id", presell_goods_id);
        show();
        if (UserSession.isLoggedIn()) {
            HttpClient.getInstance().setAuthMode(1);
        } else {
            HttpClient.getInstance().setAuthMode(2);
        }
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
                dismiss();
                GoodsCommentBean commentBean = Gson2Java.getInstance().get(info, GoodsCommentBean.class);
                if (commentBean != null) {
                    // A rate of 0 leaves the previous rate text in place; otherwise it is
                    // truncated to a whole percent, for example 0.956 * 100 = 95.6, which is cast
                    // to 95 and shown as 95%.
                    if (commentBean.getRate() != 0) {
                        String s = "好评 <font color=\"#F72828\">" + (int) (commentBean.getRate() * 100) + "%</font>";
                        comments_rate_tv.setText(Html.fromHtml(s));
                    }
                    List<GoodsCommentBean.CommentsBean> comments = commentBean.getComments();
                    // An empty or missing comment list keeps the adapter's old data, but the
                    // branch below hides the list in that case.
                    if (comments != null && comments.size() > 0) {
                        adapter.setComments(comments);
                        adapter.notifyDataSetChanged();
                    }
                    if (comments != null && comments.size() > 0) {
                        comments_num_tv.setText("评价(" + commentBean.getNum() + ")");
                        setCommentsView(false);
                    } else {
                        comments_num_tv.setText("评价");
                        setCommentsView(true);
                    }
                }
            }

            @Override
            public void successState0(String info) {
                dismiss();
                try {
                    // The "info" field is read, not errcode; only the literal 失败 hides the whole
                    // comments block, and a missing field just logs the exception.
                    String errcode = new JSONObject(info).getString("info");
                    if (errcode.equals("失败")) {
                        tv_black.setVisibility(View.GONE);
                        rl_comments_title.setVisibility(View.GONE);
                        lv_comments.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String strMsg) {
                dismiss();
                errorToast(strMsg);
            }
        });
    }

    /**
     * Reads the store_id field rather than a parameter, so it must run after initShop has set it.
     */
    private void getShopScore() {
        String url = ApiEndpoints.storeEstimateUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", store_id);
        show();
        if (UserSession.isLoggedIn()) {
            HttpClient.getInstance().setAuthMode(1);
        } else {
            HttpClient.getInstance().setAuthMode(2);
        }
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
                dismiss();
                ShopScoreBean shopScoreBean = Gson2Java.getInstance().get(info, ShopScoreBean.class);
                if (shopScoreBean != null) {
                    String s = "";
                    // Compares the estimate as text: exactly "0.0" shows a placeholder word, and
                    // any other string, such as "4.8", is shown as it is.
                    if ("0.0".equals(shopScoreBean.getEstimate())) {
                        s = "综合评分：<font color=\"#F72828\">暂无</font>";
                    } else {
                        s = "综合评分：<font color=\"#F72828\">" + shopScoreBean.getEstimate() + "</font>";
                    }
                    shop_score_tv.setText(Html.fromHtml(s));

                }
            }

            @Override
            public void successState0(String info) {
                dismiss();
            }

            @Override
            public void failure(String strMsg) {
                dismiss();
                errorToast(strMsg);
            }
        });
    }

    /**
     * Switches between the empty-comments placeholder and the rate plus list. Disabling the title
     * row in the empty case stops its tap from opening the comments screen.
     */
    private void setCommentsView(boolean isNoComment) {
        if (isNoComment) {
            rl_empty_comments.setVisibility(View.VISIBLE);
            comments_rate_tv.setVisibility(View.GONE);
            lv_comments.setVisibility(View.GONE);
            rl_comments_title.setEnabled(false);
        } else {
            rl_empty_comments.setVisibility(View.GONE);
            comments_rate_tv.setVisibility(View.VISIBLE);
            lv_comments.setVisibility(View.VISIBLE);
            rl_comments_title.setEnabled(true);
        }
    }

    /**
     * Turns goodsinfo into the page. It returns with nothing drawn if goods_common_info is
     * missing. The spec steps run in a fixed order: setDefaultSpec picks the server-flagged spec,
     * getSpecList rebuilds the grid items, and initSpec resolves ids and prices. Only then are the
     * prices drawn and the host told the state.
     */
    private void initView() {
        goodsCommonInfo = goodsinfo.getGoods_common_info();
        if (goodsCommonInfo == null) {
            return;
        }
        if (goodsCommonInfo.getGoods_banner() != null) {
            List<String> goods_banner = goodsCommonInfo.getGoods_banner();
            urls = new ArrayList<>();
            int len = goods_banner == null ? 0 : goods_banner.size();
            for (int i = 0; i < len; i++) {
                // Blank entries are skipped, so banner positions index into urls and the
                // page-click handler can pass the same position to displayImg.
                if (!TextUtils.isEmpty(goods_banner.get(i))) {
                    urls.add(goods_banner.get(i));
                }
            }
            mBannerView.setData(urls, true, false, new BannerView.BannerListener() {
                @Override
                public void initPicture(ImageView imageView, Object obj, int position) {
                    LoadImage.load(imageView, obj.toString(), R.mipmap.ic_placeholder_square);
                }

                @Override
                public void pageClick(int position, Object obj) {
                    activity.displayImg(urls, position);
                }
            });
        }
        title = goodsCommonInfo.getGoods_name();
        tvTitle.setText(title);

        goods_state = goodsCommonInfo.getPrepay_state();
        start_time = goodsCommonInfo.getStart_time();
        end_time = goodsCommonInfo.getEnd_time();
        send_time = goodsCommonInfo.getDelivery_time();
        state = goodsCommonInfo.getState();

        setDefaultSpec();
        getSpecList();
        initSpec();
        specAdapter.setSelectedIndex(currentSpecPosition);
        specAdapter.notifyDataSetChanged();

        // goods_price and prepay_money here come from setDefaultSpec or initSpec, or are left over
        // from an earlier load if neither found a match.
        goodsPriceMt.setMoney(goods_price);
        prepayPriceTv.setText("定金：¥" + prepay_money);
        activity.setGoodsState(goods_state, start_time, end_time, send_time, prepay_money, buyNum, state);
        addressTv.setText(StringUtil.getString(goodsCommonInfo.getShipping_area_name()));
        goodsLogisticsTv.setText(goodsCommonInfo.getDefault_delivery_fee());

        String goods_description = goodsCommonInfo.getGoods_description();
        activity.setWebData(goods_description);

        activityType = goodsCommonInfo.getActivity_type();
        activityUrl = goodsCommonInfo.getActivity_description();
        // Type "0" hides the activity row; any other type shows the fixed promotional label.
        if (activityType.equals("0")) {
            activityRl.setVisibility(View.GONE);
        } else {
            tv_activity.setText("购买赠送平台会员＞");
        }

        // Keys and values are paired by index, and the loop runs over the key count, so the value
        // list must be at least as long as the key list.
        List<String> keyList = goodsinfo.getGoods_common_info().getAttr_list().getKey();
        List<String> valueList = goodsinfo.getGoods_common_info().getAttr_list().getValue();
        paraList.clear();
        for (int i = 0; i < keyList.size(); i++) {
            paraList.add(new ParameterBean(keyList.get(i), valueList.get(i)));
        }
        // The parameter row shows only the joined key names; the values appear in the popup.
        tv_parameter.setText(StringUtil.listToStr(keyList));

        initShop();
        activity.isSelffSupportGoods = true;
    }

    /**
     * Adopts the first spec entry whose current-spec flag is "1" as the selection, along with its
     * deposit and price. It returns early when goods_id is empty or there are no entries, and when
     * no entry is flagged the previous spec is kept.
     */
    private void setDefaultSpec() {
        if (StringUtil.isEmpty(goods_id) || goodsinfo.getGoods_info_all() == null || goodsinfo.getGoods_info_all().size() <= 0) {
            return;
        }
        List<PreDetailBean.GoodsInfoAllBean> GoodsSpec = goodsinfo.getGoods_info_all();
        for (int i = 0; i < GoodsSpec.size(); i++) {
            if ("1".equals(GoodsSpec.get(i).getCurrent_goods_spec())) {
                spec = GoodsSpec.get(i).getGoods_spec();
                prepay_money = GoodsSpec.get(i).getFront_price();
                goods_price = GoodsSpec.get(i).getGoods_price();
                return;
            }
        }
    }

    /**
     * Only sets the flag; setRecommendProducts clears it again.
     */
    public void setRefresh() {
        isRefresh = true;
    }

    /**
     * Each call creates a new adapter over the shared recommendList and reposts the recommendation
     * request.
     */
    public void setRecommendProducts() {
        isRefresh = false;
        recommendAdapter = new GoodsInfoRecommendAdapter(getActivity());
        recommendAdapter.setGoodsList(recommendList);
        hotSaleRecommendLv.setAdapter(recommendAdapter);
        String url = ApiEndpoints.recommendGoodsUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
                dismiss();
                ShopListItemBean shopListItemBean = Gson2Java.getInstance().get(info, ShopListItemBean.class);
                List<ShopListItemBean.DataEntity> data = shopListItemBean.getData();
                if (data != null) {
                    recommendList.clear();
                    // At most two items are kept: a reply of 5 keeps items 0 and 1, and a reply of
                    // 2 or fewer is copied whole.
                    if (data.size() > 2) {
                        recommendList.add(data.get(0));
                        recommendList.add(data.get(1));
                    } else {
                        recommendList.addAll(data);
                    }
                    recommendAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void successState0(String info) {
                dismiss();
                stateOToast(info);
            }

            @Override
            public void failure(String strMsg) {
                dismiss();
                errorToast(strMsg);
            }
        });
    }

    /**
     * Rebuilds specList in server order so a grid position equals its index in goods_info_all;
     * with no entries the old list is left as it was.
     */
    public void getSpecList() {
        if (goodsinfo.getGoods_info_all() != null
                && goodsinfo.getGoods_info_all().size() > 0) {
            int size = goodsinfo.getGoods_info_all().size();
            specList.clear();
            for (int i = 0; i < size; i++) {
                PreDetailBean.GoodsInfoAllBean d = goodsinfo.getGoods_info_all().get(i);
                specList.add(d.getGoods_spec());
            }
        }

    }

    /**
     * Runs only when the response has a store. The store id it sets is then used by the host, the
     * comment request, the score request and the shop screen.
     */
    private void initShop() {
        if (goodsinfo.getGoods_store() != null) {
            store_id = goodsinfo.getGoods_store().getStore_id();
            LoadImage.load(shopIconIv, goodsinfo.getGoods_store().getStore_logo());
            shopNameTv.setText(goodsinfo.getGoods_store().getStore_name());
            activity.setStoreId(store_id);
            setShopJoinTime();
            getCommentInfo(store_id);
            //获取店铺评分
            if (!"400".equals(store_id)) {
                getShopScore();
            }
        }
    }

    private void setShopJoinTime() {
        String time = goodsinfo.getGoods_store().getOpen_time();
        shopJoinTimeTv.setText("入驻" + time);
    }

    /**
     * Finds the first goods_info_all entry whose goods_spec equals spec and takes its ids,
     * deposit, price, stock and share URL, then updates the price views and the host. With an
     * empty spec, or no matching entry, nothing changes.
     */
    public void initSpec() {
        isNeedAddPrice = true;

        if (goodsinfo.getGoods_info_all() != null
                && goodsinfo.getGoods_info_all().size() > 0) {
            List<PreDetailBean.GoodsInfoAllBean> GoodsSpec = goodsinfo.getGoods_info_all();
            for (int i = 0; i < GoodsSpec.size(); i++) {
                if (!TextUtils.isEmpty(spec) && spec.equals(GoodsSpec.get(i).getGoods_spec())) {
                    priceCount = 0;
                    goods_id = GoodsSpec.get(i).getId();
                    presell_goods_id = GoodsSpec.get(i).getGoods_id();
                    prepay_money = GoodsSpec.get(i).getFront_price();
                    goods_price = GoodsSpec.get(i).getGoods_price();
                    goods_max_num = GoodsSpec.get(i).getGoods_storage();
                    activity.setShareUrl(GoodsSpec.get(i).getShare_url());

                    goodsPriceMt.setMoney(goods_price);
                    goodsPriceMt.setBold();
                    prepayPriceTv.setText("定金：¥" + prepay_money);
                    activity.setGoods_Info(goods_id, uid);
                    activity.setGoodsMaxNum(goods_max_num);
                    // The store id is passed as null when the response has no store.
                    activity.setIMGoodsInfo(goodsinfo.getGoods_common_info(), goodsinfo.getGoods_store() == null ? null : goodsinfo.getGoods_store().getStore_id(), goods_price);
                    currentSpecPosition = i;
                    return;
                }
            }

        }
    }

    public void buyNow() {
        buyToOrder();
    }

    /**
     * Stops with a toast unless the details have at least one spec entry; otherwise it checks for
     * a saved address before ordering.
     */
    public void buyToOrder() {
        if (goodsinfo == null
                || goodsinfo.getGoods_info_all() == null
                || goodsinfo.getGoods_info_all().size() == 0) {
            Toaster.show(BaseApplication.getContext(), "商品信息不全");
            return;
        }
        getReceiverAddress();
    }

    private void getCouponsCanGet() {
        if (UserSession.isLoggedIn()) {
            show();
            String url = ApiEndpoints.couponListAllUrl;
            Map<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("goods_commonid", goods_commonid);
            params.put("class_id", class_id);
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String info) {
                    dismiss();
                    CouponCenterBean couponCenterBean = Gson2Java.getInstance().get(info, CouponCenterBean.class);
                    if (couponCenterBean != null && couponCenterBean.getData() != null) {
                        if (couponCenterBean.getData().size() > 0) {
                            rl_coupon_get.setVisibility(View.VISIBLE);
                        } else {
                            rl_coupon_get.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void successState0(String info) {
                    dismiss();
                    try {
                        String errcode = new JSONObject(info).getString("errcode");
                        if (!"10303".equals(errcode)) {
                            stateOToast(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(String strMsg) {
                    dismiss();
                }
            });
        }
    }

    /**
     * With no saved address the user is sent to add one, using request code 1, and no order is
     * opened. Because onResume reloads and resets the quantity to 1, the user comes back to a
     * fresh page.
     */
    private void getReceiverAddress() {
        String url = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
                dismiss();
                AddressSingleBean addressSingleBean = Gson2Java.getInstance().get(info, AddressSingleBean.class);
                if (addressSingleBean.getData() == null || addressSingleBean.getData().size() == 0) {
                    Intent intent = new Intent(getActivity(), AddAddressActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    goOrderConfirmActivity();
                }
            }

            @Override
            public void successState0(String info) {
                dismiss();
                stateOToast(info);
            }

            @Override
            public void failure(String strMsg) {
                dismiss();
                errorToast(strMsg);
            }

        });
    }

    /**
     * Passes the selected spec's goods_id and the current quantity as strings; the deposit and
     * price are not included.
     */
    private void goOrderConfirmActivity() {
        Intent intent = new Intent(getActivity(), OrderConfirmPresellActivity.class);
        intent.putExtra("goods_id", goods_id + "");
        intent.putExtra("goods_num", buyNum + "");
        startActivity(intent);
    }

    /**
     * Uses store_id and presell_goods_id, which are both set only after the details and the spec
     * have loaded.
     */
    private void goMoreCommentsActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MoreCommentsActivity.class);
        intent.putExtra("store_id", store_id);
        intent.putExtra("goods_id", presell_goods_id);
        startActivity(intent);
    }
}
