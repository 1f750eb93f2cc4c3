// Stand-in for the Kuaishou (KS) ad SDK: a full-screen video, shown over the activity.
package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StubAd;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onSkippedVideo();
        void onVideoPlayEnd();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayStart();
    }

    FullScreenVideoAdInteractionListener listener;

    /**
     * Always true in this stub, while the Kuaishou SDK reports whether the loaded ad can still be
     * shown.
     */
    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** playConfig: play options, none in the stand-in. */
    public void showFullScreenVideoAd(Activity activity, Object playConfig) {
        // playConfig is ignored, and onVideoPlayError is never called in this stub.
        new StubAd(activity, null).video(activity, new StubAd.Video() {
            @Override
            public void shown() {
                listener.onVideoPlayStart();
            }

            @Override
            public void clicked() {
                listener.onAdClicked();
            }

            @Override
            public void completed() {
                listener.onVideoPlayEnd();
            }

            @Override
            public void skipped() {
                listener.onSkippedVideo();
            }

            @Override
            public void closed() {
                listener.onPageDismiss();
            }
        });
    }
}
