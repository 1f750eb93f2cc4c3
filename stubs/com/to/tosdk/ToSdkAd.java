// Stand-in for the tongwan ad SDK: c() is the SDK instance, e(listener) requests a video ad. It fills when
// stubs.ads.fill holds tongwan (or all); the video shows over the activity and is an app-download ad.
package com.to.tosdk;

import android.app.Activity;

import app.sdk.ad.api.AdLoadListener;
import app.sdk.ad.api.video.VideoAd;

import adstub.StubAd;

/**
 * Hands out one shared instance. e checks the fill through a posted StubAd task and answers with a
 * Video or with the no-fill message. Showing a Video passes StubAd's video events to the listener,
 * where a click also runs a download and completion also reports the reward as verified.
 */
public class ToSdkAd {
    private static final ToSdkAd instance = new ToSdkAd();

    public static ToSdkAd c() {
        return instance;
    }

    public void e(final AdLoadListener<VideoAd> listener) {
        StubAd.post(() -> {
            if (StubAd.fills("tongwan")) {
                listener.onAdLoaded(new Video());
            } else {
                listener.onError(StubAd.NO_FILL_MSG);
            }
        });
    }

    static class Video implements VideoAd {
        @Override
        public void show(Activity activity, final InteractionListener listener) {
            new StubAd(activity, null).video(activity, new StubAd.Video() {
                @Override
                public void shown() {
                    listener.onAdShow(Video.this);
                }

                @Override
                public void clicked() {
                    listener.onAdClicked(Video.this);
                    StubAd.download("tongwan", new StubAd.Download() {
                        @Override
                        public void started(long totalBytes, String fileName, String appName) {
                            listener.onDownloadStart(Video.this, totalBytes);
                        }

                        @Override
                        public void finished(long totalBytes, String fileName, String appName) {
                            listener.onDownloadFinished(Video.this, fileName, 0);
                        }

                        @Override
                        public void installed(String fileName, String appName) {
                            listener.onAppInstalled(Video.this);
                        }
                    });
                }

                @Override
                public void completed() {
                    listener.onVideoComplete(Video.this);
                    listener.onRewardVerify(Video.this);
                }

                @Override
                public void closed() {
                    listener.onAdClose(Video.this);
                }
            });
        }
    }
}
