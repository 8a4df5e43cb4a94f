/*
 * Positive button of the single-file move dialog. It closes the dialog and sets flags so a
 * successful move is announced by notification and progress updates are skipped.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class BackgroundNotifyListener implements DialogInterface.OnClickListener {
	
	final MoveOperation transfer;
	
	BackgroundNotifyListener(MoveOperation transfer) {
		this.transfer = transfer;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		transfer.notifyOnFinish = true;
		transfer.inBackground = true;
	}
	
}
