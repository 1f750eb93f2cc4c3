// Stand-in for the Pangle (bytedance) ad SDK: a full-screen video, shown over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.StubAd;

/**
 * Plays a video through StubAd over the activity and passes its show, click, complete, skip and
 * close events to the listener. Set the listener before showing the video, and note that a click
 * also starts a download.
 */
public class TTFullScreenVideoAd extends TTDownloadAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        super(codeId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        new StubAd(activity, null).video(activity, new StubAd.Video() {
            @Override
            public void shown() {
                listener.onAdShow();
            }

            @Override
            public void clicked() {
                listener.onAdVideoBarClick();
                download();
            }

            @Override
            public void completed() {
                listener.onVideoComplete();
            }

            @Override
            public void skipped() {
                listener.onSkippedVideo();
            }

            @Override
            public void closed() {
                listener.onAdClose();
            }
        });
    }
}
