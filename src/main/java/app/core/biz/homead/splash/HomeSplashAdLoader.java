/*
 * Contract for loading a HOME splash: loadSplashAd reports through LoadListener with an error, a
 * timeout or the loaded ad.
 */
package app.core.biz.homead.splash;

import app.core.biz.homead.HomeAdParams;

/**
 * Loads a HOME splash ad.
 */
public interface HomeSplashAdLoader {

    interface LoadListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(HomeSplashAd ad);
    }

    void loadSplashAd(HomeAdParams params, LoadListener listener);
}
