/*
 * Orders bookmarks by name, ignoring case, so for example "apps" sorts before "Music" even though
 * 'M' precedes 'a' in raw character order.
 */
package com.valdaza.file.manager.bookmarks;

import java.util.Comparator;

final class BookmarkComparator implements Comparator {
	
	final BookmarksPanel panel;

	BookmarkComparator(BookmarksPanel panel) {
	
		this.panel = panel;
	}

	@Override
	public final int compare(Object object1, Object object2) {

		final Bookmark bookmark1 = (Bookmark)object1;
		final Bookmark bookmark2 = (Bookmark)object2;

		// Lowercasing uses the default locale, so the order can vary with the device language.
		return bookmark1.getName().toLowerCase().compareTo(
				bookmark2.getName().toLowerCase());
	}
}
