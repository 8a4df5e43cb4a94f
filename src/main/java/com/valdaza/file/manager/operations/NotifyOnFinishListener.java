package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

/**
 * Marks the single delete as running in the background, so completion is shown as a notification
 * instead of a toast.
 */
final class NotifyOnFinishListener implements DialogInterface.OnClickListener {
	final FileDeleter task;

	NotifyOnFinishListener(FileDeleter task) {
		this.task = task;
	}

	/**
	 * The delete is not stopped. Only the way its completion is reported changes.
	 */
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		task.notifyOnFinish = true;
	}
}
