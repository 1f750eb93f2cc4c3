/*
 * Maps events of a shown Tongwan reward ad onto the manager's logs and flags and the caller's
 * VideoAdCallback, keyed to the entry at the manager's current index. Reward verification sets the
 * rewarded flag that onAdClose passes on, while reaching the end only calls onComplete. Download
 * and install events go to the same manager methods the Chuanshanjia download listeners use.
 */
package video.ad.reward;

import app.sdk.ad.api.video.VideoAd;

/** 同玩激励交互监听 */
public class TongwanInteractionListener implements VideoAd.InteractionListener {

    private final TongwanLoadListener loadListener;

    public TongwanInteractionListener(TongwanLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClose(VideoAd ad) {
        loadListener.manager.reportFinishAd(loadListener.manager.getAdList().get(loadListener.manager.getCurrentIndex()), "tongwan");
        if (loadListener.callback != null) {
            // Passes the manager's rewarded flag, which onRewardVerify sets.
            loadListener.callback.onAdClose("tongwan", loadListener.manager.getCurrentIndex(),
                    loadListener.manager.isRewarded());
        }
    }

    @Override
    public void onRewardVerify(VideoAd ad) {
        loadListener.manager.setRewarded(true);
    }

    @Override
    public void onAdClicked(VideoAd ad) {
        loadListener.manager.reportClickAd(loadListener.manager.getAdList().get(
                loadListener.manager.getCurrentIndex()), "tongwan");
        if (loadListener.callback != null) {
            loadListener.callback.onAdClick("tongwan", loadListener.manager.getCurrentIndex());
        }
    }

    @Override
    public void onAppOpened(VideoAd ad) {

    }

    @Override
    public void onAdShow(VideoAd ad) {
        // The tip popup is scheduled before the show event is logged, and exposed is set before
        // onAdShow.
        loadListener.manager.triggerTipPopup();

        loadListener.manager.reportShowAd(loadListener.manager.getAdList().get(
                loadListener.manager.getCurrentIndex()), "tongwan");
        loadListener.manager.setExposed(true);
        if (loadListener.callback != null) {
            loadListener.callback.onAdShow("tongwan", loadListener.manager.getCurrentIndex());
        }
    }

    @Override
    public void onAppInstalled(VideoAd ad) {
        // reportFinishInstall logs under the Chuanshanjia source, so Tongwan installs appear with
        // that source too.
        loadListener.manager.reportFinishInstall();
    }

    @Override
    public void onVideoComplete(VideoAd ad) {

        if (loadListener.callback != null) {
            loadListener.callback.onComplete();
        }
    }

    @Override
    public void onDownloadStart(VideoAd ad, long fileSize) {
        // Empty names go to the floating window, and fileSize is not used.
        loadListener.manager.onDownloadStart("", "");
    }

    @Override
    public void onDownloadFinished(VideoAd ad, String fileName, long fileType) {
        // Always reports success; the install prompt gets an empty app name alongside the file
        // name, and fileType is ignored.
        loadListener.manager.onDownloadFinished("", fileName, true);
    }
}
