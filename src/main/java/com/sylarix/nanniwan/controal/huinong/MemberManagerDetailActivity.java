/*
 * Shows a member's profile and store products, with tabs that send a choice back to the calling
 * screen. onInit attaches click listeners, adjusts the header for the "identity" extra, then loads
 * the member record by the "id" extra. handlerData fills the header, the product grid and the
 * store section, and saves the store id used by the more link. Tab clicks end the activity with
 * RESULT_OK and either an "index" boolean or a "self_center" value of 3, while the more link opens
 * the shop screen.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.MemberStoreAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.index.huinong.HuiNongMemberBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyGridview;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberManagerDetailActivity extends BaseHttpActivity {

    @BindView(R.id.ll_member_no_store)
    View mNoStore;
    @BindView(R.id.rl_store)
    RelativeLayout rlStore;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.viewline)
    View viewLine;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.to_complete)
    TextView tvComplete;
    @BindView(R.id.arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_variety)
    TextView tvVariety;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_cooperation)
    TextView tvCooperation;
    @BindView(R.id.store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.img_gridView)
    MyGridview mImgGridView;
    /**
     * mStoreId is set by handlerData and read by goShopActivity; it stays null until a load
     * succeeds, so an early tap on more passes a null store id.
     */
    private String mId;
    private String mIdentity;
    private String mStoreId;

    private String agro_id;

    /**
     * Tab views bound from the layout; their clicks are routed to widgetClick.
     */
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_center)
    TextView tv_center;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_member_detail);

        ButterKnife.bind(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        initListener();
        initIdentityView();

        loadData();
    }

    private void initListener() {
        tv_more.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_center.setOnClickListener(this);
    }

    /**
     * Left empty because initIdentityView sets the centre title.
     */
    @Override
    public void initTitle() {

    }

    /**
     * Identity "2" shows the divider and centre tab and titles the page as a cooperative member;
     * any other non-null value only sets the member-manager title. With no extra, neither branch
     * runs and the title is left unchanged; both branches hide the complete link and its arrow.
     */
    private void initIdentityView() {
        tv_right.setTextColor(getResources().getColor(R.color.text_green_10961c));
        mIdentity = getIntent().getStringExtra("identity");
        if (null != mIdentity) {
            if (mIdentity.equals("2")) {
                viewLine.setVisibility(View.VISIBLE);
                tv_center.setVisibility(View.VISIBLE);
                tv_right.setText(getString(R.string.cooperative_member));
                mCenterTitle.setText(R.string.cooperative_member);

                tvComplete.setVisibility(View.INVISIBLE);
                ivArrow.setVisibility(View.INVISIBLE);
            } else {
                mCenterTitle.setText(getString(R.string.member_manager));

                tvComplete.setVisibility(View.INVISIBLE);
                ivArrow.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Same request as the check screen, with opt 1; every callback calls dismiss() to end the
     * progress display started by show().
     */
    private void loadData() {
        mId = getIntent().getStringExtra("id");
        show();

        final String url = ApiEndpoints.agroMemberMsgUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", mId);
        params.put("opt", "1");

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String resultJson) {
                dismiss();
                final HuiNongMemberBean bean = Gson2Java.getInstance().get(resultJson, HuiNongMemberBean.class);

                if (null != bean && null != bean.getData()) {
                    handlerData(bean);
                } else {
                    Toaster.show(MemberManagerDetailActivity.this, "暂无数据");
                }
            }

            @Override
            public void successState0(String error) {
                dismiss();
                stateOToast(error);
            }

            @Override
            public void failure(String call) {
                dismiss();
                errorToast(call);
            }
        });
    }

    /**
     * Requires non-null data, as checked in loadData. Variety shows the two category names joined
     * by one space, e.g. A and B give "A B".
     */
    private void handlerData(final HuiNongMemberBean bean) {
        //自定义背景
        LoadImage.load(ivBg, bean.getData().getBanner(), R.mipmap.banner_bg);
        //头像
        LoadImage.load(ivHead, bean.getData().getAvatar(), R.mipmap.ic_placeholder_square);
        //农产品品种
        tvVariety.setText(bean.getData().getGc_name1() + " " + bean.getData().getGc_name2());
        //农产品产地
        tvArea.setText(bean.getData().getArea_str());
        //加入合作社
        tvCooperation.setText(bean.getData().getAgro_artel());
        //姓名
        tvName.setText(bean.getData().getName());
        //店铺名称
        tvStoreName.setText(bean.getData().getStore_name());

        final List<HuiNongMemberBean.ProductBean> products = bean.getData().getProduct();
        MemberStoreAdapter mStoreAdapter = new MemberStoreAdapter(this, products);
        mImgGridView.setAdapter(mStoreAdapter);
        // The click indexes getProduct() by position, which must line up with the list the adapter
        // was given.
        mImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(MemberManagerDetailActivity.this, GoodsInfoActivity.class);
                intent.putExtra("goods_id", bean.getData().getProduct().get(position).getGoods_commonid());
                startActivity(intent);
            }
        });


        mStoreId = bean.getData().getStore_id();
        // TextUtils.isEmpty treats a null and an empty store id alike: both hide the store header
        // and grid and show the no-store view instead.
        if (TextUtils.isEmpty(mStoreId)) {
            rlStore.setVisibility(View.INVISIBLE);
            mImgGridView.setVisibility(View.GONE);
            mNoStore.setVisibility(View.VISIBLE);
        } else {
            rlStore.setVisibility(View.VISIBLE);
            mImgGridView.setVisibility(View.VISIBLE);
            mNoStore.setVisibility(View.GONE);
        }

        agro_id = bean.getData().getAgro_id();
    }

    /**
     * Opens the shop for mStoreId as stored by handlerData.
     */
    private void goShopActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ShopActivity.class);
        intent.putExtra("store_id", mStoreId);
        startActivity(intent);
    }

    /**
     * Ends this screen and passes the tab choice to the caller under "index": true for the left
     * tab, false for the right.
     */
    private void goCooperation(boolean b) {
        Intent intent = new Intent();
        intent.putExtra("index", b);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Ends the screen with the type under "self_center"; the centre tab passes 3.
     */
    private void goSelfCenter(int type) {
        Intent intent = new Intent();
        intent.putExtra("self_center", type);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Handles the four views registered in initListener; any other id falls through with no
     * action.
     */
    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.tv_left:
                goCooperation(true);
                break;
            case R.id.tv_right:
                goCooperation(false);
                break;
            case R.id.tv_center:
                goSelfCenter(3);
                break;
            case R.id.tv_more:
                goShopActivity();
                break;
        }
    }
}
