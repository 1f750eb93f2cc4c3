/*
 * Shows a reward page in a WebView inside a full-screen dialog, pushes the reward data to that
 * page through a sendMessage script call, and below it may load native ads and, on request, a
 * chain of full-screen video ads. The factory methods store string arguments, and onCreate reads
 * them back to build the page URL and parse the reward JSON. onCreateView then creates the message
 * handler, the views and the reward payload, and loads the page, in that order. Messages posted to
 * the shared MessageCenter under registered keys are forwarded to the page's handleMessage script.
 * onDestroy nulls the WebView and unregisters the handler, which silences any pending callbacks.
 */
package com.quavafen.ad.chuanshanjia.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.google.gson.Gson;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.QuavafenApplication;
import com.gardetor.bearbill.bean.RefreshTabEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.ad.chuanshanjia.bean.RewardBean;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.base.common.util.DebugToast;
import app.common.base.util.ScreenUtils;
import app.common.base.util.UrlConfig;
import app.common.home.event.RewardDialogDismissEvent;
import app.bill.sign.manager.SignDialogManager;
import app.main.ad.manager.VideoReportUtils;
import app.main.ad.manager.NativeAdManager;
import video.ad.reward.VideoAdManager;
import app.main.env.EnvConfig;
import app.main.iface.container.WebViewContainer;
import app.main.iface.message.MessageRegistry;
import app.main.webview.BaseWebChromeClient;
import app.main.webview.message.MessageCenter;
import app.main.webview.message.JsMessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the WebView container and the file-chooser listener for its own page, and tracks
 * clicks through the analytics helper.
 */
public class NewSignDialogFragment extends BaseAdDialogFragment implements WebViewContainer, BaseWebChromeClient.FileChooserListener, View.OnClickListener {
    public View rootView;
    public View extraView;
    public WebView webView;
    public FrameLayout nativeAdContainer;
    /**
     * 网页地址
     */
    public String pageUrl = UrlConfig.getH5Url();
    /**
     * Passed into every AdInfoBean built here and into video reports.
     */
    public String adUuId;
    public String taskCode;
    public String slot;
    /**
     * 屏幕宽度减去60dp
     */
    public int webWidth;
    public String dialogShowType;
    public String styleType;
    public Handler handler;
    /**
     * Stays null until registerMessageListener adds the first key; the handler reads this list to
     * decide which scripts to run.
     */
    public ArrayList<String> messageKeys = null;
    public WebAppInterface webAppInterface;
    /**
     * Cleared and refilled on each loadPage call, so it never keeps stale header values.
     */
    public HashMap<String, String> headers = new HashMap<>();
    public boolean webReady;
    /**
     * 是否已向网页发送奖励数据
     */
    public boolean dataSent;
    /**
     * 奖励数据
     */
    public JSONObject rewardJson;
    /**
     * window相关参数
     */
    public Window window;
    /**
     * Set in onStart and used by onDestroy to reset dimming; it stays null if the dialog never
     * started.
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * 展示之前得到的一些关键参数
     */
    public String adSpaceId;
    public int adRequestCount;
    /**
     * Updated from the ad info each time a video ad is requested in showMultipleRewardVideos.
     */
    public String lastCodeId;
    /**
     * Holds the last value passed to the int overload of recordAdValue; which overload applies
     * depends on the getter's declared type.
     */
    public int lastAdIntValue;
    public static final String AD_UU_ID = "ad_uu_id";
    //弹框类型
    public static final String DIALOG_SHOW_TYPE = "dialog_show_type";
    /**
     * Script prefix given to JsMessageUtils.buildJsCall along with the JSON payload, so the page
     * must define sendMessage to receive reward data.
     */
    public static final String JS_SEND_MESSAGE = "javascript:sendMessage()";

    public static final String TASK_CODE_KEY = "task_code";
    public static final String SLOT = "slot";
    public static final String AD_SOURCE_CHUANSHANJIA = "chuanshanjia";
    public static final String REWARD_VIDEO = "REWARD_VIDEO";
    public static final String FULL_SCREEN_VIDEO = "FULL_SCREEN_VIDEO";
    /**
     * String类型的数据
     */
    public static final String DATA = "data";
    public static final String TAG = "NewSignDialogFragment";
    /**
     * 页面名称
     */
    public String pageName;
    /**
     * 最后一次请求的广告展示类型
     */
    public String lastShowType;
    /**
     * 奖励描述信息
     */
    public String description;
    public boolean videoLoaded;
    public long adShowTime;
    public long lastAdLongValue;
    public String lastAdType;
    public String adShowType;
    public String rewardData;
    public RewardBean rewardBean;
    /**
     * Set by the native ad listener when an ad shows, and consumed once by onResume.
     */
    public boolean nativeAdShown;
    public boolean adClicked;
    public NativeAdManager nativeAdLoader;

    /**
     * The map's keys are weak, so an entry goes away once its view is no longer referenced.
     */
    public Map<View, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    /**
     * Leaves task code, slot and style unset, so onCreate reads them as null. With no slot, the
     * payload's needSendMessage becomes 1.
     */
    public static NewSignDialogFragment newInstance(String data, String adUuid, String dialogType) {
        Bundle args = new Bundle();
        args.putString(DATA, data);
        args.putString(AD_UU_ID, adUuid);
        args.putString(DIALOG_SHOW_TYPE, dialogType);
        NewSignDialogFragment fragment = new NewSignDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the style under the literal key "styletType". onCreate reads it back with the same
     * literal, so both spellings must stay identical.
     */
    public static NewSignDialogFragment newInstanceWithTask(String data, String adUuid, String dialogType, String taskCode, String styleType, String slot) {
        Bundle args = new Bundle();
        args.putString(DATA, data);
        args.putString(AD_UU_ID, adUuid);
        args.putString(DIALOG_SHOW_TYPE, dialogType);
        args.putString(TASK_CODE_KEY, taskCode);
        args.putString(SLOT, slot);
        args.putString("styletType", styleType);
        NewSignDialogFragment fragment = new NewSignDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits with commitAllowingStateLoss so a show after state saving does not throw; if an
        // IllegalStateException still occurs, the dialog is simply not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // 忽略状态异常
        }
    }

    @Override
    public void dismiss() {
        // Routes every dismissal through the state-loss-tolerant variant, so closing after
        // onSaveInstanceState does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Screen width in pixels minus 60dp converted to pixels. For example, a 1080px screen at
        // density 3 gives 1080 - 180 = 900.
        webWidth = ScreenUtils.getScreenSize(getActivity())[0] - ScreenUtils.dpToPx(getActivity(), 60.0f);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to the analytics helper and has no other effect.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The look comes from the theme alone.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogStyle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // All fields read here stay null if the matching argument was never put.
            rewardData = arguments.getString(DATA);
            adUuId = arguments.getString(AD_UU_ID);
            dialogShowType = arguments.getString(DIALOG_SHOW_TYPE);
            taskCode = arguments.getString(TASK_CODE_KEY);
            slot = arguments.getString(SLOT);
            styleType = arguments.getString("styletType");
            // Joins the parameters onto the base URL with '&' as they are, so a null value is
            // written as the text null. For example, newInstance yields
            // "&showdialogtype=DEFAULT2&taskCode=null&styleType=null".
            pageUrl = pageUrl + "&showdialogtype=" + dialogShowType + "&taskCode=" + taskCode + "&styleType=" + styleType;
            // When the data string is empty, rewardBean stays null; loadRewardAds then sends no
            // usable data and skips the native ads.
            if (!TextUtils.isEmpty(rewardData)) {
                Gson gson = new Gson();
                rewardBean = gson.fromJson(rewardData, RewardBean.class);
            }
            // For example, dialog type DEFAULT4 gives "reward_page_DEFAULT4".
            pageName = "reward_page_" + dialogShowType;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fully transparent window background, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        rootView = inflater.inflate(R.layout.dialog_fulizhongxin_sign_new, container);
        // The handler must exist before initView passes it to WebAppInterface. initView must run
        // before initData, which uses webView and nativeAdContainer. The page loads last.
        setupMessageHandler();
        initView();
        initData();
        loadPage();
        return rootView;
    }

    private void initView() {
        webView = rootView.findViewById(R.id.webv_top);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        nativeAdContainer = rootView.findViewById(R.id.fl_native_container);
        webAppInterface = new WebAppInterface(getActivity());
        webAppInterface.setCallBackHandler(handler);
        webAppInterface.setWebView(webView);
        webAppInterface.setContainer(this);
        // Exposes the interface to page scripts under the global name Platform.
        webView.addJavascriptInterface(webAppInterface, "Platform");
        WebViewInterfaceUtils.setFullFunctionForWebView(getActivity(), webView);
        // onProgressChanged is overridden with an empty body, so load progress is ignored.
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(this) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //DEFAULT2_WRONG类型以外在页面加载完成后处理
                if (!dialogShowType.equals("DEFAULT2_WRONG")) {
                    resendMessage();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page is not shown.
                handler.cancel();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both paths return true, so WebView never follows a link itself. Intent URLs go
                // to the utility, and everything else is loaded again through the tracking helper
                // in the same WebView.
                if (WebViewInterfaceUtils.handleUrlIntent(getActivity(), url)) return true;
                SensorsDataAutoTrackHelper.loadUrl(view, url);
                return true;
            }
        });
    }

    private void initData() {
        loadRewardAds();
    }

    private void setupMessageHandler() {
        // Bound to the main looper, so scripts triggered by messages run on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Ignores messages once the fragment is detached.
                if (isDetached()) {
                    return;
                }
                int what = msg.what;
                // Keys are matched by message id. A key added twice through registerMessageListener
                // runs the script twice.
                if (messageKeys != null && !messageKeys.isEmpty()) {
                    int size = messageKeys.size();
                    for (int i = 0; i < size; i++) {
                        String messageKey = messageKeys.get(i);
                        if (messageKey != null && !TextUtils.isEmpty(messageKey.trim())) {
                            // A key matches when its computed message id equals msg.what. msg.obj
                            // is passed to handleMessage as the payload.
                            if (what == JsMessageUtils.getMessageWhat(messageKey)) {
                                runJs(JsMessageUtils.buildJsCall("javascript:handleMessage()", messageKey, msg.obj));
                            }
                        }
                    }
                }
            }
        };

        // Registers only keys added before this point. registerMessageListener adds keys only
        // after a handler exists, so on the first creation this list is still null and nothing is
        // registered here.
        if (messageKeys != null && !messageKeys.isEmpty()) {
            MessageRegistry registry = MessageCenter.getInstance();
            for (String messageKey : messageKeys) {
                if (messageKey != null && !TextUtils.isEmpty(messageKey.trim())) {
                    registry.addHandler(JsMessageUtils.getMessageWhat(messageKey), handler);
                }
            }
        }

    }


    private void loadRewardAds() {
        // If rewardBean is null, Gson writes "null", which JSONObject cannot parse. jsonObject
        // then stays null, and the payload carries no reward object.
        JSONObject jsonObject = null;
        Gson gson = new Gson();
        try {
            String jsonStr = gson.toJson(rewardBean);
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rewardJson = new JSONObject();
        try {
            // isCompleteVideo is 0 for the initial payload; the video callbacks send 1.
            rewardJson.put("isCompleteVideo", 0);
            rewardJson.put("data", jsonObject);
            // 1 when slot is null or empty, otherwise 0. For example, the plain newInstance
            // factory always gives 1.
            rewardJson.put("needSendMessage", TextUtils.isEmpty(slot) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Marked as sent as soon as the script is posted, without waiting for the page to confirm.
        dataSent = true;
        // Posted before loadPage runs, which is why onPageFinished sends rewardJson again.
        runJs(JsMessageUtils.buildJsCall(JS_SEND_MESSAGE, rewardJson.toString()));

        if (rewardBean == null) {
            return;
        }
        List<RewardBean.AdInfo> mayLikeAdInfos = rewardBean.getMayLikeAdInfos();
        List<RewardBean.AdInfo> multiplesAdInfos = rewardBean.getMultiplesAdInfos();
        description = rewardBean.getDescription();
        // Replaces the task code from the arguments with the bean's value. All later ad beans and
        // video reports use this value.
        taskCode = rewardBean.getTaskCode();
        // The native ad container is shown only when there are may-like ads; otherwise it is
        // hidden and no loader is created.
        if (mayLikeAdInfos != null && !mayLikeAdInfos.isEmpty()) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            List<AdInfoBean> mayLikes = new ArrayList<>();
            for (RewardBean.AdInfo adInfo : mayLikeAdInfos) {
                AdInfoBean infoBean = new AdInfoBean();
                infoBean.setTaskCode(taskCode);
                infoBean.setUuId(adUuId);
                infoBean.setAdId(adInfo.getAdId());
                infoBean.setSpaceId(adInfo.getSpaceId());
                infoBean.setCodeId(adInfo.getCodeId());
                infoBean.setShowType(adInfo.getShowType());
                infoBean.setComeId(adInfo.getComeId());
                infoBean.setImageSizeX(adInfo.getImageSizeX());
                infoBean.setImageSizeY(adInfo.getImageSizeY());
                infoBean.setRenderType(adInfo.getRenderType());
                infoBean.setOwnId(adInfo.getOwnId());
                infoBean.setAdName(adInfo.getAdName());
                infoBean.setAdSpacename(adInfo.getAdSpaceName());
                // Each ad carries the reward description and is flagged as a reward ad.
                infoBean.setContentDes(description);
                infoBean.setReward(true);
                mayLikes.add(infoBean);
            }
            nativeAdLoader = NativeAdManager.create(getActivity());
            // DEFAULT4 passes a different type code to the loader; every other show type uses the
            // default.
            int adType = 104;
            if ("DEFAULT4".equals(dialogShowType)) {
                adType = 112;
            }
            nativeAdLoader.loadAds(mayLikes, adType, nativeAdContainer, new NativeAdManager.AdListener() {
                @Override
                public void onShow() {
                    // Lets onResume know an ad was displayed, so it can reload the ads.
                    nativeAdShown = true;
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdRendered(View view) {
                }
            });
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    private void loadPage() {
        // Does nothing until initView has created both the WebView and the interface.
        if (webView != null && webAppInterface != null) {
            headers.clear();
            headers.put("phead", webAppInterface.getPheadJsonString());
            // The Referer depends on the test-server flag in EnvConfig.
            headers.put("Referer", EnvConfig.isTestServer() ? "http://test.app-host.example/" : "https://app-host.example/");
            if (headers.isEmpty()) {
                if (!TextUtils.isEmpty(pageUrl)) {
                    SensorsDataAutoTrackHelper.loadUrl(webView, pageUrl);
                }
            } else {
                if (!TextUtils.isEmpty(pageUrl)) {
                    SensorsDataAutoTrackHelper.loadUrl(webView, pageUrl, headers);
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        // Resets dimming before the window goes away.
        if (windowParams != null) {
            windowParams.dimAmount = 0.0F;
            window.setAttributes(windowParams);
        }
        if (webView != null) {
            // Nulling webView makes pending runJs runnables and later video callbacks skip their
            // work.
            WebViewInterfaceUtils.destroyWebView(webView);
            webView = null;
        }
        // Unregisters the handler so shared messages no longer reach this destroyed dialog.
        MessageCenter.getInstance().removeHandler(handler);
        if (null != nativeAdLoader){
            nativeAdLoader.destroy();
            nativeAdLoader = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Uses contains, so DEFAULT2_WRONG also clears the showing flag. This mirrors the flag
        // that onResume sets.
        if (!TextUtils.isEmpty(dialogShowType)) {
            if (dialogShowType.contains("DEFAULT2") || dialogShowType.contains("DEFAULT4")) {
                SignDialogManager.getInstance(getActivity()).setDialogShowing(false);
            }
        }

        // Every dialog type notifies the manager and posts the dismiss event, whatever its show
        // type.
        SignDialogManager.getInstance(getActivity()).onDialogDismiss();
        EventBus.getDefault().post(new RewardDialogDismissEvent());
    }

    @Override
    public void onResume() {
        super.onResume();

        // After an ad has been displayed, the loader reloads once on return and the flag is
        // cleared, so the next resume does not reload again.
        if (nativeAdShown) {
            nativeAdShown = false;
            if (null != nativeAdLoader) {
                nativeAdLoader.reload();
            }
        }

        if (null != nativeAdLoader) {
            nativeAdLoader.resume();
        }

        // Same contains test as onDismiss, so DEFAULT2, DEFAULT4 and their variants mark the sign
        // dialog as showing.
        if (!TextUtils.isEmpty(dialogShowType)) {
            if (dialogShowType.contains("DEFAULT2") || dialogShowType.contains("DEFAULT4")) {
                SignDialogManager.getInstance(getActivity()).setDialogShowing(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        window = getDialog().getWindow();
        windowParams = window.getAttributes();
        // Dims the content behind the dialog to 80%; onDestroy sets this back to 0.
        windowParams.dimAmount = 0.8F;
        window.setAttributes(windowParams);
        // With outside touches ignored and the back key consumed by the listener below, the dialog
        // closes only through code.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for the back key, so the event is consumed and the dialog stays
                // open; all other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // The dialog window fills the screen in both directions.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Posted on every start, including a restart after the app returns to the foreground.
        EventBus.getDefault().post(new RefreshTabEvent(1));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * These container callbacks have empty bodies, so close, loading, refresh and reload requests
     * do nothing in this dialog.
     */
    @Override
    public void close() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public void reload() {
    }


    @Override
    public void addActionBarMenu(View actionView) {
    }

    /**
     * File choosing is not supported here: the callbacks are never invoked, so the page receives
     * no file result.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> valueCallback) {
    }

    /**
     * 全屏视频广告
     */
    public void showMultipleRewardVideos() {
        // Requires rewardBean to be non-null, meaning reward data was passed in the arguments.
        List<RewardBean.AdInfo> multiplesAdInfos = rewardBean.getMultiplesAdInfos();
        if (multiplesAdInfos != null && !multiplesAdInfos.isEmpty()) {
            // The video ad beans get fewer fields than the native ones: no image size, render
            // type, description or reward flag.
            List<AdInfoBean> multiples = new ArrayList<>();
            for (RewardBean.AdInfo adInfo : multiplesAdInfos) {
                AdInfoBean infoBean = new AdInfoBean();
                infoBean.setCodeId(adInfo.getCodeId());
                infoBean.setComeId(adInfo.getComeId());
                infoBean.setShowType(adInfo.getShowType());
                infoBean.setTaskCode(taskCode);
                infoBean.setUuId(adUuId);
                infoBean.setSpaceId(adInfo.getSpaceId());
                infoBean.setAdId(adInfo.getAdId());
                infoBean.setOwnId(adInfo.getOwnId());
                infoBean.setAdName(adInfo.getAdName());
                infoBean.setAdSpacename(adInfo.getAdSpaceName());
                multiples.add(infoBean);
            }
            String tipText = null;
            // Wrong-answer types get a "watch to keep answering" tip. All others get "watch to
            // earn" with the bonus amount, for example 50 gives "...立得50豆豆".
            if(dialogShowType.equals("ANSWER_WRONG") || dialogShowType.equals("DEFAULT2_WRONG")) {
                tipText = "看完视频，即可继续答题";
            } else {
                tipText = "看完视频，立得" + rewardBean.getMultipleBonusAmount() + "豆豆";
            }

            VideoAdManager manager =  VideoAdManager.createInstance(getActivity());
            // The tip is set only for these four types; other types show the manager's default.
            if("DEFAULT2".equals(dialogShowType) || "DEFAULT4".equals(dialogShowType) || "DEFAULT2_WRONG".equals(dialogShowType) || "ANSWER_WRONG".equals(dialogShowType)) {
                manager.setTipText(tipText);
            }
            manager.getStartTime();
            manager.setReportEnabled(true);
            manager.loadAds(multiples, true ,new VideoAdManager.VideoAdCallback() {
                // Each callback instance has its own timestamp, set on every ad request.
                long lastRequestTime = 0L;
                @Override
                public void onAdRequest(String type, int currentIndex) {
                    lastRequestTime= System.currentTimeMillis();
                    // currentIndex is used as an index into multiplesAdInfos, so it must stay
                    // below that list's size. multiples is built from the same list in the same
                    // order, so each index names the same ad in both lists.
                    RewardBean.AdInfo adInfo = multiplesAdInfos.get(currentIndex);
                    lastCodeId = adInfo.getCodeId();
                    // The ad id and space id go through recordAdValue; each value lands in the int
                    // or long field according to its type.
                    recordAdValue(adInfo.getAdId());
                    recordAdValue(adInfo.getSpaceId());
                    adShowType = adInfo.getShowType();
                    lastShowType = adInfo.getShowType();
                }

                @Override
                public void onAdLoaded(Object ad) {
                }

                @Override
                public void onAdShow(String type, int currentIndex) {
                    DebugToast.show(getActivity(), "rewardVideoAd show");
                }

                @Override
                public void onComplete() {
                    DebugToast.show(getActivity(), "rewardVideoAd complete");
                    //网页已销毁时不处理
                    if (webView == null) {
                        return;
                    }
                    // The completion payload marks the video as finished and sends empty data.
                    // needSendMessage follows the same slot rule as the first payload.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("isCompleteVideo", 1);
                        jsonObject.put("data", "");
                        jsonObject.put("needSendMessage", TextUtils.isEmpty(slot) ? 1 : 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reports before notifying the page, so the report is made even if the script
                    // later fails.
                    VideoReportUtils.getInstance().report(slot,taskCode,adUuId,null);
                    runJs(JsMessageUtils.buildJsCall(JS_SEND_MESSAGE, jsonObject.toString()));
                }

                @Override
                public void onAdSkipped(int currentIndex) {
                    DebugToast.show(getActivity(), "FullVideoAd onSkipped");
                    //网页已销毁时不处理
                    if (webView == null) {
                        return;
                    }
                    // A skip sends the same payload and report as a completion, so the page cannot
                    // tell the two apart.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("isCompleteVideo", 1);
                        jsonObject.put("data", "");
                        jsonObject.put("needSendMessage", TextUtils.isEmpty(slot) ? 1 : 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    VideoReportUtils.getInstance().report(slot,taskCode,adUuId,null);
                    runJs(JsMessageUtils.buildJsCall(JS_SEND_MESSAGE, jsonObject.toString()));
                }

                @Override
                public void onAdClose(String type, int currentIndex, boolean rewarded) {
                    DebugToast.show(getActivity(), "rewardVideoAd close");
                }

                @Override
                public void onAdClick(String type, int currentIndex) {
                    DebugToast.show(getActivity(), "rewardVideoAd bar click");
                }

                @Override
                public void onAdError(String type, int currentIndex, String errorCode) {
                    // Only a debug toast with the error code; the callback does not retry and
                    // makes no page call.
                    DebugToast.show(getActivity(), errorCode);
                }

                @Override
                public void onNoMoreAds() {
                    // Uses the application context because the fragment's activity may already be
                    // gone when the ad chain runs out.
                    Toast.makeText(QuavafenApplication.getContext(), "暂时不能翻倍！下次再来", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // With no video ads configured, the user is told there is no reward and the dialog
            // closes.
            Toast.makeText(getContext(), "暂无奖励内容！", Toast.LENGTH_LONG).show();
            dismiss();
        }
    }

    /**
     * 重新向网页发送奖励数据
     */
    public void resendMessage() {
        // Requires loadRewardAds to have built rewardJson. It is called from onPageFinished for
        // every type except DEFAULT2_WRONG.
        runJs(JsMessageUtils.buildJsCall(JS_SEND_MESSAGE, rewardJson.toString()));
    }

    /**
     * The int and long overloads write separate fields, so the argument's type decides which field
     * receives the value.
     */
    private void recordAdValue(int value) {
        lastAdIntValue = value;
    }

    private void recordAdValue(long value) {
        lastAdLongValue = value;
    }

    private void runJs(final String js) {
        try {
            if (webView != null && js != null && !TextUtils.isEmpty(js.trim())) {
                // Posting queues the script on the WebView's thread. The null check inside is
                // repeated because onDestroy may clear webView before the runnable runs.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            SensorsDataAutoTrackHelper.loadUrl(webView, js);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // 所有异常都捕获掉防止崩溃
        }
    }

    @Override
    public void registerMessageListener(String key) {
        // Blank keys, and any calls made before the handler exists, are ignored.
        if (key != null && !TextUtils.isEmpty(key.trim())) {
            if (handler != null) {
                if (messageKeys == null) {
                    messageKeys = new ArrayList<>();
                }
                messageKeys.add(key);
                // The key is registered with MessageCenter immediately, so messages for it are
                // forwarded from now on without waiting for onCreateView.
                MessageCenter.getInstance().addHandler(JsMessageUtils.getMessageWhat(key), handler);
            }
        }
    }

}
