/*
 * Shows the details of a failed group-buy order and lets the user share it, rejoin the group or
 * ask for a refund. onInit reads the intent extras, sets up the horizontal avatar list and click
 * handlers, then posts the detail request. A successful reply is parsed into GroupFightDetailBean,
 * and setContent fills the views and the share fields. It also sets grouper and order_refund,
 * which control which operation buttons are shown and enabled. doContinue and doApplyRefund post
 * the same token and group_id; share builds its ShareUtils from fields that setContent leaves
 * behind, so it shares whatever was loaded last.
 */
package com.sylarix.nanniwan.controal.mine.fightgroups;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.GroupOrderCommonAdapter;
import com.sylarix.nanniwan.adapter.SpellGroupHeadsGvAdapter;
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
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.PopWindow;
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
 * 拼团详情   拼团失败
 */
public class FightGroupFailActivity extends BaseAuthorityActivity {

    @BindView(id = R.id.tv_share)
    private TextView tv_share;

    /**
     * A RecyclerView of member avatars despite its name; initGui lays it out horizontally with 3
     * as the spacing argument.
     */
    @BindView(id = R.id.gv_persons)
    private RecyclerView gv_persons;
    @BindView(id = R.id.tv_group_special_see, click = true)
    private TextView tv_group_special_see;
    @BindView(id = R.id.tv_group_goods_go, click = true)
    private TextView tv_group_goods_go;
    @BindView(id = R.id.tv_rest_time)
    private TextView tv_rest_time;
    @BindView(id = R.id.btn_group_fight_contiune)
    private Button btn_group_fight_contiune;
    @BindView(id = R.id.btn_group_fight_apply_refund)
    private Button btn_group_fight_apply_refund;
    @BindView(id = R.id.tv_refund_status)
    private TextView tv_refund_status;
    @BindView(id = R.id.ll_operate)
    private LinearLayout ll_operate;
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
     * Holds the group size text (scale plus the group_size string) of the first recommended goods,
     * not an image.
     */
    @BindView(id = R.id.iv_1)
    private TextView iv_1;
    @BindView(id = R.id.iv_2)
    private TextView iv_2;
    @BindView(id = R.id.iv_pic_1)
    private ImageView iv_pic_1;
    @BindView(id = R.id.iv_pic_2)
    private ImageView iv_pic_2;
    @BindView(id = R.id.tv_banna_1)
    private TextView tv_banna_1;
    /**
     * Receives the recommended goods' group price through setMoney; the discount TextView below
     * gets the struck-through market price instead.
     */
    @BindView(id = R.id.tv_banna_1_money)
    private MoneyText tv_banna_1_money;
    @BindView(id = R.id.tv_banna_1_money_discount)
    private TextView tv_banna_1_money_discount;
    @BindView(id = R.id.tv_banna_1_sales_count)
    private TextView tv_banna_1_sales_count;
    @BindView(id = R.id.tv_banna_2)
    private TextView tv_banna_2;
    @BindView(id = R.id.tv_banna_2_money)
    private MoneyText tv_banna_2_money;
    @BindView(id = R.id.tv_banna_2_money_discount)
    private TextView tv_banna_2_money_discount;
    @BindView(id = R.id.tv_banna_2_sales_count)
    private TextView tv_banna_2_sales_count;
    /**
     * Container for the recommended goods; setContent hides it entirely when the reply has no
     * goods list or an empty one.
     */
    @BindView(id = R.id.ll_recommoned)
    private LinearLayout ll_recommoned;
    @BindView(id = R.id.rl_recommended_1)
    private RelativeLayout rl_recommended_1;
    @BindView(id = R.id.rl_recommended_2)
    private RelativeLayout rl_recommended_2;


    /**
     * Sent with every request; initIntent overwrites this default with the extra, which is null
     * when the extra is absent.
     */
    private String group_id = "";
    private SpellGroupHeadsGvAdapter personHeadAdapter = null;
    private List<String> headsList = new ArrayList<>();
    /**
     * Only the value 1 makes ll_operate visible; any other value hides it.
     */
    private int grouper = 0;
    /**
     * 2 means a refund is being processed and 1 means it is done, and both disable the buttons;
     * any other value enables them. Set from the detail reply or from a refund error code.
     */
    private int order_refund = 0;


    /**
     * Null means the next share() call builds a new helper from the current share fields.
     */
    private ShareUtils shareutils;
    /**
     * Filled by setContent and read by share(); stays empty until the detail request succeeds.
     */
    private String shareUrl = "";
    private String shareDescription = "";
    private String shareTitle = "";
    private String goods_img = "";
    private String group_price = "";
    private String goods_name = "";
    private String state = "";
    /**
     * Comes from the goods_id extra; the goods link falls back to another source only when this is
     * empty.
     */
    private String goodsId = "";


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_group_buying_fail);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.group_fight_detail);
    }

    /**
     * initIntent must run first because the request posts group_id, and initGui must run before
     * the reply arrives because setContent updates personHeadAdapter.
     */
    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        initGui();
        getGroupFightDetail();
    }

    private void initGui() {
        gv_persons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gv_persons.addItemDecoration(new SpaceItemDecoration(this, 0, 3));
        personHeadAdapter = new SpellGroupHeadsGvAdapter(this);
        // Starts with the empty list; setContent later hands the adapter the list from the server.
        personHeadAdapter.setHeadUrls(headsList);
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
                groupSpecialSee();
            }
        });
        tv_group_goods_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty or missing id triggers the fallback to the last goods id kept by
                // GroupOrderCommonAdapter. Any other value from the intent is used as is.
                if (TextUtils.isEmpty(goodsId)) {
                    goodsId = GroupOrderCommonAdapter.lastGoodsId;
                }
                goGroupGoods();
            }
        });
    }


    private void groupSpecialSee() {
        Intent modify = new Intent(this, SpellDealsGoodsListActvity.class);
        startActivity(modify);
    }

    /**
     * Opens the goods page for goodsId, which the click handler may have filled from the fallback
     * just before this runs.
     */
    private void goGroupGoods() {
        Intent intent = new Intent();
        intent.setClass(this, SpellDealsGoodsInfoActivity.class);
        intent.putExtra("goods_id", goodsId);
        startActivity(intent);
    }


    private void initIntent() {
        Intent intent = getIntent();
        // With no intent, the three fields keep their empty-string defaults.
        if (intent != null) {
            group_id = intent.getStringExtra("group_id");
            state = intent.getStringExtra("state");
            goodsId = intent.getStringExtra("goods_id");
        }
    }

    /**
     * Argument order matters: tvState gets the market price with a strike-through and mtGroupPrice
     * gets the group price. A market price of "0.00" or an empty one leaves tvState's text
     * unchanged, so an old value can remain.
     */
    private void setRecommendedContent(GroupFightDetailBean.GoodsBean goodsBean, TextView tvIndex, ImageView iv, TextView tvName, TextView tvState, MoneyText mtGroupPrice, TextView tvSales) {
        tvIndex.setText(goodsBean.getScale() + getResources().getString(R.string.group_size));
        LoadImage.load(iv, goodsBean.getGoods_img());
        tvName.setText(goodsBean.getGoods_name());
        // setFlags replaces every paint flag with these two, so other flags already on the paint
        // are cleared.
        tvState.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        String price = goodsBean.getMarket_price();
        if (!TextUtils.isEmpty(price) && !"0.00".equals(price)) {
            tvState.setText("￥ " + price);
        }
        mtGroupPrice.setMoney(goodsBean.getGroup_price());
        // For example, a goods_sale of 35 shows the fixed prefix, then 35, then the unit suffix.
        tvSales.setText("销量 :" + goodsBean.getGoods_sale() + "件");
    }

    private void setGrouper() {
        if (grouper == 1) {
            ll_operate.setVisibility(View.VISIBLE);
        } else {
            ll_operate.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch sets the same two buttons and status view, so calling this again after
     * order_refund changes fully replaces the previous state.
     */
    private void setOrderRefund() {
        if (order_refund == 2) {
            //申请中   按钮置灰
            tv_refund_status.setVisibility(View.VISIBLE);
            tv_refund_status.setText(R.string.group_apply_refund_ing);
            btn_group_fight_apply_refund.setEnabled(false);
            btn_group_fight_apply_refund.setClickable(false);
            btn_group_fight_contiune.setEnabled(false);
            btn_group_fight_contiune.setClickable(false);
        } else if (order_refund == 1) {
            //申请完成
            tv_refund_status.setVisibility(View.VISIBLE);
            tv_refund_status.setText(R.string.group_apply_refund_ed);
            btn_group_fight_apply_refund.setEnabled(false);
            btn_group_fight_apply_refund.setClickable(false);
            btn_group_fight_contiune.setEnabled(false);
            btn_group_fight_contiune.setClickable(false);
        } else {
            tv_refund_status.setVisibility(View.GONE);
            btn_group_fight_apply_refund.setEnabled(true);
            btn_group_fight_apply_refund.setClickable(true);
            btn_group_fight_contiune.setEnabled(true);
            btn_group_fight_contiune.setClickable(true);
        }
    }

    /**
     * When data is null, the order fields and share fields are left as they were, but the
     * recommended goods are still shown.
     */
    private void setContent(GroupFightDetailBean fightDetailBean) {
        GroupFightDetailBean.DataBean dataBean = fightDetailBean.getData();
        if (dataBean != null) {
            goods_name = dataBean.getGoods_name();
            group_price = dataBean.getGroup_price();
            goods_img = dataBean.getGoods_img();
            shareUrl = dataBean.getShare_url();
            // Clearing the helper makes the next share() rebuild it with the name, price, image
            // and URL just loaded.
            shareutils = null;
            grouper = dataBean.getGrouper();
            setGrouper();
            order_refund = dataBean.getOrder_refund();
            setOrderRefund();

            // The field is replaced by the server list, so the adapter and headsList point to the
            // same new list.
            headsList = dataBean.getImage();
            personHeadAdapter.setHeadUrls(headsList);
            personHeadAdapter.notifyDataSetChanged();
            tv_name_detail.setText(dataBean.getGoods_name());
            tv_address_consignee_detail.setText(dataBean.getReceiver_name() + " " + dataBean.getReceiver_mobile());
            tv_receive_address_detail.setText(dataBean.getAddress_info());
            SimpleDateFormat sdf_long = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // group_time is in seconds; multiplying by 1000 gives the milliseconds Date expects,
            // so 60 becomes 60000 ms. The device's default time zone is used for formatting.
            String startTime = sdf_long.format(new Date(Long.valueOf(dataBean.getGroup_time()) * 1000));
            tv_open_time_detail.setText(startTime);
            tv_odd_number_detail.setText(dataBean.getGroup_sn());
            String endTime = sdf_long.format(new Date(Long.valueOf(dataBean.getEnd_time()) * 1000));
            // The end time is followed by a fixed expiry suffix.
            tv_time_scale.setText(endTime + "拼团到期");
        }

        // Declared final so the click listeners below can capture it and look up the same items
        // when tapped.
        final List<GroupFightDetailBean.GoodsBean> goodsBeanList = fightDetailBean.getGoods();
        if (goodsBeanList != null && goodsBeanList.size() > 0) {
            ll_recommoned.setVisibility(View.VISIBLE);
            // The first item always fills slot 1 when the list is non-empty; its click opens that
            // item's goods page.
            setRecommendedContent(goodsBeanList.get(0), iv_1, iv_pic_1, tv_banna_1, tv_banna_1_money_discount, tv_banna_1_money, tv_banna_1_sales_count);
            rl_recommended_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goGoodDetailInfo(goodsBeanList.get(0));
                }
            });
            // Only the first two items are shown; with three or more, the rest are ignored, and
            // with exactly one, slot 2 is hidden.
            if (goodsBeanList.size() >= 2) {
                setRecommendedContent(goodsBeanList.get(1), iv_2, iv_pic_2, tv_banna_2, tv_banna_2_money_discount, tv_banna_2_money, tv_banna_2_sales_count);
                rl_recommended_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goGoodDetailInfo(goodsBeanList.get(1));
                    }
                });
                rl_recommended_2.setVisibility(View.VISIBLE);
            } else {
                rl_recommended_2.setVisibility(View.GONE);
            }
        } else {
            ll_recommoned.setVisibility(View.GONE);
        }

    }

    /**
     * Passes the same group_id to the in-progress screen.
     */
    private void contiuneSuc() {
        Intent intent = new Intent();
        intent.setClass(FightGroupFailActivity.this, FightGroupIngActivity.class);
        intent.putExtra("group_id", group_id);
        startActivity(intent);
    }

    /**
     * Takes a View and posts the group-again request. On state 1 it opens the in-progress screen
     * and then finishes this one, so back does not return to the failed view.
     */
    public void doContinue(View view) {
        show();
        String url = ApiEndpoints.groupAgainUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("group_id", group_id);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                contiuneSuc();
                finish();
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String reason) {
                dismiss();
                errorToast(reason);
            }
        });
    }

    /**
     * Created once and reused by every refund-success dialog.
     */
    private PopWindow popWindow;

    /**
     * Tapping the dialog body only dismisses it; the confirm button also finishes the activity.
     */
    private void showApplyRefundSucDialog() {
        if (popWindow == null) popWindow = new PopWindow(this);
        // Inflated with no parent, so each call builds a new view for the reused popup.
        ViewGroup group = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dialog_check_form, null);
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        TextView tvContent = (TextView) group.findViewById(R.id.dialog_content_tv);
        tvContent.setText(getString(R.string.group_apply_refund_suc_content));
        TextView tvSure = (TextView) group.findViewById(R.id.dialog_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                finish();
            }
        });

        popWindow.show(group);
    }

    /**
     * Takes a View and posts the refund request. State 1 shows the success dialog; state 0 may
     * switch the buttons into a refund state before the toast.
     */
    public void doApplyRefund(View view) {
        show();
        String url = ApiEndpoints.groupOrderRefundUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("group_id", group_id);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                showApplyRefundSucDialog();
            }

            // The error code picks the refund state: "10803" sets 1 and "10804" sets 2, and any
            // other code leaves the buttons as they are. The toast is shown in every case,
            // including when the JSON cannot be parsed or has no errcode, since both throw
            // JSONException and are caught.
            @Override
            public void successState0(String json) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String errcode = jsonObject.getString("errcode");
                    if ("10803".equals(errcode)) {//已申请  并已完成或失败
                        order_refund = 1;
                        setOrderRefund();
                    }
                    if ("10804".equals(errcode)) {//申请 申请中
                        order_refund = 2;
                        setOrderRefund();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stateOToast(json);
            }

            @Override
            public void failure(String reason) {
                dismiss();
                errorToast(reason);
            }
        });
    }

    /**
     * Opens the goods page for the given recommended item's goods_id.
     */
    public void goGoodDetailInfo(GroupFightDetailBean.GoodsBean recommended1) {
        Intent intent = new Intent();
        intent.setClass(this, SpellDealsGoodsInfoActivity.class);
        intent.putExtra("goods_id", recommended1.getGoods_id());
        startActivity(intent);
    }

    /**
     * An empty or null url gives "". A url without "http" is prefixed with imageBaseUrl, so
     * "goods/a.jpg" becomes imageBaseUrl plus "goods/a.jpg". Any url containing "http" anywhere is
     * returned unchanged.
     */
    public String checkURL(String url) {
        String urlNew = "";
        if (TextUtils.isEmpty(url)) {
            urlNew = "";
        } else if (!url.contains("http")) {
            urlNew = BaseApplication.imageBaseUrl + url;
        } else {
            urlNew = url;
        }
        return urlNew;
    }

    /**
     * The list holds goods_img passed through checkURL. It is built as an ArrayList so that the
     * cast in share() holds.
     */
    private List<String> getListURL() {
        List<String> urls = new ArrayList<String>();
        urls.add(checkURL(goods_img));
        return urls;
    }

    /**
     * Title and description are rebuilt on every call, but they only reach a helper when
     * shareutils is null at that moment.
     */
    public void share() {//分享

        shareTitle = "开团价仅为" + group_price + "元! " + goods_name;
        // The nickname is read from the "user" preferences under "nick_name" and placed in the
        // middle of the description.
        shareDescription = "您的好友" + org.kymjs.kjframe.utils.PreferenceHelper.readString(FightGroupFailActivity.this, "user", "nick_name") + "向您分享了一件拼团购商品,快去看看吧！";
        // Sharing runs only after the READ_PHONE_STATE check succeeds; on failure nothing happens.
        this.checkpremission(READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void success() {
                // A user who is not logged in is sent to the login screen and nothing is shared.
                if (UserSession.isLoggedIn()) {

                    // The share helper is built on the first successful share, and again after
                    // the details load. Later calls reuse it along with the title, description,
                    // URL and image it captured at that time.
                    if (shareutils == null)
                        shareutils = new ShareUtils(new ShareUtils.Helper()
                                .setWxAppId("YOUR_WX_APP_ID")
                                .setTitle(shareTitle)
                                .setDescription(shareDescription)
                                .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.shop.example" : shareUrl)
                                .setQqAppId("YOUR_QQ_APP_ID")
                                .setImageUrl(checkURL(goods_img))
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                                .setImageUrls((ArrayList<String>) getListURL())
                        ) {
                            @Override
                            public void copLink() {
                                // Copies the current shareUrl field when the link is tapped, not
                                // the target URL captured when the helper was built.
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(shareUrl);
                                Toaster.show(BaseApplication.getAppContext(), "复制成功");
                            }
                        };
                    // Shows the share panel using the helper, whether it was just built or reused.
                    shareutils.showShare(FightGroupFailActivity.this);
                } else {
                    startActivity(new Intent(FightGroupFailActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Posts the token and group_id. A state 1 reply is parsed and shown only if parsing gives a
     * non-null bean; otherwise the views keep their layout defaults.
     */
    private void getGroupFightDetail() {
        show();
        String url = ApiEndpoints.groupDetailUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("group_id", group_id);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                GroupFightDetailBean fightDetailBean = Gson2Java.getInstance().get(json, GroupFightDetailBean.class);
                if (fightDetailBean != null) setContent(fightDetailBean);
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String reason) {
                dismiss();
                errorToast(reason);
            }
        });
    }

}
