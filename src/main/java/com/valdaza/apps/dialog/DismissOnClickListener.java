/*
 * Dismisses the dialog that reports a click, whichever button was pressed.
 */
package com.valdaza.apps.dialog;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}
}
