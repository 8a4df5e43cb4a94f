/*
 * Close button handler for the file info dialog; it only dismisses the dialog it was clicked in.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class InfoCloseListener implements DialogInterface.OnClickListener {
	final FileInfoDialog dialog;

	InfoCloseListener(FileInfoDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
