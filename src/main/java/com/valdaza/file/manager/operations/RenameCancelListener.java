/*
 * Cancel action of RenameDialog. It only closes the input dialog, so no MoveOperation is created
 * and the callback never fires.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class RenameCancelListener implements DialogInterface.OnClickListener {

	final RenameDialog owner;
	
	RenameCancelListener(RenameDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
