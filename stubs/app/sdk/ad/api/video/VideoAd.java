// Stand-in for the tongwan ad SDK's API: a loaded video ad and its callbacks.
package app.sdk.ad.api.video;

import android.app.Activity;

public interface VideoAd {

    interface InteractionListener {
        void onAdClose(VideoAd ad);
        void onRewardVerify(VideoAd ad);
        void onAdClicked(VideoAd ad);
        void onAppOpened(VideoAd ad);
        void onAdShow(VideoAd ad);
        void onAppInstalled(VideoAd ad);
        void onVideoComplete(VideoAd ad);
        void onDownloadStart(VideoAd ad, long fileSize);
        void onDownloadFinished(VideoAd ad, String fileName, long fileType);
    }

    void show(Activity activity, InteractionListener listener);
}
