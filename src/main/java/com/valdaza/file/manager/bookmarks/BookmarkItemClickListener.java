/*
 * Forwards a tap on a list row to the panel's selection listener, passing the bookmark at that
 * position.
 */
package com.valdaza.file.manager.bookmarks;

import android.view.View;
import android.widget.AdapterView;

final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

	final BookmarksPanel panel;

	BookmarkItemClickListener(BookmarksPanel panel) {

		this.panel = panel;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {

		// With no listener set, taps do nothing.
		if (panel.itemClickListener != null) {
		
			panel.itemClickListener.onBookmarkSelected((Bookmark)panel.bookmarks.get(position));
		}
	}
}
