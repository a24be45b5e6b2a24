/*
 * Shows the detail page of one presale group-buy order and lets the user share it. onInit reads
 * group_id from the launching intent, sets up the avatar row and click listeners, and then posts a
 * detail request; setContent fills the state header, avatars, consignee, times, countdown and up
 * to two recommended goods. It then stores goodsId and requests share info, which overwrites the
 * share fields and clears shareutils so the next share click rebuilds it. When the countdown times
 * out, doUpdateGroup posts an update and, on success, reopens this page for the same group_id and
 * finishes the current one.
 */
package com.sylarix.nanniwan.controal.presale;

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
import com.sylarix.nanniwan.adapter.SpellGroupHeadsGvAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.presell.PreSaleGroupDetailBean;
import com.sylarix.nanniwan.bean.presell.ShareInfoBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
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

/**
 * 预售，拼团中，订单详情
 */

public class PreSaleGroupDetailActivity extends BaseAuthorityActivity {
    @BindView(id = R.id.tv_group_state)
    private TextView tv_group_state;
    @BindView(id = R.id.iv_group_state)
    private ImageView iv_group_state;
    @BindView(id = R.id.tv_share)
    private TextView tv_share;//分享
    @BindView(id = R.id.gv_persons)
    private RecyclerView gv_persons;
    @BindView(id = R.id.tv_rest_time_notice)
    private TextView tv_rest_time_notice;
    @BindView(id = R.id.ll_rest_time)
    private LinearLayout ll_rest_time;
    /**
     * Countdown widget: setContent gives it a type and the remaining time, and setRestTime
     * registers the listener it calls on expiry.
     */
    @BindView(id = R.id.tv_rest_time)
    private SpellTimerCounter tv_rest_time;
    /**
     * This view and tv_group_goods_go both call goPreSlaeGoods through the listeners set in
     * initGui.
     */
    @BindView(id = R.id.tv_group_special_see, click = true)
    private TextView tv_group_special_see;//查看拼团专题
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
    @BindView(id = R.id.tv_time_scale)
    private TextView tv_time_scale;

    /**
     * A TextView passed as the description view to setRecommendedContent, which hides it; iv_2 is
     * handled the same way for the second slot.
     */
    @BindView(id = R.id.iv_1)
    private TextView iv_1;
    @BindView(id = R.id.iv_pic_1)
    private ImageView iv_pic_1;
    @BindView(id = R.id.tv_banna_1)
    private TextView tv_banna_1;
    @BindView(id = R.id.tv_banna_1_money_discount)
    private TextView tv_banna_1_money_discount;
    @BindView(id = R.id.tv_banna_1_money)
    private MoneyText tv_banna_1_money;
    @BindView(id = R.id.tv_banna_1_sales_count)
    private TextView tv_banna_1_sales_count;

    @BindView(id = R.id.iv_2)
    private TextView iv_2;
    @BindView(id = R.id.iv_pic_2)
    private ImageView iv_pic_2;
    @BindView(id = R.id.tv_banna_2)
    private TextView tv_banna_2;
    @BindView(id = R.id.tv_banna_2_money_discount)
    private TextView tv_banna_2_money_discount;
    @BindView(id = R.id.tv_banna_2_money)
    private MoneyText tv_banna_2_money;
    @BindView(id = R.id.tv_banna_2_sales_count)
    private TextView tv_banna_2_sales_count;

    /**
     * Made visible in setContent only when state is "2"; in other states its visibility comes from
     * the layout.
     */
    @BindView(id = R.id.tv_group_goods_go, click = true)
    private TextView tv_group_goods_go;//去购买商品
    @BindView(id = R.id.rl_recommended_1)
    private RelativeLayout rl_recommended_1;
    @BindView(id = R.id.rl_recommended_2)
    private RelativeLayout rl_recommended_2;
    @BindView(id = R.id.ll_recommoned)
    private LinearLayout ll_recommoned;

    /**
     * Replaced by the intent's "group_id" extra, which is null if the extra is absent; sent with
     * the detail and update requests and passed on when the page reopens.
     */
    private String group_id = "";//拼团ID
    private SpellGroupHeadsGvAdapter personHeadAdapter = null;
    /**
     * Starts empty and is replaced by the server's avatar list in setContent, then handed to the
     * adapter again.
     */
    private List<String> headsList = new ArrayList<>();
    /**
     * Remaining-time string from the server, parsed with Integer.parseInt in setContent; reset to
     * "0" when the countdown expires.
     */
    private String rest_time = "0";
    /**
     * Stays null until the first share click that has permission and a logged-in user;
     * getShareInfo sets it back to null.
     */
    private ShareUtils shareutils;
    private String shareUrl = "";
    private String shareDescription = "";
    private String shareTitle = "";
    /**
     * Set first from the detail data, then overwritten by the share-info response when that
     * response has data.
     */
    private String goods_img = "";
    private String group_price = "";
    private String goods_name = "";
    /**
     * Only "1", "2" and "3" change the header; any other value leaves the layout's default text
     * and image.
     */
    private String state = "";//拼团状态
    /**
     * Filled at the end of setContent and read by getShareInfo as the "goods_id" parameter.
     */
    private String goodsId = "";


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_group_presale_detail);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.group_fight_detail);
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        initGui();
        getGroupFightDetail();
    }

    /**
     * 初始化意图
     */
    private void initIntent() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            group_id = mIntent.getStringExtra("group_id");
        }
    }

    /**
     * 初始化gui
     */
    private void initGui() {
        // A horizontal layout manager puts the avatars in one row; the decoration adds the spacing
        // between items.
        gv_persons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gv_persons.addItemDecoration(new SpaceItemDecoration(PreSaleGroupDetailActivity.this, 0, 3));
        personHeadAdapter = new SpellGroupHeadsGvAdapter(this);
        // The list is still empty here, so the row shows nothing until setContent supplies the
        // server list.
        personHeadAdapter.setHeadUrls(headsList);//如果有头像，就添加
        gv_persons.setAdapter(personHeadAdapter);

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        tv_group_special_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPreSlaeGoods();
            }
        });

        tv_group_goods_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPreSlaeGoods();
            }
        });
    }

    /**
     * Opens the presale goods page with no extras, so that page gets nothing from this group.
     */
    private void goPreSlaeGoods() {
        Intent preSlae = new Intent();
        preSlae.setClass(PreSaleGroupDetailActivity.this, PreSaleGoodsInfoActivity.class);
        startActivity(preSlae);
    }

    /**
     * 获取拼团详情
     */
    private void getGroupFightDetail() {
        // The loader is shown before posting, and each of the three callbacks dismisses it, so it
        // closes on success, on a state-0 reply and on failure.
        show();
        String url = ApiEndpoints.groupDetailUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("group_id", group_id);
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                // If parsing returns null, nothing is rendered; the loader has already been
                // dismissed.
                PreSaleGroupDetailBean usageSKUBean = Gson2Java.getInstance().get(json, PreSaleGroupDetailBean.class);
                if (usageSKUBean != null) {
                    setContent(usageSKUBean);
                }
            }

            @Override
            public void successState0(String errorMsg) {
                dismiss();
                stateOToast(errorMsg);
            }

            @Override
            public void failure(String e) {
                dismiss();
                errorToast(e);
            }
        });
    }

    /**
     * 设置剩余时间
     */
    private void setRestTime(int restTime) {
        // A value of 0 hides the countdown row right away and shows the finished notice. Any other
        // value only registers the timeout listener, and setContent then passes type 2 and the
        // time to the counter. For example, "0" takes the first branch, and "3600" takes the
        // second.
        if (restTime == 0) {
            ll_rest_time.setVisibility(View.GONE);
            tv_rest_time_notice.setText(R.string.group_fight_suc_notice_exe);
        } else {
            tv_rest_time.setTimeOutListener(new SpellTimerCounter.TimeOutListener() {
                @Override
                public void timeOut() {
                    // Keeps the field in step with the hidden countdown before the update request
                    // is sent.
                    rest_time = "0";
                    ll_rest_time.setVisibility(View.GONE);
                    tv_rest_time_notice.setText(R.string.group_fight_suc_notice_exe);
                    //超过限时都认为拼团成功
                    doUpdateGroup();
                }
            });
        }
    }

    /**
     * 更新拼团信息
     */
    private void doUpdateGroup() {
        // Uses the same loader and three-callback pattern as getGroupFightDetail, but posts to the
        // update endpoint.
        show();
        String url = ApiEndpoints.updateGroupUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("group_id", group_id);
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                try {
                    JSONObject jo = new JSONObject(json);
                    // The page is only reopened if the response body parses as a JSON object; a
                    // parse error prints the stack trace and leaves the current page in place.
                    goGroupDetail();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String errorMsg) {
                dismiss();
                stateOToast(errorMsg);
            }

            @Override
            public void failure(String e) {
                dismiss();
                errorToast(e);
            }
        });
    }

    /**
     * 跳转到拼团页面
     */
    private void goGroupDetail() {
        // Starts a new instance of this same activity with the same group_id and finishes the
        // current one, so the reloaded detail replaces the expired page instead of sitting above
        // it on the back stack.
        Intent mIntent = new Intent();
        mIntent.putExtra("group_id", group_id);
        mIntent.setClass(PreSaleGroupDetailActivity.this, PreSaleGroupDetailActivity.class);
        startActivity(mIntent);
        finish();
    }

    /**
     * 设置推荐商品
     *
     * @param goodsBean  商品信息
     * @param tvDescribe 描述
     * @param ivGoods    商品图片展示
     * @param tvGoodName 商品标题
     * @param tvPrice    商品原价
     * @param mtPrice    商品金额
     * @param tvSales    商品销量
     */
    private void setRecommendedContent(PreSaleGroupDetailBean.GoodsBean goodsBean, TextView tvDescribe, ImageView ivGoods,
                                       TextView tvGoodName, TextView tvPrice, MoneyText mtPrice, TextView tvSales) {
        // The description view is always hidden for recommended goods.
        tvDescribe.setVisibility(View.GONE);
        LoadImage.load(ivGoods, goodsBean.getGoods_img());
        tvGoodName.setText(goodsBean.getGoods_name());
        // setFlags replaces the paint flags; anti-aliasing is ORed in so it is kept next to the
        // strike-through.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
        String marketPrice = goodsBean.getMarket_price();
        // The original price is shown only when it is non-empty and not "0.00". For example,
        // "59.90" becomes "￥ 59.90", while "0.00" leaves the view's existing text.
        if (!TextUtils.isEmpty(marketPrice) && !"0.00".equals(marketPrice))
            tvPrice.setText("￥ " + marketPrice);
        mtPrice.setMoney(goodsBean.getGoods_price());
        // A goods_sale of "12" is shown as "销量 :12件".
        tvSales.setText("销量 :" + goodsBean.getGoods_sale() + "件");
    }

    /**
     * 查看商品详情
     *
     * @param goodsBean 商品信息
     **/
    public void goGoodDetailInfo(PreSaleGroupDetailBean.GoodsBean goodsBean) {
        Intent mIntent = new Intent();
        mIntent.setClass(PreSaleGroupDetailActivity.this, GoodsInfoActivity.class);
        // The detail page receives only the goods id, under the "goods_id" key.
        mIntent.putExtra("goods_id", goodsBean.getGoods_id());
        startActivity(mIntent);
    }

    /**
     * 检查图片链接完整
     */
    public String checkURL(String src) {
        // Empty or null input gives "". A value with no "http" anywhere in it is prefixed with
        // BaseApplication.baseUrl, so "img/a.jpg" becomes baseUrl + "img/a.jpg". A value
        // containing "http" at any position is returned unchanged.
        String mUrl = "";
        if (TextUtils.isEmpty(src)) {
            mUrl = "";
        } else if (!src.contains("http")) {
            mUrl = BaseApplication.baseUrl + src;
        } else {
            mUrl = src;
        }
        return mUrl;
    }

    private List<String> getListURL() {
        List<String> listURL = new ArrayList<>();
        // Holds a single item, goods_img through checkURL. The cast to ArrayList at the call site
        // holds because this method builds an ArrayList.
        listURL.add(checkURL(goods_img));
        return listURL;
    }


    /**
     * 获取分享信息
     */
    private void getShareInfo() {
        show();
        String mUrl = ApiEndpoints.presellShareInfoUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        // goodsId was set just before setContent called this method.
        params.put("goods_id", goodsId);
        doPost(mUrl, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                ShareInfoBean bean = Gson2Java.getInstance().get(json, ShareInfoBean.class);
                // Without a bean or data the share fields and the current shareutils are kept as
                // they were.
                if (bean != null && bean.getData() != null) {
                    shareTitle = bean.getData().getTitle();
                    shareDescription = bean.getData().getContent();
                    shareUrl = bean.getData().getUrl();
                    goods_img = bean.getData().getGoods_img();
                    // A helper built by a share click before this reply arrived used empty title
                    // and description and the detail goods_img; clearing it drops those values.
                    shareutils = null;
                }
            }

            @Override
            public void successState0(String errorMsg) {
                dismiss();
                stateOToast(errorMsg);
            }

            @Override
            public void failure(String e) {
                dismiss();
                errorToast(e);
            }
        });
    }

    /**
     * 分享
     */
    public void share() {
        // READ_PHONE_STATE is checked first. The failure callback is empty, so when permission is
        // refused the click does nothing visible.
        checkpremission(READ_PHONE_STATE, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                if (UserSession.isLoggedIn()) {
                    // The share helper is built on the first permitted click, and again after
                    // getShareInfo loads, from the share fields as they are at that moment.
                    if (shareutils == null) {

                        // An empty shareUrl falls back to a fixed site address as the share
                        // target. Both the image list and the single image URL go through
                        // checkURL.
                        shareutils = new ShareUtils(new ShareUtils.Helper().
                                setWxAppId("YOUR_WECHAT_APP_ID").
                                setTitle(shareTitle).
                                setDescription(shareDescription).
                                setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.shop.example" : shareUrl).
                                setQqAppId("YOUR_QQ_APP_ID").
                                setImageUrl(checkURL(goods_img)).
                                setThumbResId(R.drawable.share_icon).
                                setWeiboAppKey("YOUR_WEIBO_APP_KEY").
                                setImageUrls((ArrayList<String>) getListURL())) {
                            @Override
                            public void copLink() {
                                // Copies shareUrl as it is at click time; the fallback address
                                // used as the share target is not what gets copied.
                                ClipboardManager cmb = (ClipboardManager) PreSaleGroupDetailActivity.this.getSystemService(PreSaleGroupDetailActivity.this.CLIPBOARD_SERVICE);
                                cmb.setText(shareUrl);
                                Toaster.show(BaseApplication.getContext(), "复制成功");
                            }
                        };
                    }
                    // Runs on every click that has permission and a logged-in user, reusing the
                    // helper unless getShareInfo has cleared it.
                    shareutils.showShare(PreSaleGroupDetailActivity.this);
                } else {
                    // 未登录
                    startActivity(new Intent(PreSaleGroupDetailActivity.this, LoginActivity.class));
                }

            }

            @Override
            public void failure() {
            }
        });
    }

    /**
     * 设置内容
     */
    private void setContent(PreSaleGroupDetailBean usageSKUBean) {
        // With null data, the header, avatars, times and countdown are left untouched, and no
        // share info is requested; the recommendations below are still filled.
        PreSaleGroupDetailBean.DataBean preSaleGroupDataBean = usageSKUBean.getData();
        if (preSaleGroupDataBean != null) {
            state = preSaleGroupDataBean.getState();
            // "1" means in progress and "2" means succeeded, which also shows the buy button; "3"
            // means failed.
            if ("1".equals(state)) {
                tv_group_state.setText(R.string.pre_sale_ing);
                iv_group_state.setImageResource(R.mipmap.group_fight_ing);
            } else if ("2".equals(state)) {
                tv_group_state.setText(R.string.pre_sale_suc);
                iv_group_state.setImageResource(R.mipmap.group_fight_suc);
                tv_group_goods_go.setVisibility(View.VISIBLE);
            } else if ("3".equals(state)) {
                tv_group_state.setText(R.string.pre_sale_fail);
                iv_group_state.setImageResource(R.mipmap.group_fight_fail);
            }

            goods_name = preSaleGroupDataBean.getGoods_name();
            group_price = preSaleGroupDataBean.getPresell_price();
            goods_img = preSaleGroupDataBean.getGoods_img();

            // The adapter gets the new list reference and is notified, because replacing headsList
            // does not change the list the adapter already holds.
            headsList = usageSKUBean.getData().getImage();
            personHeadAdapter.setHeadUrls(headsList);//头像更新
            personHeadAdapter.notifyDataSetChanged();
            tv_name_detail.setText(preSaleGroupDataBean.getGoods_name());
            // Consignee name and mobile are joined by one space.
            tv_address_consignee_detail.setText(preSaleGroupDataBean.getReceiver_name() + " " + preSaleGroupDataBean.getReceiver_mobile());
            tv_receive_address_detail.setText(preSaleGroupDataBean.getAddress_info());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // group_time is parsed as seconds since the epoch, multiplied by 1000 into
            // milliseconds, and formatted in the device's default time zone.
            String sd = dateFormat.format(new Date(Long.valueOf(preSaleGroupDataBean.getGroup_time()) * 1000));
            tv_open_time_detail.setText(sd);
            tv_odd_number_detail.setText(preSaleGroupDataBean.getGroup_sn());
            rest_time = preSaleGroupDataBean.getRest_time();
            // setRestTime runs before setType and setTime, so the timeout listener is in place
            // before the counter receives its time.
            setRestTime(Integer.parseInt(rest_time));
            tv_rest_time.setType(2);
            tv_rest_time.setTime(rest_time + "");
            String time = dateFormat.format(new Date(Long.valueOf(preSaleGroupDataBean.getEnd_time()) * 1000));
            // The scale is appended as a head count; for example, a scale of "5" gives the end
            // time followed by "凑足5人".
            tv_time_scale.setText(time + "凑足" + preSaleGroupDataBean.getScale() + "人");
        }

        final List<PreSaleGroupDetailBean.GoodsBean> goodsBeanList = usageSKUBean.getGoods();
        // A null or empty list hides the whole block. One item fills the first slot and hides the
        // second, and two or more fill both slots; items after the second are not shown.
        if (goodsBeanList != null && goodsBeanList.size() > 0) {
            ll_recommoned.setVisibility(View.VISIBLE);
            setRecommendedContent(goodsBeanList.get(0), iv_1, iv_pic_1, tv_banna_1, tv_banna_1_money_discount, tv_banna_1_money,
                    tv_banna_1_sales_count);
            // The list is final so the click listeners can capture it and open the matching item
            // later.
            rl_recommended_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goGoodDetailInfo(goodsBeanList.get(0));
                }
            });
            if (goodsBeanList.size() < 2) {
                rl_recommended_2.setVisibility(View.GONE); //只有一个商品隐藏另外一个
            } else {
                setRecommendedContent(goodsBeanList.get(1), iv_2, iv_pic_2, tv_banna_2, tv_banna_2_money_discount, tv_banna_2_money,
                        tv_banna_2_sales_count);
                rl_recommended_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goGoodDetailInfo(goodsBeanList.get(1));
                    }
                });
                // The second slot is shown explicitly only in this branch, after its content and
                // listener are set.
                rl_recommended_2.setVisibility(View.VISIBLE);
            }
        } else {
            ll_recommoned.setVisibility(View.GONE);
        }
        // Share info is requested last because getShareInfo reads goodsId, which is set just
        // before the call.
        if (usageSKUBean.getData() != null) {
            goodsId = usageSKUBean.getData().getGoods_id();
            getShareInfo();
        }
    }
}
