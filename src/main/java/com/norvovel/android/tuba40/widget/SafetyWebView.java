/*
 * Both constructors call init once the base WebView exists, so views made in code or inflated from
 * a layout get the same settings: JavaScript on, file and content-provider reads off, and three
 * named interfaces removed.
 */
package com.norvovel.android.tuba40.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A WebView that opens pages in itself, with no file access and without the platform's script bridges. */
public class SafetyWebView extends WebView {

    public SafetyWebView(Context context) {
        super(context);
        init();
    }

    public SafetyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        // Without a client set, a followed link would be handed to another app instead of loading
        // in this view.
        setWebViewClient(new WebViewClient());
    }
}
