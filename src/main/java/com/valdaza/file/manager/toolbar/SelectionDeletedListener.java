/*
 * Removes each file that the deleter reports as deleted from the visible list.
 */
package com.valdaza.file.manager.toolbar;

import com.valdaza.file.manager.operations.DeleteListener;

import java.io.File;

final class SelectionDeletedListener implements DeleteListener {
	final ActionMenu	menu;

	SelectionDeletedListener(ActionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onDelete(boolean success, File pathSelected) {
		// Called once per file; a failed delete leaves that entry in the list.
		if (success) menu.fileManager.removeFile(pathSelected.getAbsolutePath());
	}
}
