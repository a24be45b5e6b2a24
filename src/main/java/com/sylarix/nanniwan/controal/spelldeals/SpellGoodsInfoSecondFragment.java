/*
 * Shows goods detail markup in a WebView. init takes an HTML fragment, wraps it between a style
 * block and a closing footer div, and loads it as inline data. init has effect only while the
 * bound WebView exists, so it must be called after the view is created and before onDestroyView.
 * onDestroyView detaches and destroys the WebView and nulls the field, so any later init call does
 * nothing.
 */
package com.sylarix.nanniwan.controal.spelldeals;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpKjFragment;
import com.sylarix.nanniwan.utils.StringUtil;

/**
 * @title 商品详情
 */
public class SpellGoodsInfoSecondFragment extends BaseHttpKjFragment {
    @org.kymjs.kjframe.ui.BindView(id = R.id.web)
    private WebView webView;
    public static final String FOOT = "<div class=\"content\">\n" +
            "</div>\n";
    /**
     * CSS put ahead of the content so images shrink to the view width while keeping their aspect
     * ratio.
     */
    String style = "<style>\n" +
            "    #content{\n" +
            "    font-size: 1rem;\n" +
            "    }\n" +
            "    img{\n" +
            "        max-width: 100% !important;\n" +
            "        height:auto;\n" +
            "    }\n" +
            "\n" +
            "</style>\n";

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goodsinfo_second, null);
    }

    public void init(String url) {
        if (!StringUtil.isEmpty(url)) {
            url.replaceAll("https", "http");
            if (webView != null) {
                WebSettings mWebSettings = webView.getSettings();
                mWebSettings.setJavaScriptEnabled(true);
                mWebSettings.setBlockNetworkImage(false);
                mWebSettings.setLoadWithOverviewMode(true);
                // The mixed-content setting exists only from API 21, so older devices skip it.
                if (Build.VERSION.SDK_INT >= 21) {
                    mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                // The argument is used as page body markup, not as an address to fetch; the null
                // base URL gives the page no origin to resolve relative links against.
                String shtml=style+url+FOOT;
                webView.loadDataWithBaseURL(null, shtml, "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The WebView is removed from its parent before it is destroyed, and the field is set
            // to null so the later null checks stop any further use.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
