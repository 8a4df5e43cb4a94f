/*
 * Cancel button of the multi-file progress dialog: it sets the flag that DeleteThread checks
 * before each next item and closes the dialog.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class StopClickListener implements DialogInterface.OnClickListener {
	final FileDeleter task;

	StopClickListener(FileDeleter task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		task.cancelled = true;
		dialogInterface.dismiss();
	}
}
