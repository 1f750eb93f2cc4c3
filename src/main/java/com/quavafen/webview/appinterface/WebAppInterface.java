package com.quavafen.webview.appinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;

import app.base.net.BaseNetModel;
import app.main.iface.container.WebViewContainer;
import app.main.webview.message.JsMessageUtils;
import app.main.webview.message.MessageCenter;

/**
 * The object a page reaches as "Platform": it registers message keys with the container, relays
 * messages through MessageCenter and asks the container for the multiple-reward videos. The
 * calls arrive on the WebView's bridge thread and are run on the callback handler's (main) looper.
 */
public class WebAppInterface {

    public Context context;
    public Handler callBackHandler;
    public WebView webView;
    public WebViewContainer container;

    public WebAppInterface(Context context) {
        this.context = context;
    }

    public void setCallBackHandler(Handler callBackHandler) {
        this.callBackHandler = callBackHandler;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setContainer(WebViewContainer container) {
        this.container = container;
    }

    /** The app's head for the page: user id, app version, platform and OS version. */
    public String getPheadJsonString() {
        try {
            return BaseNetModel.createPhead().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }

    /** The page wants the messages sent under this key passed to its handleMessage. */
    @JavascriptInterface
    public void registerMessage(final String messageKey) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                container.registerMessageListener(messageKey);
            }
        });
    }

    /** Sends data to every handler registered for the key. */
    @JavascriptInterface
    public void sendMessage(String messageKey, String data) {
        if (messageKey == null || TextUtils.isEmpty(messageKey.trim())) {
            return;
        }
        MessageCenter.getInstance().sendMessage(JsMessageUtils.getMessageWhat(messageKey), data);
    }

    @JavascriptInterface
    public void showMultipleRewardVideos() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                container.showMultipleRewardVideos();
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        Handler handler = callBackHandler != null ? callBackHandler : new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
