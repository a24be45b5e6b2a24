/*
 * Runs the app's main screen: a five-tab bottom bar that swaps fragments inside one container, and
 * a title area whose visible parts change with the selected tab. On startup onInit fires a series
 * of requests: category data, version check, image host, area file, the index pop-up banner and an
 * activity check. Their callbacks show pop-ups or dialogs, write files or store shared values. It
 * also installs the IM user listeners, then logs in to IM and sets the push alias when a session
 * exists. Tab state lives in currentposition and fragmentList, which initBottom must fill before
 * initTitleRight, exitLogin or initCurrentFragment run. Shared preferences record which pop-ups
 * and update prompts were already shown, so repeats are gated by image, day or cancel time.
 */
package com.sylarix.nanniwan.controal.index;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.parser.IndexBannerParser;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.base.BaseFragmentActivity;
import com.sylarix.nanniwan.base.BaseFragmentAuthorActivity;
import com.sylarix.nanniwan.bean.double12.Double11Bean;
import com.sylarix.nanniwan.bean.eventbus.IMGroupMsgEvent;
import com.sylarix.nanniwan.bean.index.ForceUpdateBean;
import com.sylarix.nanniwan.bean.index.IndexBannerBean;
import com.sylarix.nanniwan.bean.navigate.GoodsFirstClassifyBean;
import com.sylarix.nanniwan.controal.car.FragmentContainer;
import com.sylarix.nanniwan.controal.coupon.CouponCenterActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.mine.MineFragment;
import com.sylarix.nanniwan.controal.mine.integral.IntegralAwardActivity;
import com.sylarix.nanniwan.controal.navigate.CommonGoodsListActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.navigate.SearchActivity;
import com.sylarix.nanniwan.controal.navigate.SortFragment;
import com.sylarix.nanniwan.controal.presale.PreSaleGoodsInfoActivity;
import com.sylarix.nanniwan.controal.treadLead.TreadLeadActivity;
import com.sylarix.nanniwan.im.event.FriendshipEvent;
import com.sylarix.nanniwan.im.event.RefreshEvent;
import com.sylarix.nanniwan.im.imcontroller.MessageFragment;
import com.sylarix.nanniwan.im.imutil.LoginBusiness;
import com.sylarix.nanniwan.live.IMMessageMgr;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.DialogUpdateVersion;
import com.sylarix.nanniwan.utils.DownloadUtils;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.SuperBadgeHelper;
import com.sylarix.nanniwan.utils.SystemUtil;
import com.sylarix.nanniwan.utils.TimeUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.TopBottomView;
import com.sylarix.nanniwan.widget.PopWindow;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoginBusiness.LoginIMSuccess so that onInit can register this activity through
 * LoginBusiness.setLoginIMListener; the onSuccess callback below does nothing.
 */
public class IndexActivity extends BaseFragmentActivity implements LoginBusiness.LoginIMSuccess {

    /**
     * Message code the handler matches to retry setting the push alias; mTagCallback posts it and
     * handleMessage reacts to it.
     */
    private static final int MSG_SET_TAG = 1001;
    /**
     * Badges on the message tab (bottomView3) and the cart tab (bottomView4); they are created at
     * the end of initBottom, so onResume and exitLogin depend on initBottom having run.
     */
    private SuperBadgeHelper messageBadge, cartBadge;

    @BindView(R.id.index_tab)
    LinearLayout hostTab;//选项卡

    @BindView(R.id.index_bottom1)
    TopBottomView bottomView1;
    @BindView(R.id.index_bottom2)
    TopBottomView bottomView2;
    @BindView(R.id.index_bottom3)
    TopBottomView bottomView3;
    @BindView(R.id.index_bottom4)
    TopBottomView bottomView4;
    @BindView(R.id.index_bottom5)
    TopBottomView bottomView5;

    @BindView(R.id.head)
    LinearLayout statusLayout; //初始状态栏布局

    @BindView(R.id.index_head_nomal)
    RelativeLayout nomalHead; //普通状态栏布局

    @BindView(R.id.index_head)
    RelativeLayout relativeLayoutHead; //初始状态顶部布局

    @BindView(R.id.title_alpha)
    RelativeLayout relativeLayoutAlpha;

    @BindView(R.id.search_content_ll)
    LinearLayout searchContentLl;

    /**
     * Index into fragmentList and the bottom tab views of the fragment now shown, from 0 to 4; tab
     * clicks and initCurrentFragment read it to hide the old fragment before overwriting it.
     */
    private int currentposition = 0;
    /**
     * Five fragments in tab order: index, sort, message, cart container, mine; position 3 is cast
     * to FragmentContainer in initTitleRight, so the order must be kept.
     */
    private List<Fragment> fragmentList;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 until the
     * first press and is never reset to 0 afterwards.
     */
    private long backTime = 0;

    /**
     * Push flags read in onNewIntent and cleared right after the matching tab is selected, so they
     * hold no state between intents.
     */
    private boolean isImPush = false;
    private boolean isIndexPush = false;
    private PopWindow mPopWindow;
    private View convertview;
    private ImageView windowBgIv;
    private TextView windowBtn;
    private ImageView winDelIv;

    private String windowTitle;//取值于返回的title值
    private String url_type;
    /**
     * First banner parsed from the pop-up response; the pop-up button reads its id, goods_id and
     * gc_id, and it is assigned in the same callback that shows the window, before the window can
     * be clicked.
     */
    private IndexBannerBean indexPopBean;

    /**
     * Filled asynchronously by getFirstClassify and left null until that request succeeds, so any
     * reader must allow for null.
     */
    public GoodsFirstClassifyBean mGoodsFirstClassifyBean;

    /**
     * Only reset to 0 when the storage permission is refused, so after a download has started
     * every later tap only shows the waiting toast.
     */
    private int click_num=0;  //点击下载的次数

    /**
     * Created lazily and reused by both the force-offline and the signature-expired callbacks,
     * which call init on it with their own texts.
     */
    private DialogSureOrCancel forceOfflineDialog;  //强制下线

    /**
     * A new PopWindow is built on each call to initDoubleElevenWindow; this field keeps the latest
     * one so its buttons can hide it.
     */
    private PopWindow mDoubleElevenWindow; //双11活动

    private View mDoubleElevenView;
    private TextView windowGo;
    private ImageView windowClose;


    /**
     * Sets the layout before any view binding the base class may do, then starts the statistics
     * service for this activity.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_index);
        StatService.start(this);
    }

    /**
     * The main screen has no back button; the right title starts with the edit label that
     * initTitleRight toggles.
     */
    @Override
    public void initTitle() {
        mLeftBack.setVisibility(View.GONE);
        setRightTitle("编辑");
    }

    public void setRightTitle(String title) {
        mRightTitle.setText(title);
    }

    /**
     * Showing the right title also rebinds its edit/complete click through initTitleRight, which
     * only acts when the cart container already has a current child fragment.
     */
    public void setRightTitleVisible(boolean visible) {
        if (visible) {
            mRightTitle.setVisibility(View.VISIBLE);
            initTitleRight();
        } else {
            mRightTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: initBottom builds fragmentList and the badges that initTitleRight and
     * goTabByLogin read, and goTabByLogin comes last so that a requested tab overrides the default
     * tab 0. The requests started here run independently, so their callbacks may arrive in any
     * order.
     */
    @Override
    public void onInit() {
        super.onInit();
        relativeLayoutHead.setOnClickListener(this);
        initBottom();
        initTitleRight();
        getFirstClassify();
        getSecondAndThirdClassify();
        checkVersion();   //检测app更新
        getServerImg();   //获取图片域名
        getAllAdress();   //获取地址文件，并将地址文件保存到SD卡里
        // The fading title layer starts fully transparent; setAlpha changes it later.
        relativeLayoutAlpha.setAlpha(0);

        // Installs the IM listeners and, with a session, logs in to IM; this happens before
        // initPopWindow, so a force-offline dialog can appear while the pop-up is still being
        // prepared.
        initIMuserConfig();

        initPopWindow();
        getPopData();

        jinliActivity();

        LoginBusiness.setLoginIMListener(this);
        goTabByLogin();
    }

    /**
     * Reads the "goTabType" extra; values 0 to 4 open that tab through initCurrentFragment, while
     * a missing extra (-1) or any other value leaves the default tab 0 from initBottom.
     */
    private void goTabByLogin() {
        Intent intent = getIntent();
        int goType = intent.getIntExtra("goTabType", -1);
        if (goType != -1) {
            if (goType == 0) {
                initCurrentFragment(0);
            } else if (goType == 1) {
                initCurrentFragment(1);
            } else if (goType == 2) {
                initCurrentFragment(2);
            } else if (goType == 3) {
                initCurrentFragment(3);
            } else if (goType == 4) {
                initCurrentFragment(4);
            }
        }
    }
    /**
     * Builds the index pop-up view once; only getPopData shows it. The button routes by
     * windowTitle against string resources: coupon opens the coupon center, goods_info opens goods
     * details, goods_list opens a goods list and pre_sale_img opens the pre-sale page. The other
     * titles that getPopData accepts (free_of_charge, integral_sign_in, spell_shopping, live) only
     * close the window.
     */
    private void initPopWindow() {
        mPopWindow = new PopWindow(this, 2);
        convertview = LayoutInflater.from(this).inflate(R.layout.window_index, null);
        windowBgIv = (ImageView) convertview.findViewById(R.id.window_index_pop_iv);
        windowBtn = (TextView) convertview.findViewById(R.id.window_index_btn);
        winDelIv = (ImageView) convertview.findViewById(R.id.window_index_del_iv);
        windowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is hidden first in every case, so a title with no matching branch
                // acts as a plain dismiss.
                mPopWindow.hide();
                if (!StringUtil.isEmpty(windowTitle)) {
                    //领取优惠券跳转代码
                    if (windowTitle.equals(getString(R.string.coupon))) {
                        Intent intent = new Intent(IndexActivity.this, CouponCenterActivity.class);
                        startActivity(intent);
                    } else if (windowTitle.equals(getString(R.string.goods_info))) {
                        // An empty id shows a parameter-error toast instead of opening a detail
                        // page with no goods id.
                        String id = indexPopBean.getId();
                        if (TextUtils.isEmpty(id)) {
                            Toaster.show(BaseApplication.getContext(),"参数错误");
                        } else {
                            Intent intent = new Intent(IndexActivity.this, GoodsInfoActivity.class);
                            intent.putExtra("goods_id", id);
                            startActivity(intent);
                        }
                    } else if (windowTitle.equals(getString(R.string.goods_list))) {
                        String goods_id = indexPopBean.getGoods_id();
                        String gc_id = indexPopBean.getGc_id();
                        // Either value is enough; the list screen always receives both extras, and
                        // one of them may be empty.
                        if (!TextUtils.isEmpty(goods_id) || !TextUtils.isEmpty(gc_id)) {
                            Intent intent = new Intent(IndexActivity.this, CommonGoodsListActivity.class);
                            intent.putExtra("goods_id", goods_id);
                            intent.putExtra("gc_id", gc_id);
                            startActivity(intent);
                        }
                    } else if (getString(R.string.pre_sale_img).equals(windowTitle)) {
                        startActivity(new Intent(IndexActivity.this, PreSaleGoodsInfoActivity.class));
                    }
                }
            }
        });
        winDelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.hide();
            }
        });
    }




    //双11弹窗
    private void initDoubleElevenWindow() {
        mDoubleElevenWindow = new PopWindow(this, 2);
        mDoubleElevenView = LayoutInflater.from(this).inflate(R.layout.window_double_eleven, null);
        windowGo = (TextView) mDoubleElevenView.findViewById(R.id.tv_go);
        windowClose = (ImageView) mDoubleElevenView.findViewById(R.id.iv_close);
        mDoubleElevenWindow.show(mDoubleElevenView);
        windowGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDoubleElevenWindow.hide();
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(IndexActivity.this, IntegralAwardActivity.class));
                } else {
                    startActivity(new Intent(IndexActivity.this, LoginActivity.class));
                }
            }
        });


        windowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDoubleElevenWindow.hide();
            }
        });
    }

    /**
     * Requests banners with code "index_pop" and uses only the first entry. The pop-up is shown
     * only when the image is non-empty and the title is one of the accepted resource strings. A
     * pre-sale title shows at most once per calendar day through a stored "yyyy/MM/dd" date. Any
     * other title shows once per distinct image URL: stored "a.jpg" with a returned "a.jpg" shows
     * nothing, while a returned "b.jpg" is stored and shown.
     */
    private void getPopData() {
        String imgUrl = ApiEndpoints.bannerWithCodeUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("banner_code", "index_pop");
        doPost(imgUrl, map, new JsonCallback() {
            @Override
            public void successState1(String msg) {
                try {
                    JSONObject obj = new JSONObject(msg);
                    // getJSONArray throws JSONException when "data" is missing or not an array;
                    // the catch below then skips the pop-up without any message.
                    JSONArray array = obj.getJSONArray("data");
                    if (array != null && array.length() > 0) {
                        JSONObject imgObj = array.getJSONObject(0);
                        // The parser reads the whole response a second time; index 0 of its list
                        // matches imgObj, which is array element 0.
                        List<IndexBannerBean> indexBannerBeanList = IndexBannerParser.parseBanners(msg);
                        indexPopBean = indexBannerBeanList.get(0);
                        if (imgObj.has("image") && imgObj.has("title")) {
                            String image = imgObj.getString("image");
                            windowTitle = imgObj.getString("title");
                            // url_type is read with getString, so a banner without it throws here
                            // and the pop-up is not shown even if image and title are present.
                            url_type = imgObj.getString("url_type");
                            if (!StringUtil.isEmpty(image) && !StringUtil.isEmpty(windowTitle) &&
                                    (windowTitle.equals(getString(R.string.coupon)) ||
                                            windowTitle.equals(getString(R.string.goods_info))
                                            || windowTitle.equals(getString(R.string.pre_sale_img))
                                            || windowTitle.equals(getString(R.string.goods_list))
                                            || windowTitle.equals(getString(R.string.free_of_charge))
                                            || windowTitle.equals(getString(R.string.integral_sign_in))
                                            || windowTitle.equals(getString(R.string.spell_shopping))
                                            || windowTitle.equals(getString(R.string.live)))) {
                                if (getString(R.string.pre_sale_img).equals(windowTitle)) {
                                    String currentDate = DateUtil.formatDate(System.currentTimeMillis(), "yyyy/MM/dd");
                                    String spDate = org.kymjs.kjframe.utils.PreferenceHelper.readString(BaseApplication.getContext(), "first_open_file", "index_pop_image_presale");
                                    // An empty stored date, for example on first run, or a
                                    // different day shows the pre-sale pop-up; the same day shows
                                    // nothing.
                                    if (StringUtil.isEmpty(spDate) || !spDate.equals(currentDate)) {
                                        LoadImage.load(windowBgIv, image, R.mipmap.bg_index_pop);
                                        mPopWindow.show(convertview);
                                        // The date is written only after showing, so a day counts
                                        // as seen only once the window has actually been
                                        // displayed.
                                        org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(), "first_open_file", "index_pop_image_presale", currentDate);
                                    }
                                } else {
                                    String spImageUrl = org.kymjs.kjframe.utils.PreferenceHelper.readString(BaseApplication.getContext(), "first_open_file", "index_pop_image");
                                    if (StringUtil.isEmpty(spImageUrl) || !spImageUrl.equals(image)) {
                                        // The new URL is stored before the image loads, so a
                                        // failed image load still counts this banner as seen.
                                        org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(), "first_open_file", "index_pop_image", image);
                                        LoadImage.load(windowBgIv, image, R.mipmap.bg_index_pop);
                                        mPopWindow.show(convertview);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A state-0 reply or a failure shows no pop-up and no toast, so this request stays
            // silent on errors.
            @Override
            public void successState0(String msg) {

            }

            @Override
            public void failure(String msg) {
            }
        });
    }

    /**
     * Push extras pick the tab: is_im_push opens the message tab 2 and is_index_push opens tab 0;
     * if both are true, tab 0 wins because it is applied second. setIntent makes later getIntent
     * calls see this intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            isImPush = intent.getBooleanExtra("is_im_push", false);
            if (isImPush) {
                initCurrentFragment(2);
                isImPush = false;
            }
            isIndexPush = intent.getBooleanExtra("is_index_push", false);
            if (isIndexPush) {
                initCurrentFragment(0);
                isIndexPush = false;
            }
        }
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /*
    IM初始化配置
     */
    private void initIMuserConfig() {
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                // Below version code 32 the user is asked whether to log in again; from 32 on the
                // app logs out and logs back in to IM without asking.
                if(SystemUtil.getVersionCode(IndexActivity.this)<32){
                    if (forceOfflineDialog == null) {
                        forceOfflineDialog = new DialogSureOrCancel(IndexActivity.this);
                    }
                    // Confirming logs in to IM again; cancelling runs exitLogin, which clears the
                    // app session and returns to tab 0.
                    forceOfflineDialog.init(getString(R.string.prompt), getString(R.string.force_offline_need_login_again1), getString(R.string.force_offline_need_login_again2), new DialogSureOrCancel.OnSureClickListener() {
                        @Override
                        public void click(View v) {
                            LoginBusiness.loginIM();
                        }
                    }, new DialogSureOrCancel.OnCancleClockListener() {
                        @Override
                        public void click() {
                            exitLogin();
                        }
                    });
                }
                else{
                    // The IM login is retried only after a successful logout; a logout error is
                    // only logged.
                    LoginBusiness.logout(new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Logger.e("cs", "onError: ====logout====登出失败");
                        }

                        @Override
                        public void onSuccess() {
                            Logger.e("cs", "onSuccess: ====logout====登出成功");
                            LoginBusiness.loginIM();
                        }
                    });
                }

            }

            // An expired signature always shows the dialog, whatever the version code.
            @Override
            public void onUserSigExpired() {
                if (forceOfflineDialog == null) {
                    forceOfflineDialog = new DialogSureOrCancel(IndexActivity.this);
                }
                forceOfflineDialog.init(getString(R.string.prompt), getString(R.string.tls_expire1), getString(R.string.tls_expire2), new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        LoginBusiness.loginIM();
                    }
                }, new DialogSureOrCancel.OnCancleClockListener() {
                    @Override
                    public void click() {
                        exitLogin();
                    }
                });
            }
        })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        // Static flag kept in step with the IM connection state for other code to
                        // read.
                        IMMessageMgr.mConnectSuccess = true;
                    }

                    @Override
                    public void onDisconnected(int i, String s) {
                        IMMessageMgr.mConnectSuccess = false;
                    }

                    @Override
                    public void onWifiNeedAuth(String s) {

                    }
                }).setGroupEventListener(new TIMGroupEventListener() {


            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                // A Join tip posts an IMGroupMsgEvent with code 1001 and the text "type,operator"
                // on the default EventBus; a Quit tip is only logged, and any other tip type is
                // ignored.
                TIMGroupTipsType type = elem.getTipsType();
                if( type.equals(TIMGroupTipsType.Join) ){
                    de.greenrobot.event.EventBus.getDefault().post(new IMGroupMsgEvent( 1001, elem.getTipsType()+","+elem.getOpUser() ) );
                    Log.e("cs", "onGroupTipsEvent: =====加入房间"+elem.getOpUser() );
                }else if( type.equals(TIMGroupTipsType.Quit) ){
                    Log.e("cs", "onGroupTipsEvent: =====退出房间"+elem.getOpUser() );
                }
            }
        });
        // RefreshEvent works on the config as passed, while FriendshipEvent's returned config
        // replaces userConfig, and that result is what TIMManager receives.
        RefreshEvent.getInstance().init(userConfig);

        userConfig = FriendshipEvent.getInstance().init(userConfig);

        TIMManager.getInstance().setUserConfig(userConfig);

        /**
         *  登陆IM
         */
        if (UserSession.isLoggedIn()) {
            if (UserSession.isImLoggedIn()) {
                LoginBusiness.loginIM();
                String identify = org.kymjs.kjframe.utils.PreferenceHelper.readString(BaseApplication.getContext(), "user_im", "user_identify", null);
                if (!StringUtil.isEmpty(identify)) {
                    JPushInterface.setAliasAndTags(this, identify, null, mTagCallback);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        }
    }

    /**
     * Logs the user out of the app: clears the stored login, flags MineFragment to reload user
     * info, switches to tab 0 and clears both badges. It needs initBottom to have run, since the
     * badges are created there.
     */
    private void exitLogin() {
        UserSession.clearLoginData();
        MineFragment.REFRESH_USERINFO_FLAG = true;
        initCurrentFragment(0);
        // This is the same read call the badge setters make before adding a new count.
        messageBadge.read();
        cartBadge.read();
    }

    /**
     * Wires the right title as an edit/complete toggle for the cart, but only when the cart
     * container has a current child. The shown text decides the next step: the edit label switches
     * to complete and calls edit, any other text switches back and calls completeEdit.
     */
    private void initTitleRight() {
        // The cast depends on initBottom putting FragmentContainer at position 3.
        final FragmentContainer carFragment = (FragmentContainer) fragmentList.get(3);
        if (carFragment.currentF != null) {
            mLeftBack.setVisibility(View.GONE);
            mRightTitle.setText(getString(R.string.edit));
            mRightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = mRightTitle.getText().toString();
                    if (getString(R.string.edit).equals(s)) {
                        mRightTitle.setText(getString(R.string.complete));
                        carFragment.currentF.edit();
                    } else {
                        mRightTitle.setText(getString(R.string.edit));
                        carFragment.currentF.completeEdit();
                    }
                }
            });
        }
    }

    //获取图片域名
    private void getServerImg() {
        String serverImgUrl = ApiEndpoints.serverImgUrl;
        HashMap<String, String> postParams = new HashMap<String, String>();
        show();
        doPost(serverImgUrl, postParams, new JsonCallback() {

            @Override
            public void successState1(String msg) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    JSONObject objData = jsonObject.getJSONObject("data");
                    String img_server = objData.getString("img_server");
                    if (!StringUtil.isEmpty(img_server)) {
                        BaseApplication.IMAGET_HEAD = img_server;
                    }
                    Logger.e("tag", "BaseApplication.IMAGET_HEAD=" + BaseApplication.IMAGET_HEAD);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String msg) {
                dismiss();
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /*
检测App更新
 */
    private void checkVersion() {
        show();
        String url = ApiEndpoints.checkVersionUrl;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("version_from", "1");
        doPost(url, hashMap, new JsonCallback() {
            @Override
            public void successState1(String msg) {
                dismiss();
                boolean canceled;
                canceled = org.kymjs.kjframe.utils.PreferenceHelper.readBoolean(BaseApplication.getContext(), "check_ersion", "is_canceled", false);
                String times = org.kymjs.kjframe.utils.PreferenceHelper.readString(BaseApplication.getContext(), "check_ersion", "canceled_time", null);

                boolean show = false;
                //取消更新已超过一天时重新提示，否则只在未取消时提示
                if (!StringUtil.isEmpty(times)) {
                    long now = System.currentTimeMillis() / 1000;
                    // Integer division truncates, so any gap under 86400 seconds counts as 0 days.
                    long day = (now - Long.valueOf(times)) / (24 * 60 * 60);
                    if (day < 1) {
                        show = false;
                    } else {
                        show = true;
                    }
                } else {
                    show = false;
                }
                if (!canceled || show) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        // version_url is read from the top level of the reply, not from "data"; an
                        // empty or missing URL skips the update flow.
                        if (jsonObject.has("version_url")) {
                            String aPackUrl = jsonObject.getString("version_url");
                            if (!StringUtil.isEmpty(aPackUrl)) {
                                appForceUpdate(aPackUrl);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void successState0(String msg) {
                Logger.e("tag", "当前是最新版本。。。");
                dismiss();
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }
    /*
    提示用户是否强制更新App
     */

    private void appForceUpdate(final String appUrl) {
        String url = ApiEndpoints.appForceUpdateUrl;
        Map<String, String> postParams = new HashMap<>();
        postParams.put("check_app", "0");
        postParams.put("version_name", getAppVersionName());
        show();
        doPost(url, postParams, new JsonCallback() {
            @Override
            public void successState1(String msg) {
                dismiss();
                ForceUpdateBean forceUpdateBean = Gson2Java.getInstance().get(msg, ForceUpdateBean.class);
                if (forceUpdateBean != null) {
                    if (forceUpdateBean.getData() != null) {
                        String force_update = forceUpdateBean.getData().getForce_update();
                        showUpdateDialog(appUrl, force_update);
                    }
                }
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
    /**
     * Prefixes the installed version name with "v", so "2.3.1" becomes "v2.3.1"; if the package
     * lookup fails, it returns the empty string without a prefix.
     */
    private String getAppVersionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionName = "v" + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The first confirm tap asks for the storage permission and, once it is granted, starts the
     * download. Later taps only show a toast, unless the permission was refused, which resets the
     * counter. Cancel stores the current epoch seconds and the cancelled flag that checkVersion
     * reads on the next launch.
     */
    private void showUpdateDialog(final String url, String force_update) {
        final DialogUpdateVersion dialog = new DialogUpdateVersion(this, force_update);
        dialog.init("提示", "是否下载最新版本", "", new DialogSureOrCancel.OnSureClickListener() {
            @Override
            public void click(View v) {
                click_num++;
                if(click_num==1){
                    checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseFragmentAuthorActivity.PermissionCallback() {
                        @Override
                        public void success() {
                            downLoadApk(IndexActivity.this, url);
                        }

                        @Override
                        public void failure() {
                            click_num = 0;
                        }
                    });
                }else{
                    Toaster.show(BaseApplication.getContext(), "应用正在后台下载,请耐心等待");
                }
            }
        }, new DialogSureOrCancel.OnCancleClockListener() {
            @Override
            public void click() {
                Logger.e("tag", "用户取消更新");
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(), "check_ersion", "canceled_time", "" + System.currentTimeMillis() / 1000);
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(), "check_ersion", "is_canceled", true);
            }
        });
    }

    public static void downLoadApk(Context context, String url) {
        Toaster.show(BaseApplication.getContext(), context.getString(R.string.downloading_the_latest_version));
        if (!StringUtil.isEmpty(url)) {
            if (!url.contains("http://") && !url.contains("https://")) {
                url = "http://" + url;
            }
        }
        DownloadUtils downloadUtils = new DownloadUtils(context);
        downloadUtils.downloadAPK(url);
    }

    /**
     * Fetches the full area list and, once the storage permission is granted, replaces allarea.txt
     * with the raw response. Deleting first means a stale file is never appended to. If the
     * permission is refused, nothing is written.
     */
    private void getAllAdress() {
        String url = ApiEndpoints.allAreaUrl;
        HashMap<String, String> postParams = new HashMap<String, String>();
        show();
        doPost(url, postParams, new JsonCallback() {
            @Override
            public void successState1(final String msg) {
                dismiss();
                checkpremission(BaseAuthorityActivity.MSDCARDPERMISSION, new BaseFragmentAuthorActivity.PermissionCallback() {
                    @Override
                    public void success() {
                        //先删除之前的文件然后写入
                        FileUtil.deleteFilesByDirectory(FileUtil.getAddressFile("allarea.txt"));
                        FileUtil.address2SD(msg, "allarea.txt");
                    }

                    @Override
                    public void failure() {

                    }
                });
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




    /**
     * Each return to this screen refreshes the cart count for a logged-in user; otherwise both
     * badges are cleared so a logged-out user sees no counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            getCartTotalNum();
        } else {
            messageBadge.read();
            cartBadge.read();
        }
    }

    //获取购物车总数量
    private void getCartTotalNum() {
        String url = ApiEndpoints.cartTotalUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String msg) {
                dismiss();
                try {
                    JSONObject obj = new JSONObject(msg);
                    String dataNum = obj.getString("data");
                    int num = Integer.parseInt(dataNum);
                    setCartBadgeNum(num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String msg) {
                stateOToast(msg);
                dismiss();
            }

            @Override
            public void failure(String msg) {
                errorToast(msg);
                dismiss();
            }
        });
    }

    /**
     * Creates all five fragments but adds only the index one; the others are added on first
     * selection and then hidden and shown instead of replaced, so each keeps its state. Tab 0 is
     * marked selected, and the badges are created last.
     */
    public void initBottom() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new IndexFragment());
        fragmentList.add(new SortFragment());
        fragmentList.add(new MessageFragment());
        fragmentList.add(new FragmentContainer());
        fragmentList.add(new MineFragment());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, fragmentList.get(0)).commit();
        currentposition = 0;
        statusLayout.setVisibility(View.GONE);
        TopBottomView currentView = getBottomView(currentposition);
        currentView.setTextColor(getResources().getColor(R.color.color_1f961b));
        currentView.select();

        // Loops over every child of hostTab; getBottomView maps 0 to 3 to their views and sends
        // any higher index to bottomView5.
        for (int i = 0; i < hostTab.getChildCount(); i++) {
            TopBottomView tab = getBottomView(i);
            final int index = i;
            tab.setListener(new TopBottomView.ClickListener() {
                @Override
                public void click() {

                    if (currentposition != index) {
                        // Tabs 2 and 3 need a login. When logged out, the current fragment stays
                        // visible, currentposition is not changed and the login screen opens with
                        // a "go_which_tab" extra instead.
                        if (UserSession.isLoggedIn() || (index != 2 && index != 3)) {
                            getSupportFragmentManager().beginTransaction().hide(fragmentList.get(currentposition)).commit();
                        }
                        // Each case sets which header layouts are visible for the new tab: tabs 0
                        // and 4 hide both heads, tabs 1 to 3 show the normal head with their own
                        // centre title.
                        switch (index) {
                            case 0:
                                getBottomView(index).select();
                                statusLayout.setVisibility(View.GONE);
                                nomalHead.setVisibility(View.GONE);
                                relativeLayoutHead.setVisibility(View.GONE);
                                relativeLayoutAlpha.setVisibility(View.GONE);
                                mRightTitle.setVisibility(View.GONE);
                                break;
                            case 1:
                                getBottomView(index).select();
                                statusLayout.setVisibility(View.VISIBLE);
                                relativeLayoutHead.setVisibility(View.GONE);
                                nomalHead.setVisibility(View.VISIBLE);
                                mCenterTitle.setText(getString(R.string.sort));
                                relativeLayoutAlpha.setVisibility(View.GONE);
                                mRightTitle.setVisibility(View.GONE);
                                break;
                            case 2:
                                if (UserSession.isLoggedIn()) {
                                    getBottomView(index).select();
                                    statusLayout.setVisibility(View.VISIBLE);
                                    relativeLayoutHead.setVisibility(View.GONE);
                                    nomalHead.setVisibility(View.VISIBLE);
                                    mCenterTitle.setText(getString(R.string.message_center));
                                    relativeLayoutAlpha.setVisibility(View.GONE);
                                    mRightTitle.setVisibility(View.GONE);
                                } else {
                                    Intent it = new Intent(IndexActivity.this, LoginActivity.class);
                                    it.putExtra("go_which_tab", "go_message_tab");
                                    startActivity(it);
                                }
                                break;
                            case 3:
                                if (UserSession.isLoggedIn()) {
                                    relativeLayoutAlpha.setVisibility(View.GONE);
                                    getBottomView(index).select();
                                    statusLayout.setVisibility(View.VISIBLE);
                                    relativeLayoutHead.setVisibility(View.GONE);
                                    nomalHead.setVisibility(View.VISIBLE);
                                    mCenterTitle.setText(getString(R.string.shopping_cart));
                                    mRightTitle.setVisibility(View.GONE);
                                } else {
                                    Intent it = new Intent(IndexActivity.this, LoginActivity.class);
                                    it.putExtra("go_which_tab", "go_cart_tab");
                                    startActivity(it);
                                }
                                break;
                            case 4:
                                relativeLayoutAlpha.setVisibility(View.GONE);
                                getBottomView(index).select();
                                statusLayout.setVisibility(View.GONE);
                                relativeLayoutHead.setVisibility(View.GONE);
                                nomalHead.setVisibility(View.GONE);
                                mRightTitle.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        // Same login guard as above, so a refused tab switch changes neither the
                        // fragments nor the tab colours.
                        if (UserSession.isLoggedIn() || (index != 2 && index != 3)) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                            Fragment f = fragmentList.get(index);

                            // The old tab is greyed out using currentposition before that field is
                            // overwritten below.
                            TopBottomView topBottomView = getBottomView(currentposition);
                            topBottomView.setTextColor(getResources().getColor(R.color.color_434343));
                            topBottomView.deselect();

                            tab.setTextColor(getResources().getColor(R.color.color_1f961b));

                            // First selection adds the fragment to the container; later selections
                            // only show it again.
                            if (f.isAdded()) {
                                ft.show(f);
                            } else {
                                ft.add(R.id.fl_fragment_container, f);
                                ft.show(f);
                            }

                            currentposition = index;
                            ft.commit();
                        }
                    }
                }
            });
        }

        // The setters below recreate a badge if it is still null, but onResume and exitLogin use
        // these fields directly.
        messageBadge = SuperBadgeHelper.init(this, bottomView3, "R.id.index_bottom3", 0);
        cartBadge = SuperBadgeHelper.init(this, bottomView4, "R.id.index_bottom4", 0);
        messageBadge.setBadgeMargin(0, 3, 15, 0);
        cartBadge.setBadgeMargin(0, 3, 15, 0);
    }

    /**
     * Replaces rather than adds to the count: read clears the badge first and then num is added,
     * so calling it with 5 twice still shows 5.
     */
    public void setMessageBadgeNum(int num) {
        if (messageBadge == null) {
            messageBadge = SuperBadgeHelper.init(this, bottomView3, "R.id.index_bottom3", 0);
        }
        messageBadge.read();
        messageBadge.addNum(num);
    }

    public void setCartBadgeNum(int num) {
        if (cartBadge == null) {
            cartBadge = SuperBadgeHelper.init(this, bottomView4, "R.id.index_bottom4", 0);
        }
        cartBadge.read();
        cartBadge.addNum(num);
    }

    /**
     * Switches tabs from code, with no login check, for pushes, login results and logout. The
     * parameter shadows the field, so this.currentposition is the old tab. It differs from a tab
     * click in two ways: tab 2 uses the message title, and tab 3 shows the right title. Selecting
     * the current tab skips the hide and just shows it again.
     */
    public void initCurrentFragment(int currentposition) {

        // Marks the new tab before the old one is hidden and deselected.
        TopBottomView currentView = getBottomView(currentposition);
        currentView.select();
        switch (currentposition) {
            case 0:
                statusLayout.setVisibility(View.GONE);
                nomalHead.setVisibility(View.GONE);
                relativeLayoutHead.setVisibility(View.GONE);
                relativeLayoutAlpha.setVisibility(View.GONE);
                mRightTitle.setVisibility(View.GONE);
                break;
            case 1:
                statusLayout.setVisibility(View.VISIBLE);
                relativeLayoutHead.setVisibility(View.GONE);
                nomalHead.setVisibility(View.VISIBLE);
                mCenterTitle.setText(getString(R.string.sort));
                relativeLayoutAlpha.setVisibility(View.GONE);
                mRightTitle.setVisibility(View.GONE);
                break;
            case 2:
                statusLayout.setVisibility(View.VISIBLE);
                relativeLayoutHead.setVisibility(View.GONE);
                nomalHead.setVisibility(View.VISIBLE);
                mCenterTitle.setText(getString(R.string.message));
                relativeLayoutAlpha.setVisibility(View.GONE);
                mRightTitle.setVisibility(View.GONE);
                break;
            case 3:
                statusLayout.setVisibility(View.VISIBLE);
                relativeLayoutHead.setVisibility(View.GONE);
                nomalHead.setVisibility(View.VISIBLE);
                mCenterTitle.setText(getString(R.string.shopping_cart));
                relativeLayoutAlpha.setVisibility(View.GONE);
                mRightTitle.setVisibility(View.VISIBLE);
                break;
            case 4:
                statusLayout.setVisibility(View.GONE);
                relativeLayoutHead.setVisibility(View.GONE);
                nomalHead.setVisibility(View.GONE);
                relativeLayoutAlpha.setVisibility(View.GONE);
                mRightTitle.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Fragment f = fragmentList.get(currentposition);

        // Only a real change hides the old fragment, so re-selecting the same tab never hides the
        // fragment that is about to be shown.
        if (this.currentposition != currentposition) {
            ft.hide(fragmentList.get(this.currentposition));

            TopBottomView topBottomView = getBottomView(this.currentposition);
            topBottomView.setTextColor(getResources().getColor(R.color.color_434343));
            topBottomView.deselect();
        }

        TopBottomView topBottomView1 = getBottomView(currentposition);
        topBottomView1.setTextColor(getResources().getColor(R.color.color_1f961b));
        if (f.isAdded()) {
            ft.show(f);
        } else {
            ft.add(R.id.fl_fragment_container, f);
            ft.show(f);
        }

        this.currentposition = currentposition;
        // commitAllowingStateLoss lets this run after the state has been saved, for example from
        // onNewIntent; such a change may not be restored after the activity is recreated.
        ft.commitAllowingStateLoss();

    }

    /**
     * Maps 0 to 3 to the first four tab views; any other value, negatives included, gives
     * bottomView5.
     */
    private TopBottomView getBottomView(int position) {
        return position == 0 ? bottomView1 : position == 1 ? bottomView2 : position == 2 ? bottomView3 : position == 3 ? bottomView4 : bottomView5;
    }

    /**
     * The click on the initial head layout is registered in onInit and opens the search screen.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.index_head:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    /**
     * Alpha at 1 or above picks one search-field background and anything lower picks the other;
     * the layer's alpha is set to the value as given.
     */
    public void setAlpha(float alpha) {
        if (alpha >= 1) {
            searchContentLl.setBackgroundResource(R.drawable.shape_search_edit_bkg_f2f2f2_index);
        } else {
            searchContentLl.setBackgroundResource(R.drawable.shape_search_edit_bkg_index);
        }
        relativeLayoutAlpha.setAlpha(alpha);
    }

    /**
     * Opens the trade screen with the procurement title and flag 0; goProvide opens the same
     * screen with the supply title and flag 1.
     */
    public void goProcurement(View view) {
        Intent intent = new Intent(this, TreadLeadActivity.class);
        intent.putExtra("treadLead_title", getString(R.string.procurement_hall));
        intent.putExtra("flag", 0);
        startActivity(intent);
    }

    /**
     * A successful IM login needs no further action on this screen.
     */
    @Override
    public void onSuccess() {

    }

    public void goProvide(View view) {
        Intent intent = new Intent(this, TreadLeadActivity.class);
        intent.putExtra("treadLead_title", getString(R.string.supply_hall));
        intent.putExtra("flag", 1);
        startActivity(intent);
    }

    public void seeMoreEstateZone(View view) {
        Toaster.show(BaseApplication.getContext(), getString(R.string.coming_soon));
    }

    public void checkAllOrder(View view) {

    }

    /**
     * Plain GET with no parameters and no progress dialog. Only a state-1 reply sets
     * mGoodsFirstClassifyBean; other outcomes leave it unchanged.
     */
    private void getFirstClassify() {
        String url = ApiEndpoints.childCategoryUrl;
        HttpClient.getInstance().get2(url, null, new JsonCallback() {

            @Override
            public void successState1(String msg) {
                mGoodsFirstClassifyBean = Gson2Java.getInstance().get(msg, GoodsFirstClassifyBean.class);
            }

            @Override
            public void successState0(String msg) {
            }

            @Override
            public void failure(String msg) {
            }
        });
    }


    private void getSecondAndThirdClassify() {
    }

    //判断今天是否有活动
    private void jinliActivity() {
        final String activityTime = org.kymjs.kjframe.utils.PreferenceHelper.readString(BaseApplication.getContext(), "activity_file", "activity_time", "无");
        show();
        HashMap<String, String> map = new HashMap<>();
        doPost(ApiEndpoints.jinliActivityUrl, map, new JsonCallback() {
            @Override
            public void successState1(String msg) {
                dismiss();
                Double11Bean double11Bean = Gson2Java.getInstance().get(msg, Double11Bean.class);
                if (double11Bean != null) {
                    if (double11Bean.getData() != null) {
                        String isActivity = double11Bean.getData().getStatus();
                        String currentTime = TimeUtil.getTimes(double11Bean.getData().getCurrent_time());
                        if (isActivity.equals("1")) { //活动中
                            Log.e("TAG", "活动进行中");
                            if (!activityTime.equals(currentTime)) {
                                initDoubleElevenWindow();
                                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getContext(), "activity_file", "activity_time", currentTime);
                            }
                        } else { //活动未开始或者已结束
                            Log.e("TAG", "活动未开始或者已结束");
                        }
                    }
                }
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


    /**
     * Back needs two presses within 2000 ms. A first press, or one more than 2000 ms after the
     * last toast, shows the toast, records the time and returns without calling super, so the
     * activity stays. Example: presses at 0, 1500 and 4000 ms give a toast, then the normal back
     * handling, then nothing further because the activity is already leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backTime == 0) {
                Toaster.show(BaseApplication.getContext(), getString(R.string.press_once_more), 0);
                backTime = System.currentTimeMillis();
                return false;
            } else if (System.currentTimeMillis() - backTime > 2000) {
                Toaster.show(BaseApplication.getContext(), getString(R.string.press_once_more), 0);
                backTime = System.currentTimeMillis();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Same effect as setRightTitle; both only change the text.
     */
    public void right(String title) {
        mRightTitle.setText(title);
    }

    // 设置别名失败（6002超时）时一分钟后重试
    private final TagAliasCallback mTagCallback = new TagAliasCallback() {

        // Only code 6002 is retried; success and every other code are ignored. The alias s travels
        // with the message and is set again after 60 000 ms (1000 * 60), and a new 6002 result
        // schedules another retry with no limit.
        @Override
        public void gotResult(int code, String s, Set<String> set) {

            if (code == 6002) {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_TAG, s), 1000 * 60);
            }
        }
    };

    /**
     * Created on the thread that builds the activity, so retries run on that thread's looper.
     * mTagCallback refers to this field although it is declared earlier; it is only read inside
     * gotResult, after construction, when the field is already set.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SET_TAG:
                    // The retry reuses mTagCallback, so a further 6002 failure schedules the next
                    // attempt the same way.
                    JPushInterface.setAliasAndTags(IndexActivity.this, (String) msg.obj, null, mTagCallback);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
