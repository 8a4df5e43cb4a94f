/*
 * Receives the result of a multi-file copy and, on success, adds the reported destination path to
 * the browser's list. On failure the list is left unchanged.
 */
package com.valdaza.file.manager.filelist;

import com.valdaza.file.manager.operations.CompletionListener;

import java.io.File;

final class CopyMultipleResultListener implements CompletionListener {
	final ActionButtonListener parent;
	CopyMultipleResultListener(ActionButtonListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onFinished(boolean result, File destFile) {
		if (result) {
			parent.browser.addFile(destFile.getAbsolutePath());
		}
	}
}
