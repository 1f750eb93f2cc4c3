/*
 * Drives VideoAdManager under Robolectric against the local AppServer. Each test writes the code
 * ids that should fill into the stubs.ads.fill system property and calls loadAds with a list of
 * AdInfoBean entries. Its callback appends one string per event to calls, and the test then
 * compares calls and the sorted statistics events the server received. Ad requests are answered by
 * posts to the main looper at delay 0, so idling the looper plays a whole chain of requests, while
 * the 3 s video completion needs idleFor. setUp resets the logger and floating-window singletons
 * and builds a fresh activity and manager for each test; tearDown clears the property and stops
 * the server.
 */
package video.ad.reward;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardetor.bearbill.MainActivity;
import com.google.gson.JsonObject;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.ad.chuanshanjia.floatingwindow.WindowShowService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.base.common.util.SwitchConfig;
import app.main.ad.reward.floating.FloatingWindowController;
import app.main.env.EnvConfig;
import app.stats.CashStatisticsLogger;
import appserver.AppServer;

/** Issue 7: the manager walks its ad list over the ad stand-ins and reports to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdManagerTest {

    /**
     * Server path whose recorded events events() reads and turns into strings.
     */
    private static final String LOG = "/cash-statistics/log";

    /**
     * Holds the settings file written in setUp; JUnit removes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppServer server;
    private Activity activity;
    private VideoAdManager manager;
    /**
     * One string per callback call, in call order, such as "error kuaishou 0 20001"; tests that
     * load twice clear it between loads.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        File settings = tmp.newFile("settings.json");
        // The floatWindow switch is off here; the floating-window test turns it on through
        // SwitchConfig instead of this file.
        Files.write(settings.toPath(), "{\"switches\":{\"floatWindow\":false}}".getBytes("UTF-8"));
        // Port 0 lets the system pick a free port; address() then gives the real one to EnvConfig.
        server = AppServer.start(0, settings);
        EnvConfig.setServerAddress(server.address());
        // A fresh logger: an earlier test may have stopped the queue the old one holds.
        CashStatisticsLogger.instance = null;
        SwitchConfig.setFloatWindowEnabled(false);
        // Cleared like the logger so that state an earlier test left in the controller, such as
        // its view, does not carry over.
        FloatingWindowController.instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager = VideoAdManager.createInstance(activity);
    }

    @After
    public void tearDown() {
        // Cleared because StubAd.fills reads the property on every request; if it were left set,
        // requests in the next test would fill.
        System.clearProperty("stubs.ads.fill");
        server.stop();
    }

    /**
     * Every entry gets task code t7. comeId picks the network (KS, MANIS, GDT and TOPONE are
     * expected as kuaishou, chuanshanjia, guangdiantong and tongwan), and codeId must be listed in
     * the fill property for the request to fill.
     */
    private static AdInfoBean ad(String comeId, String showType, String codeId) {
        AdInfoBean bean = new AdInfoBean();
        bean.setComeId(comeId);
        bean.setShowType(showType);
        bean.setCodeId(codeId);
        bean.setTaskCode("t7");
        return bean;
    }

    /**
     * fill is a comma-separated list of code ids, or all. With report on, request_ad and show_ad
     * events reach the server, as in the first test; with it off, only the cache and download
     * events are expected.
     */
    private void load(String fill, boolean autoShow, boolean report, AdInfoBean... ads) {
        System.setProperty("stubs.ads.fill", fill);
        manager.setReportEnabled(report);
        manager.loadAds(Arrays.asList(ads), autoShow, new VideoAdManager.VideoAdCallback() {
            public void onAdLoaded(Object ad) { calls.add("loaded"); }
            public void onAdError(String type, int i, String code) { calls.add("error " + type + " " + i + " " + code); }
            public void onAdClose(String type, int i, boolean rewarded) { calls.add("close " + type + " " + i + " " + rewarded); }
            public void onAdShow(String type, int i) { calls.add("show " + type + " " + i); }
            public void onAdClick(String type, int i) { calls.add("click " + type + " " + i); }
            public void onAdSkipped(int i) { calls.add("skipped " + i); }
            public void onNoMoreAds() { calls.add("none"); }
            public void onComplete() { calls.add("complete"); }
            public void onAdRequest(String type, int i) { calls.add("request " + type + " " + i); }
        });
        // Runs the posted answers. Each failure leads to the next request at delay 0, so one idle
        // walks the whole list, but it does not reach the 3 s video completion.
        shadowOf(getMainLooper()).idle();
    }

    /** Waits (bounded) until the server holds n events, and returns "ck_module position [param0]" of each, sorted. */
    private List<String> events(int n) throws InterruptedException {
        // Idles the main looper on each round so that posted work leading to a report can run.
        // After at most 200 rounds of 20 ms (about 4 s) it returns whatever has arrived, so a
        // short list fails the assertion instead of hanging.
        for (int i = 0; i < 200 && server.events(LOG).size() < n; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> out = new ArrayList<>();
        for (JsonObject e : server.events(LOG)) {
            String code = e.get("param0").getAsString();
            // param0 is appended only when it is non-empty, giving for example "request_ad
            // kuaishou" but "request_ad_failed kuaishou 20001".
            out.add(e.get("ck_module").getAsString() + " " + e.get("position").getAsString() + (code.isEmpty() ? "" : " " + code));
        }
        // Sorting makes the comparison ignore the order in which events arrive.
        Collections.sort(out);
        return out;
    }

    /** A view of the stand-in video, which shows in its own window (the latest dialog) until closed. */
    private static View adView(String tag) {
        Dialog video = ShadowDialog.getLatestDialog();
        // Gives null once the video window has been dismissed, which the close control does, so
        // tests can use it to check that the ad has gone.
        return video != null && video.isShowing() ? video.getWindow().getDecorView().findViewWithTag(tag) : null;
    }

    @Test
    public void failedEntryMovesOnAndTheNextPlaysThroughToClose() throws Exception {
        // Only the second code, 902, fills. Entry 0 fails with 20001, so the manager requests
        // entry 1, which shows at once because autoShow is on.
        load("902", true, true, ad("KS", "REWARD_VIDEO", "901"), ad("MANIS", "REWARD_VIDEO", "902"));
        // Passes the 3 s mark at which the video completes; its control then reads CLOSE but keeps
        // the tag SKIP.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Closing after completion gives complete before close, with rewarded true.
        adView("SKIP").performClick();

        assertEquals(Arrays.asList("request kuaishou 0", "error kuaishou 0 20001", "request chuanshanjia 1",
                "show chuanshanjia 1", "complete", "close chuanshanjia 1 true"), calls);
        assertNull(adView("AD"));
        // Seven events once sorted: request and failure for entry 0, then request, show, to_cache,
        // finish_cache and finish_ad for entry 1.
        assertEquals(Arrays.asList("finish_ad chuanshanjia", "finish_cache chuanshanjia", "request_ad chuanshanjia",
                "request_ad kuaishou", "request_ad_failed kuaishou 20001", "show_ad chuanshanjia",
                "to_cache chuanshanjia"), events(7));
    }

    @Test
    public void listWithEveryNetworkFailingEndsWithNoMoreAds() throws Exception {
        // With an empty fill list every request fails, so each of the six entries gives request
        // then error, and the walk ends with none.
        load("", true, true, ad("TOPONE", "REWARD_VIDEO", "1"), ad("MANIS", "FULL_SCREEN_VIDEO", "2"),
                ad("MANIS", "REWARD_VIDEO", "3"), ad("GDT", "REWARD_VIDEO", "4"),
                ad("KS", "FULL_SCREEN_VIDEO", "5"), ad("KS", "REWARD_VIDEO", "6"));

        List<String> expected = new ArrayList<>();
        String[] sources = {"tongwan", "chuanshanjia", "chuanshanjia", "guangdiantong", "kuaishou", "kuaishou"};
        for (int i = 0; i < sources.length; i++) {
            expected.add("request " + sources[i] + " " + i);
            // Only the tongwan entry reports a message instead of a code, because its
            // AdLoadListener.onError receives a message alone.
            expected.add("error " + sources[i] + " " + i + " " + (i == 0 ? "no fill" : "20001"));
        }
        expected.add("none");
        assertEquals(expected, calls);
        List<String> failed = new ArrayList<>();
        // Twelve events, a request_ad and a request_ad_failed for each of the six entries; only
        // the failures are compared.
        for (String e : events(12)) {
            if (e.startsWith("request_ad_failed")) {
                failed.add(e);
            }
        }
        assertEquals(Arrays.asList("request_ad_failed chuanshanjia 20001", "request_ad_failed chuanshanjia 20001",
                "request_ad_failed guangdiantong 20001", "request_ad_failed kuaishou 20001",
                "request_ad_failed kuaishou 20001", "request_ad_failed tongwan no fill"), failed);
    }

    @Test
    public void startVideoBeforeTheLoadShowsTheAdWhenItArrives() throws Exception {
        // The show request comes before any load. With autoShow off, the ad is still shown when
        // the load answers, giving loaded and then show.
        manager.startVideo();
        load("gdt1", false, false, ad("GDT", "REWARD_VIDEO", "gdt1"));
        shadowOf(getMainLooper()).idle();

        assertEquals(Arrays.asList("request guangdiantong 0", "loaded", "show guangdiantong 0"), calls);
        assertNotNull(adView("AD"));
    }

    @Test
    public void skipBeforeTheEndClosesUnrewardedAndTheEndRewards() {
        // No idleFor here: SKIP is pressed before the 3 s completion, so skipped comes before a
        // close with rewarded false.
        load("904", true, false, ad("KS", "FULL_SCREEN_VIDEO", "904"));
        adView("SKIP").performClick();
        assertEquals(Arrays.asList("request kuaishou 0", "show kuaishou 0", "skipped 0", "close kuaishou 0 false"), calls);

        calls.clear();
        // The same manager loads again, and its callbacks report index 0 once more.
        load("903", true, false, ad("MANIS", "FULL_SCREEN_VIDEO", "903"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        adView("SKIP").performClick();
        assertEquals(Arrays.asList("request chuanshanjia 0", "show chuanshanjia 0", "complete", "close chuanshanjia 0 true"), calls);
    }

    @Test
    public void reusedManagerShowsNoAdOfTheBatchBefore() {
        load("907", false, false, ad("GDT", "REWARD_VIDEO", "907"));
        // The second load fills nothing, so startVideo must not fall back to ad 907 from the first
        // load, which autoShow off left unshown.
        load("", false, false, ad("GDT", "REWARD_VIDEO", "908"));
        manager.startVideo();
        shadowOf(getMainLooper()).idle();
        assertNull(adView("AD"));
    }

    @Test
    public void entriesAndLoadsWithoutAPlayableAdArePassedOver() {
        // Entry 0 has an empty code id. It is passed over with no request and no error, so index 1
        // is the first one requested.
        load("", false, false, ad("KS", "REWARD_VIDEO", ""), ad("KS", "FULL_SCREEN_VIDEO", "909"));
        assertEquals(Arrays.asList("request kuaishou 1", "error kuaishou 1 20001", "none"), calls);

        calls.clear();
        // An answer with an empty ad list counts as an error with code 0 at index 0. The manager
        // then requests entry 1 again, which fails because the fill list is still empty.
        new KsRewardLoadListener(manager, manager.callback, false).onRewardVideoAdLoad(new ArrayList<>());
        shadowOf(getMainLooper()).idle();
        // Makes entry 1 the current one, so the empty answer that follows ends the list with none
        // instead of a new request.
        manager.currentIndex = 1;
        new KsFullScreenLoadListener(manager, manager.callback, false).onFullScreenVideoAdLoad(new ArrayList<>());
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("error kuaishou 0 0", "request kuaishou 1", "error kuaishou 1 20001", "none",
                "error kuaishou 1 0", "none"), calls);
    }

    @Test
    public void finishedDownloadsPromptOnceToInstallEachApp() throws Exception {
        load("905", true, false, ad("MANIS", "FULL_SCREEN_VIDEO", "905"));
        // Two clicks on the ad; the events below show two downloads, each of which finishes and
        // installs.
        adView("AD").performClick();
        adView("AD").performClick();
        shadowOf(getMainLooper()).idle();
        // Only the video window so far; the install prompt appears only after 3 s have passed.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The video window plus a single install prompt for both downloads of app 905, titled with
        // the app name.
        assertEquals(2, dialogs.size());
        assertEquals("App 905 下载完成", shadowOf((AlertDialog) dialogs.get(1)).getTitle().toString());
        // Reporting is off, yet the cache and download events still arrive, and no request_ad or
        // show_ad event is among the seven.
        assertEquals(Arrays.asList("finish_cache chuanshanjia", "finish_download chuanshanjia 1",
                "finish_download chuanshanjia 1", "finish_install chuanshanjia 1", "finish_install chuanshanjia 1",
                "to_cache chuanshanjia", "to_download chuanshanjia"), events(7));
    }

    @Test
    public void tapOnTheFloatingWindowInstallsTheFinishedDownload() {
        // With the switch on and overlay permission granted, a finished download goes to the
        // floating window instead of a prompt dialog.
        SwitchConfig.setFloatWindowEnabled(true);
        ShadowSettings.setCanDrawOverlays(true);
        load("906", true, false, ad("MANIS", "FULL_SCREEN_VIDEO", "906"));
        adView("AD").performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Still only the video window, with no prompt dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        TextView window = FloatingWindowController.getInstance().view;
        assertEquals("App 906 下载完成", window.getText().toString());
        Application app = activity.getApplication();
        assertEquals(WindowShowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The tap starts an install activity for 906.apk and stops the window service, and the
        // controller then holds no view.
        window.performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("906.apk", install.getData().getLastPathSegment());
        assertEquals(WindowShowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(FloatingWindowController.getInstance().view);
    }
}
