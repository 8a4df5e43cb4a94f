/*
 * Closes the "open as" dialog when its cancel button is clicked, and changes nothing else.
 */
package com.valdaza.file.manager.fileactions;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	final FileActions owner;

	CancelListener(FileActions owner) {
		this.owner = owner;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
