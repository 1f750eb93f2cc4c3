/*
 * Receives the list of ads from one Kuaishou full-screen request for the entry at the manager's
 * current index. Request failures are logged and reported, after which the index advances and the
 * next entry is requested. A usable ad gets a new interaction listener, is stored in the manager,
 * wakes a handler waiting in startVideo, and is shown at once or handed to the callback.
 */
package video.ad.reward;

import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/** 快手全屏视频加载监听 */
public class KsFullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    
    final VideoAdManager manager;
    final boolean showImmediately;
    final VideoAdManager.VideoAdCallback callback;

    public KsFullScreenLoadListener(VideoAdManager manager, VideoAdManager.VideoAdCallback callback, boolean showImmediately) {
        this.manager = manager;
        this.callback = callback;
        this.showImmediately = showImmediately;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        manager.reportRequestFailed(manager.getAdList().get(manager.getCurrentIndex()), "kuaishou", errorCode + "",
                errorMessage);
        if (callback != null) {
            callback.onAdError("kuaishou", manager.getCurrentIndex(), errorCode + "");
        }

        manager.incrementCurrentIndex();
        manager.loadNextAd();
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        // Only the first ad is used. An empty list or a disabled ad is reported as a failed
        // request, and the next entry loads.
        if (list == null || list.isEmpty()) {
            // These local failures carry code 0 and this text into the failure log and onAdError,
            // then continue the waterfall through onError.
            onError(0, "no ad");
            return;
        }
        KsFullScreenVideoAd ad = list.get(0);
        if (ad == null || !ad.isAdEnable()) {
            onError(0, "ad not enabled");
            return;
        }

        // No download listener or downloadInfo stamp is set for Kuaishou ads.
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenInteractionListener(this));
        manager.setLoadedAd(ad);
        if (manager.getHandler() != null) {
            manager.getHandler().sendEmptyMessage(VideoAdManager.MSG_AD_LOADED);
        }

        if (showImmediately) {
            ad.showFullScreenVideoAd(manager.getActivity(), null);
        } else {
            if (callback != null) {
                callback.onAdLoaded(ad);
            }
        }
    }
}
