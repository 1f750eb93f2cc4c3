// Stand-in for the Pangle (bytedance) ad SDK: the entry point that hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    /** The application context the SDK was started with. */
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
