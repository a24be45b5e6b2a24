/*
 * Shows the page whose address arrives in the url extra inside a WebView with JavaScript on, and
 * puts each title the page reports into the top bar; onDestroy stops loading and destroys the
 * WebView before the activity itself is torn down.
 */
package com.sylarix.nanniwan.controal.index;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.utils.StringUtil;

/**
 * 广告(banner)网页: 显示"url"指向的页面, 标题取网页标题
 */
public class BannerWebActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.banner_web_webview)
    private WebView webView;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_banner_web);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onInit() {
        super.onInit();
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports, including after in-page navigation, overwrites the
                // bar text.
                mCenterTitle.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url extra nothing is loaded and the screen stays empty.
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
