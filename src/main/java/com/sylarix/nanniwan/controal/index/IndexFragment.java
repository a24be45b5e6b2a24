/*
 * Builds the app's home page: a top banner carousel, a single ad image, a ten-icon guide grid,
 * hot-sell and willful horizontal lists, a cover-flow of selected products, a two-column group-buy
 * grid, a promotion image and a sliding popup announcing a new group buy. onInit wires each
 * section and starts its POST request through doPost, and each JsonCallback refills that section's
 * list in place and shows or hides its views. Two Handlers run timed loops: mHandler auto-advances
 * the cover flow, and handler cycles the popup through show, hide and refresh. Both loops start in
 * onResume and are cleared in onStop. activity_status, filled by jinliActivity, decides which
 * sign-in page three separate click paths open.
 */
package com.sylarix.nanniwan.controal.index;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.LoginFlags;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.HomeSecondGuideAdapter;
import com.sylarix.nanniwan.adapter.IndexHotRecvAdapter;
import com.sylarix.nanniwan.adapter.IndexWillfulRecvAdapter;
import com.sylarix.nanniwan.adapter.SpellDealsGoodsListAdapter;
import com.sylarix.nanniwan.adapter.NavigationAdapter;
import com.sylarix.nanniwan.parser.IndexBannerParser;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpFragment;
import com.sylarix.nanniwan.bean.ads.ShowBannaBean;
import com.sylarix.nanniwan.bean.double12.Double11Bean;
import com.sylarix.nanniwan.bean.index.IndexBannerBean;
import com.sylarix.nanniwan.bean.index.IndexHotSellBean;
import com.sylarix.nanniwan.bean.index.IndexSuperiorProductsBean;
import com.sylarix.nanniwan.bean.index.IndexWillfulBean;
import com.sylarix.nanniwan.bean.index.huinong.HuiNongIdentityBean;
import com.sylarix.nanniwan.bean.spelldeals.GroupGoodsListBean;
import com.sylarix.nanniwan.bean.spelldeals.GroupRobot;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.expert.ExpertServiceActivity;
import com.sylarix.nanniwan.controal.huinong.CooperationActivity;
import com.sylarix.nanniwan.controal.huinong.HuiNongAllianceActivity;
import com.sylarix.nanniwan.controal.huinong.HuiNongStateActivity;
import com.sylarix.nanniwan.controal.huinong.HuiNongStateFailActivity;
import com.sylarix.nanniwan.controal.livevideo.livelist.LiveListActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.mine.favorite.CollectionActivity;
import com.sylarix.nanniwan.controal.mine.integral.ActivitySignInActivity;
import com.sylarix.nanniwan.controal.mine.integral.CouponCenterActivity;
import com.sylarix.nanniwan.controal.mine.integral.IntegralSignInActivity;
import com.sylarix.nanniwan.controal.mine.setting.SettingActivity;
import com.sylarix.nanniwan.controal.mine.setting.feedback.FeedBackProblemActivity;
import com.sylarix.nanniwan.controal.myaccount.MyAccountActivity;
import com.sylarix.nanniwan.controal.navigate.CommonGoodsListActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsPresellActivity;
import com.sylarix.nanniwan.controal.navigate.SearchActivity;
import com.sylarix.nanniwan.controal.presale.PreSaleGoodsInfoActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsListActvity;
import com.sylarix.nanniwan.controal.spelldeals.freebuy.FreeOfChargeActivity;
import com.sylarix.nanniwan.controal.vip.VipActivity;
import com.sylarix.nanniwan.controal.vip.VipProfitActivity;
import com.sylarix.nanniwan.controal.willfulbuy.WillfulBuyActivity;
import com.sylarix.nanniwan.im.imcontroller.ChatActivity;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.BannerView;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.ScrollView;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.indexRecoverView.CoverFlowLayoutManger;
import com.sylarix.nanniwan.widget.indexRecoverView.RecyclerCoverFlow;
import com.tencent.imsdk.TIMConversationType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe:main页
 */
public class IndexFragment extends BaseHttpFragment {

    /**
     * Scroll offset at which initAlpha's ratio reaches 1. For example, a scrollY of 50 gives 50 /
     * 100 = 0.5. Offsets past 100 give ratios above 1, which are passed to setAlpha unchanged.
     */
    public static final int MAX_DISTANCE = 100;
    @BindView(R.id.head_img)
    CircleImageView head_img;
    @BindView(R.id.tv_descrption)
    TextView tv_descrption;
    @BindView(R.id.index_banner_top)
    BannerView<IndexBannerBean> bannerView;
    @BindView(R.id.ll_super_product)
    LinearLayout ll_super_product;
    @BindView(R.id.home_second_guide)
    MyGridview mSecondGuideView;
    @BindView(R.id.fragment_index_willful_recv)
    RecyclerView willfulRecv;
    @BindView(R.id.fragment_index_hotsell_recv)
    RecyclerView hotsellRecv;
    @BindView(R.id.index_ab_scrollview)
    ScrollView scrollView;
    @BindView(R.id.index_navigation_iv)
    ImageView navigationIv;
    @BindView(R.id.index_search_iv)
    ImageView searchIv;
    @BindView(R.id.fragment_blank_rl)
    View willfulBlankRl;
    @BindView(R.id.index_spelldeals_recv)
    RecyclerView spellRecv;
    @BindView(R.id.index_check_more_spell)
    RelativeLayout spellRl;
    @BindView(R.id.fragment_index_ads_iv)
    ImageView adsIv;
    @BindView(R.id.fragment_index_super_product_recf)
    RecyclerCoverFlow superProductRcf;
    @BindView(R.id.rl_group_robot)
    RelativeLayout rl_group_robot;
    @BindView(R.id.v_super_product)
    View v_super_product;
    @BindView(R.id.v_promotion)
    View v_promotion;
    @BindView(R.id.fragment_index_promotion_ads_iv)
    ImageView iv_single_day;
    /**
     * Starts as "0" and is replaced by the server's status when jinliActivity succeeds. The value
     * "1" sends guide position 7, the single ad's type 7 and the top banner's type 7 to
     * ActivitySignInActivity. Any other value sends them to IntegralSignInActivity. A tap before
     * the response arrives uses "0".
     */
    private String activity_status = "0";
    /**
     * Holds the top banner entries so pageClick can look up the tapped entry by position. It stays
     * null until getBannerPlayOne parses a non-null list, and pageClick ignores taps while it is
     * null.
     */
    private List<IndexBannerBean> listBannerOne;
    /**
     * Each adapter keeps the list instance it was given in its init method. The callbacks
     * therefore clear and refill these lists instead of assigning new ones, so the adapters keep
     * seeing the current data.
     */
    private List<IndexWillfulBean.DataBean> willfulList;
    private List<IndexHotSellBean.DataBean> hotSellList;
    /**
     * Holds at most four items, because getSpellGoods trims the response before adding it.
     */
    private List<GroupGoodsListBean.DataBean> spellList;
    /**
     * Created at field time and refilled by getSuperGoods before being handed to the cover flow
     * with setData.
     */
    private List<IndexSuperiorProductsBean.DataBean> indexSuperProducts = new ArrayList<>();
    private IndexWillfulRecvAdapter willfulAdapter;
    private IndexHotRecvAdapter adapter;
    private SpellDealsGoodsListAdapter spellAdapter;
    /**
     * Target position of the cover flow. It starts at 5000 so the auto-advance can run forward a
     * long way. mHandler resets it to 5000 when it reaches 0 or 10000, and the selection listener
     * overwrites it with whatever the user picks.
     */
    private int selectedPosition = 5000;

    /**
     * Restarts banner autoplay and queues one cover-flow advance if none is pending. It then drops
     * any leftover popup steps and refetches the robot data, whose success restarts the popup
     * loop.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
        startMsg();
        stopGroupRobotMSg();
        getRobotGroupDetail();
    }

    /**
     * stopMsg(true) removes the pending advance without reposting it, so the cover flow stays
     * still until onResume calls startMsg again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
        //停止轮播
        stopMsg(true);
        stopGroupRobotMSg();
    }

    /**
     * Runs before a successful fetch posts its show step as well as on stop. A new response
     * therefore restarts the cycle from the show step instead of adding a second cycle beside a
     * running one.
     */
    private void stopGroupRobotMSg() {
        // Clears all three steps of the popup loop (refresh, show, hide) so nothing fires while
        // stopped. onResume restarts the loop through getRobotGroupDetail.
        if (handler.hasMessages(MSG_REFRESH_GROUP_ROBOT)) {
            handler.removeMessages(MSG_REFRESH_GROUP_ROBOT);
        }
        if (handler.hasMessages(MSG_SHOW_GROUP_ROBOT)) {
            handler.removeMessages(MSG_SHOW_GROUP_ROBOT);
        }
        if (handler.hasMessages(MSG_DISMISS_GROUP_ROBOT)) {
            handler.removeMessages(MSG_DISMISS_GROUP_ROBOT);
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_new_index, container, false);
    }
    @Override
    protected void onInit() {
        super.onInit();
        initTopBanner();
        // The ten icons are added in the order that onGuideViewClick's switch expects. The first
        // icon is position 0 and the last is position 9, so reordering icons here means reordering
        // those cases too.
        List<Integer> iconIds = new ArrayList<>();
        iconIds.add(R.mipmap.index_all);
        iconIds.add(R.mipmap.icon_live);
        iconIds.add(R.mipmap.icon_self_support_serve);
        iconIds.add(R.mipmap.icon_spell_deals);
        iconIds.add(R.mipmap.icon_free_of_charge);
        iconIds.add(R.mipmap.icon_vip);
        iconIds.add(R.mipmap.index_coupon);
        iconIds.add(R.mipmap.integral_get_icon);
        iconIds.add(R.mipmap.icon_expert_index);
        iconIds.add(R.mipmap.icon_join);
        HomeSecondGuideAdapter homeSecondGuideAdapter = new HomeSecondGuideAdapter(getActivity());
        homeSecondGuideAdapter.setIconIds(iconIds);
        mSecondGuideView.setAdapter(homeSecondGuideAdapter);
        onGuideViewClick();
        // Casts the host to IndexActivity, so this fragment assumes it is attached to that
        // activity.
        initAlpha();
        getOneAds();
        initHotSellRecv();
        initWillfulRecv();
        initSuperGoods();
        initSpellGroups();
        getShowBanner();
        jinliActivity();
        // Loads the two animations that showGroupRobot passes to startAnimation; they must exist
        // before the first show message is handled.
        initAnimination();
        initListener();

    }

    /**
     * All four views use the fragment as their click listener, and widgetClick tells them apart by
     * view id.
     */
    private void initListener() {
        navigationIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
        spellRl.setOnClickListener(this);
        iv_single_day.setOnClickListener(this);
    }
    /**
     * 此方法是初始化拼团列表
     */
    private void initSpellGroups() {
        spellList = new ArrayList<>();
        // Two columns, which matches the two or four items that getSpellGoods keeps.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        spellRecv.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getActivity(), GridLayoutManager.VERTICAL, 3, 3, 2, true);
        spellRecv.addItemDecoration(itemDecoration);
        spellAdapter = new SpellDealsGoodsListAdapter(getActivity());
        spellAdapter.setDataList(spellList);
        spellRecv.setAdapter(spellAdapter);
        getSpellGoods();
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the popup keeps its layout space and the
     * surrounding views do not shift each time it slides out.
     */
    private void showGroupRobot(boolean isShow) {
        if (isShow) {
            rl_group_robot.setVisibility(View.VISIBLE);
            rl_group_robot.startAnimation(mShowAction);
        } else {
            rl_group_robot.setVisibility(View.INVISIBLE);
            rl_group_robot.startAnimation(mHiddenAction);
        }
    }

    private Animation mShowAction = null;

    private Animation mHiddenAction = null;

    private void initAnimination() {
        // 显示动画
        mShowAction = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
        // 影藏动画
        mHiddenAction = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);
    }

    /**
     * 获取机器人详情
     */
    private void getRobotGroupDetail() {
        // Sends no parameters. Only a success response with data restarts the popup loop. A
        // state-0 response or a failure leaves the loop stopped until the next onResume or
        // refresh.
        String requestUrl = ApiEndpoints.ajaxRobotUrl;
        HashMap<String, String> params = new HashMap<>();
        doPost(requestUrl, params, new JsonCallback() {
            @Override
            public void successState1(String state1) {
                GroupRobot groupRobot = Gson2Java.getInstance().get(state1, GroupRobot.class);
                if (groupRobot != null && groupRobot.getData() != null) {
                    String image = groupRobot.getData().getImage();
                    String nickname = groupRobot.getData().getNickname();
                    LoadImage.load(head_img, image, R.mipmap.icon_login);
                    tv_descrption.setText(nickname + "刚刚发起了拼团");
                    // Clears any queued step first, so the popup appears once, START_TIME (3 s)
                    // after this response, then follows the show, hide, refresh chain in handler.
                    stopGroupRobotMSg();
                    handler.sendEmptyMessageDelayed(MSG_SHOW_GROUP_ROBOT, START_TIME);
                }
            }

            @Override
            public void successState0(String state0) {

            }

            @Override
            public void failure(String failure) {

            }
        });
    }

    /**
     * 获取拼团商品
     */
    private void getSpellGoods() {
        // Asks for page 1 with order_type "0". The progress dialog opened by show() is closed in
        // each of the three callbacks.
        String spellUrl = ApiEndpoints.groupProductListUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("order_type", "0");
        params.put("page", "1");
        show();
        doPost(spellUrl, params, new JsonCallback() {
            @Override
            public void successState1(String state1) {
                dismiss();
                GroupGoodsListBean spellResultBean = Gson2Java.getInstance().get(state1, GroupGoodsListBean.class);
                List<GroupGoodsListBean.DataBean> data = spellResultBean.getData();
                // The list is cleared even when the response is empty, so stale items disappear
                // and the check below hides the section.
                spellList.clear();
                if (data != null && data.size() > 0) {

                    // The first two items are always taken, and items 2 and 3 are added only when
                    // the size is not exactly 3. For example: 1 item gives 1, 2 give 2, 3 give 2,
                    // 4 give 4, and 7 give 4. This keeps the two-column grid at full rows once
                    // there are more than two items.
                    for (int i = 0; i < data.size(); i++) {
                        if (i < 2) {
                            spellList.add(data.get(i));
                        }
                        if (data.size() != 3) {
                            if (i >= 2 && i < 4) {
                                spellList.add(data.get(i));
                            }
                        }
                    }

                }
                spellAdapter.notifyDataSetChanged();

                // The "more" header row and the grid are hidden or shown together, depending on
                // whether any item survived the trimming.
                if (spellList.size() == 0) {
                    spellRl.setVisibility(View.GONE);
                    spellRecv.setVisibility(View.GONE);
                } else {
                    spellRl.setVisibility(View.VISIBLE);
                    spellRecv.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void successState0(String state0) {
                dismiss();
                stateOToast(state0);
            }

            @Override
            public void failure(String failure) {
                dismiss();
                errorToast(failure);
            }
        });
    }

    /**
     * 设置顶部唯一轮播的广告
     */
    private void getOneAds() {
        String requestUrl = ApiEndpoints.bannerWithCodeUrl;
        HashMap<String, String> params = new HashMap<>();
        // Requests the banner set coded single_banner. Only the first parsed entry is used, for
        // both the image and the click target.
        params.put("banner_code", "single_banner");
        doPost(requestUrl, params, new JsonCallback() {
            @Override
            public void successState1(String state1) {
                final List<IndexBannerBean> bean = IndexBannerParser.parseBanners(state1);
                if (bean != null) {
                    LoadImage.load(adsIv, bean.get(0).getImage(), R.mipmap.ic_banner_placeholder_4_1);
                    //单独为这个广告位增加点击事件
                    adsIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = bean.get(0).getId();
                            String goods_id = bean.get(0).getGoods_id();
                            String gc_id = bean.get(0).getGc_id();
                            String url_type = bean.get(0).getUrl_type();
                            // These url_type codes differ from the top banner's: 1 opens
                            // WillfulBuyActivity, 5 opens PreSaleGoodsInfoActivity, 7 opens a
                            // sign-in page chosen by activity_status with a login check, and 9
                            // opens the live list. Any other or empty type falls through to the
                            // goods handling.
                            if (!StringUtil.isEmpty(url_type) && "1".equals(url_type)) {

                                startActivity(new Intent(getActivity(), WillfulBuyActivity.class));
                            } else if (!StringUtil.isEmpty(url_type) && "5".equals(url_type)) {

                                startActivity(new Intent(getActivity(), PreSaleGoodsInfoActivity.class));
                            } else if (!StringUtil.isEmpty(url_type) && "7".equals(url_type)) {
                                if (activity_status.equals("1")) {
                                    startAcitvityCheckLogin(ActivitySignInActivity.class);
                                } else {
                                    startAcitvityCheckLogin(IntegralSignInActivity.class);
                                }
                            } else if (!StringUtil.isEmpty(url_type) && "9".equals(url_type)) {
                                startActivity(new Intent(getActivity(), LiveListActivity.class));
                            } else {
                                // When both goods_id and gc_id are empty, the entry's own id opens
                                // a single goods page, and nothing happens if id is empty too.
                                // Otherwise CommonGoodsListActivity receives both values, one of
                                // which may be empty.
                                if (StringUtil.isEmpty(goods_id) && StringUtil.isEmpty(gc_id)) {
                                    if (!StringUtil.isEmpty(id)) {
                                        Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                                        intent.putExtra("goods_id", id);
                                        startActivity(intent);
                                    }

                                } else {
                                    Intent intent = new Intent(getActivity(), CommonGoodsListActivity.class);
                                    intent.putExtra("goods_id", goods_id);
                                    intent.putExtra("gc_id", gc_id);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void successState0(String state0) {

            }

            @Override
            public void failure(String failure) {

            }
        });
    }

    /**
     * 初始化热卖的Recyclerview
     */
    private void initHotSellRecv() {
        // A horizontal list with spacing. Its adapter receives this fragment through setFragment,
        // and the items come from getHotSellGoods.
        hotSellList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotsellRecv.setLayoutManager(layoutManager);
        hotsellRecv.addItemDecoration(new SpaceItemDecoration(getActivity(), RecyclerView.HORIZONTAL, 2));
        adapter = new IndexHotRecvAdapter(getActivity());
        adapter.setFragment(this);
        adapter.setDataList(hotSellList);
        hotsellRecv.setAdapter(adapter);
        getHotSellGoods();
    }

    /**
     * 初始化随心购的Recv
     */
    private void initWillfulRecv() {
        // Uses the same horizontal layout and spacing as the hot-sell list. Its items come from
        // getWillfulGoods.
        willfulList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        willfulRecv.setLayoutManager(layoutManager);
        willfulRecv.addItemDecoration(new SpaceItemDecoration(getActivity(), RecyclerView.HORIZONTAL, 2));
        willfulAdapter = new IndexWillfulRecvAdapter(getActivity());
        willfulAdapter.setFragment(this);
        willfulAdapter.setDataList(willfulList);
        willfulRecv.setAdapter(willfulAdapter);
        getWillfulGoods();
    }

    /**
     * 设置随心购的数据，并判断是否为空
     */
    private void getWillfulGoods() {
        // Posts to the same endpoint as getHotSellGoods; only the banner_code differs
        // (activity_fruit here, seasonal_fruit there).
        String willfulUrl = ApiEndpoints.hotProductUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("banner_code", "activity_fruit");
        doPost(willfulUrl, params, new JsonCallback() {
            @Override
            public void successState1(String state1) {
                IndexWillfulBean indexWillfulBean = Gson2Java.getInstance().get(state1, IndexWillfulBean.class);
                List<IndexWillfulBean.DataBean> data = indexWillfulBean.getData();
                // The spacer view and the list are shown only for a non-empty response. An empty
                // response, a state-0 response or a failure hides both.
                if (data != null && data.size() > 0) {
                    willfulBlankRl.setVisibility(View.VISIBLE);
                    willfulRecv.setVisibility(View.VISIBLE);
                    willfulList.clear();
                    willfulList.addAll(data);
                    willfulAdapter.notifyDataSetChanged();
                } else {
                    willfulBlankRl.setVisibility(View.GONE);
                    willfulRecv.setVisibility(View.GONE);
                }
            }

            @Override
            public void successState0(String state0) {
                willfulBlankRl.setVisibility(View.GONE);
                willfulRecv.setVisibility(View.GONE);
            }

            @Override
            public void failure(String failure) {
                willfulBlankRl.setVisibility(View.GONE);
                willfulRecv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 进入热卖和随心购的详情的页面
     */
    public void goGoodsInfoActivity(int position) {
        // Indexes hotSellList, so position must be within that list's size. goods_id is sent as
        // "goods_id" when present. Otherwise goods_commonid is sent as "commonid". When both are
        // empty the tap does nothing.
        IndexHotSellBean.DataBean dataBean = hotSellList.get(position);
        if (!StringUtil.isEmpty(dataBean.getGoods_id())) {
            Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
            intent.putExtra("goods_id", dataBean.getGoods_id());
            startActivity(intent);
        } else if (!StringUtil.isEmpty(dataBean.getGoods_commonid())) {
            Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
            intent.putExtra("commonid", dataBean.getGoods_commonid());
            startActivity(intent);
        }
    }

    /**
     * 此方法用来初始化并设置轮播商品效果
     */
    private void initSuperGoods() {

        //选择Item的监听
        superProductRcf.setOnItemSelectedListener(new CoverFlowLayoutManger.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Stores the picked position so the next auto-advance continues from it.
                // stopMsg(false) then restarts the 3 s timer, giving the user a full START_TIME
                // before the flow moves on. This happens only if an advance was already pending.
                selectedPosition = position;
                stopMsg(false);
            }
        });
        //item的点击监听
        superProductRcf.setCommonListener(new RecyclerCoverFlow.CommonListener() {
            // Left empty: a stop-scroll signal from the cover flow changes nothing here.
            public void stopScroll(boolean isStop) {

            }

            @Override
            public void viewGoods(String commodityId, String goods_id, String gc_id) {
                if (TextUtils.isEmpty(goods_id) && TextUtils.isEmpty(gc_id)) {
                    if (TextUtils.isEmpty(commodityId)) {
                        Toaster.show(BaseApplication.getInstance(), "参数错误");
                    } else {
                        Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                        intent.putExtra("goods_id", commodityId);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), CommonGoodsListActivity.class);
                    intent.putExtra("goods_id", goods_id);
                    intent.putExtra("gc_id", gc_id);
                    startActivity(intent);
                }
            }

        });
        getSuperGoods();
    }

    private static final int UPDATE_TIME = 7000;//掉接口更新弹框消息的时间
    private static final int DISMISS_TIME = 5000;//弹框显示时间
    private static final int START_TIME = 3000;//弹框第一次显示时间

    /**
     * Message codes for handler. A worked cycle after a successful fetch at time 0: show at 3000
     * ms, hide at 8000 ms, refetch at 15000 ms. The next show then comes START_TIME after that
     * fetch succeeds. The popup is visible for 5 s out of each cycle of about 15 s plus request
     * time.
     */
    private static final int MSG_SHOW_GROUP_ROBOT = 11;//显示
    private static final int MSG_DISMISS_GROUP_ROBOT = 12;//隐藏
    private static final int MSG_REFRESH_GROUP_ROBOT = 13;//tiaoyong

    /**
     * Each step queues only the next one. The chain closes through getRobotGroupDetail, so it only
     * keeps going while those fetches succeed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_GROUP_ROBOT:
                    getRobotGroupDetail();
                    break;
                case MSG_SHOW_GROUP_ROBOT:
                    showGroupRobot(true);
                    handler.sendEmptyMessageDelayed(MSG_DISMISS_GROUP_ROBOT, DISMISS_TIME);
                    break;
                case MSG_DISMISS_GROUP_ROBOT:
                    showGroupRobot(false);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_GROUP_ROBOT, UPDATE_TIME);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drives the cover-flow auto-advance with message 0. Each handled message reposts itself, so
     * one queued message keeps the loop running until stopMsg removes it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Keeps the position inside the 0 to 10000 band. For example, 10000 resets to
                    // 5000 and then steps to 5001, and 4321 simply becomes 4322.
                    if (selectedPosition == 0 || selectedPosition == 10000) {
                        selectedPosition = 5000;
                    }
                    selectedPosition++;
                    // Marks the new position on the cover flow and animates to it. Scrolling is
                    // one step per 3 s, since START_TIME doubles as the advance interval.
                    superProductRcf.setSelectedPos(selectedPosition);
                    superProductRcf.smoothScrollToPosition(selectedPosition);
                    mHandler.sendEmptyMessageDelayed(0, START_TIME);
                    break;
                default:
                    break;
            }

        }
    };

    //开始自动轮播
    private void startMsg() {
        // The hasMessages check stops a resume from stacking a second advance loop on top of one
        // that is still queued.
        if (!mHandler.hasMessages(0)) {
            mHandler.sendEmptyMessageDelayed(0, START_TIME);
        }
    }

    //停止自动轮播
    private void stopMsg(boolean isNoCallback) {
        // With isNoCallback false, the pending advance is replaced by a fresh one delayed by
        // START_TIME. When nothing is pending, neither branch runs, so a selection made while
        // stopped does not restart the loop.
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
            if (!isNoCallback) {
                mHandler.sendEmptyMessageDelayed(0, START_TIME);
            }
        }
    }

    /**
     * 此方法是是否显示商品列表
     */
    private void showSuperGoods(boolean isShow) {
        // The header row, the cover flow and its divider view always change visibility together.
        if (isShow) {
            ll_super_product.setVisibility(View.VISIBLE);
            superProductRcf.setVisibility(View.VISIBLE);
            v_super_product.setVisibility(View.VISIBLE);
        } else {
            ll_super_product.setVisibility(View.GONE);
            superProductRcf.setVisibility(View.GONE);
            v_super_product.setVisibility(View.GONE);
        }
    }

    /**
     * 此方法用来获取轮播商品的数据
     */
    private void getSuperGoods() {
        String willfulUrl = ApiEndpoints.bannerWithCodeUrl;
        HashMap<String, String> params = new HashMap<>();
        // Requests the select_product banner set. State-0 responses and failures leave the section
        // as it was.
        params.put("banner_code", "select_product");
        doPost(willfulUrl, params, new JsonCallback() {
            @Override
            public void successState1(String state1) {
                IndexSuperiorProductsBean indexSuperiorProductsBean = Gson2Java.getInstance().get(state1, IndexSuperiorProductsBean.class);
                List<IndexSuperiorProductsBean.DataBean> data = indexSuperiorProductsBean.getData();
                if (data != null && data.size() > 0) {
                    showSuperGoods(true);
                    indexSuperProducts.clear();
                    indexSuperProducts.addAll(data);
                    // Hands over the application context and the refilled list, then jumps to
                    // selectedPosition with scrollToPosition, which has no animation, before the
                    // first timed advance 3 s later.
                    superProductRcf.setData(BaseApplication.getInstance(), indexSuperProducts);
                    superProductRcf.setSelectedPos(selectedPosition);
                    superProductRcf.scrollToPosition(selectedPosition);
                    mHandler.sendEmptyMessageDelayed(0, START_TIME);
                } else {
                    // An empty response removes the header, the cover flow and the divider.
                    showSuperGoods(false);
                }
            }

            @Override
            public void successState0(String state0) {

            }

            @Override
            public void failure(String failure) {

            }
        });

    }

    /**
     * 设置热卖的数据，并判断是否为空
     */
    private void getHotSellGoods() {
        String hotUrl = ApiEndpoints.hotProductUrl;
        HashMap<String, String> params = new HashMap<>();
        // Requests seasonal_fruit. An empty list, a state-0 response or a failure leaves the
        // previous items and the list's visibility untouched.
        params.put("banner_code", "seasonal_fruit");
        doPost(hotUrl, params, new JsonCallback() {
            @Override
            public void successState1(String state1) {
                List<IndexHotSellBean.DataBean> data = Gson2Java.getInstance().get(state1, IndexHotSellBean.class).getData();
                if (data != null && data.size() > 0) {
                    hotSellList.clear();
                    hotSellList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void successState0(String state0) {

            }

            @Override
            public void failure(String failure) {

            }
        });
    }

    /**
     * 处理下方导航的点击事件
     */
    private void onGuideViewClick() {
        // Maps grid positions to destinations in the same order as the iconIds built in onInit.
        mSecondGuideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:// 全部
                        // Position 0 switches the host's tab with initCurrentFragment(1) instead
                        // of starting a new activity.
                        IndexActivity activity = (IndexActivity) getActivity();
                        activity.initCurrentFragment(1);
                        break;
                    case 1:// 直播
                        // Live (1), free buy (4), VIP (5) and coupons (6) need a login and open
                        // LoginActivity otherwise. Self-support (2), group buy (3) and expert
                        // service (8) open directly. Position 9 goes through getIdentity.
                        if (UserSession.isLoggedIn()) {
                            startActivity(new Intent(getActivity(), LiveListActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 2:// 自营服务
                        Intent intent4 = new Intent(getActivity(), SelfSupportHomeActivity.class);
                        startActivity(intent4);
                        break;
                    case 3://拼团抢购
                        startActivity(new Intent(getActivity(), SpellDealsGoodsListActvity.class));
                        break;
                    case 4://天天免费购
                        if (UserSession.isLoggedIn()) {
                            startActivity(new Intent(getActivity(), FreeOfChargeActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 5://VIP专享
                        if (UserSession.isLoggedIn()) {
                            startActivity(new Intent(getActivity(), VipActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 6://领券中心
                        if (UserSession.isLoggedIn()) {
                            startActivity(new Intent(getActivity(), CouponCenterActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 7://签到领积分
                        if (activity_status.equals("1")) {
                            startAcitvityCheckLogin(ActivitySignInActivity.class);
                        } else {
                            startAcitvityCheckLogin(IntegralSignInActivity.class);
                        }

                        break;
                    case 8://专家服务
                        Intent intent = new Intent(getActivity(), ExpertServiceActivity.class);
                        startActivity(intent);
                        break;

                    case 9://加入我们
                        getIdentity();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Status "0" opens the state page and "2" opens the failure page, both with the member and
     * agro ids. Status "1" does nothing here, because getIdentity sends that case to
     * goCooperationActivity instead.
     */
    private void goHuiNongStateActivity(HuiNongIdentityBean data) {
        String status = data.getData().getStatus();
        String member_id = data.getData().getMember_id();
        String agro_id = data.getData().getAgro_id();

        if ("0".equals(status)) {
            Intent intent = new Intent(getActivity(), HuiNongStateActivity.class);
            intent.putExtra("id", member_id);
            intent.putExtra("agro_id", agro_id);
            getActivity().startActivity(intent);
        } else if ("1".equals(status)) {

        } else if ("2".equals(status)) {
            Intent intent = new Intent(getActivity(), HuiNongStateFailActivity.class);
            intent.putExtra("id", member_id);
            intent.putExtra("agro_id", agro_id);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Passes the identity along with the agro and member ids, so the cooperation page receives
     * both identity "1" and identity "2" users.
     */
    private void goCooperationActivity(HuiNongIdentityBean data) {
        Intent intent = new Intent(getActivity(), CooperationActivity.class);
        intent.putExtra("agro_id", data.getData().getAgro_id());
        intent.putExtra("id", data.getData().getMember_id());
        intent.putExtra("identity", data.getData().getIdentity());
        getActivity().startActivity(intent);
    }

    private void goHuiNongAllianceActivity() {
        Intent intent = new Intent(getActivity(), HuiNongAllianceActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * A logged-out user goes straight to LoginActivity. Otherwise the request carries
     * UserSession.accessToken as user_token.
     */
    private void getIdentity() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));

        } else {
            String requestUrl = ApiEndpoints.agroIdentityUrl;
            HashMap<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);

            doPost(requestUrl, params, new JsonCallback() {
                @Override
                public void successState1(String state1) {
                    HuiNongIdentityBean bean = Gson2Java.getInstance().get(state1, HuiNongIdentityBean.class);
                    if (bean != null && bean.getData() != null) {
                        // For identity "2", status "0" or "2" goes to the state pages and "1" goes
                        // to cooperation. For identity "1", has_enter "0" opens the alliance page
                        // and any other value opens cooperation. Any other identity, a state-0
                        // response or a failure does nothing.
                        if ("2".equals(bean.getData().getIdentity())) {
                            String status = bean.getData().getStatus();
                            if ("0".equals(status) || "2".equals(status)) { //未填写信息或审核未通过

                                goHuiNongStateActivity(bean);
                            } else if ("1".equals(status)) {
                                goCooperationActivity(bean);
                            }

                        } else if ("1".equals(bean.getData().getIdentity())) {
                            if ("0".equals(bean.getData().getHas_enter())) {

                                goHuiNongAllianceActivity();
                            } else {
                                goCooperationActivity(bean);
                            }
                        }
                    }
                }

                @Override
                public void successState0(String state0) {

                }

                @Override
                public void failure(String failure) {

                }
            });
        }
    }

    /***
     * 跳转(检查是否登录)
     *
     * @param cls
     */
    private void startAcitvityCheckLogin(Class cls) {
        // Builds one intent and only swaps its target class, so a logged-out user lands on
        // LoginActivity instead of cls.
        Intent intent = new Intent();
        if (UserSession.isLoggedIn()) {
            intent.setClass(getActivity(), cls);
        } else {
            intent.setClass(getActivity(), LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 此方法负责搜索区域渐变的动画效果
     */
    private void initAlpha() {
        //导航颜色改变
        final IndexActivity indexActivity = (IndexActivity) getActivity();
        // The ratio is recomputed from getScrollY on every scroll event, so the title bar fades in
        // over the first MAX_DISTANCE pixels of scroll.
        scrollView.setScrollChangeListener(new ScrollView.ScrollListener() {
            @Override
            public void onScroll(int x, int y, int oldx, int oldy, boolean isCross) {
                // 顶部图处于最顶部，标题栏透明
                if (isCross) {
                    indexActivity.setAlpha(0);
                }
                // 当滚动的最大高度为100时，标题栏完全不透明
                float alphaP = scrollView.getScrollY() * 1.0f / MAX_DISTANCE;
                // 设置标题栏背景渐变
                indexActivity.setAlpha(alphaP);
            }
        });

    }

    /**
     * 设置顶部轮播
     */
    @Override
    protected void initData() {
        super.initData();
        getBannerPlayOne();
    }

    private void initTopBanner() {
        //轮播图简洁部分
        bannerView.init(null, true, true, new BannerView.BannerListener<IndexBannerBean>() {
            @Override
            public void initPicture(ImageView imageView, IndexBannerBean indexBannerBean, int position) {
                // CENTER_CROP fills the banner frame, so images with a different aspect ratio are
                // cropped rather than letterboxed.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LoadImage.load(imageView, indexBannerBean.getUri(), R.mipmap.ic_place_banner_0_6);
            }

            @Override
            public void pageClick(int position, IndexBannerBean indexBannerBean) {
                Logger.e("tag", "position=" + position);
                // Reads from listBannerOne by position rather than from the passed bean. Taps are
                // ignored until getBannerPlayOne has stored a list.
                if (listBannerOne != null && listBannerOne.get(position) != null) {
                    String id = listBannerOne.get(position).getId();
                    String goods_id = listBannerOne.get(position).getGoods_id();
                    String gc_id = listBannerOne.get(position).getGc_id();
                    String url_type = listBannerOne.get(position).getUrl_type();
                    String url = listBannerOne.get(position).getUrl();
                    // Type "0" is goods. It opens one goods page by id when goods_id and gc_id are
                    // both empty, shows a toast when id is also empty, and otherwise opens the
                    // filtered goods list.
                    if ("0".equals(url_type)) {
                        if (TextUtils.isEmpty(goods_id) && TextUtils.isEmpty(gc_id)) {
                            if (TextUtils.isEmpty(id)) {
                                Toaster.show(BaseApplication.getInstance(), "参数错误");
                            } else {
                                Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                                intent.putExtra("goods_id", id);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), CommonGoodsListActivity.class);
                            intent.putExtra("goods_id", goods_id);
                            intent.putExtra("gc_id", gc_id);
                            startActivity(intent);
                        }
                    } else if ("2".equals(url_type)) {

                        // Type "2" opens a store page, and only when store_id is present.
                        String store_id = listBannerOne.get(position).getStore_id();
                        //店铺逻辑
                        if (!StringUtil.isEmpty(store_id)) {
                            Intent intent = new Intent(getActivity(), ShopActivity.class);
                            intent.putExtra("store_id", store_id);
                            startActivity(intent);
                        }

                    } else if ("6".equals(url_type)) {
                        startActivity(new Intent(getActivity(), FreeOfChargeActivity.class));
                    } else if ("7".equals(url_type)) {
                        // Unlike the other two sign-in paths, this branch starts the sign-in
                        // activity without the login check.
                        if (activity_status.equals("1")) {
                            startActivity(new Intent(getActivity(), ActivitySignInActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), IntegralSignInActivity.class));
                        }
                    } else if ("8".equals(url_type)) {
                        startActivity(new Intent(getActivity(), SpellDealsGoodsListActvity.class));
                    } else if ("9".equals(url_type)) {
                        startActivity(new Intent(getActivity(), LiveListActivity.class));
                    } else if ("11".equals(url_type)) {

                        // Type "11" sends the entry's own id as goods_id to the presell page.
                        Intent intent = new Intent(getActivity(), GoodsPresellActivity.class);
                        intent.putExtra("goods_id", id);
                        startActivity(intent);
                    } else if ("12".equals(url_type)) {//VIP

                        Intent intent = new Intent(getActivity(), VipProfitActivity.class);
                        intent.putExtra("select_tab_index", 2);
                        startActivity(intent);
                    } else {
                        // Any type not matched above, including an empty or null one, opens
                        // BannerWebActivity with the entry's url.
                        Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            }

        });
    }

    /**
     * 顶部轮播广告第一波
     */
    private void getBannerPlayOne() {
        String bannerUrl = ApiEndpoints.bannerWithCodeUrl;
        Map<String, String> params = new HashMap<>();
        // Requests index_banner. State-0 responses and failures show toasts, and a null parse
        // leaves the banner without data.
        params.put("banner_code", "index_banner");
        doPost(bannerUrl, params, new JsonCallback() {
            @Override
            public void successState1(String state1) {
                listBannerOne = IndexBannerParser.parseBanners(state1);
                if (listBannerOne != null) {
                    bannerView.setData(listBannerOne);
                }
            }
            @Override
            public void successState0(String state0) {
                stateOToast(state0);
            }

            @Override
            public void failure(String failure) {
                errorToast(failure);
            }
        });
    }

    /**
     * 显示限时秒杀图片推广
     */
    private void getShowBanner() {
        String bannerUrl = ApiEndpoints.bannerWithCodeUrl;
        Map<String, String> params = new HashMap<>();
        // Requests show_banner and uses only the first entry's image. An empty success or a
        // state-0 response hides the image and divider. A failure only shows a toast and leaves
        // them as they were.
        params.put("banner_code", "show_banner");
        doPost(bannerUrl, params, new JsonCallback() {
            @Override
            public void successState1(String state1) {
                dismiss();
                ShowBannaBean bean = Gson2Java.getInstance().get(state1, ShowBannaBean.class);
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    String image = bean.getData().get(0).getImage();
                    LoadImage.load(iv_single_day, image, R.mipmap.ic_banner_placeholder_4_1);
                    setPromotionBannerShow(true);
                } else {
                    setPromotionBannerShow(false);
                }
            }

            @Override
            public void successState0(String state0) {
                setPromotionBannerShow(false);
            }

            @Override
            public void failure(String failure) {
                errorToast(failure);
            }
        });
    }

    /***
     *金粒获取是否有活动
     */
    private void jinliActivity() {
        // Opens the progress dialog, which each callback closes. If a success response has no
        // data, activity_status keeps its previous value.
        show();
        Map<String, String> params = new HashMap<>();
        doPost(ApiEndpoints.jinliActivityUrl, params, new JsonCallback() {
            @Override
            public void successState1(String state1) {
                dismiss();
                Double11Bean bean = Gson2Java.getInstance().get(state1, Double11Bean.class);
                if (bean != null && bean.getData() != null) {
                    activity_status = bean.getData().getStatus();
                }

            }

            @Override
            public void successState0(String state0) {
                dismiss();
                stateOToast(state0);
            }

            @Override
            public void failure(String failure) {
                dismiss();
                errorToast(failure);
            }
        });


    }

    @Override
    protected void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.index_navigation_iv:
                // The navigation popup opens only while the fragment is visible, so it is never
                // anchored to a hidden page.
                if (isVisible()) {
                    showIndexNaviWindow(view);
                }
                break;
            case R.id.index_search_iv:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.index_check_more_spell: //拼团特卖
                startActivity(new Intent(getActivity(), SpellDealsGoodsListActvity.class));
                break;
            case R.id.fragment_index_promotion_ads_iv://限时秒杀
                startActivity(new Intent(getActivity(), PreSaleGoodsInfoActivity.class));
                break;
            default:
                break;

        }

    }

    /**
     * 是否显示立即推广（限时秒杀）
     */
    private void setPromotionBannerShow(boolean showPromotionBanner) {
        // The promotion image and its divider view always change visibility together.
        if (showPromotionBanner) {
            iv_single_day.setVisibility(View.VISIBLE);
            v_promotion.setVisibility(View.VISIBLE);
        } else {
            iv_single_day.setVisibility(View.GONE);
            v_promotion.setVisibility(View.GONE);
        }

    }


    /**
     * Builds a new popup on each call, anchored below the tapped view. Every item dismisses the
     * popup after starting its destination.
     */
    public void showIndexNaviWindow(View view) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.window_index_navigation, null);
        PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //让点击外部窗体之后消失的背景图片
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        //设置弹出窗体内容
        popupWindow.setContentView(popupView);

        //设置获得焦点（可点击）
        popupWindow.setFocusable(true);

        // The five icons pair by index with the strings in R.array.index_window, and the switch
        // cases 0 to 4 follow that same order.
        int[] iconIds = {R.mipmap.icon_wangwang_index_gray, R.mipmap.icon_setting_gray, R.mipmap.icon_collection, R.mipmap.icon_my_account,
                R.mipmap.icon_feedback_gray};

        String[] strings = getResources().getStringArray(R.array.index_window);
        ListView windowIndexLv = (ListView) popupView.findViewById(R.id.window_index_lv);

        NavigationAdapter adapter = new NavigationAdapter(getActivity());
        adapter.setData(iconIds, strings);
        windowIndexLv.setAdapter(adapter);
        //ListView的点击事件实现
        windowIndexLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://客服
                        if (UserSession.isLoggedIn()) {
                            // LoginFlags.localNetwork chooses which chat peer and display values
                            // are passed to ChatActivity.navToChat. Logged-out users are sent to
                            // LoginActivity instead.
                            if (LoginFlags.localNetwork) {
                                ChatActivity.navToChat(getActivity(), "6560",
                                        "内网平台自营专用店铺", "https://www.platform-shop.example//images/timg.jpg", TIMConversationType.C2C, 2, "400");
                            } else {
                                ChatActivity.navToChat(getActivity(), "1",
                                        "青禾平台", "http://oa.platform-office.example/images/face.jpg", TIMConversationType.C2C, 2, "400");
                            }
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }


                        break;
                    case 1://设置
                        getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                        break;
                    case 2://收藏
                        if (UserSession.isLoggedIn()) {
                            getActivity().startActivity(new Intent(getActivity(), CollectionActivity.class));
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }

                        break;
                    case 3://我的账户
                        if (UserSession.isLoggedIn()) {
                            getActivity().startActivity(new Intent(getActivity(), MyAccountActivity.class));
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }

                        break;
                    case 4://意见反馈
                        if (UserSession.isLoggedIn()) {
                            getActivity().startActivity(new Intent(getActivity(), FeedBackProblemActivity.class));
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                }
                // Runs after every item, including positions outside 0 to 4, which only close the
                // popup.
                popupWindow.dismiss();
            }
        });

        //显示为默认
        popupWindow.showAsDropDown(view);
    }
}
