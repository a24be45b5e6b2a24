/*
 * Shows a group-buy order that is still in progress. On init it reads group_id and state from the
 * launching Intent, sets up a horizontal avatar row, then posts to the group detail endpoint and
 * fills in the order fields, countdown and up to two recommended goods from the parsed bean. When
 * the countdown ends it posts to the update endpoint and, based on the returned group_state,
 * reopens this screen or hands over to the success or failure screen. The invite button builds a
 * share dialog from fields that setContent stores, so those stay empty until the detail response
 * arrives.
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
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.SpellGroupHeadsGvAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.spelldeals.GroupFightDetailBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsInfoActivity;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsListActvity;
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

public class FightGroupIngActivity extends BaseAuthorityActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_rest_time)
    private SpellTimerCounter tv_rest_time;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_invite, click = true)
    private TextView tv_invite;
    @org.kymjs.kjframe.ui.BindView(id = R.id.gv_persons)
    private RecyclerView gv_persons;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_name_detail)
    private TextView tv_name_detail;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_address_consignee_detail)
    private TextView tv_address_consignee_detail;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_receive_address_detail)
    private TextView tv_receive_address_detail;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_group_special_see, click = true)
    private TextView tv_group_special_see;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_odd_number_detail)
    private TextView tv_odd_number_detail;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_open_time_detail)
    private TextView tv_open_time_detail;


    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_banna_1)
    private TextView tv_banna_1;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_banna_1_sales_count)
    private TextView tv_banna_1_sales_count;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_banna_1_money_discount)
    private TextView tv_banna_1_money_discount;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_banna_1_money)
    private MoneyText tv_banna_1_money;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_banna_2)
    private TextView tv_banna_2;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_banna_2_sales_count)
    private TextView tv_banna_2_sales_count;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_banna_2_money_discount)
    private TextView tv_banna_2_money_discount;
    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_banna_2_money)
    private MoneyText tv_banna_2_money;
    @org.kymjs.kjframe.ui.BindView(id = R.id.iv_pic_1)
    private ImageView iv_pic_1;
    @org.kymjs.kjframe.ui.BindView(id = R.id.iv_pic_2)
    private ImageView iv_pic_2;
    @org.kymjs.kjframe.ui.BindView(id = R.id.iv_1)
    private TextView iv_1;
    @org.kymjs.kjframe.ui.BindView(id = R.id.iv_2)
    private TextView iv_2;
    @org.kymjs.kjframe.ui.BindView(id = R.id.ll_recommoned)
    private LinearLayout ll_recommoned;
    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_recommended_1)
    private RelativeLayout rl_recommended_1;
    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_recommended_2)
    private RelativeLayout rl_recommended_2;


    /**
     * Sent as the group_id parameter in both requests and forwarded by goGroupDetail;
     * getStringExtra returns null when the extra is absent, so a launch without it turns this into
     * null.
     */
    private String group_id = "";
    /**
     * Created in initGui; setContent later hands it the server's avatar list and asks it to
     * redraw.
     */
    private SpellGroupHeadsGvAdapter personHeadAdapter = null;
    /**
     * Starts as an empty list so the adapter has a list before any response; setContent swaps in
     * the list from the detail data.
     */
    private List<String> headsList = new ArrayList<>();
    /**
     * goods_name, group_price, goods_img and shareUrl are set by setContent; shareTitle and
     * shareDescription are rebuilt in share() from them.
     */
    private  String shareUrl="",shareDescription="",shareTitle="",goods_img="",group_price="",goods_name="";
    private ShareUtils shareutils;
    /**
     * Only read in goGroupDetail, which passes it unchanged to whichever screen is opened next.
     */
    private String state = "";

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_group_buying_ing);
    }

    @Override
    public void initTitle() {
        //设置标题栏
        mCenterTitle.setText(R.string.group_fight_detail);
    }

    @Override
    public void onInit() {
        super.onInit();
        // initIntent must run first because getGroupFightDetail sends group_id, and initGui must
        // run before the response because setContent uses personHeadAdapter.
        initIntent();
        initGui();
        getGroupFightDetail();// 获取页面拼团数据和请求数据页面数据
    }

    private void initGui() {
        // Avatars are laid out in one horizontal row; the item decoration adds the spacing between
        // heads.
        gv_persons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gv_persons.addItemDecoration(new SpaceItemDecoration(FightGroupIngActivity.this, 0, 3));
        //创建适配器
        personHeadAdapter = new SpellGroupHeadsGvAdapter(FightGroupIngActivity.this);
        personHeadAdapter.setHeadUrls(headsList);
        gv_persons.setAdapter(personHeadAdapter);
        // The invite button opens the share flow, which needs the detail response to have filled
        // the share fields.
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        tv_group_special_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupSpecialSee();// 更多拼团
            }
        });

    }

    private void groupSpecialSee() {
        startActivity(new Intent(FightGroupIngActivity.this, SpellDealsGoodsListActvity.class));
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            group_id = intent.getStringExtra("group_id");
            state = intent.getStringExtra("state");
        }
    }

    /**
     * Fills one recommended-goods card from one GoodsBean; setContent calls it once per card with
     * that card's views, e.g. a scale of "3" shows "3" followed by the group_size string.
     */
    private void setRecommendedContent(GroupFightDetailBean.GoodsBean item, TextView iv, ImageView iv_pic, TextView tv_banna_1, TextView tv_banna_1_money_discount, MoneyText tv_banna_1_money, TextView tv_banna_1_sales_count) {
        String scale = item.getScale();// 人数
        iv.setText(scale + getResources().getString(R.string.group_size));
        //列表图片
        LoadImage.load(iv_pic, item.getGoods_img());
        //商品名称
        tv_banna_1.setText(item.getGoods_name());
        //原价
        tv_banna_1_money_discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // An empty or "0.00" market price leaves the struck-through text as it was, so only a real
        // original price is shown. Sales read as, for example, "销量 :12件" for a goods_sale of 12.
        String market_price = item.getMarket_price();
        if (!TextUtils.isEmpty(market_price) && !"0.00".equals(market_price)) {
            tv_banna_1_money_discount.setText("￥ " + market_price);
        }
        //拼团价格
        tv_banna_1_money.setMoney(item.getGroup_price());
        //销量
        tv_banna_1_sales_count.setText("销量" + " :" + item.getGoods_sale() + "件");
    }

    /**
     * When getData() is null the order section is left untouched, but the recommended-goods
     * section below is still filled from getGoods().
     */
    private void setContent(GroupFightDetailBean info) {
        final GroupFightDetailBean.DataBean data = info.getData();
        if (data != null) {
            goods_name = data.getGoods_name();
            group_price = data.getGroup_price();
            goods_img = data.getGoods_img();//分享的商品图片
            shareUrl = data.getInvite_url();
            // 拼团的头像
            headsList = info.getData().getImage();
            // Swapping the adapter's list and calling notifyDataSetChanged is what redraws the
            // avatar row; changing headsList alone would not.
            personHeadAdapter.setHeadUrls(headsList);
            personHeadAdapter.notifyDataSetChanged();
            // 商品名称
            tv_name_detail.setText(data.getGoods_name());
            // 收货人
            tv_address_consignee_detail.setText(data.getReceiver_name() + " " + data.getReceiver_mobile());
            // 收货地址
            tv_receive_address_detail.setText(data.getAddress_info());
            // 拼团的开始时间
            long group_time = Long.valueOf(data.getGroup_time());
            // group_time is read as seconds and multiplied by 1000 to get milliseconds, so a value
            // of 60 becomes 60000 ms; the pattern shows minutes, in the device's default time
            // zone. A null or non-numeric group_time makes Long.valueOf throw before this point.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(group_time * 1000);
            String time = format.format(date);
            tv_open_time_detail.setText(time);
            //订单号
            tv_odd_number_detail.setText(data.getGroup_sn());
            //开团倒计时
            tv_rest_time.setType(2);
            // rest_time is passed to the counter as a string; when the counter reaches its end,
            // timeOut asks the server for the group's current state.
            tv_rest_time.setTime("" + data.getRest_time());
            tv_rest_time.setTimeOutListener(new SpellTimerCounter.TimeOutListener() {
                @Override
                public void timeOut() {
                    //                超时调用手动刷新接口
                    doUpdateGroup();
                }
            });
        }


        // The goods list is read from the bean itself, not from data, so it is shown even when
        // data is null.
        final List<GroupFightDetailBean.GoodsBean> mGoods = info.getGoods();
        //热销推荐

        if (mGoods != null && mGoods.size() > 0) {
            // The first card is shown whenever the list has at least one item; the click listeners
            // capture the final mGoods list.
            ll_recommoned.setVisibility(View.VISIBLE);
            setRecommendedContent(mGoods.get(0), iv_1, iv_pic_1, tv_banna_1, tv_banna_1_money_discount, tv_banna_1_money, tv_banna_1_sales_count);

            rl_recommended_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goGoodDetailInfo(mGoods.get(0));
                }
            });

            // With exactly one recommended item the second card is hidden, and it gets no click
            // listener.
            if (mGoods.size() < 2) {
                rl_recommended_2.setVisibility(View.GONE);
            } else {
                setRecommendedContent(mGoods.get(1), iv_2, iv_pic_2, tv_banna_2, tv_banna_2_money_discount, tv_banna_2_money, tv_banna_2_sales_count);
                rl_recommended_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goGoodDetailInfo(mGoods.get(1));
                    }
                });
                rl_recommended_2.setVisibility(View.VISIBLE);
            }
        } else {
            // A null or empty goods list hides the whole recommended block.
            ll_recommoned.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the goods detail screen, passing only the goods_id of the tapped item.
     */
    public void goGoodDetailInfo(GroupFightDetailBean.GoodsBean mgood) {
        Intent intent = new Intent();
        intent.setClass(this, SpellDealsGoodsInfoActivity.class);
        intent.putExtra("goods_id", mgood.getGoods_id());
        startActivity(intent);
    }

    /**
     * An empty or null value becomes "". Any value containing "http" anywhere is kept as is;
     * anything else gets BaseApplication.imageBaseUrl prepended, so "/img/a.jpg" becomes
     * BaseApplication.imageBaseUrl + "/img/a.jpg".
     */
    public String checkURL(String imgURL) {
        if (TextUtils.isEmpty(imgURL)) {
            imgURL = "";
        } else {
            if (!imgURL.contains("http")) {
                imgURL = BaseApplication.imageBaseUrl + imgURL;
            }
        }
        return imgURL;
    }
    /**
     * Wraps goods_img, which may still be empty, in a one-element list.
     */
    private List<String> getListURL() {
        List<String> list = new ArrayList<>();
        list.add(goods_img);
        return list;
    }
    /*
      分享点击事件。
     */
    public void share() {
        // Title and description are rebuilt on every tap. The ShareUtils below is rebuilt on every
        // share as well, so it always carries the current values.
        shareTitle = "我" + group_price + "元拼到了 " + goods_name; // 分享的标题
        // The nickname is read from the "user" preferences under "nick_name". With group_price
        // "9.90" and goods_name "X", the title line above gives "我9.90元拼到了 X".
        shareDescription = "您的好友" + org.kymjs.kjframe.utils.PreferenceHelper.readString(FightGroupIngActivity.this, "user", "nick_name") + "邀请您参加他的拼团购,快去看看吧！";
        // Sharing goes through checkpremission with READ_PHONE_STATE; only its success callback
        // leads on to sharing or login.
        checkpremission(READ_PHONE_STATE, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                // A logged-out user is sent to LoginActivity instead of seeing the share dialog.
                if (UserSession.isLoggedIn()) {
                    // 已登录才去分享
                    // When the server sent no invite link, a fixed fallback URL is used as the
                    // share target.
                    shareutils = new ShareUtils(new ShareUtils.Helper()
                            .setWxAppId("YOUR_WX_APP_ID")
                            .setTitle(shareTitle) //分享的标题
                            .setDescription(shareDescription) //分享的内容
                            .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.groupbuy.example" : shareUrl) //分享跳转的的连接
                            .setQqAppId("YOUR_QQ_APP_ID")
                            .setImageUrl(checkURL(goods_img))
                            .setThumbResId(R.drawable.share_icon)
                            .setWeiboAppKey("YOUR_WEIBO_APP_KEY")) {
                        @Override
                        public void copLink() {

                            // Copies shareUrl itself, not the fallback target URL, so with no
                            // invite link from the server the copied text is empty.
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(shareUrl);
                            Toaster.show(BaseApplication.getContext(), "复制成功");

                        }
                    };
                    // The dialog is shown with the ShareUtils instance just built, so each tap
                    // uses the current title and description.
                    shareutils.showShare(FightGroupIngActivity.this); // 弹出分享框
                } else {
                    startActivity(new Intent(FightGroupIngActivity.this, LoginActivity.class));
                }
            }

            // When the check fails nothing happens: no dialog, no login prompt and no message.
            @Override
            public void failure() {

            }
        });
    }

    /**
     * 根据group_state（1拼团中，2或4拼团成功，3拼团失败）跳转到拼团中，拼团成功，拼团失败界面
     *
     * @param group_state 拼团状态
     */
    private void goGroupDetail(String group_state) {
        Intent intent = new Intent();
        intent.putExtra("group_id", group_id);//拼团详情id
        intent.putExtra("state", state);
        // The three group_state values never overlap, so at most one branch runs. "1" restarts
        // this same screen with the same extras, which reloads the details and starts a fresh
        // countdown. Any other value, such as "5", opens nothing and leaves this screen with its
        // countdown ended.
        if ("1".equals(group_state)) {//拼团中
            intent.setClass(FightGroupIngActivity.this, FightGroupIngActivity.class);
            startActivity(intent);
            finish();
        }
        if ("2".equals(group_state) || "4".equals(group_state)) {//拼团成功
            intent.setClass(FightGroupIngActivity.this, FightGroupSucActivity.class);
            startActivity(intent);
            finish();
        }
        if ("3".equals(group_state)) {//拼团失败
            intent.setClass(FightGroupIngActivity.this, FightGroupFailActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 手动刷新团的状态
     */
    private void doUpdateGroup() {
        // Shows the loading state; each of the three callbacks below dismisses it.
        show();
        String url = ApiEndpoints.updateGroupUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("group_id", group_id);//拼团订单id

        // A state-1 reply must carry a top-level group_state; it decides which screen opens next.
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
                dismiss();
                String group_state = "";
                try {
                    JSONObject root = new JSONObject(info);
                    // getString throws JSONException when group_state is missing; the catch only
                    // logs it, so no navigation happens.
                    group_state = root.getString("group_state");//拼团 状态
                    goGroupDetail(group_state);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String info) {
                // A state-0 reply just dismisses loading and shows its message; the group is not
                // re-checked.
                dismiss();
                stateOToast(info);
            }

            @Override
            public void failure(String info) {
                dismiss();
                errorToast(info);
            }
        });
    }

    /**
     * 拉取拼团详情的数据
     */
    private void getGroupFightDetail() {
        // Same request shape as doUpdateGroup: user_token and group_id, with loading shown until a
        // callback dismisses it.
        show();
        String url = ApiEndpoints.groupDetailUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("group_id", group_id);//拼团订单id

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
                dismiss();
                // The whole reply is parsed into GroupFightDetailBean; when that yields null, only
                // the loading indicator goes away and the screen stays unfilled.
                GroupFightDetailBean data = Gson2Java.getInstance().get(info, GroupFightDetailBean.class);
                if (data != null) {
                    setContent(data);
                }
            }

            @Override
            public void successState0(String info) {
                dismiss();
                // A state-0 reply shows its message, and the screen keeps the empty layout.
                stateOToast(info);
            }

            @Override
            public void failure(String info) {
                dismiss();
                // A failed request shows an error toast; there is no retry.
                errorToast(info);
            }
        });
    }

}
