/*
 * Receives the result of one Chuanshanjia reward request for the entry at the manager's current
 * index. A failure is logged, reported to the callback and followed by a request for the next
 * entry. A loaded ad gets new interaction and download listeners, is stored in the manager, wakes
 * a handler waiting in startVideo, and is shown at once or passed to the callback.
 */
package video.ad.reward;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/** 穿山甲激励视频加载监听 */
public class ChuanshanjiaRewardLoadListener implements TTAdNative.RewardVideoAdListener {
final VideoAdManager manager;
final VideoAdManager.VideoAdCallback callback;
final boolean showImmediately;

public ChuanshanjiaRewardLoadListener(VideoAdManager manager, VideoAdManager.VideoAdCallback callback, boolean showImmediately) {
        this.manager = manager;
        this.callback = callback;
        this.showImmediately = showImmediately;
        }

@Override
public void onError(int code, String message) {
        manager.reportRequestFailed(manager.getAdList().get(manager.getCurrentIndex()), "chuanshanjia", code + "",
        message);
        if (callback != null) {
        callback.onAdError("chuanshanjia", manager.getCurrentIndex(), code + "");
        }

        manager.incrementCurrentIndex();
        manager.loadNextAd();
        }

@Override public void onRewardVideoCached() {
        manager.reportCacheFinished(manager.getAdList().get(manager.getCurrentIndex()), "chuanshanjia");
        }

@Override public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        manager.reportToCache(manager.getAdList().get(manager.getCurrentIndex()), "chuanshanjia");
        ad.setRewardAdInteractionListener(new ChuanshanjiaRewardInteractionListener(this));
        // Stamps the load time that later download and install events carry as their request time.
        manager.setDownloadInfo(String.valueOf(System.currentTimeMillis()));
        ad.setDownloadListener(new ChuanshanjiaRewardDownloadListener(this));
        manager.setLoadedAd(ad);
        if (manager.getHandler() != null) {
        manager.getHandler().sendEmptyMessage(VideoAdManager.MSG_AD_LOADED);
        }

        if (showImmediately) {
        // Shown here with the custom-scenes constant and a scene string; showLoadedAd, used when
        // the ad waits for startVideo, calls the overload without them.
        ad.showRewardVideoAd(manager.getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "dd");
        } else {
        if (callback != null) {
        callback.onAdLoaded(ad);
        }
        }
        }

}
