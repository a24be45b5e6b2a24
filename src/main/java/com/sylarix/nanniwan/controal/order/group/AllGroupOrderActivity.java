/*
 * Shows the group-buy order lists as tabs in a pager and carries out the shares those lists ask
 * for. onInit reads the starting tab from the launching intent. It then builds one
 * GroupOrderFragment for each entry of the title string array, passing each its position as
 * "order_type" and a listener that sends share requests back to this activity. A plain share
 * builds its title and description here from the price, the goods name and the stored nickname. A
 * pre-sale share first posts the goods id to the share-info endpoint and builds the share from the
 * response. Both paths ask for the phone-state permission; once it is granted, a logged-in user
 * gets the share panel and anyone else is sent to the login screen.
 */
package com.sylarix.nanniwan.controal.order.group;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.presell.ShareInfoBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.MyTab;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllGroupOrderActivity extends BaseAuthorityActivity {

    /**
     * Starts empty and is set from a resource string in onInit. doShare overwrites it with the
     * price and goods name before each plain share, and the pre-sale path never reads it.
     */
    private String shareTitle = "";
    /**
     * Written by doShare just before the permission callback reads it.
     */
    private String shareDescription = "";


    @BindView(id = R.id.order_tab)
    private MyTab myTab;

    @BindView(id = R.id.order_vp)
    private ViewPager orderVp;


    //需要用到的标识
    private int selectIndex;

    /**
     * Holds one fragment per tab title, in tab order. Index i is both the tab position and the
     * order_type that fragment queries.
     */
    private List<Fragment> fragmentList;


    @Override
    public void setRootView() {
        super.setRootView();
        // This layout supplies order_tab and order_vp, which the BindView fields are bound to.
        this.setContentView(R.layout.activity_fight_group);
    }


    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.mine_group_order);
        mCenterTitle.getPaint().setFakeBoldText(true);
    }


    @Override
    public void onInit() {
        super.onInit();
        // Must run before initTab, because initTab opens the page at selectIndex.
        initIntent();
        initTab(selectIndex);
        shareTitle = BaseApplication.getInstance().getString(R.string.fight_group_share);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0, the first tab, when the extra is absent. If the intent is null,
            // selectIndex keeps its field default of 0.
            selectIndex = intent.getIntExtra("select_tab_index", 0);
        }
    }

    private void initTab(int selectIndex) {
        fragmentList = new ArrayList<>();
        List<String> tabTitleList = new ArrayList<>();
        // The number of tabs and fragments equals the number of strings in this array.
        String[] titles = getResources().getStringArray(R.array.titles_my_group_order);
        for (int i = 0; i < titles.length; i++) {
            GroupOrderFragment orderCommonFragment = new GroupOrderFragment();
            // Each fragment gets its own listener instance, and both callbacks only forward to
            // this activity.
            orderCommonFragment.setCommonListener(new GroupOrderFragment.CommonListener() {
                @Override
                public void share(String shareUrl, String newPrice, String goodsImage, String goodsName) {
                    doShare(shareUrl, newPrice, goodsImage, goodsName);
                }

                @Override
                public void sharePreSale(String preGoodsId) {
                    getShareInfo(preGoodsId);
                }
            });
            Bundle bundle = new Bundle();
            bundle.putInt("order_type", i);
            // The fragment reads "order_type" back through getArgsNotFirst in its own initIntent.
            orderCommonFragment.setArgsNotFirst(bundle);
            fragmentList.add(orderCommonFragment);
            tabTitleList.add(titles[i]);
        }
        // More than four titles switch the tabs to scrollable so they are not squeezed: five
        // titles give MODE_SCROLLABLE, four give MODE_FIXED.
        if (tabTitleList.size() > 4) {
            myTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            myTab.setTabMode(TabLayout.MODE_FIXED);
        }
        AppFragmentPagerAdapter adapter = new AppFragmentPagerAdapter(getFragmentManager());
        adapter.setFragments(fragmentList);
        adapter.notifyDataSetChanged();
        orderVp.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's pages, which is why the titles
        // are written into the tabs only afterwards.
        myTab.setupWithViewPager(orderVp);
        // ViewPager clamps an out-of-range index to the nearest valid page.
        orderVp.setCurrentItem(selectIndex);
        for (int i = 0; i < myTab.getTabCount(); i++) {
            myTab.getTabAt(i).setText(tabTitleList.get(i));
        }
    }

    /**
     * 校验图片路径
     *
     * @param path
     * @return
     */
    public String checkURL(String path) {
        // A null or empty path gives "". Any other path without "http" anywhere in it is prefixed
        // with BaseApplication.baseUrl, so "img/a.jpg" becomes baseUrl + "img/a.jpg". Paths
        // starting with http or https are returned unchanged.
        String finallyUrl = "";
        if (TextUtils.isEmpty(path)) {
            finallyUrl = "";
        } else {
            finallyUrl = path;
            if (!finallyUrl.contains("http")) {
                finallyUrl = BaseApplication.baseUrl + finallyUrl;
            }
        }
        return finallyUrl;
    }

    /**
     * 根据url得到字符串集合
     *
     * @param shareImageUrl
     * @return
     */
    private List<String> getListURL(String shareImageUrl) {
        // Wraps the single URL in a one-element list. Callers cast the result to ArrayList, which
        // holds because an ArrayList is built here.
        List<String> urls = new ArrayList<>();
        urls.add(shareImageUrl);
        return urls;
    }

    /**
     * 获取分享信息接口
     *
     * @param goods_id
     */
    private void getShareInfo(String goods_id) {
        // Opens the progress dialog; each of the three callbacks calls dismiss first.
        show();
        String url = ApiEndpoints.presellShareInfoUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("goods_id", goods_id);

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                ShareInfoBean info = Gson2Java.getInstance().get(data, ShareInfoBean.class);

                // If the response does not parse or has no data part, nothing happens after the
                // dialog is dismissed.
                if (info != null && info.getData() != null) {
                    final String title = info.getData().getTitle();
                    final String content = info.getData().getContent();
                    final String pc_url = info.getData().getUrl();
                    final String goods_img = info.getData().getGoods_img();

                    // The share panel opens only from the success callback. A denied permission
                    // ends the flow silently.
                    checkpremission(READ_PHONE_STATE, new PermissionCallback() {
                        @Override
                        public void success() {
                            // Login is checked only after the permission is granted, so a
                            // logged-out user sees the permission prompt before being redirected.
                            if (UserSession.isLoggedIn()) {
                                // An empty URL from the response falls back to a fixed site
                                // address. The goods image goes through checkURL so that relative
                                // paths get the base URL.
                                ShareUtils.Helper helper = new ShareUtils.Helper()
                                        .setWxAppId("YOUR_WECHAT_APP_ID")
                                        .setTitle(title)
                                        .setDescription(content)
                                        .setTargetUrl(TextUtils.isEmpty(pc_url) ? "https://www.shop.example" : pc_url)
                                        .setQqAppId("YOUR_QQ_APP_ID")
                                        .setImageUrl(checkURL(goods_img))
                                        .setThumbResId(R.drawable.share_icon)
                                        .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                        .setImageUrls((ArrayList<String>) getListURL(checkURL(goods_img)));
                                ShareUtils shareUtils = new ShareUtils(helper);
                                shareUtils.showShare(AllGroupOrderActivity.this);
                            } else {
                                startActivity(new Intent(AllGroupOrderActivity.this, LoginActivity.class));
                            }
                        }

                        @Override
                        public void failure() {

                        }
                    });

                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                // When the server answers with state 0, its message is shown instead of a share.
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    public void doShare(final String shareUrl, String newPrice, String goodsImage, final String goodsName) {
        // For example, newPrice "19.9" and goodsName "Tea" give the title "开团价仅为19.9元! Tea".
        shareTitle = "开团价仅为" + newPrice + "元! " + goodsName;
        // The nickname is read from the "user" preferences under the key "nick_name" and placed
        // into the description.
        shareDescription = "您的好友" + org.kymjs.kjframe.utils.PreferenceHelper.readString(this, "user", "nick_name") + "向您分享了一件拼团购商品,快去看看吧！";
        // Resolved once before the permission request, and declared final so the callback can read
        // it.
        final String goods_img = checkURL(goodsImage);
        checkpremission(READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    ShareUtils.Helper helper = new ShareUtils.Helper()
                            .setWxAppId("YOUR_WECHAT_APP_ID")
                            .setTitle(shareTitle)
                            .setDescription(shareDescription)
                            .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.shop.example" : shareUrl)
                            .setQqAppId("YOUR_QQ_APP_ID")
                            .setImageUrl(checkURL(goods_img))
                            .setThumbResId(R.drawable.share_icon)
                            .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                            .setImageUrls((ArrayList<String>) getListURL(goods_img));
                    ShareUtils shareUtils = new ShareUtils(helper);
                    shareUtils.showShare(AllGroupOrderActivity.this);
                } else {
                    startActivity(new Intent(AllGroupOrderActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void failure() {

            }
        });


    }


}
