/*
 * Runs SplashActivity on Robolectric against a local AppServer whose settings list splash ad
 * entries, until main is started or an ad shows. serve rewrites the settings and points EnvConfig
 * at a new server. launch optionally grants permissions, then builds the activity. until drives
 * the main looper while Volley threads reply. logged filters recorded cash-statistics events by
 * ck_module. The stubs.ads.fill property picks which code ids fill, or "all". reset runs before
 * and after each test and drops singletons, shared flags, that property and the server.
 */
package com.gardetor.bearbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.base.common.util.SwitchConfig;
import app.base.net.BaseNetModel;
import app.core.biz.net.NetController;
import app.core.data.user.UserInfoManager;
import app.core.service.StatsManager;
import app.main.env.EnvConfig;
import app.share.callback.CallbackStore;
import app.stats.CashStatisticsLogger;
import appserver.AppServer;

/** The splash against the server stand-in and the ad stand-ins, from launch to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The five permissions the splash requests, in request order; the denied-permission test
     * compares against this exact order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final Application app = RuntimeEnvironment.getApplication();
    AppServer server;
    ActivityController<SplashActivity> controller;
    SplashActivity activity;

    /** Singletons keep the queue and context of an earlier test: each test starts fresh and leaves none. */
    @Before
    @After
    public void reset() {
        // The queue is stopped before it is dropped, so its threads do not outlive the test.
        if (BaseNetModel.sharedQueue != null) {
            BaseNetModel.sharedQueue.stop();
        }
        BaseNetModel.sharedQueue = null;
        CashStatisticsLogger.instance = null;
        NetController.instance = null;
        StatsManager.instance = null;
        CallbackStore.release();
        // isHotStart and the float-window switch are process-wide, so leftover values would change
        // a later launch.
        QuavafenApplication.isHotStart = false;
        SwitchConfig.setFloatWindowEnabled(false);
        System.clearProperty("stubs.ads.fill");
        if (server != null) {
            // Null in the @Before run, since JUnit builds a fresh instance for each test; set in
            // the @After run.
            server.stop();
        }
    }

    static String entry(int adId, String codeId, String comeId) {
        // Every entry is a splash slot with spaceId 2. adId and codeId tell entries apart in the
        // reports, and comeId selects the network.
        return "{\"adId\":" + adId + ",\"codeId\":\"" + codeId + "\",\"showType\":\"splash\",\"comeId\":\"" + comeId
                + "\",\"spaceId\":2}";
    }

    /** Starts the server with these ad entries and points the app at it. */
    void serve(String... entries) throws Exception {
        if (server != null) {
            server.stop();
        }
        File settings = tmp.newFile();
        // The floatWindow switch is always on here; the first test checks that it reaches
        // SwitchConfig.
        Files.write(settings.toPath(), ("{\"adInfo\":[" + String.join(",", entries)
                + "],\"switches\":{\"floatWindow\":true}}").getBytes());
        server = AppServer.start(0, settings);
        EnvConfig.setServerAddress(server.address());
    }

    SplashActivity launch(Intent intent, boolean grant) {
        if (grant) {
            // Granted before setup, so the splash starts with the permissions already held.
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        if (controller != null) {
            // An earlier splash is torn down first, so only one activity's callbacks keep running.
            controller.pause().stop().destroy();
        }
        // Drops activity starts recorded before this launch.
        shadowOf(app).clearNextStartedActivities();
        controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return activity = controller.get();
    }

    SplashActivity launch() {
        return launch(new Intent(app, SplashActivity.class), true);
    }

    /** Runs the main looper until cond holds; Volley replies arrive there from its threads. */
    static void until(BooleanSupplier cond) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s; if cond still fails, the assert below fails the
        // test.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }

    static void idleFor(long ms) {
        // Advances the main looper's clock, running delayed posts such as the 500 ms hop to main,
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    List<JsonObject> logged(String ckModule) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : server.events("/cash-statistics/log")) {
            if (ckModule.equals(e.get("ck_module").getAsString())) {
                found.add(e);
            }
        }
        return found;
    }

    Intent started() {
        // peek leaves the intent queued, so repeated checks see the same start.
        return shadowOf(activity).peekNextStartedActivity();
    }

    boolean onMain() {
        Intent next = started();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    View adView() {
        // The ad view and its skip button are found by the view tags AD and SKIP.
        return activity.mSplashContainer.findViewWithTag("AD");
    }

    @Test
    public void launchRegistersReportsStartsTheServiceAndOpensMainAfterAnEmptyList() throws Exception {
        serve();
        launch();
        // requestId is set once the ad list has arrived, and a user id once registration has
        // answered.
        until(() -> activity.requestId != null && UserInfoManager.getInstance().getUserId() != null);
        assertEquals(1, server.events("/user/register").size());

        // No ad to show: the main screen opens 500 ms later, with app_running reported then too.
        idleFor(450);
        // At 450 ms nothing has started; the next 50 ms crosses the 500 ms delay.
        assertNull(started());
        idleFor(50);
        assertTrue(onMain());
        assertTrue(activity.isFinishing());
        // app_running is reported in the same step, and the floatWindow switch from the settings
        // has been applied.
        until(() -> logged("app_running").size() == 1 && SwitchConfig.isFloatWindowEnabled());
        JsonObject location = logged("turn_on_location").get(0);
        assertEquals("request_limits", location.get("page").getAsString());
        // Position is 1 with permissions granted, against 0 in the denied test.
        assertEquals("1", location.get("position").getAsString());

        // The service started is MainService, with exactly the action and category its
        // onStartCommand checks for.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.quavafen.quavafen.MainService", service.getComponent().getClassName());
        assertEquals("action_application_create", service.getAction());
        assertTrue(service.hasCategory("category_main"));
    }

    @Test
    public void deniedPermissionsStillGoOnWithoutLocation() throws Exception {
        serve();
        launch(new Intent(app, SplashActivity.class), false);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Requested in exactly the PERMISSIONS order.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        // Nothing is fetched from the server before the permissions are answered.
        assertNull(activity.requestId);

        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answering with every permission denied still lets the splash go on.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        until(() -> activity.requestId != null && logged("turn_on_location").size() == 1);
        assertEquals("0", logged("turn_on_location").get(0).get("position").getAsString());
        idleFor(500);
        assertTrue(onMain());
    }

    @Test
    public void failedAdListGoesStraightToMain() throws Exception {
        serve();
        // Stopping the server before launch makes the ad-list request fail.
        server.stop();
        server = null;
        launch();
        until(this::onMain);
        // requestId stays null because no ad list ever arrived.
        assertNull(activity.requestId);
    }

    @Test
    public void configWithoutAnAdListOrWithAnotherStatusGoesToMain() throws Exception {
        File settings = tmp.newFile();
        // A settings object with no adInfo key.
        Files.write(settings.toPath(), "{\"switches\":{}}".getBytes());
        server = AppServer.start(0, settings);
        EnvConfig.setServerAddress(server.address());
        launch();
        until(this::onMain);

        // A second server that answers every path with status 0 and a message; the splash then
        // opens main just as it does for a missing list.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            byte[] body = "{\"result\":{\"status\":0,\"msg\":\"refused\"}}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        // EnvConfig is re-pointed before the second launch; the first AppServer stays up until
        // reset.
        EnvConfig.setServerAddress("http://127.0.0.1:" + refusing.getAddress().getPort());
        launch();
        until(this::onMain);
        refusing.stop(0);
    }

    @Test
    public void leavingBeforeTheConfigAndComingBackWhileAdsFailEndsOnMain() throws Exception {
        serve(entry(51, "5501", "GDT"));
        launch(new Intent(app, SplashActivity.class), false);
        // Background and foreground again while the permission request is still unanswered.
        controller.pause().stop().restart().resume();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] granted = new int[PERMISSIONS.length]; // all PERMISSION_GRANTED (0)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // Starts recorded so far are dropped; onMain below must see one made after this point.
        shadowOf(app).clearNextStartedActivities();
        // reset cleared stubs.ads.fill, so the single entry cannot fill and its request fails.
        until(() -> logged("request_ad_failed").size() == 1);
        idleFor(500);
        assertTrue(onMain());
    }

    @Test
    public void notificationActionIsPassedToMain() throws Exception {
        serve();
        launch(new Intent(app, SplashActivity.class).putExtra(SplashActivity.EXTRA_NOTIFY_ACTION_SPLASH, "open_sign"), true);
        until(() -> activity.requestId != null);
        idleFor(500);
        assertTrue(onMain());
        assertEquals("open_sign", started().getStringExtra(MainActivity.EXTRA_TODO_ACTION));
        // Main is started with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void returnFromTheBackgroundShowsTheSplashThatRevealsTheRunningMain() throws Exception {
        // "all" lets every code id fill.
        System.setProperty("stubs.ads.fill", "all");
        serve(entry(21, "5201", "MANIS"));
        launch();
        until(() -> adView() != null);
        activity.mSplashContainer.findViewWithTag("SKIP").performClick();
        // Skipping opened main, which is built here from the splash's own intent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started()).setup();
        // The splash is destroyed and controller nulled, so launch below does not tear it down a
        // second time.
        controller.pause().stop().destroy();
        controller = null;
        shadowOf(app).clearNextStartedActivities();
        assertFalse(QuavafenApplication.isHotStart);

        // Home, then the app's icon again.
        main.pause().stop().restart().resume();
        // Resuming main from the background starts the splash again and sets isHotStart.
        Intent splash = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(QuavafenApplication.isHotStart);
        launch(splash, true);
        until(() -> adView() != null);
        activity.mSplashContainer.findViewWithTag("SKIP").performClick();
        // On a hot start, skipping only finishes the splash and reveals the main already running.
        // Nothing new is started, and the flag is reset.
        assertTrue(activity.isFinishing());
        assertNull(started());
        assertFalse(QuavafenApplication.isHotStart);
    }

    @Test
    public void failingEntryIsFollowedByTheNextThatFills() throws Exception {
        // The first entry is not in the fill list and fails; the second is, and shows.
        serve(entry(11, "887001", "GDT"), entry(12, "887002", "MANIS"));
        System.setProperty("stubs.ads.fill", "887002");
        launch();
        until(() -> logged("show_ad").size() == 1 && logged("request_ad_failed").size() == 1);
        assertNotNull(adView());

        List<JsonObject> requests = logged("request_ad");
        assertEquals(2, requests.size());
        JsonObject failed = logged("request_ad_failed").get(0);
        JsonObject shown = logged("show_ad").get(0);
        // Each report's position names the network chosen by its entry's comeId.
        assertEquals("guangdiantong", failed.get("position").getAsString());
        assertEquals("11", failed.get("ad_id").getAsString());
        // param0 holds the failure code the request reported.
        assertEquals("20001", failed.get("param0").getAsString());
        assertEquals("chuanshanjia", shown.get("position").getAsString());
        assertEquals("12", shown.get("ad_id").getAsString());
        assertEquals("2", shown.get("space_id").getAsString());
        assertEquals("splash", shown.get("ad_type").getAsString());
        for (JsonObject e : Arrays.asList(requests.get(0), requests.get(1), failed, shown)) {
            // All four reports carry the splash's requestId in param2, tying one request chain
            // together.
            assertEquals(activity.requestId, e.get("param2").getAsString());
        }
        // With an ad on screen, main has not been started yet.
        assertNull(started());
    }

    @Test
    public void everyNetworkShowsItsAd() throws Exception {
        // Each comeId paired with the position string its reports carry.
        String[][] networks = {{"MANIS", "chuanshanjia"}, {"GDT", "guangdiantong"}, {"KS", "kuaishou"},
                {"HOME", "home"}, {"TUI_A", "tuia"}};
        System.setProperty("stubs.ads.fill", "all");
        for (String[] network : networks) {
            // serve replaces the server and launch replaces the splash, so each round's counts
            // start from zero.
            serve(entry(31, "5301", network[0]));
            launch();
            until(() -> logged("show_ad").size() == 1);
            assertEquals(network[1], logged("show_ad").get(0).get("position").getAsString());
            assertNotNull(network[0], adView());
        }
    }

    @Test
    public void skipClickAndReturnAndCountdownEndEachOpenMain() throws Exception {
        System.setProperty("stubs.ads.fill", "all");
        serve(entry(41, "5401", "MANIS"));
        launch();
        until(() -> adView() != null && logged("show_ad").size() == 1);
        // First way out: the skip button.
        activity.mSplashContainer.findViewWithTag("SKIP").performClick();
        assertTrue(onMain());

        serve(entry(42, "5402", "GDT"));
        launch();
        until(() -> adView() != null && logged("show_ad").size() == 1);
        // Second way: clicking the ad reports click_ad but opens nothing until the splash comes
        // back to the foreground.
        adView().performClick();
        until(() -> logged("click_ad").size() == 1);
        assertNull(started());
        // Returning from the ad (restart, start, resume) opens main.
        controller.pause().stop().restart().start().resume();
        assertTrue(onMain());

        serve(entry(43, "5403", "HOME"));
        launch();
        until(() -> adView() != null && logged("show_ad").size() == 1);
        // param3 carries the entry's codeId.
        assertEquals("5403", logged("show_ad").get(0).get("param3").getAsString());
        // Third way, the countdown: nothing has started at 4.5 s of looper time, and by 5.5 s main
        // has opened.
        idleFor(4500);
        assertNull(started());
        idleFor(1000);
        assertTrue(onMain());
    }
}
