/*
 * Shows the detail of a presale group-buy that the user can join. It reads goods and group ids
 * from the launching intent and posts them to the join-detail endpoint. From the parsed
 * GroupJoinBean it fills the goods header, a horizontal row of member avatars and a two-column
 * grid of recommended goods. Once that detail is shown, a second request loads the share title,
 * text, link and image into fields, which the invite button's share sheet reads when it is built.
 * The join button forwards goods_id, is_robot and the group ids to PreSaleOrderConfirmActivity,
 * and is_robot ("1" or "0") decides which group id each request carries.
 */
package com.sylarix.nanniwan.controal.presale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.PreSaleRecommendGoodsAdapter;
import com.sylarix.nanniwan.adapter.SpellGroupHeadsGvAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.presell.GroupJoinBean;
import com.sylarix.nanniwan.bean.presell.ShareInfoBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @类名 PreSaleJoinGroupDetailActivity
 * @描述 参团详情
 */
public class PreSaleJoinGroupDetailActivity extends BaseAuthorityActivity {

    @BindView(id = R.id.iv_goods_img)
    private ImageView iv_goods_img;                         //商品照片

    @BindView(id = R.id.tv_time_remaining)                        //商品剩余时间
    private TextView tv_time_remaining;

    @BindView(id = R.id.tv_presale_price)                         //商品价格
    private TextView tv_presale_price;

    @BindView(id = R.id.tv_goods_name)                            //商品名称
    private TextView tv_goods_name;

    @BindView(id = R.id.tv_group_num)                             //已预订人数
    private TextView tv_group_num;

    @BindView(id = R.id.tv_market_price)                          //市场价
    private TextView tv_market_price;

    @BindView(id = R.id.tv_send_time)                             //发货时间
    private TextView tv_send_time;

    @BindView(id = R.id.rv_group_member_heads)                     //成员头像
    private RecyclerView headsGv;

    @BindView(id = R.id.tv_join_group)                             //一键参团
    private TextView tv_join_group;

    @BindView(id = R.id.join_group_recommand_recv)                  //推荐商品
    private RecyclerView recv;

    private SpellGroupHeadsGvAdapter headAdapter;
    private PreSaleRecommendGoodsAdapter recommendAdapter;
    /**
     * Filled from the detail response; keyToJoinGroup only blocks the order step when this is
     * exactly "0".
     */
    private String goods_state = "";
    private String goods_commonid = "";
    /**
     * These three come from the intent; getStringExtra returns null for an absent extra, and null
     * then matches neither "1" nor "0" in the branches below.
     */
    private String is_robot = "";
    private String group_id = "";
    private String group_uid = "";

    /**
     * Shared with headAdapter by reference, so initView can append to this list and then notify
     * the adapter.
     */
    private List<String> headsList = new ArrayList<>();
    private List<GroupJoinBean.DataBean.RecommendGoodsBean> recommendList = new ArrayList<>();

    private ShareUtils shareutils;
    private String shareTitle = "";
    private String shareDescription = "";
    private String shareUrl = "";
    private String goods_img = "";
    /**
     * Null until the detail request parses; inviteFriends checks it to choose the image for the
     * multi-image share field.
     */
    private GroupJoinBean infoBean = null;
    /**
     * Set only from the detail response, and read by both getShareInfo and keyToJoinGroup.
     */
    private String goods_id;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_presale_join_group_detail);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        super.initData();
        // The extras are read first because getJoinGroupDetail posts them. Both lists get their
        // adapters before the request is sent, so the callback always has adapters to fill.
        initIntent();
        initHeadGv();
        initRecommendRecv();
        getJoinGroupDetail();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            goods_commonid = intent.getStringExtra("goods_commonid");
            is_robot = intent.getStringExtra("is_robot");
            group_id = intent.getStringExtra("group_id");
            group_uid = intent.getStringExtra("group_uid");
        }
    }

    /**
     * @方法名 initRecommendRecv
     * @描述 初始化推荐商品
     */
    private void initRecommendRecv() {
        recommendList = new ArrayList<>();
        recommendAdapter = new PreSaleRecommendGoodsAdapter(this);
        // Recommended goods lay out two per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recv.setLayoutManager(manager);
        SpaceItemDecoration d1 = new SpaceItemDecoration(this, 1, 3, 3, 2, true);
        recv.addItemDecoration(d1);
        recommendAdapter.setGoodsList(recommendList);
        recv.setAdapter(recommendAdapter);
    }

    /**
     * @方法名 initHeadGv
     * @描述 初始化拼团成员头像Gv
     */
    private void initHeadGv() {
        // A fresh list is made here; initView later fills this same instance.
        headsList = new ArrayList<>();
        // Horizontal, so the avatars run in one scrolling row.
        headsGv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));
        headsGv.addItemDecoration(new SpaceItemDecoration(this, 0, 10));
        headAdapter = new SpellGroupHeadsGvAdapter(this);
        headAdapter.setHeadUrls(headsList);
        headsGv.setAdapter(headAdapter);
    }

    /**
     * @方法名 initView
     * @描述 展示团详情
     */
    private void initView(GroupJoinBean bean) {
        LoadImage.load(iv_goods_img, bean.getData().getGoods_img());//商品图片
        tv_time_remaining.setText("还剩" + bean.getData().getPresell_rest() + "天");//剩余预售时间
        tv_goods_name.setText(bean.getData().getGoods_name());//商品名称
        tv_presale_price.setText("预售价:¥" + bean.getData().getPresell_price());//预售价
        tv_group_num.setText(bean.getData().getPresell_num() + "人已预订");//已预售人数

        // The original price shows only when the server sends something other than the exact
        // string "0.00". A value such as "0" or "0.0" would still be shown.
        if (!"0.00".equals(bean.getData().getGoods_price())) {
            tv_market_price.setText("原价:¥" + bean.getData().getGoods_price());//市场价
            // setFlags replaces every paint flag with these two, so the strike-through keeps
            // anti-aliasing on.
            tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 给价格设置中划线
        }

        tv_send_time.setText("发货时间:" + bean.getData().getDelivery_time());

        //团员头像
        List<GroupJoinBean.DataBean.GroupInfoBean> group_info = bean.getData().getGroup_info();
        // Each member's image is appended to headsList, the list the adapter already holds;
        // group_info must be non-null here.
        for (int i = 0; i < group_info.size(); i++) {
            headsList.add(group_info.get(i).getImage());//将团员头像加到adapter
        }
        headAdapter.setHeadUrls(headsList);
        headAdapter.notifyDataSetChanged();

        // The server's list replaces the field, so the adapter is handed the new reference before
        // it is notified.
        recommendList = bean.getData().getRecommend_goods();
        recommendAdapter.setGoodsList(recommendList);
        recommendAdapter.notifyDataSetChanged();

        goods_state = bean.getData().getGoods_state();
        goods_id = bean.getData().getGoods_id();
        // Share info is fetched only from here, because its request needs goods_id, which comes
        // from the detail.
        getShareInfo();
    }

    private void getShareInfo() {
        String sharetUrl = ApiEndpoints.presellShareInfoUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);//token
        map.put("goods_id", goods_id);
        map.put("type", "1");

        map.put("is_robot", is_robot);

        // Robot groups send the real group_uid with group_id "0", and real groups send group_uid
        // "0" with the real group_id. Any other is_robot value sends neither key.
        if ("1".equals(is_robot)) {
            map.put("group_uid", group_uid);
        } else if ("0".equals(is_robot)) {
            map.put("group_uid", "0");
        }
        if ("1".equals(is_robot)) {
            map.put("group_id", "0");
        } else if ("0".equals(is_robot)) {
            map.put("group_id", group_id);
        }
        show();
        doPost(sharetUrl, map, new JsonCallback() {
            @Override
            public void successState1(String tip) {
                dismiss();
                ShareInfoBean bean = Gson2Java.getInstance().get(tip, ShareInfoBean.class);
                // If parsing gives null or no data, the share fields keep their earlier values.
                if (bean != null && bean.getData() != null) {
                    shareTitle = bean.getData().getTitle();
                    shareDescription = bean.getData().getContent();
                    shareUrl = bean.getData().getUrl();
                    goods_img = bean.getData().getGoods_img();
                    // Dropping the cached sheet makes the next invite tap rebuild it with these
                    // values.
                    shareutils = null;
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                errorToast(s);
            }
        });
    }

    /**
     * @方法名 getJoinGroupDetail
     * @描述 获取参团界面信息
     */
    private void getJoinGroupDetail() {
        String sharetUrl = ApiEndpoints.presellJoinDetailUrl;

        HashMap<String, String> map = new HashMap<>();
        map.put("goods_commonid", goods_commonid);
        map.put("is_robot", is_robot);

        // Unlike getShareInfo, only one id is sent here: group_uid for "1", group_id for "0", and
        // neither otherwise.
        if ("1".equals(is_robot)) {
            map.put("group_uid", group_uid);
        } else if ("0".equals(is_robot)) {
            map.put("group_id", group_id);
        }
        show();
        doPost(sharetUrl, map, new JsonCallback() {
            @Override
            public void successState1(String tip) {
                dismiss();
                infoBean = Gson2Java.getInstance().get(tip, GroupJoinBean.class);
                // initView runs only on parsed data, so without data the screen stays unfilled and
                // no share request is made.
                if (infoBean != null && infoBean.getData() != null) {
                    initView(infoBean);//展示拼团商品信息
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                errorToast(s);
            }
        });
    }

    public void keyToJoinGroup(View view) {
        // Any goods_state except "0" lets the user go on to the order step. This includes the
        // empty starting value, which is still in place before the detail has loaded.
        if (!"0".equals(goods_state)) {
            Intent intent = new Intent(PreSaleJoinGroupDetailActivity.this, PreSaleOrderConfirmActivity.class);
            intent.putExtra("goods_id", goods_id);
            intent.putExtra("type", "2");
            intent.putExtra("is_robot", is_robot);
            intent.putExtra("group_id", group_id);
            // group_id is always passed, while group_uid is added only for robot groups.
            if ("1".equals(is_robot)) {
                intent.putExtra("group_uid", group_uid);
            }
            startActivity(intent);
        }
    }

    public void inviteFriends(View view) {
        // The share sheet opens only after READ_PHONE_STATE is granted; if it is refused, nothing
        // happens.
        checkpremission(READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void success() {
                // Users who are not logged in are sent to LoginActivity instead of the share
                // sheet.
                if (UserSession.isLoggedIn()) {
                    // The share sheet is built on the first tap, and again after the share info
                    // loads, and then reused. Title, description, link and image are read from the
                    // fields at that moment. An empty link falls back to the mall home page. Before
                    // the detail has loaded, the image list takes goods_img as the image does.
                    if (shareutils == null)
                        shareutils = new ShareUtils(new ShareUtils.Helper()
                                .setWxAppId("YOUR_WECHAT_APP_ID")
                                .setTitle(shareTitle)//设置分享标题
                                .setDescription(shareDescription)//描述
                                .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.mall.example" : shareUrl)//分享网址
                                .setQqAppId("YOUR_QQ_APP_ID")
                                .setImageUrl(checkURL(goods_img))
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                .setImageUrls((ArrayList<String>) getListURL(infoBean == null || infoBean.getData() == null ? goods_img : infoBean.getData().getGoods_img()))
                        ) {
                            @Override
                            public void copLink() {
                                ClipboardManager cmb = (ClipboardManager) PreSaleJoinGroupDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the shareUrl field as it is at tap time, not the
                                // home-page fallback used for the share target, so before share
                                // info loads the copied text can be empty.
                                cmb.setText(PreSaleJoinGroupDetailActivity.this.shareUrl);
                                Toaster.show(BaseApplication.getAppContext(), "复制成功");
                            }
                        };
                    shareutils.showShare(PreSaleJoinGroupDetailActivity.this);
                } else {
                    startActivity(new Intent(PreSaleJoinGroupDetailActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    public String checkURL(String url) {
        // Null or empty input gives "". A string that contains "http" anywhere is returned
        // unchanged; any other string gets the base address in front. For example, "/upload/a.jpg"
        // becomes BaseApplication.baseUrl followed by "/upload/a.jpg".
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            // relative paths get the server's base address
            if (!url.contains("http")) {
                url = BaseApplication.baseUrl + url;
            }
        }
        return url;
    }

    /**
     * This wraps the single goods image, through checkURL, in a one-item list for the multi-image
     * share field.
     */
    public List<String> getListURL(String url) {
        // An ArrayList is built because inviteFriends casts the result to ArrayList.
        List<String> urls = new ArrayList<>();
        urls.add(checkURL(url));
        return urls;
    }

}
