// Stand-in for the Kuaishou (KS) ad SDK: the ad loader. Each request answers on the main looper: filled per stubs.ads.fill (the position id),
// otherwise onError with the no-fill code.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adstub.StubAd;

public class KsLoadManager {

    public interface SplashScreenAdListener {
        void onError(int code, String msg);
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        // The answer is posted rather than fetched, and the only error given here is the no-fill
        // code, while the Kuaishou SDK can fail with other codes.
        StubAd.post(() -> {
            if (StubAd.fills(String.valueOf(scene.posId))) {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            } else {
                listener.onError(StubAd.NO_FILL_CODE, StubAd.NO_FILL_MSG);
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        StubAd.post(() -> {
            if (StubAd.fills(String.valueOf(scene.posId))) {
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            } else {
                listener.onError(StubAd.NO_FILL_CODE, StubAd.NO_FILL_MSG);
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        StubAd.post(() -> {
            if (StubAd.fills(String.valueOf(scene.posId))) {
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
            } else {
                listener.onError(StubAd.NO_FILL_CODE, StubAd.NO_FILL_MSG);
            }
        });
    }
}
