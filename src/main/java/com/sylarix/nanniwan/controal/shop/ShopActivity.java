/*
 * Shows one store's home page. onInit reads the store id from the intent, then requests the
 * store's score and the store index data. When the index request succeeds, the shop is marked
 * available, four tab pages are built, the follow state is fetched, and the logo, banner and name
 * are filled in. The flag shopIsAvaliable is shared state that gates search, follow and the
 * store-info screen. hasFocused mirrors whether the logged-in user follows the store. getShopState
 * sets it, on every resume and after the index loads, and collect flips it.
 */
package com.sylarix.nanniwan.controal.shop;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.FragmentListPagerAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.comments.ShopScoreBean;
import com.sylarix.nanniwan.bean.shop.ShopIndexInfoBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.im.imbeans.ImUserInfoBean;
import com.sylarix.nanniwan.im.imcontroller.ChatActivity;
import com.sylarix.nanniwan.im.imutil.ConversationUtil;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.TabLayout;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class ShopActivity extends BaseHttpActivity implements TabLayout.TabSelectListener {


    @BindView(id = R.id.shop_tab)
    private TabLayout mMyTab;
    @BindView(id = R.id.shop_vp)
    private ViewPager mVp;
    @BindView(id = R.id.shop_concern)
    private Button btnCollect;
    @BindView(id = R.id.shop_icon)
    private ImageView mShopIcon;
    @BindView(id = R.id.shop_index_bg)
    private ImageView mShopBgImg;
    @BindView(id = R.id.shop_name)
    private TextView mShopName;
    @BindView(id = R.id.shop_score)
    private TextView mShopScore;

    @BindView(id = R.id.ll_shop_search, click = true)
    private LinearLayout llSearch;

    /**
     * True when the current user follows this store. collect uses it to choose between the
     * add-favorite and delete-favorite endpoints, and the button label is kept in step with it.
     */
    private boolean hasFocused = false;


    /**
     * Store id taken from the intent's "store_id" extra. It can be null if the extra is absent,
     * and it is sent with every request and handed to each tab fragment.
     */
    private String mStoreId;

    private ShopIndexInfoBean mShopIndexInfoBean;
    private FragmentListPagerAdapter mShopViewPAgeAdapter;

    /**
     * Set to true only when the store index request returns state 1, and never reset in this
     * class. Until then, search, follow and the store-info screen do nothing or show the
     * shop-unusual message.
     */
    private boolean shopIsAvaliable;
    /**
     * Score string returned by the score request and forwarded to ShopInfoActivity. It stays null
     * when the store id is "400" or the request has not yet succeeded.
     */
    private String mStoreScore;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_shop);
    }

    @Override
    public void initTitle() {
    }

    /**
     * 初始化控件
     */
    @Override
    public void onInit() {
        // getIntentData must run before getShopDataFromNet, because it sets mStoreId, which the
        // index request sends as a parameter.
        super.onInit();
        //获取传值
        getIntentData();
        //获取商店数据
        getShopDataFromNet();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mStoreId = intent.getStringExtra("store_id");
            // A store id of "400" skips the score request, so the score text is left untouched and
            // mStoreScore stays null. A null id is not equal to "400", so it still requests a
            // score.
            if (!"400".equals(mStoreId)) {
                //获取商店评分
                getShopScore();
            }
        }
    }

    // 添加tab标签
    private void initTab() {
        // Four titles in tab order. Their positions 0–3 match the "position" argument that each
        // ShopListFragment receives below.
        List<String> mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.shop_index));
        mTitles.add(getString(R.string.all_goods));
        mTitles.add(getString(R.string.new_arrivals));
        mTitles.add(getString(R.string.shop_des));
        mShopViewPAgeAdapter = new FragmentListPagerAdapter(getFragmentManager(), this);
        List<Fragment> mFragments = new ArrayList<>();
        // Builds one ShopListFragment per tab. Each gets the same store id and its own index, so
        // the fragment decides from the position what to list.
        for (int i = 0; i < 4; i++) {
            Fragment shopListFragment = new ShopListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("store_id", mStoreId);
            bundle.putInt("position", i);
            shopListFragment.setArguments(bundle);
            mFragments.add(shopListFragment);
        }
        mShopViewPAgeAdapter.setFragments(mFragments);
        mShopViewPAgeAdapter.notifyDataSetChanged();
        mVp.setAdapter(mShopViewPAgeAdapter);
        // A limit of 4 exceeds the three non-visible pages, so the ViewPager keeps every tab's
        // fragment alive instead of recreating it when the user switches tabs.
        mVp.setOffscreenPageLimit(4);
        mMyTab.setNeedIndicator(true);
        //使用TabLayout的其他方法见该类详情
        mMyTab.setupWithViewPager(mVp).setTitles(mTitles).setTabSelectListener(this).build();
    }

    @Override
    public void onSelect(View view, int index) {
    }

    @Override
    public void onReSelect(View view, int index) {
    }

    @Override
    public void onUnSelect(View view, int index) {
    }

    @Override
    public void onUpSelect(View view, int index) {
    }

    @Override
    public void onDownSelect(View view, int index) {
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.ll_shop_search:
                if (shopIsAvaliable) {
                    Intent searchIntent = new Intent(this, ShopSearchActivity.class);
                    searchIntent.putExtra("store_id", mStoreId);
                    startActivity(searchIntent);
                }
                break;
        }
    }

    // 获取咨询用户信息
    private void getUserInfo(final String shop_id, final Context context) {
        String url = ApiEndpoints.timUserInfoUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        if (!StringUtil.isEmpty(shop_id)) {
            params.put("shop_id", shop_id);
        }
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                ImUserInfoBean imUserInfoBean = Gson2Java.getInstance().get(response, ImUserInfoBean.class);
                ImUserInfoBean.DataBean data = imUserInfoBean.getData();
                if (data != null) {
                    Intent intent = new Intent(ShopActivity.this, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("identify", data.getUid());
                    bundle.putSerializable("type", TIMConversationType.C2C);
                    bundle.putInt("fromType", 2);
                    bundle.putString("faceUrl", data.getFace_url());
                    bundle.putString("shop_id", shop_id);
                    bundle.putString("shopName", data.getNickname());
                    intent.putExtra("bundle", bundle);
                    //保存咨询消息
                    ConversationUtil.saveTimMsg(data.getUid(), data.getNickname(), data.getFace_url(), shop_id);
                    startActivity(intent);
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String content) {
                dismiss();
                errorToast(content);
            }
        });
    }

    /**
     * 关注商店
     *
     * @param view
     */
    public void collect(View view) {
        // Nothing happens while the shop is unavailable. A logged-out user is sent to the login
        // screen, and onResume then refreshes the follow state on return.
        if (shopIsAvaliable) {
            if (!UserSession.isLoggedIn()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                String url;
                Map<String, String> params = new HashMap<>();
                // Not followed: favoriteShopAddUrl with the store as "sid". Followed:
                // favoriteDelUrl with fav_type "store" and the store in "fids". Both requests
                // carry the user token.
                if (!hasFocused) {
                    url = ApiEndpoints.favoriteShopAddUrl;
                    params.put("sid", mStoreId);
                } else {
                    url = ApiEndpoints.favoriteDelUrl;
                    params.put("fav_type", "store");
                    params.put("fids", mStoreId);
                }
                params.put("user_token", UserSession.accessToken);
                show();
                doPost(url, params, new JsonCallback() {
                    @Override
                    public void successState1(String content) {
                        dismiss();
                        try {
                            JSONObject obj = new JSONObject(content);
                            // A state-1 response whose "result" is "0" shows the
                            // cannot-follow-your-own-store message and leaves hasFocused
                            // unchanged. Otherwise the flag flips. For example, with hasFocused
                            // false the add request succeeds, hasFocused becomes true and the
                            // button reads has_focused.
                            if (obj.has("result") && TextUtils.equals(obj.getString("result"), "0")) {
                                Toaster.show(BaseApplication.getAppContext(), getString(R.string.you_can_not_collect_your_own_store), Toast.LENGTH_SHORT);
                            } else if (hasFocused) {
                                hasFocused = false;
                                btnCollect.setText(getString(R.string.focuse));
                                Toaster.show(BaseApplication.getAppContext(), getString(R.string.has_cancled), Toast.LENGTH_SHORT);
                            } else {
                                hasFocused = true;
                                btnCollect.setText(getString(R.string.has_focused));
                                Toaster.show(BaseApplication.getAppContext(), getString(R.string.has_focused), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void successState0(String content) {
                        dismiss();
                        stateOToast(content);
                    }

                    @Override
                    public void failure(String content) {
                        dismiss();
                        errorToast(content);
                    }
                });
            }
        }
    }

    public void goShopInfoActivity(View view) {
        // Opening the store-info screen requires the loaded flag and parsed index data. Name and
        // logo come from the index bean, and the score may be null if the score request was
        // skipped or failed.
        if (shopIsAvaliable && mShopIndexInfoBean != null && mShopIndexInfoBean.getData() != null) {
            Intent goShopInfoIntent = new Intent(this, ShopInfoActivity.class);
            goShopInfoIntent.putExtra("store_id", mStoreId);
            goShopInfoIntent.putExtra("shop_name", mShopIndexInfoBean.getData().getStore_name());
            goShopInfoIntent.putExtra("shop_icon", mShopIndexInfoBean.getData().getStore_logo());
            goShopInfoIntent.putExtra("shop_score", mStoreScore);
            startActivity(goShopInfoIntent);
        } else {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.shop_unusual));
        }
    }

    /**
     * 获取用户是否关注
     */
    public void getShopState() {
        //已登录才查询关注状态
        if (UserSession.isLoggedIn()) {
            String url = ApiEndpoints.favoriteShopCheckUrl;
            Map<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("sid", mStoreId);
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String content) {
                    //已关注
                    btnCollect.setText(getResources().getString(R.string.has_focused));
                    hasFocused = true;
                }

                @Override
                public void successState0(String content) {
                    //未关注
                    btnCollect.setText(getResources().getString(R.string.focuse));
                    hasFocused = false;
                }

                @Override
                public void failure(String content) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checking on every resume updates the follow button after the user returns from the
        // login screen or from another page.
        getShopState();
    }

    public void getShopDataFromNet() {
        String url = ApiEndpoints.shopIndexUrl;
        Map<String, String> params = new HashMap<>();
        // A missing store id is sent as an empty string rather than omitted.
        params.put("store_id", mStoreId == null ? "" : mStoreId);

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String content) {
                dismiss();
                // Order matters: the flag is set and the tabs are built before parsing.
                // getShopState is also issued here, because the onResume call may come before the
                // store is known to be valid.
                shopIsAvaliable = true;
                //获取商店数据成功，初始化菜单分类
                initTab();
                //获取用户关注状态
                getShopState();

                mShopIndexInfoBean = Gson2Java.getInstance().get(content, ShopIndexInfoBean.class);

                updateShopUI();
            }

            @Override
            public void successState0(String content) {
                dismiss();
                try {
                    JSONObject errcode = new JSONObject(content);
                    // getString throws when "errcode" is absent. That is caught and nothing is
                    // shown. An empty code returns silently, "10600" shows the shop-unusual
                    // message, and any other code falls back to stateOToast.
                    String errorCode = errcode.getString("errcode");
                    if (StringUtil.isEmpty(errorCode)) {
                        return;
                    }
                    if (errorCode.equals("10600")) {
                        Toaster.show(BaseApplication.getAppContext(), getString(R.string.shop_unusual));
                    } else {
                        stateOToast(content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String content) {
                dismiss();
                errorToast(content);
            }
        });
    }


    /**
     * 得到商店综合评分
     */
    private void getShopScore() {
        String url = ApiEndpoints.storeEstimateUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", mStoreId);
        // The auth mode is set on the shared HttpClient instance right before this request: mode 1
        // for logged-in users, mode 2 otherwise. The request then goes through HttpClient.request
        // directly instead of doPost.
        if (UserSession.isLoggedIn()) {
            //已登录用户网络认证方式
            HttpClient.getInstance().setAuthMode(1);
        } else {
            //未登录用户网络认证方式
            HttpClient.getInstance().setAuthMode(2);
        }
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String content) {
                dismiss();
                ShopScoreBean shopScoreBean = Gson2Java.getInstance().get(content, ShopScoreBean.class);
                if (shopScoreBean != null) {
                    mStoreScore = shopScoreBean.getEstimate();
                    // An estimate of exactly "0.0" is displayed as no score yet. Any other value
                    // is appended after the label; for example, "4.5" shows 综合评分：4.5. A null bean
                    // leaves the text unchanged.
                    if ("0.0".equals(mStoreScore)) {
                        mShopScore.setText("综合评分：暂无");
                    } else {
                        mShopScore.setText("综合评分：" + mStoreScore);
                    }
                }
            }

            @Override
            public void successState0(String content) {
                dismiss();
            }

            @Override
            public void failure(String content) {
                dismiss();
                errorJavaToast(content);
            }
        });
    }

    //更新商店信息的UI
    private void updateShopUI() {
        // Returns without touching the views when the response could not be parsed or had no data
        // block.
        if (mShopIndexInfoBean == null || mShopIndexInfoBean.getData() == null) {
            return;
        }
        //加载图片
        LoadImage.load(mShopIcon, mShopIndexInfoBean.getData().getStore_logo());
        // The banner load passes the default shop background drawable as its extra argument,
        // alongside the banner URL.
        LoadImage.load(mShopBgImg, mShopIndexInfoBean.getData().getStore_banner(), R.mipmap.ic_bg_shop);
        //设置商店名称
        mShopName.setText(mShopIndexInfoBean.getData().getStore_name() + "");
    }

}
