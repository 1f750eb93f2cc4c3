/*
 * Maps playback events of a loaded Chuanshanjia reward ad onto the manager's logs and flags and
 * the caller's VideoAdCallback, keyed to the entry at the manager's current index. In this
 * listener only onRewardVerify changes the rewarded flag, and playing to the end just calls
 * onComplete. A playback error is treated like a failed request and moves the waterfall on to the
 * next entry.
 */
package video.ad.reward;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/** 穿山甲激励视频交互监听 */
public class ChuanshanjiaRewardInteractionListener
        implements TTRewardVideoAd.RewardAdInteractionListener {

    private final ChuanshanjiaRewardLoadListener loadListener;

    public ChuanshanjiaRewardInteractionListener(ChuanshanjiaRewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {
        // The tip popup is scheduled before the show event is logged, and exposed is set before
        // onAdShow.
        loadListener.manager.triggerTipPopup();

        Log.e("SDK", "onAdShow");
        loadListener.manager.reportShowAd(loadListener.manager.getAdList().get(
                loadListener.manager.getCurrentIndex()), "chuanshanjia");
        loadListener.manager.setExposed(true);
        if (loadListener.callback != null) {
            loadListener.callback.onAdShow("chuanshanjia", loadListener.manager.getCurrentIndex());
        }
    }

    @Override
    public void onAdVideoBarClick() {
        loadListener.manager.reportClickAd(loadListener.manager.getAdList().get(
                loadListener.manager.getCurrentIndex()), "chuanshanjia");
        if (loadListener.callback != null) {
            loadListener.callback.onAdClick("chuanshanjia", loadListener.manager.getCurrentIndex());
        }
    }

    @Override
    public void onAdClose() {
        Log.e("SDK", "onAdClose");
        // Passes the manager's rewarded flag, which onRewardVerify sets.
        loadListener.manager.reportFinishAd(loadListener.manager.getAdList().get(loadListener.manager.getCurrentIndex()), "chuanshanjia");
        if (loadListener.callback != null) {
            loadListener.callback.onAdClose("chuanshanjia", loadListener.manager.getCurrentIndex(),
                    loadListener.manager.isRewarded());
        }
    }

    @Override
    public void onVideoComplete() {
        Log.e("SDK", "onVideoComplete");
        if (loadListener.callback != null) {
            loadListener.callback.onComplete();
        }
    }

    @Override
    public void onVideoError() {
        loadListener.manager.reportRequestFailed(loadListener.manager.getAdList().get(
                loadListener.manager.getCurrentIndex()), "chuanshanjia", "", null);

        // The index moves and the next entry is requested before onAdError runs, so the callback
        // receives the new index: a failure at index 1 of three valid entries reports 2, and a
        // failure at index 2 reports 0 because loadNextAd has wrapped around.
        loadListener.manager.incrementCurrentIndex();
        loadListener.manager.loadNextAd();
        if (loadListener.callback != null) {
            loadListener.callback.onAdError("chuanshanjia", loadListener.manager.getCurrentIndex(), "");
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // rewardAmount and rewardName are ignored; rewardVerify is stored as given, so a false
        // result reaches onAdClose as not rewarded.
        loadListener.manager.setRewarded(rewardVerify);
    }

    @Override
    public void onSkippedVideo() {
        // The flag stays as onRewardVerify left it. Unlike the full-screen listener, no
        // onAdSkipped is sent.
    }
}
