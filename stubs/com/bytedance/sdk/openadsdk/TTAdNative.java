// Stand-in for the Pangle (bytedance) ad SDK: the ad loader. Each request answers on the main looper: filled per stubs.ads.fill, otherwise onError
// with the no-fill code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adstub.StubAd;

public class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** timeoutMs is not reached: the stand-in answers at once. */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        StubAd.post(() -> {
            if (StubAd.fills(slot.codeId)) {
                listener.onSplashAdLoad(new TTSplashAd(context, slot.codeId));
            } else {
                listener.onError(StubAd.NO_FILL_CODE, StubAd.NO_FILL_MSG);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        StubAd.post(() -> {
            if (StubAd.fills(slot.codeId)) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                // The stub calls onRewardVideoCached straight after the load. The real SDK calls
                // it only once the video file has been downloaded.
                listener.onRewardVideoCached();
            } else {
                listener.onError(StubAd.NO_FILL_CODE, StubAd.NO_FILL_MSG);
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        StubAd.post(() -> {
            if (StubAd.fills(slot.codeId)) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.codeId));
                // As with the reward video, the stub reports the full-screen video as cached at
                // once, not after its video file has been downloaded.
                listener.onFullScreenVideoCached();
            } else {
                listener.onError(StubAd.NO_FILL_CODE, StubAd.NO_FILL_MSG);
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        StubAd.post(() -> {
            if (StubAd.fills(slot.codeId)) {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTFeedAd(context, slot.codeId));
                }
                listener.onFeedAdLoad(ads);
            } else {
                listener.onError(StubAd.NO_FILL_CODE, StubAd.NO_FILL_MSG);
            }
        });
    }

    public void loadNativeAd(final AdSlot slot, final NativeAdListener listener) {
        StubAd.post(() -> {
            if (StubAd.fills(slot.codeId)) {
                List<TTNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTNativeAd(slot.codeId));
                }
                listener.onNativeAdLoad(ads);
            } else {
                listener.onError(StubAd.NO_FILL_CODE, StubAd.NO_FILL_MSG);
            }
        });
    }
}
