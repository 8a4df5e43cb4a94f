/*
 * Looks up the file entry for FileInfoDialog off the UI thread and waits 200 ms. It then posts
 * LoaderDismissRunnable to the dialog's static handler, which closes the wait dialog and shows the
 * result.
 */
package com.valdaza.file.manager.operations;

import android.os.Looper;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.file.manager.filelist.FileEntryFactory;

final class FileInfoLoader extends Thread {
	final FileInfoDialog dialog;

	private final ConfigurableDialog progressDialog;

	FileInfoLoader(FileInfoDialog dialog, ConfigurableDialog progressDialog) {
		this.dialog = dialog;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void run() {
		Looper.prepare();

		FileEntryFactory lister = new FileEntryFactory(dialog.context);
		dialog.fileItem = lister.getEntry(dialog.file.getPath());

		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		FileInfoDialog.handler.post(new LoaderDismissRunnable(this, progressDialog));
	}
}
