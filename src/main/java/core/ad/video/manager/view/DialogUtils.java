package core.ad.video.manager.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * Small dialogs of the ad pages.
 */
public class DialogUtils {

    /**
     * A tip with a title, a message and an OK button. Given the application context (the page that
     * asked is closing), it is shown as an overlay window.
     */
    public static void showTipDialog(Context context, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        if (!(context instanceof android.app.Activity)) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }
}
