/*
 * Caches one bookmark row's child views so the adapter can refill a recycled row without looking
 * them up again.
 */
package com.valdaza.file.manager.bookmarks;

import android.widget.ImageView;
import android.widget.TextView;

public final class BookmarkViewHolder {
	
	final BookmarkAdapter adapter;
	ImageView icon;
	TextView nameView;
	TextView detailView;
	TextView locationView;

	public BookmarkViewHolder(BookmarkAdapter bookmarkAdapter) {

		adapter = bookmarkAdapter;
	}
}
