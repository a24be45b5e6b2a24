/*
 * Shows the main detail page of one product inside the GoodsInfoActivity host: its banner, title,
 * shipping, shop, specs, tiered prices, comments and recommendations. On every resume it posts the
 * goods id, or the commonid when no goods id is known, to the product-detail endpoint. On success
 * it stores the parsed GoodsInfoNewBean in goodsinfo, and initView fills the views and starts the
 * follow-up requests for coupons, recommendations, shop score, comments and favorite state. A spec
 * is chosen either in a pop-up FilterView window (store type "0") or in an inline GridView (other
 * types). Both paths end in initSpec, which resolves the matching spec entry, pushes its goods id
 * to the host and redraws prices, and in initAddSubView, which sets stock and minimum quantity.
 * Add-to-cart and buy-now first check that stored stock against the minimum, then validate spec
 * and quantity before posting to the cart endpoint or checking for a receiver address.
 */
package com.sylarix.nanniwan.controal.navigate;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.GoodsInfoRecommendAdapter;
import com.sylarix.nanniwan.adapter.GoodsInfoSpecGvAdapter;
import com.sylarix.nanniwan.adapter.ThirdRecommendAdapter;
import com.sylarix.nanniwan.adapter.comments.GoodsCommentsAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpKjFragment;
import com.sylarix.nanniwan.bean.comments.GoodsCommentBean;
import com.sylarix.nanniwan.bean.comments.ShopScoreBean;
import com.sylarix.nanniwan.bean.coupon.CouponCenterBean;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.navigate.GoodsInfoNewBean;
import com.sylarix.nanniwan.bean.navigate.ThirdRecommendBean;
import com.sylarix.nanniwan.bean.shop.ShopListItemBean;
import com.sylarix.nanniwan.controal.car.CarActivity;
import com.sylarix.nanniwan.controal.comments.MoreCommentsActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanGetActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.controal.order.OrderConfirmNoCarActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.controal.vip.VipActivity;
import com.sylarix.nanniwan.controal.willfulbuy.WillfulDetailActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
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
import com.sylarix.nanniwan.widget.SpaceItemDecoration;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详细信息
 */

public class GoodsInfoFirstFragment extends BaseHttpKjFragment
        implements EditAddSubView.AddOrSubListener, FilterView.OnItemSelectListener
{
    /**
     * Stays null until the first detail request parses successfully. openWindow, buyToCar,
     * buyToOrder and initAddSubView null-check it before use.
     */
    private GoodsInfoNewBean goodsinfo; // 商品信息
    @BindView(id = R.id.goods_info_banner)
    private BannerView mBannerView; // banner
    @BindView(id = R.id.goods_info_title_tv)
    private TextView tvTitle; // 标题
    @BindView(id = R.id.goods_info_address)
    private TextView addressTv; // 商品所在地
    @BindView(id = R.id.goods_home_tv)
    private TextView goodsHomeTv; // 商品来源
    @BindView(id = R.id.goods_logistics_tv)
    private TextView goodsLogisticsTv; // 商品物流
    @BindView(id = R.id.goods_like_cb)
    private CheckBox goods_like_cb; // 收藏商品
    @BindView(id = R.id.ll_collect, click = true)
    private LinearLayout ll_collect;
    @BindView(id = R.id.goods_info_shop_name_tv)
    private TextView shopNameTv; // 店铺的名称
    @BindView(id = R.id.shop_icon_img)
    private ImageView shopIconIv; // 店铺头像
    /**
     * Tier price strip. initSpec and initGridViewData cast each child to a ViewGroup whose child 0
     * is a MoneyText price, child 1 a TextView for the struck or VIP price, and child 3 a TextView
     * for the minimum quantity.
     */
    @BindView(id = R.id.goods_info_gong_ge)
    GongGeView gongGeView; // 阶梯价格
    /**
     * Cast in onInit from getActivity(), so the fragment must be attached to a GoodsInfoActivity.
     * Many steps push state into it (goods id, store id, level, commonid).
     */
    private GoodsInfoActivity activity;
    private GoodsInfoSpecGvAdapter specAdapter; // 商品规格

    /**
     * Rebuilt by getSpecList with one entry per goods_info_all item, in the same order. That is
     * why an index taken from the grid or the FilterView is also used as an index into
     * goods_info_all.
     */
    private List<String> specList; // 商品规格集合

    /**
     * Pop-up that holds rightWindowLayout: the FilterView of specs plus a quantity row, with
     * buttons for confirm, add to cart and order.
     */
    private PopWindow mRightWindow;
    private ViewGroup rightWindowLayout;
    private ViewGroup rightWindowContent; // 右边window layout
    @BindView(id = R.id.spec_open_window, click = true)
    ViewGroup specOpenWindowView;
    private ThirdRecommendAdapter thirdRecommendAdapter; // 第三方推荐商品
    private GoodsInfoRecommendAdapter recommendAdapter;

    private FilterView specificationFilterView;
    /**
     * Quantity control inside the pop-up. It is used for type "0" goods, while selfAddSubView is
     * the inline control initialized for the other types.
     */
    private EditAddSubView numAddSubView;
    @BindView(id = R.id.self_support_addSubView)
    EditAddSubView selfAddSubView;
    /**
     * Both ids start empty and are filled from the fragment arguments. goods_id is later replaced
     * by the id of the spec that initSpec resolves, and commonid by the one returned in the detail
     * response.
     */
    private String commonid = "";
    private String goods_id = "";
    private String store_id; // 店铺id
    public List<String> urls; // 轮播图

    private boolean isNeedAddPrice = false;

    /**
     * Text of the selected spec. When it is empty, initSpec takes the first goods_info_all entry
     * and writes that entry's spec here.
     */
    private String spec = "";
    private String goodsId = "";
    /**
     * Counts tier rows whose price and amount are both non-empty. A value of 0 after the loop in
     * initSpec triggers the single-price fallback.
     */
    private int priceCount = 0;
    /**
     * Last spec position confirmed from the pop-up. initView passes it to FilterView.setData so
     * the highlight survives a reload.
     */
    private int selectPosition = 0;
    /**
     * Static label prefix, set from a string resource in onInit and prepended to the store's
     * majors text in setShopJoinTime.
     */
    public static String SAIL;// 销售类型
    public String title = "";

    @BindView(id = R.id.willful_buy_rl, click = true) RelativeLayout willfulRl;
    @BindView(id = R.id.willful_buy_spec_tv) TextView willfulBuyTv;
    @BindView(id = R.id.self_support_spec_ll) LinearLayout selfSupportSpecLl;
    @BindView(id = R.id.comments_rate_tv)
    TextView comments_rate_tv;
    @BindView(id = R.id.rl_comments_title, click = true) RelativeLayout rl_comments_title;
    @BindView(id = R.id.tv_black) TextView tv_black;
    @BindView(id = R.id.comments_num_tv) TextView comments_num_tv;
    private List<GoodsCommentBean.CommentsBean> list;
    @BindView(id = R.id.lv_comments)
    MyListView lv_comments;
    private GoodsCommentsAdapter adapter;
    @BindView(id = R.id.rl_empty_comments) RelativeLayout rl_empty_comments; // 空评论空与有评论的显示
    @BindView(id = R.id.self_support_recommend_lv)
    MyListView hotSaleRecommendLv; // 单品推荐商品
    private List<ShopListItemBean.DataEntity> recommendList;
    @BindView(id = R.id.select_goods_spec_tv)
    TextView selectSpecTv;
    // 选中规格
    private String type = "0"; // 商品类型
    @BindView(id = R.id.shop_score_tv)
    TextView shop_score_tv;
    @BindView(id = R.id.shop_join_time_tv)
    private TextView shopJoinTimeTv;
    @BindView(id = R.id.shop_sail_type) private TextView shopSailTypeTv;
    @BindView(id = R.id.shop_info_ll, click = true) LinearLayout shop_info_ll;
    @BindView(id = R.id.self_support_spec_gv)
    GridView selfSupportSpecGv;
    @BindView(id = R.id.tv_vip)
    private TextView tv_vip; // vip标签
    @BindView(id = R.id.rl_open_vip, click = true)
    private RelativeLayout rl_open_vip; // 开通会员
    @BindView(id = R.id.tv_open_vip)
    private TextView tv_open_vip;

    private boolean isRefresh = false; // 刷新标记

    private String goods_state; // 商品的上下架状态

    @BindView(id = R.id.third_recommend_goods_rv)
    RecyclerView rv_third_recommend_goods; // 第三方推荐商品列表
    @BindView(id = R.id.third_recommend_ll)
    LinearLayout thirdRecommendLl;

    private String uid;

    private String level; // 用户等级
    @BindView(id = R.id.rl_coupon_get, click = true) private RelativeLayout rl_coupon_get;

    /**
     * Stock of the current spec as parsed by initAddSubView. Its default of 0, kept until a spec
     * is applied, makes addToCar and buyNow show the storage-not-enough toast.
     */
    private long maxNum; // 商品最大库存

    /**
     * Minimum purchase quantity from initAddSubView. It is never below 1, because an empty or "0"
     * amount is replaced by 1.
     */
    private long minNum; // 最小购买量

    /**
     * Index into goods_info_all of the spec in effect for the inline grid. initAddSubView reads it
     * for every type except "0".
     */
    private int currentSpecPosition = 0; // 当前规格

    /**
     * The adapter keeps this list from setBeans. Later updates use clear and addAll on the same
     * list so the adapter's reference stays valid.
     */
    private List<ThirdRecommendBean.DataBean> thirdRecommendList = new ArrayList<>();
    private String goods_commonid = "";
    private String class_id = "";
    private String activityId;
    private String activityTitle;
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the fragment container
        // rather than from the XML.
        return inflater.inflate(R.layout.fragment_goodsinfo_first, null);
    }

    @Override
    protected void onInit() {
        super.onInit();
        activity = (GoodsInfoActivity) getActivity();
        SAIL = getString(R.string.manage_categorye_colon);
        // When no arguments arrive, both ids stay empty and getGoodsInfodata returns without
        // sending a request.
        Bundle bundle = getArgsNotFirst();
        if (bundle != null) {
            goods_id = bundle.getString("goods_id");
            commonid = bundle.getString("commonid");
        }
        // The lists must exist before the init helpers below, because the adapters built there
        // keep references to them.
        specList = new ArrayList<>();
        recommendList = new ArrayList<>();
        initWindow();
        initCommentsList();
        initSelfSpecLl();
        initRecommendRecv();
        activity.initContainerPosition();
    }

    /**
     * 初始化评论view
     */
    private void initCommentsList(){
        // The adapter keeps this initial empty list until getCommentInfo hands it a non-empty one.
        list = new ArrayList<>();
        adapter = new GoodsCommentsAdapter(getActivity());
        adapter.setComments(list);
        lv_comments.setAdapter(adapter);
        // The adapter's "more" link opens the same full-comments page as tapping the comments
        // header.
        adapter.setOnMoreCommentsListener(new GoodsCommentsAdapter.MoreCommentsListener() {
            @Override
            public void goMoreComments() {
                goMoreCommentsActivity();
            }
        });
    }

    private void initSelfSpecLl(){
        specAdapter = new GoodsInfoSpecGvAdapter(getActivity());
        specAdapter.setSpecValues(specList);
        selfSupportSpecGv.setAdapter(specAdapter);
        // Selecting a cell stores its spec text, lets initSpec resolve the matching entry and
        // prices, and then records the clicked index. For example, clicking cell 2 sets spec to
        // specList[2], initSpec matches the first entry with that spec, and currentSpecPosition
        // becomes 2. initAddSubView then reads index 2 for stock and minimum, so its call must
        // come after the assignment.
        selfSupportSpecGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                specAdapter.setSelectedIndex(position);
                spec = specList.get(position);
                initSpec();
                currentSpecPosition = position;
                initAddSubView(selfAddSubView);
            }
        });
        // Binds the plus, number and minus child ids. This fragment receives the callbacks through
        // AddOrSubListener.
        selfAddSubView.initViews(R.id.add_tv, R.id.num_et, R.id.sub_tv);
        selfAddSubView.setAddOrSubListener(this);
    }

    /**
     * 推荐商品
     */
    private void initRecommendRecv(){
        // Recommendations scroll horizontally in a RecyclerView, with a SpaceItemDecoration
        // between items.
        thirdRecommendList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_third_recommend_goods.setLayoutManager(manager);
        // 设置item间距
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity(), 0,2);
        rv_third_recommend_goods.addItemDecoration(decoration);
        thirdRecommendAdapter = new ThirdRecommendAdapter(getActivity());
        thirdRecommendAdapter.setBeans(thirdRecommendList);
        rv_third_recommend_goods.setAdapter(thirdRecommendAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail request is repeated on every resume, for example after returning from login
        // or from adding an address. Prices, favorite state and coupons are therefore rebuilt with
        // the current session.
        getGoodsInfodata(); // 商品信息
    }

    private void initWindow()
    {
        // Builds the pop-up once: a three-column spec grid, then a quantity row. The reset and
        // sure buttons are relabeled as add-to-cart and order-now.
        mRightWindow =  new PopWindow(getActivity());
        rightWindowLayout = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.filter_window_right_goods_list, null);
        specificationFilterView = new FilterView(getActivity());
        specificationFilterView.initTab(R.layout.item_window_tab,
                R.id.window_tab_select_content,
                R.id.window_tab_title,
                getString(R.string.spec),
                R.id.window_tab_boult,
                R.mipmap.icon_up_boult,
                R.mipmap.icon_down_boult);
        specificationFilterView.initGrid(R.layout.filter_spec_gv_item,
                3, // 列数
                R.drawable.select_bg_change, // 背景
                R.color.color_333, R.color.text_red_ff5757, // 文字颜色
                R.id.window_cb, ScreenUtil.dip2px(BaseApplication.getAppContext(),12.0F));

        // Like the two buttons below, this id is handled in widgetClick: the left layout confirms
        // the pop-up selection.
        rightWindowLayout.findViewById(R.id.window_left_layout).setOnClickListener(this);

        Button resetBt = (Button) rightWindowLayout.findViewById(R.id.window_right_reset);
        resetBt.setText(getString(R.string.add_to_cart));
        resetBt.setOnClickListener(this);

        Button surelBt = (Button) rightWindowLayout.findViewById(R.id.window_right_sure);
        surelBt.setText(getString(R.string.order_immediately));
        surelBt.setOnClickListener(this);

        rightWindowContent = (ViewGroup) rightWindowLayout
                .findViewById(R.id.window_content);
        specificationFilterView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        specificationFilterView.setCheckModel(1);
        // The quantity row is placed 50 px below the spec grid.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(ErrcodeUtil.context).
                inflate(R.layout.buy_num_layout, null);
        view.setPadding(0, 50, 0, 0);
        numAddSubView = (EditAddSubView) view.findViewById(R.id.addSubView);
        // The FilterView and the quantity row are added to the window content only when the
        // add/sub view is found in the inflated layout.
        if (numAddSubView != null)
        {
            numAddSubView.initViews(R.id.add_tv, R.id.num_et, R.id.sub_tv);
            numAddSubView.setAddOrSubListener(this);
            specificationFilterView.setOnItemClickListener(this);
            rightWindowContent.addView(specificationFilterView);
            rightWindowContent.addView(view);
        }
    }

    @Override
    protected void widgetClick(View v)
    {
        super.widgetClick(v);
        switch (v.getId())
        {
            case R.id.window_left_layout:
            {
                // A value of -1 means no spec is highlighted in the pop-up.
                int position = specificationFilterView.getCurrentPosition();  // 当前选中位置
                if (position == -1){
                    Toaster.show(BaseApplication.getAppContext(), "您还未选择规格！");
                    return;
                }
                selectPosition = position; // 保存当前的
                // The list state tells whether that cell is still checked. Only a checked cell
                // replaces spec and re-runs initSpec; otherwise the window closes and the earlier
                // spec stays.
                if (specificationFilterView.getListState().get(position)) {
                    spec = specList.get(position);
                    selectSpecTv.setText("" + spec);
                    initSpec();
                }
                mRightWindow.dismissWindow();
            }
            break;
            case R.id.window_right_reset:
                addToCar();
                break;
            case R.id.window_right_sure:
                buyNow();
                break;
            case R.id.rl_comments_title: // 查看全部评论
                goMoreCommentsActivity();
                break;
            case R.id.shop_info_ll: // 店铺跳转
                goShopActivity();
                break;
            case R.id.spec_open_window:
                openWindow();
                break;
            case R.id.ll_collect:
                // The host toggles the favorite and receives the checkbox so it can update its
                // state.
                activity.collectGoods(goods_like_cb);
                break;
            case R.id.rl_open_vip:
                goVipActivity();
                break;
            case R.id.rl_coupon_get:
                // goods_commonid and class_id come from the last detail load and stay empty
                // strings before it.
                Intent intent = new Intent();
                intent.putExtra("goods_commonid",goods_commonid);
                intent.putExtra("class_id",class_id);
                intent.setClass(getActivity(), CouponCanGetActivity.class);
                startActivity(intent);
                break;
            case R.id.willful_buy_rl:
                // activityId and activityTitle are set by setWillfulRl. This row is visible only
                // when both were valid.
                Intent intent1 = new Intent(getActivity(), WillfulDetailActivity.class);
                intent1.putExtra("activity_id",activityId);
                intent1.putExtra("activity_title",activityTitle);
                startActivity(intent1);
                break;
        }
    }

    /**
     * VIP
     */
    private void goVipActivity() {
        // A visitor who is not logged in is sent to login first. Once logged in, the resume-time
        // reload rebuilds the VIP row.
        if(!UserSession.isLoggedIn()) { // 没有登录，就跳转到登录页面
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else{ // 打开vip页面
            startActivity(new Intent(getActivity(), VipActivity.class));
        }
    }

    /**
     * 店铺跳转
     */
    private void goShopActivity() {
        // store_id stays null until initShop reads the store block, so a tap before that does
        // nothing.
        if(!TextUtils.isEmpty(store_id)){
            Intent intent = new Intent(getActivity(), ShopActivity.class);
            intent.putExtra("store_id", store_id);
            startActivity(intent);
        }
    }

    public void openWindow(){
        // The spec window needs at least one goods_info_all entry; otherwise only a toast is
        // shown.
        if(null != goodsinfo && null != goodsinfo.getGoods_info_all() && goodsinfo.getGoods_info_all().size() != 0){
            mRightWindow.showWindow(rightWindowLayout);
        }else{
            Toaster.show(BaseApplication.getAppContext(), "商品信息不全");
        }
    }

    /**
     * 获取商品信息，商品id或者commonid随便选一个传
     */
    private void getGoodsInfodata()
    {
        String getGoodInfoUrlNew = ApiEndpoints.productDetailFullUrl;
        Map<String, String> params = new HashMap<>();
        // With neither id set there is nothing to query, and the page keeps its current contents.
        if(TextUtils.isEmpty(goods_id) && TextUtils.isEmpty(commonid)){
            return;
        }
        if(UserSession.isLoggedIn()){
            params.put("user_token", UserSession.accessToken);
        }
        // goods_id takes priority. For example, goods_id "" and commonid "88" send only
        // commonid=88, while any non-empty goods_id sends only id.
        if(!TextUtils.isEmpty(goods_id)){
            params.put("id", goods_id);
        }else{
            params.put("commonid",commonid);
        }
        // Distributor mode adds the is_distributor flag and always includes user_token.
        if(activity.is_distributor == 1){
            params.put("is_distributor","1");
            params.put("user_token",UserSession.accessToken);
        }
        show();
        doPost(getGoodInfoUrlNew, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                // uid is reset to an empty string when absent, so the host never keeps a seller id
                // from an earlier load. initView runs only when parsing produced a bean.
                goodsinfo = Gson2Java.getInstance().get(data, GoodsInfoNewBean.class);
                if (goodsinfo != null && !StringUtil.isEmpty(goodsinfo.getUid())) {
                    uid = goodsinfo.getUid();
                }else{
                    uid = "";
                }
                if(null != goodsinfo ){
                    activity.setIMGoodsInfo(goodsinfo.getGoods_common_info());
                    initView();
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                try {
                    // Two error codes get dedicated string toasts and any other code falls back to
                    // stateOToast. A body without errcode throws JSONException, which is caught
                    // and only printed, so nothing is shown.
                    JSONObject jsonObject = new JSONObject(data);
                    String errcode = jsonObject.getString("errcode");
                    if (!StringUtil.isEmpty(errcode)) {
                        if (errcode.equals("10401")) {
                            Toaster.show(BaseApplication.getAppContext(),
                                    getString(R.string.goods_is_down), Toast.LENGTH_SHORT);
                        } else if (errcode.equals("10406")) {
                            Toaster.show(BaseApplication.getAppContext(),
                                    getString(R.string.goods_info_is_not_full), Toast.LENGTH_SHORT);
                        } else {
                            stateOToast(data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String data) {
                errorToast(data);
                dismiss();
            }
        });
    }

    /**
     * 如果已经登录状态，获取此商品是否收藏过
     */
    public void checkGoods(){
        // Only for logged-in users. initSpec calls it after each spec change, so the checkbox
        // reflects the currently resolved goods_id.
        if(UserSession.isLoggedIn()){ // 登录状态请求获取此商品是否收藏过
            String favoriteCheckUrl = ApiEndpoints.favoriteProductCheckUrl;
            Map<String, String> params = new HashMap<>();
            params.put("gid", String.valueOf(goods_id));
            params.put("user_token", UserSession.accessToken);
            show();
            doPost(favoriteCheckUrl, params, new JsonCallback() {
                @Override
                public void successState1(String data) {
                    dismiss();
                    // State 1 means the goods is in favorites and state 0 means it is not. The
                    // state-0 body is still passed to stateOToast.
                    goods_like_cb.setChecked(true);
                }

                @Override
                public void successState0(String data) {
                    dismiss();
                    goods_like_cb.setChecked(false);
                    stateOToast(data);
                }

                @Override
                public void failure(String data) {
                    dismiss();
                    errorToast(data);
                }
            });
        }
    }

    /**
     * 获取评论内容
     */
    private void getCommentInfo(final String store_id) {
        // Comments are fetched per store and per currently resolved goods_id, which is why
        // initSpec repeats this call after every spec change.
        String url = ApiEndpoints.goodsDetailsCommentsUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", store_id);
        map.put("goods_id", goods_id);
        show();
        // The auth mode is set on the shared HttpClient instance just before its request: 1 when
        // logged in, 2 otherwise.
        if (UserSession.isLoggedIn()) {
            HttpClient.getInstance().setAuthMode(1);
        } else {
            HttpClient.getInstance().setAuthMode(2);
        }
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                GoodsCommentBean goodsCommentBean = Gson2Java.getInstance().get(data, GoodsCommentBean.class);
                if(goodsCommentBean != null){
                    if (goodsCommentBean.getRate() != 0.0){
                        // The ratio is shown as a truncated percentage: a rate of 0.956 gives
                        // (int) 95.6 = 95, so the text reads 95%. A rate of exactly 0.0 leaves the
                        // text unchanged.
                        String rate = "好评 <font color=\"#F72828\">" + (int) (goodsCommentBean.getRate() * 100.0) + "%</font>";
                        comments_rate_tv.setText(Html.fromHtml(rate));
                    }
                    List<GoodsCommentBean.CommentsBean> list = goodsCommentBean.getComments();
                    // An empty or null list leaves the adapter's old rows in place, but
                    // setCommentsView(true) below hides the list anyway.
                    if(list != null && list.size() > 0){
                        adapter.setComments(list);
                        adapter.notifyDataSetChanged();
                    }
                    if(list != null && list.size() > 0){ // 获取到评论内容后，判断评论的条数
                        comments_num_tv.setText("评价" + "(" + goodsCommentBean.getNum() + ")");
                        setCommentsView(false);
                    }else{
                        comments_num_tv.setText("评价");
                        setCommentsView(true);
                    }
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                // A state-0 answer hides the divider, header and list, and the same happens on
                // failure below.
                tv_black.setVisibility(View.GONE);
                rl_comments_title.setVisibility(View.GONE);
                lv_comments.setVisibility(View.GONE);
            }

            @Override
            public void failure(String data) {
                dismiss();
                tv_black.setVisibility(View.GONE);
                rl_comments_title.setVisibility(View.GONE);
                lv_comments.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取店铺评分
     */
    private void getShopScore() {
        // Requested only for store ids other than "400" (see initShop), using the same auth-mode
        // switch as the comments request.
        String shopScorekUrl = ApiEndpoints.storeEstimateUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", store_id);
        show();
        if (UserSession.isLoggedIn()) {
            HttpClient.getInstance().setAuthMode(1);
        } else {
            HttpClient.getInstance().setAuthMode(2);
        }
        HttpClient.getInstance().request(shopScorekUrl, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                ShopScoreBean shopScoreBean = Gson2Java.getInstance().get(data, ShopScoreBean.class);
                if (shopScoreBean != null){
                    String scone;
                    // Only the exact string "0.0" shows the placeholder. Any other estimate, such
                    // as "4.8", is shown as returned.
                    if ("0.0".equals(shopScoreBean.getEstimate())) {
                        scone = "综合评分：<font color=\"#F72828\">" + "暂无" + "</font>";
                    } else {
                        scone = "综合评分：<font color=\"#F72828\">" + shopScoreBean.getEstimate() + "</font>";
                    }
                    shop_score_tv.setText(Html.fromHtml(scone));
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
            }

            @Override
            public void failure(String data) {
                dismiss();
                errorToast(data);
            }
        });
    }

    /**
     * 第三方推荐商品
     */
    private void getThirdRecommendGoods(){
        show();
        String url = ApiEndpoints.goodsDetailRecommendUrl;
        HashMap<String,String> params = new HashMap<>();
        params.put("goods_commonid",goods_commonid);
        params.put("store_id",store_id);
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                ThirdRecommendBean bean = Gson2Java.getInstance().get(data,ThirdRecommendBean.class);
                // A non-empty list replaces the adapter data. A null list hides the section, while
                // an empty list keeps it visible with its previous items.
                List<ThirdRecommendBean.DataBean> list = bean.getData();
                if(list != null && list.size() > 0){
                    thirdRecommendList.clear();
                    thirdRecommendList.addAll(list);
                    thirdRecommendAdapter.notifyDataSetChanged();
                }
                if(list == null){
                    thirdRecommendLl.setVisibility(View.GONE);
                }else{
                    thirdRecommendLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                thirdRecommendLl.setVisibility(View.GONE);
            }

            @Override
            public void failure(String data) {
                dismiss();
                thirdRecommendLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 根据评论条数，是否显示默认view
     * @param canone 是否显示空评论
     */
    private void setCommentsView(boolean canone){
        // true shows the empty placeholder and disables the header so it cannot open the
        // full-comments page; false does the reverse.
        if(canone){ // 显示空评论
            rl_empty_comments.setVisibility(View.VISIBLE);
            comments_rate_tv.setVisibility(View.GONE);
            lv_comments.setVisibility(View.GONE);
            rl_comments_title.setEnabled(false);
        }else{
            rl_empty_comments.setVisibility(View.GONE);
            comments_rate_tv.setVisibility(View.VISIBLE);
            lv_comments.setVisibility(View.VISIBLE);
            rl_comments_title.setEnabled(true);
        }
    }

    /**
     * 初始化轮播图和商品名称和价格,是否有收藏、
     */
    private void initView()
    {
        // Empty banner URLs are dropped. For example, [a, "", b] becomes [a, b], and pageClick
        // positions index into this filtered list, so the host receives matching indexes.
        if (goodsinfo.getGoods_common_info().getGoods_banner() != null) { // 轮播图
            List<String> list = goodsinfo.getGoods_common_info().getGoods_banner();
            urls = new ArrayList<>();
            int size = 0;
            if(list != null){
                size = list.size();
            }else{
                size = 0;
            }
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    urls.add(list.get(i));
                }
            }
            mBannerView.setImages(urls, true, false, new BannerView.BannerListener() {
                @Override
                public void initPicture(ImageView v, Object path, int position) {
                    LoadImage.load(v, path.toString(), R.mipmap.ic_placeholder_square);
                }

                @Override
                public void pageClick(int position, Object path) {
                    activity.displayImg(urls, position);
                }
            });
            // type and level are read only inside this banner check. When the banner list is null
            // they keep their earlier values, with type defaulting to "0".
            type = goodsinfo.getGoods_common_info().getStore_type(); //商品类型
            level = goodsinfo.getHonour_level(); // 等级
            activity.setLevel(level);
        }

        // This must run before initSpec so that spec already holds the entry of the incoming
        // goods_id. Otherwise initSpec would fall back to the first entry.
        setDefaultSpec(); // 设置默认规格

        if (goodsinfo.getGoods_common_info() != null) {
            title = goodsinfo.getGoods_common_info().getGoods_name();
            activity.setGoods_name(title);
            tvTitle.setText(title);
            goods_state = goodsinfo.getGoods_common_info().getState();
            activity.setGoodsState(goods_state);
            addressTv.setText(StringUtil.getString(goodsinfo.getGoods_common_info().getShipping_area_name()));
            // An empty delivery fee is shown as "0.00".
            if (StringUtil.isEmpty(goodsinfo.getGoods_common_info().getDefault_delivery_fee())) {
                goodsLogisticsTv.setText("0.00");
            } else {
                goodsLogisticsTv.setText(goodsinfo.getGoods_common_info().getDefault_delivery_fee());
            }
            goodsHomeTv.setText(goodsinfo.getGoods_common_info().getArea_name()); // 来源
            String goods_description = goodsinfo.getGoods_common_info().getGoods_description();
            activity.setWebData(goods_description); // 商品详细信息
            String id = goodsinfo.getGoods_common_info().getGoods_commonid();
            // These must be set before getCouponsCanGet, which reads both fields into its request.
            goods_commonid = goodsinfo.getGoods_common_info().getGoods_commonid();
            class_id = goodsinfo.getGoods_common_info().getClass_id();
            // 获取可以领取的优惠券
            getCouponsCanGet();
            // Later reloads use this commonid only if goods_id becomes empty.
            if (!TextUtils.isEmpty(id)) {
                commonid = id;
                activity.setCommonid(id);
            }
        }
        // initShop must run before initSpec because it sets store_id, which initSpec passes to
        // getCommentInfo.
        initShop(); // 店铺信息和推荐商品列表
        initSpec(); // 规格
        getSpecList(); //获取所有规格
        specAdapter.setSelectedIndex(currentSpecPosition);
        specAdapter.notifyDataSetChanged();
        selectSpecTv.setText("" + spec);
        // The FilterView receives the rebuilt specList, with selectPosition restored as the
        // highlighted cell.
        specificationFilterView.setData(specList, selectPosition);


        // Type "0" uses the pop-up spec window and its quantity row. Every other type shows the
        // inline grid and quantity, and type "2" also hides the plus and minus buttons.
        if("0".equals(type)){ // 普通商品
            specOpenWindowView.setVisibility(View.VISIBLE);
            activity.isSelffSupportGoods = false;
            initAddSubView(numAddSubView);
        }else{
            selfSupportSpecLl.setVisibility(View.VISIBLE);
            activity.isSelffSupportGoods = true;
            initAddSubView(selfAddSubView);
            if("2".equals(type)){
                selfAddSubView.hideAddSub();
            }
        }
    }

    /**
     * 设置默认规格
     */
    private void setDefaultSpec(){
        // Without a goods_id or spec entries, spec stays as it is.
        if(StringUtil.isEmpty(goods_id) || null == goodsinfo.getGoods_info_all() || goodsinfo.getGoods_info_all().size() <= 0){
            return;
        }
        List<GoodsInfoNewBean.GoodsInfoAllBean> info_all_list = goodsinfo.getGoods_info_all();
        for(int i = 0; i < info_all_list.size();i++){
            // The first entry whose goods_id equals the requested one provides the spec. With no
            // match, spec is unchanged.
            if(goods_id.equals(info_all_list.get(i).getGoods_id())){
                spec = info_all_list.get(i).getGoods_spec();
                return;
            }
        }
    }

    /**
     * 标记需要刷新
     */
    public void setRefresh(){
        isRefresh = true;
    }


    /**
     * 店铺推荐商品列表
     */
    public void setRecommendProducts(){
        // A new adapter over the same recommendList is attached on each call. The request sends no
        // parameters.
        isRefresh = false;
        recommendAdapter = new GoodsInfoRecommendAdapter(getActivity());
        recommendAdapter.setGoodsList(recommendList);
        hotSaleRecommendLv.setAdapter(recommendAdapter);
        // 推荐商品
        final String url = ApiEndpoints.recommendGoodsUrl;
        HashMap<String, String> map = new HashMap<>();
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                ShopListItemBean entity = Gson2Java.getInstance().get(data, ShopListItemBean.class);
                List<ShopListItemBean.DataEntity> dataEntity = entity.getData();
                if (dataEntity != null) {
                    recommendList.clear();
                    // At most two items are kept: a list of five keeps items 0 and 1, and a list
                    // of two keeps both.
                    if (dataEntity.size() > 2) { // 只需取两个数据就可以
                        recommendList.add(dataEntity.get(0));
                        recommendList.add(dataEntity.get(1));
                    } else {
                        recommendList.addAll(dataEntity);
                    }
                    recommendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String data) {
                dismiss();
                errorToast(data);
            }
        });
    }
    /**
     * The list is rebuilt only when entries exist. An empty response leaves the previous specs in
     * place.
     */
    public void getSpecList(){
        if(null != goodsinfo.getGoods_info_all() && goodsinfo.getGoods_info_all().size() > 0){
            int SIZE = goodsinfo.getGoods_info_all().size();
            specList.clear();
            for (int i = 0; i < SIZE; i++) {
                GoodsInfoNewBean.GoodsInfoAllBean goodsInfoNewBean = goodsinfo.getGoods_info_all().get(i);
                specList.add(goodsInfoNewBean.getGoods_spec()); // 遍历获取所有规格
            }
        }
    }

    /**
     * 获取店铺信息
     */
    private void initShop(){
        // store_id is set and pushed to the host before the recommendation and score requests,
        // which both send it.
        if(null != goodsinfo.getGoods_store()){ // 店铺信息 和推荐商品列表
            store_id = goodsinfo.getGoods_store().getStore_id();
            LoadImage.load(shopIconIv, goodsinfo.getGoods_store().getStore_logo()); // 头像
            shopNameTv.setText(goodsinfo.getGoods_store().getStore_name());
            activity.setStoreId(store_id);
            setShopJoinTime(); // 入驻时间
            getThirdRecommendGoods();
            if(!"400".equals(store_id)) {
                getShopScore(); // 店铺评分
            }
        }
    }

    /**
     * 设置入驻时间
     */
    private void setShopJoinTime(){
        String open_time = goodsinfo.getGoods_store().getOpen_time(); // 入驻时间
        // open_time is compared with the current time in seconds, so it must be a numeric
        // epoch-seconds string; Long.valueOf throws on anything else. The majors line below is
        // also shown only when open_time is non-null.
        if (open_time != null) { // 店铺开启时间
            if(!TextUtils.isEmpty(open_time)){ // 不是空，显示入驻时间
                long openTime = Long.valueOf(open_time);
                long now = System.currentTimeMillis() / 1000;
                // 31536000 is 365 × 86400 seconds. For example, a difference of 70000000 s divides
                // to 2 and shows "入驻2年", while any difference below one year shows the
                // within-one-year string.
                if(now - openTime >= 31536000){ // 大于一年
                    int year = (int) (now - openTime) / 31536000;
                    shopJoinTimeTv.setText("入驻" + year + "年");
                }else{
                    shopJoinTimeTv.setText(R.string.within_1_years);
                }
            }
            if(!StringUtil.isEmpty(goodsinfo.getGoods_store().getMarjors())){ // 不为空
                shopSailTypeTv.setText(SAIL + goodsinfo.getGoods_store().getMarjors());
            }
        }
    }

    /**
     * 是否开通会员价
     * @param priceBean
     */
    private void initVipOpen(GoodsInfoNewBean.GoodsInfoAllBean priceBean){
        // Any non-empty vip_profit shows the VIP tag.
        if(!StringUtil.isEmpty(priceBean.getVip_profit())){ // 有会员优惠，就显示VIP标签
            tv_vip.setVisibility(View.VISIBLE);
        }
        // A logged-in user with a level other than "0" never sees the open-VIP row. Others see it
        // only when a profit amount exists, with the amount inserted into the text.
        if(UserSession.isLoggedIn() && level != null && !level.equals("0")) { // 已登入，并且等级不为0 隐藏
            rl_open_vip.setVisibility(View.GONE);
        } else if(!StringUtil.isEmpty(priceBean.getVip_profit())){ // 有会员优惠的情况下显示
            rl_open_vip.setVisibility(View.VISIBLE);
            String  vip_title = "开通示例商城会员，购买此商品立省<font color=\"#ff00000\">"+priceBean.getVip_profit()+"</font>元";
            tv_open_vip.setText(Html.fromHtml(vip_title));
        }else{
            rl_open_vip.setVisibility(View.GONE);
        }
        // The host receives the same level and profit for its bottom bar.
        activity.setBottomView(level,priceBean.getVip_profit());
    }

    /**
     * 初始化规格信息，价格信息
     */
    public void initSpec() {
        isNeedAddPrice = true;
        // Each entry that is null or has no tier list is skipped. Only the first of the two
        // branches below that fires does any work, and it ends the loop with break.
        if (null != goodsinfo.getGoods_info_all() && goodsinfo.getGoods_info_all().size() > 0) {
            gongGeView.setVisibility(View.VISIBLE); // 显示商品阶梯价
            int SIZE_a = goodsinfo.getGoods_info_all().size();
            for (int pos = 0; pos < SIZE_a; pos++) {
                GoodsInfoNewBean.GoodsInfoAllBean priceBean = goodsinfo.getGoods_info_all().get(pos);
                List<GoodsInfoNewBean.GoodsInfoAllBean.WholesalePriceBean> priceBeanList = null; // 价格阶梯
                if(null == priceBean) continue;
                if(activity.is_distributor == 1 && UserSession.isLoggedIn()){
                    priceBeanList = priceBean.getWholesale_price(); // 分销
                }else{
                    priceBeanList = priceBean.getWholesale_price();// 普通
                }
                if (null == priceBeanList) continue;
                String market_price = priceBean.getMarket_price();
                String vip_price = priceBean.getVip_price();
                String vip_profit = priceBean.getVip_profit();
                boolean isNeedVipProfit = false;
                // Any market price other than the exact string "0.00" enables the struck-through
                // market price when there is no VIP profit.
                if (!"0.00".equals(market_price)) {
                    isNeedVipProfit = true;
                }
                // The fallback applies only at index 0. If entry 0 was skipped above, an empty
                // spec matches nothing, and priceCount keeps its previous value.
                if (TextUtils.isEmpty(spec) && pos == 0) { // 当规格为空的时候，默认取第一条数据规格
                    goods_id = priceBean.getGoods_id();
                    priceCount = 0;
                    activity.setGoods_id(goods_id, uid);
                    spec = priceBean.getGoods_spec();
                    currentSpecPosition = 0;
                    setWillfulRl(priceBean); // 是否有活动
                    initGridViewData();
                    initVipOpen(priceBean);
                    for (int wholesalePricePos = 0; wholesalePricePos < priceBeanList.size(); wholesalePricePos++) {
                        // Tiers beyond the number of slots in gongGeView are skipped; for example,
                        // with three slots the fourth tier is not shown.
                        if(wholesalePricePos >= gongGeView.getChildCount()) continue; // 超过布局的最大数量，进行下次循环
                        gongGeView.getChildAt(wholesalePricePos).setVisibility(View.VISIBLE);
                        ViewGroup child = (ViewGroup) gongGeView.getChildAt(wholesalePricePos);
                        MoneyText priceText = (MoneyText) child.getChildAt(0);
                        priceText.setMoney(priceBeanList.get(wholesalePricePos).getPrice() + "");
                        priceText.setBold();
                        TextView marketText = (TextView) child.getChildAt(1);
                        // Without a VIP profit, the struck market price is shown: market "128.00"
                        // gives ¥128.00 crossed out. With a profit, the VIP price is shown with
                        // the strike flag cleared.
                        if(StringUtil.isEmpty(vip_profit)) {
                            tv_vip.setVisibility(View.GONE);
                            if(isNeedVipProfit) {
                                marketText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
                                marketText.setText("\u00A5" + market_price);
                                marketText.setVisibility(View.VISIBLE);
                            }else{
                                marketText.setVisibility(View.GONE);
                            }
                        }else{
                            tv_vip.setVisibility(View.VISIBLE);
                            marketText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                            marketText.setText("\u00A5" + vip_price);
                            marketText.setVisibility(View.VISIBLE);
                        }
                        TextView numText = (TextView) child.getChildAt(3);
                        String amount = priceBeanList.get(wholesalePricePos).getAmount();
                        if(amount != null){
                            // Only the last tier loses a trailing dash: "100-" becomes "100",
                            // shown as "100起售", while a middle tier such as "10-99" is kept as is.
                            if (wholesalePricePos == priceBeanList.size() - 1 && amount.endsWith("-")) {
                                amount = amount.substring(0, amount.length() - 1);
                            }
                        }
                        numText.setText(amount + "起售");
                        if (!TextUtils.isEmpty(priceBeanList.get(wholesalePricePos).getPrice())
                                && !TextUtils.isEmpty(amount)) {
                            priceCount += 1;
                        }
                    }
                    break;
                } else if (!TextUtils.isEmpty(spec) && spec.equals(priceBean.getGoods_spec())) { // 规格匹配
                    priceCount = 0;
                    goods_id = priceBean.getGoods_id(); // 获取goods_id
                    activity.setGoods_id(goods_id, uid);
                    currentSpecPosition = pos;
                    initVipOpen(priceBean);
                    initGridViewData();
                    setWillfulRl(priceBean); // 是否有活动
                    for (int wholesalePricePos = 0; wholesalePricePos < priceBeanList.size(); wholesalePricePos++) {
                        if(wholesalePricePos >= gongGeView.getChildCount()) continue; // 超过布局的最大数量，进行下次循环
                        gongGeView.getChildAt(wholesalePricePos).setVisibility(View.VISIBLE);
                        ViewGroup child = (ViewGroup) gongGeView.getChildAt(wholesalePricePos);
                        MoneyText priceText = (MoneyText) child.getChildAt(0);
                        priceText.setBold();
                        priceText.setMoney(priceBeanList.get(wholesalePricePos).getPrice() + "");
                        TextView marketText = (TextView) child.getChildAt(1);
                        if(StringUtil.isEmpty(vip_profit)) {
                            tv_vip.setVisibility(View.GONE);
                            if(isNeedVipProfit) {
                                marketText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
                                marketText.setText("\u00A5" + market_price);
                                marketText.setVisibility(View.VISIBLE);
                            }else{
                                marketText.setVisibility(View.GONE);
                            }
                        }else{
                            tv_vip.setVisibility(View.VISIBLE);
                            marketText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                            marketText.setText("\u00A5" + vip_price);
                            marketText.setVisibility(View.VISIBLE);
                        }
                        TextView numText = (TextView) child.getChildAt(3);
                        String amount = priceBeanList.get(wholesalePricePos).getAmount();
                        if(amount != null){
                            if (wholesalePricePos == priceBeanList.size() - 1 && amount.endsWith("-")) {
                                amount = amount.substring(0, amount.length() - 1);
                            }
                        }
                        numText.setText(amount + "起售");
                        if (!TextUtils.isEmpty(priceBeanList.get(wholesalePricePos).getPrice())
                                && !TextUtils.isEmpty(amount)) {
                            priceCount += 1;
                        }
                    }
                    break;
                }
            }
            // These run whenever entries exist, even if no branch matched, so comments and
            // favorite state refresh on every call.
            getCommentInfo(store_id); // 选择规格的时候，评论需要重新获取
            checkGoods(); // 判定是否登录，如果登录获取当前商品的收藏状态
        }
        // With no complete tier, the first slot shows the plain goods_price. Entry 0 supplies it
        // when spec is empty; otherwise the loop has no break, so the last entry with a matching
        // spec wins.
        if (priceCount == 0) { // 没有阶梯价格时，显示商品价格
            MoneyText priceText = (MoneyText) ((ViewGroup) gongGeView.getChildAt(0)).getChildAt(0);
            priceText.setBold();
            TextView marketText = (TextView) ((ViewGroup) gongGeView.getChildAt(0)).getChildAt(1);
            marketText.setText("1" + "起售");
            if( goodsinfo != null && goodsinfo.getGoods_info_all() != null
                    && goodsinfo.getGoods_info_all().size() > 0 ) {
                if(TextUtils.isEmpty(spec)){ // 读取物品信息中第一个价格
                    priceText.setMoney(goodsinfo.getGoods_info_all().get(0).getGoods_price() + "");
                    priceText.setBold();
                }else{
                    int SIZE = goodsinfo.getGoods_info_all().size();
                    for (int pos = 0; pos < SIZE; pos++) {
                        GoodsInfoNewBean.GoodsInfoAllBean priceBean = goodsinfo.getGoods_info_all().get(pos);
                        if (!TextUtils.isEmpty(spec) && spec.equals(priceBean.getGoods_spec())) { // 规格匹配
                            priceText.setMoney(priceBean.getGoods_price() + "");
                        }
                    }
                }
            }
        }
    }

    /**
     * 有活动时显示活动入口
     */
    private void setWillfulRl(GoodsInfoNewBean.GoodsInfoAllBean priceBean) {
        activityId = priceBean.getActivity_id();
        activityTitle = priceBean.getActivity_title();
        // The entry is hidden when the id is empty or "0", or when the title is empty.
        if(StringUtil.isEmpty(activityId) || "0".equals(activityId) || StringUtil.isEmpty(activityTitle)){
            willfulRl.setVisibility(View.GONE);
        }else{
            willfulRl.setVisibility(View.VISIBLE);
            willfulBuyTv.setText(activityTitle);
        }
    }

    /**
     * 重置阶梯价格显示
     */
    private void initGridViewData(){
        // Clears exactly three slots and hides slots 1 and 2, so gongGeView needs at least three
        // children. Slot 0 always stays visible for the fallback price.
        for(int initIndex = 0; initIndex < 3; initIndex++) {
            MoneyText priceText = (MoneyText) ((ViewGroup) gongGeView.getChildAt(initIndex)).getChildAt(0);
            priceText.clearPrice();
            TextView marketText = (TextView) ((ViewGroup) gongGeView.getChildAt(initIndex)).getChildAt(1);
            marketText.setText("");
            if(initIndex > 0){
                gongGeView.getChildAt(initIndex).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加入购物车，先判断库存
     */
    public void addToCar(){
        // Blocks the cart when stock is 0 or below the minimum; for example, storage "5" with
        // minimum "10" shows the storage toast.
        if(maxNum == 0 || maxNum < minNum){
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.storage_not_enough));
        }else{
            buyToCar(false);
        }
    }

    /**
     * 处理加入购物车，未选规格或数量时弹出规格框
     */
    public void buyToCar(Boolean is_confirm_order){
        if(null == goodsinfo || null == goodsinfo.getGoods_info_all() || goodsinfo.getGoods_info_all().size() == 0){
            Toaster.show(BaseApplication.getAppContext(), "商品信息不全");
            return;
        }
        // For type "1" with a spec already set, the inline grid and quantity are used directly and
        // pop-up validation is skipped.
        if(type.equals("1") && !StringUtil.isEmpty(spec)){
            startAddToCar(is_confirm_order);
            return;
        }
        int currentPosition = specificationFilterView.getCurrentPosition();
        // A missing spec or a zero quantity reopens the pop-up so the user can finish the
        // selection there.
        if (currentPosition == -1) {
            mRightWindow.showWindow(rightWindowLayout);
            Toaster.show(BaseApplication.getAppContext(), "您还未选择规格！");
            return;
        }
        if(numAddSubView.getCurrentCount() == 0) { // 数量不能为0
            mRightWindow.showWindow(rightWindowLayout);
            Toaster.show(BaseApplication.getAppContext(), "请选择购买数量");
            return;
        }

        selectPosition = currentPosition; // 保存当前的
        // Re-applies the highlighted pop-up spec before posting, so the host's goods_id matches
        // what the user sees.
        if (specificationFilterView.getListState().get(currentPosition)) {
            spec = specList.get(currentPosition);
            selectSpecTv.setText("" + spec);
            initSpec();
        }
        startAddToCar(is_confirm_order);
    }

    /**
     * 处理立即下单，未选规格或数量时弹出规格框
     */
    public void buyToOrder(){
        if(null == goodsinfo || null == goodsinfo.getGoods_info_all() || goodsinfo.getGoods_info_all().size() == 0){
            Toaster.show(BaseApplication.getAppContext(), "商品信息不全");
            return;
        }
        // Mirrors buyToCar but ends in the address check instead of the cart request.
        if(type.equals("1") && !StringUtil.isEmpty(spec)){
            getReceiverAddress(); // 判断是否添加了收货地址
            return;
        }
        int currentPosition = specificationFilterView.getCurrentPosition();
        if (currentPosition == -1){
            mRightWindow.showWindow(rightWindowLayout);
            Toaster.show(BaseApplication.getAppContext(), "您还未选择规格！");
            return;
        }
        if(numAddSubView.getCurrentCount() == 0) { // 当跳转到提交订单页面时，数量不能为0
            mRightWindow.showWindow(rightWindowLayout);
            Toaster.show(BaseApplication.getAppContext(), "请选择购买数量");
            return;
        }
        selectPosition = currentPosition; // 保存当前的
        if (specificationFilterView.getListState().get(currentPosition)) {
            spec = specList.get(currentPosition);
            selectSpecTv.setText("" + spec);
            initSpec();
        }
        getReceiverAddress(); // 判断是否添加了收货地址
    }

    /**
     * 立即购买
     */
    public void buyNow(){
        // Uses the same stock-versus-minimum gate as addToCar before going through buyToOrder.
        if(maxNum == 0 || maxNum < minNum){
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.storage_not_enough));
        }else{
            buyToOrder();
        }
    }

    /**
     * 获取可以领取的优惠券
     */
    private void getCouponsCanGet() {
        // Only logged-in users are asked. The coupon row is shown for a non-empty list and hidden
        // for an empty one, and left untouched when the data is null.
        if(UserSession.isLoggedIn()){
            show();
            String couponListAllUrl = ApiEndpoints.couponListAllUrl;
            Map<String, String> map = new HashMap<>();
            map.put("user_token", UserSession.accessToken);
            map.put("goods_commonid", goods_commonid);
            map.put("class_id", class_id);
            doPost(couponListAllUrl, map, new JsonCallback() {
                @Override
                public void successState1(String data) {
                    dismiss();
                    CouponCenterBean couponCenterBean = Gson2Java.getInstance().get(data, CouponCenterBean.class);
                    if (couponCenterBean != null) {
                        if (couponCenterBean.getData() != null) {
                            if (couponCenterBean.getData().size() > 0) {
                                rl_coupon_get.setVisibility(View.VISIBLE);
                            } else {
                                rl_coupon_get.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void successState0(String data) {
                    dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String errcode = jsonObject.getString("errcode");
                        // A state-0 answer with errcode "10303" is silent. Any other code is
                        // toasted, and a missing errcode throws JSONException, which is caught and
                        // only printed.
                        if (!"10303".equals(errcode)) { // 10303 不提示
                            stateOToast(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(String data) {
                    dismiss();
                }
            });
        }
    }

    // 获取收货地址
    private void getReceiverAddress() {
        String url = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                AddressSingleBean addressBean = Gson2Java.getInstance().get(data, AddressSingleBean.class);
                // With at least one address the order page opens. Otherwise the add-address page
                // starts with request code 1, and the resume-time reload runs on return.
                if (addressBean.getData() != null && addressBean.getData().size() != 0) {
                    goOrderConfirmActivity();
                } else {
                    Intent intent = new Intent(getActivity(), AddAddressActivity.class);
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String data) {
                dismiss();
                errorToast(data);
            }
        });
    }

    /**
     * 订单确认页
     */
    private void goOrderConfirmActivity(){
        // The id comes from the host, where initSpec last stored it with setGoods_id. This local
        // variable hides the field of the same name.
        String goods_id = activity.getGoods_id();
        long currentCount = 0;
        // Only type "1" reads the inline quantity. Every other type, including "2", reads the
        // pop-up quantity.
        if("1".equals(type)){
            currentCount = selfAddSubView.getCurrentCount();
        }else{
            currentCount = numAddSubView.getCurrentCount();
        }
        Intent intent = new Intent(getActivity(), OrderConfirmNoCarActivity.class);
        intent.putExtra("goods_id",""+goods_id);
        intent.putExtra("goods_num",""+currentCount);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    private void startAddToCar(boolean is_confirm_order){
        // Takes the id and quantity the same way as goOrderConfirmActivity, then sends them with
        // the session and device identifiers.
        String goods_id = activity.getGoods_id();
        long currentCount = 0;
        if("1".equals(type)){
            currentCount = selfAddSubView.getCurrentCount();
        }else{
            currentCount = numAddSubView.getCurrentCount();
        }
        String shopAddCarUrl = ApiEndpoints.cartAjaxAddUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("device_sn",UserSession.deviceSn);
        map.put("uuid", UserSession.uuid);
        map.put("unionid",UserSession.unionId);
        map.put("product_id", goods_id);
        map.put("product_num", String.valueOf(currentCount));
        if(activity.is_distributor == 1){
            map.put("is_distributor","1");
        }
        show();
        doPost(shopAddCarUrl, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                try {
                    JSONObject object = new JSONObject(data);
                    JSONObject dataObj = object.getJSONObject("data");
                    String state = dataObj.getString("state");
                    // Outcomes arrive in data.state, and any state not listed produces no toast. A
                    // missing data or state key throws JSONException, which is caught and only
                    // printed.
                    switch (state) {
                        case "2":// 不能购买自己的店铺商品！
                            Toaster.show(BaseApplication.getAppContext(), "不能购买自己的店铺商品！");
                            break;
                        case "3":// 该商品库存不足，不能加入购物车！
                            Toaster.show(BaseApplication.getAppContext(), "该商品库存不足，不能加入购物车！");
                            break;
                        case "4":// 该商品已下架或失效！
                            Toaster.show(BaseApplication.getAppContext(), "该商品已下架或失效！");
                            break;
                        case "5":
                            Toaster.show(BaseApplication.getAppContext(), "该店铺已下架或失效！");
                            break;
                        case "6":// 促销商品只能选购一件，请前往购物车结算！
                            Toaster.show(BaseApplication.getAppContext(), "促销商品只能选购一件，请前往购物车结算！");
                            break;
                        case "7":// 您已经购买了该促销商品，快去付款吧！
                            Toaster.show(BaseApplication.getAppContext(), "您已经购买了该促销商品，快去付款吧！");
                            break;
                        case "8":// 您已经购买过该促销商品了，快去选购其他商品吧！
                            Toaster.show(BaseApplication.getAppContext(), "您已经购买过该促销商品了，快去选购其他商品吧！");
                            break;
                        case "1":// 加入购物车成功
                            Toaster.show(BaseApplication.getAppContext(), getString(R.string.add_success));
                            // cart_total must be an integer string, because Integer.parseInt
                            // throws on anything else. The parsed count updates the host's cart
                            // badge.
                            String goodsNum = dataObj.getString("cart_total"); // 商品个数
                            activity.setCarFlagNum(Integer.parseInt(goodsNum));
                            // When the caller asked for it, a successful add closes the pop-up,
                            // opens the cart (flagged is_our for self-support goods) and finishes
                            // the host.
                            if(is_confirm_order){ // 跳转到购物车页面，关闭popwindow
                                mRightWindow.dismissWindow();
                                Intent intent = new Intent(getActivity(),CarActivity.class);
                                if(activity.isSelffSupportGoods){
                                    intent.putExtra("is_our",true);
                                }
                                startActivity(intent);
                                getActivity().finish();
                            }
                            break;
                        case "0": // 加入购物车失败
                            Toaster.show(BaseApplication.getAppContext(), "加入购物车失败！");
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String data) {
                stateOToast(data);
                dismiss();
            }

            @Override
            public void failure(String data) {
                errorToast(data);
                dismiss();
            }
        });
    }

    @Override
    public void selected(int goodsNumber) {
        Logger.e("tag", "selected");
        initAddSubView(numAddSubView); // 更新购物数量和最大数量
    }

    @Override
    public void noSelect(int goodsNumber) {
        Logger.e("tag", "noSelect");
    }

    @Override
    public void addCallback(long currentNum) {
        Logger.e("tag", "addCallback");
    }

    @Override
    public void subCallback(long currentNum) {
        Logger.e("tag", "subCallback");
    }

    /**
     * 初始化加减框，设置库存和最小购买量
     */
    private void initAddSubView(EditAddSubView addSubView){
        // Requires loaded entries. For type "0" the index comes from the FilterView highlight;
        // otherwise it is currentSpecPosition.
        if(null == goodsinfo || null == goodsinfo.getGoods_info_all() || goodsinfo.getGoods_info_all().size() == 0) {
            Toaster.show(BaseApplication.getAppContext(), "商品信息不全");
            return;
        }
        int position = 0;
        if(!StringUtil.isEmpty(type) && "0".equals(type)){  // 只是普通商品有选项卡
            position = specificationFilterView.getCurrentPosition();
        }else{
            position = currentSpecPosition;
        }
        if(goodsinfo.getGoods_info_all().get(position) == null) return;
        GoodsInfoNewBean.GoodsInfoAllBean addSubBean = goodsinfo.getGoods_info_all().get(position);
        String maxNumm = addSubBean.getGoods_storage(); // 当前规格的商品数量
        String min_amount;
        if(activity.is_distributor == 1){
            min_amount = addSubBean.getMin_amount();
        }else{
            min_amount = addSubBean.getMin_amount();
        }
        // An empty storage string leaves maxNum and the view's maximum at their previous values.
        if(!StringUtil.isEmpty(maxNumm)){
            maxNum = Long.parseLong(maxNumm);
            addSubView.setMaxNum(maxNum); // 设置最大数量
        }
        // The minimum falls back to 1: "" or "0" becomes 1, while "20" stays 20. Long.parseLong
        // throws on a non-numeric value.
        minNum = Long.parseLong((StringUtil.isEmpty(min_amount) || TextUtils.equals("0", min_amount))?"1":min_amount);
        addSubView.setMinNum(minNum); // 设置最小数量
        // The displayed count is reset to the minimum every time a spec is applied.
        addSubView.setNum(minNum); // 重置数量
    }

    /**
     * 去全部评论页面
     */
    private void goMoreCommentsActivity(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),MoreCommentsActivity.class);
        // Passes the current store_id and resolved goods_id, so the full list follows the selected
        // spec.
        intent.putExtra("store_id", store_id);
        intent.putExtra("goods_id", goods_id);
        startActivity(intent);
    }

}
