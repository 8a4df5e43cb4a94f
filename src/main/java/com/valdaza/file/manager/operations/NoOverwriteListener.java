/*
 * "No overwrite" choice of the overwrite prompt. It clears overwrite so moveFile picks a unique
 * copy name, then starts the transfer.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class NoOverwriteListener implements DialogInterface.OnClickListener {

	final MoveOperation transfer;

	NoOverwriteListener(MoveOperation transfer) {
		this.transfer = transfer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		transfer.overwrite = false;
		dialog.dismiss();
		transfer.startTransfer();
	}
}
