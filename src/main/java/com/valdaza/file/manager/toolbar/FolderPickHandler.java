/*
 * Opens the bookmark the user picked from the bookmarks dialog, or warns if its folder is gone,
 * and then closes the dialog.
 */
package com.valdaza.file.manager.toolbar;

import android.widget.Toast;

import com.valdaza.apps.AppStrings;
import com.valdaza.file.manager.bookmarks.Bookmark;
import com.valdaza.file.manager.bookmarks.BookmarkSelectedListener;

import java.io.File;

final class FolderPickHandler implements BookmarkSelectedListener {
	final ActionMenu	menu;

	FolderPickHandler(ActionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onBookmarkSelected(Bookmark bookmark) {
		String path = bookmark.getLocation();
		// A bookmark whose location is missing or is a plain file gets a long toast naming the
		// path instead of a load.
		if (new File(path).isDirectory()) {
			menu.fileManager.loadDirectory(bookmark.getLocation());
		} else {
			Toast.makeText(menu.context,
					menu.context.getString(AppStrings.folder_not_found, path), Toast.LENGTH_LONG).show();
		}

		// The dialog closes in both cases; it is null only if showBookmarksDialog never ran.
		if (menu.dialog != null) {
			menu.dialog.dismiss();
		}
	}
}
