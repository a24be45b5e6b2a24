/*
 * Runs the daily sign-in screen. It loads the user's streak and points, signs the user in when the
 * box image is tapped, then offers a card-flip draw whose outcome is submitted to the server and
 * shown in a result popup that can route to a coupon target. onInit builds the views, adapters and
 * two self-reposting timers on mHandler, and onResume refetches the coupon card data and the
 * sign-in state each time the screen comes back to the front. Network callbacks fill shared fields
 * (num, isSignin, isTurn, coupon and store routing data) that the popup builders read later.
 * Several of these fields are mirrored into the "coupon_info" SharedPreferences, so a flipped
 * result can be redrawn when the screen is opened again.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.IntegralDayAdapter;
import com.sylarix.nanniwan.adapter.IntegralGvAdapter;
import com.sylarix.nanniwan.adapter.IntegralHotGoodAdapter;
import com.sylarix.nanniwan.adapter.RewardCardAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.index.IndexBannerBean;
import com.sylarix.nanniwan.bean.mine.integral.ActivityCardsBean;
import com.sylarix.nanniwan.bean.mine.integral.AddDetailBean;
import com.sylarix.nanniwan.bean.mine.integral.HotGoodBean;
import com.sylarix.nanniwan.bean.mine.integral.ShareBean;
import com.sylarix.nanniwan.bean.mine.integral.SignInBean;
import com.sylarix.nanniwan.bean.seller.SellerInfoBean;
import com.sylarix.nanniwan.controal.comments.MyEvaluateActivity;
import com.sylarix.nanniwan.controal.index.BannerWebActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.navigate.CommonGoodsListActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.controal.seller.SellerNewCenterActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.IndexBannerParser;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.ScrollView;
import com.sylarix.nanniwan.widget.SmartScrollView;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：签到
 */
public class ActivitySignInActivity extends BaseAuthorityActivity implements RewardCardAdapter.UseListener, ScrollView.ScrollListener {

    /**
     * Message codes for mHandler. MSG_DAY toggles the day adapter's setGiftBig flag, and
     * MSG_SIGN_IN swaps the two sign-in texts. Each handler case reposts its own message every
     * DELAY_TIME milliseconds until the message is removed.
     */
    private static final int MSG_DAY = 1;
    private static final int MSG_SIGN_IN = 2;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_center_title)
    TextView centerTitleTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.box_iv)
    ImageView boxIv;
    @BindView(R.id.day_num_tv)
    TextView dayNumTv;
    @BindView(R.id.day_rv)
    RecyclerView dayRv;
    @BindView(R.id.total_integral_tv)
    TextView totalIntegralTv;
    @BindView(R.id.earn_gv)
    MyGridview earnGv;
    @BindView(R.id.buy_gv)
    MyGridview buyGv;
    @BindView(R.id.hot_product_lv)
    MyListView hotProductLv;
    @BindView(R.id.get_more_tv)
    TextView getMoreTv;
    @BindView(R.id.sign_in_down_tv)
    TextView signInDownTv;
    @BindView(R.id.sign_in_up_tv)
    TextView signInUpTv;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;
    @BindView(R.id.sign_in_already_tv)
    TextView signInAlreadyTv;
    @BindView(R.id.sv_signin)
    SmartScrollView signInSv;
    @BindView(R.id.top_back_iv)
    ImageView topBackIv;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.rl_title_top)
    RelativeLayout titleTopRl;
    @BindView(R.id.view_title_line)
    View view_title_line;

    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Kept as a field so setRvView can scroll the day strip by position with an offset.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the labels "第1天" to "第N天" for one reward cycle. handlerData fills it only while it is
     * empty, so a later change in extDay does not rebuild it.
     */
    private List<String> dayList = new ArrayList<>();
    private int dayNum;
    private int totalIntegral;
    /**
     * fullWidth is the display width read in initDayGv. dayRvWidth is the day strip's width,
     * measured once in setRvView and compared against fullWidth.
     */
    private int fullWidth;
    private int dayRvWidth;
    private int extDay;//奖励周期
    /**
     * Bound in initView to the "coupon_info" file. initView must run before initCouponData,
     * handlerData or getActivityCards touch preference or editor.
     */
    SharedPreferences preference;
    SharedPreferences.Editor editor;
    /**
     * flag is flipped by MSG_DAY and passed to the day adapter. signInflag is flipped by
     * MSG_SIGN_IN to choose which sign-in text is visible.
     */
    private boolean flag = false;
    private boolean signInflag = false;
    /**
     * The server sends 0 or 1 here. setSignIn and the box click branch on it, and any other value
     * leaves the sign-in views unchanged.
     */
    private int isSignin = 0;//是否签到
    private static final int DELAY_TIME = 500;
    /**
     * Stays true until setRvView has measured the day strip once. Later calls reuse that first
     * width even if the list has changed.
     */
    private boolean isFirstMessage = true;
    /**
     * Values 0 to 2 come from the earn grid and 3 to 5 from the buy grid. This shared index lets
     * doClick handle both grids in one switch.
     */
    private int currentPosition;

    /**
     * Today's sign-in points from the server. handlerData saves it under "num", and it feeds the
     * day adapter and both card popup titles.
     */
    private int num;//签到获得积分
    /**
     * A reward index from 0 to 5 into cardsType, drawn by countProbability. It is read by
     * initGetResult, turnCards and the result adapter, so it must be set before those run.
     */
    private int rewardType;//签到奖励类型
    private int rewardPosition;//签到卡片位置

    /**
     * cardsWindow lets the user pick a card, rewardWindow shows the flip outcome, and resultWindow
     * shows the finished board. Each one is shown with its matching inflated view through
     * showWindow.
     */
    private PopWindow resultWindow;
    private View rewardView;
    private PopWindow rewardWindow;
    private PopWindow cardsWindow;
    private View cardsView;
    private RewardCardAdapter cardsAdapter;
    private View resultView;
    private ShareUtils shareutils;
    private String shareTitle = "";
    private String shareDes = "";
    private String shareImg = "";
    private String shareUrl = "";

    /**
     * The scroll distance over which the title bar fades in. It is set by the global layout
     * listener and stays 0 until the first layout completes.
     */
    private int imgHeight;

    /**
     * These coupon fields come from the first entry of the activity coupon list, and from
     * preferences at start. initGetResult, turnCards and the result adapter read them.
     */
    private boolean isHasCoupon;//是否有优惠券
    private int minusAmount;//满减金额
    private int couponAmount;//满足金额
    private String couponId;//优惠券的id
    private String storeName;//优惠券的店铺名称
    /**
     * Card labels indexed by reward type. Indices 3 and 4 both mean a store coupon, and both fall
     * back to 1 point when isHasCoupon is false.
     */
    String[] cardsType = {"1积分", "2积分", "4积分", "商家优惠券",
            "商家优惠券", "谢谢参与"};
    /**
     * Weights out of 1000, used by index by countProbability. Its cumulative thresholds are 300,
     * 450, 500, 650 and 800, and any draw above 800 gives index 5.
     */
    private int[] cardsProbability = {300, 150, 50, 150, 150, 280};
    /**
     * Set from the activity-cards response and again from the turn-cards response. The box click
     * uses it to choose between the pick popup and the result popup.
     */
    private int isTurn = 0;//0未翻牌,1已翻牌
    /**
     * Coupon routing data that use() reads. When isTurn is 0 these values are taken fresh from the
     * server and saved. When isTurn is 1 they are restored from preferences.
     */
    private String store_id;
    private String range_type;
    private String gc_ids;
    private String product_ids;
    private String is_show;
    /**
     * Points won by the flip: 1, 2 or 4 for the point cards, 1 for a coupon card without a coupon,
     * and 0 for a coupon or the thanks card.
     */
    private int turnCardNum;//卡片获得积分
    /**
     * Coupon details of the second list entry. They are handed to the result adapter through
     * saveStoreCoupon.
     */
    private String store_name_unwin;
    private int minus_amount_unwin;
    private int coupon_amount_unwin;
    /**
     * Reset to false in initCouponData and set to true once the user confirms a flip result. It is
     * passed to the result adapter through saveCouponState.
     */
    boolean fromTurn = false;
    @BindView(R.id.integral_no_goods)
    View noGoodsView;

    @Override
    public void setRootView() {
        // ButterKnife.bind looks up the @BindView ids in the inflated layout, so it has to follow
        // setContentView.
        super.setRootView();
        setContentView(R.layout.activity_integral_signin);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onInit() {
        // The order matters. initView creates the preference and editor, and initAdapter must run
        // before getHotProduct because its callback fills hotGoodAdapter. dayGvAdapter is created
        // in initDayGv and dereferenced in handlerData, so it must exist before a sign-in response
        // arrives.
        super.onInit();
        initView();
        initListener();
        initAdapter();
        initEarnGv();
        initBuyGv();
        initDayGv();
        getHotProduct();
        // Starts the blinking sign-in prompt. setSignIn stops it once isSignin reaches 1.
        mHandler.sendEmptyMessageDelayed(MSG_SIGN_IN, DELAY_TIME);
        // initCardResult runs after initCouponData so the result popup shows the stored reward
        // position, type and points. This also means resultWindow exists before any flip, for box
        // taps when isTurn is already 1.
        initCouponData();
        initCardResult();

    }

    private void initView() {
        centerTitleTv.setText(R.string.integral_sign_in);
        // Uses the application's context, so the "coupon_info" file is shared with any other code
        // that opens it under the same name.
        preference = BaseApplication.getInstance().getSharedPreferences("coupon_info", Context.MODE_PRIVATE);
        editor = preference.edit();
    }

    private void initListener() {
        topBackIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        boxIv.setOnClickListener(this);
        getMoreTv.setOnClickListener(this);
        // Heights are 0 before measurement, so imgHeight is computed in the first global layout
        // pass. For example, with rl_bg at 600 px and the title bar at 150 px, imgHeight is 450.
        rl_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //由于此时没有测量布局，所以无法动态的获取tv_title的宽高，需要在监听里面去获取，要不然会是零
                imgHeight = rl_bg.getHeight() - titleTopRl.getHeight();
            }
        });
        signInSv.setScanScrollChangedListener(new SmartScrollView.ScrollListener() {
            @Override
            public void onScrolledToBottom() {
            }

            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY, boolean isSlidingToLast) {
                // At or above the top, the title bar is fully transparent and both the divider and
                // the top back icon are hidden.
                if (scrollY <= 0) {//设置标题的背景颜色
                    titleTopRl.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    view_title_line.setVisibility(View.GONE);
                    topBackIv.setVisibility(View.GONE);
                } else if (scrollY > 0 && scrollY <= imgHeight) {
                    float scale = (float) scrollY / imgHeight;
                    float alpha = (255 * scale);
                    tv_title.setTextColor(Color.argb((int) alpha, 102, 102, 102));
                    titleTopRl.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    topBackIv.setVisibility(View.VISIBLE);
                    view_title_line.setVisibility(View.GONE);
                    topBackIv.setImageAlpha((int) alpha);


                } else {
                    titleTopRl.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    view_title_line.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Starts empty in initAdapter and is replaced by the server list in getHotProduct.
     */
    List<HotGoodBean.HotProductListBean> list;
    private IntegralHotGoodAdapter hotGoodAdapter;

    private void initAdapter() {
        list = new ArrayList<>();
        hotGoodAdapter = new IntegralHotGoodAdapter(this);
        hotGoodAdapter.setGoods(list);
        hotProductLv.setAdapter(hotGoodAdapter);
    }


    @Override
    protected void onResume() {
        // Both requests run on every resume, so the coupon state and sign-in state refresh after
        // the user returns from the screens this activity opens.
        super.onResume();
        getActivityCards();//判断是否有优惠卷
        getUserIntegralInfo();
    }

    private void initCouponData() {
        // Each key falls back to a default when absent. rewardType defaults to 1, and the other
        // numbers default to 0, false or empty text.
        isHasCoupon = preference.getBoolean("isHasCoupon", false);
        minusAmount = preference.getInt("minusAmount", 0);
        couponAmount = preference.getInt("couponAmount", 0);
        storeName = preference.getString("storeName", "");
        rewardType = preference.getInt("rewardType", 1);
        rewardPosition = preference.getInt("rewardPos", 0);
        num = preference.getInt("num", 0);
        turnCardNum = preference.getInt("turnCardNum", 0);
        store_name_unwin = preference.getString("noStoreName", "");
        minus_amount_unwin = preference.getInt("noMinusAmount", 0);
        coupon_amount_unwin = preference.getInt("noCouponAmount", 0);
        fromTurn = false;
    }


    /**
     * 签到日期列表
     */
    IntegralDayAdapter dayGvAdapter = null;

    /**
     * Lays out the reward days as a horizontal RecyclerView and starts the MSG_DAY loop, which
     * runs until onDestroy removes it.
     */
    private void initDayGv() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayRv.setLayoutManager(linearLayoutManager);
        dayRv.addItemDecoration(new SpaceItemDecoration(this, 0, 2));
        dayGvAdapter = new IntegralDayAdapter(this, flag);
        dayGvAdapter.setPoints(num);
        dayRv.setAdapter(dayGvAdapter);
        // The width in pixels of the default display, used as the reference for centring or
        // scrolling the day strip.
        fullWidth = getWindowManager().getDefaultDisplay().getWidth();
        mHandler.sendEmptyMessageDelayed(MSG_DAY, DELAY_TIME);
    }

    /**
     * 赚取积分的GridView
     */
    private void initEarnGv() {
        // Titles and image ids are parallel three-item arrays, so each grid position maps directly
        // to currentPosition 0 to 2.
        String[] earnTitle = {getString(R.string.earn_one), getString(R.string.earn_two), getString(R.string.earn_three)};
        IntegralGvAdapter earnAdapter = new IntegralGvAdapter(this);
        earnAdapter.setImageIds(new int[]{R.mipmap.integral_shopping, R.mipmap.integral_comment, R.mipmap.integral_qing});
        earnAdapter.setTitles(earnTitle);
        earnGv.setAdapter(earnAdapter);
        earnGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                doClick();
            }
        });
    }

    /**
     * 兑换购买的GridView
     */
    private void initBuyGv() {
        String[] buyTitle = {getString(R.string.buy_one), getString(R.string.buy_two), getString(R.string.buy_three)};
        IntegralGvAdapter buyAdapter = new IntegralGvAdapter(this);
        buyAdapter.setImageIds(new int[]{R.mipmap.integral_lucky_pan, R.mipmap.integral_coupon, R.mipmap.integral_exchange});
        buyAdapter.setTitles(buyTitle);
        buyGv.setAdapter(buyAdapter);
        buyGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts buy-grid taps by 3 so they reach cases 3 to 5 in doClick. For example,
                // tapping its second item gives 4.
                currentPosition = position + 3;
                doClick();
            }
        });
    }

    /**
     * 获取积分热卖商品
     */
    private void getHotProduct() {
        // Fetches the hot product list. A non-empty list fills the adapter and shows the "more"
        // link. An empty or null list hides the link and shows the empty view. A null bean leaves
        // the views as they are.
        String url = ApiEndpoints.integralHotUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                HotGoodBean bean = Gson2Java.getInstance().get(json, HotGoodBean.class);
                if (bean != null) {
                    list = Gson2Java.getInstance().get(json, HotGoodBean.class).hotProductList;
                    if (list != null && list.size() > 0) {
                        handlerHotGoodData(list);//去处理热卖商品
                    } else {
                        getMoreTv.setVisibility(View.GONE);
                        noGoodsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }


    /**
     * 获取用户签到信息
     */
    private void getUserIntegralInfo() {
        // Fetches the streak, points, cycle length and signed flag, and passes them to
        // handlerData. The card pick popup is then built once, after num has been set, so its
        // title shows today's points.
        String url = ApiEndpoints.integralSigninUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                SignInBean bean = Gson2Java.getInstance().get(json, SignInBean.class);
                if (bean != null) {
                    handlerData(bean); //处理数据
                    if (cardsWindow == null) {
                        initCardReward();
                    }
                } else {
                    Toaster.show(getApplicationContext(), getString(R.string.no_data));
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * Copies the server values into fields, persists num, and redraws the day strip. extDay is
     * used as a modulus here, so a response is expected to carry a positive cycle length.
     */
    private void handlerData(SignInBean bean) {
        dayNum = bean.daynum;
        num = bean.num;
        editor.putInt("num", num).commit();
        extDay = bean.extDay;
        totalIntegral = bean.integral_now;
        dayNumTv.setText(String.format(getString(R.string.continuous_sign_day), dayNum));
        totalIntegralTv.setText(totalIntegral + "");//显示总积分
        // Chooses how many cycle days appear as received. With extDay 7: dayNum 14 and not signed
        // gives -1, dayNum 14 and signed gives 0, and dayNum 10 gives 3.
        if ((dayNum % extDay == 0) && (bean.isSignin == 0)) {
            dayGvAdapter.setReceivedCount(-1);
        } else if ((dayNum % extDay == 0) && (bean.isSignin == 1)) {
            dayGvAdapter.setReceivedCount(0);
        } else {
            dayGvAdapter.setReceivedCount(dayNum % extDay);//判断所签到的周期去显示
        }
        if (dayList.size() <= 0) {//日期标题只生成一次
            for (int i = 1; i <= extDay; i++) {
                dayList.add("第" + i + "天");
            }
        }
        dayGvAdapter.setPoints(num);//设置积分
        dayGvAdapter.setSigned(dayNum);//显示几号
        dayGvAdapter.setDataList(dayList);
        dayGvAdapter.notifyDataSetChanged();
        // isSignin must be stored before setSignIn, which reads the field rather than the bean.
        isSignin = bean.isSignin;
        setSignIn();//设置签到与未签到时界面
        setRvView();

    }

    /**
     * postDelayed with a delay of 0 queues the measuring behind pending main-thread work instead
     * of running it inline, so the RecyclerView has a chance to lay out the new data first.
     */
    private void setRvView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstMessage) {//宽度只测量一次
                    dayRvWidth = dayRv.getLayoutManager().getWidth();
                    isFirstMessage = false;
                }
                // A narrow strip is centred with a left margin. For example, with fullWidth 1080
                // and dayRvWidth 700, the margin is 190.
                if (dayRvWidth < fullWidth) {//如果总长度小于屏幕宽度让其居中显示
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearParams.setMargins((fullWidth - dayRvWidth) / 2, 0, 0, 0);
                    dayRv.setLayoutParams(linearParams);
                } else {//如果大于屏幕宽度则滚动到dayNum
                    // A wide strip scrolls so the item at index dayNum sits half a screen from the
                    // left edge.
                    linearLayoutManager.scrollToPositionWithOffset(dayNum, fullWidth / 2);
                }
            }
        }, 0L);
    }

    private void setSignIn() {
        if (isSignin == 0) {//未签到
            boxIv.setImageResource(R.mipmap.box_close);//设置关闭盒子
            signInDownTv.setVisibility(View.VISIBLE);
            signInUpTv.setVisibility(View.VISIBLE);
            signInAlreadyTv.setVisibility(View.GONE);
        } else if (isSignin == 1) {//已经签到
            boxIv.setImageResource(R.mipmap.box_open);//设置打开盒子
            // Only the sign-in blink is stopped here. MSG_DAY keeps running for the gift
            // animation.
            if (mHandler.hasMessages(MSG_SIGN_IN)) {
                mHandler.removeMessages(MSG_SIGN_IN);
            }
            signInDownTv.setVisibility(View.GONE);
            signInUpTv.setVisibility(View.GONE);
            signInAlreadyTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 签到成功后处理数据
     *
     * @param bean
     */
    private void handlerData(AddDetailBean bean) {
        // Updates the screen after a successful sign-in without refetching. The local num shadows
        // the field, and neither totalIntegral nor dayNum is changed.
        isSignin = bean.isSignin;
        setSignIn();
        int daynum = bean.nowDaynum;//nowDaynum代表这次签到是第几天，
        int num = bean.num;//num代表本次获得积分
        int extAmount = bean.extAmount;//extAmount代表额外的签到奖励积分
        // Only the displayed total changes. For example, totalIntegral 120, num 5 and extAmount 10
        // shows 135.
        totalIntegralTv.setText((num + totalIntegral + extAmount) + "");
        dayNumTv.setText(String.format(getString(R.string.continuous_sign_day), daynum));
        // The guard skips the modulus when extDay is still 0, which happens when no sign-in info
        // has loaded yet.
        if (extDay > 0) {
            dayGvAdapter.setReceivedCount(daynum % extDay);
        }
        dayGvAdapter.setSigned(daynum);
        dayGvAdapter.notifyDataSetChanged();
    }

    /**
     * 处理热卖商品数据
     *
     * @param list
     */
    private void handlerHotGoodData(List<HotGoodBean.HotProductListBean> list) {
        // Shows the "more" link and hides the empty view before handing the list to the adapter,
        // reversing what the empty branch in getHotProduct set.
        getMoreTv.setVisibility(View.VISIBLE);
        noGoodsView.setVisibility(View.GONE);
        hotGoodAdapter.setGoods(list);
        hotGoodAdapter.notifyDataSetChanged();
    }

    /**
     * A Handler created on the activity's thread, so its toggles run on the UI thread. Each case
     * reposts itself, which produces a steady 500 ms pulse.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DAY://滚动日期GridView
                    flag = !flag;
                    dayGvAdapter.setGiftBig(flag);
                    dayGvAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessageDelayed(MSG_DAY, DELAY_TIME);
                    break;

                case MSG_SIGN_IN://立即签到闪烁
                    // On even ticks only the up text shows, and on odd ticks only the down text
                    // shows, which makes the prompt flash.
                    signInflag = !signInflag;
                    if (signInflag) {
                        signInDownTv.setVisibility(View.GONE);
                        signInUpTv.setVisibility(View.VISIBLE);
                    } else {
                        signInDownTv.setVisibility(View.VISIBLE);
                        signInUpTv.setVisibility(View.GONE);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_SIGN_IN, DELAY_TIME);
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 点击事件
     */
    private void doClick() {
        // Positions 0 and 2 only show a toast. The others open their screen, and position 5 passes
        // type 1 to the coupon centre.
        Intent intent = new Intent();
        switch (currentPosition) {
            case 0:
                Toaster.show(getApplicationContext(), getString(R.string.coming_soon));
                break;
            case 1://前往评价
                intent.setClass(this, MyEvaluateActivity.class);
                startActivity(intent);
                break;
            case 2:
                Toaster.show(getApplicationContext(), getString(R.string.coming_soon));
                break;
            case 3://积分抽奖
                intent.setClass(this, IntegralAwardActivity.class);
                startActivity(intent);
                break;
            case 4://前往积分商城
                intent.setClass(this, IntegralShoppingActivity.class);
                startActivity(intent);
                break;
            case 5://领取优惠劵
                intent.setClass(this, CouponCenterActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 签到
     */
    private void signIn() {
        // Posts the sign-in with detailType 1 and fromType 1. On success the screen is updated
        // from the returned counts and the card pick popup opens at once.
        String url = ApiEndpoints.integralAddDetailUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("detailType", "1");
        params.put("fromType", "1");
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                AddDetailBean bean = Gson2Java.getInstance().get(json, AddDetailBean.class);
                if (bean != null) {
                    handlerData(bean); //处理数据
                    if (cardsWindow == null) {
                        initCardReward();
                    }
                    showWindow(cardsWindow, cardsView);
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });

    }

    /**
     * 分享微信
     */
    private void share() {
        // Loads the share title, description, link and image, then hands off to doShare. The
        // fields are filled only when the response parses to a bean.
        String url = ApiEndpoints.integralShareUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                ShareBean bean = Gson2Java.getInstance().get(json, ShareBean.class);
                if (bean != null) {
                    shareTitle = bean.title;
                    shareDes = bean.description;
                    shareUrl = bean.url;
                    shareImg = bean.img;
                    doShare();
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }


    @Override
    public void widgetClick(View v) {
        // Handles taps on the views registered in initListener. Both back icons close the screen.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.top_back_iv:
                finish();
                break;
            case R.id.share_iv://分享
                share();
                break;
            case R.id.box_iv://领取签到
                // When the user is not signed in, the tap signs them in. When already signed in,
                // it shows the pick popup if no card has been flipped, or the result popup if one
                // has. cardsWindow has to have been built by a sign-in or sign-in-info response
                // for the first case.
                if (isSignin == 0) {
                    signIn();
                } else {
                    if (isTurn == 0) {
                        showWindow(cardsWindow,cardsView);
                    }else if (1 == isTurn){
                        showWindow(resultWindow,resultView);
                    }
                }
                break;

            case R.id.get_more_tv://前往积分商城
                Intent intent = new Intent(this, IntegralShoppingActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }


    /**
     * Shares only after the storage permission callback succeeds and the user is logged in.
     * Otherwise it opens the login screen, and a denied permission does nothing.
     */
    public void doShare() {
        checkpremission(MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    // The ShareUtils instance is built on the first successful share and reused
                    // afterwards, keeping the title, text and image captured at that time.
                    if (shareutils == null) {
                        shareutils = new ShareUtils(new ShareUtils.Helper()
                                .setWxAppId("YOUR_WX_APP_ID")
                                .setTitle(shareTitle)
                                .setDescription(shareDes)
                                .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.shop.example" : shareUrl)
                                .setQqAppId("YOUR_QQ_APP_ID")
                                .setImageUrl(checkURL(shareImg))
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                .setImageUrls((ArrayList) getListURL(shareImg))) {
                            @Override
                            public void copLink() {
                            }
                        };
                    }
                    shareutils.showShare(ActivitySignInActivity.this);
                    shareutils.setOnlyWXShareShow();
                } else {

                    startActivity(new Intent(ActivitySignInActivity.this, LoginActivity.class));
                }

            }

            @Override
            public void failure() {

            }
        });


    }

    /**
     * Wraps the single resolved image URL in a one-element list for setImageUrls.
     */
    private List<String> getListURL(String url) {
        List<String> list = new ArrayList<>();
        list.add(checkURL(url));
        return list;
    }

    /**
     * Empty or null input returns "". A URL containing "http" is returned unchanged. Any other
     * value is treated as a relative path and prefixed, so "img/a.png" becomes
     * BaseApplication.imageBaseUrl plus "img/a.png".
     */
    public String checkURL(String url) {
        String urlFix = "";
        if (TextUtils.isEmpty(url)) {
            urlFix = "";
        } else {
            if (!url.contains("http")) {
                urlFix = BaseApplication.imageBaseUrl + url;
            } else {
                urlFix = url;
            }
        }
        return urlFix;
    }

    /**
     * Loads the flip state and coupon list. Server errors only dismiss the progress view, so the
     * previous coupon fields stay in place.
     */
    private void getActivityCards() {
        String url = ApiEndpoints.integralActivityCardsUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                ActivityCardsBean bean = Gson2Java.getInstance().get(json, ActivityCardsBean.class);
                if (bean != null) {
                    isTurn = bean.getIs_turn();//1:是已翻盘 0：未翻盘
                    // The list needs at least two entries, because entry 0 supplies the winnable
                    // coupon and entry 1 supplies the other store's coupon details.
                    if (bean.getActivityCouponList() != null && bean.getActivityCouponList().size() > 1) {
                        ActivityCardsBean.ActivityCouponListBean activityCouponListBean = bean.getActivityCouponList().get(0);
                        if (activityCouponListBean != null) {
                            isHasCoupon = true;
                            minusAmount = (int) activityCouponListBean.getMinus_amount();
                            couponAmount = (int) activityCouponListBean.getCoupon_amount();
                            couponId = activityCouponListBean.getId();//保存优惠活动卡片id
                            storeName = activityCouponListBean.getStore_name();
                            // Before a flip, the routing data for entry 0 is taken from the server
                            // and committed key by key, so it is still available after the flip.
                            if (isTurn == 0) {
                                store_id = activityCouponListBean.getStore_id();
                                range_type = activityCouponListBean.getRange_type();
                                gc_ids = activityCouponListBean.getGc_ids();
                                product_ids = activityCouponListBean.getProduct_ids();
                                is_show = activityCouponListBean.getIs_show();
                                editor.putString("store_id", store_id).commit();
                                editor.putString("range_type", range_type).commit();
                                editor.putString("gc_ids", gc_ids).commit();
                                editor.putString("product_ids", product_ids).commit();
                                editor.putString("is_show", is_show).commit();
                                store_name_unwin = bean.getActivityCouponList().get(1).getStore_name();
                                coupon_amount_unwin = (int) bean.getActivityCouponList().get(1).getCoupon_amount();
                                minus_amount_unwin = (int) bean.getActivityCouponList().get(1).getMinus_amount();
                            } else if (1 == isTurn) {
                                store_id = preference.getString("store_id", "");
                                range_type = preference.getString("range_type", "");
                                gc_ids = preference.getString("gc_ids", "");
                                product_ids = preference.getString("product_ids", "");
                                is_show = preference.getString("is_show", "");
                            }
                        } else {
                            isHasCoupon = false;
                        }
                    }
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
            }

            @Override
            public void failure(String error) {
                dismiss();
            }
        });
    }

    /**
     * Builds the card pick popup with the unflipped card labels and the "jf_jfqd" banner. Its
     * title uses num as it is at build time.
     */
    private void initCardReward() {
        cardsWindow = new PopWindow(this, 2);
        cardsView = LayoutInflater.from(this).inflate(R.layout.window_cards_reward, null);
        MyGridview gridview = (MyGridview) cardsView.findViewById(R.id.cards_gv);
        ImageView banner_iv = (ImageView) cardsView.findViewById(R.id.banner_iv);
        ImageView close_iv = (ImageView) cardsView.findViewById(R.id.close_iv);
        TextView titleTv = (TextView) cardsView.findViewById(R.id.title_tv);
        TextView tipTv = (TextView) cardsView.findViewById(R.id.cards_tip);
        titleTv.setText(String.format(getString(R.string.cards_title_content), num + ""));
        tipTv.setText(getString(R.string.cards_tip));
        cardsAdapter = new RewardCardAdapter(this);
        cardsAdapter.setCardLabels(cardsType);
        gridview.setAdapter(cardsAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//领取奖励卡片
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reward is decided by a local random draw at tap time, independent of which
                // card was tapped. The tapped position only controls where the result is drawn.
                rewardType = countProbability(cardsProbability);
                rewardPosition = position;
                // Hides the tapped card so it reads as turned over while the reward popup is open.
                view.setVisibility(View.INVISIBLE);
                initGetResult();
                showWindow(rewardWindow, rewardView);
            }
        });
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(cardsWindow);
            }
        });
        getCardsAds(banner_iv);
    }

    /**
     * 翻牌结果弹窗
     */
    private void initGetResult() {
        // Creates a new reward popup on every flip. It sets the card art, label and turnCardNum
        // for rewardType, saves the points, and submits the flip with turnCards.
        rewardWindow = new PopWindow(this, 2);
        rewardView = LayoutInflater.from(this).inflate(R.layout.window_get_reward, null);
        rewardView.setFocusable(true);
        rewardView.setFocusableInTouchMode(true);
        TextView reward_tv = (TextView) rewardView.findViewById(R.id.reward_tv);
        ImageView reward_iv = (ImageView) rewardView.findViewById(R.id.reward_iv);
        LinearLayout coupon_ll = (LinearLayout) rewardView.findViewById(R.id.coupon_ll);
        View view_line = rewardView.findViewById(R.id.view_line);
        TextView coupon_money_tv = (TextView) rewardView.findViewById(R.id.coupon_money_tv);
        TextView coupon_des_tv = (TextView) rewardView.findViewById(R.id.coupon_des_tv);
        TextView get_reward_tv = (TextView) rewardView.findViewById(R.id.get_reward_tv);
        // For example, rewardType 2 shows the label "4积分" and sets turnCardNum to 4. Cases 3 and 4
        // show coupon details only when isHasCoupon is true, and otherwise award 1 point.
        switch (rewardType) {
            case 0://1积分
                reward_iv.setImageResource(R.mipmap.cards_integral_big);
                reward_tv.setText(cardsType[0]);
                turnCardNum = 1;
                break;
            case 1://2积分
                reward_iv.setImageResource(R.mipmap.cards_integral_big);
                reward_tv.setText(cardsType[1]);
                turnCardNum = 2;
                break;
            case 2://4积分
                reward_iv.setImageResource(R.mipmap.cards_integral_big);
                reward_tv.setText(cardsType[2]);
                turnCardNum = 4;
                break;
            case 3://领取优惠券
            case 4:
                if (isHasCoupon) {
                    coupon_ll.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    reward_iv.setImageResource(R.mipmap.cards_money_big);
                    reward_tv.setText(storeName);
                    coupon_money_tv.setText(minusAmount + "");
                    coupon_des_tv.setText(String.format(getString(R.string.coupon_rule), couponAmount + ""));
                    turnCardNum = 0;
                } else {//没有优惠券时变成1积分
                    coupon_ll.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    reward_iv.setImageResource(R.mipmap.cards_integral_big);
                    reward_tv.setText(getString(R.string.integral_1));
                    turnCardNum = 1;
                }
                break;
            case 5://谢谢参与
                reward_iv.setImageResource(R.mipmap.cards_thanks_big);
                reward_tv.setText(getString(R.string.integral_thanks));
                get_reward_tv.setText(getString(R.string.award_tip_I_know));
                turnCardNum = 0;
                break;
        }
        // Persisted so initCardResult can show the total with the flip points the next time the
        // screen opens.
        editor.putInt("turnCardNum", turnCardNum).commit();
        turnCards();
        // Confirming closes both popups, marks the flip as done in this session, and rebuilds the
        // result popup so it reflects the new rewardType, rewardPosition and turnCardNum.
        get_reward_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(rewardWindow);
                close(cardsWindow);
                fromTurn = true;
                initCardResult();
                showWindow(resultWindow, resultView);
            }
        });
        // On ACTION_DOWN of the back key it returns false, so back is not consumed here. Every
        // other key and action returns true and is consumed while the reward view has focus.
        rewardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * 查看结果的卡片弹窗
     */
    private void initCardResult() {
        // Builds the read-only result board from the stored or freshly drawn reward. The adapter
        // calls back into use() through UseListener.
        resultWindow = new PopWindow(this, 2);
        resultView = LayoutInflater.from(this).inflate(R.layout.window_cards_reward, null);
        MyGridview gridview = (MyGridview) resultView.findViewById(R.id.cards_gv);
        ImageView banner_iv = (ImageView) resultView.findViewById(R.id.banner_iv);
        TextView tipTv = (TextView) resultView.findViewById(R.id.cards_tip);
        ImageView close_iv = (ImageView) resultView.findViewById(R.id.close_iv);
        TextView titleTv = (TextView) resultView.findViewById(R.id.title_tv);
        // The total is today's points plus the flip points. For example, num 5 and turnCardNum 2
        // shows 7, with the number coloured through Html.fromHtml.
        titleTv.setText(Html.fromHtml("今日已签到,已翻牌,共领 <font color=\"#F7E87A\">" + (num + turnCardNum) + "</font> 积分"));
        tipTv.setText(getString(R.string.cards_tip_result));
        // This replaces the cardsAdapter field, so after this call the field refers to the result
        // board's adapter, not the pick popup's.
        cardsAdapter = new RewardCardAdapter(this);
        cardsAdapter.setUseListener(this);
        cardsAdapter.saveRewardState(rewardPosition, rewardType);
        cardsAdapter.setCardsEnabled(true);
        cardsAdapter.saveStoreCoupon(store_name_unwin, coupon_amount_unwin, minus_amount_unwin);
        cardsAdapter.saveCouponState(isHasCoupon, minusAmount, couponAmount, storeName, fromTurn);
        cardsAdapter.setCardLabels(cardsType);
        gridview.setAdapter(cardsAdapter);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(resultWindow);

            }
        });
        getCardsAds(banner_iv);
    }

    /**
     * 提交翻牌结果
     */
    private void turnCards() {
        // Submits the flip with fromType 1. Point rewards send detailType 13 and the amount. A
        // coupon sends couponId when one exists. Reward 5 sends no reward parameters.
        String url = ApiEndpoints.integralTurnCardsUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("fromType", "1");
        switch (rewardType) {
            case 0://1积分
                params.put("detailType", "13");
                params.put("amount", "1");
                break;
            case 1://2积分
                params.put("detailType", "13");
                params.put("amount", "2");
                break;
            case 2://4积分
                params.put("detailType", "13");
                params.put("amount", "4");
                break;
            case 3://优惠券
            case 4:
                if (isHasCoupon) {
                    params.put("couponId", couponId);
                } else {//没有优惠券时变成1积分
                    params.put("detailType", "13");
                    params.put("amount", "1");
                }
                break;
        }
        // No progress view is shown for this request. On success, isTurn is set from the
        // response's "is_turn", and a parse error leaves isTurn unchanged.
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    isTurn = jsonObject.getInt("is_turn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String json) {
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                errorJavaToast(error);
            }
        });
    }

    /**
     * 卡片获取广告
     *
     * @param banner_iv
     */
    private void getCardsAds(ImageView banner_iv) {
        // Loads the banner for code "jf_jfqd" into the given image view. Server errors are
        // ignored, so the image keeps whatever it had before.
        String urlOk = ApiEndpoints.bannerWithCodeUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("banner_code", "jf_jfqd");
        doPost(urlOk, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                final List<IndexBannerBean> bean = IndexBannerParser.parseBanners(json);
                // Only the first banner is used, both for the image and for the click target.
                if (bean != null && !bean.isEmpty()) {
                    LoadImage.load(banner_iv, bean.get(0).getImage(), R.mipmap.ic_banner_placeholder_4_1);
                    banner_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = bean.get(0).getId();
                            String goods_id = bean.get(0).getGoods_id();
                            String gc_id = bean.get(0).getGc_id();
                            String url_type = bean.get(0).getUrl_type();
                            String url = bean.get(0).getUrl();
                            // For url_type "0", a goods_id or gc_id opens the list screen.
                            // Otherwise a non-empty id opens goods info, and an empty id shows a
                            // toast. For "2", a shop opens when store_id is present. Any other
                            // type opens the web page at url.
                            if ("0".equals(url_type)) {
                                if (!TextUtils.isEmpty(goods_id) || !TextUtils.isEmpty(gc_id)) {
                                    Intent intent = new Intent(ActivitySignInActivity.this, CommonGoodsListActivity.class);
                                    intent.putExtra("goods_id", goods_id);
                                    intent.putExtra("gc_id", gc_id);
                                    startActivity(intent);
                                } else {
                                    if (TextUtils.isEmpty(id)) {
                                        Toaster.show(BaseApplication.getInstance(), "参数错误");
                                    } else {
                                        Intent intent = new Intent(ActivitySignInActivity.this, GoodsInfoActivity.class);
                                        intent.putExtra("goods_id", id);
                                        startActivity(intent);
                                    }
                                }
                            } else if ("2".equals(url_type)) {//跳转店铺
                                String store_id = bean.get(0).getStore_id();
                                if (!StringUtil.isEmpty(store_id)) {
                                    Intent intent = new Intent(ActivitySignInActivity.this, ShopActivity.class);
                                    intent.putExtra("store_id", store_id);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(ActivitySignInActivity.this, BannerWebActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void successState0(String json) {
            }

            @Override
            public void failure(String error) {
            }
        });
    }

    /**
     * 概率计算
     *
     * @param probabilities
     * @return
     */
    public int countProbability(int[] probabilities) {
        // Draws a number from 1 to 1000 and returns the first index whose cumulative weight
        // reaches it. For example, 470 is above 300 and 450 but at most 500, so it returns 2. Any
        // draw from 1 to 300 returns 0.
        int randomInt = new Random().nextInt(1000) + 1;
        int result = 0;
        if (randomInt > probabilities[0]) {
            if (randomInt <= probabilities[0] + probabilities[1]) {
                result = 1;
            } else if (randomInt <= probabilities[0] + probabilities[1] + probabilities[2]) {
                result = 2;
            } else if (randomInt <= probabilities[0] + probabilities[1] + probabilities[2] + probabilities[3]) {
                result = 3;
            } else if (randomInt <= probabilities[0] + probabilities[1] + probabilities[2] + probabilities[3] + probabilities[4]) {
                result = 4;
            } else {
                result = 5;
            }
        }
        return result;
    }

    /**
     * popWindow must be non-null. cardsWindow, rewardWindow and resultWindow exist only after
     * their builder methods have run.
     */
    public void showWindow(PopWindow popWindow, View view) {
        popWindow.show(view);
    }

    public void close(PopWindow popWindow) {
        popWindow.dismiss();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both self-reposting messages so the handler stops touching views after the
        // activity is destroyed.
        if (mHandler.hasMessages(MSG_DAY)) {
            mHandler.removeMessages(MSG_DAY);
        }
        if (mHandler.hasMessages(MSG_SIGN_IN)) {
            mHandler.removeMessages(MSG_SIGN_IN);
        }
    }

    /**
     * The title fade is driven by the SmartScrollView listener set in initListener. This interface
     * callback does nothing.
     */
    @Override
    public void onScroll(int l, int t, int oldl, int oldt, boolean isSlidingToLast) {

    }

    /**
     * Routes the user to where the coupon applies, using the store and range fields filled by
     * getActivityCards. A store_id of "400" stays on SelfSupportHomeActivity or GoodsInfoActivity.
     * Other stores branch on range_type.
     */
    @Override
    public void use() {
        if ("400".equals(store_id)) {//自营专区
            // A single product id with no comma opens that product, unless is_show is "1" and
            // range_type is "2", in which case it opens SelfSupportHomeActivity.
            if (!StringUtil.isEmpty(product_ids) && !product_ids.contains(",")) {//自营且可以跳商品详情单品的
                if ("1".equals(is_show) && "2".equals(range_type)) {
                    startActivity(new Intent(this, SelfSupportHomeActivity.class));
                } else {
                    Intent intent = new Intent(this, GoodsInfoActivity.class);
                    intent.putExtra("commonid", product_ids);//自营且可以跳商品
                    startActivity(intent);
                }
            } else {//自营且可以跳转自营专区的
                Intent intent = new Intent(this, SelfSupportHomeActivity.class);
                intent.putExtra("range_type", range_type);
                intent.putExtra("gc_ids", gc_ids);
                intent.putExtra("product_ids", product_ids);
                intent.putExtra("coupon_show", "1");
                startActivity(intent);
            }
        } else {
            // range_type "0" opens the shop. "2" opens the shop for several comma-separated
            // products or the product page for one. "3" checks the seller's store, or asks the
            // user to log in. Any other value does nothing.
            if ("0".equals(range_type)) {//跳店铺
                Intent intent = new Intent(this, ShopActivity.class);
                intent.putExtra("store_id", store_id);
                startActivity(intent);
            } else if ("2".equals(range_type)) {//跳商品，分两种情况，1，多个商品跳店铺,2,单个跳商品详情
                if (product_ids.contains(",")) {//多个
                    Intent intent = new Intent(this, ShopActivity.class);
                    intent.putExtra("store_id", store_id);
                    startActivity(intent);
                } else {//1个的
                    Intent intent = new Intent(this, GoodsInfoActivity.class);
                    intent.putExtra("commonid", product_ids);
                    startActivity(intent);
                }
            } else if ("3".equals(range_type)) {//跳进卖家入口
                if (UserSession.isLoggedIn()) {
                    getSellerInfo();
                } else {
                    goLoginActivity();
                }

            }
        }
    }

    /**
     * 获取卖家
     */
    private void getSellerInfo() {
        // Sends the session's token, device serial number, uuid and unionid. The seller centre
        // opens only when the returned store state is "5". Any other state just dismisses the
        // progress view.
        String url = ApiEndpoints.userShopUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("device_sn", UserSession.deviceSn);
        params.put("uuid", UserSession.uuid);
        params.put("unionid", UserSession.unionId);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                SellerInfoBean bean = Gson2Java.getInstance().get(json, SellerInfoBean.class);
                if (bean != null && bean.getStore_info() != null && TextUtils.equals(bean.getStore_info().getState(), "5")) {
                    startActivity(new Intent(ActivitySignInActivity.this, SellerNewCenterActivity.class));
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * Passes "go_mine_tab" as the go_which_tab extra for LoginActivity to read.
     */
    private void goLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("go_which_tab", "go_mine_tab");
        startActivity(intent);
    }


}
