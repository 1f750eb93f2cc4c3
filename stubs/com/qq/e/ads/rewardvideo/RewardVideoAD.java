// Stand-in for the GDT (Tencent) ad SDK: a reward video, loaded per stubs.ads.fill and shown over the activity it was made with.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adstub.StubAd;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAd.post(() -> {
            if (StubAd.fills(posId)) {
                // Load and cache are reported back to back in this stub, while the GDT SDK calls
                // onVideoCached only once the video has been downloaded.
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(new AdError(StubAd.NO_FILL_CODE, StubAd.NO_FILL_MSG));
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** The ad's extra data (no click URL in the stand-in). */
    public Map<String, Object> getExts() {
        return new HashMap<>();
    }

    public void showAD() {
        shown = true;
        Activity activity = (Activity) context;
        new StubAd(activity, null).video(activity, new StubAd.Video() {
            @Override
            public void shown() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void clicked() {
                listener.onADClick();
            }

            @Override
            public void completed() {
                listener.onVideoComplete();
                listener.onReward();
            }

            @Override
            public void closed() {
                listener.onADClose();
            }
        });
    }
}
