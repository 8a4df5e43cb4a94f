package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

/**
 * Despite the name, this marks the single delete as running in the background, so completion is
 * shown as a notification instead of a toast.
 */
final class ErrorFlagListener implements DialogInterface.OnClickListener {
	final FileDeleter task;

	ErrorFlagListener(FileDeleter task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		task.errorOccurred = true;
	}
}
