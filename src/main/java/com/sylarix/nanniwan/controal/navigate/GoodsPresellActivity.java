/*
 * Shows a presale goods screen as two stacked pages in a scroll container, each holding a
 * fragment, with title bars that cross-fade as the user scrolls between the pages. The fragments
 * push loaded data back through the public setters (ids, share link, stock limit, web detail, sale
 * state, chat goods info), and the activity turns it into the bottom purchase bar, the quantity
 * stepper and the share and chat payloads. Several user actions (favourite, cart, customer chat,
 * share, buy) check login first, and the network calls go through doPost with a JsonCallback that
 * dismisses the progress dialog and updates the views. The cart badge is refetched on every
 * resume, and refreshGoodsInfo reloads the page for other goods by resetting per-goods state and
 * replacing both fragments.
 */
package com.sylarix.nanniwan.controal.navigate;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.navigate.PreDetailBean;
import com.sylarix.nanniwan.controal.car.CarActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.im.imbeans.ImGoodsInfoBean;
import com.sylarix.nanniwan.im.imbeans.ImUserInfoBean;
import com.sylarix.nanniwan.im.imcontroller.ChatActivity;
import com.sylarix.nanniwan.im.imutil.ConversationUtil;
import com.sylarix.nanniwan.im.imutil.LoginBusiness;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.EditAddSubView;
import com.sylarix.nanniwan.widget.ImageMessageView;
import com.sylarix.nanniwan.widget.MyScrollContainer;
import com.sylarix.nanniwan.widget.PopWindow;
import com.tencent.imsdk.TIMConversationType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives quantity changes from the stepper view through AddOrSubListener and forwards them to
 * the first fragment as the buy count.
 */
public class GoodsPresellActivity extends BaseAuthorityActivity implements EditAddSubView.AddOrSubListener {
    private static final String SHARE_URL_END = "&tag=fx";
    private static final String SHARE_URL_HEAD = "http://wechat.shop.example/index.php?c=distributor&a=goods_details&id=";

    @org.kymjs.kjframe.ui.BindView(id = R.id.svc_goods)
    MyScrollContainer container;
    @org.kymjs.kjframe.ui.BindView(id = R.id.first_car_num_imv)
    private ImageMessageView firstImageMessageView;
    @org.kymjs.kjframe.ui.BindView(id = R.id.second_car_num_imv)
    private ImageMessageView secondImageMessageView;
    @org.kymjs.kjframe.ui.BindView(id = R.id.self_support_addSubView)
    EditAddSubView selfAddSubView;
    @org.kymjs.kjframe.ui.BindView(id = R.id.goods_info_bottom_ll)
    private LinearLayout goods_info_bottom_ll;
    @org.kymjs.kjframe.ui.BindView(id = R.id.first_title)
    private RelativeLayout firstTitle;
    @org.kymjs.kjframe.ui.BindView(id = R.id.second_title)
    private RelativeLayout secondTitle;
    @org.kymjs.kjframe.ui.BindView(id = R.id.goods_like_cb)
    private CheckBox likeCb;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_start_time)
    TextView tv_start_time;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_end_time)
    TextView tv_end_time;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_pay_money)
    TextView tv_pay_money;
    @org.kymjs.kjframe.ui.BindView(id = R.id.ll_buy_begin)
    LinearLayout ll_buy_begin;
    @org.kymjs.kjframe.ui.BindView(id = R.id.ll_buy_ing)
    LinearLayout ll_buy_ing;
    @org.kymjs.kjframe.ui.BindView(id = R.id.ll_buy_end)
    LinearLayout ll_buy_end;
    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_goods_state)
    private RelativeLayout rl_goods_state;
    @org.kymjs.kjframe.ui.BindView(id = R.id.goods_first_container)
    ScrollView goodsFirstContainer;

    /**
     * Created on the first displayImg call and reused afterwards, so each call only swaps its
     * image list.
     */
    private PictureDisPlay pictureDisPlay;
    protected String fid;
    private String storeId = null;
    private String shareUrl;
    protected String goods_id;
    protected String commonid;
    private String uid;
    private String webData;
    /**
     * Last cart count from the server; kept so refreshGoodsInfo can put it back on the badges
     * after initGoodsInfo zeroes them.
     */
    public int cartProductSum;
    private GoodsPresellFragment firstFragment;
    private GoodsInfoSecondFragment secondFragment;
    private ShareUtils shareutils;
    /**
     * Reset to 0 by refreshGoodsInfo along with the other per-goods fields.
     */
    protected int is_distributor = 0;
    /**
     * Chooses which return-policy asset sevensDaysBackClick reads: the self-run text when true,
     * the public text otherwise.
     */
    protected boolean isSelffSupportGoods = false;
    private PopWindow popWindow;
    private String ShareDescription = "示例平台为您开放了专属优惠价，快去看看吧！";
    /**
     * Set by refreshGoodsInfo so the next initLayout replaces the existing fragments instead of
     * adding a second pair; initLayout clears it again.
     */
    private boolean isRefresh = false;

    /**
     * Stays 0 until setGoodsMaxNum runs, and while it is below 1 presellBuy refuses to buy and
     * shows the out-of-stock toast.
     */
    private int max_num;
    /**
     * Null until setIMGoodsInfo runs; contactWithService silently does nothing while it is null.
     */
    private ImGoodsInfoBean imGoodsInfoBean;
    private String shop_id;
    private LinearLayout windowLayout;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_goods_presell);
    }

    public void setShareUrl(String url) {
        shareUrl = url;
    }

    public void setGoods_Info(String goods_id, String uid) {
        this.goods_id = goods_id;
        this.uid = uid;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setCommonid(String commonid) {
        this.commonid = commonid;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric or empty value, so the
     * caller must pass a plain integer string; the stepper is then bounded to 1..max and reset to
     * 1.
     */
    public void setGoodsMaxNum(String max_num) {
        this.max_num = Integer.parseInt(max_num);
        selfAddSubView.setMinNum(1L);
        selfAddSubView.setMaxNum(this.max_num);
        selfAddSubView.setNum(1L);
    }

    /**
     * secondFragment is created in initLayout, so this only works after initGoodsInfo has run.
     */
    public void setWebData(String data) {
        webData = data;
        secondFragment.init(webData);
    }

    @Override
    public void initTitle() {
        // Reads the goods id from the launching intent's "goods_id" extra; initLayout passes this
        // field to both fragments.
        goods_id = getIntent().getStringExtra("goods_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge catches up with cart changes made on other screens
        // such as CarActivity.
        getCartTotal();
    }

    @Override
    public void onInit() {
        super.onInit();
        initGoodsInfo();
    }

    private void initEditAddSubView() {
        // The stepper is given the presale layout and its add, number and subtract view ids before
        // the listener is attached; changes then reach addCallback and subCallback.
        selfAddSubView.setCustomLayout(R.id.add_tv, R.id.num_et, R.id.sub_tv, R.layout.presell_add_sub_edit_view);
        selfAddSubView.setAddOrSubListener(this);
    }

    private void initGoodsInfo() {
        // Fragments are set up first; the badges then start at 0 until getCartTotal or
        // refreshGoodsInfo fills in a count.
        initLayout();
        firstImageMessageView.setNumText(0);
        firstImageMessageView.setImage(R.mipmap.icon_car_black);
        secondImageMessageView.setNumText(0);
        secondImageMessageView.setImage(R.mipmap.icon_car_white);
        // Page 0 shows only the first title bar and page 1 only the second; the scroll callbacks
        // below show both and drive their alpha while a page is between states.
        container.setPageChangeListener(new MyScrollContainer.PageChangeListener() {
            @Override
            public void pageChange(int index) {
                switch (index) {
                    case 0:
                        firstTitle.setVisibility(View.VISIBLE);
                        secondTitle.setVisibility(View.GONE);
                        firstTitle.setAlpha(1f);
                        break;
                    case 1:
                        firstTitle.setVisibility(View.GONE);
                        secondTitle.setVisibility(View.VISIBLE);
                        secondTitle.setAlpha(1f);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void firstPageScrollChange(double alpha) {
                secondTitle.setVisibility(View.VISIBLE);
                firstTitle.setVisibility(View.VISIBLE);
                secondTitle.setAlpha(0f);
                // Only the first title's background is made transparent, so its content stays
                // visible while the second title fades in over it.
                firstTitle.getBackground().setAlpha(0);

                // alpha above 1 fades the second title in by the excess: for example 1.4 gives the
                // second title an alpha of 0.4.
                if (alpha > 1) {
                    secondTitle.setAlpha((float) alpha - 1);
                }
            }

            @Override
            public void secondPageScrollChange(double alpha) {
                secondTitle.setVisibility(View.VISIBLE);
                firstTitle.setVisibility(View.VISIBLE);
                firstTitle.setAlpha(0f);
                // On the second page the second title fades out as alpha grows: 0.3 gives it 0.7.
                secondTitle.setAlpha(1 - (float) alpha);

                // Past 1 the first title fades back in by the excess, for example 1.25 gives it
                // 0.25.
                if (alpha > 1) {
                    firstTitle.setAlpha((float) alpha - 1);
                }
            }
        });
    }

    private void initLayout() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // New fragment instances are built on every call, so a refresh starts them with no state
        // from the previous goods.
        firstFragment = new GoodsPresellFragment();
        secondFragment = new GoodsInfoSecondFragment();

        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goods_id);
        bundle.putString("commonid", commonid);
        // Both fragments get the same bundle with goods_id and commonid; after refreshGoodsInfo
        // goods_id is empty and commonid holds the new id.
        firstFragment.setArgsNotFirst(bundle);
        secondFragment.setArgsNotFirst(bundle);

        // replace swaps out the fragments already in the two containers; add on a refresh would
        // stack a second pair on top of them.
        if (isRefresh) {
            isRefresh = false;
            transaction.replace(R.id.goods_info_first_container, firstFragment);
            firstFragment.setRefresh();
            transaction.replace(R.id.goods_info_second_container, secondFragment);

        } else {
            transaction.add(R.id.goods_info_first_container, firstFragment);
            transaction.add(R.id.goods_info_second_container, secondFragment);
        }

        transaction.commit();
        // The stepper is configured after the commit is queued, and it is set up again on each
        // refresh.
        initEditAddSubView();
    }

    //scroll image to show
    public void displayImg(List<String> listImage, int posture) {
        // Lazily created once; later calls reuse the same viewer and only replace its image list
        // and start position.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.setImgList(listImage);
        pictureDisPlay.display(posture);
    }

    public void setGoodsState(String status, String start, String date, String endTime, String price, int buyNum, String isSale) {
        // Anything other than "1" counts as off sale: the off-sale banner shows, the purchase bar
        // hides, and the presale status is ignored.
        if (isSale.equals("1")) {//在售
            rl_goods_state.setVisibility(View.GONE);
            goods_info_bottom_ll.setVisibility(View.VISIBLE);
        } else {//下架
            rl_goods_state.setVisibility(View.VISIBLE);
            goods_info_bottom_ll.setVisibility(View.GONE);
            return;
        }
        // Status "0" not started, "1" in progress, "2" ended; any other value leaves all three
        // bars as they are.
        if (status.equals("0")) {//预售未开始
            ll_buy_begin.setVisibility(View.VISIBLE);
            ll_buy_begin.setEnabled(false);
            tv_start_time.setText(String.format(getString(R.string.presell_begin), start));
        } else if (status.equals("1")) {//预售中
            ll_buy_ing.setVisibility(View.VISIBLE);
            ll_buy_ing.setEnabled(true);
            tv_end_time.setText(String.format(getString(R.string.presell_ing_left), date, endTime));
            // The total is exact decimal arithmetic on the unit price: price "12.5" with buyNum 3
            // gives 37.5; a non-numeric price throws NumberFormatException.
            tv_pay_money.setText(String.format(getString(R.string.presell_ing_right), "" + BigDecimal.valueOf(Double.parseDouble(price)).multiply(BigDecimal.valueOf(buyNum))));
        } else if (status.equals("2")) {//预售结束
            ll_buy_end.setVisibility(View.VISIBLE);
            ll_buy_end.setEnabled(false);

        }
    }

    //收藏
    public void collect(View view) {
        // Logged-out users go to login; otherwise the current favourite state is fetched first and
        // then toggled.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The callback runs only on a state-1 or state-0 reply; on a network failure
            // checkGoods shows an error and neither deletes nor adds.
            checkGoods(new GoodsInfoActivity.CheckCallback() {
                @Override
                public void check(boolean isCollected) {
                    if (isCollected) {
                        deleteCollection();
                    } else {
                        collectionGodos();
                    }
                }
            });
        }
    }

    public void goIndexActivity(View view) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing IndexActivity forward and closes the screens
        // above it, and finish also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, IndexActivity.class);
        startActivity(intent);
        finish();
    }

    public void goCarActivity(View view) {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, CarActivity.class));
        }
    }

    //设置IM信息
    public void setIMGoodsInfo(PreDetailBean.GoodsCommonInfoBean bean, String storeId, String price) {
        // Stores the store id that contactWithService needs and builds the goods card that
        // getUserInfo attaches to the chat.
        shop_id = storeId;

        imGoodsInfoBean = new ImGoodsInfoBean();
        imGoodsInfoBean.setGoods_name(StringUtil.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name());
        // A missing goods_banner gives an empty image; a present one must hold at least one entry
        // or get(0) throws.
        imGoodsInfoBean.setGoods_image(bean.getGoods_banner() == null || StringUtil.isEmpty(bean.getGoods_banner().get(0)) ? "" : bean.getGoods_banner().get(0));
        imGoodsInfoBean.setType("100");
        imGoodsInfoBean.setGoods_price(StringUtil.isEmpty(price) ? "" : price);
        imGoodsInfoBean.setGoods_descp("");
    }

    //跳到客户界面
    public void contactWithService(View view) {
        if (UserSession.isLoggedIn()) {
            if (UserSession.isImLoggedIn()) {
                // Without goods info or a shop id from setIMGoodsInfo there is nothing to open, so
                // the tap is ignored.
                if (imGoodsInfoBean == null || StringUtil.isEmpty(shop_id)) return;

                getUserInfo(shop_id, GoodsPresellActivity.this);
            } else {
                // This only starts the chat login; the user has to tap again once it is done to
                // open the chat.
                LoginBusiness.loginIM();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void getUserInfo(final String shop_id, Context context) {
        // Posts the user token, plus the shop id when present, to look up the shop's chat identity
        // before the chat screen opens.
        String url = ApiEndpoints.timUserInfoUrl;
        final Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        if (!StringUtil.isEmpty(shop_id)) {
            map.put("shop_id", shop_id);
        }

        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();

                Gson2Java gson = Gson2Java.getInstance();
                ImUserInfoBean imUserInfoBean = gson.get(response, ImUserInfoBean.class);
                ImUserInfoBean.DataBean dataBean = imUserInfoBean.getData();
                // A reply with no data leaves the user on this screen with no message.
                if (dataBean == null) return;
                Intent intent = new Intent(GoodsPresellActivity.this, ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("identify", dataBean.getUid());
                bundle.putSerializable("type", TIMConversationType.C2C);
                bundle.putString("faceUrl", dataBean.getFace_url());
                bundle.putInt("fromType", 1);
                bundle.putSerializable("goodsInfo", imGoodsInfoBean);
                bundle.putString("shopName", dataBean.getNickname());
                bundle.putString("shop_id", shop_id);
                intent.putExtra("bundle", bundle);
                // The conversation's name, avatar and shop id are saved before ChatActivity
                // starts, so the chat can show them.
                ConversationUtil.saveTimMsg(dataBean.getUid(), dataBean.getNickname(), dataBean.getFace_url(), shop_id);
                startActivity(intent);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }


    private void deleteCollection() {
        // The favourite id is commonid when set, else fid, else an empty string.
        String fids = "";
        if (!TextUtils.isEmpty(commonid)) {
            fids = commonid;
        } else if (!TextUtils.isEmpty(fid)) {
            fids = fid;
        }

        String url = ApiEndpoints.favoriteDelUrl;
        Map<String, String> map = new HashMap<>();
        map.put("fids", fids);
        map.put("user_token", UserSession.accessToken);
        map.put("fav_type", "goods");

        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                // The checkbox changes only after the server confirms; on a state-0 reply or a
                // failure it goes back to checked, since the goods is still a favourite.
                likeCb.setChecked(false);
                Toaster.show(BaseApplication.getContext(), getString(R.string.cancel_collection_success), Toast.LENGTH_SHORT);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                likeCb.setChecked(true);
                stateOToast(response);
            }

            @Override
            public void failure(String error) {
                dismiss();
                likeCb.setChecked(true);
                errorToast(error);
            }
        });
    }

    public void collectionGodos() {
        // With no goods_id nothing is sent; after refreshGoodsInfo clears goods_id, this stays
        // inert until goods_id is set again.
        if (!TextUtils.isEmpty(goods_id)) {
            String url = ApiEndpoints.favoriteProductAddUrl;
            Map<String, String> map = new HashMap<>();
            map.put("gid", String.valueOf(goods_id));
            map.put("user_token", UserSession.accessToken);
            map.put("fav_type", "goods");

            show();
            doPost(url, map, new JsonCallback() {
                @Override
                public void successState1(String response) {
                    dismiss();
                    try {
                        JSONObject object = new JSONObject(response);
                        // A state-1 reply whose "result" is "0" means the goods belongs to the
                        // user, and the checkbox stays unchanged; a body that is not valid JSON is
                        // only logged.
                        if (object.has("result") && TextUtils.equals(object.getString("result"), "0")) {
                            Toaster.show(BaseApplication.getContext(), getString(R.string.you_can_not_collect_your_own_goods), Toast.LENGTH_SHORT);
                        } else {
                            likeCb.setChecked(true);
                            Toaster.show(BaseApplication.getContext(), getString(R.string.collection_success), Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successState0(String response) {
                    dismiss();
                    likeCb.setChecked(false);
                    stateOToast(response);
                }

                @Override
                public void failure(String error) {
                    dismiss();
                    errorToast(error);
                    likeCb.setChecked(false);
                }
            });
        }
    }

    /**
     * Sends nothing when logged out, so the callback is never called; a state-1 reply means
     * already a favourite and state 0 means not.
     */
    public void checkGoods(final GoodsInfoActivity.CheckCallback callback) {
        if (UserSession.isLoggedIn()) {
            String url = ApiEndpoints.favoriteProductCheckUrl;
            Map<String, String> map = new HashMap<>();
            map.put("gid", String.valueOf(goods_id));
            map.put("user_token", UserSession.accessToken);

            doPost(url, map, new JsonCallback() {
                @Override
                public void successState1(String response) {
                    dismiss();
                    // The checkbox is synced with the server state before the callback decides
                    // whether to delete or add.
                    likeCb.setChecked(true);
                    if (callback != null) {
                        callback.check(true);
                    }
                }

                @Override
                public void successState0(String response) {
                    likeCb.setChecked(false);
                    stateOToast(response);
                    if (callback != null) {
                        callback.check(false);
                    }
                }

                @Override
                public void failure(String error) {
                    // On a network failure only the error is shown; the checkbox and callback are
                    // left alone.
                    errorToast(error);
                }
            });
        }
    }

    //预售购买
    public void presellBuy(View view) {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (max_num == 0 || max_num < 1) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.storage_not_enough));
        } else {
            // The purchase itself is done by the first fragment, which holds the count that
            // addCallback and subCallback keep in sync.
            firstFragment.buyNow();
        }
    }

    public void getCartTotal() {
        // Logged-out users get no request, so the badges keep their current number.
        if (UserSession.isLoggedIn()) {
            String url = ApiEndpoints.cartTotalUrl;
            Map<String, String> map = new HashMap<>();
            map.put("user_token", UserSession.accessToken);
            map.put("device_sn", UserSession.deviceSn);
            map.put("uuid", UserSession.uuid);
            map.put("unionid", UserSession.unionId);
            show();
            doPost(url, map, new JsonCallback() {
                @Override
                public void successState1(String response) {
                    dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String data = jsonObject.getString("data");
                        // The "data" string must be an integer; Integer.parseInt throws
                        // NumberFormatException otherwise, and only JSONException is caught here.
                        cartProductSum = Integer.parseInt(data);
                        setCarFlagNum(cartProductSum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successState0(String response) {
                    stateOToast(response);
                    dismiss();
                }

                @Override
                public void failure(String error) {
                    errorToast(error);
                    dismiss();
                }
            });
        }
    }

    public void setCarFlagNum(int num) {
        // The same count goes to both title bars' cart icons so they match whichever title is
        // showing.
        firstImageMessageView.setNumText(num);
        secondImageMessageView.setNumText(num);
    }

    //分享
    public void share(View view) {
        // Share runs only after the storage permission check succeeds; when it is refused, failure
        // does nothing.
        checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    // The share helper is built on the first share of each loaded goods, with the
                    // title, link and images as they are at that moment; later shares reuse it.
                    // firstFragment.urls must have at least one entry.
                    if (shareutils == null) {
                        shareutils = new ShareUtils(new ShareUtils.Helper()
                                .setWxAppId("YOUR_WECHAT_APP_ID")
                                .setTitle(firstFragment.title)
                                .setDescription(ShareDescription)
                                .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.shop.example" : shareUrl)
                                .setQqAppId("YOUR_QQ_APP_ID")
                                .setImageUrl(checkURL(firstFragment.urls.get(0)))
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                .setImageUrls((ArrayList) getListURL(firstFragment.urls))
                        ) {
                            @Override
                            public void copLink() {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText(shareUrl);
                                Toaster.show(BaseApplication.getContext(), "复制成功");
                            }
                        };
                    }
                    shareutils.showShare(GoodsPresellActivity.this);
                } else {
                    startActivity(new Intent(GoodsPresellActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    /**
     * An empty or null input gives "", and a path without "http" is treated as relative and gets
     * the image base URL in front: "goods/a.jpg" becomes imageBaseUrl + "goods/a.jpg".
     */
    public String checkURL(String str) {
        String url = "";
        if (!TextUtils.isEmpty(str)) {
            url = str;
            if (!url.contains("http")) {
                url = BaseApplication.imageBaseUrl + url;
            }
        }
        return url;
    }

    /**
     * Each entry goes through checkURL, and the loop stops early once the list holds four entries:
     * for six input URLs the first four are returned.
     */
    public List<String> getListURL(List<String> urls) {
        ArrayList<String> tempUrls = new ArrayList<>();
        try {
            if (urls != null && urls.size() > 0) {
                for (String temp : urls) {
                    String newurl = checkURL(temp);
                    tempUrls.add(newurl);
                    if (tempUrls.size() > 3) {
                        return tempUrls;
                    }
                }
            } else {
                // A null or empty input gives null, not an empty list.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempUrls;
    }

    public void sevensDaysBackClick(View view) {
        // The popup window is reused, but a new content layout is inflated and wired on every tap.
        if (popWindow == null) {
            popWindow = new PopWindow(this);
        }

        // Tapping the backdrop or the back button closes the popup; the content area gets the
        // activity as its own click listener.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.seven_days_back, null);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.close();
            }
        });
        layout.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.close();
            }
        });
        layout.findViewById(R.id.root_content).setOnClickListener(this);
        TextView text = (TextView) layout.findViewById(R.id.content_tv);

        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Two asset texts are used: the self-run goods policy or the public one, chosen by
        // isSelffSupportGoods.
        if (isSelffSupportGoods) {
            sb.append(read("doc/seven_days_back_ouer.text"));
        } else {
            sb.append(read("doc/seven_days_back_public.text"));
        }
        // The asset text is HTML, so Html.fromHtml turns its tags into styled text.
        text.setText(Html.fromHtml(sb.toString()));
        popWindow.showContent(layout);
    }

    /**
     * Reads a text file from the app assets; on an IOException it logs the error and returns "",
     * and the stream is closed in every case.
     */
    public String read(String fileName) {
        InputStream in = null;
        try {
            in = getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String temp;
            StringBuilder sb = new StringBuilder();
            while ((temp = reader.readLine()) != null) {
                // Lines are joined with no separator because readLine drops the line breaks; the
                // HTML markup gives the layout instead.
                sb.append(temp);
            }
            return sb.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return "";
    }


    /**
     * The fields reset here are the per-goods state; initLayout then replaces both fragments with
     * new ones for the given commonid.
     */
    public void refreshGoodsInfo(String commonid) {
        goods_id = "";
        this.commonid = commonid;
        is_distributor = 0;
        fid = "";
        // Clearing the share helper makes the next share rebuild it with the new goods' title and
        // images.
        shareutils = null;
        isRefresh = true;
        initGoodsInfo();
        // initGoodsInfo sets both badges to 0, so the last known cart count is put back right
        // after.
        setCarFlagNum(cartProductSum);
    }

    /**
     * Makes the first page's scroll view take focus before its children and scrolls it to the top,
     * so a child cannot pull the view away from the top.
     */
    public void initContainerPosition() {
        goodsFirstContainer.setFocusable(true);
        goodsFirstContainer.setFocusableInTouchMode(true);
        goodsFirstContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        goodsFirstContainer.scrollTo(0, 0);
    }

    @Override
    public void back(View view) {
        super.back(view);
        // When this is the only activity on the stack, the home screen is started first so going
        // back does not leave the app.
        if (ActivityStackManager.getInstance().stackSize() == 1) {
            Intent intent = new Intent(this, IndexActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key follows the same rule as the title back button: open the home
            // screen if this is the last activity, then finish.
            if (ActivityStackManager.getInstance().stackSize() == 1) {
                Intent intent = new Intent(this, IndexActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void addCallback(long currNum) {
        long newNum = 1L + currNum;
        // The stepper's current count is passed on as is and narrowed to int for the fragment.
        firstFragment.setBuyNum((int) currNum);
    }

    @Override
    public void subCallback(long currNum) {
        long newNum = currNum - 1L;
        firstFragment.setBuyNum((int) currNum);
    }
}
