/*
 * Maps playback events of a loaded Kuaishou reward ad onto the manager's logs, its rewarded and
 * exposed flags, and the caller's VideoAdCallback, keyed to the entry at the manager's current
 * index. Reaching the end only calls onComplete, and the rewarded value handed to onAdClose comes
 * from onRewardVerify. Playback errors do nothing.
 */
package video.ad.reward;

import com.kwad.sdk.api.KsRewardVideoAd;

/** 快手激励交互监听 */
public class KsRewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

    private final KsRewardLoadListener loadListener;

    public KsRewardInteractionListener(KsRewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        loadListener.manager.reportClickAd(loadListener.manager.getAdList().get(
                loadListener.manager.getCurrentIndex()), VideoAdManager.KUAISHOU_SOURCE);
        if (loadListener.callback != null) {
            loadListener.callback.onAdClick(VideoAdManager.KUAISHOU_SOURCE,
                    loadListener.manager.getCurrentIndex());
        }
    }

    @Override
    public void onPageDismiss() {
        // Passes the manager's rewarded flag, which onRewardVerify sets.
        loadListener.manager.reportFinishAd(loadListener.manager.getAdList().get(loadListener.manager.getCurrentIndex()), VideoAdManager.KUAISHOU_SOURCE);
        if (loadListener.callback != null) {
            loadListener.callback.onAdClose(VideoAdManager.KUAISHOU_SOURCE,
                    loadListener.manager.getCurrentIndex(), loadListener.manager.isRewarded());
        }
    }

    @Override
    public void onRewardVerify() {
        // This listener can only set the flag; nothing in it clears it, and loadAds resets it for
        // the next batch.
        loadListener.manager.setRewarded(true);
    }

    @Override
    public void onVideoPlayEnd() {
        if (loadListener.callback != null) {
            loadListener.callback.onComplete();
        }
    }

    /**
     * Errors are neither logged nor reported, and the index stays put, so no next entry is
     * requested.
     */
    @Override
    public void onVideoPlayError(int code, int extra) {

    }

    @Override
    public void onVideoPlayStart() {
        // The tip popup is scheduled before the show event is logged, and exposed is set before
        // onAdShow.
        loadListener.manager.triggerTipPopup();
        loadListener.manager.reportShowAd(loadListener.manager.getAdList().get(loadListener.manager.getCurrentIndex()), VideoAdManager.KUAISHOU_SOURCE);
        loadListener.manager.setExposed(true);
        if (loadListener.callback != null) {
            loadListener.callback.onAdShow(VideoAdManager.KUAISHOU_SOURCE, loadListener.manager.getCurrentIndex());
        }
    }
}
