/*
 * Loads the HOME splash through the Fox native splash holder and translates its callbacks. A
 * success wraps the Fox view and the numeric code id in a HomeSplashAd and hands it to the
 * LoadListener, and a failure becomes onError. Exposure, click, close and countdown end go to the
 * interaction listener the caller sets on that HomeSplashAd. The holder and the wrapped ad are
 * kept in fields because the later callbacks need them.
 */
package app.core.biz.homead.impl;

import android.app.Activity;

import com.lechuan.midunovel.view.holder.FoxNativeAdHelper;
import com.lechuan.midunovel.view.holder.FoxNativeSplashHolder;
import com.lechuan.midunovel.view.holder.FoxSplashAd;

import app.core.biz.homead.HomeAdParams;
import app.core.biz.homead.splash.HomeSplashAd;
import app.core.biz.homead.splash.HomeSplashAdLoader;
import app.core.data.user.UserInfoManager;

/**
 * The HOME splash served through the Fox advert SDK: its splash becomes a HomeSplashAd and its
 * callbacks become the HomeSplashAd listener's.
 */
public class HomeSplashAdLoaderImpl implements HomeSplashAdLoader {

    /** Fox reports a failure with a message only. */
    public static final int ERROR_NO_AD = -1;

    public Activity activity;
    public FoxNativeSplashHolder foxNativeSplashHolder;
    public HomeSplashAd splashAd;

    public HomeSplashAdLoaderImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadSplashAd(final HomeAdParams params, final LoadListener listener) {
        foxNativeSplashHolder = FoxNativeAdHelper.getNativeSplashHolder();
        // The code id must be a decimal integer string, or parseInt throws before any request is
        // made; the user id may be null when no user is stored.
        foxNativeSplashHolder.loadSplashAd(Integer.parseInt(params.getCodeId()),
                UserInfoManager.getInstance().getUserId(), new FoxNativeSplashHolder.LoadSplashAdListener() {
                    @Override
                    public void splashAdSuccess(FoxSplashAd foxSplashAd) {
                        // Kept in a field so the exposure, click, close and timeout callbacks can
                        // reach the interaction listener that the caller sets after
                        // onSplashAdLoad.
                        splashAd = new HomeSplashAd(foxSplashAd.getView(), Integer.parseInt(params.getCodeId()));
                        listener.onSplashAdLoad(splashAd);
                    }

                    @Override
                    public void onAdExposure() {
                        // The listener is checked on each event, so events that arrive before the
                        // caller sets it are dropped.
                        if (splashAd.interactionListener != null) {
                            splashAd.interactionListener.onAdShow(splashAd);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (splashAd.interactionListener != null) {
                            splashAd.interactionListener.onAdClicked(splashAd.getSplashView(), splashAd);
                        }
                    }

                    @Override
                    public void onCloseClick() {
                        foxNativeSplashHolder.destroy();
                        if (splashAd.interactionListener != null) {
                            splashAd.interactionListener.onAdSkip();
                        }
                    }

                    @Override
                    public void onTimeOut() {
                        // The countdown of a splash already left (clicked, then back) ends nothing.
                        if (splashAd.interactionListener != null && !activity.isFinishing()) {
                            splashAd.interactionListener.onAdTimeOver();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Fox gives no numeric code, so every failure is reported as ERROR_NO_AD
                        // (-1).
                        listener.onError(ERROR_NO_AD, message);
                    }

                    // These four Fox callbacks are not forwarded.
                    @Override
                    public void onAdActivityClose(String s) {
                    }

                    @Override
                    public void onFailedToReceiveAd() {
                    }

                    @Override
                    public void onReceiveAd() {
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                });
    }
}
