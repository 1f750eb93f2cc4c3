/*
 * Keeps one overlay TextView that shows an app's name with its download state, and turns a tap
 * into an install once the state is finished. show makes and adds the view on its first call, and
 * only when overlay permission is granted, then sets the downloading state. updateState changes
 * the label, and hide removes the view and stops WindowShowService. The view, file name and state
 * all live in the shared instance, so a second download's show reuses the window and replaces the
 * file that a tap installs.
 */
package app.main.ad.reward.floating;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardetor.bearbill.QuavafenApplication;
import com.quavafen.ad.chuanshanjia.floatingwindow.WindowShowService;

import app.main.ad.reward.task.DownloadTask;

/**
 * The floating window that follows an ad's app download: a small overlay (WindowManager) with
 * the app's name and the download state. It is only added when overlays are allowed. Once the
 * download has finished, a tap installs the file and the window goes.
 */
public class FloatingWindowController {

    /**
     * Values handed to updateState; any value other than 1 to 3 gets the installed label.
     */
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FINISHED = 3;
    public static final int STATE_INSTALLED = 4;

    public static FloatingWindowController instance;

    /**
     * Null whenever no window is on screen; show and hide both test it so the view is never added
     * or removed twice.
     */
    public TextView view;
    public String fileName;
    public int state;

    public static synchronized FloatingWindowController getInstance() {
        if (instance == null) {
            instance = new FloatingWindowController();
        }
        return instance;
    }

    /** Shows the window for a download that has started. */
    public void show(String appName, String fileName) {
        Context context = QuavafenApplication.getContext();
        // Stored before the permission check, so the name is kept even when no window is made.
        this.fileName = fileName;
        if (view == null) {
            // Without permission, show returns here and skips updateState as well, so state keeps
            // its previous value.
            if (!FloatingWindowHelper.isOverlayGranted(context)) {
                return;
            }
            view = new TextView(context);
            view.setBackgroundColor(Color.argb(200, 0, 0, 0));
            view.setTextColor(Color.WHITE);
            view.setPadding(24, 12, 24, 12);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps while downloading or paused do nothing; only the finished state
                    // installs.
                    if (state == STATE_FINISHED) {
                        // Reads the field when the tap happens, not the fileName parameter, so the
                        // file from the latest show is the one installed.
                        DownloadTask.install(v.getContext(), FloatingWindowController.this.fileName);
                        hide();
                    }
                }
            });
            // From API 26 apps must use TYPE_APPLICATION_OVERLAY for overlays, and older releases
            // use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with whatever is underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Pins the window to the end edge, centred vertically.
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            windowManager().addView(view, params);
        }
        updateState(STATE_DOWNLOADING, appName);
    }

    /** state: 1 downloading, 2 paused, 3 finished, 4 installed. */
    public void updateState(int state, String appName) {
        // Stored before the null check, so the tap handler sees the latest state even if the
        // window was made later.
        this.state = state;
        if (view == null) {
            return;
        }
        String text;
        switch (state) {
            case STATE_DOWNLOADING:
                text = "正在下载";
                break;
            case STATE_PAUSED:
                text = "已暂停";
                break;
            case STATE_FINISHED:
                text = "下载完成";
                break;
            // Covers STATE_INSTALLED and any unknown value alike.
            default:
                text = "已安装";
                break;
        }
        // For example, state 2 with app name Foo shows Foo, a space, then the paused label.
        view.setText(appName + " " + text);
    }

    /** Removes the window and stops the service that keeps it. */
    public void hide() {
        if (view != null) {
            // Clearing the view after removal lets the next show build a fresh window.
            windowManager().removeView(view);
            view = null;
        }
        Context context = QuavafenApplication.getContext();
        // Runs even when no view was shown, so the service is stopped either way.
        context.stopService(new Intent(context, WindowShowService.class));
    }

    private WindowManager windowManager() {
        return (WindowManager) QuavafenApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
