/*
 * Converts between callback table rows and CallbackRecord objects, and parses share JSON into
 * ShareItem objects. CallbackStore uses toContentValues for inserts and calls fromCursor once per
 * row it reads. The JSON methods stand apart from the database, and fromJsonArray calls
 * fromJsonObject once per array entry.
 */
package app.share.callback;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackConverter {

	/**
	 * Only the URL is written, and the id column is left out, so SQLite assigns the INTEGER
	 * PRIMARY KEY on insert.
	 */
	public static ContentValues toContentValues(CallbackRecord record) {
		if (record == null) {
			return null;
		}

		ContentValues cv = new ContentValues();
		cv.put(CallbackSchema.URL_COLUMN, record.getCallbackUrl());
		return cv;
	}

	/**
	 * Reads the row the cursor points at now; the caller positions the cursor and closes it.
	 */
	public static CallbackRecord fromCursor(Cursor cursor) {
		if (cursor == null) {
			return null;
		}

		CallbackRecord record = new CallbackRecord();
		record.setRecordId(cursor.getLong(cursor.getColumnIndex(CallbackSchema.ID_COLUMN)));
		record.setCallbackUrl(cursor.getString(cursor.getColumnIndex(CallbackSchema.URL_COLUMN)));

		return record;
	}

	public static ArrayList<ShareItem> fromJsonArray(JSONArray jsonArray) {
		// A null or empty array gives null, but an array whose entries all fail to parse gives an
		// empty list, so callers must handle both results.
		if (jsonArray == null || jsonArray.length() == 0) {
			return null;
		}

		ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();

		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			// optJSONObject yields null for an entry that isn't an object, such as a number, and
			// that entry is skipped.
			ShareItem shareItem = fromJsonObject(jsonArray.optJSONObject(i));
			if (shareItem != null) {
				shareItems.add(shareItem);
			}
		}

		return shareItems;
	}

	public static ShareItem fromJsonObject(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}

		ShareItem item = new ShareItem();
		// optString yields "" for a missing key and optInt yields 0 for a missing channel; base64
		// is never read here.
		item.setTitle(jsonObject.optString("title"));
		item.setContent(jsonObject.optString("content"));
		item.setIcon(jsonObject.optString("icon"));
		item.setUrl(jsonObject.optString("url"));
		item.setCallback(jsonObject.optString("callback"));
		item.setChannel(jsonObject.optInt("channel"));

		return item;
	}

}
