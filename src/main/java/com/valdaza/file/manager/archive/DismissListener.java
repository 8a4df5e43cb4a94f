/*
 * Closes the archive dialog when its button is pressed, without creating any archive.
 */
package com.valdaza.file.manager.archive;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	
	final ArchiveDialog dialog;
	
	DismissListener(ArchiveDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
