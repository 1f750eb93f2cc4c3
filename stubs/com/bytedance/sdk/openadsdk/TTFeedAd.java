// Stand-in for the Pangle (bytedance) ad SDK: a feed ad (a native ad with an image mode and an ad view).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.StubAd;

public class TTFeedAd extends TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);
        void onVideoError(int errorCode, int extraCode);
        void onVideoAdStartPlay(TTFeedAd ad);
        void onVideoAdPaused(TTFeedAd ad);
        void onVideoAdContinuePlay(TTFeedAd ad);
        void onProgressUpdate(long current, long duration);
        void onVideoAdComplete(TTFeedAd ad);
    }

    private final Context context;
    VideoAdListener videoAdListener;

    TTFeedAd(Context context, String codeId) {
        super(codeId);
        this.context = context;
    }

    /** The stand-in's feed ads are single-image ads. */
    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    public View getAdView() {
        return new StubAd(context, null).onClick(this::download).view;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }
}
