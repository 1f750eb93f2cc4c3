// Stand-in for the Kuaishou (KS) ad SDK: a splash ad delivered as a fragment: shown, counted down 5 s, skipped or clicked.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adstub.StubAd;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String msg);
        void onAdShowStart();
        void onAdShowEnd();
        void onSkippedAd();
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.listener = listener;
        return fragment;
    }

    /** Shows the ad's view. */
    public static class SplashFragment extends Fragment {
        SplashScreenAdInteractionListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // onAdShowError is never called in this stub.
            StubAd stub = new StubAd(inflater.getContext(), null);
            stub.onClick(listener::onAdClicked);
            stub.splash(new StubAd.Splash() {
                @Override
                public void shown() {
                    listener.onAdShowStart();
                }

                @Override
                public void skipped() {
                    listener.onSkippedAd();
                }

                @Override
                public void timeOver() {
                    listener.onAdShowEnd();
                }
            });
            return stub.view;
        }
    }
}
