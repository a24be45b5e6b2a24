/*
 * Shows the personal-centre tab: a profile header, buyer and group-order status grids with count
 * badges, balance, coupon and points figures, and shortcut grids that open other screens. onInit
 * wires clicks and builds the fixed grids once. onResume and onHiddenChanged rebuild the eight
 * badge helpers, then either fetch counts for a logged-in user or clear the badges.
 * requestUserInfo caches profile fields, sets the seller, BD and distributor flags, and from them
 * rebuilds the distribution grid and asks getSellerInfo about the seller-switch button. Every
 * request pairs show() with a dismiss() in each of its three callbacks.
 */
package com.sylarix.nanniwan.controal.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.MineGvAdapter;
import com.sylarix.nanniwan.adapter.MineIndexListAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpFragment;
import com.sylarix.nanniwan.bean.comments.CommentsNumBean;
import com.sylarix.nanniwan.bean.coupon.CouponCountBean;
import com.sylarix.nanniwan.bean.mine.integral.DetailBean;
import com.sylarix.nanniwan.bean.order.buyer.BuyerOrderListBean;
import com.sylarix.nanniwan.bean.seller.SellerInfoBean;
import com.sylarix.nanniwan.bean.spelldeals.GroupOrderListBean;
import com.sylarix.nanniwan.bean.userInfo.UserInfoBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.controal.comments.MyEvaluateActivity;
import com.sylarix.nanniwan.controal.coupon.CouponManagerActivity;
import com.sylarix.nanniwan.controal.distribution.AddDistributor;
import com.sylarix.nanniwan.controal.distribution.DistributorIndex;
import com.sylarix.nanniwan.controal.expert.ExpertCommunicationListActivty;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.controal.mine.buy.MinePurchasingActivity;
import com.sylarix.nanniwan.controal.mine.buyoffer.MineQuotationActivity;
import com.sylarix.nanniwan.controal.mine.favorite.CollectionActivity;
import com.sylarix.nanniwan.controal.mine.fightgroups.MyFightGroupActivity;
import com.sylarix.nanniwan.controal.mine.history.MineFootprintActivity;
import com.sylarix.nanniwan.controal.mine.integral.IntegralDetailActivity;
import com.sylarix.nanniwan.controal.mine.setting.MineInfoActivity;
import com.sylarix.nanniwan.controal.mine.setting.SettingActivity;
import com.sylarix.nanniwan.controal.mine.supply.MineSuppyActivity;
import com.sylarix.nanniwan.controal.myaccount.MyAccountActivity;
import com.sylarix.nanniwan.controal.order.buyer.AllOrderActivity;
import com.sylarix.nanniwan.controal.order.group.AllGroupOrderActivity;
import com.sylarix.nanniwan.controal.securityinfo.SecurityInfoActivity;
import com.sylarix.nanniwan.controal.seller.SellerCenterStateActivity;
import com.sylarix.nanniwan.controal.seller.SellerNewCenterActivity;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.SuperBadgeHelper;
import com.sylarix.nanniwan.widget.GongGeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心创建的fragment
 */

public class MineFragment extends BaseHttpFragment {
    /**
     * Points tile: the layout opens IntegralDetailActivity after a login check, and the text shows
     * integral_now from getIntegralNum.
     */
    @BindView(R.id.integral_ll)
    LinearLayout integraLl;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    /**
     * Keeps its layout visibility until requestUserInfo sees honour_level "1" and shows it;
     * nothing in this class hides it again.
     */
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Group-order status grid, filled by initGroupOrderGv; its first four children carry the
     * spellOrderGgBadge helpers.
     */
    @BindView(R.id.mine_group_order_gg)
    GongGeView mine_group_order_gg;

    @BindView(R.id.rl_all_group_order)
    RelativeLayout rl_all_group_order;

    @BindView(R.id.discount_coupon_ll)
    LinearLayout discountCouponLl;

    @BindView(R.id.discount_coupon_tv)
    TextView discountCouponTv;

    /**
     * Filled by getMineAccount with a "¥" prefix; the surrounding mineAccountLl opens
     * MyAccountActivity.
     */
    @BindView(R.id.mine_account_tv)
    TextView mineAccountTv;

    @BindView(R.id.mine_account_ll)
    LinearLayout mineAccountLl;

    /**
     * Visibility is set by requestUserInfo (hidden when the user has no shop) and by getSellerInfo
     * from the store state; a tap calls getSellerInfo(true).
     */
    @BindView(R.id.switch_seller_center_tv)
    TextView switchSellerCenterTv;

    /**
     * Opens AllOrderActivity on tab 0, the tab the four status cells never choose, since they map
     * to tabs 1 to 4.
     */
    @BindView(R.id.check_all_order)
    RelativeLayout mCheckAllOrder;

    @BindView(R.id.tv_userNick)
    TextView userNickTv;

    /**
     * Buyer-order status grid from initGv; initOrderGgBadge hangs one badge on each of its first
     * four children.
     */
    @BindView(R.id.mine_gg)
    GongGeView orderStatusGrid;

    @BindView(R.id.mine_user_icon)
    CircleImageView circleImageView;

    @BindView(R.id.wx_nickname)
    TextView wxNicknameTv;

    @BindView(R.id.mine_login_tv)
    TextView loginTv;

    @BindView(R.id.iv_setting)
    ImageView ivSetting;

    @BindView(R.id.common_tools_gv)
    GridView commontoolsGv;

    @BindView(R.id.supply_and_demand_info_gv)
    GridView supplyGv;

    @BindView(R.id.distribution_center_gv)
    GridView distributionGv;

    /**
     * Hidden by initListener and shown only by initDistributionGv once the user is known to be a
     * BD or a distributor.
     */
    @BindView(R.id.distribution_center_ll)
    LinearLayout distributionLl;

    /**
     * Shared by both shortcut grids and read by doClick: common tools store 0 to 6 and supply
     * items store 9 to 11, so the ranges never overlap.
     */
    private int currentPosition;

    /**
     * All three start false and change only in requestUserInfo's success callback. An empty server
     * field leaves the earlier value in place.
     */
    private boolean isSeller = false;
    private boolean isBD = false;
    private boolean isDistributor = false;


    /**
     * Buyer-order badges for the pay, ship and receive cells and the fourth cell. They are created
     * anew by initOrderGgBadge on every resume or show, so they stay null until then.
     */
    private SuperBadgeHelper orderGgBadge1;
    private SuperBadgeHelper orderGgBadge2;
    private SuperBadgeHelper orderGgBadge3;
    private SuperBadgeHelper orderGgBadge4;

    /**
     * Group-order counterparts, numbered the same way; the fourth is filled from the collage count
     * in getCommentsNum.
     */
    private SuperBadgeHelper spellOrderGgBadge1;
    private SuperBadgeHelper spellOrderGgBadge2;
    private SuperBadgeHelper spellOrderGgBadge3;
    private SuperBadgeHelper spellOrderGgBadge4;
    //个人信息Activity操作完成,返回刷新个人信息标志
    public static Boolean REFRESH_USERINFO_FLAG = false;
    private MineIndexListAdapter adapterbottom;
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void onInit() {
        // The grids are built before any badge work, because initOrderGgBadge later looks up their
        // child views by index.
        super.onInit();
        initListener();//初始化点击监听器
        initGv();
        initGroupOrderGv();
        // For a logged-in user this starts requestUserInfo, which sets the role flags and then
        // builds the distribution grid.
        initUserInfo();
        getExpertMessage();
        initCommonToolsGg();//常用工具
        initSupplyGv();

    }

    private void initListener() {
        // Every registered view sends its click to widgetClick, which switches on the view id.
        mCheckAllOrder.setOnClickListener(this);
        rl_all_group_order.setOnClickListener(this);
        switchSellerCenterTv.setOnClickListener(this);
        circleImageView.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        mineAccountLl.setOnClickListener(this);
        discountCouponLl.setOnClickListener(this);
        integraLl.setOnClickListener(this);
        // Starts hidden so the section does not appear until requestUserInfo has worked out the
        // user's roles.
        distributionLl.setVisibility(View.GONE);
    }

    /**
     * Reads available_amount from the response's data object. A response without that key leaves
     * the text unchanged.
     */
    private void getMineAccount() {
        String url = ApiEndpoints.cashBalanceUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String returnData) {
                dismiss();
                JSONObject data = null;
                try {
                    data = new JSONObject(returnData).getJSONObject("data");
                    if (data.has("available_amount")) {
                        String accountBalance = data.getString("available_amount");
                        // An empty value shows "¥0.00". Any other value is shown exactly as sent,
                        // e.g. "12.5" becomes "¥12.5", with no rounding to two decimals.
                        mineAccountTv.setText(StringUtil.isEmpty(accountBalance) ? "\u00a50.00" : "\u00a5" + accountBalance);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * Fills discountCouponTv with the count of unused coupons (nouse_total) from the first page of
     * the coupon endpoint.
     */
    private void getDiscountCoupon() {
        show();
        String url = ApiEndpoints.couponNumUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("page", String.valueOf(1));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String returnData) {
                dismiss();
                CouponCountBean couponCountBean = Gson2Java.getInstance().get(returnData,
                        CouponCountBean.class);
                if (null!=couponCountBean) {
                    String num = couponCountBean.getNouse_total() + "";
                    // num comes from concatenation with "", so it is never empty and the "0"
                    // fallback is not reached.
                    discountCouponTv.setText(StringUtil.isEmpty(num)?"0":num);
                }
            }
            @Override
            public void successState0(String returnData) {
                dismiss();
                //非10303返回错误toast
                try {
                    // An errcode of 10303 closes the call silently; any other errcode shows the
                    // standard state-0 toast.
                    if (!"10303".equals(new JSONObject(returnData).getString("errcode"))) {
                        stateOToast(returnData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                // Unlike the other requests, a transport failure here only dismisses the progress
                // UI and shows no error toast.
                dismiss();
            }
        });
    }

    /**
     * Calls HttpClient.request with no user_token, so the request relies on the shared client's
     * auth mode. In onResume, getCommentsNum runs first and sets that mode to 1.
     */
    private void getIntegralNum() {
        String url = ApiEndpoints.integralDetailUrl;
        Map<String, String> params = new HashMap<>();
        // Asks for one page of ten detail rows, but only the integral_now total is read from the
        // reply.
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String returnData) {
                dismiss();
                DetailBean detail = Gson2Java.getInstance().get(returnData,
                        DetailBean.class);
                if (null!=detail) {
                    int jifengNum = detail.integral_now;
                    integralTv.setText(""+jifengNum);
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });

    }

    /**
     * 初始化分销中心部分
     * **/
    private void initDistributionGv() {
        MineGvAdapter adapter = new MineGvAdapter(getActivity());
        // Picks one of three layouts from the role flags. BD only: [add distributor]. Distributor
        // only: [distribution index, my distribution]. Both: [index, my distribution, add
        // distributor]. Neither: the section stays hidden.
        if (!isBD && !isDistributor) {
            distributionLl.setVisibility(View.GONE);
        } else {
            distributionLl.setVisibility(View.VISIBLE);
            String tools[] = null;
            int imagIds[] = null;

            if (isBD && !isDistributor) {
                tools = new String[]{getString(R.string.add_distributor)};
                imagIds = new int[]{R.mipmap.icon_add_distributor};
            }
            if (!isBD && isDistributor) {
                tools = new String[]{getString(R.string.distribution_index), getString(R.string.mine_distribution)};
                imagIds = new int[]{R.mipmap.icon_distribution_index, R.mipmap.icon_mine_distribution};
            }
            if (isBD && isDistributor) {
                tools = new String[]{getString(R.string.distribution_index), getString(R.string.mine_distribution), getString(R.string
                        .add_distributor)};
                imagIds = new int[]{R.mipmap.icon_distribution_index, R.mipmap.icon_mine_distribution, R.mipmap
                        .icon_add_distributor};
            }
            // Exactly one of the three branches above runs whenever this else is reached, so tools
            // and imagIds are set and have the same length.
            adapter.setIconIds(imagIds);
            adapter.setLabels(tools);
            distributionGv.setAdapter(adapter);
            distributionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Item positions are decoded from the same flags used to build the grid. With
                    // BD only, position 0 adds a distributor. With both roles, position 2 does,
                    // and 0 and 1 go to the distributor screens.
                    if (isBD) {
                        if (position == 0 && !isDistributor) {
                            startActivity(new Intent(getActivity(), AddDistributor.class));
                        }
                    }
                    if (isDistributor) {
                        if (position == 0) {
                            startActivity(new Intent(getActivity(), DistributorIndex.class));
                        }
                        if (position == 1) {
                            Intent intent = new Intent(getActivity(), AllOrderActivity.class);
                            // Opens the buyer order list flagged for distributor orders; the extra
                            // always carries true here, since this branch needs isDistributor.
                            intent.putExtra("is_distributor", isDistributor);
                            startActivity(intent);
                        }
                        if (isBD) {
                            if (position == 2) {
                                startActivity(new Intent(getActivity(), AddDistributor.class));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化常用工具
     * **/
    private void initCommonToolsGg() {
        // Seven labels matched by position to the seven icons below; doClick handles positions 0
        // to 6 in the same order.
        String tools[] = new String[]{getString(R.string.mine_group_fight_title), getString(R.string.favorite), getString(R.string
                .mine_footprint), getString(R.string.security_info), getString(R.string.shipping_address), getString(R.string
                .expert_communication), getString(R.string.my_evaluate)};
        MineGvAdapter adapter = new MineGvAdapter(getActivity());
        int imagIds[] = new int[]{R.mipmap.icon_mine_fight_groups, R.mipmap.mine_one, R.mipmap.mine_six, R.mipmap
                .mine_security, R.mipmap.mine_two, R.mipmap.icon_expert_mine, R.mipmap.icon_evaluate};
        adapter.setIconIds(imagIds);
        adapter.setLabels(tools);
        commontoolsGv.setAdapter(adapter);
        commontoolsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw grid position is stored and doClick picks the screen, e.g. position 4
                // opens AddressListActivity.
                currentPosition = position;
                doClick();
            }
        });
    }

    /**
     * 初始化供需信息部分
     * **/
    private void initSupplyGv() {
        MineGvAdapter adapter = new MineGvAdapter(getActivity());
        String supplyStrings[] = new String[]{getString(R.string.mine_purchase), getString(R.string.mine_quotation), getString(R.string
                .mine_suppy)};
        int imagIds[] = new int[]{R.mipmap.mine_three, R.mipmap.mine_four, R.mipmap.mine_five};
        adapter.setIconIds(imagIds);
        adapter.setLabels(supplyStrings);
        supplyGv.setAdapter(adapter);
        supplyGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offsetting by 9 keeps these items apart from the common-tool cases in doClick.
                // The third item, position 2, becomes 11 and opens MineSuppyActivity.
                currentPosition = position + 9;
                doClick();
            }
        });
    }
    /**
     * Every target goes through the login check. Values 7 and 8, or anything outside the listed
     * cases, fall into default and do nothing.
     */
    private void doClick() {
        Intent intent = new Intent();
        switch (currentPosition) {
            case 0:
                startAcitvityCheckLogin(intent, MyFightGroupActivity.class);
                break;
            case 1:
                startAcitvityCheckLogin(intent, CollectionActivity.class);
                break;
            case 2:
                startAcitvityCheckLogin(intent, MineFootprintActivity.class);
                break;
            case 3:
                startAcitvityCheckLogin(intent, SecurityInfoActivity.class);
                break;
            case 4:
                startAcitvityCheckLogin(intent, AddressListActivity.class);
                break;
            case 5:
                startAcitvityCheckLogin(intent, ExpertCommunicationListActivty.class);
                break;
            case 6:
                startAcitvityCheckLogin(intent, MyEvaluateActivity.class);
                break;
            case 9:
                startAcitvityCheckLogin(intent, MinePurchasingActivity.class);
                break;
            case 10:
                startAcitvityCheckLogin(intent, MineQuotationActivity.class);
                break;
            case 11:
                startAcitvityCheckLogin(intent, MineSuppyActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 前往登录界面
     */
    private void goLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Tells LoginActivity which tab this request came from.
        intent.putExtra("go_which_tab", "go_mine_tab");
        startActivity(intent);
    }

    /**
     * 获取专家消息数量
     */
    private void getExpertMessage() {
        // Runs only with a logged-in user, posting the token to the consult-amount endpoint.
        if (UserSession.isLoggedIn()) {
            //获取我的专家消息列表
            String url = ApiEndpoints.consultUpdateAmountUrl;
            Map<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String returnData) {
                    //请求成功
                    try {
                        JSONObject jsonObject = new JSONObject(returnData);
                        // The total is parsed into a local and not used further; error callbacks
                        // are empty, so nothing is shown either way.
                        Integer num = Integer.valueOf(jsonObject.getString("total"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successState0(String s) {
                }

                @Override
                public void failure(String msg) {
                }
            });
        }
    }

    /**
     * 初始化九宫格
     */
    private void initGv() {
        // The string array must have no more than four entries, since imagIds has four and is read
        // with the same index.
        String tools[] = getResources().getStringArray(R.array.mine_goods_state);
        int imagIds[] = new int[]{R.mipmap.icon_waite_pay, R.mipmap.icon_send_goods, R.mipmap.icon_receiver_goods, R.mipmap
                .icon_order_done};
        List<Map<String, Object>> lstImtem = new ArrayList<>();
        // Each cell is a map with "text" and "img" keys, which setData below binds to the label
        // and icon views of item_mine_gv.
        for (int i = 0; i < tools.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("text", tools[i]);
            item.put("img", imagIds[i]);
            lstImtem.add(item);
        }
        //订单状态
        orderStatusGrid.setPadding(ScreenUtil.dip2px(BaseApplication.getInstance(), 16), 0, ScreenUtil.dip2px(BaseApplication.getInstance(), 16)
                , 0);
        // Horizontal padding is 16dp on each side, converted to pixels with the application
        // context.
        orderStatusGrid.setData(lstImtem, R.layout.item_mine_gv, new String[]{"text", "img"}, new int[]{R.id.item_mine_gv_tv, R.id
                .item_mine_gv_img});
        orderStatusGrid.setOnItemClickListener(new GongGeView.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                if (UserSession.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), AllOrderActivity.class);
                    // Cell position p opens the order list on tab p + 1, e.g. the third cell,
                    // position 2, selects tab 3. Tab 0 is left for the all-orders link.
                    switch (position) {
                        case 0:
                            goOrderActivity(intent, 1);
                            break;
                        case 1:
                            goOrderActivity(intent, 2);
                            break;
                        case 2:
                            goOrderActivity(intent, 3);
                            break;
                        case 3:
                            goOrderActivity(intent, 4);
                            break;
                    }
                } else {
                    goLoginActivity();
                }
            }
        });
    }

    /**
     * 初始化拼单九宫格
     */
    private void initGroupOrderGv() {
        // Same layout and tab mapping as initGv, but the labels come from the group-order array
        // and taps open AllGroupOrderActivity.
        String tools[] = getResources().getStringArray(R.array.mine_group_order_state);
        int imagIds[] = new int[]{R.mipmap.icon_waite_pay, R.mipmap.icon_send_goods, R.mipmap.icon_receiver_goods, R.mipmap
                .icon_order_done};

        List<Map<String, Object>> lstImtem = new ArrayList<>();
        for (int i = 0; i < tools.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("text", tools[i]);
            item.put("img", imagIds[i]);
            lstImtem.add(item);
        }

        //订单状态
        mine_group_order_gg.setPadding(ScreenUtil.dip2px(BaseApplication.getInstance(), 16), 0, ScreenUtil.dip2px(BaseApplication.getInstance(), 16)
                , 0);
        mine_group_order_gg.setData(lstImtem, R.layout.item_mine_gv, new String[]{"text", "img"}, new int[]{R.id.item_mine_gv_tv, R.id
                .item_mine_gv_img});
        mine_group_order_gg.setOnItemClickListener(new GongGeView.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                if (UserSession.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), AllGroupOrderActivity.class);
                    switch (position) {
                        case 0:
                            goOrderActivity(intent, 1);
                            break;
                        case 1:
                            goOrderActivity(intent, 2);
                            break;
                        case 2:
                            goOrderActivity(intent, 3);
                            break;
                        case 3:
                            goOrderActivity(intent, 4);
                            break;
                    }
                } else {
                    goLoginActivity();
                }
            }
        });
    }

    /**
     * 跳转全部订单
     *
     * @param intent
     * @param position
     */
    private void goOrderActivity(Intent intent, int position) {
        // The receiving screen reads select_tab_index to choose its starting tab.
        intent.putExtra("select_tab_index", position);
        startActivity(intent);
    }

    /**
     * 初始化头像
     */
    private void initIcon() {
        // Reads the icon URL that requestUserInfo stored under "user_icon" in the "user"
        // preferences.
        String user_ico = org.kymjs.kjframe.utils.PreferenceHelper.readString(BaseApplication.getInstance(), "user", "user_icon");
        if (StringUtil.isEmpty(user_ico)) {
            // An empty stored value is replaced by a bare scheme string, so LoadImage always gets
            // a non-empty path; R.mipmap.icon_login is passed as its third argument.
            user_ico = "https://";
        }
        LoadImage.load(circleImageView,user_ico,R.mipmap.icon_login);
    }

    /**
     * 判断登录状态,跳转activity
     *
     * @param intent
     * @param c
     */
    private void startAcitvityCheckLogin(Intent intent, Class c) {
        // Reuses the caller's Intent and only sets its target class, so any extras the caller
        // added go along with it.
        if (UserSession.isLoggedIn()) {
            intent.setClass(getActivity(), c);
            startActivity(intent);
        } else {
            goLoginActivity();
        }
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        Intent intent = new Intent();
        // Settings opens without a login check; every other target here is gated on
        // UserSession.isLoggedIn.
        switch (v.getId()) {//设置,头像点击监听器
            case R.id.integral_ll:
                startAcitvityCheckLogin(intent, IntegralDetailActivity.class);
                break;
            case R.id.iv_setting://设置跳转
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_user_icon://用户信息跳转
                startAcitvityCheckLogin(intent, MineInfoActivity.class);
                break;
            case R.id.mine_login_tv:
                goLoginActivity();
                break;
            case R.id.switch_seller_center_tv:
                if (UserSession.isLoggedIn()) {
                    // Passing true makes getSellerInfo open a seller screen once the store state
                    // arrives, rather than only updating the button.
                    getSellerInfo(true);
                } else {
                    goLoginActivity();
                }
                break;
            case R.id.mine_account_ll://我的账户
                startAcitvityCheckLogin(intent, MyAccountActivity.class);
                break;
            case R.id.discount_coupon_ll://优惠卷
                startAcitvityCheckLogin(intent, CouponManagerActivity.class);
                break;
            case R.id.check_all_order://查看全部订单
                if (UserSession.isLoggedIn()) {
                    intent.setClass(getActivity(), AllOrderActivity.class);
                    // Tab 0 is the all-orders tab; the status grids use tabs 1 to 4.
                    intent.putExtra("select_tab_index", 0);
                    startActivity(intent);
                } else {
                    goLoginActivity();
                }
                break;
            case R.id.rl_all_group_order://查看全部拼单订单
                if (UserSession.isLoggedIn()) {
                    intent.setClass(getActivity(), AllGroupOrderActivity.class);
                    intent.putExtra("select_tab_index", 0);
                    startActivity(intent);
                } else {
                    goLoginActivity();
                }
                break;
        }
    }


    /**
     * 获取店铺信息
     *
     * @param isGo 是否跳转标志
     */
    private void getSellerInfo(final boolean isGo) {
        // Posts the session identifiers and reads store_info. With isGo false it only sets the
        // switch button's visibility; with isGo true it also opens a seller screen.
        String url = ApiEndpoints.userShopUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("device_sn", UserSession.deviceSn);
        params.put("uuid", UserSession.uuid);
        params.put("unionid", UserSession.unionId);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String returnData) {
                dismiss();
                SellerInfoBean sellerInfoBean = Gson2Java.getInstance().get(returnData, SellerInfoBean.class);
                // When store_info is missing or its state is empty, nothing changes and no screen
                // opens, even if isGo is true.
                if (null != sellerInfoBean.getStore_info() && !StringUtil.isEmpty(sellerInfoBean.getStore_info().getState())) {
                    // States 7 and 9, and state 8 with store type 2, hide the switch button. Other
                    // states leave it shown.
                    switch (sellerInfoBean.getStore_info().getState()) {
                        case "7":
                        case "9":
                            switchSellerCenterTv.setVisibility(View.GONE);
                            break;
                        case "8":
                            if (TextUtils.equals(sellerInfoBean.getStore_info().getStore_type(), "2")) {
                                switchSellerCenterTv.setVisibility(View.GONE);
                            } else {
                                switchSellerCenterTv.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            switchSellerCenterTv.setVisibility(View.VISIBLE);
                            break;
                    }
                    if (isGo) {
                        // State "5" opens the seller centre directly. Every other state opens the
                        // status screen, which gets the raw shop_state and store_type as extras.
                        if (TextUtils.equals(sellerInfoBean.getStore_info().getState(), "5")) {
                            Intent intent = new Intent(getActivity(), SellerNewCenterActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), SellerCenterStateActivity.class);
                            intent.putExtra("shop_state", sellerInfoBean.getStore_info().getState());
                            intent.putExtra("store_type", sellerInfoBean.getStore_info().getStore_type());
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is cleared on the grid each time the fragment is resumed or shown again.
        orderStatusGrid.setFocusable(false);
        getExpertMessage();
        // Badges must exist before the branch below, which reads them right away in the logged-out
        // case; they also depend on the grids' children built during onInit.
        initOrderGgBadge();
        // Reloads the profile only when another screen has raised the static flag, then clears it
        // so the next resume skips the request.
        if (REFRESH_USERINFO_FLAG) {
            initUserInfo();
            REFRESH_USERINFO_FLAG = false;
        }
        //显示获取订单数
        if (UserSession.isLoggedIn()) {
            // Six requests run together, each with its own show() and dismiss(). getCommentsNum
            // comes before getIntegralNum, so the shared client's auth mode is already 1 when the
            // points request goes out.
            getOrderTotalNum();
            getCommentsNum();
            getSpellOrderTotalNum();
            getMineAccount();
            getDiscountCoupon();
            getIntegralNum();
        } else {
            // For a logged-out user each badge gets only read(), with no count added afterwards.
            orderGgBadge1.read();
            orderGgBadge2.read();
            orderGgBadge3.read();
            orderGgBadge4.read();

            spellOrderGgBadge1.read();
            spellOrderGgBadge2.read();
            spellOrderGgBadge3.read();
            spellOrderGgBadge4.read();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs the onResume refresh when a hidden fragment is shown again, but always calls
        // requestUserInfo and leaves out the balance, coupon and points requests.
        if (!hidden) {
            orderStatusGrid.setFocusable(false);
            getExpertMessage();
            initOrderGgBadge();
            if (REFRESH_USERINFO_FLAG) {
                initUserInfo();
                REFRESH_USERINFO_FLAG = false;
            }
            //显示获取订单数
            if (UserSession.isLoggedIn()) {
                requestUserInfo();
                getOrderTotalNum();
                getCommentsNum();
                getSpellOrderTotalNum();
            } else {
                orderGgBadge1.read();
                orderGgBadge2.read();
                orderGgBadge3.read();
                orderGgBadge4.read();

                spellOrderGgBadge1.read();
                spellOrderGgBadge2.read();
                spellOrderGgBadge3.read();
                spellOrderGgBadge4.read();
            }

        }
    }


    /**
     * 初始化订单九宫格小红点
     */
    private void initOrderGgBadge() {
        // Helpers attach to children 0 to 3 of each grid, so both grids must already hold four
        // cells. The same 0,5,12,0 margin is used for all eight.
        orderGgBadge1 = SuperBadgeHelper.init(getActivity(), orderStatusGrid.getChildAt(0), "R.id.mine_order_gg1");
        orderGgBadge2 = SuperBadgeHelper.init(getActivity(), orderStatusGrid.getChildAt(1), "R.id.mine_order_gg2");
        orderGgBadge3 = SuperBadgeHelper.init(getActivity(), orderStatusGrid.getChildAt(2), "R.id.mine_order_gg3");
        orderGgBadge4 = SuperBadgeHelper.init(getActivity(), orderStatusGrid.getChildAt(3), "R.id.mine_order_gg4");
        orderGgBadge1.setBadgeMargin(0, 5, 12, 0);
        orderGgBadge2.setBadgeMargin(0, 5, 12, 0);
        orderGgBadge3.setBadgeMargin(0, 5, 12, 0);
        orderGgBadge4.setBadgeMargin(0, 5, 12, 0);

        spellOrderGgBadge1 = SuperBadgeHelper.init(getActivity(), mine_group_order_gg.getChildAt(0), "R.id.mine_spell_order_gg1");
        spellOrderGgBadge2 = SuperBadgeHelper.init(getActivity(), mine_group_order_gg.getChildAt(1), "R.id.mine_spell_order_gg2");
        spellOrderGgBadge3 = SuperBadgeHelper.init(getActivity(), mine_group_order_gg.getChildAt(2), "R.id.mine_spell_order_gg3");
        spellOrderGgBadge4 = SuperBadgeHelper.init(getActivity(), mine_group_order_gg.getChildAt(3), "R.id.mine_spell_order_gg4");
        spellOrderGgBadge1.setBadgeMargin(0, 5, 12, 0);
        spellOrderGgBadge2.setBadgeMargin(0, 5, 12, 0);
        spellOrderGgBadge3.setBadgeMargin(0, 5, 12, 0);
        spellOrderGgBadge4.setBadgeMargin(0, 5, 12, 0);
    }
    /**
     * 获取订单个数
     */
    private void getOrderTotalNum() {
        // Page "0" is requested only for the order_amount totals; the order list itself is
        // ignored.
        String url = ApiEndpoints.orderBuyerListUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("page", "0");
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                int num0 = 0;//待付款
                int num1 = 0;//待发货
                int num2 = 0;//待收货
                BuyerOrderListBean buyerOrderBean = Gson2Java.getInstance().get(s, BuyerOrderListBean.class);
                if (null != buyerOrderBean && null != buyerOrderBean.getData()) {
                    if (null != buyerOrderBean.getData().getOrder_amount()) {
                        BuyerOrderListBean.DataBean.OrderAmountBean orderAmountBean = buyerOrderBean.getData()
                                .getOrder_amount();
                        // total_state0, total_state4 and total_state5 feed the pay, ship and
                        // receive badges. An empty value counts as 0, e.g. "3", "" and "1" give
                        // badges 3, 0 and 1.
                        num0 = StringUtil.isEmpty(orderAmountBean.getTotal_state0()) ? 0 : Integer.valueOf(orderAmountBean
                                .getTotal_state0());
                        num1 = StringUtil.isEmpty(orderAmountBean.getTotal_state4()) ? 0 : Integer.valueOf(orderAmountBean
                                .getTotal_state4());
                        num2 = StringUtil.isEmpty(orderAmountBean.getTotal_state5()) ? 0 : Integer.valueOf(orderAmountBean
                                .getTotal_state5());
                        // Only reached when order_amount is present; otherwise the badges keep
                        // whatever initOrderGgBadge left.
                        setOrderBadgeNum(num0, num1, num2);
                    }
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }


    /**
     * 获取待评价个数
     */
    private void getCommentsNum() {
        String url = ApiEndpoints.needCommentsUrl;
        Map<String, String> params = new HashMap<>();
        show();
        // Sets the auth mode on the shared HttpClient instance before the request, so it also
        // stays in effect for later calls on that instance.
        HttpClient.getInstance().setAuthMode(1);
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String returnData) {
                dismiss();
                int orderNum = 0;
                int spellOrderNum = 0;
                CommentsNumBean commentsNumBean = Gson2Java.getInstance().get(returnData, CommentsNumBean.class);
                if (null != commentsNumBean) {
                    // num feeds the fourth buyer-order cell and collage the fourth group-order
                    // cell. An empty string counts as 0.
                    orderNum = StringUtil.isEmpty(commentsNumBean.getNum()) ? 0 : Integer.valueOf(commentsNumBean.getNum());
                    spellOrderNum = StringUtil.isEmpty(commentsNumBean.getCollage()) ? 0 : Integer.valueOf(commentsNumBean
                            .getCollage());
                    // Each fourth badge gets read() before addNum, the same pairing
                    // setOrderBadgeNum uses for the other three.
                    orderGgBadge4.read();
                    orderGgBadge4.addNum(orderNum);

                    spellOrderGgBadge4.read();
                    spellOrderGgBadge4.addNum(spellOrderNum);
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * 设置订单角标
     *
     * @param num0
     * @param num1
     * @param num2
     */
    private void setOrderBadgeNum(int num0, int num1, int num2) {
        // All three badges get read() before any count is added, and cell 4 is left to
        // getCommentsNum.
        orderGgBadge1.read();
        orderGgBadge2.read();
        orderGgBadge3.read();
        orderGgBadge1.addNum(num0);
        orderGgBadge2.addNum(num1);
        orderGgBadge3.addNum(num2);
    }

    /**
     * 设置拼单角标
     *
     * @param num0
     * @param num1
     * @param num2
     */
    private void setSpellOrderBadgeNum(int num0, int num1, int num2) {
        spellOrderGgBadge1.read();
        spellOrderGgBadge2.read();
        spellOrderGgBadge3.read();
        spellOrderGgBadge1.addNum(num0);
        spellOrderGgBadge2.addNum(num1);
        spellOrderGgBadge3.addNum(num2);
    }

    /**
     * 获取拼单订单个数
     */
    private void getSpellOrderTotalNum() {
        // state "0" and page "0" are sent; only the order_amount totals from the reply are used.
        String url = ApiEndpoints.groupOrderListUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("state", "0");
        params.put("page", "0");
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                int num1 = 0;//待付款
                int num2 = 0;//待发货
                int num3 = 0;//待收货
                GroupOrderListBean groupOrderListBean = Gson2Java.getInstance().get(s, GroupOrderListBean.class);
                if (groupOrderListBean != null && groupOrderListBean.getOrder_amount() != null) {
                    GroupOrderListBean.OrderAmountBean orderAmountBean = groupOrderListBean.getOrder_amount();
                    // need_pay_num, need_delivered_num and need_received_num go to group badges 1,
                    // 2 and 3, with an empty value counting as 0.
                    num1 = StringUtil.isEmpty(orderAmountBean.getNeed_pay_num()) ? 0 : Integer.valueOf(orderAmountBean
                            .getNeed_pay_num());
                    num2 = StringUtil.isEmpty(orderAmountBean.getNeed_delivered_num()) ? 0 : Integer.valueOf(orderAmountBean
                            .getNeed_delivered_num());
                    num3 = StringUtil.isEmpty(orderAmountBean.getNeed_received_num()) ? 0 : Integer.valueOf(orderAmountBean
                            .getNeed_received_num());
                    setSpellOrderBadgeNum(num1, num2, num3);
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // Logged in: hides the login prompt, shows the nickname field and fetches the profile to
        // fill it. Logged out: shows the prompt and hides both name fields.
        if (UserSession.isLoggedIn()) {
            //隐藏点击重新登录文字
            loginTv.setVisibility(View.GONE);
            userNickTv.setVisibility(View.VISIBLE);
            requestUserInfo();
        } else {
            circleImageView.setImageResource(R.mipmap.icon_unlogin);
            loginTv.setVisibility(View.VISIBLE);
            userNickTv.setVisibility(View.GONE);
            wxNicknameTv.setVisibility(View.GONE);
        }
    }
    private void getWxNickname() {
        // Reads "wx_nickname" from the private "user_file" preferences; an empty value hides the
        // field and anything else is shown as is.
        SharedPreferences settings = BaseApplication.getInstance().getSharedPreferences("user_file",
                Context.MODE_PRIVATE);
        String wxNickname = settings.getString("wx_nickname", "");
        if (TextUtils.isEmpty(wxNickname)) {
            wxNicknameTv.setVisibility(View.GONE);
        } else {
            wxNicknameTv.setVisibility(View.VISIBLE);
            wxNicknameTv.setText(wxNickname);
        }
    }

    /**
     * Sends the same four session identifiers as getSellerInfo. On success it caches the profile,
     * updates the header, sets the role flags, and from them drives the distribution grid and the
     * seller button.
     */
    private void requestUserInfo() {
        String url = ApiEndpoints.userInfoUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("device_sn", UserSession.deviceSn);
        params.put("uuid", UserSession.uuid);
        params.put("unionid", UserSession.unionId);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                UserInfoBean userInfoBean = Gson2Java.getInstance().get(s, UserInfoBean.class);
                UserInfoBean.UserBean result = userInfoBean.getData();
                // Profile fields are cached in the "user" preferences under fixed keys, which
                // other code such as initIcon reads back.
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getInstance(), "user", "phone", result.getMobile());
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getInstance(), "user", "email", result.getMail());
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getInstance(), "user", "user_icon", result.getImage());
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getInstance(), "user", "nick_name", result.getNickname());
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getInstance(), "user", "mobile_bind", result.getMobile_bind());
                org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getInstance(), "user", "mail_bind", result.getMail_bind());

                // An empty birthday or "0" is stored as "". Any other value is taken as seconds,
                // multiplied by 1000 to get Date's milliseconds, and formatted as yyyy-MM-dd in
                // the device's default time zone.
                if (StringUtil.isEmpty(result.getBirthday())) {
                    org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getInstance(), "user", "birthday", "");
                } else {
                    if (result.getBirthday().equals("0")) {
                        org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getInstance(), "user", "birthday", "");
                    } else {
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // Example: "86400" becomes 86400000 ms, one day after the epoch, before
                        // formatting.
                        date.setTime(Long.parseLong(result.getBirthday()) * 1000);
                        String birthday = sdf.format(date);
                        org.kymjs.kjframe.utils.PreferenceHelper.write(BaseApplication.getInstance(), "user", "birthday", birthday);
                    }
                }
                userNickTv.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(result.getNickname())) {
                    // An empty nickname shows the no_nick_name string instead of a blank label.
                    userNickTv.setText(getString(R.string.no_nick_name));
                } else {
                    userNickTv.setText(result.getNickname());
                }

                //是否有权开通店铺
                if (!StringUtil.isEmpty(userInfoBean.getData().getHas_shop())) {
                    // has_shop, like is_bd below, counts as true for any non-empty value other
                    // than "0".
                    isSeller = !userInfoBean.getData().getHas_shop().equals("0");
                }

                //是否是BD
                if (!StringUtil.isEmpty(userInfoBean.getData().getIs_bd())) {
                    isBD = !userInfoBean.getData().getIs_bd().equals("0");
                }
                //是否是分销商
                if (!StringUtil.isEmpty(userInfoBean.getData().getIs_distributor())) {
                    isDistributor = userInfoBean.getData().getIs_distributor().equals("0") ? true : false;
                }
                // Must run after the flags above are set, because it reads them to choose which
                // distribution items to show.
                initDistributionGv();

                // Non-sellers get the switch button hidden here. Sellers get getSellerInfo(false),
                // which sets visibility from the store state without opening any screen.
                if (isSeller) {
                    //获取店铺信息
                    getSellerInfo(false);
                } else {
                    switchSellerCenterTv.setVisibility(View.GONE);
                }

                if (result.getHonour_level().equals("1")) {
                    iv_logo.setVisibility(View.VISIBLE);
                }

                // Runs last so it reads the user_icon value written a few lines above, not an
                // older cached one.
                initIcon();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag on pause, so only a flag raised while this fragment is paused, such as
        // by the profile screen, triggers a reload on the next resume.
        REFRESH_USERINFO_FLAG = false;
    }
}
