/*
 * Robolectric tests walk VideoTwoAdDialogFragment through its countdown, the rewarded video, the
 * gift result page and each way out, in a MainActivity against a local AppServer. setUp resets
 * shared state before it builds the activity, and open() shows the fragment, runs its transaction
 * and clears the gift-light animations before any time is advanced. Tests move fake time with
 * tick() one second at a time or with idleFor. They find the video through the latest dialog
 * window and check the view tree, the alert shown after an early close and the server's
 * /reward/report events, with assertClosed as the shared check for every exit.
 */
package com.quavafen.ad.chuanshanjia.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetor.bearbill.MainActivity;
import com.gardetor.bearbill.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.base.net.BaseNetModel;
import app.main.ad.manager.VideoReportUtils;
import app.main.env.EnvConfig;
import app.stats.CashStatisticsLogger;
import appserver.AppServer;

/** The two-ad reward page: countdown, video, gift result with its recommended feed, and the ways out. */
@RunWith(RobolectricTestRunner.class)
public class VideoTwoAdDialogFragmentTest {

    /**
     * The video comes from mayLikeAdInfos and the result page's feed from recommendAdInfos; both
     * code IDs are in the fill list that setUp sets.
     */
    static final String REWARD = "{\"taskCode\":\"T2\",\"description\":\"看视频奖励\",\"bonusAmount\":50,\"skipTransitionAnim\":true,"
            + "\"simpleUser\":{\"amount\":100,\"rmb\":3.5},"
            + "\"mayLikeAdInfos\":[{\"adId\":7,\"codeId\":\"video1\",\"showType\":\"REWARD_VIDEO\",\"comeId\":\"MANIS\",\"spaceId\":4}],"
            + "\"recommendAdInfos\":[{\"adId\":8,\"codeId\":\"feed1\",\"showType\":\"FEED\",\"comeId\":\"MANIS\",\"spaceId\":5}]}";

    AppServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * Taken once in setUp from the first activity; open and assertClosed both use it, and no test
     * here rebuilds the activity.
     */
    FragmentManager fm;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0, new File("stubs/appserver/settings.json"));
        EnvConfig.setServerAddress(server.address());
        // A fresh request queue for this test's server (an earlier test may have stopped the shared one).
        BaseNetModel.sharedQueue = null;
        CashStatisticsLogger.instance = null;
        VideoReportUtils.instance = null;
        System.setProperty("stubs.ads.fill", "feed1,video1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fm = activity.getSupportFragmentManager();
    }

    @After
    public void tearDown() {
        if (BaseNetModel.sharedQueue != null) {
            BaseNetModel.sharedQueue.stop();
            BaseNetModel.sharedQueue = null;
        }
        server.stop();
        System.clearProperty("stubs.ads.fill");
    }

    /**
     * Set by open; assertClosed checks this instance.
     */
    VideoTwoAdDialogFragment dialog;

    View open(String reward) {
        dialog = VideoTwoAdDialogFragment.newInstance(reward, "uu2", "argTask", "slot2");
        dialog.show(fm, "two");
        fm.executePendingTransactions();
        // Cleared right after the view exists, before any test idles the looper.
        stopRotation(dialog.getView());
        return dialog.getView();
    }

    /** Dismissed: no longer added (show() puts it on the back stack, so the manager still knows it). */
    void assertClosed() {
        fm.executePendingTransactions();
        assertFalse(dialog.isAdded());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The video stand-in's view in the top window (the latest dialog, over this dialog's), or null. */
    static View videoAd() {
        Dialog top = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or the latest one is closed, so a dismissed video
        // window does not count.
        return top != null && top.isShowing() ? top.getWindow().getDecorView().findViewWithTag("AD") : null;
    }

    /** The endless rotation of the gift lights draws frame after frame, each moving Robolectric's clock on. */
    static void stopRotation(View root) {
        if (root != null) {
            root.findViewById(R.id.iv_gift_bg).clearAnimation();
            root.findViewById(R.id.iv_foguang).clearAnimation();
        }
    }

    void settle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * One-second steps match the countdown's per-second text, so three ticks take it from 3s
     * through 2s and 1s.
     */
    void tick() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void filledVideoLeadsToTheGiftResultAndTheReward() throws Exception {
        View root = open(REWARD);
        assertEquals("+50豆豆", text(root, R.id.tv_get_doudou_count));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_second_close).getVisibility());
        assertEquals("看视频奖励", text(root, R.id.tv_dics));

        // 3 s of countdown, then the loaded video is played.
        settle();
        assertEquals("3s", text(root, R.id.tv_down_time));
        tick();
        assertEquals("2s", text(root, R.id.tv_down_time));
        tick();
        assertEquals("1s", text(root, R.id.tv_down_time));
        // At 1s the video is not up yet; the third tick, 3 s after the start, brings it up.
        assertNull(videoAd());
        tick();
        assertNotNull(videoAd());

        // Watched to the end and closed: the gift result with the recommended feed ad.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        videoAd().findViewWithTag("SKIP").performClick();
        // Cleared again before settling, as open does, now that the result page is shown.
        stopRotation(root);
        settle();
        // The transition layer is gone, and the result page shows +50 taken from bonusAmount.
        assertEquals(View.GONE, root.findViewById(R.id.rl_tran).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.root_view).getVisibility());
        assertEquals("+50", text(root, R.id.tv_doudou));
        ViewGroup feed = root.findViewById(R.id.fl_conten);
        assertEquals("Download App feed1", text(feed, R.id.tv_ad_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_divi).getVisibility());

        // The close button counts down and only then can be pressed.
        TextView close = root.findViewById(R.id.tv_time);
        assertEquals("3s", close.getText().toString());
        assertFalse(close.isClickable());
        tick();
        tick();
        tick();
        assertEquals("我知道了", close.getText().toString());
        assertTrue(close.isClickable());

        // Polled with the same 250 × 20 ms bound as awaitEvents in the sign tests, since the
        // report is sent off the main thread.
        List<JsonObject> reports = server.events("/reward/report");
        for (int i = 0; i < 250 && reports.isEmpty(); i++) {
            settle();
            Thread.sleep(20);
            reports = server.events("/reward/report");
        }
        assertEquals(1, reports.size());
        assertEquals("slot2", reports.get(0).get("slot").getAsString());
        assertEquals("T2", reports.get(0).get("task_code").getAsString());
        assertEquals("uu2", reports.get(0).get("ad_uu_id").getAsString());

        // This click comes only after the close countdown has finished.
        close.performClick();
        assertClosed();
    }

    @Test
    public void videoClosedEarlyShowsTheTipAndCloses() {
        open(REWARD);
        // At 3.5 s the countdown is over and the video is up, so SKIP comes before the video has
        // finished and leads to the tip alert.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNotNull(videoAd());
        videoAd().findViewWithTag("SKIP").performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("因为视频未播放完", shadowOf(tip).getMessage().toString());
        assertEquals("抱歉未获得奖励", shadowOf(tip).getTitle().toString());
        assertClosed();
    }

    @Test
    public void emptyMayLikeListClosesAtOnce() {
        // [^\]]* stops at the first ], so only mayLikeAdInfos and its trailing comma go, and
        // recommendAdInfos stays.
        open(REWARD.replaceFirst("\"mayLikeAdInfos\":\\[[^\\]]*\\],", ""));
        settle();
        assertClosed();
    }

    @Test
    public void forgiveStopsTheCountdownAndCloses() {
        View root = open(REWARD);
        settle();
        tick();
        // Forgiving one second in leaves the countdown frozen at 2s, and the 5 s idle below shows
        // that no video appears later.
        root.findViewById(R.id.tv_forgive).performClick();
        assertClosed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(videoAd());
        assertEquals("2s", text(root, R.id.tv_down_time));
    }

    @Test
    public void leavingDuringTheCountdownClosesThePageAndNoVideoFollows() {
        open(REWARD);
        settle();
        // Pausing through resuming models leaving and coming back mid-countdown; the page must
        // close, and the pending video must never show.
        controller.pause().stop().restart().resume();
        assertClosed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(videoAd());
    }

    @Test
    public void missingDataStillOpensAPageThatForgiveCloses() {
        // An empty reward string still opens a page, and forgive closes it even after the
        // countdown's worth of time has passed.
        View root = open("");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        root.findViewById(R.id.tv_forgive).performClick();
        assertClosed();
    }
}
