/*
 * Shows one purchase request fetched by the purchase_id extra and, depending on its status, the
 * best quoted price for it. onInit reads the id and posts it to the detail endpoint. The parsed
 * info is kept in purchaseInfoBean, and refreshUI copies it into the views, loads the description
 * images and decides whether the quote section appears. When the quote section is shown, a second
 * request fetches min_price. The quotation list is opened with the current status, and on return
 * the status may be replaced by the one it sends back before the price is fetched again.
 */
package com.sylarix.nanniwan.controal.mine.buy;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.mine.purchase.MPurchaseDetailBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseDetailActivity extends BaseAuthorityActivity {

    /**
     * Request code for the quotation list opened by showQuotationDetail.
     */
    private static final int REQUESTCODE = 1;
    @BindView(id = R.id.end_time_desc)
    private TextView endTimeDesc;
    @BindView(id = R.id.procurement_time_tv)
    private TextView procurementTimeTv;

    @BindView(id = R.id.procurement_expect_location_tv)
    private TextView procurementExpectLocationTv;


    @BindView(id = R.id.procurement_describe)
    private TextView procurementDescribeTv;

    @BindView(id = R.id.procurement_num_tv)
    private TextView procurementNumTv;

    @BindView(id = R.id.purchase_imgs_layout)
    private AutoExpandLayout purchaseImgsLayout;

    @BindView(id = R.id.product_name_tv)
    private TextView productNameTv;

    @BindView(id = R.id.procurement_price_tv)
    private TextView procurementPriceTv;

    @BindView(id = R.id.purchaser)
    private TextView purchaserTv;
    @BindView(id = R.id.purchaser_phone)
    private TextView purchaserPhoneTv;

    @BindView(id = R.id.procurement_receiver_address_tv)
    private TextView procurementReceiverAddressTv;

    @BindView(id = R.id.quote_ll)
    private LinearLayout quoteLL;
    @BindView(id = R.id.quote_title)
    private TextView quoteTitleTv;
    @BindView(id = R.id.tv_min_price)
    private TextView minPriceTV;

    @BindView(id = R.id.goods_class_name_tv)
    private TextView goodsClassNameTv;


    private PictureDisPlay pictureDisPlay;

    /**
     * Stays empty unless initIntent finds a non-empty purchase_id. In that case no request is made
     * and the views keep their layout defaults.
     */
    String purchaseId = "";
    MPurchaseDetailBean.PurchaseInfoBean purchaseInfoBean;
    /**
     * Set from the detail response and possibly replaced by the quotation list's result. It
     * decides whether the quote section is visible, which quote title is used and whether the list
     * allows operations.
     */
    String      status        = "";

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_purchase_detail);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.purchase_detail));
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
    }

    private void initIntent(){
        Intent intent = getIntent();
        if(intent != null && !StringUtil.isEmpty(intent.getStringExtra("purchase_id"))){
            purchaseId = intent.getStringExtra("purchase_id");
            selectPurchaseDetailById();
        }
    }

    private void selectPurchaseDetailById(){
        String url = ApiEndpoints.buyDetailUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", purchaseId);
        show();
        doPost(url,params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                MPurchaseDetailBean mPurchaseDetailBean= Gson2Java.getInstance().get(response,MPurchaseDetailBean.class);
                // refreshUI reads purchaseInfoBean directly, so it runs only after this
                // assignment.
                purchaseInfoBean = mPurchaseDetailBean.getPurchase_info();
                refreshUI();
            }
            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }
            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });

    }

    private void refreshUI(){

        String endtime=purchaseInfoBean.getExpire_time();
        if(!StringUtil.isEmpty(endtime)){
            // An empty result from TimeUtil.getTime is treated as a passed deadline. The ended
            // text is then shown instead of the remaining time span.
            if (StringUtil.isEmpty(TimeUtil.getTime(endtime))) {
                endTimeDesc.setText(getString(R.string.has_end));
            } else {
                procurementTimeTv.setText(TimeUtil.getTimeSpan(endtime));
            }
        } else {
            endTimeDesc.setText(getString(R.string.has_end));
        }

        procurementExpectLocationTv.setText(purchaseInfoBean.getExpect_origin_name());
        goodsClassNameTv.setText(purchaseInfoBean.getGoods_class_name());
        procurementReceiverAddressTv.setText(purchaseInfoBean.getDeliver_to_name());
        procurementPriceTv.setText(StringUtil.getString(purchaseInfoBean.getExpect_price()));
        productNameTv.setText(purchaseInfoBean.getGoods_variety());
        purchaserTv.setText(purchaseInfoBean.getCall_name());
        procurementDescribeTv.setText(purchaseInfoBean.getDescription().getText());
        procurementNumTv.setText(StringUtil.getString(purchaseInfoBean.getQuantity()));
        purchaserPhoneTv.setText(purchaseInfoBean.getContact_number());
        status = purchaseInfoBean.getStatus();
        // The quote section is only shown for statuses other than "1" and "2"
        if(StringUtil.isEmpty(status)||status.equals("1")||status.equals("2")){
            quoteLL.setVisibility(View.GONE);
        }else {
            quoteLL.setVisibility(View.VISIBLE);
            selectMinPriceById();
        }

        // Images come from the description block. One item is created for each URL, and each
        // item's index matches its position in this list.
        final List<String> purchaseImgList=purchaseInfoBean.getDescription().getImg();
        if(purchaseInfoBean.getDescription().getImg()!=null&&purchaseInfoBean.getDescription().getImg().size()>0){
            purchaseImgsLayout.initItems(purchaseImgList.size(), new AutoExpandLayout.ExpandItemInitCallback() {
                @Override
                public void init(final int position, View item) {
                    if (item instanceof ImageView) {
                        ImageView image = (ImageView) item;
                        String imgurl=purchaseInfoBean.getDescription().getImg().get(position);
                        // An item with an empty URL gets no image and no click listener.
                        if (!StringUtil.isEmpty(imgurl)) {
                            LoadImage.load(image, imgurl);
                        }else{
                            return;
                        }
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The whole list and the tapped index are passed together, so the
                                // viewer opens at that picture and can page through the rest.
                                displayImg(purchaseImgList, position);
                            }
                        });
                    }
                }
            }, 10);
        }
    }


    public void displayImg(List<String> list, int targetPosition) {
        // The viewer is created on first use and then reused, with its image list reset on every
        // call.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.setImgList(list);
        pictureDisPlay.display(targetPosition);
    }

    private void selectMinPriceById(){
        String url = ApiEndpoints.buyMinPriceUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", purchaseId);
        show();

        doPost(url,params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();



                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // org.json's getString throws JSONException when min_price is absent. That is
                    // caught below and leaves both quote views unchanged.
                    String min_price = jsonObject.getString("min_price");
                    if (StringUtil.isEmpty(min_price)) {
                        minPriceTV.setText(getString(R.string.no_quotation));
                    }else {
                        // Status "3" labels the value as the minimum price, and "4" or "5" as the
                        // accepted price. Any other status keeps the title from the layout.
                        if (status.equals("3")) {
                            quoteTitleTv.setText(getString(R.string.minimum_price));
                        } else {
                            if (status.equals("4") || status.equals("5")) {
                                quoteTitleTv.setText(getString(R.string.accept_price));
                            }
                        }

                        minPriceTV.setText(min_price);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    public void showQuotationDetail(View view){
        Intent intent = new Intent(PurchaseDetailActivity.this,QuotationListActivity.class);
        intent.putExtra("purchase_id",purchaseInfoBean.getPurchase_id());
        // Operations in the quotation list are enabled only while the status is "3".
        intent.putExtra("canOperate",status.equals("3"));
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUESTCODE){
            if(data != null){
                // A non-empty status extra replaces the stored status. The min price is then
                // fetched again for this request code whether or not an intent came back.
                if(!StringUtil.isEmpty(data.getStringExtra("status"))) {
                    status = data.getStringExtra("status");
                }
            }
            selectMinPriceById();


        }
    }
}
