/*
 * Background button of the multi-file move dialog. It sets inBackground so TransferHandler stops
 * updating progress, then closes the dialog while the move keeps running.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class HideTransferProgressListener implements DialogInterface.OnClickListener {

	final MoveOperation transfer;

	HideTransferProgressListener(MoveOperation transfer) {
		this.transfer = transfer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		transfer.inBackground = true;
		dialog.dismiss();
	}
}
