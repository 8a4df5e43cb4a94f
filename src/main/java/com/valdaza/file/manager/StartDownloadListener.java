/*
 * Download button of the utils prompt: closes the prompt, then starts the sequential download with
 * its progress dialog.
 */
package com.valdaza.file.manager;

import android.content.DialogInterface;

final class StartDownloadListener implements DialogInterface.OnClickListener {

	final UtilsDownloader owner;

	StartDownloadListener(UtilsDownloader utilsDownloader) {
		owner = utilsDownloader;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.startDownloads();
	}
}
