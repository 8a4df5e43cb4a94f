/*
 * Lists the entries of a RAR archive synchronously on the calling thread and shows them in the
 * FileList, sorted by its sorter. Unlike ListingThread, this task does not drop hidden files,
 * record history or refresh the storage bar.
 */
package com.valdaza.file.manager.filelist;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RarListTask {
	final FileList fileManager;
	private String parentDir;
	private String name;

	public RarListTask(FileList fileManager, String parentDir, String name) {
		this.fileManager = fileManager;
		this.parentDir = parentDir;
		this.name = name;
	}

	public final void load() {
		// Get files
		List list = new ArrayList();
		try {
			list.addAll(fileManager.fileFactory.listRarEntries(parentDir, name));
			fileManager.sorter.sort(list);
		} catch (Exception e) {
			// After a failure it is logged and the view still refreshes: the list is empty if the
			// listing threw, or unsorted if the sort threw.
			Log.e("FileList", "Exception while listing files in " + parentDir + "/" + name, e);
		}
		// Save scroll position
		if (name != null && !name.equals("")) {
			fileManager.saveScrollPosition(new File("/" + parentDir, name).getParent());
		}
		// Refresh grid/list items
		fileManager.displayedFiles.clear();
		fileManager.tempFiles.clear();
		fileManager.displayedFiles.addAll(list);
		fileManager.tempFiles.addAll(list);
		fileManager.adapter.notifyDataSetChanged();
		fileManager.restoreScrollPosition(new File("/" + parentDir, name).getAbsolutePath());
		// Update navigation bar
		if (fileManager.showNavigationBar) {
			fileManager.updateNavigationBar("/" + name);
		}
	}
}
