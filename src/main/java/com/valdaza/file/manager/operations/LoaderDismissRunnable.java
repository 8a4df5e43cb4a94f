/*
 * Runs on FileInfoDialog's handler after loading. It always closes the wait dialog, then shows the
 * info dialog only if an entry was found, so a failed lookup shows nothing.
 */
package com.valdaza.file.manager.operations;

import com.valdaza.apps.dialog.ConfigurableDialog;

final class LoaderDismissRunnable implements Runnable {
	final FileInfoLoader loader;

	private final ConfigurableDialog progressDialog;

	LoaderDismissRunnable(FileInfoLoader loader, ConfigurableDialog progressDialog) {
		this.loader = loader;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void run() {
		progressDialog.dismiss();

		if (loader.dialog.fileItem != null) {
			loader.dialog.show();
		}
	}
}
