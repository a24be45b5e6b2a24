/*
 * Shows the details of one supply listing, chosen by the "id" intent extra. onInit posts that id
 * to the detail endpoint, and the parsed ProvisionListInfobean drives updateUI, which fills the
 * text views and an image strip. Asking for the supplier's phone needs both a loaded listing and a
 * logged-in user. A second post returns the number, which is kept in the phone field and shown in
 * a confirm dialog. That dialog opens the dialer once call permission is granted, and tapping an
 * image opens a lazily created picture viewer.
 */
package com.sylarix.nanniwan.controal.treadLead;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.treadlead.ProvisionListInfobean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MySpecialLinearLayot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 功能描述：供应信息详情
 *
 */
public class ProvisionActivity extends BaseAuthorityActivity {
    //商品类别
    @BindView(id = R.id.procurement_name_tv)
    private TextView mTvName;
    //供应价格
    @BindView(id = R.id.provision_price_tv)
    private TextView mPriceTv;
    //是否可以送货
    @BindView(id = R.id.provision_can_send)
    private TextView mIsSendTv;
    //是否可以开发票
    @BindView(id = R.id.provision_have_paper)
    private TextView mHasPaperTv;
    //商品品种
    @BindView(id = R.id.goods_variety_tv)
    private TextView goodsVarietyTv;
    //供应量
    @BindView(id = R.id.supply_amount_tv)
    private TextView supplyAmountTv;
    //发货地点
    @BindView(id = R.id.provision_address_tv)
    private TextView mSendAddressTv;
    //截止时间
    @BindView(id = R.id.provision_time_tv)
    private TextView mTimeTv;
    //供应具体描述
    @BindView(id = R.id.provision_describe)
    private TextView mDescribleTv;
    //描述图片
    @BindView(id = R.id.provision_img_layout)
    private MySpecialLinearLayot mDescribeImg;
    /**
     * Listing id from the launching intent; when it is empty no request is sent and the layout
     * keeps its defaults.
     */
    private String mPid;
    /**
     * Null until the detail request succeeds; it is assigned from the parsed response even when
     * the response has no supply info.
     */
    private ProvisionListInfobean mProvisionListInfobean;
    /**
     * Created on the first image tap and reused for later taps.
     */
    private PictureDisPlay pictureDisPlay;

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.suppy));
    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_provision);
    }

    @Override
    public void onInit() {
        super.onInit();
        mPid = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mPid)) return;
        getProvisionData();
    }

    /**
     * Returns early until the detail response has been parsed; logged-out users are sent to
     * LoginActivity instead of requesting the number.
     */
    public void checkProvisionPeople(View view) {
        if (mProvisionListInfobean == null) return;
        boolean isLogin = UserSession.isLoggedIn();
        if (isLogin) {
            getContactNumble();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
        }
    }
    /**
     * Sends the session token with the loaded listing's supply id, so it relies on
     * mProvisionListInfobean and its supply info being set.
     */
    private void getContactNumble() {
        //获取电话号码
        String aw = ApiEndpoints.supplyContactUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("id",mProvisionListInfobean.getSupply_info().getSupply_id());
        doPost(aw, map, new JsonCallback() {
            @Override
            public void successState1(String msg) {

                // Any JSONException is only printed. This includes a missing call_name key, which
                // is read after the dialog may already have been opened.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.has("contact_number")) {
                        String number = jsonObject.getString("contact_number");
                        // Only a non-empty contact_number updates phone and opens the dialog;
                        // otherwise the tap ends silently.
                        if (!StringUtil.isEmpty(number)) {
                            phone = number;
                            setCallDialog();
                        }
                    }
                    String call_name=jsonObject.getString("call_name");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void successState0(String msg) {
                stateOToast(msg);
            }

            @Override
            public void failure(String msg) {
                errorToast(msg);
            }
        });
    }
    /**
     * Last fetched contact number, read later by the dialog and by the permission callback; empty
     * until the first successful contact request.
     */
    private String phone = "";
    /**
     * The confirm dialog displays phone. Confirming asks for call permission, and only a grant
     * fires ACTION_DIAL with a tel: URI, which opens the dialer with the number filled in rather
     * than placing the call. A denial does nothing.
     */
    private void setCallDialog() {
        new DialogSureOrCancel(this)
                .init(getString(R.string.prompt), getString(R.string.confirm_purchaser_call_service), phone, new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View view) {
                        openCallPhonePermission(CALL_PHONE_PERMISSION, new PermissionCallback() {
                            @Override
                            public void success() {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                startActivity(intent);
                            }

                            @Override
                            public void failure() {

                            }
                        });

                    }
                });
    }
    private void getProvisionData() {
        // The progress shown here is closed by dismiss() in each of the three callbacks, so every
        // outcome hides it.
        show();
        String aH = ApiEndpoints.supplyDetailUrl;
        Map<String, String> map = new HashMap<>();
        map.put("id", mPid);
        doPost(aH, map, new JsonCallback() {
            @Override
            public void successState1(String msg) {
                dismiss();
                mProvisionListInfobean = Gson2Java.getInstance().get(msg, ProvisionListInfobean.class);
                // When the parse yields null or lacks supply info, the screen is left as laid out.
                if (mProvisionListInfobean == null || mProvisionListInfobean.getSupply_info() == null) {
                    return;
                }
                updateUI();
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    private void updateUI() {
        ProvisionListInfobean.SupplyInfoEntity provisionInfo = mProvisionListInfobean.getSupply_info();
        mTvName.setText(provisionInfo.getGoods_class_name());
        mPriceTv.setText(StringUtil.getString(provisionInfo.getSupply_price()));
        // Only the string "1" counts as yes; any other value, null included, shows no. The invoice
        // line below follows the same rule.
        mIsSendTv.setText("1".equals(provisionInfo.getHas_delivery()) ? getString(R.string.yes) : getString(R
                .string.no));
        mHasPaperTv.setText("1".equals(provisionInfo.getHas_invoice()) ? getString(R.string.have) : getString(R
                .string.nothing));
        goodsVarietyTv.setText(provisionInfo.getGoods_variety());
        supplyAmountTv.setText(StringUtil.getString(provisionInfo.getSupply_amount()));
        mSendAddressTv.setText(provisionInfo.getDeliver_from_name());


        // Shows the remaining time until expiry in days and hours, or nothing once it has passed.
        mTimeTv.setText(getTime(provisionInfo.getExpire_time()));
        // getMemo() is dereferenced directly, so the response must carry a memo object; null or
        // empty text becomes an empty string.
        String text = provisionInfo.getMemo().getText();
        mDescribleTv.setText(TextUtils.isEmpty(text) ? "" : text);
        final List<String> list = provisionInfo.getMemo().getImg();
        // With no images the strip is not bound and no size listener is registered.
        if (list == null || list.size() <= 0) return;
        // These params are captured here and changed later inside the size listener.
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDescribeImg.getLayoutParams();
        mDescribeImg.bindItems(list.size(), list, R.layout.item_image_view, new MySpecialLinearLayot.OnItemBindListener() {
            @Override
            public void init(View convertView, int position, Object value) {
                ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
                String url = list.get(position);
                // An empty URL, or a lone image, loads with the banner placeholder; when there are
                // several images each loads without one.
                if (StringUtil.isEmpty(url) || list.size() <= 1)
                    LoadImage.load(imageView, url, R.mipmap.ic_banner_placeholder);
                else
                    LoadImage.load(imageView, url);
            }

            @Override
            public void click(int position, Object value) {
                displayImg(list, position);
            }
        });
        // Height follows the measured width. One image gives half the width, e.g. 720 px wide
        // becomes 360 px tall. Two or three images give width divided by their count, e.g. 720 / 3
        // = 240 px. Four or more leave the height unchanged, and the params are then reapplied.
        mDescribeImg.setOnSizeChangeListener(new MySpecialLinearLayot.OnSizeChangeListener() {
            @Override
            public void onSizeChangeListener(int width, int height) {
                int imgNum = list.size();
                switch (imgNum) {
                    case 1:
                        lp.height = (int) (width * 0.5);
                        break;
                    case 2:
                    case 3:
                        lp.height = width / imgNum;
                        break;
                }
                mDescribeImg.setLayoutParams(lp);
            }
        });
    }

    /**
     * 展示图片浏览器
     *
     * @param imgList
     * @param position
     */
    public void displayImg(List<String> imgList, int position) {
        // The viewer is built once; each call replaces its image list before showing the tapped
        // position.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.setImgList(imgList);
        pictureDisPlay.display(position);
    }

    /**
     * time is an absolute expiry in Unix seconds, and Long.valueOf throws NumberFormatException
     * when it is null or not numeric. For example, 97200 seconds left gives 97200 / 86400 = 1 day,
     * and 10800 / 3600 = 3 hours, so the text is "1", then day_t, then "3", then hour. Minutes are
     * dropped, and a past expiry returns an empty string.
     */
    public String getTime(String time) {//由时间差(time秒)获得的天、小时
        String strFormat = "";
        Long nowTime = System.currentTimeMillis() / 1000;
        Long xTime = Long.valueOf(time) - nowTime;    //剩余多少秒
        if (xTime < 0) {
            strFormat = "";
        } else {
            long day = xTime / (3600 * 24);
            long hour = xTime % (3600 * 24) / (3600);
            strFormat = day + getString(R.string.day_t) + hour + getString(R.string.hour);
        }
        return strFormat;
    }
}
