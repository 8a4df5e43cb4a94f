/*
 * Closes the dialog it is attached to, whichever button was pressed.
 */
package com.valdaza.file.manager;

import android.content.DialogInterface;

final class FileSearchDismissListener implements DialogInterface.OnClickListener {
	final FileSearch owner;

	FileSearchDismissListener(FileSearch owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
