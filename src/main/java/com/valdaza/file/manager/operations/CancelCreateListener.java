/*
 * Negative button of NewItemDialog. It only dismisses the dialog, so nothing is created and no
 * callback fires.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class CancelCreateListener implements DialogInterface.OnClickListener {

	final NewItemDialog owner;
	
	CancelCreateListener(NewItemDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
