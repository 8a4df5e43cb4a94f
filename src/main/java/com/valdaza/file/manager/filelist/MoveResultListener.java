/*
 * Updates the listing after a single-file move succeeds. The source path is removed, and the
 * destination is added unless op.isSameDirectory() reports true.
 */
package com.valdaza.file.manager.filelist;

import com.valdaza.file.manager.operations.MoveCallback;
import com.valdaza.file.manager.operations.MoveOperation;

import java.io.File;

final class MoveResultListener implements MoveCallback {
	final ActionButtonListener parent;
	MoveResultListener(ActionButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onFinished(MoveOperation op, boolean result, File src, File dst) {
		if (result) {
			if (!op.isSameDirectory()) {
				parent.browser.addFile(dst.getAbsolutePath());
			}
			parent.browser.removeFile(src.getAbsolutePath());
		}
	}
}
