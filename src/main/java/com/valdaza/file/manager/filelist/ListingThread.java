/*
 * Lists one directory on a background thread, then sorts and filters the entries and posts a
 * ListingUiUpdater to FileList.handler to show them. The FileLister owner supplies the goUp,
 * running and restoreSelection flags. If the listing or the sort fails, the failure is logged and
 * an empty or unsorted list is posted.
 */
package com.valdaza.file.manager.filelist;

import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ListingThread extends Thread {
	final FileLister owner;
	private final String path;

	ListingThread(FileLister fileLister, String path) {
		super();
		owner = fileLister;
		this.path = path;
	}

	@Override
	public final void run() {
		// Gives this worker thread its own Looper; loop() is never called on it.
		Looper.prepare();
		List list = new ArrayList();
		owner.fileManager.currentPath = path;
		try {
			// Get files
			list.addAll(owner.fileManager.fileFactory.listDirectory(owner.fileManager.currentPath));
			// Sort them
			owner.fileManager.sorter.sort(list);
		} catch (Exception e) {
			Log.i("FileList", "Exception while listing files in " + owner.fileManager.currentPath, e);
		}
		// Update parent scroll position
		if (owner.goUp) {
			owner.fileManager.saveScrollPosition(new File(owner.fileManager.currentPath).getParent());
		}
		// Update history
		if (owner.running) {
			// After cancel(), running is false and history is skipped, but the results are still
			// posted.
			owner.fileManager.recordHistory("back", owner.fileManager.currentPath);
		}
		// Drop hidden files unless they are shown
		if (!owner.fileManager.showHiddenFiles) {
			FileList.removeHiddenFiles(list);
		}
		FileList.handler.post(new ListingUiUpdater(this, list));
	}
}
