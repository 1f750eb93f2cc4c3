/*
 * Passes download events for an app promoted by a loaded full-screen ad to the shared
 * VideoAdManager, which logs them against the current ad entry and drives the floating window and
 * the install prompt.
 */
package video.ad.reward;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/** 穿山甲全屏视频下载监听 */
public class ChuanshanjiaFullScreenDownloadListener implements TTAppDownloadListener {

    private final ChuanshanjiaFullScreenLoadListener loadListener;
    /**
     * A new listener is built for each loaded ad, so this flag starts false for each ad.
     */
    private boolean downloadStarted;

    public ChuanshanjiaFullScreenDownloadListener(ChuanshanjiaFullScreenLoadListener loadListener) {
        this.loadListener = loadListener;
        downloadStarted = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // A start is reported only for an update at zero bytes, and once per listener; a download
        // whose first update already has bytes reports no start.
        if (currBytes == 0 && !downloadStarted) {
            loadListener.manager.onDownloadStart(appName, fileName);
            downloadStarted = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        loadListener.manager.onDownloadFinished(appName, fileName, false);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        loadListener.manager.onDownloadFinished(appName, fileName, true);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        loadListener.manager.reportFinishInstall();
    }

    @Override
    public void onIdle() {

    }
}
