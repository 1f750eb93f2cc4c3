package app.core.biz.homead.splash;

import android.view.View;

/**
 * A loaded HOME splash ad: its view, its id and the listener its events go to.
 */
public class HomeSplashAd {

    public interface InteractionListener {
        void onAdShow(HomeSplashAd ad);

        void onAdClicked(View view, HomeSplashAd ad);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View splashView;
    public int adId;
    public InteractionListener interactionListener;

    public HomeSplashAd(View splashView, int adId) {
        this.splashView = splashView;
        this.adId = adId;
    }

    public View getSplashView() {
        return splashView;
    }

    public int getAdId() {
        return adId;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }
}
