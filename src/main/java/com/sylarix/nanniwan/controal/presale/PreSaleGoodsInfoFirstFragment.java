/*
 * Shows one presale product's details: image, prices, ship date, remaining sale time, open groups
 * and comments, with left and right arrows to step through a list of products. setIdList must run
 * before initData, because initData only fetches when goods_commonid has already been taken from
 * idList at index currentProduct. A detail reply feeds initView. initView fills the views and
 * passes the description, required people, title, goods id and validity to the host
 * PreSaleGoodsInfoActivity. Only after that does it request comments, because that request reads
 * the goods_id set there. Arrow clicks move currentProduct, re-read goods_commonid and fetch
 * again.
 */
package com.sylarix.nanniwan.controal.presale;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.PreSaleOpenGroupsListAdapter;
import com.sylarix.nanniwan.adapter.comments.GoodsCommentsAdapter;
import com.sylarix.nanniwan.base.BaseHttpKjFragment;
import com.sylarix.nanniwan.bean.comments.GoodsCommentBean;
import com.sylarix.nanniwan.bean.presell.ProductDetailBean;
import com.sylarix.nanniwan.bean.presell.ProductLsBean;
import com.sylarix.nanniwan.controal.comments.MoreCommentsActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.countDownView.CountdownView;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 预售商品详情页 第一个界面
 */
public class PreSaleGoodsInfoFirstFragment extends BaseHttpKjFragment {
    @BindView(id = R.id.iv_img)
    private ImageView iv_img;
    @BindView(id = R.id.tv_goods_name)
    private TextView tv_goods_name;
    @BindView(id = R.id.tv_market_price)
    private TextView tv_market_price; //现货价格

    @BindView(id = R.id.tv_spec)
    private TextView tv_spec;

    @BindView(id = R.id.tv_send_time)
    private TextView tv_send_time; //发货时间

    @BindView(id = R.id.tv_presale_price)
    private TextView tv_presale_price;
    @BindView(id = R.id.groups_num)
    private TextView groups_num;

    @BindView(id = R.id.tv_rest_day)
    private TextView tv_rest_day;

    @BindView(id = R.id.tv_rest_time)
    private CountdownView tv_rest_time; //返回时分秒

    @BindView(id = R.id.pre_goodsinfo_group_list)
    private MyListView listView;

    @BindView(id = R.id.lv_comments)
    MyListView lv_comments;
    @BindView(id = R.id.ll_comments)
    LinearLayout ll_comments;
    @BindView(id = R.id.rl_empty_comments)
    RelativeLayout rl_empty_comments;
    @BindView(id = R.id.comments_rate_tv)
    TextView comments_rate_tv;
    @BindView(id = R.id.comments_num_tv)
    TextView comments_num_tv;
    @BindView(id = R.id.tv_black)
    TextView tv_black;
    @BindView(id = R.id.rl_comments_title, click = true)
    RelativeLayout rl_comments_title;

    @BindView(id = R.id.left_tv)
    private ImageView tv_left;

    @BindView(id = R.id.right_tv)
    private ImageView tv_right;

    /**
     * Host activity, cast in initData; initView and aKeyJoinGroup rely on the fragment being
     * attached to a PreSaleGoodsInfoActivity.
     */
    private PreSaleGoodsInfoActivity activity;

    private PreSaleOpenGroupsListAdapter groupAdapter;
    private List<ProductDetailBean.DataBean.GroupInfoBean> groupList;

    /**
     * Products the arrows page through; currentProduct indexes into it and goods_commonid is
     * copied from that entry.
     */
    private List<ProductLsBean.DataBean> idList = new ArrayList<>();
    private String goods_commonid = "";
    /**
     * Set from each detail reply; the comment request and the more-comments screen both send it,
     * so both follow the product shown last.
     */
    private String goods_id = "";

    private int currentProduct = 0;

    /**
     * Holds the result of isGoodsInValid for the current product; it is true until the first
     * detail arrives, and aKeyJoinGroup only opens a group while it is true.
     */
    private boolean isGoodsValid = true; //商品是否有效

    //评价
    private GoodsCommentsAdapter adapter;
    /**
     * Handed to the comment adapter at setup; later replies give the adapter their own list rather
     * than filling this one.
     */
    private List<GoodsCommentBean.CommentsBean> list = new ArrayList<>();

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_presale_goods_first, null);
        return layoutView;
    }

    @Override
    protected void initData() {
        super.initData();
        activity = (PreSaleGoodsInfoActivity) getActivity();

        initListener();
        initAdapter();

        initGroupListView();

        setTypeView();
        // With no id from setIdList, nothing is fetched and the views stay as inflated.
        if (!StringUtil.isEmpty(goods_commonid)) {
            getProductDetail();
        }
    }

    private void initListener() {
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new GoodsCommentsAdapter(getActivity());
        adapter.setComments(list);
        lv_comments.setAdapter(adapter);
        adapter.setOnMoreCommentsListener(new GoodsCommentsAdapter.MoreCommentsListener() {
            @Override
            public void goMoreComments() {
                goMoreCommentsActivity();
            }
        });
    }

    /**
     * Replaces the list and, if it has entries, takes goods_commonid from index currentProduct; an
     * empty list leaves the previous id in place.
     */
    public void setIdList(List<ProductLsBean.DataBean> idList) {
        this.idList = idList;
        if (idList.size() > 0) {
            this.goods_commonid = idList.get(currentProduct).getGoods_commonid();
        }
    }

    private void initGroupListView() {
        groupList = new ArrayList<>();
        groupAdapter = new PreSaleOpenGroupsListAdapter(getActivity());
        groupAdapter.setFragment(this);
        groupAdapter.setItems(groupList);
        listView.setAdapter(groupAdapter);
    }

    /**
     * Fills the page from a detail reply; goods_img needs at least one entry, and the timestamp,
     * storage and sale-window fields must parse as integers, or get(0) or parseInt throws.
     */
    private void initView(ProductDetailBean bean) {

        goods_id = bean.getData().getGoods_id();
        tv_send_time.setText("发货时间:" + bean.getData().getPresell_date());
        LoadImage.load(iv_img, bean.getData().getGoods_img().get(0));
        tv_goods_name.setText(bean.getData().getGoods_name());
        tv_presale_price.setText("预售价:¥" + bean.getData().getPresell_price());
        // Only the literal "0.00" clears the spot price; a value written as "0" would still be
        // shown.
        if (!"0.00".equals(bean.getData().getGoods_price())) {
            tv_market_price.setText("现货价:¥" + bean.getData().getGoods_price());
            tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            tv_market_price.setText("");
        }

        tv_spec.setText(bean.getData().getGoods_spec());
        groups_num.setText("2人在开团");

        // Replaces the group list reference with the reply's groups before handing it to the
        // adapter, so the adapter shows exactly this product's groups.
        groupList = bean.getData().getGroup_info();
        groupAdapter.setItems(groupList);
        groupAdapter.notifyDataSetChanged();
        activity.setWebData(bean.getData().getGoods_description());
        activity.setNeed_people(bean.getData().getNeed_people());
        activity.setTitle(bean.getData().getGoods_title());

        activity.setGoods_id(bean.getData().getGoods_id());

        // More than a day left shows the whole-day text: 90000 seconds shows getPresell_rest plus
        // 天. Less than a day runs the countdown instead: 3600 seconds becomes 3600000 ms.
        if (Integer.parseInt(bean.getData().getPresell_rest_timestamp()) >= 3600 * 24) {
            tv_rest_day.setVisibility(View.VISIBLE);
            tv_rest_day.setText(bean.getData().getPresell_rest() + "天");
            tv_rest_time.setVisibility(View.GONE);
        } else {
            tv_rest_day.setVisibility(View.GONE);
            tv_rest_time.setVisibility(View.VISIBLE);
            tv_rest_time.stop(); //重新该时间的时候，需要先将前一个remove掉
            tv_rest_time.start(Long.valueOf(bean.getData().getPresell_rest_timestamp()) * 1000);
        }

        // Stored as isGoodsValid: true only for state "1", is_del "0", stock above zero and an end
        // time after the start time.
        this.isGoodsValid = isGoodsInValid(bean.getData().getState(), bean.getData().getIs_del(),
                bean.getData().getGoods_storage(), bean.getData().getPresell_time_start(), bean.getData().getPresell_time_end());
        activity.setGoodsValid(isGoodsValid);
        // Requested only after goods_id is set above; the store id "400" is the same one the
        // more-comments screen sends.
        getCommentInfo("400");
    }

    /**
     * Example: state "1", is_del "0", storage "5", start 100 and end 200 give dtime 100 and true;
     * equal start and end give false; a non-numeric field throws NumberFormatException.
     */
    private boolean isGoodsInValid(String state, String is_del, String current_num, String presell_time_start, String presell_time_end) {
        int dtime = Integer.parseInt(presell_time_end) - Integer.parseInt(presell_time_start);
        return "1".equals(state) && "0".equals(is_del) && Integer.parseInt(current_num) > 0 && dtime > 0;
    }

    //获取预售商品详情
    private void getProductDetail() {
        // 组装数据
        String url = ApiEndpoints.presellProductDetailUrl;
        // Sends goods_commonid with the progress dialog shown, and every callback dismisses it;
        // only a reply that carries data redraws the page, so a state-0 or failed reply leaves the
        // previous content on screen.
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_commonid", goods_commonid);
        show();
        // 发送请求
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String message) {
                dismiss();
                ProductDetailBean bean = Gson2Java.getInstance().get(message, ProductDetailBean.class);
                if (bean != null && bean.getData() != null) {
                    initView(bean);
                }
            }

            @Override
            public void successState0(String message) {
                dismiss();
                stateOToast(message);
            }

            @Override
            public void failure(String message) {
                dismiss();
                errorToast(message);
            }
        });
    }

    /**
     * 获取商品评论
     */
    private void getCommentInfo(String store_id) {
        String url = ApiEndpoints.goodsDetailsCommentsUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", store_id);
        // goods_id must already hold the current product's id, which initView sets before calling
        // here.
        params.put("goods_id", goods_id);


        // 发送请求
        if (UserSession.isLoggedIn()) {
            HttpClient.getInstance().setAuthMode(1);
        } else {
            HttpClient.getInstance().setAuthMode(2);
        }
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {

            @Override
            public void successState1(String message) {
                dismiss();
                GoodsCommentBean bean = Gson2Java.getInstance().get(message,
                        GoodsCommentBean.class);
                if (bean != null) {
                    // A rate of 0 leaves the label as it was; otherwise it shows as a whole
                    // percentage, so 0.75 becomes 好评 75% with the number in white.
                    if (bean.getRate() != 0) {
                        String rate = "好评 <font color=\"#ffffff\">" + (int) (bean.getRate() * 100) + "%</font>";
                        comments_rate_tv.setText(Html.fromHtml(rate));
                    }
                    List<GoodsCommentBean.CommentsBean> comments = bean.getComments();

                    // With at least one comment, the adapter gets the new list; with none or null,
                    // the adapter keeps what it had, but the list is hidden below.
                    if (comments != null && comments.size() > 0) {
                        adapter.setComments(comments);
                        adapter.notifyDataSetChanged();
                    }
                    if (comments != null && comments.size() > 0) {
                        // The header count comes from getNum, the total, not from the size of the
                        // returned list.
                        comments_num_tv.setText("评价" + "(" + bean.getNum() + ")");

                        setCommentsView(false);
                    } else {
                        comments_num_tv.setText("评价");

                        setCommentsView(true);
                    }
                }

            }

            @Override
            public void successState0(String message) {
                dismiss();
                try {
                    JSONObject object = new JSONObject(message);

                    // A reply whose info is 失败 hides the whole comment block, divider included; a
                    // reply without info throws JSONException, which is only printed.
                    String info = object.getString("info");
                    if (info.equals("失败")) {
                        tv_black.setVisibility(View.GONE);
                        rl_comments_title.setVisibility(View.GONE);
                        ll_comments.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
                dismiss();
                errorToast(message);
            }
        });

    }

    /**
     * 如果有评论，显示Listview，如果没有评论，显示无评论的textView
     */
    private void setCommentsView(boolean isempty) {
        if (isempty) {
            rl_empty_comments.setVisibility(View.VISIBLE);
            comments_rate_tv.setVisibility(View.GONE);
            lv_comments.setVisibility(View.GONE);
            // Disabled so tapping the title does not open the more-comments screen when there is
            // nothing to list.
            rl_comments_title.setEnabled(false);
        } else {
            rl_empty_comments.setVisibility(View.GONE);
            comments_rate_tv.setVisibility(View.VISIBLE);
            lv_comments.setVisibility(View.VISIBLE);
            rl_comments_title.setEnabled(true);
        }
    }

    /**
     * Opens the join screen for one open group, passing goods_commonid and the group's robot flag,
     * id and owner uid; a logged-out user goes to login instead, and an invalid product only gets
     * a toast.
     */
    public void aKeyJoinGroup(ProductDetailBean.DataBean.GroupInfoBean bean) {
        if (UserSession.isLoggedIn()) {
            if (isGoodsValid) {
                Intent intent = new Intent();
                intent.putExtra("goods_commonid", goods_commonid);
                intent.putExtra("is_robot", bean.getIs_robot());
                intent.putExtra("group_id", bean.getGroup_id());
                intent.putExtra("group_uid", bean.getUid());
                intent.setClass(getActivity(), PreSaleJoinGroupDetailActivity.class);
                startActivity(intent);
            } else {
                Toaster.show(activity.getApplicationContext(), "商品已下架或已预售完");
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Arrows follow the position: with 3 products, index 0 shows right only, 1 shows both and 2
     * shows left only; a single product hides both.
     */
    private void setTypeView() {

        int count = idList.size();
        if (count == 1) {
            tv_left.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
        } else {
            if (currentProduct == 0) {
                tv_left.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
            } else if (currentProduct > 0 && currentProduct < count - 1) {
                tv_left.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
            } else {
                tv_left.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order matters: the arrows follow the new index, setIdList copies that index's
     * goods_commonid, and only then does the fetch send it.
     */
    private void switchProductDetail() {

        setTypeView();
        setIdList(idList);
        getProductDetail();
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.rl_comments_title:
                goMoreCommentsActivity();
                break;
            case R.id.left_tv:
                // The index changes first so that switchProductDetail reloads the arrows and the
                // product for the new position.
                currentProduct--;
                switchProductDetail();
                break;
            case R.id.right_tv:
                currentProduct++;
                switchProductDetail();
                break;
        }
    }

    /**
     * Opens the full comment list for the current goods_id under the same fixed store id used for
     * the summary.
     */
    private void goMoreCommentsActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MoreCommentsActivity.class);
        intent.putExtra("store_id", "400");
        intent.putExtra("goods_id", goods_id);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
