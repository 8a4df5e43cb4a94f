package com.valdaza.file.manager;

import android.content.DialogInterface;

final class DownloadRetryListener implements DialogInterface.OnClickListener {

	final UtilsDownloader owner;

	DownloadRetryListener(UtilsDownloader utilsDownloader) {
		owner = utilsDownloader;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.startDownloads();
	}
}
