/*
 * SQLiteOpenHelper opens or creates the named database at the caller's version, and onCreate runs
 * the one CREATE TABLE below when the database is first made.
 */
package com.rendabex.java;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/** Makes the table data_vars(skey, svalue) that ConfigVar writes and reads. */
public class SQliteHelperBulider extends SQLiteOpenHelper {
	public SQliteHelperBulider(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no key or unique constraint, so nothing in the schema keeps skey values
		// distinct.
		db.execSQL("CREATE TABLE data_vars (skey TEXT, svalue TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
