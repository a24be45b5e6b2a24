/*
 * Shows the seller's onboarding or account status, chosen from the shop_state and store_type
 * strings in the launching intent. onInit calls initIntent, which reads both extras and then runs
 * initView. initView picks one panel by shopState and makes it visible. For some states it also
 * asks initBottomTv, initPromptInfo or initCancelInfo to choose the fee amount or wording by
 * storeType. All view changes happen once at start-up, with no network request, and state 5 hands
 * over to SellerNewCenterActivity instead.
 */
package com.sylarix.nanniwan.controal.seller;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;

import org.kymjs.kjframe.ui.BindView;

/**
 * 商家账户状态
 */
public class SellerCenterStateActivity extends BaseHttpActivity {

    @BindView(id = R.id.success_tv1)
    private TextView successTv1;

    @BindView(id = R.id.success_tv2)
    private TextView successTv2;

    @BindView(id = R.id.shop_info_submit_success_layout)
    private LinearLayout shopInfoSubmitSuccessLayout;

    @BindView(id = R.id.not_pass_tv1)
    private TextView notPassTv1;

    @BindView(id = R.id.not_pass_tv2)
    private TextView notPassTv2;

    @BindView(id = R.id.shop_info_not_pass_layout)
    private LinearLayout shopInfoNotPassLayout;

    @BindView(id = R.id.verify_success_nopay_layout)
    private LinearLayout verifySuccessNopayLayout;

    @BindView(id = R.id.verify_success_nopay_tv)
    private TextView verifySuccessNopayTv;

    @BindView(id = R.id.shop_off_layout)
    private LinearLayout shopOffLayout;

    @BindView(id = R.id.shop_cancel_not_refund_layout)
    private LinearLayout shopCancelNotRefundLayout;

    /**
     * Raw shop_state extra; initView switches on it, so it must be assigned before initView runs,
     * which initIntent ensures by reading it first.
     */
    private String shopState;

    @BindView(id = R.id.cancel_price_tv)
    private TextView cancelPriceTv;

    /**
     *     哪一级入驻业务   0=个人入驻   1=小卖家入驻   2=大卖家加盟    3=大卖家入驻
     */
    private String storeType;

    @BindView(id = R.id.bottom_layout)
    private LinearLayout bottomLayout;

    @BindView(id = R.id.bottom_tv)
    private TextView bottomTv;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_center_state);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.seller_center));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onInit() {
        super.onInit();
        initIntent();
    }

    /**
     * 初始化意图
     */
    private void initIntent() {
        Intent intent = getIntent();
        // Both extras are read only when an intent exists; without one initView is skipped and no
        // panel is touched.
        if (intent != null) {
            shopState = intent.getStringExtra("shop_state");
            storeType = intent.getStringExtra("store_type");
            initView();
        }
    }

    private void initBottomTv() {
        // Types 0 and 1 show the fee notice with 1000 or 2000 in green between grey text; type 2
        // clears and hides it; any other value, such as 3, matches no case and leaves the bottom
        // bar as it was.
        switch (storeType) {
            case "0":
                bottomTv.setText(Html.fromHtml("<font color=\"#777777\">您还需缴纳</font><font color=\"#10961c\">1000</font><font color=\"#777777\">元入驻服务费，请登录电脑示例商城-卖家中心缴纳费用</font>"));
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case "1":
                bottomTv.setText(Html.fromHtml("<font color=\"#777777\">您还需缴纳</font><font color=\"#10961c\">2000</font><font color=\"#777777\">元入驻服务费，请登录电脑示例商城-卖家中心缴纳费用</font>"));
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case "2":
                bottomTv.setText("");
                bottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void initView() {

        // Each listed state reveals one panel and sets its inner texts; a value with no case, such
        // as 7, changes nothing on screen.
        switch (shopState) {
            case "0":// 未确认
                // Only for type 2 is the success text replaced; other types keep the text already
                // set on successTv1.
                if (TextUtils.equals(storeType, "2")) {// 大卖家加盟店铺
                    successTv1.setText("入驻信息已成功提交，稍后会有客服同您联系加盟认证、加盟费用等问题");
                }
                successTv1.setVisibility(View.VISIBLE);
                successTv2.setVisibility(View.GONE);
                shopInfoSubmitSuccessLayout.setVisibility(View.VISIBLE);
                initBottomTv();
                break;
            case "1":// 未审核
                successTv1.setVisibility(View.GONE);
                successTv2.setVisibility(View.VISIBLE);
                shopInfoSubmitSuccessLayout.setVisibility(View.VISIBLE);
                break;
            case "2":// 审核未通过
                // States 2 and 3 share the not-pass panel and differ only in which of its two
                // texts is visible, just as states 0 and 1 share the success panel.
                notPassTv2.setVisibility(View.GONE);
                notPassTv1.setVisibility(View.VISIBLE);
                shopInfoNotPassLayout.setVisibility(View.VISIBLE);
                initBottomTv();
                break;
            case "3":// 审核通过未支付
                notPassTv2.setVisibility(View.VISIBLE);
                notPassTv1.setVisibility(View.GONE);
                shopInfoNotPassLayout.setVisibility(View.VISIBLE);
                break;
            case "4":// 支付已审核
                initPromptInfo();// 提示支付多少
                verifySuccessNopayLayout.setVisibility(View.VISIBLE);
                break;
            case "5":// 可营业
                // Opens the full seller center; no panel on this screen is made visible for this
                // state.
                startActivity(new Intent(this, SellerNewCenterActivity.class));
                break;
            case "6":// 已下架
                shopOffLayout.setVisibility(View.VISIBLE);
                break;
            case "8":// 保证金待退款
                initCancelInfo();// 取消合作金额
                shopCancelNotRefundLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 提示支付多少
     */
    private void initPromptInfo() {
        // Cleared first so a store type with no case, such as 3, shows empty text rather than
        // earlier text.
        verifySuccessNopayTv.setText("");
        switch (storeType) {
            case "0":
                verifySuccessNopayTv.setText("请登录电脑端“示例商城-卖家中心”缴纳1000元入驻服务费，缴纳成功后自动开通店铺！");
                break;
            case "1":
                verifySuccessNopayTv.setText("请登录电脑端“示例商城-卖家中心”缴纳2000元入驻服务费，缴纳成功后自动开通店铺！");
                break;
            case "2":
                verifySuccessNopayTv.setText("入驻信息已成功提交，稍后会有客服同您联系加盟认证、加盟费用等问题");
                break;
        }
    }

    /**
     * 初始化取消合作信息
     */
    private void initCancelInfo() {
        // Cleared first for the same reason; type 2 gets wording with no amount in it.
        cancelPriceTv.setText("");
        switch (storeType) {
            case "0":
                cancelPriceTv.setText("您已取消入驻示例商城平台，请联系客服商量入驻服务费（\u00a51000）的退款事宜！");
                break;
            case "1":
                cancelPriceTv.setText("您已取消入驻示例商城平台，请联系客服商量入驻服务费（\u00a52000）的退款事宜！");
                break;
            case "2":
                cancelPriceTv.setText("您已取消入驻示例商城平台，请联系客服商量入驻服务费的退款事宜！");
                break;
        }
    }
}
