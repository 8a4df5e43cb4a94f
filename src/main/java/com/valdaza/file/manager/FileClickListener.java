/*
 * Routes a tap on a list entry by its type: APK files open an info dialog built on the fragment's
 * list view, scripts open a root command dialog, and every other type goes to the generic open
 * action.
 */
package com.valdaza.file.manager;

import com.valdaza.file.manager.fileactions.ApkInfoDialog;
import com.valdaza.file.manager.fileactions.FileActions;
import com.valdaza.file.manager.fileactions.RootCommandDialog;
import com.valdaza.file.manager.filelist.EntryClickListener;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filetype.FileType;

final class FileClickListener implements EntryClickListener {

	final FileListFragment owner;

	FileClickListener(FileListFragment fileListFragment) {
		owner = fileListFragment;
	}

	@Override
	public final void onEntryClick(FileEntry entry) {
		if (entry.getMime() == FileType.APK) {
			new ApkInfoDialog(owner.fileView, entry).show();
		} else if (entry.getMime() == FileType.SCRIPT) {
			new RootCommandDialog(owner.getActivity(), entry).show();
		} else {
			FileActions action = new FileActions(owner.getActivity());
			action.openFile(entry);
		}
	}
}
