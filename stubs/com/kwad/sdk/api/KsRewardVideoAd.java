// Stand-in for the Kuaishou (KS) ad SDK: a reward video, shown over the activity.
package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StubAd;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onRewardVerify();
        void onVideoPlayEnd();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayStart();
    }

    RewardAdInteractionListener listener;

    /**
     * Always true in this stub, while the Kuaishou SDK reports whether the loaded ad can still be
     * shown.
     */
    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** playConfig: play options, none in the stand-in. */
    public void showRewardVideoAd(Activity activity, Object playConfig) {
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
                listener.onRewardVerify();
            }

            @Override
            public void closed() {
                listener.onPageDismiss();
            }
        });
    }
}
