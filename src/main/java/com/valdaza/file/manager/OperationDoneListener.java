/*
 * After a move finishes successfully, updates the open lists: the target list gains the new path
 * unless the move overwrote an existing entry, and the old path is dropped from the active page
 * and from the target list.
 */
package com.valdaza.file.manager;

import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.operations.MoveCallback;
import com.valdaza.file.manager.operations.MoveOperation;

import java.io.File;

final class OperationDoneListener implements MoveCallback {

	private final FileList fileList;
	final RootBrowserActionListener owner;

	OperationDoneListener(RootBrowserActionListener rootBrowserActionListener, FileList list) {
		owner = rootBrowserActionListener;
		fileList = list;
	}

	@Override
	public final void onFinished(MoveOperation op, boolean success, File oldFile, File newFile) {
		if (success) {
			if (!op.isOverwrite()) {
				fileList.addFile(newFile.getAbsolutePath());
			}
			if (owner.browser.activePage != null) {
				owner.browser.activePage.removeFile(oldFile.getAbsolutePath());
			}
			// Skipped when the target list is the active page, since its old entry was already
			// removed just above.
			if (owner.browser.activePage != fileList) {
				fileList.removeFile(oldFile.getAbsolutePath());
			}
		}
	}
}
