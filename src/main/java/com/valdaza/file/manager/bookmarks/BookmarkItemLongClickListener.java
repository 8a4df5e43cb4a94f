/*
 * Forwards a long press on a list row to the panel's long-press listener, along with the panel so
 * the handler can remove the bookmark.
 */
package com.valdaza.file.manager.bookmarks;

import android.view.View;
import android.widget.AdapterView;

final class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final BookmarksPanel panel;

	BookmarkItemLongClickListener(BookmarksPanel panel) {

		this.panel = panel;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {

		if (panel.itemLongClickListener != null) {
			
			panel.itemLongClickListener.onBookmarkLongPressed(
					panel,
					(Bookmark)panel.bookmarks.get(position));
		}

		// Returning true marks the long press as handled even when no listener is set, so no
		// ordinary click follows it.
		return true;
	}
}
