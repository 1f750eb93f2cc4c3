/*
 * Shows a short-lived text popup near the top of an activity's window and dismisses it itself
 * after SHOW_MS. The Builder supplies the activity and the text. run belongs on the main thread,
 * which TaskExecutor ensures, and it does nothing when the activity is missing or finishing.
 */
package app.main.ad.reward.task;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup at the top of the screen with a line of text (e.g. what watching the video earns),
 * gone after 3 s.
 */
public class PopupTask implements Task {

    public static final long SHOW_MS = 3000;

    public Activity activity;
    public String tipText;

    @Override
    public void run() {
        // Skips showing when the activity is missing or finishing, since then it has no usable
        // window to anchor the popup to.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText(tipText);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.argb(200, 0, 0, 0));
        text.setPadding(32, 16, 32, 16);
        final PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored to the decor view, centred horizontally and 120 px below the top.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 120);
        // The dismiss is posted on the popup's own text view, so it runs on the main thread 3000
        // ms later.
        text.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, SHOW_MS);
    }

    public static class Builder {
        public PopupTask task = new PopupTask();

        public Builder(Activity activity) {
            task.activity = activity;
        }

        /** The text the popup shows. */
        public Builder setTipText(String tipText) {
            task.tipText = tipText;
            return this;
        }

        public PopupTask build() {
            return task;
        }
    }
}
