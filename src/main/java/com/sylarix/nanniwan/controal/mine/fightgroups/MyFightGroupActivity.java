/*
 * Lists the user's group-buy orders in tabs, with one MyFightGroupFragment per entry of the titles
 * array, and shares an order when a fragment asks. initTab gives each fragment its index as
 * order_type, plus a listener that forwards the order's link, image, price, name and state to
 * share. share stores the link and image in fields and picks invite or share wording by state.
 * After the permission and login checks, it builds and shows a new share dialog.
 */
package com.sylarix.nanniwan.controal.mine.fightgroups;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.widget.MyTab;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

public class MyFightGroupActivity extends BaseAuthorityActivity {
    @BindView(id = R.id.order_vp)
    private ViewPager orderVp;
    @BindView(id = R.id.order_tab)
    private MyTab myTab;
    /**
     * Pages in tab order; index i holds the fragment created with order_type i.
     */
    private List<Fragment> fragmentList;
    private int selectIndex = 0;
    private String shareUrl = "";//分享的链接
    private String shareDescription = "";//分享的描述
    private String shareTitle = "";
    /**
     * Set by share before the dialog is built; getListURL reads the image from here.
     */
    private String goods_img = "";

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_my_group_order);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.mine_group_fight_title);
        mCenterTitle.getPaint().setFakeBoldText(true);//加粗
    }

    @Override
    public void onInit() {
        super.onInit();
        initTab(selectIndex);
    }

    /**
     * @param dex 初始选中的页
     */
    private void initTab(int dex) {
        fragmentList = new ArrayList<>();
        final List<String> titles = new ArrayList<>();

        String[] items = getResources().getStringArray(R.array.titles_my_group_fight);
        // The loop index doubles as order_type, so the array order decides the order_type each
        // tab's fragment receives.
        for (int i = 0; i < items.length; i++) {
            MyFightGroupFragment comFragment = new MyFightGroupFragment();
            Bundle b = new Bundle();
            b.putInt("order_type", i);
            comFragment.setArgsNotFirst(b);
            fragmentList.add(comFragment);

            String title = items[i];
            titles.add(title);

            comFragment.setCommonListener(new MyFightGroupFragment.CommonListener() {
                @Override
                public void groupShare(String shareUrl, String goods_img, String group_price, String goods_name, int state) {
                    share(shareUrl, goods_img, group_price, goods_name, state);
                }
            });
        }

        // tab超过4个时可滚动
        if (titles.size() > 4) {
            myTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            myTab.setTabMode(TabLayout.MODE_FIXED);
        }

        AppFragmentPagerAdapter adapter = new AppFragmentPagerAdapter(getFragmentManager());
        adapter.setFragments(fragmentList);
        adapter.notifyDataSetChanged();
        orderVp.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so the title loop below has to run
        // after it; the loop then overwrites each tab's text with the array entry at the same
        // index.
        myTab.setupWithViewPager(orderVp);
        orderVp.setCurrentItem(dex);

        // 初始化Tab标题
        for (int i = 0; i < myTab.getTabCount(); i++) {
            TabLayout.Tab tab = myTab.getTabAt(i);
            tab.setText(titles.get(i));
        }
    }

    public String checkURL(String imgURL) {
        if (TextUtils.isEmpty(imgURL)) {
            imgURL = "";
        } else if (!imgURL.contains("http")) {
            imgURL = BaseApplication.baseUrl + imgURL;
        }
        return imgURL;
    }

    private List<String> getListURL() {
        List<String> urls = new ArrayList<>();
        urls.add(checkURL(goods_img));
        return urls;
    }

    /**
     * The parameters shadow the fields, so the values are copied into the fields first and the
     * callback reads them through MyFightGroupActivity.this.
     */
    public void share(String shareUrl, String goods_img, final String group_price, final String goods_name, int state) {
        this.shareUrl = shareUrl;
        this.goods_img = goods_img;
        /**
         * 1 拼团中，2 已成功，3 已失败,4 参团
         */
        if (state == 1 || state == 4) {
            shareTitle = "我" + group_price + "元拼到了 " + goods_name;
            shareDescription = "您的好友" + PreferenceHelper.readString(MyFightGroupActivity.this, "user",
                    "nick_name") + "邀请您参加他的拼团购,快去看看吧！";
        } else {
            shareTitle = "开团价仅为" + group_price + "元! " + goods_name;
            shareDescription = "您的好友" + PreferenceHelper.readString(MyFightGroupActivity.this, "user",
                    "nick_name") + "向您分享了一件拼团购商品,快去看看吧！";
        }

        checkpremission(READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    // A new dialog is built on every call, so each share carries that order's
                    // data; an empty link falls back to a fixed site address.
                    ShareUtils shareutils = new ShareUtils(new ShareUtils.Helper()
                            .setWxAppId("YOUR_WX_APP_ID")
                            .setTitle(shareTitle)
                            .setDescription(shareDescription)
                            .setTargetUrl(TextUtils.isEmpty(MyFightGroupActivity.this.shareUrl) ? "https://www.mall.example" : MyFightGroupActivity.this.shareUrl)
                            .setQqAppId("YOUR_QQ_APP_ID")
                            .setImageUrl(checkURL(MyFightGroupActivity.this.goods_img))
                            .setThumbResId(R.drawable.share_icon)
                            .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                            .setImageUrls((ArrayList<String>) getListURL())
                    );
                    shareutils.showShare(MyFightGroupActivity.this);
                } else {
                    startActivity(new Intent(MyFightGroupActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void failure() {
            }
        });
    }
}
