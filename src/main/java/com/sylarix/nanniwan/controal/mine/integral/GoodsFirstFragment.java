/*
 * Shows the first tab of a points-goods detail screen and starts the purchase from it. onInit
 * reads goods_id or goods_commonid from the arguments, builds the spec popup, the comment list and
 * the inline spec grid, and requests the recommended goods. onResume requests the goods detail,
 * and a successful response drives initView, which fills the banner, text, shop row and spec list.
 * initView also calls initSpec, which renders the selected spec's price and re-requests comments.
 * The fragment shares goodsDetail, spec, currentSpecPosition and type with its methods, and pushes
 * goods id, store id and bottom-bar data to the host GoodsDetailActivity. Buying checks the stock
 * limits, loads the shipping address and then opens order confirmation.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.GoodsInfoSpecGvAdapter;
import com.sylarix.nanniwan.adapter.IntegralRecommendAdapter;
import com.sylarix.nanniwan.adapter.comments.GoodsCommentsAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpKjFragment;
import com.sylarix.nanniwan.bean.comments.GoodsCommentBean;
import com.sylarix.nanniwan.bean.coupon.CouponCenterBean;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.mine.integral.GoodsDetailBean;
import com.sylarix.nanniwan.bean.navigate.GoodsInfoNewBean;
import com.sylarix.nanniwan.bean.shop.ShopListItemBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.car.CarActivity;
import com.sylarix.nanniwan.controal.comments.MoreCommentsActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanGetActivity;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.controal.order.buyer.OrderConfirmActivity;
import com.sylarix.nanniwan.controal.willfulbuy.WillfulDetailActivity;
import com.sylarix.nanniwan.utils.Bridge;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.ScreenUtil;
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
import org.kymjs.kjframe.ui.BindView;

/**
 * 商品详情第一页.
 */
public class GoodsFirstFragment extends BaseHttpKjFragment implements
        EditAddSubView.AddOrSubListener, FilterView.OnItemSelectListener {

    /**
     * Filled by initView with the non-empty image URLs of the loaded goods; a page tap opens the
     * host's image viewer at that index.
     */
    @BindView(id = R.id.goods_info_banner)
    private BannerView mBannerView;

    /**
     * Taken from the "goods_commonid" argument; when non-empty it is sent to the detail request
     * instead of goods_id.
     */
    private String commonid = "";
    /**
     * Taken from the "goods_id" argument and used to pick the default spec and to query comments;
     * goOrderConfirm overwrites it with the host's currently selected goods id.
     */
    private String goods_id = "";
    private boolean isNeedAddPrice = false;
    /**
     * Text of the currently chosen spec. initSpec compares it with each goods_info entry's
     * goods_spec, and an empty value makes it show the first entry.
     */
    private String spec = "";
    private String goodsId = "";
    private int priceCount = 0;
    /**
     * Popup position last confirmed through the window's left button; initView passes it to the
     * filter view as the preselected item.
     */
    private int selectPosition = 0;
    /**
     * Set by initView to the goods description; it is public, so other classes can read it.
     */
    public String title = "";
    /**
     * Quantity passed as "goods_num" to the order screens; it starts at "1" and is updated by the
     * add and subtract callbacks.
     */
    private String goodsNum = "1";

    @BindView(id = R.id.goods_logistics_tv)
    private TextView goodsLogisticsTv;

    @BindView(id = R.id.willful_buy_spec_tv)
    TextView willfulBuyTv;

    @BindView(id = R.id.select_goods_spec_tv)
    TextView selectSpecTv;

    @BindView(id = R.id.goods_info_title_tv)
    private TextView tvTitle;

    @BindView(id = R.id.shop_icon_img)
    private ImageView shopIconIv;

    @BindView(id = R.id.comments_num_tv)
    TextView comments_num_tv;

    @BindView(id = R.id.comments_rate_tv)
    TextView comments_rate_tv;

    @BindView(id = R.id.goods_home_tv)
    private TextView goodsHomeTv;

    /**
     * Not bound from the layout; initSpec assigns it on every call from the first child of
     * gongGeView.
     */
    TextView  integralTv;

    @BindView(id = R.id.enough_integral_tv)
    TextView  enoughIntegralTv;

    @BindView(id = R.id.goods_info_gong_ge)
    GongGeView gongGeView;

    @BindView(id = R.id.goods_info_shop_name_tv)
    private TextView shopNameTv;

    @BindView(id = R.id.goods_info_address)
    private TextView addressTv;

    @BindView(id = R.id.shop_join_time_tv)
    private TextView shopJoinTimeTv;

    /**
     * Assigned in initSpec from the third view of gongGeView's first child, with strike-through
     * painting.
     */
    TextView marketPriceTv;

    @BindView(id = R.id.shop_sail_type)
    private TextView shopSailTypeTv;

    @BindView(id = R.id.willful_buy_rl, click = true)
    RelativeLayout willfulRl;

    @BindView(id = R.id.spec_open_window, click = true)
    ViewGroup specOpenWindowView;

    /**
     * One spec string per goods_info entry, in the same order, so a list index is also a
     * goods_info index. The inline grid adapter and the popup filter view both read this list.
     */
    private List<String> specList;

    private GoodsInfoSpecGvAdapter specAdapter;

    @BindView(id = R.id.self_support_spec_gv)
    GridView selfSupportSpecGv;

    @BindView(id = R.id.self_support_spec_ll)
    LinearLayout selfSupportSpecLl;

    @BindView(id = R.id.self_support_recommend_ll)
    LinearLayout recommendLl;

    /**
     * Its visibility is set only by getCouponsCanGet: shown when the coupon list is non-empty and
     * hidden when it is empty.
     */
    @BindView(id = R.id.rl_coupon_get, click = true)
    private RelativeLayout rl_coupon_get;// 用于判断是否有可领取的优惠劵，来确定是否显示此项

    /**
     * Stock limit and minimum quantity recorded by initAddSubView; addToCar and buyNow proceed
     * only when maxNum is non-zero and not below minNum.
     */
    private long maxNum;
    private long minNum;
    /**
     * Quantity control inside the popup; it stays null if buy_num_layout has no addSubView, and in
     * that case the popup gets no content.
     */
    private EditAddSubView numAddSubView;

    private PopWindow mRightWindow;
    private ViewGroup rightWindowLayout, rightWindowContent;
    private FilterView specificationFilterView;

    private IntegralRecommendAdapter recommendAdapter;

    /**
     * Label prefix read from a string resource in onInit and placed before the category name in
     * setShopJoinTime; it is static, so every instance shares the last value set.
     */
    public static String SAIL;
    private String activityId;
    private String activityTitle;

    /**
     * Selects the layout path. It starts as "1". "0" uses the popup spec window, any other value
     * uses the inline grid, and "2" also disables typing into the inline quantity field.
     */
    private String type = "1";
    private boolean isRefresh = false;// 是为刷新操作
    /**
     * Index into goods_info of the selected spec; it is set by setDefaultSpec and by grid clicks
     * and used to report the goods id and stock to the host.
     */
    private int currentSpecPosition = 0;

    /**
     * Host screen, cast in onInit, so this fragment must be attached to a GoodsDetailActivity or
     * the cast throws ClassCastException.
     */
    private GoodsDetailActivity activity;
    private GoodsDetailBean goodsDetail;

    /**
     * Filtered banner URLs; pageClick passes this list with the tapped position so the viewer
     * indexes match the banner pages.
     */
    public List<String> urls;
    /**
     * Empty list handed to the comment adapter at setup; a non-empty server list later replaces it
     * through setComments.
     */
    private List<GoodsCommentBean.CommentsBean> list = new ArrayList<>();
    private GoodsCommentsAdapter adapter;

    @BindView(id = R.id.ll_comments)
    LinearLayout ll_comments;

    @BindView(id = R.id.rl_empty_comments)
    RelativeLayout rl_empty_comments;

    @BindView(id = R.id.rl_comments_title, click = true)
    RelativeLayout rl_comments_title;

    @BindView(id = R.id.lv_comments)
    MyListView lv_comments;

    /**
     * Store id copied from the detail data in initShop; it is used for the comment request and
     * passed to the more-comments screen, and stays null until the detail has loaded.
     */
    private String store_id;

    private String uid;

    @BindView(id = R.id.tv_black)
    TextView tv_black;

    private String goods_commonid = "";// 列表页面时用于搜索优惠券
    private String class_id = "";// 列表页面时用于搜索优惠券

    // 推荐商品数据
    private List<ShopListItemBean.DataEntity> recommendList;
    /**
     * Inline quantity control used when type is not "0"; both add and subtract callbacks write the
     * new count back into it.
     */
    @BindView(id = R.id.self_support_addSubView)
    EditAddSubView selfAddSubView;

    /**
     * Price view, assigned in initSpec from the second view of gongGeView's first child.
     */
    MoneyText goodsPriceMt;

    //推荐商品列表
    @BindView(id = R.id.self_support_recommend_lv)
    MyListView hotSaleRecommendLv;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflated with no parent, so attributes on the layout root that need a parent's layout
        // params are not applied.
        View view = inflater.inflate(R.layout.fragment_integral_goodinfo_first, null);
        return view;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The host must exist and be of this type before any later step, because initSelfSpecLl's
        // click handler and initView both call into it.
        activity = (GoodsDetailActivity) getActivity();
        SAIL = getString(R.string.manage_categorye_colon);
        // The bundle may be null, leaving both ids empty; getGoodsDetail then returns without
        // sending a request.
        Bundle bundle = getArgsNotFirst();
        if (bundle != null) {
            goods_id = bundle.getString("goods_id");
            commonid = bundle.getString("goods_commonid");
        }

        // Both lists are created before initWindow, initAdapter and initSelfSpecLl run, because
        // initSelfSpecLl gives specList to the grid adapter and setRecommendProducts gives
        // recommendList to its adapter.
        specList = new ArrayList<>();
        recommendList = new ArrayList<>();
        initWindow();
        initAdapter();
        initSelfSpecLl();
        // The host is asked to set up its container positions here, after the views of this
        // fragment are bound.
        activity.initContainerPosition();
        // Recommendations are requested once per init, while the goods detail is requested on
        // every resume.
        setRecommendProducts();
    }

    /**
     * 自营商品
     */
    private void initSelfSpecLl() {
        specAdapter = new GoodsInfoSpecGvAdapter(getActivity());
        specAdapter.setSpecValues(specList);
        selfSupportSpecGv.setAdapter(specAdapter);
        selfSupportSpecGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On a grid tap, the spec is recorded and the quantity reset to 1, and initSpec
                // re-renders the price and re-requests comments. The host then gets the goods id
                // for that index, and initAddSubView reapplies the stock limits.
                specAdapter.setSelectedIndex(position);
                spec = specList.get(position);

                selfAddSubView.setCurrentCount(1);
                initSpec();

                currentSpecPosition = position;
                // goodsDetail is non-null here in practice, because the grid only gets items after
                // initView has filled specList from a loaded detail.
                activity.setGoods_id(goodsDetail.getData().getGoods_info().get(currentSpecPosition).getGoods_id());
                activity.setIMGoodsInfo(goodsDetail.getData(), currentSpecPosition);
                initAddSubView(selfAddSubView);
            }
        });
        // Connects the add, number and subtract child views by id; this fragment receives both
        // callbacks.
        selfAddSubView.bindViews(R.id.add_tv, R.id.num_et, R.id.sub_tv);
        selfAddSubView.setAddOrSubListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the detail on every resume, so returning from cart, address or coupon screens
        // shows fresh stock and prices.
        getGoodsDetail();
    }

    /**
     * 评论的listview
     */
    private void initAdapter() {
        adapter = new GoodsCommentsAdapter(getActivity());
        adapter.setComments(list);
        lv_comments.setAdapter(adapter);

        // The adapter's "more" callback and the comment title click both lead to the same
        // more-comments screen.
        adapter.setOnMoreCommentsListener(new GoodsCommentsAdapter.MoreCommentsListener() {
            @Override
            public void goMoreComments() {
                //去更多评论的界面
                goMoreCommentsActivity();
            }
        });
    }

    /**
     * Builds the right-hand popup: a spec filter grid in three columns with a quantity row under
     * it. Its left area confirms the spec, and its two buttons are relabelled as add-to-cart and
     * order-now. All three clicks go to widgetClick.
     */
    private void initWindow() {
        mRightWindow = new PopWindow(getActivity());
        rightWindowLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.filter_window_right_goods_list, null);
        specificationFilterView = new FilterView(getActivity());

        specificationFilterView.initTab(R.layout.item_window_tab, R.id.window_tab_select_content,
                R.id.window_tab_title, getString(R.string.spec), R.id.window_tab_boult,
                R.mipmap.icon_up_boult, R.mipmap.icon_down_boult);

        // Converts 12 dp to pixels for the grid cell padding, so spacing stays the same on
        // different screen densities.
        int padding = ScreenUtil.dip2px(BaseApplication.getContext(), 12);

        specificationFilterView.initGrid(R.layout.filter_spec_gv_item,
                3, R.drawable.select_bg_change, R.color.color_333,
                R.color.text_red_ff5757, R.id.window_cb, padding);
        rightWindowLayout.findViewById(R.id.window_left_layout).setOnClickListener(this);
        Button windowRightReset = (Button) rightWindowLayout.findViewById(R.id.window_right_reset);
        windowRightReset.setText(getString(R.string.add_to_cart));
        windowRightReset.setOnClickListener(this);
        Button windowRightSure = (Button) rightWindowLayout.findViewById(R.id.window_right_sure);
        windowRightSure.setText(getString(R.string.order_immediately));
        windowRightSure.setOnClickListener(this);
        rightWindowContent = (ViewGroup) rightWindowLayout.findViewById(R.id.window_content);

        specificationFilterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        specificationFilterView.setCheckModel(1);

        RelativeLayout buyNumLayout = (RelativeLayout) LayoutInflater.from(ErrcodeUtil.context).inflate(
                R.layout.buy_num_layout, null);
        // Adds 50 pixels of top padding, as raw pixels, to separate the quantity row from the spec
        // grid above it.
        buyNumLayout.setPadding(0, 50, 0, 0);
        numAddSubView = (EditAddSubView) buyNumLayout.findViewById(R.id.addSubView);

        // The filter view and quantity row are added to the popup only when the quantity control
        // exists, so its listener is never set on a null view.
        if (numAddSubView != null) {
            numAddSubView.bindViews(R.id.add_tv, R.id.num_et, R.id.sub_tv);
            numAddSubView.setAddOrSubListener(this);

            specificationFilterView.setOnItemClickListener(this);
            rightWindowContent.addView(specificationFilterView);
            rightWindowContent.addView(buyNumLayout);
        }
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.window_left_layout:
                // A position of -1 means no spec is chosen in the popup; the user gets a toast and
                // the window stays open.
                int position = specificationFilterView.getCurrentPosition();
                if (position == -1) {
                    Toaster.show(BaseApplication.getContext(), "您还未选择规格！");
                } else {
                    selectPosition = position;
                    // The spec text and price are updated only when the chosen item's state is
                    // true, but the window closes for any chosen position.
                    boolean state = (boolean) specificationFilterView.getListState().get(position);
                    if (state) {
                        spec = specList.get(position);
                        selectSpecTv.setText(spec + "");
                        initSpec();
                    }

                    mRightWindow.closeWindow();
                }
                break;
            // The button labelled add-to-cart calls addToCar, which runs the same stock check and
            // order-confirm path as buyNow.
            case R.id.window_right_reset:
                addToCar();
                break;
            case R.id.window_right_sure:
                buyNow();
                break;
            case R.id.rl_comments_title:
                // 更多评论
                goMoreCommentsActivity();
                break;
            case R.id.spec_open_window:
                openWindow();
                break;
            // Passes the current goods_commonid and class_id values so the coupon screen can look
            // up coupons for this goods.
            case R.id.rl_coupon_get:
                Intent couponGet = new Intent();
                couponGet.putExtra("goods_commonid", goods_commonid);
                couponGet.putExtra("class_id", class_id);
                couponGet.setClass(getActivity(), CouponCanGetActivity.class);
                startActivity(couponGet);
                break;
            // Uses activityId and activityTitle as last set by setWillfulRl; both are null if it
            // has not run.
            case R.id.willful_buy_rl:
                Intent intent = new Intent(getActivity(), WillfulDetailActivity.class);
                intent.putExtra("activity_id", activityId);
                intent.putExtra("activity_title", activityTitle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 去更多评论
     */
    private void goMoreCommentsActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MoreCommentsActivity.class);
        // store_id is null until initShop has run, so opening this before the detail loads sends
        // no store id.
        intent.putExtra("store_id", store_id);
        intent.putExtra("goods_id", goods_id);
        startActivity(intent);
    }

    public void openWindow() {
        // The popup opens only after a detail with at least one goods_info entry has loaded;
        // otherwise the user gets a toast.
        if (goodsDetail == null || goodsDetail.getData().getGoods_info() == null || goodsDetail.getData().getGoods_info().size() == 0) {
            Toaster.show(BaseApplication.getContext(), "商品信息不全");

        } else {
            mRightWindow.showWindow(rightWindowLayout);
        }
    }

    /**
     * 积分商品详情
     */
    private void getGoodsDetail() {

        String url = ApiEndpoints.integralDetailsUrl;
        Map<String, String> params = new HashMap<>();

        // commonid takes precedence. For example, goods_commonid "12" with goods_id "34" sends
        // only goods_commonid. Two empty ids return before show(), so no loading indicator is left
        // open.
        if (TextUtils.isEmpty(goods_id) && TextUtils.isEmpty(commonid)) {
            return;
        } else if (!TextUtils.isEmpty(commonid)) {
            params.put("goods_commonid", commonid);
        } else {
            params.put("goods_id", goods_id);
        }
        show();

        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // A response that does not parse to a bean skips initView, so the views keep their
                // earlier content.
                goodsDetail = Gson2Java.getInstance().get(result, GoodsDetailBean.class);
                if (goodsDetail != null){
                    initView();
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();

                try {
                    JSONObject object = new JSONObject(result);
                    // Per the code's own comment, errcode 10401 means the goods is off the shelf,
                    // and 10406 shows the incomplete-info message. Any other non-empty code gets
                    // the generic toast, and a missing errcode key throws JSONException, which is
                    // only printed.
                    String errCode = object.getString("errcode");
                    if (!StringUtil.isEmpty(errCode)) {
                        if (errCode.equals("10401")) {
                            //商品下架
                            Toaster.show(BaseApplication.getContext(), getString(R.string.goods_is_down), 0);
                        } else if (errCode.equals("10406")){
                            Toaster.show(BaseApplication.getContext(), getString(R.string.goods_info_is_not_full), 0);
                        }else {
                            stateOToast(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String result) {
                errorToast(result);
                dismiss();
            }
        });
    }

    /**
     * 获得商品评价信息
     */
    private void getCommentInfo(String store_id) {
        String commentInfoUrl = ApiEndpoints.goodsDetailsCommentsUrl;
        HashMap<String, String> params = new HashMap<>();
        // HashMap accepts a null store_id, so this request is still sent before initShop has set
        // it.
        params.put("store_id", store_id);
        params.put("goods_id", goods_id);
        show();
        HttpClient.getInstance().request(commentInfoUrl, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                GoodsCommentBean bean = Gson2Java.getInstance().get(result, GoodsCommentBean.class);

                if (bean != null) {
                    // The rate is a fraction shown as a truncated percentage, so 0.956 becomes
                    // 95%; a rate of 0 leaves the rate text as it was.
                    if (bean.getRate() != 0) {
                        String red = "好评 <font color=\"#F72828\">" + ((int) (bean.getRate() * 100)) + "%</font>";
                        comments_rate_tv.setText(Html.fromHtml(red));
                    }

                    List<GoodsCommentBean.CommentsBean> datas = bean.getComments();
                    // Only a non-empty list replaces the adapter's rows. An empty list keeps the
                    // old rows but hides them through setCommentsView(true).
                    if (datas != null && datas.size() > 0) {
                        adapter.setComments(datas);
                        adapter.notifyDataSetChanged();
                    }

                    if (datas != null && datas.size() > 0) {
                        comments_num_tv.setText("评价(" + bean.getNum() + ")");
                        setCommentsView(false);
                    } else {
                        comments_num_tv.setText("评价");
                        setCommentsView(true);
                    }
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only an info value of "失败" hides the whole comment block with its divider
                    // and title; other failures leave it visible, and a missing info key is only
                    // logged.
                    String info = jsonObject.getString("info");
                    if (info.equals("失败")) {
                        tv_black.setVisibility(View.GONE);
                        rl_comments_title.setVisibility(View.GONE);
                        ll_comments.setVisibility(View.GONE);// 评价区域
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String result) {
                dismiss();
                errorToast(result);
            }
        });
    }

    /**
     * 设置评论View
     *
     * @param isEmpty 是否没有评论
     */
    private void setCommentsView(boolean isEmpty) {
        // With no comments, the title row is disabled, so its click cannot open the more-comments
        // screen.
        if (isEmpty) {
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
     * The order matters here. setDefaultSpec sets spec before initSpec renders the price, and
     * initShop sets store_id before initSpec's comment request. specList is rebuilt before the
     * grid selection and the popup data are refreshed.
     */
    private void initView() {
        if (goodsDetail.getData() == null) {
            return;
        }
        //设置轮播图的数据
        if (goodsDetail.getData().getGoods_img() != null) {
            List<String> imgUrl = goodsDetail.getData().getGoods_img();

            urls = new ArrayList<>();
            // Blank URLs are dropped, so ["a", "", "b"] becomes [a, b], and banner positions match
            // the indexes passed to displayImg.
            int size = imgUrl == null ? 0 : imgUrl.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(imgUrl.get(i))) {
                    urls.add(imgUrl.get(i));
                }
            }
            mBannerView.setData(urls, true, false, new BannerView.BannerListener() {

                @Override
                public void initPicture(ImageView imageView, Object object, int position) {
                    LoadImage.load(imageView, object.toString(), R.mipmap.ic_placeholder_square);
                }

                @Override
                public void pageClick(int position, Object object) {
                    activity.displayImg(urls, position);
                }
            });
        }

        setDefaultSpec();

        if (goodsDetail.getData() != null) {

            title = goodsDetail.getData().getGoods_description();// 商品标题

            tvTitle.setText(goodsDetail.getData().getGoods_name());

            addressTv.setText(StringUtil.getString(goodsDetail.getData().getShipping_area_name()));

            // A missing or empty freight value is shown as "0.00".
            if (StringUtil.isEmpty(goodsDetail.getData().getFreight_goods())) {
                goodsLogisticsTv.setText("0.00");
            } else {
                goodsLogisticsTv.setText(goodsDetail.getData().getFreight_goods());
            }
            goodsHomeTv.setText(goodsDetail.getData().getArea_name());

            String rt = goodsDetail.getData().getGoods_description();
            // This local store_id is separate from the field; initShop sets the field and passes
            // the same value to the host again.
            String store_id = goodsDetail.getData().getStore_id();
            activity.setStoreId(store_id);

            activity.setWebData(rt);// 商品详情图文
        }

        initShop();
        initSpec();
        //给商品设置数据
        getSpecList();

        specAdapter.setSelectedIndex(currentSpecPosition);
        specAdapter.notifyDataSetChanged();

        // The host gets the goods id of the selected spec only when at least one spec entry
        // exists.
        if (goodsDetail.getData().getGoods_info().size() > 0) {
            activity.setGoods_id(goodsDetail.getData().getGoods_info().get(currentSpecPosition).getGoods_id());
        }
        selectSpecTv.setText(spec + "");
        // Gives the popup filter the rebuilt spec list with the last confirmed popup position
        // preselected.
        specificationFilterView.setData(specList, selectPosition);

        // For type "0", the popup entry is shown and the recommendations are hidden, and limits
        // apply to the popup control. Any other type shows the inline grid and the recommendations
        // and applies limits to the inline control.
        if ("0".equals(type)) {
            specOpenWindowView.setVisibility(View.VISIBLE);
            recommendLl.setVisibility(View.GONE);
            activity.isSelffSupportGoods = false;
            initAddSubView(numAddSubView);
        } else {
            selfSupportSpecLl.setVisibility(View.VISIBLE);
            recommendLl.setVisibility(View.VISIBLE);
            activity.isSelffSupportGoods = true;
            initAddSubView(selfAddSubView);
            if ("2".equals(type)) {
                selfAddSubView.disableEdit();
            }
        }
    }

    /**
     * Finds the goods_info entry whose goods_id equals the argument id. For example, ids [10, 11,
     * 12] with goods_id "11" give the second entry's spec and position 1. With no match, or when
     * only commonid was given, spec and position keep their earlier values.
     */
    private void setDefaultSpec() {
        if (StringUtil.isEmpty(goods_id) || goodsDetail == null
                || goodsDetail.getData().getGoods_info() == null
                || goodsDetail.getData().getGoods_info().size() <= 0) {
            return;
        }
        List<GoodsDetailBean.DataBean.GoodsInfoBean> info = goodsDetail.getData().getGoods_info();
        for (int i = 0; i < info.size(); i++) {
            if (goods_id.equals(info.get(i).getGoods_id())) {
                spec = info.get(i).getGoods_spec();
                currentSpecPosition = i;
                activity.setIMGoodsInfo(goodsDetail.getData(), currentSpecPosition);
                break;
            }
        }
    }

    /**
     * 为商品推荐而刷新
     */
    public void setRefresh() {
        // Only sets the flag; setRecommendProducts clears it again.
        this.isRefresh = true;
    }

    /**
     * 热销商品，两个数据
     */
    public void setRecommendProducts() {
        this.isRefresh = false;
        // A new adapter is created and bound to the same recommendList on each call.
        recommendAdapter = new IntegralRecommendAdapter(getActivity());
        recommendAdapter.setItems(recommendList);
        hotSaleRecommendLv.setAdapter(recommendAdapter);

        String url = ApiEndpoints.recommendGoodsUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // 加入数据

                ShopListItemBean recommendBean =
                        Gson2Java.getInstance().get(result, ShopListItemBean.class);
                List<ShopListItemBean.DataEntity> dataEntityList = recommendBean == null ? null : recommendBean.getData();

                if (dataEntityList != null) {
                    recommendList.clear();
                    int size = dataEntityList.size();
                    // Keeps at most the first two items: 5 results give items 0 and 1, 2 results
                    // give both, and 0 results leave the list empty.
                    if (size > 2) {
                        recommendList.add(dataEntityList.get(0));
                        recommendList.add(dataEntityList.get(1));
                    } else {
                        recommendList.addAll(dataEntityList);
                    }
                    recommendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String result) {
                dismiss();
                errorToast(result);
            }
        });
    }

    /**
     * 获得当前商品的规格描述
     */
    public void getSpecList() {
        // The list is rebuilt in goods_info order. If goods_info is null or empty, specList is
        // left as it was and not cleared.
        int size = 0;
        if (goodsDetail.getData().getGoods_info() != null &&
                goodsDetail.getData().getGoods_info().size() > 0) {
            size = goodsDetail.getData().getGoods_info().size();
            specList.clear();
            for (int i = 0; i < size; i++) {
                GoodsDetailBean.DataBean.GoodsInfoBean goodsInfo = goodsDetail.getData()
                        .getGoods_info().get(i);
                specList.add(goodsInfo.getGoods_spec());
            }
        }
    }

    /**
     * 商家信息栏
     */
    private void initShop() {
        if (goodsDetail.getData() != null) {
            // The store id is saved here so that initSpec, which runs right after in initView, can
            // pass it to the comment request.
            store_id = goodsDetail.getData().getStore_id();
            //商家头像
            LoadImage.load(shopIconIv, goodsDetail.getData().getStore_logo());
            //商家名字
            shopNameTv.setText(goodsDetail.getData().getStore_name());
            activity.setStoreId(store_id);

            setShopJoinTime();
        }
    }

    /**
     * 设置入驻时间
     */
    private void setShopJoinTime() {
        String open_time = goodsDetail.getData().getOpen_time();
        if (open_time != null) {
            // open_time is a seconds-based timestamp string; an empty value counts as 0, and a
            // non-numeric value makes Long.valueOf throw NumberFormatException.
            long timeLong = TextUtils.isEmpty(open_time) ? 0 : Long.valueOf(open_time);
            long timeStamp = System.currentTimeMillis() / 1000;

            // 31536000 equals 86400 * 365, one year of seconds. For example, a difference of
            // 70000000 seconds gives 70000000 / 31536000 = 2 years by integer division. Anything
            // shorter shows the within-one-year text.
            if (!TextUtils.isEmpty(open_time) && timeStamp - timeLong >= 31536000) {
                int years = (int) (timeStamp - timeLong) / (86400 * 365);
                shopJoinTimeTv.setText("入驻" + years + "年");
            } else {
                shopJoinTimeTv.setText(R.string.within_1_years);
            }

            // The category line is set only when open_time is non-null and the category name is
            // non-empty.
            if (!StringUtil.isEmpty(goodsDetail.getData().getGc_name())) {
                shopSailTypeTv.setText(SAIL + goodsDetail.getData().getGc_name());
            }
        }
    }

    /**
     * 初始化规格
     */
    public void initSpec() {
        //积分
        integralTv = (TextView) ((ViewGroup) gongGeView.getChildAt(0)).getChildAt(0);
        //价格
        goodsPriceMt = (MoneyText) ((ViewGroup) gongGeView.getChildAt(0)).getChildAt(1);
        goodsPriceMt.setBold();
        //市场价格
        marketPriceTv = (TextView) ((ViewGroup) gongGeView.getChildAt(0)).getChildAt(2);
        marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //起步
        TextView startTv = (TextView) ((ViewGroup) gongGeView.getChildAt(0)).getChildAt(3);
        startTv.setText("1-起售");

        if (goodsDetail != null &&
                goodsDetail.getData().getGoods_info() != null
                && goodsDetail.getData().getGoods_info().size() > 0) {

            // 默认显示
            if (TextUtils.isEmpty(spec)) {
                // With no chosen spec, the first goods_info entry is shown.
                showSpec(goodsDetail.getData().getGoods_info().get(0));
            } else {
                int size = goodsDetail.getData().getGoods_info().size();
                for (int i = 0; i < size; i++) {
                    GoodsDetailBean.DataBean.GoodsInfoBean infoBean = goodsDetail.getData().getGoods_info().get(i);
                    // showSpec runs for every entry whose spec matches, so with duplicate spec
                    // texts the last match wins; with no match, the price views keep their earlier
                    // values.
                    if (!TextUtils.isEmpty(spec) && spec.equals(infoBean.getGoods_spec())) { // 用于处理默认规格的展示
                        showSpec(infoBean);
                    }
                }
            }

        }
        // 获得商品评价信息
        getCommentInfo(store_id);
    }

    /**
     * 显示当前规格的价格
     */
    private void showSpec(GoodsDetailBean.DataBean.GoodsInfoBean goodsInfoBean) {
        // With goods_price "12.00" and points "300", the text is "¥12.00+300积分或". With goods_price
        // "0.00", the money part is dropped, giving "300积分或", both in red.
        String price = "<font color=\"#FF5757\">" + "¥" + goodsInfoBean.getGoods_price() + "+" + goodsInfoBean.getPoints() + "积分</font>" + "或";

        String specPrice = "0.00".equals(goodsInfoBean.getGoods_price()) ? "<font color=\"#FF5757\">" + goodsInfoBean.getPoints() + "积分</font>" + "或" : price;
        integralTv.setText(Html.fromHtml(specPrice));
        integralTv.setTypeface(Typeface.DEFAULT_BOLD);

        goodsPriceMt.setMoney("" + goodsInfoBean.getPro_goods_price());
        goodsPriceMt.setBold();

        // A market price of "0.00" leaves the previous market price text in place.
        if (!goodsInfoBean.getPro_market_price().equals("0.00")) {
            marketPriceTv.setText(getString(R.string.renminbi) + goodsInfoBean.getPro_market_price());
        }

        // The host builds the bottom bar from this spec, the inline quantity control and the
        // points-sufficiency text view.
        activity.setBottomData(goodsDetail, goodsInfoBean, selfAddSubView, enoughIntegralTv);
    }

    /**
     * 根据是否有活动设置活动区
     *
     * @param all
     */
    private void setWillfulRl(GoodsInfoNewBean.GoodsInfoAllBean all) {
        // The activity row is hidden when the id is empty or "0" or the title is empty; otherwise
        // it shows the title, and its click opens the activity detail with this id and title.
        activityId = all.getActivity_id();
        activityTitle = all.getActivity_title();

        if (StringUtil.isEmpty(activityId) || "0".equals(activityId) || StringUtil.isEmpty(activityTitle)) {
            willfulRl.setVisibility(View.GONE);
        } else {
            willfulRl.setVisibility(View.VISIBLE);
            willfulBuyTv.setText(activityTitle);
        }
    }

    /**
     * Clears the price and text views of the first three gongGeView cells and hides cells 1 and 2,
     * leaving only the first cell visible. The child indexes here differ from those initSpec uses.
     */
    private void initGridViewData() {
        for (int i = 0; i < 3; i++) {
            ((MoneyText) ((ViewGroup) gongGeView.getChildAt(i)).getChildAt(0)).clearPrice();
            ((TextView) ((ViewGroup) gongGeView.getChildAt(i)).getChildAt(1)).setText("");
            if (i > 0) {
                gongGeView.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    public void addToCar() {
        // The stock limit must be non-zero and at least the minimum. maxNum 0 shows the storage
        // toast, and maxNum 5 with minNum 1 proceeds. maxNum keeps its earlier value when the
        // storage string is empty.
        if (maxNum != 0 && maxNum >= minNum) {
            goOrderConfirm();
        } else {
            Toaster.show(BaseApplication.getContext(), getString(R.string.storage_not_enough));
        }
    }

    public void goOrderConfirm() {
        // The host's goods id is used so that the order uses the currently selected spec rather
        // than the one passed in the arguments.
        goods_id = activity.getGoods_id();
        if (goodsDetail == null || goodsDetail.getData().getGoods_info() == null
                || goodsDetail.getData().getGoods_info().size() == 0) {
            Toaster.show(BaseApplication.getContext(), "商品信息不全");
        } else {
            getShippingAddress();
        }
    }

    /**
     * 获得商品收货地址
     */
    public void getShippingAddress() {
        String url = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> params = new HashMap<>();
        // With no saved address, the add-address screen opens. Otherwise the first address is put
        // in Bridge under "address_single", order confirmation opens with goods_id and goodsNum,
        // and the host activity finishes.
        params.put("user_token", UserSession.accessToken);

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                AddressSingleBean addressSingleBean = Gson2Java.getInstance().get(result, AddressSingleBean.class);
                if (addressSingleBean == null) {
                    return;
                }
                if (addressSingleBean.getData() == null || addressSingleBean.getData().size() == 0) {// 没有收货地址
                    Intent intent = new Intent(getActivity(), AddAddressActivity.class);
                    startActivity(intent);
                } else {
                    AddressSingleBean.AddressBean addressBean = addressSingleBean.getData().get(0);
                    Bridge.getIt().put("address_single", addressBean);
                    Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                    intent.putExtra("goods_id", goods_id);
                    intent.putExtra("goods_num", goodsNum);
                    startActivity(intent);
                    getActivity().finish();
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String result) {
                dismiss();
                errorToast(result);
            }
        });
    }

    public void buyNow() {
        // Uses the same stock rule as addToCar: maxNum non-zero and not below minNum.
        if (maxNum != 0 && maxNum >= minNum) {
            goOrderConfirm();
        } else {
            Toaster.show(BaseApplication.getContext(), getString(R.string.storage_not_enough));
        }
    }

    public void buyOriginal() {
        // Opens OrderConfirmActivity directly with goods_id and goodsNum, without the stock check
        // or address lookup, and finishes the host.
        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("goods_num", goodsNum);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * 获得可领取的优惠券，有则显示领券入口
     */

    private void getCouponsCanGet() {
        show();
        String url = ApiEndpoints.couponListAllUrl;
        Map<String, String> params = new HashMap<>();
        // The token is sent only for a logged-in user. A null data list leaves the coupon entry's
        // visibility unchanged, errcode "10303" gets no toast, and network failure only closes the
        // loading indicator.
        if (UserSession.isLoggedIn()) {
            params.put("user_token", UserSession.accessToken);
        }
        params.put("goods_commonid", goods_commonid);
        params.put("class_id", class_id);

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();

                CouponCenterBean bookSaleBean = Gson2Java.getInstance().get(result, CouponCenterBean.class);
                if (bookSaleBean != null && bookSaleBean.getData() != null) {
                    if (bookSaleBean.getData().size() > 0) {
                        rl_coupon_get.setVisibility(View.VISIBLE);
                    } else {
                        rl_coupon_get.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    String errCode = object.getString("errcode");
                    if (!"10303".equals(errCode)) {
                        stateOToast(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String result) {
                dismiss();
            }
        });
    }

    /**
     * 把商品加入购物车
     *
     * @param isConfirmOrder 是否需要去结算
     */
    public void startAddToCar(final boolean isConfirmOrder) {
        String id = activity.getGoods_id();
        // The quantity comes from the inline control when type is "1" and from the popup control
        // otherwise.
        long count = "1".equals(type) ? selfAddSubView.getCurrentCount() : numAddSubView.getCurrentCount();

        String url = ApiEndpoints.cartAjaxAddUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("product_id", id);
        params.put("product_num", count + "");

        show();
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String result) {
                dismiss();

                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.getJSONObject("data");
                    String state = data.getString("state");// 加入购物车状态，0失败，1成功2不能买自己的商品3库存不足4商品下架或失效5商铺下架或失效6限时加价，只能选一件7已经购买了限时加价，请前往付款8已经购买过限时加价商品了，请选择其他商品
                    switch (state) {
                        case "1":
                            Toaster.show(BaseApplication.getContext(), getString(R.string.add_success));
                            String cart_total = data.getString("cart_total");
                            // cart_total from the response updates the cart badge on the host.
                            activity.setCarFlagNum(Integer.parseInt(cart_total));

                            // When a confirm is requested, the popup closes and the cart opens,
                            // with "is_our" set for self-support goods, and the host activity
                            // finishes.
                            if (isConfirmOrder) {
                                mRightWindow.closeWindow();
                                Intent intent = new Intent(getActivity(), CarActivity.class);
                                if (activity.isSelffSupportGoods) {
                                    intent.putExtra("is_our", true);
                                }
                                startActivity(intent);
                                getActivity().finish();
                            }
                            break;
                        case "0":
                            Toaster.show(BaseApplication.getContext(), "加入购物车失败！");
                            break;
                        case "2":
                            Toaster.show(BaseApplication.getContext(), "不能购买自己的店铺商品！");
                            break;
                        case "3":
                            Toaster.show(BaseApplication.getContext(), "该商品库存不足，不能加入购物车！");
                            break;
                        case "4":
                            Toaster.show(BaseApplication.getContext(), "该商品已下架或失效！");
                            break;
                        case "5":
                            Toaster.show(BaseApplication.getContext(), "该店铺已下架或失效！");
                            break;
                        case "6":
                            Toaster.show(BaseApplication.getContext(), "促销商品只能选购一件，请前往购物车结算！");
                            break;
                        case "7":
                            Toaster.show(BaseApplication.getContext(), "您已经购买了该促销商品，快去付款吧！");
                            break;
                        case "8":
                            Toaster.show(BaseApplication.getContext(), "您已经购买过该促销商品了，快去选购其他商品吧！");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String result) {
                stateOToast(result);
                dismiss();
            }

            @Override
            public void failure(String result) {
                errorToast(result);
                dismiss();
            }
        });
    }

    @Override
    public void selected(int position) {
        // Picking a spec in the popup reapplies the stock limits to the popup control.
        // initAddSubView uses the popup position only when type is "0".
        Logger.e("tag", "selected");
        initAddSubView(numAddSubView);
    }

    @Override
    public void noSelect(int position) {
        Logger.e("tag", "noSelect");
    }

    @Override
    public void addCallback(long count) {
        // Both quantity controls report here, but the new count is always written to the inline
        // control. goodsNum is updated, and initSpec re-renders the price and re-requests
        // comments.
        if (selfAddSubView != null) {
            Logger.e("tag", "addCallback：" + count);
            selfAddSubView.setCurrentCount(count);
            goodsNum = "" + count;
            initSpec();
        }
    }

    @Override
    public void subCallback(long count) {
        // Mirrors addCallback for decreases.
        if (selfAddSubView != null) {
            Logger.e("tag", "subCallback" + count);
            selfAddSubView.setCurrentCount(count);
            goodsNum = "" + count;
            initSpec();
        }
    }

    private void initAddSubView(EditAddSubView addSubView) {
        // Uses the popup's current position when type is "0" and currentSpecPosition otherwise.
        // The goods_info entry at that index supplies the storage limit.
        int position = 0;

        if (goodsDetail == null || goodsDetail.getData().getGoods_info() == null
                || goodsDetail.getData().getGoods_info().size() == 0) {
            Toaster.show(BaseApplication.getContext(), "商品信息不全");
            return;
        } else {
            if (!StringUtil.isEmpty(type) && "0".equals(type)) {
                position = specificationFilterView.getCurrentPosition();
            } else {
                position = currentSpecPosition;
            }
        }
        if (goodsDetail.getData().getGoods_info().get(position) != null) {
            String maxNumStr = goodsDetail.getData().getGoods_info().get(position).getGoods_storage();

            // An empty storage string keeps the earlier maxNum and leaves the control's maximum
            // unchanged.
            if (!StringUtil.isEmpty(maxNumStr)) {
                maxNum = Long.parseLong(maxNumStr);
                addSubView.setMaxNum(maxNum);
            }

            // The minimum is fixed at 1, and the check below would map "0" to "1".
            String minNumStr = "1";

            if (!StringUtil.isEmpty(minNumStr) && TextUtils.equals("0", minNumStr)) {
                minNumStr = "1";
            }
            minNum = Long.parseLong(minNumStr);
            addSubView.setMinNum(minNum);
            // The shown count is reset to the minimum, so changing the spec or reloading the
            // detail returns the quantity to 1. For example, storage "8" gives max 8, min 1 and a
            // shown count of 1.
            addSubView.setNum(minNum);
        }
    }
}
