/*
 * Creates and versions the SQLite file that holds the bookmarks table used by the store.
 */
package com.valdaza.file.manager.bookmarks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class BookmarkDbHelper extends SQLiteOpenHelper {

	BookmarkDbHelper(Context context) {

		// Schema version 1; raising it routes existing databases through onUpgrade.
		super(context, "fb_bookmarks.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE bookmarks(id INTEGER PRIMARY KEY, name TEXT, location TEXT)");
	}

	/**
	 * Any version change drops the table and recreates it empty, so all saved bookmarks are lost.
	 */
	@Override
	public final  void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.w("DatabaseHelper2", "Upgrading database, this will drop tables and recreate.");
		db.execSQL("DROP TABLE IF EXISTS bookmarks");
		onCreate(db);
	}
}
