/*
 * Posts events through CashStatisticsLogger and LoanStatisticsLogger to a local AppServer and
 * checks the JSON bodies the server records. Each test starts the server with an empty settings
 * object and points EnvConfig at it. It also clears the shared request queue and both logger
 * singletons, so nothing from an earlier test carries over; tearDown stops the queue and the
 * server. Requests run on the queue's threads, so await alternates idling the main looper with
 * short sleeps until the expected number of events has arrived.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.quavafen.carlife.bean.ServiceItemInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.base.net.BaseNetModel;
import app.main.env.EnvConfig;
import appserver.AppServer;

/** The bodies the statistics loggers post, as the server receives them. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsLoggerTest {

    static final String CASH = "/cash-statistics/log";
    static final String LOAN = "/loan-statistics/stat";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    AppServer server;

    @Before
    public void setUp() throws Exception {
        File settings = tmp.newFile("settings.json");
        // An empty object is enough; only the server's event recording is used here.
        Files.write(settings.toPath(), "{}".getBytes());
        server = AppServer.start(0, settings);
        EnvConfig.setServerAddress(server.address());
        // Cleared together with the logger singletons, so nothing built against an earlier server
        // address is reused.
        BaseNetModel.sharedQueue = null;
        CashStatisticsLogger.instance = null;
        LoanStatisticsLogger.instance = null;
    }

    @After
    public void tearDown() {
        // A test may end without any request having created the queue, hence the null check.
        if (BaseNetModel.sharedQueue != null) {
            BaseNetModel.sharedQueue.stop();
            BaseNetModel.sharedQueue = null;
        }
        CashStatisticsLogger.instance = null;
        LoanStatisticsLogger.instance = null;
        server.stop();
    }

    /** Waits (bounded) until the server holds n events at path; replies come back on the main looper. */
    List<JsonObject> await(String path, int n) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s, then it returns whatever has arrived. Callers
        // that index get(0) fail if nothing came.
        for (int i = 0; i < 250 && server.events(path).size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs replies that landed after the last check.
        shadowOf(Looper.getMainLooper()).idle();
        return server.events(path);
    }

    static String s(JsonObject o, String key) {
        // Throws when the key is absent, so each use also asserts the key is present.
        return o.get(key).getAsString();
    }

    @Test
    public void basicEventSendsNullOptionalFieldsAsEmptyAndNoRequestId() throws Exception {
        // As the splash reports the location state.
        CashStatisticsLogger.getInstance().logBasicEvent("state", "request_limits", "turn_on_location", "1",
                null, null, null, null, null, null);

        JsonObject e = await(CASH, 1).get(0);
        assertEquals("state", s(e, "log_type"));
        assertEquals("request_limits", s(e, "page"));
        assertEquals("turn_on_location", s(e, "ck_module"));
        assertEquals("1", s(e, "position"));
        // Each null optional argument arrives as an empty string, not as a missing key or JSON
        // null.
        for (String key : new String[]{"task_code", "bonus_item_id", "space_id", "ad_id", "ad_type", "content_id"}) {
            assertEquals(key, "", s(e, key));
        }
        assertFalse(e.has("request_id"));
        // Ten keys: log_type, page, ck_module and position, plus the six optional fields.
        assertEquals(10, e.size());
    }

    @Test
    public void extendedEventAddsAFreshRequestIdAndTheParams() throws Exception {
        // As the splash reports a failed ad request: the code in param0, the chain's id in param2.
        CashStatisticsLogger.getInstance().logExtendedEvent("state", "outside_ad", "request_ad_failed", "chuanshanjia",
                null, null, "2", "11", "splash", null, "20001", null, "1700000000000", null, null);
        // The same call twice, so the two generated request ids can be compared.
        CashStatisticsLogger.getInstance().logExtendedEvent("state", "outside_ad", "request_ad_failed", "chuanshanjia",
                null, null, "2", "11", "splash", null, "20001", null, "1700000000000", null, null);

        // The two bodies differ only in request_id, so the checks below hold whichever one arrived
        // first.
        List<JsonObject> events = await(CASH, 2);
        JsonObject e = events.get(0);
        assertEquals("chuanshanjia", s(e, "position"));
        assertEquals("2", s(e, "space_id"));
        assertEquals("11", s(e, "ad_id"));
        assertEquals("splash", s(e, "ad_type"));
        assertEquals("", s(e, "content_id"));
        assertEquals("20001", s(e, "param0"));
        assertEquals("", s(e, "param1"));
        assertEquals("1700000000000", s(e, "param2"));
        assertEquals("", s(e, "param4"));
        // request_id is 32 lowercase hex characters and differs per call.
        assertTrue(s(e, "request_id").matches("[0-9a-f]{32}"));
        assertFalse(s(e, "request_id").equals(s(events.get(1), "request_id")));
    }

    @Test
    public void adEventAddsOwnIdAdNameAndSpaceName() throws Exception {
        // As the video manager reports a request for a slot.
        CashStatisticsLogger.getInstance().logAdEvent("view", "outside_ad", "request_ad", "chuanshanjia",
                "task_sign", "uu-1", "3", "21", "reward", null, null, "1700000000001", "1700000000000", null, null,
                null, "Daily video", "sign slot");

        // The twelfth and thirteenth arguments land in param1 and param2; the null own_id still
        // appears as an empty string.
        JsonObject e = await(CASH, 1).get(0);
        assertEquals("task_sign", s(e, "task_code"));
        assertEquals("uu-1", s(e, "bonus_item_id"));
        assertEquals("1700000000001", s(e, "param1"));
        assertEquals("1700000000000", s(e, "param2"));
        assertEquals("", s(e, "own_id"));
        assertEquals("Daily video", s(e, "ad_name"));
        assertEquals("sign slot", s(e, "ad_space_name"));
        assertTrue(s(e, "request_id").matches("[0-9a-f]{32}"));
        // 19 keys: the 18 arguments, each under its own key with null sent as "", plus the
        // generated request_id.
        assertEquals(19, e.size());
    }

    @Test
    public void rawEventGoesAsGivenAndAnUnparsableOneStillGoesEmpty() throws Exception {
        // As the native ad report posts it: the caller's keys only, no request_id and no filling.
        CashStatisticsLogger.getInstance().logRawEvent(
                "{\"log_type\":\"state\",\"page\":\"outside_ad\",\"ck_module\":\"ad_info\",\"title\":\"Bill\"}");
        // Not JSON, yet the logger still posts, with an empty object as the body.
        CashStatisticsLogger.getInstance().logRawEvent("not json");

        List<JsonObject> events = await(CASH, 2);
        assertEquals(2, events.size());
        // Arrival order is not assumed; the raw event is the one that carries title.
        JsonObject raw = events.get(0).has("title") ? events.get(0) : events.get(1);
        JsonObject empty = raw == events.get(0) ? events.get(1) : events.get(0);
        assertEquals("Bill", s(raw, "title"));
        assertEquals("ad_info", s(raw, "ck_module"));
        // Exactly the four keys given: nothing is added, not even request_id.
        assertEquals(4, raw.size());
        assertEquals(0, empty.size());
    }

    @Test
    public void functionEventSendsPositionAndFunctionUnderData() throws Exception {
        // Loan events go to the other path, with position as a number and the item's name as
        // functionid.
        LoanStatisticsLogger.getInstance().logFunctionEvent(new ServiceItemInfo("pay_bill"), "home", "click", "function", 3);
        JsonObject e = await(LOAN, 1).get(0);
        assertEquals(3, e.get("position").getAsInt());
        assertEquals("pay_bill", s(e, "functionid"));
        assertEquals("home", s(e, "page"));
        assertEquals("click", s(e, "log_type"));
        assertEquals("function", s(e, "ck_module"));
        // The logger adds user_id; only its presence is checked.
        assertTrue(e.has("user_id"));

        // Position -1 and no function: both sent as "".
        LoanStatisticsLogger.getInstance().logFunctionEvent(null, "home", "view", "function", -1);
        e = await(LOAN, 2).get(1);
        // -1 stands for no position and is sent as an empty string instead of a number; a null
        // item gives an empty functionid.
        assertEquals("", s(e, "position"));
        assertEquals("", s(e, "functionid"));
    }

    @Test
    public void functionEventWithoutQueueSendsNothing() throws Exception {
        LoanStatisticsLogger logger = LoanStatisticsLogger.getInstance();
        // With the queue field nulled, the event is dropped rather than held for later.
        logger.requestQueue = null;
        logger.logFunctionEvent(new ServiceItemInfo("pay_bill"), "home", "click", "function", 1);

        // A later event with a queue arrives alone.
        logger.requestQueue = BaseNetModel.getQueue(RuntimeEnvironment.getApplication());
        logger.logFunctionEvent(new ServiceItemInfo("loan"), "home", "click", "function", 2);
        // Only the second event's body reaches the server.
        List<JsonObject> events = await(LOAN, 1);
        assertEquals(1, events.size());
        assertEquals("loan", s(events.get(0), "functionid"));
    }
}
