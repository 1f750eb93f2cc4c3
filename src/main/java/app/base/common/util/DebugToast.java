package app.base.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts that tell a tester what the ad flow is doing.
 */
public class DebugToast {

    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
