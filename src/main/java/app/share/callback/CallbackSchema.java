/*
 * Names the callback table and its columns and builds the table's SQL from them. With
 * BaseColumns._ID being "_id", the create statement reads CREATE TABLE callback (_id INTEGER
 * PRIMARY KEY,callback_url TEXT).
 */
package app.share.callback;

import android.provider.BaseColumns;

public class CallbackSchema {

	public static final String TABLE_NAME = "callback";

	public static final String ID_COLUMN = BaseColumns._ID;
	public static final String URL_COLUMN = "callback_url";

	public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " ("
			+ ID_COLUMN + " INTEGER PRIMARY KEY,"
			+ URL_COLUMN + " TEXT"
			+ ")";

	public static final String DROP_TABLE_SQL = "drop table if exists " + TABLE_NAME;
}
