/*
 * Applies a finished listing on the handler's thread. displayedFiles and tempFiles both receive
 * the same entries before the adapter is notified. Scrolling and the optional bars are updated
 * after that.
 */
package com.valdaza.file.manager.filelist;

import java.util.List;

final class ListingUiUpdater implements Runnable {
	final ListingThread task;
	private final List files;

	ListingUiUpdater(ListingThread listingThread, List files) {
		task = listingThread;
		this.files = files;
	}

	@Override
	public final void run() {
		// Refresh grid/list items
		task.owner.fileManager.displayedFiles.clear();
		task.owner.fileManager.tempFiles.clear();
		task.owner.fileManager.displayedFiles.addAll(files);
		task.owner.fileManager.tempFiles.addAll(files);
		task.owner.fileManager.adapter.notifyDataSetChanged();
		// restoreSelection returns to the position saved for currentPath; otherwise the list
		// starts at the top.
		if (task.owner.restoreSelection)
			task.owner.fileManager.restoreScrollPosition(task.owner.fileManager.currentPath);
		else
			task.owner.fileManager.scrollToTop();
		// Update navbar
		if (task.owner.fileManager.showNavigationBar) {
			task.owner.fileManager.updateNavigationBar(task.owner.fileManager.currentPath);
		}
		// Update storage info bar
		if (task.owner.fileManager.showStorageBar) {
			task.owner.fileManager.updateStorageInfo();
		}
	}
}
