/*
 * Handles one Tongwan request for the entry at the manager's current index: a loaded ad is shown
 * at once, and an error is logged, reported and followed by a request for the next entry.
 */
package video.ad.reward;

import app.sdk.ad.api.AdLoadListener;
import app.sdk.ad.api.video.VideoAd;

/** 同玩激励加载监听 */
public class TongwanLoadListener implements AdLoadListener<VideoAd> {

    final VideoAdManager manager;
    final VideoAdManager.VideoAdCallback callback;

    public TongwanLoadListener(VideoAdManager manager, VideoAdManager.VideoAdCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(VideoAd ad) {
        manager.setDownloadInfo(String.valueOf(System.currentTimeMillis()));

        // The ad is neither stored as loadedAd nor announced to the handler, so it is shown here
        // whatever autoShow is and onAdLoaded is never called for it.
        ad.show(manager.getActivity(), new TongwanInteractionListener(this));
    }

    @Override
    public void onError(String errorMessage) {
        // The message fills the error-code slot of the failure log, and the message slot stays
        // null.
        manager.reportRequestFailed(manager.getAdList().get(manager.getCurrentIndex()), "tongwan", errorMessage,
                null);
        if (callback != null) {
            callback.onAdError("tongwan", manager.getCurrentIndex(), errorMessage);
        }

        manager.incrementCurrentIndex();
        manager.loadNextAd();
    }
}
