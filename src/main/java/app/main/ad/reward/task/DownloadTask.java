/*
 * Asks the user, in a dialog on a given activity, whether to install an app that an ad downloaded,
 * and opens the package installer if they accept. The Builder fills in the activity, app name and
 * file name. run then builds and shows the dialog, so it belongs on the main thread, which
 * TaskExecutor arranges. install is static and is also called from the floating window's tap, and
 * it always looks the file up in the app's external Downloads folder.
 */
package app.main.ad.reward.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Offers to install an app that an ad downloaded.
 */
public class DownloadTask implements Task {

    public Activity activity;
    public String appName;
    public String fileName;

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setTitle(appName + " 下载完成")
                .setMessage("是否立即安装 " + appName + "？")
                .setNegativeButton("稍后", null)
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the activity as the context, and reads fileName when the button is
                        // pressed.
                        install(activity, fileName);
                    }
                })
                .show();
    }

    /** Opens the installer for a file the ad downloaded into the app's download folder. */
    public static void install(Context context, String fileName) {
        // fileName is relative to the app-specific external Downloads directory; for example,
        // x.apk resolves to that directory plus /x.apk.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // NEW_TASK is needed because install is also called with the application context from the
        // floating window, not only with an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Each Builder holds a single task, and build returns that same object, so calling build twice
     * gives the same instance.
     */
    public static class Builder {
        public DownloadTask task = new DownloadTask();

        public Builder(Activity activity) {
            task.activity = activity;
        }

        public Builder setAppName(String appName) {
            task.appName = appName;
            return this;
        }

        public Builder setFileName(String fileName) {
            task.fileName = fileName;
            return this;
        }

        public DownloadTask build() {
            return task;
        }
    }
}
