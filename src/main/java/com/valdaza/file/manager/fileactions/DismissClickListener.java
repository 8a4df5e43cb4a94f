/*
 * Dialog button listener that only dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.valdaza.file.manager.fileactions;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final FileOpenDialog owner;

	DismissClickListener(FileOpenDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
