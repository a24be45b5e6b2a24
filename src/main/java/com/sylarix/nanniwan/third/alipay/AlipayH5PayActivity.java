/*
 * Shows an Alipay H5 checkout page in a WebView built in code and hands payment URLs to the Alipay
 * SDK. setRootView builds the view and loads the "url" extra. The WebViewClient offers each
 * http(s) navigation to PayTask; when an order string can be extracted, it runs the native payment
 * on a worker thread and loads the result's a() string back into the page on the UI thread. Back
 * moves through page history before closing, and onDestroy tears down the WebView.
 */
package com.sylarix.nanniwan.third.alipay;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.utils.ScreenUtil;

public class AlipayH5PayActivity extends BaseHttpActivity {
    private WebView webView;

    @Override
    public void initTitle() {

    }


    @Override
    public void setRootView() {
        super.setRootView();
        // initWebView calls setContentView with its own root, so it replaces any content view that
        // super.setRootView() set.
        initWebView();
    }

    public void initWebView() {
        String url = null;

        try {

            Bundle bundle = getIntent().getExtras();

            // If there are no extras, or reading them throws, the screen closes before any view is
            // built.
            if (bundle == null) {
                finish();
                return;
            }


            url = bundle.getString("url");

        } catch (Exception e) {
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this.getApplicationContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        this.setContentView(root, lp);

        webView = new WebView(this.getApplicationContext());
        // Weight 1 with MATCH_PARENT lets the WebView take all the vertical space of the root.
        lp.weight = 1;
        webView.setVisibility(View.VISIBLE);
        root.addView(webView, lp);

        root.setBackgroundColor(Color.parseColor("#000000"));
        // On API 19 and above, the root is padded by the status bar height, so the page starts
        // below the bar and the black root background fills that strip.
        if (Build.VERSION.SDK_INT >= 19) {
            root.setPadding(0, ScreenUtil.getStatusBarHeight(BaseApplication.getContext()), 0, 0);
        }
        WebSettings ws = this.webView.getSettings();
        ws.setRenderPriority(RenderPriority.HIGH);

        ws.setSupportMultipleWindows(true);

        ws.setJavaScriptEnabled(true);

        ws.setSavePassword(false);

        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        // Raises the minimum font size 8 points above the WebView's default.
        ws.setMinimumFontSize(ws.getMinimumFontSize() + 8);

        ws.setAllowFileAccess(false);
        ws.setTextSize(TextSize.NORMAL);

        webView.setVerticalScrollbarOverlay(true);

        this.webView.setWebViewClient(new PayWebViewClient());


        this.webView.loadUrl(url);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy(). Any Throwable from destroy() is swallowed
            // so teardown always completes, and then the field is cleared.
            webView.removeAllViews();

            try {
                webView.destroy();
            } catch (Throwable l) {

            }
            webView = null;
        }
    }

    private class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Each http(s) navigation is offered to the SDK first. Because true is returned below,
            // the WebView never loads a URL by itself, and navigations with any other scheme are
            // dropped.
            if (url.startsWith("http") || url.startsWith("https")) {
                final PayTask payTask = new PayTask(AlipayH5PayActivity.this);
                final String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(url);
                // A non-empty order string means the SDK will pay this page natively. Otherwise
                // the URL is loaded as an ordinary page.
                if (!TextUtils.isEmpty(orderInfo)) {
                    System.out.println("paytask:::::" + url);
                    // h5Pay only returns once it has a result, so it runs on its own thread.
                    // Loading into the WebView has to happen on the UI thread, which is why
                    // runOnUiThread is used.
                    Thread payThread = new Thread(new Runnable() {
                        public void run() {
                            System.out.println("payTask:::" + orderInfo);
                            // 调用支付接口
                            final com.alipay.sdk.j.a_2 result = payTask.h5Pay(orderInfo, true);
                            if (!TextUtils.isEmpty(result.a())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(result.a());
                                    }
                                });
                            }
                        }
                    });
                    payThread.start();

                } else {
                    view.loadUrl(url);
                }
            }
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }
}
