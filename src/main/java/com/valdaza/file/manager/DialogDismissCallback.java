/*
 * Back action of the file list inside the home-directory picker: when the list invokes it, the
 * picker dialog closes without storing a selection.
 */
package com.valdaza.file.manager;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.file.manager.filelist.ActionCallback;

final class DialogDismissCallback implements ActionCallback {

	final HomeDirPreferenceClickListener owner;
	private final ConfigurableDialog dialog;

	DialogDismissCallback(HomeDirPreferenceClickListener homeDirPreferenceClickListener,
			ConfigurableDialog cf) {
		owner = homeDirPreferenceClickListener;
		dialog = cf;
	}

	@Override
	public final void onAction() {
		dialog.dismiss();
	}
}
