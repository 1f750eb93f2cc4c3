/*
 * Checks the analytics events UmengTracker records, read back as Robolectric log lines under the
 * tag MobclickAgent. Each line is the event id, followed by its attribute map in braces when it
 * has one. setUp clears the log so each test sees only its own lines.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.quavafen.account.bean.UserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.core.data.user.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class UmengTrackerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowLog.clear();
    }

    /** The events the analytics stand-in wrote, in order. */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        // Log order is event order, which the index-based assertions rely on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void shareSuccessSendsTheGenericAndThePlatformEvent() {
        // One share gives two events: share_success first, then the platform's own event, which
        // for QQ is share_success_5.
        UmengTracker.trackShareSuccess(context, SHARE_MEDIA.QQ, "bill");
        List<String> events = events();
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("share_success {"));
        assertTrue(events.get(1).startsWith("share_success_5 {"));
        assertTrue(events.get(1).contains("media=QQ"));
        assertTrue(events.get(1).contains("title=bill"));
        // No user has been set in this test, so the attributes carry no username.
        assertTrue(!events.get(1).contains("username"));

        // Another platform: no per-platform id and a null media; a known user adds the username.
        UserInfo user = new UserInfo();
        user.setUserId("7");
        user.setUsername("bear");
        UserInfoManager.getInstance().setUserInfo(user);
        ShadowLog.clear();
        // SINA has no per-platform id, so both the second event's id and the media attribute come
        // out as null.
        UmengTracker.trackShareSuccess(context, SHARE_MEDIA.SINA, "bill");
        events = events();
        assertEquals(2, events.size());
        assertTrue(events.get(0).contains("username=bear"));
        assertTrue(events.get(0).contains("media=null"));
        assertTrue(events.get(1).startsWith("null {"));
    }

    @Test
    public void nullContextOrMediaReportsNothing() {
        // Each call hits a null guard and returns before logging, so the log stays empty.
        UmengTracker.trackShareSuccess(null, SHARE_MEDIA.QQ, "t");
        UmengTracker.trackShareSuccess(context, null, "t");
        UmengTracker.trackEvent(null, "a");
        UmengTracker.trackEventWithPosition(null, "a", "1");
        assertTrue(events().isEmpty());
    }

    @Test
    public void eventsCarryTheirPositionAndKey() {
        UmengTracker.trackEvent(context, "mine_money_click");
        // The int position is logged as its decimal string.
        UmengTracker.trackEventWithIntPosition(context, "mainTab", 3);
        UmengTracker.trackLocationFailure(context, "provider", "gps");
        List<String> events = events();
        assertEquals("mine_money_click", events.get(0));
        // An event with attributes logs as its id, a space, then the map in braces.
        assertEquals("mainTab {position=3}", events.get(1));
        assertEquals("location_failed {provider=gps}", events.get(2));
    }
}
