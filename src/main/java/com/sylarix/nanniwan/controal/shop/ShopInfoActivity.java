/*
 * Shows a store's introduction screen and its follow button. onInit reads the store id, name, icon
 * and score from the launching Intent, prepares an empty image grid, and then sends two
 * independent POST requests: one checks whether the logged-in user follows the store, the other
 * fetches the store detail. The detail reply is parsed into mShopInfoBean, and initView fills the
 * text views and refills the grid's shared image list. The follow button's collect handler reads
 * the shared hasFocused flag to choose between the add and delete favourite endpoints, and it
 * flips that flag only after a successful reply.
 */
package com.sylarix.nanniwan.controal.shop;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.ImageListAdapter;
import com.sylarix.nanniwan.parser.ShopInfoParser;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.shop.ShopInfoBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 店铺介绍
 */
public class ShopInfoActivity extends BaseHttpActivity {

    @BindView(id = R.id.shop_icon)
    private ImageView icon;
    @BindView(id = R.id.shop_name)
    private TextView shopNameTV;
    @BindView(id = R.id.shop_score)
    private TextView shopScireTv;
    @BindView(id = R.id.shopinfo_time_tv)
    private TextView opTimeTv;
    @BindView(id = R.id.shopinfo_type_tv)
    private TextView typeTv;
    @BindView(id = R.id.major_layout)
    private LinearLayout majorLayout;
    @BindView(id = R.id.shop_info_easy_tv)
    private TextView shopInfoTv;
    @BindView(id = R.id.shop_info_gv)
    private GridView mGridView;

    @BindView(id = R.id.shop_concern)
    private Button btnCollect;

    /**
     * Taken as-is from Intent extras in onInit, so each can be null when the launcher did not
     * supply it.
     */
    private String shopName, shopIcon, shopScore;

    private ShopInfoBean mShopInfoBean;
    /**
     * True while the current user follows this store. It is set by getShopState and toggled by
     * collect after each successful reply, and collect uses it to choose which endpoint to call.
     */
    private boolean hasFocused = false;
    /**
     * The same list instance is handed to the adapter, so initView refills it in place and then
     * notifies the adapter instead of replacing it.
     */
    private List<String> imgList;
    private ImageListAdapter adapter;

    /**
     * Sent as sid, store_id or fids depending on the request.
     */
    private String mStoreId;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_shopinfo);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.shop_introduction);
    }

    @Override
    public void onInit() {
        super.onInit();
        // initList runs before getInfo because the detail callback writes into imgList and
        // adapter, which must already exist.
        Intent intent = getIntent();
        mStoreId = intent.getStringExtra("store_id");
        shopName = intent.getStringExtra("shop_name");
        shopIcon = intent.getStringExtra("shop_icon");
        shopScore = intent.getStringExtra("shop_score");
        initList();
        getShopState();
        getInfo();
    }

    /**
     * The adapter is given the shared imgList and starts out with no images.
     */
    private void initList() {
        imgList = new ArrayList<>();
        adapter = new ImageListAdapter(this);
        adapter.setItems(imgList);
        mGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 收藏
     */
    public void collect(View v) {
        // Guests are sent to the login screen instead, and no request is made.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String url;
        Map<String, String> params = new HashMap<String, String>();
        // When not yet followed, the store id goes to the add endpoint as sid. Otherwise the
        // delete endpoint receives fav_type store and the id as fids.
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
            public void successState1(String response) {
                dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // A result of "0" shows the cannot-collect-own-store message and leaves
                    // hasFocused and the button text unchanged.
                    if (object.has("result") && TextUtils.equals(object.getString("result"), "0")) {
                        Toaster.show(BaseApplication.getContext(), getString(R.string.you_can_not_collect_your_own_store), Toast.LENGTH_SHORT);
                        return;
                    }
                    // The flag and the button label flip together, so the next tap calls the
                    // opposite endpoint.
                    if (hasFocused) {
                        hasFocused = false;
                        btnCollect.setText(getString(R.string.focuse));
                        Toaster.show(BaseApplication.getContext(), getString(R.string.has_cancled), Toast.LENGTH_SHORT);
                    } else {
                        hasFocused = true;
                        btnCollect.setText(getString(R.string.has_focused));
                        Toaster.show(BaseApplication.getContext(), getString(R.string.has_focused), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    // On a malformed reply the dialog is already dismissed, and the follow state
                    // stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    /**
     * 判断店铺是否关注
     */
    public void getShopState() {
        // Runs only for logged-in users. Otherwise the button keeps its layout text and hasFocused
        // stays false.
        if (UserSession.isLoggedIn()) {
            String url = ApiEndpoints.favoriteShopCheckUrl;
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_token", UserSession.accessToken);
            params.put("sid", mStoreId);
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String response) {
                    // A state-1 reply means the store is already followed.
                    btnCollect.setText(getResources().getString(R.string.has_focused));
                    hasFocused = true;
                }

                @Override
                public void successState0(String response) {
                    btnCollect.setText(getResources().getString(R.string.focuse));
                    hasFocused = false;
                }

                // A failed check leaves the button and hasFocused at their current values.
                @Override
                public void failure(String response) {
                }
            });
        }
    }

    public void getInfo() {
        String url = ApiEndpoints.shopDetailUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", mStoreId);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                // If the parser yields null, initView is skipped and the views keep their layout
                // defaults.
                mShopInfoBean = ShopInfoParser.parseShopInfo(response);
                if (mShopInfoBean != null) {
                    initView();
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    private void initView() {
        // Header fields come from the Intent values, not from the detail reply. The concatenation
        // with "" turns a null name into the text null.
        LoadImage.load(icon, shopIcon);
        shopNameTV.setText(shopName + "");
        if (!StringUtil.isEmpty(shopScore)) {
            String text = "";
            // A score of "0.0" is shown as 暂无 in red, and any other non-empty score is shown in
            // red as given. An empty or null score leaves the view untouched.
            if ("0.0".equals(shopScore)) {
                text = "综合评分：<font color=\"#F93A3A\">暂无</font>";
            } else {
                text = "综合评分：<font color=\"#F93A3A\">" + shopScore + "</font>";
            }
            shopScireTv.setText(Html.fromHtml(text));
        }
        opTimeTv.setText(mShopInfoBean.getOpen_time()+"");
        // The category row is hidden entirely when gc_names is empty.
        if (!StringUtil.isEmpty(mShopInfoBean.getGc_names())) {
            majorLayout.setVisibility(View.VISIBLE);
            typeTv.setText(mShopInfoBean.getGc_names()+"");
        } else {
            majorLayout.setVisibility(View.GONE);
        }
        shopInfoTv.setText(mShopInfoBean.getDescription() + "");

        // A null qualification list leaves the grid as it was.
        if (mShopInfoBean.getGc_qualification() != null) {
            imgList.clear();
            imgList.addAll(mShopInfoBean.getGc_qualification());
            adapter.notifyDataSetChanged();
        }
    }

}
