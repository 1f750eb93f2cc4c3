// Stand-in for the Pangle (bytedance) ad SDK: what every ad has: it is an app-download ad whose click starts a download reported to its listener.
package com.bytedance.sdk.openadsdk;

import adstub.StubAd;

public class TTDownloadAd {
    final String codeId;
    TTAppDownloadListener downloadListener;

    TTDownloadAd(String codeId) {
        this.codeId = codeId;
    }

    /**
     * Always the download type in this stub, while the Pangle SDK returns the type of the served
     * ad, which can also be a browser, landing-page or dial ad.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    void download() {
        // Only onDownloadActive (once, with zero bytes done), onDownloadFinished and onInstalled
        // reach the listener here, while the Pangle SDK also reports progress, pauses, failures
        // and idle.
        StubAd.download(codeId, new StubAd.Download() {
            @Override
            public void started(long totalBytes, String fileName, String appName) {
                if (downloadListener != null) {
                    downloadListener.onDownloadActive(totalBytes, 0, fileName, appName);
                }
            }

            @Override
            public void finished(long totalBytes, String fileName, String appName) {
                if (downloadListener != null) {
                    downloadListener.onDownloadFinished(totalBytes, fileName, appName);
                }
            }

            @Override
            public void installed(String fileName, String appName) {
                if (downloadListener != null) {
                    downloadListener.onInstalled(fileName, appName);
                }
            }
        });
    }
}
