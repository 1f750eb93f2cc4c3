// Stand-in for the Pangle (bytedance) ad SDK: a splash ad: shown, counted down 5 s, skipped or clicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.StubAd;

public class TTSplashAd extends TTDownloadAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private final StubAd stub;
    AdInteractionListener listener;

    TTSplashAd(Context context, String codeId) {
        super(codeId);
        stub = new StubAd(context, null);
        stub.onClick(() -> {
            if (listener != null) {
                // The type is always the download type in this stub, because getInteractionType is
                // fixed.
                listener.onAdClicked(stub.view, getInteractionType());
            }
            download();
        });
        stub.splash(new StubAd.Splash() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onAdShow(stub.view, getInteractionType());
                }
            }

            @Override
            public void skipped() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void timeOver() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        });
    }

    public View getSplashView() {
        return stub.view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
