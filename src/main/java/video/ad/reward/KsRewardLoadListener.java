/*
 * Receives the list of ads from one Kuaishou reward request for the entry at the manager's current
 * index. Failures are logged and reported, then the index advances and the next entry is
 * requested. A usable ad gets a new interaction listener, is stored in the manager, wakes a
 * handler waiting in startVideo, and is shown at once or handed to the callback.
 */
package video.ad.reward;

import android.support.annotation.Nullable;
import android.util.Log;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

/** 快手激励加载监听 */
public class KsRewardLoadListener implements KsLoadManager.RewardVideoAdListener {

    final VideoAdManager manager;
    final VideoAdManager.VideoAdCallback callback;
    final boolean showImmediately;

    public KsRewardLoadListener(VideoAdManager manager, VideoAdManager.VideoAdCallback callback, boolean showImmediately) {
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
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // Only the first ad is used. An empty list or a disabled ad is reported as a failed
        // request, and the next entry loads.
        if (list == null || list.isEmpty()) {
            // These local failures carry code 0 and this text into the failure log and onAdError,
            // and continue the waterfall through onError.
            onError(0, "no ad");
            return;
        }

        KsRewardVideoAd ad = list.get(0);
        if (ad == null || !ad.isAdEnable()) {
            onError(0, "ad not enabled");
            return;
        }

        // No download listener or downloadInfo stamp is set for Kuaishou ads.
        ad.setRewardAdInteractionListener(new KsRewardInteractionListener(this));
        manager.setLoadedAd(ad);
        if (manager.getHandler() != null) {
            manager.getHandler().sendEmptyMessage(VideoAdManager.MSG_AD_LOADED);
        }

        Log.d("Video", "mRewardVideoAd");
        // The ad is shown against the manager's activity, the same one showLoadedAd uses when the
        // ad waits for startVideo.
        if (showImmediately) {
            ad.showRewardVideoAd(manager.getActivity(), null);
        } else {
            if (callback != null) {
                callback.onAdLoaded(ad);
            }
        }
    }
}
