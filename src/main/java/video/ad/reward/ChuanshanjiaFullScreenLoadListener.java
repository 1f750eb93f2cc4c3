/*
 * Receives the result of one Chuanshanjia full-screen request for the entry at the manager's
 * current index. On failure it logs and reports the error, then advances the index and asks the
 * manager for the next entry. On success it attaches new interaction and download listeners,
 * stores the ad in the manager, wakes a handler waiting in startVideo, and either shows the ad at
 * once or hands it to the callback.
 */
package video.ad.reward;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.base.common.util.DebugToast;

/** 穿山甲全屏视频加载监听 */
public class ChuanshanjiaFullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {

    /**
     * Read directly by the interaction and download listeners this class creates.
     */
    final VideoAdManager manager;
    final boolean showImmediately;
    final VideoAdManager.VideoAdCallback callback;

    public ChuanshanjiaFullScreenLoadListener(VideoAdManager manager, VideoAdManager.VideoAdCallback callback, boolean showImmediately) {
        this.manager = manager;
        this.callback = callback;
        this.showImmediately = showImmediately;
    }

    @Override
    public void onError(int code, String message) {
        DebugToast.show(manager.getActivity(), message);
        manager.reportRequestFailed(manager.getAdList().get(manager.getCurrentIndex()), "chuanshanjia", code + "",
                message);
        if (callback != null) {
            callback.onAdError("chuanshanjia", manager.getCurrentIndex(), code + "");
        }

        // Advancing before loadNextAd is what makes the next entry be requested; past the list's
        // end loadNextAd resets the index to 0 and calls onNoMoreAds.
        manager.incrementCurrentIndex();
        manager.loadNextAd();
    }

    @Override
    public void onFullScreenVideoCached() {
        DebugToast.show(manager.getActivity(), "FullVideoAd video cached");
        manager.reportCacheFinished(manager.getAdList().get(manager.getCurrentIndex()), "chuanshanjia");
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        manager.reportToCache(manager.getAdList().get(manager.getCurrentIndex()), "chuanshanjia");

        DebugToast.show(manager.getActivity(), "FullVideoAd loaded");
        ad.setFullScreenVideoAdInteractionListener(new ChuanshanjiaFullScreenInteractionListener(this));
        // Stamps the load time that later download and install events carry as their request time.
        manager.setDownloadInfo(String.valueOf(System.currentTimeMillis()));
        ad.setDownloadListener(new ChuanshanjiaFullScreenDownloadListener(this));
        manager.setLoadedAd(ad);
        if (manager.getHandler() != null) {
            manager.getHandler().sendEmptyMessage(VideoAdManager.MSG_AD_LOADED);
        }

        if (showImmediately) {
            ad.showFullScreenVideoAd(manager.getActivity());
        } else {
            if (callback != null) {
                callback.onAdLoaded(ad);
            }
        }
    }
}
