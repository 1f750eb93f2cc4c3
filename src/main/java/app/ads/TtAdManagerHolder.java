package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Holds the bytedance ad SDK: init starts it, getAdManager hands out its manager. */
public class TtAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context);
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
