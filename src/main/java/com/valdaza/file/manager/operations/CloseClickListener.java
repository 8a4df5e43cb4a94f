/*
 * Dismisses the delete confirmation dialog when its No button is pressed, leaving the deleter
 * untouched, so no delete starts.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class CloseClickListener  implements DialogInterface.OnClickListener {
	final FileDeleter task;

	CloseClickListener(FileDeleter task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
