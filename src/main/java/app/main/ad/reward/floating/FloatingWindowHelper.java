package app.main.ad.reward.floating;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw the floating window over other apps.
 */
public class FloatingWindowHelper {

    public static boolean isOverlayGranted(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
