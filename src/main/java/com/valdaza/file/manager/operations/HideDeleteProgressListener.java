package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

/**
 * Hides the progress of a multi-file delete: updates are ignored; the deleting itself continues.
 */
final class HideDeleteProgressListener implements DialogInterface.OnClickListener {
	final FileDeleter task;

	HideDeleteProgressListener(FileDeleter task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		// Only the progress updates stop. The delete keeps running after the dialog closes.
		task.progressHidden = true;
		dialogInterface.dismiss();
	}
}
