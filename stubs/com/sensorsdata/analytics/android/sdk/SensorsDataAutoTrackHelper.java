// Stand-in for the SensorsData analytics SDK's auto-track helper: loadUrl hands the URL on to the
// WebView (the SDK only watches it), clicks are logged to android.util.Log.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.util.Map;

public class SensorsDataAutoTrackHelper {

    public static final String TAG = "SensorsData";

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    public static void trackViewOnClick(View view) {
        Log.i(TAG, "$AppClick " + view.getClass().getSimpleName() + " id=" + view.getId());
    }
}
