/*
 * Handles the Yes button of the delete confirmation: it closes that dialog first and then hands
 * control to the deleter to begin the delete.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final FileDeleter task;

	ConfirmDeleteListener(FileDeleter task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		task.startDelete();
	}
}
