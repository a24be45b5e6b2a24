/*
 * Shows the join-us page: it sets a layout, applies one asset font to six text views, fills five
 * of them with fixed HTML text, and sends taps on the download button to the app detail page for a
 * package name read from resources. onInit writes to the bound fields, so it must run after the
 * layout from setRootView is in place.
 */
package com.sylarix.nanniwan.controal.index;

import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.utils.LauchAppUtils;

/**
 * Description:加盟我们界面
 */
public class JoiningUsActivity extends BaseHttpActivity {

    /**
     * click = true lets taps on this button reach widgetClick, where its id is matched.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.go_download_merchant_app_btn, click = true)
    private Button downloadMerchantBtn;

    @org.kymjs.kjframe.ui.BindView(id = R.id.join_us_end_tv)
    private TextView joinusEndtv;

    @org.kymjs.kjframe.ui.BindView(id = R.id.join_us_one_tv)
    private TextView joinUsTvOne;
    /**
     * Html.fromHtml ignores the html wrapper tag and turns each br into a line break, so this text
     * renders as two lines.
     */
    public static final String JONUSTEXT_ONE = "<html>保证货源的基础上，支持分批订货以降低资金压力<br>" +
            "提供惠农借贷服务，缓解采购生产资料时的资金压力</html>";

    @org.kymjs.kjframe.ui.BindView(id = R.id.join_us_two_tv)
    private TextView joinUsTvTwo;
    public static final String JONUSTEXT_TWO = "<html>优先、优惠使用禾丰汇关联公司的品牌<br>" +
            "优先获得禾丰汇首页商品展示位<br>" +
            "优先获得禾丰汇市场拓展帮扶资格<br>" +
            "优先获得禾丰汇自营产品合作资格</html>";

    @org.kymjs.kjframe.ui.BindView(id = R.id.join_us_three_tv)
    private TextView joinUsTvThree;
    public static final String JONUSTEXT_THREE = "<html>价格优惠、供货优先、品质保证</html>";

    @org.kymjs.kjframe.ui.BindView(id = R.id.who_join_us_one_tv)
    private TextView whojoinUsTvOne;
    public static final String WHO_JOIN_US_ONE = "<html>想采购农业生产资料，但找不到靠谱的农资供应商？<br>" +
            "在采购农业生产资料时，遇到了资金压力？<br>" +
            "打不开农产品销售渠道，提升不了销售量？<br>" +
            "... ...</html>";

    @org.kymjs.kjframe.ui.BindView(id = R.id.who_join_us_two_tv)
    private TextView whojoinUsTvTwo;
    public static final String WHO_JOIN_US_TWO = "<html>加盟禾丰汇，平台会帮您找到靠谱的供应商、帮您解决资金难题，帮您打开销售渠道，当然还不止如此...</html>";

    @Override
    public void initTitle() {
    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_joining_us);
    }

    @Override
    public void onInit() {
        super.onInit();
        // createFromAsset throws if the font file is missing from assets. The one Typeface is
        // shared by all six views, including joinusEndtv, which keeps its layout text because no
        // setText is done for it.
        Typeface fontArialBold = Typeface.createFromAsset(getAssets(), "font/join_us_font.ttf");
        joinUsTvOne.setTypeface(fontArialBold);
        joinUsTvTwo.setTypeface(fontArialBold);
        joinUsTvThree.setTypeface(fontArialBold);
        whojoinUsTvOne.setTypeface(fontArialBold);
        whojoinUsTvTwo.setTypeface(fontArialBold);
        joinusEndtv.setTypeface(fontArialBold);
        joinUsTvOne.setText(Html.fromHtml(JONUSTEXT_ONE));
        joinUsTvTwo.setText(Html.fromHtml(JONUSTEXT_TWO));
        joinUsTvThree.setText(Html.fromHtml(JONUSTEXT_THREE));
        whojoinUsTvOne.setText(Html.fromHtml(WHO_JOIN_US_ONE));
        whojoinUsTvTwo.setText(Html.fromHtml(WHO_JOIN_US_TWO));
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Other ids fall through the switch with no action; only the download button is handled
        // here.
        switch (v.getId()) {
            case R.id.go_download_merchant_app_btn://跳转商家版应用的详情界面
                // The target package name comes from resources, so pointing the button at a
                // different app needs no code change.
                String packageName = getString(R.string.merchant_package_name);
                String appName = "";
                LauchAppUtils.launchAppDetail(this, packageName, appName);
                break;
        }
    }
}
