/*
 * Adds a newly produced file to the given list once its operation reports success; a failure
 * leaves the list untouched.
 */
package com.valdaza.file.manager;

import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.operations.CompletionListener;

import java.io.File;

final class PathRefreshListener implements CompletionListener {

	private final FileList fileList;
	final RootBrowserActionListener owner;

	PathRefreshListener(RootBrowserActionListener rootBrowserActionListener, FileList list) {
		owner = rootBrowserActionListener;
		fileList = list;
	}

	@Override
	public final void onFinished(boolean success, File file) {
		if (success) {
			// Uses the absolute path, the same form the lists' add and remove calls take.
			fileList.addFile(file.getAbsolutePath());
		}
	}
}
