/*
 * Callback for the new-file dialog that puts the created file into the visible list.
 */
package com.valdaza.file.manager.toolbar;

import com.valdaza.file.manager.operations.NewItemCallback;

import java.io.File;

final class FileCreatedListener implements NewItemCallback {
	final NewItemOptionListener	parent;

	FileCreatedListener(NewItemOptionListener newItemOptionListener) {
		this.parent = newItemOptionListener;
	}

	@Override
	public final void onCreated(File item) {
		// Goes through the parent menu listener to reach the file list and adds the file by its
		// absolute path.
		parent.menu.fileManager.addFile(item.getAbsolutePath());
	}
}
