/*
 * Delete button of the bookmark delete prompt: it removes the pressed bookmark from the panel that
 * reported the long press, then closes the dialog.
 */
package com.valdaza.file.manager.toolbar;

import android.content.DialogInterface;

import com.valdaza.file.manager.bookmarks.Bookmark;
import com.valdaza.file.manager.bookmarks.BookmarksPanel;

final class DeleteOkListener implements android.content.DialogInterface.OnClickListener {

	final BookmarkLongClickHandler	parent;
	private final BookmarksPanel		panel;
	private final Bookmark		item;

	DeleteOkListener(BookmarkLongClickHandler longClickHandler, BookmarksPanel panel, Bookmark item) {
		parent = longClickHandler;
		this.panel = panel;
		this.item = item;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The bookmark is removed before dismiss, so the panel is already updated by the time the
		// dialog closes.
		panel.removeBookmark(item);
		dialog.dismiss();
	}
}
