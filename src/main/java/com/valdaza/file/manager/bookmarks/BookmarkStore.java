/*
 * Persists bookmarks in a SQLite table as name and location rows. Adding and removing work
 * directly on the database. Listing reads every row into new Bookmark objects. Each instance opens
 * its own writable database at construction.
 */
package com.valdaza.file.manager.bookmarks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public final class BookmarkStore {

	private Context context;
	private SQLiteDatabase database;
	private SQLiteStatement insertStatement;

	public BookmarkStore(Context context) {

		this.context = context;
		final BookmarkDbHelper dbHelper = new BookmarkDbHelper(context);
		database = dbHelper.getWritableDatabase(); 
		// Compiled once and rebound on each add, so one store should not be used for inserts from
		// several threads at once.
		insertStatement = database.compileStatement("insert into bookmarks(name, location) values (?, ?)");
	}

	public final long addBookmark(String name, String location) {

		insertStatement.bindString(1, name);
		insertStatement.bindString(2, location);
		// Returns the new row id, or -1 if the insert failed; callers here ignore it.
		return insertStatement.executeInsert();
	}

	public final ArrayList getBookmarks() {

		final ArrayList bookmarks = new ArrayList();

		// Rows come back in descending name order, which is case-sensitive; the panel re-sorts
		// them with its own comparator.
		final Cursor cursor = database.query(
				"bookmarks",
				new String[] { "name", "location" },
				null,
				null,
				null,
				null,
				"name desc"
				);

		if (cursor.moveToFirst()) {

			do {

				final Bookmark bookmark = new Bookmark();
				bookmark.setName(cursor.getString(0));
				bookmark.setLocation(cursor.getString(1));
				bookmarks.add(bookmark);

			} while (cursor.moveToNext());
		}

		// An empty table skips the loop but still reaches this close.
		if (cursor != null && !cursor.isClosed()) {

			cursor.close();
		}

		return bookmarks;
	}

	public final boolean removeBookmark(String location) {

		// Deletes every row at this location, so duplicates go together; the result is true when
		// at least one row was removed.
		return database.delete("bookmarks", "location=?", new String[] { String.valueOf(location) }) > 0;
	}
}
