/*
 * Shows the details of a successful or joined group-buy order, identified by the group_id extra,
 * and lets the user share it or open related goods. onInit reads the intent, sets up the
 * member-avatar row and click handlers, then posts the detail request. The response flows through
 * setContent, which fills the order fields, picks invite or share wording by state, arms the
 * countdown and fills up to two recommended goods. When the countdown runs out, doUpdateGroup asks
 * the server for the group's current state, and goGroupDetail replaces this screen with the
 * matching one. share builds its dialog lazily from fields that setContent fills, and setContent
 * clears the cached dialog so the next tap rebuilds it.
 */
package com.sylarix.nanniwan.controal.mine.fightgroups;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.GroupOrderCommonAdapter;
import com.sylarix.nanniwan.adapter.SpellGroupHeadsGvAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.spelldeals.GroupFightDetailBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsInfoActivity;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsListActvity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.SpellTimerCounter;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * Description:拼团成功界面
 */
public class FightGroupSucActivity extends BaseAuthorityActivity {
    @BindView(id = R.id.gv_persons)
    private RecyclerView gv_persons;//团员部分
    @BindView(id = R.id.tv_share)
    private TextView tv_share;//分享
    /**
     * A TextView despite its name; setRecommendedContent writes the first recommended item's group
     * size into it.
     */
    @BindView(id = R.id.iv_1)
    private TextView iv_1;
    @BindView(id = R.id.iv_pic_1)
    private ImageView iv_pic_1;
    @BindView(id = R.id.tv_banna_1)
    private TextView tv_banna_1;//商品牌子1
    @BindView(id = R.id.tv_banna_1_money)
    private MoneyText tv_banna_1_money;//商品1价格
    /**
     * Receives the struck-through market price of item 1, not the group price, because of the
     * argument order setContent uses.
     */
    @BindView(id = R.id.tv_banna_1_money_discount)
    private TextView tv_banna_1_money_discount;//商品1价格折扣
    @BindView(id = R.id.tv_banna_1_sales_count)
    private TextView tv_banna_1_sales_count;//商品1销量

    /**
     * A TextView that receives the second recommended item's group size.
     */
    @BindView(id = R.id.iv_2)
    private TextView iv_2;
    @BindView(id = R.id.iv_pic_2)
    private ImageView iv_pic_2;
    @BindView(id = R.id.tv_banna_2)
    private TextView tv_banna_2;//商品牌子2
    @BindView(id = R.id.tv_group_special_see, click = true)
    private TextView tv_group_special_see;//特卖会
    @BindView(id = R.id.tv_group_goods_go, click = true)
    private TextView tv_group_goods_go;//去看看
    @BindView(id = R.id.tv_banna_2_money)
    private MoneyText tv_banna_2_money;//商品2价格
    @BindView(id = R.id.tv_banna_2_money_discount)
    private TextView tv_banna_2_money_discount;//商品2价格折扣
    @BindView(id = R.id.tv_banna_2_sales_count)
    private TextView tv_banna_2_sales_count;//商品2销量
    @BindView(id = R.id.rl_recommended_1)
    private RelativeLayout rl_recommended_1;//商品1
    @BindView(id = R.id.rl_recommended_2)
    private RelativeLayout rl_recommended_2;//商品2
    @BindView(id = R.id.tv_time_scale)
    private TextView tv_time_scale;
    @BindView(id = R.id.tv_name_detail)
    private TextView tv_name_detail;
    @BindView(id = R.id.tv_address_consignee_detail)
    private TextView tv_address_consignee_detail;
    @BindView(id = R.id.tv_receive_address_detail)
    private TextView tv_receive_address_detail;
    @BindView(id = R.id.tv_open_time_detail)
    private TextView tv_open_time_detail;
    @BindView(id = R.id.tv_odd_number_detail)
    private TextView tv_odd_number_detail;
    @BindView(id = R.id.ll_rest_time)
    private LinearLayout ll_rest_time;
    @BindView(id = R.id.tv_rest_time_notice)
    private TextView tv_rest_time_notice;
    @BindView(id = R.id.tv_rest_time)
    private SpellTimerCounter tv_rest_time;
    @BindView(id = R.id.ll_recommoned)
    private LinearLayout ll_recommoned;

    /**
     * Read from the intent in initIntent and sent with both the detail and the update requests; it
     * also goes to whichever screen goGroupDetail opens.
     */
    private String group_id = "";

    private SpellGroupHeadsGvAdapter personHeadAdapter = null;
    /**
     * The empty list is what the avatar adapter shows until setContent replaces it with the
     * server's list.
     */
    private List<String> headsList = new ArrayList<>();
    /**
     * Remaining countdown from the detail response; 0 means there is no countdown, and the
     * time-out listener also sets it to 0.
     */
    private int rest_time = 0;

    /**
     * Built lazily in share and reset to null by setContent, so the dialog gets rebuilt with the
     * loaded title, link and image.
     */
    private ShareUtils shareutils;
    private String shareUrl = "";//分享的链接
    private String shareDescription = "";//分享的描述
    private String shareTitle = "";
    private String goods_img = "";
    private String group_price = "";
    private String goods_name = "";
    /**
     * Group status from the intent; "4" switches the share button to invite wording and
     * invite_url. A missing extra makes it null, which takes the share branch.
     */
    private String state = "2";
    /**
     * Target of the go-see button; when the intent gives none, the click handler falls back to
     * GroupOrderCommonAdapter.lastGoodsId.
     */
    private String goodsId = "";

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_group_buying_suc);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.group_fight_detail);
    }

    @Override
    public void onInit() {
        super.onInit();
        // initIntent must run first so group_id is set before getGroupFightDetail posts it, and
        // initGui must create personHeadAdapter before setContent uses it.
        initIntent();
        initGui();
        getGroupFightDetail();
    }

    private void initGui() {
        // Avatars sit in one horizontal scrolling row, spaced by SpaceItemDecoration.
        gv_persons.setLayoutManager(new LinearLayoutManager(FightGroupSucActivity.this,
                LinearLayoutManager.HORIZONTAL, false));
        gv_persons.addItemDecoration(new SpaceItemDecoration(FightGroupSucActivity.this,
                0, 3));
        personHeadAdapter = new SpellGroupHeadsGvAdapter(FightGroupSucActivity.this);
        personHeadAdapter.setHeadUrls(headsList);
        gv_persons.setAdapter(personHeadAdapter);

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        //特卖会
        tv_group_special_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupSpecialSee();
            }
        });
        tv_group_goods_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null goodsId takes the static lastGoodsId; the fallback is stored
                // back into goodsId, so later taps reuse it.
                if (TextUtils.isEmpty(goodsId)) {
                    goodsId = GroupOrderCommonAdapter.lastGoodsId;
                }
                goGroupGoods();
            }
        });
    }

    /**
     * 拼团特卖会
     */
    private void groupSpecialSee() {
        Intent groupIntent = new Intent(FightGroupSucActivity.this, SpellDealsGoodsListActvity.class);
        startActivity(groupIntent);
    }

    /**
     * 跳转拼团商品详情
     */
    private void goGroupGoods() {
        Intent goodIntent = new Intent();
        goodIntent.setClass(FightGroupSucActivity.this, SpellDealsGoodsInfoActivity.class);
        goodIntent.putExtra("goods_id", goodsId);
        startActivity(goodIntent);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            group_id = intent.getStringExtra("group_id");
            state = intent.getStringExtra("state");
            goodsId = intent.getStringExtra("goods_id");
        }
    }

    /**
     * Fills one recommended-goods card from bean. The views are positional, so the caller decides
     * which view shows the struck-through market price and which shows the group price.
     */
    private void setRecommendedContent(final GroupFightDetailBean.GoodsBean bean, TextView recommoneded_scale, ImageView recommoneded_headImage, TextView recommoneded_brand, TextView recommoneded_old_number, MoneyText recommoneded_new_number, TextView recommoneded_complete_number) {
        recommoneded_scale.setText(bean.getScale() + getResources().getString(R.string.group_size));
        LoadImage.load(recommoneded_headImage, bean.getGoods_img());
        recommoneded_brand.setText(bean.getGoods_name());
        //设置划线原价
        recommoneded_old_number.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        String market_price = bean.getMarket_price();
        // A missing price or exactly "0.00" leaves the view's text untouched, so no zero price is
        // shown struck through; "12.50" displays as "￥ 12.50".
        if (!TextUtils.isEmpty(market_price) && !"0.00".equals(market_price)) {
            recommoneded_old_number.setText("￥ " + market_price);
        }
        //拼团现价
        recommoneded_new_number.setMoney(bean.getGroup_price());
        //销量
        recommoneded_complete_number.setText("销量 :" + bean.getGoods_sale() + "件");
    }

    /**
     * Zero hides the countdown row and shows the finished-group notice at once. Any other value,
     * negative included, only attaches the time-out listener, and the caller then gives the timer
     * its value.
     */
    private void setRestTime(int rest_time) {
        if (rest_time == 0) {
            //没有倒计时,说明拼团结束
            ll_rest_time.setVisibility(View.GONE);
            tv_rest_time_notice.setText(R.string.group_fight_suc_notice_exe);
        } else {
            //倒计时结束后刷新拼团状态
            tv_rest_time.setTimeOutListener(new SpellTimerCounter.TimeOutListener() {
                @Override
                public void timeOut() {
                    FightGroupSucActivity.this.rest_time = 0;
                    ll_rest_time.setVisibility(View.GONE);
                    tv_rest_time_notice.setText(R.string.group_fight_suc_notice_exe);
                    doUpdateGroup();
                }
            });
        }
    }

    /**
     * Renders the detail response. Everything order-specific sits inside the null check on
     * getData; the recommended goods are handled separately, so they still render when data is
     * null.
     */
    private void setContent(GroupFightDetailBean fightBean) {
        GroupFightDetailBean.DataBean dateBean = fightBean.getData();
        if (dateBean != null) {
            goods_name = dateBean.getGoods_name();
            group_price = dateBean.getGroup_price();
            goods_img = dateBean.getGoods_img();
            // The adapter receives the server's list object itself, then notifyDataSetChanged
            // redraws the avatar row.
            headsList = fightBean.getData().getImage();
            personHeadAdapter.setHeadUrls(headsList);
            personHeadAdapter.notifyDataSetChanged();
            tv_name_detail.setText(dateBean.getGoods_name());
            tv_address_consignee_detail.setText(dateBean.getReceiver_name() + " " + dateBean.getReceiver_mobile());
            tv_receive_address_detail.setText(dateBean.getAddress_info());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // group_time is in seconds; multiplying by 1000 gives the milliseconds Date expects,
            // so 1000 seconds becomes 1000000 ms.
            String opTime = sdf.format(new Date(Long.valueOf(dateBean.getGroup_time()) * 1000));
            tv_open_time_detail.setText(opTime);
            tv_odd_number_detail.setText(dateBean.getGroup_sn());
            rest_time = dateBean.getRest_time();

            // Only state "4" chooses invite wording and invite_url; every other value, null
            // included, uses share wording and share_url.
            if ("4".equals(state)) {
                tv_share.setText(R.string.a_key_to_invite_group);
                shareUrl = dateBean.getInvite_url();
            } else {
                tv_share.setText(R.string.a_key_to_share_group);
                shareUrl = dateBean.getShare_url();
            }
            // Dropping the cached dialog makes the next share tap rebuild it with the values set
            // above.
            shareutils = null;
            // setRestTime runs before setType and setTime, so the time-out listener is already
            // attached when the timer gets its value.
            setRestTime(rest_time);
            tv_rest_time.setType(2);
            tv_rest_time.setTime(rest_time + "");
            String endTime = sdf.format(new Date(Long.valueOf(dateBean.getEnd_time()) * 1000));
            // Shows the end time, converted from seconds the same way, followed by the required
            // number of members.
            tv_time_scale.setText(endTime + "凑足" + dateBean.getScale() + "人");
        }

        final List<GroupFightDetailBean.GoodsBean> goodsBeanList = fightBean.getGoods();
        // A null or empty list hides the whole recommendation block; a single item hides only the
        // second card.
        if (null != goodsBeanList && goodsBeanList.size() > 0) {
            ll_recommoned.setVisibility(View.VISIBLE);
            // The argument order puts the group size in iv_1, the market price in the _discount
            // view and the group price in the MoneyText.
            setRecommendedContent(goodsBeanList.get(0), iv_1, iv_pic_1, tv_banna_1, tv_banna_1_money_discount, tv_banna_1_money, tv_banna_1_sales_count);
            rl_recommended_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each card opens goods detail for its own list entry; the list is final so
                    // the listeners can capture it.
                    goGoodDetailInfo(goodsBeanList.get(0));
                }
            });
            //第二个商品
            if (goodsBeanList.size() < 2) {
                rl_recommended_2.setVisibility(View.GONE);
            } else {
                setRecommendedContent(goodsBeanList.get(1), iv_2, iv_pic_2, tv_banna_2, tv_banna_2_money_discount, tv_banna_2_money, tv_banna_2_sales_count);
                rl_recommended_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goGoodDetailInfo(goodsBeanList.get(1));
                    }
                });
                rl_recommended_2.setVisibility(View.VISIBLE);
            }
        } else {
            ll_recommoned.setVisibility(View.GONE);
        }
    }

    /**
     * Routes by the server's group_state: "1" goes to the in-progress screen, "2" or "4" to a
     * fresh copy of this screen, and "3" to the failure screen, finishing this one each time. Any
     * other value opens nothing and leaves this screen as it is. The new screen gets group_id and
     * this screen's state extra, not group_state, and no goods_id.
     */
    private void goGroupDetail(String group_state) {
        Intent mIntent = new Intent();
        mIntent.putExtra("group_id", group_id);
        mIntent.putExtra("state", state);
        /**
         * 1 拼团中，2 已成功，3 已失败，4 已参团
         */
        if ("1".equals(group_state)) {
            mIntent.setClass(this, FightGroupIngActivity.class);
            startActivity(mIntent);
            finish();
        }
        if ("2".equals(group_state) || "4".equals(group_state)) {
            mIntent.setClass(this, FightGroupSucActivity.class);
            startActivity(mIntent);
            finish();
        }
        if ("3".equals(group_state)) {
            mIntent.setClass(this, FightGroupFailActivity.class);
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * 拼团轮巡处理
     */
    private void doUpdateGroup() {
        // Each of the three callbacks below dismisses the progress shown here.
        show();
        String url = ApiEndpoints.updateGroupUrl;
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("user_token", UserSession.accessToken);
        parameter.put("group_id", group_id);
        doPost(url, parameter, new JsonCallback() {
            @Override
            public void successState1(String object) {
                dismiss();
                try {
                    // Only group_state is read; a body without it throws JSONException, which is
                    // printed and leaves the screen unchanged.
                    JSONObject oj = new JSONObject(object);
                    String group_state = oj.getString("group_state");
                    goGroupDetail(group_state);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                errorToast(errorMsg);
            }
        });
    }

    //跳转商品详情界面
    public void goGoodDetailInfo(GroupFightDetailBean.GoodsBean dateList) {
        Intent intentGoodsInfo = new Intent();
        intentGoodsInfo.setClass(FightGroupSucActivity.this, SpellDealsGoodsInfoActivity.class);
        intentGoodsInfo.putExtra("goods_id", dateList.getGoods_id());
        FightGroupSucActivity.this.startActivity(intentGoodsInfo);
    }

    /**
     * Null or empty becomes "". A value without "http" anywhere is treated as a relative path and
     * prefixed with BaseApplication.baseUrl, so "img/a.jpg" becomes baseUrl + "img/a.jpg".
     * Anything containing "http" is returned unchanged.
     */
    public String checkURL(String imgURL) {
        if (TextUtils.isEmpty(imgURL)) {
            imgURL = "";
        } else if (!imgURL.contains("http")) {
            imgURL = BaseApplication.baseUrl + imgURL;
        }
        return imgURL;
    }

    /**
     * A one-item list holding the current goods image through checkURL, which may still be "" if
     * the details have not loaded.
     */
    private List<String> getListURL() {
        List<String> urls = new ArrayList<>();
        urls.add(checkURL(goods_img));
        return urls;
    }

    /**
     * The title and description are rebuilt on every tap from goods_name, group_price and the
     * stored nick name, but they reach the dialog only while shareutils is being built.
     */
    public void share() {
        shareTitle = "开团价仅为" + group_price + "元! " + goods_name;
        shareDescription = "您的好友" + PreferenceHelper.readString(FightGroupSucActivity.this, "user",
                "nick_name") + "向您分享了一件拼团购商品,快去看看吧！";

        // The dialog opens only after READ_PHONE_STATE is granted; a denied check does nothing,
        // and a user who is not logged in is sent to the login screen instead.
        checkpremission(READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    // Built on the first tap while logged in, and again after the details load.
                    // Title, description, target URL and images are fixed until the next build.
                    if (shareutils == null) {
                        // An empty shareUrl falls back to a fixed site address. The cast on
                        // getListURL holds because that method returns an ArrayList.
                        shareutils = new ShareUtils(new ShareUtils.Helper()
                                .setWxAppId("YOUR_WX_APP_ID")
                                .setTitle(shareTitle)
                                .setDescription(shareDescription)
                                .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.mall.example" : shareUrl)
                                .setQqAppId("YOUR_QQ_APP_ID")
                                .setImageUrl(checkURL(goods_img))
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                .setImageUrls((ArrayList<String>) getListURL())
                        ) {
                            @Override
                            public void copLink() {
                                // Unlike the target URL, the copied link reads shareUrl at copy
                                // time, so an empty shareUrl is copied as is, without the fallback
                                // address.
                                ClipboardManager cmb = (ClipboardManager) FightGroupSucActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(shareUrl);
                                Toaster.show(BaseApplication.getAppContext(), "复制成功");
                            }
                        };
                    }
                    shareutils.showShare(FightGroupSucActivity.this);
                } else {
                    startActivity(new Intent(FightGroupSucActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    /**
     * 获取拼团详情
     */
    private void getGroupFightDetail() {
        show();
        String url = ApiEndpoints.groupDetailUrl;
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("user_token", UserSession.accessToken);
        parameter.put("group_id", group_id);
        doPost(url, parameter, new JsonCallback() {
            @Override
            public void successState1(String object) {
                dismiss();
                // When Gson2Java returns null, nothing is rendered and the screen keeps its empty
                // fields.
                GroupFightDetailBean fightBean = Gson2Java.getInstance().get(object, GroupFightDetailBean.class);
                if (fightBean != null) {
                    setContent(fightBean);
                }
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                errorToast(errorMsg);
            }
        });
    }
}
