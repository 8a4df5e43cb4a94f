/*
 * The progress dialog's cancel button sets cancelled, which the archiving loops check before each
 * file and before writing a root command. It then closes the dialog.
 */
package com.valdaza.file.manager.archive;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	private final ArchiveJob owner;
	
	CancelClickListener(ArchiveJob owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.cancelled = true;
		dialog.dismiss();
	}

}
