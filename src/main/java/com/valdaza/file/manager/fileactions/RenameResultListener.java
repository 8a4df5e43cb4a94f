/*
 * Callback after a rename, delivered as a MoveOperation result: on success the old path is removed
 * from the file list, and when the operation was not a copy the new path is added first.
 */
package com.valdaza.file.manager.fileactions;

import com.valdaza.file.manager.operations.MoveCallback;
import com.valdaza.file.manager.operations.MoveOperation;

import java.io.File;

final class RenameResultListener implements MoveCallback {
	final ActionClickListener parent;

	RenameResultListener(ActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onFinished(MoveOperation op, boolean success, File oldName,
			File newName) {
		if (success) {
			if (!op.isCopy()) {
				parent.menu.manager.addFile(newName.getAbsolutePath());
			}
			parent.menu.manager.removeFile(oldName.getAbsolutePath());
		}
	}
}
