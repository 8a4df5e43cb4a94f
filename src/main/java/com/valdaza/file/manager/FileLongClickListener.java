/*
 * A long press on a list entry opens the per-file action menu, built from the fragment's list view
 * and the pressed entry.
 */
package com.valdaza.file.manager;

import com.valdaza.file.manager.fileactions.FileActionMenu;
import com.valdaza.file.manager.filelist.EntryLongClickListener;
import com.valdaza.file.manager.filelist.FileEntry;

final class FileLongClickListener implements EntryLongClickListener {

	final FileListFragment owner;

	FileLongClickListener(FileListFragment fileListFragment) {
		owner = fileListFragment;
	}

	@Override
	public final void onEntryLongClick(FileEntry entry) {
		new FileActionMenu(owner.fileView, entry).createDialog().show();
	}
}
