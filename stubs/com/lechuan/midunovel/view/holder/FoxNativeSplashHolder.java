// Stand-in for the Fox (TuiA) advert SDK: loads one splash ad per stubs.ads.fill (the code id). On fill: splashAdSuccess, onReceiveAd, then
// onAdExposure once the view is shown; a click is onAdClick, SKIP onCloseClick, the end of the 5 s countdown
// onTimeOut. No fill: onError and onFailedToReceiveAd.
package com.lechuan.midunovel.view.holder;

import android.app.ActivityThread;

import adstub.StubAd;

public class FoxNativeSplashHolder {

    public interface LoadSplashAdListener {
        void onAdActivityClose(String s);
        void onAdClick();
        void onAdExposure();
        void onCloseClick();
        void onError(String message);
        void onFailedToReceiveAd();
        void onReceiveAd();
        void onLoadFailed();
        void splashAdSuccess(FoxSplashAd ad);
        void onTimeOut();
    }

    private StubAd stub;

    public void loadSplashAd(final int codeId, String userId, final LoadSplashAdListener listener) {
        StubAd.post(() -> {
            if (!StubAd.fills(String.valueOf(codeId))) {
                listener.onError(StubAd.NO_FILL_MSG);
                listener.onFailedToReceiveAd();
                return;
            }
            // The SDK has no init call here, so its views use the running application.
            stub = new StubAd(ActivityThread.currentApplication(), null);
            stub.onClick(listener::onAdClick);
            stub.splash(new StubAd.Splash() {
                @Override
                public void shown() {
                    listener.onAdExposure();
                }

                @Override
                public void skipped() {
                    listener.onCloseClick();
                }

                @Override
                public void timeOver() {
                    listener.onTimeOut();
                }
            });
            listener.splashAdSuccess(new FoxSplashAd(stub.view));
            listener.onReceiveAd();
        });
    }

    /** Stops the countdown of the loaded ad. */
    public void destroy() {
        if (stub != null) {
            stub.stop();
        }
    }
}
