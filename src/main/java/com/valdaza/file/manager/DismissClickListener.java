/*
 * Cancel button of the home-directory picker; closing here leaves the stored home folder and the
 * preference summary unchanged.
 */
package com.valdaza.file.manager;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final HomeDirPreferenceClickListener owner;

	DismissClickListener(HomeDirPreferenceClickListener homeDirPreferenceClickListener) {
		owner = homeDirPreferenceClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
