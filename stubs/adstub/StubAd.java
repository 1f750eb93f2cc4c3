// Shared part of the ad SDK stand-ins in stubs/ (bytedance, GDT, KS, Fox, tongwan): the fill rule, the ad's
// plain view (one solid block with the word AD and a SKIP control), the splash countdown, the video window
// and the app-download sequence. Everything runs on the main looper.
package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StubAd {
    /** Code and message that every network's error callback gets when a request does not fill. */
    public static final int NO_FILL_CODE = 20001;
    public static final String NO_FILL_MSG = "no fill";
    /** Size every app download reports. */
    public static final long APP_SIZE = 1024 * 1024;

    public final FrameLayout view;
    public final View skip;
    boolean ended;
    boolean complete;

    /** The block with the word AD; skipView is the caller's skip control, or null for the ad's own SKIP. */
    public StubAd(Context context, View skipView) {
        view = new FrameLayout(context);
        view.setTag("AD");
        view.setBackgroundColor(Color.rgb(40, 90, 200));
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        view.addView(word, new FrameLayout.LayoutParams(-1, -1));
        if (skipView == null) {
            TextView own = new TextView(context);
            own.setText("SKIP");
            own.setTag("SKIP");
            own.setTextColor(Color.WHITE);
            view.addView(own, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            skipView = own;
        }
        skip = skipView;
    }

    /** A request fills when id is listed in the system property stubs.ads.fill (comma separated) or it holds all. */
    public static boolean fills(String id) {
        for (String s : System.getProperty("stubs.ads.fill", "").split(",")) {
            if (s.trim().equals("all") || s.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static void post(Runnable r) {
        postDelayed(r, 0);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** Runs r (posted) once v is attached to a window. */
    public static void whenShown(final View v, final Runnable r) {
        if (v.isAttachedToWindow()) {
            post(r);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                v.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Steps of an app download. */
    public interface Download {
        void started(long totalBytes, String fileName, String appName);
        void finished(long totalBytes, String fileName, String appName);
        void installed(String fileName, String appName);
    }

    /** The app download behind ad id: progress at 0 bytes, then finished, then installed. */
    public static void download(String id, final Download d) {
        final String app = "App " + id;
        final String file = id + ".apk";
        post(() -> d.started(APP_SIZE, file, app));
        post(() -> d.finished(APP_SIZE, file, app));
        post(() -> d.installed(file, app));
    }

    /** Runs r on a click on the block. */
    public StubAd onClick(final Runnable r) {
        view.setOnClickListener(v -> r.run());
        return this;
    }

    /** Ends a running splash or video without callbacks. */
    public void stop() {
        ended = true;
    }

    /** Splash callbacks. */
    public abstract static class Splash {
        public abstract void shown();
        /** Each second of the countdown, with the time left. */
        public void tick(long leftMs) {
        }
        public abstract void skipped();
        public abstract void timeOver();
    }

    /** Once on screen: shown, then a 5 s countdown that ends in timeOver; SKIP ends it at once. */
    public void splash(final Splash s) {
        skip.setOnClickListener(v -> {
            if (!ended) {
                ended = true;
                s.skipped();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ended = true;
            }
        });
        whenShown(view, () -> {
            if (!ended) {
                s.shown();
                count(s, 5000);
            }
        });
    }

    void count(final Splash s, final long leftMs) {
        if (ended) {
            return;
        }
        s.tick(leftMs);
        if (leftMs <= 0) {
            ended = true;
            s.timeOver();
            return;
        }
        postDelayed(() -> count(s, leftMs - 1000), 1000);
    }

    /** Video callbacks. */
    public abstract static class Video {
        public abstract void shown();
        public abstract void clicked();
        public abstract void completed();
        /** The close control pressed before completion; closed follows. */
        public void skipped() {
        }
        public abstract void closed();
    }

    /**
     * Shows the view in its own full-screen window, over whatever is on top of the activity (a dialog too):
     * shown at once, complete after 3 s, ended by the close control, which closes the window.
     */
    public void video(Activity activity, final Video v) {
        final Dialog window = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        window.setCancelable(false);
        window.setContentView(view);
        window.show();
        view.setOnClickListener(x -> v.clicked());
        skip.setOnClickListener(x -> {
            if (ended) {
                return;
            }
            ended = true;
            if (!complete) {
                v.skipped();
            }
            window.dismiss();
            v.closed();
        });
        v.shown();
        postDelayed(() -> {
            if (!ended) {
                complete = true;
                ((TextView) skip).setText("CLOSE");
                v.completed();
            }
        }, 3000);
    }
}
