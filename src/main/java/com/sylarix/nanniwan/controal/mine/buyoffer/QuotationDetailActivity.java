/*
 * Shows one quote together with the purchase request it answers. The quote id comes from the
 * intent extra "quote_id". It is posted to the detail endpoint, and the response is parsed into
 * purchase info and quote info, which refreshUI then writes into the bound views. Each side's
 * images appear in an AutoExpandLayout, and tapping one opens that side's own lazily created
 * picture viewer. The back key closes an open viewer before it can leave the screen.
 */
package com.sylarix.nanniwan.controal.mine.buyoffer;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.mine.quotation.MQuotationDetailBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimeUtil;
import com.sylarix.nanniwan.widget.AutoExpandLayout;

import org.kymjs.kjframe.ui.BindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报价详情
 */
public class QuotationDetailActivity extends BaseAuthorityActivity {

    /**
     * Stays empty unless the intent carries a non-empty "quote_id", and only then is the detail
     * request sent.
     */
    private String quoteId = "";

    /**
     * 求购信息
     */
    private MQuotationDetailBean.PurchaseInfoBean purchaseInfo;
    /**
     * 报价信息
     */
    private MQuotationDetailBean.QuoteInfoBean quoteInfo;

    @BindView(id = R.id.goods_class_name_tv)
    private TextView goodsClassNameTv;//货物类别
    @BindView(id = R.id.end_time_desc)
    private TextView endTimeDesc;
    @BindView(id = R.id.procurement_time_tv)
    private TextView procurementTimeTv;//求购截至日期

    @BindView(id = R.id.quote_price_tv)
    private TextView quotePriceTv;//报价总价
    @BindView(id = R.id.quoter_tv)
    private TextView quoterTv;//报价人信息
    @BindView(id = R.id.tv_quote_tel)
    private TextView quoteTelTv;//报价人电话
    @BindView(id = R.id.tv_quote_status)
    private TextView quoteStatusTv;//报价状态
    @BindView(id = R.id.tv_quote_ps)
    private TextView quotePsTv;//配送方式
    @BindView(id = R.id.tv_quote_fp)
    private TextView quoteFpTv;//提供发票
    @BindView(id = R.id.tv_quote_address)
    private TextView quoteAddressTv;//货物从哪里发出
    @BindView(id = R.id.tv_quote_describe)
    private TextView quoteDescribeTv;//备注
    @BindView(id = R.id.quote_img_layout)
    private AutoExpandLayout quoteImgLayout;

    @BindView(id = R.id.product_name_tv)
    private TextView productNameTv;//产品名称
    @BindView(id = R.id.procurement_num_tv)
    private TextView procurementNumTv;//采购数量
    @BindView(id = R.id.procurement_expect_location_tv)
    private TextView procurementExpectLocationTv;//期望原产地
    @BindView(id = R.id.procurement_price_tv)
    private TextView procurementPriceTv;//期望价格
    @BindView(id = R.id.procurement_receiver_address_tv)
    private TextView procurementReceiverAddressTv;//收货地址{地址}
    @BindView(id = R.id.procurement_describe)
    private TextView procurementDescribeTv;//描述
    @BindView(id = R.id.purchase_img_layout)
    private AutoExpandLayout purchaseImgLayout;

    /**
     * There is one viewer for quote images and one for purchase images. Each is created on the
     * first tap and reused afterwards, with a fresh image list each time.
     */
    private PictureDisPlay pictureDisPlay1;
    private PictureDisPlay pictureDisPlay2;

    public void displayImg1(List<String> imgList, int position) {
        if (pictureDisPlay1 == null) {
            pictureDisPlay1 = new PictureDisPlay(this);
        }
        pictureDisPlay1.setImgList(imgList);
        pictureDisPlay1.display(position);
    }

    public void displayImg2(List<String> imgList, int position) {
        if (pictureDisPlay2 == null) {
            pictureDisPlay2 = new PictureDisPlay(this);
        }
        pictureDisPlay2.setImgList(imgList);
        pictureDisPlay2.display(position);
    }

    /**
     * Back first closes whichever viewer is playing and returns without calling super, so the
     * activity stays open. Only when no viewer is open does back reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pictureDisPlay1 != null && pictureDisPlay1.isPlaying()) {
                pictureDisPlay1.exit();
                return false;
            } else if (pictureDisPlay2 != null && pictureDisPlay2.isPlaying()) {
                pictureDisPlay2.exit();
                return false;
            }

            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setRootView() {
        super.setRootView();

        setContentView(R.layout.activity_quotation_detail);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.quotation_detail));
    }

    @Override
    public void onInit() {
        super.onInit();

        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null && !StringUtil.isEmpty(intent.getStringExtra("quote_id"))) {
            quoteId = intent.getStringExtra("quote_id");
            selectQuoteDetailById();
        }
    }

    /**
     * 获取报价详情
     */
    private void selectQuoteDetailById() {
        String url = ApiEndpoints.buyofferDetailUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", quoteId);

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();

                // Both info objects must be set before refreshUI runs, since it reads them without
                // null checks.
                MQuotationDetailBean bean = Gson2Java.getInstance().get(s, MQuotationDetailBean.class);
                purchaseInfo = bean.getPurchase_info();
                quoteInfo = bean.getQuote_info();

                refreshUI();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }

    /**
     * 刷新页面
     */
    private void refreshUI() {
        // Status codes "0" to "3" map to text labels, and any other value leaves the view
        // unchanged. A null status would throw, because switching on a null String raises a
        // NullPointerException; the same applies to the two switches below.
        switch (quoteInfo.getStatus()) {
            case "0":
                quoteStatusTv.setText(getString(R.string.buyoffering));
                break;
            case "1":
                quoteStatusTv.setText(getString(R.string.has_successed));
                break;
            case "2":
                quoteStatusTv.setText(getString(R.string.has_failed));
                break;
            case "3":
                quoteStatusTv.setText(getString(R.string.has_end));
                break;
        }

        switch (quoteInfo.getHas_delivery()) {
            case "0":
                quotePsTv.setText(getString(R.string.no));
                break;
            case "1":
                quotePsTv.setText(getString(R.string.yes));
                break;
        }

        switch (quoteInfo.getInvoice()) {
            case "0":
                quoteFpTv.setText(getString(R.string.nothing));
                break;
            case "1":
                quoteFpTv.setText(getString(R.string.have));
                break;
        }

        // An empty expire time, or one that TimeUtil.getTime turns into an empty string, is shown
        // as ended. Otherwise the raw expire time is formatted into a span for the deadline view.
        String purchaseTime = purchaseInfo.getExpire_time();
        if (!StringUtil.isEmpty(purchaseTime)) {
            purchaseTime = TimeUtil.getTime(purchaseTime);
            if (StringUtil.isEmpty(purchaseTime)) {
                endTimeDesc.setText(getString(R.string.has_end));
            } else {
                procurementTimeTv.setText(TimeUtil.getTimeSpan(purchaseInfo.getExpire_time()));
            }
        } else {
            endTimeDesc.setText(getString(R.string.has_end));
        }

        quoterTv.setText(quoteInfo.getContact_name());
        quotePriceTv.setText(quoteInfo.getTotal_price());
        quoteTelTv.setText(quoteInfo.getContact_number());
        quoteAddressTv.setText(quoteInfo.getDelivery_from_name());
        quoteDescribeTv.setText(quoteInfo.getMemo());

        productNameTv.setText(purchaseInfo.getGoods_variety());
        procurementNumTv.setText(StringUtil.getString(purchaseInfo.getQuantity()));
        procurementExpectLocationTv.setText(purchaseInfo.getExpect_origin_name());
        procurementPriceTv.setText(StringUtil.getString(purchaseInfo.getExpect_price()));
        procurementReceiverAddressTv.setText(purchaseInfo.getDeliver_to_name());
        // The description is an object, not a string; its text goes here and its image list feeds
        // the purchase image layout below.
        procurementDescribeTv.setText(purchaseInfo.getDescription().getText());

        goodsClassNameTv.setText(purchaseInfo.getGoods_class_name());

        // The image layouts are filled only when a list has at least one entry. Otherwise they are
        // left as they are.
        final List<String> quoteImgList = quoteInfo.getPictures();
        if (quoteImgList != null && quoteImgList.size() > 0) {
            quoteImgLayout.setItemCount(quoteImgList.size(), new AutoExpandLayout.ExpandItemInitCallback() {
                @Override
                public void init(final int index, View v) {
                    if (v instanceof ImageView) {
                        final ImageView img = (ImageView) v;
                        // The URL is read again from quoteInfo rather than from the captured
                        // quoteImgList, so both refer to the same list only while quoteInfo is not
                        // replaced.
                        String imgUrl = quoteInfo.getPictures().get(index);
                        if (!StringUtil.isEmpty(imgUrl)) {
                            LoadImage.load(img, imgUrl);

                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tap opens the quote viewer at this image's index within
                                    // the full list, even if some entries had empty URLs and were
                                    // not loaded.
                                    displayImg1(quoteImgList, index);
                                }
                            });
                        }
                    }
                }
            }, 10);
        }

        final List<String> purchaseImgList = purchaseInfo.getDescription().getImg();
        if (purchaseImgList != null && purchaseImgList.size() > 0) {
            purchaseImgLayout.setItemCount(purchaseImgList.size(), new AutoExpandLayout.ExpandItemInitCallback() {
                @Override
                public void init(final int index, View v) {
                    if (v instanceof ImageView) {
                        final ImageView img = (ImageView) v;
                        // The purchase side reads from the captured list, and a tap opens the
                        // second viewer at the same index.
                        String imgUrl = purchaseImgList.get(index);
                        if (!StringUtil.isEmpty(imgUrl)) {
                            LoadImage.load(img, imgUrl);

                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    displayImg2(purchaseImgList, index);
                                }
                            });
                        }
                    }
                }
            }, 10);
        }
    }
}
