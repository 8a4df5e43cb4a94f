/*
 * The hide button sets dismissed, so the handler stops advancing progress and finish() does not
 * dismiss the dialog again. The job keeps running.
 */
package com.valdaza.file.manager.archive;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	private final ArchiveJob owner;
	
	DismissClickListener(ArchiveJob owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.dismissed = true;
		dialog.dismiss();
	}

}
