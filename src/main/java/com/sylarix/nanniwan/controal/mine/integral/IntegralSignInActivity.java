/*
 * Runs the daily points sign-in screen. On each resume it fetches the user's sign-in state and
 * card-draw permission, then fills the streak strip and the total; tapping the box either signs in
 * or reopens a card popup. A successful sign-in opens a card-draw popup, where the reward is
 * picked locally by weighted random and reported to the server. A reward popup and then a result
 * popup follow, and the result popup's coupon entry routes through go(). Two self-rescheduling
 * Handler messages animate the gift strip and the sign-in hint, and values reused across visits
 * are kept in the "coupon_info" SharedPreferences.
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
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.IntegralDayAdapter;
import com.sylarix.nanniwan.adapter.IntegralGvAdapter;
import com.sylarix.nanniwan.adapter.IntegralHotGoodAdapter;
import com.sylarix.nanniwan.adapter.CouponRewardAdapter;
import com.sylarix.nanniwan.parser.IndexBannerParser;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.CardsBean;
import com.sylarix.nanniwan.bean.index.IndexBannerBean;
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
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.ScrollView;
import com.sylarix.nanniwan.widget.SmartScrollView;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分签到详情页面
 */
public class IntegralSignInActivity extends BaseAuthorityActivity implements CouponRewardAdapter.OnGoListener, ScrollView.ScrollListener{

    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.top_back_iv)
    ImageView topBackIv;
    @BindView(R.id.view_title_line)
    View view_title_line;
    @BindView(R.id.rl_title_top)
    RelativeLayout titleTopRl;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_center_title)
    TextView centerTitleTv;

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.total_integral_tv)
    TextView totalIntegralTv;
    @BindView(R.id.day_num_tv)
    TextView dayNumTv;
    @BindView(R.id.sign_in_down_tv)
    TextView signInDownTv;
    @BindView(R.id.sign_in_up_tv)
    TextView signInUpTv;
    @BindView(R.id.sign_in_already_tv)
    TextView signInAlreadyTv;

    @BindView(R.id.earn_gv)
    MyGridview earnGv;
    @BindView(R.id.buy_gv)
    MyGridview buyGv;
    @BindView(R.id.box_iv)
    ImageView boxIv;
    @BindView(R.id.get_more_tv)
    TextView getMoreTv;
    @BindView(R.id.integral_no_goods)
    View noGoodsView;

    @BindView(R.id.hot_product_lv)
    MyListView hotProductLv;
    @BindView(R.id.day_rv)
    RecyclerView dayRv;

    @BindView(R.id.sv_signin)
    SmartScrollView signInSv;

    @BindView(R.id.content_rl)
    RelativeLayout contentRl;
    /**
     * Adapter for the hot-goods list; it receives a new list once the hot product response
     * arrives.
     */
    private IntegralHotGoodAdapter hotGoodAdapter;
    List<HotGoodBean.HotProductListBean> list;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Day labels, built once from extDay on the first info response and reused on every later
     * refresh.
     */
    private List<String> dayList = new ArrayList<>();

    /**
     * Flipped on every MSG_DAY tick and handed to the day adapter to switch the gift image between
     * its two sizes.
     */
    private boolean flag = false;
    /**
     * Flipped on every MSG_SIGN_IN tick to alternate which of the two sign-in hint views is
     * visible.
     */
    private boolean signInflag = false;
    private static final int MSG_DAY = 1;
    private static final int MSG_SIGN_IN = 2;
    /**
     * Milliseconds between two ticks of either animation loop.
     */
    private static final int DELAY_TIME = 500;

    /**
     * Streak length reported by the server; handlerData uses it for the day labels and the scroll
     * position.
     */
    private int dayNum;
    /**
     * Length of the reward cycle in days; it is the divisor for the received-count remainder and
     * the number of day labels.
     */
    private int extDay;
    /**
     * Total before today's sign-in; handlerData(AddDetailBean) adds the new amounts to it only for
     * display.
     */
    private int totalIntegral;
    /**
     * Server value bean.num. It is persisted under "num", shown in the draw popup title and added
     * to turnCardNum in the result title.
     */
    private int num;

    /**
     * True only after the user confirms a drawn reward during this visit; passed to the result
     * adapter and reset by initCouponData.
     */
    boolean fromTurn=false;

    IntegralDayAdapter dayGvAdapter = null;

    private int isSignin = 0;//0是未签到，1是已签到
    /**
     * Scroll distance over which the header fades in: banner height minus title bar height, set
     * after the first layout.
     */
    private int imgHeight;
    private int dayRvWidth;
    private int fullWidth;


    /**
     * Makes setRvView measure the strip width only on its first run, so later runs reuse that
     * width even after a margin has been applied.
     */
    private boolean isFirstMessage = true;

    private String shareTitle="";
    private String shareDes="";
    private String shareImg="";
    private String shareUrl="";

    private ShareUtils shareutils;

    /**
     * Opened in initView; the editor is kept so each put can be committed right away.
     */
    SharedPreferences preference;
    SharedPreferences.Editor editor;

    /**
     * ButterKnife.bind must come after setContentView, because it looks up the BindView fields in
     * the inflated layout; until then those fields are null.
     */
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_integral_signin);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
    }

    /**
     * initView must run before initCouponData and handlerData, because it opens the preferences
     * they read and write. The adapters must exist before the onResume responses arrive, and
     * initCouponData must run before initCardResult so the result title uses the restored num and
     * turnCardNum.
     */
    @Override
    public void onInit() {
        super.onInit();
        initView();
        initListener();
        initAdapter();

        initEarnGv();
        initBuyGv();
        initDayGv();

        getHotProduct();

        // Starts the hint blink; it keeps rescheduling itself until setSignIn sees isSignin == 1
        // and removes the pending message.
        mHandler.sendEmptyMessageDelayed(MSG_SIGN_IN, DELAY_TIME);

        initCouponData();

        // Builds the result popup up front, so a box tap while isTurn is 1 has a window even when
        // no draw happened in this visit.
        initCardResult();

    }

    private void initView() {
        centerTitleTv.setText(R.string.integral_sign_in);
        preference= BaseApplication.getInstance().getSharedPreferences("coupon_info", Context.MODE_PRIVATE);
         editor = preference.edit();
    }

    private void initListener() {
        topBackIv.setOnClickListener(this);

        backIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        boxIv.setOnClickListener(this);
        getMoreTv.setOnClickListener(this);

        // Computes imgHeight once the banner has been laid out. Until then imgHeight is 0, so any
        // positive scroll falls into the fully opaque branch below.
        rl_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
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
            public void onScroll(int l, int scrollY, int oldl, int oldy, boolean isScrollToBottom) {
                // The header fades in with scroll. For imgHeight 400 and scrollY 100, scale is
                // 0.25 and alpha is 63.75, cast to 63 for the title text, the background and the
                // back icon; at or past 400 the bar is opaque and the divider shows.
                if (scrollY <= 0) {
                    //null bgs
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
                    topBackIv.setImageAlpha((int)alpha);
                } else {
                    //title and BG
                    titleTopRl.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    view_title_line.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Starts with an empty list so the adapter has a non-null list before the hot product response
     * arrives.
     */
    private void initAdapter(){
        list = new ArrayList<>();
        hotGoodAdapter = new IntegralHotGoodAdapter(this);
        hotGoodAdapter.setGoods(list);
        hotProductLv.setAdapter(hotGoodAdapter);
    }

    /**
     * Both requests run on every return to the foreground, so the sign-in and draw state reflect
     * actions taken on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCards();
        getUserIntegralInfo();
    }

    private int couponAmount;
    private int minusAmount;
    private String storeName;
    private boolean isHasCoupon;
    /**
     * Restores values persisted by earlier visits. Missing keys give false, 0 or an empty string,
     * except rewardType, which defaults to 1.
     */
    private void initCouponData()
    {
        isHasCoupon = preference.getBoolean("isHasCoupon",false);
        minusAmount = preference.getInt("minusAmount",0);
        couponAmount=preference.getInt("couponAmount",0);
        storeName=preference.getString("storeName","");
        rewardType = preference.getInt("rewardType",1);
        rewardPosition = preference.getInt("rewardPos",0);
        num = preference.getInt("num",0);
        turnCardNum = preference.getInt("turnCardNum",0);
        fromTurn=false;
    }

    /**
     * The day strip scrolls horizontally. fullWidth is the screen width, which setRvView uses to
     * centre or scroll the strip. MSG_DAY started here loops until onDestroy.
     */
    private void initDayGv() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayRv.setLayoutManager(linearLayoutManager);

        dayRv.addItemDecoration(new SpaceItemDecoration(this, 0,2));

        dayGvAdapter = new IntegralDayAdapter(this, flag);
        dayGvAdapter.setPoints(num);
        dayRv.setAdapter(dayGvAdapter);
        fullWidth= getWindowManager().getDefaultDisplay().getWidth();

        mHandler.sendEmptyMessageDelayed(MSG_DAY, DELAY_TIME);
    }

    /**
     * Item positions 0 to 2 map directly to doClick cases 0 to 2.
     */
    private void initEarnGv() {
        String[] strings = {getString(R.string.earn_one),getString(R.string.earn_two),getString(R.string.earn_three)};
        IntegralGvAdapter earnGvAdapter = new IntegralGvAdapter(this);
        earnGvAdapter.setImageIds(new int[]{R.mipmap.integral_shopping,R.mipmap.integral_comment,R.mipmap.integral_qing});
        earnGvAdapter.setTitles(strings);
        earnGv.setAdapter(earnGvAdapter);

        earnGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                doClick();
            }
        });
    }

    /**
     * Positions are shifted by 3 so this grid uses doClick cases 3 to 5; an item added to either
     * grid needs a matching case there.
     */
    private void initBuyGv() {
        String[] strings = {getString(R.string.buy_one),getString(R.string.buy_two),getString(R.string.buy_three)};
        IntegralGvAdapter buyGvAdapter = new IntegralGvAdapter(this);
        buyGvAdapter.setImageIds(new int[]{R.mipmap.integral_lucky_pan,R.mipmap.integral_coupon,R.mipmap.integral_exchange});
        buyGvAdapter.setTitles(strings);
        buyGv.setAdapter(buyGvAdapter);

        buyGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position + 3;
                doClick();
            }
        });
    }

    /**
     * A null bean leaves the views unchanged. A null or empty hotProductList hides the "more" link
     * and shows the empty view; otherwise handlerHotGoodData shows the goods.
     */
    private void getHotProduct()
    {
        String url = ApiEndpoints.integralHotUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                HotGoodBean  good= Gson2Java.getInstance().get(result, HotGoodBean.class);
                if(good!=null)
                {
                    list = Gson2Java.getInstance().get(result, HotGoodBean.class).hotProductList;
                    if (null != list && list.size() > 0) {
                        handlerHotGoodData(list);
                    } else {
                        getMoreTv.setVisibility(View.GONE);
                        noGoodsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String e) {
                dismiss();
                errorToast(e);
            }
        });
    }

    /**
     * On the first successful response it also builds the card popup, so signIn and box taps reuse
     * that window; a null bean only shows a no-data toast.
     */
    private void getUserIntegralInfo()
    {
        String url = ApiEndpoints.integralSigninUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                SignInBean signInBean = Gson2Java.getInstance().get(result, SignInBean.class);
                if (null != signInBean) {
                    handlerData(signInBean);
                    if(cardsWindow==null) {
                        initCardReward();
                    }
                } else {
                    Toaster.show(getApplicationContext(), getString(R.string.no_data));
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String e) {
                dismiss();
                errorToast(e);
            }
        });
    }

    /**
     * Refreshes the streak text, total and day strip from the server. num is written to
     * preferences so the next launch's result title can use it before any response.
     */
    private void handlerData(SignInBean bean)
    {
        dayNum = bean.daynum;
        num = bean.num;

        editor.putInt("num",num).commit();
        extDay = bean.extDay;
        totalIntegral = bean.integral_now;
        dayNumTv.setText(String.format(getString(R.string.continuous_sign_day), dayNum));
        totalIntegralTv.setText(totalIntegral+"");

        // With extDay 7: dayNum 14 and not signed gives -1, dayNum 14 and signed gives 0, and
        // dayNum 9 gives the remainder 2.
        if (dayNum % extDay == 0&&bean.isSignin==0) {
            dayGvAdapter.setReceivedCount(-1);
        }else if(dayNum % extDay == 0&&bean.isSignin==1)
        {
            dayGvAdapter.setReceivedCount(0);
        }else
        {
            dayGvAdapter.setReceivedCount(dayNum % extDay);
        }

        // Labels are created only while the list is empty, so a later response with a different
        // extDay keeps the original count.
        if(dayList.size()<=0)
        {
            for (int i = 1; i <= extDay; i++) {
                dayList.add("第" + i + "天");
            }
        }
        dayGvAdapter.setPoints(num);
        dayGvAdapter.setSigned(dayNum);
        dayGvAdapter.setDataList(dayList);
        dayGvAdapter.notifyDataSetChanged();

        isSignin = bean.isSignin;
        // The box and hint state is set before the strip is positioned; setRvView then uses the
        // dayNum set above.
        setSignIn();
        setRvView();

    }

    /**
     * Posted with no delay so the work runs after the current message, when the layout manager
     * reports a width. If the strip is 700 px on a 1080 px screen, the left margin becomes 190 px
     * and centres it.
     */
    private void setRvView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstMessage) {
                    dayRvWidth = dayRv.getLayoutManager().getWidth();
                    isFirstMessage = false;
                }
                if (dayRvWidth < fullWidth) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins((fullWidth - dayRvWidth) / 2, 0, 0, 0);
                    dayRv.setLayoutParams(layoutParams);
                } else {
                    // A strip wider than the screen is scrolled instead, placing today's item half
                    // a screen width from the left edge.
                    linearLayoutManager.scrollToPositionWithOffset(dayNum, fullWidth / 2);
                }
            }
        }, 0);
    }

    /**
     * Values of isSignin other than 0 and 1 leave the views as they are. Because MSG_SIGN_IN is
     * re-posted only from handleMessage, removing the pending message ends the blink loop.
     */
    private void setSignIn() {
        if (isSignin == 0) {
            boxIv.setImageResource(R.mipmap.box_close);
            signInDownTv.setVisibility(View.VISIBLE);
            signInUpTv.setVisibility(View.VISIBLE);
            signInAlreadyTv.setVisibility(View.GONE);
        } else if (isSignin == 1) {

            boxIv.setImageResource(R.mipmap.box_open);
            if (mHandler.hasMessages(MSG_SIGN_IN)) {
                mHandler.removeMessages(MSG_SIGN_IN);
            }
            signInDownTv.setVisibility(View.GONE);
            signInUpTv.setVisibility(View.GONE);
            signInAlreadyTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the sign-in response. The shown total is totalIntegral + num + extAmount (120 + 5 +
     * 10 shows 135), but the totalIntegral field itself is not changed; the next onResume replaces
     * the text with integral_now.
     */
    private void handlerData(AddDetailBean bean) {
        isSignin = bean.isSignin;
        setSignIn();

        int nowDays = bean.nowDaynum;
        int nowTotalIntegral = bean.num;
        int extra = bean.extAmount;
        totalIntegralTv.setText((nowTotalIntegral + totalIntegral + extra)+"");

        dayNumTv.setText(String.format(getString(R.string.continuous_sign_day), nowDays));
        // Skips the remainder while extDay is still 0, which holds before the first info response
        // has set it.
        if (extDay > 0) {
            dayGvAdapter.setReceivedCount(nowDays % extDay);
        }
        dayGvAdapter.setSigned(nowDays);
        dayGvAdapter.notifyDataSetChanged();
    }

    private void handlerHotGoodData(List<HotGoodBean.HotProductListBean> products) {
        getMoreTv.setVisibility(View.VISIBLE);
        noGoodsView.setVisibility(View.GONE);
        hotGoodAdapter.setGoods(products);
        hotGoodAdapter.notifyDataSetChanged();
    }

    /**
     * Each case toggles its flag and re-posts itself, so both loops run until removeMessages:
     * setSignIn stops MSG_SIGN_IN, and onDestroy stops both.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DAY:

                    flag = !flag;
                    dayGvAdapter.setGiftBig(flag);
                    dayGvAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessageDelayed(MSG_DAY, DELAY_TIME);
                    break;

                case MSG_SIGN_IN:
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
            }
        }
    };

    private int currentPosition;
    /**
     * Cases 0 and 2 only show a coming-soon toast, case 5 opens the coupon centre with type 1, and
     * any value outside 0 to 5 does nothing.
     */
    private void doClick() {
        Intent intent = new Intent();
        switch (currentPosition) {
            case 0:
                Toaster.show(getApplicationContext(), getString(R.string.coming_soon));
                break;
            case 1:
                intent.setClass(this, MyEvaluateActivity.class);
                startActivity(intent);
                break;
            case 2:
                Toaster.show(getApplicationContext(), getString(R.string.coming_soon));
                break;
            case 3:
                intent.setClass(this, IntegralAwardActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent.setClass(this, IntegralShoppingActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent.setClass(this, CouponCenterActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts detailType 1 and fromType 1. On success it updates the screen, creates the card popup
     * if the info response has not done so, and opens it.
     */
    private void signIn(){

        String url = ApiEndpoints.integralAddDetailUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("detailType", "1");
        params.put("fromType", "1");
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                AddDetailBean bean = Gson2Java.getInstance().get(result, AddDetailBean.class);
                if (null != bean) {
                    handlerData(bean);
                    if(cardsWindow==null) {
                        initCardReward();
                    }
                    showWindow(cardsWindow,cardsView);
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String e) {
                dismiss();
                errorToast(e);
            }
        });
    }

    /**
     * Fetches the title, description, link and image for sharing, then hands off to doShare; a
     * null bean does nothing.
     */
    private void share()
    {
        String url = ApiEndpoints.integralShareUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                ShareBean bean = Gson2Java.getInstance().get(result, ShareBean.class);
                if (null != bean) {
                    shareTitle = bean.title;
                    shareDes = bean.description;
                    shareUrl = bean.url;
                    shareImg = bean.img;
                    doShare();
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String e) {
                dismiss();
                errorToast(e);
            }
        });
    }

    /**
     * For the box: if not signed in, it calls signIn. If already signed in, isTurn 0 reopens the
     * draw popup and isTurn 1 shows the result popup; any other isTurn value does nothing.
     */
    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.top_back_iv:
                finish();
                break;
            case R.id.share_iv:
                share();
                break;
            case R.id.box_iv:
                if(isSignin==0) {
                    signIn();
                }else{
                    if(isTurn==0){
                        showWindow(cardsWindow,cardsView);
                    }else if(1==isTurn){
                        showWindow(resultWindow,resultView);
                    }
                }
                break;
            case R.id.get_more_tv:
                Intent intent = new Intent(this, IntegralShoppingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * An empty or null URL becomes an empty string, and a URL lacking "http" gets the base URL
     * prefixed: "img/a.png" becomes baseUrl + "img/a.png". Anything containing "http" is returned
     * unchanged.
     */
    public String checkURL(String url){
        if(TextUtils.isEmpty(url)){
            url = "";
        }else{
            if(!url.contains("http")){
                url = BaseApplication.baseUrl + url;
            }
        }
        return url;
    }

    private List<String> getListURL(String url){
        List<String> list = new ArrayList<>();
        list.add(checkURL(url));
        return list;
    }

    /**
     * Asks for the storage permission first, and a refusal does nothing. The share helper is built
     * only while shareutils is null, so later shares reuse the fields from the first one. A user
     * who is not logged in is sent to the login screen instead.
     */
    public void doShare(){
        checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    if (shareutils == null) {
                        shareutils = new ShareUtils(new ShareUtils.Helper().setWxAppId("YOUR_WX_APP_ID").
                                setTitle(shareTitle).
                                setDescription(shareDes).
                                setTargetUrl(TextUtils.isEmpty(shareUrl)?"https://www.shop.example":shareUrl).
                                setQqAppId("YOUR_QQ_APP_ID").
                                setImageUrl(checkURL(shareImg)).
                                setThumbResId(R.drawable.share_icon).
                                setWeiboAppKey("YOUR_WEIBO_APP_KEY").
                                setImageUrls((ArrayList<String>) getListURL(shareImg))) {
                            @Override
                            public void copLink() {
                            }
                        };
                    }
                    shareutils.showShare(IntegralSignInActivity.this);
                    shareutils.setOnlyWXShareShow();
                } else {
                    startActivity(new Intent(IntegralSignInActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void failure() {
            }

        });
    }

    /**
     * Chooses the popup opened by a box tap after sign-in: 0 opens the draw popup, 1 the result
     * popup. It is set from the getCards and turnCards responses.
     */
    private int isTurn = 0;
    /**
     * Points won by the last drawn card. It is persisted and added to num in the result popup
     * title.
     */
    private int turnCardNum;
    /**
     * Id of the current coupon; turnCards sends it when the coupon card is drawn.
     */
    private String  couponId;
    //获取抽卡权限
    private void getCards(){

        // Reads is_turn and the optional coupon. A missing coupon clears isHasCoupon, and the
        // coupon amounts and store name feed the reward and result popups.
        String url = ApiEndpoints.integralCardsUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                CardsBean cardsBean = Gson2Java.getInstance().get(result, CardsBean.class);
                if (null != cardsBean) {
                    isTurn = cardsBean.getIs_turn();
                    CardsBean.CouponBean coupon = cardsBean.getCoupon();
                    if(coupon != null) {
                        isHasCoupon = true;
                        minusAmount = (int) coupon.getMinus_amount();
                        couponAmount = (int) coupon.getCoupon_amount();
                        couponId = coupon.getId();
                        storeName=coupon.getStore_name();
                        // Before a draw, the coupon range fields come from this response and are
                        // persisted. After a draw, they are restored from preferences so go() can
                        // still route the coupon entry.
                        if(isTurn==0) {
                            store_id = cardsBean.getStore_id();
                            range_type = coupon.getRange_type();
                            gc_ids = coupon.getGc_ids();
                            product_ids = coupon.getProduct_ids();
                            is_show = cardsBean.getIs_show();

                            editor.putString("store_id",store_id).commit();
                            editor.putString("range_type",range_type).commit();
                            editor.putString("gc_ids",gc_ids).commit();
                            editor.putString("product_ids",product_ids).commit();
                            editor.putString("is_show",is_show).commit();
                        }else if(1==isTurn){
                            store_id = preference.getString("store_id","");
                            range_type = preference.getString("range_type","");
                            gc_ids = preference.getString("gc_ids","");
                            product_ids = preference.getString("product_ids","");
                            is_show  =preference.getString("is_show","");
                        }
                    }else {isHasCoupon=false;}
                }
            }

            // State 2 means there is no coupon. A missing "state" or "is_turn" key throws, which
            // is caught and leaves the earlier values in place.
            @Override
            public void successState0(String result) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int state = jsonObject.getInt("state");
                    isTurn = jsonObject.getInt("is_turn");
                    if(state == 2){//没有优惠券
                        isHasCoupon=false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String e) {
                dismiss();
                errorToast(e);
            }
        });
    }

    /**
     * Sends the request and only dismisses the progress dialog; the responses are not used.
     */
    private void getActivityCards(){

        String url = ApiEndpoints.integralActivityCardsUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
            }

            @Override
            public void successState0(String result) {
                dismiss();
            }

            @Override
            public void failure(String e) {
                dismiss();
            }
        });
    }

    private PopWindow cardsWindow;
    private View cardsView;
    private CouponRewardAdapter cardsAdapter;
    /**
     * Builds the draw popup with one card per cardsType entry and a title that includes num.
     * Tapping a card draws a reward, hides that card, builds the reward popup and shows it.
     */
    private void initCardReward() {
        cardsWindow = new PopWindow(this, 2);
        cardsView = LayoutInflater.from(this).inflate(R.layout.window_cards_reward, null);
        MyGridview cardsGv = (MyGridview) cardsView.findViewById(R.id.cards_gv);

        ImageView bannerIv = (ImageView)cardsView.findViewById(R.id.banner_iv);
        ImageView closeIv = (ImageView)cardsView.findViewById(R.id.close_iv);
        TextView titleTv = (TextView)cardsView.findViewById(R.id.title_tv);
        TextView cardsTip = (TextView) cardsView.findViewById(R.id.cards_tip);

        titleTv.setText(String.format(getString(R.string.cards_title_content),""+num));
        cardsTip.setText(getString(R.string.cards_tip));
        cardsAdapter = new CouponRewardAdapter(this);
        cardsAdapter.setItems(cardsType);
        cardsGv.setAdapter(cardsAdapter);
        cardsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reward comes from the weights alone; the tapped position is kept only so the
                // result popup can mark that card.
                rewardType = countProbability(cardsProbability);
                rewardPosition = position;
                view.setVisibility(View.INVISIBLE);
                initGetResult();
                showWindow(rewardWindow,rewardView);
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(cardsWindow);
            }
        });
        getCardsAds(bannerIv);
    }

    private int rewardType;
    private int rewardPosition;
    private PopWindow rewardWindow;
    private View rewardView;
    /**
     * Rebuilt on each draw. It maps rewardType to the shown reward and turnCardNum (0 gives 1, 1
     * gives 2, 2 gives 4, 3 gives 10, 4 gives the coupon or 1 when there is none, 5 gives 0). It
     * persists turnCardNum and reports the draw as soon as the popup is built.
     */
    private void initGetResult() {
        rewardWindow = new PopWindow(this, 2);
        rewardView = LayoutInflater.from(this).inflate(R.layout.window_get_reward, null);
        rewardView.setFocusable(true);
        rewardView.setFocusableInTouchMode(true);

        TextView rewardTv = (TextView) rewardView.findViewById(R.id.reward_tv);
        ImageView rewardIv = (ImageView) rewardView.findViewById(R.id.reward_iv);
        LinearLayout couponLl = (LinearLayout) rewardView.findViewById(R.id.coupon_ll);
        View viewLine = rewardView.findViewById(R.id.view_line);
        TextView couponMoneyTv = (TextView) rewardView.findViewById(R.id.coupon_money_tv);
        TextView couponDesTv = (TextView) rewardView.findViewById(R.id.coupon_des_tv);
        TextView getRewardTv = (TextView) rewardView.findViewById(R.id.get_reward_tv);

        switch (rewardType){
            case 0:
                rewardIv.setImageResource(R.mipmap.cards_integral_big);
                rewardTv.setText(getString(R.string.integral_1));
                turnCardNum=1;
                break;
            case 1:
                rewardIv.setImageResource(R.mipmap.cards_integral_big);
                rewardTv.setText(getString(R.string.integral_2));
                turnCardNum=2;
                break;
            case 2:
                rewardIv.setImageResource(R.mipmap.cards_integral_big);
                rewardTv.setText(getString(R.string.integral_4));
                turnCardNum=4;
                break;
            case 3:
                rewardIv.setImageResource(R.mipmap.cards_integral_big);
                rewardTv.setText(getString(R.string.integral_10));
                turnCardNum=10;
                break;
            case 4:
                if(isHasCoupon)
                {
                    couponLl.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    rewardIv.setImageResource(R.mipmap.cards_money_big);
                    rewardTv.setText(storeName);
                    couponMoneyTv.setText(""+minusAmount);
                    couponDesTv.setText(String.format(getString(R.string.coupon_rule),""+couponAmount));
                    turnCardNum=0;
                }else{
                    couponLl.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    rewardIv.setImageResource(R.mipmap.cards_integral_big);
                    rewardTv.setText(getString(R.string.integral_1));
                    turnCardNum=1;
                }
                break;
            case 5:
                rewardIv.setImageResource(R.mipmap.cards_thanks_big);
                rewardTv.setText(getString(R.string.integral_thanks));
                getRewardTv.setText(getString(R.string.award_tip_I_know));
                turnCardNum = 0;
                break;
        }
        editor.putInt("turnCardNum",turnCardNum).commit();

        turnCards();
        getRewardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(rewardWindow);
                close(cardsWindow);
                fromTurn=true;
                initCardResult();
                showWindow(resultWindow,resultView);
            }
        });
        // Returns false only for a back-key press, letting that event pass on; every other key
        // event is consumed by the popup view.
        rewardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    return true;
                }
            }
        });
    }

    private PopWindow resultWindow;
    private View resultView;

    private String store_id;
    private String range_type;
    private String gc_ids;
    private String product_ids;
    private String is_show;
    /**
     * Builds the result popup. Its title adds num and turnCardNum, so 5 and 4 show 9. The adapter
     * receives the drawn position and type, the coupon details and this activity as the go
     * listener.
     */
    private void initCardResult() {
        resultWindow = new PopWindow(this, 2);
        resultView = LayoutInflater.from(this).inflate(R.layout.window_cards_reward, null);
        MyGridview cardsGv = (MyGridview) resultView.findViewById(R.id.cards_gv);

        ImageView bannerIv = (ImageView)resultView.findViewById(R.id.banner_iv);
        TextView cardsTip = (TextView) resultView.findViewById(R.id.cards_tip);
        ImageView closeIv = (ImageView)resultView.findViewById(R.id.close_iv);
        TextView titleTv = (TextView)resultView.findViewById(R.id.title_tv);

        titleTv.setText(Html.fromHtml("今日已签到,已翻牌,共领 <font color=\"#F7E87A\">"+(num+turnCardNum)+
                "</font> 积分"));
        cardsTip.setText(getString(R.string.cards_tip_result));
        cardsAdapter = new CouponRewardAdapter(this);
        cardsAdapter.setGoListener(this);
        cardsAdapter.saveReward(rewardPosition,rewardType);
        cardsAdapter.setShowRewards(true);
        cardsAdapter.saveCoupon(isHasCoupon,minusAmount,couponAmount,storeName,fromTurn);
        cardsAdapter.setItems(cardsType);
        cardsGv.setAdapter(cardsAdapter);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(resultWindow);
            }
        });
        getCardsAds(bannerIv);
    }

    /**
     * Sends fromType 1 plus fields that depend on rewardType: detailType 13 with the point amount
     * for types 0 to 3, couponId for type 4 with a coupon, or 1 point without one. Type 5 sends
     * only fromType. On success is_turn updates isTurn, so the next box tap opens the result
     * popup.
     */
    private void turnCards() {
        String url = ApiEndpoints.integralTurnCardsUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("fromType", "1");
        switch (rewardType){
            case 0:
                params.put("detailType", "13");
                params.put("amount","1");
                break;
            case 1:
                params.put("detailType", "13");
                params.put("amount","2");
                break;
            case 2:
                params.put("detailType", "13");
                params.put("amount","4");
                break;
            case 3:
                params.put("detailType", "13");
                params.put("amount","10");
                break;
            case 4:
                if(isHasCoupon) {
                    params.put("couponId", couponId);
                }else{
                    params.put("detailType", "13");
                    params.put("amount","1");
                }
                break;
        }

        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    isTurn = jsonObject.getInt("is_turn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String result) {
                stateOToast(result);
            }

            @Override
            public void failure(String e) {
                errorJavaToast(e);
            }
        });
    }
    /**
     * Labels indexed by rewardType; the order must match countProbability's return values and the
     * switch cases in initGetResult and turnCards.
     */
    String[] cardsType = {"1积分","2积分","4积分","10积分","商家优惠券","谢谢参与"};

    /**
     * Weights out of 1000 for each index of cardsType, read as running totals by countProbability.
     */
    private int[] cardsProbability = {200,100,70,30,300,380};
    /**
     * Loads the first banner for the given code into the popup. On an empty list, state 0 or
     * failure, the image and its click handler stay unset.
     */
    private void getCardsAds(ImageView bannerIv){
        String url = ApiEndpoints.bannerWithCodeUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("banner_code", "jf_jfqd");
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String result) {
                final List<IndexBannerBean> bean = IndexBannerParser.parseBanners(result);
                if(bean!=null && !bean.isEmpty()){
                    LoadImage.load(bannerIv, bean.get(0).getImage(), R.mipmap.ic_banner_placeholder_4_1);

                    bannerIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String goods_id = bean.get(0).getId();
                            String g_goods_id = bean.get(0).getGoods_id();
                            String gc_id = bean.get(0).getGc_id();
                            String url_type = bean.get(0).getUrl_type();
                            String url = bean.get(0).getUrl();

                            // url_type "0" opens one goods item when both g_goods_id and gc_id are
                            // empty (or toasts if goods_id is also empty), and a goods list
                            // otherwise. "2" opens the store when store_id is set, and any other
                            // type opens the web page.
                            if ("0".equals(url_type)) {
                                if (TextUtils.isEmpty(g_goods_id) && TextUtils.isEmpty(gc_id)) {
                                    if (TextUtils.isEmpty(goods_id)) {
                                        Toaster.show(BaseApplication.getInstance(), "参数错误");
                                    } else {
                                        Intent i = new Intent(IntegralSignInActivity.this, GoodsInfoActivity.class);
                                        i.putExtra("goods_id", goods_id);
                                        startActivity(i);
                                    }
                                } else {
                                    Intent i = new Intent(IntegralSignInActivity.this, CommonGoodsListActivity.class);
                                    i.putExtra("goods_id", g_goods_id);
                                    i.putExtra("gc_id", gc_id);
                                    startActivity(i);
                                }
                            } else if ("2".equals(url_type)) {//店铺
                                String store_id = bean.get(0).getStore_id();
                                if (!StringUtil.isEmpty(store_id)) {
                                    Intent i = new Intent(IntegralSignInActivity.this, ShopActivity.class);
                                    i.putExtra("store_id", store_id);
                                    startActivity(i);
                                }
                            } else {
                                Intent i = new Intent(IntegralSignInActivity.this, BannerWebActivity.class);
                                i.putExtra("url", url);
                                startActivity(i);
                            }
                        }
                    });
                }
            }

            @Override
            public void successState0(String result) {
            }

            @Override
            public void failure(String e) {
            }

        });
    }

    /**
     * Draws 1 to 1000 and compares it with running totals of the weights. With cardsProbability
     * the thresholds are 200, 300, 370, 400 and 700, so a draw of 650 returns 4 and any draw above
     * 700 returns 5.
     */
    public int countProbability(int[] arr) {
        Random random = new Random();
        int num = random.nextInt(1000) + 1;
        if (num <= arr[0]){
            return 0;  //1
        } else if (num <= arr[0] + arr[1]) {
            return 1;//2
        } else if (num <= arr[0] + arr[1] + arr[2]){
            return 2;//4
        }else if (num <= arr[0] + arr[1] + arr[2]+arr[3]){
            return 3;//10
        }else if (num <= arr[0] + arr[1] + arr[2]+arr[3]+arr[4]){
            return 4;//优惠券
        }else{
            return 5;//谢谢参与
        }
    }

    public void showWindow(PopWindow window,View view){
        window.show(view);
    }

    public void close(PopWindow window){
        window.hide();
    }

    /**
     * Removes both looping messages so the Handler stops touching the views after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler.hasMessages(MSG_DAY)) {
            mHandler.removeMessages(MSG_DAY);
        }
        if (mHandler.hasMessages(MSG_SIGN_IN)) {
            mHandler.removeMessages(MSG_SIGN_IN);
        }
    }

    /**
     * Left empty; the header fade is handled by the listener set on signInSv in initListener.
     */
    @Override
    public void onScroll(int l, int t, int oldl, int oldt, boolean isScrollToBottom) {
        
    }

    /**
     * Routes the result popup's coupon entry using store_id, range_type, product_ids and is_show.
     * When store_id is "400", a single product id opens its goods page, except that is_show "1"
     * with range_type "2" opens the self-run home; otherwise that home opens with the range
     * extras. For other stores, range_type "0" opens the shop, "2" opens the shop or one goods
     * item, and "3" checks the seller account.
     */
    @Override
    public void go() {
        if("400".equals(store_id)){
            if(!StringUtil.isEmpty(product_ids)&&!product_ids.contains(",")){
                if("1".equals(is_show)&&"2".equals(range_type))
                {
                    startActivity(new Intent(IntegralSignInActivity.this, SelfSupportHomeActivity.class));

                }else {
                    Intent intent = new Intent(IntegralSignInActivity.this, GoodsInfoActivity.class);
                    intent.putExtra("commonid", product_ids);
                    startActivity(intent);
                }
            }else{
                Intent intent = new Intent(IntegralSignInActivity.this, SelfSupportHomeActivity.class);//自营
                intent.putExtra("range_type",range_type);
                intent.putExtra("gc_ids",gc_ids);
                intent.putExtra("product_ids",product_ids);
                intent.putExtra("coupon_show","1");
                startActivity(intent);
            }
        }else {
            if ("0".equals(range_type)) {
                Intent intent = new Intent(IntegralSignInActivity.this, ShopActivity.class);
                intent.putExtra("store_id", store_id);
                startActivity(intent);
            } else if ("2".equals(range_type)) {
                // Several comma-separated product ids open the store home; a single id opens that
                // goods page.
                if (product_ids.contains(",")) {
                    Intent intent = new Intent(IntegralSignInActivity.this, ShopActivity.class);//店铺首页
                    intent.putExtra("store_id", store_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(IntegralSignInActivity.this, GoodsInfoActivity.class);
                    intent.putExtra("commonid", product_ids);
                    startActivity(intent);
                }
            } else if ("3".equals(range_type)) {
                if (UserSession.isLoggedIn()) {
                    getSellerInfo();
                } else {
                    goLoginActivity();
                }
            }
        }
    }

    /**
     * Sends the session identifiers and opens the seller centre only when the store state is "5";
     * any other state or a missing store does nothing.
     */
    private void getSellerInfo() {
        String url = ApiEndpoints.userShopUrl;
        Map<String,String> params = new HashMap<>();
        params.put("user_token",UserSession.accessToken);
        params.put("device_sn",UserSession.deviceSn);
        params.put("uuid",UserSession.uuid);
        params.put("unionid",UserSession.unionId);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                SellerInfoBean sellerInfoBean = Gson2Java.getInstance().get(result, SellerInfoBean.class);
                if(sellerInfoBean != null && sellerInfoBean.getStore_info() != null){
                    if(TextUtils.equals(sellerInfoBean.getStore_info().getState(), "5")){
                        startActivity(new Intent(IntegralSignInActivity.this, SellerNewCenterActivity.class));
                    }
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String e) {
                dismiss();
                errorToast(e);
            }
        });
    }

    /**
     * The extra tells the login screen which tab to return to.
     */
    private void goLoginActivity() {
        Intent intent = new Intent(IntegralSignInActivity.this, LoginActivity.class);
        intent.putExtra("go_which_tab", "go_mine_tab");
        startActivity(intent);
    }
}
