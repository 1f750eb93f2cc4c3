/*
 * Stores callback records in the share database behind one shared instance. The raw query, insert,
 * delete and update methods lock the instance and forward to ShareDbHelper. The record methods
 * build the table name, values and where clauses on top of them. After close sets helper to null,
 * those raw methods return null, -1 or 0 without touching the database.
 */
package app.share.callback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class CallbackStore {

	public static CallbackStore instance;

	public Context context;
	public ShareDbHelper helper;

	public CallbackStore(Context context) {
		this.context = context;
		helper = new ShareDbHelper(context);
	}

	/**
	 * The context from the first call is kept; later calls ignore their argument until release
	 * clears the instance.
	 */
	public static synchronized CallbackStore getInstance(Context context) {
		if (instance == null) {
			instance = new CallbackStore(context);
		}
		return instance;
	}

	/**
	 * close() closes the database and drops references; the next getInstance builds a new store
	 * and helper.
	 */
	public static synchronized void release() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	/**
	 * Always returns a list, which is empty when the table has no rows or the store is closed, and
	 * it closes the cursor it opens.
	 */
	public ArrayList<CallbackRecord> getAllRecords() {
		ArrayList<CallbackRecord> records = new ArrayList<CallbackRecord>();

		Cursor cursor = query(CallbackSchema.TABLE_NAME, null, null, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					CallbackRecord record = CallbackConverter.fromCursor(cursor);
					if (record != null) {
						records.add(record);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return records;
	}

	/**
	 * All four raw methods lock the same instance, so only one database call runs at a time
	 * through this store.
	 */
	synchronized public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		if (helper != null) {
			return helper.getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having,
					orderBy);
		} else {
			return null;
		}
	}

	synchronized public long insert(String table, String nullColumnHack, ContentValues values) {
		if (helper != null) {
			return helper.getWritableDatabase().insert(table, nullColumnHack, values);
		} else {
			return -1;
		}
	}

	synchronized public int delete(String table, String whereClause, String[] whereArgs) {
		if (helper != null) {
			return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
		} else {
			return 0;
		}
	}

	synchronized public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		if (helper != null) {
			return helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
		} else {
			return 0;
		}
	}

	public long insertRecord(CallbackRecord record) {
		// A null record gives null values, which the database insert then receives unchanged.
		return insert(CallbackSchema.TABLE_NAME, null, CallbackConverter.toContentValues(record));
	}

	public int deleteRecord(long recordId) {
		// The id is appended as a number, so 5 gives the clause "_id = 5"; the result is the
		// number of rows deleted.
		return delete(CallbackSchema.TABLE_NAME, CallbackSchema.ID_COLUMN + " = " + recordId, null);
	}

	public void close() {
		if (helper != null) {
			helper.close();
		}
		// Clearing both references makes every later call take the helper-is-null branch.
		context = null;
		helper = null;
	}
}
