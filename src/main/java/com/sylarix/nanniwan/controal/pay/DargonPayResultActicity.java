/*
 * Hosts the bank payment page in a WebView. onInit takes the page address and two order flags from
 * the intent sent by PayCenterActivity, configures the WebView and loads the page; each link the
 * page follows is loaded in the same view. Leaving by the title back button or the hardware Back
 * key sends the user to the normal or group order list and finishes every other tracked screen
 * except home.
 */
package com.sylarix.nanniwan.controal.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.order.buyer.AllOrderActivity;
import com.sylarix.nanniwan.controal.order.group.AllGroupOrderActivity;
import com.sylarix.nanniwan.utils.ActivityStackManager;

import java.lang.ref.WeakReference;

public class DargonPayResultActicity extends BaseHttpActivity {

    /**
     * Address from the "url" extra; loadUrl uses it as given.
     */
    private String url;
    private boolean isDistributor=false;
    private boolean isSpellGoods=false;

    @org.kymjs.kjframe.ui.BindView(id = R.id.webView)
    private WebView webView;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_dargon_pay_result);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.construction_bank_payment));
    }

    @Override
    public void onInit() {
        super.onInit();
        url=getIntent().getStringExtra("url");
        isDistributor = getIntent().getBooleanExtra("is_distributor", false);
        isSpellGoods = getIntent().getBooleanExtra("is_spell_goods", false);
        setWebView();
    }

    /**
     * Text autosizing exists only from KitKat, so older devices fall back to the normal layout.
     */
    private void setWebView() {
        WebSettings settings=webView.getSettings();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }else{
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultFontSize(20);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loading the link in this view and returning true keeps navigation inside the app
                // instead of handing it to a browser.
                DargonPayResultActicity.this.webView.loadUrl(s);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }
        });
    }

    /**
     * Group-buy orders go to the group order list without the distributor flag; others go to the
     * general list with it.
     */
    private void goOrderListPage() {
        Intent intent = new Intent();
        if (isSpellGoods) {
            intent.setClass(this, AllGroupOrderActivity.class);
        } else {
            intent.setClass(this, AllOrderActivity.class);
            intent.putExtra("is_distributor", isDistributor);
        }
        startActivity(intent);
        // Finishes every tracked activity other than the home screen, this one included.
        for (WeakReference<Activity> activityWeakReference : ActivityStackManager.getInstance().getActivityStack()) {
            Activity activity = activityWeakReference.get();
            if (!TextUtils.equals(activity.getClass().getName(), IndexActivity.class.getName())) {
                activity.finish();
            }
        }
    }

    @Override
    public void back(View view) {
        super.back(view);
        goOrderListPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated press while not already finishing navigates; it returns false
        // without calling the base class, so the default Back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0&& !isFinishing()) {
            goOrderListPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
