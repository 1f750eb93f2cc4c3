/*
 * Checks on Robolectric that CallbackStore stores records in share.db, lists them in insertion
 * order and deletes them. After release an old handle can no longer insert, while a new instance
 * still sees the persisted rows. CallbackConverter skips entries that are not objects and fills
 * missing fields with defaults. RouteManager.release replaces its singleton. tearDown releases the
 * store, so each test opens a fresh one.
 */
package app.share.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.route.RouteManager;

@RunWith(RobolectricTestRunner.class)
public class CallbackStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        CallbackStore.release();
    }

    private static CallbackRecord record(String url) {
        CallbackRecord record = new CallbackRecord();
        record.setCallbackUrl(url);
        return record;
    }

    @Test
    public void recordsAreStoredListedAndDeletedInShareDb() {
        CallbackStore store = CallbackStore.getInstance(context);
        long first = store.insertRecord(record("https://a.example/cb"));
        long second = store.insertRecord(record("https://b.example/cb"));
        // Ids are positive and grow with insertion order.
        assertTrue(first > 0 && second > first);

        ArrayList<CallbackRecord> all = store.getAllRecords();
        assertEquals(2, all.size());
        assertEquals(first, all.get(0).getRecordId());
        assertEquals("https://a.example/cb", all.get(0).getCallbackUrl());
        assertEquals(second, all.get(1).getRecordId());

        // deleteRecord returns the count of removed rows: 1 for an existing id, 0 for an unknown
        // one.
        assertEquals(1, store.deleteRecord(first));
        assertEquals(0, store.deleteRecord(first + 100));

        // A released store drops its helper; a fresh one reads the same share.db.
        CallbackStore.release();
        // The released handle still exists as an object, but its insert now reports failure with
        // -1.
        assertEquals(-1, store.insertRecord(record("x")));
        CallbackStore fresh = CallbackStore.getInstance(context);
        assertNotSame(store, fresh);
        // Only the second record is left: the first was deleted before release, and the second
        // survived in the database file.
        ArrayList<CallbackRecord> left = fresh.getAllRecords();
        assertEquals(1, left.size());
        assertEquals(second, left.get(0).getRecordId());
        assertTrue(context.getDatabasePath(ShareDbHelper.DATABASE_NAME).exists());
    }

    @Test
    public void jsonArrayBecomesShareItems() throws Exception {
        JSONArray array = new JSONArray()
                .put(new JSONObject().put("title", "t").put("url", "u").put("channel", 3))
                .put("not an object")
                .put(new JSONObject().put("content", "c"));
        // Three entries go in and two come out: the plain string at index 1 is skipped, not turned
        // into an empty item.
        ArrayList<ShareItem> items = CallbackConverter.fromJsonArray(array);
        assertEquals(2, items.size());
        assertEquals("t", items.get(0).getTitle());
        assertEquals("u", items.get(0).getUrl());
        assertEquals(3, items.get(0).getChannel());
        // Missing fields read as "" and 0.
        assertEquals("", items.get(1).getTitle());
        assertEquals("", items.get(1).getCallback());
        assertEquals(0, items.get(1).getChannel());
        assertEquals("c", items.get(1).getContent());

        // Empty or null input gives null rather than an empty list, so callers must check for
        // null.
        assertNull(CallbackConverter.fromJsonArray(new JSONArray()));
        assertNull(CallbackConverter.fromJsonArray(null));
    }

    @Test
    public void routeManagerReleaseGivesAFreshInstance() {
        RouteManager first = RouteManager.getInstance();
        // Repeated getInstance calls return the same object until release.
        assertSame(first, RouteManager.getInstance());
        RouteManager.release();
        assertNotSame(first, RouteManager.getInstance());
    }
}
