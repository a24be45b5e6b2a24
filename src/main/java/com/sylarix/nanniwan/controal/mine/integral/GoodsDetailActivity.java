/*
 * Runs a points-store goods detail screen with two fragments, one per page of a two-page scroll
 * container: the first shows the goods itself, the second the HTML description passed to
 * setWebData. The activity owns the bottom purchase bar, the fading title bars, sharing, the
 * customer-service chat link, the return-policy popup and the cart count. initTitle reads goods_id
 * and goods_commonid from the intent, onInit builds the fragments with those ids, and onResume
 * fetches the cart total each time. Public setters such as setBottomData, setIMGoodsInfo,
 * setStoreId and setWebData take data loaded elsewhere, while the buy, cart and share handlers
 * call into firstFragment or read its title and image list. Most user actions open LoginActivity
 * instead when UserSession reports no login.
 */
package com.sylarix.nanniwan.controal.mine.integral;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.mine.integral.GoodsDetailBean;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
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
import com.sylarix.nanniwan.widget.MyScrollContainer;
import com.sylarix.nanniwan.widget.PopWindow;
import com.tencent.imsdk.TIMConversationType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 积分商品详情
 */
public class GoodsDetailActivity extends BaseAuthorityActivity {


    /**
     * Cart item count, parsed from the data field of the getCartTotal reply and passed to
     * setCarFlagNum.
     */
    public int cartProductSum;
    /**
     * Two-page container; the listener set in initGoodsInfo uses its page changes and scroll
     * fractions to switch and fade the title bars.
     */
    @BindView(id = R.id.svc_goods)
    MyScrollContainer container;
    /**
     * Title bar of the first page: the only title shown on page 0, and it fades back in when the
     * second page is scrolled past fraction 1.
     */
    @BindView(id = R.id.first_title)
    private RelativeLayout firstTitle;
    /**
     * Title bar of the second page: the only title shown on page 1, with its alpha following the
     * scroll fraction between the pages.
     */
    @BindView(id = R.id.second_title)
    private RelativeLayout secondTitle;
    /**
     * Scroll view of the first page; initContainerPosition returns it to the top.
     */
    @BindView(id = R.id.goods_first_container)
    ScrollView goodsFirstContainer;

    /**
     * Label on the points button; setBottomData switches it between the points-shopping text and
     * the sold-out text.
     */
    @BindView(id = R.id.integral_tv)
    TextView integralTv;
    /**
     * Cash total on the original-price button: the count times pro_goods_price, after the currency
     * sign.
     */
    @BindView(id = R.id.oldbuy_tv)
    TextView oldbuyTv;
    /**
     * Points total: points only when goods_price is "0.00", otherwise cash plus points, with both
     * multiplied by the count.
     */
    @BindView(id = R.id.integral_buy_tv)
    TextView integralBuyTv;
    /**
     * Points-purchase button; it is greyed and disabled when points fall short or goods_storage is
     * "0", and widgetClick sends its clicks to integralBuy.
     */
    @BindView(id = R.id.integral_buy_ll)
    LinearLayout integralBuyLl;
    /**
     * Original-price button; it is enabled only while pro_goods_storage is above zero, and
     * widgetClick sends its clicks to originalBuy.
     */
    @BindView(id = R.id.original_buy_ll)
    LinearLayout originalBuyLl;

    /**
     * Created anew on every initLayout call; the purchase, cart and share handlers all use the
     * current instance.
     */
    private GoodsFirstFragment firstFragment;
    /**
     * Receives the HTML from setWebData, so it must exist before that setter is called.
     */
    private GoodsSecondFragment secondFragment;
    /**
     * Taken from the intent, cleared to an empty string by refreshGoodsInfo, and passed to both
     * fragments in their bundle.
     */
    protected String goods_id;
    /**
     * Null when the intent carries no goods_commonid or carries 0; otherwise the decimal text of
     * that int.
     */
    protected String commonid;
    protected String fid;
    /**
     * Sharing user's id; the two-argument setGoods_id uses it to build shareUrl.
     */
    private String uid;

    private ShareUtils shareutils;
    /**
     * Created once and reused; each popup call inflates a fresh layout into it.
     */
    private PopWindow popWindow;
    private LinearLayout windowLayout;
    private PictureDisPlay pictureDisPlay;
    /**
     * Goods card sent to the chat screen; contactWithService does nothing until setIMGoodsInfo has
     * filled it.
     */
    private ImGoodsInfoBean imGoodsInfoBean;
    /**
     * Store id sent as shop_id when the shop's chat identity is requested.
     */
    private String shop_id;
    private String webData;
    /**
     * GoShop acts only when this is non-empty.
     */
    private String storeId = null;
    /**
     * A value of 0 builds share links without SHARE_URL_END, and any other value appends it;
     * refreshGoodsInfo resets it to 0.
     */
    protected int is_distributor = 0;
    /**
     * Chooses which asset text the return-policy popup shows.
     */
    protected boolean isSelffSupportGoods = false;
    /**
     * Link used for sharing and for copy-link; the share falls back to the site home page when it
     * is empty.
     */
    private String shareUrl;
    /**
     * Share links are this prefix, then the goods id, then "&share_uid=" and the uid, with
     * SHARE_URL_END added for distributors.
     */
    private static final String SHARE_URL_HEAD = "http://wechat.shop.example/index.php?c=distributor&a=goods_details&id=";
    private static final String SHARE_URL_END = "&tag=fx";
    private String ShareDescription = "优选商城平台为您开放了专属优惠价，快去看看吧！";
    /**
     * Set by refreshGoodsInfo so that the next initLayout replaces the fragments instead of adding
     * them; initLayout clears it again.
     */
    private boolean isRefresh = false;

    @Override
    public void setRootView() {
        super.setRootView();
        // The layout must contain goods_info_first_container and goods_info_second_container,
        // which initLayout fills.
        setContentView(R.layout.activity_integral_good_detail);
    }

    public void setShareUrl(String url) {
        shareUrl = url;
    }

    /**
     * Stores both ids and rebuilds shareUrl only when neither is empty, otherwise shareUrl keeps
     * its old value. For example, goods "12" and uid "7" with is_distributor 0 give the prefix
     * followed by "12&share_uid=7"; a non-zero is_distributor also appends "&tag=fx".
     */
    public void setGoods_id(String goods_id, String uid) {
        this.goods_id = goods_id;
        this.uid = uid;
        if (!StringUtil.isEmpty(goods_id) && !StringUtil.isEmpty(uid)) {
            if (is_distributor == 0) {
                shareUrl = SHARE_URL_HEAD + goods_id + "&share_uid=" + uid;
            } else {
                shareUrl = SHARE_URL_HEAD + goods_id + "&share_uid=" + uid + SHARE_URL_END;
            }
        }
    }

    /**
     * Unlike the two-argument form, this leaves shareUrl untouched.
     */
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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
     * secondFragment is dereferenced at once, so this may only be called after initLayout has
     * created it.
     */
    public void setWebData(String webData) {
        this.webData = webData;
        secondFragment.init(webData);
    }

    @Override
    public void initTitle() {
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        // The points goods rows hand goods_commonid over as an int.
        int common = intent.getIntExtra("goods_commonid", 0);
        // A missing extra yields the default 0, which becomes null rather than "0"; for example,
        // 345 becomes "345".
        commonid = common == 0 ? null : String.valueOf(common);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the cart count is fetched again each time
        // the screen comes back.
        getCartTotal();
    }

    @Override
    public void onInit() {
        super.onInit();
        initlistener();
        // Builds and attaches both fragments from goods_id and commonid, then sets the
        // title-fading page listener.
        initGoodsInfo();


    }

    private void initlistener() {
        // All four views report to this activity, but widgetClick acts only on the original_buy_ll
        // and integral_buy_ll ids.
        oldbuyTv.setOnClickListener(this);
        integralBuyTv.setOnClickListener(this);
        integralBuyLl.setOnClickListener(this);
        originalBuyLl.setOnClickListener(this);
    }

    /**
     * Recomputes the bottom bar for the chosen variant and count. For example, with count 3,
     * pro_goods_price "19.90", goods_price "0.00" and points "100", the cash label shows 3 × 19.90
     * and the points label shows 300 plus the points suffix. The numeric fields must hold plain
     * numbers, because parseInt and parseDouble throw NumberFormatException on other text.
     */
    public void setBottomData(GoodsDetailBean data, GoodsDetailBean.DataBean.GoodsInfoBean selectGoodsInfoBean, EditAddSubView editaddsubview, TextView tvKucun) {
        int currentCount = (int) editaddsubview.getCurrentCount();
        // With no variant chosen, the bar keeps its previous content.
        if (selectGoodsInfoBean == null || editaddsubview == null) {
            return;
        }
        oldbuyTv.setText(getString(R.string.renminbi) + StringUtil.doubleToString(currentCount * Double.parseDouble(selectGoodsInfoBean.getPro_goods_price())));
        // The original-price button follows pro_goods_storage, while the points button below
        // follows goods_storage, so the two stocks are checked separately.
        if (Integer.parseInt(selectGoodsInfoBean.getPro_goods_storage()) > 0) {
            originalBuyLl.setEnabled(true);
        } else {
            originalBuyLl.setEnabled(false);
            // The toast appears on every recompute while that stock is empty.
            Toaster.show(getApplicationContext(), "库存不足");
        }
        // This is an exact string match, so a goods_price of "0" or "0.0" takes the
        // cash-plus-points branch.
        if ("0.00".equals(selectGoodsInfoBean.getGoods_price()))
            integralBuyTv.setText(Integer.parseInt(selectGoodsInfoBean.getPoints()) * currentCount + getString(R.string.integraly));
        else
            integralBuyTv.setText(
                    getString(R.string.renminbi) + StringUtil.doubleToString(currentCount * Double.parseDouble(selectGoodsInfoBean.getGoods_price())) +
                            "+" + Integer.parseInt(selectGoodsInfoBean.getPoints()) * currentCount + getString(R.string.integral));

        // The points shortage is checked first, so short points together with goods_storage "0"
        // show the shortage, not sold out. For example, integral_now 250, count 3 and points 100
        // give 250 < 300, which disables the button and shows 250 as the remaining points.
        if (Integer.parseInt(data.getData().getIntegral_now()) < currentCount * Integer.parseInt(selectGoodsInfoBean.getPoints())) {
            integralBuyLl.setBackgroundResource(R.color.color_cccccc);
            integralTv.setText(getString(R.string.integral_shopping));
            integralBuyLl.setEnabled(false);
            tvKucun.setVisibility(View.VISIBLE);
            tvKucun.setText(getString(R.string.integral_not_enough) + data.getData().getIntegral_now());
        } else if ("0".equals(selectGoodsInfoBean.getGoods_storage())) {
            integralBuyLl.setBackgroundResource(R.color.color_cccccc);
            integralTv.setText(getString(R.string.group_over));
            integralBuyLl.setEnabled(false);
            tvKucun.setVisibility(View.GONE);
        } else {
            integralBuyLl.setBackgroundResource(R.color.color_e02e24);
            integralTv.setText(getString(R.string.integral_shopping));
            tvKucun.setVisibility(View.GONE);
            integralBuyLl.setEnabled(true);
        }
    }

    /**
     * Called from onInit and again by refreshGoodsInfo; each call builds new fragments and
     * installs a new page listener.
     */
    private void initGoodsInfo() {
        initLayout();
        container.setPageChangeListener(new MyScrollContainer.PageChangeListener() {
            @Override
            public void pageChange(int whichIndex) {
                // Once a page settles, only its own title is shown, at full opacity.
                switch (whichIndex) {
                    case 0:
                        firstTitle.setVisibility(View.VISIBLE);
                        secondTitle.setVisibility(View.GONE);
                        firstTitle.setAlpha(1);
                        break;
                    case 1:
                        firstTitle.setVisibility(View.GONE);
                        secondTitle.setVisibility(View.VISIBLE);
                        secondTitle.setAlpha(1);
                        break;
                }
            }

            @Override
            public void firstPageScrollChange(double fraction) {
                secondTitle.setVisibility(View.VISIBLE);
                firstTitle.setVisibility(View.VISIBLE);
                secondTitle.setAlpha(0);
                firstTitle.getBackground().setAlpha(0);
                if (fraction > 1) {
                    secondTitle.setAlpha((float) fraction - 1);
                }
            }

            @Override
            public void secondPageScrollChange(double fraction) {
                secondTitle.setVisibility(View.VISIBLE);
                firstTitle.setVisibility(View.VISIBLE);
                firstTitle.setAlpha(0);
                secondTitle.setAlpha(1 - (float) fraction);
                if (fraction > 1) {
                    firstTitle.setAlpha((float) fraction - 1);
                }
            }
        });
    }

    /**
     * Both fragments get the same bundle with goods_id and goods_commonid. The first build adds
     * them to the two containers; after refreshGoodsInfo the build replaces them, so the old
     * fragments are removed instead of stacked under the new ones.
     */
    private void initLayout() {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        firstFragment = new GoodsFirstFragment();
        secondFragment = new GoodsSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goods_id);
        bundle.putString("goods_commonid", commonid);
        firstFragment.setArgsNotFirst(bundle);
        secondFragment.setArgsNotFirst(bundle);
        if (isRefresh) {
            isRefresh = false;
            trans.replace(
                    R.id.goods_info_first_container, firstFragment);
            // The new first fragment is marked as a refresh before the transaction is committed.
            firstFragment.setRefresh();
            trans.replace(
                    R.id.goods_info_second_container, secondFragment);
        } else {
            trans.add(
                    R.id.goods_info_first_container, firstFragment);
            trans.add(
                    R.id.goods_info_second_container, secondFragment);
        }

        // commit only schedules the transaction, so the fragments attach on a later main-thread
        // pass, not before this method returns.
        trans.commit();

    }

    /**
     * Shows the given images starting at index, reusing one viewer for every call.
     */
    public void displayImg(List<String> uirs, int index) {
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.setImgList(uirs);
        pictureDisPlay.display(index);
    }


    /**
     * 返回主页
     */
    public void goIndexActivity(View view) {

        Intent intent = new Intent();
        // CLEAR_TOP brings an existing IndexActivity forward and closes the activities above it;
        // this screen finishes in either case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, IndexActivity.class);
        startActivity(intent);

        finish();
    }

    public void GoShop(View searchcommodity) {

        if (!TextUtils.isEmpty(storeId)) {
            Intent intent = new Intent(this, ShopActivity.class);
            intent.putExtra("store_id", storeId);
            startActivity(intent);
        }
    }

    /**
     * Builds the chat goods card from the first image and from the variant at currentIndex. Its
     * price reads pro price + "或" + points when goods_price is "0.00", otherwise pro price + "或¥"
     * + cash + "+" + points. goods_img must not be empty and currentIndex must be inside
     * goods_info, or get throws.
     */
    public void setIMGoodsInfo(GoodsDetailBean.DataBean dataBean, int currentIndex) {
        //点击联系客服的数据
        shop_id = dataBean.getStore_id();
        //1.构建商品数据
        imGoodsInfoBean = new ImGoodsInfoBean();
        String name = dataBean.getGoods_name();
        String goodsName = StringUtil.isEmpty(name) ? "" : name;
        imGoodsInfoBean.setGoods_name(goodsName);
        String imageUrl = dataBean.getGoods_img().get(0);
        imGoodsInfoBean.setGoods_image(imageUrl);
        imGoodsInfoBean.setType("100");
        GoodsDetailBean.DataBean.GoodsInfoBean goodsInfoBean = dataBean.getGoods_info().get(currentIndex);
        //设置价格
        if ("0.00".equals(goodsInfoBean.getGoods_price()))
            imGoodsInfoBean.setGoods_price(goodsInfoBean.getPro_goods_price() + "或" + goodsInfoBean.getPoints() + getString(R.string.integraly));
        else
            imGoodsInfoBean.setGoods_price(
                    goodsInfoBean.getPro_goods_price() + "或¥" + goodsInfoBean.getGoods_price() +
                            "+" + goodsInfoBean.getPoints() + getString(R.string.integraly));
        //设置描述
        imGoodsInfoBean.setGoods_descp("");

    }

    /**
     * 联系客服
     */
    public void contactWithService(View view) {
        // Three gates in order: app login (otherwise LoginActivity opens), chat-service login
        // (otherwise only loginIM starts and this tap ends), then both a goods card and a shop id
        // must be present, otherwise nothing happens.
        if (UserSession.isLoggedIn()) {
            if (UserSession.isImLoggedIn()) {
                if (imGoodsInfoBean != null) {
                    if (!StringUtil.isEmpty(shop_id))
                        getUserInfo(shop_id, this);

                }
            } else {
                LoginBusiness.loginIM();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Requests the shop's chat identity. On success it saves the conversation through
     * ConversationUtil and then opens ChatActivity for a one-to-one conversation with the shop's
     * uid, face, nickname and the goods card. A reply whose data is null only closes the progress
     * display.
     */
    private void getUserInfo(String shop_id, Context context) {
        String url = ApiEndpoints.timUserInfoUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        if (!StringUtil.isEmpty(shop_id))
            params.put("shop_id", shop_id);
        // Each callback branch calls dismiss to pair with this show.
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                ImUserInfoBean imUserInfoBean = Gson2Java.getInstance().get(json, ImUserInfoBean.class);
                ImUserInfoBean.DataBean data = imUserInfoBean.getData();
                if (data != null) {
                    Intent i = new Intent(GoodsDetailActivity.this, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("identify", data.getUid());
                    bundle.putSerializable("type", TIMConversationType.C2C);
                    bundle.putString("faceUrl", data.getFace_url());
                    bundle.putInt("fromType", 1);
                    bundle.putSerializable("goodsInfo", imGoodsInfoBean);
                    bundle.putString("shopName", data.getNickname());
                    bundle.putString("shop_id", shop_id);
                    i.putExtra("bundle", bundle);
                    ConversationUtil.saveTimMsg(data.getUid(), data.getNickname(), data.getFace_url(), shop_id);
                    startActivity(i);
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String json) {
                dismiss();
                errorToast(json);
            }

        });


    }

    /**
     * Same login gate as the other purchase paths; the first fragment does the actual work.
     */
    public void addToCar(View view) {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            firstFragment.addToCar();
        }
    }

    public void buyNow(View view) {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            firstFragment.buyNow();
        }
    }

    /**
     * Sends the request only when logged in, with token, device serial, uuid and union id. The
     * reply's data field is parsed as an int, so "5" sets cartProductSum to 5.
     */
    public void getCartTotal() {
        if (UserSession.isLoggedIn()) {
            String url = ApiEndpoints.cartTotalUrl;
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_token", UserSession.accessToken);
            params.put("device_sn", UserSession.deviceSn);
            params.put("uuid", UserSession.uuid);
            params.put("unionid", UserSession.unionId);

            show();
            doPost(url, params, new JsonCallback() {

                @Override
                public void successState1(String json) {
                    dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String data = jsonObject.getString("data");

                        cartProductSum = Integer.parseInt(data);
                        setCarFlagNum(cartProductSum);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void successState0(String json) {
                    stateOToast(json);
                    dismiss();
                }

                @Override
                public void failure(String json) {
                    errorToast(json);
                    dismiss();
                }
            });
        }
    }

    public void setCarFlagNum(int sum) {

    }

    /**
     * Runs only after the storage permission check passes; a refusal does nothing. firstFragment
     * must already have a title and a non-empty urls list, because urls.get(0) becomes the share
     * image.
     */
    public void share(View v) {
        checkpremission(MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    // The helper is built only once, so later shares reuse the title, link and
                    // images from the first successful share.
                    if (shareutils == null) {
                        shareutils = new ShareUtils(new ShareUtils.Helper()
                                .setWxAppId("YOUR_WX_APP_ID")
                                .setTitle(firstFragment.title)
                                .setDescription(ShareDescription)
                                .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.shop.example" : shareUrl)
                                .setQqAppId("YOUR_QQ_APP_ID")
                                .setImageUrl(checkURL(firstFragment.urls.get(0)))
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                .setImageUrls((ArrayList<String>) getListURL(firstFragment.urls))
                        ) {
                            @Override
                            public void copLink() {
                                // Copies shareUrl as it is at tap time, which can differ from the
                                // link that was built into the helper.
                                ClipboardManager clipboardManager = (ClipboardManager) GoodsDetailActivity.this
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                //string 数据类型
                                String string = shareUrl;
                                clipboardManager.setText(string);
                                Toaster.show(BaseApplication.getAppContext(), "复制成功");
                            }
                        };
                    }
                    shareutils.showShare(GoodsDetailActivity.this);
                } else {
                    GoodsDetailActivity.this.
                            startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void failure() {

            }
        });

    }

    /**
     * Empty or null input gives "". Text that contains no "http" gets BaseApplication.imageBaseUrl
     * put in front, so "/img/a.jpg" becomes base + "/img/a.jpg". Text containing "http" anywhere
     * is returned unchanged.
     */
    public String checkURL(String url) {
        String returnUrl = "";
        if (TextUtils.isEmpty(url)) {
            returnUrl = "";
        } else if (!url.contains("http")) {
            returnUrl = BaseApplication.imageBaseUrl + url;
        } else {
            returnUrl = url;
        }
        return returnUrl;
    }

    /**
     * Passes each URL through checkURL and returns null, not an empty list, for null or empty
     * input.
     */
    public List<String> getListURL(List<String> urls) {
        List<String> result = new ArrayList<>();
        try {
            if (null != urls && urls.size() > 0) {
                for (String url : urls) {
                    result.add(checkURL(url));
                    // The check runs after adding, so the loop stops at four entries; six inputs
                    // give the first four.
                    if (result.size() > 3) {
                        break;
                    }
                }
            } else {
                result = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 弹出七天退货说明
     */
    public void sevensDaysBackClick(View view) {
        if (popWindow == null) {
            popWindow = new PopWindow(this);
        }
        ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.seven_days_back, null);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        layout.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        // The content view gets its own click listener, so a tap on it is consumed there and does
        // not reach the outer layout's dismiss; widgetClick has no case for it.
        layout.findViewById(R.id.root_content).setOnClickListener(this);
        TextView tv = (TextView) layout.findViewById(R.id.content_tv);
        // Self-run goods load one asset text and other goods another; read returns "" on failure,
        // which leaves the popup text empty.
        String content = isSelffSupportGoods ? read("doc/seven_days_back_ouer.text") : read("doc/seven_days_back_public.text");
        tv.setText(Html.fromHtml(content + ""));

        popWindow.show(layout);
    }

    /**
     * Joins the asset's lines with no separator, so line breaks vanish; the caller renders the
     * result as HTML. On an IOException it returns the empty string it started with.
     */
    public String read(String fileName) {
        String s = "";
        InputStream is = null;
        try {
            is = getAssets().open(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String lines = null;
            while ((lines = bufferedReader.readLine()) != null) {
                sb.append(lines);
            }
            String json = sb.toString();
            s = json;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }


    /**
     * Switches the screen to another goods by common id: clears goods_id and fid, resets the
     * distributor flag, and rebuilds through initGoodsInfo with isRefresh set so that the
     * fragments are replaced.
     */
    public void refreshGoodsInfo(String commonid) {
        this.goods_id = "";
        this.commonid = commonid;
        this.is_distributor = 0;
        this.fid = "";
        isRefresh = true;
        initGoodsInfo();
    }

    public void initContainerPosition() {
        goodsFirstContainer.setFocusable(true);
        goodsFirstContainer.setFocusableInTouchMode(true);
        // The scroll view takes focus before its children, so no focused child scrolls it away
        // from the top that scrollTo sets.
        goodsFirstContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        goodsFirstContainer.scrollTo(0, 0);
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.original_buy_ll:
                originalBuy();
                break;
            case R.id.integral_buy_ll://积分购买
                integralBuy();
                break;
        }

    }

    /**
     * Original-price purchase uses the fragment's add-to-cart path, while points purchase uses its
     * buyNow.
     */
    public void originalBuy() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            firstFragment.startAddToCar(true);
        }
    }

    public void integralBuy() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            firstFragment.buyNow();
        }
    }

    @Override
    public void back(View v) {
        super.back(v);
        // When this is the only activity in the stack, the home screen opens first, so leaving
        // still lands on a screen.
        if (ActivityStackManager.getInstance().stackSize() == 1) {
            startActivity(new Intent(this, IndexActivity.class));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same home-screen fallback for the hardware back key; finish runs before the event
        // reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ActivityStackManager.getInstance().stackSize() == 1) {
                startActivity(new Intent(this, IndexActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface CheckCallback {
        void check(boolean isSeven);
    }
}
