/*
 * Maps playback events of a loaded Kuaishou full-screen ad onto the manager's logs, its rewarded
 * and exposed flags, and the caller's VideoAdCallback, keyed to the entry at the manager's current
 * index. Reaching the end sets rewarded, a skip clears it, and onPageDismiss hands the flag to
 * onAdClose. Playback errors do nothing here, so they neither log nor advance the waterfall.
 */
package video.ad.reward;

import android.util.Log;

import com.kwad.sdk.api.KsFullScreenVideoAd;

/** 快手全屏视频交互监听 */
public class KsFullScreenInteractionListener
        implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private final KsFullScreenLoadListener loadListener;

    public KsFullScreenInteractionListener(KsFullScreenLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        // The Kuaishou listeners use the KUAISHOU_SOURCE constant, which holds the same text the
        // load listeners write out literally.
        loadListener.manager.reportClickAd(loadListener.manager.getAdList().get(
                loadListener.manager.getCurrentIndex()), VideoAdManager.KUAISHOU_SOURCE);
        if (loadListener.callback != null) {
            loadListener.callback.onAdClick(VideoAdManager.KUAISHOU_SOURCE, loadListener.manager.getCurrentIndex());
        }
    }

    @Override
    public void onPageDismiss() {
        // Passes the manager's rewarded flag, which only the video's end sets.
        loadListener.manager.reportFinishAd(loadListener.manager.getAdList().get(
                loadListener.manager.getCurrentIndex()), VideoAdManager.KUAISHOU_SOURCE);
        if (loadListener.callback != null) {
            loadListener.callback.onAdClose(VideoAdManager.KUAISHOU_SOURCE, loadListener.manager.getCurrentIndex(),
                    loadListener.manager.isRewarded());
        }
    }

    @Override
    public void onSkippedVideo() {
        // The flag is cleared before onAdSkipped, so the close callback that follows reports
        // rewarded as false.
        loadListener.manager.setRewarded(false);
        if (loadListener.callback != null) {
            loadListener.callback.onAdSkipped(loadListener.manager.getCurrentIndex());
        }
    }

    @Override
    public void onVideoPlayEnd() {
        // For full-screen ads, playing to the end is what counts as rewarded.
        loadListener.manager.setRewarded(true);
        if (loadListener.callback != null) {
            loadListener.callback.onComplete();
        }
    }

    /**
     * The error code and extra are dropped; the index and flags stay as they are.
     */
    @Override
    public void onVideoPlayError(int code, int extra) {

    }

    @Override
    public void onVideoPlayStart() {
        // The tip popup is scheduled before the show event is logged. exposed records that this
        // batch reached the screen.
        loadListener.manager.triggerTipPopup();
        Log.e("SDK", "onAdShow");
        loadListener.manager.reportShowAd(loadListener.manager.getAdList().get(
                loadListener.manager.getCurrentIndex()), VideoAdManager.KUAISHOU_SOURCE);
        loadListener.manager.setExposed(true);
        if (loadListener.callback != null) {
            loadListener.callback.onAdShow(VideoAdManager.KUAISHOU_SOURCE, loadListener.manager.getCurrentIndex());
        }
    }
}
