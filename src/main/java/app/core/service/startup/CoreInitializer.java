package app.core.service.startup;

import android.content.Context;

import app.ads.TtAdManagerHolder;

/**
 * Sets up the core ad SDK.
 */
public class CoreInitializer {

    public static void init(Context context) {
        TtAdManagerHolder.init(context);
    }
}
