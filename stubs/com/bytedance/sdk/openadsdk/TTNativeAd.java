// Stand-in for the Pangle (bytedance) ad SDK: a native ad: a title, a description and one image; registered views take its clicks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import adstub.StubAd;

public class TTNativeAd extends TTDownloadAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    /** The ad's image: a small solid orange PNG, as a data: URL that loads without a network. */
    static final String IMAGE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4ViGHFTEMLQkAUPNfAX3/LIwAAAAASUVORK5CYII=";

    TTNativeAd(String codeId) {
        super(codeId);
    }

    public String getTitle() {
        return "App " + codeId;
    }

    public String getDescription() {
        return "Download App " + codeId;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(IMAGE));
    }

    /** A click on a click view or a creative view is the ad's click; the container on screen is its show. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View v : creativeViews) {
            v.setOnClickListener(view -> {
                listener.onAdCreativeClick(view, this);
                download();
            });
        }
        for (View v : clickViews) {
            v.setOnClickListener(view -> {
                listener.onAdClicked(view, this);
                download();
            });
        }
        StubAd.whenShown(container, () -> listener.onAdShow(this));
    }
}
