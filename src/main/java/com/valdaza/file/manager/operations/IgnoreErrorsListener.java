package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

/**
 * Once set, progress updates are ignored; the deleting itself continues.
 */
final class IgnoreErrorsListener implements DialogInterface.OnClickListener {
	final FileDeleter task;

	IgnoreErrorsListener(FileDeleter task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		task.ignoreErrors = true;
		dialogInterface.dismiss();
	}
}
