/*
 * Shows one group-buy that the user can join or open. It loads the group from the server, picks
 * one of three layout states, fills the goods, price and member-avatar views, and lists
 * recommended goods. initData reads the intent extras and calls getJoinGroupDetail. Its success
 * handler fills goodsSpecList, specStrList and detailBean, asks for recommendations, reads the
 * invite link and calls initView, which builds the spec pop-up last. Confirming the pop-up posts
 * an order-total request, then an address request, and opens either the add-address page or the
 * order confirm page. The pop-up, the quantity control, the invite link and the order request all
 * share currentSpecPosition.
 */
package com.sylarix.nanniwan.controal.spelldeals;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.GoodsInfoSpecGvAdapter;
import com.sylarix.nanniwan.adapter.SpellGroupHeadsGvAdapter;
import com.sylarix.nanniwan.adapter.SpellRecommendGoodsAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.spelldeals.SpellJoinGroupDetailBean;
import com.sylarix.nanniwan.bean.spelldeals.SpellOrderConfirmBean;
import com.sylarix.nanniwan.bean.spelldeals.SpellRecommendGoodsBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.SpellTimerCounter;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.EditAddSubView;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.SlidingFinishLayout;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * Screen state lives in fields that the network callbacks fill. The public fields hold the
 * robot-group request values read from the intent.
 */
public class SpellJoinGroupDetailActivity extends BaseAuthorityActivity {

    @BindView(id = R.id.detail_info_ll)
    private LinearLayout detailLl;
    @BindView(id = R.id.normal_group_ll)
    private LinearLayout normalGroupLl;
    @BindView(id = R.id.empty_ll)
    private LinearLayout emptyLl;
    @BindView(id = R.id.group_time_out_ll)
    private LinearLayout groupTimeOutLl;
    @BindView(id = R.id.group_no_completed)
    private LinearLayout notCompletedLl;
    @BindView(id = R.id.goods_has_off_ll)
    private LinearLayout goodsOffLl;
    @BindView(id = R.id.spell_group_detail_slidinglayout)
    private SlidingFinishLayout slidingLayout;
    @BindView(id = R.id.join_group_recommand_recv)
    private RecyclerView recv;
    @BindView(id = R.id.spell_group_member_heads)
    private RecyclerView headsGv;

    @BindView(id = R.id.spell_group_goods_img)
    private ImageView goodsImg;
    @BindView(id = R.id.spell_group_goods_name)
    private TextView goodsNameTv;
    @BindView(id = R.id.spell_goods_scale)
    private TextView scaleTv;
    @BindView(id = R.id.spell_goods_sale)
    private TextView saleTv;
    @BindView(id = R.id.spell_group_price)
    private MoneyText groupPriceTv;
    @BindView(id = R.id.spell_group_single_price)
    private TextView singlePriceTv;
    @BindView(id = R.id.spell_group_save_amount)
    private TextView saveAmountTv;
    @BindView(id = R.id.group_remain_num)
    private TextView remainNumTv;
    @BindView(id = R.id.spell_remain_time)
    private SpellTimerCounter remainTimeTv;

    private SpellGroupHeadsGvAdapter headAdapter;
    private SpellRecommendGoodsAdapter recommendAdapter;

    /**
     * Holds one entry per goods spec, in server order. Its indexes line up with specStrList, so
     * currentSpecPosition selects the same spec in both.
     */
    private List<SpellJoinGroupDetailBean.GoodsInfoAllBean> goodsSpecList;
    private List<SpellRecommendGoodsBean.DataBean> recommendList;
    private List<String> headsList;
    private List<String> specStrList;
    /**
     * Index into goodsSpecList and specStrList. It starts at 0 and moves to the spec whose
     * goods_id matches the group's goods when the detail loads. After that it follows whichever
     * spec cell the user taps.
     */
    private int currentSpecPosition = 0;
    private GridView specGv;
    private EditAddSubView addSubView;
    private PopWindow specWindow;
    private View contentView;
    /**
     * Set from the detail response. It is null when the answer carries no data, and initView then
     * shows only the time-out layout.
     */
    private SpellJoinGroupDetailBean.DataBean detailBean;
    // 邀请链接
    private String inviteUrl;
    private ShareUtils shareutils;
    /**
     * Holds the invite link that shareutils was last built with. It is compared with inviteUrl to
     * decide whether to rebuild the share helper.
     */
    private String shareTargetUrl;

    /**
     * Appended after the member's nickname to form the share description.
     */
    private String ShareDescription = "邀请您参加他/她的拼团购，快去看看吧！";
    /**
     * When true, the detail request names the group by product_id, share_uid and rest_time instead
     * of group_id.
     */
    public boolean isRobot;
    public String productId;
    public String restTime;
    public String robotUid;

    // 商品goods_id、商品名，会员的昵称
    private String goodsId, goodsName, nickName;
    // 购买数量、会员价格
    private String productNum, memberPrice;
    // 是否有库存
    private boolean hasStorage = true;
    /**
     * Set to "1" to open a new group or "2" to join this one. The button handlers set it, and it
     * is sent as the order type and passed on to the next page.
     */
    private String confirmType;
    private String groupId;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_join_group_detail);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        super.initData();
        // The layout is its own touch view, so a finishing swipe can start anywhere on it.
        slidingLayout.setTouchView(slidingLayout);
        slidingLayout.setOnSlidingFinishListener(new SlidingFinishLayout.OnSlidingFinishListener() {

            @Override
            public void onSlidingFinish() {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("group_id");
            isRobot = intent.getBooleanExtra("is_robot",false);
            robotUid = intent.getStringExtra("robot_uid");
            productId = intent.getStringExtra("product_id");
            // rest_time arrives in milliseconds and is kept as whole seconds in text. For example,
            // 90500 ms becomes "90", and a missing extra gives "0".
            restTime = (int) (intent.getLongExtra("rest_time", 0) / 1000) + "";

            // Created before the request so the detail callback can fill it. The spec pop-up
            // adapter later reads this same list.
            specStrList = new ArrayList<>();
            // The avatar row and the recommendation grid are bound to empty lists that the
            // callbacks fill and then notify.
            initHeadGv();
            getJoinGroupDetail();
            initRecommendRecv();
        }

        // 倒计时结束的回调
        remainTimeTv.setTimeOutListener(new SpellTimerCounter.TimeOutListener() {
            @Override
            public void timeOut() {
                // When the countdown reaches zero, the screen switches to the time-out layout.
                initLayout(1);
            }
        });
    }

    /**
     * 拼团成员的头像
     */
    private void initHeadGv() {
        headsList = new ArrayList<>();
        headsGv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        headsGv.addItemDecoration(new SpaceItemDecoration(this, 0, 10));
        headAdapter = new SpellGroupHeadsGvAdapter(this);
        // The adapter keeps this same list instance, so initView adds to it and notifies instead
        // of passing in a new list.
        headAdapter.setHeadUrls(headsList);
        headsGv.setAdapter(headAdapter);
    }

    /**
     * 规格弹窗
     */
    private void initSpecWindow() {
        specWindow = new PopWindow(this, 2);
        // Kept in a field because the join and open handlers pass it to specWindow.show.
        contentView = LayoutInflater.from(this).inflate(R.layout.window_spell_goods_spec, null);
        final ImageView goodsImgView = contentView.findViewById(R.id.window_spec_goods_img);
        specGv = contentView.findViewById(R.id.window_spec_gridview);
        addSubView = contentView.findViewById(R.id.window_spec_addSubView);
        ImageView cancelView = contentView.findViewById(R.id.window_spec_cancel);
        final LinearLayout blankLayout = contentView.findViewById(R.id.window_spec_blank_ll);
        TextView sureView = contentView.findViewById(R.id.window_spec_sure);

        LoadImage.load(goodsImgView, detailBean.getGoods_img());
        final GoodsInfoSpecGvAdapter specGvAdapter = new GoodsInfoSpecGvAdapter(this);
        specGvAdapter.setSpecValues(specStrList);
        specGv.setAdapter(specGvAdapter);
        // Preselects the spec found to match the group's goods in the detail callback.
        specGvAdapter.setSelectedIndex(currentSpecPosition);
        specGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a spec moves the highlight and the shared index, then resets the
                // quantity limits for that spec.
                specGvAdapter.setSelectedIndex(i);
                currentSpecPosition = i;
                initAddSubView();
            }
        });

        // Sets the quantity limits for the preselected spec before the pop-up is first shown.
        initAddSubView();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                specWindow.dismiss();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goJoinGroup dismisses the pop-up itself before it posts.
                goJoinGroup();
            }
        });
    }

    /**
     * 选择的商品数量
     */
    private void initAddSubView() {
        // The view ids are set on every call, before the bounds check.
        addSubView.setViewIds(R.id.add_tv, R.id.num_et, R.id.sub_tv);

        // An index outside the list returns early, leaving goodsId, the limits and hasStorage as
        // the previous spec set them.
        if (goodsSpecList == null || goodsSpecList.size() <= currentSpecPosition) {
            return;
        }
        SpellJoinGroupDetailBean.GoodsInfoAllBean bean = goodsSpecList.get(currentSpecPosition);
        goodsId = bean.getGoods_id();
        String goods_storage = bean.getGoods_storage();
        String min_amount = bean.getMin_amount();

        // An empty storage value leaves the maximum and hasStorage unchanged. A stock of "0" or
        // less marks the spec as out of stock, which goJoinGroup checks later.
        if (!StringUtil.isEmpty(goods_storage)) {
            long storage = Long.parseLong(goods_storage);
            addSubView.setMaxNum(storage);
            if (storage <= 0) {
                hasStorage = false;
            } else {
                hasStorage = true;
            }
        }

        // The minimum purchase falls back to 1 when it is empty or "0". For example, "5" stays 5
        // and "0" becomes 1. The count is reset to that minimum on every spec change.
        long minNum = Long.parseLong(StringUtil.isEmpty(min_amount) || TextUtils.equals("0", min_amount)
                ? "1" : min_amount);
        addSubView.setMinNum(minNum);
        addSubView.setNum(minNum);
    }

    private void initRecommendRecv() {
        recommendList = new ArrayList<>();
        recommendAdapter = new SpellRecommendGoodsAdapter(this);
        // Recommended goods are laid out in a two-column grid.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recv.setLayoutManager(manager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(this, 1,
                3, 3, 2, true);
        recv.addItemDecoration(decoration);
        // The adapter reads the shared recommendList, which getRecommendGoods clears and refills.
        recommendAdapter.setBeans(recommendList);
        recv.setAdapter(recommendAdapter);
    }

    /**
     * 参团详情
     */
    private void getJoinGroupDetail() {
        String groupJoinUrl = ApiEndpoints.groupJoinUrl;
        HashMap map = new HashMap();
        map.put("user_token", UserSession.accessToken);
        // An ordinary group is looked up by group_id. A robot group is described instead by its
        // product, sharer uid and remaining seconds.
        if (!isRobot) {
            map.put("group_id", groupId);
        } else {
            map.put("is_robot", "1");
            map.put("product_id", productId);
            map.put("share_uid", robotUid);
            map.put("rest_time", restTime);
        }
        // show() is paired with a dismiss() in each of the three callback branches.
        show();
        doPost(groupJoinUrl, map, new JsonCallback() {

            @Override
            public void successState1(String data) {
                dismiss();
                SpellJoinGroupDetailBean spellJoinGroupDetailBean = Gson2Java.getInstance().get(data,
                        SpellJoinGroupDetailBean.class);
                // Can be null, and the rest of this handler and initView both test for that case.
                detailBean = spellJoinGroupDetailBean.getData();
                goodsSpecList = spellJoinGroupDetailBean.getGoods_info_all();
                // Builds the spec labels and picks the spec whose goods_id equals the group's
                // goods. For example, specs A, B and C with group goods B give index 1 and labels
                // A, B, C. If several match, the last one wins. If none match, the index keeps its
                // earlier value.
                if (goodsSpecList != null && goodsSpecList.size() > 0) {
                    specStrList.clear();
                    for (int i = 0; i < goodsSpecList.size(); i++) {
                        if (detailBean != null && goodsSpecList.get(i).getGoods_id().equals(detailBean.getGoods_id())) {
                            currentSpecPosition = i;
                        }
                        specStrList.add(goodsSpecList.get(i).getGoods_spec());
                    }
                }
                // Recommendations are keyed by goods_commonid when the detail is present, and are
                // requested without it otherwise.
                getRecommendGoods(detailBean == null ? null : detailBean.getGoods_commonid());
                // Runs after the index is chosen, so the link belongs to the selected spec.
                getCurrentInviteUrl();
                // Runs last because initView and the spec pop-up it builds need detailBean and
                // both spec lists.
                initView();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }

    /**
     * 获取邀请链接
     */
    private void getCurrentInviteUrl() {
        // An out-of-range index leaves inviteUrl at its previous value.
        if (goodsSpecList != null && goodsSpecList.size() > currentSpecPosition) {
            inviteUrl = goodsSpecList.get(currentSpecPosition).getInvite_url();
        }
    }

    /**
     * 设置数据
     */
    private void initView() {
        // Without data, only the time-out layout is shown. No views are filled, and no spec pop-up
        // is built.
        if (detailBean == null) {
            initLayout(1);
        } else {
            String is_expire = detailBean.getIs_expire();
            String rest_time = detailBean.getRest_time();

            // The expired flag takes priority and gives layout 2. Otherwise, a rest_time of zero
            // or less gives layout 1, and everything else gives layout 0. For example, is_expire
            // "0" with rest_time "0" shows the time-out layout, while an empty rest_time shows the
            // normal one.
            if (!StringUtil.isEmpty(is_expire) && "1".equals(is_expire)) {
                initLayout(2);
            } else if (!StringUtil.isEmpty(rest_time) && Long.valueOf(rest_time) <= 0) {
                initLayout(1);
            } else {
                initLayout(0);
            }

            LoadImage.load(goodsImg, detailBean.getGoods_img());
            goodsName = detailBean.getGoods_name();
            goodsNameTv.setText(goodsName);
            String scale = detailBean.getScale();
            // The group size label is the scale value followed by a unit string.
            scaleTv.setText(scale + getString(R.string.group_size_unit));
            saleTv.setText(getString(R.string.goods_sales) + detailBean.getGoods_sale() + getString(R.string.pieces));

            memberPrice = detailBean.getMember_price();
            groupPriceTv.setMoney(memberPrice);
            groupPriceTv.setBold();
            groupPriceTv.setTextSizes(20, 18);
            groupPriceTv.setTextColor(getResources().getColor(R.color.color_eb6100));

            String market_price = detailBean.getMarket_price();
            // The struck-through market price appears only when it is present and not "0.00".
            if (!StringUtil.isEmpty(market_price) && !"0.00".equals(market_price)) {
                singlePriceTv.setText(getString(R.string.renminbi) + market_price);
                singlePriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // The saving is computed in double and then rounded half-up to two places. For
            // example, 59.9 minus 39.9 gives 19.999999999999996, which rounds to 20.0. A missing
            // market price counts as 0, which makes the difference negative, so the saving text is
            // not set.
            double priceDiff = Double.valueOf(StringUtil.isEmpty(market_price) ? "0" : market_price) - Double.valueOf(memberPrice);
            double doubleValue = new BigDecimal(priceDiff).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (doubleValue > 0) {
                saveAmountTv.setText("省" + StringUtil.keep2Decimal(doubleValue) + getString(R.string.yuan));
            }

            // The open-seats block appears only while the group is short of members. For example,
            // scale 5 with 3 joined shows "2" and starts the countdown from rest_time. A full
            // group hides the block.
            int scaleNum = Integer.valueOf(scale);
            int joinNum = Integer.valueOf(detailBean.getJoin_num());
            if (scaleNum > joinNum) {
                notCompletedLl.setVisibility(View.VISIBLE);
                remainNumTv.setText("" + (scaleNum - joinNum));
                remainTimeTv.setTime(rest_time);
            } else {
                notCompletedLl.setVisibility(View.GONE);
            }

            // The avatar URLs are added to the list the adapter already holds, and the adapter is
            // then notified.
            headsList.addAll(detailBean.getImage());
            headAdapter.notifyDataSetChanged();

            // Built only here, after detailBean and the spec lists are set, because the pop-up
            // loads the goods image and spec labels from them.
            initSpecWindow();
        }
    }

    /**
     * 设置布局  0:正常有未参团人数，1：拼团时间结束，2：商品已失效
     */
    private void initLayout(int index) {
        // Each case shows exactly one of the three panels and hides the other two. Any other value
        // changes nothing.
        switch (index) {
            case 0:
                normalGroupLl.setVisibility(View.VISIBLE);
                groupTimeOutLl.setVisibility(View.GONE);
                goodsOffLl.setVisibility(View.GONE);
                break;
            case 1:
                groupTimeOutLl.setVisibility(View.VISIBLE);
                normalGroupLl.setVisibility(View.GONE);
                goodsOffLl.setVisibility(View.GONE);
                break;
            case 2:
                goodsOffLl.setVisibility(View.VISIBLE);
                normalGroupLl.setVisibility(View.GONE);
                groupTimeOutLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取推荐商品
     */
    private void getRecommendGoods(String goodsCommonId) {
        String groupRecommendGoodsUrl = ApiEndpoints.groupRecommendGoodsUrl;
        HashMap map = new HashMap();
        map.put("user_token", UserSession.accessToken);
        // goods_commonid is sent only when it is non-empty, so a missing detail still fetches a
        // general list.
        if (!StringUtil.isEmpty(goodsCommonId)) {
            map.put("goods_commonid", goodsCommonId);
        }

        show();
        doPost(groupRecommendGoodsUrl, map, new JsonCallback() {

            @Override
            public void successState1(String data) {
                SpellRecommendGoodsBean spellRecommendGoodsBean = Gson2Java.getInstance().get(data,
                        SpellRecommendGoodsBean.class);

                List<SpellRecommendGoodsBean.DataBean> data1 = spellRecommendGoodsBean.getData();
                // The list is replaced as a whole rather than appended to, so a repeated request
                // shows no duplicates.
                recommendList.clear();
                recommendList.addAll(data1);
                recommendAdapter.notifyDataSetChanged();
                dismiss();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }

    /**
     * 一键参团
     */
    public void aKeyToJoinGroup(View view) {
        // confirmType is set before the pop-up opens, so its confirm button sends the join type.
        confirmType = "2";
        specWindow.show(contentView);
    }

    /**
     * 一键开团
     */
    public void aKeyToOpenGroup(View view) {
        // Marks the order as opening a new group before the spec pop-up is used.
        confirmType = "1";
        // A group answer without data shows this button but builds no spec window: no goods to open.
        if (specWindow == null) {
            return;
        }
        specWindow.show(contentView);
    }

    /**
     * 跳转到确认订单页
     */
    private void goJoinGroup() {
        // The pop-up is closed first, whatever the outcome of the checks below.
        specWindow.dismiss();

        // The count is read from the quantity control, whose limits initAddSubView set for the
        // chosen spec.
        productNum = addSubView.getCurrentCount() + "";

        // hasStorage reflects the last spec that initAddSubView processed with a stock value.
        if (!hasStorage) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.storage_not_enough));
        } else {
            if (StringUtil.isEmpty(goodsId) || StringUtil.isEmpty(productNum)) {
                Toaster.show(BaseApplication.getContext(), "商品参数有误");
            } else {
                String groupOrderTotalUrl = ApiEndpoints.groupOrderTotalUrl;
                HashMap map = new HashMap();
                map.put("user_token", UserSession.accessToken);
                map.put("goods_id", goodsId);
                map.put("product_num", productNum);
                // The type tells the server whether the total is for opening or joining a group.
                map.put("type", confirmType);
                show();
                doPost(groupOrderTotalUrl, map, new JsonCallback() {

                    @Override
                    public void successState1(String data) {
                        dismiss();
                        try {
                            JSONObject object = new JSONObject(data);
                            // Only the inner "data" object is passed on, as JSON text. If parsing
                            // fails, the trace is printed and the flow stops there.
                            String dataStr = object.getJSONObject("data").toString();
                            getShippingAddress(dataStr, confirmType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void successState0(String data) {
                        dismiss();
                        stateOToast(data);
                    }

                    @Override
                    public void failure(String s) {
                        dismiss();
                        errorToast(s);
                    }
                });
            }
        }
    }

    /**
     * 获取收货地址
     *
     * @param type 订单的类型(1：开团，2：参团)
     */
    private void getShippingAddress(final String dataStr, final String type) {
        // The order summary is parsed before the address request, so whichever page opens next can
        // receive it.
        final SpellOrderConfirmBean spellOrderConfirmBean = Gson2Java.getInstance().get(dataStr, SpellOrderConfirmBean.class);
        String orderAddressUrl = ApiEndpoints.orderAddressUrl;
        HashMap map = new HashMap();
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(orderAddressUrl, map, new JsonCallback() {

            @Override
            public void successState1(String data) {
                dismiss();
                AddressSingleBean addressSingleBean = Gson2Java.getInstance().get(data, AddressSingleBean.class);
                // With no saved address, the user is sent to the add-address page. Otherwise, the
                // order confirm page opens. Both get the same bundle under "spell_bundle",
                // carrying the type, summary, group id and robot values.
                if (addressSingleBean.getData() == null || addressSingleBean.getData().size() == 0) { // 跳转到添加收货地址页
                    Intent intent = new Intent(SpellJoinGroupDetailActivity.this, AddAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("spell_order_confirm", spellOrderConfirmBean);
                    bundle.putString("type", type);
                    bundle.putString("group_id", groupId);
                    bundle.putBoolean("from_spell_goods", true);
                    bundle.putBoolean("is_robot",isRobot);
                    bundle.putString("share_uid",robotUid);
                    intent.putExtra("spell_bundle", bundle);
                    startActivity(intent);
                } else { // 跳转到确认订单页
                    Intent intent = new Intent(SpellJoinGroupDetailActivity.this, SpellOrderConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putSerializable("spell_order_confirm", spellOrderConfirmBean);
                    bundle.putString("group_id", groupId);
                    bundle.putBoolean("from_spell_goods", true);
                    bundle.putBoolean("is_robot",isRobot);
                    bundle.putString("share_uid",robotUid);
                    intent.putExtra("spell_bundle", bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }

    /**
     * 逛更多拼团好货
     */
    public void goSpellIndex(View view) {
        Intent intent = new Intent(this, SpellDealsGoodsListActvity.class);
        // CLEAR_TOP brings an existing list screen to the front and removes the screens above it.
        // This screen then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 邀请好友参团
     */
    public void inviteFriends(View v) {
        // Refreshes the link so it belongs to the spec currently selected.
        getCurrentInviteUrl(); // 获取当前的邀请链接
        if (StringUtil.isEmpty(inviteUrl)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.invite_url_missed));
        } else {
            // The share flow runs only after READ_PHONE_STATE is granted. A denial does nothing.
            checkpremission(READ_PHONE_STATE, new PermissionCallback() {
                @Override
                public void success() {
                    // 分享标题：我xx元拼到了xxx，描述：优质客户xxx邀请您参加他/她的拼团购
                    if (UserSession.isLoggedIn()) {
                        // The price and name come from initView, so sharing is refused until the
                        // detail has loaded them.
                        if (StringUtil.isEmpty(memberPrice)
                                || StringUtil.isEmpty(goodsName)) {
                            Toaster.show(BaseApplication.getContext(), getString(R.string.goods_info_is_not_full));
                        } else {
                            // The nickname is read from the "user" preferences and is used only
                            // when the share helper is built.
                            nickName = PreferenceHelper.readString(SpellJoinGroupDetailActivity.this,
                                    "user", "nick_name");

                            // The share helper is built again only when the invite link changes,
                            // and copLink reads inviteUrl each time it runs.
                            if (shareutils == null || !TextUtils.equals(shareTargetUrl, inviteUrl)) {
                                shareTargetUrl = inviteUrl;
                                // The title, description, image and avatar list are fixed when the
                                // helper is built. A later nickname change shows up only after the
                                // invite link changes.
                                shareutils = new ShareUtils(new ShareUtils.Helper()
                                        .setWxAppId("YOUR_WX_APP_ID")
                                        .setTitle("我" + memberPrice + "元拼到了" + goodsName)
                                        .setDescription("示例商城优质客户" + nickName + ShareDescription)
                                        .setTargetUrl(TextUtils.isEmpty(inviteUrl) ? "https://www.shop.example" : inviteUrl)
                                        .setQqAppId("YOUR_QQ_APP_ID")
                                        .setImageUrl(checkURL(detailBean.getGoods_img()))
                                        .setThumbResId(R.drawable.share_icon)
                                        .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                        .setImageUrls((ArrayList<String>) getListURL(detailBean.getImage()))) {
                                    // Copies the link to the system clipboard and confirms it with
                                    // a toast.
                                    @Override
                                    public void copLink() {
                                        ((ClipboardManager) SpellJoinGroupDetailActivity.this
                                                .getSystemService(SpellJoinGroupDetailActivity.this.CLIPBOARD_SERVICE))
                                                .setText(inviteUrl);
                                        Toaster.show(BaseApplication.getContext(), "复制成功");
                                    }
                                };

                            }
                            // The share panel opens on every tap, reusing the existing helper when
                            // the link is unchanged.
                            shareutils.showShare(SpellJoinGroupDetailActivity.this);
                        }
                    } else {
                        // A user who is not logged in is sent to the login page instead of
                        // sharing.
                        startActivity(new Intent(SpellJoinGroupDetailActivity.this, LoginActivity.class));
                    }
                }

                // A denied permission is ignored without any message.
                @Override
                public void failure() {

                }
            });

        }
    }

    /**
     * Null or empty input gives "". Any URL containing "http" is kept as it is. Anything else is
     * prefixed with the base URL, so "/img/a.jpg" becomes baseUrl + "/img/a.jpg".
     */
    public String checkURL(String url) {
        String t = "";
        if (TextUtils.isEmpty(url)) {
            t = "";
        } else if (url.contains("http")) {
            t = url;
        } else {
            t = BaseApplication.baseUrl + url;
        }
        return t;
    }

    /**
     * 获取列表中的url
     */
    public List<String> getListURL(List<String> list) {
        // A null or empty list gives null rather than an empty list. The size check runs after
        // each add, so the result holds at most four entries. For example, six avatars yield the
        // first four. An exception is printed, and the entries built so far are returned.
        List<String> t = new ArrayList<>();
        try {
            if (list == null || list.size() <= 0) {
                t = null;
            } else {
                for (String s : list) {
                    t.add(checkURL(s));
                    if (t.size() > 3) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

}
