/*
 * SQLite helper for a database holding one table, activities, with text columns extension, package
 * and class; onCreate creates the table on first open, and onUpgrade leaves it unchanged.
 */
package com.valdaza.file.manager.fileactions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class FileActivityDbHelper extends SQLiteOpenHelper {
	static final String DATABASE_NAME = "file_activites.db";
	private static final String CREATE_TABLE =
		"create table activities("
		+ "extension text, package text, class text"
		+ ");";

	FileActivityDbHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}
}
