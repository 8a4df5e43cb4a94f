/*
 * Callback for the new-folder dialog that puts the created folder into the visible list.
 */
package com.valdaza.file.manager.toolbar;

import com.valdaza.file.manager.operations.NewItemCallback;

import java.io.File;

final class FolderCreatedListener implements NewItemCallback {
	final NewItemOptionListener	parent;

	FolderCreatedListener(NewItemOptionListener newItemOptionListener) {
		this.parent = newItemOptionListener;
	}

	@Override
	public final void onCreated(File item) {
		// Same as FileCreatedListener: the folder is added to the file list by its absolute path.
		parent.menu.fileManager.addFile(item.getAbsolutePath());
	}
}
