/*
 * Shows a three-page swipeable intro on first launch and, before letting the user continue,
 * obtains a union id from the server. onInit builds the image list and views, then getUniondInit
 * asks for the phone-state permission on Android 6.0 and above, or goes straight on below that.
 * getUniond stores the device uuid and serial in UserSession and the preferences, then requests
 * the union id; a non-empty result sets isGetUnionid and loads an ad image into adsIv. The skip,
 * shopping and sign actions leave the guide only when isGetUnionid is true, clearing the
 * first-open flag that StartActivity reads. Otherwise they restart the permission and union id
 * sequence.
 */
package com.sylarix.nanniwan.controal.start;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.ads.AdsBean;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.PermissionsChecker;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.SystemUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.JazzyViewPager;
import com.sylarix.nanniwan.widget.OutlineContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * Description: 引导页
 */

public class GuideActivity extends BaseHttpActivity implements DialogSureOrCancel.OnCancleClockListener, DialogSureOrCancel.OnSureClickListener {


    @BindView(id = R.id.vp_guide_pages)
    private JazzyViewPager jvpGuidePages;
    @BindView(id = R.id.skip_btn)
    private TextView skipBtn;
    @BindView(id = R.id.btn_shopping, click = true)
    private Button btnShopping;
    @BindView(id = R.id.btn_sign, click = true)
    private Button btnSign;
    @BindView(id = R.id.guide_ads_iv)
    private ImageView adsIv;
    /**
     * imgViews and imgIds are index-aligned: view i shows resource i. imgIds.size() sets both the
     * page count and which page is last.
     */
    private List<ImageView> imgViews;
    private List<Integer> imgIds;

    /**
     * Request codes that tell the runtime permission result apart from the return from the system
     * settings screen.
     */
    public static final int PERMISSION_CODE = 200;
    public static final int PERMISSION_CODE_SETTING = 300;
    /**
     * The single permission requested; on Android 6.0 and above getUniond runs only once it is
     * held.
     */
    private static final String[] mPermission = {"android.permission.READ_PHONE_STATE"};


    /**
     * Reused across getUniond calls; each call overwrites the same three keys.
     */
    private Map<String, String> mHttpParams;
    private String mUrl;
    /**
     * Set true only when the server returns a non-empty union id. It gates leaving the guide
     * through skip, shopping and sign.
     */
    private boolean isGetUnionid = false;
    /**
     * Stays null until the first denial, then is created once and kept.
     */
    private DialogSureOrCancel permissionDialog;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_start_guide);
    }


    @Override
    public void onInit() {
        super.onInit();
        // Must come before setupImageViews, which sizes its view list from imgIds.
        setupImgResources();
        setupImageViews();
        mHttpParams = new HashMap<>();
        jvpGuidePages.setTransitionEffect(JazzyViewPager.TransitionEffect.Accordion);
        // Starts the permission and union id sequence as soon as the screen opens.
        getUniondInit();
    }

    /**
     * 获取unionid所需操作
     */
    private void getUniondInit() {
        // Runtime permissions exist from API 23 (M). Older versions grant them at install, so the
        // request is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            getUniond();
        }
    }

    private void checkPermission() {
        if (PermissionsChecker.lacksPermissions(mPermission)) {
            ActivityCompat.requestPermissions(this, mPermission, PERMISSION_CODE);
        } else {
            getUniond();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE) {
            // An empty result array leaves everything unchanged. Only the first entry is checked
            // because one permission is requested.
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getUniond();
                } else {
                    // The dialog is built and initialised only on the first denial; later denials
                    // do not initialise it again.
                    if (permissionDialog == null) {
                        permissionDialog = new DialogSureOrCancel(GuideActivity.this);
                        permissionDialog.init("手机状态权限未开启", "请在设置中开启权限", "", GuideActivity.this, GuideActivity.this);
                    }
                }
            }
        }
    }

    /**
     * 设置图片资源
     */
    private void setupImgResources() {
        imgIds = new ArrayList<>();
        // Insertion order is page order: the pager shows bg_guide7, then bg_guide8, then
        // bg_guide6.
        imgIds.add(R.mipmap.bg_guide7);
        imgIds.add(R.mipmap.bg_guide8);
        imgIds.add(R.mipmap.bg_guide6);

    }

    @Override
    public void onBindList() {
        super.onBindList();
        // The adapter reads imgIds and imgViews, so both lists must be built before this runs.
        jvpGuidePages.setAdapter(new GuideAdapter());
        setPagerChangeListener();
    }

    /**
     * Goes through shopping, so skipping also requires the union id.
     */
    public void skipGuide(View view) {
        Log.e("tag", "跳过引导页");
        shopping();
    }

    /**
     * 设置imageview
     */
    private void setupImageViews() {
        imgViews = new ArrayList<>();
        // One CENTER_CROP ImageView per resource; the adapter reuses these instead of creating
        // views per page.
        for (int i = 0; i < imgIds.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgViews.add(iv);
        }
    }

    private void setPagerChangeListener() {
        jvpGuidePages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            float lastPosition = 0.0f;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 如果是最后一页，显示购物与注册按钮
                if (position == imgViews.size() - 1) {
                    btnShopping.setVisibility(View.VISIBLE);
                    btnSign.setVisibility(View.VISIBLE);

                } else {
                    btnShopping.setVisibility(View.INVISIBLE);
                    btnSign.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            case R.id.btn_sign: // 进入登录页
                Log.e("tag", "btn_sign");
                if (isGetUnionid) {
                    // Writing FirstUser = false makes StartActivity skip the guide on later
                    // launches.
                    PreferenceHelper.write(BaseApplication.getInstance(), "first_open_file", "FirstUser", false);
                    Intent loginSiteIntent = new Intent(GuideActivity.this, LoginActivity.class);
                    startActivity(loginSiteIntent);
                    finish();
                } else {
                    // Without a union id the tap retries the sequence instead of navigating, so
                    // the user must tap again after it succeeds.
                    getUniondInit();
                }
                break;
            case R.id.btn_shopping: // 进入首页
                Log.e("tag", "btn_shopping");
                shopping();
                break;
        }
    }

    /**
     * Shared by the shopping button and skipGuide; it follows the same gate as the sign button but
     * opens the index.
     */
    private void shopping() {
        if (isGetUnionid) {
            PreferenceHelper.write(BaseApplication.getInstance(), "first_open_file", "FirstUser", false);
            Intent intent = new Intent(GuideActivity.this, IndexActivity.class);
            startActivity(intent);
            finish();
        } else {
            getUniondInit();
        }
    }

    @Override
    public void click(View v) {
        // Forwards to click(), which opens the settings page.
        click();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings the guide continues to getUniond if the permission is now held.
        // If it is still missing, the guide closes.
        if (requestCode == PERMISSION_CODE_SETTING) {
            if (!PermissionsChecker.lacksPermissions(mPermission)) {
                getUniond();
            } else {
                finish();
            }
        }
    }

    @Override
    public void click() {
        Intent intent = new Intent();
        // Opens the system app-details screen for this package so the user can grant the
        // permission by hand. The result comes back through onActivityResult with
        // PERMISSION_CODE_SETTING.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, PERMISSION_CODE_SETTING);
    }

    /**
     * 获取unionId
     */
    protected void getUniond() {
        // The uuid and device serial are generated only when UserSession lacks them. They are
        // written to "net_common_file" and UserSession so later calls reuse them.
        if (TextUtils.isEmpty(UserSession.uuid)) {
            String uuid = SystemUtil.getPhoneUUID(BaseApplication.getInstance());
            PreferenceHelper.write(BaseApplication.getInstance(), "net_common_file", "netUuid", uuid);
            UserSession.uuid = uuid;
        }

        if (TextUtils.isEmpty(UserSession.deviceSn)) {
            String deviceSn = SystemUtil.getPhoneSN(BaseApplication.getInstance());
            PreferenceHelper.write(BaseApplication.getInstance(), "net_common_file", "netDeviceSn", deviceSn);
            UserSession.deviceSn = deviceSn;

        }
        mUrl = ApiEndpoints.unionIdUrl;
        mHttpParams.put("uuid", UserSession.uuid);
        mHttpParams.put("device_sn", UserSession.deviceSn);
        mHttpParams.put("login_from", "java");
        // failure and state 0 only show a message and leave isGetUnionid false. State 1 parses the
        // "data" field as the union id.
        HttpClient.getInstance().get2(mUrl, mHttpParams, new JsonCallback() {
            @Override
            public void failure(String error) {
                errorToast(error);
            }

            @Override
            public void successState0(String backData) {
                stateOToast(backData);
            }

            @Override
            public void successState1(String backData) {
                try {
                    JSONObject jsonObject = new JSONObject(backData);
                    String unionId = jsonObject.getString("data");
                    // An empty id leaves the gate closed. A JSONException, for example when "data"
                    // is missing, is only printed and also leaves it false.
                    if (TextUtils.isEmpty(unionId)) {
                        isGetUnionid = false;
                    } else {
                        PreferenceHelper.write(BaseApplication.getInstance(), "net_common_file", "netUnionId", unionId);
                        UserSession.unionId = unionId;
                        isGetUnionid = true;
                        // The ad request is made only after a union id has been obtained.
                        getAdsUrl();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void initTitle() {

    }

    /**
     * Posts an empty parameter map. On state 1 with a non-empty image url the image is shown in
     * adsIv; state 0 and failure leave adsIv unchanged.
     */
    private void getAdsUrl() {
        String url = ApiEndpoints.commonAdsUrl;
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(url, params, new JsonCallback() {
            @Override
            public void successState1(String backData) {
                AdsBean bean = Gson2Java.getInstance().get(backData, AdsBean.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (!StringUtil.isEmpty(bean.getData().getImage())) {
                            LoadImage.load(adsIv, bean.getData().getImage());
                        }

                    }
                }
            }

            @Override
            public void successState0(String backData) {

            }

            @Override
            public void failure(String error) {

            }
        });
    }


    /**
     * Pages come from the prebuilt imgViews. Each is registered with JazzyViewPager through
     * setObjectForPosition so destroyItem can find it again with findViewFromObject.
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {

            // When a page sits inside an OutlineContainer, the object instantiateItem returned is
            // the container's first child, so that child is compared.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imgViews.get(position));
            // The image resource is set again each time the page is instantiated.
            imgViews.get(position).setImageResource(imgIds.get(position));
            jvpGuidePages.setObjectForPosition(imgViews.get(position), position);
            return imgViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view registered for this position, looked up through the pager, rather
            // than the passed object.
            container.removeView(jvpGuidePages.findViewFromObject(position));
        }
    }


    @Override
    public void sonNetwork() {
        super.sonNetwork();
        // Calls onRequest only while the union id is still missing.
        if (!isGetUnionid) {
            onRequest();
        }
    }

    @Override
    public void netFailure() {
        super.netFailure();
        Toaster.show(BaseApplication.getInstance(), "net error", Toast.LENGTH_SHORT);
    }

}
