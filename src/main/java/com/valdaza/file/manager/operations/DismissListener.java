/*
 * Close button of MoveOperation's overwrite prompt. It dismisses without starting the transfer, so
 * nothing moves and no callback runs.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	final MoveOperation transfer;

	DismissListener(MoveOperation transfer) {
		this.transfer = transfer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
