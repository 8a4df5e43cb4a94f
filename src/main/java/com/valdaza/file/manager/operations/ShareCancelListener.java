/*
 * Cancel button of the share chooser. It closes the chooser without starting any activity.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnClickListener {
	
	final BatchFileTask owner;
	
	ShareCancelListener(BatchFileTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
