/*
 * Cancel button of the archive-type dialog: it only closes the dialog, so pending ticks are never
 * written to preferences.
 */
package com.valdaza.file.manager;

import android.content.DialogInterface;

final class ArchiveDialogDismissListener implements DialogInterface.OnClickListener {

	final ArchivePrefsClickListener owner;

	ArchiveDialogDismissListener(ArchivePrefsClickListener archivePrefsClickListener) {
		owner = archivePrefsClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
