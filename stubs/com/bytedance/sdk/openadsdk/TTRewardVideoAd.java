// Stand-in for the Pangle (bytedance) ad SDK: a reward video, shown over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.StubAd;

public class TTRewardVideoAd extends TTDownloadAd {

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
        void onSkippedVideo();
    }

    private final AdSlot slot;
    RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        super(slot.codeId);
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The scene and sceneName arguments are ignored in this stub, while the Pangle SDK uses them
     * to tag the show.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        showRewardVideoAd(activity);
    }

    public void showRewardVideoAd(Activity activity) {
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
                // The reward is always reported as verified with the slot's amount and name in
                // this stub, while the Pangle SDK can report rewardVerify as false.
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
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
