package com.quavafen.webview.appinterface;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.common.base.util.UrlConfig;

/**
 * WebView set-up, link hand-off and tear-down for the app's pages.
 */
public class WebViewInterfaceUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static void setFullFunctionForWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    /**
     * Links that are not pages of the app's own server (tel:, mailto:, market:, app schemes, other
     * sites) go to the app that handles them, so the page's bridge stays with the app's pages;
     * returns true when the link was taken, false for the app's own http(s) pages.
     */
    public static boolean handleUrlIntent(Context context, String url) {
        if (url == null || (url.startsWith("http://") || url.startsWith("https://"))
                && TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(UrlConfig.getH5Url()).getAuthority())) {
            return false;
        }
        try {
            Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
            // No app takes the link: it is dropped, as a page cannot open it either.
        }
        return true;
    }

    public static void destroyWebView(WebView webView) {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeJavascriptInterface("Platform");
        webView.removeAllViews();
        webView.destroy();
    }
}
