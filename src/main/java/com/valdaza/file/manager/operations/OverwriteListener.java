/*
 * Overwrite choice of the overwrite prompt. It sets overwrite so moveFile keeps the existing
 * target name instead of a unique copy, then starts the transfer.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class OverwriteListener implements DialogInterface.OnClickListener {

	final MoveOperation transfer;

	OverwriteListener(MoveOperation transfer) {
		this.transfer = transfer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		transfer.overwrite = true;
		dialog.dismiss();
		transfer.startTransfer();
	}

}
