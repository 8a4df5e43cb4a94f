/*
 * Cancel button of the multi-file move dialog. It sets the cancelled flag, which
 * MultiFileMoveThread checks before each file, then closes the dialog.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class CancelTransferListener implements DialogInterface.OnClickListener {

	final MoveOperation transfer;

	CancelTransferListener(MoveOperation transfer) {
		this.transfer = transfer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		transfer.cancelled = true;
		dialog.dismiss();
	}

}
