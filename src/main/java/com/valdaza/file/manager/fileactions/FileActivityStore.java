/*
 * Stores and looks up rows mapping a file extension to an activity's package and class name. open
 * must be called before insert; queryByExtension reopens for writing if the handle was closed.
 * Each open closes the previous helper and, if the database file exists but cannot be written,
 * first changes its mode through root file operations.
 */
package com.valdaza.file.manager.fileactions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valdaza.apps.root.RootFileOps;

import java.io.File;

public final class FileActivityStore {
	/**
	 * Column order of query results: index 0 extension, 1 package, 2 class.
	 */
	public static final String[] COLUMNS = new String[] {
	"extension", "package", "class"};
	private final Context context;
	private SQLiteDatabase database;
	private FileActivityDbHelper dbHelper;

	public FileActivityStore(Context context) {
		this.context = context;
	}

	public final long insert(String extension, String pkg, String cls) {
		ContentValues values = new ContentValues();
		values.put("extension", extension);
		values.put("package", pkg);
		values.put("class", cls);
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return database.insert("activities", null, values);
	}

	public final Cursor queryByExtension(String extension) {
		if (!database.isOpen()) {
			open(true);
		}
		// distinct=true collapses identical rows, so an extension stored twice with the same
		// package and class comes back once; a null extension is matched as the text "null".
		Cursor result = database.query(
				true,
				"activities",
				COLUMNS,
				"extension=?",
				new String[] { String.valueOf(extension) }, null, null, null, null);

		if (result != null) {
			result.moveToFirst();
		}
		return result;
	}

	public final FileActivityStore open(Boolean writeDb) {
		if (database != null) {
			dbHelper.close();
		}
		File dbFile = context.getDatabasePath(FileActivityDbHelper.DATABASE_NAME);
		// If the file exists but is not writable, root gives its owner and group read and write
		// (Android's mode for an app's databases) before opening; others get no access.
		if (!dbFile.canWrite()) {
			if (dbFile.exists()) {
				Log.i("SQL", "Fixing permissions on DB file");
				RootFileOps.chmodFile(dbFile, "0660");
			}
		}

		dbHelper = new FileActivityDbHelper(context);
		database = (writeDb) ? dbHelper.getWritableDatabase() : dbHelper.getReadableDatabase();
		return this;
	}
	public final void close() {
		if (database != null) {
			dbHelper.close();
		}
	}
}
