/*
 * Handler for the outcome of an OwnerGroupPicker change. Message 0 closes the picker's dialog and
 * toasts success. Message 1 closes it and opens an error dialog. Any other code is ignored.
 */
package com.valdaza.file.manager.operations;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.DialogBuilder;

final class OwnerHandler extends Handler {

	final OwnerGroupPicker state;

	OwnerHandler(OwnerGroupPicker state) {
		this.state = state;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			state.dialog.dismiss();
			Toast.makeText(state.context, AppStrings.ownerChangedMessage,
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			state.dialog.dismiss();
			// The error dialog's only button uses ProgressDismissListener, built from this
			// handler.
			new DialogBuilder(state.context)
					.setTitle(AppStrings.errorTitle)
					.setIcon(AppDrawables.ownerIcon)
					.setMessage(AppStrings.ownerChangeFailedMessage)
					.setNegativeButton(AppStrings.okLabel, new ProgressDismissListener(this))
					.show();
			break;
		}
	}
}
