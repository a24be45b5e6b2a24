/*
 * Runs a points lottery wheel screen. Each resume loads the user's draw page info, builds the
 * wheel image and angle table from the prize list, and starts two handler loops: one blinks a tips
 * icon and one cycles a winner ticker. Tapping start posts a draw request; the reply sets the
 * award fields, builds the result popup, then spins the wheel to the slot whose label matches the
 * prize level, and the popup shows when the spin ends. Rejected draws arrive in the state-0
 * callback and open a tip popup chosen by the server's state code. onStop bumps robotRound and
 * clears every pending handler message.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.AwardDetailAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.mine.integral.AwardInfoBean;
import com.sylarix.nanniwan.bean.mine.integral.AwardShareBean;
import com.sylarix.nanniwan.bean.mine.integral.GetAwardBean;
import com.sylarix.nanniwan.bean.mine.integral.PrizeuserBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.mine.setting.BindEmileOrPhone;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.ScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：积分抽奖
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class IntegralAwardActivity extends BaseAuthorityActivity {

    /**
     * Message code of the tips icon blink loop: each message swaps the small and big images and
     * posts itself again after DELAY_TIME, 500 ms.
     */
    private static final int MSG_AWARD_TIPS = 1;

    private static final int DELAY_TIME = 500;

    //提示图标大小切换状态
    private boolean flag = false;

    /**
     * Milliseconds the winner ticker stays visible before MSG_DISMISS_GROUP_ROBOT hides it.
     */
    private static final int DISMISS_TIME = 2500;

    /**
     * Delay in milliseconds between a winner response arriving and the ticker being shown.
     */
    private static final int START_TIME = 3000;

    /**
     * Delay in milliseconds after the ticker hides before the next winner is requested.
     */
    private static final int UPDATE_TIME = 1000;

    /**
     * Index into the server's winner list of the entry to show next. It wraps to 0 after the last
     * entry, or when the list has shrunk below it.
     */
    private int personIndex = 0;

    /**
     * Bumped whenever the handler chains are cleared, so older winner responses are ignored.
     */
    private int robotRound = 0;

    /**
     * Codes of the ticker loop, which runs show, then dismiss 2500 ms later, then refresh 1000 ms
     * after that; refresh sends a new request, whose response posts show again 3000 ms later.
     */
    private static final int MSG_SHOW_GROUP_ROBOT = 2;

    private static final int MSG_DISMISS_GROUP_ROBOT = 3;

    private static final int MSG_REFRESH_GROUP_ROBOT = 4;

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_center_title)
    TextView centerTitleTv;
    @BindView(R.id.iv_share)
    ImageView shareIv;
    @BindView(R.id.tv_integral)
    TextView integralTv;
    @BindView(R.id.tv_award_num)
    TextView awardNumTv;
    @BindView(R.id.lv_award)
    MyListView awardLv;
    @BindView(R.id.award_time_not_begin_rl)
    RelativeLayout awardNotBeginView;
    @BindView(R.id.iv_award_tips)
    ImageView awardTipsIv;
    @BindView(R.id.iv_award_tips_big)
    ImageView iv_award_tips_big;
    @BindView(R.id.tv_award_person)
    TextView awardPersionTv;
    @BindView(R.id.sv_integral_award)
    ScrollView integralAwardSv;

    //奖品类型实体类
    private List<AwardInfoBean.PrizeListBean> mPrizeList;
    //奖品详情适配器
    private AwardDetailAdapter adapter;

    @BindView(R.id.iv_award_pan)
    ImageView awardPanIv;
    @BindView(R.id.iv_start)
    ImageView startIv;

    //转盘停止时指针指的位置名称数组
    private List<String> panType;

    //缓存转盘停止时指针指的位置名称数组元素下标，便于处理时根据奖品等级获取到下标
    private List<Integer> panPosition;
    //不同个数转盘时每一等份的角度
    private int[] angles;
    //不同转但时不同转的圈数
    private int[] laps = new int[]{5, 7, 9, 11};
    //一圈的时间
    private static final long ONE_WHEEL_TIME = 600L;

    //奖品名称数组
    private String[] type = new String[]{"特等奖", "一等奖", "二等奖", "三等奖", "四等奖", "五等奖", "六等奖"};
    //中奖对话框
    private PopWindow awardWindow;
    private View awardView;

    //是否中奖，是否是优惠券
    private boolean isAward, isCoupon, isLimit;

    //抽奖是否已经开始
    private boolean isBegin;

    //奖品名称、类型、优惠券时间、图片
    private String awardName, awardType, startTime, endTime, awardImg, priceNum, awardSn;
    /**
     * Mutable copy of the wheel background sized for the current slot count, with prize labels
     * drawn into it. It stays null until a list yielding 4 to 8 slots arrives.
     */
    Bitmap panBitmap;

    //跑马灯显示、隐藏动画
    private Animation mShowAction = null;
    private Animation mHiddenAction = null;

    @Override
    public void setRootView() {
        // ButterKnife.bind needs the inflated layout, so it must follow setContentView; otherwise
        // the bound views stay null.
        super.setRootView();
        setContentView(R.layout.activity_integral_award);
        ButterKnife.bind(this);
    }


    @Override
    public void initTitle() {
        centerTitleTv.setText(getString(R.string.integral_award));
    }

    @Override
    public void onInit() {
        super.onInit();
        // Listeners, the adapter and the ticker animations are set up once here; the data itself
        // arrives in onResume.
        initListener();
        initAwardAdapter();
        initAnimination();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first, which also bumps robotRound, keeps a winner request still in flight from
        // an earlier resume from starting a second show chain.
        stopGroupRobotMSg();
        getAwardInfo();
        getAwardPerson();
        // Each resume starts a new blink chain. Pending chains are cleared first, so chains do not pile up.
        mHandler.sendEmptyMessageDelayed(MSG_AWARD_TIPS, DELAY_TIME);
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        awardTipsIv.setOnClickListener(this);
        startIv.setOnClickListener(this);
        iv_award_tips_big.setOnClickListener(this);
    }

    private void initAnimination() {
        mShowAction = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
    }

    /**
     * 显示跑马灯提示抽中大奖的用户信息
     *
     * @param isShow
     */
    private void showGroupRobot(boolean isShow) {
        // The ticker animates only while the draw is open; when it is closed, setIsBeginView hides
        // the ticker.
        if (isBegin) {
            if (isShow) {
                awardPersionTv.setVisibility(View.VISIBLE);
                awardPersionTv.startAnimation(mShowAction);
            } else {
                awardPersionTv.setVisibility(View.INVISIBLE);
                awardPersionTv.startAnimation(mHiddenAction);
            }
        }
    }


    /**
     * 设置转盘内容
     *
     * @param prizeList
     */
    private void initPanView(List<AwardInfoBean.PrizeListBean> prizeList) {
        // setAnglesType rebuilds panType, panPosition and angles and picks a fresh bitmap; the
        // labels are drawn into that bitmap afterwards.
        setAnglesType(prizeList);
        if (panBitmap != null) {
            int num = panType.size();
            Canvas canvas = new Canvas(panBitmap);
            drawText(canvas, num);
            awardPanIv.setImageBitmap(panBitmap);
        }
    }

    private void drawText(Canvas canvas, int num) {
        // Canvas angles put 0 at three o'clock and grow clockwise, so -90 is the top; subtracting
        // half a slot centres the first label there. For 6 slots, start = -90 - 30 = -120, each
        // arc sweeps 60, and start moves back 60 each pass, so the labels run anticlockwise.
        int start = -90 - 360 / panType.size() / 2;
        // The arc oval is a square with the bitmap's height as its side.
        int width = panBitmap.getHeight();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        TextPaint mPaint = new TextPaint();
        mPaint.setColor(getResources().getColor(R.color.color_cf310a));
        mPaint.setAntiAlias(true);
        mPaint.setLetterSpacing(0.5f);//文字间距
        mPaint.setTextSize(textSize);
        for (int i = 0; i < num; i++) {
            String drawText = panType.get(i);
            Path path = new Path();
            path.addArc(new RectF(0, 0, width, width), start, 360 / num);
            start -= 360 / num;
            float textWidth = mPaint.measureText(drawText);
            float hOffset = 0;
            if (num == 7) {
                // One slot's arc is π·width/num long, because the circumference is split into num
                // parts; subtracting half the text width centres the label along that arc. For 7
                // slots, each later label is shifted back a further 10 + 2·i px.
                hOffset = (float) (Math.PI * width / num / 2 - textWidth / 2) - (10 + 2 * i);
            } else {
                hOffset = (float) (Math.PI * width / num / 2 - textWidth / 2);
            }
            // A positive vOffset places text below the path's direction, which on these clockwise
            // arcs is toward the centre. Integer division gives width/6 px inward from the rim.
            float vOffset = width / 2 / 3;
            canvas.drawTextOnPath(drawText, path, hOffset, vOffset, mPaint);
        }
    }

    /**
     * 获取用户的抽奖信息
     */
    private void getAwardInfo() {
        String url = ApiEndpoints.integralDrawPageUrl;
        HashMap<String, String> map = new HashMap<>();
        show();
        // show() opens the progress dialog, and each of the three callbacks dismisses it.
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                AwardInfoBean result = Gson2Java.getInstance().get(s, AwardInfoBean.class);
                if (result != null) {
                    handlerData(result);
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String errorNo) {
                dismiss();
                errorToast(errorNo);
            }
        });
    }

    /**
     * 获取抽奖信息数据
     *
     * @param result
     */
    private void handlerData(AwardInfoBean result) {

        // is_open 1 means the draw is open and 0 means it is closed. Any other value leaves
        // isBegin as it was, but the views are still refreshed.
        if (1 == result.getIs_open()) {
            //已经开始抽奖
            isBegin = true;
            //获取积分
            integralTv.setText(getString(R.string.integral_own1) + result.getIntegral_now());
            //获取次数
            priceNum = result.getPrize_num();
            // prize_num is a string; the server sends this literal text when the daily count is
            // unlimited.
            if (priceNum.equals("不限")) {
                awardNumTv.setText("今日可抽奖次数不限");
            } else {
                awardNumTv.setText(String.format(getString(R.string.award_num), priceNum));
            }
            //显示抽奖奖品列表
            mPrizeList = result.getPrizeList();
            // The list and wheel are redrawn only for a non-empty list; an empty list keeps the
            // previous wheel.
            if (mPrizeList != null && mPrizeList.size() > 0) {
                adapter.setPrizes(mPrizeList);
                adapter.notifyDataSetChanged();
                initPanView(mPrizeList);
            }
            // Only "0" and "1" change isLimit; isLimit later takes priority over the server's
            // state code in the tip popup.
            if (result.getIs_limit().equals("0")) {
                isLimit = false;
            } else if (result.getIs_limit().equals("1")) {
                isLimit = true;
            }

        } else if (result.getIs_open() == 0) {
            isBegin = false;
        }
        setIsBeginView();
    }

    private void initAwardAdapter() {
        adapter = new AwardDetailAdapter(this);
        // mPrizeList is still null here; handlerData fills the adapter later.
        adapter.setPrizes(mPrizeList);
        awardLv.setAdapter(adapter);
    }

    /**
     * 获取奖品名称数组
     *
     * @param prizeList
     */
    private void setAnglesType(List<AwardInfoBean.PrizeListBean> prizeList) {

        // Both lists are rebuilt on every call, so the refresh after each draw does not append
        // duplicates. Entry i holds the level label of prize i taken from type, so prize_level
        // must be 0 to 6. panPosition maps label index to slot index one to one for prizes, and
        // the thank-you label is added last.
        panType = new ArrayList<>();
        panPosition = new ArrayList<>();
        for (int i = 0; i < prizeList.size(); i++) {
            panType.add(type[prizeList.get(i).getPrize_level()]);
            panPosition.add(i);
        }
        panType.add("谢谢参与");
        panPosition.add(panType.size());
        // The slot count picks the angle table and the matching wheel image; angles[k] is the
        // rotation that brings slot k under the pointer. The 7-slot table uses rounded multiples
        // of 360/7 ≈ 51.4. Counts outside 4 to 8 leave angles and panBitmap as they were.
        switch (panType.size()) {
            case 4:
                angles = new int[]{0, 90, 180, 270};
                panBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.pan_four).copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 5:
                angles = new int[]{0, 72, 144, 216, 288};
                panBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.pan_five).copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 6:
                angles = new int[]{0, 60, 120, 180, 240, 300};
                panBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.pan_six).copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 7:
                angles = new int[]{0, 51, 103, 154, 207, 258, 309};
                panBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.pan_seven).copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 8:
                angles = new int[]{0, 45, 90, 135, 180, 225, 270, 315};
                panBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.pan_eight).copy(Bitmap.Config.ARGB_8888, true);
                break;

            default:
                break;

        }
    }


    private void start() {

        //随机获取转盘圈数
        int lap = laps[(int) (Math.random() * 4)];

        //中奖角度
        int angle = angles[0];

        //根据奖品名称获取中奖时角度
        for (int i = 0; i < panType.size(); i++) {
            // handlerAwardData sets awardType to "" on a loss, so no label matches, each pass
            // takes the else branch, and the last slot's angle is left. Example: 5 prizes give 6
            // slots; if the won level's label sits at index 2, angle = angles[2] = 120.
            if (panType.get(i).equals(awardType)) {
                //中了奖
                angle = angles[panPosition.get(i)];
                break;
            } else {
                //没有中奖
                angle = angles[panType.size() - 1];
            }
        }
        // Rotation runs from 0 to lap·360 + angle about the view centre, so every spin restarts
        // from the wheel's base orientation rather than from where the last spin stopped.
        RotateAnimation ra = new RotateAnimation(0, lap * 360 + angle,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        // Every table angle is below 360, so theEndLap is 0 and the duration is lap × 600 ms; for
        // example, 7 turns take 4200 ms.
        int theEndLap = angle / 360;
        long xuanzhuanSum = (theEndLap + lap) * ONE_WHEEL_TIME;

        ra.setDuration(xuanzhuanSum);
        // fillAfter holds the final angle after the animation, so the pointer stays on the won
        // slot.
        ra.setFillAfter(true);
        ra.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);

        ra.setAnimationListener(panAnimationListener);
        awardPanIv.startAnimation(ra);
    }

    private Animation.AnimationListener panAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Start stays disabled until the user leaves the award popup through its close or
            // action button.
            startIv.setEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // awardWindow was rebuilt in handlerAwardData before the spin began, so it shows this
            // draw's result.
            showWindow(awardWindow, awardView);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private void setIsBeginView() {
        if (isBegin) {
            awardNotBeginView.setVisibility(View.GONE);
            awardTipsIv.setVisibility(View.VISIBLE);
        } else {
            awardNotBeginView.setVisibility(View.VISIBLE);
            awardTipsIv.setVisibility(View.GONE);
            awardPersionTv.setVisibility(View.GONE);
            // Closing the draw disables start and share; the open branch does not touch their
            // enabled state.
            startIv.setEnabled(false);
            shareIv.setEnabled(false);

        }
    }

    /**
     * 初始化中奖窗口
     */
    private void initAwardWindow() {
        // The popup is built fresh for each draw from isAward, isCoupon and the award strings, so
        // it must run after handlerAwardData has set them.
        awardWindow = new PopWindow(this, 2);
        //加载自定义view
        awardView = LayoutInflater.from(this).inflate(R.layout.window_get_award, null);
        //中奖提示
        ImageView awardTopIv = (ImageView) awardView.findViewById(R.id.award_top_iv);
        //奖品图片
        ImageView awardImgIv = (ImageView) awardView.findViewById(R.id.award_img_iv);
        //奖品等级
        TextView awardTypeTv = (TextView) awardView.findViewById(R.id.award_type_tv);
        //奖品名称
        TextView awardNameTv = (TextView) awardView.findViewById(R.id.award_name_tv);
        //截止日期
        TextView awardTime = (TextView) awardView.findViewById(R.id.award_time_tv);
        //关闭
        ImageView closeIv = (ImageView) awardView.findViewById(R.id.close_iv);
        //立即领取、继续抽奖
        TextView awardGetTv = (TextView) awardView.findViewById(R.id.award_get_tv);

        // A win shows the image, level, name and date range, with coupon or goods wording; a loss
        // restyles the same views into a thank-you message.
        if (isAward) {
            LoadImage.load(awardImgIv, awardImg, R.mipmap.ic_placeholder_square);
            awardTypeTv.setText(String.format(getString(R.string.award_name), awardType));
            awardNameTv.setText(awardName);
            if (isCoupon) {
                //优惠券有时间限制
                awardTime.setText(String.format(getString(R.string.award_coupon_rule_tv), startTime, endTime));
                awardGetTv.setText(getString(R.string.coupon_look_detail));

            } else {
                awardTime.setText(String.format(getString(R.string.award_time), startTime, endTime));
                awardGetTv.setText(getString(R.string.coupon_immediate_get));
            }
        } else {
            awardTopIv.setImageResource(R.mipmap.award_no_win);
            awardImgIv.setVisibility(View.GONE);
            awardTypeTv.setGravity(Gravity.CENTER);
            awardTypeTv.setText(getString(R.string.unlucky));
            awardTypeTv.setTextColor(getResources().getColor(R.color.color_ffea76));
            awardTypeTv.setTextSize(17);

            awardNameTv.setText(getString(R.string.thanks_to_join));
            awardNameTv.setTextColor(getResources().getColor(R.color.bg_white));
            awardNameTv.setGravity(Gravity.CENTER);
            awardNameTv.setTextSize(17);

            awardTime.setText(getString(R.string.look_silk_bag));
            awardTime.setTextSize(12);
            awardGetTv.setText(getString(R.string.continue_to_award));
        }
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIv.setEnabled(true);
                close(awardWindow);
            }
        });
        awardGetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIv.setEnabled(true);
                close(awardWindow);
                // Only a win opens the detail screen, passing award_sn and is_coupon; a loss just
                // closes the popup and re-enables start.
                if (isAward) {
                    //中奖
                    Intent intent = new Intent(IntegralAwardActivity.this, AwardDetailActivity.class);
                    intent.putExtra("award_sn", awardSn);
                    intent.putExtra("is_coupon", isCoupon);
                    startActivity(intent);
                }
            }
        });
    }


    public void showWindow(PopWindow popWindow, View mView) {
        popWindow.show(mView);
    }

    public void close(PopWindow popWindow) {
        popWindow.dismiss();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The share is reported as successful before the content is fetched; share() opens
                // the sheet once that content arrives.
                shareSuccess("1");
                share();
                break;
            case R.id.iv_award_tips_big:
            case R.id.iv_award_tips:
                Intent intent = new Intent(IntegralAwardActivity.this, SilkBagActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_start:
                // 防止连续点击
                long timeMillis = Calendar.getInstance().getTimeInMillis();
                // Taps within 1000 ms of the last accepted tap are ignored; lastClickTime is
                // updated only on accepted taps.
                if (timeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = timeMillis;
                    drawPrize();
                }
                break;
        }
    }

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    /**
     * 抽奖
     */
    private void drawPrize() {
        String url = ApiEndpoints.integralPrizeDrawUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("detailType", "8");
        map.put("fromType", "1");
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                GetAwardBean awardBean = Gson2Java.getInstance().get(s, GetAwardBean.class);
                if (awardBean != null) {
                    // Page info is reloaded after each draw to refresh points and the remaining
                    // count, while the draw result is handled straight away from this response.
                    getAwardInfo();
                    handlerAwardData(awardBean);
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                // The state-0 body carries a "state" code, which showAwardTip turns into a view
                // change or a tip popup.
                showAwardTip(result);
            }

            @Override
            public void failure(String errorNo) {
                dismiss();
                errorToast(errorNo);
            }
        });
    }

    /**
     * 获取跑马灯中奖人的信息
     */
    private void getAwardPerson() {
        String url = ApiEndpoints.integralPrizeUserPlayUrl;
        HashMap<String, String> map = new HashMap<>();
        // Snapshot of the round. If stopGroupRobotMSg runs before the response arrives, the rounds
        // differ and no show is posted, so a stale response only updates the text.
        final int round = robotRound;
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
                PrizeuserBean prizeuserBean = Gson2Java.getInstance().get(s, PrizeuserBean.class);
                if (prizeuserBean != null) {
                    List<PrizeuserBean.PrizeUserPlayListBean> prizeUserPlayList = prizeuserBean.getPrizeUserPlayList();
                    if (prizeUserPlayList != null && prizeUserPlayList.size() > 0) {
                        // Resets the index when the new list is shorter than the previous one.
                        if (personIndex >= prizeUserPlayList.size()) {
                            personIndex = 0;
                        }
                        PrizeuserBean.PrizeUserPlayListBean mPlayListBean = prizeUserPlayList.get(personIndex);
                        String prize_name = mPlayListBean.getPrize_name();
                        // Text is built from the masked nickname, the level label (prize_level
                        // indexes type, so 0 to 6) and the prize name.
                        prizeuser = String.format(getString(R.string.prize_user), hideNickName(mPlayListBean.getNickname()), type[mPlayListBean.getPrize_level()], prize_name);
                        awardPersionTv.setText(prizeuser);

                        // Advances cyclically; with 3 entries the index goes 0, 1, 2, 0.
                        if (personIndex==(prizeUserPlayList.size() - 1)) {
                            personIndex = 0;
                        } else {
                            personIndex++;
                        }
                        if (round == robotRound) {
                            mHandler.sendEmptyMessageDelayed(MSG_SHOW_GROUP_ROBOT, START_TIME);
                        }
                    }
                }
            }

            @Override
            public void successState0(String result) {
                stateOToast(result);
            }

            @Override
            public void failure(String errorNo) {
                errorToast(errorNo);
            }
        });
    }

    private String hideNickName(String nickName) {
        // A 2-character name keeps its first character, so "AB" becomes "A*"; longer names keep
        // the first and last, so "Alice" becomes "A***e"; names of length 0 or 1 are returned
        // unchanged.
        if (nickName.length() == 2) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < nickName.length(); j++) {
                char ch = nickName.charAt(j);
                if (j > 0) {
                    builder.append('*');
                } else {
                    builder.append(ch);
                }
            }
            nickName = builder.toString();
        } else if (nickName.length() > 2) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < nickName.length(); j++) {
                char ch = nickName.charAt(j);
                if (j > 0 && j < nickName.length() - 1) {
                    builder.append('*');
                } else {
                    builder.append(ch);
                }
            }
            nickName = builder.toString();
        }
        return nickName;
    }

    private String prizeuser = "";


    /**
     * 显示抽奖提示
     *
     * @param result
     */
    private void showAwardTip(String result) {
        try {
            JSONObject jb = new JSONObject(result);
            awardTipType = jb.getString("state");
            // State "6" switches the screen to the closed view, as is_open 0 does, instead of
            // opening a popup. A JSON parse failure is only logged and nothing is shown.
            if (awardTipType.equals("6")) {
                isBegin = false;
                setIsBeginView();
            } else {
                initAwardTipWindow();
                showWindow(awardTipWindow, awardTipView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handlerAwardData(GetAwardBean awardBean) {
        GetAwardBean.PrizeBean prizeBean = awardBean.getPrize();
        if (prizeBean != null) {
            // A non-empty coupon_name makes the prize a coupon; otherwise prize_name is shown and
            // isCoupon is cleared.
            isAward = true;
            isCoupon = true;
            awardSn = awardBean.getPrize_sn();
            awardType = type[prizeBean.getPrize_level()];

            awardName = prizeBean.getCoupon_name();

            if (TextUtils.isEmpty(awardName)) {
                awardName = prizeBean.getPrize_name();
                isCoupon = false;
            }
            // Start and end times arrive as Unix seconds, so they are multiplied by 1000 to get
            // milliseconds before formatting.
            startTime = DateUtil.formatDate(Long.parseLong(prizeBean.getStart_time()) * 1000L, "yyyy-MM-dd");
            endTime = DateUtil.formatDate(Long.parseLong(prizeBean.getEnd_time()) * 1000L, "yyyy-MM-dd");
            awardImg = prizeBean.getPrize_img();
        } else {
            isAward = false;
            awardType = "";
            awardSn = "";
        }
        // The popup is built before the spin because onAnimationEnd shows awardWindow.
        initAwardWindow();
        start();
    }

    /**
     * 获取分享的内容
     */
    private void share() {
        String url = ApiEndpoints.integralPrizeShareUrl;
        HashMap<String, String> map = new HashMap<>();
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                AwardShareBean result = Gson2Java.getInstance().get(s, AwardShareBean.class);
                if (result != null) {
                    // Stored in fields because doShare reads them when it builds ShareUtils.
                    shareTitle = result.getTitle();
                    shareDes = result.getDescription();
                    shareUrl = result.getUrl();
                    shareImg = result.getImg();
                    // 去分享
                    doShare();
                }


            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String errorNo) {
                dismiss();
                errorToast(errorNo);
            }
        });
    }

    private String shareTitle = "", shareDes = "", shareUrl = "", shareImg = "";

    /**
     * 上报分享结果
     */
    public void shareSuccess(String is_success) {
        String url = ApiEndpoints.integralPrizeShareSuccessUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("is_success", is_success);
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
            }

            @Override
            public void successState0(String result) {
                stateOToast(result);
            }

            @Override
            public void failure(String errorNo) {
                errorJavaToast(errorNo);
            }
        });

    }

    /**
     * 打开分享的弹窗
     */
    public void doShare() {
        // Once permission is granted, a logged-in user gets the share sheet and anyone else is
        // sent to login; a denied permission does nothing.
        checkpremission(this.MSDCARDPERMISSION, new PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    // ShareUtils is built on the first share and reused afterwards, so later calls
                    // do not rebuild it from the share fields.
                    if (shareutils == null) {
                        shareutils = new ShareUtils(new ShareUtils.Helper()
                                .setWxAppId("YOUR_WX_APP_ID")
                                .setTitle(shareTitle)
                                .setDescription(shareDes)
                                .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.shop.example" :
                                        shareUrl)
                                .setQqAppId("YOUR_QQ_APP_ID")
                                .setImageUrl(checkURL(shareImg))
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                .setImageUrls((ArrayList<String>) getListURL(shareImg))) {
                            @Override
                            public void copLink() {

                            }
                        };
                    }
                    shareutils.showShare(IntegralAwardActivity.this);
                    shareutils.setOnlyWXShareShow();

                } else {
                    startActivity(new Intent(IntegralAwardActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void failure() {

            }
        });

    }

    private ShareUtils shareutils;

    public String checkURL(String url) {
        // An empty URL becomes "". A relative one without "http" is prefixed with
        // BaseApplication.baseUrl, so "/img/a.png" becomes baseUrl + "/img/a.png". Absolute URLs
        // pass through unchanged.
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.contains("http")) {
            url = BaseApplication.baseUrl + url;
        }
        return url;
    }


    private List<String> getListURL(String url) {
        List<String> arrayList = new ArrayList();
        // Wraps the URL passed through checkURL.
        arrayList.add(checkURL(url));
        return arrayList;
    }

    //积分提示窗口
    private PopWindow awardTipWindow;
    private View awardTipView;
    private String awardTipType;


    private void initAwardTipWindow() {
        awardTipWindow = new PopWindow(this, 2);
        awardTipView = LayoutInflater.from(this).inflate(R.layout.window_award_tip, null);
        //提示
        TextView awardTipTv = (TextView) awardTipView.findViewById(R.id.award_tip_tv);
        //取消
        TextView cancelTv = (TextView) awardTipView.findViewById(R.id.cancel_tv);
        //前往
        TextView goTv = (TextView) awardTipView.findViewById(R.id.go_tv);
        // isLimit takes priority over the state code. Codes outside 2 to 5 leave the layout's
        // default texts.
        if (isLimit) {
            awardTipTv.setText(getString(R.string.award_tip_limit));
            goTv.setText(getString(R.string.award_tip_go_home));
        } else {
            switch (Integer.parseInt(awardTipType)) {
                case 2:
                    awardTipTv.setText(getString(R.string.award_tip_integral_not_enough));
                    goTv.setText(getString(R.string.award_tip_go));
                    break;
                case 3:
                    awardTipTv.setText(getString(R.string.award_tip_1));
                    goTv.setText(getString(R.string.award_tip_go_share));
                    break;
                case 4:
                    awardTipTv.setText(getString(R.string.award_tip_no_award));
                    goTv.setText(getString(R.string.continue_to_award));
                    break;
                case 5:
                    awardTipTv.setText(getString(R.string.award_tip_bind_phone));
                    goTv.setText(getString(R.string.award_tip_go_bind_phone));
                    break;
            }
        }

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(awardTipWindow);
            }
        });
        goTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(awardTipWindow);
                if (isLimit) {
                    //查看更多商品
                    Intent intent = new Intent(IntegralAwardActivity.this, IndexActivity.class);
                    startActivity(intent);
                } else {
                    // Code 4 only closes the popup, 2 finishes the screen, 3 reports and reshares,
                    // and 5 opens phone binding.
                    switch (Integer.parseInt(awardTipType)) {
                        case 2:
                            //积分不足
                            finish();
                            break;
                        case 3:
                            //继续分享
                            shareSuccess("1");
                            share();
                            break;
                        case 5:
                            //去绑定手机
                            goBindPhone();
                            break;
                    }
                }

            }
        });
    }

    public void goBindPhone() {
        Intent intent = new Intent(this, BindEmileOrPhone.class);
        intent.putExtra("title", getString(R.string.bind_phone));
        intent.putExtra("type_select", 0);
        startActivity(intent);
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * every message runs on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SHOW_GROUP_ROBOT:
                    showGroupRobot(true);
                    // Each step posts the next, keeping the show, dismiss and refresh cycle
                    // running until the messages are removed.
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_GROUP_ROBOT, DISMISS_TIME);
                    break;
                case MSG_DISMISS_GROUP_ROBOT:
                    showGroupRobot(false);
                    mHandler.sendEmptyMessageDelayed(MSG_REFRESH_GROUP_ROBOT, UPDATE_TIME);
                    break;
                case MSG_REFRESH_GROUP_ROBOT:
                    getAwardPerson();
                    break;
                case MSG_AWARD_TIPS:
                    flag = !flag;
                    if (flag) {
                        awardTipsIv.setImageResource(R.mipmap.award_tips_small);
                    } else {
                        awardTipsIv.setImageResource(R.mipmap.award_tips_big);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_AWARD_TIPS, DELAY_TIME);
                    break;
            }

        }
    };

    private void stopGroupRobotMSg() {
        // The round is bumped first, so any winner response still in flight will not restart the
        // chain that is being cleared.
        robotRound++;
        if (mHandler.hasMessages(MSG_AWARD_TIPS)) {
            mHandler.removeMessages(MSG_AWARD_TIPS);
        }
        if (mHandler.hasMessages(MSG_REFRESH_GROUP_ROBOT)) {
            mHandler.removeMessages(MSG_REFRESH_GROUP_ROBOT);
        }
        if (mHandler.hasMessages(MSG_SHOW_GROUP_ROBOT)) {
            mHandler.removeMessages(MSG_SHOW_GROUP_ROBOT);
        }
        if (mHandler.hasMessages(MSG_DISMISS_GROUP_ROBOT)) {
            mHandler.removeMessages(MSG_DISMISS_GROUP_ROBOT);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops both loops while the screen is hidden; onResume restarts them.
        stopGroupRobotMSg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
