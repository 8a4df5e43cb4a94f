/*
 * Callback for the Archive action: when archiving succeeds, the created archive's absolute path is
 * added to the file list; on failure nothing changes.
 */
package com.valdaza.file.manager.fileactions;

import com.valdaza.file.manager.archive.ArchiveCallback;

import java.io.File;

final class ArchiveResultListener implements ArchiveCallback {
	final ActionClickListener parent;
	ArchiveResultListener(ActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onComplete(boolean success, File fileOut) {
		if (success) {
			parent.menu.manager.addFile(fileOut.getAbsolutePath());
		}
	}
}
