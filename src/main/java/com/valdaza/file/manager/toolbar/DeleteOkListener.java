package com.valdaza.file.manager.toolbar;

import android.content.DialogInterface;

import com.valdaza.file.manager.bookmarks.Bookmark;
import com.valdaza.file.manager.bookmarks.BookmarksPanel;

/**
 * Removes the bookmark from the panel that raised the long press, then closes the prompt.
 */
final class DeleteOkListener implements android.content.DialogInterface.OnClickListener {

	final FileLongClickHandler	parent;
	private final BookmarksPanel		fileOps;
	private final Bookmark		item;

	DeleteOkListener(FileLongClickHandler longClickHandler, BookmarksPanel fileOps, Bookmark item) {
		parent = longClickHandler;
		this.fileOps = fileOps;
		this.item = item;
	}

	public final void onClick(DialogInterface dialog, int which) {
		fileOps.removeBookmark(item);
		dialog.dismiss();
	}
}
