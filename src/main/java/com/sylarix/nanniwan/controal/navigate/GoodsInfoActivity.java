/*
 * Runs a product-detail screen built from two fragments stacked in a two-page scroll container,
 * swapping and fading two title bars as the user scrolls between pages. Public setters receive
 * goods details (ids, share link, level, web content, price layout, chat card), and the activity
 * uses them for sharing, favourites, shop and chat navigation, and the cart. Each network action
 * posts through doPost with the session token and updates views in success, state-0 or failure
 * callbacks, usually behind a loading dialog. Actions that need an account send signed-out users
 * to the login screen instead. refreshGoodsInfo reloads the screen for another commonid by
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
import android.widget.ImageView;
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
import com.sylarix.nanniwan.bean.navigate.GoodsInfoNewBean;
import com.sylarix.nanniwan.controal.car.CarActivity;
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
import com.sylarix.nanniwan.widget.ImageMessageView;
import com.sylarix.nanniwan.widget.MyScrollContainer;
import com.sylarix.nanniwan.widget.PopWindow;
import com.tencent.imsdk.TIMConversationType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 商品详情
 */
public class GoodsInfoActivity extends BaseAuthorityActivity {

    /**
     * Base of the share link; setGoods_id appends the goods id and the sharing user's id, and
     * SHARE_URL_END for distributor entries.
     */
    private static final String SHARE_URL_HEAD = "http://wechat.shop.example/index.php?c=distributor&a=goods_details&id=";
    private static final String SHARE_URL_END = "&tag=fx";

    /**
     * Two-page container whose page listener drives which title bar is shown and how opaque it is.
     */
    @BindView(id = R.id.svc_goods)
    MyScrollContainer container;
    @BindView(id = R.id.first_title)
    private RelativeLayout firstTitle;
    @BindView(id = R.id.second_title)
    private RelativeLayout secondTitle;

    @BindView(id = R.id.first_car_num_imv)
    private ImageMessageView firstImageMessageView;
    @BindView(id = R.id.second_car_num_imv)
    private ImageMessageView secondImageMessageView;
    @BindView(id = R.id.rl_car)
    private RelativeLayout rl_car;
    @BindView(id = R.id.rl_goods_state)
    private RelativeLayout rl_goods_state;
    @BindView(id = R.id.ll_share)
    private LinearLayout ll_share;
    @BindView(id = R.id.tv_car)
    private TextView tv_car;
    @BindView(id = R.id.tv_share_price)
    private TextView tv_share_price;
    @BindView(id = R.id.goods_info_title_index_tv)
    private ImageView goods_info_title_index_tv;
    @BindView(id = R.id.index_icon)
    private ImageView index_icon;
    @BindView(id = R.id.goods_info_bottom_ll)
    private LinearLayout goods_info_bottom_ll;

    // 购物车中商品的数量
    public int cartProductSum;
    private GoodsInfoFirstFragment firstFragment;
    private GoodsInfoSecondFragment secondFragment;


    /**
     * Built by setGoods_id or set directly by setShareUrl; read when the share helper is created
     * and again by copLink.
     */
    private String shareUrl;
    protected String goods_id;
    protected String commonid;
    protected String fid;
    private String storeId = null;
    /**
     * Read from the launch intent and reset to 0 by refreshGoodsInfo; setGoods_id reads it, so it
     * must be set before that call to pick the right link form.
     */
    protected int is_distributor = 0;
    protected boolean isSelffSupportGoods = false;


    private String ShareDescription = "好物汇平台为您开放了专属优惠价，快去看看吧！";

    private String webData;
    private PictureDisPlay pictureDisPlay;
    private PopWindow popWindow;
    private ShareUtils shareutils;
    /**
     * Compared with "1" in shareGoods together with isVipPrice to choose between the share sheet
     * and the share preview screen.
     */
    private String level;
    private boolean isVipPrice;
    private String uid;
    private String goods_name;
    /**
     * Kept from collectGoods so the favourite callbacks can tick or untick the same box.
     */
    private CheckBox likeCb;
    private String shop_id;
    /**
     * Goods card sent to the chat screen; stays null until setIMGoodsInfo runs, which blocks
     * contactWithService from opening a chat.
     */
    private ImGoodsInfoBean imGoodsInfoBean;
    private LinearLayout windowLayout;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * Builds shareUrl only when both ids are non-empty; otherwise the previous link is kept. For
     * example goods_id "12" and uid "7" with is_distributor 1 give SHARE_URL_HEAD +
     * "12&share_uid=7" + SHARE_URL_END.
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
     * Forwards the content to the second fragment, so initLayout must have created secondFragment
     * first.
     */
    public void setWebData(String webData) {
        this.webData = webData;
        secondFragment.init(webData);
    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activtiy_goodsinfo);
    }

    @Override
    public void initTitle() {
        // Reads the launch extras into the fields that initLayout copies into the fragments'
        // argument bundle.
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        commonid = intent.getStringExtra("commonid");
        is_distributor = intent.getIntExtra("is_distributor", 0);
        fid = intent.getStringExtra("fids");
    }

    @Override
    protected void onResume() {
        // Reloads the cart badge every time the screen returns to the foreground, so counts
        // changed elsewhere show up.
        super.onResume();
        // 获取购物车中商品的数量
        getCartTotal();
    }

    @Override
    public void onInit() {
        super.onInit();
        initGoodsInfo();
    }

    /**
     * Also re-run by refreshGoodsInfo, which then puts back the last count. Both badges start at 0
     * until getCartTotal returns a count.
     */
    private void initGoodsInfo() {
        initLayout();
        firstImageMessageView.setNumText(0);
        firstImageMessageView.setImage(R.mipmap.icon_car_black);
        secondImageMessageView.setNumText(0);
        secondImageMessageView.setImage(R.mipmap.icon_car_white);

        // pageChange settles on one title bar; the scroll callbacks show both bars and set their
        // transparency while a drag is in progress.
        container.setPageChangeListener(new MyScrollContainer.PageChangeListener() {
            @Override
            public void pageChange(int pagePosition) {
                // Page 0 shows the first bar and page 1 the second, each at full opacity; other
                // positions change nothing.
                switch (pagePosition) {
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
                }
            }

            @Override
            public void firstPageScrollChange(double rate) {
                // The rate is not used here: the second bar is hidden by full transparency and the
                // first bar's background is cleared while its content stays visible.
                secondTitle.setVisibility(View.VISIBLE);
                firstTitle.setVisibility(View.VISIBLE);
                secondTitle.setAlpha(0f);
                firstTitle.getBackground().setAlpha(0);
            }

            @Override
            public void secondPageScrollChange(double rate) {
                secondTitle.setVisibility(View.VISIBLE);
                firstTitle.setVisibility(View.VISIBLE);
                firstTitle.setAlpha(0f);
                // Fades the second bar out as the rate grows; a rate of 0.25 gives an alpha of
                // 0.75.
                secondTitle.setAlpha(1f - (float) rate);
            }
        });
    }

    private void initLayout() {
        // Creates fresh fragments on each call and hands both the same bundle holding goods_id and
        // commonid.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        firstFragment = new GoodsInfoFirstFragment();
        secondFragment = new GoodsInfoSecondFragment();
        // 只传值一次的参数
        Bundle bd = new Bundle();
        bd.putString("goods_id", goods_id);
        bd.putString("commonid", commonid);
        firstFragment.setArgsNotFirst(bd);
        secondFragment.setArgsNotFirst(bd);
        // On a refresh the new fragments replace the ones already in the containers and the flag
        // is cleared; on first load they are added.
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
    }

    /**
     * Creates the picture viewer once and reuses it, giving it the new list before opening the
     * chosen position.
     */
    public void displayImg(List<String> list, int positon) {
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.setImgList(list);
        pictureDisPlay.display(positon);
    }

    public void setGoodsState(String goodsStatu) {
        // Only the value "2" changes the views, showing the state banner and hiding the bottom
        // bar; other values leave both as they are.
        if (goodsStatu.equals("2")) {//商品下架
            rl_goods_state.setVisibility(View.VISIBLE);
            goods_info_bottom_ll.setVisibility(View.GONE);
        }
    }

    /**
     * The VIP layout is used only when distributor_level is "1" and a price is present. isVipPrice
     * records the choice for shareGoods. A null distributor_level counts as not "1".
     */
    public void setBottomView(String distributor_level, String price) {
        if (!"1".equals(distributor_level) || StringUtil.isEmpty(price)) {
            isVipPrice = false;
            rl_car.setVisibility(View.GONE);
            ll_share.setVisibility(View.GONE);
            tv_car.setVisibility(View.VISIBLE);
            goods_info_title_index_tv.setImageResource(R.mipmap.icon_share_black);
            index_icon.setImageResource(R.mipmap.icon_share_white);
        } else {
            isVipPrice = true;
            tv_car.setVisibility(View.GONE);
            rl_car.setVisibility(View.VISIBLE);
            ll_share.setVisibility(View.VISIBLE);
            // The amount is shown as given, prefixed with the earn label and the yuan sign.
            tv_share_price.setText("赚¥" + price);
            goods_info_title_index_tv.setImageResource(R.mipmap.icon_vip_share_black);
            index_icon.setImageResource(R.mipmap.icon_vip_share_white);
        }
    }

    /**
     * 跳转首页
     *
     * @param view
     */
    public void goIndexActivity(View view) {
        Intent intent = new Intent();
        // With CLEAR_TOP, activities above an existing IndexActivity in the task are removed
        // before it is shown, and this screen finishes too.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, IndexActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 跳转购物车
     *
     * @param view
     */
    public void goCarActivity(View view) {
        // The cart screen receives the self-support flag as "is_our".
        if (!UserSession.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CarActivity.class);
            intent.putExtra("is_our", isSelffSupportGoods);
            startActivity(intent);
        }
    }

    /**
     * Asks the server for the current favourite state first, then removes the favourite if it
     * exists or adds it if not.
     */
    public void collectGoods(final CheckBox likeCb) {
        this.likeCb = likeCb;
        if (!UserSession.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            checkGoods(new CheckCallback() {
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

    private void deleteCollection() {
        // Prefers commonid, then fid; if both are empty the request goes out with an empty fids
        // value.
        String fids = "";
        if (!TextUtils.isEmpty(commonid)) {
            fids = commonid;
        } else if (!TextUtils.isEmpty(fid)) {
            fids = fid;
        }
        String url = ApiEndpoints.favoriteDelUrl;
        Map<String, String> params = new HashMap<>();
        params.put("fids", fids);
        params.put("user_token", UserSession.accessToken);
        params.put("fav_type", "goods");
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // On success the box is unticked; on a state-0 reply or a failure it is ticked
                // again because the goods stay in the favourites.
                likeCb.setChecked(false);
                Toaster.show(BaseApplication.getContext(), getString(R.string.cancel_collection_success), Toast.LENGTH_SHORT);
            }

            @Override
            public void successState0(String result) {
                dismiss();
                likeCb.setChecked(true);
                // 失败参数
                stateOToast(result);
            }

            @Override
            public void failure(String result) {
                dismiss();
                likeCb.setChecked(true);
                errorToast(result);
            }
        });
    }

    public void collectionGodos() {
        // Nothing is sent, and the box is not changed, when goods_id is empty.
        if (!TextUtils.isEmpty(goods_id)) {
            String url = ApiEndpoints.favoriteProductAddUrl;
            Map<String, String> params = new HashMap<>();
            params.put("gid", String.valueOf(goods_id));
            params.put("user_token", UserSession.accessToken);
            params.put("fav_type", "goods");
            show();
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String result) {
                    dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A "result" of "0" means the goods belong to this user: a toast is shown
                        // and the box is left as it was.
                        if (jsonObject.has("result")) {
                            String resultTag = jsonObject.getString("result");
                            if (TextUtils.equals(resultTag, "0")) {
                                Toaster.show(BaseApplication.getContext(), getString(R.string.you_can_not_collect_your_own_goods), Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                        likeCb.setChecked(true);
                        Toaster.show(BaseApplication.getContext(), getString(R.string.collection_success), Toast.LENGTH_SHORT);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successState0(String result) {
                    dismiss();
                    likeCb.setChecked(false);
                    // 失败参数
                    stateOToast(result);
                }

                @Override
                public void failure(String result) {
                    dismiss();
                    errorToast(result);
                    likeCb.setChecked(false);
                }
            });
        }
    }

    public void checkGoods(final CheckCallback callback) {

        // Signed-out users get no request and the callback is never called.
        if (!UserSession.isLoggedIn())
            return;

        String url = ApiEndpoints.favoriteProductCheckUrl;
        Map<String, String> params = new HashMap<>();
        params.put("gid", String.valueOf(goods_id));
        params.put("user_token", UserSession.accessToken);
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // A state-1 reply means the goods are already a favourite, a state-0 reply means
                // they are not; a failure only shows an error and does not call the callback, so
                // no add or remove follows.
                likeCb.setChecked(true);
                if (callback != null)
                    callback.check(true);
            }

            @Override
            public void successState0(String result) {
                likeCb.setChecked(false);
                // 失败参数
                stateOToast(result);
                if (callback != null)
                    callback.check(false);
            }

            @Override
            public void failure(String result) {
                errorToast(result);
            }
        });
    }

    /**
     * 进入店铺
     *
     * @param view
     */
    public void GoShop(View view) {
        // Does nothing until setStoreId has supplied a non-empty store id.
        if (!TextUtils.isEmpty(storeId)) {
            Intent intent = new Intent(this, ShopActivity.class);
            intent.putExtra("store_id", storeId);
            startActivity(intent);
        }
    }

    public void setIMGoodsInfo(GoodsInfoNewBean.GoodsCommonInfoBean commonInfo) {
        // Empty or null name, image and price are stored as empty strings so the chat card never
        // carries null text.
        shop_id = commonInfo.getStore_id();
        imGoodsInfoBean = new ImGoodsInfoBean();
        imGoodsInfoBean.setGoods_name(StringUtil.isEmpty(commonInfo.getGoods_name()) ? "" : commonInfo.getGoods_name());
        imGoodsInfoBean.setGoods_image(StringUtil.isEmpty(commonInfo.getGoods_img()) ? "" : commonInfo.getGoods_img());
        imGoodsInfoBean.setType("100");
        imGoodsInfoBean.setGoods_price(StringUtil.isEmpty(commonInfo.getPrice_lowest()) ? "" : commonInfo.getPrice_lowest());
        imGoodsInfoBean.setGoods_descp("");
    }

    public void contactWithService(View view) {
        if (UserSession.isLoggedIn()) {// 已经登录
            if (UserSession.isImLoggedIn()) {//已经登录IM
                // Opens the chat only once setIMGoodsInfo has run and supplied a non-empty shop
                // id; otherwise the tap does nothing.
                if(imGoodsInfoBean != null && !StringUtil.isEmpty(shop_id)){
                    getUserInfo(shop_id, this);
                }
            } else {// 未登录IM
                // Only starts the IM login; the user has to tap again afterwards to open the chat.
                LoginBusiness.loginIM();
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void getUserInfo(final String shop_id, final Context mContext) {
        String url = ApiEndpoints.timUserInfoUrl;
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("user_token", UserSession.accessToken);
        if(!StringUtil.isEmpty(shop_id)){
            parmas.put("shop_id", shop_id);
        }
        show();
        doPost(url, parmas, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // The reply is mapped onto ImUserInfoBean; when it has no data block the dialog
                // closes and no chat opens.
                ImUserInfoBean imUserInfoBean = Gson2Java.getInstance().get(result, ImUserInfoBean.class);
                ImUserInfoBean.DataBean dataBean = imUserInfoBean.getData();
                if (dataBean != null) {
                    Intent intent = new Intent(GoodsInfoActivity.this, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    String customerAppId = dataBean.getUid();
                    bundle.putString("identify", customerAppId);
                    bundle.putSerializable("type", TIMConversationType.C2C);
                    bundle.putString("faceUrl", dataBean.getFace_url());
                    bundle.putInt("fromType", 1);
                    bundle.putSerializable("goodsInfo", imGoodsInfoBean);
                    bundle.putString("shopName", dataBean.getNickname());
                    bundle.putString("shop_id",shop_id);
                    intent.putExtra("bundle", bundle);
                    // The conversation's contact details are saved before the chat screen starts.
                    ConversationUtil.saveTimMsg(dataBean.getUid(), dataBean.getNickname(), dataBean.getFace_url(), shop_id);
                    startActivity(intent);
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
     * 添加购物车
     *
     * @param view
     */
    public void addToCar(View view) {

        // Signed-in users get the first fragment's add-to-cart flow, which holds the chosen goods.
        if (!UserSession.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            firstFragment.addToCar();
        }
    }


    /**
     * 立即购买
     *
     * @param view
     */
    public void buyNow(View view) {
        // Signed-in users get the first fragment's buy-now flow.
        if (!UserSession.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            firstFragment.buyNow();
        }
    }

    /**
     * 获取购物车商品数量
     */
    public void getCartTotal() {
        // Signed-out users get no request, so the badges keep their last value.
        if (UserSession.isLoggedIn()) {
            String url = ApiEndpoints.cartTotalUrl;
            Map<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("device_sn", UserSession.deviceSn);
            params.put("uuid", UserSession.uuid);
            params.put("unionid", UserSession.unionId);
            show();
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String result) {
                    dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The "data" field holds the count as text and is parsed into an int, then
                        // shown on both title badges.
                        String data = jsonObject.getString("data");
                        // 获取购物车商品数量
                        cartProductSum = Integer.parseInt(data);
                        setCarFlagNum(cartProductSum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successState0(String result) {
                    // 失败参数
                    stateOToast(result);
                    dismiss();
                }

                @Override
                public void failure(String result) {
                    // 网络请求失败参数
                    errorToast(result);
                    dismiss();
                }
            });
        }
    }

    public void setCarFlagNum(int cartProductSum) {
        firstImageMessageView.setNumText(cartProductSum);
        secondImageMessageView.setNumText(cartProductSum);
    }

    /**
     * 分享商品
     *
     * @param view
     */
    public void shareGoods(View view) {
        // Unless level is "1" and the VIP layout was chosen in setBottomView, the share sheet is
        // used after the storage permission check; VIP shares open the preview screen instead.
        if (!(level.equals("1") && isVipPrice)) {
            checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
                @Override
                public void success() {
                    if (UserSession.isLoggedIn()) {
                        // The share helper is built once per loaded goods. Later changes to the
                        // title, image or shareUrl do not reach its target URL, but copLink reads
                        // shareUrl again at copy time.
                        if (shareutils == null) {
                            shareutils = new ShareUtils(
                                    new ShareUtils.Helper()
                                            .setWxAppId("YOUR_WECHAT_APP_ID")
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
                                    ClipboardManager cmb = (ClipboardManager) GoodsInfoActivity.this
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(shareUrl);
                                    Toaster.show(BaseApplication.getContext(), "复制成功");
                                }
                            };
                        }
                        shareutils.showShare(GoodsInfoActivity.this);
                    } else {
                        startActivity(new Intent(GoodsInfoActivity.this, LoginActivity.class));
                    }
                }

                // A refused permission leaves the screen as it is with no message.
                @Override
                public void failure() {

                }
            });
        } else {
            goSharePreviewActivity();
        }
    }


    public String checkURL(String url) {
        // Empty input becomes an empty string and a path without "http" is prefixed with
        // BaseApplication.baseUrl; for example "img/a.jpg" becomes baseUrl + "img/a.jpg".
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.contains("http")) {
            url = BaseApplication.baseUrl + url;
        }
        return url;
    }

    public List<String> getListURL(List<String> listTemp) {
        ArrayList<String> urls = new ArrayList<>();
        try {
            // A null or empty list gives null instead of an empty list.
            if (listTemp != null && listTemp.size() > 0) {
                for (String url : listTemp) {
                    urls.add(checkURL(url));
                    // The size is checked after each add, so at most four URLs are collected: the
                    // loop stops right after the fourth one is added.
                    if (urls.size() > 3)
                        break;
                }
            } else {
                urls = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urls;
    }

    /**
     * 七天无理由退货
     *
     * @param view
     */
    public void sevensDaysBackClick(View view) {
        // The pop-up window is created once, while its content is inflated anew on every tap.
        if (popWindow == null) {
            popWindow = new PopWindow(this);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup contentLayout = (ViewGroup) inflater.inflate(R.layout.seven_days_back, null);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        contentLayout.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击背景消失
                popWindow.dismiss();
            }
        });

        // Giving the inner content its own click listener means taps on it are handled by this
        // activity and do not reach the outer listener that closes the window.
        contentLayout.findViewById(R.id.root_content).setOnClickListener(this);
        TextView textView = (TextView) contentLayout.findViewById(R.id.content_tv);
        // Self-support goods show one asset text and other goods the other; the text is read as
        // HTML.
        textView.setText(Html.fromHtml("" + (isSelffSupportGoods ? read("doc/seven_days_back_ouer.text") : read("doc/seven_days_back_public.text"))));
        popWindow.show(contentLayout);
    }

    private void goSharePreviewActivity() {
        Intent intent = new Intent(this, SharePreviewActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("goods_name", goods_name);
        startActivity(intent);
    }

    /**
     * Returns the asset's whole text, or an empty string when it cannot be opened or read; the
     * reader is closed in both cases.
     */
    public String read(String fileName) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(
                    getAssets().open(fileName)));
            String line = "";
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                // Lines are joined without separators, so the file's own line breaks are dropped
                // and only the HTML markup controls layout.
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Set by refreshGoodsInfo so that the next initLayout replaces the existing fragments instead
     * of adding new ones.
     */
    private boolean isRefresh = false;

    /**
     * Clears the per-goods state and drops the share helper so it is rebuilt with the new goods,
     * then rebuilds both fragments for the given commonid.
     */
    public void refreshGoodsInfo(String commonid) {
        goods_id = "";
        this.commonid = commonid;
        is_distributor = 0;
        fid = "";
        shareutils = null;
        isRefresh = true;
        initGoodsInfo();
        // initGoodsInfo resets both badges to 0, so the last known cart count is put back right
        // after.
        setCarFlagNum(cartProductSum);
    }

    @BindView(id = R.id.goods_first_container)
    ScrollView goodsFirstContainer;

    /**
     * Makes the scroll view itself focusable ahead of its children, then scrolls it back to the
     * top.
     */
    public void initContainerPosition() {
        goodsFirstContainer.setFocusable(true);
        goodsFirstContainer.setFocusableInTouchMode(true);
        goodsFirstContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        goodsFirstContainer.scrollTo(0, 0);
    }

    public interface CheckCallback {
        void check(boolean isCollected);
    }

    @Override
    public void back(View v) {
        super.back(v);
        // When this is the only activity left on the stack the home screen is opened first, so
        // leaving the product screen does not close the app.
        if (ActivityStackManager.getInstance().stackSize() == 1) {
            startActivity(new Intent(this, IndexActivity.class));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as back(): open the home screen if this is the last
        // activity, then finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //back键盘监控
            if (ActivityStackManager.getInstance().stackSize() == 1) {
                startActivity(new Intent(this, IndexActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
