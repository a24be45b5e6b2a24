/*
 * Shows a group-buy product page: it loads the product detail, the list of groups already opened
 * for it and the product's comments, then fills the banner, prices, spec grid, quantity stepper
 * and countdown. Choosing a spec swaps the shown prices, stock limits and goodsId for that spec,
 * so later requests use the chosen variant's id. The flow is getSpellGoodsInfo, then initView,
 * then getSpecBeanList, initSpec and initAddSubView. A purchase goes submit, then
 * getShippingAddress, then the add-address or order-confirm screen. Joining an open group goes
 * through aKeyJoinGroup, which reads groupWindowList, the list filled by getGroupsList.
 */
package com.sylarix.nanniwan.controal.spelldeals;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.GoodsInfoSpecGvAdapter;
import com.sylarix.nanniwan.adapter.OpenGroupsListAdapter;
import com.sylarix.nanniwan.adapter.comments.GoodsCommentsAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpKjFragment;
import com.sylarix.nanniwan.bean.comments.GoodsCommentBean;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.spelldeals.OpenGroupsListBean;
import com.sylarix.nanniwan.bean.spelldeals.SpellGoodsinfoBean;
import com.sylarix.nanniwan.bean.spelldeals.SpellOrderConfirmBean;
import com.sylarix.nanniwan.controal.comments.MoreCommentsActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.BannerView;
import com.sylarix.nanniwan.widget.EditAddSubView;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.countDownView.CountdownView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class SpellGoodsInfoFirstFragment extends BaseHttpKjFragment implements EditAddSubView.AddOrSubListener {
    @BindView(id = R.id.spell_goodsinfo_rest_time)
    private CountdownView restTimeTv;
    @BindView(id = R.id.spell_goodsinfo_group_list)
    private MyListView listView;
    @BindView(id = R.id.spell_goodsinfo_checkall)
    private TextView checkAllTv;
    @BindView(id = R.id.spell_goodsinfo_goods_name)
    private TextView goodsNameTv;
    @BindView(id = R.id.spell_goodsinfo_goods_desc)
    private TextView goodsDescTv;
    @BindView(id = R.id.spell_goodsinfo_groupsize)
    private TextView groupSizeTv;
    @BindView(id = R.id.spell_goodsinfo_original_price)
    private TextView originalPriceTv;
    @BindView(id = R.id.spell_goodsinfo_price)
    private MoneyText currentPriceTv;
    /**
     * Adapter for the inline group list on the page, backed by groupList, which holds at most the
     * first two groups.
     */
    private OpenGroupsListAdapter groupAdapter;
    private List<OpenGroupsListBean.DataBean> groupList;
    private SpellDealsGoodsInfoActivity activity;
    @BindView(id = R.id.spell_goodsinfo_goods_sale)
    private TextView goodsSaleTv;
    @BindView(id = R.id.spell_goodsinfo_head_price)
    private MoneyText headPriceTv;
    @BindView(id = R.id.goods_info_banner)
    private BannerView bannerView;
    /**
     * Banner image URLs from the last detail load, with empty entries removed. The banner
     * callbacks read this field when they run, so reloading the detail replaces what they index
     * into.
     */
    public List<String> urls;
    @BindView(id = R.id.groups_num)
    private TextView groupsNumTv;
    private SpellGoodsinfoBean infoBean;
    @BindView(id = R.id.spell_goodsinfo_addSubView)
    private EditAddSubView addSubView;
    /**
     * Starts as the id passed in the arguments. initSpec then overwrites it with the chosen spec's
     * goods id, which submit, the comment request and the more-comments screen all use.
     */
    private String goodsId;
    /**
     * Holds at most the first five open groups, for the popup list. hasJoinedGroup also looks up
     * positions here.
     */
    private List<OpenGroupsListBean.DataBean> groupWindowList;
    private OpenGroupsListAdapter windowLvAdapter;
    private PopWindow groupsWindow;
    /**
     * Full group list from the last getGroupsList response. When it is null or empty, the
     * check-all tap does nothing.
     */
    private List<OpenGroupsListBean.DataBean> groupsDataList;
    public String title;
    /**
     * Stock ceiling and purchase floor for the selected spec, pushed into addSubView by
     * initAddSubView.
     */
    private long maxNum;
    private long minNum;
    /**
     * Set by a check-all tap so the popup opens only after a fresh group list arrives.
     * showSpellGroupsWindow clears it again.
     */
    private boolean isShowGroupsWindow = false;
    private GoodsInfoSpecGvAdapter specAdapter;
    @BindView(id = R.id.spell_goodsinfo_spec_gv)
    private MyGridview specGv;
    private List<String> specList;
    /**
     * Index into both specList and specBeanList, which are filled in the same order by
     * getSpecBeanList.
     */
    private int currentSpecPosition = 0;
    private String spec;//商品规格
    private List<SpellGoodsinfoBean.GoodsInfoAllBean> specBeanList;
    private SpellGoodsinfoBean.GoodsInfoAllBean goodsSpecbean;
    /**
     * False once the selected spec reports stock of zero or less. submit then refuses to place an
     * order.
     */
    private boolean hasStorage = true;
    private String goodsCommonId;
    private String productNum;
    private String is_activity;

    /*
    评价*/
    private static final String STORE_ID = "store_id";
    @BindView(id = R.id.check_all_opened_groups)
    private LinearLayout checkAllLl;

    //商品id
    private static final String GOODS_ID = "goods_id";
    private GoodsCommentsAdapter adapter;
    /**
     * Comment list first given to the comment adapter. A response with comments replaces it
     * through setComments.
     */
    private List<GoodsCommentBean.CommentsBean> list = new ArrayList<>();
    @BindView(id = R.id.ll_comments)
    LinearLayout ll_comments;
    @BindView(id = R.id.lv_comments)
    MyListView lv_comments;
    @BindView(id = R.id.rl_empty_comments)
    RelativeLayout rl_empty_comments;
    @BindView(id = R.id.rl_comments_title, click = true)
    RelativeLayout rl_comments_title;
    @BindView(id = R.id.comments_rate_tv)
    TextView comments_rate_tv;
    @BindView(id = R.id.comments_num_tv)
    TextView comments_num_tv;
    @BindView(id = R.id.tv_black)
    TextView tv_black;
    /*
    评价*/


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_spelldeals_goods_first, null);
    }

    @Override
    protected void initData() {
        // The adapters are created before any request is sent, so the response callbacks always
        // have lists and adapters to fill.
        super.initData();
        activity = (SpellDealsGoodsInfoActivity) getActivity();
        initSpecGv();
        initAdapter();
        initGroupListView();
        // Without arguments no request is made and the page stays empty. An empty goods_id only
        // shows a request-error toast.
        Bundle bundle = getArgsNotFirst();
        if (bundle != null) {
            goodsId = bundle.getString("goods_id");
            if (!StringUtil.isEmpty(goodsId)) {
                getSpellGoodsInfo();
                getGroupsList();
            } else {
                Toaster.show(BaseApplication.getContext(), getString(R.string.code_request_error));
            }
        }
        // widgetClick handles this view's id and opens the popup of open groups.
        checkAllTv.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen refreshes prices and comments. It
        // uses goodsId, which after the first load is the selected spec's id. The group list is
        // not reloaded here.
        if (!StringUtil.isEmpty(goodsId)) {
            getSpellGoodsInfo();
            // Sends the same store id string that goMoreCommentsActivity passes on.
            getCommentInfo("400");
        }
    }


    private void initAdapter() {
        adapter = new GoodsCommentsAdapter(getActivity());
        adapter.setComments(list);
        lv_comments.setAdapter(adapter);
        // The adapter's more-comments link and the comments title row both open the same screen.
        adapter.setOnMoreCommentsListener(new GoodsCommentsAdapter.MoreCommentsListener() {
            @Override
            public void goMoreComments() {
                goMoreCommentsActivity();
            }
        });
    }

    private void initSpecGv() {
        specList = new ArrayList<>();
        specAdapter = new GoodsInfoSpecGvAdapter(getActivity());
        specAdapter.setSpecValues(specList);
        specGv.setAdapter(specAdapter);
        specGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap updates the highlighted cell, the spec label and the index, then initSpec
                // applies that spec's prices and stock.
                specAdapter.setSelectedIndex(position);
                spec = specList.get(position);
                currentSpecPosition = position;
                initSpec();
            }
        });
    }

    private void initAddSubView() {
        addSubView.bindViews(R.id.add_tv, R.id.num_et, R.id.sub_tv);
        addSubView.setAddOrSubListener(this);
        // If no spec bean was resolved, a toast is shown and the stepper keeps its previous
        // limits.
        if (goodsSpecbean == null) {
            Toaster.show(BaseApplication.getContext(), "商品信息不全");
        } else {
            String goods_storage = goodsSpecbean.getGoods_storage();
            // An empty storage string leaves maxNum and hasStorage as they were. For example,
            // storage "0" gives maxNum 0, so hasStorage is false and submit shows the
            // not-enough-stock toast.
            if (!StringUtil.isEmpty(goods_storage)) {
                maxNum = Long.parseLong(goods_storage);
                addSubView.setMaxNum(maxNum);
                if (maxNum <= 0) {
                    hasStorage = false;
                } else {
                    hasStorage = true;
                }
            }
            String min_amount = goodsSpecbean.getMin_amount();
            // An empty or "0" minimum becomes 1. For example, "" gives 1, "0" gives 1 and "3"
            // gives 3. The stepper then starts at that minimum.
            minNum = Long.parseLong(StringUtil.isEmpty(min_amount) || TextUtils.equals("0", min_amount) ? "1" : min_amount);
            addSubView.setMinNum(minNum);
            addSubView.setNum(minNum);
            // Only an is_activity value of "1", set earlier by initView, switches the stepper to
            // activity mode.
            if(!StringUtil.isEmpty(is_activity) && is_activity.equals("1")) {
                addSubView.setActivityMode();
            }
        }
    }

    private void initSpec() {
        // Does nothing until getSpecBeanList has filled specBeanList and the index is in range.
        if (specBeanList != null && specBeanList.size() > currentSpecPosition) {
            goodsSpecbean = specBeanList.get(currentSpecPosition);
            goodsId = goodsSpecbean.getGoods_id();
            goodsCommonId = goodsSpecbean.getGoods_commonid();
            currentPriceTv.setMoney(goodsSpecbean.getGroup_price());
            // The struck-through market price is written only when it is present and not "0.00".
            // Otherwise the old text and flags stay on the view.
            if (!StringUtil.isEmpty(goodsSpecbean.getMarket_price()) && !"0.00".equals(goodsSpecbean.getMarket_price())) {
                originalPriceTv.setText(getString(R.string.renminbi) + goodsSpecbean.getMarket_price());
                originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            headPriceTv.setMoney(goodsSpecbean.getMember_price());
            activity.setShareUrl(goodsSpecbean.getShare_url());
            // The product name always comes from infoBean, because a spec bean carries prices but
            // the name shown is the product's.
            activity.setPrice(goodsSpecbean.getSingle_price(), goodsSpecbean.getGroup_price(), infoBean.getData().getGoods_name());
            initAddSubView();
        }
    }

    private void initGroupListView() {
        groupList = new ArrayList<>();
        groupWindowList = new ArrayList<>();
        groupAdapter = new OpenGroupsListAdapter(getActivity());
        groupAdapter.setFragment(this);
        groupAdapter.setDataList(groupList);
        listView.setAdapter(groupAdapter);
    }

    /**
     * 进入商品详情
     */
    public void getSpellGoodsInfo() {
        String requestUrl = ApiEndpoints.groupProductDetailUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("goods_id", goodsId);
        // The token is sent only when logged in, so guests can still load the detail.
        if (UserSession.isLoggedIn()) {
            map.put("user_token", UserSession.accessToken);
        }
        show();
        doPost(requestUrl, map, new JsonCallback() {
            @Override
            public void successState1(String resultInfo) {
                infoBean = Gson2Java.getInstance().get(resultInfo, SpellGoodsinfoBean.class);
                String is_expire = infoBean.getData().getIs_expire();//1表示活动结束
                // Only the value "1" shows the activity-ended tip. Any other value, or none, hides
                // it.
                if(!StringUtil.isEmpty(is_expire) && "1".equals(is_expire)) {
                    activity.showOffTipTv(true);
                } else {
                    activity.showOffTipTv(false);
                }
                initView();
                dismiss();
            }

            @Override
            public void successState0(String resultInfo) {
                stateOToast(resultInfo);
                dismiss();
            }

            @Override
            public void failure(String msg) {
                errorToast(msg);
                dismiss();
            }
        });

    }

    public void getGroupsList() {
        String requestUrl = ApiEndpoints.getGroupsUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        // The groups endpoint takes the id under product_id, not goods_id.
        map.put("product_id", goodsId);
        doPost(requestUrl, map, new JsonCallback() {
            @Override
            public void successState1(String resultInfo) {
                OpenGroupsListBean bean = Gson2Java.getInstance().get(resultInfo, OpenGroupsListBean.class);
                groupsDataList = bean.getData();
                // With no groups the whole open-groups section is hidden, and the two backing
                // lists are not changed.
                if(groupsDataList == null || groupsDataList.size() == 0){
                    checkAllLl.setVisibility(View.GONE);
                } else {
                    checkAllLl.setVisibility(View.VISIBLE);
                    groupsNumTv.setText(bean.getGroup_num() + getString(R.string.people_open_group));
                    groupList.clear();
                    groupWindowList.clear();
                    // Both lists are filled from one source in one pass. For example, with 7
                    // groups the page list gets indexes 0 and 1 and the popup gets 0 to 4, so a
                    // position below 2 names the same group in both.
                    for(int i = 0; i < groupsDataList.size(); i++) {
                        if(i < 2) {
                            groupList.add(groupsDataList.get(i));
                        }
                        if(i < 5) {
                            groupWindowList.add(groupsDataList.get(i));
                        }
                    }
                    groupAdapter.notifyDataSetChanged();
                }
                // The popup is opened only when this load came from a check-all tap. The check
                // runs even when the list came back empty.
                if (isShowGroupsWindow) {
                    showSpellGroupsWindow();
                }
            }

            @Override
            public void successState0(String resultInfo) {
                dismiss();
                stateOToast(resultInfo);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });

    }

    private void getCommentInfo(String storeId) {
        String requestUrl = ApiEndpoints.goodsDetailsCommentsUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put(STORE_ID, storeId);
        map.put(GOODS_ID, goodsId);
        show();
        // The shared HttpClient's auth mode is switched before this request: 1 when logged in and
        // 2 for guests. The request then goes out through that client rather than doPost.
        if (UserSession.isLoggedIn()) {
            HttpClient.getInstance().setAuthMode(1);
        } else {
            HttpClient.getInstance().setAuthMode(2);
        }
        HttpClient.getInstance().request(requestUrl, map, new JsonCallback() {
            @Override
            public void successState1(String resultInfo) {
                dismiss();
                GoodsCommentBean goodsCommentBean = Gson2Java.getInstance().get(resultInfo, GoodsCommentBean.class);
                if (goodsCommentBean != null) {
                    // The rate is a fraction shown as a whole percent and cut off, not rounded.
                    // For example, 0.957 gives (int) 95.7 = 95, shown as "好评 95%" in red. A rate
                    // of 0 leaves the old text.
                    if (goodsCommentBean.getRate() != 0) {
                        String sb = "好评 <font color=\"#F72828\">" + (int) (goodsCommentBean.getRate() * 100) + "%</font>";
                        comments_rate_tv.setText(Html.fromHtml(sb));
                    }
                    List<GoodsCommentBean.CommentsBean> comments = goodsCommentBean.getComments();
                    if (comments != null && comments.size() > 0) {
                        adapter.setComments(comments);
                        adapter.notifyDataSetChanged();
                    }

                    // With comments, the count is shown and the list is displayed. Without them,
                    // the empty placeholder is shown and the title row is disabled, so it no
                    // longer opens the more-comments screen.
                    if (comments != null && comments.size() > 0) {
                        comments_num_tv.setText("评价(" + goodsCommentBean.getNum() + ")");
                        setCommentsView(false);
                    } else {
                        comments_num_tv.setText("评价");
                        setCommentsView(true);
                    }
                }

            }

            @Override
            public void successState0(String resultInfo) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(resultInfo);
                    // Only the info value "失败" hides the comments block, its title and tv_black.
                    // Other failure messages leave them visible.
                    if (jsonObject.getString("info").equals("失败")) {
                        tv_black.setVisibility(View.GONE);
                        rl_comments_title.setVisibility(View.GONE);
                        ll_comments.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * True shows the no-comments placeholder and hides the rate and the list. False does the
     * reverse and lets the title row be tapped again.
     */
    private void setCommentsView(boolean isShow) {
        if (isShow) {
            rl_empty_comments.setVisibility(View.VISIBLE);
            comments_rate_tv.setVisibility(View.GONE);
            lv_comments.setVisibility(View.GONE);
            rl_comments_title.setEnabled(false);
        } else {
            rl_empty_comments.setVisibility(View.GONE);
            comments_rate_tv.setVisibility(View.VISIBLE);
            lv_comments.setVisibility(View.VISIBLE);
            rl_comments_title.setEnabled(true);
        }
    }


    private void initView() {
        if (infoBean != null) {
            SpellGoodsinfoBean.DataBean data = infoBean.getData();
            // is_activity and spec must be set before getSpecBeanList, which matches spec against
            // each variant and goes on through initSpec to initAddSubView, where is_activity is
            // read.
            is_activity = data.getIs_activity();
            spec = data.getGoods_spec();
            initBanner(data);
            getSpecBeanList();
            // This runs after initSpec, so on each load the product-level group price, member
            // price and setPrice values replace the ones initSpec just set for the spec.
            String group_price = data.getGroup_price();
            if (!StringUtil.isEmpty(group_price)) {
                currentPriceTv.setMoney(group_price);
                currentPriceTv.setTextSizes(20, 18);
                currentPriceTv.setBold();
                currentPriceTv.setTextColor(getResources().getColor(R.color.color_eb6100));
            }

            if (!StringUtil.isEmpty(data.getMarket_price()) && !"0.00".equals(data.getMarket_price())) {
                originalPriceTv.setText(getString(R.string.renminbi) + data.getMarket_price());
                originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            activity.setPrice(data.getSingle_price(), data.getGroup_price(), data.getGoods_name());

            //暂定剩余时间单位为秒
            String rest_time = data.getRest_time();
            // The rest time is read as seconds and turned into milliseconds. For example, "3600"
            // starts the countdown at 3,600,000 ms.
            restTimeTv.start(Long.valueOf(rest_time) * 1000);
            // Parsed as a float, so "24" is shown as 24.0 before the hour unit, next to the group
            // scale.
            float floatValue = Float.valueOf(data.getValid_time());
            groupSizeTv.setText(data.getScale() + getString(R.string.group_size_unit) + floatValue
                    + getString(R.string.hour));
            goodsNameTv.setText(data.getGoods_name());
            goodsDescTv.setText(data.getGoods_description());
            activity.setWebData(data.getGoods_description());
            headPriceTv.setMoney(data.getMember_price());
            goodsSaleTv.setText(getString(R.string.goods_sales)
                    + data.getGoods_sale() + getString(R.string.pieces));
            title = data.getGoods_name();
        }
    }

    private void getSpecBeanList() {
        // An empty or missing spec list leaves the grid and the current spec untouched.
        specBeanList = infoBean.getGoods_info_all();
        if (specBeanList != null && specBeanList.size() > 0) {
            specList.clear();
            for (int i = 0; i < specBeanList.size(); i++) {
                // If several variants match, the last one wins. If none match, currentSpecPosition
                // keeps its earlier value, 0 at first or the last tapped index.
                if (spec.equals(specBeanList.get(i).getGoods_spec())) {
                    currentSpecPosition = i;
                }
                specList.add(specBeanList.get(i).getGoods_spec());
            }
            specAdapter.setSelectedIndex(currentSpecPosition);
            specAdapter.notifyDataSetChanged();
            initSpec();
        }
    }

    private void initBanner(SpellGoodsinfoBean.DataBean data) {
        List goods_banner = data.getGoods_banner();
        urls = new ArrayList<>();
        // A null banner list skips the banner setup but still leaves urls as a new empty list.
        if (goods_banner != null) {
            for (int i = 0; i < goods_banner.size(); i++) {
                if (!StringUtil.isEmpty((String) goods_banner.get(i))) {
                    urls.add((String) goods_banner.get(i));
                }
            }
            bannerView.setBannerData(urls, true, false, new BannerView.BannerListener() {
                @Override
                public void initPicture(ImageView iv, Object banner, int position) {
                    // Positions index the filtered urls list, so a skipped empty entry shifts
                    // later images down by one.
                    LoadImage.load(iv, urls.get(position));
                }

                @Override
                public void pageClick(int position, Object banner) {
                    activity.displayImg(urls, position);
                }
            });
        }
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.spell_goodsinfo_checkall:
                // The list is fetched again before the popup is shown, and nothing happens when
                // the last load found no groups.
                if (groupsDataList != null && groupsDataList.size() > 0) {
                    isShowGroupsWindow = true;
                    getGroupsList();
                }

                break;
            case R.id.rl_comments_title:
                goMoreCommentsActivity();
                break;
        }
    }

    private void showSpellGroupsWindow() {
        isShowGroupsWindow = false;
        // A new popup and adapter are built on every call. closeWindow closes only the most recent
        // one.
        groupsWindow = new PopWindow(getActivity());
        View windowView = LayoutInflater.from(activity).inflate(R.layout.window_spell_groups, null);
        ListView windowListView = (ListView) windowView.findViewById(R.id.window_spell_group_list);
        ImageView closeIv = (ImageView) windowView.findViewById(R.id.window_spell_group_cancel);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupsWindow.dismiss();
            }
        });
        windowLvAdapter = new OpenGroupsListAdapter(getActivity());
        windowLvAdapter.setFragment(this);
        // The popup adapter shares groupWindowList itself, so a later getGroupsList refill changes
        // what an open popup holds.
        windowLvAdapter.setDataList(groupWindowList);
        windowListView.setAdapter(windowLvAdapter);
        groupsWindow.show(windowView);
    }

    @Override
    public void addCallback(long n) {
        Logger.e("tag", "addCallback");
    }

    @Override
    public void subCallback(long n) {
        Logger.e("tag", "subCallback");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The position is looked up in groupWindowList by hasJoinedGroup. restTime is forwarded only
     * for robot groups.
     */
    public void aKeyJoinGroup(int position, OpenGroupsListBean.DataBean data, long restTime) {
        if(!UserSession.isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            if(!hasJoinedGroup(position)) {
                String is_robot = data.getIs_robot();//是否机器人 0：否 1：是
                String group_id = data.getGroup_id();
                Intent intent = new Intent(activity, SpellJoinGroupDetailActivity.class);
                // A robot group (is_robot "1") passes the first uid in the group as robot_uid,
                // along with the product id and rest time. Any other group passes only its group
                // id.
                if (is_robot.equals("1")) {
                    intent.putExtra("is_robot", true);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("robot_uid", data.getUids().get(0));
                    intent.putExtra("product_id", data.getProduct_id());
                    intent.putExtra("rest_time", restTime);
                } else {
                    intent.putExtra("group_id", group_id);
                }
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Returns true to block joining. That happens when the stored user identity is empty, when
     * that identity is already among the group's uids, or when the group has no uids. Each case
     * shows its own toast.
     */
    private boolean hasJoinedGroup(int position) {
        boolean hasJoined = false;
        // The current user's identity is read from the "user_im" preferences under "user_identify"
        // and compared with the group's uids.
        String identify = org.kymjs.kjframe.utils.PreferenceHelper.readString(activity, "user_im", "user_identify");
        if(StringUtil.isEmpty(identify)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.login_info_with_wrong));
            hasJoined = true;
        } else {
            List<String> uids = groupWindowList.get(position).getUids();
            if(uids != null && uids.size() > 0) {
                for(int i = 0; i < uids.size(); i++) {
                    if(identify.equals(uids.get(i))) {
                        hasJoined = true;
                        Toaster.show(BaseApplication.getContext(), getString(R.string.cant_join_group_repeatedly));
                        break;
                    }
                }
            } else {
                Toaster.show(BaseApplication.getContext(), getString(R.string.group_info_with_wrong));
                hasJoined = true;
            }
        }
        return hasJoined;
    }

    /**
     * type is passed through unchanged, first to the order-total request and then to the
     * add-address or confirm screen.
     */
    public void submit(String type) {
        if (!hasStorage) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.storage_not_enough));
        } else {
            // The quantity comes from the stepper, which initAddSubView keeps between the spec's
            // minimum and its stock.
            productNum = addSubView.getCurrentCount() + "";
            if (!StringUtil.isEmpty(goodsId) && !StringUtil.isEmpty(productNum)) {
                String requestUrl = ApiEndpoints.groupOrderTotalUrl;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("user_token", UserSession.accessToken);
                map.put("goods_id", goodsId);
                map.put("product_num", productNum);
                map.put("type", type);
                show();
                doPost(requestUrl, map, new JsonCallback() {
                    @Override
                    public void successState1(String resultInfo) {
                        dismiss();
                        try {
                            // Only the response's "data" object is passed on, as a JSON string, to
                            // be parsed as the order-confirm bean.
                            String data = new JSONObject(resultInfo).getJSONObject("data").toString();
                            getShippingAddress(data, type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void successState0(String resultInfo) {
                        dismiss();
                        stateOToast(resultInfo);
                    }

                    @Override
                    public void failure(String msg) {
                        dismiss();
                        errorToast(msg);
                    }
                });
            } else {
                Toaster.show(BaseApplication.getContext(), "商品参数有误");
            }
        }

    }

    private void getShippingAddress(String resultInfo, String type) {
        // The order bean is parsed before the address request, and the callback below uses this
        // copy.
        SpellOrderConfirmBean spellOrderConfirmBean = Gson2Java.getInstance().get(resultInfo, SpellOrderConfirmBean.class);

        String requestUrl = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(requestUrl, map, new JsonCallback() {
            @Override
            public void successState1(String string) {
                dismiss();
                AddressSingleBean bean = Gson2Java.getInstance().get(string, AddressSingleBean.class);
                // With no saved address the user is sent to add one, with the order bundle and a
                // from_spell_goods flag. Otherwise they go straight to order confirmation. Both
                // screens receive the bundle under "spell_bundle".
                if (bean.getData() == null || bean.getData().size() == 0) {
                    Intent intent = new Intent(getActivity(), AddAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("spell_order_confirm", spellOrderConfirmBean);

                    bundle.putString("type", type);
                    bundle.putBoolean("from_spell_goods", true);
                    intent.putExtra("spell_bundle", bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SpellOrderConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putSerializable("spell_order_confirm", spellOrderConfirmBean);
                    intent.putExtra("spell_bundle", bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void successState0(String string) {
                dismiss();
                stateOToast(string);
            }

            @Override
            public void failure(String string) {
                dismiss();
                errorToast(string);
            }
        });
    }

    /**
     * 进入更多评论
     */
    private void goMoreCommentsActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MoreCommentsActivity.class);
        // Uses the same store id string as the comment request in onResume, plus the current
        // goodsId.
        intent.putExtra(STORE_ID, "400");
        intent.putExtra(GOODS_ID, goodsId);
        startActivity(intent);
    }

    public void closeWindow() {
        // The window exists only after a popup has been shown once, so null means nothing is open.
        if (groupsWindow != null) {
            groupsWindow.dismiss();
        }
    }


}
