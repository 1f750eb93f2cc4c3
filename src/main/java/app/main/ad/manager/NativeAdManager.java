/*
 * Binds one bytedance ad into a container from a list of entries. loadAds copies the list and
 * starts at the first entry, and loadNext asks the SDK for the current one. A failed or empty
 * answer moves to the next entry through next(). A loaded ad goes to loaded(), which inflates the
 * card, replaces the container's contents, registers the card for clicks and reports it. The
 * index, loading and destroyed fields are the state this chain shares; destroy ends it, and resume
 * restarts it only when nothing was bound.
 */
package app.main.ad.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.gardetor.bearbill.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.TtAdManagerHolder;

/**
 * Shows one feed or native ad (bytedance) from a list of configured ads in a container: the
 * entries are tried in order and an entry that fails hands on to the next. An entry whose
 * showType is NATIVE is asked for as a native banner, any other as a feed ad; renderType VIDEO
 * puts the ad's own view into the card's video frame, any other its first image.
 */
public class NativeAdManager {

    public static final String SHOW_TYPE_NATIVE = "NATIVE";
    public static final int RENDER_TYPE_VIDEO = 2;
    public static final String SOURCE = "chuanshanjia";

    public interface AdListener {
        /** The ad was shown on screen. */
        void onShow();

        /** The ad's card was bound into the container. */
        void onAdRendered(View adView);

        void onAdClicked();
    }

    public Activity activity;
    public TTAdNative adNative;
    public List<AdInfoBean> adInfos = new ArrayList<>();
    public int adType;
    public ViewGroup container;
    public AdListener listener;
    /**
     * Position in adInfos of the entry being asked for; reload resets it to 0.
     */
    public int index;
    /**
     * True while a request is in flight; set to false when an ad is bound or the list runs out.
     */
    public boolean loading;
    public boolean destroyed;
    /**
     * The card currently in the container, or null when none has been bound since creation or
     * destroy.
     */
    public View adView;

    public NativeAdManager(Activity activity) {
        this.activity = activity;
        adNative = TtAdManagerHolder.getAdManager().createAdNative(activity);
    }

    public static NativeAdManager create(Activity activity) {
        return new NativeAdManager(activity);
    }

    /** adType is the page's ad position, reported with each bound ad. */
    public void loadAds(List<AdInfoBean> ads, int adType, ViewGroup container, AdListener listener) {
        // The list is copied, so later changes to the caller's list do not affect a chain already
        // running.
        adInfos.clear();
        adInfos.addAll(ads);
        this.adType = adType;
        this.container = container;
        this.listener = listener;
        reload();
    }

    /** Asks again from the first entry; the card on screen stays until a new one is bound. */
    public void reload() {
        index = 0;
        loadNext();
    }

    /** Back on screen: if no ad could be shown before, the list is tried again. */
    public void resume() {
        // Runs only after the whole list failed and nothing is in flight; after destroy, reload
        // stops at once in loadNext.
        if (adView == null && !loading) {
            reload();
        }
    }

    public void destroy() {
        destroyed = true;
        if (container != null) {
            container.removeAllViews();
        }
        adView = null;
    }

    void loadNext() {
        // When every entry has failed, loading is cleared so that resume can try the list again.
        if (destroyed || index >= adInfos.size()) {
            loading = false;
            return;
        }
        loading = true;
        final AdInfoBean info = adInfos.get(index);
        final long start = System.currentTimeMillis();
        // A configured size of 0 or less falls back per side: imageSizeX 0 and imageSizeY 500 ask
        // for 640 x 500.
        AdSlot.Builder slot = new AdSlot.Builder()
                .setCodeId(info.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(info.getImageSizeX() > 0 ? info.getImageSizeX() : 640,
                        info.getImageSizeY() > 0 ? info.getImageSizeY() : 320)
                .setAdCount(1);
        if (SHOW_TYPE_NATIVE.equals(info.getShowType())) {
            adNative.loadNativeAd(slot.setNativeAdType(AdSlot.TYPE_BANNER).build(), new TTAdNative.NativeAdListener() {
                @Override
                public void onError(int code, String message) {
                    next();
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> ads) {
                    // An empty or null list is passed on as null, which loaded treats as a failure
                    // and moves to the next entry.
                    loaded(ads == null || ads.isEmpty() ? null : ads.get(0), info, start);
                }
            });
        } else {
            adNative.loadFeedAd(slot.build(), new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    next();
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    loaded(ads == null || ads.isEmpty() ? null : ads.get(0), info, start);
                }
            });
        }
    }

    void next() {
        index++;
        loadNext();
    }

    void loaded(TTNativeAd ad, AdInfoBean info, long start) {
        // Drops answers that arrive after destroy.
        if (destroyed) {
            return;
        }
        if (ad == null) {
            next();
            return;
        }
        loading = false;
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_default_infromation_ad_recommend, container, false);
        ((TextView) view.findViewById(R.id.tv_ad_title)).setText(ad.getDescription());
        RoundedImageView imageView = view.findViewById(R.id.riv_ad_img);
        FrameLayout videoContainer = view.findViewById(R.id.fl_video_container);
        // The video frame is used only for renderType 2 with a feed ad that supplies its own view.
        // Otherwise the first image is loaded with Glide if it is valid, and a missing or invalid
        // image leaves the image view as inflated.
        if (info.getRenderType() == RENDER_TYPE_VIDEO && ad instanceof TTFeedAd && ((TTFeedAd) ad).getAdView() != null) {
            imageView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(((TTFeedAd) ad).getAdView());
        } else if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(activity).load(image.getImageUrl()).apply(new RequestOptions().centerCrop()).into(imageView);
            }
        }
        // The new card replaces whatever the container held, including an earlier card.
        container.removeAllViews();
        container.addView(view);
        adView = view;
        // The whole card is both the click view and the creative view, and both kinds of click
        // reach listener.onAdClicked; listener must be non-null here.
        ad.registerViewForInteraction((ViewGroup) view, Collections.singletonList(view), Collections.singletonList(view),
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View v, TTNativeAd ad) {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdCreativeClick(View v, TTNativeAd ad) {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        listener.onShow();
                    }
                });
        listener.onAdRendered(view);
        // Load time is the milliseconds since this entry's request, not since the start of the
        // list; adType 3 is reported as position "3".
        AdReporter.report(new AdReportParams.Builder()
                .setTaskCode(info.getTaskCode())
                .setAdUuId(info.getUuId())
                .setPosition("" + adType)
                .setLoadTime("" + (System.currentTimeMillis() - start))
                .setSource(SOURCE)
                .build(), ad, null);
    }
}
