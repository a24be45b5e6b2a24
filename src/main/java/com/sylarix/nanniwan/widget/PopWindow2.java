/*
 * Shows a web page full screen through PopWindow: a white panel with a close bar on top and a
 * WebView filling the rest. setUrl only stores the address; show loads it and then displays the
 * panel, and close dismisses it.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 整屏显示一个网页的弹出窗口(如实名认证页面)，顶部“关闭”按钮关闭
 */
public class PopWindow2 extends PopWindow {
    private final LinearLayout content;
    private final WebView webView;
    private String url;

    public PopWindow2(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(0xFF333333);
        close.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        int padding = dp(context, 12);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        webView = new WebView(context);
        // Pages that need scripts work inside the window.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside the window instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the page all height below the close bar.
        content.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebUrl(String url) {
        setUrl(url);
    }

    /**
     * Loads the URL set last and shows the page.
     */
    public void show() {
        // With no URL set the panel opens on whatever the web view last held.
        if (url != null) {
            webView.loadUrl(url);
        }
        show(content);
    }

    public void showPopWindow() {
        show();
    }
}
