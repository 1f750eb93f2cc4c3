/*
 * Runs the launch screen. It asks for runtime permissions, starts the startup service,
 * initialisers and stats, and plays splash ads from a server config before it opens MainActivity.
 * Config entries sit in mAdList in server order. showSplashAd always tries the head entry, and
 * each network's failure callback removes that head and calls showSplashAd again, so the list
 * works as a queue that ends with a delayed goToMain once it runs empty. mHandler carries one
 * fallback timer to the main screen; ad success paths clear it, and the lifecycle methods drop and
 * recreate the handler. isAdClicked and isAdSkipped are shared by the ad callbacks and onResume to
 * decide which event leaves the screen.
 */
package com.gardetor.bearbill;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lechuan.midunovel.view.holder.FoxNativeAdHelper;
import com.lechuan.midunovel.view.holder.FoxNativeSplashHolder;
import com.lechuan.midunovel.view.holder.FoxSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.base.activity.BaseActivity;
import com.quavafen.quavafen.MainService;

import app.ads.TtAdManagerHolder;
import app.base.common.dialog.CommonDialog;
import app.base.common.util.EventLogger;
import app.base.common.util.WindowHelper;
import app.core.biz.homead.HomeAdParams;
import app.core.biz.homead.impl.HomeSplashAdLoaderImpl;
import app.core.biz.homead.splash.HomeSplashAd;
import app.core.biz.homead.splash.HomeSplashAdLoader;
import app.core.biz.net.NetController;
import app.core.data.setup.DataInitializer;
import app.core.data.user.UserInfoManager;
import app.core.service.StatsManager;
import app.core.service.startup.CoreInitializer;
import app.core.service.startup.ModuleInitializer;
import app.core.service.startup.PluginInitializer;
import app.core.service.startup.ServiceInitializer;
import app.stats.CashStatisticsLogger;
import app.lib.permission.PermissionCallback;
import app.lib.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏页：申请权限、初始化并按配置依次展示开屏广告。
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SplashActivity";

    /** 申请权限 —— 前往设置 */
    public static final int REQUEST_CODE_GO_SETTINGS = 1;

    /** 跳过按钮需要显示的文字 */
    public static final String SKIP_TEXT = "点击跳过 %d";

    public static Boolean turnOnLocation = true;

    /**
     * 用于判断当前 Activity 是否是被通知拉起
     */
    public static String EXTRA_NOTIFY_ACTION_SPLASH = "EXTRA_NOTIFY_ACTION_SPLASH";

    /**
     * Holds the current ad's view. Each network clears it with removeAllViews before adding its
     * own view, so only one ad view is shown at a time; the fragment-based ad replaces it through
     * the fragment manager instead.
     */
    public FrameLayout mSplashContainer;
    /**
     * Its clicks go to onClick, which has a case for fl_bottom but runs nothing for it.
     */
    public FrameLayout bottom_layout;
    /**
     * Created in onCreate before permissions are requested, so it exists before any config
     * response can reach showChuanshanjiaAd.
     */
    public TTAdNative mTTAdNative;
    /**
     * Kept in a field only so that onDestroy can call destroy on the holder that showTuiaAd
     * obtained.
     */
    public FoxNativeSplashHolder foxNativeSplashHolder;

    /** 用来显示倒计时的TextView以及显示 ‘广告’ 的 ImageView */
    public ImageView iv_ad_logo;
    /**
     * GDT receives this view as its skip control and onADTick rewrites its text with SKIP_TEXT;
     * the other networks leave it as the layout sets it.
     */
    public TextView skip_view;
    /**
     * Posts only timers whose runnables call goToMain. It is null between onStop and onRestart and
     * after onDestroy, and every use checks for that, so code run while it is null posts no timer
     * at all.
     */
    public Handler mHandler = new Handler();
    /** 标记开屏广告是否被点击过 */
    public boolean isAdClicked;
    /** 配置接口下发的广告信息 */
    public List<AdInfoBean> mAdList;
    /** 当前请求广告唯一id */
    public String requestId;
    /** 标记开屏广告是否被跳过或关闭 */
    public boolean isAdSkipped;

    /**
     * Sets up the window and views, registers the activity, builds the ad loader, then starts the
     * permission step, which in every branch leads on to initAfterPermission, right away or from a
     * permission callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the first layout pass already has the
        // status bar hidden.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // 被带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // A launch that only brings an existing task to the front closes this new instance at
            // once, before any permission, SDK or ad work starts, and before the view fields are
            // looked up.
            finish();
            return;
        }

        WindowHelper.initWindow(getWindow());
        WindowHelper.attach(this);

        mSplashContainer = findViewById(R.id.fl_ad_container);
        bottom_layout = findViewById(R.id.fl_bottom);
        iv_ad_logo = findViewById(R.id.iv_ad_logo);
        skip_view = findViewById(R.id.skip_view);

        // Registered here even though onClick takes no action for this view.
        bottom_layout.setOnClickListener(this);
        // The application keeps a list of live activities; onDestroy removes this one, and
        // goToMain asks the same list whether a MainActivity exists.
        QuavafenApplication.getInstance().addActivity(this);

        // The list must exist before requestWithAdConfig can fill it and before any failure
        // callback removes entries.
        mAdList = new ArrayList<>();

        // The manager comes from a shared holder, so the native loader here uses whatever SDK
        // setup that holder already did.
        TTAdManager ttAdManager = TtAdManagerHolder.getAdManager();
        mTTAdNative = ttAdManager.createAdNative(this);


        // Runtime permissions exist from API 23 (M) on. Below that they are granted at install, so
        // startup goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            initAfterPermission();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes attach and addActivity from onCreate in reverse order, so the activity list no
        // longer reports this screen.
        WindowHelper.detach(this);
        QuavafenApplication.getInstance().removeActivity(this);
        // Once mHandler is null, any ad callback that still arrives finds no handler and posts no
        // timer.
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Only set when a Tuia entry was tried; it stays null otherwise.
        if (foxNativeSplashHolder != null) {
            foxNativeSplashHolder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logging only; pausing for an ad's landing page is handled in onResume.
        Log.e(TAG, "onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Every network's click handler sets isAdClicked, so returning from an ad's landing page
        // ends here and opens the main screen. The flag is cleared on every resume, so each click
        // leads here at most once.
        if (isAdClicked) {
            goToMain();
        }
        isAdClicked = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            // Runnables posted with postDelayed travel in messages whose what is 0, so
            // removeMessages(0) also drops the pending fallback to the main screen. While mHandler
            // is null, every later "if (mHandler != null)" block in this class is skipped,
            // including the timers that showSplashAd would post, until onRestart makes a new one.
            mHandler.removeMessages(0);
            mHandler = null;
        }
        Log.e(TAG, "onStop: ");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Back in front: the ads tried from now on post their timers again.
        if (mHandler == null) {
            mHandler = new Handler();
        }
    }

    /**
     * Starts the ad config request first, so ads load while user info and SDK setup run. It then
     * logs whether location is granted and sends a user info request only when no user id is
     * stored.
     */
    private void initAfterPermission() {
        requestWithAdConfig();

        // Both location permissions are passed, and the result is reported as "1" or "0" in the
        // turn_on_location event.
        Boolean locationAllowed = PermissionHelper.hasPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        CashStatisticsLogger.getInstance().logBasicEvent("state",
                "request_limits",
                "turn_on_location",
                locationAllowed ? "1" : "0",
                null,
                null,
                null,
                null,
                null,
                null);

        // A missing user id triggers a fetch first. initSdks is called from both success and
        // failure, so a failed fetch still leads to SDK setup, only later.
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
                NetController.getInstance().requestUserInfo(new NetController.Callback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        initSdks();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        initSdks();
                    }
                });
        } else {
            initSdks();
        }
    }

    /**
     * Requests startup data, starts MainService, runs the five initialisers in a fixed order, then
     * starts stats. The app_running event follows 500 ms later.
     */
    private void initSdks() {
        NetController.getInstance().requestStartupData();

        startMainService();

        // Each initialiser gets the application context, not the activity, so none of them holds
        // on to this short-lived screen.
        DataInitializer.init(getApplication().getApplicationContext());
        ServiceInitializer.init(getApplication().getApplicationContext());
        CoreInitializer.init(getApplication().getApplicationContext());
        ModuleInitializer.init(getApplication().getApplicationContext());
        PluginInitializer.init(getApplication().getApplicationContext());

        // init is called before start on the same instance; start comes after all the initialisers
        // above have run.
        StatsManager statsManager = StatsManager.getInstance(getApplication().getApplicationContext());
        statsManager.init();
        statsManager.start();


        // 延时上报应用运行事件
        new Handler().postDelayed(new Runnable() {
            // This runnable goes to a new Handler, not mHandler, so the cleanup in onStop and
            // onDestroy does not cancel it; the event fires 500 ms after initSdks even if the
            // screen has gone.
            @Override
            public void run() {
                CashStatisticsLogger.getInstance().logBasicEvent(
                        "state",
                        "app_running",
                        "app_running",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null);
            }
        }, 500);
    }


    /*************************************           业务代码              ***************************************/

    private void requestWithAdConfig() {
        // adType 1 穿山甲 、2 广点通、 3 KS、4 HOME、5 TUI_A
        NetController.getInstance().requestSplashAdConfig(new NetController.Callback() {
            // The expected body is {"result":{"status":...},"data":{"adInfo":[...]}}. Only status
            // 1 with a non-null data object and adInfo array leads to ads; every other shape goes
            // straight to the main screen.
            @Override
            public void onSuccess(JSONObject resp) {
                // A missing status reads as 0 through optInt, which falls into the else branch
                // below.
                int status = resp.optJSONObject("result").optInt("status");
                if (status == 1) {
                    JSONObject data = resp.optJSONObject("data");
                    // Without data there is nothing to show, so the timer-free path to the main
                    // screen is taken.
                    if (data == null) {
                        goToMain();
                        return;
                    } else {
                        JSONArray adInfo = data.optJSONArray("adInfo");
                        if (adInfo == null) {
                            // No ad list either: nothing to show, so the main screen opens.
                            goToMain();
                            return;
                        }
                        // One id per config response, stamped from the current time in
                        // milliseconds. Every request, show, click and failure event below sends
                        // it, so events from all networks in one launch can be grouped.
                        requestId = String.valueOf(System.currentTimeMillis());
                        // Entries keep server order, and that order is the order of attempts. An
                        // entry that is not a JSON object throws JSONException and is skipped; the
                        // rest are still added.
                        for (int i = 0; i < adInfo.length(); i++) {
                            try {
                                JSONObject adObject = adInfo.getJSONObject(i);
                                AdInfoBean adInfoBean = new AdInfoBean();
                                // The opt getters give 0 for missing numbers and an empty string
                                // for missing text, so a half-filled entry is still queued. An
                                // empty comeId later matches no network.
                                adInfoBean.setAdId(adObject.optInt("adId"));
                                adInfoBean.setCodeId(adObject.optString("codeId"));
                                adInfoBean.setShowType(adObject.optString("showType"));
                                adInfoBean.setComeId(adObject.optString("comeId"));
                                adInfoBean.setSpaceId(adObject.optInt("spaceId"));
                                mAdList.add(adInfoBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // With an empty array, showSplashAd takes its empty-list branch and opens
                        // the main screen after 500 ms.
                        showSplashAd();
                    }
                } else {
                    // The server refused the config, so ads are skipped as on a failed request.
                    goToMain();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // A failed config request skips ads altogether and goes straight to goToMain with
                // no delay.
                goToMain();
            }
        });
    }

    /**
     * 显示开屏广告
     */
    private void showSplashAd() {
        // Reached when the config had no entries or when each entry failed in turn. When mHandler
        // is null, nothing is posted and the screen stays until it is stopped or destroyed.
        if (mAdList.isEmpty()) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                // 没有广告时延时0.5秒后进入主页
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "postDelayed");
                        goToMain();
                    }
                }, 500);
            }
            return;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // Every attempt arms a 9-second fallback to the main screen, in place of the one armed
            // for the entry before. A network's success path that calls
            // removeCallbacksAndMessages(null) on mHandler disarms it, and from then on the ad's own
            // callbacks decide when to leave.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "postDelayed");
                    goToMain();
                }
            }, 9 * 1000);
        }

        // The head is read, not removed; it stays in the list until that network's failure
        // callback removes it, which keeps the index for the next attempt at 0.
        AdInfoBean adInfoBean = mAdList.get(0);
        if (adInfoBean == null) {
            return;
        }
        // comeId selects the network: MANIS is 1, GDT 2, KS 3, HOME 4, TUI_A 5. Any other value
        // leaves adType at -1, the switch below shows nothing, and only the 9-second fallback
        // armed above moves the screen on.
        String comId = adInfoBean.getComeId();
        int adType = -1;
        switch (comId) {
            case "GDT":
                adType = 2;
                break;
            case "KS":
                adType = 3;
                break;
            case "HOME":
                adType = 4;
                break;
            case "TUI_A":
                adType = 5;
                break;
            case "MANIS":
                adType = 1;
                break;
        }

        switch (adType) {
            case 1:
                showChuanshanjiaAd(adInfoBean);
                break;
            case 2:
                showGdtAd(adInfoBean);
                break;
            case 3:
                showKuaishouAd(adInfoBean);
                break;
            case 4:
                showHomeAd(adInfoBean);
                break;
            case 5:
                showTuiaAd(adInfoBean);
                break;
            default:
                break;
        }
    }

    /**
     * 穿山甲 SDK加载
     */
    @SuppressLint("WrongConstant")
    private void showChuanshanjiaAd(final AdInfoBean adInfoBean) {
        // The slot asks for a 1080x1920 image and allows deep links, keyed by the entry's codeId.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfoBean.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // The request event is logged before the load starts, so a request that later fails or
        // times out is still counted.
        CashStatisticsLogger.getInstance().logExtendedEvent("view",
                "outside_ad",
                "request_ad",
                "chuanshanjia",
                null,
                null,
                "" + adInfoBean.getSpaceId(),
                "" + adInfoBean.getAdId(),
                adInfoBean.getShowType(),
                null,
                null,
                null, requestId,
                null,
                null);
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // A load error moves to the next entry and only then logs the failure, so the failure
            // event is sent after the next attempt has already begun.
            @MainThread
            @Override
            public void onError(int code, String message) {
                // Worked case: with [MANIS, GDT], an error here leaves [GDT]. showSplashAd re-arms
                // the 9-second fallback and asks GDT; if GDT fails too, the list is empty and,
                // while mHandler exists, the main screen opens after 500 ms.
                if (mAdList.size() > 0) {
                    mAdList.remove(0);
                    showSplashAd();
                }
                CashStatisticsLogger.getInstance().logExtendedEvent("state",
                        "outside_ad",
                        "request_ad_failed",
                        "chuanshanjia",
                        null,
                        null,
                        "" + adInfoBean.getSpaceId(),
                        "" + adInfoBean.getAdId(),
                        adInfoBean.getShowType(),
                        null,
                        "" + code,
                        null,
                        requestId,
                        null,
                        null);
            }

            @MainThread
            @Override
            public void onTimeout() {
                // A timeout does not try the remaining entries; it goes straight to the main
                // screen. The 5000 passed to loadSplashAd below is the time this load is given
                // before the timeout fires.
                goToMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The fallback is cleared before the null check, so a null ad returns with no
                // timer pending.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (ad == null) {
                    return;
                }
                // A null view sends the user on at once, but the interaction listener below is
                // still attached to the ad.
                View view = ad.getSplashView();
                if (view != null) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    goToMain();
                }
                // 设置开屏广告 点击和倒计时结束监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Sets isAdClicked so that onResume opens the main screen on return from the
                    // landing page, then logs both click events.
                    @Override
                    public void onAdClicked(View view, int type) {
                        isAdClicked = true;
                        CashStatisticsLogger.getInstance().logExtendedEvent("click",
                                "outside_ad",
                                "click_ad",
                                "chuanshanjia",
                                null,
                                null,
                                "" + adInfoBean.getSpaceId(),
                                "" + adInfoBean.getAdId(),
                                adInfoBean.getShowType(),
                                null,
                                null,
                                null, requestId,
                                null,
                                null);
                        CashStatisticsLogger.getInstance().logBasicEvent("click",
                                "running_advert",
                                "click_advert",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // The ad logo is shown only once the ad reports itself on screen, not at
                        // load time.
                        iv_ad_logo.setVisibility(View.VISIBLE);
                        CashStatisticsLogger.getInstance().logExtendedEvent("view",
                                "outside_ad",
                                "show_ad",
                                "chuanshanjia",
                                null,
                                null,
                                "" + adInfoBean.getSpaceId(),
                                "" + adInfoBean.getAdId(),
                                adInfoBean.getShowType(),
                                null,
                                null,
                                null,requestId,
                                null,
                                null);
                        CashStatisticsLogger.getInstance().logBasicEvent("view",
                                "running_advert",
                                "running_advert",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null);
                    }

                    @Override
                    public void onAdSkip() {
                        // isAdSkipped stops onAdTimeOver from calling goToMain a second time after
                        // a skip.
                        isAdSkipped = true;
                        if (mHandler != null) {
                            mHandler.removeCallbacks(null);
                            mHandler.removeCallbacksAndMessages(null);
                        }
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        // The countdown ending leads on only when the user has not already
                        // skipped.
                        if (!isAdSkipped) {
                            goToMain();
                        }
                    }
                });
                // A download listener is attached only for ads whose interaction type is download.
                // Its callbacks do not touch the screen flow.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 5000);
    }


    /**
     * 广点通开屏广告
     */
    private void showGdtAd(final AdInfoBean adInfoBean) {
        // The skip view is made visible before the request, since GDT draws its countdown into it.
        if (skip_view != null) {
            skip_view.setVisibility(View.VISIBLE);
        }
        CashStatisticsLogger.getInstance().logExtendedEvent("view",
                "outside_ad",
                "request_ad",
                "guangdiantong",
                null,
                null,
                "" + adInfoBean.getSpaceId(),
                "" + adInfoBean.getAdId(),
                adInfoBean.getShowType(),
                null,
                null,
                null, requestId,
                null,
                null);
        // The constructor takes this activity, the skip view, the app id, the entry's codeId as
        // placement, the listener and a 5000 ms fetch delay. fetchAndShowIn then loads the ad and
        // puts it into mSplashContainer.
        new SplashAD(this, skip_view, "YOUR_GDT_APP_ID", adInfoBean.getCodeId(), new SplashADListener() {
            @Override
            public void onADClicked() {
                // Logs the click, then sets isAdClicked, which both holds back onADDismissed and
                // lets onResume open the main screen on return.
                Log.e(TAG, "onADClicked");
                CashStatisticsLogger.getInstance().logExtendedEvent("click",
                        "outside_ad",
                        "click_ad",
                        "guangdiantong",
                        null,
                        null,
                        "" + adInfoBean.getSpaceId(),
                        "" + adInfoBean.getAdId(),
                        adInfoBean.getShowType(),
                        null,
                        null,
                        null,requestId,
                        null,
                        null);
                isAdClicked = true;
                CashStatisticsLogger.getInstance().logBasicEvent("click",
                        "running_advert",
                        "click_advert",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null);
            }

            @Override
            public void onADDismissed() {
                Log.e(TAG, "onADDismissed" + isAdClicked);
                // After a click the dismiss is ignored here, and leaving is left to onResume once
                // the user comes back from the landing page.
                if (!isAdClicked) {
                    goToMain();
                }
            }

            /**
             * 开屏广告曝光监控
             */
            @Override
            public void onADExposure() {
                // The exposure callback, not onADPresent, is where the show event is logged for
                // this network.
                CashStatisticsLogger.getInstance().logExtendedEvent("view",
                        "outside_ad",
                        "show_ad",
                        "guangdiantong",
                        null,
                        null,
                        "" + adInfoBean.getSpaceId(),
                        "" + adInfoBean.getAdId(),
                        adInfoBean.getShowType(),
                        null,
                        null,
                        null,requestId,
                        null,
                        null);
                CashStatisticsLogger.getInstance().logBasicEvent("view",
                        "running_advert",
                        "running_advert",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null);
            }

            @Override
            public void onADPresent() {
                // The ad is on screen, so its own end decides when to leave, not the fallback.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                // The GDT logo drawable replaces whatever the image view holds before it is made
                // visible.
                iv_ad_logo.setImageResource(R.drawable.gdt_ad_logo);
                iv_ad_logo.setVisibility(View.VISIBLE);
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onADTick(long millisUntilFinished) {
                // millisUntilFinished is the remaining time, shown rounded to whole seconds. For
                // example, 4600 ms gives 4.6 and "点击跳过 5", while 4400 ms gives "点击跳过 4"; zero or
                // less always shows 0.
                float timeLeft = (float) millisUntilFinished / 1000;
                Log.e(TAG, Math.round(timeLeft) + "");
                if (skip_view != null) {
                    if (millisUntilFinished > 0) {
                        skip_view.setText(String.format(SKIP_TEXT, Math.round(timeLeft)));
                    } else {
                        skip_view.setText(String.format(SKIP_TEXT, 0));
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Same queue step as the other networks: drop the head, try the next entry, then
                // log the failure with the error code from AdError.
                if (mAdList.size() > 0) {
                    mAdList.remove(0);
                    showSplashAd();
                }
                CashStatisticsLogger.getInstance().logExtendedEvent("state",
                        "outside_ad",
                        "request_ad_failed",
                        "guangdiantong",
                        null,
                        null,
                        "" + adInfoBean.getSpaceId(),
                        "" + adInfoBean.getAdId(),
                        adInfoBean.getShowType(),
                        null,
                        "" + adError.getErrorCode(),
                        null, requestId,
                        null,
                        null);
            }
        }, 5000).fetchAndShowIn(mSplashContainer);

    }

    /**
     * 快手SDK 开屏广告
     */
    private void showKuaishouAd(final AdInfoBean adInfoBean) {
        // As with each network, the request event comes first, so attempts are counted even if
        // parsing or loading fails.
        CashStatisticsLogger.getInstance().logExtendedEvent("view",
                "outside_ad",
                "request_ad",
                "kuaishou",
                null,
                null,
                "" + adInfoBean.getSpaceId(),
                "" + adInfoBean.getAdId(),
                adInfoBean.getShowType(),
                null,
                null,
                null,requestId,
                null,
                null);

        // For this network codeId must hold a decimal long; Long.parseLong throws
        // NumberFormatException on anything else, including an empty string.
        KsScene scene = new KsScene.Builder(Long.parseLong(adInfoBean.getCodeId()))
                .build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Same queue step as the other networks: drop the head, try the next entry, then
                // log the failure code.
                if (mAdList.size() > 0) {
                    mAdList.remove(0);
                    showSplashAd();
                }
                CashStatisticsLogger.getInstance().logExtendedEvent("state",
                        "outside_ad",
                        "request_ad_failed",
                        "kuaishou",
                        null,
                        null,
                        "" + adInfoBean.getSpaceId(),
                        "" + adInfoBean.getAdId(),
                        adInfoBean.getShowType(),
                        null,
                        "" + code,
                        null,requestId,
                        null,
                        null);

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable final KsSplashScreenAd ksSplashScreenAd) {
                // Unlike the other networks, the fallback is cleared after the null check, so a
                // null ad leaves the 9-second fallback in place to move the screen on.
                if (ksSplashScreenAd == null) {
                    return;
                }
                // The ad is about to show, so its own end decides when to leave, not the fallback.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                // The ad arrives as a fragment, and its listener covers show, click, show error,
                // end and skip.
                Fragment fragment = ksSplashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        isAdClicked = true;
                        CashStatisticsLogger.getInstance().logExtendedEvent("click",
                                "outside_ad",
                                "click_ad",
                                "kuaishou",
                                null,
                                null,
                                "" + adInfoBean.getSpaceId(),
                                "" + adInfoBean.getAdId(),
                                adInfoBean.getShowType(),
                                null,
                                null,
                                null,
                                requestId,
                                null,
                                null);
                        CashStatisticsLogger.getInstance().logBasicEvent("click",
                                "running_advert",
                                "click_advert",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null);
                    }

                    @Override
                    public void onAdShowError(int code, String msg) {
                        // A show error goes straight to the main screen without trying the
                        // remaining entries.
                        goToMain();
                    }

                    @Override
                    public void onAdShowStart() {
                        CashStatisticsLogger.getInstance().logExtendedEvent("view",
                                "outside_ad",
                                "show_ad",
                                "kuaishou",
                                null,
                                null,
                                "" + adInfoBean.getSpaceId(),
                                "" + adInfoBean.getAdId(),
                                adInfoBean.getShowType(),
                                null,
                                null,
                                null,
                                requestId,
                                null,
                                null);
                        CashStatisticsLogger.getInstance().logBasicEvent("view",
                                "running_advert",
                                "running_advert",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null);
                    }

                    @Override
                    public void onAdShowEnd() {
                        // The end of the ad and a skip both call goToMain, and no flag here tells
                        // them apart.
                        goToMain();
                    }

                    @Override
                    public void onSkippedAd() {
                        goToMain();
                    }
                });
                // The fragment is only added while the activity is not finishing.
                // commitAllowingStateLoss lets the commit go through even after the state has been
                // saved, when a plain commit would throw.
                if (!isFinishing()) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_ad_container, fragment).commitAllowingStateLoss();
                }

            }
        });

    }

    /**
     * HOME 开屏广告
     */
    private void showHomeAd(final AdInfoBean adInfoBean) {
        // Parameters are the entry's codeId and this activity. A new loader is built for each
        // attempt.
        HomeAdParams params =
                new HomeAdParams.Builder().setCodeId(adInfoBean.getCodeId())
                        .setActivity(this)
                        .build();
        HomeSplashAdLoader foxAdvertSdkSplashAdapter = new HomeSplashAdLoaderImpl(this);
        CashStatisticsLogger.getInstance().logExtendedEvent("view",
                "outside_ad",
                "request_ad",
                "home",
                null,
                null,
                "" + adInfoBean.getSpaceId(),
                "" + adInfoBean.getAdId(),
                adInfoBean.getShowType(),
                null,
                null,
                null,requestId,
                null,
                null);
        // The loader reports errors, timeouts and a loaded ad; each is handled in the same way as
        // the MANIS network above.
        foxAdvertSdkSplashAdapter.loadSplashAd(params, new HomeSplashAdLoader.LoadListener() {

            @Override
            public void onError(int code, String message) {
                // Same queue step as the other networks: drop the head, try the next entry, then
                // log the failure code.
                if (mAdList.size() > 0) {
                    mAdList.remove(0);
                    showSplashAd();
                }
                CashStatisticsLogger.getInstance().logExtendedEvent("state",
                        "outside_ad",
                        "request_ad_failed",
                        "home",
                        null,
                        null,
                        "" + adInfoBean.getSpaceId(),
                        "" + adInfoBean.getAdId(),
                        adInfoBean.getShowType(),
                        null,
                        "" + code,
                        null,requestId,
                        null,
                        null);
            }

            @Override
            public void onTimeout() {
                // A timeout leads straight to the main screen without trying further entries.
                goToMain();
            }

            @Override
            public void onSplashAdLoad(HomeSplashAd foxAdvertSdkSplash) {
                // The fallback is cleared before the null check, as in the MANIS path.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (foxAdvertSdkSplash == null) {
                    return;
                }
                View view = foxAdvertSdkSplash.getSplashView();
                // The null check on mSplashContainer also sends the user on when the container is
                // absent.
                if (view != null && mSplashContainer != null) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    goToMain();
                }
                foxAdvertSdkSplash.setInteractionListener(new HomeSplashAd.InteractionListener() {
                    @Override
                    public void onAdShow(HomeSplashAd ad) {
                        // This network's show event also carries the ad's own id from the
                        // callback, after requestId.
                        CashStatisticsLogger.getInstance().logExtendedEvent("view",
                                "outside_ad",
                                "show_ad",
                                "home",
                                null,
                                null,
                                "" + adInfoBean.getSpaceId(),
                                "" + adInfoBean.getAdId(),
                                adInfoBean.getShowType(),
                                null,
                                null,
                                null,requestId,
                                ""+ad.getAdId(),
                                null);
                        CashStatisticsLogger.getInstance().logBasicEvent("view",
                                "running_advert",
                                "running_advert",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null);

                        // A second, separate log through EventLogger records show, click, skip and
                        // time-over under Splash- names.
                        EventLogger.log(QuavafenApplication.getContext(), "Splash-onAdShow");
                    }

                    @Override
                    public void onAdClicked(View view, HomeSplashAd ad) {
                        // Sets isAdClicked so that onResume opens the main screen on return from
                        // the landing page.
                        isAdClicked = true;
                        CashStatisticsLogger.getInstance().logExtendedEvent("click",
                                "outside_ad",
                                "click_ad",
                                "home",
                                null,
                                null,
                                "" + adInfoBean.getSpaceId(),
                                "" + adInfoBean.getAdId(),
                                adInfoBean.getShowType(),
                                null,
                                null,
                                null,
                                requestId,
                                ""+ad.getAdId(),
                                null);
                        CashStatisticsLogger.getInstance().logBasicEvent("click",
                                "running_advert",
                                "click_advert",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null);
                        EventLogger.log(QuavafenApplication.getContext(), "Splash-onAdClicked");
                    }

                    @Override
                    public void onAdSkip() {
                        // Sets isAdSkipped before leaving, which holds back the goToMain in
                        // onAdTimeOver.
                        isAdSkipped = true;
                        if (mHandler != null) {
                            mHandler.removeCallbacks(null);
                            mHandler.removeCallbacksAndMessages(null);
                        }
                        goToMain();
                        EventLogger.log(QuavafenApplication.getContext(), "Splash-onAdSkip");
                    }

                    @Override
                    public void onAdTimeOver() {
                        // The EventLogger entry below is written whether or not the user skipped.
                        if (!isAdSkipped) {
                            goToMain();
                        }
                        EventLogger.log(QuavafenApplication.getContext(), "Splash-onAdTimeOver");
                    }
                });
            }
        });
    }

    /**
     * 推啊广告
     */
    private void showTuiaAd(final AdInfoBean adInfoBean) {
        CashStatisticsLogger.getInstance().logExtendedEvent("view",
                "outside_ad",
                "request_ad",
                "tuia",
                null,
                null,
                "" + adInfoBean.getSpaceId(),
                "" + adInfoBean.getAdId(),
                adInfoBean.getShowType(),
                null,
                null,
                null,requestId,
                null,
                null);
        // The holder is kept in the field so onDestroy can destroy it.
        foxNativeSplashHolder = FoxNativeAdHelper.getNativeSplashHolder();
        // codeId must parse as an int here; Integer.parseInt throws NumberFormatException
        // otherwise. The second argument is a fixed user id string.
        foxNativeSplashHolder.loadSplashAd(Integer.parseInt(adInfoBean.getCodeId()),
                "YOUR_TUIA_USER_ID", new FoxNativeSplashHolder.LoadSplashAdListener() {

                    @Override
                    public void onAdActivityClose(String s) {
                        // Closing the ad's activity clears the pending fallback and leaves for the
                        // main screen.
                        if (mHandler != null) {
                            mHandler.removeCallbacks(null);
                            mHandler.removeCallbacksAndMessages(null);
                        }
                        goToMain();
                    }

                    // Logs the click only; isAdClicked is not set here, so leaving is left to
                    // onAdActivityClose, onCloseClick or onTimeOut.
                    @Override
                    public void onAdClick() {
                        CashStatisticsLogger.getInstance().logExtendedEvent("click",
                                "outside_ad",
                                "click_ad",
                                "tuia",
                                null,
                                null,
                                "" + adInfoBean.getSpaceId(),
                                "" + adInfoBean.getAdId(),
                                adInfoBean.getShowType(),
                                null,
                                null,
                                null, requestId,
                                null,
                                null);
                        CashStatisticsLogger.getInstance().logBasicEvent("click",
                                "running_advert",
                                "click_advert",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null);

                    }

                    @Override
                    public void onAdExposure() {
                        CashStatisticsLogger.getInstance().logExtendedEvent("view",
                                "outside_ad",
                                "show_ad",
                                "tuia",
                                null,
                                null,
                                "" + adInfoBean.getSpaceId(),
                                "" + adInfoBean.getAdId(),
                                adInfoBean.getShowType(),
                                null,
                                null,
                                null,requestId,
                                null,
                                null);
                        CashStatisticsLogger.getInstance().logBasicEvent("view",
                                "running_advert",
                                "running_advert",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null);
                    }

                    @Override
                    public void onCloseClick() {
                        // Sets isAdSkipped and clears the pending fallback before leaving.
                        isAdSkipped = true;
                        if (mHandler != null) {
                            mHandler.removeCallbacks(null);
                            mHandler.removeCallbacksAndMessages(null);
                        }
                        goToMain();
                    }

                    @Override
                    public void onError(String message) {
                        // Same queue step as the other networks: drop the head, try the next
                        // entry, then log the failure. No error code is sent for this network.
                        if (mAdList.size() > 0) {
                            mAdList.remove(0);
                            showSplashAd();
                        }
                        CashStatisticsLogger.getInstance().logExtendedEvent("state",
                                "outside_ad",
                                "request_ad_failed",
                                "tuia",
                                null,
                                null,
                                "" + adInfoBean.getSpaceId(),
                                "" + adInfoBean.getAdId(),
                                adInfoBean.getShowType(),
                                null,
                                null,
                                null,requestId,
                                null,
                                null);
                    }

                    // These three callbacks change no state; onLoadFailed only logs, and the queue
                    // moves on only through onError.
                    @Override
                    public void onFailedToReceiveAd() {

                    }

                    @Override
                    public void onReceiveAd() {

                    }

                    @Override
                    public void onLoadFailed() {

                        Log.e(TAG, "广告加载失败");
                    }

                    @Override
                    public void splashAdSuccess(FoxSplashAd foxSplashAd) {
                        // The fallback is cleared before the null check, so a null ad returns with
                        // no timer pending.
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                        }

                        if (foxSplashAd == null) {
                            return;
                        }

                        View view = foxSplashAd.getView();
                        // A null view or missing container leads to the main screen at once.
                        if (view != null && mSplashContainer != null) {
                            mSplashContainer.removeAllViews();
                            mSplashContainer.addView(view);
                        } else {
                            goToMain();
                        }

                    }

                    @Override
                    public void onTimeOut() {
                        // A timeout leads straight to the main screen without trying further
                        // entries.
                        goToMain();
                    }
                });
    }
    /**
     * 前往主页面
     */
    private void goToMain() {

        // On a cold start (isHotStart false) the main screen is started, and the notification
        // action, if the launch carried one, is passed on. On a hot start an existing MainActivity
        // is reused when the application's list has one.
        if (!QuavafenApplication.isHotStart) {
            String todoAction = getIntent().getStringExtra(EXTRA_NOTIFY_ACTION_SPLASH);
            // The getStringExtra result is null when the extra was never set, and an empty string
            // after the clearing below; both take the plain branch.
            if (todoAction == null || TextUtils.isEmpty(todoAction)) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                // When a notification action is present, MainActivity gets it under
                // EXTRA_TODO_ACTION and is started with FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(MainActivity.EXTRA_TODO_ACTION, todoAction);
                startActivity(intent);
                finish();
                // The extra is cleared after use, so a second goToMain on this instance reads an
                // empty string and takes the plain branch; the action is forwarded once.
                getIntent().putExtra(EXTRA_NOTIFY_ACTION_SPLASH, "");
            }

        } else {
            // A MainActivity is already tracked, so finishing this screen returns to it, and
            // isHotStart is reset to false for the next launch.
            if (QuavafenApplication.getInstance().hasActivity(MainActivity.class)) {
                QuavafenApplication.isHotStart = false;
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    /**
     * Checks five permissions together; if any one is missing, all five are requested again.
     */
    private void requestPermissions() {
        if (!PermissionHelper.hasPermission(getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                // 地理位置
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {

            // The request goes through PermissionHelper, whose callbacks below decide when startup
            // continues.
            PermissionHelper.with(this)
                    .permission(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            // 地理位置
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(new PermissionCallback() {
                        @Override
                        public void hasPermission(List<String> granted, boolean getAll) {
                            // With getAll true, startup continues; a partial grant does not call
                            // initAfterPermission from this method.
                            if (getAll) {
                                initAfterPermission();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            // A denial, even one marked never, still continues startup; the
                            // permissions are not required to go on.
                            initAfterPermission();
                        }
                    });

        } else {
            initAfterPermission();
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by tapping outside: cancel finishes this screen,
     * confirm opens the app's settings page.
     */
    private void showPermissionDialog(List<String> list) {
        CommonDialog dialog = new CommonDialog(this, R.style.SetHeaderDialog,
                R.layout.dialog_check_permission, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
        dialog.setOutsideCancelable(false);
        dialog.setOnViewClickListener(new CommonDialog.OnViewClickListener() {
            @Override
            public void onViewClick(CommonDialog dialog, View view) {
                int id = view.getId();
                if (id == R.id.dialog_cancel) {
                    // 结束 app
                    finish();
                } else if (id == R.id.dialog_sure) {
                    // 开启一个 open app settings
                    openAppSettings();
                }
            }
        });
        dialog.show();
        // The message is set after show, with a line break before the question.
        dialog.setMessage("存储、定位、手机状态码是必要权限；您拒绝了部分权限，无法进入应用，\r\n是否手动开启？");
    }

    /**
     * 打开应用详情界面
     */
    private void openAppSettings() {
        // Opens this app's details page by its package name, using a URI of the form
        // package:<name>.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // startActivityForResult throws when no activity handles the intent; the exception is
        // printed and the screen stays as it is.
        try {
            startActivityForResult(intent, REQUEST_CODE_GO_SETTINGS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts MainService from the application context with a fixed action and category, which the
     * service can match on.
     */
    private void startMainService() {
        Intent intent = new Intent(getApplication().getApplicationContext(), MainService.class);
        intent.setAction("action_application_create");
        intent.addCategory("category_main");
        getApplication().startService(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings page runs the permission check again; if all five are
        // granted now, it goes straight to initAfterPermission.
        if (requestCode == REQUEST_CODE_GO_SETTINGS) {
            requestPermissions();
        }
    }

    /**
     * super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        /*
         * 开屏页屏蔽返回键
         */
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_bottom:
                break;
        }

    }
}
