/*
 * Drives the bookmarks side panel. It loads saved bookmarks from the store, sorts them by name,
 * and binds them to a list with an adapter that shares the same list object. It wires the add
 * button and the row tap and long-press handlers. Adding and removing update the database first,
 * then the shared list, then the adapter and the empty-message state.
 */
package com.valdaza.file.manager.bookmarks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaza.apps.AnimationRes;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ViewIds;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filetype.DirectoryType;
import com.valdaza.file.manager.filetype.FileTypes;

import java.util.ArrayList;
import java.util.Collections;

public final class BookmarksPanel {
	
	Context context;
	private ImageButton addButton;
	private ListView listView;
	private TextView emptyView;
	BookmarkStore store;
	BookmarkAdapter adapter;
	ArrayList bookmarks;
	BookmarkSelectedListener itemClickListener;
	BookmarkLongPressListener itemLongClickListener;

	/**
	 * The parent must contain the add button, list and empty-text views, or the later calls on
	 * them fail.
	 */
	public BookmarksPanel(Context context, ViewGroup parent) {
	
		this.context = context;
		addButton = (ImageButton)parent.findViewById(ViewIds.add_bookmark_button);
		listView = (ListView)parent.findViewById(ViewIds.bookmark_list);
		emptyView = (TextView)parent.findViewById(ViewIds.empty_text);
		store = new BookmarkStore(context);
		adapter = new BookmarkAdapter(this, context);
		bookmarks = store.getBookmarks();
		// Re-sorted because the store returns case-sensitive descending order, not the
		// comparator's order.
		Collections.sort(bookmarks, new BookmarkComparator(this));
		adapter.setBookmarks(bookmarks);
		listView.setAdapter(adapter);
		updateEmptyState(bookmarks.isEmpty());
		addButton.setOnClickListener(new AddBookmarkClickListener(this));
		listView.setOnItemClickListener(new BookmarkItemClickListener(this));
		listView.setOnItemLongClickListener(new BookmarkItemLongClickListener(this));
	}

	/**
	 * Saves a bookmark straight to the database with the same naming rules as the add dialog. No
	 * panel list is touched, so an open panel shows it only after it is rebuilt from the store.
	 */
	public static void bookmarkFile(Context context, FileEntry f) {

		final BookmarkStore store = new BookmarkStore(context);
		String bookmarkName = f.getName();
		final String location = f.getPath();
		final DirectoryType type = FileTypes.getDirectoryType(location);
		
		if (location.equals("/")) {
			
			bookmarkName = context.getString(AppStrings.root_directory);
		}
		
		// A matching standard directory type overrides both the file name and the root label.
		switch (type) {
		
		case EXTERNAL_STORAGE_DIR:
			
			bookmarkName = context.getString(AppStrings.external_storage);
			break;
			
		case DOWNLOAD_DIR:
			
			bookmarkName = context.getString(AppStrings.downloads);
			break;
			
		case PICTURE_DIR:
			
			bookmarkName = context.getString(AppStrings.pictures);
			break;
			
		case MUSIC_DIR:
			
			bookmarkName = context.getString(AppStrings.music);
			break;
			
		case VIDEO_DIR:
			
			bookmarkName = context.getString(AppStrings.videos);
			break;
			
		case DOCUMENTS_DIR:
			
			bookmarkName = context.getString(AppStrings.documents);
			break;
			
		default:
			break;
		}
	
		store.addBookmark(bookmarkName, location);
	}

	/**
	 * Shows the empty message when the list is empty and brings the list back into view when it is
	 * not, fading each change. Each branch checks the current visibility first, so repeated calls
	 * with the same value start no new animation.
	 */
	void updateEmptyState(boolean listIsEmpty) {

		if (listIsEmpty && emptyView.getVisibility() != View.VISIBLE) {
			
			emptyView.setVisibility(View.VISIBLE);
			final Animation fadeInAnimation = AnimationUtils.loadAnimation(context, AnimationRes.fade_in);
			emptyView.startAnimation(fadeInAnimation);
			
		} else if (!listIsEmpty) {
			
			if (emptyView.getVisibility() == View.VISIBLE) {
				
				final Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, AnimationRes.fade_out);
				emptyView.startAnimation(fadeOutAnimation);
				// The fade-out is started before the view is set to GONE.
				emptyView.setVisibility(View.GONE);
			}
			
			if (listView.getVisibility() != View.VISIBLE) {
				
				listView.setVisibility(View.VISIBLE);
				final Animation fadeInAnimation = AnimationUtils.loadAnimation(context, AnimationRes.fade_in);
				listView.startAnimation(fadeInAnimation);
			}
		}
	}

	/**
	 * The database removes every row at this location, but the in-memory list drops only this one
	 * object, so duplicates can linger on screen until reload.
	 */
	public final void removeBookmark(Bookmark bookmark) {

		store.removeBookmark(bookmark.getLocation());
		bookmarks.remove(bookmark);
		adapter.notifyDataSetChanged();
		updateEmptyState(bookmarks.isEmpty());
	}

	public final void setItemClickListener(BookmarkSelectedListener listener) {

		itemClickListener = listener;
	}

	public final void setItemLongClickListener(BookmarkLongPressListener listener) {

		itemLongClickListener = listener;
	}
}
