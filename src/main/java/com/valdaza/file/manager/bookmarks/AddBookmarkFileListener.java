/*
 * Turns a file chosen in the picker into a new bookmark. It derives a display name from the path,
 * writes the row to the panel's store, then adds the same bookmark to the panel's in-memory list.
 * It re-sorts the list and tells the adapter and the empty view to refresh. It reaches the panel
 * through the click listener that created it.
 */
package com.valdaza.file.manager.bookmarks;

import com.valdaza.apps.AppStrings;
import com.valdaza.file.manager.filelist.FileSelectListener;
import com.valdaza.file.manager.filetype.DirectoryType;
import com.valdaza.file.manager.filetype.FileTypes;

import java.io.File;
import java.util.Collections;

final class AddBookmarkFileListener implements FileSelectListener {

	final AddBookmarkClickListener outer;

	AddBookmarkFileListener(AddBookmarkClickListener listener) {

		outer = listener;
	}

	@Override
	public final void onFileSelected(File f) {

		String bookmarkName = f.getName();
		final String location = f.getAbsolutePath();
		final DirectoryType type = FileTypes.getDirectoryType(location);
	
		// The root path has no usable file name, so it gets a localized label instead.
		if (location.equals("/")) {
			
			bookmarkName = outer.panel.context.getString(AppStrings.root_directory);
		}
		
		// A recognized standard directory replaces the default or root name with its localized
		// label, for example a downloads folder is shown as the downloads string rather than its
		// file name.
		switch (type) {
	
		case EXTERNAL_STORAGE_DIR:
			
			bookmarkName = outer.panel.context.getString(AppStrings.external_storage);
			break;
			
		case DOWNLOAD_DIR:
			
			bookmarkName = outer.panel.context.getString(AppStrings.downloads);
			break;
			
		case PICTURE_DIR:
			
			bookmarkName = outer.panel.context.getString(AppStrings.pictures);
			break;
			
		case MUSIC_DIR:
			
			bookmarkName = outer.panel.context.getString(AppStrings.music);
			break;
			
		case VIDEO_DIR:
			
			bookmarkName = outer.panel.context.getString(AppStrings.videos);
			break;
			
		case DOCUMENTS_DIR:
			
			bookmarkName = outer.panel.context.getString(AppStrings.documents);
			break;
			
		default:
			break;
		}
	
		// Nothing checks for an existing row with this location, so choosing the same folder twice
		// stores and shows two entries.
		outer.panel.store.addBookmark(bookmarkName, location);
		final Bookmark bookmark = new Bookmark();
		bookmark.setName(bookmarkName);
		bookmark.setLocation(location);
		outer.panel.bookmarks.add(bookmark);
		// The appended item is placed by sorting the whole list by name, so it lands in name order
		// rather than at the end.
		Collections.sort(outer.panel.bookmarks, new BookmarkComparator(outer.panel));
		outer.panel.adapter.notifyDataSetChanged();
		// The list now holds at least one item, so the empty message can be hidden without
		// checking the size.
		outer.panel.updateEmptyState(false);
	}
}
