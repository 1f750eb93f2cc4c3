package app.core.service.startup;

import android.content.Context;

/**
 * The plugin ad SDKs (KS, Fox, tongwan) take no setup call: each starts on its first request.
 */
public class PluginInitializer {

    public static void init(Context context) {
    }
}
