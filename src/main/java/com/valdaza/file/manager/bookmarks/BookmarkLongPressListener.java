/*
 * Callback for a long press on a bookmark, given the owning panel.
 */
package com.valdaza.file.manager.bookmarks;

public interface BookmarkLongPressListener {

	void onBookmarkLongPressed(BookmarksPanel panel, Bookmark bookmark);
}
