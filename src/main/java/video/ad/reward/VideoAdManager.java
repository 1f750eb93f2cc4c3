/*
 * Runs a waterfall of video ad requests across several ad networks over one list of entries,
 * logging each step to CashStatisticsLogger. loadAds resets per-batch state and loadNextAd
 * requests the entry at currentIndex, choosing network and ad type from its fields. Each network's
 * load listener calls back into the manager; on failure it advances currentIndex and calls
 * loadNextAd until an ad loads or the list runs out. A loaded ad sits in loadedAd until startVideo
 * shows it, or until the handler startVideo registered receives MSG_AD_LOADED. The listeners share
 * the manager's fields and read adList at currentIndex for their events.
 */
package video.ad.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.gardetor.bearbill.QuavafenApplication;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.ad.chuanshanjia.floatingwindow.WindowShowService;
import com.to.tosdk.ToSdkAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.TtAdManagerHolder;
import app.base.common.util.DebugToast;
import app.base.common.util.SwitchConfig;
import app.core.data.user.UserInfoManager;
import app.main.ad.reward.floating.FloatingWindowController;
import app.main.ad.reward.floating.FloatingWindowHelper;
import app.main.ad.reward.task.DownloadTask;
import app.main.ad.reward.task.PopupTask;
import app.main.ad.reward.task.TaskExecutor;
import app.stats.CashStatisticsLogger;

/** 视频广告管理类 */
public class VideoAdManager {

    /**
     * Used to build requests, show ads, start the floating window service and as the fallback
     * activity for the install prompt.
     */
    public Activity activity;
    // 奖励验证通过或视频播完时置为 true，关闭回调时传出
    public boolean rewarded = false;
    /**
     * Text for the delayed popup after an ad shows; when empty, no popup is scheduled.
     */
    public String tipText;
    /**
     * Stays null until startVideo runs with no ad loaded; the load listeners send MSG_AD_LOADED
     * only when it is set.
     */
    public Handler handler;
    /**
     * Created once and refilled by loadAds; a null list passed to loadAds keeps the previous
     * entries.
     */
    public List<AdInfoBean> adList;
    /**
     * Index of the entry being requested or shown; the listeners read adList at this index for
     * their logs and callbacks.
     */
    public int currentIndex;
    public VideoAdCallback callback;
    /**
     * Set by reportRequestAd even when reporting is off, and carried as the request time in later
     * events.
     */
    public long requestTime;
    public static final int FIRST_INDEX = 1;
    public static final String LOG_TAG = "VideoCallBack";
    public static final String TOPONE_SOURCE = "TOPONE";
    public static final String MANIS_SOURCE = "MANIS";
    public static final String CHUANSHANJIA_SOURCE = "chuanshanjia";
    public static final String TONGWAN_SOURCE = "tongwan";
    public static final String GUANGDIANTONG_SOURCE = "guangdiantong";
    public static final String KUAISHOU_SOURCE = "kuaishou";
    public static final String TOPONE_REWARD_VIDEO = "TOPONE_REWARD_VIDEO";
    public static final String FULL_SCREEN_VIDEO_TYPE = "FULL_SCREEN_VIDEO";
    public static final String REWARD_VIDEO_TYPE = "REWARD_VIDEO";
    /** Sent by the load listeners to the handler once an ad has loaded. */
    public static final int MSG_AD_LOADED = 101;

    /**
     * App names whose install prompt has been scheduled in this batch; each name is prompted at
     * most once until loadAds clears the list.
     */
    public List<String> installTriggered = new ArrayList<>();
    public TTAdNative adNative;
    /**
     * Kept so the anonymous GDT listener can reach the ad it belongs to.
     */
    public RewardVideoAD gdtRewardVideoAd;
    /**
     * The last ad a load listener stored; startVideo shows it directly when it is set, and loadAds
     * clears it.
     */
    public Object loadedAd;
    /**
     * Whether load listeners show their ad as soon as it loads instead of handing it to
     * onAdLoaded.
     */
    public boolean autoShow;
    public boolean reportEnabled;
    /**
     * Millisecond timestamp taken when a Chuanshanjia or Tongwan ad loads, sent with download and
     * install events.
     */
    public String downloadInfo;
    /**
     * Set once an ad reaches the screen; loadAds resets it.
     */
    public boolean exposed;
    /**
     * Creation time of the manager, sent with most events.
     */
    public long startTime;

    /**
     * Holds the last manager made by createInstance; the annotation silences the lint warning
     * about a static field holding an object with an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static VideoAdManager instance;

    public VideoAdManager(Activity activity) {
        this.activity = activity;

        // The Chuanshanjia loader is bound to this activity and reused for every Chuanshanjia
        // request this manager makes.
        adNative = TtAdManagerHolder.getAdManager().createAdNative(activity);
        adList = new ArrayList<>();

        startTime = System.currentTimeMillis();
    }

    /** 加载广告 */
    public void loadAds(
            List<AdInfoBean> ads, boolean autoShow, VideoAdCallback videoAdCallback) {
        // Resets per-batch state so flags, the stored ad and install prompts from an earlier batch
        // don't carry into this one.
        this.autoShow = autoShow;
        this.callback = videoAdCallback;
        this.currentIndex = 0;
        exposed = false;
        rewarded = false;
        loadedAd = null;
        installTriggered.clear();
        // A null list keeps the previous entries and restarts them from index 0.
        if (ads != null) {
            adList.clear();
            adList.addAll(ads);
        }
        // Requests the first entry; later entries are requested only when an entry fails or is
        // skipped.
        loadNextAd();
    }

    /** 播放广告 */
    public void startVideo() {
        Log.d("Video", "startVideo");
        // With no ad yet, a handler is registered so the ad is shown when a load listener sends
        // MSG_AD_LOADED. The no-argument Handler binds to the calling thread's Looper, and it
        // stays registered, so later loads by this manager also show their ad on arrival.
        if (loadedAd == null) {
            handler =
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case MSG_AD_LOADED:
                                    showLoadedAd();
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
        } else {
            showLoadedAd();
        }
    }

    /** 加载下一个广告 */
    void loadNextAd() {
        // Past the end, the index goes back to 0 and onNoMoreAds ends the batch; for example, with
        // three entries a failure at index 2 moves the index to 3 and lands here.
        if (currentIndex >= adList.size()) {
            currentIndex = 0;
            callback.onNoMoreAds();
            return;
        }

        // Entries lacking a code id, show type or source id are skipped by calling this method
        // again, one call per skipped entry.
        AdInfoBean ad = adList.get(currentIndex);
        if (ad == null || TextUtils.isEmpty(ad.getCodeId()) || TextUtils.isEmpty(ad.getShowType())
                || ad.getComeId() == null) {
            // An entry that can't be requested is passed over, so the batch still ends.
            currentIndex++;
            loadNextAd();
            return;
        }

        String source = null;
        // getComeId() is not null here (a switch on a null String throws NullPointerException).
        // An unknown id leaves source null, which is still reported and passed to onAdRequest.
        // The second switch then sends no request.
        switch (ad.getComeId()) {
            case TOPONE_SOURCE:
                source = TONGWAN_SOURCE;
                break;
            case MANIS_SOURCE:
                source = CHUANSHANJIA_SOURCE;
                break;
            case "GDT":
                source = GUANGDIANTONG_SOURCE;
                break;
            case "KS":
                source = KUAISHOU_SOURCE;
                break;
        }
        // The request is logged and announced before any network is asked, so requestTime is set
        // before the load listener reports.
        reportRequestAd(ad, source);
        if (callback != null) {
            callback.onAdRequest(source, currentIndex);
        }

        // The network comes from getComeId and the ad type from getShowType; a MANIS or KS entry
        // whose show type is neither full-screen nor reward, or an unknown id, sends no request,
        // so no listener calls back for it.
        switch (ad.getComeId()) {
            case TOPONE_SOURCE:
                loadTongwanAd(callback);
                break;
            case MANIS_SOURCE:
                if (FULL_SCREEN_VIDEO_TYPE.equals(ad.getShowType())) {
                    loadTtFullScreenAd(ad.getCodeId(), autoShow, callback);
                } else if (REWARD_VIDEO_TYPE.equals(ad.getShowType())) {
                    loadChuanshanjiaRewardAd(ad.getCodeId(), autoShow, callback);
                }
                break;
            case "GDT":
                loadGdtRewardAd(ad.getCodeId(), autoShow, callback);
                break;
            case "KS":
                if (FULL_SCREEN_VIDEO_TYPE.equals(ad.getShowType())) {
                    loadKsFullScreenAd(ad.getCodeId(), autoShow, callback);
                } else if (REWARD_VIDEO_TYPE.equals(ad.getShowType())) {
                    loadKsRewardAd(ad.getCodeId(), autoShow, callback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows loadedAd through its own SDK's call, chosen by its runtime type; a GDT ad that has
     * already shown is not shown again, and any other type, including null, does nothing.
     */
    private void showLoadedAd() {
        if (loadedAd instanceof TTFullScreenVideoAd) {
            ((TTFullScreenVideoAd) loadedAd).showFullScreenVideoAd(activity);
        } else if (loadedAd instanceof TTRewardVideoAd) {
            ((TTRewardVideoAd) loadedAd).showRewardVideoAd(activity);
        } else if (loadedAd instanceof RewardVideoAD) {
            RewardVideoAD rewardVideoAD = (RewardVideoAD) loadedAd;
            if (!rewardVideoAD.hasShown()) {
                rewardVideoAD.showAD();
            }
        } else if (loadedAd instanceof KsRewardVideoAd) {
            ((KsRewardVideoAd) loadedAd).showRewardVideoAd(activity, null);
        } else if (loadedAd instanceof KsFullScreenVideoAd) {
            ((KsFullScreenVideoAd) loadedAd).showFullScreenVideoAd(activity, null);
        }
    }

    /**
     * Replaces the static instance with a new manager on each call; earlier managers keep their
     * own state but are no longer reachable through instance.
     */
    public static VideoAdManager createInstance(Activity activity) {
        instance = new VideoAdManager(activity);
        return instance;
    }

    private void loadKsFullScreenAd(
            String codeId, boolean autoShow, VideoAdCallback callback) {
        // Kuaishou code ids must parse as decimal longs; Long.parseLong throws
        // NumberFormatException otherwise.
        KsScene scene =
                new KsScene.Builder(Long.parseLong(codeId)).build();
        KsAdSDK.getLoadManager()
                .loadFullScreenVideoAd(scene, new KsFullScreenLoadListener(this, callback, autoShow));
    }

    private void loadChuanshanjiaRewardAd(
            String codeId, boolean autoShow, VideoAdCallback callback) {
        Log.e("SDK", "load");
        // The user id from UserInfoManager goes with the request, and the reward name, amount and
        // media extra are fixed values.
        AdSlot adSlot =
                new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3) //奖励的数量
                        .setUserID(UserInfoManager.getInstance().getUserId()) //用户id
                        .setMediaExtra("media_extra") //附加参数
                        .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                        .build();

        adNative.loadRewardVideoAd(adSlot, new ChuanshanjiaRewardLoadListener(this, callback, autoShow));
    }

    private void loadKsRewardAd(String codeId, boolean autoShow, VideoAdCallback callback) {
        KsScene scene =
                new KsScene.Builder(Long.parseLong(codeId)).build();
        KsAdSDK.getLoadManager()
                .loadRewardVideoAd(scene, new KsRewardLoadListener(this, callback, autoShow));
    }

    private void loadTtFullScreenAd(String codeId, final boolean autoShow, VideoAdCallback callback) {
        // Full-screen requests carry no reward or user fields, only the code id, deep link
        // support, accepted size and orientation.
        AdSlot adSlot =
                new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(TTAdConstant.VERTICAL)
                        .build();

        //请求广告
        adNative.loadFullScreenVideoAd(adSlot, new ChuanshanjiaFullScreenLoadListener(this, callback, autoShow));
    }

    /**
     * Stores and returns the value; the load listeners pass the current milliseconds as a string.
     */
    String setDownloadInfo(String downloadInfo) {
        return this.downloadInfo = downloadInfo;
    }

    private void loadGdtRewardAd(
            String codeId, boolean autoShow, VideoAdCallback callback) {
        // The anonymous listener reads the manager's fields directly rather than through a
        // separate listener class, and the ad is kept in gdtRewardVideoAd so its callbacks can
        // reach it.
        gdtRewardVideoAd =
                new RewardVideoAD(
                        activity,
                        "YOUR_GDT_APP_ID",
                        codeId,
                        new RewardVideoADListener() {
                            // No downloadInfo stamp or download listener is set for GDT ads.
                            @Override
                            public void onADLoad() {
                                reportToCache(adList.get(currentIndex), GUANGDIANTONG_SOURCE);
                                loadedAd = gdtRewardVideoAd;

                                if (handler != null) {
                                    handler.sendEmptyMessage(MSG_AD_LOADED);
                                }

                                // hasShown keeps the same GDT ad from being shown twice.
                                if (autoShow) {
                                    if (gdtRewardVideoAd != null && !gdtRewardVideoAd.hasShown()) {
                                        gdtRewardVideoAd.showAD();
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onAdLoaded(gdtRewardVideoAd);
                                    }
                                }
                            }

                            @Override
                            public void onVideoCached() {
                                reportCacheFinished(adList.get(currentIndex), GUANGDIANTONG_SOURCE);
                            }

                            @Override
                            public void onADShow() {
                                // Only the popup is triggered here; the show log and the exposed
                                // flag wait for onADExpose.
                                triggerTipPopup();
                            }

                            @Override
                            public void onADExpose() {
                                reportShowAd(adList.get(currentIndex), GUANGDIANTONG_SOURCE);
                                exposed = true;
                                if (callback != null) {
                                    callback.onAdShow(GUANGDIANTONG_SOURCE, currentIndex);
                                }
                            }

                            @Override
                            public void onReward() {
                                // GDT sets rewarded only from onReward; onVideoComplete below only
                                // calls onComplete.
                                rewarded = true;
                                Log.i(LOG_TAG, "onReward");
                            }

                            @Override
                            public void onADClick() {
                                reportClickAd(adList.get(currentIndex), GUANGDIANTONG_SOURCE);
                                if (callback != null) {
                                    callback.onAdClick(GUANGDIANTONG_SOURCE, currentIndex);
                                }
                                // The click URL is read from the ad's extras only to log it.
                                Map exts = gdtRewardVideoAd.getExts();
                                String clickUrl = (String) exts.get("clickUrl");
                                Log.i(LOG_TAG, "onADClick clickUrl: " + clickUrl);
                            }

                            @Override
                            public void onVideoComplete() {
                                if (callback != null) {
                                    callback.onComplete();
                                }
                                Log.i(LOG_TAG, "onVideoComplete");
                            }

                            @Override
                            public void onADClose() {
                                reportFinishAd(adList.get(currentIndex), GUANGDIANTONG_SOURCE);
                                if (callback != null) {
                                    callback.onAdClose(GUANGDIANTONG_SOURCE, currentIndex, rewarded);
                                }
                                Log.i(LOG_TAG, "onADClose");
                            }

                            @Override
                            public void onError(AdError adError) {
                                reportRequestFailed(adList.get(currentIndex), GUANGDIANTONG_SOURCE,
                                        String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                                if (callback != null) {
                                    callback.onAdError(GUANGDIANTONG_SOURCE, currentIndex, String.valueOf(adError.getErrorCode()));
                                }

                                // Same waterfall step as the other networks' onError: advance the
                                // index and request the next entry.
                                currentIndex++;
                                loadNextAd();
                            }
                        });

        // loadAD starts the request, and results come back through the listener above.
        gdtRewardVideoAd.loadAD();
    }

    /**
     * Passes a new TongwanLoadListener to ToSdkAd; the debug toast appears on each Tongwan
     * request.
     */
    private void loadTongwanAd(VideoAdCallback callback) {
        DebugToast.show(activity, "同玩激励视频");
        //请求广告
        ToSdkAd.c().e(new TongwanLoadListener(this, callback));
    }

    /**
     * 广告回调监听
     */
    public interface VideoAdCallback {
        /**
         * Called with the ad only when autoShow is false, and never for Tongwan ads, which show as
         * soon as they load.
         */
        void onAdLoaded(Object ad);
        /**
         * type is the network source name and currentIndex the manager's index when the call is
         * made; errorCode is the network's code as text, 0 for Kuaishou's local failures, empty
         * for a Chuanshanjia reward playback error, and the error message for Tongwan.
         */
        void onAdError(String type, int currentIndex, String errorCode);
        /**
         * rewarded is the manager flag: true once the network verified the reward or the
         * full-screen video played to its end.
         */
        void onAdClose(String type, int currentIndex, boolean rewarded);
        void onAdShow(String type, int currentIndex);
        void onAdClick(String type, int currentIndex);
        /**
         * Sent by the full-screen listeners right after they clear rewarded.
         */
        void onAdSkipped(int currentIndex);
        /**
         * Sent when the index runs past the last entry; by then the index is back at 0.
         */
        void onNoMoreAds();
        void onComplete();
        /**
         * type is null for an entry whose source id matches none of the known ones.
         */
        void onAdRequest(String type, int currentIndex);
    }

    /**
     * Records requestTime before checking reportEnabled, so the timestamp is kept even when
     * reporting is off.
     */
    void reportRequestAd(AdInfoBean adInfoBean, String source) {
        requestTime = System.currentTimeMillis();
        if (reportEnabled) {
            // The report methods share one positional layout: event kind, category, event name,
            // source and the entry's fields, with the 11th argument for an error code or success
            // flag, the 12th for a request time, the 13th usually for startTime and the 14th for
            // an error message.
            CashStatisticsLogger.getInstance().logAdEvent(
                    "view",
                    "outside_ad",
                    "request_ad",
                    source,
                    adInfoBean.getTaskCode(),
                    adInfoBean.getUuId(),
                    adInfoBean.getSpaceId() + "",
                    adInfoBean.getAdId() + "",
                    adInfoBean.getShowType(),
                    null,
                    null,
                    requestTime + "",
                    startTime+"",
                    null,
                    null,
                    adInfoBean.getOwnId(),
                    adInfoBean.getAdName(),
                    adInfoBean.getAdSpacename());
        }
    }

    /**
     * Logged only when reportEnabled is set, with the requestTime of the entry's latest request.
     */
    void reportShowAd(AdInfoBean adInfoBean, String source) {
        if (reportEnabled) {
            CashStatisticsLogger.getInstance().logAdEvent(
                    "view",
                    "outside_ad",
                    "show_ad",
                    source,
                    adInfoBean.getTaskCode(),
                    adInfoBean.getUuId(),
                    adInfoBean.getSpaceId() + "",
                    adInfoBean.getAdId() + "",
                    adInfoBean.getShowType(),
                    null,
                    null,
                    requestTime + "",
                    startTime+"",
                    null,
                    null,
                    adInfoBean.getOwnId(),
                    adInfoBean.getAdName(),
                    adInfoBean.getAdSpacename());
        }
    }

    /**
     * Same layout as the show event, logged as a click kind and gated by reportEnabled.
     */
    void reportClickAd(AdInfoBean adInfoBean, String source) {
        if (reportEnabled) {
            CashStatisticsLogger.getInstance().logAdEvent(
                    "click",
                    "outside_ad",
                    "click_ad",
                    source,
                    adInfoBean.getTaskCode(),
                    adInfoBean.getUuId(),
                    adInfoBean.getSpaceId() + "",
                    adInfoBean.getAdId() + "",
                    adInfoBean.getShowType(),
                    null,
                    null,
                    requestTime + "",
                    startTime+"",
                    null,
                    null,
                    adInfoBean.getOwnId(),
                    adInfoBean.getAdName(),
                    adInfoBean.getAdSpacename());
        }
    }

    /**
     * Logged whether or not reporting is enabled, as is reportToCache.
     */
    void reportCacheFinished(AdInfoBean adInfoBean, String source) {
        CashStatisticsLogger.getInstance().logAdEvent(
                "state",
                "outside_ad",
                "finish_cache",
                source,
                adInfoBean.getTaskCode(),
                adInfoBean.getUuId(),
                adInfoBean.getSpaceId() + "",
                adInfoBean.getAdId() + "",
                adInfoBean.getShowType(),
                null,
                null,
                requestTime + "",
                startTime+"",
                null,
                null,
                adInfoBean.getOwnId(),
                adInfoBean.getAdName(),
                adInfoBean.getAdSpacename());
    }

    /**
     * Sent by the Chuanshanjia and GDT load listeners when the ad object arrives, before caching
     * finishes.
     */
    void reportToCache(AdInfoBean adInfoBean, String source) {
        CashStatisticsLogger.getInstance().logAdEvent(
                "state",
                "outside_ad",
                "to_cache",
                source,
                adInfoBean.getTaskCode(),
                adInfoBean.getUuId(),
                adInfoBean.getSpaceId() + "",
                adInfoBean.getAdId() + "",
                adInfoBean.getShowType(),
                null,
                null,
                requestTime + "",
                startTime+"",
                null,
                null,
                adInfoBean.getOwnId(),
                adInfoBean.getAdName(),
                adInfoBean.getAdSpacename());
    }

    /**
     * Logged as a click-kind event when the ad closes, gated by reportEnabled.
     */
    void reportFinishAd(AdInfoBean adInfoBean, String source) {
        if (reportEnabled) {
            CashStatisticsLogger.getInstance().logAdEvent(
                    "click",
                    "outside_ad",
                    "finish_ad",
                    source,
                    adInfoBean.getTaskCode(),
                    adInfoBean.getUuId(),
                    adInfoBean.getSpaceId() + "",
                    adInfoBean.getAdId() + "",
                    adInfoBean.getShowType(),
                    null,
                    null,
                    requestTime + "",
                    startTime+"",
                    null,
                    null,
                    adInfoBean.getOwnId(),
                    adInfoBean.getAdName(),
                    adInfoBean.getAdSpacename());
        }
    }

    /**
     * Gated by reportEnabled; errorCode fills the slot the other events leave null, and
     * errorMessage the later one.
     */
    void reportRequestFailed(
            AdInfoBean adInfoBean, String source, String errorCode, String errorMessage) {
        if (reportEnabled) {
            CashStatisticsLogger.getInstance().logAdEvent(
                    "state",
                    "outside_ad",
                    "request_ad_failed",
                    source,
                    adInfoBean.getTaskCode(),
                    adInfoBean.getUuId(),
                    adInfoBean.getSpaceId() + "",
                    adInfoBean.getAdId() + "",
                    adInfoBean.getShowType(),
                    null,
                    errorCode + "",
                    requestTime + "",
                    startTime+"",
                    errorMessage,
                    null,
                    adInfoBean.getOwnId(),
                    adInfoBean.getAdName(),
                    adInfoBean.getAdSpacename());
        }
    }

    /**
     * Reporting starts off, since the field defaults to false, and this switch gates only the
     * request, show, click, finish and failure events.
     */
    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    /**
     * Runs only when a tip text is set. The task is built one second after the ad shows, using
     * whichever activity is current then and tipText as it is then. The no-argument Handler
     * needs a Looper on the calling thread.
     */
    void triggerTipPopup() {
        if (!TextUtils.isEmpty(tipText)) {
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    TaskExecutor.execute(
                                            new PopupTask.Builder(QuavafenApplication.getInstance().getCurrentActivity())
                                                    .setTipText(tipText)
                                                    .build());
                                }
                            },
                            1000);
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    List<AdInfoBean> getAdList() {
        return adList;
    }

    int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Post-increment: returns the old index, for example 2, and leaves the field at 3; callers
     * ignore the result and read getCurrentIndex afterwards.
     */
    int incrementCurrentIndex() {
        return currentIndex++;
    }

    Handler getHandler() {
        return handler;
    }

    Activity getActivity() {
        return activity;
    }

    void setLoadedAd(Object loadedAd) {
        this.loadedAd = loadedAd;
    }

    boolean isRewarded() {
        return rewarded;
    }

    void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    long getRequestTime() {
        return requestTime;
    }

    /**
     * Reads the entry at currentIndex when the install event arrives and logs it under the
     * Chuanshanjia source for each caller, with code 1 and downloadInfo as the request time.
     */
    void reportFinishInstall() {
        AdInfoBean adInfoBean = adList.get(currentIndex);

        CashStatisticsLogger.getInstance().logAdEvent(
                "state",
                "outside_ad",
                "finish_install",
                CHUANSHANJIA_SOURCE,
                adInfoBean.getTaskCode(),
                adInfoBean.getUuId(),
                adInfoBean.getSpaceId() + "",
                adInfoBean.getAdId() + "",
                adInfoBean.getShowType(),
                null,
                "1",
                downloadInfo,
                startTime+"",
                null,
                null,
                adInfoBean.getOwnId(),
                adInfoBean.getAdName(),
                adInfoBean.getAdSpacename());
    }

    /**
     * With the floating window switch on, shows the window for this app and starts the service
     * that displays it; the to_download event is logged either way, with downloadInfo as its
     * request time.
     */
    void onDownloadStart(String appName, String fileName) {
        if (SwitchConfig.isFloatWindowEnabled()) {
            FloatingWindowController.getInstance().show(appName, fileName);
            activity.startService(new Intent(activity, WindowShowService.class));
        }

        AdInfoBean adInfoBean = adList.get(currentIndex);

        CashStatisticsLogger.getInstance().logAdEvent(
                "state",
                "outside_ad",
                "to_download",
                CHUANSHANJIA_SOURCE,
                adInfoBean.getTaskCode(),
                adInfoBean.getUuId(),
                adInfoBean.getSpaceId() + "",
                adInfoBean.getAdId() + "",
                adInfoBean.getShowType(),
                null,
                null,
                downloadInfo,
                startTime+"",
                null,
                null,
                adInfoBean.getOwnId(),
                adInfoBean.getAdName(),
                adInfoBean.getAdSpacename());
    }

    /**
     * Logs finish_download with 1 or 0 for success, downloadInfo as the request time, and appName
     * in the slot the other events use for startTime.
     */
    void onDownloadFinished(String appName, String fileName, boolean success) {
        AdInfoBean adInfoBean = adList.get(currentIndex);
        CashStatisticsLogger.getInstance().logAdEvent(
                "state",
                "outside_ad",
                "finish_download",
                CHUANSHANJIA_SOURCE,
                adInfoBean.getTaskCode(),
                adInfoBean.getUuId(),
                adInfoBean.getSpaceId() + "",
                adInfoBean.getAdId() + "",
                adInfoBean.getShowType(),
                null,
                success ? "1" : "0",
                downloadInfo,
                appName,
                null,
                null,
                adInfoBean.getOwnId(),
                adInfoBean.getAdName(),
                adInfoBean.getAdSpacename());

        if (success) {
            FloatingWindowController.getInstance().updateState(FloatingWindowController.STATE_FINISHED, appName);

            // installTriggered is updated as soon as the task is posted, so a second success for
            // the same app inside the 3-second delay schedules nothing.
            if (!installTriggered.contains(appName)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The switch and the overlay permission are read when the delayed task
                        // runs; with the floating window on and overlay permission granted, no
                        // prompt is run.
                        if (SwitchConfig.isFloatWindowEnabled()) {
                            if (!FloatingWindowHelper.isOverlayGranted(activity)) {
                                TaskExecutor.execute(new DownloadTask.Builder(activity)
                                        .setAppName(appName)
                                        .setFileName(fileName)
                                        .build());
                            }
                        } else {
                            // Prefers the activity current at that moment, falling back to the
                            // manager's own activity.
                            TaskExecutor.execute(new DownloadTask.Builder(
                                    QuavafenApplication.getInstance().getCurrentActivity() != null ?
                                            QuavafenApplication.getInstance().getCurrentActivity() : activity)
                                    .setAppName(appName)
                                    .setFileName(fileName)
                                    .build());
                        }
                    }
                }, 3000);
                installTriggered.add(appName);
            }
        } else {
            // Failure either hides the floating window or, with the switch off, shows a long toast
            // naming the app.
            if (SwitchConfig.isFloatWindowEnabled()) {
                FloatingWindowController.getInstance().hide();
            } else {
                Toast.makeText(QuavafenApplication.getContext(), appName + "下载失败 请留意手机权限设置", Toast.LENGTH_LONG).show();
            }
        }
    }
}
