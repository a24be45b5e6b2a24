/*
 * Shows the terms-of-service page in a WebView with JavaScript enabled, loading a fixed address
 * when the activity initializes. finish tears the WebView down before the activity closes.
 */
package com.sylarix.nanniwan.controal.login;

import android.webkit.WebView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;

import org.kymjs.kjframe.ui.BindView;

public class RegisterProtocolActivity  extends BaseHttpActivity{

    @BindView(id = R.id.register_protocol_webview)
    private WebView webView;

    String url = "http://www.shop.example/?c=index&a=app_protocol";


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_register_protocol);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.terms_of_service_and_agreement));

    }

    @Override
    public void onInit() {
        super.onInit();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void finish() {
        // Teardown runs before super.finish so loading stops and the view is released as the
        // screen closes.
        destroyWebView();
        super.finish();
    }
    /**
     * 销毁webview
     */
    private void destroyWebView() {

        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);// 禁止使用JS脚本
            webView.clearHistory();// 清除历史记录
            webView.clearView();
            webView.removeAllViews();// 清除所有View
            webView.destroy();
            // Nulling the field makes the check above skip teardown if finish is called again.
            webView = null;
        }
    }
}
