/*
 * Passes download events for an app promoted by a loaded Chuanshanjia reward ad to the shared
 * VideoAdManager, which logs them against the current entry and shows the floating window or the
 * install prompt.
 */
package video.ad.reward;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Description 穿山甲激励视频下载监听<br>
 */
public class ChuanshanjiaRewardDownloadListener implements TTAppDownloadListener {

    private final ChuanshanjiaRewardLoadListener loadListener;
    private boolean downloadStarted;

    public ChuanshanjiaRewardDownloadListener(ChuanshanjiaRewardLoadListener loadListener) {
        this.loadListener = loadListener;
        downloadStarted = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        Log.e("mo", "onDownloadActive" + currBytes);
        // A start is reported only for an update at zero bytes, and once per listener, since the
        // flag is set before the manager is called; a download whose first update already has
        // bytes reports no start.
        if (currBytes == 0 && !downloadStarted) {
            downloadStarted = true;
            loadListener.manager.onDownloadStart(appName, fileName);
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.e("mo", "onDownloadFailed" + currBytes);
        // Failure goes through the same manager method as success, with false, which hides the
        // floating window or shows a toast.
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
