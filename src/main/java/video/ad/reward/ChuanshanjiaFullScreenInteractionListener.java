/*
 * Turns playback events of a loaded Chuanshanjia full-screen ad into the manager's logs, its
 * rewarded and exposed flags, and calls on the caller's VideoAdCallback, each keyed to the entry
 * at the manager's current index. Playing to the end sets rewarded, skipping clears it, and
 * onAdClose hands on whatever the flag holds when the ad closes. Each callback call is guarded by
 * a null check, while the logging runs either way.
 */
package video.ad.reward;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import app.base.common.util.DebugToast;
import app.stats.CashStatisticsLogger;

/** 穿山甲全屏视频交互监听 */
public class ChuanshanjiaFullScreenInteractionListener
        implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Supplies the manager and callback; the download listener built for the same ad shares this
     * same load listener.
     */
    private final ChuanshanjiaFullScreenLoadListener loadListener;

    public ChuanshanjiaFullScreenInteractionListener(ChuanshanjiaFullScreenLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {
        // The tip popup is scheduled before the show event is logged, and exposed is set before
        // onAdShow.
        loadListener.manager.triggerTipPopup();

        // Reads the entry at currentIndex; the list's get throws IndexOutOfBoundsException if the
        // index is past the end.
        loadListener.manager.reportShowAd(loadListener.manager.getAdList().get(
                loadListener.manager.getCurrentIndex()), "chuanshanjia");
        loadListener.manager.setExposed(true);
        if (loadListener.callback != null) {
            loadListener.callback.onAdShow("chuanshanjia", loadListener.manager.getCurrentIndex());
        }

        DebugToast.show(loadListener.manager.getActivity(), "FullVideoAd show");

    }

    @Override
    public void onAdVideoBarClick() {
        loadListener.manager.reportClickAd(loadListener.manager.getAdList().get(
                loadListener.manager.getCurrentIndex()), "chuanshanjia");
        if (loadListener.callback != null) {
            loadListener.callback.onAdClick("chuanshanjia", loadListener.manager.getCurrentIndex());
        }
        DebugToast.show(loadListener.manager.getActivity(), "FullVideoAd bar click");

    }

    @Override
    public void onAdClose() {
        loadListener.manager.reportFinishAd(loadListener.manager.getAdList().get(loadListener.manager.getCurrentIndex()), "chuanshanjia");
        if (loadListener.callback != null) {
            // Passes the manager's rewarded flag, which onVideoComplete below sets.
            loadListener.callback.onAdClose("chuanshanjia", loadListener.manager.getCurrentIndex(),
                    loadListener.manager.isRewarded());
        }
    }

    @Override
    public void onVideoComplete() {
        // For full-screen ads a view counts as rewarded by playing to the end; the reward
        // listeners take the flag from reward verification instead.
        loadListener.manager.setRewarded(true);
        if (loadListener.callback != null) {
            loadListener.callback.onComplete();
        }
        DebugToast.show(loadListener.manager.getActivity(), "FullVideoAd complete");

    }

    @Override
    public void onSkippedVideo() {
        // The flag is cleared before onAdSkipped, so the close callback that follows reports
        // rewarded as false.
        loadListener.manager.setRewarded(false);
        if (loadListener.callback != null) {
            loadListener.callback.onAdSkipped(loadListener.manager.getCurrentIndex());
        }
        // Unlike the other handlers, this one checks the index against the list before reading it.
        // The to_quit event goes straight to CashStatisticsLogger, so it is sent even when the
        // manager's reporting is switched off, with the entry's latest request time and the
        // manager's start time.
        if (loadListener.manager.getAdList() != null && loadListener.manager.getAdList().size() - 1 >= loadListener.manager.getCurrentIndex()) {
            AdInfoBean adInfoBean = loadListener.manager.getAdList().get(loadListener.manager.getCurrentIndex());
            CashStatisticsLogger.getInstance().logAdEvent(
                    "click",
                    "outside_ad",
                    "to_quit",
                    "chuanshanjia",
                    adInfoBean.getTaskCode(),
                    adInfoBean.getUuId(),
                    adInfoBean.getSpaceId() + "",
                    adInfoBean.getAdId() + "",
                    adInfoBean.getShowType(),
                    null,
                    null,
                    loadListener.manager.getRequestTime() + "",
                    loadListener.manager.getStartTime()+"",
                    null,
                    null,
                    adInfoBean.getOwnId(),
                    adInfoBean.getAdName(),
                    adInfoBean.getAdSpacename());
        }

        // The debug toast is shown whether or not the quit event was logged.
        DebugToast.show(loadListener.manager.getActivity(), "FullVideoAd skipped");
    }
}
