/*
 * Closes the app chooser when its cancel button is clicked, with no other effect.
 */
package com.valdaza.file.manager.fileactions;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final FileActions owner;

	DismissListener(FileActions owner) {
		this.owner = owner;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
