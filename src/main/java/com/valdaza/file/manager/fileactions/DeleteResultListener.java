/*
 * Callback for the Delete action: a successful delete removes the file's absolute path from the
 * file list, and a failed one leaves the list untouched.
 */
package com.valdaza.file.manager.fileactions;

import com.valdaza.file.manager.operations.DeleteListener;

import java.io.File;

final class DeleteResultListener implements DeleteListener {
	final ActionClickListener parent;
	DeleteResultListener(ActionClickListener parent) {
		this.parent = parent;
	}
	@Override
	public final void onDelete(boolean success, File file) {
		if (success) {
			parent.menu.manager.removeFile(file.getAbsolutePath());
		}
	}
}
