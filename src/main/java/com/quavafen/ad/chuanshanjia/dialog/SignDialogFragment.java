/*
 * Shows a full-screen reward dialog whose content is a web page in a WebView, fed with reward data
 * from the fragment arguments, with a native ad area and video ads whose completion is passed to
 * the page. onCreate parses the arguments into a reward bean and extends the page URL.
 * onCreateView then builds, in this order, the message handler, the views and script bridge, the
 * ad loader with the first payload, and finally loads the page. Every push to the page goes
 * through loadJavascript as a sendMessage or handleMessage script call, and the payload in
 * messageJson is sent again after each finished page load, except for the ANSWER_WRONG dialog
 * type. MessageCenter messages reach the page only for keys the page registered, and onDestroy
 * undoes the dim from onStart, destroys the web view and unregisters the handler.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.RefreshTabEvent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.ad.chuanshanjia.bean.RewardBean;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.TtAdManagerHolder;
import app.common.base.util.ScreenUtils;
import app.base.common.util.DebugToast;
import app.common.base.util.UrlConfig;
import app.common.home.event.RewardDialogDismissEvent;
import app.common.home.manager.HomeDataManager;
import app.core.data.user.UserInfoManager;
import app.main.ad.manager.AdReportParams;
import app.main.ad.manager.AdReporter;
import app.main.ad.manager.NativeAdManager;
import video.ad.reward.VideoAdManager;
import app.main.ad.manager.VideoReportUtils;
import app.main.env.EnvConfig;
import app.main.iface.container.WebViewContainer;
import app.main.iface.message.MessageRegistry;
import app.stats.CashStatisticsLogger;
import app.main.webview.BaseWebChromeClient;
import app.main.webview.message.JsMessageUtils;
import app.main.webview.message.MessageCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the container and file-chooser callbacks overridden at the end of the class, only
 * registerMessageListener does any work; the rest have empty bodies.
 */
public class SignDialogFragment extends BaseAdDialogFragment implements WebViewContainer, BaseWebChromeClient.FileChooserListener, View.OnClickListener {

    /**
     * Argument keys written by the newInstance overloads and read back in onCreate; a key missing
     * from the bundle reads back as null.
     */
    public static final String DATA_KEY = "data";
    public static final String AD_UU_ID_KEY = "ad_uu_id";
    public static final String DIALOG_SHOW_TYPE_KEY = "dialog_show_type";
    public static final String TASK_CODE_KEY = "task_code";
    public static final String STYLE_TYPE_KEY = "styletType";
    public static final String SLOT_KEY = "slot";
    /**
     * Passed as the channel argument of the outside_ad analytics events logged by the request and
     * bind methods below.
     */
    public static final String CHANNEL_NAME = "chuanshanjia";
    public static final String REWARD_VIDEO_TYPE = "REWARD_VIDEO";
    public static final String FULL_SCREEN_VIDEO_TYPE = "FULL_SCREEN_VIDEO";
    /** The page's function that takes the reward payload. */
    public static final String SEND_MESSAGE_SCRIPT = "javascript:sendMessage()";

    //页面来源
    public String pageSource;
    /**
     * Copied from the reward bean in renderRewardAds; sent with each click_more_like event and set
     * as the content text of each may-like ad entry.
     */
    public String description;
    public View rootView;
    public View headerView;
    public WebView webView;
    public FrameLayout adContainer;
    /**
     * Created only when the reward bean lists may-like ads; reloaded on the next resume after it
     * reports a show, and destroyed in onDestroy.
     */
    public NativeAdManager feedAdManager;
    /**
     * Set true when a feed or native request starts and cleared by the first onAdShow, so show_ad
     * is logged once per request.
     */
    public boolean loadingAd;
    /**
     * Set by ad show and load callbacks; the next onResume clears it and reloads feedAdManager
     * once.
     */
    public boolean pendingResume;
    public boolean adClicked;
    /**
     * adIndex, duration and adKind are passed to video-ad events in the same argument places where
     * feed and native ad events pass position, loadTime and channel.
     */
    public int adIndex;
    public long duration;
    public String adKind;
    public String channel;
    public String adSource;
    public String adExtra;
    public int position;
    public long loadTime;

    /**
     * Screen width minus 60dp, set in onActivityCreated; for example, if 60dp is 180px on a
     * 1080px-wide screen, this is 900.
     */
    public int contentWidth;
    //穿山甲广告位，自定义参数
    public String codeId;
    /**
     * Created from the shared ad manager in initAdLoader during onCreateView; each request method
     * calls it directly.
     */
    public TTAdNative adLoader;
    /**
     * The video ad fields hold the last loaded ad, stored only after its listeners have been
     * attached.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    public TTRewardVideoAd rewardVideoAd;
    public TTNativeExpressAd expressAd;
    /**
     * Bridge object exposed to page script under the name Platform; it also supplies the phead
     * header in loadWebPage.
     */
    public WebAppInterface appInterface;
    /**
     * Base page address; onCreate appends the dialog type, task code and style type as extra query
     * parameters.
     */
    public String webUrl = UrlConfig.getH5Url();
    /**
     * Raw reward JSON from the arguments; it is parsed into rewardBean only when it is non-empty.
     */
    public String rewardJson;
    public RewardBean rewardBean;
    public String adUuId;
    /**
     * First payload built in renderRewardAds, holding isCompleteVideo 0, the reward bean as data
     * and needSendMessage; resendMessage sends it again.
     */
    public JSONObject messageJson;
    /**
     * 奖励弹窗来源
     */
    public String dialogShowType;
    /**
     * Starts from the arguments, but renderRewardAds replaces it with the bean's task code
     * whenever a bean exists.
     */
    public String taskCode;
    /**
     * Set once the first payload has been queued for the page.
     */
    public boolean dataSent;
    /**
     * Main-looper handler added to MessageCenter under the message id of each registered key;
     * removed in onDestroy.
     */
    public Handler messageHandler;
    /**
     * Null until the first accepted registerMessageListener call; a key registered twice is listed
     * twice, so each matching message is forwarded twice.
     */
    public ArrayList<String> messageKeys = null;
    public String slot;
    public String styleType;
    /**
     * Cleared and refilled with phead and Referer on every loadWebPage call.
     */
    public HashMap<String, String> headers = new HashMap<>();
    /**
     * Captured in onStart so that onDestroy can reset the dim on the same window.
     */
    public Window dialogWindow;
    public WindowManager.LayoutParams windowParams;
    public boolean isShowing;

    /**
     * Leaves task code, slot and style type unset, so onCreate reads them as null and the page URL
     * carries the text null for those three parameters.
     */
    public static SignDialogFragment newInstance(String json, String uuid, String dialogType) {
        Bundle args = new Bundle();
        args.putString(DATA_KEY, json);
        args.putString(AD_UU_ID_KEY, uuid);
        args.putString(DIALOG_SHOW_TYPE_KEY, dialogType);
        SignDialogFragment fragment = new SignDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a null or empty slot, every payload this dialog sends to the page carries
     * needSendMessage 1, and otherwise 0.
     */
    public static SignDialogFragment newInstance(String json, String uuid, String dialogType, String taskCode, String styleType, String slot) {
        Bundle args = new Bundle();
        args.putString(DATA_KEY, json);
        args.putString(AD_UU_ID_KEY, uuid);
        args.putString(DIALOG_SHOW_TYPE_KEY, dialogType);
        args.putString(TASK_CODE_KEY, taskCode);
        args.putString(SLOT_KEY, slot);
        args.putString(STYLE_TYPE_KEY, styleType);
        SignDialogFragment fragment = new SignDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the fragment through a transaction committed with state loss allowed, so showing after
     * the host has saved its state does not throw; an IllegalStateException is swallowed and the
     * dialog is then not added.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }


    /**
     * Always dismisses with state loss allowed, to match show, so a dismiss after the host has
     * saved its state does not throw.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * This runs after onCreateView, so the code in onCreateView cannot read contentWidth yet.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentWidth = ScreenUtils.getScreenSize(getActivity())[0] - ScreenUtils.dpToPx(getActivity(), 60.0f);
    }

    /**
     * Only passes the view to the analytics click tracker and takes no other action.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With no arguments, the URL, bean, keys and pageSource all stay at their defaults.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogStyle);
        Bundle args = getArguments();
        if (args != null) {
            rewardJson = args.getString(DATA_KEY);
            adUuId = args.getString(AD_UU_ID_KEY);
            dialogShowType = args.getString(DIALOG_SHOW_TYPE_KEY);
            taskCode = args.getString(TASK_CODE_KEY);
            slot = args.getString(SLOT_KEY);
            styleType = args.getString(STYLE_TYPE_KEY);
            // For example, type SIGN, code T1 and style 2 append
            // &showdialogtype=SIGN&taskCode=T1&styleType=2; a missing value appears as the text
            // null.
            webUrl = webUrl + "&showdialogtype=" + dialogShowType + "&taskCode=" + taskCode + "&styleType=" + styleType;
            if (!TextUtils.isEmpty(rewardJson)) {
                Gson gson = new Gson();
                // Gson maps the JSON onto RewardBean, so a malformed string throws out of
                // onCreate.
                rewardBean = gson.fromJson(rewardJson, RewardBean.class);
            }
            // For example, dialog type SIGN gives reward_page_SIGN, used as the page name of
            // click_more_like events.
            pageSource = "reward_page_" + dialogShowType;
        }
    }

    /**
     * Order matters here: initView hands messageHandler to the bridge, initAdLoader needs
     * adContainer and webView from initView, and loadWebPage runs after the first payload has been
     * queued.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fully transparent window background, so only the page content and the dim behind it
        // are visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        rootView = inflater.inflate(R.layout.dialog_fulizhongxin_sign, container);
        initMessageHandler();
        initView();
        initAdLoader();
        loadWebPage();
        return rootView;
    }

    /**
     * Undoes the dim from onStart, tears down the web view, stops message delivery and destroys
     * the ad manager before the superclass call.
     */
    @Override
    public void onDestroy() {
        // windowParams is null if onStart never ran, and dialogWindow is always set alongside it
        // there.
        if (windowParams != null) {
            windowParams.dimAmount = 0.0f;
            dialogWindow.setAttributes(windowParams);
        }
        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
            // Nulling webView makes queued script runnables and video callbacks skip their call to
            // the page.
            webView = null;
        }
        // The handler is removed even if no key was ever registered.
        MessageCenter.getInstance().removeHandler(messageHandler);

        if (feedAdManager != null) {
            feedAdManager.destroy();
            feedAdManager = null;
        }
        super.onDestroy();
    }

    /**
     * Each dismissal refreshes the home data and posts RewardDialogDismissEvent to EventBus
     * subscribers.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        HomeDataManager.getInstance(getActivity()).refresh();
        EventBus.getDefault().post(new RewardDialogDismissEvent());
    }

    /**
     * A pending flag triggers one reload before the usual resume; the flag is cleared even when no
     * manager exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingResume) {
            pendingResume = false;
            if (feedAdManager != null) {
                feedAdManager.reload();
            }
        }

        if (feedAdManager != null) {
            feedAdManager.resume();
        }
    }

    /**
     * Runs on every start, so the 0.8 dim, the blocked back key and outside-touch cancel, and the
     * RefreshTabEvent post are all applied again each time the dialog starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        dialogWindow = getDialog().getWindow();
        windowParams = dialogWindow.getAttributes();
        windowParams.dimAmount = 0.8f;
        dialogWindow.setAttributes(windowParams);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                //拦截返回键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // MATCH_PARENT in both directions makes the dialog window fill the screen.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        EventBus.getDefault().post(new RefreshTabEvent(1));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets up the web view with a transparent background and no scroll bars, attaches the bridge,
     * and installs the chrome and page clients.
     */
    private void initView() {
        webView = rootView.findViewById(R.id.webv_top);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        adContainer = rootView.findViewById(R.id.fl_native_container);
        // The bridge is given messageHandler, the web view and this fragment as its container.
        appInterface = new WebAppInterface(getActivity());
        appInterface.setCallBackHandler(messageHandler);
        appInterface.setWebView(webView);
        appInterface.setContainer(this);
        webView.addJavascriptInterface(appInterface, "Platform");
        //设置webview参数
        WebViewInterfaceUtils.setFullFunctionForWebView(getActivity(), webView);
        // BaseWebChromeClient receives this fragment, which implements its FileChooserListener;
        // progress updates are ignored.
        BaseWebChromeClient chromeClient = new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // dialogShowType comes from the arguments and must be non-null here, or this
                // throws. For ANSWER_WRONG the page is loaded but resendMessage is not run.
                if (!dialogShowType.equals("ANSWER_WRONG")) {
                    resendMessage();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 跳转协议交给工具类处理
                if (WebViewInterfaceUtils.handleUrlIntent(getActivity(), url)) {
                    return true;
                }

                SensorsDataAutoTrackHelper.loadUrl(view, url);
                return true;
            }
        });
    }

    /**
     * Converts the bean's multiples list into AdInfoBean entries and lets VideoAdManager play
     * them; rewardBean must be non-null when this is called.
     */
    public void showMultipleRewardVideos() {

        List<RewardBean.AdInfo> multiplesAdInfos = rewardBean.getMultiplesAdInfos();

        // With a null or empty list, a toast is shown and the dialog closes without loading
        // anything.
        if (multiplesAdInfos == null || multiplesAdInfos.isEmpty()) {
            Toast.makeText(getContext(), "暂无奖励内容！", Toast.LENGTH_LONG).show();
            dismiss();
            return;
        }

        // Each entry carries this dialog's taskCode and adUuId, not values taken from the ad
        // itself.
        List<AdInfoBean> adInfos = new ArrayList<>();
        for (RewardBean.AdInfo adInfo : multiplesAdInfos) {
            AdInfoBean adInfoBean = new AdInfoBean();
            adInfoBean.setCodeId(adInfo.getCodeId());
            adInfoBean.setShowType(adInfo.getShowType());
            adInfoBean.setComeId(adInfo.getComeId());
            adInfoBean.setTaskCode(taskCode);
            adInfoBean.setUuId(adUuId);
            adInfoBean.setSpaceId(adInfo.getSpaceId());
            adInfoBean.setAdId(adInfo.getAdId());
            adInfoBean.setOwnId(adInfo.getOwnId());
            adInfoBean.setAdName(adInfo.getAdName());
            adInfoBean.setAdSpacename(adInfo.getAdSpaceName());


            adInfos.add(adInfoBean);
        }
        // A new manager is created from the activity on every call, with reporting turned on.
        VideoAdManager videoAdManager = VideoAdManager.createInstance(getActivity());
        videoAdManager.getStartTime();
        videoAdManager.setReportEnabled(true);
        videoAdManager.loadAds(adInfos, true, new VideoAdManager.VideoAdCallback() {
            public long startTime = 0L;

            @Override
            public void onComplete() {
                DebugToast.show(getActivity(), "rewardVideoAd complete");
                if (webView != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("isCompleteVideo", 1);
                        jsonObject.put("data", "");
                        jsonObject.put("needSendMessage", TextUtils.isEmpty(slot) ? 1 : 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The completion report is sent only while the web view still exists.
                    VideoReportUtils.getInstance().report(slot, taskCode, adUuId, null);
                    loadJavascript(JsMessageUtils.buildJsCall(SEND_MESSAGE_SCRIPT, jsonObject.toString()));
                }
            }

            @Override
            public void onAdShow(String type, int currentIndex) {
                DebugToast.show(getActivity(), "rewardVideoAd show");
            }

            @Override
            public void onAdRequest(String type, int currentIndex) {

            }

            @Override
            public void onAdError(String type, int currentIndex, String errorCode) {
                DebugToast.show(getActivity(), errorCode);
            }

            @Override
            public void onAdClose(String type, int currentIndex, boolean rewarded) {
                DebugToast.show(getActivity(), "rewardVideoAd close");
            }

            @Override
            public void onAdLoaded(Object ad) {

            }

            @Override
            public void onAdClick(String type, int currentIndex) {
                DebugToast.show(getActivity(), "rewardVideoAd bar click");
            }

            @Override
            public void onNoMoreAds() {
                Toast.makeText(getContext(), "出错了！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdSkipped(int currentIndex) {
                DebugToast.show(getActivity(), "FullVideoAd onSkipped");
                if (webView != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("isCompleteVideo", 1);
                        jsonObject.put("data", "");
                        jsonObject.put("needSendMessage", TextUtils.isEmpty(slot) ? 1 : 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    VideoReportUtils.getInstance().report(slot, taskCode, adUuId, null);
                    loadJavascript(JsMessageUtils.buildJsCall(SEND_MESSAGE_SCRIPT, jsonObject.toString()));
                }
            }
        });
    }

    /**
     * registerMessageListener rejects keys while messageHandler is null, so the loop below
     * re-registers only keys kept from an earlier view of this same fragment instance.
     */
    private void initMessageHandler() {
        // Bound to the main looper, so the page scripts it triggers are queued on the UI thread.
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages that arrive after the fragment is detached are dropped.
                if (SignDialogFragment.this.isDetached()) {
                    return;
                }
                int what = msg.what;

                // Every registered key whose message id equals msg.what forwards msg.obj to the
                // page's handleMessage with that key, so keys that share an id each produce a
                // call.
                if (messageKeys != null && !messageKeys.isEmpty()) {
                    for (int i = 0, size = messageKeys.size(); i < size; i++) {
                        String messageKey = messageKeys.get(i);
                        if (messageKey != null && !TextUtils.isEmpty(messageKey.trim()) && what == JsMessageUtils.getMessageWhat(messageKey)) {
                            loadJavascript(JsMessageUtils.buildJsCall("javascript:handleMessage()", messageKey, msg.obj));
                        }
                    }
                }
            }
        };

        if (messageKeys != null && !messageKeys.isEmpty()) {
            MessageRegistry messageNotifier = MessageCenter.getInstance();
            for (String messageKey : messageKeys) {
                if (messageKey != null && !TextUtils.isEmpty(messageKey.trim())) {
                    messageNotifier.addHandler(JsMessageUtils.getMessageWhat(messageKey), messageHandler);
                }
            }
        }
    }

    /**
     * Posts to the web view's queue so the script runs on the UI thread, and re-checks webView
     * inside the runnable because onDestroy may have nulled it; null or blank scripts are dropped,
     * and any exception thrown while posting is swallowed.
     */
    private void loadJavascript(final String script) {
        try {
            WebView view = webView;
            if (view != null && script != null && !TextUtils.isEmpty(script.trim())) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            SensorsDataAutoTrackHelper.loadUrl(webView, script);
                        }
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Creates the ad loader from the shared holder and then immediately builds the payload and the
     * may-like ads.
     */
    private void initAdLoader() {
        adLoader = TtAdManagerHolder.getAdManager().createAdNative(getActivity());
        renderRewardAds();
    }

    /**
     * messageJson is always assigned in renderRewardAds during onCreateView, which is before any
     * page load can finish.
     */
    public void resendMessage() {
        loadJavascript(JsMessageUtils.buildJsCall(SEND_MESSAGE_SCRIPT, messageJson.toString()));
    }

    /**
     * Queues the first payload, then, if a bean exists, takes description and taskCode from it and
     * shows or hides the may-like ad container.
     */
    private void renderRewardAds() {
        Gson gson = new Gson();
        JSONObject jsonObject = null;
        try {
            // The bean is passed through Gson and back into org.json so it can nest under data;
            // with no bean Gson yields null, the JSONObject constructor throws, and put with a
            // null value leaves data out of the payload.
            String jsonStr = gson.toJson(rewardBean);
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        messageJson = new JSONObject();
        try {
            messageJson.put("isCompleteVideo", 0);
            messageJson.put("data", jsonObject);
            // For example, slot home gives 0, while a null or empty slot gives 1.
            messageJson.put("needSendMessage", TextUtils.isEmpty(slot) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataSent = true;
        // This call goes out before loadWebPage starts the page, so the page depends on the copy
        // resent from onPageFinished.
        loadJavascript(JsMessageUtils.buildJsCall(SEND_MESSAGE_SCRIPT, messageJson.toString()));
        // Without a bean, the container keeps its inflated visibility and no may-like ads are
        // loaded.
        if (rewardBean == null) {
            return;
        }
        List<RewardBean.AdInfo> mayLikeAdInfos = rewardBean.getMayLikeAdInfos();
        List<RewardBean.AdInfo> multiplesAdInfos = rewardBean.getMultiplesAdInfos();
        description = rewardBean.getDescription();
        // Overwrites the taskCode from the arguments, so later reports and ad entries use the
        // bean's code.
        taskCode = rewardBean.getTaskCode();
        if (mayLikeAdInfos == null || mayLikeAdInfos.isEmpty()) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            List<AdInfoBean> adInfos = new ArrayList<>();
            for (RewardBean.AdInfo adInfo : mayLikeAdInfos) {
                AdInfoBean adInfoBean = new AdInfoBean();
                adInfoBean.setTaskCode(taskCode);
                adInfoBean.setUuId(adUuId);
                adInfoBean.setAdId(adInfo.getAdId());
                adInfoBean.setSpaceId(adInfo.getSpaceId());
                adInfoBean.setCodeId(adInfo.getCodeId());
                adInfoBean.setShowType(adInfo.getShowType());
                adInfoBean.setComeId(adInfo.getComeId());
                adInfoBean.setImageSizeX(adInfo.getImageSizeX());
                adInfoBean.setImageSizeY(adInfo.getImageSizeY());
                adInfoBean.setRenderType(adInfo.getRenderType());
                adInfoBean.setOwnId(adInfo.getOwnId());
                adInfoBean.setAdName(adInfo.getAdName());
                adInfoBean.setAdSpacename(adInfo.getAdSpaceName());
                // Each entry also carries the bean's description and is flagged as a reward ad.
                adInfoBean.setContentDes(description);
                adInfoBean.setReward(true);
                adInfos.add(adInfoBean);
            }
            feedAdManager = NativeAdManager.create(getActivity());
            // NativeAdManager renders into adContainer; its onShow sets pendingResume, which makes
            // the next onResume reload it.
            feedAdManager.loadAds(adInfos, 105, adContainer, new NativeAdManager.AdListener() {
                @Override
                public void onShow() {
                    pendingResume = true;
                }

                @Override
                public void onAdRendered(View adView) {

                }

                @Override
                public void onAdClicked() {

                }
            });
        }
    }

    private void loadWebPage() {
        if (webView != null && appInterface != null) {
            headers.clear();
            headers.put("phead", appInterface.getPheadJsonString());
            headers.put("Referer", EnvConfig.isTestServer() ? "http://test.rewardapp.example/" : "https://rewardapp.example/");
            if (headers.isEmpty()) {
                SensorsDataAutoTrackHelper.loadUrl(webView, webUrl);
            } else {
                SensorsDataAutoTrackHelper.loadUrl(webView, webUrl, headers);
            }
        }
    }

    /**
     * Feed广告
     */
    private void requestFeedAd() {
        // Logs request_ad before loading, and loadingAd lets the first onAdShow log show_ad.
        CashStatisticsLogger.getInstance().logBasicEvent("view", "outside_ad", "request_ad", CHANNEL_NAME, taskCode, adUuId, position + "", loadTime + "", channel, null);
        loadingAd = true;
        // Requests one ad at 640x320 with deep links enabled, using the codeId field.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        adLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                CashStatisticsLogger.getInstance().logExtendedEvent("state", "outside_ad", "request_ad_failed", CHANNEL_NAME, taskCode, adUuId, position + "", loadTime + "", channel, null, code + "", null, null, null, null);
                DebugToast.show(getActivity(), message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {

                // Set before the empty check, so even an empty result causes one reload on the
                // next resume.
                pendingResume = true;

                if (ads == null || ads.isEmpty()) {
                    DebugToast.show(getActivity(), "on FeedAdLoaded: ad is null!");
                    return;
                }

                View topView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_default_infromation_ad_recommend, adContainer, false);
                if (topView == null) {
                    return;
                }
                // Replaces any previous ad view; only the first ad in the list is bound.
                adContainer.removeAllViews();
                adContainer.addView(topView);
                bindFeedAd(topView, ads.get(0));
            }
        });
    }

    /**
     * 全屏视频广告
     */
    public void requestFullScreenVideoAd(String codeId) {
        // Uses the codeId parameter, which shadows the field of the same name.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        adLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                CashStatisticsLogger.getInstance().logExtendedEvent("state", "outside_ad", "request_ad_failed", CHANNEL_NAME, taskCode, adUuId, adIndex + "", duration + "", adKind, null, code + "", null, null, null, null);
                DebugToast.show(getActivity(), message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                DebugToast.show(getActivity(), "FullVideoAd loaded");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        CashStatisticsLogger.getInstance().logBasicEvent("view", "outside_ad", "show_ad", CHANNEL_NAME, taskCode, adUuId, adIndex + "", duration + "", adKind, null);
                        DebugToast.show(getActivity(), "FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        CashStatisticsLogger.getInstance().logBasicEvent("click", "outside_ad", "click_ad", CHANNEL_NAME, taskCode, adUuId, adIndex + "", duration + "", adKind, null);
                        DebugToast.show(getActivity(), "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        CashStatisticsLogger.getInstance().logBasicEvent("click", "outside_ad", "finish_ad", CHANNEL_NAME, taskCode, adUuId, adIndex + "", duration + "", adKind, null);
                    }

                    @Override
                    public void onVideoComplete() {
                        DebugToast.show(getActivity(), "FullVideoAd complete");
                        // Completion and skip both send isCompleteVideo 1 with empty data, and
                        // then report the completion.
                        if (webView != null) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("isCompleteVideo", 1);
                                jsonObject.put("data", "");
                                jsonObject.put("needSendMessage", TextUtils.isEmpty(slot) ? 1 : 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            VideoReportUtils.getInstance().report(slot, taskCode, adUuId, null);
                            loadJavascript(JsMessageUtils.buildJsCall(SEND_MESSAGE_SCRIPT, jsonObject.toString()));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        DebugToast.show(getActivity(), "FullVideoAd skipped");
                        if (webView != null) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("isCompleteVideo", 1);
                                jsonObject.put("data", "");
                                jsonObject.put("needSendMessage", TextUtils.isEmpty(slot) ? 1 : 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            VideoReportUtils.getInstance().report(slot, taskCode, adUuId, null);
                            loadJavascript(JsMessageUtils.buildJsCall(SEND_MESSAGE_SCRIPT, jsonObject.toString()));
                        }
                    }
                });
                // Only stored here for a later show call; this method does not play it.
                fullScreenVideoAd = ad;
            }
            @Override
            public void onFullScreenVideoCached() {
                DebugToast.show(getActivity(), "FullVideoAd video cached");
            }
        });
    }

    /**
     * 渲染Feed广告
     */
    private void bindFeedAd(View view, TTFeedAd ttFeedAd) {

        // Video-mode ads get the video view; every other image mode binds the first image.
        if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            bindFeedVideoAd(ttFeedAd, view);
        } else {
            bindFeedImageAd(ttFeedAd, view);
        }
    }

    /**
     * Sets the title from the ad's description, registers the card root for both normal and
     * creative clicks, and then reports the ad.
     */
    private void bindFeedInteraction(TTFeedAd ad, View view) {

        TextView titleTV = view.findViewById(R.id.tv_ad_title);
        titleTV.setText(ad.getDescription());

        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(view);
        ad.registerViewForInteraction((ViewGroup) view, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Each click logs two events: a generic outside_ad click and a click_more_like
                // event under pageSource carrying description.
                CashStatisticsLogger.getInstance().logBasicEvent("click", "outside_ad", "click_ad", CHANNEL_NAME, taskCode, adUuId, position + "", loadTime + "", channel, null);
                CashStatisticsLogger.getInstance().logBasicEvent("click", pageSource, "click_more_like", null, taskCode, adUuId, position + "", loadTime + "", channel, description);
                if (ad != null) {
                    adClicked = true;
                    DebugToast.show(getActivity(), "广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                CashStatisticsLogger.getInstance().logBasicEvent("click", "outside_ad", "click_ad", CHANNEL_NAME, taskCode, adUuId, position + "", loadTime + "", channel, null);
                CashStatisticsLogger.getInstance().logBasicEvent("click", pageSource, "click_more_like", null, taskCode, adUuId, position + "", loadTime + "", channel, description);
                if (ad != null) {
                    adClicked = true;
                    DebugToast.show(getActivity(), "广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // Only the first show after a request logs an event; once loadingAd is false,
                // later shows return early.
                if (!loadingAd) {
                    return;
                }
                CashStatisticsLogger.getInstance().logBasicEvent("view", "outside_ad", "show_ad", CHANNEL_NAME, taskCode, adUuId, position + "", loadTime + "", channel, null);
                loadingAd = false;
                if (ad != null) {
                    DebugToast.show(getActivity(), "广告" + ad.getTitle() + "展示");
                }

            }
        });
        reportNativeAd(ad);
    }

    /**
     * 请求原生广告
     */
    private void requestNativeAd() {
        CashStatisticsLogger.getInstance().logBasicEvent("view", "outside_ad", "request_ad", CHANNEL_NAME, taskCode, adUuId, position + "", loadTime + "", channel, null);
        loadingAd = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(315, 207)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(1)
                .build();
        adLoader.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                CashStatisticsLogger.getInstance().logExtendedEvent("state", "outside_ad", "request_ad_failed", CHANNEL_NAME, taskCode, adUuId, position + "", loadTime + "", channel, null, code + "", null, null, null, null);
                DebugToast.show(getActivity(), "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // Set before the content checks, as in the feed path.
                pendingResume = true;
                // A null first entry stops here, before any view is inflated.
                if (ads.get(0) == null) {
                    return;
                }
                View topView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_default_infromation_ad_recommend, adContainer, false);
                if (topView == null) {
                    return;
                }
                adContainer.removeAllViews();
                adContainer.addView(topView);
                bindNativeAd(topView, ads.get(0));
            }
        });
    }

    /**
     * 渲染原生广告
     */
    private void bindNativeAd(View view, TTNativeAd nativeAd) {
        // Uses the same card layout and click logging as the feed path, but always tries the image
        // and has no video branch.
        TextView titleTV = view.findViewById(R.id.tv_ad_title);
        titleTV.setText(nativeAd.getDescription());

        // Only the first image is loaded, and only if it is valid; otherwise the image view keeps
        // its layout default.
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            TTImage image = nativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                RoundedImageView imageView = view.findViewById(R.id.riv_ad_img);
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop();
                // Glide bound to this fragment ties the image request to the fragment's lifecycle.
                Glide.with(this)
                        .load(image.getImageUrl())
                        .apply(requestOptions)
                        .into(imageView);
            }
        }

        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(view);
        nativeAd.registerViewForInteraction((ViewGroup) view, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                CashStatisticsLogger.getInstance().logBasicEvent("click", "outside_ad", "click_ad", CHANNEL_NAME, taskCode, adUuId, position + "", loadTime + "", channel, null);
                CashStatisticsLogger.getInstance().logBasicEvent("click", pageSource, "click_more_like", null, taskCode, adUuId, position + "", loadTime + "", channel, description);
                if (ad != null) {
                    adClicked = true;
                    DebugToast.show(getActivity(), "广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                CashStatisticsLogger.getInstance().logBasicEvent("click", "outside_ad", "click_ad", CHANNEL_NAME, taskCode, adUuId, position + "", loadTime + "", channel, null);
                CashStatisticsLogger.getInstance().logBasicEvent("click", pageSource, "click_more_like", null, taskCode, adUuId, position + "", loadTime + "", channel, description);
                if (ad != null) {
                    adClicked = true;
                    DebugToast.show(getActivity(), "广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (!loadingAd) {
                    return;
                }
                CashStatisticsLogger.getInstance().logBasicEvent("view", "outside_ad", "show_ad", CHANNEL_NAME, taskCode, adUuId, position + "", loadTime + "", channel, null);
                loadingAd = false;
                if (ad != null) {
                    DebugToast.show(getActivity(), "广告" + ad.getTitle() + "展示");
                }

            }
        });
        reportNativeAd(nativeAd);
    }

    /**
     * 上报原生广告信息
     */
    private void reportNativeAd(TTNativeAd ad) {
        // Reports the ad object together with the task code, the uuid, position and loadTime as
        // strings, and adSource.
        AdReporter.report(new AdReportParams.Builder()
                .setTaskCode(taskCode)
                .setAdUuId(adUuId)
                .setPosition("" + position)
                .setLoadTime("" + loadTime)
                .setSource(adSource)
                .build(), ad, null);
    }

    /**
     * 渲染Feed图片样式广告
     */
    private void bindFeedImageAd(TTFeedAd ad, View view) {
        // Interaction is registered before the image starts loading.
        bindFeedInteraction(ad, view);

        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                RoundedImageView imageView = view.findViewById(R.id.riv_ad_img);
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop();
                Glide.with(this)
                        .load(image.getImageUrl())
                        .apply(requestOptions)
                        .into(imageView);
            }
        }
    }

    /**
     * 渲染Feed视频样式广告
     */
    private void bindFeedVideoAd(TTFeedAd ad, View view) {
        bindFeedInteraction(ad, view);

        // The video listener only shows debug toasts.
        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                if (ad != null) {
                    DebugToast.show(getActivity(), "广告" + ad.getTitle() + "onVideoLoad");
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                DebugToast.show(getActivity(), "广告" + errorCode);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                if (ad != null) {
                    DebugToast.show(getActivity(), "广告" + ad.getTitle() + "onVideoAdStartPlay");
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                if (ad != null) {
                    DebugToast.show(getActivity(), "广告" + ad.getTitle() + "onVideoAdPaused");
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                if (ad != null) {
                    DebugToast.show(getActivity(), "广告" + ad.getTitle() + "onVideoAdContinuePlay");
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                if (ad != null) {
                    DebugToast.show(getActivity(), "广告" + ad.getTitle() + "onVideoAdComplete");
                }
            }

        });

        //视频广告的素材
        View adView = ad.getAdView();
        // A null ad view leaves the video container untouched.
        if (adView != null) {
            //视频广告加入视频容器再传入，注意宽度需要大于高度
            FrameLayout videoContainer = view.findViewById(R.id.fl_video_container);
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            // Width is the screen width minus 60dp and height is width/1.78; for example, a width
            // of 900 gives (int) 505.6, which is 505.
            params.width = ScreenUtils.getScreenSize(getActivity())[0] - ScreenUtils.dpToPx(getActivity(), 60.0f);
            params.height = (int) (params.width / 1.78);
            videoContainer.setLayoutParams(params);
            videoContainer.removeAllViews();
            videoContainer.addView(adView);
        }
    }

    /**
     * 请求激励视频
     */
    private void requestRewardVideoAd(String codeId, boolean supportDeepLink,
                                      int width, int height, String finalUserId, int count) {
        // The slot's user id comes from UserInfoManager; count sets the reward amount, and width
        // and height set the accepted image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(supportDeepLink)
                .setImageAcceptedSize(width, height)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(count)  //奖励的数量
                .setUserID(UserInfoManager.getInstance().getUserId())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //竖屏播放
                .build();
        adLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                CashStatisticsLogger.getInstance().logExtendedEvent("state", "outside_ad", "request_ad_failed", CHANNEL_NAME, taskCode, adUuId, adIndex + "", duration + "", adKind, null, code + "", null, null, null, null);
                DebugToast.show(getActivity(), message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Only completion reaches the page, with isCompleteVideo 1 and a report; the
                // error, verify and skip callbacks do nothing.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        CashStatisticsLogger.getInstance().logBasicEvent("view", "outside_ad", "show_ad", CHANNEL_NAME, taskCode, adUuId, adIndex + "", duration + "", adKind, null);
                        DebugToast.show(getActivity(), "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        CashStatisticsLogger.getInstance().logBasicEvent("click", "outside_ad", "click_ad", CHANNEL_NAME, taskCode, adUuId, adIndex + "", duration + "", adKind, null);
                        DebugToast.show(getActivity(), "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        CashStatisticsLogger.getInstance().logBasicEvent("click", "outside_ad", "finish_ad", CHANNEL_NAME, taskCode, adUuId, adIndex + "", duration + "", adKind, null);
                        DebugToast.show(getActivity(), "rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        DebugToast.show(getActivity(), "rewardVideoAd complete");
                        if (webView != null) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("isCompleteVideo", 1);
                                jsonObject.put("data", "");
                                jsonObject.put("needSendMessage", TextUtils.isEmpty(slot) ? 1 : 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            VideoReportUtils.getInstance().report(slot, taskCode, adUuId, null);
                            loadJavascript(JsMessageUtils.buildJsCall(SEND_MESSAGE_SCRIPT, jsonObject.toString()));
                        }
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                // Every download callback is empty, so download progress has no effect here.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
                // Only stored here for a later show call; this method does not play it.
                rewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * Ignores null or blank keys and calls made before messageHandler exists; otherwise it appends
     * the key and registers the handler under its message id, so handleMessage forwards matching
     * messages to the page.
     */
    @Override
    public void registerMessageListener(String messageKey) {
        if (messageKey != null && !TextUtils.isEmpty(messageKey.trim()) && messageHandler != null) {
            if (messageKeys == null) {
                messageKeys = new ArrayList<>();
            }
            messageKeys.add(messageKey);
            MessageCenter.getInstance().addHandler(JsMessageUtils.getMessageWhat(messageKey), messageHandler);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void close() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {

    }

    @Override
    public void addActionBarMenu(View v) {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {

    }
}
