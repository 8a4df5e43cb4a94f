/*
 * Callback for a tap on a bookmark in the panel.
 */
package com.valdaza.file.manager.bookmarks;

public interface BookmarkSelectedListener {

	void onBookmarkSelected(Bookmark bookmark);
}
