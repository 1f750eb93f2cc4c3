/*
 * Shows a reward dialog that plays a video ad and then a result page with a native feed ad.
 * onCreate parses the JSON argument into rewardBean and sets the reward-showing flag. onCreateView
 * calls initView, which builds the video ad manager from the "may like" list and starts a
 * three-second countdown that calls startVideo. When the video ends, onComplete loads the
 * recommended feed ads, and onAdClose either opens the gift result page or dismisses the dialog if
 * the video did not finish. The fields videoFinished, adRendered, fullShown and stopped carry
 * state between these callbacks and the lifecycle methods. onDismiss posts close events and clears
 * the app-state flags.
 */
package com.quavafen.ad.chuanshanjia.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.QuavafenApplication;
import com.gardetor.bearbill.bean.RefreshTabEvent;
import com.gardetor.bearbill.bean.RewardDialogCloseEvent;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.ad.chuanshanjia.bean.RewardBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.stats.CashStatisticsLogger;
import app.main.ad.manager.NativeAdManager;
import app.main.ad.manager.VideoReportUtils;
import video.ad.reward.VideoAdManager;
import core.ad.video.manager.view.DialogUtils;
import app.common.base.util.ScreenUtils;
import app.base.common.util.DebugToast;
import core.app.data.event.AdPageClosedEvent;
import core.app.data.state.AppStateHolder;
import org.greenrobot.eventbus.EventBus;

public class VideoTwoAdDialogFragment extends BaseAdDialogFragment implements View.OnClickListener {

    public static final String PLATFORM_NAME = "chuanshanjia";

    /**
     * Argument keys. Both newInstance overloads write them, and onCreate reads them back.
     */
    public static final String DATA_KEY = "data";

    public static final String AD_UU_ID_KEY = "ad_uu_id";
    public static final String TASK_CODE_KEY = "task_code";
    public static final String SLOT_KEY = "slot";

    /**
     * Both values are copied into every AdInfoBean built for the two ad lists. initBonusText
     * replaces taskCode with the value from rewardBean after the may-like list has already been
     * built.
     */
    private String adUuId;
    private String taskCode;

    private String description;

    private RewardBean rewardBean;

    private View rootView;

    private ImageView giftImage, giftBgImage, fireLightImage;

    private RelativeLayout transitionLayout;

    private TextView getDoudouCountText, doudouCountText, forgiveText;

    private TextView gotoSeeVideoText;
    private FrameLayout rootLayout;

    private int dialogWidth;

    private int bonusAmount;

    private int userAmount;

    private String userRmb;

    private RotateAnimation rotateAnimation;

    private DismissCallback dismissCallback;

    private String codeId;
    private int spaceId;
    private String showType;
    private long adId;
    /**
     * Set when the video ad is displayed. onStart reads it together with stopped.
     */
    private boolean fullShown;
    private String extraData;

    private LinearLayout secondCloseLayout;
    private FrameLayout contentLayout;
    private TextView downTimeText, doudouText, closeTimeText;

    private View dividerView;
    private TextView descriptionText;
    private Handler handler;

    /**
     * Number of one-second ticks before the video starts; each pass of the initView runnable
     * lowers it by one.
     */
    private int countdown = 3;

    /**
     * Number of one-second ticks before the result page's close label becomes clickable.
     */
    private int giftCountdown = 3;
    private String slot;
    /**
     * Set when a feed ad appears; onResume consumes it to reload the feed once.
     */
    private boolean adShown;

    private NativeAdManager feedAdManager;
    /**
     * Set in onStop and never cleared, so onStart can tell a return to the app from the first
     * start.
     */
    private boolean stopped;
    /**
     * videoFinished is set only by onComplete and decides which branch onAdClose takes. adRendered
     * stops showRecommendAds from running twice.
     */
    private boolean videoFinished;
    private boolean playComplete;
    private boolean adRendered;

    private VideoAdManager videoAdManager;
    private String unusedText;
    private int unusedCountX;

    private int unusedCountW;
    private boolean rewardPending = true;
    private boolean flagI;
    private boolean flagV;
    private long unusedTime;
    private int tempCount;

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * The callback runs from onDismiss after the close events are posted and before
     * super.onDismiss.
     */
    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    private void initView() {
        giftImage = rootView.findViewById(R.id.iv_gift);
        transitionLayout = rootView.findViewById(R.id.rl_tran);
        giftBgImage = rootView.findViewById(R.id.iv_gift_bg);
        getDoudouCountText = rootView.findViewById(R.id.tv_get_doudou_count);
        doudouCountText = rootView.findViewById(R.id.tv_doudou_count);
        gotoSeeVideoText = rootView.findViewById(R.id.tv_goto_see_video);
        secondCloseLayout = rootView.findViewById(R.id.ll_second_close);
        downTimeText = rootView.findViewById(R.id.tv_down_time);
        forgiveText = rootView.findViewById(R.id.tv_forgive);
        descriptionText = rootView.findViewById(R.id.tv_dics);
        dividerView = rootView.findViewById(R.id.view_divi);
        rootLayout = rootView.findViewById(R.id.root_view);
        contentLayout = rootView.findViewById(R.id.fl_conten);
        closeTimeText = rootView.findViewById(R.id.tv_time);
        doudouText = rootView.findViewById(R.id.tv_doudou);
        fireLightImage = rootView.findViewById(R.id.iv_foguang);
        // closeTimeText starts out not clickable and is enabled only when the gift countdown
        // reaches zero. gotoSeeVideoText is enabled in onAdClose and disabled again by
        // showGiftResult.
        closeTimeText.setOnClickListener(this);
        closeTimeText.setClickable(false);
        gotoSeeVideoText.setOnClickListener(this);
        forgiveText.setOnClickListener(this);
        gotoSeeVideoText.setClickable(false);
        // One full turn about the view's centre every 5000 ms, at a constant speed, repeating
        // without end. The same animation object is moved to fireLightImage on the result page.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);// 设置动画持续时间
        rotateAnimation.setFillAfter(true);//停留在最后一帧
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        giftBgImage.setAnimation(rotateAnimation);
        // 过渡页展示打点上传
        CashStatisticsLogger.getInstance().logExtendedEvent("view",
                "reward_page_video_ad_2", "view_transitional_page",
                rewardBean != null && rewardBean.isSkipTransitionAnim() ? "1" : "2", null, null, null, null,
                null, null, null, null, null, null, null);
        //3s后启动广告
        handler = new Handler();
        // The label is set here so "3s" shows before the posted first pass runs. It uses the same
        // condition under which initBonusText makes secondCloseLayout visible.
        if (rewardBean != null && rewardBean.isSkipTransitionAnim() && downTimeText != null) {
            downTimeText.setText(countdown + "s");
        }
        // Pass 1 runs at once and each later pass comes a second after the one before. With
        // countdown at 3 the label shows 3s, 2s and 1s, and startVideo is called on the fourth
        // pass, about three seconds in. That call only happens if videoAdManager exists by then.
        Runnable countDown = new Runnable() {
            @Override
            public void run() {
                if (countdown > 0) {
                    if (rewardBean != null && rewardBean.isSkipTransitionAnim() && downTimeText != null) {
                        downTimeText.setText(countdown + "s");
                    }
                    countdown--;
                    handler.postDelayed(this, 1000);
                } else {
                    // The manager is null when rewardBean is null, because loadAdInfo returns
                    // early. In that case the countdown ends without playing anything and the
                    // dialog stays open until the quit button is pressed.
                    if (videoAdManager != null) {
                        videoAdManager.startVideo();
                    }
                }
            }
        };
        handler.post(countDown);
        // The post above is deferred to the looper, so this synchronous call creates
        // videoAdManager (via showMayLikeAds) before the first countdown pass runs. If the
        // may-like list is empty the dialog is dismissed and the video is never started.
        loadAdInfo();
    }

    /**
     * Only the first entry of the recommend list is copied into codeId, spaceId, showType and
     * adId. showRecommendAds converts the full list later.
     */
    private void loadAdInfo() {
        if (rewardBean == null) {
            return;
        }
        showMayLikeAds();
        List<RewardBean.AdInfo> adInfoList = rewardBean.getRecommendAdInfos();
        if (adInfoList != null && !adInfoList.isEmpty()) {
            RewardBean.AdInfo adInfo = adInfoList.get(0);
            codeId = adInfo.getCodeId();
            spaceId = adInfo.getSpaceId();
            showType = adInfo.getShowType();
            adId = adInfo.getAdId();
        }
    }


    /**
     * Called from onComplete, and from onAdClose if adRendered is still false. adRendered is set
     * first, so whichever caller runs second does nothing. The descriptions come from rewardBean's
     * recommend list and carry the description that initBonusText set, marked as reward ads. A
     * null or empty list hides contentLayout, and no NativeAdManager is created in that case.
     */
    private void showRecommendAds() {
        adRendered = true;
        List<RewardBean.AdInfo> adInfoList = rewardBean.getRecommendAdInfos();
        List<AdInfoBean> adInfos = new ArrayList<>();
        if (adInfoList != null) {
            for (RewardBean.AdInfo adInfo : adInfoList) {
                AdInfoBean info = new AdInfoBean();
                info.setTaskCode(taskCode);
                info.setUuId(adUuId);
                info.setAdId(adInfo.getAdId());
                info.setSpaceId(adInfo.getSpaceId());
                info.setCodeId(adInfo.getCodeId());
                info.setShowType(adInfo.getShowType());
                info.setComeId(adInfo.getComeId());
                info.setImageSizeX(adInfo.getImageSizeX());
                info.setImageSizeY(adInfo.getImageSizeY());
                info.setRenderType(adInfo.getRenderType());
                info.setOwnId(adInfo.getOwnId());
                info.setAdName(adInfo.getAdName());
                info.setAdSpacename(adInfo.getAdSpaceName());
                info.setContentDes(description);
                info.setReward(true);
                adInfos.add(info);
            }
        }
        if (adInfos.isEmpty()) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        feedAdManager = NativeAdManager.create(getActivity());
        // When an ad is shown, the divider appears and adShown is set, so the next onResume
        // reloads the feed. onFeedAdShown is then called.
        feedAdManager.loadAds(adInfos, 111, contentLayout, new NativeAdManager.AdListener() {
            @Override
            public void onShow() {
                adShown = true;
                dividerView.setVisibility(View.VISIBLE);
                VideoTwoAdDialogFragment.this.onFeedAdShown();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdRendered(View mediaView) {

            }
        });
    }

    /**
     * Converts the may-like list into AdInfoBeans using the taskCode from the arguments, since
     * initBonusText has not run yet. It then creates the video manager and loads without playing;
     * playback begins only when the countdown calls startVideo. A null or empty list dismisses the
     * dialog at once.
     */
    private void showMayLikeAds() {
        List<RewardBean.AdInfo> adInfoList = rewardBean.getMayLikeAdInfos();
        if (adInfoList != null && !adInfoList.isEmpty()) {
            List<AdInfoBean> adInfos = new ArrayList<>();
            for (RewardBean.AdInfo adInfo : adInfoList) {
                AdInfoBean info = new AdInfoBean();
                info.setCodeId(adInfo.getCodeId());
                info.setShowType(adInfo.getShowType());
                info.setTaskCode(taskCode);
                info.setUuId(adUuId);
                info.setComeId(adInfo.getComeId());
                info.setSpaceId(adInfo.getSpaceId());
                info.setAdId(adInfo.getAdId());
                info.setOwnId(adInfo.getOwnId());
                info.setAdName(adInfo.getAdName());
                info.setAdSpacename(adInfo.getAdSpaceName());
                adInfos.add(info);
            }
            videoAdManager = VideoAdManager.createInstance(getActivity());
            // The tip embeds the reward amount; for example, a bonusAmount of 50 puts 50 in the
            // text.
            videoAdManager.setTipText("看完视频，立得" + rewardBean.getBonusAmount() + "豆豆");
            videoAdManager.setReportEnabled(true);
            videoAdManager.getStartTime();
            videoAdManager.loadAds(adInfos, false, new VideoAdManager.VideoAdCallback() {
                public long lastTime = 0;

                @Override
                public void onAdLoaded(Object ad) {
                }
                @Override
                public void onAdShow(String type, int currentIndex) {
                    Log.e("mo", "full_show");
                    // Read by onStart: if the user leaves before this fires, the dialog is
                    // dismissed on return.
                    fullShown = true;
                }

                @Override
                public void onAdRequest(String type, int currentIndex) {

                }

                @Override
                public void onAdClick(String type, int currentIndex) {

                }

                @Override
                public void onNoMoreAds() {
                    // Closes the dialog once the manager reports it has nothing left to play.
                    dismiss();
                }

                @Override
                public void onAdError(String type, int currentIndex, String errorCode) {
                    DebugToast.show(getActivity(), errorCode);
                }

                @Override
                public void onAdSkipped(int currentIndex) {

                }

                // The branch depends on videoFinished, not on the rewarded flag, which is only
                // stored in playComplete. For example, closing after onComplete opens the gift
                // page, where showRecommendAds is skipped because adRendered is already true.
                // Closing before onComplete logs the event, shows a tip dialog and dismisses.
                @Override
                public void onAdClose(String type, int currentIndex, boolean rewarded) {
                    playComplete = rewarded;
                    gotoSeeVideoText.setClickable(true);
                    if (videoFinished) {
                        showGiftResult();
                        if (!adRendered) {
                            showRecommendAds();
                        }

                    } else {
                        CashStatisticsLogger.getInstance().logExtendedEvent(
                                "view",
                                "reward_page_video_ad_2",
                                "view_not_finish_more",
                                null, null, null, null, null, null, null, null, null, null, null, null);
                        // The tip is built with the application context, not this fragment's
                        // activity, and the dialog is dismissed right after.
                        DialogUtils.showTipDialog(QuavafenApplication.getContext(), "抱歉未获得奖励", "因为视频未播放完");
                        dismiss();
                    }
                }

                @Override
                public void onComplete() {
                    // Reports the finished view with the current slot, taskCode and adUuId, then
                    // loads the feed ads before the video is closed.
                    videoFinished = true;
                    VideoReportUtils.getInstance().report(slot, taskCode, adUuId, null);
                    showRecommendAds();

                }
            });
        } else {
            dismiss();
        }
    }

    /**
     * Creates a new Handler on the calling thread and ticks once a second. With giftCountdown at
     * 3, the label shows 3s, 2s and 1s at 0, 1 and 2 seconds. At about 3 seconds it switches to
     * its final text and becomes clickable. Label updates are skipped while getActivity is null,
     * but the counter still goes down.
     */
    private void startGiftCountdown() {
        // This replaces the handler created in initView, whose countdown has already ended because
        // the video had to start before it could close. onDestroyView therefore clears only this
        // countdown.
        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (giftCountdown > 0) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeTimeText.setVisibility(View.VISIBLE);
                                closeTimeText.setText(giftCountdown + "s");

                            }
                        });
                    }
                    giftCountdown--;
                    handler.postDelayed(this, 1000);
                } else {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeTimeText.setText("我知道了");
                                closeTimeText.setClickable(true);
                            }
                        });
                    }
                }
            }
        };
        handler.post(runnable);
    }

    /**
     * Switches from the transition page to the result page and moves the rotation from the gift
     * background to the fire-light image. It disables gotoSeeVideoText again and starts the
     * close-button countdown.
     */
    private void showGiftResult() {
        transitionLayout.setVisibility(View.GONE);
        secondCloseLayout.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        CashStatisticsLogger.getInstance().logExtendedEvent(
                "view", "reward_page_video_ad_2", "view_gift_result_page",
                null, null, null, null, null, null, null, null, null, null, null, null);
        giftBgImage.clearAnimation();
        fireLightImage.setAnimation(rotateAnimation);
        gotoSeeVideoText.setClickable(false);
        startGiftCountdown();
    }


    /**
     * All dismiss calls in this class go through here. This includes calls from ad callbacks that
     * can arrive after the activity has saved its state, when a plain dismiss would throw.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width is 85.1% of the first value from getScreenSize, truncated; for example, 1080
        // gives 919.
        dialogWidth = (int) (ScreenUtils.getScreenSize(getActivity())[0] * 0.851);
    }

    /**
     * The quit button removes every pending countdown pass and nulls the handler before
     * dismissing, so onDestroyView finds nothing to clear. tv_time can only be clicked after the
     * gift countdown ends. Any other view, including gotoSeeVideoText, falls to the default case
     * and does nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgive:
                CashStatisticsLogger.getInstance().logExtendedEvent(
                        "click", "reward_page_video_ad_2",
                        "click_page_quit", null, null, null, null, null, null, null,
                        null, null, null, null, null);
                if (handler != null) {
                    handler.removeMessages(0);
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                dismiss();
                break;
            case R.id.tv_time:
                CashStatisticsLogger.getInstance().logExtendedEvent(
                        "click", "reward_page_video_ad_2",
                        "to_close", null, null, null, null, null, null, null,
                        null, null, null, null, null);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Reward-showing is flagged before parsing and cleared in onDismiss. If data is missing or
     * empty, rewardBean stays null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogStyle);
        Bundle arguments = getArguments();
        // The flag is set even when there are no arguments, and onDismiss is where it is cleared
        // again.
        AppStateHolder.get(getActivity()).setRewardShowing(true);
        if (arguments != null) {
            String data = arguments.getString(DATA_KEY);
            adUuId = arguments.getString(AD_UU_ID_KEY);
            taskCode = arguments.getString(TASK_CODE_KEY);
            slot = arguments.getString(SLOT_KEY);
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                rewardBean = gson.fromJson(data, RewardBean.class);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A fully transparent window background, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        rootView = inflater.inflate(R.layout.dialog_fragment_video_two_ad, container);
        // Order matters: initView runs before initBonusText. The video ads are therefore built
        // with the argument taskCode, while the feed ads built later get rewardBean's taskCode and
        // description.
        initView();
        initBonusText();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the start-video countdown and the gift countdown, whichever way the dialog closed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // One animation object serves both images, so cancelling it here stops whichever image
        // holds it.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        if (feedAdManager != null) {
            feedAdManager.destroy();
            feedAdManager = null;
        }
    }

    /**
     * Three events are posted and both app-state flags are cleared on every close path, including
     * dismissals from ad callbacks. The external callback is then invoked.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().post(new RefreshTabEvent(1));
        EventBus.getDefault().post(new AdPageClosedEvent());
        EventBus.getDefault().post(new RewardDialogCloseEvent(1));
        AppStateHolder.get(getActivity()).setRewardShowing(false);
        AppStateHolder.get(getActivity()).setPageActive(false);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        super.onDismiss(dialog);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * If a feed ad was shown before the pause, it is reloaded once and adShown is reset. A later
     * resume reloads again only after another ad has been shown. resume is called whenever a feed
     * manager exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adShown && feedAdManager != null) {
            adShown = false;
            feedAdManager.reload();
        }
        if (feedAdManager != null) {
            feedAdManager.resume();
        }
        AppStateHolder.get(getActivity()).setPageActive(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutAttribute = window.getAttributes();
        // The window fills the screen with the background dimmed to 80%.
        layoutAttribute.dimAmount = 0.80f;
        window.setAttributes(layoutAttribute);
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        );
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        if (rewardBean != null && !fullShown && stopped) {
            dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * The dialog is added through a back-stack transaction committed with state loss allowed. An
     * IllegalStateException from the transaction is swallowed, leaving the dialog unshown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag).addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * The bonus appears in two labels; for example, 50 becomes "+50豆豆" and "+50". The description
     * label is shown only when the text is non-empty. The user's rmb value is formatted to two
     * decimals, so 1.5 becomes "1.50".
     */
    private void initBonusText() {
        if (rewardBean != null) {
            secondCloseLayout.setVisibility(rewardBean.isSkipTransitionAnim() ? View.VISIBLE : View.GONE);
            RewardBean.SimpleUser simpleUser = rewardBean.getSimpleUser();
            bonusAmount = rewardBean.getBonusAmount();
            description = rewardBean.getDescription();
            taskCode = rewardBean.getTaskCode();
            getDoudouCountText.setText("+" + bonusAmount + "豆豆");
            doudouText.setText("+" + bonusAmount);
            if (!TextUtils.isEmpty(description)) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(description);
            }
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "din_bold.ttf");
            doudouText.setTypeface(typeface);
            if (simpleUser != null) {
                userAmount = simpleUser.getAmount();
                userRmb = new DecimalFormat("0.00").format(simpleUser.getRmb());
            }
        }
    }

    /**
     * taskCode and slot are not put in the bundle, so onCreate reads them as null. The
     * video-complete report then gets a null slot.
     */
    public static VideoTwoAdDialogFragment newInstance(String data, String adUuId) {
        Bundle bundle = new Bundle();
        bundle.putString(DATA_KEY, data);
        bundle.putString(AD_UU_ID_KEY, adUuId);
        VideoTwoAdDialogFragment fragment = new VideoTwoAdDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Supplies all four arguments, including the slot and taskCode that the completion report
     * uses.
     */
    public static VideoTwoAdDialogFragment newInstance(String data, String adUuId, String taskCode, String slot) {
        Bundle bundle = new Bundle();
        bundle.putString(DATA_KEY, data);
        bundle.putString(AD_UU_ID_KEY, adUuId);
        bundle.putString(TASK_CODE_KEY, taskCode);
        bundle.putString(SLOT_KEY, slot);
        VideoTwoAdDialogFragment fragment = new VideoTwoAdDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
