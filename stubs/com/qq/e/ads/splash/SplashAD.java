// Stand-in for the GDT (Tencent) ad SDK: a splash ad that fetches and shows itself in a container, using the caller's view as its skip control.
// It fills per stubs.ads.fill, then counts down 5 s with a tick each second and is dismissed at the end or on skip.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.StubAd;

public class SplashAD {
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;

    /** fetchDelayMs is not reached: the stand-in answers at once. */
    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener,
                    int fetchDelayMs) {
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        StubAd.post(() -> {
            if (!StubAd.fills(posId)) {
                listener.onNoAD(new AdError(StubAd.NO_FILL_CODE, StubAd.NO_FILL_MSG));
                return;
            }
            StubAd stub = new StubAd(container.getContext(), skipView);
            stub.onClick(listener::onADClicked);
            stub.splash(new StubAd.Splash() {
                @Override
                public void shown() {
                    listener.onADExposure();
                }

                @Override
                public void tick(long leftMs) {
                    listener.onADTick(leftMs);
                }

                @Override
                public void skipped() {
                    listener.onADDismissed();
                }

                @Override
                public void timeOver() {
                    listener.onADDismissed();
                }
            });
            container.removeAllViews();
            container.addView(stub.view);
            listener.onADPresent();
        });
    }
}
