/*
 * Renders the product description HTML in a WebView with JavaScript off. init puts a style block
 * first that sets the content font size and fits images to the page width. It then appends FOOT
 * and loads the result with no base URL. It does nothing for empty content or when the view is not
 * bound. onDestroyView detaches, clears, destroys and nulls the WebView, so later init calls are
 * skipped.
 */
package com.sylarix.nanniwan.controal.presale;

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

import org.kymjs.kjframe.ui.BindView;

/**
 * Description: 预售商品详情页 第二个界面
 */
public class PreSaleGoodsInfoSecondFragment extends BaseHttpKjFragment {
    @BindView(id = R.id.web)
    private WebView webView;

    public static final String FOOT = "<div class=\"content\">\n" +
            "</div>\n";

    /**
     * Images are capped at the view width with proportional height, so wide pictures in the
     * description do not force sideways scrolling.
     */
    String style = "<style>\n" +
            "    #content{\n" +
            "    font-size: 1rem;\n" +
            "    }\n" +
            "    img{\n" +
            "        max-width: 100% !important;\n" +
            "        height:auto;\n" +
            "    }\n\n" +
            "</style>\n";

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View layoutView = inflater.inflate(
                R.layout.fragment_presale_goods_second, null);

        return layoutView;

    }

    public void init(String content) {
        if (!StringUtil.isEmpty(content)) {
            content.replaceAll("https", "http");
            if (webView != null) {
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(false);
                settings.setBlockNetworkImage(false);
                settings.setLoadWithOverviewMode(true);
                // Mixed-content settings exist only from API 21; compatibility mode lets some
                // insecure resources load alongside secure ones.
                if (Build.VERSION.SDK_INT >= 21) {
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                webView.loadDataWithBaseURL(null, style + content + FOOT, "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //手动清除webview
        if (webView != null) {
            // The WebView is detached from its parent first, then stopped, cleared and destroyed.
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
            // Nulling the field makes init skip loading after the view is gone.
            webView = null;
        }
    }
}
