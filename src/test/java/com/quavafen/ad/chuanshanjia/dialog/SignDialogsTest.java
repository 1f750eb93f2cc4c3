/*
 * Robolectric tests run both sign dialogs, SignDialogFragment and NewSignDialogFragment, inside a
 * real MainActivity against a local AppServer. setUp resets shared singletons and the ad fill
 * property before it builds the activity, and tearDown stops the request queue and the server.
 * Each test opens a dialog through open(), reads what the WebView was asked to load through its
 * shadow, calls the page's "Platform" JavaScript interface directly, and idles the main looper so
 * that posted work and timers run. Server-side effects are read back through awaitEvents, which
 * polls because requests finish off the main thread.
 */
package com.quavafen.ad.chuanshanjia.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetor.bearbill.MainActivity;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.RefreshTabEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavafen.webview.appinterface.WebAppInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base.net.BaseNetModel;
import app.bill.sign.manager.SignDialogManager;
import app.common.home.event.RewardDialogDismissEvent;
import app.common.home.manager.HomeDataManager;
import app.main.ad.manager.VideoReportUtils;
import app.main.env.EnvConfig;
import app.main.webview.message.MessageCenter;
import app.stats.CashStatisticsLogger;
import appserver.AppServer;

/** The sign dialogs (old and new) with their page, may-like ad and multiple-reward video. */
@RunWith(RobolectricTestRunner.class)
public class SignDialogsTest {

    /** feed0 never fills, so the may-like card comes from feed1. */
    static final String REWARD = "{\"taskCode\":\"T1\",\"description\":\"签到\",\"bonusAmount\":20,\"multipleBonusAmount\":40,"
            + "\"mayLikeAdInfos\":[{\"adId\":1,\"codeId\":\"feed0\",\"showType\":\"FEED\",\"comeId\":\"MANIS\",\"spaceId\":3},"
            + "{\"adId\":2,\"codeId\":\"feed1\",\"showType\":\"FEED\",\"comeId\":\"MANIS\",\"spaceId\":3}],"
            + "\"multiplesAdInfos\":[{\"adId\":5,\"codeId\":\"video1\",\"showType\":\"REWARD_VIDEO\",\"comeId\":\"MANIS\",\"spaceId\":4}]}";

    AppServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * Collects the events the two onEvent subscribers receive, in arrival order; only the recreate
     * test clears it, so elsewhere it just grows.
     */
    List<Object> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, and EnvConfig gets its address so the page URL
        // and the report requests reach this server.
        server = AppServer.start(0, new File("stubs/appserver/settings.json"));
        EnvConfig.setServerAddress(server.address());
        // A fresh request queue for this test's server (an earlier test may have stopped the shared one).
        BaseNetModel.sharedQueue = null;
        // Cleared so that no logger, video-report or message-center state from an earlier test
        // carries into this one.
        CashStatisticsLogger.instance = null;
        VideoReportUtils.instance = null;
        // Lists the code IDs that fill; feed0 is not listed, which is why the first may-like entry
        // in REWARD fails.
        System.setProperty("stubs.ads.fill", "feed1,video1");
        MessageCenter.instance = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // EventBus's default instance is process-wide, so tearDown must unregister or this test
        // object would keep receiving events in later tests.
        EventBus.getDefault().register(this);
    }

    /** The home tab's refresh and the dismiss event, as the home screen would get them. */
    @Subscribe
    public void onEvent(RefreshTabEvent event) {
        // Refreshes of other tabs are dropped so the recreate test's count of two sees only the
        // home tab's refresh.
        if (event.tab == HomeDataManager.HOME_TAB) {
            posted.add(event);
        }
    }

    @Subscribe
    public void onEvent(RewardDialogDismissEvent event) {
        posted.add(event);
    }

    @After
    public void tearDown() {
        // Stopped before the server and set to null so a later test cannot reuse a queue bound to
        // this stopped server.
        if (BaseNetModel.sharedQueue != null) {
            BaseNetModel.sharedQueue.stop();
            BaseNetModel.sharedQueue = null;
        }
        server.stop();
        System.clearProperty("stubs.ads.fill");
        EventBus.getDefault().unregister(this);
    }

    /** Opens the old (false) or new (true) dialog as the app's pages do. */
    BaseAdDialogFragment open(boolean newSign, String reward) {
        // Both factories take the same six arguments; fullPath shows where they go: "DEFAULT",
        // "argTask" and "s1" into the page URL, and "uu1" and "slot1" into the reward report.
        BaseAdDialogFragment dialog = newSign
                ? NewSignDialogFragment.newInstanceWithTask(reward, "uu1", "DEFAULT", "argTask", "s1", "slot1")
                : SignDialogFragment.newInstance(reward, "uu1", "DEFAULT", "argTask", "s1", "slot1");
        dialog.show(activity.getSupportFragmentManager(), "sign");
        // Runs the show transaction now so that getView() and the WebView exist when open returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    static WebView webView(BaseAdDialogFragment dialog) {
        // Each fragment type has its own webView field; choosing the cast by type lets the tests
        // treat both alike.
        return dialog instanceof NewSignDialogFragment ? ((NewSignDialogFragment) dialog).webView : ((SignDialogFragment) dialog).webView;
    }

    /** The JSON argument of the last javascript:sendMessage('...') the page got. */
    static JsonObject sentPayload(WebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:sendMessage('") && url.endsWith("')"));
        // Cuts the 24-character prefix and the trailing "')", then undoes the escapes; e.g.
        // javascript:sendMessage('{"a":"it\'s"}') gives {"a":"it's"}.
        String arg = url.substring("javascript:sendMessage('".length(), url.length() - 2).replace("\\'", "'").replace("\\\\", "\\");
        return JsonParser.parseString(arg).getAsJsonObject();
    }

    List<JsonObject> awaitEvents(String path, int count) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s, idling the looper each round so main-thread
        // callbacks can run; it may return fewer than count, which leaves the caller's size
        // assertion to fail.
        for (int i = 0; i < 250 && server.events(path).size() < count; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return server.events(path);
    }

    @Test
    public void signDialogRunsThePageAdAndVideo() throws Exception {
        fullPath(false, "http://test.rewardapp.example/");
    }

    @Test
    public void newSignDialogRunsThePageAdAndVideo() throws Exception {
        fullPath(true, "http://test.app-host.example/");
    }

    /**
     * Shared body of the two full-path tests; referer is the Referer header the chosen dialog must
     * send with its page request.
     */
    void fullPath(boolean newSign, String referer) throws Exception {
        BaseAdDialogFragment dialog = open(newSign, REWARD);
        WebView webView = webView(dialog);
        ShadowWebView page = shadowOf(webView);
        String url = server.address() + "/h5/sign?from=app&showdialogtype=DEFAULT&taskCode=argTask&styleType=s1";
        assertEquals(url, page.getLastLoadedUrl());
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        assertEquals(referer, headers.get("Referer"));
        // The phead header must parse as a JSON object with at least an app_version member.
        assertTrue(JsonParser.parseString(headers.get("phead")).getAsJsonObject().has("app_version"));

        // The reward goes to the page at once, and again when the page has finished loading.
        shadowOf(getMainLooper()).idle();
        // The first payload marks no completed video and no pending message, and carries the
        // reward JSON under data.
        JsonObject payload = sentPayload(webView);
        assertEquals(0, payload.get("isCompleteVideo").getAsInt());
        assertEquals(0, payload.get("needSendMessage").getAsInt());
        assertEquals("T1", payload.getAsJsonObject("data").get("taskCode").getAsString());
        // The shadow WebView loads nothing, so onPageFinished is called by hand; an equal payload
        // shows that the resend repeats the first one unchanged.
        page.getWebViewClient().onPageFinished(webView, url);
        shadowOf(getMainLooper()).idle();
        assertEquals(payload, sentPayload(webView));

        // The may-like card: the first entry does not fill, the second is bound.
        ViewGroup container = dialog.getView().findViewById(R.id.fl_native_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // A single child means only feed1's card was added after feed0 failed.
        assertEquals(1, container.getChildCount());
        assertEquals("Download App feed1", ((TextView) container.findViewById(R.id.tv_ad_title)).getText().toString());
        ImageView image = container.findViewById(R.id.riv_ad_img);
        // The image arrives later, so it is polled with the same 250 × 20 ms bound as awaitEvents.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(image.getDrawable());

        // The page asks for the multiple-reward video; once it completes the page is told and the
        // server credits the reward (with the task code of the reward, not of the arguments).
        ((WebAppInterface) page.getJavascriptInterface("Platform")).showMultipleRewardVideos();
        shadowOf(getMainLooper()).idle();
        // The video shows in its own window, over the dialog.
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("AD"));
        // Three seconds of looper time let the video run to completion before the page is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        JsonObject done = sentPayload(webView);
        assertEquals(1, done.get("isCompleteVideo").getAsInt());
        // On completion, data is an empty string rather than the reward object.
        assertEquals("", done.get("data").getAsString());
        List<JsonObject> reports = awaitEvents("/reward/report", 1);
        assertEquals(1, reports.size());
        // slot and ad_uu_id come from open's arguments, while task_code comes from the reward
        // JSON.
        assertEquals("slot1", reports.get(0).get("slot").getAsString());
        assertEquals("T1", reports.get(0).get("task_code").getAsString());
        assertEquals("uu1", reports.get(0).get("ad_uu_id").getAsString());
    }

    @Test
    public void registeredKeyRelaysMessagesToThePage() {
        // Each round opens one kind of dialog; the activity is rebuilt at the end so the second
        // round starts in a fresh one.
        for (boolean newSign : new boolean[]{false, true}) {
            WebView webView = webView(open(newSign, REWARD));
            shadowOf(getMainLooper()).idle();
            WebAppInterface bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface("Platform");
            bridge.sendMessage("coins", "{\"n\":1}");
            shadowOf(getMainLooper()).idle();
            // Nothing is registered for the key yet, so the page still has the reward payload.
            sentPayload(webView);

            bridge.registerMessage("coins");
            bridge.sendMessage("coins", "{\"n\":5}");
            shadowOf(getMainLooper()).idle();
            // Once the key is registered, the message reaches the page as handleMessage with the
            // key and the raw JSON.
            assertEquals("javascript:handleMessage('coins','{\"n\":5}')", shadowOf(webView).getLastLoadedUrl());

            // A key registered twice: the page's handleMessage runs once per registered key, not per handler too.
            String key = "twice" + newSign;
            // The key carries newSign, giving twicefalse then twicetrue, so each round registers a
            // key the other round never used.
            bridge.registerMessage(key);
            bridge.registerMessage(key);
            bridge.sendMessage(key, "1");
            // A null key is sent as well; the count below expects it to add no run for key.
            bridge.sendMessage(null, "x");
            int runs = 0;
            // Runs queued tasks one at a time and blanks the page after each matching call, so two
            // calls are counted separately instead of collapsing into one last-loaded URL.
            while (!shadowOf(getMainLooper()).isIdle()) {
                shadowOf(getMainLooper()).runOneTask();
                if (("javascript:handleMessage('" + key + "','1')").equals(shadowOf(webView).getLastLoadedUrl())) {
                    runs++;
                    webView.loadUrl("about:blank");
                }
            }
            assertEquals(2, runs);
            // The next round opens its dialog in a fresh activity, away from this round's dialog.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
    }

    @Test
    public void linkToAnotherSiteOpensOutsideThePage() {
        for (boolean newSign : new boolean[]{false, true}) {
            WebView webView = webView(open(newSign, REWARD));
            WebViewClient client = shadowOf(webView).getWebViewClient();
            String own = server.address() + "/h5/sign?from=app&page=2";
            // A URL under the server's own address is loaded in the same WebView and reported as
            // handled.
            assertTrue(client.shouldOverrideUrlLoading(webView, own));
            assertEquals(own, shadowOf(webView).getLastLoadedUrl());

            // Cleared so that the started activity read below can only come from the next call.
            shadowOf(activity.getApplication()).clearNextStartedActivities();
            // A foreign host is handled too, but the WebView stays on own and an ACTION_VIEW
            // intent carries the URL instead.
            assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/offer"));
            assertEquals(own, shadowOf(webView).getLastLoadedUrl());
            Intent out = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals("https://other.example/offer", out.getDataString());
        }
    }

    @Test
    public void dialogDismissedByARecreateStillRefreshesAndTells() {
        for (boolean newSign : new boolean[]{false, true}) {
            // Both managers are cleared each round so neither carries state from the previous
            // round or test.
            HomeDataManager.instance = null;
            SignDialogManager.instance = null;
            posted.clear();
            open(newSign, REWARD);
            // Recreating the activity dismisses the dialog without any user action; the home
            // refresh must still be posted, and before the dismiss event.
            controller.recreate();
            assertEquals(2, posted.size());
            assertTrue(posted.get(0) instanceof RefreshTabEvent);
            assertTrue(posted.get(1) instanceof RewardDialogDismissEvent);
            // recreate replaced the activity, so a new controller gives the next round its own
            // activity and fragment manager.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
        }
    }

    @Test
    public void rewardWithoutMultipleVideosToastsAndCloses() {
        // The greedy .* stops at the last ], which closes multiplesAdInfos as the last member, so
        // the removal leaves the object's closing } intact.
        String reward = REWARD.replaceFirst(",\"multiplesAdInfos\":\\[.*\\]", "");
        for (boolean newSign : new boolean[]{false, true}) {
            BaseAdDialogFragment dialog = open(newSign, reward);
            WebView webView = webView(dialog);
            ((WebAppInterface) shadowOf(webView).getJavascriptInterface("Platform")).showMultipleRewardVideos();
            FragmentManager fm = activity.getSupportFragmentManager();
            // Runs the dismiss transaction queued on the empty-video path, so the fragment checks
            // below see the closed state.
            fm.executePendingTransactions();
            assertEquals("暂无奖励内容！", ShadowToast.getTextOfLatestToast());
            assertNull(fm.findFragmentByTag("sign"));
            assertFalse(dialog.isAdded());
            // Reset so the next round's toast check cannot pass on this round's toast.
            ShadowToast.reset();
        }
    }
}
