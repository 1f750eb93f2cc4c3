/*
 * Opens share.db at version 1 through SQLiteOpenHelper. SQLiteOpenHelper calls onCreate once, when
 * the file is first made, and onCreate runs the callback table's create statement. Raising
 * DATABASE_VERSION makes onUpgrade run on files that already exist instead.
 */
package app.share.callback;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShareDbHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "share.db";
	public static final int DATABASE_VERSION = 1;

	public Context context;

	public ShareDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CallbackSchema.CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
