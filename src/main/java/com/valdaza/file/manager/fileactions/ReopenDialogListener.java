/*
 * Replaces the app chooser with the "open as" dialog for the same file, where the user can pick a
 * broad mime type to build a new chooser.
 */
package com.valdaza.file.manager.fileactions;

import android.app.Dialog;
import android.content.DialogInterface;

import com.valdaza.file.manager.filelist.FileEntry;

final class ReopenDialogListener implements DialogInterface.OnClickListener {
	final FileActions owner;
	private final FileEntry file;

	ReopenDialogListener(FileActions owner, FileEntry file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Dialog openAs = owner.createOpenAsDialog(file);
		openAs.show();
	}
}
