/*
 * Adds a newly created archive to the file list when archiving succeeds.
 */
package com.valdaza.file.manager.toolbar;

import com.valdaza.file.manager.archive.ArchiveCallback;

import java.io.File;

final class ArchiveCreatedListener implements ArchiveCallback {
	final ActionMenu	menu;

	ArchiveCreatedListener(ActionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onComplete(boolean success, File archive) {
		// A failed archive leaves the list unchanged.
		if (success)
			menu.fileManager.addFile(archive.getAbsolutePath());
	}
}
